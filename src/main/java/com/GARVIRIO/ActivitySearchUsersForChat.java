/*
 * Lists the local alumni that match the typed text and, on a tap, posts a chat invite for the
 * tapped user. Each edit of the search box runs searchUsers again. That call reassigns userList to
 * a fresh database result, drops the signed-in user and binds a new adapter over that same list,
 * so a tapped row's position indexes userList directly. sendUserInvitation sends one POST per tap
 * through a queue made on first use and stopped in onDestroy. A reply closes the screen, while a
 * failure keeps it open for another try.
 */
package com.GARVIRIO;

import adapter.SearchAlumniAdapter;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.UserGetSet;

import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

/**
 * Finds a user by the start of the first name among the local alumni (UserDb) and starts a chat with them. A chat
 * starts with an invite, as on ActivityOtherUserProfile; the server then opens the thread, which ActivityChatMsg
 * lists when it resumes.
 */
public class ActivitySearchUsersForChat extends AppCompatActivity {

    private ImageView imgBack;
    private EditText etSearch;
    private ListView listUsers;
    private TextView txtNoUser;
    /**
     * Shared by searchUsers, which reassigns it, and the click listener, which reads it by row
     * position; the adapter is built over this same list, so rows and indices stay in step.
     */
    private ArrayList<UserGetSet> userList = new ArrayList<>();
    private UserDb userDb;
    private SessionManager sessionManager;
    private ConnectionDetector conDet;
    /**
     * Created only on the first invite and reused for later ones; it stays null if no invite was
     * sent, which onDestroy checks.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_users_for_chat);
        // setStatusBarColor exists only from API 21, and the flag lets the window paint the status
        // bar itself so the colour takes effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        userDb = new UserDb(this);
        sessionManager = new SessionManager(this);
        conDet = new ConnectionDetector(this);

        // Loaded once from assets and shared by the search box and the empty-state text.
        Typeface typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        imgBack = findViewById(R.id.imgBack);
        etSearch = findViewById(R.id.etSearch);
        listUsers = findViewById(R.id.listUsers);
        txtNoUser = findViewById(R.id.txtNoUser);
        etSearch.setTypeface(typeLatoRegular);
        txtNoUser.setTypeface(typeLatoRegular);

        // An empty text matches every user, so the whole list shows first.
        searchUsers("");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs once per edit, and each run queries the database again. Trimming means
                // leading and trailing spaces don't change the query, so " An " searches for "An".
                searchUsers(s.toString().trim());
            }
        });
        listUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked before any request is built, so an offline tap only shows a toast and
                // sends nothing.
                if (conDet.isConnectingToInternet()) {
                    sendUserInvitation(userList.get(position).getUserId());
                } else {
                    Toast.makeText(ActivitySearchUsersForChat.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void searchUsers(String searchText) {
        // userList is reassigned to the query's result, and the adapter below is built over that
        // list, so the click listener's position lookup matches the rows shown.
        userList = userDb.fetchSearchusers(searchText);
        // One cannot chat with oneself.
        for (int i = userList.size() - 1; i >= 0; i--) {
            // Walking backwards keeps a removal from shifting rows not yet checked. For [A, me,
            // me], i=2 and i=1 are removed and A stays, whereas a forward walk would skip the
            // second match.
            if (userList.get(i).getUserId().equals(sessionManager.getUserId())) {
                userList.remove(i);
            }
        }
        // SearchAlumniAdapter has one view type per row, and a ListView refuses an adapter with none.
        if (userList.size() > 0) {
            txtNoUser.setVisibility(View.GONE);
            listUsers.setVisibility(View.VISIBLE);
            listUsers.setAdapter(new SearchAlumniAdapter(this, userList));
        } else {
            // Reached both when nothing matches and when the only match was the signed-in user.
            listUsers.setVisibility(View.GONE);
            txtNoUser.setVisibility(View.VISIBLE);
        }
    }

    private void sendUserInvitation(final String receiverId) {
        final ShowProgressDialog showDialog = new ShowProgressDialog();
        // The dialog stays up until one of the two listeners below dismisses it.
        showDialog.showProgressBar(this, "Sending request. Please wait!");
        String url = Global.SERVER_URL + "chat/send/invite";

        StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showDialog.dismissProgressBar();
                Log.e("inviteResponse:::", ":::" + response);
                String message = "Request Sent";
                try {
                    // optString falls back to "Request Sent" when the reply has no message key,
                    // and unparseable JSON is caught, keeping the same default.
                    message = new JSONObject(response).optString("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(ActivitySearchUsersForChat.this, message, Toast.LENGTH_SHORT).show();
                // Success closes the screen, while the error branch below leaves it open so the
                // user can tap another row or try again.
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
                Toast.makeText(ActivitySearchUsersForChat.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("receiver", receiverId);
                return params;
            }
        };
        // No retry: a repeated POST would send the invite twice.
        req.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(req);
    }

    @Override
    protected void onDestroy() {
        // stop halts the queue's dispatchers, so queued requests are not sent after the screen is
        // gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes with the same slide animation as the exit after a sent invite.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
}

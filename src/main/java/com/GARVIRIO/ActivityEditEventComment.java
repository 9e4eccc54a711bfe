/*
 * Lets the user rewrite one comment on an event and send it to the server. onCreate reads the
 * event id, comment id, old text and tagged-user string from the Intent, loads tag suggestions
 * from the local user database and puts the old text in the field. Picking a suggestion appends
 * that user's id to the tagged-id string. The done button checks for text and a connection, shows
 * a progress dialog and calls updateComment, whose Volley POST dismisses the dialog in both
 * listeners. Only a JSON reply carrying a message closes the screen, and onDestroy stops the
 * queue.
 */
package com.GARVIRIO;

import adapter.CustomerAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import utils.CustomAutoComplete;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityEditEventComment extends AppCompatActivity {
    /**
     * Filled from the Intent extras; commentId appears both in the request path and as the "id"
     * body field.
     */
    private String eventId = "", commentId = "", comment = "", commentTaggedUsers = "";
    private ShowProgressDialog showDialog = null;
    private ConnectionDetector conDet;
    private SessionManager sessionManager;
    private ArrayList<UserGetSet> userList = new ArrayList<>();
    private CustomAutoComplete updateComment;
    private CustomerAdapter userTagAdapter;
    private RelativeLayout ic_done;
    private UserDb userDb;
    /**
     * Display names of picked users, joined with ", ", built only when a suggestion is chosen.
     */
    private String getTaggedUsers = "";
    /**
     * Ids sent as "tagged_users". It starts from the trimmed Intent string, and each pick adds
     * ",id". One leading comma is stripped before sending.
     */
    private String taggedUserIds = "";
    private ImageView imgBack;
    /**
     * Created on the first send and reused, so repeated taps share one queue, which onDestroy
     * stops.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_edit_event_comment);

        // The colored status bar needs API 21 and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the window
        // to paint it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        conDet = new ConnectionDetector(ActivityEditEventComment.this);

        ic_done = findViewById(R.id.toolbar_done);
        imgBack = findViewById(R.id.imgBack);
        updateComment = findViewById(R.id.editCommentEditText);
        sessionManager = new SessionManager(ActivityEditEventComment.this);
        userDb = new UserDb(ActivityEditEventComment.this);

        // Suggestions come from UserDb and must be loaded before the adapter is built over them.
        userList = userDb.fetchTagUsersName();
        userTagAdapter = new CustomerAdapter(ActivityEditEventComment.this, R.layout.layout_item_custom_spinner, userList);
        updateComment.setAdapter(userTagAdapter);
        updateComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // you can get selected object as below

                UserGetSet selected = (UserGetSet) parent.getAdapter().getItem(position);
                getTaggedUsers = getTaggedUsers + ", " + selected.getUserFname();
                // Each pick adds a separator before the id: from an empty seed, ids 2 and 9 give
                // ",2,9".
                taggedUserIds = taggedUserIds + "," + selected.getUserId();

            }
        });
        try {
            Intent intent = getIntent();
            eventId = intent.getStringExtra("eventId");
            commentId = intent.getStringExtra("comment_id");
            comment = intent.getStringExtra("comment");
            commentTaggedUsers = intent.getStringExtra("commentTaggedUsers");
            Log.e("Data::", eventId + ":::" + commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("commentTaggedUsers????", "????" + commentTaggedUsers);
        // Keeps everything from the first comma, comma included: "6,2,9" becomes ",2,9", and
        // ",2,9" stays as it is.
        if (commentTaggedUsers.length()>0)
        {
            commentTaggedUsers = commentTaggedUsers.substring(commentTaggedUsers.indexOf(","), commentTaggedUsers.length());
        }
        Log.e("AftercommentTaggedUsers????", "????" + commentTaggedUsers);
        // The ids of users already tagged become the starting value that picks extend.
        taggedUserIds = commentTaggedUsers;

        // setText replaces any field content with the old comment.
        updateComment.setText(comment);

        ic_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty field is refused; whitespace alone counts as text.
                if (updateComment.getText().toString().equals("")) {
                    Toast.makeText(ActivityEditEventComment.this, "Nothing to update.", Toast.LENGTH_SHORT).show();
                } else if (conDet.isConnectingToInternet()) {

                    showDialog = new ShowProgressDialog();
                    showDialog.showProgressBar(ActivityEditEventComment.this, "Loading..");

                    try {
                        // Drops a single leading separator, turning ",2,9" into "2,9". The
                        // stripped value stays in the field, so a retry sends the same ids.
                        if (taggedUserIds.startsWith(",")) {
                            taggedUserIds = taggedUserIds.substring(1);
                        }

                        Log.e("aftertaggedUserIds???", "????" + taggedUserIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed in the success and error listeners.
                    updateComment();
                } else {
                    Toast.makeText(ActivityEditEventComment.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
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

    /**
     * Builds and queues the edit POST; it relies on the dialog created by the done button, which
     * both listeners dismiss.
     */
    private void updateComment() {

        // The comment id goes in the path here and again as the "id" parameter.
        String url = Global.SERVER_URL + "event/comment/edit/" + commentId;
        Log.e("URLDelete::", url);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // response
                        showDialog.dismissProgressBar();
                        Log.e("updateEventComment::", response);
                        try {
                            // A non-JSON body or a missing "message" key shows a short notice, and
                            // the screen stays open.
                            JSONObject jsonObj = new JSONObject(response);
                            String message = jsonObj.getString("message");
                            Log.e("message::", message);
                            // Any parsable reply with a "message" key closes the screen regardless
                            // of its content, and the message is shown as a toast.
                            finish();
                            Toast.makeText(ActivityEditEventComment.this, message, Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityEditEventComment.this, "Could not update comment.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are logged, the dialog is dismissed, and the screen stays open.
                        showDialog.dismissProgressBar();
                        error.printStackTrace();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("event_id", eventId);
                params.put("comment", updateComment.getText().toString());
                params.put("tagged_users", taggedUserIds);
                params.put("id", commentId);

                return params;
            }
        };

        // Each attempt times out after 10000 ms; retry count and backoff use Volley's defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ActivityEditEventComment.this);
        }
        requestQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a send, hence the null check before stopping its
        // dispatchers.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back arrow calls this as well, so both routes out use the same slide-out animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

}

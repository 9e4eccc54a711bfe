/*
 * Lets the user rewrite one comment on a post and send the new text to the server. onCreate reads
 * the post id, comment id, old text and tagged-user string from the launching Intent. It fills the
 * autocomplete field with the old text and with suggestions from the local user database, and
 * seeds the tagged-id string. The done button checks for text and a connection, opens a progress
 * dialog and calls updateComment. That method's Volley POST closes the dialog in both listeners
 * and finishes the screen once the server answers with a JSON message; the request queue is made
 * on the first send and stopped in onDestroy.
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

public class ActivityEditComment extends AppCompatActivity {

    /**
     * Filled from the Intent extras in onCreate; commentId is used both in the request path and as
     * the "id" body parameter.
     */
    private String post_id = "",commentId="", comment = "", commentTaggedUsers = "";
    private ShowProgressDialog showDialog = null;
    private ConnectionDetector conDet;
    private SessionManager sessionManager;
    /**
     * Replaced in onCreate by the rows from UserDb, which back the suggestion adapter.
     */
    private ArrayList<UserGetSet> userList = new ArrayList<>();
    private CustomAutoComplete updateComment;
    private CustomerAdapter userTagAdapter;
    private RelativeLayout ic_done;
    private UserDb userDb;
    /**
     * Display names of picked suggestions, joined with ", ", built only in the item-click
     * listener.
     */
    private String getTaggedUsers = "";
    /**
     * Comma-separated user ids sent as "tagged_users". It is seeded from the Intent string, grown
     * by each suggestion pick and loses one leading comma just before sending.
     */
    private String taggedUserIds = "";
    private ImageView imgBack;
    /**
     * Created on the first send, reused for later sends, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_edit_comment);

        // setStatusBarColor exists only from API 21, and the bar background is painted only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        conDet = new ConnectionDetector(ActivityEditComment.this);

        ic_done = findViewById(R.id.toolbar_done);
        imgBack = findViewById(R.id.imgBack);
        updateComment = findViewById(R.id.editCommentEditText);
        sessionManager = new SessionManager(ActivityEditComment.this);
        userDb = new UserDb(ActivityEditComment.this);

        // The suggestion list must be loaded before the adapter is built over it.
        userList = userDb.fetchTagUsersName();
        userTagAdapter = new CustomerAdapter(ActivityEditComment.this, R.layout.layout_item_custom_spinner, userList);
        updateComment.setAdapter(userTagAdapter);
        updateComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // you can get selected object as below

                UserGetSet selected = (UserGetSet) parent.getAdapter().getItem(position);
                // Each pick adds a separator before the id, so picking ids 5 then 8 after an empty
                // seed gives ",5,8".
                getTaggedUsers = getTaggedUsers + ", " + selected.getUserFname();
                taggedUserIds = taggedUserIds + "," + selected.getUserId();
            }
        });
        try {
            Intent intent = getIntent();
            post_id = intent.getStringExtra("post_id");
            commentId = intent.getStringExtra("comment_id");
            comment = intent.getStringExtra("comment");
            commentTaggedUsers = intent.getStringExtra("commentTaggedUsers");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("commentTaggedUsers????", "????" + commentTaggedUsers);
        // Keeps the text from the first comma onward, comma included. For example "3,4,7" becomes
        // ",4,7", and ",4,7" is left unchanged.
        if (commentTaggedUsers.length()>0)
        {
            commentTaggedUsers = commentTaggedUsers.substring(commentTaggedUsers.indexOf(","), commentTaggedUsers.length());
        }
        Log.e("AftercommentTaggedUsers????", "????" + commentTaggedUsers);
        // Seeding here replaces the empty default, so later picks append to the ids the comment
        // already had.
        taggedUserIds = commentTaggedUsers;

        Log.e("Data::", post_id + commentId);

        // The old text is appended to the field's content so the user edits it in place.
        updateComment.append(comment);


        ic_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a fully empty field is rejected; whitespace-only text is sent.
                if (updateComment.getText().toString().equals("")) {
                    Toast.makeText(ActivityEditComment.this, "Nothing to update.", Toast.LENGTH_SHORT).show();
                } else if (conDet.isConnectingToInternet()) {

                    showDialog = new ShowProgressDialog();
                    showDialog.showProgressBar(ActivityEditComment.this, "Loading..");

                    Log.e("beforetaggedUserIds???", "????" + taggedUserIds);

                    try {
                        // Removes one leading separator: ",4,7,9" becomes "4,7,9". The field keeps
                        // the stripped value, so a second tap after a failure sends the same ids.
                        if (taggedUserIds.startsWith(",")) {
                            taggedUserIds = taggedUserIds.substring(1);
                        }

                        Log.e("aftertaggedUserIds???", "????" + taggedUserIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The progress dialog shown above is dismissed in the success and error listeners.
                    updateComment();
                } else {
                    Toast.makeText(ActivityEditComment.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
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
     * Builds and queues the edit POST; the dialog opened by the done button must exist, because
     * both listeners dismiss it.
     */
    private void updateComment() {

        String url = Global.SERVER_URL + "comment/edit/"+commentId;
        Log.e("URLDelete::", url);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // response
                        showDialog.dismissProgressBar();
                        Log.e("getPreComments::", response);
                        try {
                            // A non-JSON body or a missing "message" key shows a short notice, and
                            // the screen stays open.
                            JSONObject jsonObj = new JSONObject(response);
                            String message = jsonObj.getString("message");
                            Log.e("message::", message);
                            // Any JSON reply with a "message" key closes the screen, whatever the
                            // message says, and that message becomes the toast.
                            finish();
                            Toast.makeText(ActivityEditComment.this, message, Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityEditComment.this, "Could not update comment.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the trace is logged, the user is told, and
                        // the screen stays open.
                        error.printStackTrace();
                        showDialog.dismissProgressBar();
                        Toast.makeText(ActivityEditComment.this, "Unable to update comment.", Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("post_id", post_id);
                params.put("comment", updateComment.getText().toString());
                params.put("id", commentId);
                params.put("tagged_users", taggedUserIds);
                return params;
            }
        };

        // Each attempt waits 10000 ms, with Volley's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ActivityEditComment.this);
        }
        requestQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not processed after the
        // screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The same slide-out animation follows the back arrow, since its listener calls this
        // method.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}

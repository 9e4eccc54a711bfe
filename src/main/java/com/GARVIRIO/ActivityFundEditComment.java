/*
 * Lets the user edit one fundraiser comment and its tagged users, then posts the change to the
 * server. Intent extras supply the comment id, text, fundraiser id and an existing tagged-id
 * string. initialization trims that string into taggedUserIds, and each pick from the autocomplete
 * dropdown appends to it. Tapping done checks the text, shows a progress bar, strips a leading
 * comma and calls updateComment, which posts a form and closes the screen once a parsed reply
 * carries a message. The request queue is made on the first submit and stopped in onDestroy.
 */
package com.GARVIRIO;

import adapter.CustomerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import utils.CustomAutoComplete;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityFundEditComment extends AppCompatActivity implements View.OnClickListener{

    private ImageView imgBack, imgGif1;
    private RelativeLayout toolbar_done;
    private UserDb userDb;
    private SessionManager sessionManager;
    private CustomAutoComplete editCommentEditText;
    /**
     * These are filled from the intent extras; comment is only the starting text, and the text
     * actually sent is read from the field at request time.
     */
    String comment = "", commentId = "", fundRaiserId = "", commentTaggedUsers = "";
    private ShowProgressDialog showDialog = null;
    private CustomerAdapter userTagAdapter;
    /**
     * initialization replaces this with the tag list read from the local user database, and it
     * backs the dropdown adapter.
     */
    private ArrayList<UserGetSet> userList=new ArrayList<>();
    /**
     * getTaggedUsers gathers picked first names joined by ", ", while taggedUserIds holds the
     * comma-joined ids that are sent as tagged_users.
     */
    private String getTaggedUsers = "", taggedUserIds = "";
    /**
     * This is created lazily in updateComment, so it stays null until the first submit, which is
     * why onDestroy checks it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.layout_edit_fund_comment);

        initialization();
    }

    private void initialization() {

        // Only the extra lookups are inside the try; getStringExtra gives null for a key that was
        // not put.
        try {
            commentId = getIntent().getStringExtra("comment_id");
            comment = getIntent().getStringExtra("comment");
            fundRaiserId = getIntent().getStringExtra("fundRaiserId");
            commentTaggedUsers = getIntent().getStringExtra("commentTaggedUsers");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("commentTaggedUsers????","????" + commentTaggedUsers);
        if (commentTaggedUsers.length()>0) {
            // This keeps the text from the first comma onward, so "12,34,56" becomes ",34,56"; the
            // leading comma lets later ids be appended with "," and is stripped when the user
            // submits.
            commentTaggedUsers = commentTaggedUsers.substring(commentTaggedUsers.indexOf(","), commentTaggedUsers.length());
        }
        Log.e("AftercommentTaggedUsers????","????" + commentTaggedUsers);

        // Seeding the id list here means ids picked in this screen are added after those kept from
        // the comment.
        taggedUserIds = commentTaggedUsers;

        sessionManager = new SessionManager(this);
        editCommentEditText = ( CustomAutoComplete ) findViewById(R.id.editCommentEditText);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        toolbar_done = findViewById(R.id.toolbar_done);
        toolbar_done.setOnClickListener(this);
        imgGif1 = findViewById(R.id.imgGif1);

        editCommentEditText.setText(comment);
        userDb = new UserDb(this);
        userList = userDb.fetchTagUsersName();
        userTagAdapter = new CustomerAdapter(this, R.layout.layout_item_custom_spinner, userList);
        editCommentEditText.setAdapter(userTagAdapter);
        editCommentEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                // Each pick appends both name and id, so picking user 78 with taggedUserIds at
                // ",34" gives ",34,78"; picking the same user twice appends it twice.
                UserGetSet selected = (UserGetSet) arg0.getAdapter().getItem(pos);
                getTaggedUsers = getTaggedUsers + ", " + selected.getUserFname();
                taggedUserIds = taggedUserIds + "," + selected.getUserId();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.toolbar_done:
                // Only an exactly empty string is rejected; text of spaces alone is sent.
                if (editCommentEditText.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Enter the comment", Toast.LENGTH_SHORT).show();
                } else {
                    // A new dialog is made on each submit, and the response listeners dismiss
                    // whichever one this field holds.
                    showDialog = new ShowProgressDialog();
                    showDialog.showProgressBar(this, "Loading..");

                    try {
                        // drop the leading comma of the id list
                        if(taggedUserIds.startsWith(",")) {
                            taggedUserIds = taggedUserIds.substring(1);
                        }
                        Log.e("aftertaggedUserIds???", "????" + taggedUserIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The update is sent even if the comma trimming above threw.
                    updateComment();
                }
                break;
        }
    }

    private void updateComment()
    {
        // The comment id goes both into the path and into the id form field.
        String URLDelete = Global.SERVER_URL+"fundraiser/comment/edit/"+commentId;
        Log.e("URLDelete::", URLDelete);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLDelete,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing first means neither a parse failure nor a success leaves the
                        // spinner showing.
                        showDialog.dismissProgressBar();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String message = jsonObj.getString("message");
                            // The screen closes only if the response parses and has a "message"
                            // key. Otherwise the activity stays open with the progress bar already
                            // dismissed, and a failure toast is shown.
                            ActivityFundEditComment.this.finish();
                            Toast.makeText(ActivityFundEditComment.this, message, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            Toast.makeText(ActivityFundEditComment.this, "Unable to update the comment", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        showDialog.dismissProgressBar();
                        Toast.makeText(ActivityFundEditComment.this, "Unable to update the comment", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("id", commentId);
                params.put("fundraiser_id", fundRaiserId);
                params.put("comment", editCommentEditText.getText().toString());
                params.put("tagged_users",  taggedUserIds);
                return params;
            }
        };
        // The timeout starts at 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ActivityFundEditComment.this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // stop halts the queue's dispatchers so no queued request is started after the screen is
        // gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation runs after the default back handling has finished the activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}

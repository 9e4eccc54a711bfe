/*
 * Shows the users who liked one post and lets the user open a liker's profile. onCreate reads the
 * post id from the launching intent, binds the views, sends one GET request through Volley and
 * then attaches the row click handler. The response listener turns the JSON "data" array into
 * LikeGetSet items, then either binds them through FeedLikesAdapter or shows the empty message. A
 * progress dialog is shown before the request and dismissed in each callback. The request queue is
 * created on first use and stopped in onDestroy.
 */
package com.GARVIRIO;

import adapter.FeedLikesAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import models.LikeGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityLikeFeed extends AppCompatActivity implements View.OnClickListener {

    private SessionManager sessionManager;
    private String status = "";
    /**
     * Null until the first response arrives, then replaced by a new list. The click handler
     * indexes into it, so it has to stay in the same order as the adapter's rows.
     */
    private ArrayList<LikeGetSet> whoLikeGetSets;

    private PullToRefreshListView lvPullToRefresh;
    private TextView txtEmptyMessage;
    private FeedLikesAdapter adapter;
    private ImageView imgBack;

    /**
     * Placed into the request path, so it must hold the post id before getWhoLiked builds the URL.
     */
    private String feed_id = "";

    private ShowProgressDialog showDialog = null;

    /**
     * Created lazily by getWhoLiked and stopped and cleared in onDestroy, so one queue serves the
     * activity's lifetime.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_likes_feed);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        sessionManager = new SessionManager(this);
        try {
            feed_id = getIntent().getStringExtra("feed_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views and the session must be bound before the request is sent and before the click
        // listener is attached, because both use them.
        initialization();
        getWhoLiked();

        lvPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh header occupies position 0
                int location = position - 1;
                // Tapping the first liker arrives as position 1, which gives index 0 in
                // whoLikeGetSets.
                String userId = whoLikeGetSets.get(location).getId();
                Log.e("userId>>>", ">>>>" + userId);
                // Matching the session's own id opens the own-profile screen with profileType
                // "ownProfile"; any other id opens the other-user screen with that id.
                if (userId.equals(sessionManager.getUserId())) {
                    Intent intent = new Intent(ActivityLikeFeed.this, ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    startActivity(intent);
                    // Slides in from the left; onBackPressed plays the right-hand pair to reverse
                    // it.
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent = new Intent(ActivityLikeFeed.this, ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });
    }

    private void initialization() {
        // Builds a second SessionManager and replaces the one onCreate created.
        sessionManager = new SessionManager(this);
        lvPullToRefresh = findViewById(R.id.lvPullToRefresh);
        txtEmptyMessage = findViewById(R.id.txtEmptyMessage);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    /**
     * Builds the URL from the post id and access token, shows the dialog and queues the request.
     * Results arrive later on the response or error listener.
     */
    private void getWhoLiked() {
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityLikeFeed.this, "Fetching feeds. Please wait!");
        // With post id 42 this is SERVER_URL + "post/42/all/likes.json?access_token=" followed by
        // the token. The log line below omits the token.
        String requestUrl = Global.SERVER_URL + "post/" + feed_id + "/all/likes.json?access_token=" + sessionManager.getUserAccessToken();
        Log.e("GetAllLiked", Global.SERVER_URL + "post/" + feed_id + "/all/likes.json");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showDialog.dismissProgressBar();
                whoLikeGetSets = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(response);
                    status = object.optString("status");
                    // Only a status of the string "true" is parsed. Any other value leaves the new
                    // list empty and leaves the views as they were.
                    if (status.equals("true")) {
                        JSONArray jsonArrayData = object.optJSONArray("data");
                        for (int i = 0; i < jsonArrayData.length(); i++) {
                            LikeGetSet likeGetSet = new LikeGetSet();
                            JSONObject jsonObjectData = jsonArrayData.getJSONObject(i);
                            // The liker's id comes from the nested "user" object, and that id is
                            // what the click handler compares with the session user.
                            JSONObject userObject = jsonObjectData.getJSONObject("user");
                            likeGetSet.setId(userObject.optString("id"));
                            likeGetSet.setfName(userObject.optString("first_name"));
                            likeGetSet.setlName(userObject.optString("last_name"));
                            // "designation" wins whenever the key exists, even if it is empty.
                            // "profile_description" is used only when it is absent.
                            if (userObject.has("designation")) {
                                likeGetSet.setProfileDescription(userObject.optString("designation"));
                            } else {
                                likeGetSet.setProfileDescription(userObject.optString("profile_description"));
                            }
                            likeGetSet.setImage(userObject.optString("image"));

                            whoLikeGetSets.add(likeGetSet);
                            Log.e("whoLikeGetSets.size()", "" + whoLikeGetSets.size());
                        }

                        // A successful response with an empty array hides the list and shows the
                        // empty-state text instead of binding an adapter.
                        if (whoLikeGetSets.size() == 0) {
                            lvPullToRefresh.setVisibility(View.GONE);
                            txtEmptyMessage.setVisibility(View.VISIBLE);
                        } else {
                            txtEmptyMessage.setVisibility(View.GONE);
                            adapter = new FeedLikesAdapter(ActivityLikeFeed.this, whoLikeGetSets);
                            lvPullToRefresh.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showDialog.dismissProgressBar();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showDialog.dismissProgressBar();
                Toast.makeText(ActivityLikeFeed.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        });
        // Allows 90 seconds per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the left-slide used when profiles were opened.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads with the activity. Clearing the field
        // means a later getWhoLiked would build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}

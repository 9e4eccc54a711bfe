/*
 * Shows the users who liked one event. It follows the same request, parse and bind path as the
 * post likes screen, but it uses an animated image as the loading indicator and has no row click
 * handling. initialization reads the event id and binds the views. getWhoLiked then starts the
 * animation and queues one Volley GET. Its callbacks hide the indicator, then either bind
 * EventLikeAdapter or show the empty message. The queue is created on first use and stopped in
 * onDestroy.
 */
package com.GARVIRIO;

import adapter.EventLikeAdapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class ActivityLikesEvent extends AppCompatActivity implements View.OnClickListener {

    private SessionManager sessionManager;
    private String status = "";
    private ArrayList<LikeGetSet> whoLikeGetSets;

    /**
     * Loading indicator; its background is set to an animation while the request is in flight.
     */
    private ImageView imgGif1;
    private PullToRefreshListView lvPullToRefresh;
    private TextView txtEmptyMessage;
    private EventLikeAdapter adapter;
    private ImageView imgBack;

    /**
     * Filled from the intent in initialization and placed into the request path.
     */
    private String event_id = "";
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_likes_event);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // initialization must run first so that event_id, the session and imgGif1 exist when
        // getWhoLiked uses them.
        initialization();
        getWhoLiked();
    }

    private void initialization() {
        event_id = getIntent().getStringExtra("event_id");
        sessionManager = new SessionManager(this);
        lvPullToRefresh = findViewById(R.id.lvPullToRefresh);
        imgGif1 = findViewById(R.id.imgGif1);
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

    private void getWhoLiked() {

        // The cast throws if the drawable is not an AnimationDrawable. Catching it lets the
        // request still be sent without the animation.
        try {
            imgGif1.setVisibility(View.VISIBLE);
            imgGif1.setBackgroundResource(R.drawable.gif_animation);
            AnimationDrawable animation = (AnimationDrawable) imgGif1.getBackground();
            animation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With event id 7 this is SERVER_URL + "event/7/all/likes.json?access_token=" followed by
        // the token. The log line below leaves the token out.
        String requestUrl = Global.SERVER_URL + "event/" + event_id + "/all/likes.json?access_token=" + sessionManager.getUserAccessToken();
        Log.e("GetAllLiked", Global.SERVER_URL + "event/" + event_id + "/all/likes.json");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The indicator is hidden before parsing, so it also disappears when status is not
                // "true".
                imgGif1.setVisibility(View.GONE);
                whoLikeGetSets = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(response);
                    status = object.optString("status");
                    if (status.equals("true")) {
                        JSONArray jsonArrayData = object.optJSONArray("data");
                        for (int i = 0; i < jsonArrayData.length(); i++) {
                            LikeGetSet likeGetSet = new LikeGetSet();
                            JSONObject jsonObjectData = jsonArrayData.getJSONObject(i);
                            // The stored id is read from the like entry itself, not from the
                            // nested "user" object.
                            likeGetSet.setId(jsonObjectData.optString("id"));
                            JSONObject userObject = jsonObjectData.getJSONObject("user");
                            likeGetSet.setfName(userObject.optString("first_name"));
                            likeGetSet.setlName(userObject.optString("last_name"));
                            likeGetSet.setProfileDescription(userObject.optString("profile_description"));
                            likeGetSet.setImage(userObject.optString("image"));

                            whoLikeGetSets.add(likeGetSet);
                            Log.e("whoLikeGetSets.size()", "" + whoLikeGetSets.size());
                        }

                        // An empty array hides the list and shows the empty-state text. Otherwise
                        // a new adapter is bound to the freshly built list.
                        if (whoLikeGetSets.size() == 0) {
                            lvPullToRefresh.setVisibility(View.GONE);
                            txtEmptyMessage.setVisibility(View.VISIBLE);
                        } else {
                            txtEmptyMessage.setVisibility(View.GONE);
                            adapter = new EventLikeAdapter(ActivityLikesEvent.this, whoLikeGetSets);
                            lvPullToRefresh.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    imgGif1.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                imgGif1.setVisibility(View.GONE);
                Toast.makeText(ActivityLikesEvent.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        });
        // Allows 90 seconds per attempt, with Volley's default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers with the activity and clears the field so that any later
        // request would create a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-hand slide pair when leaving this screen.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}

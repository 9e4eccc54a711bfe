/*
 * Shows who liked one fundraiser: it reads fund_id from the intent, fetches the likers once with a
 * GET, fills a pull-to-refresh list and opens a profile when a row is tapped. getWhoLiked builds
 * the LikeGetSet list that both the adapter and the click listener read, so a tapped row maps onto
 * the same entry. The own-profile screen opens when the tapped id equals the session user, and the
 * other-user profile screen opens otherwise.
 */
package com.GARVIRIO;

import adapter.FundRaiserLikesAdapter;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import models.LikeGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityFundRaiserLikes extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView txtEmptyMessage;
    private SessionManager sessionManager;
    private PullToRefreshListView lvPullToRefresh;
    private FundRaiserLikesAdapter adapter;
    /**
     * This stays null until the first response and is rebuilt on each one; the click listener
     * indexes into it.
     */
    private ArrayList<LikeGetSet> whoLikeGetSets;
    /**
     * This holds the status text of the last response, and only "true" leads to the data array
     * being parsed.
     */
    private String status = "";
    private String fundId = "";
    private ShowProgressDialog showDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fundraiser_likes);
        // setStatusBarColor exists from API 21, and the window needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the color to be drawn.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        try {
            fundId = getIntent().getStringExtra("fund_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must run before getWhoLiked, because the response handler uses sessionManager and
        // the views found here.
        initialization();

        getWhoLiked();

        lvPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row as position 0, so tapping the
                // first liker gives position 1 and index 0.
                String userId = whoLikeGetSets.get(position - 1).getId();
                Log.e("userId>>>", ">>>>" + userId);
                if (userId.equals(sessionManager.getUserId())) {
                    Intent intent = new Intent(ActivityFundRaiserLikes.this, ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent = new Intent(ActivityFundRaiserLikes.this, ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });
    }

    private void initialization() {
        sessionManager = new SessionManager(this);
        lvPullToRefresh = findViewById(R.id.lvPullToRefresh);
        txtEmptyMessage = findViewById(R.id.txtEmptyMessage);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    private void getWhoLiked()
    {
        // Both the success and the error listener dismiss this dialog.
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(this, "Fetching data. Please wait!");
        // The access token travels as a query parameter, and the logged URL leaves out the query
        // string.
        String URL = Global.SERVER_URL + "fundraiser/"+fundId+"/all/likes.json?access_token="+sessionManager.getUserAccessToken();
        Log.e("GetAllLiked",Global.SERVER_URL + "fundraiser/"+fundId+"/all/likes.json");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showDialog.dismissProgressBar();
                        // A fresh list on each response means entries from an earlier fetch are
                        // never kept.
                        whoLikeGetSets = new ArrayList<>();

                        try {
                            JSONObject obj = new JSONObject(response);
                            status =obj.optString("status");

                            // Any other status, or a missing key (optString then gives ""), leaves
                            // both views as they were and shows no message.
                            if (status.equals("true")) {
                                JSONArray feedlist = obj.optJSONArray("data");
                                for (int i = 0; i < feedlist.length(); i++) {
                                    LikeGetSet whoLikeGetSet;
                                    whoLikeGetSet = new LikeGetSet();
                                    // getJSONObject throws when an entry has no user object,
                                    // sending the whole parse to the catch so that rows added so
                                    // far are never shown.
                                    JSONObject userParams = feedlist.getJSONObject(i).getJSONObject("user");  // user object
                                    // optString gives "" for a missing field, so a liker with no
                                    // name or image still gets a row.
                                    whoLikeGetSet.setId(userParams.optString("id"));
                                    whoLikeGetSet.setfName(userParams.optString("first_name"));
                                    whoLikeGetSet.setlName(userParams.optString("last_name"));
                                    whoLikeGetSet.setProfileDescription(userParams.optString("profile_description"));
                                    whoLikeGetSet.setImage(userParams.optString("image"));
                                    whoLikeGetSets.add(whoLikeGetSet);
                                    Log.e("whoLikeGetSets.size()", whoLikeGetSets.size() + "");
                                }
                                // An empty data array hides the list and shows the empty-state
                                // text instead.
                                if (whoLikeGetSets.size()==0) {
                                    lvPullToRefresh.setVisibility(View.GONE);
                                    txtEmptyMessage.setVisibility(View.VISIBLE);
                                } else {
                                    txtEmptyMessage.setVisibility(View.GONE);
                                    // A new adapter is built from the fresh list instead of
                                    // updating an existing one.
                                    adapter = new FundRaiserLikesAdapter(ActivityFundRaiserLikes.this, whoLikeGetSets);
                                    lvPullToRefresh.setAdapter(adapter);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showDialog.dismissProgressBar();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showDialog.dismissProgressBar();
                        Toast.makeText(ActivityFundRaiserLikes.this, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        // The timeout starts at 90000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue comes from Global and is given the application context instead of the
        // activity.
        Global.requestQueue(getApplicationContext()).add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back uses the same slide-out animation as the edit screen, after the default back
        // handling.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}

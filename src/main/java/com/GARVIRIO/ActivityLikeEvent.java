/*
 * Shows the users who liked one event and opens a profile when one is tapped. onCreate reads
 * event_id from the intent, binds the views and starts a single GET to the event's likes endpoint.
 * The response is parsed into a fresh LikeGetSet list, which feeds either FeedLikesAdapter or,
 * when empty, the empty-message view. Row taps look up the tapped entry in that list. onDestroy
 * stops the request queue.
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

public class ActivityLikeEvent extends AppCompatActivity {

	private PullToRefreshListView lvPullToRefresh;
	private FeedLikesAdapter adapter;
	private TextView txtEmptyMessage;
	private String status = "", event_id = "";
	private SessionManager sessionManager;
	private ImageView imgBack;
	private ArrayList<LikeGetSet> whoLikeGetSets;
	private ShowProgressDialog showDialog = null;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_likes_feed);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}
		try {
			event_id = getIntent().getStringExtra("event_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialization();
		getWhoLiked();
		lvPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// List positions run one ahead of whoLikeGetSets, so tapped position 1 reads entry
				// 0.
				String user_id = whoLikeGetSets.get(position - 1).getId();
				Log.e("userId>>>", ">>>>" + user_id);
				// A tap on the logged-in user's own entry opens the own-profile screen, and any
				// other id opens the other-user screen.
				if (user_id.equals(sessionManager.getUserId())) {
					Intent intent = new Intent(ActivityLikeEvent.this, ActivityProfile.class);
					intent.putExtra("profileType", "ownProfile");
					intent.putExtra("userId", sessionManager.getUserId());
					startActivity(intent);
					overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
				} else {
					Intent intent = new Intent(ActivityLikeEvent.this, ActivityOtherUserProfile.class);
					intent.putExtra("profileType", "userProfile");
					intent.putExtra("userId", user_id);
					startActivity(intent);
					overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
				}
			}
		});
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initialization() {
		sessionManager = new SessionManager(ActivityLikeEvent.this);
		lvPullToRefresh = findViewById(R.id.lvPullToRefresh);
		txtEmptyMessage = findViewById(R.id.txtEmptyMessage);
		imgBack = findViewById(R.id.imgBack);
	}

	private void getWhoLiked() {
		showDialog = new ShowProgressDialog();
		// A new dialog is created on every call and is dismissed by both response listeners.
		showDialog.showProgressBar(ActivityLikeEvent.this, "Fetching event. Please wait!");
		// The access token travels as a query parameter; the logged URL leaves it out.
		String getFeed = Global.SERVER_URL + "event/" + event_id + "/all/likes.json?access_token="
				+ sessionManager.getUserAccessToken();
		Log.e("GetAllLiked", Global.SERVER_URL + "event/" + event_id + "/all/likes.json");
		StringRequest getFeeds = new StringRequest(Request.Method.GET, getFeed, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				showDialog.dismissProgressBar();
				// A fresh list per response, so a new result replaces earlier rows instead of
				// adding to them.
				whoLikeGetSets = new ArrayList<LikeGetSet>();
				try {
					JSONObject jsonObject = new JSONObject(response);
					status = jsonObject.optString("status");
					// Any status other than "true" leaves the list view unchanged.
					if (status.equals("true")) {
						JSONArray jsonArray_data = jsonObject.optJSONArray("data");
						for (int index = 0; index < jsonArray_data.length(); index++) {
							LikeGetSet likeGetSet = new LikeGetSet();
							JSONObject jsonObjectData = jsonArray_data.getJSONObject(index);
							// getJSONObject throws if an entry has no "user" object, which ends
							// parsing before any rows are shown.
							JSONObject jsonObjectUser = jsonObjectData.getJSONObject("user");
							likeGetSet.setId(jsonObjectUser.optString("id"));
							likeGetSet.setfName(jsonObjectUser.optString("first_name"));
							likeGetSet.setlName(jsonObjectUser.optString("last_name"));
							likeGetSet.setProfileDescription(jsonObjectUser.optString("profile_description"));
							likeGetSet.setImage(jsonObjectUser.optString("image"));
							whoLikeGetSets.add(likeGetSet);
							Log.e("whoLikeGetSets.size()", "" + whoLikeGetSets.size());
						}
						// With no likes, the list is hidden and the empty message is shown
						// instead.
						if (whoLikeGetSets.size() == 0) {
							lvPullToRefresh.setVisibility(View.GONE);
							txtEmptyMessage.setVisibility(View.VISIBLE);
						} else {
							txtEmptyMessage.setVisibility(View.GONE);
							adapter = new FeedLikesAdapter(ActivityLikeEvent.this, whoLikeGetSets);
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
			public void onErrorResponse(VolleyError error) {
				showDialog.dismissProgressBar();
				Toast.makeText(ActivityLikeEvent.this, "Server Error", Toast.LENGTH_SHORT).show();
			}
		});
		// Each attempt waits up to 90000 ms, with Volley's default retry count and backoff.
		getFeeds.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(ActivityLikeEvent.this);
		}
		requestQueue.add(getFeeds);
	}

	@Override
	protected void onDestroy() {
		// Stopping halts the queue's dispatchers, and clearing the field drops the reference.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}

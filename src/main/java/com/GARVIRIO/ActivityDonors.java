/*
 * Lists the donors of one fundraiser, whose id arrives as the fundRaiserId extra. onCreate finds
 * the views and, if a connection exists, getAllDonors sends a single GET with the user's access
 * token in the query string. Rows are built as DonorGetSet objects from the reply's data array and
 * handed to a new DonorsAdapter on the pull-to-refresh list. With no connection, a toast is shown
 * and the list stays empty. The Volley queue is created on first use and stopped in onDestroy.
 */
package com.GARVIRIO;

import adapter.DonorsAdapter;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import models.DonorGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityDonors extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgBack;
    private PullToRefreshListView listView;
    private DonorsAdapter adapter;
    private ArrayList<DonorGetSet> donorArrayList;
    /**
     * Read from the intent in initialization and used as a path segment of the donors URL.
     */
    String fundRaiserId;
    private SessionManager sessionManager;
    private String status = "";
    /**
     * Created in getAllDonors and dismissed by both Volley callbacks.
     */
    private ShowProgressDialog showDialog = null;
    private ConnectionDetector conDet;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_donors);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        conDet = new ConnectionDetector(this);
        initialization();
        // The fetch is tried once, at creation; going offline here leaves the list empty.
        if (conDet.isConnectingToInternet()) {
            getAllDonors();
        } else {
            Toast.makeText(this, "No Internet connection available", Toast.LENGTH_SHORT).show();
        }
    }

    private void initialization() {

        imgBack = findViewById(R.id.imgBack);
        sessionManager = new SessionManager(this);
        imgBack.setOnClickListener(this);
        listView = findViewById(R.id.lvPullToRefresh);

        fundRaiserId = getIntent().getStringExtra("fundRaiserId");

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    private void getAllDonors() {

        try {
            showDialog = new ShowProgressDialog();
            showDialog.showProgressBar(this, "Fetching data. Please wait!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: fundRaiserId 12 gives SERVER_URL plus fundraiser/12/get/donors.json, followed
        // by the access_token query. A null extra becomes the text null in the path.
        String donorUrl = Global.SERVER_URL + "fundraiser/" + fundRaiserId + "/get/donors.json?access_token=" + sessionManager.getUserAccessToken();
        // The log cuts the URL at the query, so the token is not written to the log.
        Log.e("donorUrl:", donorUrl.substring(0, donorUrl.indexOf("?access_token=")));

        StringRequest strReq = new StringRequest(Request.Method.GET, donorUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                showDialog.dismissProgressBar();
                // A new list is built for each reply, so rows never pile up across fetches.
                donorArrayList = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // optString returns an empty string when status is absent, so such a reply
                    // counts as failure and nothing is shown.
                    status = jsonObject.optString("status");

                    if (status.equals("true")) {

                        JSONArray dataArray = jsonObject.optJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {

                            DonorGetSet donorGetSet = new DonorGetSet();
                            JSONObject jsonDataObj = dataArray.getJSONObject(i);

                            // The donor's display name is taken from first_name alone.
                            donorGetSet.setId(jsonDataObj.optString("id"));
                            donorGetSet.setName(jsonDataObj.optString("first_name"));
                            donorGetSet.setProfile_description(jsonDataObj.optString("profile_description"));
                            donorGetSet.setImage(jsonDataObj.optString("image"));

                            donorArrayList.add(donorGetSet);
                        }

                        // An empty result leaves the list without an adapter, so no rows appear
                        // and no empty-state message is shown.
                        if (donorArrayList.size() != 0) {

                            adapter = new DonorsAdapter(ActivityDonors.this, donorArrayList);
                            listView.setAdapter(adapter);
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

                // Errors only close the dialog; no toast is shown and the list stays empty.
                showDialog.dismissProgressBar();

            }
        });

        // Each attempt waits 90 s. With Volley's one default retry and multiplier 1, the retry
        // waits 180 s, so an unresponsive server can keep the dialog up for about four and a half
        // minutes.
        int socketTimeout = 90000;

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        strReq.setRetryPolicy(policy);

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(strReq);
    }

    @Override
    protected void onDestroy() {
        // Stopping the dispatchers keeps the queued donor request from running after the screen is
        // gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}

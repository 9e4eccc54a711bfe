/*
 * Fetches the signed-in user's notifications once when the screen opens, using the session's
 * access token, and shows them in a list. The GET response is parsed into NotificationsGetSet
 * objects that are handed to NotificationsAdapter. If none come back, including when the status is
 * not "true" or the JSON fails to parse, a no-notifications message shows instead. With no
 * connection only a toast appears and no request is made.
 */
package com.GARVIRIO;

import adapter.NotificationsAdapter;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import models.NotificationsGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

/**
 * Lists the signed-in user's notifications, newest as the server orders them.
 */
public class ActivityNotifications extends AppCompatActivity {

    private ImageView imgBack;
    private TextView txtHeading, txtNoNotification;
    private ListView listNotifications;
    /**
     * Replaced with a fresh list at the start of each response.
     */
    private ArrayList<NotificationsGetSet> notificationsList = new ArrayList<>();
    private SessionManager sessionManager;
    private ConnectionDetector conDet;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notifications);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        sessionManager = new SessionManager(this);
        conDet = new ConnectionDetector(this);

        imgBack = findViewById(R.id.imgBack);
        txtHeading = findViewById(R.id.txtHeading);
        txtNoNotification = findViewById(R.id.txtNoNotification);
        listNotifications = findViewById(R.id.listNotifications);
        txtHeading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf"));
        txtNoNotification.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf"));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The fetch runs only from onCreate, so the list does not refresh when the screen resumes.
        if (conDet.isConnectingToInternet()) {
            fetchNotifications();
        } else {
            Toast.makeText(this, "No Internet connection available", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchNotifications() {
        final ShowProgressDialog showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(this, "Fetching data. Please wait!");
        // The access token goes in the query string because this GET has no body.
        String url = Global.SERVER_URL + "notification/all.json?access_token=" + sessionManager.getUserAccessToken();
        // The logged URL leaves out the query string, so the access token is not written to the
        // log.
        Log.e("notificationsUrl", Global.SERVER_URL + "notification/all.json");

        StringRequest req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showDialog.dismissProgressBar();
                Log.e("notificationsResponse::", response);
                // Starting empty means a failed parse or a false status falls through to the
                // empty-state branch below.
                notificationsList = new ArrayList<>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A missing status reads as an empty string and counts as no notifications.
                    if (jObj.optString("status").equals("true")) {
                        JSONArray data = jObj.optJSONArray("data");
                        // A missing data array counts as zero entries.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject notiObj = data.optJSONObject(i);
                            NotificationsGetSet notificationsGetSet = new NotificationsGetSet();
                            // Fields missing from an entry become empty strings through optString.
                            notificationsGetSet.setUserId(notiObj.optString("user_id"));
                            notificationsGetSet.setUserFullName(notiObj.optString("full_name"));
                            notificationsGetSet.setUserImage(notiObj.optString("image"));
                            notificationsGetSet.setNotiType(notiObj.optString("type"));
                            notificationsGetSet.setNotiMsg(notiObj.optString("message"));
                            notificationsGetSet.setNotiTime(notiObj.optString("time"));
                            notificationsGetSet.setNotiId(notiObj.optString("noti_id"));
                            notificationsGetSet.setNotiClickType(notiObj.optString("click_type"));
                            notificationsList.add(notificationsGetSet);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After each response exactly one of the list and the empty message is visible.
                if (notificationsList.size() > 0) {
                    txtNoNotification.setVisibility(View.GONE);
                    listNotifications.setVisibility(View.VISIBLE);
                    listNotifications.setAdapter(new NotificationsAdapter(ActivityNotifications.this, notificationsList));
                } else {
                    listNotifications.setVisibility(View.GONE);
                    txtNoNotification.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog closes and both views keep the visibility the layout gave
                // them.
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
                Toast.makeText(ActivityNotifications.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        });
        // Each attempt has a 90-second timeout, with Volley's default retry count and backoff.
        req.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created with this fetch and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(req);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition follows finish() so the slide-out animation applies to this
        // exit.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
}

/*
 * Shows a pull-to-refresh list of fundraisers fetched from the server with Volley, lets the user
 * narrow it by keyword search, and shares a row's image and description to another app. onCreate
 * wires the views and requests the full list. Each response is parsed into FundRaisersGetSet rows,
 * writes each row's like and comment counts to UserDb, and is bound through an adapter. A search
 * swaps in a second adapter and sets searchFundraiserFlag, which cancel or back clears; that flag
 * decides which list a share position indexes. Sharing runs as a chain: onShareClick, a storage
 * permission check, image load, JPEG save, then an ACTION_SEND intent aimed at the matching
 * installed app.
 */
package com.GARVIRIO;

import adapter.AllFundRaisersAdapter;
import adapter.SearchFundRaisersAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.CallbackManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import interfaces.PermissionsInterface;
import interfaces.ShareInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import models.FundRaisersGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;
import utils.Utils;

/**
 * The adapters receive this activity as their ShareInterface and call onShareClick on it. It is
 * also its own PermissionsInterface, so the permission check reports back here.
 */
public class ActivityGetAllFundRaisers extends AppCompatActivity implements View.OnClickListener, ShareInterface, PermissionsInterface{
    private SessionManager sessionManager;
    /**
     * Scratch fields overwritten for each parsed row just before that row's values go to UserDb;
     * afterwards they hold only the last row's values.
     */
    private String status = "",isLiked = "",isCommented = "",totalLikes = "",totalCommented = "",fundraiserId = "";
    private TextView txtHeading,txtNoFundraising;
    private Typeface typeLatoRegular;
    private PullToRefreshListView lvPullToRefresh;
    private AllFundRaisersAdapter adapter;
    private SearchFundRaisersAdapter searchFundAdapter;
    private ArrayList<FundRaisersGetSet>raisersArrayList,searchRaisersArrayList;
    /**
     * Static, so the CallbackManager created by each onCreate replaces the one shared by every
     * instance; onActivityResult forwards results to it.
     */
    public static CallbackManager callbackManager;
    private RelativeLayout imgBack,rLayoutTagCount;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageView img_temp, imgCancel;
    private UserDb userDb;
    private ShareInterface shareInterface;
    private PermissionsInterface permissionsInterface;
    private AutoCompleteTextView searchHomeEditText;
    private String searchFundraiserValue = "";
    private Handler h = new Handler();
    /**
     * Time of the last search edit and the idle gap, both in milliseconds; input_finish_checker
     * compares the current time against them.
     */
    private long last_text_edit,idle_min = 2000;
    private TextView txtTag;
    private TextView txtTagCount;
    private String tagCount = "";
    /**
     * 1 while search results are on screen, 0 while the full list is; back, cancel and shownRaiser
     * all branch on it.
     */
    private int searchFundraiserFlag = 0;
    private long isfundraiserInsert;
    private ShowProgressDialog showDialog = null;
    private RequestQueue requestQueue;
    private String shareImageUrl = "";
    /**
     * Two storage permissions asked for together before a share writes the image file; with two
     * entries, onPermissionsDenied always picks the plural message.
     */
    private Collection<String> permissions = Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE");
    /**
     * Share type and row position saved by onShareClick, because the permission result arrives
     * later in a callback that carries neither.
     */
    String _type = "";
    int _position = 0;

    //runs the search once typing has been idle long enough
    private Runnable input_finish_checker = new Runnable() {
        @Override
        public void run() {
            // Searches only when more than idle_min - 500 ms, that is 1500 ms with the default
            // 2000, have passed since last_text_edit, so a run during typing does nothing. Blank
            // input is ignored, and a search limits the list to pull-up refresh.
            if (System.currentTimeMillis() > (last_text_edit + idle_min - 500)) {
                searchFundraiserValue = searchHomeEditText.getText().toString().trim();
                if (!searchFundraiserValue.equals("")) {
                    lvPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                    searchFundraiser(searchFundraiserValue, "1");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_getall_fundraisers);
        // Check if Android version is greater than or equals to lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            // let the window draw the system bar background:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }

        sessionManager = new SessionManager(this);
        userDb = new UserDb(this);
        shareInterface = this;
        permissionsInterface = this;
        // Created before the first request so that onActivityResult can forward to it at any
        // point.
        callbackManager = CallbackManager.Factory.create();
        initialization();
        // "1" shows a blocking progress dialog; pull-to-refresh passes "0" because the list shows
        // its own refresh indicator.
        getAllFundRaisers("1");


        searchHomeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search; returning false leaves the default Done
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    Log.e("ActionDone???","????");
                    searchFundraiserValue = searchHomeEditText.getText().toString().trim();
                    if (!searchFundraiserValue.equals("")){
                        lvPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                        searchFundraiser(searchFundraiserValue, "1");
                    }
                }
                return false;
            }
        });

        //Pull to refresh reloads the full list
        lvPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // One listener serves both pull directions, so a pull-up in search mode also
                // reloads the full list, and getAllFundRaisers then sets the flag back to 0.
                getAllFundRaisers("0");
            }
        });
    }
    //search fundraiser data by keyword
    private void searchFundraiser(String searchValue, final String getType) {
        // Unlike getAllFundRaisers, this shows the dialog whatever getType is but dismisses it
        // only for "1"; both callers here pass "1".
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityGetAllFundRaisers.this,"Fetching data. Please wait!");
        // Uri.encode escapes the keyword, so "school trip" is sent as q=school%20trip.
        String getEventDetailUrl = Global.SERVER_URL+"search/fundraiser-by-keyword?access_token=" + sessionManager.getUserAccessToken() + "&q=" + Uri.encode(searchValue);
        Log.e("getEventDetailUrl","q=" + searchValue);
        StringRequest request = new StringRequest(Request.Method.GET, getEventDetailUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("resFundraiser::", "::::" + response);
                if (getType.equals("1")) {
                    showDialog.dismissProgressBar();
                }
                // The rows on screen, kept for a search that puts none on screen.
                final ArrayList<FundRaisersGetSet> shownList = searchFundraiserFlag == 1 ? searchRaisersArrayList : raisersArrayList;
                // A fresh list is filled on each response; the rows on screen stay reachable
                // through shownList until this one is known to be non-empty.
                searchRaisersArrayList = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(response);
                    status = object.optString("status");
                    if (status.equals("true")) {
                        // Set as soon as the server answers true, even with zero matches. Cancel
                        // then shows, and shownRaiser reads searchRaisersArrayList, which the end
                        // of this method points back at the rows still on screen.
                        searchFundraiserFlag = 1;
                        imgCancel.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = object.optJSONArray("data");
                        // The count is shown exactly as the server sent it, and only when data is
                        // non-empty. The wording depends on the number of rows in data: exactly 1
                        // gives "result found", 2 or more give "results found".
                        tagCount = object.optString("count");

                        if (jsonArray.length() > 0) {
                            try{
                                rLayoutTagCount.setVisibility(View.VISIBLE);
                                txtTagCount.setText(tagCount);
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }

                            if (jsonArray.length() == 1){
                                txtTag.setText("result found");
                            }
                            else {
                                txtTag.setText("results found");
                            }
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FundRaisersGetSet raisersGetSet = new FundRaisersGetSet();
                            JSONObject innerObject = jsonArray.getJSONObject(i);
                            raisersGetSet.setId(innerObject.optString("id"));
                            raisersGetSet.setDescription(innerObject.optString("description"));
                            raisersGetSet.setTitle(innerObject.optString("title"));
                            raisersGetSet.setImage(innerObject.optString("image"));
                            raisersGetSet.setDonors(innerObject.optString("total_donors"));
                            raisersGetSet.setGoalPercentage(innerObject.optString("total_goal_percentage"));

                            final String getGoalValue = innerObject.optString("goal");

                            // The goal is parsed as a whole number and shown in compact form, e.g.
                            // "250000" becomes "250k".
                            long getValue = Long.parseLong(getGoalValue);
                            String getFormattedValue = formatNumber(getValue);
                            raisersGetSet.setGoal(getFormattedValue);

                            fundraiserId = innerObject.optString("id");
                            isLiked = innerObject.optString("is_liked");
                            isCommented = innerObject.optString("is_commented");
                            totalLikes = innerObject.optString("total_likes");
                            totalCommented = innerObject.optString("total_comments");
                            // The like and comment state goes to the local database, keyed by the
                            // fundraiser id, not into the row object.
                            isfundraiserInsert = userDb.insertFundRaiserData(fundraiserId, isLiked, isCommented, totalLikes, totalCommented);
                            searchRaisersArrayList.add(raisersGetSet);
                            lvPullToRefresh.onRefreshComplete();
                        }
                        // Only a non-empty result replaces the adapter. The return skips the
                        // restore below, so the new list stays the one that shares index.
                        if (searchRaisersArrayList.size() != 0){
                            Log.e("listSize:::","::::"+searchRaisersArrayList.size());
                            searchFundAdapter = new SearchFundRaisersAdapter(ActivityGetAllFundRaisers.this, shareInterface, searchRaisersArrayList);
                            lvPullToRefresh.setAdapter(searchFundAdapter);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response dismisses the dialog and falls through to restore the
                    // previous list.
                    if (getType.equals("1")) {
                        showDialog.dismissProgressBar();
                    }
                    e.printStackTrace();
                }
                // No new rows went on screen, so sharing keeps indexing the rows shown.
                searchRaisersArrayList = shownList;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getType.equals("1")) {
                    showDialog.dismissProgressBar();
                }
            }
        });
        // 90000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue is kept for all calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    private void initialization() {
        // The Lato font from assets is applied only to the result count and its label.
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        lvPullToRefresh = findViewById(R.id.lvPullToRefresh);
        searchHomeEditText = findViewById(R.id.searchHomeEditText);
        txtHeading = findViewById(R.id.txtHeading);
        txtTagCount = findViewById(R.id.txtTagCount);
        txtTag = findViewById(R.id.txtTag);
        txtNoFundraising = findViewById(R.id.txtNoFundraising);
        txtTagCount.setTypeface(typeLatoRegular);
        txtTag.setTypeface(typeLatoRegular);
        rLayoutTagCount = findViewById(R.id.rLayoutTagCount);
        img_temp = findViewById(R.id.img_temp);
        imgCancel = findViewById(R.id.imgCancel);
        imgBack = findViewById(R.id.imgBack);
        // Back and cancel both go through onClick.
        imgBack.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgCancel:
                // Cancel hides itself and returns to the full list through setAdapter.
                imgCancel.setVisibility(View.GONE);
                setAdapter();

                break;
        }
    }

    //set Adapter to the listview
    private void setAdapter() {
        try {
            rLayoutTagCount.setVisibility(View.GONE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Clearing the flag and the search text puts shares and back presses onto the full list
        // again.
        searchFundraiserFlag = 0;
        searchHomeEditText.setText("");
        // The search adapter is removed before the full-list adapter, built by the last
        // getAllFundRaisers, is set again.
        lvPullToRefresh.setAdapter(null);
        lvPullToRefresh.setAdapter(adapter);
        // BOTH restores pull-down refresh, which a search had limited to pull-up.
        lvPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
    }

    //get all fundraiser listdata
    private void getAllFundRaisers(final String getType) {
        if (getType.equals("1")) {
            showDialog = new ShowProgressDialog();
            showDialog.showProgressBar(ActivityGetAllFundRaisers.this,"Fetching data. Please wait!");
        }
        String getAllFundRaisersUrl = Global.SERVER_URL + "fundraiser/all.json?access_token=" + sessionManager.getUserAccessToken();

        StringRequest request = new StringRequest(Request.Method.GET, getAllFundRaisersUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response::::","::::"+response);
                if (getType.equals("1")) {
                    showDialog.dismissProgressBar();
                }
                // A new list is built per response, so a refresh replaces the rows rather than
                // appending to them. onRefreshComplete stops the pull indicator whatever the
                // outcome.
                raisersArrayList = new ArrayList<>();
                lvPullToRefresh.onRefreshComplete();

                try {
                    JSONObject object = new JSONObject(response);
                    status = object.optString("status");
                    // "true" shows the list and "false" shows the empty-state text instead; any
                    // other status changes neither view.
                    if (status.equals("true")) {
                        txtNoFundraising.setVisibility(View.GONE);
                        lvPullToRefresh.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = object.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FundRaisersGetSet raisersGetSet = new FundRaisersGetSet();
                            JSONObject innerObject = jsonArray.getJSONObject(i);
                            raisersGetSet.setId(innerObject.optString("id"));
                            raisersGetSet.setDescription(innerObject.optString("description"));
                            raisersGetSet.setTitle(innerObject.optString("title"));
                            raisersGetSet.setImage(innerObject.optString("image"));
                            raisersGetSet.setDonors(innerObject.optString("total_donors"));
                            raisersGetSet.setGoalPercentage(innerObject.optString("total_goal_percentage"));

                            final String getGoalValue = innerObject.optString("goal");
                            Log.e("goal::::",":::"+getGoalValue);

                            // Compact goal text, e.g. "1500" becomes "1.5k".
                            long getValue = Long.parseLong(getGoalValue);
                            final String getFormattedValue = formatNumber(getValue);
                            Log.e("getFormattedValue::::","getFormattedValue:::"+getFormattedValue);
                            raisersGetSet.setGoal(getFormattedValue);


                            fundraiserId = innerObject.optString("id");
                            isLiked = innerObject.optString("is_liked");
                            isCommented = innerObject.optString("is_commented");
                            totalLikes = innerObject.optString("total_likes");
                            totalCommented = innerObject.optString("total_comments");
                            Log.e("isLiked>>>>",">>>>"+isLiked);
                            Log.e("fundraiserId>>>>",">>>>"+fundraiserId);

                            isfundraiserInsert = userDb.insertFundRaiserData(fundraiserId, isLiked, isCommented, totalLikes, totalCommented);
                            raisersArrayList.add(raisersGetSet);
                            lvPullToRefresh.onRefreshComplete();
                        }
                        // An empty data array leaves the previous adapter on screen.
                        if (raisersArrayList.size() != 0){
                            adapter = new AllFundRaisersAdapter(ActivityGetAllFundRaisers.this, shareInterface, raisersArrayList);
                            // Setting the flag to 0 together with the new adapter keeps
                            // shownRaiser indexing raisersArrayList.
                            searchFundraiserFlag = 0;
                            lvPullToRefresh.setAdapter(adapter);
                        }
                    } else if (status.equals("false")) {
                        txtNoFundraising.setVisibility(View.VISIBLE);
                        lvPullToRefresh.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    if (getType.equals("1")) {
                        showDialog.dismissProgressBar();
                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the pull indicator stops too, and the rows already shown
                // stay.
                lvPullToRefresh.onRefreshComplete();
                if (getType.equals("1")) {
                    showDialog.dismissProgressBar();
                }
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }
    /**
     * Sorted thresholds for formatNumber; floorEntry returns the largest threshold not above the
     * value.
     */
    private final static NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Compact form of a count, with one decimal only below 10 units of the chosen suffix. For
     * 1234, the threshold 1000 "k" is picked, truncated = 1234/100 = 12, and 1.2 differs from 1,
     * so the result is "1.2k". 15000 gives truncated 150, not below 100, so "15k". 1000 gives
     * truncated 10 and 1.0 equals 1, so "1k". 999999 gives truncated 9999, so "999k".
     */
    private String formatNumber(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatNumber(-Long.MAX_VALUE);
        if (value < 0) return "-" + formatNumber(-value);
        // Values from 0 to 999 print as they are, with no suffix.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter redraws after any activity result, including a return from the app settings
        // screen.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Forwards the result to the Facebook SDK callback manager created in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not sent after the
        // activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In search mode, back acts like cancel and keeps the activity open; only back from the
        // full list leaves.
        if (searchFundraiserFlag == 1){
            imgCancel.setVisibility(View.GONE);
            setAdapter();
        }
        else {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            super.onBackPressed();
        }
    }

    @Override
    public void onShareClick(String type, int position) {
        _type = type;
        _position = position;

        // From API 23 (M), storage permissions are granted at run time, so the share waits for the
        // check; below that it goes straight to sharing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askPermissions(permissions, permissionsInterface);
        }
        else {
            onShareClickMethod(position, type);
        }
    }

    //Asking for  permissions which are required and are not still granted
    public void askPermissions(Collection<String> neededPermissionList, final PermissionsInterface permissionsInterface) {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //this will ask for all the permissions
            Dexter.withActivity(this).withPermissions(neededPermissionList)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                            boolean areAllPermissionsGranted = report.areAllPermissionsGranted();

                            //check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                //permission is denied permanently, navigate user to app settings
                                permissionsInterface.onPermissionsDenied(true);
                            } else {
                                if (areAllPermissionsGranted) {
                                    permissionsInterface.onPermissionsGranted();
                                } else {
                                    permissionsInterface.onPermissionsDenied(false);
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                            // Continuing without a custom rationale lets the system permission
                            // dialog appear again.
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
        else {
            //SDK<23===no run time permissions required====just callback by calling 'onPermissionsGranted()' method
            permissionsInterface.onPermissionsGranted();
        }
    }

    //Push the user to app Settings screen
    public void openPermissionsScreen(final boolean isPermanentalyDenied, String title, final PermissionsInterface permissionsInterface, final Collection<String> neededPermissionList) {
        // OK either opens this app's settings page, after a permanent denial, or asks again;
        // Cancel only closes the dialog and drops the share.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Information");
        builder.setMessage(title);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (isPermanentalyDenied) {
                    //Opening app settings screen
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", getPackageName(), null));
                    // Started for a result, so the return from settings passes through
                    // onActivityResult; the share is not retried automatically.
                    startActivityForResult(i, 0);
                } else {
                    askPermissions(neededPermissionList, permissionsInterface);

                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    //if any permission is denied called from 'askPermissions' Method
    @Override
    public void onPermissionsDenied(boolean isPermanantlyDenied) {

        String message = "";
        if (isPermanantlyDenied) {
            message = getString(R.string.permanentlyDeniedMessage);
        } else {
            if (permissions.size() == 1) {
                message = getString(R.string.permissionRequired);
            } else {
                message = getString(R.string.permissionsRequired);
            }
        }

        // Passes this activity as the listener, so a later grant reaches onPermissionsGranted and
        // resumes the saved share.
        openPermissionsScreen(isPermanantlyDenied, message, this, permissions);
    }

    //if permission is/are granted called from 'askPermissions' Method
    @Override
    public void onPermissionsGranted() {
        // Resumes the share with the type and position stored by onShareClick.
        onShareClickMethod(_position, _type);
    }

    /** The fundraiser at this position of the list on screen: the search results while they are shown, else all. */
    private FundRaisersGetSet shownRaiser(int position) {
        return (searchFundraiserFlag == 1 ? searchRaisersArrayList : raisersArrayList).get(position);
    }

    private void onShareClickMethod(final int position, final String type) {
        // A row with a blank image shares the app logo string resource as the image URL instead.
        if (shownRaiser(position).getImage().trim().length() == 0) {
            shareImageUrl = getResources().getString(R.string.app_logo);
        } else {
            shareImageUrl = shownRaiser(position).getImage();
        }

        // Loads into the img_temp view. Only onLoadingComplete continues the chain; a failure or
        // cancel shows a toast and stops.
        imageLoader.displayImage(shareImageUrl, img_temp, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Toast.makeText(ActivityGetAllFundRaisers.this, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Toast.makeText(ActivityGetAllFundRaisers.this, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap is read back from the drawable now set on img_temp.
                Bitmap bitmap = ((BitmapDrawable) img_temp.getDrawable()).getBitmap();
                saveImageFromBitmap(shareImageUrl, bitmap, type, position);
            }
        });
    }

    /**
     * Link sharing has no action in this activity.
     */
    @Override
    public void onShareLinkClick(String type, int position) {

    }

    //To save bitmap to file from loaded image
    private void saveImageFromBitmap(String shareImageUrl, Bitmap bitmap, final String type, final int position) {
        String dirPath, fileName;
        // The timestamped name makes each share write a new file in the public Pictures
        // subdirectory rather than overwrite an old one.
        fileName = Utils.getTimeStamp() + ".jpg";
        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/KROSAlumniApp";
        File dirPathFile = new File(dirPath);
        // Goes on only when the directory exists or mkdirs succeeded; otherwise nothing is written
        // or shared, and no message appears.
        boolean isDirectoryCreated = dirPathFile.exists() ? true : dirPathFile.mkdirs();
        if (isDirectoryCreated) {
            File imageFile = new File(dirPathFile, fileName);
            OutputStream fout = null;
            try {
                fout = new FileOutputStream(imageFile);

                // 100 is the highest JPEG quality for Bitmap.compress. Sharing starts only after
                // the stream is closed; any exception is printed and ends the chain without a
                // message.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
                shareMediaData(type, position, shareImageUrl, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void shareMediaData(String shareType, int position, String shareImageUrl, String fileName) {
        // The description comes from the same list the position was taken from, through
        // shownRaiser.
        final String message = shownRaiser(position).getDescription();

        final Intent shareIntent = new Intent(Intent.ACTION_SEND); //share activity
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message); //to add the description

        // For the "linkedin" type, the stream is the image URL parsed as a Uri, and the saved file
        // is not attached.
        if (shareType.equalsIgnoreCase("linkedin")) {
            //to add image
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareImageUrl)); //for image from url
        }
        else {
            File file =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/KROSAlumniApp");
            File newFile = new File(file, fileName);
            // FileProvider.getUriForFile needs a provider declared with the
            // "com.GARVIRIO.provider" authority and a path covering this directory. The content
            // URI lets the receiving app read the saved file.
            Uri contentUri = FileProvider.getUriForFile(this, "com.GARVIRIO.provider", newFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        }

        shareIntent.setType("image/*");
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        String packageName = "";
        // Maps the share type to a package-name prefix; any other type leaves the prefix empty.
        switch (shareType) {
            case "facebook":
                packageName = "com.facebook.katana";
                break;
            case "twitter":
                packageName = "com.twitter";
                break;
            case "linkedin":
                packageName = "com.linkedin";
                break;
            default:
                break;
        }

        boolean instagramExists = false;
        for (ResolveInfo info : resInfos) {
            // Prefix match on the lowercased package name. An empty prefix matches every name, so
            // an unknown type picks the first app listed. The first match is pinned with
            // setPackage, which limits the intent to that app.
            if (info.activityInfo.packageName.toLowerCase().startsWith(packageName)) {
                shareIntent.setPackage(info.activityInfo.packageName);
                instagramExists = true;
                break;
            }
        }

        // instagramExists is true when any listed app matched the prefix.
        if (instagramExists) {
                startActivity(shareIntent);
        } else {
            String shareTypeApp = "";
            switch (shareType) {
                case "facebook":
                    shareTypeApp = "Facebook";
                    break;
                case "twitter":
                    shareTypeApp = "Twitter";
                    break;
                case "linkedin":
                    shareTypeApp = "LinkedIn";
                    break;
                default:
                    break;
            }
            // When nothing matched, the toast names the app for the three known types and leaves
            // the name blank otherwise.
            Toast.makeText(this, shareTypeApp + " app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }


    }
}

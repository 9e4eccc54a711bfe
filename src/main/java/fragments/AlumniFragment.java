/*
 * Shows the alumni list kept in the local user database, lets the user narrow it by typed text and
 * by the five static filter lists in Constants, and refills the database from the server. The
 * first time the fragment becomes visible, setUserVisibleHint shows a spinner and calls the Volley
 * method fetchDbUsers, whose response is handed to AsyncTaskRunner to write rows and redraw the
 * list. A pull-down refresh runs the inner AsyncTask class of the same name, which fetches and
 * writes in one background pass. Both importers overwrite the same per-record fragment fields, so
 * only one should run at a time. onResume reads the static selectAdvanceSearch flag to rerun the
 * filtered query and to report matched ids to an analytics endpoint.
 */
package fragments;

import adapter.SearchAlumniAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.GARVIRIO.ActivityAdvanceSearchTab;
import com.GARVIRIO.ActivityOtherUserProfile;
import com.GARVIRIO.ActivityProfile;
import com.GARVIRIO.ActivityTab;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.ConnectionDetector;
import utils.Constants;
import utils.GPSTracker;
import utils.Global;
import utils.JSONParser;
import utils.SessionManager;
import utils.ShowProgressDialog;
import utils.TransparentProgressDialog;

/**
 * Hosted as a page that is made through newInstance; the page number goes into the arguments
 * bundle.
 */
public class AlumniFragment extends Fragment {

    /**
     * Key for the page number in the arguments bundle; this class never reads it back.
     */
    public static final String ARG_PAGE = "Acc_PAGE";
    /**
     * Static so another screen can set it to 1; onResume then reruns the filtered query once and
     * puts it back to 0.
     */
    public static int selectAdvanceSearch = 0;
    /**
     * Rows currently given to the adapter; the item click handler indexes this list, so it must
     * always be replaced together with the adapter.
     */
    private List<UserGetSet> userList = new ArrayList<>();
    UserGetSet userGetSet;
    /**
     * Last text typed into the search box, kept so onResume can combine it with the advance
     * filters.
     */
    String getValue = "";
    String searchedUserId = "";
    private Typeface typeLatoRegular;
    private EditText etSearch;
    private ImageView imgFilter;
    private TextView txtNoData;
    private ConnectionDetector conDet;
    private PullToRefreshListView listAlumni;

    private SearchAlumniAdapter searchAlumniAdapter;
    private UserDb userDb;
    private long isInsertIntoDb;
    private SessionManager sessionManager;

    private List<String> items;
    private TransparentProgressDialog progressDialog;
    /**
     * Becomes 1 the first time the fragment is visible, so the initial server load runs at most
     * once per instance.
     */
    private int fetchUserFlag = 0;
    private ShowProgressDialog showDialog = null;
    private String status = "";

    private String userCompany = "";
    private String userUniversity = "";

    /**
     * Current coordinates kept as strings and parsed again for every imported record; if they
     * can't be parsed, each record gets an empty distance.
     */
    private String getCurrentLat = "";
    private String getCurrentLong = "";
    private GPSTracker gpsTracker;

    /**
     * Scratch values for the record being imported, overwritten on every loop pass by whichever
     * import task is running.
     */
    private String userId = "";
    private String userFirstname = "";
    private String userBatch = "";
    private String userImg = "";
    private String userCity = "";
    private String userIndustry = "";
    private String userLocation = "";
    private String userLat = "";
    private String userLong = "";

    private String userDesignation = "";
    private String userProfileDescription = "";
    private String subString = "";
    /**
     * Set to 1 while any advance filter is active; pull-down refresh then does nothing and its
     * mode is disabled, so a refresh can't replace the filtered list with all users.
     */
    private int fetchUsersFlag = 0;
    /**
     * Size of the full table after the last import; onResume compares it with the filtered count
     * to decide whether to toast and send analytics.
     */
    private int allUsersCount = 0;
    private Context ctx;
    private String fetchUsersResponse = "";
    private ProgressBar progressBar;
    private AlertDialog dialog;
    /**
     * Made lazily by getRequestQueue and stopped in onDestroy; both server calls share it.
     */
    private RequestQueue requestQueue;

    public AlumniFragment() {
    }

    /**
     * Builds the fragment with the page number stored in its arguments, so the value survives the
     * fragment being recreated.
     */
    public static AlumniFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        AlumniFragment fragment = new AlumniFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Helpers and coordinates are set up before super.onCreate; ctx is the hosting activity,
        // used later for toasts and the request queue.
        userDb = new UserDb(getActivity());
        sessionManager = new SessionManager(getActivity());
        fetchUsersFlag = 0;
        conDet = new ConnectionDetector(getActivity());
        ctx = getActivity();

        //get user's current longitude and latitude.
        gpsTracker = new GPSTracker(ctx);

        // A live GPS fix is preferred; without one the coordinates saved in the session are used
        // instead, and they may be empty.
        if (gpsTracker.canGetLocation()) {
            getCurrentLat = String.valueOf(gpsTracker.getLatitude());
            getCurrentLong = String.valueOf(gpsTracker.getLongitude());
        } else {
            getCurrentLat = sessionManager.getUserLatitude();
            getCurrentLong = sessionManager.getUserLongitude();
        }

        Log.e("getCurrentLat::::", "????" + getCurrentLat);
        Log.e("getCurrentLong::::", "?????" + getCurrentLong);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_alumni_fragment, container, false);
        // Must run first, since the listeners below use the views that uiInitialize looks up.
        uiInitialize(view);

        // Listens for user's each character input according to which matched users are displayed.
        // Searches are done using database operations and new list created is displayed on Listview.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getValue = s.toString();
                // With no advance filter in any of the five lists, only the text is matched;
                // otherwise the text is combined with all the filters in one query.
                if (Constants.industryFilterList.size() == 0
                        && Constants.locationFilterList.size() == 0 && Constants.batchFilterList.size() == 0
                        && Constants.organizationFilterList.size() == 0
                        && Constants.universityFilterList.size() == 0) {

                    userList = userDb.fetchSearchedUsers(getValue);
                } else {
                    userList = userDb.fetchAdvanceSearchusers(
                            Constants.industryFilterList,
                            Constants.locationFilterList,
                            Constants.batchFilterList,
                            Constants.organizationFilterList,
                            Constants.universityFilterList,
                            getValue
                    );
                }

                // The old adapter is detached before a new one is built, so an empty result never
                // leaves stale rows behind the no-data message.
                listAlumni.setAdapter(null);
                if (userList.size() > 0) {
                    searchAlumniAdapter = new SearchAlumniAdapter(getActivity(), userList);
                    listAlumni.setAdapter(searchAlumniAdapter);
                    txtNoData.setVisibility(View.GONE);
                    listAlumni.setVisibility(View.VISIBLE);
                } else {
                    txtNoData.setVisibility(View.VISIBLE);
                    txtNoData.setText("No alumni found. Please refine your search.");
                    listAlumni.setVisibility(View.GONE);
                }
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen; the filtered results are applied in onResume when the
                // user comes back.
                Intent advanceSearchIntent = new Intent(getActivity(), ActivityAdvanceSearchTab.class);
                startActivity(advanceSearchIntent);
                getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        listAlumni.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Log.e("position::::", "position::::" + (position - 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The click position is shifted down by one before indexing userList; if that
                    // index is out of range, the exception is only logged and searchedUserId keeps
                    // its previous value.
                    Log.e("onItemClick", "onItemClick" + userList.get(position - 1).getUserId());
                    searchedUserId = userList.get(position - 1).getUserId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("searchedUserId::::", "searchedUserId::::" + searchedUserId);
                Log.e("searchedUserId::::", "searchedUserId::::" + sessionManager.getUserId());
                // The static create_type is cleared before either profile screen opens.
                ActivityTab.create_type = "";
                // Choosing your own row opens the editable own profile with the session's id; any
                // other row opens the read-only profile for that id.
                if (searchedUserId.equals(sessionManager.getUserId())) {
                    Intent myProfileIntent = new Intent(getActivity(), ActivityProfile.class);
                    myProfileIntent.putExtra("profileType", "ownProfile");
                    myProfileIntent.putExtra("userId", sessionManager.getUserId());
                    startActivity(myProfileIntent);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent otherProfileIntent = new Intent(getActivity(), ActivityOtherUserProfile.class);
                    otherProfileIntent.putExtra("profileType", "userProfile");
                    otherProfileIntent.putExtra("userId", searchedUserId);
                    startActivity(otherProfileIntent);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        //fetch database users.
        listAlumni.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                //if fetchUsersFlag is 1 dont hit api to fetch db users.
                if (fetchUsersFlag == 1) {
                    listAlumni.onRefreshComplete();
                } else {

                    // Runs only when no filter is active; the label shows while the inner import
                    // task works.
                    listAlumni.setRefreshingLabel("Fetching new Users");

                    //if device is connected to internet then only hit api else show no internet toast.
                    if (conDet.isConnectingToInternet()) {
                        // Here fetchDbUsers is the inner AsyncTask class, not the Volley method of
                        // the same name, so the import happens in one background pass and its
                        // onPostExecute ends the refresh animation.
                        new fetchDbUsers().execute();
                    } else {
                        Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
                        // The pull animation is ended at once, since no task will end it.
                        listAlumni.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });


        return view;
    }

    // Initializes the UI.
    private void uiInitialize(View view) {
        typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");
        listAlumni = view.findViewById(R.id.lvPullToRefresh);
        etSearch = view.findViewById(R.id.etSearch);
        imgFilter = view.findViewById(R.id.imgFilter);
        txtNoData = view.findViewById(R.id.txtNoData);
        etSearch.setTypeface(typeLatoRegular);
    }

    // Handles fragment lifecycle's onResume function. Advance search results are displayed here.
    @Override
    public void onResume() {
        Log.e("selectAdvanceSearch::", "::::" + selectAdvanceSearch);
        // The flag is cleared at once, so returning to the fragment later without a new filter
        // pick won't rerun the query.
        if (selectAdvanceSearch == 1) {
            selectAdvanceSearch = 0;

            // Any non-empty filter list counts as an active filter: the icon changes and
            // pull-to-refresh is turned off.
            if (Constants.industryFilterList.size() > 0
                    || Constants.locationFilterList.size() > 0
                    || Constants.batchFilterList.size() > 0
                    || Constants.organizationFilterList.size() > 0
                    || Constants.universityFilterList.size() > 0) {

                Log.e("list has data::::", "list has data::::");
                imgFilter.setImageResource(R.drawable.applyfiltericon);
                fetchUsersFlag = 1;
                listAlumni.setMode(PullToRefreshBase.Mode.DISABLED);

            } else {
                Log.e("list has not data::::", "list has not data::::");
                imgFilter.setImageResource(R.drawable.filter_icon);
                fetchUsersFlag = 0;
                listAlumni.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            //Here Search Db according to advance search filters
            userList = userDb.fetchAdvanceSearchusers(
                    Constants.industryFilterList,
                    Constants.locationFilterList,
                    Constants.batchFilterList,
                    Constants.organizationFilterList,
                    Constants.universityFilterList,
                    getValue
            );

            Log.e("allUsersCount::::", "allUsersCount::::" + allUsersCount);
            Log.e("userList.size()::::", "userList.size()::::" + userList.size());
            // Analytics and the toast happen only when the filtered count differs from the full
            // count, e.g. 120 loaded and 8 matched gives "8 Alumni found" and sends 8 ids; if all
            // 120 match, nothing is sent.
            if (allUsersCount != userList.size()) {

                // The same count toast shows for any count above zero; zero matches show no toast.
                if (userList.size() != 0) {
                    if (userList.size() == 1) {

                        Toast.makeText(getActivity(), userList.size() + " Alumni found", Toast.LENGTH_SHORT).show();

                    } else if (userList.size() > 1 || userList.size() == 0) {

                        Toast.makeText(getActivity(), userList.size() + " Alumni found", Toast.LENGTH_SHORT).show();
                    }
                }

                //join the ids of the found alumni and send them to the server.
                Log.e("userList:::", "" + userList.size());
                String commaSeparated = "";
                // Each id is prefixed with a comma and the first comma is then stripped, e.g. ids
                // 4 and 9 give ",4,9" and then "4,9". With no matches subString stays empty.
                subString = "";
                for (int i = 0; i < userList.size(); i++) {
                    commaSeparated += "," + userList.get(i).getUserId();

                    subString = commaSeparated.substring(1);

                    Log.e("commaSeparated", commaSeparated);
                    Log.e("userIDSSSS::", subString);
                }
                // Called even when nothing matched, in which case the users parameter goes out
                // empty.
                sendAdvanceSearchedUsers();
            }

            // The list is redrawn from the filtered rows whether or not the analytics request was
            // sent.
            if (userList.size() > 0) {
                txtNoData.setVisibility(View.GONE);
                listAlumni.setVisibility(View.VISIBLE);

                listAlumni.setAdapter(null);
                searchAlumniAdapter = new SearchAlumniAdapter(getActivity(), userList);
                listAlumni.setAdapter(searchAlumniAdapter);
            } else {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText("No alumni found of your batch. Try again later.");
                listAlumni.setVisibility(View.GONE);
            }

        } else {
            // On an ordinary resume, only the filter icon and refresh mode are brought in line
            // with the current filters; the list itself is not queried again.
            if (Constants.industryFilterList.size() > 0
                    || Constants.locationFilterList.size() > 0
                    || Constants.batchFilterList.size() > 0
                    || Constants.organizationFilterList.size() > 0
                    || Constants.universityFilterList.size() > 0) {

                Log.e("list has data::::", "list has data::::");
                imgFilter.setImageResource(R.drawable.applyfiltericon);
                fetchUsersFlag = 1;
                listAlumni.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {

                Log.e("list has not data::::", "list has not data::::");
                imgFilter.setImageResource(R.drawable.filter_icon);
                fetchUsersFlag = 0;
                listAlumni.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        super.onResume();
    }

    // Fetches details of all the alumni from the server.
    public void fetchDbUsers() {
        // The access token rides in the query string; the log line below leaves it out.
        String server_url = Global.SERVER_URL + "user/all?access_token=" + sessionManager.getUserAccessToken();
        Log.e("url????", "?????" + Global.SERVER_URL + "user/all");

        StringRequest request = new StringRequest(Request.Method.GET, server_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Log.e("responseUserFetch:::", "::::" + response);
                        items = new ArrayList<String>();
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            // Stored in the shared status field, which the inner import task also
                            // writes.
                            status = mainObject.optString("status");

                            // Only the literal string "true" starts the import; any other status,
                            // or a response that fails to parse, leaves the table as it was.
                            if (status.equals("true")) {
                                JSONArray dataArray = mainObject.optJSONArray("data");
                                // The record count is published as a string before any rows are
                                // written.
                                Constants.UserSize = String.valueOf(dataArray.length());

                                try {
                                    // The table is emptied first, so a new import doesn't stack on
                                    // the old rows; a failed drop is only logged and the import
                                    // goes ahead.
                                    userDb.dropUserTable();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The writes are moved off the main thread; AsyncTaskRunner
                                // dismisses the spinner when it finishes.
                                new AsyncTaskRunner(dataArray).execute();
                            } else {
                                try {
                                    // No import follows, so the spinner has to be closed here; the
                                    // list keeps whatever the database already held.
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (JSONException e) {
                            Log.e("exception:::", "::::" + e.toString());
                            e.printStackTrace();
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // On a network or HTTP error only the spinner is closed; no rows are
                            // dropped and the list is left as it was.
                            progressDialog.dismiss();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };

        // Each attempt may wait up to 90 seconds, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        final RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Built on the application context, so the queue doesn't keep the activity alive; later calls
     * reuse the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        // Stopping the queue stops its worker threads; clearing the field means a later
        // getRequestQueue would build a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    // Method invoked to display a progress dialog.
    public void setProgressDialog() {

        // Builds the dialog in code: a horizontal row with an indeterminate spinner and a "Loading
        // ..." label, centred with 30 px padding.
        LinearLayout llPadding = new LinearLayout(getActivity());
        llPadding.setOrientation(LinearLayout.HORIZONTAL);
        llPadding.setPadding(30, 30, 30, 30);
        llPadding.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        llPadding.setLayoutParams(llParam);

        progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);

        llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(getActivity());
        tvText.setText("Loading ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        llPadding.addView(progressBar);
        llPadding.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setView(llPadding);

        // The window is resized to wrap its content only after show, and only when a window
        // exists.
        dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reacts only when the page turns visible and only on the first such call; later
        // visibility changes do nothing.
        if (isVisibleToUser) {

            if (fetchUserFlag == 0) {
                fetchUserFlag = 1;
                try {
                    // The spinner is created before the request, so the Volley callbacks and
                    // AsyncTaskRunner have something to dismiss.
                    progressDialog = new TransparentProgressDialog(getActivity(), R.drawable.spinner_outer);
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Any exception here is only logged; fetchUserFlag is already 1, so this path
                    // won't try again and a pull-down refresh is left as the way to load.
                    fetchDbUsers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    // Calculate distance of user in kilometres.
    private double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        dist = dist * 1.609344;
        return dist;
    }

    // Advance search filtered search results are sent to the analytics endpoint.
    private void sendAdvanceSearchedUsers() {

        // The ids of the matches go as one comma-joined users parameter, e.g. users=4,9, next to
        // the access token.
        String server_url = Global.SERVER_URL + "search/analytics.json?access_token=" + sessionManager.getUserAccessToken() + "&users=" + subString;
        Log.e("UURRLL", "" + Global.SERVER_URL + "search/analytics.json?users=" + subString);
        StringRequest request = new StringRequest(Request.Method.GET, server_url,
                new Response.Listener<String>() {
                    // The response is only logged; nothing in the fragment depends on it.
                    @Override
                    public void onResponse(String response) {
                        Log.e("sendUserResponse:::", ">>>>" + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error", "" + error.toString());
                    }
                });

        // A shorter 10 second timeout than the import request, with the same default retry
        // settings.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        final RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    // Method to fetch the alumni details from BE and then store them to database tables.
    // Each university of a user is stored separately.
    class fetchDbUsers extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("fetchDbUsers:::::", "fetchDbUsers:::::");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An empty parameter list; the access token is already part of the URL.
                ArrayList parameters = new ArrayList<>();

                fetchUsersResponse = JSONParser.makeHttpRequest(Global.SERVER_URL + "user/all?access_token=" + sessionManager.getUserAccessToken(), "GET", parameters);
                Log.e("fetchUsersResponse:::::", ":::::" + fetchUsersResponse);
                items = new ArrayList<String>();
                try {
                    JSONObject mainObject = new JSONObject(fetchUsersResponse);
                    status = mainObject.optString("status");

                    // The table is dropped only after a "true" status; any other status leaves the
                    // old rows, and onPostExecute still reloads them.
                    if (status.equals("true")) {
                        userDb.dropUserTable();
                        JSONArray dataArray = mainObject.optJSONArray("data");
                        Constants.UserSize = String.valueOf(dataArray.length());

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObject = dataArray.optJSONObject(i);

                            userGetSet = new UserGetSet();
                            userGetSet.setUserId(dataObject.optString("id"));
                            userGetSet.setUserFname(dataObject.optString("first_name"));
                            userGetSet.setUserName(dataObject.optString("first_name"));
                            userGetSet.setUserBatch(dataObject.optString("batch"));
                            userGetSet.setUserImg(dataObject.optString("image"));
                            userGetSet.setUserCity(dataObject.optString("city"));
                            userGetSet.setUserIndustry(dataObject.optString("industry"));
                            userGetSet.setUserLocation(dataObject.optString("location"));
                            userGetSet.setDesignation(dataObject.optString("designation"));

                            userGetSet.setUserprofileDescription(dataObject.optString("profile_description"));

                            // A record without a company key gets an empty company, both on the
                            // model and in the stored row.
                            if (dataObject.has("company")) {
                                userGetSet.setUserCompany(dataObject.optString("company"));
                                userCompany = dataObject.optString("company");
                            } else {
                                userGetSet.setUserCompany("");
                                userCompany = "";
                            }

                            // The university value may hold several names separated by commas; it
                            // is stored whole on the user row and split further down.
                            if (dataObject.has("university_c_s")) {
                                userGetSet.setUserUniversity(dataObject.optString("university_c_s"));
                                userUniversity = dataObject.optString("university_c_s");
                            } else {
                                userGetSet.setUserUniversity("");
                                userUniversity = "";
                            }

                            userId = dataObject.optString("id");
                            userFirstname = dataObject.optString("first_name");
                            userBatch = dataObject.optString("batch");
                            userImg = dataObject.optString("image");
                            userCity = dataObject.optString("city");
                            userIndustry = dataObject.optString("industry");
                            userLocation = dataObject.optString("location");
                            userLat = dataObject.optString("latitude");
                            userLong = dataObject.optString("longitude");
                            userDesignation = dataObject.optString("designation");
                            userProfileDescription = dataObject.optString("profile_description");


                            // The distance stays empty when any of the four coordinates fails to
                            // parse, e.g. an empty latitude throws NumberFormatException, which is
                            // caught here.
                            String distance = "";
                            try {
                                distance = String.valueOf(calculateDistance(
                                        Double.parseDouble(getCurrentLat),
                                        Double.parseDouble(getCurrentLong),
                                        Double.parseDouble(userLat),
                                        Double.parseDouble(userLong)
                                ));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The values are trimmed before insert so that the database text
                            // searches compare clean strings.
                            userFirstname = userFirstname.trim();
                            userBatch = userBatch.trim();
                            userImg = userImg.trim();
                            userCity = userCity.trim();
                            userIndustry = userIndustry.trim();
                            userLocation = userLocation.trim();
                            userLat = userLat.trim();
                            userLong = userLong.trim();
                            userCompany = userCompany.trim();
                            userDesignation = userDesignation.trim();
                            userUniversity = userUniversity.trim();

                            userUniversity.contains("'");

                            Log.e("userUniversity>>>??????", ">>>?????" + userUniversity);

                            userProfileDescription = userProfileDescription.trim();

                            // One row per record; the full university string and the computed
                            // distance are stored with it.
                            isInsertIntoDb = userDb.insertUserData(userId, userFirstname,
                                    userBatch,
                                    userImg,
                                    userCity,
                                    userIndustry,
                                    userLocation,
                                    userLat, userLong,
                                    userCompany,
                                    userDesignation, distance, userProfileDescription, userUniversity);

                            items = new ArrayList<String>();

                            List<String> univList = new ArrayList<String>();
                            // Splitting on commas with the whitespace around them, e.g. "A , B,,C"
                            // gives A, B, an empty string and C; removeAll then drops the empty
                            // entry, leaving three names.
                            if (userUniversity.contains(",")) {
                                items = Arrays.asList(userUniversity.split("\\s*,\\s*"));
                                univList = new ArrayList<String>(items);
                                univList.removeAll(Arrays.asList(null, ""));
                            } else if (userUniversity.length() > 0) {
                                univList.add(userUniversity);
                            }

                            // insert users and details of universities in different tables.
                            for (int j = 0; j < univList.size(); j++) {
                                String univ = univList.get(j);
                                univList.get(j).contains("'");
                                // A result of 0 means the name isn't stored yet, so it is
                                // inserted, and the new id is used for the link row between
                                // university and user.
                                long univId = userDb.getUserUniv(univ);
                                if (univId == 0) {
                                    univId = userDb.insertUserUniv(univ);
                                }
                                userDb.insertUserUnivData(univId, userId);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e("exception:::", "::::" + e.toString());
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs even when the fetch or parse failed, so the list always shows whatever the
            // table now holds.
            super.onPostExecute(s);

            //after all data fetched and inserted in table now here display the users.
            userList = userDb.fetchUsers();
            // Loads the whole table, ignoring any search text or filters, and records its size for
            // the count comparison in onResume.
            allUsersCount = userList.size();

            if (userList.size() > 0) {
                txtNoData.setVisibility(View.GONE);
                listAlumni.setVisibility(View.VISIBLE);

                listAlumni.setAdapter(null);
                searchAlumniAdapter = new SearchAlumniAdapter(getActivity(), userList);
                listAlumni.setAdapter(searchAlumniAdapter);
            } else {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText("No alumni found of your batch. Try again later.");
                listAlumni.setVisibility(View.GONE);
            }

            // Ends the pull animation; this task doesn't touch the spinner dialog.
            listAlumni.onRefreshComplete();
        }
    }

    // Stores the alumni records received from BE in the database.
    // Each individual detail of all alumni is stored.
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        JSONArray dataArray;
        public AsyncTaskRunner(JSONArray dataArray) {
            this.dataArray = dataArray;
        }

        @Override
        protected String doInBackground(String... params) {
            // optJSONObject returns null for an entry that isn't an object, and then the optString
            // calls below throw.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.optJSONObject(i);
                Log.e("dataObject}}", "dataObject}}" + dataObject);
                userGetSet = new UserGetSet();
                userGetSet.setUserId(dataObject.optString("id"));
                userGetSet.setUserFname(dataObject.optString("first_name"));
                userGetSet.setUserName(dataObject.optString("first_name"));
                Log.e("batch}}", "batch}}" + dataObject.optString("batch"));
                userGetSet.setUserBatch(dataObject.optString("batch"));
                userGetSet.setUserImg(dataObject.optString("image"));
                userGetSet.setUserCity(dataObject.optString("city"));
                userGetSet.setUserIndustry(dataObject.optString("industry"));
                userGetSet.setUserLocation(dataObject.optString("location"));
                userGetSet.setDesignation(dataObject.optString("designation"));

                userGetSet.setUserprofileDescription(dataObject.optString("profile_description"));

                if (dataObject.has("company")) {
                    userGetSet.setUserCompany(dataObject.optString("company"));
                    userCompany = dataObject.optString("company");
                } else {
                    userGetSet.setUserCompany("");
                    userCompany = "";
                }

                if (dataObject.has("university_c_s")) {
                    userGetSet.setUserUniversity(dataObject.optString("university_c_s"));
                    userUniversity = dataObject.optString("university_c_s");
                } else {
                    userGetSet.setUserUniversity("");
                    userUniversity = "";
                }

                userId = dataObject.optString("id");
                userFirstname = dataObject.optString("first_name");
                userBatch = dataObject.optString("batch");
                Log.e("userBatch}}", "userBatch}}" + userBatch);
                userImg = dataObject.optString("image");
                userCity = dataObject.optString("city");
                userIndustry = dataObject.optString("industry");
                userLocation = dataObject.optString("location");
                userLat = dataObject.optString("latitude");
                userLong = dataObject.optString("longitude");
                userDesignation = dataObject.optString("designation");
                userProfileDescription = dataObject.optString("profile_description");

                String distance = "";
                try {
                    // The same rule as the other importer: any coordinate that fails to parse
                    // leaves the distance empty.
                    distance = String.valueOf(calculateDistance(
                            Double.parseDouble(getCurrentLat),
                            Double.parseDouble(getCurrentLong),
                            Double.parseDouble(userLat),
                            Double.parseDouble(userLong)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                userFirstname = userFirstname.trim();
                userBatch = userBatch.trim();
                userImg = userImg.trim();
                userCity = userCity.trim();
                userIndustry = userIndustry.trim();
                userLocation = userLocation.trim();
                userLat = userLat.trim();
                userLong = userLong.trim();
                userCompany = userCompany.trim();
                userDesignation = userDesignation.trim();
                userUniversity = userUniversity.trim();

                userUniversity.contains("'");

                Log.e("userUniversity>>>??????", ">>>?????" + userUniversity);

                userProfileDescription = userProfileDescription.trim();

                isInsertIntoDb = userDb.insertUserData(
                        userId, userFirstname,
                        userBatch,
                        userImg,
                        userCity,
                        userIndustry,
                        userLocation,
                        userLat, userLong,
                        userCompany,
                        userDesignation,
                        distance,
                        userProfileDescription,
                        userUniversity
                );

                items = new ArrayList<String>();

                // populate the list with all universities for a user.
                List<String> univList = new ArrayList<String>();
                // The same split as in the other importer, e.g. "A, B" gives two university links
                // for this user.
                if (userUniversity.contains(",")) {
                    items = Arrays.asList(userUniversity.split("\\s*,\\s*"));
                    univList = new ArrayList<String>(items);
                    univList.removeAll(Arrays.asList(null, ""));
                } else if (userUniversity.length() > 0) {
                    univList.add(userUniversity);
                }

                for (int j = 0; j < univList.size(); j++) {
                    String univ = univList.get(j);
                    univList.get(j).contains("'");
                    long univId = userDb.getUserUniv(univ);
                    if (univId == 0) {
                        univId = userDb.insertUserUniv(univ);
                    }
                    userDb.insertUserUnivData(univId, userId);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Shows the whole unfiltered table, whatever filters or search text are set.
            userList = userDb.fetchUsers();
            allUsersCount = userList.size();

            if (userList.size() > 0) {
                txtNoData.setVisibility(View.GONE);
                listAlumni.setVisibility(View.VISIBLE);

                // Unlike the pull-down path, the old adapter isn't cleared first; setting the new
                // adapter replaces it.
                searchAlumniAdapter = new SearchAlumniAdapter(getActivity(), userList);
                listAlumni.setAdapter(searchAlumniAdapter);
            } else {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText("No alumni found of your batch. Try again later.");
                listAlumni.setVisibility(View.GONE);
            }
            try {
                // Closes the spinner opened by setUserVisibleHint; if it was never created, the
                // exception is caught and logged.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

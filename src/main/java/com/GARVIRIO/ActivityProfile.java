/*
 * Shows the signed-in user's own profile. It loads the user's record from the server and copies
 * each field into instance fields, a UserFieldsGetSet, the session store and shared static lists,
 * then fills the header and shows the account fragment. onCreate wires up views, typefaces and
 * click handlers, then calls fetchUserFields with "1" for the first load, which shows a blocking
 * progress dialog, and with "2" on pull-down refresh. Tab clicks swap the account and activity
 * fragments in one container, and the edit button passes the last fetched fields to the edit
 * screen. onResume re-reads the campus and image from the session when the static
 * fromUpdateProfile flag is 1, and onDestroy stops the shared request queue.
 */
package com.GARVIRIO;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import fragments.UserAccountFragment;
import fragments.UserActivityFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.UserActivityGetSet;
import models.UserFieldsGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Constants;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

/**
 * A single onClick handles the back arrow, profile image, both tabs and the edit button, telling
 * them apart by view id.
 */
public class ActivityProfile extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout layoutAccount, layoutActivity, rLayoutLogoImg, rLayoutEditProfile;
    private ImageView imgBack, imgUserProfile;
    private TextView txtUserFullName, txtClass, txtCampus, txtHeading, txtEditProfile, txtActivity, txtAboutMe;
    private int imageHeight = 0;
    /**
     * status holds the last response's "status" string, and searchUserId is the id put into the
     * fetch URL, set once from the session in onCreate.
     */
    private String status = "", profileType = "", searchUserId = "", profile_description = "";
    private View viewAboutMe, viewActivity;

    /**
     * Each tab click and each successful fetch builds a fresh fragment, so these hold only the
     * instance created last.
     */
    private UserAccountFragment accountFrag;
    private UserActivityFragment activityFrag;

    // Declaring typeface for textview
    private Typeface typeLatoRegular, typeLatoSemiBold;
    /**
     * This transaction is built during field initialisation and is never committed; onClick
     * replaces it with a new transaction before each use.
     */
    private FragmentTransaction ft = getFragmentManager().beginTransaction();
    /**
     * The image loader is a process-wide singleton, configured in onCreate before any displayImage
     * call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ConnectionDetector conDet;
    private ShowProgressDialog showDialog;
    private SessionManager sessionManager;
    private UserFieldsGetSet userFieldsGetSet;
    private UserActivityGetSet userActivityGetSet;
    /**
     * Created lazily by the first fetchUserFields call, so it stays null when onCreate skips the
     * fetch for lack of a connection.
     */
    private RequestQueue requestQueue;

    /*User details*/
    private String userId = "", userFirstName = "", userLastName = "", userEmail = "", userCourse = "", userBatch = "", phone_privacy = "";
    private String userDesignation = "", userDOB = "", userLocation = "", userUniv = "";
    private String userIndustry = "", userPhone = "", userCompany = "";
    private PullToRefreshScrollView scrollView;
    public static Bitmap imgBitmap;
    /**
     * Holds the "regno" value from the last successful fetch, or an empty string when that key is
     * absent. It drives the campus line's visibility.
     */
    private String Campus = "";
    /**
     * Static and rebuilt as a new empty list at the start of every response, so it holds only the
     * universities from the latest reply.
     */
    public static ArrayList<String> listUniversities;
    /**
     * When onResume sees 1, it refreshes the header from the session and resets the flag to 0, so
     * each setting triggers only one refresh.
     */
    public static int fromUpdateProfile = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_profile);

        // setStatusBarColor exists only from API 21, hence the version check. The background flag
        // must be set for the colour to take effect.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        sessionManager = new SessionManager(this);
        conDet = new ConnectionDetector(this);

        // Both empty image URLs and failed loads show the default user drawable. RGB_565 uses 2
        // bytes per pixel instead of 4, so a 500x500 avatar takes about 500 KB rather than 1 MB in
        // the memory cache.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.userdefault)
                .resetViewBeforeLoading(true).showImageOnFail(R.drawable.userdefault)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();


        // Views must be looked up before the typeface and listener calls below, since those
        // dereference the view fields.
        uiInitialize();
        initializeTypeFace();
        setTypeFace();

        accountFrag = new UserAccountFragment();
        activityFrag = new UserActivityFragment();

        rLayoutEditProfile.setOnClickListener(this);
        layoutAccount.setOnClickListener(this);
        layoutActivity.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgUserProfile.setOnClickListener(this);
        // Always the session's own user id, so this screen only ever loads the signed-in user.
        searchUserId = sessionManager.getUserId();
        // When offline, no request is queued and no dialog is shown, and the text fields keep
        // their empty initial values until a pull-down refresh.
        if (conDet.isConnectingToInternet()) {
            fetchUserFields("1");
        } else {
            Toast.makeText(this, "No Internet connection available", Toast.LENGTH_SHORT).show();
        }
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Type "2" skips the progress dialog; the pull indicator is closed by
                // onRefreshComplete in the response or error handler instead.
                fetchUserFields("2");

            }

            // Left empty; uiInitialize sets PULL_FROM_START, which enables only the pull-down
            // gesture.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });


    }

    private void setTypeFace() {
        txtHeading.setTypeface(typeLatoRegular);
        txtUserFullName.setTypeface(typeLatoSemiBold);
        txtClass.setTypeface(typeLatoRegular);
        txtCampus.setTypeface(typeLatoRegular);
        txtEditProfile.setTypeface(typeLatoRegular);
    }

    private void initializeTypeFace() {
        typeLatoRegular = Typeface.createFromAsset(getAssets(),
                "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(),
                "fonts/Lato-Semibold.ttf");
    }

    private void uiInitialize() {
        viewAboutMe = findViewById(R.id.viewAboutMe);
        viewActivity = findViewById(R.id.viewActivity);
        imgUserProfile = findViewById(R.id.imgUserProfile);
        imgBack = findViewById(R.id.imgBack);
        layoutAccount = findViewById(R.id.rLayoutAccount);
        layoutActivity = findViewById(R.id.rLayoutActivity);
        rLayoutLogoImg = findViewById(R.id.rLayoutLogoImg);
        rLayoutEditProfile = findViewById(R.id.rLayoutEditProfile);
        txtUserFullName = findViewById(R.id.txtUserFullName);
        txtClass = findViewById(R.id.txtClass);
        txtCampus = findViewById(R.id.txtCampus);
        txtHeading = findViewById(R.id.txtHeading);
        txtEditProfile = findViewById(R.id.txtEditProfile);
        txtAboutMe = findViewById(R.id.txtAboutMe);
        txtActivity = findViewById(R.id.txtActivity);
        scrollView = findViewById(R.id.scrollView);
        // Only pulling down from the top of the scroll view starts a refresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgBack:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            // The bitmap is handed to ActivityShowImage through the static
            // Constants.feedEventBitMap, not through the intent. Nothing happens unless the view
            // currently shows a BitmapDrawable with a bitmap.
            case R.id.imgUserProfile:
                if (imgUserProfile.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) imgUserProfile.getDrawable()).getBitmap() != null) {
                    Constants.feedEventBitMap = ((BitmapDrawable) imgUserProfile.getDrawable()).getBitmap();
                    Intent inUserImage = new Intent(this, ActivityShowImage.class);
                    inUserImage.putExtra("fromClass", "ownProfile");
                    startActivity(inUserImage);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
                break;
            // Selects the About Me tab: its underline is shown, its label takes the primary
            // colour, and a new account fragment replaces whatever is in the container.
            case R.id.rLayoutAccount:
                viewAboutMe.setVisibility(View.VISIBLE);
                viewActivity.setVisibility(View.GONE);
                txtAboutMe.setTextColor(getResources().getColor(R.color.primary_color));
                txtActivity.setTextColor(getResources().getColor(R.color.profile_text_color));
                accountFrag = new UserAccountFragment();
                ft = getFragmentManager().beginTransaction();
                // A commit after the activity's state has been saved throws IllegalStateException;
                // the catch keeps that from crashing the click.
                try {
                    ft.replace(R.id.fragment, accountFrag).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Mirror of the account case, selecting the activity tab and putting a new activity
            // fragment in the shared container.
            case R.id.rLayoutActivity:
                viewAboutMe.setVisibility(View.GONE);
                viewActivity.setVisibility(View.VISIBLE);
                txtAboutMe.setTextColor(getResources().getColor(R.color.profile_text_color));
                txtActivity.setTextColor(getResources().getColor(R.color.primary_color));
                activityFrag = new UserActivityFragment();
                ft = getFragmentManager().beginTransaction();
                try {
                    ft.replace(R.id.fragment, activityFrag).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The extras come from the last successful fetch, so they are empty strings if no
            // fetch has completed. Phone privacy and reg no are read from the session instead,
            // which fetchUserFields also writes.
            case R.id.rLayoutEditProfile:
                Intent i = new Intent(ActivityProfile.this, ActivityEditProfile.class);
                Log.e("userIndustry::::", "userIndustry::::" + userIndustry);
                Log.e("userEmail::::", "userEmail::::" + userEmail);
                Log.e("userLocation::::", "userLocation::::" + userLocation);
                Log.e("userUniv::::", "userUniv::::" + userUniv);
                i.putExtra("userId", userId);
                i.putExtra("userFirstName", userFirstName);
                i.putExtra("userLastName", userLastName);
                i.putExtra("userEmail", userEmail);
                i.putExtra("userCourse", userCourse);
                i.putExtra("userBatch", userBatch);
                i.putExtra("userDesignation", userDesignation);
                i.putExtra("userDOB", userDOB);
                i.putExtra("phone_privacy", sessionManager.getPhonePrivacy());
                i.putExtra("reg_no", sessionManager.getRegNo());
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            default:
                break;
        }

    }

    /**
     * type "1" is the first load, which shows a progress dialog; any other value is a silent
     * refresh. The GET sends the access token as a query parameter. Each handler ends the
     * pull-to-refresh indicator and, for type "1", dismisses the dialog.
     */
    private void fetchUserFields(final String type) {
        if (type.equals("1")) {
            showDialog = new ShowProgressDialog();
            showDialog.showProgressBar(ActivityProfile.this, "Fetching data. Please wait!");
        }
        String url = Global.SERVER_URL + "user/get/" + searchUserId + "?access_token=" + sessionManager.getUserAccessToken();
        // The access token is left out of the logged address
        Log.e("url>>>>", ">>>>" + Global.SERVER_URL + "user/get/" + searchUserId);
        StringRequest profileRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // showDialog is only assigned for type "1", so the dismiss is guarded by the same
                // test.
                if (type.equals("1")) {
                    showDialog.dismissProgressBar();
                }
                Log.e("responseFetchProfile", "length " + response.length());
                // Reset before parsing, so a failed, deactivated or malformed response leaves this
                // list empty.
                listUniversities = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.optString("status");
                    String isDeleted = "false";
                    try {
                        isDeleted = jsonObject.optString("isDeleted");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // org.json's optString returns an empty string for a missing key, so both keys
                    // must be present with these exact strings. For example, status "true" with no
                    // isDeleted key falls to the deactivated branch.
                    if (status.equals("true") && isDeleted.equals("false")) {
                        try {
                            // Cleared before refilling, so a pull-down refresh does not append
                            // duplicate activities.
                            Constants.userActivityList.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        userFieldsGetSet = new UserFieldsGetSet();
                        userFieldsGetSet.setUserId(dataObj.optString("id"));
                        userId = dataObj.optString("id");
                        userFieldsGetSet.setUserFName(dataObj.optString("first_name"));
                        userFirstName = dataObj.optString("first_name");

                        userFieldsGetSet.setUserLName(dataObj.optString("last_name"));
                        userLastName = dataObj.optString("last_name");

                        userFieldsGetSet.setUserEmail(dataObj.optString("email"));
                        userEmail = dataObj.optString("email");
                        // Email, location, university, designation, phone, company, industry and
                        // the fields below are written to the session, where other screens and the
                        // edit extras can read them.
                        sessionManager.createUserEmailId(userEmail);

                        userFieldsGetSet.setUserAccessToken(dataObj.optString("access_token"));
                        userFieldsGetSet.setUserCourse(dataObj.optString("course"));

                        userCourse = dataObj.optString("course");
                        userFieldsGetSet.setUserBatch(dataObj.optString("batch"));

                        userBatch = dataObj.optString("batch");
                        userFieldsGetSet.setUserDesignation(dataObj.optString("designation"));

                        userDesignation = dataObj.optString("designation");
                        userFieldsGetSet.setLocation(dataObj.optString("location"));

                        userLocation = dataObj.optString("location");
                        sessionManager.createUserLoc(userLocation);

                        userFieldsGetSet.setUniversity(dataObj.optString("university_c_s"));

                        userUniv = dataObj.optString("university_c_s");
                        sessionManager.createUserUniv(userUniv);

                        sessionManager.createDesignation(userDesignation);
                        sessionManager.createPhonePrivacy(dataObj.optString("phone_privacy"));

                        // The saved DOB is cleared when the key is absent. When "dob" is
                        // present, it is kept in userDOB and written to the session.
                        if (!dataObj.has("dob")) {
                            userDOB = "";
                            sessionManager.createUserDOB("");
                        } else {
                            userDOB = dataObj.optString("dob");
                            sessionManager.createUserDOB(userDOB);
                        }

                        userFieldsGetSet.setUserPhone(dataObj.optString("phn_number"));

                        userPhone = dataObj.optString("phn_number");
                        sessionManager.createUserPhone(userPhone);

                        userFieldsGetSet.setUserCompany(dataObj.optString("company"));

                        userCompany = dataObj.optString("company");
                        sessionManager.createUserCompany(userCompany);

                        userFieldsGetSet.setUserIndustry(dataObj.optString("industry"));

                        userIndustry = dataObj.optString("industry");
                        sessionManager.createUserIndustry(userIndustry);

                        phone_privacy = dataObj.optString("phone_privacy");
                        userFieldsGetSet.setUserImg(dataObj.optString("image"));
                        profile_description = dataObj.optString("profile_description");
                        // The session's class value is taken from "batch", the same key used for
                        // userBatch.
                        sessionManager.createUserClass(dataObj.optString("batch"));
                        sessionManager.createYearOfJoining(dataObj.optString("batch_start_year"));
                        sessionManager.createAlternatePh(dataObj.optString("phone_alternate"));
                        sessionManager.createAlternatePhPrivacy(dataObj.optString("phone_alternate_privacy"));
                        sessionManager.createCurrentStatus(dataObj.optString("current_status"));
                        sessionManager.createMaritalStatus(dataObj.optString("marital_status"));
                        sessionManager.createChildStudy(dataObj.optString("children_studying"));
                        // Missing address, address type and class keys are saved as empty strings,
                        // so values from an earlier fetch do not linger in the session.
                        if (dataObj.has("address")) {
                            sessionManager.createAddress(dataObj.optString("address"));
                        } else
                            sessionManager.createAddress("");
                        if (dataObj.has("address_status")) {
                            sessionManager.createAddressType(dataObj.optString("address_status"));
                        } else sessionManager.createAddressType("");
                        if (dataObj.has("class_last_attended")) {
                            sessionManager.createClassAttended(dataObj.optString("class_last_attended"));
                        } else sessionManager.createClassAttended("");

                        // The registration number doubles as the campus line in the header and is
                        // stored in the session as the reg no.
                        if (dataObj.has("regno")) {
                            Campus = dataObj.optString("regno");
                        } else
                            Campus = "";
                        sessionManager.createRegNo(Campus);

                        String imageUrl = dataObj.optString("image");
                        // Each activity becomes one UserActivityGetSet appended to the shared
                        // Constants.userActivityList, in the array's order.
                        JSONArray activityArray = dataObj.optJSONArray("activities");
                        if (activityArray.length() > 0) {
                            for (int i = 0; i < activityArray.length(); i++) {
                                JSONObject activityObj = activityArray.optJSONObject(i);
                                userActivityGetSet = new UserActivityGetSet();
                                userActivityGetSet.setMetaId(activityObj.optString("meta_id"));
                                userActivityGetSet.setMetaData(activityObj.optString("metadata"));
                                userActivityGetSet.setDate(activityObj.optString("date"));
                                userActivityGetSet.setPostType(activityObj.optString("type"));
                                Constants.userActivityList.add(userActivityGetSet);
                            }
                        }

                        JSONArray universityArray = dataObj.optJSONArray("universities");
                        if (universityArray.length() > 0) {
                            for (int i = 0; i < universityArray.length(); i++) {
                                // Elements are stored as their string form, so non-string array
                                // entries are converted with toString.
                                listUniversities.add(universityArray.get(i).toString());
                            }
                        }
                        try {
                            // After a successful parse this list holds exactly one entry, the user
                            // just fetched.
                            Constants.userDetailsList.clear();
                            Constants.userDetailsList.add(userFieldsGetSet);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The URL is saved first and then read back from the session, so the
                        // header shows the same URL that onResume later uses.
                        sessionManager.createUserImage(imageUrl);
                        try {
                            imageLoader.displayImage(sessionManager.getUserImage(), imgUserProfile, options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        txtUserFullName.setText(dataObj.optString("full_name"));
                        // The class line is shown, with fixed replacement text, only when the
                        // description matches a set membership phrase, compared without regard to
                        // case; any other description hides it.
                        if (profile_description.equalsIgnoreCase("Lifetime paid KROS member")) {
                            txtClass.setVisibility(View.VISIBLE);
                            txtClass.setText("Lifetime Paid Alumnet Member");
                        } else {
                            txtClass.setVisibility(View.GONE);
                        }
                        // An empty regno hides the campus line instead of showing a blank row.
                        if (!Campus.equals("")) {
                            txtCampus.setVisibility(View.VISIBLE);
                            txtCampus.setText(Campus);
                        } else {
                            txtCampus.setVisibility(View.GONE);
                        }
                        // Every successful fetch, including a pull-down refresh made while the
                        // activity tab was open, resets the screen to the About Me tab with a new
                        // account fragment.
                        viewAboutMe.setVisibility(View.VISIBLE);
                        viewActivity.setVisibility(View.GONE);
                        txtAboutMe.setTextColor(getResources().getColor(R.color.primary_color));
                        txtActivity.setTextColor(getResources().getColor(R.color.profile_text_color));
                        accountFrag = new UserAccountFragment();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        try {
                            transaction.replace(R.id.fragment, accountFrag).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Reached both for a false status and for a deleted or missing isDeleted
                        // flag. The user is logged out through the session manager, and errors
                        // there are only printed.
                        Toast.makeText(ActivityProfile.this, "Your account has been deactivated. Please contact Admin", Toast.LENGTH_LONG).show();
                        try {
                            sessionManager.logoutUser();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Ends the pull indicator after both the success and the deactivated branch.
                    scrollView.onRefreshComplete();


                } catch (JSONException e) {
                    e.printStackTrace();
                    scrollView.onRefreshComplete();
                    Toast.makeText(ActivityProfile.this, "Server Error", Toast.LENGTH_SHORT).show();
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure ends the dialog and the pull indicator the
                        // same way a response does, so neither is left spinning.
                        if (type.equals("1")) {
                            showDialog.dismissProgressBar();
                        }
                        scrollView.onRefreshComplete();
                        Log.e("error", error.toString());
                        Toast.makeText(ActivityProfile.this, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        // 90000 ms is the initial socket timeout. Volley's default retry count and backoff
        // multiplier decide how many retries follow and how the timeout grows between them.
        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        profileRequest.setRetryPolicy(policy);
        // All fetches share one RequestQueue, which is stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(profileRequest);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        // The campus line and image are refreshed from the session rather than from the network,
        // then the account fragment is rebuilt so it shows the updated values.
        if (fromUpdateProfile == 1) {
            fromUpdateProfile = 0;
            // The same empty-string rule as in the fetch: no reg no hides the campus line.
            if (!sessionManager.getRegNo().equals("")) {
                txtCampus.setVisibility(View.VISIBLE);
                txtCampus.setText(sessionManager.getRegNo());
            } else {
                txtCampus.setVisibility(View.GONE);
            }

            try {
                imageLoader.displayImage(sessionManager.getUserImage(), imgUserProfile, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                accountFrag = new UserAccountFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                try {
                    transaction.replace(R.id.fragment, accountFrag).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Null when no fetch was ever queued. Stopping the queue keeps pending responses from
        // being delivered to views of a destroyed activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}

/*
 * Signs a user in through LinkedIn's OAuth 2.0 web flow and then registers them with the app's own
 * server. onCreate loads the authorization page in a WebView and watches for the redirect URL. A
 * redirect that carries the expected state and a code starts PostRequestAsyncTask, which exchanges
 * the code for an access token off the UI thread. On success, Volley requests on one shared queue
 * run in a fixed order: profile (fetchUserInfo), then email (fetchEmailAddress), then registration
 * (setUserInformation), each started from the previous one's success callback and all writing into
 * shared instance fields. The registration reply is stored in SessionManager and decides whether
 * the screen just closes or ActivityTab opens.
 */
package com.GARVIRIO;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityLinkedIn extends AppCompatActivity {

    private static final String AUTHORIZATION_URL = "https://www.linkedin.com/oauth/v2/authorization";
    private static final String ACCESS_TOKEN_URL = "https://www.linkedin.com/oauth/v2/accessToken";
    private static final String SECRET_KEY_PARAM = "client_secret";
    private static final String RESPONSE_TYPE_PARAM = "response_type";
    private static final String GRANT_TYPE_PARAM = "grant_type";
    private static final String GRANT_TYPE = "authorization_code";
    private static final String RESPONSE_TYPE_VALUE ="code";
    private static final String CLIENT_ID_PARAM = "client_id";
    private static final String STATE_PARAM = "state";
    private static final String REDIRECT_URI_PARAM = "redirect_uri";
    private static final String QUESTION_MARK = "?";
    private static final String AMPERSAND = "&";
    private static final String EQUALS = "=";
    /**
     * Fixed value sent as the state parameter of the authorization URL and compared with the state
     * on the redirect; a redirect with any other state, or none, starts no token request.
     */
    private static final String STATE = "E3ZYKC1T6H2yP4z";
    private WebView webView;
    /**
     * Spinner for WebView page loads only; it is shown in onCreate and dismissed by
     * onPageFinished.
     */
    private ProgressDialog pd;
    /**
     * Spinner for the token, profile, email and registration chain; created in onPreExecute and
     * dismissed by whichever callback ends the chain.
     */
    private ShowProgressDialog showDialog;
    private SessionManager sessionManager;
    /**
     * Set from the token response and reused as a query parameter by both LinkedIn API calls and
     * sent as linkedin_token at registration; it becomes null if the response has no access_token.
     */
    private String accessToken = "";
    /**
     * Filled by fetchUserInfo and fetchEmailAddress, then read by setUserInformation's getParams,
     * so they must be set before registration runs.
     */
    private String linkedinId = "";
    private String linkedInUserFName = "";
    private String linkedInUserLName = "";
    private String linkedInUserEmail = "";
    /**
     * status and message come from the registration reply; status keeps its earlier value if a
     * later reply cannot be parsed.
     */
    private String status = "";
    private String message = "";
    private String is_new_user = "";
    private String isCompleteProfile = "0";
    private String userEmail = "";
    private String userFName = "";
    private String phn_number = "";
    private String location = "";
    private String batch = "";
    private String designation = "";
    private String companyName = "";
    private String userIndustry = "";

    private String userLoginId = "";
    private String userImage = "";

    private String userLocation = "";
    private String userLat = "";
    private String userLong = "";
    private String campus = "";
    /**
     * Created lazily by getVolleyQueue and shared by all three Volley requests so onDestroy can
     * stop them in one place.
     */
    private RequestQueue volleyQueue;

    /**
     * Sets up the WebView, installs the client that intercepts the redirect, and starts the flow
     * by loading the authorization URL; nothing further happens until the redirect arrives.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_linkd_in);

        //STATUS BAR COLOR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        sessionManager = new SessionManager(this);
        webView = findViewById(R.id.webView);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Lifts all StrictMode thread-policy checks on the calling (main) thread, so disk or
        // network access made there is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Shown before the first load so the user sees progress until onPageFinished fires for the
        // authorization page.
        pd = ProgressDialog.show(this, "", "Loading", true);

        webView.setWebViewClient(new WebViewClient() {
            // The pending load waits on the handler; the dialog offers only a cancel button, and
            // pressing it cancels the load.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLinkedIn.this);
                builder.setMessage("ssl certificate error");
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();

            }

            // Dismisses the page spinner after any finished page; the null and isShowing checks
            // let later pages finish without error.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

            // Every path returns true, so the WebView never loads a URL on its own: redirect URLs
            // are consumed here and any other URL is loaded explicitly with loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(getString(R.string.linkedin_redirect))) {
                    // When the login succeeds or fails, this redirect URL is called.
                    // If 'Authorization Code' is returned, we send 2nd POST request below to LinkedIn to obtain the Access Token.
                    Uri uri = Uri.parse(url);
                    // The state check ties the redirect to the request built by
                    // getAuthorizationUrl; a mismatched state falls through and only returns true,
                    // leaving the page as it is.
                    String state = uri.getQueryParameter("state");
                    if (state != null && state.equals(STATE)) {
                        final String authorizationCode = uri.getQueryParameter("code");
                        // A matching redirect without a code opens ActivityLogin instead of
                        // requesting a token; this activity is not finished here.
                        if (authorizationCode == null) {
                            Intent intent = new Intent(ActivityLinkedIn.this, ActivityLogin.class);
                            startActivity(intent);
                            return true;
                        }
                        // For code "abc" this yields
                        // ACCESS_TOKEN_URL?grant_type=authorization_code&code=abc&client_id=...&redirect_uri=...&client_secret=...,
                        // posted by the task below.
                        final String url1 = getAccessTokenUrl(authorizationCode);
                        // MAKE HTTP POST REQUEST IN ANOTHER THREAD.
                        new PostRequestAsyncTask().execute(url1);
                    }
                } else {
                    // Any non-redirect URL, such as the login form's next page, is kept inside
                    // this WebView.
                    Log.e("Auth Url", url);
                    webView.loadUrl(url);
                }
                return true;
            }
        });

        final String authUrl = getAuthorizationUrl();
        Log.e("Authorisation Url", authUrl);
        webView.loadUrl(authUrl);
    }

    // AsyncTask to make HTTP Post Request.
    @SuppressLint("StaticFieldLeak")
    private class PostRequestAsyncTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Runs on the UI thread before the network call; on success this dialog stays up across
         * the whole Volley chain.
         */
        @Override
        protected void onPreExecute() {
            showDialog = new ShowProgressDialog();
            showDialog.showProgressBar(ActivityLinkedIn.this, "Logging in User. Please wait!");

        }

        /**
         * Posts to the token URL with all parameters in the query string and an empty body; it
         * returns true only for HTTP 200 with a positive expires_in and a non-null access_token.
         */
        @Override
        protected Boolean doInBackground(String... urls) {
            if (urls.length > 0) {
                final String url = urls[0];
                final HttpClient httpClient = new DefaultHttpClient();
                Log.e("httpclient:", ACCESS_TOKEN_URL);
                final HttpPost httpPost = new HttpPost(url);
                try {

                    final HttpResponse response = httpClient.execute(httpPost);
                    if (response != null) {
                        Log.e("ressssppponse", "" + response);
                        //If status is OK 200
                        if (response.getStatusLine().getStatusCode() == 200) {
                            final String result = EntityUtils.toString(response.getEntity());

                            final JSONObject jsonObject = new JSONObject(result);

                            // A missing expires_in counts as 0, so a response without it is
                            // treated as failure even if a token is present.
                            final int expiresIn = jsonObject.has("expires_in") ? jsonObject.getInt("expires_in") : 0;
                            accessToken = jsonObject.has("access_token") ? jsonObject.getString("access_token") : null;
                            if (expiresIn > 0 && accessToken != null) {
                                // Only enqueues the profile request and returns at once; the rest
                                // of the chain runs on Volley callbacks after this task has
                                // finished.
                                fetchUserInfo();
                                return true;
                            }

                        }
                    }
                } catch (IOException | ParseException | JSONException e) {
                    // IO, parse and JSON failures all end in false, which onPostExecute turns into
                    // a "Login failed" toast.
                    Log.e("accessToken", "Token request failed", e);
                }
            }
            return false;
        }

        /**
         * Only the failure case is handled here; on success the dialog is left for the Volley
         * callbacks to dismiss.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            Log.e("hitPost", "OnPost");
            if (!result) {
                showDialog.dismissProgressBar();
                Toast.makeText(ActivityLinkedIn.this, "Login failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the token-exchange URL; the authorization code goes under the parameter name "code",
     * which is RESPONSE_TYPE_VALUE reused as a key.
     */
    private String getAccessTokenUrl(String authorizationToken) {
        return ACCESS_TOKEN_URL
                + QUESTION_MARK
                + GRANT_TYPE_PARAM + EQUALS + GRANT_TYPE
                + AMPERSAND
                + RESPONSE_TYPE_VALUE + EQUALS + authorizationToken
                + AMPERSAND
                + CLIENT_ID_PARAM + EQUALS + getString(R.string.linkedin_clientId)
                + AMPERSAND
                + REDIRECT_URI_PARAM + EQUALS + getString(R.string.linkedin_redirect)
                + AMPERSAND
                + SECRET_KEY_PARAM + EQUALS + getString(R.string.linkedin_clientSecret);
    }

    /**
     * Builds the authorization URL, for example
     * AUTHORIZATION_URL?response_type=code&client_id=...&state=STATE&redirect_uri=...&scope=r_liteprofile,r_emailaddress;
     * the two scopes cover the profile and email calls made later.
     */
    private String getAuthorizationUrl() {
        return AUTHORIZATION_URL
                + QUESTION_MARK
                + RESPONSE_TYPE_PARAM + EQUALS + RESPONSE_TYPE_VALUE
                + AMPERSAND
                + CLIENT_ID_PARAM + EQUALS +  getString(R.string.linkedin_clientId)
                + AMPERSAND
                + STATE_PARAM + EQUALS + STATE
                + AMPERSAND
                + REDIRECT_URI_PARAM + EQUALS + getString(R.string.linkedin_redirect)
                + AMPERSAND
                 + "scope" + EQUALS + "r_liteprofile,r_emailaddress";

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The queue exists only if a request was made, hence the null check before stopping its
     * dispatchers.
     */
    @Override
    protected void onDestroy() {
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Lazy getter that creates at most one queue per activity instance and returns it to every
     * caller.
     */
    private RequestQueue getVolleyQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(ActivityLinkedIn.this);
        }
        return volleyQueue;
    }

    /**
     * Fetches the primary email with the access token and then always proceeds to registration
     * from the success callback, whether or not the email could be read.
     */
    private void fetchEmailAddress() {
        String emailurl = "https://api.linkedin.com/v2/emailAddress?q=members&projection=(elements*(handle~))&oauth2_access_token=" + accessToken;
        StringRequest stringRequestLogin = new StringRequest(Request.Method.GET, emailurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("emailResponse", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray bodyArray = jsonObject.optJSONArray("elements");
                            // Reads the first element only, whose handle~ object holds
                            // emailAddress; the outer try catches any exception, including a null
                            // object when a key is missing.
                            JSONObject obj = bodyArray.optJSONObject(0);
                            JSONObject emailHandle = obj.optJSONObject("handle~");
                            try {
                                linkedInUserEmail = emailHandle.optString("emailAddress");

                                Log.e("linkedInUserEmail}}}", "linkedInUserEmail}}}" + linkedInUserEmail);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both try blocks, so a reply that could not be parsed still
                        // leads to registration, with linkedInUserEmail left at its previous
                        // value.
                        setUserInformation();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error ends the chain here: the spinner is dismissed and
                // registration is not attempted.
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
                Toast.makeText(ActivityLinkedIn.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        }) {

            // Returns an empty map; for a GET request the parameters ride in the URL, not here.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // 90000 ms initial timeout with Volley's default retry count and backoff multiplier; the
        // same policy is used by all three requests.
        stringRequestLogin.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue2 = getVolleyQueue();
        requestQueue2.add(stringRequestLogin);
    }

    /**
     * Fetches id, first name and last name with the access token, then starts fetchEmailAddress
     * only if parsing got that far.
     */
    private void fetchUserInfo() {
        final String linkedInUrl = "https://api.linkedin.com/v2/me?projection=(id,firstName,lastName,profilePicture(displayImage~:playableStreams))&oauth2_access_token=" + accessToken;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, linkedInUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("linkedinLoginResponse", response);
                        try {
                            // The result of this conversion is discarded; its JSONException is
                            // caught on its own so the JSON parsing below still runs.
                            XML.toJSONObject(response);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }

                        try {
                            // Names are read from the en_US entry of each localized map, for
                            // example {"firstName":{"localized":{"en_US":"Ann"}}} gives "Ann"; a
                            // missing locale gives an empty string through optString.
                            JSONObject jsonObject = new JSONObject(response);
                            linkedinId = jsonObject.optString("id");
                            JSONObject fNameObject = jsonObject.optJSONObject("firstName");
                            JSONObject localizedObject = fNameObject.optJSONObject("localized");
                            linkedInUserFName = localizedObject.optString("en_US");
                            Log.e("linkedInUserFName}}", "linkedInUserFName}}" + linkedInUserFName);
                            JSONObject lNameObject = jsonObject.optJSONObject("lastName");
                            JSONObject localizedLastObject = lNameObject.optJSONObject("localized");
                            linkedInUserLName = localizedLastObject.optString("en_US");
                            Log.e("linkedInUserLName}}", "linkedInUserLName}}" + linkedInUserLName);
                            // Called last so that linkedinId and both names are set before the
                            // email request and the registration that follows it.
                            fetchEmailAddress();
                        } catch (JSONException e) {
                            // A JSONException here skips fetchEmailAddress, so no further request
                            // is made and showDialog stays on screen.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Same handling as the email request: dismiss the spinner, log, and toast without
            // going further.
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
                Toast.makeText(ActivityLinkedIn.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = getVolleyQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the collected LinkedIn data to the app server's user/register endpoint and routes the
     * user based on status and is_new_user in the reply.
     */
    private void setUserInformation() {
        final String url = Global.SERVER_URL + "user/register";
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the spinner goes away whatever the reply contains.
                showDialog.dismissProgressBar();
                Log.e("responseLinkedInLogin", "length " + response.length());

                String access_token = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    status = jsonObject.optString("status");
                    message = jsonObject.optString("message");
                    // A reply without a data object throws here, which skips all field parsing and
                    // session writes below while keeping the status and message already read.
                    JSONObject bodyArray = jsonObject.optJSONObject("data");
                    if (bodyArray == null) {
                        throw new JSONException("No data object");
                    }

                    // These session writes happen for every parsed reply, before status is
                    // checked, so they persist even when the reply reports failure.
                    isCompleteProfile = bodyArray.optString("is_completed_profile");
                    sessionManager.createUserIsCompleteProfile(isCompleteProfile);
                    userLoginId = bodyArray.optString("id");
                    sessionManager.createUserId(userLoginId);
                    userEmail = bodyArray.optString("email");
                    sessionManager.createUserEmail(userEmail);
                    userFName = bodyArray.optString("first_name");
                    phn_number = bodyArray.optString("phn_number");
                    location = bodyArray.optString("location");
                    batch = bodyArray.optString("batch");
                    designation = bodyArray.optString("designation");
                    is_new_user = bodyArray.optString("is_new_user");
                    userImage = bodyArray.optString("image");
                    // campus changes only when the key is present; otherwise it keeps its previous
                    // value, an empty string on first use.
                    if(bodyArray.has("curriculum")){
                        campus = bodyArray.optString("curriculum");
                    }
                    userLocation = bodyArray.optString("location");
                    userLat = bodyArray.optString("latitude");
                    userLong = bodyArray.optString("longitude");

                    sessionManager.createUserLoc(userLocation);
                    sessionManager.createUserLatitude(userLat);
                    sessionManager.createUserLongitude(userLong);

                    // The same latitude and longitude strings are written to two pairs of session
                    // entries.
                    sessionManager.createLocLat(userLat);
                    sessionManager.createLocLong(userLong);
                    sessionManager.setIsNewUser(is_new_user);
                    sessionManager.createUserImage(userImage);
                    sessionManager.createCampus(campus);

                    // This is the app server's token, distinct from the LinkedIn accessToken
                    // field; it is stored only in the is_new_user "2" branch.
                    access_token = bodyArray.optString("access_token");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // status must be exactly "true"; any other value, including an empty one from a
                // failed parse, goes to the else branch.
                if (status.equals("true")) {
                    // Values "0" and "1" are handled the same way: show the server message and
                    // close this screen with the right-slide animation.
                    if (is_new_user.equals("0")) {
                        Toast.makeText(ActivityLinkedIn.this, "" + message, Toast.LENGTH_LONG).show();
                        finish();
                        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                    } else if (is_new_user.equals("1")) {
                        Toast.makeText(ActivityLinkedIn.this, "" + message, Toast.LENGTH_LONG).show();
                        ActivityLinkedIn.this.finish();
                        ActivityLinkedIn.this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                    } else if (is_new_user.equals("2")) {
                        sessionManager.createUserAccessToken(access_token);
                        sessionManager.createUserLinkedInEmail(linkedInUserEmail);
                        sessionManager.createUserFName(linkedInUserFName);
                        sessionManager.createUserLName(linkedInUserLName);
                        sessionManager.createEmailLoginSession("true");
                        sessionManager.createLoginSession(linkedInUserEmail);
                        sessionManager.createLoginType("linkedInLogin");
                        sessionManager.createUserIndustry(userIndustry);
                        sessionManager.createUserCompany(companyName);

                        // Closing the login screen runs inside try so that any failure there does
                        // not stop the switch to ActivityTab.
                        try {
                            ActivityLogin._act.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sessionManager.createIsUserCompleteProfile("true");
                        Intent intent = new Intent(ActivityLinkedIn.this, ActivityTab.class);
                        startActivity(intent);
                        ActivityLinkedIn.this.finish();
                        ActivityLinkedIn.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    }
                } else {
                    // Show the server message and close this screen
                    Toast.makeText(ActivityLinkedIn.this, message, Toast.LENGTH_LONG).show();
                    ActivityLinkedIn.this.finish();
                    ActivityLinkedIn.this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
                Toast.makeText(ActivityLinkedIn.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        }) {

            // Form body of the POST; keys unrelated to a LinkedIn sign-up are sent as empty
            // strings, and linkedin_token carries the LinkedIn access token.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                Log.e("linkedInUserEmail::", "::" + linkedInUserEmail);
                Log.e("linkedInUserFName::", "::" + linkedInUserFName);
                Log.e("sessionManager.getUserDeviceId()::", "::" + sessionManager.getUserDeviceId());
                Log.e("linkedInUserLName::", "::" + linkedInUserLName);
                Log.e("linkedinId::", "::" + linkedinId);

                params.put("email", linkedInUserEmail);
                params.put("password", "");
                params.put("first_name", linkedInUserFName);
                params.put("android_device_token", sessionManager.getUserDeviceId());
                params.put("ios_device_token", "");
                params.put("last_name", linkedInUserLName);
                params.put("dob", "");
                params.put("class", "");
                params.put("program", "");
                params.put("designation", "");
                params.put("fb_id", "");
                params.put("fb_token", "");
                params.put("linkedin_id", linkedinId);
                params.put("linkedin_token", accessToken);
                return params;
            }
        };
        // The 90000 ms timeout gives the registration call the same room as the LinkedIn calls
        // before Volley retries.
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue1 = getVolleyQueue();
        requestQueue1.add(stringRequest1);
    }
}

/*
 * Runs the sign-in screen in two ways: an email and password login posted to user/login, and a
 * Facebook login that reads the profile from the Graph API and then posts it to user/register.
 * Both network paths share one lazily created Volley queue and the status and message fields. On a
 * successful reply, each path copies the user's details from the data object into SessionManager,
 * opens ActivityTab and closes this screen. onActivityResult hands the Facebook SDK's result to
 * the CallbackManager that fbLogin creates. When Facebook gives no email, a dialog collects one
 * before registration.
 */
package com.GARVIRIO;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener{
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
	 * still points at this instance.
	 */
	public static Activity _act;
    private CallbackManager callbackManager;
	private Typeface typeLatoRegular, typeLatoSemiBold;
	private TextView txtRegister, txtForgotPswd, txtLogin, txtConnectWith;
	private EditText etEmail, etPassword;
	private String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	private String m_email = ""; 
	private String m_password = "";
	private SessionManager sessionManager;
	private ConnectionDetector conDet;
	private RequestQueue loginRequestQueue;
	/**
	 * Written by whichever request's reply is parsed last; the login and Facebook registration
	 * handlers both read them right after parsing.
	 */
	private String status = "";
	private String message = "";
	private String userId = "";
	private String firstName = "";

	private ImageView imgFacebook, imgLinkedIn;
	/**
	 * Server flag read in setUserInformation: "0" and "1" only show the message, and "2" completes
	 * the login.
	 */
	private String is_new_user = "";
	private String fbUserId = "";
	private String fbUserEmail = "";
	private String fbUserAccessToken = "";
	private String fbUserFname = "";
	private String fbUserBday = "";
	private String UserDOB = "";
	private String userLoginId = "";
	private String userAccessToken = "";
	/**
	 * Stays "0" until a server reply supplies is_completed_profile.
	 */
	private String isCompleteProfile = "0";
	private String userEmail = "";
	private String userFName = "";
	private String phn_number = "";
	private String location = "";
	private String batch = "";
	private String designation = "";
	private String companyName = "";
	private String userIndustry = "";
	private String userImage = "";
	private String userLocation = "";
	private String userLat = "";
	private String userLong = "";
	private String campus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		// The status bar color API exists from Lollipop on; older devices keep the theme's bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
		}
		conDet = new ConnectionDetector(ActivityLogin.this);
		sessionManager=new SessionManager(ActivityLogin.this);
		_act = ActivityLogin.this;
		// Views must be looked up first, because listener wiring and font setup both dereference
		// them. Fonts must also be loaded before setTypeFace applies them.
		uiInitialize();
		setOnClickListener();
		initializeTypeFace();
		setTypeFace();
	}

	/**
	 * To set typeFace to the views
	 */
	private void setTypeFace() {
		etEmail.setTypeface(typeLatoRegular);
		etPassword.setTypeface(typeLatoRegular);
		txtForgotPswd.setTypeface(typeLatoRegular);
		txtConnectWith.setTypeface(typeLatoRegular);
		txtRegister.setTypeface(typeLatoRegular);
		txtLogin.setTypeface(typeLatoSemiBold);
	}

	/**
	 * To initialise the typeFace from assets folder
	 */
	private void initializeTypeFace() {
		// Loaded from app assets; createFromAsset throws when the file is missing, so these paths
		// must match the bundled font names.
		typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
		typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
	}

	/**
	 * Defining all layout items 
	 */
	private void uiInitialize() {
		txtRegister = findViewById(R.id.txtRegister);
		txtForgotPswd = findViewById(R.id.txtForgotPswd);
		txtLogin = findViewById(R.id.txtLogin);
		txtConnectWith = findViewById(R.id.txtConnectWith);
		etEmail = findViewById(R.id.etEmail);
		etPassword = findViewById(R.id.etPassword);
		imgFacebook = findViewById(R.id.imgFacebook);
		imgLinkedIn = findViewById(R.id.imgLinkedIn);
	}

	/**
	 * To set Onclicklistener to the views
	 */
	private void setOnClickListener() {
		txtRegister.setOnClickListener(this);
		txtForgotPswd.setOnClickListener(this);
		txtLogin.setOnClickListener(this);
		imgFacebook.setOnClickListener(this);
		imgLinkedIn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One listener serves all five views. Register, forgot-password and LinkedIn open another
		// screen with the left slide, login validates the form, and the Facebook icon starts the
		// SDK flow.
		switch (v.getId()) {
		case R.id.txtRegister:
			startActivity(new Intent(ActivityLogin.this, ActivityRegister.class));
			overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
			break;
		case R.id.txtForgotPswd:
			startActivity(new Intent(ActivityLogin.this, ActivityForgotPassword.class));
			overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
			break;
		case R.id.txtLogin:
			LoginUser();
			break;
		case R.id.imgFacebook:
			fbLogin();
			break;
		case R.id.imgLinkedIn:
			startActivity(new Intent(ActivityLogin.this, ActivityLinkedIn.class));
			overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
			break;

		default:
			break;
		}
	}

	/**
	 * Facebook Login Implementation
	 */
	private void fbLogin() {
		Log.e("fbLogin", "fbLogin");
		try {
			// Logging out first drops any cached Facebook session, so each tap starts from a
			// signed-out state.
			if (LoginManager.getInstance() != null) {
				LoginManager.getInstance().logOut();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A fresh CallbackManager is made on each tap. onActivityResult forwards the SDK's
		// activity result to it, which then fires the callback registered below.
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().logInWithReadPermissions(
				this,
				Arrays.asList("email", "public_profile"));

		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						System.out.println("Success");
						// After the SDK reports success, a Graph "me" request fetches the profile.
						// Parsing, the email dialog and the registration call all happen in its
						// completion callback, not here.
						GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
								new GraphRequest.GraphJSONObjectCallback() {
									@Override
									public void onCompleted(JSONObject object, GraphResponse response) {
										Log.e("loginResponseManager::::::", "" + response.toString());
										// On a Graph error nothing further happens: no dialog, no
										// registration and no message to the user.
										if (response.getError() != null) {
											System.out.println("ERROR");
										} else {
											System.out.println("Success");
											try {
												String jsonresult = String.valueOf(object);
												Log.e("fbResult:::", "::::" + jsonresult);
												System.out.println("JSON Result" + jsonresult);
												// getString throws when id or name is absent, which
												// jumps to the JSONException handler and ends the
												// flow without registering.
												fbUserId = object.getString("id");
												fbUserFname = object.getString("name");
												if (object.has("email")) {
													Log.e("emailPresent:::", "emailPresent:::");
													fbUserEmail = object.getString("email");
												} else {
													Log.e("emailNottPresent:::", "emailNottPresent:::");
													fbUserEmail = "";
												}
												// Only id, name and email are requested below, so
												// these has() checks let parsing go on when birthday
												// or work are absent; fbUserBday then keeps its
												// earlier value.
												if (object.has("birthday")) {
													fbUserBday = object.getString("birthday");
												}
												// Work parsing has its own catch, so a failure here,
												// for example a null first entry, is logged and the
												// login still proceeds with companyName unchanged.
												try {
													if (object.has("work")) {
														JSONArray jsonArray = object.getJSONArray("work");
														JSONObject jsonObject = jsonArray.optJSONObject(0);
														JSONObject employer = jsonObject.optJSONObject("employer");
														companyName = employer.optString("name");
														Log.e("companyName::::", "companyName::::" + companyName);
													} else {
														companyName = "";
													}
												} catch (Exception ex) {
													ex.printStackTrace();
												}
												// The SDK holds the token from the login that just
												// finished; it is sent as fb_token in the
												// registration body.
												AccessToken accessToken = AccessToken.getCurrentAccessToken();
												fbUserAccessToken = accessToken.getToken();
												Log.e("userId:::", "userId:::" + fbUserId);
												Log.e("firstName:::", "firstName:::" + fbUserFname);
												Log.e("email:::", "email:::" + fbUserEmail);
												Log.e("fbUserAccessToken:::", "fbUserAccessToken::::::received");
												// An empty email means Facebook did not share one,
												// so the user must type it before registration.
												// Otherwise registration starts at once.
												if (fbUserEmail.equals("")) {
													final Dialog dialog = new Dialog(ActivityLogin.this);
													dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
													dialog.setContentView(R.layout.layout_fb_login_dialog);
													// Touching outside does not close the dialog; Done
													// or Cancel must be used.
													dialog.setCanceledOnTouchOutside(false);
													// This is the dialog's own field, separate from the
													// screen's etEmail field.
													final EditText etEmail = dialog.findViewById(R.id.etEmail);
													TextView txtDone = dialog.findViewById(R.id.txtDone);
													TextView txtCancel = dialog.findViewById(R.id.txtCancel);
													txtDone.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															String email = etEmail.getText().toString();
															// Checks run in order: an empty entry gives
															// "required", then a regex mismatch gives "valid
															// Email". Only an address that passes is stored,
															// then the dialog is closed and registration is
															// called.
															if (email.length() == 0) {
																Toast.makeText(ActivityLogin.this, "Email Adress is required field.", Toast.LENGTH_SHORT).show();
															} else if (!email.matches(EMAIL_REGEX)) {
																Toast.makeText(ActivityLogin.this, "Enter a valid Email address", Toast.LENGTH_SHORT).show();
															} else {
																fbUserEmail = email;
																dialog.dismiss();
																setUserInformation();
															}
														}
													});
													txtCancel.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															// Cancel only closes the dialog, so no registration
															// request is made and the user stays on the login
															// screen.
															dialog.dismiss();
														}
													});
													dialog.show();
												} else {
													setUserInformation();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								});
						Bundle parameters = new Bundle();
						// The fields parameter limits the Graph reply to these three keys.
						// executeAsync runs the request in the background and then calls
						// onCompleted.
						parameters.putString("fields", "id,name,email");
						request.setParameters(parameters);
						request.executeAsync();
					}

					@Override
					public void onCancel() {
						Log.e("", "On cancel");
					}

					@Override
					public void onError(FacebookException exception) {
						Log.e("", exception.toString());
					}
				});
	}

	/**
	 * Call User register API from Facebook login
	 */
	private void setUserInformation() {
		// Facebook sign-in goes through the register endpoint with an empty password plus the
		// Facebook id and token. The server's is_new_user value decides what happens next.
		final ShowProgressDialog showDialog = new ShowProgressDialog();
		showDialog.showProgressBar(ActivityLogin.this, "Logging in User. Please wait!");
		String url = Global.SERVER_URL + "user/register";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			public void onResponse(String response) {
				// Dismissed first so the spinner closes even when parsing fails below.
				showDialog.dismissProgressBar();
				Log.e("responseFbLogin", "length " + response.length());
				try {
					JSONObject jsonObject = new JSONObject(response);
					status = jsonObject.optString("status");
					message = jsonObject.optString("message");
					// Status arrives as the string "true", not a boolean. On success, every
					// profile field from data is copied into the session before the is_new_user
					// branch below.
					if (status.equals("true")) {
						JSONObject dataObj = jsonObject.optJSONObject("data");
						userLoginId = dataObj.optString("id");
						sessionManager.createUserId(userLoginId);
						userEmail = dataObj.optString("email");
						userFName = dataObj.optString("first_name");
						phn_number = dataObj.optString("phn_number");
						location = dataObj.optString("location");
						batch = dataObj.optString("batch");
						designation = dataObj.optString("designation");
						userImage = dataObj.optString("image");
						userLocation = dataObj.optString("location");
						userLat = dataObj.optString("latitude");
						userLong = dataObj.optString("longitude");
						// Campus is overwritten only when curriculum is present; otherwise the
						// earlier campus value is what gets stored.
						if (dataObj.has("curriculum")) {
							campus = dataObj.optString("curriculum");
						}
						sessionManager.createUserLoc(userLocation);
						sessionManager.createUserLatitude(userLat);
						sessionManager.createUserLongitude(userLong);
						sessionManager.createLocLat(userLat);
						sessionManager.createLocLong(userLong);
						sessionManager.createCampus(campus);

						isCompleteProfile = dataObj.optString("is_completed_profile");
						sessionManager.createUserImage(userImage);
						sessionManager.createUserEmail(userEmail);
						sessionManager.createUserType(designation);
						sessionManager.createUserClass(batch);
						sessionManager.createUserPhone(phn_number);
						sessionManager.createUserLoc(location);
						sessionManager.createUserFName(userFName);
						is_new_user = dataObj.optString("is_new_user");
						sessionManager.setIsNewUser(is_new_user);
						UserDOB = dataObj.optString("dob");
						userAccessToken = dataObj.optString("access_token");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Trace: status "true" with is_new_user "2" stores the token and Facebook identity
				// and opens ActivityTab. "0" or "1" show the server message and stay here, and any
				// other value does nothing visible. A status other than "true" shows the message.
				if (status.equals("true")) {
					if (is_new_user.equals("0")) {
						Toast.makeText(ActivityLogin.this, ""+message, Toast.LENGTH_LONG).show();
					}else if (is_new_user.equals("1")) {
						Toast.makeText(ActivityLogin.this, "" + message, Toast.LENGTH_LONG).show();
					} else if (is_new_user.equals("2")) {
						// Only this branch stores the access token and creates the login session;
						// replies with "0" or "1" save profile fields above but create no login
						// session here.
						sessionManager.createUserAccessToken(userAccessToken);
						sessionManager.createUserFbEmail(fbUserEmail);
						sessionManager.createUserFName(fbUserFname);
						sessionManager.createUserDOB(UserDOB);
						sessionManager.createUserLName("");
						sessionManager.createEmailLoginSession("true");
						sessionManager.createLoginSession(fbUserEmail);
						sessionManager.createLoginType("fbLogin");
						sessionManager.createIsUserCompleteProfile("true");
						Intent i = new Intent(ActivityLogin.this, ActivityTab.class);
						startActivity(i);
						overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
						// The slide transition is requested both before and after finish, so it
						// also applies to this screen closing.
						finish();
						overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
					}
				} else {
					Toast.makeText(ActivityLogin.this, message, Toast.LENGTH_LONG).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showDialog.dismissProgressBar();
				Log.e("error", error.toString());
				// Every Volley failure, whether a timeout or an HTTP error, shows the same fixed
				// text.
				String serverErrorMsg = "Server Error";
				Toast.makeText(ActivityLogin.this, serverErrorMsg, Toast.LENGTH_LONG).show();
			}
		}
		) {
			// Volley calls getParams when it builds the form body, so the email from Graph or from
			// the dialog is read at send time. Blank entries go out as empty form values.
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("email", fbUserEmail);
				params.put("password", "");
				params.put("first_name",fbUserFname);
				params.put("android_device_token", sessionManager.getUserDeviceId());
				params.put("ios_device_token","");

				params.put("last_name", "");
				params.put("dob", fbUserBday);
				params.put("class", "");
				params.put("program", "");
				params.put("designation","");
				params.put("fb_id", fbUserId);
				params.put("fb_token", fbUserAccessToken);
				params.put("linkedin_id", "");
				params.put("linkedin_token", "");
				return params;
			}
		};
		// 90000 ms is the first attempt's timeout. With Volley's default of one retry and a
		// backoff multiplier of 1, the retry waits 90000 + 90000 × 1 = 180000 ms, so an
		// unresponsive server can keep the spinner up for about four and a half minutes.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,	DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The screen's single request queue is reused on every call.
		RequestQueue requestQueue = getLoginRequestQueue();
		requestQueue.add(stringRequest);
	}

	/**
	 * To verify user credentials for login and call API
	 */
	private void LoginUser() {
		Log.e("LoginUser::::", "LoginUser::::");
		// The raw length is checked, so whitespace passes here: "  " has length 2, moves on, and
		// is then rejected by the regex as an invalid address.
		if (etEmail.getText().length() == 0 || etPassword.getText().length() == 0 ) {
			Toast.makeText(getApplicationContext(), "Both fields are mandatory", Toast.LENGTH_SHORT).show();
		} else { 
			// The email is lowercased before validation and sending; the password is sent exactly
			// as typed.
			m_email = etEmail.getText().toString().toLowerCase();
			m_password = etPassword.getText().toString();
			// Connectivity is checked before format, so an offline user sees the connection
			// message even for a malformed address.
			if(conDet.isConnectingToInternet()){
				if (!m_email.matches(EMAIL_REGEX)) {
					Toast.makeText(ActivityLogin.this, "Enter a valid Email address", Toast.LENGTH_SHORT).show();
				}else {
					LoginUser(m_email, m_password);
				}
			} else {
				Toast.makeText(ActivityLogin.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * API call
	 */
	private void LoginUser(final String m_email, final String m_password) {
		// The parameters shadow the fields of the same names; the callbacks below capture these
		// final copies.
		final ShowProgressDialog showDialog = new ShowProgressDialog();
		showDialog.showProgressBar(ActivityLogin.this,"Logging in User. Please wait!");
		Log.e("m_email::" + m_email, "::m_password::***");
		String url = Global.SERVER_URL + "user/login";
		Log.e("url:::::", "::::" + url);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			public void onResponse(String response) {
				showDialog.dismissProgressBar();
				// The null check only guards the log; the parse below still runs.
				if (response!= null) {
					Log.e("responseLogin", "length " + response.length());
				} else {
					Log.e("responseLoginNUll", "");
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					status = jsonObject.optString("status");
					message = jsonObject.optString("message");
					if (status.equals("true")) {
						// Session flags are set before the data object is read, so the login
						// session exists even if reading data fails in the inner catch.
						sessionManager.createEmailLoginSession("true");
						sessionManager.createLoginSession(m_email);
						sessionManager.createLoginType("fbLogin");
						// The inner catch lets the screen move on to ActivityTab even when data is
						// missing or malformed, keeping whatever fields were stored before the
						// failure.
						try {
							JSONObject dataObj = jsonObject.optJSONObject("data");
							userLoginId = dataObj.optString("id");
							userEmail = dataObj.optString("email");
							userFName = dataObj.optString("first_name");
							phn_number = dataObj.optString("phn_number");
							location = dataObj.optString("location");
							batch = dataObj.optString("batch");
							designation = dataObj.optString("designation");
							userImage = dataObj.optString("image");
							if (dataObj.has("curriculum")) {
								campus = dataObj.optString("curriculum");
							}
							Log.e("Logindesignation::::", "Logindesignation::::" + designation);
							userLocation = dataObj.optString("location");
							userLat = dataObj.optString("latitude");
							userLong = dataObj.optString("longitude");
							sessionManager.createUserLoc(userLocation);
							sessionManager.createUserLatitude(userLat);
							sessionManager.createUserLongitude(userLong);
							sessionManager.createLocLat(userLat);
							sessionManager.createLocLong(userLong);
							sessionManager.createUserPhone(phn_number);
							sessionManager.createUserEmail(userEmail);
							sessionManager.createUserClass(batch);
							sessionManager.createUserLoc(location);
							sessionManager.createUserFName(userFName);

							sessionManager.createUserType(designation);
							sessionManager.createUserImage(userImage);
							sessionManager.createCampus(campus);

							// The server's completion flag is stored under one key, while the line
							// after the catch always sets a separate flag to "true".
							isCompleteProfile = dataObj.optString("is_completed_profile");
							sessionManager.createUserIsCompleteProfile(isCompleteProfile);

							sessionManager.createUserId(userLoginId);
							Log.e("userLoginId::::", "userLoginId::::" + userLoginId);
							userAccessToken = dataObj.optString("access_token");
							sessionManager.createUserAccessToken(userAccessToken);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						sessionManager.createIsUserCompleteProfile("true");
						Intent intent = new Intent(ActivityLogin.this, ActivityTab.class);
						startActivity(intent);
						// finish removes this screen from the back stack, so Back from ActivityTab
						// does not return to login.
						finish();
						overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
					} else if (status.equals("false")) {
						Toast.makeText(ActivityLogin.this, message, Toast.LENGTH_LONG).show();
					}
					// Runs for every reply that parses, failed logins included, so the typed
					// address is kept even when the credentials are rejected.
					sessionManager.createUserEmailId(m_email);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("JSONException????", "????" + e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showDialog.dismissProgressBar();
				Log.e("error", error.toString());
				String serverErrorMsg = "Server Error";
				// Unlike the Facebook path, the error's own text is appended to the message shown.
				Toast.makeText(ActivityLogin.this, serverErrorMsg + error.toString(),Toast.LENGTH_LONG).show();
			}
		}
		) {
			protected Map<String, String> getParams() {
				Log.e("m_email::", "m_email::" + m_email);
				Log.e("m_password::", "m_password::***");
				Log.e("getUserDeviceId::", "getUserDeviceId::" + sessionManager.getUserDeviceId());
				Map<String, String> params = new HashMap<String, String>();
				params.put("email", m_email);
				// Sent as URL-encoded form values in the POST body, together with the device token
				// from the session.
				params.put("password", m_password);
				params.put("android_device_token", sessionManager.getUserDeviceId());
				return params;
			}
		};
		// Same 90-second retry policy as the registration call.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,	DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestQueue requestQueue = getLoginRequestQueue();
		requestQueue.add(stringRequest);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login results come back here as an activity result; the CallbackManager from
        // fbLogin routes them to the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Built lazily with the application context rather than the activity; both requests share this
	 * queue until onDestroy.
	 */
	private RequestQueue getLoginRequestQueue() {
		if (loginRequestQueue == null) {
			loginRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return loginRequestQueue;
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatch threads, and nulling it lets a later call build a
		// new queue.
		if (loginRequestQueue != null) {
			loginRequestQueue.stop();
			loginRequestQueue = null;
		}
		// Clears the static handle only if no newer instance has replaced it.
		if (_act == this) {
			_act = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The right-side slide mirrors the left-side one used when moving forward.
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);	
	}
}

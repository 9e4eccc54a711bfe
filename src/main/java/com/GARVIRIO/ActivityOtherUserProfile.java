/*
 * Shows another member's profile and lets the viewer invite them to chat or open an existing chat.
 * On start it reads the target user id from the intent and sends a GET for that profile,
 * authorised by the session's access token. The response fills the header views, the static lists
 * in Constants and listUniversities, and then an AccountFragment in the fragment container. The
 * chatFlag returned with the profile, plus the local requestFlag, decides what the Say Hi button
 * shows and does. Profile and invite requests share one lazily created Volley queue, which is
 * stopped in onDestroy.
 */
package com.GARVIRIO;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import fragments.AccountFragment;
import fragments.ActivityFragment;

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

public class ActivityOtherUserProfile extends AppCompatActivity implements View.OnClickListener{

	private RelativeLayout rLayoutEditProfile, rLayoutLogoImg, layoutAccount, layoutActivity,rLayoutSayHi;
	private ImageView imgUserProfile,imgBack;
	private Typeface typeLatoSemiBold, typeLatoRegular;
	private TextView txtUserFullName, txtClass, txtCampus, txtHeading, txtAboutMe, txtActivity,txtSendInvite;
	private ShowProgressDialog showDialog;
	private SessionManager sessionManager;
	/**
	 * Starts out holding a transaction; each tab switch in onClick replaces it with a fresh one,
	 * because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction ft = getFragmentManager().beginTransaction();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private AccountFragment accountFrag;
	private ActivityFragment activityFrag;
	private View viewAboutMe, viewActivity;
	public static Bitmap imgBitmap;
	private int imageHeight = 0;
	/**
	 * chatFlag holds the server's value from the last profile load; requestFlag becomes "1" only
	 * when that value is "2", and resetSayHiButton sets it back to "0".
	 */
	private String status = "", profileType = "", searchUserId = "" ,profile_description="",chatFlag="",requestFlag="0",isDeleted="",isAdmin="";
	private String userId = "", userFirstName = "", userLastName = "", userEmail = "", userCourse = "", userBatch = "",
			userDesignation = "", userDOB = "", userLocation = "", userUniv = "", userIndustry = "";
	private UserFieldsGetSet userFieldsGetSet;
	private UserActivityGetSet userActivityGetSet;

	private ConnectionDetector conDet;
	/**
	 * Static and rebuilt at the start of every profile response, so any code reading it after a
	 * load sees only the current profile's universities.
	 */
	public static ArrayList<String> listUniversities;
	public static int fromUpdateProfile;
	private PullToRefreshScrollView scrollView;
	/**
	 * Holds the profile's regno value, shown under the name only when non-empty.
	 */
	private String Campus = "";
	/**
	 * Keeps the Say Hi layout's original background so resetSayHiButton can undo the flat grey
	 * colour set for pending or blocked states.
	 */
	private Drawable.ConstantState sayHiBackground;
	/**
	 * Created on first use by either request method and shared by both.
	 */
	private RequestQueue requestQueue;
	/**
	 * Window setup, services, image options and views must exist before the first fetch, because
	 * its callbacks write into those views.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_other_user_profile);

		if (Build.VERSION.SDK_INT >= 21) {

			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}
		sessionManager = new SessionManager(this);
		conDet = new ConnectionDetector(this);
		// The singleton loader must be configured before displayImage runs in the profile
		// callback.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// An empty or failing image URL shows the userdefault drawable. RGB_565 uses 2 bytes per
		// pixel instead of 4 and has no alpha.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.userdefault)
				.resetViewBeforeLoading(true).showImageOnFail(R.drawable.userdefault)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		try {
			// getStringExtra returns null for a missing extra, so both values stay null when the
			// caller did not supply them.
			profileType = getIntent().getStringExtra("profileType");
			searchUserId = getIntent().getStringExtra("userId");

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("searchUserId::::", "searchUserId::::" + searchUserId);
		// uiInitialize must run before the typeface and listener steps, because both dereference
		// the views it looks up.
		uiInitialize();
		initializeTypeFace();
		setTypeFace();
		accountFrag = new AccountFragment();
		activityFrag = new ActivityFragment();

		rLayoutSayHi.setOnClickListener(this);
		layoutAccount.setOnClickListener(this);
		layoutActivity.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgUserProfile.setOnClickListener(this);

		// Type "1" marks the first load, which shows a blocking progress dialog. With no
		// connection nothing loads until the user pulls down.
		if (conDet.isConnectingToInternet()) {
			fetchUserFields("1");
		} else {
			Toast.makeText(ActivityOtherUserProfile.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
		}

		// A pull-down reloads with type "2", which shows no dialog. Every response path calls
		// onRefreshComplete to stop the refresh indicator.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				fetchUserFields("2");
			}

			// Left empty because the scroll view is limited to PULL_FROM_START, so this callback
			// is not reached.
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
	}

	private void initializeTypeFace() {
		typeLatoRegular = Typeface.createFromAsset(getAssets(),"fonts/Lato-Regular.ttf");
		typeLatoSemiBold = Typeface.createFromAsset(getAssets(),"fonts/Lato-Semibold.ttf");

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
		rLayoutSayHi = findViewById(R.id.rLayoutSayHi);
		// A layout with no background leaves sayHiBackground null, and resetSayHiButton then
		// clears the background instead of restoring one.
		if (rLayoutSayHi.getBackground() != null) {
			sayHiBackground = rLayoutSayHi.getBackground().getConstantState();
		}
		txtCampus = findViewById(R.id.txtCampus);
		txtUserFullName = findViewById(R.id.txtUserFullName);
		txtClass = findViewById(R.id.txtClass);
		txtHeading = findViewById(R.id.txtHeading);
		txtAboutMe = findViewById(R.id.txtAboutMe);
		txtActivity = findViewById(R.id.txtActivity);
		txtSendInvite = findViewById(R.id.txtSendInvite);

		scrollView = findViewById(R.id.scrollView);
		// Allows only the pull-down gesture, matching the single refresh handler in onCreate.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * Dispatches on the clicked view's id; only the five views given listeners in onCreate reach
	 * this.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
			break;
		case R.id.imgUserProfile:
			// The viewer needs a Bitmap, so taps do nothing unless the current drawable is a
			// BitmapDrawable.
			if (!(imgUserProfile.getDrawable() instanceof BitmapDrawable)) {
				break;
			}
			// The bitmap goes to the viewer through the static Constants field rather than the
			// intent, and only the name travels as an extra.
			Constants.feedEventBitMap = ((BitmapDrawable) imgUserProfile.getDrawable()).getBitmap();
			Intent i=new Intent(ActivityOtherUserProfile.this,ActivityShowImage.class);
			i.putExtra("userName", txtUserFullName.getText().toString());
			startActivity(i);
			overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
			break;
		// Each tab shows its underline view, hides the other one, highlights its own label, and
		// swaps in a new fragment instance.
		case R.id.rLayoutAccount:
			viewAboutMe.setVisibility(View.VISIBLE);
			viewActivity.setVisibility(View.GONE);
			txtAboutMe.setTextColor(getResources().getColor(R.color.primary_color));
			txtActivity.setTextColor(getResources().getColor(R.color.profile_text_color));
			accountFrag = new AccountFragment();
			ft = getFragmentManager().beginTransaction();
			try {
				ft.replace(R.id.fragment, accountFrag).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rLayoutActivity:
			viewAboutMe.setVisibility(View.GONE);
			viewActivity.setVisibility(View.VISIBLE);
			txtAboutMe.setTextColor(getResources().getColor(R.color.profile_text_color));
			txtActivity.setTextColor(getResources().getColor(R.color.primary_color));
			activityFrag = new ActivityFragment();
			ft = getFragmentManager().beginTransaction();
			try {
				ft.replace(R.id.fragment, activityFrag).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rLayoutEditProfile:
			Intent intent=new Intent(ActivityOtherUserProfile.this,ActivityChat.class);
			intent.putExtra("fromClass","otherProfile");
			startActivity(intent);
			overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
			break;
		case R.id.rLayoutSayHi:
			// A pending request blocks further actions; "0" invites, "1" opens the chat
			if(requestFlag.equals("1"))
			{
				break;
			}
			// For chatFlag "2" or "3" the button is already disabled by the profile load; any
			// other value falls through with no action.
			if(chatFlag.equals("0"))
			{
				sendUserInvitation();
			}else if(chatFlag.equals("1"))
			{
				startActivity(new Intent(ActivityOtherUserProfile.this,ActivityChatMsg.class));
				overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
			}
			
			break;
		default:
			break;
		}

	}

	
	/**
	 * Posts access_token and receiver as form fields. The button returns to Say Hi! if the invite
	 * fails or is refused.
	 */
	private void sendUserInvitation() {
		
		// The button shows the pending state and is disabled before the request is queued, so
		// repeated taps cannot queue a second invite while this one is in flight.
		txtSendInvite.setText("Request Sent");
		rLayoutSayHi.setEnabled(false);
		rLayoutSayHi.setBackgroundColor(Color.parseColor("#dddddd"));
		String sendInviteUrl = Global.SERVER_URL+"chat/send/invite";

		StringRequest req = new StringRequest(Request.Method.POST, sendInviteUrl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String responseString) {
						Log.e("response:::", ":::" + responseString);
						String inviteStatus = "";
						try {
							// optString returns "" when status is absent, and a body that fails to
							// parse also leaves "". In both cases neither branch below runs, so
							// the button stays in its pending look.
							inviteStatus = new JSONObject(responseString).optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// On success the button keeps the "Request Sent" state; chatFlag is not
						// changed locally, and the next profile load refreshes it from the server.
						if (inviteStatus.equals("true")) {


						} else if (inviteStatus.equals("false")) {
							// An explicit "false" re-enables the button with its original
							// background and label, so the user can try again.
							resetSayHiButton("Say Hi!");
							Toast.makeText(ActivityOtherUserProfile.this, "Request could not be sent", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("error", error.toString());
						// Network failures and HTTP errors restore the button the same way as a
						// refused invite.
						resetSayHiButton("Say Hi!");
						Toast.makeText(ActivityOtherUserProfile.this, "Request could not be sent", Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("access_token", sessionManager.getUserAccessToken());
				param.put("receiver", searchUserId);
				return param;
			}

		};
		// With Volley's defaults of one retry and a backoff multiplier of 1, an attempt that times
		// out after 90000 ms is retried once with a 180000 ms timeout.
		req.setRetryPolicy(new DefaultRetryPolicy(90000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// One request queue is shared by the screen's requests.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(ActivityOtherUserProfile.this);
		}
		requestQueue.add(req);

		
	}

	/**
	 * type "1" is the first load, which opens and later dismisses a progress dialog; "2" is a
	 * pull-to-refresh and shows none. The token goes in the query string because a GET request
	 * carries no form body.
	 */
	private void fetchUserFields(final String type) {
		if (type.equals("1")) {
			showDialog = new ShowProgressDialog();
			showDialog.showProgressBar(ActivityOtherUserProfile.this,
					"Fetching data. Please wait!");	
		} 	
		Log.e("searchUserId::", "::::" + searchUserId);
		String profileUrl = Global.SERVER_URL + "user/get/" + searchUserId + "?access_token="
				+ sessionManager.getUserAccessToken();

		StringRequest profileReq = new StringRequest(Request.Method.GET, profileUrl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String responseString) {
						// Only type "1" created showDialog. On a refresh after a start with no
						// connection, showDialog is still null, so the guard is needed.
						if (type.equals("1")) {
							showDialog.dismissProgressBar();
						}
						Log.e("responseFetchProfile", "length " + responseString.length());
						JSONObject object = null;
						 // Replaced before parsing, so a deleted, admin or failed response leaves
						 // an empty list rather than the previous profile's entries.
						 listUniversities=new ArrayList<String>();
						try {
							 object = new JSONObject(responseString);
							status = object.optString("status");
							chatFlag=object.optString("chatFlag");
							isDeleted = object.optString("isDeleted");
							isAdmin = object.optString("isAdmin");
							// Deleted is checked before admin, and both before status. A deleted
							// or admin account therefore only gets a toast and disabled controls,
							// and none of the profile fields are read.
							if(isDeleted.equals("true"))
							{
								Toast.makeText(ActivityOtherUserProfile.this, "User not found", Toast.LENGTH_SHORT).show();
								rLayoutSayHi.setEnabled(false);
								layoutAccount.setEnabled(false);
								layoutActivity.setEnabled(false);
								imgUserProfile.setEnabled(false);
							}else if(isAdmin.equals("true"))
							{
								Toast.makeText(ActivityOtherUserProfile.this, "This is the administrator's account", Toast.LENGTH_SHORT).show();
								rLayoutSayHi.setEnabled(false);
								layoutAccount.setEnabled(false);
								layoutActivity.setEnabled(false);
								imgUserProfile.setEnabled(false);
							}else if (status.equals("true")) {
								try {
									// Cleared before refilling so a pull-to-refresh replaces the
									// activities instead of appending a second copy.
									Constants.userActivityList.clear();
								} catch (Exception e) {
									e.printStackTrace();
								}
								JSONObject objectData = object.optJSONObject("data");
								userFieldsGetSet = new UserFieldsGetSet();
								// Most fields are written both into the model, which goes into
								// Constants.userDetailsList, and into this activity's own string
								// fields.
								userFieldsGetSet.setUserId(objectData.optString("id"));
								userId=objectData.optString("id");

								userFieldsGetSet.setUserFName(objectData.optString("first_name"));
								userFirstName=objectData.optString("first_name");

								userFieldsGetSet.setUserLName(objectData.optString("last_name"));
								userLastName=objectData.optString("last_name");

								userFieldsGetSet.setUserEmail(objectData.optString("email"));
								userEmail=objectData.optString("email");

								userFieldsGetSet.setUserAccessToken(objectData.optString("access_token"));

								userFieldsGetSet.setUserCourse(objectData.optString("course"));
								userCourse=objectData.optString("course");

								userFieldsGetSet.setUserBatch(objectData.optString("batch"));
								userBatch=objectData.optString("batch");

								userFieldsGetSet.setUserDesignation(objectData.optString("designation"));
								userDesignation=objectData.optString("designation");

								profile_description=objectData.optString("profile_description");
								
								// optString already returns "" for an absent key, so each has()
								// branch stores the same value either way. A key present with JSON
								// null would be stored as the text "null".
								if(objectData.has("phone_alternate"))
								{
									userFieldsGetSet.setAlternatePh(objectData.optString("phone_alternate"));	
								}else
								{
									userFieldsGetSet.setAlternatePh("");
								}
								if(objectData.has("phone_alternate_privacy"))
								{
									userFieldsGetSet.setAlternatePhType(objectData.optString("phone_alternate_privacy"));	
								}else
								{
									userFieldsGetSet.setAlternatePhType("");
								} 
								 
								if(objectData.has("batch_start_year"))
								{
									userFieldsGetSet.setStartYear(objectData.optString("batch_start_year"));
								}else
								{
									userFieldsGetSet.setStartYear("");
								}
								
								if(objectData.has("current_status"))
								{
									userFieldsGetSet.setCurrentStatus(objectData.optString("current_status"));
								}else
								{
									userFieldsGetSet.setCurrentStatus("");
								}
								
								if(objectData.has("marital_status"))
								{
									userFieldsGetSet.setMaritalStatus(objectData.optString("marital_status"));
								}else
								{
									userFieldsGetSet.setMaritalStatus("");
								}
								
								if(objectData.has("children_studying"))
								{
									userFieldsGetSet.setChildStudy(objectData.optString("children_studying"));
								}else
								{
									userFieldsGetSet.setChildStudy("");
								} 
								
							
								Log.e("profile_description::" ,"profile_description::"+ profile_description);
								
								// The regno value feeds txtCampus further down, where an empty
								// value hides that view.
								if(objectData.has("regno"))
								{
									Campus=objectData.optString("regno");
								}else
								{
									Campus="";
								}
										
								
								// Date of birth is always stored empty, whatever the response
								// contains.
								userFieldsGetSet.setUserDOB("");
								userDOB="";

								userFieldsGetSet.setLocation(objectData.optString("location"));
								userLocation=objectData.optString("location");

								userFieldsGetSet.setUniversity(objectData.optString("university_c_s"));
								userUniv=objectData.optString("university_c_s");


								userFieldsGetSet.setPhone_privacy(objectData.optString("phone_privacy"));
								userFieldsGetSet.setUserPhone(objectData.optString("phn_number"));
								userFieldsGetSet.setUserCompany(objectData.optString("company"));

								userFieldsGetSet.setUserIndustry(objectData.optString("industry"));
								userIndustry=objectData.optString("industry");

								userFieldsGetSet.setUserImg(objectData.optString("image"));

								if(objectData.has("address"))
								{
									userFieldsGetSet.setAddress(objectData.optString("address"));
								}else
								{
									userFieldsGetSet.setAddress("");
								}
										
								if(objectData.has("address_status"))
								{userFieldsGetSet.setAddressType(objectData.optString("address_status"));
								}else
								{userFieldsGetSet.setAddressType("");
								} 
								
								if(objectData.has("class_last_attended"))
								{userFieldsGetSet.setClassAttended(objectData.optString("class_last_attended"));
								}else{
								userFieldsGetSet.setClassAttended("");
								}

								// An empty image value makes the loader show the userdefault
								// drawable through showImageForEmptyUri.
								String userImgUrl=objectData.optString("image");

								JSONArray arrayActivity = objectData.optJSONArray("activities");

								// Each activity entry copies four of the item's fields and adds
								// the profile owner's first name, parsed above, so every entry
								// carries the same name.
								if (arrayActivity.length() > 0) {

									for (int j = 0; j < arrayActivity.length(); j++) {
										JSONObject o = arrayActivity.optJSONObject(j);

										userActivityGetSet = new UserActivityGetSet();
										userActivityGetSet.setMetaId(o.optString("meta_id"));
										userActivityGetSet.setMetaData(o.optString("metadata"));
										userActivityGetSet.setDate(o.optString("date"));
										userActivityGetSet.setPostType(o.optString("type"));
										userActivityGetSet.setUserFName(userFirstName);
										Constants.userActivityList.add(userActivityGetSet);
									}

								}
								// Each element is stored through toString; a plain string stays as
								// is, and an object element becomes its JSON text.
								JSONArray arrayUniversities = objectData.optJSONArray("universities");
								if (arrayUniversities.length() > 0) {
									for (int i = 0; i < arrayUniversities.length(); i++) {
										listUniversities.add(arrayUniversities.get(i).toString());
									}

								}
								// The shared details list is cleared first, so after a successful
								// load it holds exactly one entry, this profile.
								try {
									Constants.userDetailsList.clear();
									Constants.userDetailsList.add(userFieldsGetSet);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									// Loading is asynchronous, and the image appears in
									// imgUserProfile when done. The listener's callbacks are
									// empty, so success and failure need no extra handling here.
									imageLoader.displayImage(userImgUrl,
											imgUserProfile, options,
											new SimpleImageLoadingListener() {
												@Override
												public void onLoadingStarted(String imageUri, View view) {
												}

												@Override
												public void onLoadingFailed(String imageUri, View view,
														FailReason failReason) {
												}

												@Override
												public void onLoadingComplete(String imageUri, View view,
														Bitmap loadedImage) {
												}
											});
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// chatFlag: 0 = no contact, 1 = chat allowed, 2 = request pending, 3 = invitations blocked
								if(chatFlag.equals("0"))
								{
									resetSayHiButton("Say Hi!");
								}else if(chatFlag.equals("1"))
								{
									resetSayHiButton("Chat");
								}else if(chatFlag.equals("2"))
								{requestFlag="1";
									txtSendInvite.setText("Request Sent");
									rLayoutSayHi.setEnabled(false);
									rLayoutSayHi.setBackgroundColor(Color.parseColor("#dddddd"));
								}else if(chatFlag.equals("3"))
								{
									txtSendInvite.setText("Say Hi!");
									rLayoutSayHi.setEnabled(false);
									rLayoutSayHi.setBackgroundColor(Color.parseColor("#dddddd"));
								}
								txtUserFullName.setText(objectData.optString("full_name"));
								
								// The label appears only when the description matches that phrase,
								// ignoring case; any other text hides txtClass.
								if(profile_description.equalsIgnoreCase("Lifetime paid KROS member"))
								{
									txtClass.setVisibility(View.VISIBLE);
									txtClass.setText("Lifetime Paid KROS Member");
								}else
								{
									txtClass.setVisibility(View.GONE);
								}
								
								if(!Campus.equals(""))
								{
									txtCampus.setVisibility(View.VISIBLE);
									txtCampus.setText(Campus);
								}else
								{
									txtCampus.setVisibility(View.GONE);
								}

								// Each successful load, including a refresh, returns the screen to
								// the About tab with a new AccountFragment built after the shared
								// lists were filled.
								viewAboutMe.setVisibility(View.VISIBLE);
								viewActivity.setVisibility(View.GONE);
								txtAboutMe.setTextColor(getResources().getColor(R.color.primary_color));
								txtActivity.setTextColor(getResources().getColor(R.color.profile_text_color));
								accountFrag = new AccountFragment();
								FragmentTransaction transaction = getFragmentManager().beginTransaction();
								try {
									transaction.replace(R.id.fragment, accountFrag).commit();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Reached for every response that parses, including deleted, admin and
							// status values other than "true", so the refresh indicator always
							// stops.
							scrollView.onRefreshComplete();
						} catch (JSONException e) {
							e.printStackTrace();
							scrollView.onRefreshComplete();
							Toast.makeText(ActivityOtherUserProfile.this, "Server Error", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Same guard as the success path, since only the first load opened a
						// dialog.
						if (type.equals("1")) {
							showDialog.dismissProgressBar();
						}
						scrollView.onRefreshComplete();
						Log.e("error", error.toString());
						Toast.makeText(ActivityOtherUserProfile.this, "Server Error", Toast.LENGTH_LONG).show();
					
					}
				}) {

			// Volley sends getParams only as a request body, which a GET does not have, so this
			// empty map has no effect.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> param = new HashMap<String, String>();
				return param;
			}
		};
		// Same timeout and retry settings as the invite request: one retry, with the timeout
		// doubled to 180000 ms.
		profileReq.setRetryPolicy(new DefaultRetryPolicy(90000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(ActivityOtherUserProfile.this);
		}
		requestQueue.add(profileReq);
	}
	
	/**
	 * Used for chatFlag "0" and "1" and after a failed invite. It clears requestFlag and
	 * re-enables the button; newDrawable gives a fresh copy of the saved background for the
	 * layout.
	 */
	private void resetSayHiButton(String text) {
		requestFlag = "0";
		txtSendInvite.setText(text);
		rLayoutSayHi.setEnabled(true);
		rLayoutSayHi.setBackgroundDrawable(sayHiBackground == null ? null : sayHiBackground.newDrawable(getResources()));
	}

	/**
	 * Stopping the shared queue halts its dispatchers, so queued requests are not processed after
	 * the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * Plays the same right-slide exit animation as the back arrow in onClick.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
		super.onBackPressed();
	}
}

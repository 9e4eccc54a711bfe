/*
 * Shows one chat thread: it loads the thread's messages from the server, sends new ones, and
 * offers block/unblock, add-user and group-rename actions. onCreate wires the views and click
 * handlers and registers a receiver for push broadcasts; onResume then calls getChatMessages,
 * which fetches the thread details, rebuilds userList and the adapter, and sets the title and
 * input bar from the server's group and block flags. Sending appends a local row first and then
 * posts it through sendMessage, which removes that row again on a network error. All requests
 * share one lazily created Volley queue, which onDestroy stops.
 */
package com.GARVIRIO;

import adapter.ChatAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Services.MyFirebaseMessagingService;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityChat extends AppCompatActivity {
	
	/**
	 * userGetSet is the last row built by a load, newUserGetSet is the row added locally when
	 * sending, and userGetSetTemp is the row the push receiver edits.
	 */
	private UserGetSet userGetSet, newUserGetSet, userGetSetTemp;
	private Typeface typeLatoRegular, typeLatoSemiBold;
	private EditText etMsg;
	private ListView listChat;
	private List<UserGetSet> userList = new ArrayList<>();
	private ChatAdapter chatAdapter;
	private ImageView imgChatOptions, imgBack, imgPostComment;
	private RelativeLayout rLayoutAcceptInvitation;
	/**
	 * Static and assigned in uiInitialize; both a load and the block toggle show or hide it from
	 * the block state.
	 */
	public static RelativeLayout bottomLayout;
	private TextView txtAccept, txtReject, txtUserName;
	private ShowProgressDialog showDialog;
	/**
	 * thread_id starts as the intent extra and is replaced by the server's "id" on each successful
	 * load. isGroup and userBlockStatus are compared as "true"/"false" strings and stay empty
	 * until the first load succeeds.
	 */
	private String user_id = "", pushType ="", message = "", userImage ="", userName = "", thread_id = "", senderId = "", senderName = "", 
			receiverId = "", group_name = "", getMsg = "", status = "", isGroup = "", userBlockStatus = "", blockStatus = "", updateFlag = "";
	private SessionManager sessionManager;
	private ConnectionDetector conDet;
	private RequestQueue requestQueue;
	/**
	 * Matches the broadcast action declared by MyFirebaseMessagingService; the receiver itself
	 * then filters by thread id.
	 */
	private IntentFilter filter = new IntentFilter(MyFirebaseMessagingService.BROADCAST_ACTION);
	/**
	 * showProgressFlag 0 means a load shows a progress dialog. The receiver sets it to 1 and only
	 * onCreate sets it back to 0, so after the first push every load in this instance runs without
	 * the dialog.
	 */
	private int showProgressFlag = 0, listCount = 0;
	/**
	 * ctx is set in onCreate and cleared in onDestroy if it still holds this instance.
	 */
	public static Activity ctx;
	/**
	 * Holds this activity while it is in the foreground; onResume sets it and onPause and onStop
	 * clear it.
	 */
	public static Activity _act;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chat);

		// setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}

		try {
		_act = this;} catch (Exception e) {
			e.printStackTrace();
		}

		/* Register the BroadCast Receiver */
		showProgressFlag = 0;
		// Registered before the extras are read and before the first load. Until a load succeeds
		// userList is empty, so a matching push only reloads the thread.
		registerReceiver(searchTextReceiver, filter);
		Log.e("ActivityChat:::::", "::::::>><<<<");
		ctx = this;

		conDet = new ConnectionDetector(this);
		sessionManager = new SessionManager(this);

		uiInitialize();
		initializeTypeface();
		setTypeface();

		// Each extra is read on its own; an absent extra yields null rather than an exception, so
		// a missing thread_id reaches the first load as null.
		try {
			user_id = getIntent().getStringExtra("user_id");
			Log.e("user_id}}}}}", "}}}}}"+user_id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			pushType = getIntent().getStringExtra("push_type");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			message = getIntent().getStringExtra("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			userImage = getIntent().getStringExtra("userImage");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			userName = getIntent().getStringExtra("userName");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			thread_id = getIntent().getStringExtra("thread_id");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("chatuserName:::", "::::" + userName);

		// The menu is chosen by isGroup, which only a successful load sets, so before that the
		// one-to-one menu is shown.
		imgChatOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isGroup.equals("true")){
					final Dialog dialog = new Dialog(ActivityChat.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setCancelable(true);
					dialog.setContentView(R.layout.layout_grp_chat_options);

					RelativeLayout rLayoutAddUsers = dialog.findViewById(R.id.rLayoutAddUsers);

					rLayoutAddUsers.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent i = new Intent(ActivityChat.this, ActivityGroupChat.class);

							String getThreadId = "";
							Log.e("thread_idAddUser:::::","::::"+thread_id);
							Log.e("thread_idGCM:::::","::::"+ MyFirebaseMessagingService.thread_id);
							try {
								// Passes the current thread id, which after a load is the id the
								// server returned rather than the intent extra.
								getThreadId = thread_id;
							} catch (Exception e) {
								e.printStackTrace();
							}

							Log.e("getThreadId:::::","::::"+getThreadId);
							Log.e("receiverId:::::","::::"+receiverId);

							i.putExtra("threadId", getThreadId);
							i.putExtra("receiverId", receiverId);
							i.putExtra("isGroup", "true");
							startActivity(i);
							overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
						}
					});

					// Both attribute objects come from the same window, so the single
					// setAttributes call below applies the top-right gravity and width as well as
					// the 0.6 dim.
					WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
					wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
					wmlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
					lp.dimAmount = 0.6f;
					dialog.getWindow().setAttributes(lp);
					dialog.show();
				}else{
					final Dialog dialog = new Dialog(ActivityChat.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setCancelable(true);
					dialog.setContentView(R.layout.layout_chat_options);

					RelativeLayout rLayoutViewProfile = dialog.findViewById(R.id.rLayoutViewProfile);
					RelativeLayout rLayoutAddUsers = dialog.findViewById(R.id.rLayoutAddUsers);
					RelativeLayout rLayoutBlock = dialog.findViewById(R.id.rLayoutBlock);
					final TextView txtBlock = dialog.findViewById(R.id.txtBlock);

					// The label is rebuilt from userBlockStatus each time the dialog opens.
					if(userBlockStatus.equals("true")){
						txtBlock.setText("Unblock");
					}else{
						txtBlock.setText("Block");
					}

					rLayoutViewProfile.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// senderId holds the thread's "receiver_id", so the profile opened is
							// that of the other party.
							String getUserId = senderId;
							Log.e("userId:::", "userId:::"+senderId);
							Intent i = new Intent(ActivityChat.this, ActivityOtherUserProfile.class);
							i.putExtra("profileType", "userProfile");
							i.putExtra("userId", getUserId);
							Log.e("receiverId:::::", "::::" + receiverId);
							startActivity(i);
							overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
						}
					});

					rLayoutAddUsers.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent i = new Intent(ActivityChat.this, ActivityGroupChat.class);

							String getThreadId = "";
							Log.e("thread_idAddUser:::::","::::"+thread_id);
							Log.e("thread_idGCM:::::","::::"+ MyFirebaseMessagingService.thread_id);
							try {
								getThreadId = thread_id;
							} catch (Exception e) {
								e.printStackTrace();
							}

							Log.e("getThreadId:::::","::::"+getThreadId);
							i.putExtra("receiverId", receiverId);
							i.putExtra("threadId", getThreadId);
							i.putExtra("isGroup", "false");
							startActivity(i);
							overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
						}
					});

					rLayoutBlock.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							blockStatus = "";
							// The local flag flips before the request goes out. Unblocking sends
							// status "1" and blocking sends "2". The label change below applies to
							// a dialog that has already been dismissed.
							if(userBlockStatus.equals("true")){
								userBlockStatus = "false";
								blockStatus = "1";
								txtBlock.setText("Unblock");
							}else{
								userBlockStatus = "true";
								blockStatus = "2";
								txtBlock.setText("Block");
							}

							final ShowProgressDialog showDialog = new ShowProgressDialog();
							showDialog.showProgressBar(ActivityChat.this, "Sending message. Please wait!");
							// The thread id goes both in the path and in the "id" form field.
							String url = Global.SERVER_URL+"chat/"+thread_id+"/block/user";

							// Post params to be sent to the server
							StringRequest sr = new StringRequest(Request.Method.POST, url,
									new Response.Listener<String>() {
										@Override
										public void onResponse(String response) {
											showDialog.dismissProgressBar();
											Log.e("BlockUserResponse::::", "::::" + response);

											try{
												JSONObject	jSon = new JSONObject(response);
												String status = jSon.optString("status");
												String message = jSon.optString("message");

												Toast.makeText(ActivityChat.this, message, Toast.LENGTH_SHORT).show();

												// Only a "true" status changes the input bar: "1"
												// (unblocked) shows it and "2" (blocked) hides it;
												// the toast shows the server message either way.
												if(status.equals("true")){
													Log.e("blockStatus:::","::::"+blockStatus);
													if(blockStatus.equals("1")){
														Log.e("in if:::","in if:::");
														bottomLayout.setVisibility(View.VISIBLE);
													}else if(blockStatus.equals("2")){
														Log.e("in else:::","in else:::");
														bottomLayout.setVisibility(View.GONE);
													}
												}

											}catch(JSONException e){
												e.printStackTrace();
											}
										}
									},
									new Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError error) {
											showDialog.dismissProgressBar();
										}
									}
							) {
								@Override
								protected Map<String, String> getParams() {
									Map<String, String> params = new HashMap<String, String>();
									Log.e("thread_id::::", "::::" + thread_id);
									Log.e("status:::", "::::" + blockStatus);
									params.put("access_token", sessionManager.getUserAccessToken());
									params.put("id", thread_id);
									params.put("status", blockStatus);
									return params;
								}
							};
							// Send request to the server
							sr.setRetryPolicy(new DefaultRetryPolicy(1000 * 90, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
							getRequestQueue().add(sr);
						}
					});

					WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
					wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
					wmlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
					lp.dimAmount = 0.6f;
					dialog.getWindow().setAttributes(lp);
					dialog.show();
				}
			}
		});

		imgPostComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (conDet.isConnectingToInternet()) {
					getMsg = etMsg.getText().toString();

					// The emptiness check runs before trimming, so text of only spaces passes and
					// is sent as an empty string.
					if (getMsg.length() == 0) {
						Toast.makeText(ActivityChat.this, "Please enter the message", Toast.LENGTH_SHORT).show();
					} else {
						getMsg = getMsg.trim();

						String msg = "";
						try {
							// The local row stores the Base64 of the UTF-8 bytes. Base64.DEFAULT
							// adds a trailing line break. The server is sent the plain trimmed
							// text.
							byte[] data = getMsg.getBytes("UTF-8");
							msg = Base64.encodeToString(data, Base64.DEFAULT);
						}catch(Exception e){
							e.printStackTrace();
						}

						Log.e("oldddListSize::", "::::" + userList.size());

						// newUserGetSet must be set before sendMessage runs, because sendMessage
						// captures it as the row to take back if the request fails.
						newUserGetSet = new UserGetSet();
						newUserGetSet.setUserMsg(msg);
						newUserGetSet.setUserThread_id(thread_id);
						newUserGetSet.setLastActivatedMsg("Just now");
						newUserGetSet.setMsgDate("27 April 2016");
						newUserGetSet.setUserFname(sessionManager.getUserFName());
						newUserGetSet.setUserId(sessionManager.getUserId());
						newUserGetSet.setUserImg(sessionManager.getUserImage());
						newUserGetSet.setUserPushType("");
						userList.add(newUserGetSet);

						Log.e("newListSize::", "::::" + userList.size());

						// A fresh adapter is built over the same list instead of notifying the old
						// one; the list is then scrolled to the new last row.
						chatAdapter = new ChatAdapter(ActivityChat.this, userList);
						listChat.setAdapter(chatAdapter);
						etMsg.setText("");
						scrollMyListViewToBottom();

						/* Send message to the server */
						sendMessage(getMsg, thread_id);
					}

				} else {
					Toast.makeText(ActivityChat.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
				}
			}
		});

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
			}
		});

		txtUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only group threads open the rename screen; tapping the name in a one-to-one chat
				// does nothing.
				if(isGroup.equals("true")) {
					Intent i = new Intent(ActivityChat.this, ActivityEditGrpName.class);
					i.putExtra("grpName", txtUserName.getText().toString());
					i.putExtra("threadId", thread_id);
					startActivity(i);
					overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
				}
			}
		});
	}
	
	/**
	 * Fetches the thread details with GET and, on a "true" status, replaces the header fields,
	 * thread id, message rows, title and input-bar visibility. Its callers are onResume and the
	 * push receiver.
	 */
	private void getChatMessages(String thread_id){
		Log.e("thread_id:::", "::::"+thread_id);

		/* Progressbar is not shown when refreshing after a push */
		if(showProgressFlag == 0) {
			showDialog = new ShowProgressDialog();
			showDialog.showProgressBar(ActivityChat.this, "Receiving message. Please wait!");
		}

		// The access token goes in the query string because this request has no form body.
		String url = Global.SERVER_URL + "chat/thread/"+thread_id+"/details?access_token=" + sessionManager.getUserAccessToken();

		StringRequest sr = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(showProgressFlag == 0) {
							showDialog.dismissProgressBar();
						}
						// userList is replaced before parsing, so a "false" status or a parse
						// error leaves it empty while the adapter keeps the list it was last
						// given.
						userList = new ArrayList<>();
						try {
							JSONObject jSon = new JSONObject(response);
							status = jSon.optString("status");

							if (status.equals("true")) {
								JSONObject jSonData = jSon.optJSONObject("data");

								// senderId and receiverId are both filled from "receiver_id"; the
								// other screens read one or the other.
								isGroup = jSonData.optString("is_group");
								userBlockStatus = jSonData.optString("is_blocked");
								senderId = jSonData.optString("receiver_id");
								senderName = jSonData.optString("receiver_name");
								// From here on, requests and the receiver's thread match use the
								// server's id.
								ActivityChat.this.thread_id = jSonData.optString("id");
								receiverId = jSonData.optString("receiver_id");
								if(jSonData.has("group_name")){
									group_name = jSonData.optString("group_name");
								}

								JSONArray jSonMsgs = jSonData.optJSONArray("messages");

									// An empty messages array leaves the previous adapter in
									// place, so no rows are cleared on screen.
									if (jSonMsgs.length() > 0) {
										for (int i = 0; i < jSonMsgs.length(); i++) {

											JSONObject jUserInfo = jSonMsgs.optJSONObject(i);

											userGetSet = new UserGetSet();
											userGetSet.setUserMsg(jUserInfo.optString("body"));
											userGetSet.setLastActivatedMsg(jUserInfo.optString("sent_at"));
											userGetSet.setMsgDate(jUserInfo.optString("created_at_date"));
											Log.e("created_at_date????", "????" + jUserInfo.optString("created_at_date"));

											JSONObject jSenderIfo = jUserInfo.optJSONObject("sender");

											String userFName = jSenderIfo.optString("first_name");

											// Keeps only the first word of the sender's name; for
											// example "Ana Maria" becomes "Ana".
											if(userFName.contains(" ")) {
												userFName = userFName.substring(0, userFName.indexOf(" "));
											}
											userGetSet.setUserFname(userFName);
											userGetSet.setUserId(jSenderIfo.optString("id"));
											// After the loop, user_id holds the sender id of the
											// last message.
											user_id = jSenderIfo.optString("id");
											userGetSet.setUserThread_id(ActivityChat.this.thread_id);
											userGetSet.setUserImg(jSenderIfo.optString("image_thumb"));
											// The thread-level "chat_status" is copied onto every
											// row as its push type.
											userGetSet.setUserPushType(jSonData.optString("chat_status"));
											userList.add(userGetSet);
										}

										chatAdapter = new ChatAdapter(ActivityChat.this, userList);
										// Clearing the adapter first forces the list to drop its
										// old views before the new adapter binds.
										listChat.setAdapter(null);
										listChat.setAdapter(chatAdapter);
										scrollMyListViewToBottom();
									}

								Log.e("isgggGroup:::::", "isgggGroup:::::"+isGroup);
								Log.e("group_name::::","group_name::::"+group_name);

								if(isGroup.equals("true")){
									txtUserName.setText(group_name);
								}else{
									try {
										txtUserName.setText(senderName);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// Any value other than "false" or "true" leaves the bar as it was.
								if (userBlockStatus.equals("false")) {
									bottomLayout.setVisibility(View.VISIBLE);
								} else if(userBlockStatus.equals("true")){
									bottomLayout.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(showProgressFlag == 0) {
							showDialog.dismissProgressBar();
						}
					}
				}
		) {};
		// Send request to the server
		sr.setRetryPolicy(new DefaultRetryPolicy(1000 * 90, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		getRequestQueue().add(sr);
	}
	
	/**
	 * Posting defers the selection until the list has laid out the new adapter's rows. For an
	 * adapter with five rows it selects index 4; with no rows the index is -1.
	 */
	private void scrollMyListViewToBottom() {
		listChat.post(new Runnable() {
		    @Override
		    public void run() {
		        // Select the last row so it will scroll into view...
		    	listChat.setSelection(chatAdapter.getCount() - 1);
		    }
		});
	}

	/**
	 * Posts the plain message text to the thread. shown is captured at call time, so a later send
	 * that replaces newUserGetSet does not change which row a failure removes.
	 */
	private void sendMessage(final String getMsg, final String thread_id){
		String url = Global.SERVER_URL + "chat/"+thread_id+"/send/message";
		final UserGetSet shown = newUserGetSet;
		
		// Post params to be sent to the server
		StringRequest sr = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("responseSendMsg", response);

						try{
							JSONObject	jSon = new JSONObject(response);
							status = jSon.optString("status");
							message = jSon.optString("message");

							// A "true" status needs no action because the row is already on
							// screen. The exact server text "Error while sending message." closes
							// the screen, and any other failure text is ignored.
							if(status.equals("true")){

							}else if(status.equals("false") && message.equals("Error while sending message.")){
								finish();
								overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
							}

						}catch(JSONException e){
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The row shown before sending is taken back, and the text returns to the box.
						userList.remove(shown);
						chatAdapter.notifyDataSetChanged();
						etMsg.setText(getMsg);
						Toast.makeText(ActivityChat.this, "Message not sent", Toast.LENGTH_SHORT).show();
					}
				}
		) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				Log.e("thread_id::::", "::::"+thread_id);
				Log.e("getMsg:::", "::::"+getMsg);
				params.put("access_token", sessionManager.getUserAccessToken());
				params.put("id", thread_id);
				// The form body carries the trimmed plain text, not the Base64 form used for the
				// local row.
				params.put("body", getMsg);
				return params;
			}
		};
		// Send request to the server
		sr.setRetryPolicy(new DefaultRetryPolicy(1000 * 90,	DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		getRequestQueue().add(sr);
	}
	
	/**
	 * Created on first use and kept for the activity's life; onDestroy stops it but leaves the
	 * field set.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(ActivityChat.this);
		}
		return requestQueue;
	}

	private void uiInitialize(){
		etMsg = findViewById(R.id.etMsg);
		listChat = findViewById(R.id.listChat);
		rLayoutAcceptInvitation = findViewById(R.id.rLayoutAcceptInvitation);
		bottomLayout = findViewById(R.id.bottomLayout);
		txtAccept = findViewById(R.id.txtAccept);
		txtReject = findViewById(R.id.txtReject);
		txtUserName = findViewById(R.id.txtUserName);
		imgChatOptions = findViewById(R.id.imgChatOptions);
		imgPostComment = findViewById(R.id.imgPostComment);
		imgBack = findViewById(R.id.imgBack);
		// Keeps the list scrolled to the bottom whenever its data changes, alongside the explicit
		// scroll in scrollMyListViewToBottom.
		listChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	/**
	 * Loads two Lato faces from the app's assets; setTypeface applies the regular face to the
	 * message box.
	 */
	private void initializeTypeface() {
		typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
		typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
	}

	private void setTypeface() {
		etMsg.setTypeface(typeLatoRegular);
	}
	
	/**
	 * Handles push broadcasts that carry "thread_id" and "userMessage". For the open thread it
	 * writes the pushed text into the matching row and then always reloads the thread silently;
	 * broadcasts for other threads are ignored.
	 */
	BroadcastReceiver searchTextReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
			try {
				// If the broadcast lacks "thread_id", the equals call below throws and the outer
				// catch absorbs it.
				String thread_id = intent.getStringExtra("thread_id");
				String userMsg = intent.getStringExtra("userMessage");

				if(thread_id.equals(ActivityChat.this.thread_id)){
					if(userList.size() > 0) {

						Log.e("userList.size()??>>??>>", "??>>??>>"+userList.size());
						Log.e("treadIdddd::::", "treadIdddd::::" + ActivityChat.this.thread_id);

						int count = 0;
						// Loads and sends stamp every row with the current thread id, so the first
						// match, and the row overwritten, is normally row 0.
						for (int i = 0; i < userList.size(); i++) {

							if (ActivityChat.this.thread_id.equals(userList.get(i).getUserThread_id())) {
								Log.e("matcheddd::::", "matcheddd::::" + userList.get(i).getUserThread_id());
								count = i;
								userGetSetTemp = userList.get(i);
								updateFlag = "1";
								break;
							}
						}

						// Nothing in this class resets updateFlag, so once a match has been found
						// this branch runs on every later push.
						if (updateFlag.equals("1")) {
							userGetSetTemp.setUserMsg(userMsg);
							userGetSet.setLastActivatedMsg("Just now");
							userGetSetTemp.setUserChatCount("");
							userGetSet.setUserThread_id(ActivityChat.this.thread_id);
							userList.set(count, userGetSetTemp);

							chatAdapter = new ChatAdapter(ActivityChat.this, userList);
							listChat.setAdapter(null);
							listChat.setAdapter(chatAdapter);
						}
					}
					// Set before the reload so that this load and later ones skip the progress
					// dialog.
					showProgressFlag = 1;
					getChatMessages(thread_id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    };

	@Override
	protected void onResume() {
		// Reloading on every resume means changes made on the group or rename screens appear when
		// the user returns.
		try {
			_act = ActivityChat.this;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Log.e("message:::", "::::"+message);
			getChatMessages(thread_id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			_act = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		try {
			_act = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; stopping the queue halts dispatch of requests
		// still pending for this screen.
		unregisterReceiver(searchTextReceiver);
		if (requestQueue != null) {
			requestQueue.stop();
		}
		if (ctx == this) ctx = null;
		super.onDestroy();
	}

}

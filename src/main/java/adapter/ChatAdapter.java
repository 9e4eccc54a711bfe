/*
 * Adapts a list of chat messages for one conversation, drawing each row either as the signed-in
 * user's own message or as another user's message. The choice comes from comparing the row's user
 * id with the id in SessionManager. Message text is stored Base64-encoded and decoded as UTF-8 for
 * display. Rows whose push type is "chat_invite" show an accept or reject panel, and while that
 * panel is shown the activity's bottom input bar stays hidden. A tap on accept or reject posts the
 * answer to the server through Volley and changes the row's push type, so the panel is not shown
 * again when the row is redrawn.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVIRIO.ActivityChat;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.UserGetSet;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ChatAdapter extends BaseAdapter {
	private Activity activity;
	private List<UserGetSet> userList;
	private UserGetSet userGetSet1, userGetSet2;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Image options: the userdefault drawable is shown while loading, for an empty URI and on
	 * failure; images are cached in memory and on disk and decoded as RGB_565 to halve their
	 * memory.
	 */
	private DisplayImageOptions options;
	private SessionManager sessionManager;

	private String userStatus = "", msg = "";

	private String starOldDate = "", strNewDate = "";

	public ChatAdapter(Activity activity, List<UserGetSet> userList) {
		this.activity = activity;
		this.userList = userList;

		sessionManager = new SessionManager(activity);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.userdefault)
				.showImageForEmptyUri(R.drawable.userdefault)
				.resetViewBeforeLoading(true)
				.showImageOnFail(R.drawable.userdefault).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getViewTypeCount() {
		// One view type per position, so a recycled row is only reused for the same message
		// position.
		return getCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getCount() {
		Log.e("userList.size():::", "::::" + userList.size());
		return userList.size();
	}

	@Override
	public Object getItem(int arg0) {

		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {

		Holder holder = null;
		if (itemView == null) {
			holder = new Holder();
			itemView = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.layout_chat_items, parent, false);

			uiInitialize(holder, itemView);

			itemView.setTag(holder);
		} else {
			holder = (Holder) itemView.getTag();
		}

		userGetSet1 = userList.get(position);

		// Own messages use the rLayoutMyProfile views and others use rLayoutOtherUser; exactly one
		// of the two layouts is visible per row.
		if (sessionManager.getUserId()
				.equals(userList.get(position).getUserId())) {

			holder.rLayoutMyProfile.setVisibility(View.VISIBLE);
			holder.rLayoutOtherUser.setVisibility(View.GONE);

			// If decoding fails, the stack trace is printed and txtMsg keeps whatever text it had
			// before.
			try {
				byte[] data = Base64.decode(userList.get(position).getUserMsg(),
						Base64.DEFAULT);
				String text = new String(data, "UTF-8");
				holder.txtMsg.setText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.txtMyMsgTime.setText(userList.get(position)
					.getLastActivatedMsg());
			holder.txtUserName.setText(userList.get(position).getUserFname());

			try {
				imageLoader.displayImage(userList.get(position).getUserImg(),
						holder.imgUser, options,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			holder.rLayoutMyProfile.setVisibility(View.GONE);
			holder.rLayoutOtherUser.setVisibility(View.VISIBLE);

			try {
				byte[] data = Base64.decode(userList.get(position).getUserMsg(),
						Base64.DEFAULT);
				String text = new String(data, "UTF-8");
				holder.txtOtherUserMsg.setText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.txtOtherUserMsgTime.setText(userList.get(position)
					.getLastActivatedMsg());
			holder.txtOtherUserName.setText(userList.get(position)
					.getUserFname());

			try {
				imageLoader.displayImage(userList.get(position).getUserImg(),
						holder.imgOtherUser, options,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only the exact value "chat_invite" shows the panel; accept and reject overwrite the
		// type, so that later redraws take the else branch.
		if (userList.get(position).getUserPushType().equals("chat_invite")) {

			holder.rLayoutAcceptInvitation.setVisibility(View.VISIBLE);
			ActivityChat.bottomLayout.setVisibility(View.GONE);
		} else {
			holder.rLayoutAcceptInvitation.setVisibility(View.GONE);
		}

		final Holder holder1 = holder;

		holder.txtAccept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Status "1" means accept. The panel is hidden and the bottom bar is shown
				// straight away, without waiting for the server reply.
				acceptRejectRequest(userList.get(position).getUserThread_id(),
						"1", holder1);
				holder1.rLayoutAcceptInvitation.setVisibility(View.GONE);
				ActivityChat.bottomLayout.setVisibility(View.VISIBLE);

				// The item in userList is changed in place, so the invite panel stays hidden when
				// the list redraws this position.
				UserGetSet clicked = userList.get(position);
				clicked.setUserPushType("accepted");
				userList.set(position, clicked);
			}
		});

		holder.txtReject.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Status "2" means reject. Unlike accept, the bottom bar is not shown again.
				acceptRejectRequest(userList.get(position).getUserThread_id(),
						"2", holder1);
				holder1.rLayoutAcceptInvitation.setVisibility(View.GONE);

				UserGetSet clicked = userList.get(position);
				clicked.setUserPushType("rejected");
				userList.set(position, clicked);
			}
		});

		return itemView;
	}

	/**
	 * Posts the invite answer to SERVER_URL + "chat/{threadId}/accept/invite" with the access
	 * token, the thread id and the status code. A progress dialog stays up until either the
	 * success or the error callback dismisses it.
	 */
	private void acceptRejectRequest(final String threadId,
			final String section, final Holder holder) {

		final ShowProgressDialog showDialog = new ShowProgressDialog();
		showDialog.showProgressBar(activity, "Fetching data. Please wait!");

		String url = Global.SERVER_URL + "chat/" + threadId + "/accept/invite";

		StringRequest strRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						showDialog.dismissProgressBar();
						try {

							// The "message" field from the reply is shown in a toast; JSON parse
							// errors are only printed.
							JSONObject obj = new JSONObject(response);
							userStatus = obj.optString("status");
							msg = obj.optString("message");

							Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
									.show();

							userStatus.equals("true");

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						showDialog.dismissProgressBar();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				params.put("access_token", sessionManager.getUserAccessToken());
				params.put("id", threadId);
				params.put("status", section);

				return params;
			}
		};

		// Timeout is 1000 * 90 = 90000 ms, that is 90 seconds, with Volley's default retry count
		// and backoff multiplier.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 90, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		Global.requestQueue(activity).add(strRequest);

	}

	/**
	 * Looks up every child view of a newly inflated row once, so recycled rows can reuse the
	 * Holder stored in their tag.
	 */
	private void uiInitialize(Holder holder, View itemView) {

		holder.rLayoutOtherUser = (RelativeLayout) itemView
				.findViewById(R.id.rLayoutOtherUser);
		holder.rLayoutMyProfile = (RelativeLayout) itemView
				.findViewById(R.id.rLayoutMyProfile);
		holder.rLayoutAcceptInvitation = (RelativeLayout) itemView
				.findViewById(R.id.rLayoutAcceptInvitation);

		holder.imgOtherUser = (ImageView) itemView
				.findViewById(R.id.imgOtherUser);
		holder.imgUser = itemView.findViewById(R.id.imgUser);

		holder.txtOtherUserMsg = (TextView) itemView
				.findViewById(R.id.txtOtherUserMsg);
		holder.txtMsg = itemView.findViewById(R.id.txtMsg);
		holder.txtAccept = itemView.findViewById(R.id.txtAccept);
		holder.txtReject = itemView.findViewById(R.id.txtReject);

		holder.txtOtherUserMsgTime = (TextView) itemView
				.findViewById(R.id.txtOtherUserMsgTime);
		holder.txtMyMsgTime = (TextView) itemView
				.findViewById(R.id.txtMyMsgTime);
		holder.txtOtherUserName = (TextView) itemView
				.findViewById(R.id.txtOtherUserName);
		holder.txtUserName = itemView.findViewById(R.id.txtUserName);
	}

	class Holder {
		private RelativeLayout rLayoutOtherUser, rLayoutMyProfile,
				rLayoutAcceptInvitation;

		private ImageView imgOtherUser, imgUser;

		private TextView txtOtherUserMsg, txtMsg, txtAccept, txtReject,
				txtOtherUserMsgTime, txtMyMsgTime, txtOtherUserName,
				txtUserName;
	}
}

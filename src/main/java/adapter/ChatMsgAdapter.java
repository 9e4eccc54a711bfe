/*
 * Adapts a list of conversations for a chat inbox, one row per UserGetSet. Each row shows a title,
 * the last message, its time, an unread-count badge and an avatar loaded through Universal Image
 * Loader. Fonts and image options are built once in the constructor and reused for every row. Row
 * views are recycled through a Holder kept in the view tag.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import models.UserGetSet;

public class ChatMsgAdapter extends BaseAdapter {
	private Activity activity;
	private List<UserGetSet> userList;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	private Typeface typeLatoRegular, typeLatoSemiBold;

	public ChatMsgAdapter(Activity activity, List<UserGetSet> userList) {
		Log.e("ChatMsgAdapter:::::", "ChatMsgAdapter:::::");
		this.activity = activity;
		this.userList = userList;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.userdefault)
				.showImageForEmptyUri(R.drawable.userdefault)
				.resetViewBeforeLoading(true)
				.showImageOnFail(R.drawable.userdefault).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		typeLatoRegular = Typeface.createFromAsset(this.activity.getAssets(),
				"fonts/Lato-Regular.ttf");

		typeLatoSemiBold = Typeface.createFromAsset(this.activity.getAssets(),
				"fonts/Lato-Semibold.ttf");
	}

	/**
	 * Reads userList directly, so any change to the caller's list is seen on the next refresh.
	 */
	@Override
	public int getCount() {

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
	public View getView(int position, View itemView, ViewGroup parent) {

		Log.e("getView::::", "getView::::");

		Holder holder = null;

		if (itemView == null) {
			holder = new Holder();

			itemView = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.layout_chat_msg_items, null, true);

			holder.txtUserName = (TextView) itemView
					.findViewById(R.id.txtUserName);
			holder.txtConversation = (TextView) itemView
					.findViewById(R.id.txtConversation);
			holder.txtMsgTime = (TextView) itemView
					.findViewById(R.id.txtMsgTime);
			holder.txtMsgCount = (TextView) itemView
					.findViewById(R.id.txtMsgCount);

			holder.imgUser = itemView.findViewById(R.id.imgUser);

			holder.rLayoutMsg = (RelativeLayout) itemView
					.findViewById(R.id.rLayoutMsg);

			itemView.setTag(holder);
		} else {
			holder = (Holder) itemView.getTag();
		}

		// A group conversation shows its group name; when that name is empty, the other user's
		// first name is shown instead.
		if (!userList.get(position).getUserGrpName().equals("")) {
			holder.txtUserName.setText(userList.get(position).getUserGrpName());
		} else {
			holder.txtUserName.setText(userList.get(position).getUserFname());
		}

		holder.txtUserName.setTypeface(typeLatoSemiBold);

		// The message is shown as stored, with no Base64 decoding; any exception is printed and
		// the row continues to draw.
		try {
			holder.txtConversation.setText(userList.get(position).getUserMsg());
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.txtConversation.setTypeface(typeLatoRegular);

		holder.txtMsgTime.setText(userList.get(position).getLastSentMsg());
		holder.txtMsgTime.setTypeface(typeLatoRegular);

		// The badge is hidden only when the count string is exactly "0"; any other value, such as
		// "3", is shown as it is.
		if (userList.get(position).getUserChatCount().equals("0")) {
			holder.txtMsgCount.setVisibility(View.GONE);
		} else {
			holder.txtMsgCount.setVisibility(View.VISIBLE);
			holder.txtMsgCount.setText(userList.get(position)
					.getUserChatCount());
		}
		
		try {
			// A missing or failing image falls back to the userdefault drawable set in the
			// constructor's options.
			imageLoader.displayImage(userList.get(position).getUserImg(),
					holder.imgUser, options, new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemView;
	}

	/**
	 * Keeps the child views found on first inflation so recycled rows avoid repeating
	 * findViewById.
	 */
	private class Holder {
		private TextView txtUserName, txtConversation, txtMsgTime, txtMsgCount;
		private ImageView imgUser;

		private RelativeLayout rLayoutMsg;

	}
}

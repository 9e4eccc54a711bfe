/*
 * Lists group members with avatar, first name and profile description, hiding the description when
 * it is empty. The constructor sets up the shared image loader, builds the avatar options and
 * loads two fonts; getView inflates and caches a row's views on first use and binds the entry at
 * that position on every call.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import models.UserGetSet;

public class GroupUsersAdapter extends BaseAdapter {


	private Activity act;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	List<UserGetSet>listUsers;
	private DisplayImageOptions options;
	private Typeface typeLatoRegular, typeLatoSemiBold;

	public GroupUsersAdapter(Activity act, List<UserGetSet> listUsers) {
		this.act = act;
		this.listUsers = listUsers;

		// Configures the process-wide ImageLoader singleton with default settings before this
		// adapter shows images.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.act));

		// No loading placeholder is set, so resetViewBeforeLoading leaves the image empty until
		// the load ends; an empty URI or a failure shows the default drawable.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.userdefault)
				.resetViewBeforeLoading(true).showImageOnFail(R.drawable.userdefault).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		typeLatoRegular = Typeface.createFromAsset(act.getAssets(), "fonts/Lato-Regular.ttf");
		typeLatoSemiBold = Typeface.createFromAsset(act.getAssets(), "fonts/Lato-Semibold.ttf");

	}

	class Holder {
		private ImageView imgUser;
		private TextView txtUserProfile;
		private TextView txtUserName;

	}


	@Override
	public int getCount() {
		return listUsers.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the user entry.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		Holder holder;
		View vi=view;

        if (view == null) {
			// Inflated against the parent without attaching, so the layout's root params apply
			// while the list view does the attaching.
			vi = ((LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_grp_users, viewGroup, false);

			holder = new Holder();
			holder.imgUser = vi.findViewById(R.id.imgUser);
			holder.txtUserProfile = vi.findViewById(R.id.txtBatch);
			holder.txtUserName = vi.findViewById(R.id.txtUserName);
			vi.setTag(holder);

        } else {

            holder= (Holder) vi.getTag();

        }

		// Set in both branches because a reused row keeps the last entry's visibility.
		if(listUsers.get(i).getUserprofileDescription().equals("")){
			holder.txtUserProfile.setVisibility(View.GONE);
		}else {
			holder.txtUserProfile.setVisibility(View.VISIBLE);
			holder.txtUserProfile.setText(listUsers.get(i).getUserprofileDescription());
		}

		holder.txtUserName.setText(listUsers.get(i).getUserFname());

		try {
			// The callbacks are empty; what shows on an empty URI or failure comes from options.
			imageLoader.displayImage(listUsers.get(i).getUserImg(), holder.imgUser, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {

				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

return vi;
	}
}

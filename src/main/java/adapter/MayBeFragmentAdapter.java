/*
 * Lists people from an RSVP list, each row showing a picture, a name and a batch value. The
 * constructor sets up the image display options once, and getView applies them to every row.
 * Pictures load through the shared ImageLoader singleton, while the two text fields are filled
 * directly from the RSVPGetSet at that position.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import models.RSVPGetSet;

public class MayBeFragmentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RSVPGetSet> list;
	/**
	 * Process-wide singleton, so it must be configured elsewhere before displayImage is called.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MayBeFragmentAdapter(Context context, ArrayList<RSVPGetSet> list) {
		super();
		this.context = context;
		this.list = list;
		// While a picture loads, or when its URI is empty or loading fails, the default user
		// drawable is shown. Results are cached in memory and on disk, and RGB_565 uses two bytes
		// per pixel instead of four. Resetting the view before loading stops a reused row from
		// briefly showing the previous person's picture.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.userdefault)
				.showImageForEmptyUri(R.drawable.userdefault)
				.resetViewBeforeLoading(true)
				.showImageOnFail(R.drawable.userdefault).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the RSVPGetSet.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final Holder holder;
		// The holder is created only when a new row is inflated; reused rows get it back from the
		// view tag.
		if (v == null) {
			holder = new Holder();
			/********** inflate the actual view xml file ********************/
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflator.inflate(R.layout.layout_item_rsvp, null, true);
			holder.txtPeopleName = (TextView) v
					.findViewById(R.id.txtPeopleName);
			holder.txtPeoplebatch = (TextView) v
					.findViewById(R.id.txtPeopleBatch);
			holder.imgPeoplePic = v.findViewById(R.id.imgUser);

			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		/********** Getting data from arraylist ****************/
		try {
			// Loading is asynchronous; the listener's three callbacks are empty, so the
			// placeholder and failure drawables in options are what the user sees.
			imageLoader.displayImage(list.get(position).getImage(),
					holder.imgPeoplePic, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(final String imageUri,
								View view, final Bitmap arg2) {

						}
					});
		} catch (Exception e) {
			// An exception from the image call is only printed, so the name and batch below are
			// still set for that row.
			e.printStackTrace();
		}
		holder.txtPeopleName.setText(list.get(position).getName());
		holder.txtPeoplebatch.setText(list.get(position).getBatch());
		return v;

	}

	/**
	 * Caches the row's three child views so lookups happen once per inflated row.
	 */
	private class Holder {
		public TextView txtPeopleName;
		public TextView txtPeoplebatch;
		public ImageView imgPeoplePic;

	}

}

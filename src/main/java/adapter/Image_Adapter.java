/*
 * Backs an AdapterView with images whose URLs sit under the "FEEDIMAGE" key of each map in the
 * caller's list. getView inflates a fresh row on every call, finds its ImageView and hands the URL
 * to the shared Universal Image Loader with the placeholder and caching options built in the
 * constructor. getItem and getItemId both return the position itself, so callers get an index
 * rather than the map.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class Image_Adapter extends BaseAdapter{
	private Context _context;
    public LayoutInflater inflater = null;
	/**
	 * Holds only the ImageView of the row most recently built by getView; each call overwrites it.
	 */
	ImageView im_view;
	private DisplayImageOptions options1;
	private ArrayList<String> uri;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ArrayList<HashMap<String, String>> feed__arrlist;
    private DisplayImageOptions options;

    public Image_Adapter(Context context, ArrayList<HashMap<String, String>> feed_arrlist)
    {
        this._context = context;
        this.feed__arrlist = feed_arrlist;
        Log.e("sizeeee>>>>>>>>4444::::","sizeeee>>>>>>>>4444::::"+feed_arrlist);
		// The loader singleton keeps its first configuration, so a repeated init from another
		// adapter does not replace it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(_context));
		inflater = (LayoutInflater)_context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.defaultplaceholder)
        .showImageForEmptyUri(R.drawable.defaultplaceholder)
        .resetViewBeforeLoading(true).showImageOnFail(R.drawable.defaultplaceholder)
        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	@Override
	public int getCount()
	{
		Log.e("","getcount is:"+feed__arrlist.size());
		return feed__arrlist.size();
	}
	@Override
	public Object getItem(int position)
	{
		return position;
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, so every call inflates a new row and no view holder is kept,
		// which is why the lint warning is suppressed.
		View vi=inflater.inflate(R.layout.layout_image_display,null);

		// A null map at this position shows a toast and returns the inflated row with no image
		// loaded into it.
		if(feed__arrlist.get(position)==(null)){
			Toast.makeText(this._context, "image is null", Toast.LENGTH_SHORT).show();
		}
		else
		{
			im_view = vi.findViewById(R.id.show_img);
			// FIT_XY stretches the bitmap to fill the view and ignores its aspect ratio.
			im_view.setScaleType(ImageView.ScaleType.FIT_XY);
			try {

				// A map without a "FEEDIMAGE" entry gives a null URI, which the options render as
				// the placeholder.
				imageLoader.displayImage(feed__arrlist.get(position).get("FEEDIMAGE"),
						im_view, options, new SimpleImageLoadingListener() {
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
			Log.e("","image is:"+feed__arrlist.get(position));
		}
		return vi;
	}
}

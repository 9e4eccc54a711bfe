/*
 * Pages through a list of image paths, one zoomable TouchImageView per ViewPager page.
 * instantiateItem inflates layout_show_img, starts Universal Image Loader on the path for that
 * position and adds the page to the pager. destroyItem removes the page again, and
 * isViewFromObject matches a page by identity.
 */
package adapter;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import utils.TouchImageView;

/*
Images are loaded from their paths by Universal Image Loader
 */
public class FullScreenImageAdapter extends PagerAdapter{

	private Activity _activity;
	ArrayList<String> _imagePaths;
	TouchImageView image_view;
	private LayoutInflater inflater;
    private String getPath = "";
    private DisplayImageOptions options1;
    private ImageLoader imageLoader = ImageLoader.getInstance();


	// constructor
	public FullScreenImageAdapter(Activity activity,
			ArrayList<String> imagePaths) {
		this._activity = activity;
		this._imagePaths = imagePaths;
        // Initializes the shared ImageLoader singleton with a default configuration built from
        // this activity before any page is loaded.
        imageLoader.init(ImageLoaderConfiguration.createDefault(_activity));
        // Null placeholders leave the view empty while loading and on failure.
        // IN_SAMPLE_POWER_OF_2 decodes the image scaled down by powers of two, which limits memory
        // use for large photos.
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
	}

	@Override
	public int getCount() {
		return this._imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object is the page view returned by instantiateItem, so this cast requires the root
		// of layout_show_img to be a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		inflater = (LayoutInflater) _activity
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false so that the pager's own addView below inserts the page exactly
		// once.
		View viewLayout = inflater.inflate(R.layout.layout_show_img, container,
				false);
		TouchImageView imgDisplay = viewLayout.findViewById(R.id.Touchimg);
        try {
            // Any exception from starting the load is caught and ignored, so a bad path gives an
            // empty page rather than a crash.
            imageLoader.displayImage(_imagePaths.get(position), imgDisplay, options1, new SimpleImageLoadingListener() {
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
        }

		((ViewPager) container).addView(viewLayout);

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}

}

/*
 * Shows a scrolling set of feed images, each loaded from the "FEEDIMAGE" value of its row map
 * through the shared Universal Image Loader instance. The constructor initializes that loader and
 * builds one set of display options that every bind uses. Each image click opens the feed details
 * screen for the single feedId the adapter was built with, through startActivityForResult with
 * request code 2.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.GARVIRIO.ActivityFeedDetailss;
import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import utils.ProportionalImageView;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {
    /**
     * Optional listener that ViewHolder.onClick reads; while it is null, clicks are not passed on.
     */
    OnItemClickListener mOnItemClickListener;
    private ArrayList<HashMap<String, String>> feed__arrlist;
    private Activity _context;
    private int[] dummyImages;
    /**
     * ImageLoader.getInstance returns a process-wide singleton, so its configuration and caches
     * are shared with every other user of the loader.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private String feedId = "";

    public RecycleAdapter(Activity _context, ArrayList<HashMap<String, String>> arr_job, String feedId) {
        this._context = _context;
        this.feed__arrlist = arr_job;
        this.feedId = feedId;
        Log.e("sizeeee>>>>>>>>4444::::", "sizeeee>>>>>>>>4444::::" + arr_job);


        // init is called on that shared instance each time an adapter is built, with the library's
        // default configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(_context));
        // One placeholder drawable covers loading, an empty URI and failure.
        // resetViewBeforeLoading clears a recycled view's old image before the new one arrives,
        // and RGB_565 uses 2 bytes per pixel, with no alpha, instead of ARGB_8888's 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultplaceholder1)
                .showImageForEmptyUri(R.drawable.defaultplaceholder1)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.defaultplaceholder1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_image_display, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return feed__arrlist.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Log.w("onBindViewHolder", "onBindViewHolder");

        Log.e("feedImage::::", "::::" + feed__arrlist.get(position).get("FEEDIMAGE"));
        // displayImage loads asynchronously, so this try only catches exceptions thrown while
        // starting the request; failed loads show the fail placeholder, and the listener callbacks
        // do nothing.
        try {

            imageLoader.displayImage(feed__arrlist.get(position).get("FEEDIMAGE"), holder.im_view, options, new SimpleImageLoadingListener() {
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
            e.printStackTrace();
        }

        // The listener is set again on each bind and uses the adapter-wide feedId, so every image
        // opens the same feed; the result comes back to the hosting Activity with request code 2.
        holder.im_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, ActivityFeedDetailss.class);
                intent.putExtra("feedId", feedId);
                _context.startActivityForResult(intent, 2);
                _context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProportionalImageView im_view;

        public ViewHolder(View itemView) {
            super(itemView);
            im_view = itemView.findViewById(R.id.show_img);
        }

        @Override
        public void onClick(View v) {
            // Passes the click on to the adapter's item listener
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, getPosition());
        }
    }
}

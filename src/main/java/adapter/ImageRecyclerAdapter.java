/*
 * Shows a list of image URLs in a RecyclerView, one image per row, loaded asynchronously through
 * the shared Universal Image Loader singleton with placeholder and caching options built once in
 * the constructor. onCreateViewHolder inflates the row and caches its ImageView in ViewHolder.
 * onBindViewHolder loads the URL at that position and wires a tap that opens
 * MenuFullScreenActivity. The adapter keeps the caller's list by reference, so the count and the
 * clicked URLs follow later changes to it. The Activity passed in is needed both to initialise the
 * loader and to start the full-screen screen.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import utils.MenuFullScreenActivity;

public class ImageRecyclerAdapter extends RecyclerView.Adapter<ImageRecyclerAdapter.ViewHolder> {
    private Activity _context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    private List<String> feed__arrlist;

    public ImageRecyclerAdapter(Activity context, List<String> feed_arrlist) {
        this._context = context;
        this.feed__arrlist = feed_arrlist;
        Log.e("sizeeee>>>>>>>>4444::::", "sizeeee>>>>>>>>4444::::" + feed_arrlist);
        // ImageLoader is a process-wide singleton and must be initialised before displayImage is
        // called; the library ignores a second init on an already configured instance, so building
        // several adapters keeps the first configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(_context));
        // The placeholder shows while loading, for a null or empty URI and on failure, and
        // resetViewBeforeLoading clears a reused row's old bitmap first. RGB_565 stores 2 bytes
        // per pixel instead of 4, so a 1000 x 1000 image takes about 2 MB in memory rather than 4
        // MB, at the cost of transparency.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultplaceholder)
                .showImageForEmptyUri(R.drawable.defaultplaceholder)
                .resetViewBeforeLoading(true).showImageOnFail(R.drawable.defaultplaceholder)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_image_display,viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return feed__arrlist.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder view, final int position) {


        // Load errors reach the listener rather than being thrown; the catch only covers
        // exceptions from the call itself, such as an out-of-range index, which are printed and
        // leave the row with its current image.
        try {

            imageLoader.displayImage((feed__arrlist.get(position)),view.im_view, options, new SimpleImageLoadingListener() {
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


        // position is captured as final at bind time, so the click uses the index the row had when
        // it was bound.
        view.im_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("", "on item clicked:" + feed__arrlist.get(position));
                URL url = null;
                // Building a URL checks that the string is well formed; a malformed entry only
                // prints a stack trace and the tap opens nothing.
                try {

                    url = new URL(feed__arrlist.get(position));
                    Intent n = new Intent(_context, MenuFullScreenActivity.class);
                    n.putExtra("get_url", url.toString());
                    // The whole list and the tapped index go with the intent so the full-screen
                    // screen can show every image starting from the tapped one; the cast requires
                    // the list given to the constructor to be an ArrayList.
                    n.putStringArrayListExtra("feed__arrlist", (ArrayList<String>) feed__arrlist);
                    n.putExtra("position", position);
                    _context.startActivity(n);
                    _context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);


                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView im_view;

        public ViewHolder(View view) {
            super(view);
            im_view = view.findViewById(R.id.show_img);
        }
    }

}

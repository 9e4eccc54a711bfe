/*
 * Lists the people who liked a post, one row per LikeGetSet, with a profile picture, the first
 * name in the semibold face and the profile description in the regular face. Rows are inflated
 * from layout_item_rsvp and recycled through a Holder kept as each view's tag. getView loads the
 * picture through the shared ImageLoader and then sets both texts.
 */
package adapter;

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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import models.LikeGetSet;

public class FeedLikesAdapter extends  BaseAdapter{

    private Context context;
    private Typeface typeLatoRegular, typeLatoSemiBold;

    private ArrayList<LikeGetSet> likeGetSets;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private class Holder {
        public TextView txtPeopleName;
        public TextView txtPeoplebatch;
        public ImageView imgPeoplePic;
    }

    public FeedLikesAdapter(Context context, ArrayList<LikeGetSet> likeGetSets)  {

        this.likeGetSets = likeGetSets;
        this.context = context;
        // The default user image stands in while loading, for an empty URI and on failure.
        // resetViewBeforeLoading keeps a recycled row from showing the previous person's picture,
        // and RGB_565 stores 2 bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.userdefault)
                .showImageForEmptyUri(R.drawable.userdefault)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public int getCount() {
        return likeGetSets.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the position itself, not the LikeGetSet at that position, so callers that need
        // the data must index likeGetSets.
        return location;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        Holder holder;
        // Inflation happens only when no view is recycled. The typefaces are created from assets
        // on each such inflation and kept in fields, so they exist before the first bind reaches
        // the setTypeface calls below.
        if (view == null) {
            holder = new Holder();
            LayoutInflater inflater = null;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(
                    R.layout.layout_item_rsvp, null, true);

            holder.txtPeopleName = (TextView) view
                    .findViewById(R.id.txtPeopleName);
            holder.txtPeoplebatch = (TextView) view
                    .findViewById(R.id.txtPeopleBatch);
            holder.imgPeoplePic = (ImageView) view
                    .findViewById(R.id.imgUser);
            typeLatoRegular = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Lato-Regular.ttf");
            typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Lato-Semibold.ttf");
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Fonts are applied on every bind, for new and recycled views alike, so all rows get the
        // same faces.
        holder.txtPeopleName.setTypeface(typeLatoSemiBold);
        holder.txtPeoplebatch.setTypeface(typeLatoRegular);


        try {
            // The listener does nothing, leaving the placeholders in the options to cover loading
            // and failure; an exception thrown while starting the load is printed and the texts
            // are still set.
            imageLoader.displayImage(likeGetSets.get(i).getImage(), holder.imgPeoplePic, options, new SimpleImageLoadingListener() {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        holder.txtPeopleName.setText(likeGetSets.get(i).getfName());
        holder.txtPeoplebatch.setText(likeGetSets.get(i).getProfileDescription());

        return view;
    }


}

/*
 * Lists the users who liked an event, each row with a photo, a first name and a profile
 * description, in the same row layout the donor list uses. getView reads the caller's list by
 * position and caches row views in a Holder kept in the view's tag. Typefaces are loaded from
 * assets whenever a new row is inflated and are then applied to every row. Photos load
 * asynchronously through the shared image loader.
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

public class EventLikeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LikeGetSet> likeGetSets;
    private Typeface typeLatoSemiBold;
    private Typeface typeLatoRegular;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /**
     * Only references are stored, so rows show the caller's list as it stands whenever
     * notifyDataSetChanged is called.
     */
    public EventLikeAdapter(Context context, ArrayList<LikeGetSet> likeGetSets) {
        this.likeGetSets = likeGetSets;
        this.context = context;
    }

    @Override
    public int getCount() {
        return likeGetSets.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new row is inflated and has its views looked up; a recycled row takes its Holder
        // back from the tag.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.layout_item_rsvp, null, true);
            holder.txtPeopleName = convertView.findViewById(R.id.txtPeopleName);
            holder.txtPeoplebatch = convertView.findViewById(R.id.txtPeopleBatch);
            holder.imgPeoplePic = convertView.findViewById(R.id.imgUser);
            // Fonts are reloaded from assets for each new row into fields that every row applies
            // below.
            typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
            typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txtPeopleName.setTypeface(typeLatoSemiBold);
        holder.txtPeoplebatch.setTypeface(typeLatoRegular);
        // An exception while starting the photo request is printed, and the text below is still
        // set.
        try {
            imageLoader.displayImage(likeGetSets.get(position).getImage(), holder.imgPeoplePic, options, new SimpleImageLoadingListener() {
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

        // Name and description come from the like entry at this row's position.
        holder.txtPeopleName.setText(likeGetSets.get(position).getfName());
        holder.txtPeoplebatch.setText(likeGetSets.get(position).getProfileDescription());
        return convertView;
    }

    private class Holder {
        public ImageView imgPeoplePic;
        public TextView txtPeopleName;
        public TextView txtPeoplebatch;
    }


}

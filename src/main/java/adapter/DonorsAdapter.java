/*
 * Shows a list of donors, each row with a photo, a name and a profile description, read by
 * position from the list the caller passed in. Row views are cached in a Holder kept in the view's
 * tag. Typefaces are loaded from assets whenever a new row is inflated and are then applied to
 * every row. Photos load asynchronously through the shared image loader, using the options built
 * in the constructor.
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

import models.DonorGetSet;

public class DonorsAdapter extends BaseAdapter {

    private Typeface typeLatoSemiBold, typeLatoRegular;
    private ArrayList<DonorGetSet> donorArrayList;
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    public DonorsAdapter(Context context, ArrayList<DonorGetSet> donorArrayList) {
        this.context = context;
        // The caller's list is kept by reference, so rows show its current contents after
        // notifyDataSetChanged.
        this.donorArrayList = donorArrayList;

        // The default user picture stands in while a photo loads, when its URI is empty and when
        // loading fails; resetting the view clears a recycled row's previous photo before the new
        // one arrives.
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
        return donorArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the row position itself, so the donor has to be looked up in the list given
        // to the constructor.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row takes its
        // Holder back from the tag.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.layout_item_rsvp, null, true);
            holder.txtPeopleName = convertView.findViewById(R.id.txtPeopleName);
            holder.txtPeoplebatch = convertView.findViewById(R.id.txtPeopleBatch);
            holder.imgPeoplePic = convertView.findViewById(R.id.imgUser);
            // The fonts are reloaded from assets each time a new row is inflated and stored in
            // fields that every row uses below.
            typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
            typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Fonts are applied on every bind, so recycled and new rows look the same.
        holder.txtPeopleName.setTypeface(typeLatoSemiBold);
        holder.txtPeoplebatch.setTypeface(typeLatoRegular);
        // An exception while starting the photo request is printed, and the name and description
        // below are still filled in.
        try {
            imageLoader.displayImage(donorArrayList.get(position).getImage(), holder.imgPeoplePic, options, new SimpleImageLoadingListener() {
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

        holder.txtPeopleName.setText(donorArrayList.get(position).getName());
        holder.txtPeoplebatch.setText(donorArrayList.get(position).getProfile_description());
        return convertView;
    }

    private class Holder {
        public ImageView imgPeoplePic;
        public TextView txtPeopleName;
        public TextView txtPeoplebatch;
    }
}

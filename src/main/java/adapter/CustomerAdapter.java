/*
 * Backs a list or drop-down of users, showing each user's first name, id, batch and photo, and
 * filters the rows by first name. The constructor keeps a separate master copy of the users
 * because filtering empties and refills the adapter's own list through clear and addAll.
 * performFiltering builds the matching subset from that master copy, and publishResults swaps it
 * in, or restores the whole master copy when nothing matched. Photos load asynchronously through
 * the shared image loader with one set of display options.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import models.UserGetSet;

public class CustomerAdapter extends ArrayAdapter<UserGetSet> {


    /**
     * Master list that the filter always searches; it has to be a copy because ArrayAdapter keeps
     * the list passed to the constructor, and clear() in publishResults empties that same list.
     */
    List<UserGetSet> mCustomers;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private LayoutInflater layoutInflater;


    public CustomerAdapter(Context context, int resource, List<UserGetSet> customers) {
        super(context, resource, customers);

        // copy all the customers into a master list
        mCustomers = new ArrayList<>(customers.size());

        Log.e("customers.size()::::", "::::" + customers.size());
        mCustomers.addAll(customers);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Sets up the shared image loader singleton with default settings from this context before
        // any row asks it for a photo.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Missing, loading and failed photos all show the default user picture, and
        // resetViewBeforeLoading clears a recycled row's old photo first; RGB_565 uses two bytes
        // per pixel instead of four, so a 100x100 photo takes 20,000 bytes in the memory cache
        // rather than 40,000.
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
    public View getView(int position, View view, ViewGroup parent) {
        final Holder holder;
        if (view == null) {

            holder = new Holder();
            view = layoutInflater.inflate(R.layout.layout_item_custom_spinner, null);
            holder.txtUserName = view.findViewById(R.id.txtUserName_);
            holder.txtUserBatch = view.findViewById(R.id.txtUserBatch);
            holder.txtUserId = view.findViewById(R.id.txtUserId);
            holder.imgUser = view.findViewById(R.id.imgUser);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final UserGetSet customer = getItem(position);
        holder.txtUserName.setText(customer.getUserFname());
        holder.txtUserId.setText(customer.getUserId());
        holder.txtUserBatch.setText(customer.getUserBatch());

        // An empty batch hides its line so the row collapses; the other branch makes it visible
        // again because a recycled row may have hidden it earlier. The batch must not be null
        // here.
        if (customer.getUserBatch().equals("")) {
            holder.txtUserBatch.setVisibility(View.GONE);
        } else {
            holder.txtUserBatch.setVisibility(View.VISIBLE);
        }

        try {
            imageLoader.displayImage(customer.getUserImg(), holder.imgUser, options, new SimpleImageLoadingListener() {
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


        return view;
    }

    /**
     * Matching is a case-insensitive substring test on the first name, so "an" matches both "Anna"
     * and "Dan".
     */
    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((UserGetSet) resultValue).getUserFname();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults oReturn = new FilterResults();
            ArrayList<UserGetSet> results = new ArrayList<>();
            // With a null constraint, count stays zero, and publishResults treats that as no match
            // and shows every user.
            if (constraint != null) {
                for (UserGetSet customer : mCustomers) {
                    if (customer.getUserFname().toLowerCase().contains(constraint.toString().toLowerCase()))
                        results.add(customer);
                }
                oReturn.values = results;
                oReturn.count = results.size();
            }
            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            clear();
            // An empty result and a null constraint both fall back to the full master list, so the
            // list never shows zero rows while users exist.
            if (results != null && results.count > 0) {
                addAll((ArrayList<UserGetSet>) results.values);
            } else {
                addAll(mCustomers);
            }
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getViewTypeCount() {
        // important for listView
        return 1;
    }

    /**
     * All rows share one view type, paired with getViewTypeCount returning 1. A recycled view may
     * be reused at any position, and getView resets every field it shows.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class Holder {
        private ImageView imgUser;
        TextView txtUserName, txtUserId, txtUserBatch;
    }


}

/*
 * Binds a list of UserGetSet records to list rows showing each person's first name, batch,
 * shortened location and profile picture. The constructor sets up the shared Universal Image
 * Loader singleton, its display options and two Lato fonts from assets. getView then inflates or
 * reuses a row, caches its child views in a Holder tag, and fills them from the record at that
 * position. The caller's list is held by reference, so its contents when a row is bound decide
 * what that row shows.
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

public class SearchAlumniAdapter extends BaseAdapter {
    private Context mCtx;
    private List<UserGetSet> userList;
    private Typeface typeLatoLight,typeLatoRegular,typeLatoSemiBold;
    /**
     * Process-wide Universal Image Loader instance, initialized in the constructor with the
     * library's default configuration before any row asks for an image.
     */
    private ImageLoader imageLoader=ImageLoader.getInstance();
    private DisplayImageOptions options;
    public SearchAlumniAdapter(Activity mCtx,List<UserGetSet> userList) {
        this.mCtx=mCtx;
        this.userList=userList;
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.mCtx));
        // The userdefault drawable stands in for a missing URL or a failed load,
        // resetViewBeforeLoading clears a reused ImageView first, and RGB_565 uses two bytes per
        // pixel instead of four.
        options=new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.userdefault)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        typeLatoRegular = Typeface.createFromAsset(this.mCtx.getAssets(),"fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(this.mCtx.getAssets(),"fonts/Lato-Semibold.ttf");
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the UserGetSet, so getItem yields an Integer index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, paired with getViewTypeCount returning the item
        // count, so a recycled convertView only ever comes from the same position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder = null;
        // Inflation and view lookups run only for a fresh row; the Holder stored as the tag lets
        // later binds skip them.
        if (convertView == null) {
            viewHolder = new Holder();
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_search_alumni_items, parent, false);
            viewHolder.imgUser=convertView.findViewById(R.id.imgUser);
            viewHolder.imgLoc=convertView.findViewById(R.id.imgLoc);
            viewHolder.txtUserBatch = convertView.findViewById(R.id.txtBatch);
            viewHolder.txtUserName = convertView.findViewById(R.id.txtUserName);
            viewHolder.txtLocation = convertView.findViewById(R.id.txtLocation);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(Holder)convertView.getTag();
        }
        // The batch must be non-null because equals is called on it; an empty batch hides the
        // field, any other value makes it visible again.
        if(userList.get(position).getUserBatch().equals(""))
        {
            viewHolder.txtUserBatch.setVisibility(View.GONE);
        }
        else {
            viewHolder.txtUserBatch.setVisibility(View.VISIBLE);
            viewHolder.txtUserBatch.setText(userList.get(position).getUserBatch());
        }
        viewHolder.txtUserName.setText(userList.get(position).getUserFname());

        viewHolder.txtUserName.setTypeface(typeLatoSemiBold);
        viewHolder.txtUserBatch.setTypeface(typeLatoRegular);
        viewHolder.txtLocation.setTypeface(typeLatoRegular);
        String location=userList.get(position).getUserLocation();
        // Show only the part before the first comma
        if(location.contains(","))
        {
            // For "Paris, France" indexOf gives 5 and the result is "Paris"; trimming only happens
            // when a comma was found.
            int countryCutter=location.indexOf(",");
            location=location.substring(0,countryCutter);
            location=location.trim();
        }
        // An empty result, for example from ",France", hides both the location text and its pin
        // icon.
        if(!location.equals(""))
        {
            viewHolder.txtLocation.setText(location);
            viewHolder.imgLoc.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.txtLocation.setVisibility(View.GONE);
            viewHolder.imgLoc.setVisibility(View.GONE);
        }
        try {
            // The listener callbacks are empty, so only the display options decide placeholder and
            // failure images; an exception while starting the load is printed and the row is still
            // returned.
            imageLoader.displayImage(userList.get(position).getUserImg(),viewHolder.imgUser,options,new SimpleImageLoadingListener() {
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
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches a row's child views so getView can rebind them without searching the layout again.
     */
    class Holder
    {
        private ImageView imgUser,imgLoc;
        private TextView txtUserName,txtUserBatch,txtLocation;

    }
}

/*
 * Fills rows of the RSVP row layout with each like entry's avatar, first name and profile
 * description. getView inflates a row and caches its three views in Holder on first use, then on
 * every bind applies the fonts, starts the avatar load and writes both texts. The avatar options
 * show the default user drawable while loading, for an empty URI and on failure.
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

import java.util.List;

import models.LikeGetSet;

public class FundRaiserLikesAdapter extends BaseAdapter {
    private Context context;
    private List<LikeGetSet> likeGetSets;
    private Typeface typeLatoRegular, typeLatoSemiBold;

    public FundRaiserLikesAdapter(Context context, List<LikeGetSet> likeGetSets) {
        this.context = context;
        this.likeGetSets = likeGetSets;

        // options is declared below without an initializer, so the value set here is kept;
        // imageLoader's initializer runs before this constructor body.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.userdefault)
                .showImageForEmptyUri(R.drawable.userdefault).resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public int getCount() {
        return likeGetSets.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the like entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        View rowView = view;
        // Fonts load only when a new row is inflated; the first call always inflates, so the
        // fields are set before any bind reads them.
        if (view == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.layout_item_rsvp, null, true);
            holder.txtPeopleName = rowView.findViewById(R.id.txtPeopleName);
            holder.txtPeoplebatch = rowView.findViewById(R.id.txtPeopleBatch);
            holder.imgPeoplePic = rowView.findViewById(R.id.imgUser);

            typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
            typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");

            rowView.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }


        // Applied on every bind, so reused rows get the same fonts.
        holder.txtPeopleName.setTypeface(typeLatoSemiBold);
        holder.txtPeoplebatch.setTypeface(typeLatoRegular);

        try {
            // The callbacks do nothing; the placeholder and failure image come from options.
            imageLoader.displayImage(likeGetSets.get(i).getImage(), holder.imgPeoplePic, options, new SimpleImageLoadingListener() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both texts are written on every bind, so a reused row drops the previous entry's values.
        holder.txtPeopleName.setText(likeGetSets.get(i).getfName());
        holder.txtPeoplebatch.setText(likeGetSets.get(i).getProfileDescription());

        return rowView;

    }

    private class Holder {
        private TextView txtPeopleName;
        private TextView txtPeoplebatch;
        private ImageView imgPeoplePic;

    }
}

/*
 * Shows each RSVP entry as a row with avatar, name and, when it has one, batch, using the RSVP row
 * layout and default-drawable avatar options. Fonts load once in the constructor, so getView only
 * inflates and caches views for a null convertView and then binds the entry at that position. The
 * batch line is hidden when its text is empty.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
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

import models.RSVPGetSet;

public class GoingFragmentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RSVPGetSet> list;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Typeface typeLatoRegular, typeLatoSemiBold;

    public GoingFragmentAdapter(Context context, ArrayList<RSVPGetSet> list) {
        this.context = context;
        this.list = list;

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.userdefault)
                .showImageForEmptyUri(R.drawable.userdefault).resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Loaded once here, so every bind reuses these two typefaces.
        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the RSVP entry.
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

        if (view == null) {
            holder = new Holder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout params on the XML root are not applied to the
            // row.
            rowView = inflater.inflate(R.layout.layout_item_rsvp, null, true);
            holder.txtPeopleName = rowView.findViewById(R.id.txtPeopleName);
            holder.txtPeoplebatch = rowView.findViewById(R.id.txtPeopleBatch);
            holder.imgPeoplePic = rowView.findViewById(R.id.imgUser);

            rowView.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        try {
            // The callbacks are empty; the placeholder and failure image come from options.
            imageLoader.displayImage(list.get(i).getImage(), holder.imgPeoplePic, options, new SimpleImageLoadingListener() {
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


        holder.txtPeopleName.setText(list.get(i).getName());
        holder.txtPeopleName.setTypeface(typeLatoSemiBold);

        Log.e("NAME::", list.get(i).getName());


        // Visibility is set in both branches because a reused row keeps the last entry's state;
        // e.g. a row that showed a batch, rebound to an entry with "", must be hidden.
        if (!list.get(i).getBatch().equals("")) {
            holder.txtPeoplebatch.setVisibility(View.VISIBLE);
            holder.txtPeoplebatch.setText(list.get(i).getBatch());
        } else {
            holder.txtPeoplebatch.setVisibility(View.GONE);
        }

        Log.e("BATCH::", list.get(i).getBatch());

        Log.e("SIZE:", "" + list.size());
        return rowView;

    }

    private class Holder {
        private TextView txtPeopleName;
        private TextView txtPeoplebatch;
        private ImageView imgPeoplePic;

    }
}

/*
 * Shows a list of bitmaps as square grid cells, each an image sized from the static
 * ActivityFeedPost.heightAndWidth value. getView inflates a new cell on every call and does not
 * reuse the convertView.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.GARVIRIO.ActivityFeedPost;
import com.GARVIRIO.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<Bitmap> bitmapList;
    /**
     * Replaced on every getView call, so it holds only the latest cell's params.
     */
    RelativeLayout.LayoutParams layoutParams;

    public GridViewAdapter(Activity activity, List<Bitmap> bitmapList) {
        this.context = activity;
        this.bitmapList = bitmapList;
    }

    @Override
    public int getCount() {
        return bitmapList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the bitmap.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Log.e("getView::::::", "getView::::::");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.layout_item_grid, null, true);

        ImageView image = rowView.findViewById(R.id.Image);

        // The same pixel value for width and height makes each cell square; it is read at bind
        // time, so a changed value shows on the next bind.
        layoutParams = new RelativeLayout.LayoutParams(ActivityFeedPost.heightAndWidth, ActivityFeedPost.heightAndWidth);
        image.setLayoutParams(layoutParams);

        image.setImageBitmap(bitmapList.get(i));
        return rowView;
    }
}

/*
 * Backs a list view with the given list of hashtag strings, showing one row per entry at its list
 * index. Rows are inflated once and then reused: a Holder is stored as the view's tag, so the
 * TextView lookup runs only for newly inflated rows. The list is kept by reference, so changes the
 * caller makes show once the list view is refreshed.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.GARVIRIO.R;

import java.util.ArrayList;

/**
 * Shows the recently searched hashtags, one per row, in the order given.
 */
public class HashTagSearchAdpater extends BaseAdapter {

    private Context ctx;
    private ArrayList<String> tagList;

    /**
     * The activity is kept only as a Context, which getView uses to reach the layout inflater.
     */
    public HashTagSearchAdpater(Activity ctx, ArrayList<String> tagList) {
        this.ctx = ctx;
        this.tagList = tagList;
    }

    class Holder {
        private TextView txtHashTag;
    }

    @Override
    public int getCount() {
        return tagList.size();
    }

    @Override
    public Object getItem(int i) {
        return tagList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        View vi = view;
        if (view == null) {
            vi = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_hash_tag_items, viewGroup, false);
            holder = new Holder();
            holder.txtHashTag = vi.findViewById(R.id.txtHashTag);
            vi.setTag(holder);
        } else {
            holder = (Holder) vi.getTag();
        }
        // The activity reads the tag back from this TextView when the row is clicked.
        holder.txtHashTag.setText(tagList.get(i));
        return vi;
    }
}

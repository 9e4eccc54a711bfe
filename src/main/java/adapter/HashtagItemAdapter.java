/*
 * Shows a list of hashtag maps as single-text rows, reading each row's text from the "FEEDHASHTAG"
 * key. A row is inflated once with its TextView cached in Holder, then rebound by position
 * whenever it is reused.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.GARVIRIO.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HashtagItemAdapter extends BaseAdapter {

    private Context ctx;
    private ArrayList<HashMap<String, String>> hashTag__arrlist;

    public HashtagItemAdapter(Activity ctx, ArrayList<HashMap<String, String>> hashTag__arrlist) {
        this.ctx = ctx;
        this.hashTag__arrlist = hashTag__arrlist;
    }

    /**
     * Caches the row's one TextView so reused rows skip findViewById.
     */
    class Holder {
        private TextView txtHashtag;
    }


    @Override
    public int getCount() {
        Log.e("getCountListSize::::", "" + hashTag__arrlist.size());
        return hashTag__arrlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the whole map for that position.
        return hashTag__arrlist.get(i);
    }

    @Override
    public long getItemId(int i) {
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
            holder.txtHashtag = vi.findViewById(R.id.txtHashTag);
            vi.setTag(holder);
        } else{
            holder = (Holder) vi.getTag();
        }

        Log.e("hashTaggg:::", "::::" + hashTag__arrlist.get(i).get("FEEDHASHTAG"));

        // A map without the key yields null, which TextView shows as empty text.
        holder.txtHashtag.setText(hashTag__arrlist.get(i).get("FEEDHASHTAG"));

        return vi;
    }
}

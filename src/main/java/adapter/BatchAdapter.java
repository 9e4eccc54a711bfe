/*
 * Lists batch names, each with a checkbox, for a batch filter. The selected names live in the
 * shared static list Constants.batchFilterList, so a choice outlives this adapter and is read by
 * code outside it. getView ticks a row when its name is in that list, and each checkbox tap adds
 * or removes the name.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.GARVIRIO.R;

import java.util.List;

import models.UserGetSet;

import utils.Constants;

public class BatchAdapter extends BaseAdapter {

    private Context context;
    private List<UserGetSet> userList;
    private String[] array;


    public BatchAdapter(Context context, List<UserGetSet> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View rowView;
        final Holder holder;
        final int pos = position;

        if (view == null) {
            holder = new Holder();
            // With a null root the attachToRoot flag has no effect, and the row gets no layout
            // parameters from a parent.
            rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_item_batch, null, true);
            holder.txtbatchItem = rowView.findViewById(R.id.txtbatchItem);
            holder.checkboxBatch = rowView.findViewById(R.id.checkboxBatch);

            rowView.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
            rowView = view;
        }

        holder.txtbatchItem.setText(userList.get(pos).getUserBatch());


        if (Constants.batchFilterList.size() > 0) {
            // Reset the recycled row before applying the selected batches
            holder.checkboxBatch.setChecked(false);
            for (int i = 0; i < Constants.batchFilterList.size(); i++) {
                // A row is ticked when any stored name equals its displayed batch text exactly,
                // including case.
                if (Constants.batchFilterList.get(i).equals(holder.txtbatchItem.getText().toString())) {
                    holder.checkboxBatch.setChecked(true);
                }
            }
        } else {
            holder.checkboxBatch.setChecked(false);
        }

        // A new listener is set on every bind, replacing the one left from the row's earlier
        // position. It reads the batch name from the holder at tap time, so it acts on the batch
        // the row shows now.
        holder.checkboxBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkboxBatch.isChecked()) {

                    Log.e("Checkedd::::", "Checkedd::::" + holder.txtbatchItem.getText().toString());

                    // The checkbox has already toggled when onClick runs, so a checked state means
                    // the user just selected this batch.
                    Constants.batchFilterList.add(holder.txtbatchItem.getText().toString());
                } else {
                    Log.e("UnCheckedd::::", "UnCheckedd::::");
                    // remove(Object) drops only the first equal entry; any duplicate copies of the
                    // name stay in the list.
                    Constants.batchFilterList.remove(holder.txtbatchItem.getText().toString());
                }
            }
        });

        return rowView;
    }

    private class Holder {
        private TextView txtbatchItem;
        private CheckBox checkboxBatch;
    }
}

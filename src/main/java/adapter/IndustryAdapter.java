/*
 * Lists industry names taken from each UserGetSet, one row with a check box per entry, and keeps
 * the check state in the static Constants.industryFilterList shared with other code. getView
 * reuses rows through a tag-stored Holder, sets the text, derives the box's state from whether
 * that text is in the shared list, and installs a click listener that adds or removes the text.
 * Because selection is stored by name rather than position, every row showing the same name shows
 * the same state, and selections outlive the adapter.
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

public class IndustryAdapter extends BaseAdapter{

    private List<UserGetSet> userList;
    private Context context;

    public IndustryAdapter(Context context, List<UserGetSet> userList)
    {
        super();
        this.context = context;
        this.userList = userList;
        Log.e("IndustryAdapterListSize:::","::::"+userList.size());
    }

    @Override
    public int getCount()
    {
        Log.e("getCountListSize:::","::::"+userList.size());
        return userList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Caches the row's views in the row's tag so a recycled row skips the findViewById lookups.
     */
    private class Holder
    {
        private TextView txtbatchItem;
        private CheckBox checkboxIndustry;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final Holder holder;
        Log.e("getViewAgain:::","getViewAgain:::"+Constants.industryFilterList.size());

        if (convertView == null)
        {
            holder = new Holder();

            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_item_industry, null, true);
            holder.txtbatchItem = convertView.findViewById(R.id.txtbatchItem);
            holder.checkboxIndustry = convertView.findViewById(R.id.checkboxIndustry);

            convertView.setTag(holder);
        }
        else
        {
            // view already defined, retrieve view holder
            holder = (Holder) convertView.getTag();

        }


        // The text set here is what the check and the click listener compare against, so it must
        // be set before the state is derived.
        holder.txtbatchItem.setText(userList.get(position).getUserIndustry());

        // The box is checked when any stored name equals the row's text; for a stored list
        // ["Retail", "Finance"] the row "Finance" matches on the second pass. The loop does not
        // stop on a match, and no later pass unchecks it.
        if (Constants.industryFilterList.size() > 0)
        {
            // a recycled row may still carry another item's checked state
            holder.checkboxIndustry.setChecked(false);
            for (int i=0; i < Constants.industryFilterList.size(); i++){

                Log.e("inforLoop:::","inforLoop:::");
                if (Constants.industryFilterList.get(i).equals(holder.txtbatchItem.getText().toString()))
                {
                    Log.e("iniffff:::","iniffff:::");
                    holder.checkboxIndustry.setChecked(true);
                }
            }

        }

        else
        {
            holder.checkboxIndustry.setChecked(false);
        }


        // A CheckBox has already toggled itself when onClick runs, so isChecked gives the new
        // state. The listener is replaced on each bind and reads the text from the holder at click
        // time, so a recycled row acts on the name it currently shows.
        holder.checkboxIndustry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if(holder.checkboxIndustry.isChecked())
                {
                    Log.e("Checkedd::::","Checkedd::::"+holder.txtbatchItem.getText().toString());
                    // add does not look for an existing entry, and remove drops only the first
                    // equal string.
                    Constants.industryFilterList.add(holder.txtbatchItem.getText().toString());
                }
                else
                {
                    Log.e("UnCheckedd::::","UnCheckedd::::");
                    Constants.industryFilterList.remove(holder.txtbatchItem.getText().toString());
                }
            }
        });

        return convertView;

    }

}

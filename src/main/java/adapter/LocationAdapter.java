/*
 * Lists location names taken from each UserGetSet, one row with a check box per entry, and keeps
 * the check state in the static Constants.locationFilterList shared with other code. getView
 * reuses rows through a tag-stored Holder, sets the text, derives the box from whether that text
 * is in the shared list, and installs a click listener that adds or removes the text. Selection is
 * stored by name rather than position, so rows showing the same name share a state and selections
 * outlive the adapter.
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

public class LocationAdapter extends BaseAdapter{

    private List<UserGetSet> userList;
    private Context context;

    public LocationAdapter(Context context, List<UserGetSet> userList)
    {
        super();
        this.context = context;
        this.userList = userList;
    }

    @Override
    public int getCount()
    {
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
        private TextView txtLocation;
        private CheckBox checkboxLocation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final Holder holder;

        if (convertView == null)
        {
            holder = new Holder();

            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_item_location, null, true);
            holder.txtLocation = convertView.findViewById(R.id.txtLocation);
            holder.checkboxLocation = convertView.findViewById(R.id.checkboxLocation);

            convertView.setTag(holder);
        }
        else
        {
            // view already defined, retrieve view holder
            holder = (Holder) convertView.getTag();

        }


        // The text set here is what both the state check and the click listener compare against,
        // so it must be set first.
        holder.txtLocation.setText(userList.get(position).getUserLocation());

        // The box is checked when any stored name equals the row's text; for stored ["Paris",
        // "Lyon"] the row "Lyon" matches on the second pass, and the loop does not uncheck it
        // afterwards.
        if (Constants.locationFilterList.size() > 0)
        {
            // a recycled row may still carry another item's checked state
            holder.checkboxLocation.setChecked(false);
            for (int i=0; i < Constants.locationFilterList.size(); i++){

                if (Constants.locationFilterList.get(i).equals(holder.txtLocation.getText().toString()))
                {
                    holder.checkboxLocation.setChecked(true);
                }
            }

        }

        else
        {
            holder.checkboxLocation.setChecked(false);
        }


        // A CheckBox has already toggled itself when onClick runs, so isChecked gives the new
        // state. The listener is replaced on each bind and reads the text at click time, so a
        // recycled row acts on the name it currently shows.
        holder.checkboxLocation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if(holder.checkboxLocation.isChecked())
                {
                    Log.e("Checkedd::::","Checkedd::::"+holder.txtLocation.getText().toString());
                    // add does not look for an existing entry, and remove drops only the first
                    // equal string.
                    Constants.locationFilterList.add(holder.txtLocation.getText().toString());
                }
                else
                {
                    Log.e("UnCheckedd::::","UnCheckedd::::");
                    Constants.locationFilterList.remove(holder.txtLocation.getText().toString());
                }
            }
        });

        return convertView;

    }

}

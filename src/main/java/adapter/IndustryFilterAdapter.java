/*
 * Shows a searchable list of industry names built from a string array, each row with a check box
 * whose state lives in the static Constants.industryFilterList shared with the search screen.
 * getView reuses rows through a tag-stored Holder and derives each box from whether its name is in
 * that list. Tapping the box, the label or the whole row toggles the name in the shared list and
 * then calls ActivityAdvanceSearchTab.ResetFilter. getFilter narrows the shown list by
 * case-insensitive substring match against the full set kept at construction, swapping
 * industryList and refreshing.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GARVIRIO.ActivityAdvanceSearchTab;
import com.GARVIRIO.R;

import java.util.ArrayList;
import java.util.List;

import models.IndustryGetSet;

import utils.Constants;

public class IndustryFilterAdapter extends BaseAdapter implements Filterable{
    private Context context;
    private String[] searchIndustry;
    private Typeface typeLatoRegular;
    /**
     * industryList is what the rows show and is replaced by each filter result;
     * industryList_orignal is the full set that every filter pass searches.
     */
    private List<IndustryGetSet> industryList;
    private List<IndustryGetSet> industryList_orignal;

    public IndustryFilterAdapter(Activity context, String[] searchIndustry)
    {
        this.context = context;
        this.searchIndustry = searchIndustry;

        industryList = new ArrayList<>();
        // Each array entry becomes one IndustryGetSet in array order, so positions match the array
        // until a filter is applied.
        for (int i = 0; i< searchIndustry.length; i++)
        {
            IndustryGetSet industryGetSet = new IndustryGetSet();
            industryGetSet.setUserIndustry(searchIndustry[i]);
            industryList.add(industryGetSet);
        }

        // Both fields point to the same list; filtering builds new lists and never writes into
        // this one, so the full set stays intact.
        industryList_orignal = industryList;

        // The font is read from assets once per adapter and applied to every row in getView.
        typeLatoRegular = Typeface.createFromAsset(this.context.getAssets(),"fonts/Lato-Regular.ttf");
    }

    @Override
    public int getCount()
    {
        return industryList.size();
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

    private class Holder
    {
        private TextView txtbatchItem;
        private RelativeLayout rLayoutIndustry;
        private CheckBox checkboxIndustry;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final Holder holder;
        // The shared selection list is read on every bind, so changes made elsewhere show as rows
        // are rebound.
        Log.e("getViewAgain:::","getViewAgain:::"+Constants.industryFilterList.size());

        if (convertView == null)
        {
            holder = new Holder();

            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_item_industry, null, true);
            holder.txtbatchItem = convertView.findViewById(R.id.txtbatchItem);
            holder.rLayoutIndustry = convertView.findViewById(R.id.rLayoutIndustry);
            holder.checkboxIndustry = convertView.findViewById(R.id.checkboxIndustry);


            convertView.setTag(holder);
        }
        else
        {
            // view already defined, retrieve view holder
            holder = (Holder) convertView.getTag();

        }


        holder.txtbatchItem.setText(industryList.get(position).getUserIndustry());
        holder.txtbatchItem.setTypeface(typeLatoRegular);

        // The box is checked when any stored name equals the row's text; for stored ["Retail",
        // "Finance"] the row "Finance" matches on the second pass and stays checked.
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
        // state to add or remove.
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
                // ResetFilter is called after every change to the selection, so the search screen
                // sees each toggle.
                ActivityAdvanceSearchTab.ResetFilter();
            }
        });

        // Tapping the label does not toggle the box on its own, so this listener flips it by hand
        // and then updates the shared list the same way, keeping the box and the list in step.
        holder.txtbatchItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
               if(holder.checkboxIndustry.isChecked())
                {
                    holder.checkboxIndustry.setChecked(false);
                    Log.e("Checkedd::::","Checkedd::::"+holder.txtbatchItem.getText().toString());
                    Constants.industryFilterList.remove(holder.txtbatchItem.getText().toString());
                }
                else
                {
                    holder.checkboxIndustry.setChecked(true);
                    Log.e("UnCheckedd::::","UnCheckedd::::");
                    Constants.industryFilterList.add(holder.txtbatchItem.getText().toString());
                }
                ActivityAdvanceSearchTab.ResetFilter();

            }
        });

        // The same toggle is repeated for the row layout so a tap anywhere on the row selects or
        // clears the industry.
        holder.rLayoutIndustry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if(holder.checkboxIndustry.isChecked())
                {
                    holder.checkboxIndustry.setChecked(false);
                    Log.e("Checkedd::::","Checkedd::::"+holder.txtbatchItem.getText().toString());
                    Constants.industryFilterList.remove(holder.txtbatchItem.getText().toString());
                }
                else
                {
                    holder.checkboxIndustry.setChecked(true);
                    Log.e("UnCheckedd::::","UnCheckedd::::");
                    Constants.industryFilterList.add(holder.txtbatchItem.getText().toString());
                }
                ActivityAdvanceSearchTab.ResetFilter();
            }
        });
        return convertView;

    }

    /**
     * With one view type per position, the list only hands back a recycled row that was built for
     * that same position.
     */
    @Override
    public int getViewTypeCount()
    {
        return getCount();
    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }



    @Override
    public Filter getFilter()
    {
        // A new Filter is created per call; performFiltering runs on a worker thread and
        // publishResults on the UI thread, which is why only publishResults replaces industryList
        // and notifies the view.
        return new Filter()
        {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // results.values is either a freshly filtered list or the full list itself when
                // the constraint is empty.
                industryList = (ArrayList<IndustryGetSet>) results.values;
                notifyDataSetChanged();
            }

            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {

                FilterResults results = new FilterResults();
                ArrayList<IndustryGetSet> FilteredArray = new ArrayList<>();

                if(industryList_orignal == null){
                    industryList_orignal = new ArrayList<>(industryList);
                }
                // Matching is a case-insensitive substring test: the constraint "Tech" becomes
                // "tech" and keeps "Information Technology" but drops "Retail". Names that are
                // null never match, and copies are added rather than the original objects.
                if (constraint != null && constraint.length() != 0)
                {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < industryList_orignal.size() ; i++)
                    {
                        String data = industryList_orignal.get(i).getUserIndustry();
                        if (data != null && data.toLowerCase().contains(constraint.toString()))
                        {
                            FilteredArray.add(new IndustryGetSet(industryList_orignal.get(i).getUserIndustry()));
                        }
                    }
                    results.count = FilteredArray.size();
                    results.values = FilteredArray;
                } else   {

                    results.count = industryList_orignal.size();
                    results.values = industryList_orignal;
                }


                return results;


            }
        };

    }

}

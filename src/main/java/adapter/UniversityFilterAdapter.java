/*
 * Shows a checkable list of university names that can be filtered by typed text, and copies each
 * check change into two shared static lists in Constants, one of ids and one of names. The
 * constructor pairs the name and id arrays by index into UnivGetSet rows in univList, and getView
 * draws those rows. The Filter from getFilter builds a case-insensitive substring subset from
 * univList_orignal and puts it in univList; after that, the displayed rows and every click handler
 * index into that subset. Check state is not stored on the rows, and every selection change ends
 * by calling ActivityAdvanceSearchTab.ResetFilter().
 */
package adapter;

import android.annotation.SuppressLint;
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

import models.UnivGetSet;

import utils.Constants;

public class UniversityFilterAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private String[] _searchUniv;
    /**
     * univList_orignal is the full list that every filter pass reads; univList is the list
     * currently shown, which getCount, getView and the click handlers use.
     */
    private List<UnivGetSet> univList_orignal,univList;
    /**
     * Kept after construction; the checkbox click handler reads it only for logging.
     */
    private String[] searchUniversityId;
    private Typeface typeLatoRegular;

    /**
     * Each position is its own view type, and getViewTypeCount returns the row count, so a
     * recycled row is only handed back for a position of the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    /**
     * Both arrays are read at the same index up to the name array's length, so the id array must
     * be at least that long or the loop throws ArrayIndexOutOfBoundsException. Duplicate names
     * become separate rows.
     */
    public UniversityFilterAdapter(Context context, String[] _univ,
                                   String[] searchUniversityId) {
        this.context = context;

        this._searchUniv = _univ;
        this.searchUniversityId = searchUniversityId;

        univList = new ArrayList<>();
        for (int i = 0; i < _searchUniv.length; i++) {
            Log.e("userunivAdapter:::" + _searchUniv[i], "::::userunivIdAdapter:::::" + this.searchUniversityId[i]);
            UnivGetSet univGetSet = new UnivGetSet();
            univGetSet.setUserUniversity(_univ[i]);
            univGetSet.setUserUniversityId(this.searchUniversityId[i]);
            univList.add(univGetSet);
        }
        // No copy is made: both fields refer to the same list until publishResults assigns a new
        // list to univList.
        univList_orignal = univList;
        typeLatoRegular = Typeface.createFromAsset(this.context.getAssets(), "fonts/Lato-Regular.ttf");
    }

    public int getCount() {
        return univList.size();
    }

    /**
     * Returns the boxed position, not the UnivGetSet; row data is read from univList directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        private TextView txtUnivItem;
        private RelativeLayout rLayoutUniversity;
        private CheckBox checkboxUniv;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;
        // A new row is inflated once and its child views are cached in a Holder stored as the tag;
        // a recycled row reuses that Holder.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With a null root, the attachToRoot flag has no effect and the inflated layout's own
            // root view is returned.
            convertView = inflater.inflate(R.layout.layout_item_university,
                    null, true);
            holder.txtUnivItem = convertView.findViewById(R.id.txtUnivItem);
            holder.checkboxUniv = convertView.findViewById(R.id.checkboxUniv);
            holder.rLayoutUniversity = convertView.findViewById(R.id.rLayoutUniversity);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txtUnivItem.setText(univList.get(position).getUserUniversity());
        holder.txtUnivItem.setTypeface(typeLatoRegular);
        Log.e("Constants.universityFilterList.size()::::","::::"+Constants.universityFilterList.size());
        // The loop runs over the id list's size but reads the name list. The catch absorbs an
        // out-of-range read when the two lists differ in length. The box is cleared first and a
        // match sets it, so a row that matches no name shows unchecked.
        holder.checkboxUniv.setChecked(false);
        if(Constants.universityFilterList.size()>0) {
            for (int i = 0; i < Constants.universityFilterList.size(); i++) {
                try {
                    if (Constants.universityNameFilterList.get(i).equals(holder.txtUnivItem.getText().toString())) {
                        holder.checkboxUniv.setChecked(true);
                    }
                } catch (Exception e) {

                }
            }
        }else{
            holder.checkboxUniv.setChecked(false);
        }
        // By the time onClick runs, the click has already toggled the box, so isChecked() is the
        // new state. The id is taken from this row's position in the currently displayed
        // (possibly filtered) list.
        holder.checkboxUniv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("searchUniversityId[position]:::","::::"+searchUniversityId[position]);
                String getUnivName = holder.txtUnivItem.getText().toString();
                Log.e("getUnivName>>>",">>>>"+getUnivName);

                if (holder.checkboxUniv.isChecked()) {
                    // add appends even if the entry is already present, and remove drops only the
                    // first equal entry, so ids and names are matched by value, not by index.
                    Constants.universityFilterList.add(univList.get(position).getUserUniversityId());
                    Constants.universityNameFilterList.add(holder.txtUnivItem.getText().toString());
                } else {
                    Constants.universityFilterList.remove(univList.get(position).getUserUniversityId());
                    Constants.universityNameFilterList.remove(holder.txtUnivItem.getText().toString());
                }

                ActivityAdvanceSearchTab.ResetFilter();
            }
        });

        // A tap on the name flips the box in code and then makes the same add or remove as a
        // direct checkbox tap. setChecked does not fire the box's OnClickListener, so each tap
        // updates the lists only once.
        holder.txtUnivItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.checkboxUniv.isChecked()) {
                    holder.checkboxUniv.setChecked(false);
                    Constants.universityFilterList.remove(univList.get(position).getUserUniversityId());
                    Constants.universityNameFilterList.remove(holder.txtUnivItem.getText().toString());
                } else {
                    holder.checkboxUniv.setChecked(true);
                    Constants.universityFilterList.add(univList.get(position).getUserUniversityId());
                    Constants.universityNameFilterList.add(holder.txtUnivItem.getText().toString());
                }

                ActivityAdvanceSearchTab.ResetFilter();
            }
        });

        // Same toggle as the name tap, for taps on the rest of the row.
        holder.rLayoutUniversity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.checkboxUniv.isChecked()) {
                    holder.checkboxUniv.setChecked(false);
                    Constants.universityFilterList.remove(univList.get(position).getUserUniversityId());
                    Constants.universityNameFilterList.remove(holder.txtUnivItem.getText().toString());
                } else {
                    holder.checkboxUniv.setChecked(true);
                    Constants.universityFilterList.add(univList.get(position).getUserUniversityId());
                    Constants.universityNameFilterList.add(holder.txtUnivItem.getText().toString());
                }

                ActivityAdvanceSearchTab.ResetFilter();
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            // Runs on a worker thread; it only reads univList_orignal and builds a new list,
            // leaving univList untouched until publishResults.
            @SuppressLint("DefaultLocale")
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterresults = new FilterResults();
                ArrayList<UnivGetSet> FilteredgroupList = new ArrayList<>();

                // This copies the shown list when no full list is held; the constructor normally
                // sets the full list already.
                if (univList_orignal == null) {
                    univList_orignal = new ArrayList<>(univList);
                }

                // Example: the constraint "Sta" becomes "sta". A row named "State University"
                // lowercases to "state university", which contains "sta", so a new UnivGetSet with
                // the same name and id goes into the result. Rows with a null name are skipped.
                if (constraint != null && constraint.length() != 0) {
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < univList_orignal.size(); i++) {
                        String filter = univList_orignal.get(i).getUserUniversity();

                        if (filter != null && filter.toLowerCase().contains(constraint.toString())) {
                            Log.e("UNI NAME" + univList_orignal.get(i).getUserUniversity(), "UNI ID>>" + univList_orignal.get(i).getUserUniversityId());
                            UnivGetSet univGetSet = new UnivGetSet();
                            univGetSet.setUserUniversityId(univList_orignal.get(i).getUserUniversityId());
                            univGetSet.setUserUniversity(univList_orignal.get(i).getUserUniversity());
                            FilteredgroupList.add(univGetSet);
                        }
                    }

                    filterresults.count = FilteredgroupList.size();
                    filterresults.values = FilteredgroupList;

                } else {
                    // A null or empty constraint returns the full list object itself, not a copy,
                    // so it and univList become the same list again.
                    filterresults.count = univList_orignal.size();
                    filterresults.values = univList_orignal;
                }

                return filterresults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; replacing univList changes which row getCount, getView
                // and every later click resolve for a given position.
                univList = (ArrayList<UnivGetSet>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}

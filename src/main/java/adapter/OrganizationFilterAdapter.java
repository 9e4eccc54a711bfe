/*
 * Shows a checkable list of organization names and keeps a shared selection list,
 * Constants.organizationFilterList, in step with the checkboxes. The constructor wraps each given
 * string in an OrganizationGetSet. getView binds a row, takes its checked state from the shared
 * list, and wires three click targets that add or remove the row's name and then call
 * ActivityAdvanceSearchTab.ResetFilter. getFilter narrows the shown rows by case-insensitive
 * substring match, while organizationList_orignal keeps the full set, so clearing the query brings
 * back every name.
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

import models.OrganizationGetSet;

import utils.Constants;

/**
 * getCount and getView read organizationList; filtering swaps that reference for a new list rather
 * than editing the list in place.
 */
public class OrganizationFilterAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private List<OrganizationGetSet> organizationList;
    /**
     * The full unfiltered set that every filter pass reads from. It starts as the same list object
     * as organizationList and stays that way until the first published filter result replaces
     * organizationList.
     */
    private List<OrganizationGetSet> organizationList_orignal;
    private Typeface typeLatoRegular;
    private String[] searchOrganization;

    public OrganizationFilterAdapter(Activity activity, String[] searchOrganization) {
        context = activity;
        this.searchOrganization = searchOrganization;

        organizationList = new ArrayList<OrganizationGetSet>();
        // Builds one model per input string in array order, so row positions match the array until
        // a filter is applied; duplicate strings become duplicate rows.
        for (int y = 0; y < this.searchOrganization.length; y++) {
            OrganizationGetSet organizationGetSet = new OrganizationGetSet();
            organizationGetSet.setUserOrganization(this.searchOrganization[y]);
            organizationList.add(organizationGetSet);
        }
        organizationList_orignal = organizationList;
        // The font is loaded once from the app assets and reused on every bind.
        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
    }

    private class Holder {
        private TextView txtCompanyItem;
        private CheckBox checkboxCompany;
        private RelativeLayout rLayoutOrganization;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getCount() {
        return organizationList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // The holder caches the three child views in the row's tag, so a recycled row is rebound
        // without calling findViewById again.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_item_organization, null, true);
            holder.txtCompanyItem = convertView.findViewById(R.id.txtCompanyItem);
            holder.checkboxCompany = convertView.findViewById(R.id.checkboxCompany);
            holder.rLayoutOrganization = convertView.findViewById(R.id.rLayoutOrganization);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.txtCompanyItem.setText(organizationList.get(position).getUserOrganization());
        holder.txtCompanyItem.setTypeface(typeLatoRegular);

        // A recycled row still carries the previous row's check state, so the state is cleared and
        // then rebuilt by comparing this row's shown name with each entry of the shared selection
        // list; only an exact, case-sensitive equals match checks the box.
        holder.checkboxCompany.setChecked(false);
        if (Constants.organizationFilterList.size() > 0) {
            for (int j = 0; j < Constants.organizationFilterList.size(); j++) {
                if (Constants.organizationFilterList.get(j).equals(holder.txtCompanyItem.getText().toString())) {
                    holder.checkboxCompany.setChecked(true);
                }
            }
        } else {
            holder.checkboxCompany.setChecked(false);
        }

        // A CheckBox toggles itself before its click listener runs, so isChecked here already
        // reports the new state: checked adds the name and unchecked removes it.
        holder.checkboxCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkboxCompany.isChecked()) {
                    Log.e("Checkedd::::", "Checkedd::::" + holder.txtCompanyItem.getText().toString());
                    Constants.organizationFilterList.add(holder.txtCompanyItem.getText().toString());
                } else {
                    Log.e("UnCheckedd::::", "UnCheckedd::::");
                    Constants.organizationFilterList.remove(holder.txtCompanyItem.getText().toString());
                }
                // Each of the three handlers ends with this static call, after the shared
                // selection list has been changed.
                ActivityAdvanceSearchTab.ResetFilter();
            }
        });

        // Tapping the name does not toggle the box by itself, so this handler flips the box from
        // its old state and updates the shared list to match; the row layout handler below does
        // the same.
        holder.txtCompanyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkboxCompany.isChecked()) {
                    holder.checkboxCompany.setChecked(false);
                    Log.e("Checkedd::::", "Checkedd::::" + holder.txtCompanyItem.getText().toString());
                    Constants.organizationFilterList.remove(holder.txtCompanyItem.getText().toString());
                } else {
                    holder.checkboxCompany.setChecked(true);
                    Log.e("UnCheckedd::::", "UnCheckedd::::");
                    Constants.organizationFilterList.add(holder.txtCompanyItem.getText().toString());
                }
                ActivityAdvanceSearchTab.ResetFilter();
            }
        });

        holder.rLayoutOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkboxCompany.isChecked()) {
                    holder.checkboxCompany.setChecked(false);
                    Log.e("Checkedd::::", "Checkedd::::" + holder.txtCompanyItem.getText().toString());
                    Constants.organizationFilterList.remove(holder.txtCompanyItem.getText().toString());
                } else {
                    holder.checkboxCompany.setChecked(true);
                    Log.e("UnCheckedd::::", "UnCheckedd::::");
                    Constants.organizationFilterList.add(holder.txtCompanyItem.getText().toString());
                }
                ActivityAdvanceSearchTab.ResetFilter();
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {

        // android.widget.Filter runs performFiltering on a worker thread and publishResults on the
        // UI thread, so the shown list is only swapped on the UI thread.
        return new Filter() {
            @Override
            @SuppressLint("DefaultLocale")
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();
                ArrayList<OrganizationGetSet> tempList = new ArrayList<OrganizationGetSet>();

                if (organizationList_orignal == null) {
                    organizationList_orignal = new ArrayList<OrganizationGetSet>(organizationList);
                }

                // A null or empty query returns the full original list object itself, not a copy.
                if (charSequence == null || charSequence.length() == 0) {
                    filterResults.count = organizationList_orignal.size();
                    filterResults.values = organizationList_orignal;
                } else {
                    // The query and each name are lower-cased before contains, which gives a
                    // case-insensitive substring match: "bank" matches both "First Bank Ltd" and
                    // "Bankers Union". Null names are skipped, and @SuppressLint covers
                    // toLowerCase without an explicit Locale.
                    charSequence = charSequence.toString().toLowerCase();
                    for (int i = 0; i < organizationList_orignal.size(); i++) {
                        String data = organizationList_orignal.get(i).getUserOrganization();

                        if (data != null && data.toLowerCase().contains(charSequence.toString())) {
                            // Each match is a new OrganizationGetSet built from the name, so the
                            // filtered list shares no model objects with the original.
                            tempList.add(new OrganizationGetSet(organizationList_orignal.get(i).getUserOrganization()));
                        }
                    }

                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // After the list is replaced and observers are notified, getCount and getView read
                // the filtered rows. Checked state still shows correctly because it is rebuilt
                // from the shared selection list by name.
                organizationList = (ArrayList<OrganizationGetSet>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}

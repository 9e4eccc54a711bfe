/*
 * Adapter behind a user auto-complete field that suggests users whose username starts with the
 * typed text. The constructor keeps the caller's list as the displayed items and a shallow clone
 * as the full set to search. The filter matches against that full set on a worker thread;
 * publishResults then refills the displayed list through clear and add. convertResultToString
 * makes the username the text put into the field when a suggestion is picked.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.GARVIRIO.R;

import java.util.ArrayList;

import models.UserGetSet;

public class AutoCompleteTagAdapter extends ArrayAdapter<UserGetSet> {

    private final String MY_DEBUG_TAG = "CustomerAdapter_";
    private ArrayList<UserGetSet> items;
    private ArrayList<UserGetSet> itemsAll;
    private ArrayList<UserGetSet> suggestions;
    private int viewResourceId;

    public AutoCompleteTagAdapter(Context context, int viewResourceId, ArrayList<UserGetSet> items) {
        super(context, viewResourceId, items);
        Log.e("AutoCompleteTagAdapter:::::", "AutoCompleteTagAdapter:::::");
        this.items = items;
        // The clone is needed because publishResults empties the displayed list with clear(); only
        // the list is copied, so the UserGetSet objects are shared by both lists.
        this.itemsAll = (ArrayList<UserGetSet>) items.clone();
        this.suggestions = new ArrayList<UserGetSet>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public int getCount() {
        Log.e("sizeOf", "" + items.size());
        return items.size();
    }

    @Override
    public UserGetSet getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(viewResourceId, null);
        }

        UserGetSet customer = items.get(position);

        if (customer != null) {

            TextView customerNameLabel = view.findViewById(R.id.txtUserName_);
            if (customerNameLabel != null) {
                // Rows show the first name, while matching and the text inserted on selection both
                // use the username.
                customerNameLabel.setText(customer.getUserFname());
                Log.e("customer.getUserFname()", customer.getUserFname());
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // A picked suggestion is written into the field as its username.
            String str = ((UserGetSet) (resultValue)).getUserName();
            return str;
        }

        @SuppressLint("DefaultLocale")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0, which publishResults ignores,
            // so the last suggestions stay on screen.
            if (constraint != null) {
                // Each query builds its own suggestions list, so results already handed to the UI
                // thread are never changed by a later pass.
                ArrayList<UserGetSet> suggestions = new ArrayList<UserGetSet>();
                for (UserGetSet customer : itemsAll) {
                    // Both sides are lowercased, so typing "ra" matches "Rahul" and "RAJ" but not
                    // "Ara".
                    if (customer.getUserName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<UserGetSet> filteredList = (ArrayList<UserGetSet>) results.values;
            // An empty match leaves the previous suggestions in place; only a non-empty result
            // replaces them.
            if (results != null && results.count > 0) {
                // clear() and add() change the same list that items refers to, so getCount and
                // getItem report the filtered users afterwards.
                clear();
                for (UserGetSet c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };
}

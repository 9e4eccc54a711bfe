/*
 * Shows a checkable list of location names built from a string array, letting the user pick
 * several as search filters. The selection is not kept in the adapter: tapping a row's checkbox,
 * text or layout adds or removes its name in the static Constants.locationFilterList and then
 * calls ActivityAdvanceSearchTab.ResetFilter(). getView reads that same list back to decide
 * whether each row is shown checked. The Filter from getFilter narrows the rows by
 * case-insensitive substring match against the full list and swaps in the result as locationList.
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

import models.LocationGetSet;

import utils.Constants;

@SuppressWarnings("unused")
public class LocationFilterAdapter extends BaseAdapter implements Filterable {
	private Context context;
	/**
	 * Rows currently displayed; getFilter replaces this reference with each filtered result, so it
	 * may hold a subset of the names.
	 */
	private List<LocationGetSet> locationList;
	/**
	 * Full list of names that every filter pass searches; it starts as the same list object as
	 * locationList and stays intact because filtering swaps locationList for a new list.
	 */
	private List<LocationGetSet> locationList_orignal;
	private String[] searchLocation;
	/**
	 * Loaded from assets once here and applied to every row, rather than being created on each
	 * getView call.
	 */
	private Typeface typeLatoRegular;

	public LocationFilterAdapter(Activity context, String[] searchLocation) {
		this.context = context;
		this.searchLocation = searchLocation;
		LocationGetSet locationGetSet;
		locationList = new ArrayList<LocationGetSet>();
		// Wraps each array string in a LocationGetSet, one per entry in the same order; an empty
		// array gives an empty list.
		for (int i = 0; i < this.searchLocation.length; i++) {
			locationGetSet = new LocationGetSet();
			locationGetSet.setUserLocation(this.searchLocation[i]);
			locationList.add(locationGetSet);
		}
		locationList_orignal = locationList;
		typeLatoRegular = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/Lato-Regular.ttf");
	}

	@Override
	public int getCount() {
		return locationList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index, not the LocationGetSet at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per row, so a recycled row view is handed back only to the same position
		// it was built for.
		return getCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final Holder holder;
		if (v == null) {
			holder = new Holder();
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflator.inflate(R.layout.layout_item_location, null, true);
			holder.txtLocation = v.findViewById(R.id.txtLocation);
			holder.checkboxLocation = (CheckBox) v
					.findViewById(R.id.checkboxLocation);
			holder.rLayoutLocation = (RelativeLayout) v
					.findViewById(R.id.rLayoutLocation);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		// Indexes locationList, so after a filter the position refers to the filtered list, not to
		// the original array.
		holder.txtLocation.setText(locationList.get(position).getUserLocation());
		holder.txtLocation.setTypeface(typeLatoRegular);

		// Checked state is rebuilt on every bind because a reused view keeps the last state; the
		// row is checked if any entry equals its text exactly (case-sensitive), otherwise
		// unchecked.
		if (Constants.locationFilterList.size() > 0) {
			holder.checkboxLocation.setChecked(false);
			for (int i = 0; i < Constants.locationFilterList.size(); i++) {
				if (Constants.locationFilterList.get(i).equals(
						holder.txtLocation.getText().toString())) {
					holder.checkboxLocation.setChecked(true);
				}
			}
		} else {
			holder.checkboxLocation.setChecked(false);
		}

		holder.checkboxLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A CheckBox toggles itself before onClick runs, so isChecked already gives the
				// new state: true adds the name, false removes it.
				if (holder.checkboxLocation.isChecked()) {
					Log.e("Checkedd::::",
							"Checkedd::::" + holder.txtLocation.getText().toString());

					Constants.locationFilterList.add(holder.txtLocation.getText().toString());

				} else {
					Log.e("UnCheckedd::::", "UnCheckedd::::");
					Constants.locationFilterList.remove(holder.txtLocation.getText().toString());
				}

				ActivityAdvanceSearchTab.ResetFilter();

			}
		});

		// Tapping the text does not toggle the box by itself, so the current state is read first
		// and flipped by hand, then the shared list is updated to match.
		holder.txtLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.checkboxLocation.isChecked()) {
					holder.checkboxLocation.setChecked(false);
					Log.e("Checkedd::::", "Checkedd::::" + holder.txtLocation.getText().toString());

					Constants.locationFilterList.remove(holder.txtLocation.getText().toString());

				} else {
					holder.checkboxLocation.setChecked(true);
					Log.e("UnCheckedd::::", "UnCheckedd::::");
					Constants.locationFilterList.add(holder.txtLocation.getText().toString());
				}

				ActivityAdvanceSearchTab.ResetFilter();
			}
		});

		// Same toggle as the text tap, covering taps anywhere on the row layout.
		holder.rLayoutLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (holder.checkboxLocation.isChecked()) {
					holder.checkboxLocation.setChecked(false);
					Log.e("Checkedd::::", "Checkedd::::" + holder.txtLocation.getText().toString());

					Constants.locationFilterList.remove(holder.txtLocation.getText().toString());

				} else {
					holder.checkboxLocation.setChecked(true);
					Log.e("UnCheckedd::::", "UnCheckedd::::");
					Constants.locationFilterList.add(holder.txtLocation.getText().toString());
				}

				ActivityAdvanceSearchTab.ResetFilter();
			}
		});

		return v;
	}

	/**
	 * Caches the row's child views in the view tag so findViewById runs only when a row is
	 * inflated.
	 */
	private class Holder {
		private RelativeLayout rLayoutLocation;
		private TextView txtLocation;
		private CheckBox checkboxLocation;
	}

	@Override
	public Filter getFilter() {
		// A new Filter is built on each call; performFiltering always reads locationList_orignal,
		// so successive searches do not narrow an already filtered list.
		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread with the list built by performFiltering, and points
				// locationList at it before redrawing.
				locationList = (ArrayList<LocationGetSet>) results.values;

				notifyDataSetChanged();

			}

			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<LocationGetSet> contactResult = new ArrayList<LocationGetSet>();

				if (locationList_orignal == null) {
					locationList_orignal = new ArrayList<LocationGetSet>(
							locationList);
				}

				// A null or empty query restores the full list. For example, after a search for
				// "mu", clearing the query shows every name again.
				if (constraint == null || constraint.length() == 0) {

					results.count = locationList_orignal.size();
					results.values = locationList_orignal;

				} else {

					// Both the query and each name are lowercased before comparing. For example,
					// with names "Pune" and "Mumbai", the query "MU" becomes "mu", and only
					// "mumbai" contains it, so one row remains.
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < locationList_orignal.size(); i++) {
						String description = locationList_orignal.get(i)
								.getUserLocation();
						if (description != null
								&& description.toLowerCase().contains(
										constraint.toString())) {
							// Matches are added as new LocationGetSet objects built from the name
							// string, not as the original entries.
							contactResult.add(new LocationGetSet(
									locationList_orignal.get(i).getUserLocation()));
						}
					}

					results.count = contactResult.size();
					results.values = contactResult;

				}
				return results;
			}
		};

	}
}

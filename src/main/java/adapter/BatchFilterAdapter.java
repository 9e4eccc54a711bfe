/*
 * Backs a checkable, searchable list of batch names built from a String array, and records which
 * ones the user selects. Each row shows a name with a checkbox; clicking the box, the name or the
 * row toggles the choice, updates the shared Constants.batchFilterList and then calls
 * ActivityAdvanceSearchTab.ResetFilter(). getView ticks a row whenever its name is already in that
 * shared list, so selections survive scrolling and searching. The Filter narrows batchList by a
 * case-insensitive substring match against batchList_orignal and swaps the result in on publish.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import models.BatchGetSet;

import utils.Constants;

public class BatchFilterAdapter extends BaseAdapter implements Filterable {
	private Context context;
	private String[] searchBatch;
	private List<BatchGetSet> batchList;
	/**
	 * Unfiltered list that every search runs against; the constructor points it at the same list
	 * object as batchList.
	 */
	private List<BatchGetSet> batchList_orignal;
	private Typeface typeLatoRegular;

	public BatchFilterAdapter(Activity activity, String[] searchBatch) {
		this.context = activity;
		this.searchBatch = searchBatch;

		batchList = new ArrayList<BatchGetSet>();

		for (int j = 0; j < this.searchBatch.length; j++) {
			BatchGetSet batchGetSet = new BatchGetSet();
			batchGetSet.setUserBatch(this.searchBatch[j]);
			batchList.add(batchGetSet);
		}
		// Fonts are loaded once here rather than on every getView call.
		batchList_orignal = batchList;
		typeLatoRegular = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/Lato-Regular.ttf");
	}

	@Override
	public int getViewTypeCount() {
		// Every position gets its own view type, so the ListView only hands back a recycled row
		// that was built for the same position.
		return getCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return this.batchList.size();
	}

	@Override
	public Object getItem(int arg0) {

		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {

		Holder holder = null;

		if (itemView == null) {

			holder = new Holder();
			itemView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.layout_item_batch, null, true);

			holder.txtbatchItem = (TextView) itemView
					.findViewById(R.id.txtbatchItem);
			holder.checkboxBatch = (CheckBox) itemView
					.findViewById(R.id.checkboxBatch);
			holder.rLayoutBatch=(RelativeLayout)itemView
					.findViewById(R.id.rLayoutBatch);

			itemView.setTag(holder);
		} else {

			holder = (Holder) itemView.getTag();
		}

		holder.txtbatchItem.setText(batchList.get(position).getUserBatch());
		holder.txtbatchItem.setTypeface(typeLatoRegular);
		
		// Reset first so a recycled row never keeps an old tick; the loop below ticks it if any
		// selected name equals this row's text.
		holder.checkboxBatch.setChecked(false);
		if (Constants.batchFilterList.size() > 0) {
			for (int i = 0; i < Constants.batchFilterList.size(); i++) {
				
				if (Constants.batchFilterList.get(i).equals(
						holder.txtbatchItem.getText().toString())) {
					
					holder.checkboxBatch.setChecked(true);
				}
			}
		} else {
			holder.checkboxBatch.setChecked(false);
		}
		
		final Holder holder1 = holder;
		holder.checkboxBatch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The CheckBox has already toggled itself by the time onClick runs, so isChecked()
				// is the new state.
				if (holder1.checkboxBatch.isChecked()) {
					Log.e("Checkedd::::",
							"Checkedd::::"
									+ holder1.txtbatchItem.getText().toString());
					Constants.batchFilterList.add(holder1.txtbatchItem
							.getText().toString());
				} else {
					Log.e("UnCheckedd::::","UnCheckedd::::");
					Constants.batchFilterList.remove(holder1.txtbatchItem
							.getText().toString());
				}

				ActivityAdvanceSearchTab.ResetFilter();
			}
		});
		
		
		holder1.txtbatchItem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// A plain TextView does not toggle the box, so the state is flipped by hand before
				// the shared list is updated.
				if(holder1.checkboxBatch.isChecked()){
					holder1.checkboxBatch.setChecked(false);
					Log.e("UnCheckedd::::","UnCheckedd::::");
					Constants.batchFilterList.remove(holder1.txtbatchItem
							.getText().toString());
				}
				else{
					holder1.checkboxBatch.setChecked(true);
					Log.e("Checkedd::::",
							"Checkedd::::"
									+ holder1.txtbatchItem.getText().toString());
					Constants.batchFilterList.add(holder1.txtbatchItem
							.getText().toString());
				}
				
				ActivityAdvanceSearchTab.ResetFilter();
				
			}
		});
		
		holder1.rLayoutBatch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Same toggle as the name click, so a tap anywhere on the row behaves like a tap
				// on the box.
				if(holder1.checkboxBatch.isChecked()){
					holder1.checkboxBatch.setChecked(false);
					Log.e("UnCheckedd::::","UnCheckedd::::");
					Constants.batchFilterList.remove(holder1.txtbatchItem
							.getText().toString());
				}
				else{
					holder1.checkboxBatch.setChecked(true);
					Log.e("Checkedd::::",
							"Checkedd::::"
									+ holder1.txtbatchItem.getText().toString());
					Constants.batchFilterList.add(holder1.txtbatchItem
							.getText().toString());
				}
				
				ActivityAdvanceSearchTab.ResetFilter();
				
			}
		});

		return itemView;
	}

	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread after performFiltering, so the list swap and the refresh
				// happen together.
				batchList = (ArrayList<BatchGetSet>) results.values;
				notifyDataSetChanged();
			}

			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults oReturn = new FilterResults();
				ArrayList<BatchGetSet> results = new ArrayList<BatchGetSet>();

				if (batchList_orignal == null)
					batchList_orignal = new ArrayList<BatchGetSet>(batchList);

				// Example: constraint "CS" becomes "cs" and keeps "2015 CSE" but drops "2014 ME";
				// a null or empty constraint restores the full unfiltered list.
				if (constraint != null && constraint.length() != 0) {

					constraint = constraint.toString().toLowerCase();

					for (int i = 0; i < batchList_orignal.size(); i++) {

						String strbatch = batchList_orignal.get(i)
								.getUserBatch();

						if (strbatch != null) {

							if (strbatch.toLowerCase().contains(
									constraint.toString())) {

								BatchGetSet userGetSet = new BatchGetSet(
										batchList_orignal.get(i)
												.getUserBatch());
								results.add(userGetSet);
							}
						}
					}

					oReturn.count = results.size();
					oReturn.values = results;
				} else {
					oReturn.count = batchList_orignal.size();
					oReturn.values = batchList_orignal;
				}
				return oReturn;
			}
		};
	}

	private class Holder {

		private TextView txtbatchItem;

		private CheckBox checkboxBatch;
		
		private RelativeLayout rLayoutBatch;

	}

}

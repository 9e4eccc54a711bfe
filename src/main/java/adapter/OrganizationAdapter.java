/*
 * Shows each user's company name in a row with a checkbox and keeps the checked companies in the
 * shared static Constants.organizationFilterList. Because that list is static, the selection lasts
 * beyond this adapter and any code reading the list sees it. getView restores a reused row's
 * checkbox by matching its company text against the list, and each checkbox click adds or removes
 * that text.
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

public class OrganizationAdapter extends BaseAdapter {

	private Context context;
	private List<UserGetSet> userList;
	private String[] array;

	public OrganizationAdapter(Context context,
                               List<UserGetSet> userList) {

		this.context = context;

		this.userList = userList;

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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final Holder capturedHolder;

		if (view == null) {
			capturedHolder = new Holder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.layout_item_organization, null,
					true);
			capturedHolder.txtCompanyItem = (TextView) view
					.findViewById(R.id.txtCompanyItem);
			capturedHolder.checkboxCompany = (CheckBox) view
					.findViewById(R.id.checkboxCompany);
			view.setTag(capturedHolder);
		} else {
			capturedHolder = (Holder) view.getTag();

		}

		capturedHolder.txtCompanyItem.setText(userList.get(position)
				.getUserCompany());

		// Matching is by displayed text, so two users with the same company both show as checked.
		// Checking both adds the name twice; unchecking one removes a single copy, and both still
		// show checked on the next bind.
		if (Constants.organizationFilterList.size() > 0) {
			// Reset the recycled row before restoring its checked state
			capturedHolder.checkboxCompany.setChecked(false);
			for (int i = 0; i < Constants.organizationFilterList.size(); i++) {
				if (Constants.organizationFilterList.get(i).equals(
						capturedHolder.txtCompanyItem.getText().toString())) {
					capturedHolder.checkboxCompany.setChecked(true);
				}
			}

		} else {
			capturedHolder.checkboxCompany.setChecked(false);
		}

		// CheckBox toggles itself before onClick runs, so isChecked already reports the new state.
		// The listener is replaced on each bind and reads the company from the row's TextView at
		// tap time.
		capturedHolder.checkboxCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (capturedHolder.checkboxCompany.isChecked()) {
					Log.e("Checkedd::::",
							"Checkedd::::"
									+ capturedHolder.txtCompanyItem.getText()
											.toString());
					Constants.organizationFilterList.add(capturedHolder.txtCompanyItem.getText()
							.toString());
				} else {
					Log.e("UnCheckedd::::", "UnCheckedd::::");
					Constants.organizationFilterList.remove(capturedHolder.txtCompanyItem
							.getText().toString());
				}
			}
		});

		return view;
	}

	private class Holder {
		private TextView txtCompanyItem;
		private CheckBox checkboxCompany;
	}
}

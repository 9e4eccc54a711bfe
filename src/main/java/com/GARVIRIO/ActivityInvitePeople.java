/*
 * Lets the user pick people from the locally stored users and sends their ids as invitees of one
 * event. onCreate loads users from UserDb, sorts them by first name and copies names and ids into
 * two static parallel lists. UserAdapter shows the names and narrows them by prefix as the search
 * text changes. It maps each shown row back to its id in the full lists. Checkbox toggles add or
 * remove ids in the static selectedUserId list and update the count label through the static
 * setCount. The done button joins the picked ids with commas and POSTs them with the session
 * token, and a "true" status closes the screen.
 */
package com.GARVIRIO;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.UserGetSet;

import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.Global;
import utils.IndexableListView;
import utils.NewStringMatcher;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityInvitePeople extends AppCompatActivity {
	private IndexableListView listView;
	private UserDb userDb;
	/**
	 * userList and userListId are parallel, so index i of each belongs to the same user. Being
	 * static, they outlive an instance, which is why onCreate clears them before refilling.
	 */
	private static final List<String> userList = new ArrayList<String>();
	private static final List<String> userListId = new ArrayList<String>();
	private UserAdapter adapter;
	private EditText etSearchUsers;
	private ArrayList<UserGetSet> UsersList = new ArrayList<UserGetSet>();
	private ImageView iv_back, ivdone;
	/**
	 * Static so that the static setCount can reach it; it holds the view of the most recently
	 * created or resumed instance, and is cleared when that instance is destroyed.
	 */
	static TextView tvUserCount;

	/**
	 * Ids currently ticked, shared by the adapter's checkbox listeners and the done button.
	 */
	private static final List<String> selectedUserId = new ArrayList<String>();

	private Typeface typeLatoRegular, typeLatoSemiBold;
	private SessionManager sessionManager;
	/**
	 * userid holds the comma-joined selected ids that getParams sends under "invities".
	 */
	private String eventId = "", userid = "", status = "";
	private ShowProgressDialog showDialog = null;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_invite_people);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}
		typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
		typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
		uiInitialize();
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Without these clears, a second opening of the screen would append every user again to
		// the static lists and keep earlier ticks.
		userList.clear();
		userListId.clear();
		selectedUserId.clear();
		userDb = new UserDb(ActivityInvitePeople.this);
		UsersList = userDb.fetchUsers();
		// Sorting the users by name keeps each first letter in one block, so the first match that
		// getPositionForSection finds is where that letter's block starts. The ids stay in step
		// with the names.
		Collections.sort(UsersList, (a, b) -> a.getUserFname().compareTo(b.getUserFname()));
		for (int q = 0; q < UsersList.size(); q++) {
			Log.e("USerFName::", UsersList.get(q).getUserFname() + ":::UserIds::::" + UsersList.get(q).getUserId());
			userList.add(UsersList.get(q).getUserFname());
			userListId.add(UsersList.get(q).getUserId());
		}
		Log.e("userList.size():::", "" + userList);

		Log.e("userListId.size():::", "" + userListId);
		// The adapter gets userList as its source, and its constructor copies it into its own data
		// list.
		adapter = new UserAdapter(this, R.layout.layout_list_item_section, userList);
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Entries of one character or less are drawn as section separators, so only real
				// names raise the toast.
				String text = adapter.getItem(position);
				if (text.length() > 1)
					Toast.makeText(ActivityInvitePeople.this, text, Toast.LENGTH_LONG).show();
			}
		});
		etSearchUsers.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit re-filters with the whole current text. Filtering runs off the main
				// thread, and publishResults swaps the shown rows.
				adapter.getFilter().filter(s);
			}
		});

		ivdone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("selectedUserId>>><<", ">><<" + String.valueOf(selectedUserId));
				if (selectedUserId.size() > 0) {
					userid = "," + String.valueOf(selectedUserId);
					// TextUtils.join turns ids "4" and "9" into "4,9", and this string is what the
					// request sends.
					userid = TextUtils.join(",", selectedUserId);
					Log.e("userid::", userid);
					// Both the success and the error listener of sendInvite dismiss this progress
					// bar.
					showDialog.showProgressBar(ActivityInvitePeople.this, "");
					sendInvite();
				} else
					Toast.makeText(ActivityInvitePeople.this, "Please select users to invite", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the view so the static field points at this instance's label again after
		// another instance may have replaced it.
		tvUserCount = findViewById(R.id.tvUserCount);
	}

	@Override
	protected void onDestroy() {
		// The static label is cleared only if it belongs to this activity, so a newer instance's
		// label is left in place.
		if (tvUserCount != null && tvUserCount.getContext() == this)
			tvUserCount = null;
		if (requestQueue != null)
			requestQueue.stop();
		super.onDestroy();
	}

	private void uiInitialize() {
		listView = findViewById(R.id.listView_main_menu);
		etSearchUsers = findViewById(R.id.etsearch);
		iv_back = findViewById(R.id.ivback);
		ivdone = findViewById(R.id.ivdone);
		tvUserCount = findViewById(R.id.tvUserCount);
		sessionManager = new SessionManager(ActivityInvitePeople.this);
		showDialog = new ShowProgressDialog();
		// If the extra is absent, eventId becomes null, and that null goes into both the URL and
		// the "id" field.
		try {
			eventId = getIntent().getStringExtra("eventId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		etSearchUsers.setTypeface(typeLatoRegular);
	}

	/**
	 * Needs tvUserCount to be set; a count of 3 shows "3 Alumni Invited".
	 */
	public static void setCount(int count) {
		tvUserCount.setText(count + " Alumni Invited");

	}

	/** The adapter. */
	public class UserAdapter extends ArrayAdapter<String> implements SectionIndexer, Filterable {

		/** The m inflater. */
		private LayoutInflater mInflater;
		/**
		 * Keeps its own copy of the names in data, which the filter replaces, while userList
		 * stays the full source.
		 */
		private Context context;
		/**
		 * Running total of ticks made through this adapter, starting at 0; the checkbox listener
		 * adds or subtracts one per toggle.
		 */
		private int userCount = 0;

		/** The m sections. */
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		private Filter filter;

		private String TAG = UserAdapter.class.getSimpleName();

		/**
		 * The rows currently shown, read by getCount and getItem, and replaced whenever the filter
		 * publishes.
		 */
		private List<String> data = new ArrayList<String>();

		/**
		 * Instantiates a new efficient adapter.
		 *
		 * @param context
		 *            the context
		 * @param textViewResourceId
		 *            the text view resource id
		 * @param objects
		 *            the countries
		 */
		public UserAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			mInflater = LayoutInflater.from(context);
			this.context = context;
			this.data.addAll(objects);
		}

		@Override
		public int getViewTypeCount() {
			return Math.max(1, getCount()); // a ListView needs at least one type
		}

		@Override
		public int getItemViewType(int position) {
			// With one view type per row, the ListView hands a recycled view back only to the same
			// position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.layout_list_item_section, parent, false);
				holder = new ViewHolder();
				holder.textLine = convertView.findViewById(R.id.textView_main_item);
				holder.ivusers = convertView.findViewById(R.id.ivusers);
				holder.checkBox1 = convertView.findViewById(R.id.checkBox1);
				holder.textSeperater = convertView.findViewById(R.id.textView_main_seperater);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textLine.setTypeface(typeLatoSemiBold);

			// A one-character entry is drawn as a separator header; longer entries get the name,
			// icon and checkbox.
			if (getItem(position).length() <= 1) {
				holder.textLine.setVisibility(View.GONE);
				holder.ivusers.setVisibility(View.GONE);
				holder.checkBox1.setVisibility(View.GONE);
				holder.textSeperater.setVisibility(View.VISIBLE);
				holder.textSeperater.setText(getItem(position));

				Log.e("IF:::", getItem(position));

			} else {
				holder.textLine.setVisibility(View.VISIBLE);
				holder.ivusers.setVisibility(View.VISIBLE);
				holder.checkBox1.setVisibility(View.VISIBLE);
				holder.textSeperater.setVisibility(View.GONE);
				holder.textLine.setText(getItem(position));

				Log.e("ELSE:::", getItem(position));
			}
			// The tick shows whether this row's id is picked; the old listener is taken off first,
			// so that setting it is not taken for a tap.
			final String userId = userListId.get(sourceIndex(position));
			holder.checkBox1.setOnCheckedChangeListener(null);
			holder.checkBox1.setChecked(selectedUserId.contains(userId));
			final ViewHolder checkedHolder = holder;
			// The listener is replaced on every bind. Each toggle changes the count and adds or
			// removes the id of this row's name, found in the full userList.
			holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (checkedHolder.checkBox1.isChecked()) {
						userCount = userCount + 1;
						setCount(userCount);
						selectedUserId.add(userId);
						Log.e("userId", "" + String.valueOf(selectedUserId));
					} else {
						userCount = userCount - 1;
						setCount(userCount);
						selectedUserId.remove(userId);
						Log.e("removedSize::", "" + String.valueOf(selectedUserId));
					}
				}
			});

			return convertView;

		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public String getItem(int position) {
			return data.get(position);
		}

		/**
		 * Index in userList of the row at position; rows with the same name are matched by
		 * their order, which the filter keeps.
		 */
		private int sourceIndex(int position) {
			// Counts how many rows above this one have the same name. With data [Ann, Ann, Bob],
			// position 1 gives occurrence 1.
			String name = getItem(position);
			int occurrence = 0;
			for (int i = 0; i < position; i++) {
				if (data.get(i).equals(name))
					occurrence++;
			}
			for (int i = 0; i < userList.size(); i++) {
				// The test reads occurrence before decrementing it. Tracing occurrence 1: the
				// first "Ann" compares 1 with 0 and fails, leaving 0, and the second "Ann"
				// compares 0 with 0 and returns its index.
				if (userList.get(i).equals(name) && occurrence-- == 0)
					return i;
			}
			return userList.indexOf(name);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object[] getSections() {
			// Section Types
			String[] sections = new String[mSections.length()];
			for (int i = 0; i < mSections.length(); i++)
				sections[i] = String.valueOf(mSections.charAt(i));
			return sections;
		}

		@Override
		public int getPositionForSection(int section) {
			// Walks from the requested section down toward 0 and returns the first row in data
			// whose first character NewStringMatcher matches. A letter with no rows thus falls
			// back to the nearest earlier letter. Section 0 tries the digits 0 to 9, and 0 is
			// returned when nothing matches.
			for (int i = section; i >= 0; i--) {
				for (int j = 0; j < getCount(); j++) {
					if (i == 0) {
						// For numeric section
						for (int k = 0; k <= 9; k++) {
							if (NewStringMatcher.match(String.valueOf(getItem(j).charAt(0)), String.valueOf(k)))
								return j;
						}
					} else {
						if (NewStringMatcher.match(String.valueOf(getItem(j).charAt(0)),
								String.valueOf(mSections.charAt(i))))
							return j;
					}
				}
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Every position is reported as section 0.
			return 0;
		}

		@Override
		public Filter getFilter() {
			// Created lazily on first use and then reused for every search.
			if (filter == null) {
				filter = new NameFilter();
			}
			return filter;
		}

		/** The Class NameFilter. */
		private class NameFilter extends Filter {

			/** The list. */
			final List<String> list = new ArrayList<String>();

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Both sides are lowercased, so "jo" keeps "John" and "Joan" but not "Bjorn",
				// since only prefixes count.
				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				final List<String> list = new ArrayList<String>();
				if (filterString != null && filterString.toString().length() > 0) {
					ArrayList<String> filterableList = new ArrayList<String>();
					synchronized (this) {
						// Always filters a copy of the full userList, not the previous result,
						// so deleting characters widens the list again.
						filterableList.addAll(userList);
					}
					// A new list is made on every run, so a published result is never changed
					// afterwards.
					list.clear();
					for (int i = 0; i < filterableList.size(); i++) {
						if (filterableList.get(i).toLowerCase().startsWith(filterString + "")) {
							list.add(filterableList.get(i));
						}
					}

					results.count = list.size();
					results.values = list;
				} else {
					// An empty search text restores a copy of the full userList.
					synchronized (this) {
						list.clear();
						for (int i = 0; i < userList.size(); i++) {
							list.add(userList.get(i));
						}
						results.values = list;
						results.count = list.size();
					}
				}
				return results;

			}

			@Override
			protected void publishResults(CharSequence contraint, FilterResults results) {
				// Only data is replaced; getCount and getItem read data, so the adapter shows the
				// new list after the notify.
				data = ((ArrayList<String>) results.values);
				notifyDataSetChanged();
			}
		}

		/** The Class ViewHolder. */
		class ViewHolder {
			TextView textLine;
			ImageView ivusers;
			CheckBox checkBox1;
			TextView textSeperater;
		}
	}

	/**
	 * Skips text characters until the first pattern character matches, then requires the rest of
	 * the pattern to follow in a row, stopping at the first mismatch. match("Sandra","nd") is
	 * true; match("abac","ac") is false, because "b" breaks the run after the first "a".
	 */
	public boolean match(String text, String pattern) {
		if (text == null || pattern == null)
			return (false);
		else if (pattern.length() > text.length())
			return (false);

		int idxp = 0, idxt = 0;
		while (true) {
			if (pattern.charAt(idxp) == text.charAt(idxt)) {
				++idxt;
				++idxp;
			} else {
				if (idxp > 0)
					break;

				++idxt;
			}

			if (idxt >= text.length() || idxp >= pattern.length())
				break;
		}

		return (idxp == pattern.length());
	}

	private void sendInvite() {
		// For eventId "12" this posts to SERVER_URL + "event/12/update.json".
		String parsingUrl = Global.SERVER_URL + "event/" + eventId + "/update.json";
		StringRequest sendInvite = new StringRequest(Request.Method.POST, parsingUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				showDialog.dismissProgressBar();
				Log.e("SendInvite::", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					status = jsonObject.getString("status");
					// Only a "true" status closes the screen and shows the toast. Any other
					// status, or a body that fails to parse, leaves the screen open with the
					// progress bar already dismissed.
					if (status.equals("true")) {
						finish();
						overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
						Toast.makeText(ActivityInvitePeople.this,"Invitation sent", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showDialog.dismissProgressBar();
				Toast.makeText(ActivityInvitePeople.this, "Could not send invitation", Toast.LENGTH_SHORT).show();
				error.printStackTrace();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("access_token", sessionManager.getUserAccessToken());
				params.put("id", eventId);
				params.put("invities", userid);
				return params;
			}
		};
		// Each attempt waits up to 90000 ms, with Volley's default retry count and backoff.
		sendInvite.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Creates the request queue on the first call and reuses it.
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(ActivityInvitePeople.this);
		requestQueue.add(sendInvite);
	}
}

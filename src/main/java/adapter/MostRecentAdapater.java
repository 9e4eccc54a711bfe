/*
 * Shows a list of recent strings, each with a checkbox that adds or removes the trimmed text in
 * the static Global.recent_chkbox list. The constructor empties that shared list, so it starts
 * with no selections. Each time a row is bound, its checked state is restored from a string set
 * stored under "key_" in the "LoginPreference" shared preferences. Because the checkbox listener
 * is attached before that state is restored, restoring a row as checked also adds its text to
 * Global.recent_chkbox.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.GARVIRIO.R;

import java.util.ArrayList;

import utils.Global;
import utils.SessionManager;

public class MostRecentAdapater extends BaseAdapter{
	private Context context;
	private ArrayList<String>list;
	private ArrayList<String>list_chkbox;
	private SessionManager sessionManager;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	public MostRecentAdapater(Context context, ArrayList<String> list) {
		super();
		this.context = context;
		this.list = list;
		preferences = context.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
		editor = preferences.edit();
		
		// Clears the shared selection list whenever this adapter is created, dropping selections
		// made through any earlier adapter.
		Global.recent_chkbox.clear();
	}


	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {	
		final Holder holder;
		if(v== null){
			holder = new Holder();
			LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflator.inflate(R.layout.layout_item_most_recent, null, true);
			
			holder.tv_recent_txt = v.findViewById(R.id.txtMostRecent);															 
			holder.chk_recent= v.findViewById(R.id.recent_checkbox);
			sessionManager=new SessionManager(context);
			v.setTag(holder);
		}else{
			holder = (Holder) v.getTag();
		}
		
		// With an empty list getCount is zero and getView is not called, so this check is always
		// true when reached.
		if(list.size() > 0){
			holder.tv_recent_txt.setText(list.get(position));
		}
		/***	CHECKBOX	***/
		holder.chk_recent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(holder.chk_recent.isChecked()){
					
				   Log.e("treeIf", "NOOOOOOO");
						// add appends without checking, so the same text can appear more than
						// once; remove drops only the first equal entry.
						Global.recent_chkbox.add(holder.tv_recent_txt.getText().toString().trim());
				}else{
						Global.recent_chkbox.remove(holder.tv_recent_txt.getText().toString().trim());
						Log.e("else", ""+Global.recent_chkbox);
				}
			}
		});
		
		// Does nothing when no set is stored under "key_"; otherwise a match is compared ignoring
		// case against the row text.
		if(preferences.getStringSet("key_", null) != null) {
			
			  Log.e("SessionManager", ""+preferences.getStringSet("key_", null));

					for (int i = 0; i < preferences.getStringSet("key_", null).size(); i++) {
						
						// Copies the stored set into a list so it can be read by index; the order
						// is whatever the set's iterator gives.
						list_chkbox= new ArrayList<String>(preferences.getStringSet("key_", null));
						
		        		if (list_chkbox.get(i).equalsIgnoreCase(holder.tv_recent_txt.getText().toString())) { 
		        			
							// Stops at the first match; a non-matching entry unchecks the box, and
							// a later match can check it again.
							holder.chk_recent.setChecked(true);
							break;

						}else{
							
							holder.chk_recent.setChecked(false);

						}
					}
		}
		return v;
	}
	
	/**
	 * Holds the row's text view and checkbox so they are looked up once per inflated row.
	 */
	private class Holder{
		public TextView tv_recent_txt;
		private CheckBox chk_recent;
		
	}
}

/*
 * Shows a list of recent strings with checkboxes whose checked texts are held in the static
 * Global.recent_chkbox list. This adapter does not clear that list, so selections from earlier
 * screens stay in effect. Each check or uncheck updates the list and then rebuilds it through a
 * HashSet to drop duplicates. When a row is bound, it is shown checked if its text matches any
 * entry in that list, ignoring case. Rows are never recycled, so each one is built fresh with its
 * own holder.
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
import java.util.HashSet;

import utils.Global;
import utils.SessionManager;

public class MostRecentdapater extends BaseAdapter{
	private Context context;
	private ArrayList<String>list;
	private ArrayList<String>list_chkbox;
	private SessionManager sessionManager;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	public MostRecentdapater(Context context, ArrayList<String> list) {
		super();
		this.context = context;
		this.list = list;
		preferences = context.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
		// The preferences and editor are opened here but are not read in getView; the checked
		// state comes only from Global.recent_chkbox.
		editor = preferences.edit();
	}


	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}


	/**
	 * Rows are kept out of recycling, so a row view always comes from the same position.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports IGNORE_ITEM_VIEW_TYPE.
		return IGNORE_ITEM_VIEW_TYPE;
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
		
		if(list.size() > 0){
			holder.tv_recent_txt.setText(list.get(position));
		}
		/***	CHECKBOX	***/
		holder.chk_recent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(holder.chk_recent.isChecked()){
					Global.recent_chkbox.add(holder.tv_recent_txt.getText().toString().trim());
					Log.e("treeIf", ""+Global.recent_chkbox);
					
					// Rebuilding through a HashSet keeps one copy of each string but loses the
					// list order. For example, ["B","A","B"] becomes the two strings "A" and "B"
					// in hash order.
					HashSet<String> hashSet = new HashSet<String>();
				       hashSet.addAll(Global.recent_chkbox);
				       Global.recent_chkbox.clear();
				       Global.recent_chkbox.addAll(hashSet);
				}else{
					// Removes the first equal entry; the HashSet pass that follows would already
					// have left at most one.
					Global.recent_chkbox.remove(holder.tv_recent_txt.getText().toString().trim());
					Log.e("else", ""+Global.recent_chkbox);
				
					HashSet<String> hashSet = new HashSet<String>();
				       hashSet.addAll(Global.recent_chkbox);
				       Global.recent_chkbox.clear();
				       Global.recent_chkbox.addAll(hashSet);
				}
			}
		});
		
		Log.e("RECENT CHECK ARRAY","1111" + Global.recent_chkbox);
		
				// Only sets rows checked. The match ignores case, while the listener stores the
				// trimmed text.
				if(Global.recent_chkbox.size() > 0) {
		  
					for (int i = 0; i < Global.recent_chkbox.size(); i++) {
						

		        		if (Global.recent_chkbox.get(i).equalsIgnoreCase(holder.tv_recent_txt.getText().toString())) {
		        			Log.e("IFFFF<><"+Global.recent_chkbox.get(i), "CHECKD >>"+holder.tv_recent_txt.getText().toString());
							holder.chk_recent.setChecked(true);
						}
					}
		}
		return v;
	}
	
	/**
	 * Holds the row's text view and checkbox for lookup after inflation.
	 */
	private class Holder{
		public TextView tv_recent_txt;
		private CheckBox chk_recent;
		
	}
}

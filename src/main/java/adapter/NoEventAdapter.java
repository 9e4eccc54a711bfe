/*
 * Supplies exactly one row, the layout_no_event view, for use in a list that has no entries to
 * show.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.GARVIRIO.R;

public class NoEventAdapter extends BaseAdapter {
	private Context _context;
	private LayoutInflater inflater = null;
	
	public NoEventAdapter(final Context _context) 
	{
		super();
		Log.e("NoEventAdapter", "NoEventAdapter");
		this._context = _context;
		inflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Always reports one row, whatever the data.
		return 1;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call, ignoring convertView, and passes no parent, so the
		// layout's root parameters are not applied.
		return inflater.inflate(R.layout.layout_no_event, null);
	}

}

/*
 * Wraps another SpinnerAdapter and puts a prompt row at position 0 ahead of its items, so every
 * wrapped position is shifted by one. getCount, getItem, getItemId and getItemViewType translate
 * positions by EXTRA before delegating. getView and getDropDownView build row 0 from the prompt
 * layouts and inflate fixed layouts for the other rows, filling in the wrapped item's text.
 * Observer registration and isEmpty go straight to the wrapped adapter, so its data changes reach
 * the spinner directly.
 */
package adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.GARVIRIO.R;

/**
 * Spinner adapter to achieve the "Select" hint.
 * Holds the "Select" item and the default layout
 * 
 * 
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    /**
     * Offset between this adapter's positions and the wrapped adapter's: position p here maps to p
     * - 1 there.
     */
    protected static final int EXTRA = 1;

    protected SpinnerAdapter adapter;
    protected Context context;
    protected int nothingSelectedLayout;
    protected int nothingSelectedDropdownLayout;
    protected LayoutInflater layoutInflater;
    protected LayoutInflater viewLayoutInflator;
    protected String promptMessage;
    protected String scrollTitle;
    private Typeface typeLatoRegular ;
    private Typeface typeLatoSemiBold;
    /**
     * When textValue is "1", getNothingSelectedView uses a different prompt color; getView puts
     * adapterType in front of each item's text.
     */
    private String textValue = "";
    private String adapterType = "";

    /**
     * @param spinnerAdapter wrapped Adapter.
     * @param nothingSelectedLayout
     *            layout for nothing selected, perhaps you want text grayed out
     * @param nothingSelectedDropdownLayout
     *            layout for the dropdown nothing selected
     */
    public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter,
            int nothingSelectedLayout,
                                         int nothingSelectedDropdownLayout,
                                         Context context, String promptMessage, String scrollTitle, String textValue, String adaptertype) {
        this.adapter = spinnerAdapter;
        this.context = context;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
        this.viewLayoutInflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.promptMessage = promptMessage;
        this.scrollTitle = scrollTitle;
        this.textValue = textValue;
        this.adapterType = adaptertype;
    }

    /**
     * Passes -1 as the dropdown layout, which makes getDropDownView show a blank View for row 0.
     * Also loads the Lato typefaces from assets, which are used to style the row text.
     */
    public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter,
                                         int nothingSelectedLayout,
                                         Context context, String promptMessage,String scrollTitle,String textVal, String adapItemType){
        this(spinnerAdapter, nothingSelectedLayout, -1, context,promptMessage,scrollTitle, textVal,adapItemType);
        typeLatoRegular =  Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Semibold.ttf");
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        // Row 0 is the prompt row: the -1 marker gives an empty View, and any other layout value
        // uses the overridable hook.
        if (position == 0) {
            if(nothingSelectedDropdownLayout == -1){
                view = new View(context);

            }else{
                view = getNothingSelectedDropdownView(parent);

            }

        } else {
        	// A new view is inflated on every call and convertView is never reused. The item is
        	// cast to CharSequence, so the wrapped adapter's items must be text.
        	view = viewLayoutInflator.inflate(R.layout.layout_spinner_dropdown_view, parent, false);
        	Object val = getItem(position);
        	TextView txt_drpdwn = view.findViewById(R.id.spinner_dropdown_value);
        	txt_drpdwn.setTypeface(typeLatoRegular);
        	CharSequence item = (CharSequence)val;
        	txt_drpdwn.setText(item);
        }

        return view;
    }



    /**
     * Override to supply the dropdown view shown at position 0.
     *

     * @param parent Is the root view
     * @return The selected View
     */
    protected View getNothingSelectedDropdownView(ViewGroup parent){
        return null;
    }





    @Override
    public int getCount() {
        int count = adapter.getCount();
        // An empty wrapped adapter yields 0 rather than 1, so a lone prompt row never appears; for
        // example, 3 wrapped items give 4 rows.
        return count == 0 ? 0 : count + EXTRA;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 gives null; position 3 returns wrapped item 2.
        return position == 0 ? null : adapter.getItem(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position - EXTRA);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == 0) {
            view = getNothingSelectedView(parent);
        } else {
            view = viewLayoutInflator.inflate(R.layout.layout_spinner_main_view, parent, false);
        	// The item is cast to String here, while the dropdown casts to CharSequence.
        	// adapterType is concatenated before the item, so "Size: " and "M" display as "Size:
        	// M".
        	String item = (String)getItem(position);
        	TextView txt_value = view.findViewById(R.id.spinner_value);
        	txt_value.setTypeface(typeLatoRegular);
        	txt_value.setText(adapterType+item);

        }
        return view;
    }

    /**
     * Inflates the prompt view shown when nothing is selected.
     *
     * @param parent Is the root view
     * @return The selected View
     */
    protected View getNothingSelectedView(ViewGroup parent) {

        View view = viewLayoutInflator.inflate(R.layout.layout_spinner_row_nothing_selected, parent, false);
        String title = this.promptMessage;
        TextView textvw = view.findViewById(R.id.dropdown_title);
        // A textValue of "1" picks text_color and any other value picks hint_color. The HTML spans
        // set below carry their own font colors for the title and for the trailing asterisk.
        if(textValue.equals("1")){
        	textvw.setTextColor(context.getResources().getColor(R.color.text_color));
        }else{
        	textvw.setTextColor(context.getResources().getColor(R.color.hint_color));
        }
        textvw.setTypeface(typeLatoRegular);
        textvw.setText(Html.fromHtml("<font color='#616161'>" +title+"</font><font color='#FF0000'>"+"*</font>"));

        return view;
    }





    @Override
    public int getItemViewType(int position) {
        // Row 0 reports getViewTypeCount() - 1, which is 0 because only one view type is declared;
        // other rows use the wrapped adapter's type at position - 1.
        return position == 0 ? getViewTypeCount() - 1 : adapter.getItemViewType(position - EXTRA);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list check isEnabled for each row instead of treating every
        // row as selectable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the prompt row is disabled, so it cannot be picked from the dropdown.
        return position != 0;
    }




}

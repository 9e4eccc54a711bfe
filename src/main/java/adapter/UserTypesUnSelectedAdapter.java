/*
 * Puts a prompt row in front of the rows of a wrapped SpinnerAdapter, so a spinner can show a
 * message until a real entry is picked. Every position-based method treats position 0 as the
 * prompt and passes any other position to the wrapped adapter after subtracting EXTRA, so row 3
 * here is item 2 there. getView draws the prompt for the closed spinner and getDropDownView draws
 * it for the open list, while isEnabled keeps it from being chosen. Data-set observers are handed
 * straight to the wrapped adapter.
 */
package adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.GARVIRIO.R;

public class UserTypesUnSelectedAdapter implements SpinnerAdapter, ListAdapter {

    /**
     * Offset between this adapter's positions and the wrapped adapter's positions, equal to the
     * single prompt row.
     */
    protected static final int EXTRA = 1;

    protected SpinnerAdapter adapter;

    protected Context context;

    protected int nothingSelectedLayout;

    protected String scrollTitle;

    protected String promptMessage;

    protected int nothingSelectedDropdownLayout;

    protected LayoutInflater layoutInflater;
    protected LayoutInflater viewLayoutInflator;

    /**
     * Picks the prompt colour in getNothingSelectedView: "1" gives the normal text colour and
     * anything else gives the hint colour. It must not be null, because equals is called on it.
     */
    private String textValue = "";

    public UserTypesUnSelectedAdapter(SpinnerAdapter spinnerAdapter, final int nothingSelectedLayout, final int nothingSelectedDropdownLayout, Context context, String promptMessage, String scrollTitle, String textValue) {

        this.adapter = spinnerAdapter;

        this.context = context;

        this.nothingSelectedLayout = nothingSelectedLayout;

        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;

        this.viewLayoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.promptMessage = promptMessage;
        this.scrollTitle = scrollTitle;

        this.textValue = textValue;
    }

    /**
     * Passes -1 as the dropdown layout, so the open list shows an empty View at position 0. Only
     * this constructor loads the Lato fonts, so with the other constructor both Typeface fields
     * stay null.
     */
    public UserTypesUnSelectedAdapter(SpinnerAdapter spinnerAdapter, final int nothingSelectedLayout, Context context, String promptMessage, String scrollTitle, String textValue) {
        this(spinnerAdapter, nothingSelectedLayout, -1, context, promptMessage, scrollTitle, textValue);
        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
    }
    private Typeface typeLatoSemiBold, typeLatoRegular;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {

            return getNothingSelectedView(parent);
        }

        convertView = viewLayoutInflator.inflate(R.layout.layout_spinner_main_view, parent, false);


        // Wrapped items are cast to String here and to CharSequence in getDropDownView, so the
        // wrapped adapter must hold text or the cast throws ClassCastException.
        final String spinner_options_value = (String) getItem(position);

        final TextView title = convertView.findViewById(R.id.spinner_value);

        title.setTypeface(typeLatoRegular);
        title.setText(spinner_options_value);

        return convertView;
    }

    protected View getNothingSelectedView(ViewGroup parent) {

        View view = viewLayoutInflator.inflate(R.layout.layout_spinner_row_nothing_selected, parent, false);

        TextView dropdownTitle = view.findViewById(R.id.dropdown_title);


        if (textValue.equals("1")) {
            dropdownTitle.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            dropdownTitle.setTextColor(context.getResources().getColor(R.color.hint_color));
        }
        dropdownTitle.setTypeface(typeLatoRegular);
        dropdownTitle.setText(promptMessage);


        return view;
    }


    @Override
    public int getItemViewType(int position) {
        // The prompt reports type getViewTypeCount() - 1, which is 0 while the count is 1. Other
        // rows take the wrapped adapter's type for the shifted position.
        return (position == 0) ? (getViewTypeCount() - 1) : (adapter.getItemViewType(position - EXTRA));
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {

            return (nothingSelectedDropdownLayout == -1) ? new View(context) : getNothingSelectedDropdownView(parent);
        }

        convertView = viewLayoutInflator.inflate(R.layout.layout_spinner_dropdown_view, parent, false);

        final TextView title = convertView.findViewById(R.id.spinner_dropdown_value);

        title.setTypeface(typeLatoRegular);
        title.setText((CharSequence) getItem(position));

        return convertView;
    }

    /**
     * Protected so a subclass can build the prompt row for the open list. getDropDownView calls it
     * only when a dropdown layout other than -1 was given.
     */
    protected View getNothingSelectedDropdownView(ViewGroup parent) {

        return null;
    }

    // Position 0 is the prompt row; the wrapped adapter's items follow it.
    @Override
    public int getCount() {

        int count = adapter.getCount();

        // An empty wrapped adapter gives 0 rather than 1, so the prompt is not counted either,
        // which matches isEmpty. Three wrapped items give 4 rows.
        return (count == 0) ? count : (count + EXTRA);
    }

    @Override
    public Object getItem(int position) {

        // Position 0 yields null, but getView and getDropDownView return before reading the item
        // for that position.
        return (position == 0) ? null : (adapter.getItem(position - EXTRA));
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
    public boolean isEnabled(int position) {

        // The prompt row is disabled so it cannot be picked from the list, and areAllItemsEnabled
        // returns false to match.
        return (position == 0) ? false : true;
    }

    @Override
    public boolean areAllItemsEnabled() {

        return false;
    }

    @Override
    public boolean isEmpty() {

        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

        // Because of this forwarding, notifyDataSetChanged on the wrapped adapter reaches the
        // spinner, and the counts it then reads still include the prompt row.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

        adapter.unregisterDataSetObserver(observer);
    }
}

/*
 * Wraps another SpinnerAdapter and puts a placeholder row at position 0, moving every real row
 * down by EXTRA. Counts, items, ids and view types are passed to the wrapped adapter with position
 * - EXTRA. Data-set observers are registered on the wrapped adapter itself, so its change notices
 * reach the spinner. Position 0 shows the prompt in the closed spinner and a blank or
 * subclass-supplied view in the dropdown. It is also reported as disabled, so it cannot be chosen
 * from the list.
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

public class UserTypesSelectedAdapter implements SpinnerAdapter, ListAdapter {

    /**
     * Number of rows added before the wrapped adapter's items; every forwarded call subtracts it
     * from the position.
     */
    protected static final int EXTRA = 1;
    protected Context context;
    protected int nothingSelectedLayout, nothingSelectedDropdownLayout;
    protected LayoutInflater layoutInflater;
    protected SpinnerAdapter adapter;
    protected String promptMessage, scrollTitle;
    protected LayoutInflater viewLayoutInflator;
    /**
     * When this equals "1", the placeholder text color is text_color instead of hint_color.
     */
    private String textValue = "";
    private Typeface typeLatoRegular, typeLatoSemiBold;


    public UserTypesSelectedAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, int nothingSelectedDropdownLayout,
                                    Context context, String promptMsg, String scrollTitle, final String textVal) {

        this.adapter = spinnerAdapter;
        this.context = context;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
        viewLayoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.promptMessage = promptMsg;
        this.scrollTitle = scrollTitle;
        this.textValue = textVal;
    }

    public UserTypesSelectedAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context, String promptMsg,
                                    String scrollTitle, String textVal) {
        // Passes -1 as the dropdown placeholder layout, which makes getDropDownView return an
        // empty View at position 0. The typefaces are loaded only here; the seven-argument
        // constructor leaves them null.
        this(spinnerAdapter, nothingSelectedLayout, -1, context, promptMsg, scrollTitle, textVal);
        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
    }

    // This provides the View for non-dropdown view item displayed on screen when user selects an item from dropdown
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused. Rows after 0 get
        // their text from the wrapped adapter through getItem, whose result is cast to String.
        View view = null;
        if (position == 0) {
            view = getNothingSelectedView(parent);
        } else {
            view = viewLayoutInflator.inflate(R.layout.layout_spinner_main_view, parent, false);
            String getValue = (String) getItem(position);
            TextView txtValue = view.findViewById(R.id.spinner_value);
            txtValue.setTypeface(typeLatoRegular);
            txtValue.setText(getValue);
        }
        return view;
    }

    // This provides the view for row in the drop down list
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View v = null;
        if (position == 0) {

            // -1 is the value the six-argument constructor passes in.
            if (nothingSelectedDropdownLayout == -1) {
                v = new View(context);
            }
            else {
                // That method returns null in this class; because it is protected, a subclass can
                // override it to supply a view.
                v = getNothingSelectedDropdownView(parent);
            }
        }
        else {
            v = viewLayoutInflator.inflate(R.layout.layout_spinner_dropdown_view, parent, false);
            TextView txtValue = v.findViewById(R.id.spinner_dropdown_value);
            txtValue.setTypeface(typeLatoRegular);
            txtValue.setText((CharSequence) getItem(position));
        }

        return v;
    }

    // Builds the placeholder view shown at position 0, before anything is selected
    protected View getNothingSelectedView(ViewGroup parent) {
        View view = viewLayoutInflator.inflate(R.layout.layout_spinner_row_nothing_selected, parent, false);
        TextView tv = view.findViewById(R.id.dropdown_title);
        if (textValue.equals("1")) {
            tv.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.hint_color));
        }
        tv.setTypeface(typeLatoRegular);
        // The prompt is set through Html.fromHtml inside a font tag with a fixed gray color.
        tv.setText(Html.fromHtml("<font color='#616161'>" + promptMessage + "</font>"));

        return view;
    }

    protected View getNothingSelectedDropdownView(ViewGroup parent) {
        return null;
    }

    /**
     * An empty wrapped adapter stays at 0 rows, so the placeholder is not shown alone; otherwise
     * one row is added. Example: 3 wrapped items give 4 rows, and position 2 maps to wrapped item
     * 1.
     */
    @Override
    public int getCount() {
        int count = adapter.getCount();

        if (count == 0) {
            count = 0;
        } else {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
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

    /**
     * Position 0 gets type getViewTypeCount() - EXTRA, which is 0 while the type count is 1; other
     * positions take the wrapped adapter's type.
     */
    public int getItemViewType(int position) {
        return (position == 0) ? (getViewTypeCount() - EXTRA)
                : adapter.getItemViewType(position - EXTRA);
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        adapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        adapter.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Disabling position 0 keeps the placeholder from being picked in the dropdown; every other
     * row is enabled.
     */
    @Override
    public boolean isEnabled(int i) {
        if (i == 0) {
            return false;
        }
        return true;
    }
}

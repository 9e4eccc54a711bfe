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

/**
 * Wraps a SpinnerAdapter and puts a prompt row at position 0. Every other position maps to the
 * wrapped adapter at position - EXTRA.
 */
public class OtherSelectedAdapter implements SpinnerAdapter, ListAdapter {

    protected static final int EXTRA = 1;
    protected SpinnerAdapter adapter;
    protected Context context;
    protected int nothingSelectedLayout;
    protected int nothingSelectedDropdownLayout;
    protected LayoutInflater viewLayoutInflator;
    protected String promptMessage;
    protected String scrollTitle;
    private Typeface typeLatoRegular;
    private Typeface typeLatoSemiBold;
    protected LayoutInflater layoutInflater;
    private String textValue= "";

    /**
     * Wraps a spinner adapter and adds a prompt row at position 0.
     *
     * @param spinnerAdapter                wrapped Adapter.
     * @param nothingSelectedLayout         layout for nothing selected.
     * @param nothingSelectedDropdownLayout layout for the prompt row in the dropdown; -1 shows an empty view.
     * @param context
     */
    public OtherSelectedAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, int nothingSelectedDropdownLayout,
                                Context context, String promptMessage, String scrollTitle, String textValue) {
        adapter = spinnerAdapter;
        this.context = context;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
        viewLayoutInflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.promptMessage = promptMessage;
        this.scrollTitle = scrollTitle;
        this.textValue = textValue;
    }

    /**
     * Simplified constructor without a dropdown layout for the prompt row; also loads the fonts.
     *
     * @param spinnerAdapter        wrapped Adapter.
     * @param nothingSelectedLayout layout for your "Select One" item.
     * @param context
     */
    public OtherSelectedAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context, String promptMessage, String scrollTitle, String textValue) {
        // Fonts are loaded only in this constructor. With the seven-argument constructor both
        // typefaces stay null.
        this(spinnerAdapter, nothingSelectedLayout, -1, context, promptMessage, scrollTitle, textValue);
        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // This provides the View for the Selected Item in the Spinner, not
        // the dropdown.
        final View view;
        if (position == 0) {
            view = getNothingSelectedView(parent);
        } else {
            view = viewLayoutInflator.inflate(R.layout.layout_spinner_main_view, parent, false);
            // The wrapped adapter's items must be Strings, or this cast throws.
            String adapterTitle = (String) getItem(position);
            TextView adapterItem = view.findViewById(R.id.spinner_value);
            adapterItem.setTypeface(typeLatoRegular);
            adapterItem.setText(adapterTitle);
        }
        return view;
    }

    /**
     * Shows the prompt text, in text color when textValue is "1", otherwise in hint color.
     */
    protected View getNothingSelectedView(ViewGroup parent) {
        View view = viewLayoutInflator.inflate(R.layout.layout_spinner_row_nothing_selected, parent, false);
        TextView adapterTitle = view.findViewById(R.id.dropdown_title);
        // textValue must not be null, since equals is called on it.
        if (textValue.equals("1")) {
            adapterTitle.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            adapterTitle.setTextColor(context.getResources().getColor(R.color.hint_color));
        }
        adapterTitle.setTypeface(typeLatoRegular);
        adapterTitle.setText(promptMessage);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The prompt row shows an empty view in the dropdown unless a dropdown layout was given.
        if (position == 0) {
            if (nothingSelectedDropdownLayout == -1) {
                return new View(context);
            }
            final View view = getNothingSelectedDropdownView(parent);
            return view;
        } else {
            final View view = viewLayoutInflator.inflate(R.layout.layout_spinner_dropdown_view, parent, false);
            TextView adapterItem = view.findViewById(R.id.spinner_dropdown_value);
            adapterItem.setTypeface(typeLatoRegular);
            adapterItem.setText((CharSequence) getItem(position));

            return view;
        }
    }

    /**
     * Only reached when a dropdown layout other than -1 was given. This class returns null here,
     * so subclasses must override it to supply that row.
     */
    protected View getNothingSelectedDropdownView(ViewGroup parent) {
        return null;
    }

    @Override
    public int getCount() {
        // For example, 3 wrapped items give 4 rows. 0 items give 0 rows, so no prompt is shown for
        // an empty adapter.
        int count = adapter.getCount();
        // One extra row for the prompt, unless the wrapped adapter is empty.
        return count == 0 ? count : count + EXTRA;
    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the prompt and has no item. Position 3 maps to wrapped item 2.
        return position == 0 ? null : adapter.getItem(position - EXTRA);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions after the prompt row map to the wrapped adapter shifted by one.
        return position == 0 ? (getViewTypeCount() - 1) : adapter.getItemViewType(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        // For position 0 this asks the wrapped adapter for the id at -1.
        return adapter.getItemId(position - EXTRA);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // This matches getCount, which is 0 exactly when the wrapped adapter is empty.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers attach to the wrapped adapter, so its change notifications reach the spinner
        // directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Required because the prompt row is disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The prompt row cannot be picked.
        return position != 0;
    }
}

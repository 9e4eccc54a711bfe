package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.GARVIRIO.R;

/**
 * Spinner adapter for an optional choice. It works as NothingSelectedSpinnerAdapter, with the
 * prefix before each chosen item, but its prompt has no red asterisk and takes the text or hint
 * colour from textValue.
 */
public class SelectedAdapter extends NothingSelectedSpinnerAdapter {

    private String textValue;
    private Typeface typeLatoRegular;

    public SelectedAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context, String promptMessage,
                           String scrollTitle, String textValue, String prefix) {
        super(spinnerAdapter, nothingSelectedLayout, context, promptMessage, scrollTitle, textValue, prefix);
        this.textValue = textValue;
        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
    }

    @Override
    protected View getNothingSelectedView(ViewGroup parent) {
        View view = viewLayoutInflator.inflate(R.layout.layout_spinner_row_nothing_selected, parent, false);
        TextView textvw = view.findViewById(R.id.dropdown_title);
        // "1" means the prompt shows a stored value, in the text colour.
        if (textValue.equals("1")) {
            textvw.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            textvw.setTextColor(context.getResources().getColor(R.color.hint_color));
        }
        textvw.setTypeface(typeLatoRegular);
        textvw.setText(promptMessage);
        return view;
    }
}

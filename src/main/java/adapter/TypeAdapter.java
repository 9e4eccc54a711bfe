package adapter;

import android.content.Context;
import android.widget.SpinnerAdapter;

/**
 * Spinner adapter for the privacy, status and similar choices of a profile. Position 0 shows the
 * prompt, or the stored value when textValue is "1"; the rows work as in OtherSelectedAdapter.
 */
public class TypeAdapter extends OtherSelectedAdapter {

    public TypeAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context, String promptMessage,
                       String scrollTitle, String textValue) {
        super(spinnerAdapter, nothingSelectedLayout, context, promptMessage, scrollTitle, textValue);
    }
}

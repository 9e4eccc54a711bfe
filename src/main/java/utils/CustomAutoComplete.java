package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * A comment field that suggests users to tag. Typing "@" followed by part of a name shows the
 * matching users; picking one puts the name in place of the "@" and the typed part.
 */
public class CustomAutoComplete extends AutoCompleteTextView {

    public CustomAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int cursor() {
        int end = getSelectionEnd();
        return end < 0 ? length() : end;
    }

    /**
     * Index of the "@" that starts the tag before the cursor, or -1 when there is none.
     */
    private int tagStart() {
        return getText().toString().lastIndexOf('@', cursor() - 1);
    }

    @Override
    public boolean enoughToFilter() {
        return tagStart() >= 0;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Only the part after the "@" is matched against the names.
        super.performFiltering(text.subSequence(tagStart() + 1, cursor()), keyCode);
    }

    @Override
    protected void replaceText(CharSequence text) {
        clearComposingText();
        getText().replace(tagStart(), cursor(), text + " ");
    }
}

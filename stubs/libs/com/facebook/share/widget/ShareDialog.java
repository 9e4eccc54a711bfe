// Stand-in for the Facebook SDK's ShareDialog, written from this project's callers only.
// The app only creates one (it shares through ACTION_SEND), so it does nothing.
package com.facebook.share.widget;

import android.app.Activity;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }
}

// Stand-in for the YouTube player library's YouTubeInitializationResult, written from this project's callers
// only. The stand-in player never fails to initialize, so there is no result to give.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    ;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return null;
    }
}

// Stand-in for the LinkedIn SDK's LISessionManager, written from this project's callers only.
// The app signs in to LinkedIn through its own web view, so there is no SDK session to hand results to.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class LISessionManager {

    private static final LISessionManager INSTANCE = new LISessionManager();

    public static LISessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}

// Stand-in for the Facebook SDK's FacebookSdk, written from this project's callers only. Nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}

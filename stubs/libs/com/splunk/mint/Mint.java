// Stand-in for the Splunk Mint crash-report library's Mint, written from this project's callers only.
// No crash reports are sent.
package com.splunk.mint;

import android.content.Context;

public class Mint {

    public static void initAndStartSession(Context context, String apiKey) {
    }
}

package com.GARVIRIO;

/**
 * The privacy policy as plain text, with a back button: ActivityAboutUs with its own page.
 */
public class ActivityPrivacyPolicy extends ActivityAboutUs {

    @Override
    protected int layout() {
        return R.layout.layout_privacy_policy;
    }
}

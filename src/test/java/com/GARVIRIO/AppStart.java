package com.GARVIRIO;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;

/**
 * The app's start as the host does it, for the README's start command (not part of the test suite): the backend
 * stand-in, then the launcher ActivitySplash under Robolectric, then the screen that it opens, reported on stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Server server = TestSupport.startBackend();
        try {
            ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
            TestSupport.waitUntil(() -> splash.isFinishing() || shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            System.out.println("Screen reached: " + (next == null ? "none (the splash closed)" : next.getComponent().getShortClassName()));
        } finally {
            server.stop();
        }
    }
}

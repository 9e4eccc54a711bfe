/*
 * Robolectric tests check where ActivitySplash sends the user: to ActivityLogin with no session,
 * to ActivityTab and its four tabs after TestSupport.signIn, and to a toast and finish when there
 * is no active network.
 */
package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fragments.AlumniFragment;
import fragments.EventFragment;
import fragments.HomeFragment;
import fragments.MoreFragment;

/** The app's start routes by connection and session. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest extends TestSupport {

    @Test
    public void loggedOutUserGoesToLogin() {
        // TestSupport.started gives the intent the splash launched, and its component must name
        // ActivityLogin.
        Intent next = TestSupport.started(Robolectric.setupActivity(ActivitySplash.class));
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesToTheFourTabs() {
        TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        // openTabs checks that the splash starts ActivityTab.
        ActivityController<ActivityTab> tab = TestSupport.openTabs();
        TabLayout tabs = tab.get().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Page i of the tab bar must be the fragment class at index i, and a non-null getView
        // shows that its view was created.
        Class<?>[] pages = {HomeFragment.class, AlumniFragment.class, EventFragment.class, MoreFragment.class};
        for (int i = 0; i < pages.length; i++) {
            Object page = TestSupport.openTab(tab.get(), i);
            assertTrue(pages[i].isInstance(page));
            assertNotNull(((androidx.fragment.app.Fragment) page).getView());
        }
    }

    @Test
    public void withoutAConnectionItToastsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the device appear to have no connection when
        // the splash starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        assertEquals("No Internet connection available", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}

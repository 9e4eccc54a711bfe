/*
 * Drives the Alumni tab of the tab screen under Robolectric against the test server. setUp signs
 * Ann in and stores four more alumni, each with an industry, location, batch, company, university
 * and coordinates. Each test opens the tab through openAlumni, which sets the list field that
 * names() reads. The tests check the distance order, the in-place name search, row clicks to
 * profiles, and pull-to-refresh. They also check the five-tab filter screen reached with
 * openFilters, whose ticks live in static Constants lists that tearDown empties after every test.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.GARVIRIO.ActivityAdvanceSearchTab;
import com.GARVIRIO.ActivityOtherUserProfile;
import com.GARVIRIO.ActivityProfile;
import com.GARVIRIO.ActivityTab;
import com.GARVIRIO.R;
import com.GARVIRIO.TestSupport;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.Constants;
import utils.SessionManager;

/** The alumni directory and its advanced filters, from the Alumni tab. */
@RunWith(RobolectricTestRunner.class)
public class AlumniFragmentTest extends TestSupport {
    /**
     * Ids the store gave Bea and Eve, kept to check which profile a click opens and which user the
     * filter search recorded.
     */
    private String bea, eve;
    /**
     * Controller of the tab screen; the filter test pauses and resumes it around the filter
     * screen.
     */
    private ActivityController<ActivityTab> tab;
    private PullToRefreshListView list;

    @Before
    public void setUp() {
        TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        user("Carl", "IT", "Pune", "2012", "Acme", "Yale", "28.61", "77.21");
        user("Dan", "Law", "Agra", "2010", "Zeta", "MIT", "27.18", "78.01");
        // Bea is the only one who is IT, in Agra, of 2010, at Acme and with MIT among her
        // universities, so she alone passes all five filters of the filter test.
        eve = user("Eve", "IT", "Agra", "2012", "Zeta", "Yale", "18.60", "73.90");
        bea = user("Bea", "IT", "Agra", "2010", "Acme", "MIT, Yale", "18.52", "73.86");
    }

    @After
    public void tearDown() {
        // The filter lists are static, so ticks left by one test would carry into the next test's
        // directory and filter screen.
        for (List<String> l : Arrays.asList(Constants.industryFilterList, Constants.locationFilterList,
                Constants.batchFilterList, Constants.organizationFilterList, Constants.universityFilterList,
                Constants.universityNameFilterList)) {
            l.clear();
        }
    }

    /**
     * Adds a user whose email is built from the lowercased name, with password secret1, and
     * returns the new id. The profile fields in f go in the order industry, location, batch,
     * company, university, latitude, longitude.
     */
    private String user(String name, String... f) {
        String id = server.store().addUser(name.toLowerCase() + "@example.org", "secret1", name);
        server.store().setProfile(id, "industry", f[0], "location", f[1], "batch", f[2], "company", f[3],
                "university_c_s", f[4], "latitude", f[5], "longitude", f[6]);
        return id;
    }

    /** From the app's start to the Alumni tab, once its first load is shown. */
    private void openAlumni(int rows) {
        tab = TestSupport.openTabs();
        ((TabLayout) tab.get().findViewById(R.id.tabs)).getTabAt(1).select();
        ViewPager pager = tab.get().findViewById(R.id.viewpager);
        // Asks the pager's adapter for position 1 to reach the Alumni fragment itself, whose view
        // holds the list.
        Fragment alumni = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        list = alumni.getView().findViewById(R.id.lvPullToRefresh);
        // rows counts Ann as well, so the four stored alumni give 5.
        TestSupport.waitUntil(() -> names().size() == rows);
    }

    private List<String> names() {
        List<String> l = new ArrayList<>();
        ListView lv = list.getRefreshableView();
        ListAdapter a = lv.getAdapter();
        // Starts past the header rows so only alumni rows are read. A null adapter, before the
        // first load, gives an empty list, which waitUntil keeps polling.
        for (int i = lv.getHeaderViewsCount(); a != null && i < a.getCount(); i++) {
            l.add(TestSupport.text(a.getView(i, null, lv), R.id.txtUserName));
        }
        return l;
    }

    private View view(int id) {
        return tab.get().findViewById(id);
    }

    @Test
    public void directoryLoadsNearestFirstSearchesAndOpensProfiles() {
        // From 18.52, 73.85, Bea is about 0.01 degrees away, Eve about 0.09, Dan about 9.6 and
        // Carl about 10.6, which gives the expected order after Ann.
        TestSupport.deviceAt(18.52, 73.85);
        openAlumni(5);
        // The first load shows a dialog; the order is read only once it has closed.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Ann Lee", "Bea", "Eve", "Dan", "Carl"), names());

        EditText search = (EditText) view(R.id.etSearch);
        // Names are read right after setText with no wait, so the search must narrow the shown
        // list as the text changes, without a reload.
        search.setText("ev");
        assertEquals(Arrays.asList("Eve"), names());
        // Position 1 is the first row after the header in front of it; once the search is cleared
        // below, the same position opens Ann's own profile.
        list.getRefreshableView().performItemClick(null, 1, 0);
        Intent profile = TestSupport.started(tab.get());
        assertEquals(ActivityOtherUserProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals(eve, profile.getStringExtra("userId"));

        search.setText("zzz");
        TextView none = (TextView) view(R.id.txtNoData);
        // A search with no match hides the list and shows the no-data text in its place.
        assertTrue(none.isShown());
        assertEquals("No alumni found. Please refine your search.", none.getText().toString());
        assertFalse(list.isShown());

        search.setText("");
        // With the search cleared, the full list returns and its first row is Ann, so the click
        // opens the own-profile screen rather than another user's.
        list.getRefreshableView().performItemClick(null, 1, 0);
        profile = TestSupport.started(tab.get());
        assertEquals(ActivityProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("ownProfile", profile.getStringExtra("profileType"));
    }

    @Test
    public void pullToRefreshReloadsWithDistancesFromTheSessionPosition() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createUserLatitude("28.60");
        session.createUserLongitude("77.20");
        // From 28.60, 77.20, Carl is nearest, then Dan at about 1.63 degrees, with Eve (about
        // 10.53) just ahead of Bea (about 10.62).
        openAlumni(5);
        assertEquals(Arrays.asList("Ann Lee", "Carl", "Dan", "Eve", "Bea"), names());

        // Finn, at 27.20, 78.00, is about 1.61 degrees from the session position against Dan's
        // 1.63, so after the refresh he lands between Carl and Dan.
        user("Finn", "", "", "", "", "", "27.20", "78.00");
        // A downward drag from y 50 to 450 pulls to refresh. The wait also needs the refresh to
        // have ended, so the order is not read mid-load.
        TestSupport.drag(list, 50, 450);
        TestSupport.waitUntil(() -> names().size() == 6 && !list.isRefreshing());
        assertEquals(Arrays.asList("Ann Lee", "Carl", "Finn", "Dan", "Eve", "Bea"), names());
    }

    /**
     * Selects filter tab i and returns the list inside that tab's fragment, reached through the
     * pager adapter as openAlumni does.
     */
    private static ListView filterTab(ActivityAdvanceSearchTab search, int i) {
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(i).select();
        TestSupport.waitUntil(() -> true);
        ViewPager pager = search.findViewById(R.id.viewpager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView().findViewById(R.id.listView);
    }

    /** The shown row of a filter tab with this label: its check box, then its label. */
    private static ViewGroup row(ListView l, String label) {
        // Scans only the children the ListView has laid out, so the label must be on screen; a
        // missing label fails the test with its name.
        for (int i = 0; i < l.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) l.getChildAt(i);
            if (((TextView) row.getChildAt(1)).getText().toString().equals(label)) return row;
        }
        throw new AssertionError("no row " + label);
    }

    private static boolean ticked(ListView l, String label) {
        return ((CheckBox) row(l, label).getChildAt(0)).isChecked();
    }

    /**
     * Opens the filter screen and pauses the tab screen, which stays paused until the test resumes
     * it to stand for coming back.
     */
    private ActivityAdvanceSearchTab openFilters() {
        view(R.id.imgFilter).performClick();
        tab.pause();
        return TestSupport.next(tab.get(), ActivityAdvanceSearchTab.class).get();
    }

    private int filterIcon() {
        // The resource the filter icon's drawable was made from tells whether filters are active:
        // applyfiltericon with filters, filter_icon without.
        return shadowOf(((ImageView) view(R.id.imgFilter)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void filtersTickedInTheFiveTabsNarrowTheDirectoryAndResetClearsThem() {
        openAlumni(5);
        ActivityAdvanceSearchTab search = openFilters();
        TabLayout tabs = search.findViewById(R.id.tabs);
        String[] labels = {"Industry", "Location", "Batch", "Organization", "University"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], tabs.getTabAt(i).getText().toString());
        }
        View reset = search.findViewById(R.id.imgResetFilter);
        // No filter is ticked yet, so reset is hidden; the first tick shows it.
        assertFalse(reset.isShown());

        ListView industry = filterTab(search, 0);
        // Rows are ticked three ways across the tabs: by the whole row, by its label and by its
        // check box. Each way must count as a tick.
        row(industry, "IT").performClick();
        assertTrue(ticked(industry, "IT") && !ticked(industry, "Law"));
        assertTrue(reset.isShown());
        ListView location = filterTab(search, 1);
        row(location, "Agra").getChildAt(1).performClick();
        ((EditText) search.findViewById(R.id.edLocation)).setText("pu");
        TestSupport.waitUntil(() -> location.getChildCount() == 1 && row(location, "Pune") != null);
        row(filterTab(search, 2), "2010").getChildAt(0).performClick();
        row(filterTab(search, 3), "Acme").performClick();
        row(filterTab(search, 4), "MIT").getChildAt(0).performClick();

        assertTrue(search.findViewById(R.id.imgDone).isShown());
        // Done finishes the filter screen; resuming the tab screen then reloads the directory
        // through the search/analytics call that the store records.
        search.findViewById(R.id.imgDone).performClick();
        assertTrue(search.isFinishing());
        tab.resume();
        TestSupport.waitUntil(() -> !server.store().searches().isEmpty());
        // IT keeps Carl, Eve and Bea; Agra drops Carl; 2010 drops Eve; Acme and MIT both keep Bea.
        // One alumna is left, so the toast counts 1.
        assertEquals(Arrays.asList("Bea"), names());
        assertEquals("1 Alumni found", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.applyfiltericon, filterIcon());
        // One search is recorded, holding only Bea's id, since the server stores the ids sent in
        // users.
        assertEquals(Arrays.asList(Arrays.asList(bea)), server.store().searches());

        // Reopening shows the earlier ticks kept: reset is visible and IT is still ticked.
        search = openFilters();
        reset = search.findViewById(R.id.imgResetFilter);
        assertTrue(reset.isShown() && ticked(filterTab(search, 0), "IT"));
        // Reset unticks the rows, hides itself and empties every static filter list, the
        // university names included.
        reset.performClick();
        assertFalse(reset.isShown());
        assertFalse(ticked(filterTab(search, 0), "IT"));
        for (List<String> l : Arrays.asList(Constants.industryFilterList, Constants.locationFilterList,
                Constants.batchFilterList, Constants.organizationFilterList, Constants.universityFilterList,
                Constants.universityNameFilterList)) {
            assertTrue(l.isEmpty());
        }
        // Leaving with back after the reset brings back all five rows and the plain icon. It sends
        // no second search, so the store still holds one.
        search.findViewById(R.id.imgBack).performClick();
        tab.resume();
        assertEquals(Arrays.asList("Ann Lee", "Carl", "Dan", "Eve", "Bea"), names());
        assertEquals(R.drawable.filter_icon, filterIcon());
        assertEquals(1, server.store().searches().size());
    }
}

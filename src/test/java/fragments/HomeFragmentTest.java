/*
 * Exercises the Home tab's post feed against the test server. openFeed opens the tab screen and
 * keeps its feed list, and drag scrolls to an end before a pull, so the pull-to-refresh list
 * either refreshes or asks for the next page. searchScreen runs the hashtag search screen and
 * hands its result back as a for-result reply, and waitForResults waits for the feed to switch to
 * the search adapter. The share test registers a Twitter activity on the package manager to check
 * the send intents.
 */
package fragments;

import static com.GARVIRIO.TestSupport.row;
import static com.GARVIRIO.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.GARVIRIO.ActivityHashTagSearch;
import com.GARVIRIO.ActivityTab;
import com.GARVIRIO.R;
import com.GARVIRIO.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import adapter.HashTagSearchHomeAdapter;
import adapter.HomeFeedsAdapter;

/** Browsing the feed, hashtag search and sharing, on the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends TestSupport {
    /**
     * Ann's id, the owner of every post the tests add.
     */
    private String me;
    private ActivityTab tab;
    private ListView feed;

    @Before
    public void setUp() {
        me = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
    }

    /**
     * posts is the row count to wait for before the list is kept in feed.
     */
    private void openFeed(int posts) {
        tab = TestSupport.openTabs().get();
        feed = TestSupport.feed(tab, posts);
    }

    private void addPosts(int n) {
        // Post 1 is added first and Post n last, so with the feed newest first, Post n sits on
        // top.
        for (int i = 1; i <= n; i++) {
            server.store().addPost(me, "", "Post " + i, "#news", "");
        }
    }

    /** Scrolls to the list's end in the drag's direction and drags from y "from" to "to": down refreshes, up loads more. */
    private void drag(float from, float to) {
        PullToRefreshListView pull = tab.findViewById(R.id.lvPullToRefresh);
        // dir is 1 when the finger moves up (from below to), scrolling the list toward its bottom
        // for a pull-up, and -1 toward its top for a refresh.
        int dir = from > to ? 1 : -1;
        TestSupport.waitUntil(() -> {
            // Scrolls 300 pixels per check until the list can go no further that way, so the pull
            // starts from the list's end.
            feed.scrollListBy(dir * 300);
            return !feed.canScrollVertically(dir);
        });
        TestSupport.drag(pull, from, to);
    }

    @Test
    public void feedShowsTheFirstPageLoadsMoreAndRefreshes() {
        // The server sends pages of 10, newest first, so the first load is Post 12 down to Post 3.
        addPosts(12);
        openFeed(10);
        assertEquals("Post 12", text(row(feed, 0), R.id.txtFeedDescription));
        assertEquals("Ann Lee", text(row(feed, 0), R.id.txtUserFullName));

        // A pull-up at the bottom asks for page 2, which holds Post 2 and Post 1, making 12 rows
        // with Post 1 last.
        drag(450, 50);
        TestSupport.feed(tab, 12);
        assertEquals("Post 1", text(row(feed, 11), R.id.txtFeedDescription));

        server.store().addPost(me, "", "Post 13", "#news", "");
        // A refresh reloads page 1 only, so 13 posts give 10 rows with the new Post 13 on top.
        drag(50, 450);
        TestSupport.feed(tab, 10);
        assertEquals("Post 13", text(row(feed, 0), R.id.txtFeedDescription));
    }

    @Test
    public void pagingStopsPastTheLastPage() {
        // With 11 posts, page 1 gives 10 and page 2 the one left.
        addPosts(11);
        openFeed(10);
        drag(450, 50);
        TestSupport.feed(tab, 11);
        // Page 3 is empty, which the server answers with status false; the feed then shows one
        // footer.
        drag(450, 50);
        TestSupport.waitUntil(() -> feed.getFooterViewsCount() == 1);

        // Pull-up is now off: another pull asks for no page and adds no second footer.
        drag(450, 50);
        TestSupport.waitUntil(() -> true);
        assertEquals(1, feed.getFooterViewsCount());
        assertEquals(11, HomeFragment.listHomeFeeds.size());

        // A refresh brings back page 1 and removes the end footer.
        drag(50, 450);
        TestSupport.feed(tab, 10);
        assertEquals(0, feed.getFooterViewsCount());
    }

    /** Opens the search screen from the search field, lets it pick, and hands its answer back to the Home tab. */
    private void searchScreen(Consumer<ActivityHashTagSearch> pick) {
        HomeFragment.txtSearchTag.performClick();
        // The request intent is peeked, not taken, because receiveResult needs it to match the
        // reply to the request that asked for it.
        Intent asked = shadowOf(tab).peekNextStartedActivityForResult().intent;
        ActivityHashTagSearch search = TestSupport.next(tab, ActivityHashTagSearch.class).get();
        pick.accept(search);
        // Hands back the code and intent the search screen set, as the system would once that
        // screen finishes.
        shadowOf(tab).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private void waitForResults(String count) {
        // The feed's header and footer views put a HeaderViewListAdapter around the real one. The
        // wrapped adapter changes to HashTagSearchHomeAdapter once results show.
        TestSupport.waitUntil(() -> ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter() instanceof HashTagSearchHomeAdapter
                && count.equals(text(tab, R.id.txtTagCount)));
    }

    @Test
    public void hashtagSearchByPresetChipFeedChipAndRecentTagThenReset() {
        // Newest first, so row 0 is Big news (#news, #jobs) and row 1 is Hiring (#jobs).
        server.store().addPost(me, "", "Hiring", "#jobs", "");
        server.store().addPost(me, "", "Big news", "#news,#jobs", "");
        openFeed(2);

        // The news preset chip finds only Big news.
        searchScreen(search -> search.findViewById(R.id.txtNewsTags).performClick());
        waitForResults("1");
        assertEquals("result found", text(tab, R.id.txtTag));
        assertEquals("Big news", text(row(feed, 0), R.id.txtFeedDescription));

        tab.findViewById(R.id.imgResetTag).performClick();
        assertTrue(((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter() instanceof HomeFeedsAdapter);
        ((ViewGroup) row(feed, 1).findViewById(R.id.flow_container)).getChildAt(0).performClick();
        waitForResults("2");
        assertEquals("#jobs", HomeFragment.txtSearchTag.getText().toString());

        // The recent list's first entry is the earlier preset search, spelled #News; picking it
        // gives the one news post again.
        searchScreen(search -> {
            ListView recent = search.findViewById(R.id.recentListview);
            View first = recent.getAdapter().getView(0, null, recent);
            assertEquals("#News", text(first, R.id.txtHashTag));
            recent.performItemClick(first, 0, 0);
        });
        waitForResults("1");

        tab.findViewById(R.id.imgResetTag).performClick();
        TestSupport.feed(tab, 2);
        assertEquals("", HomeFragment.txtSearchTag.getText().toString());
    }

    @Test
    public void sharesAnImagePostThroughTheFileProviderAndATextPostAsText() throws Exception {
        TestSupport.picturesInExternalStorage();
        // Added first, the image post is row 1; the text post is row 0.
        server.store().addPost(me, "image", "Our reunion", "#news", "", server.upload(TestSupport.png(60, 40)));
        server.store().addPost(me, "", "See you all", "#jobs", "");
        openFeed(2);

        // With no activity able to take the share, the app shows a toast instead of starting one.
        TestSupport.share(row(feed, 1), R.id.txt_Twitter);
        TestSupport.waitUntil(() -> "Twitter app not Installed in your mobile.".equals(ShadowToast.getTextOfLatestToast()));

        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.Composer");
        // Registers a Twitter activity that accepts ACTION_SEND for images and plain text, so the
        // next share resolves to it.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(twitter);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(twitter, send);

        TestSupport.share(row(feed, 1), R.id.txt_Twitter);
        Intent image = TestSupport.started(tab);
        assertEquals("com.twitter.android", image.getPackage());
        assertEquals("image/*", image.getType());
        assertEquals("Our reunion", image.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.GARVIRIO.provider", uri.getAuthority());
        // The content Uri must open through the app's file provider and give at least one byte;
        // read() returns -1 only at the end of the stream.
        assertTrue(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri).read() >= 0);

        TestSupport.share(row(feed, 0), R.id.txt_Twitter);
        Intent text = shadowOf(tab).getNextStartedActivity();
        assertEquals("text/plain", text.getType());
        assertEquals("See you all", text.getStringExtra(Intent.EXTRA_TEXT));

        // A hashtag search result shares itself, not the feed's row at its place.
        ((ViewGroup) row(feed, 1).findViewById(R.id.flow_container)).getChildAt(0).performClick();
        waitForResults("1");
        TestSupport.share(row(feed, 0), R.id.txt_Twitter);
        assertEquals("Our reunion", TestSupport.started(tab).getStringExtra(Intent.EXTRA_TEXT));
    }
}

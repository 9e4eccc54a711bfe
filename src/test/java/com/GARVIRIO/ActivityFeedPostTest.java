/*
 * Robolectric tests for creating a post from the Home tab. setUp signs Ann in, opens the tabs and
 * taps the create button, so post holds the ActivityFeedPost controller that each test works on.
 * hashtags and type drive ActivitySelectHashTag, and the post screen shows the chosen tags after
 * post.pause().resume(). postAndReload submits the post and returns the first feed row once the
 * tab has resumed. One test crops a photo, one checks the tag limits, and one serves small HTML
 * pages from a local HttpServer to test link detection and previews.
 */
package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fragments.HomeFragment;
import utils.Global;

/** A new post from the Home tab's button, with hashtags and a cropped photo or a web link. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedPostTest extends TestSupport {
    /**
     * The tab is kept as a controller so it can be paused and resumed to reload the feed after a
     * post is created.
     */
    private ActivityController<ActivityTab> tab;
    private ActivityController<ActivityFeedPost> post;

    @Before
    public void setUp() {
        TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        tab = TestSupport.openTabs();
        tab.get().findViewById(R.id.fabCreatePost).performClick();
        post = TestSupport.next(tab.get(), ActivityFeedPost.class);
    }

    private ActivitySelectHashTag hashtags() {
        post.get().findViewById(R.id.txtHashTags).performClick();
        return TestSupport.next(post.get(), ActivitySelectHashTag.class).get();
    }

    /**
     * Sets the text and taps add, so the tag screen's own checks (duplicates, the three-tag limit)
     * decide whether the tag is added.
     */
    private static void type(ActivitySelectHashTag tags, String tag) {
        ((EditText) tags.findViewById(R.id.etHashTag)).setText(tag);
        tags.findViewById(R.id.imgAddTag).performClick();
    }

    /** Posts, waits for the screen to close and returns the feed's first row once the Home tab has reloaded. */
    private View postAndReload() {
        post.get().findViewById(R.id.txtPost).performClick();
        TestSupport.waitUntil(() -> post.get().isFinishing());
        assertEquals("Post created successfully", ShadowToast.getTextOfLatestToast());
        // Resuming the tab reloads the Home feed, which is then expected to hold exactly one row,
        // the new post.
        tab.pause().resume();
        return TestSupport.row(TestSupport.feed(tab.get(), 1), 0);
    }

    @Test
    public void postWithHashtagsAndACroppedPhotoShowsInTheFeed() throws Exception {
        // The permissions are granted up front, so choosing a photo goes on without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((EditText) post.get().findViewById(R.id.etDescription)).setText("Hello alumni");
        ActivitySelectHashTag tags = hashtags();
        tags.findViewById(R.id.txtJobTags).performClick();
        type(tags, "java");
        tags.findViewById(R.id.imgDone).performClick();
        // The tag screen has closed; resuming lets the post screen show the chosen tags as
        // "#Jobs,#java".
        post.pause().resume();
        assertEquals("#Jobs,#java", TestSupport.text(post.get(), R.id.txtHashTags));

        post.get().findViewById(R.id.imgPhoto).performClick();
        // Item 1 of the chooser starts a pick for a result. Its intent is captured and answered
        // with a file URI that points to an 80x60 PNG in the cache.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(post.get()).peekNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), TestSupport.png(80, 60));
        shadowOf(post.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ActivityCropImage crop = TestSupport.next(post.get(), ActivityCropImage.class).get();
        crop.findViewById(R.id.crop_button).performClick();
        post.pause().resume();
        // The cropped bitmap is expected to be 60 wide, from the 80-wide source, and the grid
        // shows one image.
        assertEquals(60, ActivityFeedPost.bitmapList.get(0).getWidth());
        assertEquals(1, ((GridView) post.get().findViewById(R.id.gridImages)).getAdapter().getCount());

        View row = postAndReload();
        assertEquals("Hello alumni", TestSupport.text(row, R.id.txtFeedDescription));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.flow_container)).getChildCount());
        // The first feed entry's image URL must answer 200, which shows that the cropped photo
        // reached the backend.
        String image = HomeFragment.listHomeFeeds.get(0).getArray_feed_img().get(0).get("FEEDIMAGE");
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(image).openConnection()).getResponseCode());
    }

    @Test
    public void atMostThreeHashtagsWithNoRepeats() {
        ActivitySelectHashTag tags = hashtags();
        tags.findViewById(R.id.txtJobTags).performClick();
        // Tapping #Jobs a second time must not add it again; the final list holds it only once.
        tags.findViewById(R.id.txtJobTags).performClick();
        type(tags, "java");
        type(tags, "java");
        assertEquals("You have already added this tag", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so that the next assertion cannot pass on the previous duplicate
        // toast.
        ShadowToast.reset();
        // Pasted text is cleaned to "java", which is already present, so it is refused as a
        // duplicate.
        type(tags, "ja va!"); // pasted: the space and the "!" are dropped
        assertEquals("You have already added this tag", ShadowToast.getTextOfLatestToast());
        tags.findViewById(R.id.txtNewsTags).performClick();
        type(tags, "kotlin");
        // After #Jobs, #java and #News the limit of three is reached, so "kotlin" and then #Ask
        // are not added.
        assertEquals("You can add upto three tags", ShadowToast.getTextOfLatestToast());
        tags.findViewById(R.id.txtAskTags).performClick();
        assertEquals(3, ((ViewGroup) tags.findViewById(R.id.flow_container)).getChildCount());
        tags.findViewById(R.id.imgDone).performClick();
        // After Done, Global.listTags holds the three tags in the order they were added.
        assertEquals(List.of("#Jobs", "#java", "#News"), Global.listTags);
    }

    @Test
    public void webLinksAreFoundInTheTextAndPreviewedFromThePage() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port on the loopback address. The handler records
        // each path requested and returns a page whose og:title is "Page " followed by that path,
        // plus a description.
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            byte[] page = ("<html><head><meta property=\"og:title\" content=\"Page " + ex.getRequestURI().getPath()
                    + "\"><meta name=\"description\" content=\"Class of 2001\"></head></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        site.start();
        String host = "127.0.0.1:" + site.getAddress().getPort();
        try {
            ((EditText) post.get().findViewById(R.id.etDescription)).setText("Our reunion page");
            ActivitySelectHashTag tags = hashtags();
            tags.findViewById(R.id.txtNewsTags).performClick();
            tags.findViewById(R.id.imgDone).performClick();
            post.pause().resume();
            post.get().findViewById(R.id.imgLink).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ActivitySelectLink link = TestSupport.next(post.get(), ActivitySelectLink.class).get();
            EditText field = link.findViewById(R.id.etLink);

            // No trailing space yet: nothing is looked up until Done.
            field.setText("see http://" + host + "/a");
            assertEquals(View.GONE, link.findViewById(R.id.rlayoutDesc).getVisibility());
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            TestSupport.waitUntil(() -> TestSupport.text(link, R.id.txtTitle).equals("Page /a"));
            assertEquals("Class of 2001", TestSupport.text(link, R.id.txtDescription));

            // https, www. and a bare name ending in a known domain, each found on the trailing space.
            String[][] cases = {{"https://" + host + "/b ", "/b"}, {"www." + host + "/c ", "/c"}, {"go to " + host + "/d.in ", "/d.in"}};
            for (String[] c : cases) {
                // Cancel clears the previous preview, so each pass waits on a fresh title.
                link.findViewById(R.id.imgCancelLink).performClick();
                field.setText(c[0]);
                TestSupport.waitUntil(() -> TestSupport.text(link, R.id.txtTitle).equals("Page " + c[1]));
                assertEquals("http://" + host + c[1], TestSupport.text(link, R.id.txtLink));
            }
            // Each link is fetched exactly once and in order, so no lookup ran while the text was
            // still incomplete.
            assertEquals(List.of("/a", "/b", "/c", "/d.in"), asked);

            link.findViewById(R.id.rlayoutDesc).performClick();
            post.pause().resume();
            // The post screen shows the chosen link as its title, a newline, then the URL.
            assertEquals("Page /d.in\nhttp://" + host + "/d.in", TestSupport.text(post.get(), R.id.txtLink));
            // Once a link is attached, the photo button is hidden.
            assertEquals(View.GONE, post.get().findViewById(R.id.imgPhoto).getVisibility());
            View row = postAndReload();
            assertEquals("Page /d.in", TestSupport.text(row, R.id.txtLinkTitle));
            // A post with a link is stored with the type "website".
            assertEquals("website", HomeFragment.listHomeFeeds.get(0).getType());
        } finally {
            // Stops the local server even when an assertion fails; 0 means no wait for open
            // exchanges.
            site.stop(0);
        }
    }
}

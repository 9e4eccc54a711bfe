package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.YouTubePlayerView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Server;
import utils.Constants;
import utils.MenuFullScreenActivity;

/** J16 to J19: a post opened from the Home feed; its images and links, likes, comments, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedDetailssTest {
    private Server server;
    private String me;
    private ActivityTab tab;
    private ListView feed;

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
        me = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void openFeed(int posts) {
        tab = TestSupport.openTabs().get();
        feed = ((PullToRefreshListView) tab.findViewById(R.id.lvPullToRefresh)).getRefreshableView();
        TestSupport.waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == posts + 1);
    }

    /** Taps the body of feed row n and waits for the post to load. */
    private ActivityFeedDetailss open(int n) {
        feed.getAdapter().getView(n + 1, null, feed).findViewById(R.id.feedDetailLayout).performClick();
        ActivityFeedDetailss details = TestSupport.next(tab, ActivityFeedDetailss.class).get();
        TestSupport.waitUntil(() -> details.findViewById(R.id.rLayoutLink).isEnabled());
        return details;
    }

    @Test
    public void postShowsItsImagesFullScreenAndOpensItsLinks() throws Exception {
        String a = server.upload(png(60, 40)), b = server.upload(png(30, 30));
        server.store().addPost(me, "gallery", "Two photos", "#news", "", a, b);
        server.store().addPost(me, "image", "One photo", "#news", "", a);
        server.store().addPost(me, "youtube", "A video", "#news", "https://www.youtube.com/watch?v=abc123");
        server.store().addPost(me, "vimeos", "A film", "#news", "https://vimeo.com/42");
        openFeed(4);

        ActivityFeedDetailss details = open(3);
        assertEquals("Two photos", ((TextView) details.findViewById(R.id.txtFeedDescription)).getText().toString());
        RecyclerView images = details.findViewById(R.id.myRecycler);
        TestSupport.waitUntil(() -> images.getChildCount() == 2);
        images.getChildAt(1).findViewById(R.id.show_img).performClick();
        ViewPager pager = TestSupport.next(details, MenuFullScreenActivity.class).get().findViewById(R.id.fullScreenPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        ActivityFeedDetailss photo = open(2);
        TestSupport.waitUntil(() -> ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.imgFeed)).getDrawable()).getBitmap().getWidth() == 60);
        photo.findViewById(R.id.rLayoutFeedImg).performClick();
        ImageView full = TestSupport.next(photo, ActivityShowImage.class).get().findViewById(R.id.imgFull);
        assertEquals(40, ((BitmapDrawable) full.getDrawable()).getBitmap().getHeight());

        ActivityFeedDetailss video = open(1);
        video.findViewById(R.id.rLayoutLink).performClick();
        ActivityYouTube player = TestSupport.next(video, ActivityYouTube.class).get();
        TestSupport.waitUntil(() -> "abc123".equals(((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getVideoId()));

        ActivityFeedDetailss film = open(0);
        film.findViewById(R.id.rLayoutLink).performClick();
        ActivityVimeos page = TestSupport.next(film, ActivityVimeos.class).get();
        System.out.println("V " + page.getIntent().getExtras());
    }
}

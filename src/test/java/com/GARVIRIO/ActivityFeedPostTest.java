package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/** J15: a new post from the Home tab's button, with hashtags, a cropped photo or a web link. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedPostTest {
    private Server server;

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
        TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postWithHashtagsAndACroppedPhotoShowsInTheFeed() throws Exception {
        ActivityController<ActivityTab> tab = TestSupport.openTabs();
        tab.get().findViewById(R.id.fabCreatePost).performClick();
        ActivityController<ActivityFeedPost> post = TestSupport.next(tab.get(), ActivityFeedPost.class);
        ((EditText) post.get().findViewById(R.id.etDescription)).setText("Hello alumni");

        post.get().findViewById(R.id.txtHashTags).performClick();
        ActivitySelectHashTag tags = TestSupport.next(post.get(), ActivitySelectHashTag.class).get();
        tags.findViewById(R.id.txtJobTags).performClick();
        ((EditText) tags.findViewById(R.id.etHashTag)).setText("java");
        tags.findViewById(R.id.imgAddTag).performClick();
        tags.findViewById(R.id.imgDone).performClick();
        post.pause().resume();
        assertEquals("#Jobs,#java", ((TextView) post.get().findViewById(R.id.txtHashTags)).getText().toString());

        post.get().findViewById(R.id.imgPhoto).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(post.get()).peekNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(post.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ActivityCropImage crop = TestSupport.next(post.get(), ActivityCropImage.class).get();
        crop.findViewById(R.id.crop_button).performClick();
        post.pause().resume();
        assertEquals(1, ((GridView) post.get().findViewById(R.id.gridImages)).getAdapter().getCount());

        post.get().findViewById(R.id.txtPost).performClick();
        TestSupport.waitUntil(() -> post.get().isFinishing());
        assertEquals("Post created successfully", ShadowToast.getTextOfLatestToast());
        tab.pause().resume();
        ListView list = ((PullToRefreshListView) tab.get().findViewById(R.id.lvPullToRefresh)).getRefreshableView();
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        System.out.println(fragments.HomeFragment.listHomeFeeds.get(0).getArray_feed_img());
    }
}

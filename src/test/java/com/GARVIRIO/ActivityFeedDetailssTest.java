/*
 * Robolectric tests drive the post screen ActivityFeedDetailss against the backend held in server.
 * Each test seeds posts through server.store(), calls openFeed, then opens a row with open and
 * checks views, toasts and dialogs. openFeed must run before open, because open reads the tab and
 * feed fields that openFeed sets. The get helper reads the backend directly as the signed-in user,
 * so a test can check what was stored as well as what was shown. Loads that finish later are
 * awaited with TestSupport.waitUntil rather than asserted at once.
 */
package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import utils.CustomAutoComplete;
import utils.MenuFullScreenActivity;
import utils.SessionManager;

/** A post opened from the Home feed; its images and links, likes, comments, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedDetailssTest extends TestSupport {
    /**
     * User ids for the two people: posts by bob belong to someone else, and posts by me are the
     * signed-in user's own, which is what makes the edit and delete menu appear in the last test.
     */
    private String me, bob;
    private ActivityTab tab;
    private ListView feed;

    @Before
    public void setUp() {
        // Runs before every test, so Ann is always the session user and bob always exists as a
        // second author.
        me = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        bob = server.store().addUser("bob@example.org", "secret1", "Bob Ray");
    }

    /**
     * posts is the number of rows the feed is expected to show; the tab and feed fields set here
     * are what open and the feed assertions read.
     */
    private void openFeed(int posts) {
        tab = TestSupport.openTabs().get();
        feed = TestSupport.feed(tab, posts);
    }

    /** Taps the body of feed row n and waits for the post to load. */
    private ActivityController<ActivityFeedDetailss> open(int n) {
        TestSupport.row(feed, n).findViewById(R.id.feedDetailLayout).performClick();
        ActivityController<ActivityFeedDetailss> details = TestSupport.next(tab, ActivityFeedDetailss.class);
        // The link layout turning enabled is taken as the sign that the post has loaded; asserting
        // earlier would read views that are still empty.
        TestSupport.waitUntil(() -> details.get().findViewById(R.id.rLayoutLink).isEnabled());
        return details;
    }

    /** A GET on the backend as the signed-in user, for what the server holds. */
    private String get(String path) {
        // The token is read at call time, so get sends whichever token the test stored last.
        String token = new SessionManager(RuntimeEnvironment.getApplication()).getUserAccessToken();
        // The token is joined with "&" when the path already has a query and "?" otherwise:
        // "comment/get/all?feed_id=7" gets "&access_token=…", while "post/all.json" gets
        // "?access_token=…".
        try (InputStream in = new URL(server.url() + path + (path.contains("?") ? "&" : "?") + "access_token=" + token).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapping the checked exception lets get be called without a throws clause, including
            // from the lambdas given to waitUntil.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void postShowsItsImagesFullScreenAndOpensItsLinks() throws Exception {
        // Two PNGs of different sizes (60x40 and 30x30), so a later width or height check tells
        // which image was loaded.
        String a = server.upload(TestSupport.png(60, 40)), b = server.upload(TestSupport.png(30, 30));
        server.store().addPost(bob, "gallery", "Two photos", "#news", "", a, b);
        server.store().addPost(bob, "image", "One photo", "#news", "", a);
        server.store().addPost(bob, "youtube", "A video", "#news", "https://www.youtube.com/watch?v=abc123");
        server.store().addPost(bob, "vimeos", "A film", "#news", "https://vimeo.com/42");
        server.store().addPost(bob, "website", "A page", "#news", "http://127.0.0.1/reunion");
        // The feed lists the newest post first, so row 4 is the gallery added first and row 0 is
        // the website added last, as the assertions below confirm.
        openFeed(5);

        ActivityFeedDetailss gallery = open(4).get();
        assertEquals("Two photos", TestSupport.text(gallery, R.id.txtFeedDescription));
        assertEquals("Bob Ray", TestSupport.text(gallery, R.id.txtUserFullName));
        RecyclerView images = gallery.findViewById(R.id.myRecycler);
        TestSupport.waitUntil(() -> images.getChildCount() == 2);
        // Tapping the second thumbnail should open a full-screen pager that holds both images and
        // starts on index 1.
        images.getChildAt(1).findViewById(R.id.show_img).performClick();
        ViewPager pager = TestSupport.next(gallery, MenuFullScreenActivity.class).get().findViewById(R.id.fullScreenPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        ActivityFeedDetailss photo = open(3).get();
        ImageView image = photo.findViewById(R.id.imgFeed);
        // A width of 60 identifies image a, the only upload of that width.
        TestSupport.waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 60);
        photo.findViewById(R.id.rLayoutFeedImg).performClick();
        ImageView full = TestSupport.next(photo, ActivityShowImage.class).get().findViewById(R.id.imgFull);
        // A height of 40 shows that the full-screen view shows the same 60x40 image a.
        assertEquals(40, ((BitmapDrawable) full.getDrawable()).getBitmap().getHeight());

        ActivityFeedDetailss video = open(2).get();
        video.findViewById(R.id.rLayoutLink).performClick();
        YouTubePlayerView player = TestSupport.next(video, ActivityYouTube.class).get().findViewById(R.id.youtube_view);
        TestSupport.waitUntil(() -> "abc123".equals(player.getVideoId()));

        // Heading and URL pairs. Pass 0 opens row 1 (the Vimeo post) and pass 1 opens row 0 (the
        // website post); both open ActivityVimeos and load their URL in its WebView.
        String[][] pages = {{"A film", "https://vimeo.com/42"}, {"A page", "http://127.0.0.1/reunion"}};
        for (int i = 0; i < 2; i++) {
            ActivityFeedDetailss link = open(1 - i).get();
            link.findViewById(R.id.rLayoutLink).performClick();
            ActivityVimeos page = TestSupport.next(link, ActivityVimeos.class).get();
            assertEquals(pages[i][0], TestSupport.text(page, R.id.txtHeading));
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void likeShowsTheLikerAndUnlikeTakesItBack() {
        String post = server.store().addPost(bob, "", "Reunion on Friday", "#news", "");
        openFeed(1);
        ActivityFeedDetailss details = open(0).get();
        assertEquals("0", TestSupport.text(details, R.id.txtLikes));

        // Liking raises the count from "0" to "1" and switches the label to "Like"; the second tap
        // below reverses both, back to "0" and "Likes".
        details.findViewById(R.id.rLayoutLike).performClick();
        assertEquals("1", TestSupport.text(details, R.id.txtLikes));
        assertEquals("Like", TestSupport.text(details, R.id.txtLike));
        details.findViewById(R.id.rLayoutLikes).performClick();
        ActivityLikeFeed likers = TestSupport.next(details, ActivityLikeFeed.class).get();
        ListView list = TestSupport.list(likers.findViewById(R.id.lvPullToRefresh));
        // The likers list loads later, so the test polls until its adapter has two entries and
        // then checks that Ann's name is in row 0.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Ann Lee", TestSupport.text(TestSupport.row(list, 0), R.id.txtPeopleName));

        details.findViewById(R.id.rLayoutLike).performClick();
        assertEquals("0", TestSupport.text(details, R.id.txtLikes));
        assertEquals("Likes", TestSupport.text(details, R.id.txtLike));
        // The unlike is checked on the server as well, by waiting until the likes endpoint returns
        // an empty data array.
        TestSupport.waitUntil(() -> get("post/" + post + "/all/likes.json").contains("\"data\":[]"));
    }

    /**
     * Builds the row view for position n straight from the adapter and calls the long-click
     * listener by hand, then returns the view with the given id from the dialog that opened. The
     * list must already have an adapter with at least n + 1 rows.
     */
    private View longPressComment(ActivityFeedDetailss details, int n, int id) {
        ListView comments = details.findViewById(R.id.getFeedListView);
        View row = comments.getAdapter().getView(n, null, comments);
        comments.getOnItemLongClickListener().onItemLongClick(comments, row, n, 0);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void commentWithATagThenEditAndDeleteIt() {
        String post = server.store().addPost(bob, "", "Reunion on Friday", "#news", "");
        openFeed(1);
        TestSupport.fillLocalUsers(tab, 2);
        ActivityController<ActivityFeedDetailss> screen = open(0);
        ActivityFeedDetailss details = screen.get();
        ListView comments = details.findViewById(R.id.getFeedListView);

        CustomAutoComplete field = details.findViewById(R.id.addCommentEditText);
        // The screen gets window focus before the field asks for focus, so the typed "@Bo" is
        // handled as input in a focused field.
        screen.windowFocusChanged(true);
        field.requestFocus();
        field.append("Thanks @Bo");
        // The suggestions narrow to Bob; the list is opened by hand, as Robolectric does not pop it up.
        TestSupport.waitUntil(() -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        ListView drop = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Picking Bob replaces "@Bo" with "Bob Ray " and a trailing space, as the next assertion
        // shows.
        drop.performItemClick(drop.getAdapter().getView(0, null, drop), 0, 0);
        assertEquals("Thanks Bob Ray ", field.getText().toString());
        details.findViewById(R.id.btnPostComment).performClick();
        TestSupport.waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals("1", TestSupport.text(details, R.id.txtComment));
        TextView comment = comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment);
        assertEquals("Ann Lee: Thanks Bob Ray ", comment.getText().toString());
        // The commenter's name and the tagged name link to their profiles.
        assertEquals(2, ((Spanned) comment.getText()).getSpans(0, comment.length(), ClickableSpan.class).length);
        // A later comment tags nobody.
        field.append("See you there");
        details.findViewById(R.id.btnPostComment).performClick();
        TestSupport.waitUntil(() -> comments.getAdapter().getCount() == 2);
        // The stored text is form-encoded ("+" for spaces). The regex requires that, after it and
        // before any "{", the comment's user object is followed by an empty tagged_users array.
        assertTrue(get("comment/get/all?feed_id=" + post).matches(".*See\\+you\\+there[^{]*\"user\":\\{[^}]*},\"tagged_users\":\\[].*"));

        // The untagged comment, edited, still tags nobody.
        longPressComment(details, 1, R.id.edit_comment).performClick();
        // Index 1 is the second comment, "See you there", because comments are listed oldest
        // first.
        ActivityEditComment edit = TestSupport.next(details, ActivityEditComment.class).get();
        EditText editField = edit.findViewById(R.id.editCommentEditText);
        assertEquals("See you there", editField.getText().toString());
        editField.setText("See you, Bob! 100%");
        edit.findViewById(R.id.toolbar_done).performClick();
        TestSupport.waitUntil(edit::isFinishing);
        assertEquals("Comment updated successfully", ShadowToast.getTextOfLatestToast());
        // The edit screen has already closed. Pausing and resuming the post screen lets it show
        // the new text, which the wait below polls for in row 1.
        screen.pause().resume();
        TestSupport.waitUntil(() -> TestSupport.text(comments.getAdapter().getView(1, null, comments), R.id.comment)
                .equals("Ann Lee: See you, Bob! 100%"));
        // The "%" is stored percent-encoded as "%25", and tagged_users stays empty even though the
        // new text contains "Bob".
        assertTrue(get("comment/get/all?feed_id=" + post).matches(".*100%25[^{]*\"user\":\\{[^}]*},\"tagged_users\":\\[].*"));

        // Deletes row 0, the tagged comment, so the count drops to "1" and the edited comment
        // moves to row 0.
        longPressComment(details, 0, R.id.delete_comment).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete the comment?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "Comment deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", TestSupport.text(details, R.id.txtComment));
        assertEquals("Ann Lee: See you, Bob! 100%", TestSupport.text(comments.getAdapter().getView(0, null, comments), R.id.comment));

        // A refused comment closes its progress dialog, and the shown comment still opens its menu.
        new SessionManager(RuntimeEnvironment.getApplication()).createUserAccessToken("expired");
        field.append("One more");
        details.findViewById(R.id.btnPostComment).performClick();
        TestSupport.waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown for the post must be closed once the refusal arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(longPressComment(details, 0, R.id.edit_comment) != null);
    }

    @Test
    public void anEmptyCommentIsRefused() {
        server.store().addPost(bob, "", "Reunion on Friday", "#news", "");
        openFeed(1);
        ActivityFeedDetailss details = open(0).get();
        // The comment field is empty here, so the screen shows a toast and the comment count stays
        // at "0".
        details.findViewById(R.id.btnPostComment).performClick();
        assertEquals("Please add the comment.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", TestSupport.text(details, R.id.txtComment));
    }

    @Test
    public void ownPostIsEditedFromTheFeedAndDeletedFromItsScreen() {
        server.store().addPost(me, "", "First", "#news", "");
        server.store().addPost(me, "", "Second", "#news", "");
        openFeed(2);

        // Opens the edit menu from the feed row without opening the post; the post edited here is
        // the one later shown in row 0 as "Second, edited".
        TestSupport.tap(feed.getChildAt(1).findViewById(R.id.dropDownEdit));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit).performClick();
        // The request intent is captured now so that receiveResult can hand the edit screen's
        // result back to the tab below.
        Intent asked = shadowOf(tab).peekNextStartedActivityForResult().intent;
        ActivityController<ActivityEditFeed> edit = TestSupport.next(tab, ActivityEditFeed.class);
        ((EditText) edit.get().findViewById(R.id.etDescription)).setText("Second, edited");
        edit.get().findViewById(R.id.rLayoutHashTag).performClick();
        ActivitySelectHashTagDemo tags = TestSupport.next(edit.get(), ActivitySelectHashTagDemo.class).get();
        tags.findViewById(R.id.txtJobTags).performClick();
        tags.findViewById(R.id.imgDone).performClick();
        edit.pause().resume();
        // Two tags are expected: the seeded "#news" and the "#Jobs" tag just picked.
        assertEquals(2, ((ViewGroup) edit.get().findViewById(R.id.flow_container)).getChildCount());
        // A refused update keeps the edit open, and a second try sends it.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // With a refused token the edit screen must stay open and toast "Invalid access token", so
        // the user can try again.
        session.createUserAccessToken("expired");
        edit.get().findViewById(R.id.imgDone).performClick();
        TestSupport.waitUntil(() -> "Invalid access token".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.get().isFinishing());
        // Restores the user's real token from the store, so the second Done click succeeds.
        session.createUserAccessToken(server.store().token(me));
        edit.get().findViewById(R.id.imgDone).performClick();
        TestSupport.waitUntil(() -> edit.get().isFinishing());
        assertEquals("Post updated successfully", ShadowToast.getTextOfLatestToast());
        // Passes the result code and intent that the edit screen set back to the tab, which then
        // updates row 0 with the new text and tags.
        shadowOf(tab).receiveResult(asked, shadowOf(edit.get()).getResultCode(), shadowOf(edit.get()).getResultIntent());
        assertEquals("Second, edited", TestSupport.text(TestSupport.row(feed, 0), R.id.txtFeedDescription));
        assertEquals(2, ((ViewGroup) TestSupport.row(feed, 0).findViewById(R.id.flow_container)).getChildCount());

        // Row 1 is now the other own post, "First"; its drop-down is visible because Ann wrote it.
        ActivityFeedDetailss details = open(1).get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.dropDownEdit).getVisibility());
        details.findViewById(R.id.dropDownEdit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(details::isFinishing);
        // The deletion is reported back to the tab as RESULT_OK, and the feed is then expected to
        // hold a single row.
        shadowOf(tab).receiveResult(details.getIntent(), Activity.RESULT_OK, null);
        TestSupport.feed(tab, 1);
        assertEquals("Second, edited", TestSupport.text(TestSupport.row(feed, 0), R.id.txtFeedDescription));
        // The server must hold the edited text with "#Jobs" after it and no longer contain the
        // deleted "First".
        TestSupport.waitUntil(() -> get("post/all.json").matches(".*\"description\":\"Second, edited\".*#Jobs.*")
                && !get("post/all.json").contains("\"First\""));
    }
}

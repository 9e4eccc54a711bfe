/*
 * Drives the fundraiser screens under Robolectric against the TestSupport server. Each test seeds
 * the server store, then opens the list from the tab activity's More page. From there it clicks
 * into details, likers, comments, donors, the contribute form or the share sheet. openList and
 * openDetails are the shared entry paths, and list and row read the pull-to-refresh list so the
 * list-style screens are checked the same way. Waiting is done by polling TestSupport.waitUntil on
 * what the screen shows, since server replies arrive asynchronously.
 */
package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import fragments.MoreFragment;
import utils.SessionManager;

/** The fundraisers, from MoreFragment's "Fund raisers" row. */
@RunWith(RobolectricTestRunner.class)
public class FundRaisersTest extends TestSupport {
    /**
     * User ids from the store: bob is a second account, used as donor and as the user tagged in
     * comments; me is the signed-in user, whose token the direct server calls reuse.
     */
    private String bob, me;

    @Before
    public void setUp() {
        bob = server.store().addUser("bob@example.org", "secret1", "Bob Roe");
        // signIn returns the id of the account the app then acts as; setUp runs before each test,
        // so every test starts with these two accounts.
        me = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
    }

    /**
     * ActivityTab, its More tab, the "Fund raisers" row, and the loaded list. With alumni, the Alumni tab is shown
     * first: it loads the users that comments can tag.
     */
    private ActivityGetAllFundRaisers openList(boolean alumni) {
        // setup() takes the activity through create, start and resume so its tabs exist before one
        // is opened.
        ActivityTab tab = Robolectric.buildActivity(ActivityTab.class).setup().get();
        if (alumni) {
            TestSupport.fillLocalUsers(tab, 3);
        }
        // Page 3 is the More page, the same index ProfileTest's tabPage uses.
        MoreFragment more = (MoreFragment) TestSupport.openTab(tab, 3);
        more.getView().findViewById(R.id.rLayoutFundRaisers).performClick();
        // next picks up the activity the click started and builds it.
        ActivityGetAllFundRaisers list = TestSupport.next(tab, ActivityGetAllFundRaisers.class).get();
        // The adapter is only set once the server reply is handled, so a null adapter means the
        // list is still loading.
        TestSupport.waitUntil(() -> list(list).getAdapter() != null);
        return list;
    }

    /** The screen's pull-to-refresh list. */
    private static ListView list(Activity a) {
        return TestSupport.list(a.findViewById(R.id.lvPullToRefresh));
    }

    /** Item n of the screen's list. */
    private static View row(Activity a, int n) {
        return TestSupport.row(list(a), n);
    }

    @Test
    public void listSearchAndCancel() {
        server.store().addFundraiser(null, "School roof", "A new roof", 1234, 5, "");
        server.store().addFundraiser(null, "Library books", "Books for all", 15000, 9, "");
        ActivityGetAllFundRaisers list = openList(false);
        // The adapter reports one item more than the two stored fundraisers, and newer entries
        // come first, which puts the second one added at row 0.
        assertEquals(3, list(list).getAdapter().getCount());
        assertEquals("Library books", TestSupport.text(row(list, 0), R.id.txtFundPurpose));
        // Goal 1234 with nothing given shows 0%, and the goal is abbreviated to one decimal in
        // thousands: 1.2k.
        assertEquals("0% of INR 1.2k", TestSupport.text(row(list, 1), R.id.txtPercentDonation));

        AutoCompleteTextView search = list.findViewById(R.id.searchHomeEditText);
        search.setText("roof");
        // The search runs on the keyboard's done action rather than per typed character, so the
        // list changes only after onEditorAction.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // One match plus the adapter's extra item makes 2, while the result count line shows the
        // single real result.
        TestSupport.waitUntil(() -> list(list).getAdapter().getCount() == 2);
        assertEquals("School roof", TestSupport.text(row(list, 0), R.id.txtFundPurpose));
        assertEquals("1", TestSupport.text(list, R.id.txtTagCount));
        assertEquals("result found", TestSupport.text(list, R.id.txtTag));

        // Cancel restores the full list with no wait, hides the result count bar and empties the
        // search box.
        list.findViewById(R.id.imgCancel).performClick();
        assertEquals(3, list(list).getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.rLayoutTagCount).getVisibility());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void goalAbbreviationsAndPercentRounding() {
        // The goals sit around each unit edge: just under and at a thousand, just under and at a
        // million, and past a billion.
        long[] goals = {999, 1000, 1234, 15000, 999999, 1000000, 2500000000L};
        String[] ids = new String[goals.length];
        for (int i = 0; i < goals.length; i++) {
            ids[i] = server.store().addFundraiser(null, "F" + i, "", goals[i], 1, "");
        }
        // ids[2] has goal 1234 and gets 1244, so 1244/1234 ≈ 100.8% shows as 101%; ids[5] has goal
        // 1000000 and gets 374000, so 37.4% shows as 37%. The percent is rounded to nearest and
        // may pass 100.
        server.store().addDonor(ids[2], bob, 1244);
        server.store().addDonor(ids[5], bob, 374000);
        ActivityGetAllFundRaisers list = openList(false);
        // Expected newest first, the reverse of insertion: 2500000000 → 2.5G, 1000000 → 1M, 999999
        // → 999k (cut, not rounded up to 1M), 15000 → 15k, 1234 → 1.2k, 1000 → 1k, and 999 stays
        // whole.
        String[] shown = {"0% of INR 2.5G", "37% of INR 1M", "0% of INR 999k", "0% of INR 15k", "101% of INR 1.2k",
                "0% of INR 1k", "0% of INR 999"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], TestSupport.text(row(list, i), R.id.txtPercentDonation));
        }
    }

    /** Adds a fundraiser (goal 1000, 67.5% given by two donors) and opens its details from the list. */
    private ActivityController<ActivityFundRaiserDetails> openDetails(boolean alumni) {
        String f = server.store().addFundraiser(null, "Clinic", "Clinic beds", 1000, 5, "");
        // Donations total 600 + 75 = 675 of 1000, which is 67.5%; the details screen shows it as
        // 68%.
        server.store().addDonor(f, bob, 600);
        server.store().addDonor(f, server.store().addUser("cy@example.org", "secret1", "Cy Doe"), 75);
        ActivityGetAllFundRaisers list = openList(alumni);
        // Row 0 is the newest fundraiser, the one just added.
        row(list, 0).findViewById(R.id.mainItemLayout).performClick();
        ActivityController<ActivityFundRaiserDetails> details = TestSupport.next(list, ActivityFundRaiserDetails.class);
        // Waits on the purpose text because details load the fundraiser from the server after the
        // screen opens.
        TestSupport.waitUntil(() -> TestSupport.text(details.get(), R.id.txtFundPurpose).equals("Clinic"));
        return details;
    }

    @Test
    public void detailsLikeAndLikers() {
        ActivityFundRaiserDetails d = openDetails(false).get();
        assertEquals("Days to go 5", TestSupport.text(d, R.id.txtDaysToGo));
        assertEquals("68%", TestSupport.text(d, R.id.txtPercentValue));
        assertEquals("1000", TestSupport.text(d, R.id.txtFundTargetAmt));
        assertEquals("Cy Doe and 2 more", TestSupport.text(d, R.id.txtDonersNumbers));

        // A like updates the count and label at once, singular "Like" for 1. The test then waits
        // for the fedLikeDislikeResponse log line so the likers list opened next already holds the
        // like.
        d.findViewById(R.id.rLayoutLike).performClick();
        assertEquals("1 Like", TestSupport.text(d, R.id.txtLikeCount) + " " + TestSupport.text(d, R.id.txtLikes));
        TestSupport.waitUntil(() -> !ShadowLog.getLogsForTag("fedLikeDislikeResponse").isEmpty());
        d.findViewById(R.id.rLayoutLikes).performClick();
        ActivityFundRaiserLikes likers = TestSupport.next(d, ActivityFundRaiserLikes.class).get();
        TestSupport.waitUntil(() -> list(likers).getAdapter() != null);
        assertEquals("Ann Lee", TestSupport.text(row(likers, 0), R.id.txtPeopleName));

        // Unliking gives 0 with the plural label, and with no likes the likers row opens nothing.
        d.findViewById(R.id.rLayoutLike).performClick();
        assertEquals("0 Likes", TestSupport.text(d, R.id.txtLikeCount) + " " + TestSupport.text(d, R.id.txtLikes));
        d.findViewById(R.id.rLayoutLikes).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void commentWithTagEditAndDelete() throws Exception {
        ActivityController<ActivityFundRaiserDetails> c = openDetails(true);
        ActivityFundRaiserDetails d = c.get();
        d.findViewById(R.id.btnPostComment).performClick();
        // Posting with an empty box is refused with a toast.
        assertEquals("Commment cannot be empty", ShadowToast.getTextOfLatestToast());

        AutoCompleteTextView box = d.findViewById(R.id.addCommentEditText);
        box.append("Thanks @Bo");
        // Typing "@" and letters looks up the users loaded on the Alumni tab; only one account
        // matches "Bo".
        TestSupport.waitUntil(() -> box.getAdapter().getCount() == 1);
        box.showDropDown(); // Robolectric keeps the window GONE, so the filter does not show the list itself
        // mPopup is AutoCompleteTextView's private ListPopupWindow, read by reflection so the
        // suggestion row can be clicked.
        ListPopupWindow popup = ReflectionHelpers.getField(box, "mPopup");
        TestSupport.waitUntil(() -> popup.getListView().getChildCount() == 1);
        popup.performItemClick(0);
        // Picking the suggestion replaces "@Bo" with the full name and a trailing space.
        assertEquals("Thanks Bob Roe ", box.getText().toString());
        d.findViewById(R.id.btnPostComment).performClick();
        ListView comments = d.findViewById(R.id.getCommentListView);
        TestSupport.waitUntil(() -> comments.getAdapter() != null);
        // Row 0 is rendered through the adapter rather than read from laid-out children.
        TextView row = comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment);
        assertEquals("Ann Lee: Thanks Bob Roe ", row.getText().toString());
        // Two clickable spans are counted over the whole row text.
        assertEquals(2, ((Spanned) row.getText()).getSpans(0, row.length(), ClickableSpan.class).length);
        assertEquals("1 Comment", TestSupport.text(d, R.id.txtCommentCount) + " " + TestSupport.text(d, R.id.txtComment));
        // A later comment tags nobody, and stays so when edited.
        box.append("See you all");
        d.findViewById(R.id.btnPostComment).performClick();
        TestSupport.waitUntil(() -> comments.getAdapter().getCount() == 2);
        // Matches a reply where, after the given text and before any opening brace, the comment's
        // user object is followed by an empty tagged_users array, so the check stays within that
        // one comment.
        String untagged = ".*%s[^{]*\"user\":\\{[^}]*},\"tagged_users\":\\[].*";
        // fundId is a private field of the details activity, read by reflection to query the
        // comments straight from the server.
        String[] form = {"fundraiser_id", ReflectionHelpers.getField(d, "fundId"), "access_token", server.store().token(me)};
        assertTrue(TestSupport.call(server, "fundraiser/comment/get/all", form).matches(String.format(untagged, "all")));

        // Position 1 is the second comment posted, the untagged one.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_comment).performClick();
        ActivityFundEditComment edit = TestSupport.next(d, ActivityFundEditComment.class).get();
        ((TextView) edit.findViewById(R.id.editCommentEditText)).setText("Thanks all");
        edit.findViewById(R.id.toolbar_done).performClick();
        TestSupport.waitUntil(edit::isFinishing);
        assertEquals("Comment updated successfully", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the details activity makes it fetch the comments again, so the
        // edited text shows.
        c.pause().resume();
        TestSupport.waitUntil(() -> TestSupport.text(comments.getAdapter().getView(1, null, comments), R.id.comment)
                .equals("Ann Lee: Thanks all"));
        // The server keeps the edited text with "+" for the space, so the pattern escapes it as
        // Thanks\+all.
        assertTrue(TestSupport.call(server, "fundraiser/comment/get/all", form).matches(String.format(untagged, "Thanks\\+all")));

        // Deleting position 0 removes the tagged comment; the edited one moves to row 0 and the
        // count drops to 1.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_comment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "Comment deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ann Lee: Thanks all", TestSupport.text(comments.getAdapter().getView(0, null, comments), R.id.comment));
        assertEquals("1 Comment", TestSupport.text(d, R.id.txtCommentCount) + " " + TestSupport.text(d, R.id.txtComment));

        // A refused comment closes its progress dialog, and the shown comment still opens its menu.
        new SessionManager(RuntimeEnvironment.getApplication()).createUserAccessToken("expired");
        box.append("One more");
        d.findViewById(R.id.btnPostComment).performClick();
        // The latest dialog is the progress dialog opened for the post, which must be dismissed
        // even when the post fails.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edit_comment) != null);
    }

    @Test
    public void donors() {
        ActivityFundRaiserDetails d = openDetails(false).get();
        d.findViewById(R.id.txtDonersNumbers).performClick();
        ActivityDonors donors = TestSupport.next(d, ActivityDonors.class).get();
        TestSupport.waitUntil(() -> list(donors).getAdapter() != null);
        // The donors adapter also has one item past the donors, so subtracting one counts the two
        // added.
        assertEquals(2, list(donors).getAdapter().getCount() - 1);
        // Donors are listed in the order they were added, unlike the newest-first fundraiser list.
        assertEquals("Bob Roe", TestSupport.text(row(donors, 0), R.id.txtPeopleName));
        assertEquals("Cy Doe", TestSupport.text(row(donors, 1), R.id.txtPeopleName));
    }

    @Test
    public void contributeForm() {
        ActivityFundRaiserDetails d = openDetails(false).get();
        d.findViewById(R.id.contributeLayout).performClick();
        ActivityContribute form = TestSupport.next(d, ActivityContribute.class).get();
        RadioButton credit = form.findViewById(R.id.rbCreditCard);
        RadioButton debit = form.findViewById(R.id.rbDeditCard);
        RadioButton net = form.findViewById(R.id.rbNetBanking);
        // A payment mode cannot be picked before an amount is entered: the click shows a toast and
        // leaves the button unchecked.
        credit.performClick();
        assertEquals("Please enter the amount.", ShadowToast.getTextOfLatestToast());
        assertFalse(credit.isChecked());

        ((TextView) form.findViewById(R.id.etAmount)).setText("500");
        // Each mode picked in turn ends ticked alone.
        for (RadioButton mode : new RadioButton[] {credit, debit, net}) {
            mode.performClick();
            // After each click, exactly the clicked button is checked.
            assertEquals(List.of(mode), Stream.of(credit, debit, net).filter(RadioButton::isChecked).collect(Collectors.toList()));
        }
        form.findViewById(R.id.imgBack).performClick();
        // The back image finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void shareFromListAndSearch() {
        server.store().addFundraiser(null, "School roof", "A new roof", 1234, 5, "");
        server.store().addFundraiser(null, "Library books", "Books for all", 15000, 9, "");
        ComponentName fb = new ComponentName("com.facebook.katana", "com.facebook.katana.Share");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers an activity that takes ACTION_SEND of images, so the share sheet finds a
        // target to send to.
        pm.addActivityIfNotPresent(fb);
        pm.addIntentFilterForActivity(fb, IntentFilter.create(Intent.ACTION_SEND, "image/*"));
        TestSupport.picturesInExternalStorage();
        ActivityGetAllFundRaisers list = openList(false);
        // The shared text is the fundraiser's description, not its purpose.
        assertEquals("Books for all", share(list, 0).getStringExtra(Intent.EXTRA_TEXT));

        AutoCompleteTextView search = list.findViewById(R.id.searchHomeEditText);
        search.setText("roof");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.waitUntil(() -> list(list).getAdapter().getCount() == 2);
        Intent sent = share(list, 0);
        assertEquals("A new roof", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The intent is aimed at the registered package and carries the picture as a content Uri.
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // A search that finds nothing leaves the rows on screen, and a share takes the row shown.
        search.setText("zzz");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits for a second log line under that tag before the rows are checked.
        TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("resFundraiser::").size() == 2);
        // The rows from the roof search stay on screen, and a share still uses the description of
        // the row shown.
        assertEquals("A new roof", share(list, 0).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Shares row n to Facebook through the row's share sheet; returns the intent sent. */
    private static Intent share(Activity a, int n) {
        // Opens the row's share sheet and taps the option with the given id; started returns the
        // intent the activity launched next.
        TestSupport.share(row(a, n), R.id.txt_Facebook);
        return TestSupport.started(a);
    }
}

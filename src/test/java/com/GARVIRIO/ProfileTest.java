/*
 * Exercises the profile screens with Robolectric against the store-backed test server. It covers
 * the own profile opened from the More page, its edit form with location and photo pickers, and
 * other users' profiles opened from the Alumni list or built from an intent. It also covers the
 * Say Hi button, whose label follows the chat state. Tests seed the store, open screens and poll
 * with waitUntil, because screens fill in from server replies after opening. Results from launched
 * activities are fed back by hand with receiveResult, and SessionManager is read to see what the
 * app saved.
 */
package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Map;

import utils.Constants;
import utils.SessionManager;

/** The own profile, editing it, another user's profile, and saying hi. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends TestSupport {
    /**
     * Id of the signed-in account, used to seed its profile and to read what the server stored.
     */
    private String ann;

    @Before
    public void setUp() {
        ann = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
    }

    /** ActivityTab's page (1 Alumni, 3 More), shown. */
    private static Fragment tabPage(int page) {
        // Builds a new ActivityTab on each call, so each page comes from a fresh activity.
        return TestSupport.openTab(Robolectric.buildActivity(ActivityTab.class).setup().get(), page);
    }

    /** The own profile, as MoreFragment opens it, loaded. */
    private static ActivityController<ActivityProfile> ownProfile() {
        Fragment more = tabPage(3);
        more.getView().findViewById(R.id.rLayoutProfile).performClick();
        ActivityController<ActivityProfile> c = TestSupport.next(more.getActivity(), ActivityProfile.class);
        // Waiting on the full name makes sure the profile reply was applied before fields are
        // read.
        TestSupport.waitUntil(() -> shownText(c.get(), R.id.txtUserFullName).equals("Ann Lee"));
        return c;
    }

    /** Another user's profile with the extras that the list rows give. */
    private static ActivityOtherUserProfile otherProfile(String userId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityOtherUserProfile.class)
                .putExtra("profileType", "userProfile").putExtra("userId", userId);
        return Robolectric.buildActivity(ActivityOtherUserProfile.class, i).setup().get();
    }

    /** The text of a TextView on the screen, or "" while it is not there (the About tab comes with the reply). */
    private static String shownText(Activity a, int id) {
        return a.findViewById(id) == null ? "" : TestSupport.text(a, id);
    }

    /** The Activity tab's first row, its text and its links. */
    private static TextView firstActivityRow(Activity a) {
        a.findViewById(R.id.rLayoutActivity).performClick();
        // The Activity tab's list exists only after the tab is tapped and its data arrives, so the
        // wait is on the view itself.
        TestSupport.waitUntil(() -> a.findViewById(R.id.listUserActivity) != null);
        ListView list = a.findViewById(R.id.listUserActivity);
        // Row 0 is rendered through the adapter with no recycled view.
        return list.getAdapter().getView(0, null, list).findViewById(R.id.txtDesc);
    }

    @Test
    public void ownProfileFromMore() {
        server.store().setProfile(ann, Map.of("company", "Acme", "phone", "5550101", "regno", "R-7"));
        String post = server.store().addPost(ann, "Hello");
        ActivityProfile profile = ownProfile().get();
        // The stored regno value is shown in the campus field.
        assertEquals("R-7", shownText(profile, R.id.txtCampus));
        assertEquals("Acme", shownText(profile, R.id.txtCompanyName));
        assertEquals("5550101", shownText(profile, R.id.txtPhone));

        TextView row = firstActivityRow(profile);
        assertEquals("You shared a post", row.getText().toString());
        ((Spanned) row.getText()).getSpans(0, row.length(), ClickableSpan.class)[1].onClick(row);
        Intent feed = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActivityFeedDetailss.class.getName(), feed.getComponent().getClassName());
        assertEquals(post, feed.getStringExtra("feedId"));

        server.store().setProfile(ann, Map.of("company", "Globex"));
        // Dragging the scroll view down from y 50 to 450 pulls to refresh, which fetches the
        // profile again and shows the new company.
        TestSupport.drag(profile.findViewById(R.id.scrollView), 50, 450);
        TestSupport.waitUntil(() -> shownText(profile, R.id.txtCompanyName).equals("Globex"));

        profile.findViewById(R.id.imgUserProfile).performClick();
        ActivityShowImage image = TestSupport.next(profile, ActivityShowImage.class).get();
        assertEquals("Ann Lee", shownText(image, R.id.txtHeading));
        Bitmap shown = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.imgFull)).getDrawable()).getBitmap();
        // The full-size screen shows the same bitmap object held in the static
        // Constants.feedEventBitMap.
        assertSame(Constants.feedEventBitMap, shown);
    }

    @Test
    public void editProfile() throws Exception {
        TestSupport.mediaStore();
        // dob is set beforehand and checked after saving, so the save must send the stored date
        // back unchanged.
        server.store().setProfile(ann, "dob", "05-03-1990");
        ActivityController<ActivityProfile> pc = ownProfile();
        ActivityProfile profile = pc.get();
        profile.findViewById(R.id.rLayoutEditProfile).performClick();
        ActivityEditProfile edit = TestSupport.next(profile, ActivityEditProfile.class).get();
        ((EditText) edit.findViewById(R.id.etPhone)).setText("5550199");
        ((Spinner) edit.findViewById(R.id.spinnerType)).setSelection(2);
        ((EditText) edit.findViewById(R.id.etUniv)).setText("Univ A");
        // The plus image adds a university row; its EditText is the first child of the first child
        // of the newest row.
        edit.findViewById(R.id.imgAddUniv).performClick();
        LinearLayout rows = edit.findViewById(R.id.lLayoutUniv);
        ViewGroup row = (ViewGroup) ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0);
        ((EditText) row.getChildAt(0)).setText("Univ B");

        // Fixes the device location; its latitude ends up in the session after saving.
        TestSupport.deviceAt(18.52, 73.86);
        edit.findViewById(R.id.etLocation).performClick();
        // peek leaves the intent queued so next can still launch the picker, and keeps it to pair
        // the result with the request.
        Intent pick = shadowOf(edit).peekNextStartedActivity();
        ActivitySelectLoc loc = TestSupport.next(edit, ActivitySelectLoc.class).get();
        ((EditText) loc.findViewById(R.id.etLocation)).setText("Pune");
        loc.findViewById(R.id.txtDone).performClick();
        TestSupport.waitUntil(loc::isFinishing);
        // The picker's result code and intent are delivered to the edit screen here.
        shadowOf(edit).receiveResult(pick, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());

        // Granting the permissions first lets the photo click go straight to the chooser dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.imgUserProfile).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 1 of the chooser starts ACTION_GET_CONTENT, as asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(edit.getCacheDir(), "photo.png");
        // A real 300x200 PNG is written so the app has a decodable file to pick.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The session's image becomes the local file Uri before the upload is checked later.
        TestSupport.waitUntil(() -> new SessionManager(edit).getUserImage().startsWith("file:"));

        edit.findViewById(R.id.imgDone).performClick();
        TestSupport.waitUntil(edit::isFinishing);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("05-03-1990", server.store().profile(ann).get("dob"));
        // Resuming fetches the profile again so the saved fields show.
        pc.pause().resume();
        TestSupport.waitUntil(() -> shownText(profile, R.id.txtPhone).equals("5550199"));
        assertEquals("Pune", shownText(profile, R.id.txtLocation));
        // The two university rows are joined with ", ".
        assertEquals("Univ A, Univ B", shownText(profile, R.id.txtCollege));

        SessionManager session = new SessionManager(profile);
        TestSupport.drag(profile.findViewById(R.id.scrollView), 50, 450);
        // After a refresh the session image points at the server's uploads path, and reading bytes
        // back shows the upload reached the server.
        TestSupport.waitUntil(() -> session.getUserImage().startsWith(server.url() + "uploads/"));
        assertTrue(new URL(session.getUserImage()).openStream().readAllBytes().length > 0);
        // Phone privacy and latitude were saved to the session as well.
        assertEquals("Private", session.getPhonePrivacy());
        assertEquals("18.52", session.getUserLatitude());
    }

    @Test
    public void otherProfileFromAlumni() {
        String bob = server.store().addUser("bob@example.org", "secret1", "Bob Ray");
        // The main phone is Public and the alternate Private, so the main number shows and the
        // alternate row is hidden.
        server.store().setProfile(bob, Map.of("company", "Initech", "phone", "5550142", "privacy", "Public",
                "phone_alternate", "5550143", "phone_alternate_privacy", "Private"));
        server.store().addPost(bob, "Hi all");
        Fragment alumni = tabPage(1);
        ListView list = TestSupport.list(alumni.getView().findViewById(R.id.lvPullToRefresh));
        // The count is 3 with two accounts stored, and item positions for users start at 1, as the
        // row check below relies on.
        TestSupport.waitUntil(() -> list.getCount() == 3);
        // Rows come in no fixed order: if row 0 is this user, its list position is 1, otherwise 2,
        // and 3 - bobRow is the signed-in user's position.
        int bobRow = TestSupport.text(TestSupport.row(list, 0), R.id.txtUserName).equals("Bob Ray") ? 1 : 2;
        list.performItemClick(null, 3 - bobRow, 0);
        Intent own = TestSupport.started(alumni.getActivity());
        // Tapping one's own row opens the own profile screen, not the other-user one.
        assertEquals(ActivityProfile.class.getName(), own.getComponent().getClassName());
        list.performItemClick(null, bobRow, 0);
        ActivityOtherUserProfile profile = TestSupport.next(alumni.getActivity(), ActivityOtherUserProfile.class).get();
        TestSupport.waitUntil(() -> shownText(profile, R.id.txtCompanyName).equals("Initech"));
        assertEquals("Bob Ray", shownText(profile, R.id.txtUserFullName));
        assertEquals(View.GONE, profile.findViewById(R.id.rLayoutAlternatePhone).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE);
        // With call permissions granted, the phone text starts an ACTION_CALL with a tel: Uri
        // right away.
        profile.findViewById(R.id.txtPhone).performClick();
        Intent call = TestSupport.started(profile);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550142", call.getDataString());

        assertEquals("Bob Ray shared a post", firstActivityRow(profile).getText().toString());
    }

    @Test
    public void deletedAndAdminAccounts() {
        String gone = server.store().addUser("gone@example.org", "secret1", "Gone User");
        server.store().setDeleted(gone, true);
        ActivityOtherUserProfile deleted = otherProfile(gone);
        TestSupport.waitUntil(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        // A deleted account shows a toast and disables Say Hi and the profile image.
        assertFalse(deleted.findViewById(R.id.rLayoutSayHi).isEnabled());
        assertFalse(deleted.findViewById(R.id.imgUserProfile).isEnabled());

        String admin = server.store().addUser("admin@example.org", "secret1", "Admin");
        server.store().setAdmin(admin, true);
        ActivityOtherUserProfile adminProfile = otherProfile(admin);
        TestSupport.waitUntil(() -> "This is the administrator's account".equals(ShadowToast.getTextOfLatestToast()));
        // An admin account also disables Say Hi, and the Activity tab as well.
        assertFalse(adminProfile.findViewById(R.id.rLayoutSayHi).isEnabled());
        assertFalse(adminProfile.findViewById(R.id.rLayoutActivity).isEnabled());

        // Deleting the signed-in account makes the own profile sign out: a toast, the login
        // screen, and the access token removed from the session.
        server.store().setDeleted(ann, true);
        Fragment more = tabPage(3);
        more.getView().findViewById(R.id.rLayoutProfile).performClick();
        ActivityProfile own = TestSupport.next(more.getActivity(), ActivityProfile.class).get();
        Intent login = TestSupport.started(own);
        assertEquals("Your account has been deactivated. Please contact Admin", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertNull(new SessionManager(own).getUserAccessToken());
    }

    @Test
    public void sayHiAndChatByChatFlag() throws Exception {
        String bob = server.store().addUser("bob@example.org", "secret1", "Bob Ray");
        ActivityOtherUserProfile profile = otherProfile(bob);
        TestSupport.waitUntil(() -> shownText(profile, R.id.txtUserFullName).equals("Bob Ray"));
        assertEquals("Say Hi!", shownText(profile, R.id.txtSendInvite));
        profile.findViewById(R.id.rLayoutSayHi).performClick();
        // The label and disabled state change on tap; the wait then checks that the server stored
        // chat flag "2" for the pair.
        assertEquals("Request Sent", shownText(profile, R.id.txtSendInvite));
        assertFalse(profile.findViewById(R.id.rLayoutSayHi).isEnabled());
        TestSupport.waitUntil(() -> server.store().chatFlag(ann, bob).equals("2"));

        // A fresh screen reads the pending request from the server and shows it the same way;
        // tapping it starts nothing.
        ActivityOtherUserProfile pending = otherProfile(bob);
        TestSupport.waitUntil(() -> shownText(pending, R.id.txtSendInvite).equals("Request Sent"));
        assertFalse(pending.findViewById(R.id.rLayoutSayHi).isEnabled());
        pending.findViewById(R.id.rLayoutSayHi).performClick();
        assertNull(shadowOf(pending).getNextStartedActivity());

        String carol = server.store().addUser("carol@example.org", "secret1", "Carol Poe");
        // An existing chat between the two turns the button into Chat, which opens
        // ActivityChatMsg.
        server.store().addChat(ann, carol, false);
        ActivityOtherUserProfile friend = otherProfile(carol);
        TestSupport.waitUntil(() -> shownText(friend, R.id.txtSendInvite).equals("Chat"));
        friend.findViewById(R.id.rLayoutSayHi).performClick();
        Intent chat = TestSupport.started(friend);
        assertEquals(ActivityChatMsg.class.getName(), chat.getComponent().getClassName());

        String dave = server.store().addUser("dave@example.org", "secret1", "Dave Orr");
        // Blocking the chat through the server with status "2" brings the label back to Say Hi!
        // but leaves the button disabled.
        TestSupport.call(server, "chat/" + server.store().addChat(ann, dave, false) + "/block/user",
                "access_token", server.store().token(ann), "status", "2");
        ActivityOtherUserProfile blocked = otherProfile(dave);
        TestSupport.waitUntil(() -> shownText(blocked, R.id.txtUserFullName).equals("Dave Orr"));
        assertEquals("Say Hi!", shownText(blocked, R.id.txtSendInvite));
        assertFalse(blocked.findViewById(R.id.rLayoutSayHi).isEnabled());
    }
}

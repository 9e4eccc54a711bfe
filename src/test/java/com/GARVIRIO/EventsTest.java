package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fragments.EventFragment;
import utils.CustomAutoComplete;
import utils.SessionManager;

/** Events, and sharing an event, from the Events tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends TestSupport {
    /**
     * Milliseconds in a day; event times are offsets from now in these units, negative for the
     * past.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private String me, bob;
    /**
     * Set by eventsTab: the tab's controller for pause and resume, its activity, and the Events
     * fragment's view.
     */
    private ActivityController<ActivityTab> tabc;
    private ActivityTab tab;
    private View page;

    @Before
    public void setUp() {
        // Ann is the signed-in viewer, and stored reads events as she sees them.
        me = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        bob = server.store().addUser("bob@example.org", "secret1", "Bob Ray");
    }

    private String event(String owner, String name, long startIn, long endIn) {
        // Both times are offsets from the current clock: DAY and 2 * DAY give an event starting
        // tomorrow and lasting a day.
        long now = System.currentTimeMillis();
        return server.store().addEvent(owner, name, now + startIn, now + endIn);
    }

    private Map<String, Object> stored(String id) {
        // The event's fields as the store reports them to Ann, such as new_end_date or
        // is_going_flag; null once the event is deleted.
        return server.store().event(id, me);
    }

    /** ActivityTab on its Events page, once the first page of events has loaded; returns the list. */
    private ListView eventsTab(int rows) {
        // tabc is kept so tests can pause and resume the tab to make Events reload.
        tabc = Robolectric.buildActivity(ActivityTab.class).setup();
        tab = tabc.get();
        // Page 2 of the pager is the Events fragment; localUsers returns to the same index.
        page = ((EventFragment) TestSupport.openTab(tab, 2)).getView();
        ListView list = TestSupport.list(page.findViewById(R.id.lvAllEvents));
        // With rows 0 the wait is on the empty-state layout; otherwise the adapter must hold rows
        // plus one for the header, so eventsTab(10) waits for 11.
        TestSupport.waitUntil(() -> rows == 0 ? page.findViewById(R.id.rLayoutNoEvent).getVisibility() == View.VISIBLE
                : list.getAdapter() != null && list.getAdapter().getCount() == rows + 1);
        return list;
    }

    /** Waits until no progress dialog shows, i.e. the screen's replies have landed. */
    private static void settle() {
        // Only progress dialogs count; other dialogs, such as the one after an RSVP, may stay
        // open.
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The screen that the activity starts, once its replies have landed. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // settle waits until the started screen's first replies are in, so its views can be read
        // right away.
        ActivityController<T> c = TestSupport.next(from, type);
        settle();
        return c;
    }

    /** Visits the Alumni page, which copies the users into the local table, and comes back to Events. */
    private void localUsers(int n) {
        // n is the number of users in the store: 2 for Ann and Bob, 4 once Zoe and Cara are added.
        // The Alumni page leaves the pager elsewhere, hence the reset to page 2.
        TestSupport.fillLocalUsers(tab, n);
        ((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(2);
    }

    /** The details screen, opened by tapping the list's item. */
    private ActivityController<ActivityEventDetails> details(ListView list, int item) {
        // item counts events from 0, without the header; the tap goes on the eventLayout inside
        // the row rather than through the list.
        TestSupport.row(list, item).findViewById(R.id.eventLayout).performClick();
        return open(tab, ActivityEventDetails.class);
    }

    private static View dialogView(int id) {
        // Looks the view up in whichever dialog showed last, such as the owner menu or the RSVP
        // sheet.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Presses a button of the latest alert dialog (the app shows both kinds). */
    private static void press(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(button)
                : ((android.app.AlertDialog) d).getButton(button)).performClick();
        // Idling the main looper runs what the click posted, so checks right after press see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(View row, int daysFromNow) {
        // The target is today plus daysFromNow on the device calendar, month rollover included.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        row.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // onClick with the positive button acts as pressing OK, handing the picked date to the
        // screen's listener.
        d.onClick(d, DialogInterface.BUTTON_POSITIVE);
    }

    private static void pickTime(View row, int hour, int minute) {
        row.performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are on a 24-hour clock; setting 18, 0 is stored as 18:00.
        d.updateTime(hour, minute);
        d.onClick(d, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void browsePageSearchAndCancel() {
        // Twelve events by Bob, all starting tomorrow; the third is Spring Gala, the search's one
        // match.
        for (int i = 1; i <= 12; i++) {
            event(bob, i == 3 ? "Spring Gala" : "Meetup " + i, DAY, 2 * DAY);
        }
        // Newest first and ten to a page: Meetup 12 is row 0, and Meetup 2 and Meetup 1 wait for
        // the next page.
        ListView list = eventsTab(10);
        assertEquals("Meetup 12", TestSupport.text(TestSupport.row(list, 0), R.id.txtEventName));

        // Selecting position 10, scrolling to the end and dragging there asks for the next page;
        // its two events raise the count to 13, header included.
        list.setSelection(10);
        TestSupport.waitUntil(() -> true);
        while (list.canScrollVertically(1)) {
            list.scrollListBy(200);
        }
        TestSupport.drag(page.findViewById(R.id.lvAllEvents), 450, 50);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 13);
        // Row 11, the last event, is the first one created.
        assertEquals("Meetup 1", TestSupport.text(TestSupport.row(list, 11), R.id.txtEventName));

        TextView search = page.findViewById(R.id.searchHomeEditText);
        search.setText("gala");
        // The search runs on the keyboard's Done action and ignores case, gala finding Spring
        // Gala; txtTagCount shows the one match.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Spring Gala", TestSupport.text(TestSupport.row(list, 0), R.id.txtEventName));
        assertEquals("1", TestSupport.text(page, R.id.txtTagCount));

        // Cancel puts back the full thirteen items and clears the box at once.
        page.findViewById(R.id.imgCancel).performClick();
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void shareAnEventFromTheList() {
        event(bob, "Meetup", DAY, 2 * DAY);
        // The registered ResolveInfo lets an image ACTION_SEND resolve to the Facebook package,
        // which the row's share option aims at.
        TestSupport.picturesInExternalStorage();
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.katana.Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), facebook);
        ListView list = eventsTab(1);

        TestSupport.share(TestSupport.row(list, 0), R.id.txt_Facebook);
        Intent share = TestSupport.started(tab);
        assertEquals("com.facebook.katana", share.getPackage());
        // The shared text is the event's description, and the image goes out as a content Uri
        // under the app's provider authority.
        assertEquals("About Meetup", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.GARVIRIO.provider", image.getAuthority());
    }

    @Test
    public void createAnEventRefusingAnEndBeforeItsStart() throws Exception {
        // Granted up front so the photo step below meets no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ListView list = eventsTab(0);
        page.findViewById(R.id.ic_addEvent).performClick();
        ActivityCreateEvent create = open(tab, ActivityCreateEvent.class).get();
        ((TextView) create.findViewById(R.id.etEventitle)).setText("Alumni Day");
        ((TextView) create.findViewById(R.id.etvenue)).setText("Main Hall");
        ((TextView) create.findViewById(R.id.editdescription)).setText("All years");

        // receiveResult hands the location screen's result intent back to create under request
        // code 2, as onActivityResult would get it.
        create.findViewById(R.id.relativelocation).performClick();
        ActivitySelectLoc loc = open(create, ActivitySelectLoc.class).get();
        ((TextView) loc.findViewById(R.id.etLocation)).setText("Campus");
        loc.findViewById(R.id.txtDone).performClick();
        shadowOf(create).receiveResult(new Intent(create, ActivitySelectLoc.class), 2, shadowOf(loc).getResultIntent());
        assertEquals("Campus", TestSupport.text(create, R.id.tvlocation));

        // rlsdatetime takes the start date and relativestarttime the end date: an end three days
        // before the start is refused with a toast and leaves the end date blank.
        pickDate(create.findViewById(R.id.rlsdatetime), 5);
        pickDate(create.findViewById(R.id.relativestarttime), 2);
        assertEquals("Event cannot end before start", ShadowToast.getTextOfLatestToast());
        assertEquals("", TestSupport.text(create, R.id.tvenddate));
        // An end time on the start day, before any start time is picked, is taken.
        pickDate(create.findViewById(R.id.relativestarttime), 5);
        pickTime(create.findViewById(R.id.relativeendtime), 12, 30);
        assertEquals("12:30", TestSupport.text(create, R.id.tvendtime));
        // An end a day after the start, with a start time of 10:00 set through relativeend, takes
        // the end time 12:30 too.
        pickDate(create.findViewById(R.id.relativestarttime), 6);
        pickTime(create.findViewById(R.id.relativeend), 10, 0);
        pickTime(create.findViewById(R.id.relativeendtime), 12, 30);
        assertEquals("12:30", TestSupport.text(create, R.id.tvendtime));

        // The photo menu's first item starts an activity whose result the test supplies: a 40 by
        // 30 bitmap under the data extra.
        create.findViewById(R.id.iveventtitle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        TestSupport.waitUntil(() -> ((ImageView) create.findViewById(R.id.iveventtitle)).getDrawable() != null);

        TestSupport.mediaStore();
        // Done saves the event; once the progress dialog is gone, the positive button of the
        // dialog that follows opens the invite screen.
        create.findViewById(R.id.ivdone).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        // The invite screen opens, with no users while the Alumni tab has not filled the local table.
        ActivityInvitePeople people = TestSupport.next(create, ActivityInvitePeople.class).get();
        assertEquals(0, ((ListView) people.findViewById(R.id.listView_main_menu)).getAdapter().getCount());
        // The invite screen's intent carries the new event's id, used to read back the title,
        // picked location, 10:00 start and an uploaded image path.
        Intent invite = people.getIntent();
        Map<String, Object> e = stored(invite.getStringExtra("eventId"));
        assertEquals("Alumni Day", e.get("name"));
        assertEquals("Campus", e.get("location"));
        assertEquals("10:00", e.get("new_start_time"));
        assertTrue(e.get("image").toString().contains("/uploads/"));
        // Pausing and resuming the tab reloads Events, now the header plus the new event on top.
        tabc.pause().resume();
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Alumni Day", TestSupport.text(TestSupport.row(list, 0), R.id.txtEventName));
    }

    @Test
    public void viewAnEvent() {
        String id = event(bob, "Meetup", DAY, 2 * DAY);
        ActivityEventDetails d = details(eventsTab(1), 0).get();
        assertEquals("Meetup", TestSupport.text(d, R.id.txtEventName));
        // The location line shows two stored parts joined by a comma and space.
        assertEquals("Hall, Campus", TestSupport.text(d, R.id.tvlocation));
        assertEquals("About Meetup", TestSupport.text(d, R.id.tvdescription));
        assertEquals("Bob Ray", TestSupport.text(d, R.id.tvusername));
        Map<String, Object> e = stored(id);
        // Date and time lines are the stored start and end values joined by a spaced dash, in
        // whatever format the store uses.
        assertEquals(e.get("new_start_date") + " - " + e.get("new_end_date"), TestSupport.text(d, R.id.tvdate));
        assertEquals(e.get("new_start_time") + " - " + e.get("new_end_time"), TestSupport.text(d, R.id.tvTime));
        assertEquals("0", TestSupport.text(d, R.id.tvgoingno));
    }

    @Test
    public void likeAnEventAndSeeWhoLikedIt() {
        String id = event(bob, "Meetup", DAY, 2 * DAY);
        ActivityEventDetails d = details(eventsTab(1), 0).get();
        // The like count and label change at once; the store catches up afterwards, hence the
        // wait.
        d.findViewById(R.id.rLayoutLike).performClick();
        assertEquals("1", TestSupport.text(d, R.id.tvlikesValue));
        assertEquals("Like", TestSupport.text(d, R.id.txtLike_));
        TestSupport.waitUntil(() -> "1".equals(stored(id).get("total_likes")));

        // The likes count opens the list of who liked, with Ann in row 0.
        d.findViewById(R.id.relativelikes).performClick();
        ActivityLikeEvent likes = open(d, ActivityLikeEvent.class).get();
        ListView l = TestSupport.list(likes.findViewById(R.id.lvPullToRefresh));
        assertEquals("Ann Lee", TestSupport.text(TestSupport.row(l, 0), R.id.txtPeopleName));
    }

    @Test
    public void commentWithATagThenEditAndDeleteIt() {
        String id = event(bob, "Meetup", DAY, 2 * DAY);
        ListView list = eventsTab(1);
        // The mention search draws on the local users, filled here from the Alumni page for Ann
        // and Bob.
        localUsers(2);
        ActivityController<ActivityEventDetails> dc = details(list, 0);
        ActivityEventDetails d = dc.get();
        CustomAutoComplete box = d.findViewById(R.id.addEventCommentEditText);
        // @Bo after the text offers one match, Bob; committing the completion replaces @Bo with
        // his full name and a trailing space.
        box.append("See you @Bo");
        TestSupport.waitUntil(() -> box.getAdapter().getCount() == 1);
        box.showDropDown();
        TestSupport.waitUntil(() -> true);
        box.onCommitCompletion(new CompletionInfo(0, 0, null));
        assertEquals("See you Bob Ray ", box.getText().toString());
        d.findViewById(R.id.sendTextViewButton).performClick();
        settle();
        ListView comments = d.findViewById(R.id.getEventCommentListView);
        // Comments read as name, colon, text; the row view is built from the adapter, not taken
        // from the list's children.
        assertEquals("Ann Lee: See you Bob Ray ", TestSupport.text(comments.getAdapter().getView(0, null, comments), R.id.comment));
        assertEquals("1", TestSupport.text(d, R.id.txtCommentCount));
        // The store keeps the tagged user under tagged_users, keyed by Bob's id.
        assertTrue(stored(id).get("comments").toString().contains("tagged_users=[{id=" + bob + ","));
        // A later comment tags nobody, and stays so when edited.
        box.append("Parking at gate 2");
        d.findViewById(R.id.sendTextViewButton).performClick();
        settle();
        // The store holds comment text with spaces as +; the pattern checks that the comment
        // containing gate+2 has an empty tagged_users list right after its user map.
        assertTrue(stored(id).get("comments").toString().matches(".*gate\\+2[^{]*user=\\{[^}]*}, tagged_users=\\[]}.*"));

        // Long-pressing position 1, the second comment, opens its menu with edit and delete.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 1, 0);
        dialogView(R.id.edit_comment).performClick();
        ActivityEditEventComment edit = open(d, ActivityEditEventComment.class).get();
        ((TextView) edit.findViewById(R.id.editCommentEditText)).setText("Moved to 7 pm");
        edit.findViewById(R.id.toolbar_done).performClick();
        TestSupport.waitUntil(edit::isFinishing);
        assertEquals("Comment updated successfully", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming details reloads the comments: the edit keeps position 1 and still
        // tags nobody.
        dc.pause().resume();
        settle();
        ListView shown = d.findViewById(R.id.getEventCommentListView);
        assertEquals("Ann Lee: Moved to 7 pm", TestSupport.text(shown.getAdapter().getView(1, null, shown), R.id.comment));
        assertTrue(stored(id).get("comments").toString().matches(".*7\\+pm[^{]*user=\\{[^}]*}, tagged_users=\\[]}.*"));

        // Deleting position 0 leaves the edited comment first and one in the store's total.
        shown.getOnItemLongClickListener().onItemLongClick(shown, null, 0, 0);
        dialogView(R.id.delete_comment).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("Comment deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann Lee: Moved to 7 pm", TestSupport.text(shown.getAdapter().getView(0, null, shown), R.id.comment));
        assertEquals("1", stored(id).get("total_comments"));

        // After a refused comment, the shown comment still opens its menu.
        new SessionManager(RuntimeEnvironment.getApplication()).createUserAccessToken("expired");
        // The session now holds expired, a token the store never issued, so this send is refused.
        box.append("One more");
        d.findViewById(R.id.sendTextViewButton).performClick();
        settle();
        shown.getOnItemLongClickListener().onItemLongClick(shown, null, 0, 0);
        assertTrue(dialogView(R.id.edit_comment) != null);
    }

    @Test
    public void rsvpTogglesInTheDetailsAndTheListSheet() {
        String id = event(bob, "Meetup", DAY, 2 * DAY);
        ListView list = eventsTab(1);
        ActivityEventDetails d = details(list, 0).get();
        // Going is followed by a dialog; its negative button turns down the calendar entry that
        // addAnEventToTheCalendar takes with the positive one.
        d.findViewById(R.id.tvGoing).performClick();
        settle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", TestSupport.text(d, R.id.tvgoingno));
        assertEquals("1", stored(id).get("is_going_flag"));

        // The going count opens ActivityRSVP, with Ann in row 0.
        d.findViewById(R.id.rLayoutGoingRSVP).performClick();
        ActivityRSVP rsvp = open(d, ActivityRSVP.class).get();
        ListView going = TestSupport.list(rsvp.findViewById(R.id.lvPullToRefresh));
        assertEquals("Ann Lee", TestSupport.text(TestSupport.row(going, 0), R.id.txtPeopleName));

        // Going again withdraws the answer: count and flag return to 0, and going_rsvp, stored as
        // a number, to 0.
        d.findViewById(R.id.tvGoing).performClick();
        settle();
        assertEquals("0", TestSupport.text(d, R.id.tvgoingno));
        assertEquals("0", stored(id).get("is_going_flag"));
        assertEquals(0, stored(id).get("going_rsvp"));

        // From the list, the row's RSVP button opens a sheet; Not going sets the store's flag and
        // relabels that same row's button.
        View r = TestSupport.row(list, 0);
        r.findViewById(R.id.txtRsvp).performClick();
        dialogView(R.id.txtEventNotGoing).performClick();
        TestSupport.waitUntil(() -> "1".equals(stored(id).get("is_not_going_flag")));
        assertEquals("NOT GOING", TestSupport.text(r, R.id.txtRsvp));
    }

    @Test
    public void anExpiredEventRefusesRsvp() {
        // Started two days ago and ended yesterday.
        event(bob, "Reunion", -2 * DAY, -DAY);
        ListView list = eventsTab(1);
        // Tapping RSVP on a past event opens no sheet: the latest dialog is still the one from
        // before.
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.row(list, 0).findViewById(R.id.txtRsvp).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());

        ActivityEventDetails d = details(list, 0).get();
        assertFalse(d.findViewById(R.id.tvGoing).isEnabled());
        assertFalse(d.findViewById(R.id.tvNotGoing).isEnabled());
        assertFalse(d.findViewById(R.id.tvMayBe).isEnabled());
    }

    @Test
    public void addAnEventToTheCalendar() {
        // Times are compared after dividing by 60000, to the minute, so the seconds and
        // milliseconds of start don't matter.
        long start = System.currentTimeMillis() + DAY;
        server.store().addEvent(bob, "Meetup", start, start + DAY);
        Locale given = Locale.getDefault();
        // The server's dates name their months in English, whatever the device's language.
        Locale.setDefault(Locale.FRANCE);
        try {
            ListView list = eventsTab(1);
            TestSupport.row(list, 0).findViewById(R.id.txtRsvp).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // Going from the list sheet brings a new dialog once the progress one is gone; its
            // positive button starts the calendar insert.
            dialogView(R.id.txtEventGoing).performClick();
            TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != sheet
                    && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
            press(DialogInterface.BUTTON_POSITIVE);
            Intent going = shadowOf(tab).getNextStartedActivity();
            assertEquals(start / 60000, going.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / 60000);

            ActivityEventDetails d = details(list, 0).get();
            // Maybe from details leads the same way, and the insert also carries the end, title
            // and location.
            d.findViewById(R.id.tvMayBe).performClick();
            settle();
            press(DialogInterface.BUTTON_POSITIVE);
            Intent cal = shadowOf(d).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSERT, cal.getAction());
            assertEquals(CalendarContract.Events.CONTENT_URI, cal.getData());
            assertEquals(start / 60000, cal.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / 60000);
            assertEquals((start + DAY) / 60000, cal.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) / 60000);
            assertEquals("Meetup", cal.getStringExtra(CalendarContract.Events.TITLE));
            assertEquals("Campus", cal.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        } finally {
            // Locale.setDefault lasts for the whole JVM, so the old default is restored even when
            // an assertion fails.
            Locale.setDefault(given);
        }
    }

    @Test
    public void editYourOwnEventRefusingAnEndBeforeItsStart() {
        // Ann owns this event, from three to four days ahead, so details show the owner menu under
        // imageviewcheck.
        String id = event(me, "Meetup", 3 * DAY, 4 * DAY);
        ActivityController<ActivityEventDetails> dc = details(eventsTab(1), 0);
        ActivityEventDetails d = dc.get();
        d.findViewById(R.id.imageviewcheck).performClick();
        dialogView(R.id.rLayoutEdit).performClick();
        ActivityUpdateEvent edit = open(d, ActivityUpdateEvent.class).get();
        assertEquals("Meetup", TestSupport.text(edit, R.id.etEventitle));
        ((TextView) edit.findViewById(R.id.etEventitle)).setText("Meetup moved");
        // relativestarttime sets the end date here too: one day ahead is before the start three
        // days ahead and is refused, five days is taken.
        pickDate(edit.findViewById(R.id.relativestarttime), 1);
        assertEquals("Event cannot end before start", ShadowToast.getTextOfLatestToast());
        pickDate(edit.findViewById(R.id.relativestarttime), 5);
        pickTime(edit.findViewById(R.id.relativeendtime), 18, 0);
        edit.findViewById(R.id.ivdone).performClick();
        TestSupport.waitUntil(edit::isFinishing);

        // The store's end date uses dd MMM, yyyy with English month names.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 5);
        assertEquals(new SimpleDateFormat("dd MMM, yyyy", Locale.US).format(end.getTime()),
                stored(id).get("new_end_date"));
        assertEquals("18:00", stored(id).get("new_end_time"));
        // Resuming the details reloads the event under its new title.
        dc.pause().resume();
        settle();
        assertEquals("Meetup moved", TestSupport.text(d, R.id.txtEventName));
    }

    @Test
    public void deleteYourOwnEventFromTheDetailsAndFromTheList() {
        // Picnic is made first, so newest-first Meetup is row 0 and Picnic row 1.
        String first = event(me, "Picnic", DAY, 2 * DAY);
        String second = event(me, "Meetup", DAY, 2 * DAY);
        ListView list = eventsTab(2);
        // Deleting from details asks for confirmation, then closes the screen with a toast and
        // removes Meetup from the store.
        ActivityEventDetails d = details(list, 0).get();
        d.findViewById(R.id.imageviewcheck).performClick();
        dialogView(R.id.rLayoutDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertTrue(d.isFinishing());
        assertEquals("Event deleted successfully", ShadowToast.getTextOfLatestToast());
        assertNull(stored(second));

        // The list was not reloaded and still holds the header and both rows; 1 + 1 is the header
        // plus row 1, Picnic. Subtracting the first visible position turns that adapter position
        // into a child index.
        list.setSelection(1 + 1);
        TestSupport.waitUntil(() -> list.getLastVisiblePosition() == 1 + 1);
        TestSupport.tap(list.getChildAt(1 + 1 - list.getFirstVisiblePosition()).findViewById(R.id.dropDownEdit));
        dialogView(R.id.ll_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1 + 1, list.getAdapter().getCount()); // the header and the row left
        // The row leaves the list at once; the store's deletion is waited for.
        TestSupport.waitUntil(() -> stored(first) == null);
    }

    @Test
    public void deleteYourOnlyEventFromTheListThenSearchAndCancel() {
        String id = event(me, "Picnic", DAY, 2 * DAY);
        ListView list = eventsTab(1);
        // Position 1 is the header plus the only event; the wait makes sure it has a child view.
        TestSupport.waitUntil(() -> list.getLastVisiblePosition() >= 1);
        TestSupport.tap(list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.dropDownEdit));
        dialogView(R.id.ll_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> stored(id) == null);

        // After the delete, a search and cancel leave just the header, not the deleted event.
        TextView search = page.findViewById(R.id.searchHomeEditText);
        search.setText("gala");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The cancel button shows only once a search has run.
        TestSupport.waitUntil(() -> page.findViewById(R.id.imgCancel).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.imgCancel).performClick();
        assertEquals(1, list.getAdapter().getCount()); // the header alone
    }

    @Test
    public void invitePeopleFoundByName() {
        // Zoe and Cara join Ann and Bob, four users for localUsers(4).
        String zoe = server.store().addUser("zoe@example.org", "secret1", "Zoe Park");
        String cara = server.store().addUser("cara@example.org", "secret1", "Cara Diaz");
        String id = event(bob, "Meetup", DAY, 2 * DAY);
        ListView list = eventsTab(1);
        localUsers(4);
        ActivityEventDetails d = details(list, 0).get();
        d.findViewById(R.id.imageviewcheck).performClick();
        dialogView(R.id.rLayoutInivte).performClick();
        ActivityInvitePeople invite = open(d, ActivityInvitePeople.class).get();

        ListView people = invite.findViewById(R.id.listView_main_menu);
        // The adapter reports 27 sections, and section 3 starts at position 2, which holds Cara
        // Diaz.
        SectionIndexer index = (SectionIndexer) people.getAdapter();
        assertEquals(27, index.getSections().length);
        assertEquals(2, index.getPositionForSection(3));
        assertEquals("Cara Diaz", TestSupport.text(people.getAdapter().getView(2, null, people), R.id.textView_main_item));

        // Two searches, one pick each, on the rows that the list shows.
        String[][] picks = {{"ca", "Cara Diaz"}, {"ZO", "Zoe Park"}};
        for (int i = 0; i < picks.length; i++) {
            String[] pick = picks[i];
            ((TextView) invite.findViewById(R.id.etsearch)).setText(pick[0]);
            // Search ignores case, ZO finding Zoe; the wait is for exactly one child with the
            // expected name, and each tick raises the invited counter by one.
            TestSupport.waitUntil(() -> people.getChildCount() == 1 && pick[1].equals(TestSupport.text(people.getChildAt(0), R.id.textView_main_item)));
            CheckBox tick = people.getChildAt(0).findViewById(R.id.checkBox1);
            assertFalse(tick.isChecked());
            tick.performClick();
            assertEquals((i + 1) + " Alumni Invited", TestSupport.text(invite, R.id.tvUserCount));
        }
        // Done sends the picks and closes with a toast; the store lists invitees in the order
        // ticked, Cara then Zoe.
        invite.findViewById(R.id.ivdone).performClick();
        settle();
        assertTrue(invite.isFinishing());
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(cara, zoe), stored(id).get("invited"));
    }
}

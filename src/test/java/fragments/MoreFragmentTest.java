/*
 * Checks the More tab's rows. Each test signs Ann in and opens the tab at index 3 into the more
 * field, which click() uses to tap a row. The notifications test first builds activity through
 * server calls made with Ann's and Bob's tokens. It then opens the notifications screen and uses
 * tap() to follow a row's message span or avatar to the screen it starts. The other tests open the
 * About us and Privacy policy pages and the invite-friends share.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.GARVIRIO.ActivityAboutUs;
import com.GARVIRIO.ActivityEventDetails;
import com.GARVIRIO.ActivityFeedDetailss;
import com.GARVIRIO.ActivityNotifications;
import com.GARVIRIO.ActivityOtherUserProfile;
import com.GARVIRIO.ActivityPrivacyPolicy;
import com.GARVIRIO.R;
import com.GARVIRIO.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The More tab's notifications list, About us and Privacy policy pages, and invite friends. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest extends TestSupport {
    private MoreFragment more;

    /** Clicks a row of the More tab. */
    private void click(int row) {
        more.getView().findViewById(row).performClick();
    }

    /**
     * Reads data.id from a server reply, such as the new post's id from post/create.
     */
    private static String id(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data").getString("id");
    }

    /** Taps the span at the end of a row's description (the message), or the avatar when avatar is set. */
    private static Intent tap(Activity screen, ListView list, int position, boolean avatar) {
        // Builds the row straight from the adapter, with no view to reuse, instead of reading what
        // is on screen.
        View row = list.getAdapter().getView(position, null, list);
        if (avatar) {
            row.findViewById(R.id.imgUser).performClick();
        } else {
            TextView desc = row.findViewById(R.id.txtNotiDesc);
            int end = desc.getText().length();
            ((Spanned) desc.getText()).getSpans(end - 1, end, ClickableSpan.class)[0].onClick(desc);
        }
        return TestSupport.started(screen);
    }

    @Test
    public void notificationsListShowsWhatOthersDidAndOpensIt() throws Exception {
        String me = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        // The tokens let the calls below act as Ann or as Bob without going through the app.
        String mine = server.store().token(me);
        String bob = server.store().addUser("bob@example.org", "secret1", "Bob Ray");
        String bobs = server.store().token(bob);
        String post = id(TestSupport.call(server, "post/create", "access_token", mine, "description", "Reunion photos"));
        String event = id(TestSupport.call(server, "event/create", "access_token", mine, "name", "Picnic"));
        TestSupport.call(server, "comment/post", "access_token", bobs, "post_id", post, "comment", "Great day", "tagged_users", "");
        // Bob tags Ann in his event comment; that row is expected to read as a tag.
        TestSupport.call(server, "event/comment/post", "access_token", bobs, "event_id", event, "comment", "Count me in", "tagged_users", me);
        TestSupport.call(server, "post/" + post + "/like", "access_token", bobs, "status", "1");
        TestSupport.call(server, "chat/send/invite", "access_token", bobs, "receiver", me);
        TestSupport.call(server, "event/" + event + "/attend", "access_token", bobs, "status", "1");
        // Bob's own event, to which he then invites Ann; an update call with invities sends
        // invitations instead of editing.
        String bobsEvent = id(TestSupport.call(server, "event/create", "access_token", bobs, "name", "Meetup"));
        TestSupport.call(server, "event/" + bobsEvent + "/update", "access_token", bobs, "invities", me);
        more = (MoreFragment) TestSupport.openTab(3);

        click(R.id.rLayoutNotifications);
        ActivityNotifications screen = TestSupport.next(more.getActivity(), ActivityNotifications.class).get();
        ListView list = screen.findViewById(R.id.listNotifications);
        // The adapter is set once the notifications have loaded.
        TestSupport.waitUntil(() -> list.getAdapter() != null);

        // The like and the chat request list nothing; every row has its text.
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertFalse(TestSupport.text(list.getAdapter().getView(i, null, list), R.id.txtNotiDesc).isEmpty());
        }
        TextView comment = list.getAdapter().getView(3, null, list).findViewById(R.id.txtNotiDesc);
        assertEquals("Bob Ray commented on your post: Great day", comment.getText().toString());
        TextView tag = list.getAdapter().getView(2, null, list).findViewById(R.id.txtNotiDesc);
        assertEquals("Bob Ray tagged you in a comment: Count me in", tag.getText().toString());
        // Tapping a comment's message opens the post's details with its id; the tag row opens the
        // event instead.
        Intent open = tap(screen, list, 3, false);
        assertEquals(ActivityFeedDetailss.class.getName(), open.getComponent().getClassName());
        assertEquals(post, open.getStringExtra("feedId"));
        open = tap(screen, list, 2, false);
        assertEquals(ActivityEventDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(event, open.getStringExtra("eventId"));
        // Row 0's avatar opens Bob's profile, not Ann's own.
        open = tap(screen, list, 0, true);
        assertEquals(ActivityOtherUserProfile.class.getName(), open.getComponent().getClassName());
        assertEquals(bob, open.getStringExtra("userId"));
    }

    @Test
    public void aboutUsAndPrivacyPolicyShowTheirPages() {
        TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        more = (MoreFragment) TestSupport.openTab(3);
        // Both rows are checked the same way: the page has text, and its back button finishes it.
        int[] rows = {R.id.rLayoutAboutUs, R.id.rLayoutPrivacyPolicy};
        Class<?>[] screens = {ActivityAboutUs.class, ActivityPrivacyPolicy.class};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            // asSubclass turns the Class<?> into a Class of Activity, as next needs.
            Activity page = TestSupport.next(more.getActivity(), screens[i].asSubclass(Activity.class)).get();
            assertTrue(((TextView) page.findViewById(R.id.txtContent)).getText().length() > 0);
            page.findViewById(R.id.imgBack).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void inviteFriendsSharesTheStoreLinks() {
        TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        more = (MoreFragment) TestSupport.openTab(3);
        click(R.id.rLayoutInviteFriends);
        // The store listing link is checked by substring, so the words around it may change.
        Intent share = TestSupport.started(more.getActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.GARVIRIO"));
    }
}

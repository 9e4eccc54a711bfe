/*
 * Tests MyFirebaseMessagingService by handing it data messages in Robolectric and checking what
 * they post, start or broadcast. The push helper wraps key/value pairs as JSON under the "message"
 * key, and tapIntent reads back the Intent that tapping the posted notification would start. Tests
 * seed the test server through TestSupport and open screens before pushing. Some checks then
 * follow a push into the screen it opens or updates. Each test gets a fresh service. tearDown
 * clears the static ActivityTab.pushType so that one test does not see a value left by another.
 */
package com.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.GARVIRIO.ActivityChat;
import com.GARVIRIO.ActivityChatMsg;
import com.GARVIRIO.ActivityEventDetails;
import com.GARVIRIO.ActivityFeedDetailss;
import com.GARVIRIO.ActivityFundRaiserDetails;
import com.GARVIRIO.ActivityLogin;
import com.GARVIRIO.ActivitySplash;
import com.GARVIRIO.ActivityTab;
import com.GARVIRIO.R;
import com.GARVIRIO.TestSupport;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fragments.MoreFragment;

/** Push messages, handed to the service as Firebase would. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends TestSupport {
    /**
     * Built fresh for each test in setUp and driven directly, without a real Firebase connection.
     */
    private MyFirebaseMessagingService service;
    /**
     * The app's notification manager. Its shadow records what the service posts, which push reads
     * back.
     */
    private NotificationManager manager;

    /**
     * JUnit runs the superclass's startServer before this method, so the server is already running
     * when the service is created.
     */
    @Before
    public void setUp() {
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        // Pushes that broadcast set this static to "notification", as the per-case check shows, so
        // it must be reset after each test.
        ActivityTab.pushType = "";
    }

    /** Hands the service a data message whose "message" is the JSON of the key/value pairs; returns what it posts. */
    private Notification push(String... kv) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.put(kv[i], kv[i + 1]);
        }
        Bundle data = new Bundle();
        data.putString("message", json.toString());
        // Clearing first means index 0 of the shadow's list can only be this push's notification.
        // A null result means the service posted nothing, for example a chat message while that
        // chat is shown.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(data));
        return shadowOf(manager).size() == 0 ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    /**
     * Reads the Intent saved in the notification's PendingIntent, which is what a tap would start.
     */
    private static Intent tapIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void commentPushShowsBadgesAndOpensThePost() throws Exception {
        String me = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        String post = new JSONObject(TestSupport.call(server, "post/create", "access_token", server.store().token(me), "description", "Reunion photos"))
                .getJSONObject("data").getString("id");
        // Tab 3 is More, whose badge views the push must update.
        MoreFragment more = (MoreFragment) TestSupport.openTab(3);

        // A count of "2" should show up as the badge text, and feed_id carries the id of the post
        // just created.
        Notification n = push("message", "Bob commented on your post", "push_type", "comment", "count", "2", "feed_id", post);
        // The badge is updated on the main looper, so the test waits rather than checking at once.
        TestSupport.waitUntil(() -> more.getView().findViewById(R.id.rLayoutNotiCount).getVisibility() == View.VISIBLE);

        assertEquals("2", TestSupport.text(more.getView(), R.id.txtNotiCount));
        TabLayout tabs = more.getActivity().findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getTabAt(3).getCustomView().findViewById(R.id.imgNoti).getVisibility());
        assertEquals(service.getString(R.string.FCMChannel), n.getChannelId());
        // The service creates exactly one channel, named by the FCMChannel string.
        assertEquals(1, shadowOf(manager).getNotificationChannels().size());
        assertEquals(R.mipmap.app_icon, n.getSmallIcon().getResId());
        assertEquals("Bob commented on your post", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = tapIntent(n);
        assertEquals(ActivityFeedDetailss.class.getName(), tap.getComponent().getClassName());

        // Opening the tapped Intent and loading the post's text shows that feed_id reaches the
        // details screen.
        ActivityFeedDetailss details = Robolectric.buildActivity(ActivityFeedDetailss.class, tap).setup().get();
        TestSupport.waitUntil(() -> TestSupport.text(details, R.id.txtFeedDescription).contains("Reunion photos"));
    }

    @Test
    public void newTokenIsSentAtLogIn() {
        String id = server.store().addUser("ann@example.org", "secret1", "Ann Lee");
        // The token arrives before any user is signed in, so it has to be held until log-in sends
        // it.
        service.onNewToken("device-token-1");
        ActivityLogin login = TestSupport.next(Robolectric.setupActivity(ActivitySplash.class), ActivityLogin.class).get();
        ((EditText) login.findViewById(R.id.etEmail)).setText("ann@example.org");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.txtLogin).performClick();
        // Starting the next screen marks the end of log-in, after which the server must hold the
        // token for the user.
        TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("device-token-1", server.store().deviceToken(id));
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        // Columns are push_type, expected screen, the extra that should carry feed_id (null means
        // not checked) and whether a broadcast is expected. For example, event_comment should open
        // ActivityEventDetails with eventId "17" and broadcast notiCount "4".
        Object[][] cases = {
                {"comment_tag", ActivityFeedDetailss.class, "feedId", true},
                {"event_comment", ActivityEventDetails.class, "eventId", true},
                {"admin_fund_push", ActivityFundRaiserDetails.class, "fundRaiserId", false},
                {"ADMIN_EVENT_PUBLISH", ActivityEventDetails.class, "eventId", true},
                {"ADMIN_POST_PUBLISH", ActivityFeedDetailss.class, "feedId", true},
                {"birthday", ActivityTab.class, null, false}};
        for (Object[] c : cases) {
            // Both resets keep one case's broadcast and pushType from passing the next case's
            // checks.
            ActivityTab.pushType = "";
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            Notification n = push("message", "News", "push_type", (String) c[0], "count", "4", "feed_id", "17");
            Intent tap = tapIntent(n);
            assertEquals(((Class<?>) c[1]).getName(), tap.getComponent().getClassName());
            // The flags must be exactly these two, with no others.
            assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags());
            if (c[2] != null) {
                assertEquals("17", tap.getStringExtra((String) c[2]));
            }
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            assertEquals(c[3], !sent.isEmpty());
            if ((Boolean) c[3]) {
                assertEquals("4", sent.get(0).getStringExtra("notiCount"));
                assertEquals("notification", ActivityTab.pushType);
            }
        }
        // An event publish push also tags its tap with eventFrom, even with no count or feed_id
        // given.
        assertEquals("fromNotification", tapIntent(push("message", "x", "push_type", "ADMIN_EVENT_PUBLISH")).getStringExtra("eventFrom"));
        // A push whose JSON lacks the "message" key posts no notification.
        assertNull(push("push_type", "comment", "feed_id", "17"));
    }

    @Test
    public void chatPushesReachTheChatScreenOrNotify() throws Exception {
        String me = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        String bob = server.store().addUser("bob@example.org", "secret1", "Bob Ray");
        String bobToken = server.store().token(bob);
        MoreFragment more = (MoreFragment) TestSupport.openTab(3);
        TestSupport.call(server, "chat/send/invite", "access_token", bobToken, "receiver", me);
        String thread = new JSONObject(TestSupport.call(server, "chat/get/threads", "access_token", server.store().token(me)))
                .getJSONArray("threads").getJSONObject(0).getString("id");
        more.getView().findViewById(R.id.rLayoutChat).performClick();
        ActivityChatMsg threads = TestSupport.next(more.getActivity(), ActivityChatMsg.class).get();
        ListView threadRows = TestSupport.list(threads.findViewById(R.id.listChat));
        // Two rows are the list header plus Bob's single thread.
        TestSupport.waitUntil(() -> threadRows.getAdapter() != null && threadRows.getAdapter().getCount() == 2);

        // A chat invite's tap opens ActivityChat with the thread, sender id and name copied into
        // extras.
        Intent tap = tapIntent(push("message", "Bob Ray sent you a chat request", "push_type", "chat_invite", "feed_id", thread,
                "user_id", bob, "user_name", "Bob Ray", "user_image", ""));
        assertEquals(ActivityChat.class.getName(), tap.getComponent().getClassName());
        assertEquals("chat_invite", tap.getStringExtra("push_type"));
        assertEquals(thread, tap.getStringExtra("thread_id"));
        assertEquals(bob, tap.getStringExtra("user_id"));
        assertEquals("Bob Ray", tap.getStringExtra("userName"));
        ActivityController<ActivityChat> chat = Robolectric.buildActivity(ActivityChat.class, tap).setup();
        ListView rows = chat.get().findViewById(R.id.listChat);
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        TestSupport.call(server, "chat/" + thread + "/accept/invite", "access_token", server.store().token(me), "status", "1");
        TestSupport.call(server, "chat/" + thread + "/send/message", "access_token", bobToken, "body", "See you there");
        String[] message = {"message", "See you there", "push_type", "chat_message", "count", "1", "feed_id", thread,
                "user_id", bob, "user_name", "Bob Ray", "user_image", "", "smart_type", "No"};
        // While the chat screen is resumed, a message for it posts no notification. Instead it
        // reaches the screen, the thread row and the More tab's chat badge.
        assertNull(push(message));
        TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 2);
        // Row 0 is the first thread, after the header.
        View row = TestSupport.row(threadRows, 0);
        assertEquals("See you there", TestSupport.text(row, R.id.txtConversation));
        assertEquals("1", TestSupport.text(row, R.id.txtMsgCount));
        assertEquals(View.VISIBLE, more.getView().findViewById(R.id.imgChatNoti).getVisibility());

        // Once the chat is paused, the same message posts a notification whose tap goes back to
        // that thread.
        chat.pause();
        tap = tapIntent(push(message));
        assertEquals("chat_message", tap.getStringExtra("push_type"));
        assertEquals(thread, tap.getStringExtra("thread_id"));
        // The last element is smart_type. With "Yes" the service posts nothing, even though the
        // chat is paused.
        message[message.length - 1] = "Yes";
        assertNull(push(message));

        push("message", "Bob Ray accepted", "push_type", "chat_accept", "feed_id", thread, "user_id", bob);
        // A chat_accept push for the open thread finishes the chat screen.
        assertTrue(chat.get().isFinishing());
    }
}

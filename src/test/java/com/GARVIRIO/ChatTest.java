package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.Services.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fragments.MoreFragment;
import utils.SessionManager;

/** The chat screens, from MoreFragment's Chat row, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends TestSupport {
    /**
     * User ids: me from signing Ann in, bob and carl from the store; they go to addChat and, for
     * Bob, into the session.
     */
    private String me, bob, carl;

    @Before
    public void setUp() {
        // Every screen below acts as Ann until conversationLoadsAndSends writes Bob's id and token
        // into the session.
        me = TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        bob = server.store().addUser("bob@example.org", "secret1", "Bob Ray");
        carl = server.store().addUser("carl@example.org", "secret1", "Carl Diaz");
    }

    /** ActivityTab, its More tab, the Chat row; with alumni, the Alumni tab first fills the local users. */
    private ActivityController<ActivityChatMsg> chatList(boolean alumni) {
        // A fresh ActivityTab for each call, set up through its start-up lifecycle, hosts the More
        // fragment whose Chat row starts ActivityChatMsg.
        ActivityTab tab = Robolectric.buildActivity(ActivityTab.class).setup().get();
        if (alumni) {
            // Only findAUserAndStartAChat passes true, before it opens the user search; 3 is the
            // count of users that setUp stored.
            TestSupport.fillLocalUsers(tab, 3);
        }
        ((MoreFragment) TestSupport.openTab(tab, 3)).getView().findViewById(R.id.rLayoutChat).performClick();
        // next returns the controller of the ActivityChatMsg that the tab's click started.
        return TestSupport.next(tab, ActivityChatMsg.class);
    }

    /** The text of a view in the list's row at position p. */
    private static String cell(ListView list, int p, int id) {
        // p is a child index, not an adapter position; the two agree only while the list has not
        // scrolled.
        return TestSupport.text(list.getChildAt(p), id);
    }

    /** The position of the thread row with this name. */
    private static int row(ListView list, String name) {
        // The tests that call this have thread rows only at 1 and 2, so a name not in row 1 is
        // taken to be in row 2; they don't rely on the server's order of the two threads.
        return cell(list, 1, R.id.txtUserName).equals(name) ? 1 : 2;
    }

    /** Taps thread row p and opens its conversation. */
    private static ActivityController<ActivityChat> tap(ListView list, int p) {
        // The click goes through the list's item-click listener with position p and id 0; the
        // list's context is the screen hosting it, which starts the conversation.
        list.performItemClick(list.getChildAt(p), p, 0);
        return TestSupport.next((Activity) list.getContext(), ActivityChat.class);
    }

    /** A chat_message push, handed to the service as FCM does. */
    private static void push(String thread, String text) {
        Bundle data = new Bundle();
        // Only the message key is set, holding a JSON string: push_type marks a chat message,
        // count becomes the thread's unread count and feed_id names the thread. Text and thread go
        // in unescaped, so they must hold no quote or backslash.
        data.putString("message", "{\"message\":\"" + text + "\",\"push_type\":\"chat_message\",\"count\":\"2\",\"feed_id\":\"" + thread + "\"}");
        // The RemoteMessage built from the Bundle goes straight to onMessageReceived of a set-up
        // service, without FCM delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        TestSupport.waitUntil(() -> true);
    }

    @Test
    public void threadListOpensAThreadAndTakesPushes() throws Exception {
        // With false, the threads open without the accept/reject invitation that
        // answerInvitesAndBlock gets by passing true.
        String bobChat = server.store().addChat(bob, me, false), carlChat = server.store().addChat(carl, me, false);
        ListView list = TestSupport.list(chatList(false).get().findViewById(R.id.listChat));
        // Three children: the extra row plus one per thread.
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        // The server's order decides which thread is in row 1, so top and low record which thread
        // id landed in row 1 and which in row 2.
        boolean bobFirst = row(list, "Bob Ray") == 1;
        String top = bobFirst ? bobChat : carlChat, low = bobFirst ? carlChat : bobChat;
        // Before any push, row 2 shows the message addChat left and an unread count of 1.
        assertEquals("Hi!", cell(list, 2, R.id.txtConversation));
        assertEquals("1", cell(list, 2, R.id.txtMsgCount));

        // Pushing to the top thread and then the lower one makes the lower thread's message
        // newest, so it moves to row 1 and the top thread drops to row 2.
        push(top, "On my way");
        push(low, "See you");
        TestSupport.waitUntil(() -> cell(list, 1, R.id.txtConversation).equals("See you"));
        assertEquals(bobFirst ? "Carl Diaz" : "Bob Ray", cell(list, 1, R.id.txtUserName));
        // The count shown is the push's count field, not a count of messages.
        assertEquals("2", cell(list, 1, R.id.txtMsgCount));
        assertEquals("Just Now", cell(list, 1, R.id.txtMsgTime));
        assertEquals("On my way", cell(list, 2, R.id.txtConversation));
        // A push for an unlisted thread changes no row.
        push("999", "Elsewhere");
        assertEquals("See you", cell(list, 1, R.id.txtConversation));

        // Row 2 now holds the thread first pushed to; its intent carries that thread's id and its
        // latest text.
        Intent open = tap(list, 2).getIntent();
        assertEquals(top, open.getStringExtra("thread_id"));
        assertEquals("On my way", open.getStringExtra("msg"));
    }

    @Test
    public void conversationLoadsAndSends() throws Exception {
        String chat = server.store().addChat(bob, me, false);
        ListView list = TestSupport.list(chatList(false).get().findViewById(R.id.listChat));
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        ActivityChat screen = tap(list, 1).get();
        ListView msgs = TestSupport.list(screen.findViewById(R.id.listChat));
        // The conversation list has no extra row: its one child is Bob's message, in the
        // other-user view txtOtherUserMsg.
        TestSupport.waitUntil(() -> msgs.getChildCount() == 1);
        assertEquals("Bob Ray", TestSupport.text(screen, R.id.txtUserName));
        assertEquals("Hi!", cell(msgs, 0, R.id.txtOtherUserMsg));

        ((EditText) screen.findViewById(R.id.etMsg)).setText("Hello Bob ");
        // The typed text ends in a space; the message is shown and stored trimmed.
        screen.findViewById(R.id.imgPostComment).performClick();
        TestSupport.waitUntil(() -> msgs.getChildCount() == 2);
        assertEquals("Hello Bob", cell(msgs, 1, R.id.txtMsg));
        // The store is polled separately because the row can show before the server has stored the
        // message.
        TestSupport.waitUntil(() -> server.store().lastMessage(chat).equals("Hello Bob"));

        // With Bob's id and token in the session, a new ActivityChatMsg loads Bob's threads, where
        // Ann's thread shows the message she sent.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createUserId(bob);
        session.createUserAccessToken(server.store().token(bob));
        ListView bobs = TestSupport.list(Robolectric.buildActivity(ActivityChatMsg.class).setup().get().findViewById(R.id.listChat));
        TestSupport.waitUntil(() -> bobs.getChildCount() == 2);
        assertEquals("Ann Lee", cell(bobs, 1, R.id.txtUserName));
        assertEquals("Hello Bob", cell(bobs, 1, R.id.txtConversation));
    }

    @Test
    public void aMessageThatCannotBeSentComesBackToTheBox() throws Exception {
        server.store().addChat(bob, me, false);
        ListView list = TestSupport.list(chatList(false).get().findViewById(R.id.listChat));
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        ActivityController<ActivityChat> chat = tap(list, 1);
        ListView msgs = TestSupport.list(chat.get().findViewById(R.id.listChat));
        TestSupport.waitUntil(() -> msgs.getChildCount() == 1);
        server.stop();
        EditText box = chat.get().findViewById(R.id.etMsg);
        box.setText("Hello Bob");
        chat.get().findViewById(R.id.imgPostComment).performClick();
        TestSupport.waitUntil(() -> "Message not sent".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter still counts only the loaded message, and the typed text is back in the box.
        assertEquals(1, msgs.getAdapter().getCount());
        assertEquals("Hello Bob", box.getText().toString());

        // The same thread opened while the server can't be reached: sending still answers.
        ActivityChat offline = Robolectric.buildActivity(ActivityChat.class, chat.getIntent()).setup().get();
        // The screen above was built from the same intent while the server was down; clearing
        // toasts makes the wait below pass only on a toast from this send.
        ShadowToast.reset();
        ((EditText) offline.findViewById(R.id.etMsg)).setText("Hello again");
        offline.findViewById(R.id.imgPostComment).performClick();
        TestSupport.waitUntil(() -> "Message not sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void answerInvitesAndBlock() throws Exception {
        // Passing true makes each thread an invitation to Ann, answered from its first message
        // row.
        server.store().addChat(bob, me, true);
        server.store().addChat(carl, me, true);
        ActivityController<ActivityChatMsg> threads = chatList(false);
        ListView list = TestSupport.list(threads.get().findViewById(R.id.listChat));
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        int bobRow = row(list, "Bob Ray");
        ActivityController<ActivityChat> chat = tap(list, bobRow);
        ListView msgs = TestSupport.list(chat.get().findViewById(R.id.listChat));
        TestSupport.waitUntil(() -> msgs.getChildCount() == 1);
        // bar is the input area and invite the accept/reject block in the first message row; while
        // the invitation is open the input area is hidden.
        View bar = chat.get().findViewById(R.id.bottomLayout), invite = msgs.getChildAt(0).findViewById(R.id.rLayoutAcceptInvitation);
        assertEquals(View.VISIBLE, invite.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        invite.findViewById(R.id.txtAccept).performClick();
        TestSupport.waitUntil(() -> "Request accepted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, invite.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The block row of the options dialog is labelled by the thread's state: Block here,
        // Unblock once blocked.
        chat.get().findViewById(R.id.imgChatOptions).performClick();
        assertEquals("Block", TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtBlock));
        ShadowDialog.getLatestDialog().findViewById(R.id.rLayoutBlock).performClick();
        TestSupport.waitUntil(() -> "User blocked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, bar.getVisibility());

        // The blocked thread, opened again, hides its input bar.
        ActivityChat again = Robolectric.buildActivity(ActivityChat.class, chat.getIntent()).setup().get();
        // The reopened screen, once its message has loaded, keeps the input hidden because the
        // thread is blocked.
        TestSupport.waitUntil(() -> TestSupport.list(again.findViewById(R.id.listChat)).getChildCount() == 1);
        assertEquals(View.GONE, again.findViewById(R.id.bottomLayout).getVisibility());
        again.findViewById(R.id.imgChatOptions).performClick();
        assertEquals("Unblock", TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtBlock));
        ShadowDialog.getLatestDialog().findViewById(R.id.rLayoutBlock).performClick();
        TestSupport.waitUntil(() -> "User unblocked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.bottomLayout).getVisibility());

        // With thread rows at 1 and 2, 3 - bobRow is Carl's: bobRow 1 gives 2, bobRow 2 gives 1.
        ListView carlMsgs = TestSupport.list(tap(list, 3 - bobRow).get().findViewById(R.id.listChat));
        TestSupport.waitUntil(() -> carlMsgs.getChildCount() == 1);
        carlMsgs.getChildAt(0).findViewById(R.id.txtReject).performClick();
        TestSupport.waitUntil(() -> "Request rejected".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and resuming makes the thread list reload; the rejected thread is gone, leaving
        // the extra row and Bob's.
        threads.pause().resume();
        TestSupport.waitUntil(() -> list.getChildCount() == 2 && cell(list, 1, R.id.txtUserName).equals("Bob Ray"));
    }

    @Test
    public void makeAGroupNameItAndRenameIt() throws Exception {
        server.store().addChat(me, bob, false);
        server.store().addChat(me, carl, false);
        ListView list = TestSupport.list(chatList(false).get().findViewById(R.id.listChat));
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        // Adding users starts from Bob's conversation, through its options dialog.
        ActivityChat chat = tap(list, row(list, "Bob Ray")).get();
        TestSupport.waitUntil(() -> TestSupport.list(chat.findViewById(R.id.listChat)).getChildCount() == 1);
        chat.findViewById(R.id.imgChatOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rLayoutAddUsers).performClick();

        ActivityGroupChat group = TestSupport.next(chat, ActivityGroupChat.class).get();
        ListView users = TestSupport.list(group.findViewById(R.id.listUsers));
        TestSupport.waitUntil(() -> users.getChildCount() == 3);
        // Row 1 is Bob, already in the thread: his tick box is disabled, and done with nobody
        // ticked is refused with a toast.
        assertFalse(users.getChildAt(1).findViewById(R.id.checkBox1).isEnabled());
        group.findViewById(R.id.ivdone).performClick();
        assertEquals("Please select users to invite", ShadowToast.getTextOfLatestToast());
        users.performItemClick(users.getChildAt(1), 1, 0);
        assertEquals("Bob Ray", ShadowToast.getTextOfLatestToast());
        ((EditText) group.findViewById(R.id.etsearch)).setText("ca");
        // The search ca narrows the list to two children, Carl's row being child 1.
        TestSupport.waitUntil(() -> users.getChildCount() == 2);
        View carlRow = users.getChildAt(1);
        assertEquals("Carl Diaz", TestSupport.text(carlRow, R.id.textView_main_item));
        users.performItemClick(carlRow, 1, 0);
        assertEquals("Carl Diaz", ShadowToast.getTextOfLatestToast());
        // Tapping a row only toasts the name; Carl's tick box is enabled and is clicked to select
        // him.
        assertTrue(carlRow.findViewById(R.id.checkBox1).isEnabled());
        carlRow.findViewById(R.id.checkBox1).performClick();
        group.findViewById(R.id.ivdone).performClick();
        // Done with a pick opens the group name dialog; an empty name is refused with a toast and
        // the dialog stays.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etGroupName) != null);
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.txtDone).performClick();
        assertEquals("Please Enter Group name", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.etGroupName)).setText("Trip");
        name.findViewById(R.id.txtDone).performClick();
        // A named group closes both the picker and the conversation it came from, and opens the
        // group's conversation titled with the name.
        TestSupport.waitUntil(group::isFinishing);
        assertTrue(chat.isFinishing());

        ActivityChat grpChat = TestSupport.next(group, ActivityChat.class).get();
        TestSupport.waitUntil(() -> TestSupport.text(grpChat, R.id.txtUserName).equals("Trip"));
        // Tapping a group conversation's title opens ActivityEditGrpName, whose member list has
        // three children with Carl in child 2.
        grpChat.findViewById(R.id.txtUserName).performClick();
        ActivityEditGrpName edit = TestSupport.next(grpChat, ActivityEditGrpName.class).get();
        ListView members = TestSupport.list(edit.findViewById(R.id.listGrpUsers));
        TestSupport.waitUntil(() -> members.getChildCount() == 3);
        assertEquals("Carl Diaz", cell(members, 2, R.id.txtUserName));
        // The rename dialog starts with the current name; an empty name is refused with its own
        // wording, and a new one shows once the server answers.
        edit.findViewById(R.id.imgEditGrpName).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText field = rename.findViewById(R.id.etGroupName);
        assertEquals("Trip", field.getText().toString());
        field.setText("");
        rename.findViewById(R.id.txtDone).performClick();
        assertEquals("Please Enter a group name", ShadowToast.getTextOfLatestToast());
        field.setText("Hiking");
        rename.findViewById(R.id.txtDone).performClick();
        TestSupport.waitUntil(() -> TestSupport.text(edit, R.id.txtGroupName).equals("Hiking"));
    }

    @Test
    public void findAUserAndStartAChat() throws Exception {
        ActivityController<ActivityChatMsg> threads = chatList(true);
        // With no threads, the list screen shows its empty-state text.
        TestSupport.waitUntil(() -> threads.get().findViewById(R.id.txtNoChat).getVisibility() == View.VISIBLE);
        threads.get().findViewById(R.id.imgSearchUser).performClick();
        // Pausing the list screen, as leaving it would, lets the resume below reload it.
        threads.pause();
        ActivitySearchUsersForChat search = TestSupport.next(threads.get(), ActivitySearchUsersForChat.class).get();
        ListView users = TestSupport.list(search.findViewById(R.id.listUsers));
        // Two users are offered, though the store holds three.
        assertEquals(2, users.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.etSearch)).setText("ca");
        TestSupport.waitUntil(() -> users.getChildCount() == 1);
        // Tapping a found user sends a chat request and closes the search screen.
        users.performItemClick(users.getChildAt(0), 0, 0);
        TestSupport.waitUntil(search::isFinishing);
        assertEquals("Request sent", ShadowToast.getTextOfLatestToast());

        // After resume, the new thread with Carl is listed with its first message, and the list is
        // shown.
        threads.resume();
        ListView list = TestSupport.list(threads.get().findViewById(R.id.listChat));
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, threads.get().findViewById(R.id.listChat).getVisibility());
        assertEquals("Carl Diaz", cell(list, 1, R.id.txtUserName));
        assertEquals("Hi!", cell(list, 1, R.id.txtConversation));
    }
}

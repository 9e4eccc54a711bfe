package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Server;
import utils.Global;
import utils.SessionManager;

/** Shared set-up of the screen tests: the backend stand-in on this machine, a signed-in user, and waiting for replies. */
public final class TestSupport {

    /** Starts the backend stand-in on a free port of 127.0.0.1 and points the app at it. */
    public static Server startBackend() {
        Server server = Server.start(0);
        Global.SERVER_URL = server.url();
        return server;
    }

    /** Makes an account and writes the session that a successful email log-in writes; returns the user id. */
    public static String signIn(Server server, String email, String name) {
        String id = server.store().addUser(email, "secret1", name);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createEmailLoginSession("true");
        session.createLoginSession(email);
        session.createLoginType("fbLogin");
        session.createUserId(id);
        session.createUserEmail(email);
        session.createUserFName(name);
        session.createIsUserCompleteProfile("true");
        session.createUserAccessToken(server.store().token(id));
        return id;
    }

    /** Lets the main looper run, and its clock move on, until the condition holds or ten seconds have passed. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Runs the launcher, signed in, and opens the four tabs that it routes to (Home first). */
    public static ActivityController<ActivityTab> openTabs() {
        return next(Robolectric.setupActivity(ActivitySplash.class), ActivityTab.class);
    }

    /** Waits for the screen that the activity starts, checks its class and opens it with the Intent given. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the Home tab's feed to hold this many posts and returns its list (posts start at row 1). */
    public static ListView feed(ActivityTab tab, int posts) {
        ListView feed = ((PullToRefreshListView) tab.findViewById(R.id.lvPullToRefresh)).getRefreshableView();
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == posts + 1);
        return feed;
    }

    /** Builds the view of post n of a pull-to-refresh list, as the list would. */
    public static View row(ListView list, int n) {
        return list.getAdapter().getView(n + 1, null, list);
    }

    /** The text of a TextView inside the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A PNG image of the size, as a photo or an upload. */
    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

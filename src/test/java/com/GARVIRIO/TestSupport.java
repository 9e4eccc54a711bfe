package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.Server;
import userdatabase.UserDb;
import utils.Global;
import utils.SessionManager;

/** Base of the screen tests: the backend stand-in on this machine for each test, a signed-in user, waiting for replies. */
public abstract class TestSupport {
    /** The backend stand-in of each test, started before it and stopped after it. */
    protected Server server;

    @Before
    public void startServer() {
        server = startBackend();
    }

    @After
    public void stopServer() {
        server.stop();
    }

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

    /** Grants storage; as on a device, Pictures lies in the FileProvider's external storage; the provider forgets earlier tests' roots. */
    public static void picturesInExternalStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** Grants the location permission and gives the device a GPS fix at the place. */
    public static void deviceAt(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(1);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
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

    /** POSTs a form ("key", "value", ...) to the backend as the app does, e.g. another user's actions; returns the reply. */
    public static String call(Server server, String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8)).append('&');
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Starts the app from the splash as the signed-in user, shows tab {@code page} and returns its fragment. */
    public static Fragment openTab(int page) {
        return openTab(openTabs().get(), page);
    }

    /** Shows tab {@code page} of the four tabs and returns its fragment. */
    public static Fragment openTab(ActivityTab tab, int page) {
        ViewPager pager = tab.findViewById(R.id.viewpager);
        pager.setCurrentItem(page, false); // no smooth scroll, which only drawing would finish
        waitUntil(() -> true);
        return (Fragment) pager.getAdapter().instantiateItem(pager, page);
    }

    /** Shows the Alumni tab, which copies the users into the local table, until the table holds this many. */
    public static void fillLocalUsers(ActivityTab tab, int users) {
        ((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> new UserDb(tab).fetchUsers().size() == users);
    }

    /** The device's media store, which Robolectric lacks: an image put in is kept as a file, whose path a query gives. */
    public static void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    public static class MediaStoreProvider extends ContentProvider {
        private int next = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        /** The image is written through ShadowContentResolver's stream, as a provider's file descriptor fails here. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri item = ContentUris.withAppendedId(uri, next++);
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file(item));
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            c.addRow(new Object[]{file(uri).getPath()});
            return c;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        private File file(Uri uri) {
            return new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment() + ".jpg");
        }
    }

    /** Runs the launcher, signed in, and opens the four tabs that it routes to (Home first). */
    public static ActivityController<ActivityTab> openTabs() {
        return next(Robolectric.setupActivity(ActivitySplash.class), ActivityTab.class);
    }

    /** Waits for the screen that the activity starts, checks its class and opens it with the Intent given. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the Intent of the next screen or app that the activity starts, and takes it. */
    public static Intent started(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the Home tab's feed to hold this many posts and returns its list (posts start at row 1). */
    public static ListView feed(ActivityTab tab, int posts) {
        ListView feed = list(tab.findViewById(R.id.lvPullToRefresh));
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == posts + 1);
        return feed;
    }

    /** The list view itself, or the one inside a pull-to-refresh view. */
    public static ListView list(View view) {
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
    }

    /** Builds the view of item n of a pull-to-refresh list (row 0 is its header), as the list would. */
    public static View row(ListView list, int n) {
        return list.getAdapter().getView(n + 1, null, list);
    }

    /** The text of a TextView inside the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of a TextView on the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the share button of a list row, then the target in the sheet that opens. */
    public static void share(View row, int target) {
        row.findViewById(R.id.rLayoutShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
    }

    /** Drags a finger on the view from y {@code from} to y {@code to} in four moves: down pulls to refresh, up loads more. */
    public static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** Taps the middle of a shown view through its window, as a finger does: whatever takes the touch there acts. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        waitUntil(() -> true);
    }

    /** A PNG image of the size, as a photo or an upload. */
    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}


/*
 * Drives the sign-up, log-in and account screens under Robolectric against the inherited server,
 * whose store each test seeds and then inspects. The tests fill views through the type, select,
 * clickFor and open helpers, and use TestSupport.waitUntil for work that finishes later before
 * they assert. The shared session object reads what the screens save, so assertions on it see the
 * stored login state. Within a rule test, each click corrects only the field the previous toast
 * named, so the order of the steps matches the order in which the screen applies its checks.
 */
package com.GARVIRIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.login.LoginManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.SessionManager;

/** Sign-up, log-in, Facebook, LinkedIn, forgot password, log-out, settings and contact us. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestSupport {
    /**
     * The application Robolectric builds for each test; the session, permission and connectivity
     * shadows below all act on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application as the screens, so its getters see what they save during a
     * test.
     */
    private final SessionManager session = new SessionManager(app);

    /**
     * Runs before every test, so each screen starts with a device token already stored.
     */
    @Before
    public void setUp() {
        // The push token that the messaging service stores on the app's first start.
        session.createUserDeviceId("fcm-token");
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Spinner selection listeners run later on the main looper, so an assertion right after
     * setSelection could see the old layout.
     */
    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        // Waiting on a condition that already holds lets that listener run first. The visibility
        // checks in signUpByEmail depend on this.
        TestSupport.waitUntil(() -> true);
    }

    /** Clicks the view and waits until the toast shows. */
    private static void clickFor(Activity a, int id, String toast) {
        // Reset first so that a matching toast left by an earlier click cannot end the wait at
        // once; otherwise two identical messages in a row would pass even if the second click did
        // nothing.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Waits instead of asserting at once because some checks, such as the already-registered
        // one, only answer after a server round trip.
        TestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the view and opens the screen that it starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        // Takes the activity that the click started from the given screen; the click must start
        // exactly that type.
        return TestSupport.next(from, type).get();
    }

    private void offline() {
        // Clearing the active network makes the device look offline for the rest of the test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A signed-in user on the MORE tab. */
    private ActivityTab more() {
        TestSupport.signIn(server, "ann@example.org", "Ann Lee");
        ActivityTab tab = Robolectric.setupActivity(ActivityTab.class);
        // Index 3 selects the MORE tab; its rows are then found on the tab activity itself.
        TestSupport.openTab(tab, 3);
        return tab;
    }

    @Test
    public void signUpByEmail() throws Exception {
        // Reaches registration the way a user does, through the link on the log-in screen.
        ActivityRegister reg = open(Robolectric.setupActivity(ActivityLogin.class), R.id.txtRegister, ActivityRegister.class);
        type(reg, R.id.etEmail, "bob@example.org");
        type(reg, R.id.etPassword, "secret2");
        type(reg, R.id.etName, "Bob Ray");
        type(reg, R.id.etPhone, "9876543210");
        // User type 1 hides the year-of-leaving row and type 3 shows it. Both branches are checked
        // before the year spinner below is used.
        select(reg, R.id.spinnerUserType, 1);
        assertEquals(View.GONE, reg.findViewById(R.id.rLayoutYearofLeaving).getVisibility());
        select(reg, R.id.spinnerUserType, 3);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.rLayoutYearofLeaving).getVisibility());
        select(reg, R.id.spinnerYearofLeaving, 10);
        select(reg, R.id.spinnerClassAttended, 1);
        // Status 2 hides the organization row, and status 1 shows it again so the company can be
        // entered.
        select(reg, R.id.spinnerCurrentStatus, 2);
        assertEquals(View.GONE, reg.findViewById(R.id.rLayoutOrganization).getVisibility());
        select(reg, R.id.spinnerCurrentStatus, 1);
        type(reg, R.id.etOrganization, "Acme");
        type(reg, R.id.etUniv, "Delhi University");
        // The add button appends a university row. The nested getChildAt walk reaches that row's
        // first text field, which supplies the second university in the joined list checked at the
        // end.
        reg.findViewById(R.id.imgAddUniv).performClick();
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) reg.findViewById(R.id.lLayoutUniv)).getChildAt(0)).getChildAt(0);
        ((TextView) row.getChildAt(0)).setText("IIT Bombay");

        // The location, from the device's last fix.
        TestSupport.deviceAt(18.5, 73.8);
        // Granted up front so no permission prompt interrupts the photo pick.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        reg.findViewById(R.id.etLocation).performClick();
        IntentForResult pick = shadowOf(reg).getNextStartedActivityForResult();
        ActivitySelectLoc loc = TestSupport.next(reg, ActivitySelectLoc.class).get();
        type(loc, R.id.etLocation, "Pune");
        loc.findViewById(R.id.txtDone).performClick();
        // Robolectric does not pass results between activities by itself, so the location screen's
        // result code and intent are handed back manually.
        shadowOf(reg).receiveResult(pick.intent, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());

        // A photo from the gallery, cropped.
        reg.findViewById(R.id.imgUserProfile).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the second entry of the photo-source dialog, which the test then answers with a
        // gallery Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick = shadowOf(reg).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://gallery/photo/1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // A real 80 by 60 JPEG is registered under the content Uri, so the screen can decode the
        // picked image through the content resolver.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        TestSupport.mediaStore();
        shadowOf(reg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The photo is handled after the result arrives; waiting for the stored image keeps the
        // register click from running before it.
        TestSupport.waitUntil(() -> session.getUserImage() != null);
        assertEquals("Pune", TestSupport.text(reg, R.id.etLocation));

        reg.findViewById(R.id.txtRegister).performClick();
        TestSupport.waitUntil(reg::isFinishing);
        assertEquals("Registration successful. Please log in.", ShadowToast.getTextOfLatestToast());
        Map<String, String> p = server.store().profile(session.getUserId());
        // The expected batch for year-spinner position 10 is the current year plus 5 minus 9. With
        // current year Y the profile must read Y - 4, and taking Y from Calendar keeps the check
        // valid in any year.
        int leaving = Calendar.getInstance().get(Calendar.YEAR) + 5 - 9;
        assertTrue(p.get("designation").endsWith(" Member"));
        // One joined string shows every mismatch in a single failure. Latitude and longitude must
        // come from the device fix set above, not from the typed city.
        assertEquals("bob@example.org Bob Ray " + leaving + " 12th Working Acme Pune 18.5 73.8",
                String.join(" ", p.get("email"), p.get("first_name"), p.get("batch"),
                        p.get("class_last_attended"), p.get("current_status"), p.get("company"), p.get("location"),
                        p.get("latitude"), p.get("longitude")));
        assertEquals("Delhi University,IIT Bombay", p.get("university_c_s"));
        // The image must point under the server's uploads path, which shows the photo was
        // uploaded.
        assertTrue(p.get("image").startsWith(server.url() + "uploads/"));
    }

    @Test
    public void signUpRules() {
        server.store().addUser("ann@example.org", "secret1", "Ann Lee");
        ActivityRegister reg = Robolectric.setupActivity(ActivityRegister.class);
        clickFor(reg, R.id.txtRegister, "Email is required");
        type(reg, R.id.etEmail, "ann@example");
        type(reg, R.id.etPassword, "secret2");
        type(reg, R.id.etName, "Ann Lee");
        select(reg, R.id.spinnerUserType, 1);
        clickFor(reg, R.id.txtRegister, "Mobile Number is required");
        type(reg, R.id.etPhone, "9876543210");
        type(reg, R.id.etLocation, "Pune");
        clickFor(reg, R.id.txtRegister, "Enter a valid Email address");
        // Different capitalisation must still count as taken, so the duplicate check ignores case.
        type(reg, R.id.etEmail, "Ann@example.org");
        clickFor(reg, R.id.txtRegister, "This email is already registered");
        assertFalse(reg.isFinishing());
        offline();
        // The email is still taken here, yet the offline toast shows, so the connection check runs
        // before the server's duplicate answer.
        clickFor(reg, R.id.txtRegister, "No Internet connection available");
    }

    @Test
    public void logInByEmail() {
        String id = server.store().addUser("ann@example.org", "secret1", "Ann Lee");
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        // Mixed case must still log in against the stored address.
        type(login, R.id.etEmail, "Ann@Example.org");
        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.txtLogin).performClick();
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(ActivityTab.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, session.getUserId());
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void logInRules() {
        server.store().addUser("ann@example.org", "secret1", "Ann Lee");
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        clickFor(login, R.id.txtLogin, "Both fields are mandatory");
        type(login, R.id.etEmail, "ann@example");
        type(login, R.id.etPassword, "wrong");
        clickFor(login, R.id.txtLogin, "Enter a valid Email address");
        type(login, R.id.etEmail, "ann@example.org");
        // A known email with the wrong password gets its own message, separate from the
        // unregistered one.
        clickFor(login, R.id.txtLogin, "Incorrect password");
        type(login, R.id.etEmail, "nobody@example.org");
        clickFor(login, R.id.txtLogin, "This email is not registered");
        offline();
        clickFor(login, R.id.txtLogin, "No Internet connection available");
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void logInWithFacebookAsksForTheMissingEmail() {
        // These static LoginManager fields set the account the Facebook login returns. A null
        // email makes the screen ask for one in a dialog.
        LoginManager.accountId = "1001";
        LoginManager.accountName = "Cy Fox";
        LoginManager.accountEmail = null;
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        login.findViewById(R.id.imgFacebook).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.etEmail)).setText("cy@example");
        ask.findViewById(R.id.txtDone).performClick();
        // Asserted without waiting, so the format check runs within the click itself.
        assertEquals("Enter a valid Email address", ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.etEmail)).setText("cy@example.org");
        ask.findViewById(R.id.txtDone).performClick();
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(ActivityTab.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("cy@example.org", session.getUserEmail());
        assertEquals("Cy Fox", session.getUserFName());
    }

    @Test
    public void linkedInOpensItsAuthorizationPage() {
        ActivityLinkedIn li = open(Robolectric.setupActivity(ActivityLogin.class), R.id.imgLinkedIn, ActivityLinkedIn.class);
        String url = shadowOf((WebView) li.findViewById(R.id.webView)).getLastLoadedUrl();
        // The whole URL is compared, so any change to the client id, state, redirect or scopes
        // must be made here too.
        assertEquals("https://www.linkedin.com/oauth/v2/authorization?response_type=code&client_id=linkedin-client-id"
                + "&state=E3ZYKC1T6H2yP4z&redirect_uri=https://localhost/linkedin/callback"
                + "&scope=r_liteprofile,r_emailaddress", url);
    }

    @Test
    public void forgotPassword() {
        server.store().addUser("ann@example.org", "secret1", "Ann Lee");
        ActivityForgotPassword forgot = open(Robolectric.setupActivity(ActivityLogin.class), R.id.txtForgotPswd,
                ActivityForgotPassword.class);
        clickFor(forgot, R.id.txtForgotPswd, "Email Address is a required field.");
        type(forgot, R.id.etEmail, "nobody@example.org");
        clickFor(forgot, R.id.txtForgotPswd, "This email is not registered");
        // An unknown address keeps the screen open, and only a successful request closes it.
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.etEmail, "ann@example.org");
        clickFor(forgot, R.id.txtForgotPswd, "Password reset instructions have been sent to your email");
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void logOutFromMore() {
        ActivityTab tab = more();
        tab.findViewById(R.id.rLayoutLogout).performClick();
        // Confirms the log-out alert. The session must then lose both its login flag and its
        // access token.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ActivityLogin.class.getName(), TestSupport.started(tab).getComponent().getClassName());
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserAccessToken());
    }

    @Test
    public void settingsSwitchesAreSavedAndLoaded() {
        ActivityTab tab = more();
        ActivitySettings settings = open(tab, R.id.rLayoutSettings, ActivitySettings.class);
        Switch feed = settings.findViewById(R.id.feedSwitch);
        // The feed switch turns on once the saved settings load.
        TestSupport.waitUntil(feed::isChecked);
        feed.performClick();
        // Reopening only after the progress dialog closes makes sure the save has finished, so the
        // reopened screen shows feed off while chat stays on.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        settings = open(tab, R.id.rLayoutSettings, ActivitySettings.class);
        Switch chat = settings.findViewById(R.id.chatSwitch);
        TestSupport.waitUntil(chat::isChecked);
        assertFalse(((Switch) settings.findViewById(R.id.feedSwitch)).isChecked());
    }

    @Test
    public void contactUs() {
        ActivityContactUs contact = open(more(), R.id.rLayoutContactUs, ActivityContactUs.class);
        clickFor(contact, R.id.txtSubmit, "Both fields are mandatory.");
        select(contact, R.id.spinnerTitle, 2);
        type(contact, R.id.etDescription, "The feed does not load.");
        // Cleared again so the earlier mandatory-fields toast cannot match.
        ShadowToast.reset();
        contact.findViewById(R.id.txtSubmit).performClick();
        // Matched by prefix, so text after the thanks may change.
        TestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Thanks for your message."));
        // A sent message empties the description field.
        assertEquals("", TestSupport.text(contact, R.id.etDescription));

        // A refused message stays in the form.
        new SessionManager(RuntimeEnvironment.getApplication()).createUserAccessToken("expired");
        select(contact, R.id.spinnerTitle, 2);
        type(contact, R.id.etDescription, "Still no feed.");
        contact.findViewById(R.id.txtSubmit).performClick();
        TestSupport.waitUntil(() -> "Invalid access token".equals(ShadowToast.getTextOfLatestToast()));
        // A refused message keeps its text in the form, so the user can send it again.
        assertEquals("Still no feed.", TestSupport.text(contact, R.id.etDescription));
    }
}

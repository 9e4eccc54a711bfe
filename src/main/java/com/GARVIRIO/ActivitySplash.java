/*
 * Runs the splash screen: it styles the status bar, logs the signing-certificate hashes and starts
 * a crash-reporting session on a worker thread. Without a connection it shows a toast and closes.
 * With one, CheckUpdateAsyncTask reads the version text from the store page in the background and
 * passes it to matchUpdate on the main thread. matchUpdate then either shows a blocking update
 * dialog or calls startDelayHandler, which routes to the tab screen or the login screen after a
 * delay. onDestroy cancels the task and any pending runnable, so a closed splash never starts
 * another screen.
 */
package com.GARVIRIO;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.splunk.mint.Mint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import utils.ConnectionDetector;
import utils.SessionManager;

public class ActivitySplash extends AppCompatActivity
{
    private ConnectionDetector conDet;
    AsyncTask<Void, Void, Void> mRegisterTask;
    private SessionManager sessionManager;
    private static int SPLASH_TIME_OUT = 5000;
    private static int WITHOUT_TOKEN_SPLASH_TIME_OUT = 5000;
    /**
     * Created in onCreate on the main thread, so its posted runnables run on the UI thread.
     * onDestroy clears it.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Kept so onDestroy can cancel the update check if the activity goes away first.
     */
    private CheckUpdateAsyncTask checkUpdateTask;

    /**
     * For each signing certificate, hashes its bytes with SHA and Base64-encodes the digest with
     * flag 0 (DEFAULT), which ends the string with a newline. Each hash is logged at error level.
     * Every failure is caught and logged, so this never stops onCreate.
     */
    private void printHashKey(Context context) {
        try
        {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures)
            {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final String KeyHash = new String(Base64.encode(
                        md.digest(), 0));
                Log.e("Hash Key:", "Hash Key:" + KeyHash);
            }
        }
        catch (NoSuchAlgorithmException e) {
            Log.e("printHashKey()", "printHashKey()", e);
        }
        catch (Exception e) {
            Log.e("printHashKey()", "printHashKey()", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        printHashKey(this);
        /******** Initialize and start session ********/
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Mint.initAndStartSession(ActivitySplash.this, "YOUR_MINT_API_KEY");
            }
        });
        thread.start();
        sessionManager = new SessionManager(this);
        conDet = new ConnectionDetector(getApplicationContext());
        handler = new Handler();
        //if we have internet connection then check for update,
        //if there is Update then ask to update on the play store, Otherwise continue to login or home
        if (!conDet.isConnectingToInternet()) {
            Toast.makeText(ActivitySplash.this, "No Internet connection available", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // A non-static inner task holds a reference to this activity. Its onPostExecute runs
            // on the main thread unless the task was cancelled first.
            checkUpdateTask = new ActivitySplash.CheckUpdateAsyncTask();
            checkUpdateTask.execute();
        }
    }

    private class CheckUpdateAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                // Fetches the English store page for this package with a 30-second timeout, a
                // desktop user agent and a referrer header.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=com.GARVIRIO&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();

                // ownText takes only the element's direct text, not text from its children.
                Elements newdocument = document.select(".hAyfc .htlgb");
                return newdocument.get(7).ownText();
            } catch (Exception e) {
                // Every failure, including a page with fewer than eight matches, returns "0.0".
                // matchUpdate treats that as a failed lookup and routes on normally.
                return "0.0";
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(final String onlineVersionCode) {
            // Runs on the UI thread, so matchUpdate can show a dialog or post to the handler
            // directly.
            matchUpdate(onlineVersionCode);
        }
    }

    /**
     * ll stays true, meaning continue, unless both version strings parse as dot-separated numbers and the
     * installed one is strictly lower. For example, installed "2.3" and store "2.4" gives 2.3 <
     * 2.4, which shows the dialog. Any exception lands in the catch with ll still true.
     */
    private void matchUpdate(String newVersion)
    {
        boolean ll = true;
        try
        {
            // The failure sentinel skips the comparison entirely, which leaves ll true.
            if (newVersion.equalsIgnoreCase("0.0")) {
                Log.e("updated version code", " error in getting version ");
            } else {
                int version_code = 0;
                PackageInfo pInfo = null;

                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // versionCode is only logged. The decision uses versionName.
                version_code = pInfo.versionCode;
                String version_name = pInfo.versionName;

                Log.e("updated version code", String.valueOf(version_code) + "  " + version_name);
                Log.e("newVersion::", "newVersion::"+newVersion);
                Log.e("version_name::" + version_name, "::newVersion::" + newVersion);

                if (compareVersions(version_name, newVersion) < 0) {
                    Log.e("0000", "0000");
                    ll = false;
                }else {
                    Log.e("1111", "1111");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("updated version code", " error in getting version ");
        }
        // A separate try, so an error while routing or building the dialog is only logged and does
        // not reach the comparison logic.
        try {
            if (ll) {
                startDelayHandler();
            } else {
                String packageName = getApplicationContext().getPackageName();
                Log.e("updated", ">>>>>" + packageName);
                showUpdateAppDialog(this, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits both strings on literal dots and compares them part by part as integers, counting
     * missing parts as 0. For example, "1.2.5" vs "1.3" gives 1 == 1, then 2 < 3, so -1. "2.10" vs
     * "2.9" gives 10 > 9, so 1. "2.3" vs "2.3.0" gives 0. A non-numeric part throws
     * NumberFormatException to the caller.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Builds a dialog with black title, message and button text rendered from HTML font tags. It
     * has a single OK button.
     */
    private void showUpdateAppDialog(final Activity activity, final String packageName) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(Html.fromHtml("<font color='#000000'>Update App</font>"));
        alert.setMessage(Html.fromHtml("<font color='#000000'>New version of the app is available on Play Store. Please update the app.</font>"));
        // Back presses and outside taps cannot dismiss it, so OK is the only way out of the
        // dialog.
        alert.setCancelable(false);
        alert.setPositiveButton(Html.fromHtml("<font color='#000000'>OK</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // Opens the store listing with ACTION_VIEW. If no app can handle it, the
                    // exception is caught and only logged.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The splash finishes whether or not the store page opened.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        AlertDialog alertDlg = alert.create();
        alertDlg.show();
    }

    /**
     * Posts the routing runnable with a fixed 2000 ms delay. A logged-out user goes to the login
     * screen. A logged-in user whose login type is neither "fbLogin" nor "linkedInLogin" goes to
     * the tab screen. For those two types, the tab screen opens only when the complete-profile
     * value is null or "true"; any other value starts nothing and the splash stays open.
     */
    private void startDelayHandler() {
        runnable = new Runnable() {
            @Override
            public void run() {
                try
                {
                    Log.e("tokenenenen>><<<<","tokenenenen>><<<<"+sessionManager.getUserDeviceId());
                    if (sessionManager.isLoggedIn()) {
                        if (sessionManager.getLoginType().equals("fbLogin") ||
                                sessionManager.getLoginType().equals("linkedInLogin"))
                        {
                            if(sessionManager.getIsUserCompleteProfile()== null )
                            {
                                Intent intent = new Intent(ActivitySplash.this, ActivityTab.class);
                                startActivity(intent);
                                finish();
                                // Called after startActivity and finish so the slide-in animation
                                // applies to this switch.
                                ActivitySplash.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                            }
                            else if(sessionManager.getIsUserCompleteProfile().equals("true"))
                            {
                                Intent intent = new Intent(ActivitySplash.this, ActivityTab.class);
                                startActivity(intent);
                                finish();
                                ActivitySplash.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                            }
                        }
                        else
                        {
                            Intent intent = new Intent(ActivitySplash.this, ActivityTab.class);
                            startActivity(intent);
                            finish();
                            ActivitySplash.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        }
                    }

                    else
                    {
                        Intent intent = new Intent(ActivitySplash.this, ActivityLogin.class);
                        startActivity(intent);
                        finish();
                        ActivitySplash.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 2000L);
    }

    /**
     * Cancelling with true interrupts the background thread, and a cancelled AsyncTask skips
     * onPostExecute. Clearing every handler message removes the delayed runnable, so neither path
     * can navigate after destruction.
     */
    @Override
    protected void onDestroy() {

        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        if (checkUpdateTask != null) {
            checkUpdateTask.cancel(true);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

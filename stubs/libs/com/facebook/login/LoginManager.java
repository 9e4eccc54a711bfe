// Stand-in for the Facebook SDK's LoginManager, written from this project's callers only.
// No Facebook app or server is asked: logInWithReadPermissions signs in the account below at once and, on the
// main thread (so a callback registered just after the call gets it), sets its AccessToken as current and
// answers the registered FacebookCallback's onSuccess. The account is a plain static that a test or a try sets
// before the login, e.g.
//     LoginManager.accountId = "1001"; LoginManager.accountName = "Ann Lee"; LoginManager.accountEmail = "ann@example.org";
// By default it is "1000000001" / "Facebook User" with no email (so the app asks for one).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    public static String accountId = "1000000001";
    public static String accountName = "Facebook User";
    public static String accountEmail = null;

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken token = new AccessToken("fb-token-" + accountId);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

// Stand-in for the Facebook SDK's GraphRequest, written from this project's callers only.
// A /me request answers, on the main thread, with the signed-in account of LoginManager: "id", "name", and
// "email" only when the account has one.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    /** The answer always holds id, name and (if any) email, whatever fields are asked for. */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                try {
                    me.put("id", LoginManager.accountId);
                    me.put("name", LoginManager.accountName);
                    if (LoginManager.accountEmail != null) {
                        me.put("email", LoginManager.accountEmail);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}

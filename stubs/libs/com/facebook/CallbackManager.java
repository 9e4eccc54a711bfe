// Stand-in for the Facebook SDK's CallbackManager, written from this project's callers only.
// The stand-in login answers without an activity result (see LoginManager), so there is nothing to route here.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

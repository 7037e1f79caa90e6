// Stand-in for Firebase's FirebaseInstanceId: getToken() gives this install's token, a random
// UUID-based string made once and kept in the app's SharedPreferences (or, when no application
// Context can be reached, in a static field for the life of the process); not the library.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "stand_in_firebase_iid";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token != null) {
            return token;
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            token = prefs.getString(KEY_TOKEN, null);
        }
        if (token == null) {
            token = "iid-" + UUID.randomUUID().toString();
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
        }
        return token;
    }

    /** The running application's preferences, reached without a passed Context; null if none. */
    private static SharedPreferences prefs() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return ((Context) app).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            }
        } catch (Throwable ignored) {
            // no application context reachable: the token lives in the static instance only
        }
        return null;
    }
}

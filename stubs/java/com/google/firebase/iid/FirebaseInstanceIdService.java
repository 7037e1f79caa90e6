// Stand-in for Firebase's FirebaseInstanceIdService: a plain android.app.Service base whose
// onTokenRefresh() subclasses override; it is not bound and talks to no server; not the library.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when this install's token changes; the stand-in's token never changes by itself. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

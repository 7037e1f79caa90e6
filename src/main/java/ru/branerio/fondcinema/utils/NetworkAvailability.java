package ru.branerio.fondcinema.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether a network is up right now. Needs ACCESS_NETWORK_STATE.
 */
public class NetworkAvailability {

    private final Context context;

    public NetworkAvailability(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * True when there is an active network and it is connected. Asked again on every call.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

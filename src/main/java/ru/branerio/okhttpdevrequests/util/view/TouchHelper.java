package ru.branerio.okhttpdevrequests.util.view;

import android.view.View;

public class TouchHelper {

    /**
     * Consumes every touch event so the view does not react to touches.
     */
    public static void disableTouch(View viewToDisable) {
        viewToDisable.setOnTouchListener((v, event) -> true);
    }

    public static void enableTouch(View viewToEnable) {
        // Clearing also removes any other touch listener set on the view.
        viewToEnable.setOnTouchListener(null);
    }
}

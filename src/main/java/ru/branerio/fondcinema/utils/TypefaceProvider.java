/*
 * Loads fonts from the app's assets by path and keeps each loaded Typeface in a static map, so
 * repeated lookups of the same path reuse one object. The named getters pass fixed asset paths to
 * getTypeFace. An empty path, or an exception during lookup, falls back to a fresh, uncached load
 * of the light font.
 */
package ru.branerio.fondcinema.utils;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;

import ru.branerio.fondcinema.App;

public class TypefaceProvider {

    public static final String DEFAULT_REGULAR = "Roboto/Roboto-Regular.ttf";
    public static final String DEFAULT_REGULAR_ITALIC = "fonts/Oswald-RegularItalic.ttf";
    public static final String DEFAULT_MEDIUM = "Roboto/Roboto-Medium.ttf";
    public static final String DEFAULT_LIGHT = "Roboto/Roboto-Light.ttf";

    /**
     * Process-wide cache from asset path to Typeface; entries are never removed.
     */
    private static HashMap<String, Typeface> typeFaces = new HashMap<String, Typeface>();

    public static Typeface getMedium() {
        return getTypeFace(DEFAULT_MEDIUM);
    }


    public static Typeface getRegularItalic() {
        return getTypeFace(DEFAULT_REGULAR_ITALIC);
    }

    public static Typeface getLight() {
        return getTypeFace(DEFAULT_LIGHT);
    }


    public static Typeface getRegular() {
        return getTypeFace(DEFAULT_REGULAR);
    }

    public static Typeface getTypeFace(String assets) {
        try {
            if (!TextUtils.isEmpty(assets)) {
                Typeface result = typeFaces.get(assets);
                if (result == null) {
                    result = getTypeFaceFromAssets(assets);
                    typeFaces.put(assets, result);
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getTypeFaceFromAssets(DEFAULT_LIGHT);
    }

    private static Typeface getTypeFaceFromAssets(String source) {
        // Relies on App's context being available, since it is read on every uncached load.
        return Typeface.createFromAsset(App.getAppContext().getAssets(), source);
    }
}

/*
 * Works out the app language from the current resource configuration or from a saved choice, and
 * switches it. Each instance reads and writes the key lang in a private SharedPreferences file of
 * the same name. getSelectedLang falls back to the device language when nothing is saved, and
 * setStandartLocate saves a choice and pushes the new locale into the resources.
 */
package ru.branerio.fondcinema.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class Lang {

    private Context context;

    public static final String RU = "ru";
    public static final String EN = "en";


    private SharedPreferences prefs;
    private static final String LANG = "lang";

    private Lang(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(LANG, Context.MODE_PRIVATE);
    }

    public static Lang create(Context context){
        return new Lang(context);
    }

    @SuppressWarnings("deprecation")
    public String getLang() {
        Locale current;
        // From API 24 the first locale of the list is used; older versions read the deprecated
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            current = context.getResources().getConfiguration().locale;
        }
        String lang = current.getLanguage();
        // Any language other than Russian maps to EN.
        return lang.equalsIgnoreCase("ru") ? Lang.RU : Lang.EN;
    }

    public String getSelectedLang() {
        return prefs.getString(LANG, getLang());
    }

    @SuppressWarnings("deprecation")
    public void setStandartLocate(String lang) {
        // The locale gets the normalized code, but the preference below stores lang as passed, so
        // "RU" is saved as "RU".
        String europalang = lang.equalsIgnoreCase("ru") ? Lang.RU : Lang.EN;
        Locale locale = new Locale(europalang);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LANG, lang);
        editor.apply();

        Utils.initResources();

        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

}

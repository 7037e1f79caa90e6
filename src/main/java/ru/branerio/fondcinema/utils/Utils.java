/*
 * Static helpers for an Android app: language-bound resources, show/hide animations for views,
 * number, money and date formatting, price and accuracy strings chosen by device language,
 * keyboard, orientation and screen-size helpers, averages of a Release's forecasts, subscription
 * disposal and a currency picker dialog. Class loading sets two shared fields, sResources and
 * sPreferences. Later calls to initResources replace sResources. The localized string lookups, the
 * month and day maps, format and the currency dialog all read sResources. format also reads the
 * currency id from sPreferences. getPriceByLang and tochnost choose dollar or ruble values from
 * the JVM default locale instead. The forecast averaging methods feed their results into
 * getPriceByLang.
 */
package ru.branerio.fondcinema.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.entity.Currency;
import ru.branerio.fondcinema.network.modules.Release;

import rx.Subscription;

public class Utils {

    /**
     * Resources bound to the language returned by Lang, not to the device locale; replaced as a
     * whole on each initResources call.
     */
    private static Resources sResources;
    /**
     * Source of the currency id that format uses to pick its money symbol.
     */
    private static Preferences sPreferences;

    static {
        // Runs before any static method can be used, so sResources is non-null from the first
        // call; it needs App.getAppContext() to be ready when the class is first touched.
        initResources();
        sPreferences = Preferences.newInstance(App.getAppContext());
    }

    public static Resources getResources() {
        return sResources;
    }

    /**
     * Builds a new Configuration with only the selected locale set, and takes Resources from a
     * configuration context, so string lookups use that language whatever the activity's own
     * configuration is; call it again after the language changes so later lookups follow it.
     */
    public static void initResources() {
        String selectedLang = Lang.create(App.getAppContext()).getSelectedLang();
        final Configuration configuration = new Configuration();
        Locale locale = new Locale(selectedLang);
        configuration.setLocale(locale);
        final Context configurationContext = App.getAppContext().createConfigurationContext(configuration);
        sResources = configurationContext.getResources();
    }

    /**
     * Acts only on a GONE view; VISIBLE or INVISIBLE views are left as they are. With the flag
     * set, the view grows and fades in from zero instead of appearing at once.
     */
    public static void visibleIfNeeded(final View view, boolean isHoneycomb) {
        if (view.getVisibility() == View.GONE) {
            if (!isHoneycomb) {
                view.setVisibility(View.VISIBLE);
            } else {
                ViewCompat.animate(view)
                        .scaleY(1)
                        .scaleX(1)
                        .alpha(1)
                        .withStartAction(() -> {
                            view.setScaleX(0);
                            view.setScaleY(0);
                            view.setAlpha(0);
                            view.setVisibility(View.VISIBLE);
                        })
                        .start();
            }
        }
    }

    /**
     * Acts only on a VISIBLE view, so an INVISIBLE view is not changed. In the animated path GONE
     * is set in the end action, which keeps the view laid out while it shrinks.
     */
    public static void invisibleIfNeeded(final View view, boolean isHoneycomb) {
        if (view.getVisibility() == View.VISIBLE) {
            if (!isHoneycomb) {
                view.setVisibility(View.GONE);
            } else {
                ViewCompat.animate(view)
                        .scaleY(0)
                        .scaleX(0)
                        .alpha(0)
                        .withEndAction(() -> view.setVisibility(View.GONE))
                        .start();
            }
        }
    }

    /**
     * Both single-argument overloads pass false, so they always switch visibility at once with no
     * animation.
     */
    public static void visibleIfNeeded(View view) {
        visibleIfNeeded(view, false);
    }

    public static void invisibleIfNeeded(View view) {
        invisibleIfNeeded(view, false);
    }

    /**
     * Resolves through sResources, so the text follows the language chosen in Lang rather than the
     * system locale.
     */
    public static String getLocalizedString(@StringRes int id) {
        return sResources.getString(id);
    }

    /**
     * The value is rounded to a whole number before formatting, so the ".##" part never shows
     * decimals: 1234567.6 gives "1,234,568" plus a space and the symbol, with the grouping
     * separator of the default locale. A currency id matching none of the three cases leaves the
     * symbol empty, and the text then ends with a bare space.
     */
    public static String format(double n) {
        String symbolToUse = "";
        int currencyId = sPreferences.getCurrencyId();
        switch (currencyId) {
            case Preferences.CURRENCY_RUB:
                symbolToUse = sResources.getString(R.string.money_ruble);
                break;

            case Preferences.CURRENCY_USD:
                symbolToUse = sResources.getString(R.string.money_dollar);
                break;

            case Preferences.CURRENCY_EUR:
                symbolToUse = sResources.getString(R.string.money_euro);
                break;
        }

        String pattern = "###,###,###.## " + symbolToUse;
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(Math.round(n));
    }

    /**
     * Same rounding as format, with no symbol, but the pattern's trailing space is still part of
     * the result.
     */
    public static String formatWithoutSymbol(double n) {
        String pattern = "###,###,###.## ";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(Math.round(n));
    }

    /**
     * The pattern has no fraction digits, so DecimalFormat's default HALF_EVEN rounding applies:
     * 2.5 becomes "2" and 3.5 becomes "4".
     */
    public static String formatInt(double n) {
        String pattern = "###,###,###,###";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(n);
    }

    /**
     * An int has no fraction, so the optional ".#" never shows and only grouping is added.
     */
    public static String formatInt(int n) {
        String pattern = "###,###,###,###.#";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(n);
    }

    /**
     * Behaves like the double overload: grouped and rounded half-even to a whole number.
     */
    public static String formatInt(float n) {
        String pattern = "###,###,###,###";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(n);
    }

    /**
     * Keeps at most one decimal and drops a trailing zero: 1234.56f gives "1,234.6" and 5f gives
     * "5".
     */
    public static String format1(float n) {
        String pattern = "###,###.#";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(n);
    }

    /**
     * Keys are 1-based month numbers, 1 to 12, each mapped to the entry at the index one lower in
     * months_full. The array needs at least twelve entries, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Map<Integer, String> hashMap() {

        Map<Integer, String> returnVal = new HashMap<>();
        String mounth[] = sResources.getStringArray(R.array.months_full);
        for (int i = 1; i <= 12; i++) {
            returnVal.put(i, mounth[i - 1]);
        }
        return returnVal;

    }

    /**
     * Same 1-to-12 mapping over the short month names in the months array.
     */
    public static Map<Integer, String> hashMap2() {

        Map<Integer, String> returnVal = new HashMap<>();
        String mounth[] = sResources.getStringArray(R.array.months);
        for (int i = 1; i <= 12; i++) {
            returnVal.put(i, mounth[i - 1]);
        }
        return returnVal;

    }

    /**
     * Keys 1 to 7 map to the days array in its own order, so the array's first entry is the name
     * for key 1; it needs at least seven entries.
     */
    public static Map<Integer, String> hashMap3() {

        Map<Integer, String> returnVal = new HashMap<>();
        String mounth[] = sResources.getStringArray(R.array.days);
        for (int i = 1; i <= 7; i++) {
            returnVal.put(i, mounth[i - 1]);
        }
        return returnVal;

    }

    /**
     * Up to two decimals with trailing zeros dropped and thousands grouped: 1000 gives "1,000".
     */
    public static String formatNoMoney(int n) {
        String pattern = "###,###.##";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(n);
    }

    /**
     * The float form can show a fraction, so 12.5f gives "12.5" and 12.345f gives "12.35".
     */
    public static String formatNoMoney(float n) {
        String pattern = "###,###.##";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(n);
    }

    /**
     * The argument is treated as seconds since the epoch and multiplied by 1000. For example,
     * 86400 is shown as the day after the epoch. The text is rendered in the default time zone as
     * day.month.year.
     */
    public static String formatDate(long millis) {
        DateTime date = new DateTime(millis * 1000);
        String strWeb = date.toString("dd.MM.yyyy");
        return strWeb;
    }

    /**
     * Divides the smaller value by the larger one and turns the ratio into a percentage, so the
     * result is at most 100 whatever the argument order. For example, 80 and 100 give 80 in either
     * order. Equal values take the else branch and give 100. Both strings come from the app
     * context, so they follow the system locale rather than sResources.
     */
    public static String calcTochnost(float rub, float prem){
        String strRetVal = "";
        String strTochnost  = App.getAppContext().getString(R.string.tochnosti);
        String strPercent = App.getAppContext().getString(R.string.percents);
        int nTochnost = 0;
        if (prem > rub){
            nTochnost = Math.round((rub/prem)*100);
        }else {
            nTochnost = Math.round((prem/rub)*100);
        }
        String strTmp = formatNoMoney(nTochnost);
        strRetVal = strTochnost + strTmp + strPercent;

        return strRetVal;
    }

    /**
     * English default locales prefer the dollar price and fall back to rubles; any other language
     * prefers rubles, then dollars. Null, empty and exactly "0" count as absent, but "0.0" does
     * not and is shown as "0" with a symbol. Text that is not a number makes Float.valueOf throw
     * NumberFormatException, which is not caught here. For example, "12.5" and "900" under English
     * give "12.5" followed by the dollar symbol.
     */
    public static String getPriceByLang(String sDayPriceDollar, String sDayPrice){
        float nRuble = 0;
        float nDollar = 0;

        String strRetVal = "";
        if (Locale.getDefault().getLanguage().startsWith("en")) {
            if ((sDayPriceDollar != null) && (!sDayPriceDollar.isEmpty() && !sDayPriceDollar.equals("0"))){
                String pattern = "###,###.## " + App.getAppContext().getString(R.string.money_dollar);
                DecimalFormat df = new DecimalFormat(pattern);
                nDollar = Float.valueOf(sDayPriceDollar);
                strRetVal = df.format(nDollar);
            }else if ((sDayPrice != null) && (!sDayPrice.isEmpty() && !sDayPrice.equals("0"))){
                String pattern = "###,###.## " + App.getAppContext().getString(R.string.money_ruble);
                DecimalFormat df = new DecimalFormat(pattern);
                nRuble = Float.valueOf(sDayPrice);
                strRetVal = df.format(nRuble);
            }else {
                strRetVal = "";
            }
        }else {
            if ((sDayPrice != null) && (!sDayPrice.isEmpty() && !sDayPrice.equals("0"))) {
                String pattern = "###,###.## " + App.getAppContext().getString(R.string.money_ruble);
                DecimalFormat df = new DecimalFormat(pattern);
                nRuble = Float.valueOf(sDayPrice);
                strRetVal = df.format(nRuble);
            }
            else if ((sDayPriceDollar != null) && (!sDayPriceDollar.isEmpty() && !sDayPriceDollar.equals("0"))){
                String pattern = "###,###.## " + App.getAppContext().getString(R.string.money_dollar);
                DecimalFormat df = new DecimalFormat(pattern);
                nDollar = Float.valueOf(sDayPriceDollar);
                strRetVal = df.format(nDollar);
            }
            else {
                strRetVal = "";
            }
        }

        return strRetVal;
    }

    /**
     * Numeric twin of the string overload: zero means absent, the same language-based order
     * applies, and both zero gives an empty string.
     */
    public static String getPriceByLang(float nDayPriceDollar, float nDayPrice){
        String strRetVal = "";
        if (Locale.getDefault().getLanguage().startsWith("en")) {
            if (nDayPriceDollar != 0) {
                String pattern = "###,###.## " + App.getAppContext().getString(R.string.money_dollar);
                DecimalFormat df = new DecimalFormat(pattern);
                strRetVal = df.format(nDayPriceDollar);
            }else if (nDayPrice != 0){
                String pattern = "###,###.## " + App.getAppContext().getString(R.string.money_ruble);
                DecimalFormat df = new DecimalFormat(pattern);
                strRetVal = df.format(nDayPrice);
            }else {
                strRetVal = "";
            }
        }else {
            if (nDayPrice != 0){
                String pattern = "###,###.## " + App.getAppContext().getString(R.string.money_ruble);
                DecimalFormat df = new DecimalFormat(pattern);
                strRetVal = df.format(nDayPrice);
            }else if (nDayPriceDollar != 0){
                String pattern = "###,###.## " + App.getAppContext().getString(R.string.money_dollar);
                DecimalFormat df = new DecimalFormat(pattern);
                strRetVal = df.format(nDayPriceDollar);
            }
            else {
                strRetVal = "";
            }
        }
        return strRetVal;
    }

    /**
     * Pairs the dollar day price with prem_dayprice and the ruble day price with rel_gross_daily.
     * A pair is used only when both of its values are nonzero, so calcTochnost never gets a zero
     * divisor. The same language rule as getPriceByLang picks which pair is tried first.
     */
    public static String tochnost(float dayPriceDollar, float dayPrice,
                                  float prem_dayprice, float rel_gross_daily){
        String strRetVal = "";
        if (Locale.getDefault().getLanguage().startsWith("en")) {
            if ((dayPriceDollar != 0) && (prem_dayprice != 0)) {
                strRetVal = Utils.calcTochnost(dayPriceDollar, prem_dayprice);
            } else if ((dayPrice != 0) && (rel_gross_daily != 0)) {
                strRetVal = Utils.calcTochnost(dayPrice, rel_gross_daily);
            } else {
                strRetVal = "";
            }
        }else {
            if ((dayPrice != 0) && (rel_gross_daily != 0)) {
                strRetVal = Utils.calcTochnost(dayPrice, rel_gross_daily);
            } else if ((dayPriceDollar != 0) && (prem_dayprice != 0)) {
                strRetVal = Utils.calcTochnost(dayPriceDollar, prem_dayprice);
            } else {
                strRetVal = "";
            }
        }
        return strRetVal;
    }

    /**
     * Does nothing for a null activity or when no view has focus; otherwise it hides the keyboard
     * through the focused view's window token.
     */
    public static void hideSoftKeyboard2(Activity activity) {
        if(activity == null) {
            return;
        }

        View view = activity.getCurrentFocus();

        if(view != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Needs a focused view to target; with none, the keyboard is not requested.
     */
    public static void showSoftKeyboard2(Activity activity) {
        if(activity == null) {
            return;
        }

        View view = activity.getCurrentFocus();

        if(view != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Reads the isTablet resource flag. Tablets get landscape in either direction, following the
     * sensor, and all other devices are held in portrait.
     */
    public static void setOrientation(Activity activity) {
        boolean isTablet = activity.getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * On API 24 and later the two-argument call with the legacy flag is used; older versions only
     * have the single-argument form, so the same HTML renders alike on both.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Reads the asset into a buffer sized by available() with one read, then decodes it as UTF-8.
     * If the asset can't be opened or read, the IOException is printed and null is returned, so
     * callers must check for null.
     */
    public static String loadJSONFromAsset(String file) {
        String json = null;
        try {

            InputStream is = App.getAppContext().getAssets().open(file);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Only two results exist: "en" for an English default locale and "ru" for every other
     * language. It is based on the device locale, not on Lang.
     */
    public static String getLang() {
        String language;
        if (Locale.getDefault().getLanguage().startsWith("en")) {
            language = "en";
        }else{
            language = "ru";
        }

        return language;
    }

    /**
     * Scales from the 160 dpi baseline and truncates: 16 dp at 480 dpi gives 48 px.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * (displayMetrics.densityDpi / 160f));
    }

    /**
     * The int cast truncates before the float is returned: 50 px at 480 dpi is 16.67 dp but comes
     * back as 16.0.
     */
    public static float pxToDp(Context context, float px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (px * (160f / displayMetrics.densityDpi));
    }

    /**
     * The flag comes from resources, so its value can differ per device configuration; the
     * Resources overload below reads the same flag.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isTablet(Resources resources) {
        return resources.getBoolean(R.bool.isTablet);
    }

    /**
     * Reads a separate isBigTablet flag from the same resources.
     */
    public static boolean isBigTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isBigTablet);
    }

    public static boolean isBigTablet(Resources resources) {
        return resources.getBoolean(R.bool.isBigTablet);
    }

    /**
     * Averages only the nonzero forecasts in each currency; zeros still join the sum but add
     * nothing. For example, values 100, 0, 200 and 0 give 300 / 2 = 150. When all four are zero,
     * that currency's average stays 0, which getPriceByLang treats as absent. The two averages are
     * then formatted by getPriceByLang's language rule.
     */
    public static String getAverageForecastTotal( Release release) {

        float total_en = 0F;
        float total_ru = 0F;
        int size_total_en = 0;
        int size_total_ru = 0;
        if (release.forecastFkTotal_en != 0) {
            size_total_en++;
        }
        if (release.forecastBkTotal_en != 0) {
            size_total_en++;
        }
        if (release.forecastDistTotal_en != 0) {
            size_total_en++;
        }
        if (release.forecast4Total_en != 0) {
            size_total_en++;
        }
        if (size_total_en != 0) {
            total_en = (release.forecastFkTotal_en + release.forecastBkTotal_en + release.forecastDistTotal_en + release.forecast4Total_en) / size_total_en;
        }
        if (release.forecastFkTotal != 0) {
            size_total_ru++;
        }
        if (release.forecastBkTotal != 0) {
            size_total_ru++;
        }
        if (release.forecastDistTotal != 0) {
            size_total_ru++;
        }
        if (release.forecast4Total != 0) {
            size_total_ru++;
        }
        if (size_total_ru != 0) {
            total_ru = (release.forecastFkTotal + release.forecastBkTotal + release.forecastDistTotal + release.forecast4Total) / size_total_ru;
        }

        String total = getPriceByLang(total_en, total_ru);

        return total;

    }

    /**
     * Same nonzero-only averaging as getAverageForecastTotal, applied to the weekly forecast
     * fields.
     */
    public static String getAverageForecastWeek(Release release) {
        float total_en = 0F;
        float total_ru = 0F;
        int size_total_en = 0;
        int size_total_ru = 0;
        if (release.forecastFkWeek_en != 0) {
            size_total_en++;
        }
        if (release.forecastBkWeek_en != 0) {
            size_total_en++;
        }
        if (release.forecastDistWeek_en != 0) {
            size_total_en++;
        }
        if (release.forecast4Week_en != 0) {
            size_total_en++;
        }
        if (size_total_en != 0) {
            total_en = (release.forecastFkWeek_en + release.forecastBkWeek_en + release.forecastDistWeek_en + release.forecast4Week_en) / size_total_en;
        }

        if (release.forecastFkWeek != 0) {
            size_total_ru++;
        }
        if (release.forecastBkWeek != 0) {
            size_total_ru++;
        }
        if (release.forecastDistWeek != 0) {
            size_total_ru++;
        }
        if (release.forecast4Week != 0) {
            size_total_ru++;
        }
        if (size_total_ru != 0) {
            total_ru = (release.forecastFkWeek + release.forecastBkWeek + release.forecastDistWeek + release.forecast4Week) / size_total_ru;
        }

        String total = getPriceByLang(total_en, total_ru);

        return total;

    }
    /**
     * Computes both averages the same way as getAverageForecastTotal but returns only the raw
     * English-currency one, unformatted; 0 means no nonzero forecast.
     */
    public static float getAverageForecastTotalEn( Release release) {
        float total_en = 0F;
        float total_ru = 0F;
        int size_total_en = 0;
        int size_total_ru = 0;
        if (release.forecastFkTotal_en != 0) {
            size_total_en++;
        }
        if (release.forecastBkTotal_en != 0) {
            size_total_en++;
        }
        if (release.forecastDistTotal_en != 0) {
            size_total_en++;
        }
        if (release.forecast4Total_en != 0) {
            size_total_en++;
        }
        if (size_total_en != 0) {
            total_en = (release.forecastFkTotal_en + release.forecastBkTotal_en + release.forecastDistTotal_en + release.forecast4Total_en) / size_total_en;
        }
        if (release.forecastFkTotal != 0) {
            size_total_ru++;
        }
        if (release.forecastBkTotal != 0) {
            size_total_ru++;
        }
        if (release.forecastDistTotal != 0) {
            size_total_ru++;
        }
        if (release.forecast4Total != 0) {
            size_total_ru++;
        }
        if (size_total_ru != 0) {
            total_ru = (release.forecastFkTotal + release.forecastBkTotal + release.forecastDistTotal + release.forecast4Total) / size_total_ru;
        }
        return total_en;

    }

    /**
     * Counterpart returning the raw ruble average; the English average is computed but not used.
     */
    public static float getAverageForecastTotalRu( Release release) {

        float total_en = 0F;
        float total_ru = 0F;
        int size_total_en = 0;
        int size_total_ru = 0;
        if (release.forecastFkTotal_en != 0) {
            size_total_en++;
        }
        if (release.forecastBkTotal_en != 0) {
            size_total_en++;
        }
        if (release.forecastDistTotal_en != 0) {
            size_total_en++;
        }
        if (release.forecast4Total_en != 0) {
            size_total_en++;
        }
        if (size_total_en != 0) {
            total_en = (release.forecastFkTotal_en + release.forecastBkTotal_en + release.forecastDistTotal_en + release.forecast4Total_en) / size_total_en;
        }
        if (release.forecastFkTotal != 0) {
            size_total_ru++;
        }
        if (release.forecastBkTotal != 0) {
            size_total_ru++;
        }
        if (release.forecastDistTotal != 0) {
            size_total_ru++;
        }
        if (release.forecast4Total != 0) {
            size_total_ru++;
        }
        if (size_total_ru != 0) {
            total_ru = (release.forecastFkTotal + release.forecastBkTotal + release.forecastDistTotal + release.forecast4Total) / size_total_ru;
        }
        return total_ru;

    }

    /**
     * A null or already unsubscribed subscription is skipped, so repeated calls during teardown do
     * nothing extra.
     */
    public static void disposeIfCan(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Offers the three currencies with labels resolved through sResources, shown by ArrayAdapter
     * through each item's toString. The dialog itself stores nothing in Preferences. Persisting
     * the choice is left to the listener, and Cancel just closes the dialog.
     */
    public static void showSelectCurrencyDialog(Context context, final OnItemClickListener<Currency> listener) {
        List<Currency> currencies = new ArrayList<>(3);
        currencies.add(new Currency(Preferences.CURRENCY_RUB, Utils.getLocalizedString(R.string.ruble_name)));
        currencies.add(new Currency(Preferences.CURRENCY_USD, Utils.getLocalizedString(R.string.dollar_name)));
        currencies.add(new Currency(Preferences.CURRENCY_EUR, Utils.getLocalizedString(R.string.euro_name)));
        final ArrayAdapter<Currency> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, currencies);
        new AlertDialog.Builder(context)
                .setAdapter(adapter, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemClick(currencies.get(which));
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

}

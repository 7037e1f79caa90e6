/*
 * Persists session data and settings in one SharedPreferences store. Tokens, login, org and
 * currency are plain keys, while the current User and the release weeks are saved as Gson JSON
 * strings. Setters write with apply(), so later getters see the value at once and the disk write
 * happens in the background. Sign-in goes through authUser, plus authUserOneCinema for org data,
 * and sign-out through clearUser. A change listener pushes every write of the user key into a
 * BehaviorSubject.
 */
package ru.branerio.fondcinema.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.branerio.fondcinema.network.modules.ReleaseWeek;
import ru.branerio.fondcinema.network.modules.User;

import rx.subjects.BehaviorSubject;

@Singleton
public class Preferences {

    /**
     * Uses the application context, so the default preferences file is reached without holding on
     * to the caller's context.
     */
    public static Preferences newInstance(Context context) {
        return new Preferences(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    /**
     * Currency ids stored by saveCurrencyId; RUB is also what getCurrencyId returns when nothing
     * was saved.
     */
    public static final int CURRENCY_RUB = 0;
    public static final int CURRENCY_USD = 1;
    public static final int CURRENCY_EUR = 2;

    private static final String KEY_CURRENCY_ID = "KEY_CURRENCY_ID";
    private static final String KEY_WEEKS = "WEEKS";
    private static final String KEY_WEEK = "WEEK";

    public void saveCurrencyId(int value) {
        sharedPreferences.edit().putInt(KEY_CURRENCY_ID, value).apply();
    }

    public int getCurrencyId() {
        return sharedPreferences.getInt(KEY_CURRENCY_ID, CURRENCY_RUB);
    }

    /**
     * A blank stored string deserializes to null, so getUser, restoreWeeks and restoreWeek return
     * null until something has been saved.
     */
    private final Gson GSON = new Gson();
    private final String EMPTY_JSON = "{}";

    private final String KEY_ORG_ID = "org_id";
    private final String KEY_NAME_CINEMA = "nameCinema";
    private final String KEY_COMPANY = "company";
    private final String KEY_LOGIN = "login";
    private final String KEY_AUTH_TYPE = "type";
    private final String KEY_GUEST_TOKEN = "auth_token";
    private final String KEY_USER_TOKEN = "user_token";
    private final String KEY_UUID = "UUID";
    private final String KEY_USER = "USER";
    private final String KEY_PUSH_ENABLED = "KEY_PUSH_ENABLED";

    public final int DISABLE = 0;
    public final int ENABLE = 1;
    public final int DISABLE_DONT_ASK = 2;

    /**
     * Receives the freshly parsed User each time the USER key changes; a new subscriber gets the
     * latest emitted value.
     */
    private final BehaviorSubject<User> userBehaviour = BehaviorSubject.create();
    private final SharedPreferences sharedPreferences;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so an
     * inline lambda could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences1, key) -> {
        if (KEY_USER.equals(key))
            userBehaviour.onNext(getUser());
    };

    @Inject
    public Preferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;

        // Once registered, every setUser call, including the null write in clearUser, leads to an
        // emission on userBehaviour.
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }


    public String getAuthToken() {
        // The signed-in user's token wins over the guest token. With user token "" and guest token
        // "g1" the result is "g1"; after authUser stores "u1", the result is "u1".
        return getUserToken().isEmpty() ? getGuestToken() : getUserToken();
    }

    public String getUUID() {
        return sharedPreferences.getString(KEY_UUID, "");
    }

    public void setUUID(String uuid) {
        sharedPreferences.edit().putString(KEY_UUID, uuid).apply();
    }

    public String getGuestToken() {
        return sharedPreferences.getString(KEY_GUEST_TOKEN, "");
    }

    public void setGuestToken(String token) {
        sharedPreferences.edit().putString(KEY_GUEST_TOKEN, token).apply();
    }

    public void setUser(User user) {
        sharedPreferences.edit().putString(KEY_USER, GSON.toJson(user)).apply();
    }

    public User getUser() {
        // Also returns null after clearUser, because Gson writes a null user as the JSON literal
        // null, which reads back as null.
        return GSON.fromJson(sharedPreferences.getString(KEY_USER, ""), User.class);
    }

    public boolean isSpecialSuperOwner() {
        User user = getUser();
        // Dereferences the stored user directly, so a user must have been saved with setUser
        // first.
        return user.type == 2 && user.role == 8 && user.org_id.equals("7209");
    }

    /**
     * Resets the session values to the defaults their getters use ("" or -1), so getAuthToken
     * falls back to the guest token. The UUID, guest token, currency and push setting stay as they
     * are.
     */
    public void clearUser() {
        setUser(null);
        setUserToken("");
        setAutorizedType(-1);
        setLogin("");
        setCompany("");
        setOrgId("");
        setNameCinema("");
    }

    public void setPushEnabled(int value) {
        sharedPreferences.edit().putInt(KEY_PUSH_ENABLED, value).apply();
    }

    public int getPushEnabled() {
        return sharedPreferences.getInt(KEY_PUSH_ENABLED, DISABLE);
    }

    public String getUserToken() {
        return sharedPreferences.getString(KEY_USER_TOKEN, "");
    }

    public void setUserToken(String userToken) {
        sharedPreferences.edit().putString(KEY_USER_TOKEN, userToken).apply();
    }

    public String getLang() {
        // Any default locale language starting with "en" gives "en"; any other, for example "de",
        // gives "ru".
        return Locale.getDefault().getLanguage().startsWith("en") ? "en" : "ru";
    }

    public int getAutorizedType() {
        return sharedPreferences.getInt(KEY_AUTH_TYPE, -1);
    }

    public void setAutorizedType(int authType) {
        sharedPreferences.edit().putInt(KEY_AUTH_TYPE, authType).apply();
    }

    public String getCompany() {
        // Reads the company from the stored User, not from the key that setCompany writes, so it
        // needs a saved user.
        return getUser().company;
    }

    public void setCompany(String company) {
        sharedPreferences.edit().putString(KEY_COMPANY, company).apply();
    }

    public String getLogin() {
        return sharedPreferences.getString(KEY_LOGIN, "");
    }

    public void setLogin(String login) {
        sharedPreferences.edit().putString(KEY_LOGIN, login).apply();
    }

    public String getOrgId() {
        return sharedPreferences.getString(KEY_ORG_ID, "");
    }

    public void setOrgId(String orgId) {
        sharedPreferences.edit().putString(KEY_ORG_ID, orgId).apply();
    }

    public String getNameCinema() {
        return sharedPreferences.getString(KEY_NAME_CINEMA, "");
    }

    public void setNameCinema(String nameCinema) {
        sharedPreferences.edit().putString(KEY_NAME_CINEMA, nameCinema).apply();
    }

    public void authUser(User user, String login) {
        setUser(user);
        setUserToken(user.getToken());
        // The stored auth type is the user's type plus 10, so type 2 is saved as 12; clearUser
        // resets it to -1, the getter's default.
        setAutorizedType(user.type + 10);
        setLogin(login);
        setCompany(user.company);
    }

    /**
     * Stores only the org id and the company, which also serves as the cinema name; the user and
     * the tokens are left untouched.
     */
    public void authUserOneCinema(User user) {
        setOrgId(user.org_id);
        setNameCinema(user.company);
        setCompany(user.company);
    }

    public ArrayList<ReleaseWeek> restoreWeeks() {
        // TypeToken keeps the ArrayList<ReleaseWeek> element type that erasure would drop, so Gson
        // builds ReleaseWeek objects instead of generic maps.
        Type type = new TypeToken<ArrayList<ReleaseWeek>>() {
        }.getType();
        return GSON.fromJson(sharedPreferences.getString(KEY_WEEKS, ""), type);
    }

    /**
     * Replaces the whole previous cache with one JSON string.
     */
    public void cashWeeks(ArrayList<ReleaseWeek> weeks) {
        sharedPreferences.edit().putString(KEY_WEEKS, GSON.toJson(weeks)).apply();
    }

    public ReleaseWeek restoreWeek() {
        return GSON.fromJson(sharedPreferences.getString(KEY_WEEK, ""), ReleaseWeek.class);
    }

    public void cashWeek(ReleaseWeek week) {
        sharedPreferences.edit().putString(KEY_WEEK, GSON.toJson(week)).apply();
    }
}

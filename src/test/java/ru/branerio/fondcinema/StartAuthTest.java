/*
 * Robolectric tests of start-up, login and cabinet, language, currency, the info screen and
 * push-token upload, run against the local server inherited as server. Tests start the app through
 * inherited launch or login helpers, then check stored preferences, the server's records for the
 * device UUID, and the visible tab ids that the tabs helper lists. Later tests cover no network,
 * empty fields, a wrong password and role-specific logins. amountAfter reads money from the text
 * the inherited screen helper returns.
 */
package ru.branerio.fondcinema;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import ru.branerio.fondcinema.activities.AuthActivity;
import ru.branerio.fondcinema.activities.CabinetActivity;
import ru.branerio.fondcinema.activities.DetailCinemaActivity;
import ru.branerio.fondcinema.activities.EAISActivity;
import ru.branerio.fondcinema.activities.MainActivity;
import ru.branerio.fondcinema.firebase.MyFirebaseInstanceIDService;
import ru.branerio.fondcinema.network.modules.Cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, login, cabinet, language, currency, info screen, push token. */
public class StartAuthTest extends AppTest {

    // ---- jobs ----

    @Test
    public void guestStartRegistersPushTokenGetsGuestTokenAndShowsGuestTabs() {
        MainActivity main = launch();
        String uuid = main.preferences.getUUID();
        // At start the push token is sent to the server under this device's UUID.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.pushToken(uuid));
        // A guest start stores a guest token starting with "guest-".
        assertTrue(main.preferences.getGuestToken().startsWith("guest-"));
        assertEquals("tabmain tabsearch_film taborders tabanalog", tabs(main));
        // The selected tab is shown disabled, so the main tab being disabled means it is the one
        // selected.
        assertFalse("main tab selected", find(main, R.id.tabmain).isEnabled());
        assertShows(main, "North Wind");
    }

    @Test
    public void offlineStartShowsConnectionErrorAndStillTheTabs() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the start run as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = launch();
        assertToast("No connection to the server");
        assertEquals("tabmain tabsearch_film taborders tabanalog", tabs(main));
        // Offline, no push token reaches the server.
        assertNull(server.pushToken(main.preferences.getUUID()));
    }

    @Test
    public void aTabOfTheStartIntentShowsOnAFirstStart() {
        // The launcher intent carries a TAB extra of 3, which must select the orders fragment on
        // first start.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID).putExtra("TAB", 3);
        MainActivity main = start(intent);
        settle();
        assertFalse(main.fragmentOrder.isHidden());
        assertTrue(main.trendFragment.isHidden());
    }

    @Test
    public void loginStoresUserAndRestartsWithTabsOfItsType() {
        MainActivity main = login("distcinemas", "pass3");
        // This login stores authorized type 13, and the tabs below follow from it.
        assertEquals(13, main.preferences.getAutorizedType());
        assertEquals("tabmain tabsearch_film taborders tabtheaters tabfilms tabanalog", tabs(main));
    }

    @Test
    public void cabinetShowsLoginAndCompanyAndExitMakesAGuestAgain() {
        MainActivity main = login("distributor", "pass2");
        clickMenu(main, R.id.action_cabinet);
        CabinetActivity cabinet = follow(main);
        assertShows(cabinet, "My profile");
        assertShows(cabinet, "distributor");
        assertShows(cabinet, "Вектор Фильм");
        click(cabinet, R.id.exit);
        MainActivity guest = follow(cabinet);
        // Exit clears the user token and restarts as a guest, so the cabinet menu then leads to
        // the login screen.
        assertTrue(guest.preferences.getUserToken().isEmpty());
        assertEquals("tabmain tabsearch_film taborders tabanalog", tabs(guest));
        clickMenu(guest, R.id.action_cabinet);
        assertEquals(AuthActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageSwitchesOnLoginAndCabinetScreens() {
        MainActivity main = launch();
        clickMenu(main, R.id.action_cabinet);
        AuthActivity auth = follow(main);
        // The en button is hidden while the interface is already in English.
        assertEquals(View.GONE, find(auth, R.id.en).getVisibility());
        click(auth, R.id.ru);
        MainActivity ru = follow(auth);
        assertShows(ru, "Северный ветер");   // the server answered for locale=ru
        assertShows(ru, "Зрители");

        clickMenu(ru, R.id.action_cabinet);
        AuthActivity authRu = follow(ru);
        assertShows(authRu, "Войти");
        this.<EditText>find(authRu, R.id.login2).setText("distributor");
        this.<EditText>find(authRu, R.id.pass2).setText("pass2");
        click(authRu, R.id.enter);
        // Login answers asynchronously, so the test waits until the next activity has been
        // started.
        waitUntil(() -> shadowOf(authRu).peekNextStartedActivity() != null);
        MainActivity user = follow(authRu);
        clickMenu(user, R.id.action_cabinet);
        CabinetActivity cabinet = follow(user);
        assertShows(cabinet, "Мой профиль");
        click(cabinet, R.id.en);
        MainActivity en = follow(cabinet);
        assertShows(en, "North Wind");
        assertShows(en, "Total gross:");
    }

    @Test
    public void currencyChoiceIsSavedChangesIconAndMoney() {
        MainActivity main = launch();
        // The rouble amount is read before switching, to compare with the dollar amount after.
        long roubles = amountAfter(screen(main), "Total gross:", " ₽");
        clickMenu(main, R.id.action_change_currency);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTest.visibleText(dialog.getWindow().getDecorView()).contains("Dollar"));
        ((AlertDialog) dialog).getListView().performItemClick(null, 1, 1);
        settle();
        // Choosing a currency finishes MainActivity and starts it again with the new setting.
        assertTrue(main.isFinishing());
        MainActivity usd = follow(main);
        assertEquals(1, usd.preferences.getCurrencyId());
        assertEquals(R.drawable.ic_mchange_usd, shadowOf(currencyItem(usd).getIcon()).getCreatedFromResId());
        long dollars = amountAfter(screen(usd), "Total gross:", " $");
        // The rouble figure divided by 90 must match the dollar figure within 1: 9000 ₽ allows 99
        // to 101 $.
        assertTrue(roubles + " ₽ vs " + dollars + " $", Math.abs(roubles / 90.0 - dollars) <= 1);
    }

    @Test
    public void infoScreenShowsVersionAndStartsContactIntents() {
        MainActivity main = launch();
        // The first shown ImageButton directly inside a Toolbar is tapped to open the info screen.
        for (View v : views(main.getWindow().getDecorView()))
            if (v instanceof ImageButton && v.getParent() instanceof Toolbar && v.isShown()) {
                v.performClick();
                break;
            }
        EAISActivity info = follow(main);
        assertShows(info, "1.3.61");

        // A dial activity and its tel: intent filter are registered so that a dial intent resolves
        // on the shadow package manager.
        shadowOf(info.getPackageManager()).addActivityIfNotPresent(new ComponentName("dialer", "dialer.Dial"));
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(info.getPackageManager()).addIntentFilterForActivity(new ComponentName("dialer", "dialer.Dial"), dial);
        click(info, R.id.phoneText);
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:80000000000", call.getDataString());

        click(info, R.id.emailButton);
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@tickets.example", mail.getData().getSchemeSpecificPart());
        assertEquals("mailto", mail.getScheme());

        click(info, R.id.siteText);
        assertEquals("http://tickets.example/", shadowOf(info).getNextStartedActivity().getDataString());
        click(info, R.id.policy);
        Intent policy = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://tickets.example/about/Privacy_Policy/", policy.getDataString());
    }

    @Test
    public void pushTokenRefreshSendsTheTokenToTheServer() {
        ServiceController<MyFirebaseInstanceIDService> controller = Robolectric.buildService(MyFirebaseInstanceIDService.class).create();
        MyFirebaseInstanceIDService service = controller.get();
        // The service reads the device UUID from the default preferences file, named after the
        // package with "_preferences".
        String uuid = service.getSharedPreferences(service.getPackageName() + "_preferences", 0).getString("UUID", "");
        assertNull(server.pushToken(uuid));
        service.onTokenRefresh();
        controller.destroy(); // the service stops once the refresh returns; the upload goes on
        // The upload ends after the service is destroyed, so the test polls the server for the
        // token.
        waitUntil(() -> server.pushToken(uuid) != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.pushToken(uuid));
    }

    // ---- rules, branches and error paths ----

    @Test
    public void emptyLoginOrPasswordShowsItsToastAndSendsNothing() {
        MainActivity main = launch();
        clickMenu(main, R.id.action_cabinet);
        AuthActivity auth = follow(main);
        // An empty login is checked first; the password is only checked once a login is set.
        click(auth, R.id.enter);
        assertToast("Enter your login");
        this.<EditText>find(auth, R.id.login2).setText("distributor");
        click(auth, R.id.enter);
        assertToast("Enter your password");
        assertEquals(View.GONE, find(auth, R.id.progressBar).getVisibility());
        // No activity starts and no token is stored when a field is empty.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertTrue(auth.preferences.getUserToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        AuthActivity auth = enter("distributor", "wrong");
        // The toast text is the server's own message.
        assertToast("Wrong login or password");
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertEquals(View.GONE, find(auth, R.id.progressBar).getVisibility());
        assertTrue(auth.preferences.getUserToken().isEmpty());
    }

    @Test
    public void advertRoleBecomesTheCampaignClient() {
        MainActivity main = login("advert", "pass21");
        // This login stores authorized type 31 and adds the campaigns tab.
        assertEquals(31, main.preferences.getAutorizedType());
        assertEquals("tabmain tabsearch_film taborders tabanalog tab_advert_campaigns", tabs(main));
    }

    @Test
    public void singleCinemaLoginKeepsItsCinemaForTheTheatersTab() {
        MainActivity main = login("cinema1", "pass1");
        assertEquals("tabmain tabsearch_film taborders tabtheaters tabanalog", tabs(main));
        // With one cinema the theaters tab opens that cinema's detail screen directly, passing it
        // as the CINEMA extra.
        click(main, R.id.tabtheaters);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailCinemaActivity.class.getName(), detail.getComponent().getClassName());
        Cinema cinema = detail.getParcelableExtra("CINEMA");
        assertEquals("Аврора", cinema.name);
        assertEquals("c4", cinema.id);
    }

    // ---- helpers ----

    private static String tabs(Activity main) {
        StringBuilder tabs = new StringBuilder();
        // Views are walked from the tab bar's root view; id > 0 skips views with no id, and only
        // shown views whose entry name starts with "tab" are listed, space-separated in tree
        // order.
        for (View view : views(main.findViewById(R.id.tabmain).getRootView()))
            if (view.getId() > 0 && view.isShown()) {
                String name = main.getResources().getResourceEntryName(view.getId());
                if (name.startsWith("tab")) tabs.append(' ').append(name);
            }
        return tabs.toString().trim();
    }

    private static MenuItem currencyItem(Activity activity) {
        for (View view : views(activity.getWindow().getDecorView()))
            if (view instanceof Toolbar && view.isShown()) {
                MenuItem item = ((Toolbar) view).getMenu().findItem(R.id.action_change_currency);
                if (item != null) return item;
            }
        throw new AssertionError("no currency item");
    }

    /** The first amount with the given sign on a line after the label line. */
    private static long amountAfter(String screen, String label, String sign) {
        // For the lines "Total gross:" and "1 234 ₽" the sign is removed, then every non-digit,
        // giving 1234; the loop stops one line early so a next line always exists.
        String[] lines = screen.split("\n");
        for (int i = 0; i < lines.length - 1; i++)
            if (lines[i].equals(label) && lines[i + 1].endsWith(sign))
                return Long.parseLong(lines[i + 1].replace(sign, "").replaceAll("[^0-9]", ""));
        throw new AssertionError("no amount in " + sign + " after " + label + " in:\n" + screen);
    }
}

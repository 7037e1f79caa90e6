/*
 * Shared base for the app's screens. onCreate fills the @Inject fields from App's holder, applies
 * the saved language, records whether the device is a tablet, makes touches on non-text views hide
 * the soft keyboard, and sets the orientation. Subclasses register Rx subscriptions through
 * subscription or addSub, and onDestroy cancels both. The initBackToolbar overloads build a
 * toolbar with a back arrow and optional header text, inflate the main menu, and route its taps to
 * onActivityMainMenuItemSelect, which opens the sign-in or cabinet screen or changes the currency.
 * onResume applies the language again only if it differs from the cached one.
 */
package ru.branerio.fondcinema.base;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.AuthActivity;
import ru.branerio.fondcinema.activities.CabinetActivity;
import ru.branerio.fondcinema.activities.MainActivity;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.utils.Lang;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request codes 10 to 13, kept distinct so that results coming back to this screen can be told
     * apart.
     */
    protected final int TAB_REQUEST_CODE = 10;
    protected final int ADD_ANALOG_REQUEST_CODE = 11;
    protected final int ADD_ANALOG_PAGER_REQUEST_CODE = 12;
    protected final int REGISTER_USER_FILTER = 13;

    //отписывается в onDestroy()
    protected Subscription subscription;

    /**
     * These stay null until onCreate injects them, so nothing may use them before that call.
     */
    @Inject
    protected ServerAPI serverAPI;
    @Inject public OurServerAPI ourServerAPI;
    @Inject protected CampaignAPI campaignAPI;
    @Inject protected NetworkAvailability networkAvailability;
    @Inject public NetworkFabric networkFabric;
    @Inject public Preferences preferences;

    @Inject protected DatesUtil mDatesUtil;

    /**
     * Language code applied at the last onCreate or onResume; onResume compares against it to
     * decide whether to apply the language again.
     */
    private String selectedLang;
    protected boolean isTablet;

    /**
     * Collects subscriptions passed to addSub. Once onDestroy unsubscribes it, RxJava unsubscribes
     * anything added afterwards right away.
     */
    protected CompositeSubscription sub = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set for
        // anything the framework calls during super.onCreate.
        App.getHolder().inject(this);

        super.onCreate(savedInstanceState);

        // The chosen language is read once and cached for the onResume comparison, then applied.
        selectedLang = Lang.create(this).getSelectedLang();
        Lang.create(this).setStandartLocate(selectedLang);
        isTablet = Utils.isTablet(this);

        // Only the views present under the content root at this point get the keyboard-hiding
        // listener; views added later need their own setupUI call.
        setupUI(findViewById(android.R.id.content));

        Utils.setOrientation(this);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    protected void showConnectionError() {
        showToast(getString(R.string.error_connection));
    }

    /**
     * Recursively gives every view that is not an EditText, containers included, a touch listener
     * that hides the soft keyboard; this replaces any touch listener the view already had.
     * EditText views are skipped so that touching a field does not close the keyboard it opens.
     */
    public void setupUI(View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                Utils.hideSoftKeyboard2(BaseActivity.this);
                // Returning false leaves the touch unconsumed, so clicks and scrolling still reach
                // the view.
                return false;
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription may never have been assigned, hence the null check before cancelling it.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        if (sub != null && !sub.isUnsubscribed()) sub.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The comparison ignores case. On a difference the new language is cached and applied;
        // otherwise nothing is redone.
        if (!Lang.create(this).getSelectedLang().equalsIgnoreCase(selectedLang)) {
            selectedLang = Lang.create(this).getSelectedLang();
            Lang.create(this).setStandartLocate(selectedLang);
        }
    }

    /**
     * Subscriptions added here are all cancelled together in onDestroy.
     */
    public void addSub(Subscription s){
        sub.add(s);
    }

    /**
     * The layout must contain a Toolbar with id my_toolbar, or this throws a NullPointerException.
     * The default header and logo stay as they are, the back arrow calls onBackPressed, the main
     * menu is inflated with its currency icon set, and menu taps go to
     * onActivityMainMenuItemSelect.
     */
    public void initBackToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.inflateMenu(R.menu.menu_activity_main);
        initCurrencyMenuItem(toolbar.getMenu());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbar.setOnMenuItemClickListener(item -> {
            onActivityMainMenuItemSelect(item);
            return true;
        });
    }

    /**
     * Works like the no-argument form but also needs tvheader and logo views. It shows header as
     * centred white text set to two lines and hides the logo.
     */
    public void initBackToolbar(String header) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        TextView header_tv = (TextView) findViewById(R.id.tvheader);
        ImageView logo_iv = (ImageView) findViewById(R.id.logo);
        header_tv.setText(header);
        header_tv.setTextColor(Color.WHITE);
        header_tv.setTypeface(TypefaceProvider.getMedium());
        header_tv.setLines(2);
        header_tv.setGravity(Gravity.CENTER);
        header_tv.setVisibility(View.VISIBLE);
        logo_iv.setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.inflateMenu(R.menu.menu_activity_main);
        initCurrencyMenuItem(toolbar.getMenu());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbar.setOnMenuItemClickListener(item -> {
            onActivityMainMenuItemSelect(item);
            return true;
        });
    }

    /**
     * showMenu decides whether the main menu is inflated at all. When hideMenuCab is true, the
     * cabinet item is hidden and no menu click listener is set, so menu taps are not handled.
     */
    public void initBackToolbar(String header, boolean hideMenuCab, boolean showMenu) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        TextView header_tv = (TextView) findViewById(R.id.tvheader);
        ImageView logo_iv = (ImageView) findViewById(R.id.logo);

        // A fresh TypedValue has data 0, so the theme's own actionBarSize is read. The header gets
        // a right margin of that many pixels, or -1 when the attribute does not resolve. The new
        // LayoutParams replace any margins and weight set for the header in XML.
        TypedValue tv = new TypedValue();
        int[] textSizeAttr = new int[]{android.R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = obtainStyledAttributes(tv.data, textSizeAttr);
        int textSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, textSize, 0);
        header_tv.setLayoutParams(params);
        // The TypedArray is recycled once the size has been read; it must not be read after this.
        a.recycle();

        header_tv.setText(header);
        header_tv.setTextColor(Color.WHITE);
        header_tv.setTypeface(TypefaceProvider.getMedium());
        header_tv.setLines(2);
        header_tv.setGravity(Gravity.CENTER);
        header_tv.setVisibility(View.VISIBLE);
        logo_iv.setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.ic_back);

        if (showMenu) toolbar.inflateMenu(R.menu.menu_activity_main);
        if (showMenu)initCurrencyMenuItem(toolbar.getMenu());
        // With showMenu false the menu is empty, so findItem returns null and nothing is hidden.
        if (hideMenuCab) {
            MenuItem item = toolbar.getMenu().findItem(R.id.action_cabinet);
            if (item != null) item.setVisible(false);
        } else {
            toolbar.setOnMenuItemClickListener(item -> {
                onActivityMainMenuItemSelect(item);
                return true;
            });
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Two-line variant that puts header in tvheader and minheader in tvheader2, both as centred
     * white text. It needs both views plus logo and my_toolbar.
     */
    public void initBackToolbar(String header, String minheader) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        TextView header_tv = (TextView) findViewById(R.id.tvheader);
        TextView minheader_tv = (TextView) findViewById(R.id.tvheader2);

        ImageView logo_iv = (ImageView) findViewById(R.id.logo);
        header_tv.setText(header);
        header_tv.setTextColor(Color.WHITE);
        header_tv.setTypeface(TypefaceProvider.getMedium());
        header_tv.setGravity(Gravity.CENTER);
        header_tv.setVisibility(View.VISIBLE);

        minheader_tv.setText(minheader);
        minheader_tv.setTextColor(Color.WHITE);
        minheader_tv.setTypeface(TypefaceProvider.getMedium());
        minheader_tv.setGravity(Gravity.CENTER);
        minheader_tv.setVisibility(View.VISIBLE);

        logo_iv.setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.inflateMenu(R.menu.menu_activity_main);
        initCurrencyMenuItem(toolbar.getMenu());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbar.setOnMenuItemClickListener(item -> {
            onActivityMainMenuItemSelect(item);
            return true;
        });
    }

    /**
     * Item ids other than the cabinet and currency items are ignored.
     */
    private void onActivityMainMenuItemSelect(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cabinet:
                goAuth();
                break;

            case R.id.action_change_currency:
                // The dialog callback acts only when the picked currency differs from the saved
                // one. It saves the new id and restarts MainActivity with NEW_TASK and CLEAR_TASK,
                // which removes every screen in the task so each is rebuilt with the new currency.
                // Picking the current currency changes nothing.
                Utils.showSelectCurrencyDialog(this, currency -> {
                    if (preferences.getCurrencyId() != currency.getId()){
                        preferences.saveCurrencyId(currency.getId());
                        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        BaseActivity.this.finish();
                        startActivity(intent);
                    }
                });
                break;

            default:
                break;
        }
    }


    /**
     * An empty saved token means no user is signed in, so the sign-in screen opens; any other
     * token opens the cabinet. getUserToken must not return null here.
     */
    protected void goAuth() {
        if (preferences.getUserToken().isEmpty()) startActivity(new Intent(this, AuthActivity.class));
        else startActivity(new Intent(this, CabinetActivity.class));
    }

    /**
     * Only the first menu item is checked. If it is the currency item, its icon is set to match
     * the saved currency id. A null or empty menu returns early, and an id other than RUB, USD or
     * EUR keeps the icon from the menu resource.
     */
    private void initCurrencyMenuItem(Menu menu) {
        if (menu == null || menu.size() <= 0) return;
        MenuItem item = menu.getItem(0);
        if (item.getItemId() == R.id.action_change_currency) {
            switch (preferences.getCurrencyId()) {
                case Preferences.CURRENCY_RUB:
                    item.setIcon(R.drawable.ic_mchange_rub);
                    break;
                case Preferences.CURRENCY_USD:
                    item.setIcon(R.drawable.ic_mchange_usd);
                    break;
                case Preferences.CURRENCY_EUR:
                    item.setIcon(R.drawable.ic_mchange_eur);
                    break;
            }
        }
    }
}

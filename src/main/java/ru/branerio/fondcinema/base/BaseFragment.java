/*
 * Base class for the app's screen fragments: it injects shared services in onCreate, inflates the
 * subclass layout in onCreateView and attaches a keyboard-hiding touch listener to every
 * non-EditText view in it. It also offers toolbar setups, some of which start a screen for a
 * result. Subclasses store the selected film, top-film list, date interval and filter in protected
 * fields, and the toolbar click handlers read those fields when tapped rather than when set up. Rx
 * subscriptions collected through addSub or the single subscription field are released in
 * onDestroy.
 */
package ru.branerio.fondcinema.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import javax.inject.Inject;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.AddAnalogActivity;
import ru.branerio.fondcinema.activities.AuthActivity;
import ru.branerio.fondcinema.activities.CabinetActivity;
import ru.branerio.fondcinema.activities.CinemaFilterActivity;
import ru.branerio.fondcinema.activities.EAISActivity;
import ru.branerio.fondcinema.activities.MainActivity;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.Interval;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Класс наследник фрагментов
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Request codes for the toolbars' startActivityForResult calls; those calls go through
     * getActivity(), so the result arrives in the host activity's onActivityResult and not in this
     * fragment's.
     */
    protected final int TAB_REQUEST_CODE = 10;
    protected final int ADD_ANALOG_REQUEST_CODE = 11;
    protected final int ADD_ANALOG_PAGER_REQUEST_CODE = 12;
    protected final int REGISTER_USER_FILTER = 13;
    /**
     * Filled by App.getHolder().inject(this) in onCreate, so these fields are null until then.
     */
    @Inject
    protected ServerAPI serverAPI;
    @Inject
    protected OurServerAPI ourServerAPI;
    @Inject
    protected NetworkAvailability networkAvailability;
    @Inject
    protected NetworkFabric networkFabric;
    @Inject
    protected Preferences preferences;
    @Inject
    protected DatesUtil mDatesUtil;
    /**
     * Collects subscriptions passed to addSub; onDestroy unsubscribes it, and an RxJava
     * CompositeSubscription unsubscribes right away anything added after that.
     */
    protected CompositeSubscription sub = new CompositeSubscription();
    protected View rootView;
    protected boolean isTablet;
    /**
     * Read by the add-toolbar menu handlers at tap time; while it is null the menu tap is not
     * consumed and nothing starts.
     */
    protected Film film;
    /**
     * Sent as the "FILMS_TOP" list extra; setFilms replaces the reference rather than copying into
     * it.
     */
    protected ArrayList<Film> sendFilms = new ArrayList<>();
    protected Interval chooseDate;
    protected Subscription subscription;
    /**
     * Sent as the "filter" extra to the cinema filter screen and as "FILTER" to the add-analog
     * screen; 0 until a subclass changes it.
     */
    protected int baseFragmentFilter = 0;
    protected Cinema baseFragmentChooseCinema;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before any subclass uses the @Inject fields, so subclasses
        // overriding onCreate should call super first.
        App.getHolder().inject(this);
        // Computed once from the host activity here, so subclasses can branch on it in any later
        // lifecycle step.
        isTablet = Utils.isTablet(getActivity());
    }

    /**
     * Функция сокращающая создание Toast
     *
     * @param text текст сообщения
     */
    protected void showToast(String text) {
        Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Same as the String overload but takes a string resource id, which Toast resolves itself.
     */
    protected void showToast(int textId) {
        Toast toast = Toast.makeText(getContext(), textId, Toast.LENGTH_LONG);
        toast.show();
    }

    protected void showConnectionError() {
        showToast(getString(R.string.error_connection));
    }

    /**
     * Обязательный метод наследников, которйы возвращает разметку фрагмента
     *
     * @return идентификатор разметки
     */
    protected abstract int setLayoutRes();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayoutRes(), container, false);
        // Runs on the whole inflated tree before any subclass sets listeners, so a subclass that
        // later calls setOnTouchListener on a view replaces the keyboard-hiding one there.
        setupUI(rootView);
        return rootView;
    }

    /**
     * Метод освобождающий ресурсы после покидания фрагмента
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The single subscription field and the composite are tracked apart, so both must be
        // released here; the null and isUnsubscribed checks keep a second call harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe();
        }
    }

    /**
     * Метод устанавливающий слушатель на каждую View исключая строки ввода для приседния клавиатуры
     *
     * @param view разметка
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupUI(View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // Returning false leaves the touch unconsumed, so the view still gets its click and
            // scroll handling after the keyboard is hidden.
            view.setOnTouchListener((v, event) -> {
                Utils.hideSoftKeyboard2(getActivity());
                return false;
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Depth-first over the children, so nested layouts get the listener too; EditText
            // leaves are skipped and keep the keyboard open when touched.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    protected void addSub(Subscription sub) {
        this.sub.add(sub);
    }

    protected void initToolbarSearch() {

        // Requires the layout to contain R.id.my_toolbar; unlike the add toolbars there is no null
        // check here.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.my_toolbar);
        toolbar.inflateMenu(R.menu.menu_activity_main);

        // Must run after inflateMenu, since it looks at the first item of the inflated menu.
        initCurrencyMenuItem(toolbar.getMenu());

        ImageView logo = (ImageView) rootView.findViewById(R.id.logo);
        // The logo is optional in the layout; when present it is shifted right by the nav_button
        // dimension so it sits past the navigation button.
        if (logo != null) {
            logo.setPadding((int) App.getAppContext().getResources()
                            .getDimension(R.dimen.nav_button),
                    0, 0, 0);
        }

        toolbar.setNavigationOnClickListener(v -> getActivity().startActivity(
                new Intent(getActivity(), EAISActivity.class)));

        // Every menu tap is reported as handled, even for ids the select method does not switch
        // on.
        toolbar.setOnMenuItemClickListener(item -> {
            onActivityMainMenuItemSelect(item);
            return true;
        });
    }

    /**
     * Toolbar for add screens: the cabinet entry is hidden and any other menu tap opens
     * AddAnalogActivity with the current film and top-film list.
     */
    protected void initToolbarAdd() {
        Toolbar addtoolbar = (Toolbar) rootView.findViewById(R.id.my_toolbar);
        if (addtoolbar != null) {

            addtoolbar.inflateMenu(R.menu.menu_activity_add);
            MenuItem item = addtoolbar.getMenu().findItem(R.id.action_cabinet);
            if (item != null) {
                item.setVisible(false);
            }

            ImageView logo = (ImageView) rootView.findViewById(R.id.logo);
            if (logo != null) {
                logo.setPadding((int) App.getAppContext().getResources()
                                .getDimension(R.dimen.nav_button),
                        0, 0, 0);
            }

            addtoolbar.setNavigationOnClickListener(v
                    -> getActivity().startActivity(new Intent(getActivity(), EAISActivity.class)));

            // Film and list are read when the item is tapped, so setFilm and setFilms may be
            // called after this setup.
            addtoolbar.setOnMenuItemClickListener(item1 -> {
                if (film != null) {
                    Intent i = new Intent(getContext(), AddAnalogActivity.class)
                            .putExtra("FILM", film)
                            .putParcelableArrayListExtra("FILMS_TOP", sendFilms);
                    getActivity().startActivityForResult(i, ADD_ANALOG_PAGER_REQUEST_CODE);
                    return true;
                } else {
                    return false;
                }
            });
        }
    }

    /**
     * Like initToolbarAdd, but the navigation button opens the cinema filter for the given cinema
     * and period, and the add screen also gets the type, cinema, filter and chosen date.
     */
    protected void initToolbarForRegisterUser(Cinema cinema, DateTime periodStart,
                                              DateTime periodEnd, int type) {
        Toolbar addtoolbar = (Toolbar) rootView.findViewById(R.id.my_toolbar);
        if (addtoolbar != null) {

            addtoolbar.inflateMenu(R.menu.menu_activity_add);
            MenuItem item = addtoolbar.getMenu().findItem(R.id.action_cabinet);
            if (item != null) {
                item.setVisible(false);
            }

            ImageView logo = (ImageView) rootView.findViewById(R.id.logo);
            if (logo != null) {
                logo.setPadding((int) App.getAppContext().getResources()
                                .getDimension(R.dimen.nav_button),
                        0, 0, 0);
            }

            addtoolbar.setNavigationIcon(R.drawable.ic_settings);

            addtoolbar.setNavigationOnClickListener(v
                    -> {
                // The period is sent as text in the form yyyy.MM.ddTHH:mm:ss; parseDateTime turns
                // the dots back into hyphens so Joda can parse such text.
                String start = periodStart.toString("yyyy.MM.dd")
                        + "T" + periodStart.toString("HH:mm:ss");
                String end = periodEnd.toString("yyyy.MM.dd")
                        + "T" + periodEnd.toString("HH:mm:ss");

                Intent intent = new Intent(getActivity(), CinemaFilterActivity.class);
                intent.putExtra("cinema", cinema);
                // Both the fixed cinema argument and the subclass's chosen cinema field are sent;
                // the chosen one may still be null.
                intent.putExtra("chooseCinema", baseFragmentChooseCinema);
                intent.putExtra("filter", baseFragmentFilter);
                intent.putExtra("periodStart", start);
                intent.putExtra("periodEnd", end);
                // Started through the activity with REGISTER_USER_FILTER, so the activity must
                // pass the result back to apply a new filter.
                getActivity().startActivityForResult(intent, REGISTER_USER_FILTER);
            });

            // type and cinema are captured from this call, while film, filter, sendFilms and
            // chooseDate are the field values at tap time.
            addtoolbar.setOnMenuItemClickListener(item1 -> {
                if (film != null) {
                    Intent i = new Intent(getContext(), AddAnalogActivity.class)
                            .putExtra("FILM", film)
                            .putExtra("TYPE", type)
                            .putExtra("CINEMA", cinema)
                            .putParcelableArrayListExtra("FILMS_TOP", sendFilms)
                            .putExtra("FILTER", baseFragmentFilter)
                            .putExtra("CHOOSE_DATE", chooseDate);
                    getActivity().startActivityForResult(i, ADD_ANALOG_PAGER_REQUEST_CODE);
                    return true;
                } else {
                    return false;
                }
            });
        }
    }

    /**
     * Same result as initToolbarSearch, except the logo padding is set unconditionally, so the
     * layout must contain R.id.logo.
     */
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.my_toolbar);
        ImageView logo = (ImageView) rootView.findViewById(R.id.logo);
        logo.setPadding((int) App.getAppContext().getResources()
                .getDimension(R.dimen.nav_button), 0, 0, 0);
        toolbar.inflateMenu(R.menu.menu_activity_main);

        initCurrencyMenuItem(toolbar.getMenu());

        toolbar.setNavigationOnClickListener(view -> getActivity().startActivity(
                new Intent(getActivity(), EAISActivity.class)));

        toolbar.setOnMenuItemClickListener(item -> {
            onActivityMainMenuItemSelect(item);
            return true;
        });
    }

    protected void setFilm(Film film) {
        this.film = film;
    }

    protected void setFilms(ArrayList<Film> films) {
        this.sendFilms = films;
    }

    public void setChooseDate(Interval chooseDate) {
        this.chooseDate = chooseDate;
    }

    /**
     * Only the first menu item is checked, and only when its id is the currency action; a currency
     * id outside the three cases leaves the menu's own icon.
     */
    private void initCurrencyMenuItem(Menu menu) {
        if (menu != null && menu.size() > 0) {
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

    private void onActivityMainMenuItemSelect(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_cabinet:

                // An empty stored token is treated as logged out and sends the user to sign-in
                // instead of the cabinet.
                if (preferences.getUserToken().isEmpty()) {
                    getActivity().startActivity(new Intent(getActivity(), AuthActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), CabinetActivity.class));
                }

                break;
            case R.id.action_change_currency:

                Utils.showSelectCurrencyDialog(getActivity(), currency -> {
                    // Choosing the currency already stored does nothing; otherwise the new id is
                    // saved before the restart so the new screens read it.
                    if (preferences.getCurrencyId() != currency.getId()) {
                        preferences.saveCurrencyId(currency.getId());

                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // NEW_TASK with CLEAR_TASK clears every activity in the task and starts a
                        // fresh MainActivity, so all screens are rebuilt with the new currency.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getActivity().finish();
                        startActivity(intent);
                    }
                });

                break;
        }

    }

    /**
     * Dots become hyphens, so a yyyy.MM.ddTHH:mm:ss string turns into ISO form yyyy-MM-ddTHH:mm:ss
     * for DateTime.parse, which throws on text it cannot read.
     */
    protected DateTime parseDateTime(String date) {
        return DateTime.parse(date.replaceAll("\\.", "-"));
    }
}

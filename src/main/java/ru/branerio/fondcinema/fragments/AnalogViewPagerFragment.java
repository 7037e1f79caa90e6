/*
 * Shows a pager of up to ten films and, below it, a list of analogue films for the film on the
 * current page, with rows that open a date-interval picker, an add screen or a film's detail
 * screen. Loading is a chain: subclasses implement the abstract requests, and the protected handle
 * methods continue the chain when given results. Films fill the pager, then the current film's
 * intervals are fetched, the last interval becomes the chosen date, stored selections are checked
 * through myFilms, and analogue films are fetched. A page change restarts the chain at the
 * interval step. Selections are stored under PAGER_FOLDER or under ANALOG_FOLDER plus a film id,
 * and resets clear them and reload.
 */
package ru.branerio.fondcinema.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;

import retrofit2.Response;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.AddAnalogActivity;
import ru.branerio.fondcinema.activities.DetailFilmActivity;
import ru.branerio.fondcinema.adapters.AnalogFilmsAdapter;
import ru.branerio.fondcinema.adapters.AnalogViewPagerAdapter;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.Interval;
import ru.branerio.fondcinema.network.modules.request.StoreFilmsBody;
import ru.branerio.fondcinema.utils.DateAnalogMapper;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public abstract class AnalogViewPagerFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Prefix for store keys of analogue selections, joined with a film id, or with "*" in
     * resetAll; resetStoreFilms skips its reload for keys containing "*".
     */
    public static final String ANALOG_FOLDER = "analog-";
    /**
     * Store key for the pager selection; resetStoreFilms reloads the whole film list when it sees
     * this key.
     */
    public static final String PAGER_FOLDER = "pager";
    /**
     * Request code for the date picker dialog, matched in onActivityResult.
     */
    private static final int START_PICKER_DIALOG = 2;

    @BindView(R.id.progressBar)
    FrameLayout progressBar;
    @BindView(R.id.progressBar2)
    FrameLayout progressBar2;
    @Nullable
    @BindView(R.id.abl)
    AppBarLayout abl;
    @Nullable
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;
    @BindView(R.id.topFilmsPager)
    ViewPager topFilmsPager;

    int greyText;
    int whiteText;
    Typeface light;
    Typeface medium;
    Typeface italic;

    DateTime now;
    DateTime lastHour;
    DateTime dayStartDateTime;
    DateTime dayFinishDateTime;
    DateTime currentWeekendYear;

    protected AnalogFilmsAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected AnalogViewPagerAdapter vpAdapter;
    /**
     * fullListFilms keeps the whole loaded result while films holds at most ten of them for the
     * pager; fullListAnalogFilms and filmsAnalog pair the same way, with filmsAnalog also carrying
     * the leading empty entries.
     */
    Film[] fullListFilms;
    Film[] fullListAnalogFilms;
    Film[] films;
    Film[] filmsAnalog;
    /**
     * Analogues currently ticked; emptied on page change and whenever the analogue rows are
     * rebuilt.
     */
    ArrayList<Film> chekedFilmsAnalog = new ArrayList<>();

    protected Film film;
    protected Cinema chooseCinema;
    protected Interval chooseDate;
    Interval[] intervals;
    protected Cinema cinema;
    /**
     * Last selection in the picker; sent to the dialog and replaced by the value in its result.
     */
    protected DatesChoseEnum chooseEnum = DatesChoseEnum.FIRST;
    private String[] constDateList;

    /**
     * True only while the app bar is fully expanded, that is at offset 0.
     */
    boolean isOpen = true;


    /**
     * Current selections; sendFilmsAnalogues goes to the add screen, and both are compared against
     * new picks to find films not yet selected.
     */
    ArrayList<Film> sendFilmsPager = new ArrayList<>();
    ArrayList<Film> sendFilmsAnalogues = new ArrayList<>();

    /**
     * Films picked since the last store response that were not already selected; handleStoreFilms
     * empties both lists.
     */
    ArrayList<Film> storePager = new ArrayList<>();
    ArrayList<Film> storeAnalogues = new ArrayList<>();
    String patternFullDateAPI = "yyyy.MM.dd";
    String patternFullTimeAPI = "HH:mm:ss";

    /**
     * Filter carried into the pager adapter and intents; values 2 and 3 make the detail screen
     * receive the cinema.
     */
    protected int countryFilter = 1;

    /**
     * Read from the "TYPE" argument; 11 and 14 choose the registered-user toolbar.
     */
    protected int authType = 0;

    /**
     * Set when analogues are stored, so that the store response triggers a reload through myFilms.
     */
    private boolean isAfterSave = false;
    /**
     * When true the analogue rows get a third leading empty entry; set by the store response or a
     * matching stored key, cleared on page change and on reset.
     */
    private boolean showResetButton = false;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // On a new page the film there becomes current and, if DateAnalogMapper yields any
            // dates for it, checks, intervals and the reset flag are cleared and its intervals
            // requested. The analogue rows are emptied in every case, so rows of the previous film
            // never stay on screen.
            Log.e("Analog", "position " + position);

            if (films != null) {
                setFilm(films[position]);
                DateAnalogMapper dateAnalogMapper = new DateAnalogMapper(getContext());
                constDateList = dateAnalogMapper.returnMassDate(films[topFilmsPager.getCurrentItem()]);

                if (constDateList.length > 0) {
                    chekedFilmsAnalog.clear();

                    intervals = null;
                    showResetButton = false;
                    getAnalogFilmsInterval(films[position].id);

                }
            }

            filmsAnalog = null;
            fullListAnalogFilms = null;
            mAdapter.clearData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Stops the refresh spinner whenever the fragment is hidden, as onPause does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            closeswl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeswl();
    }

    /**
     * The null check covers calls before binding and after unbind has set swl to null.
     */
    protected void closeswl() {
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Must run first: every view field used below is null until bound.
        ButterKnife.bind(this, v);
        swl.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reloads the whole film list, which then drives the rest of the chain.
        swl.setOnRefreshListener(this::getFilms);


        // All arguments are optional; missing keys leave film and cinema null and authType at 0.
        if (getArguments() != null) {
            if (getArguments().containsKey("FILM")) {
                film = getArguments().getParcelable("FILM");

            }
            if (getArguments().containsKey("CINEMA")) {
                cinema = getArguments().getParcelable("CINEMA");
            }
            if (getArguments().containsKey("TYPE")) {
                authType = getArguments().getInt("TYPE");
            }
        }

        // Joda DateTime is immutable, so the four fields can share one value. Example: created at
        // 14:37:12, lastHour is 14:00:00, and flooring dayStartDateTime again leaves it at
        // 14:00:00.
        now = new DateTime();
        lastHour = now.hourOfDay().roundFloorCopy();
        dayStartDateTime = dayFinishDateTime = currentWeekendYear = lastHour;
        dayStartDateTime = dayStartDateTime.hourOfDay().roundFloorCopy();

        // The request starts before mAdapter and vpAdapter exist below; the handlers that use them
        // rely on results arriving after this method returns.
        getFilms();

        whiteText = myColor(R.color.colorLightGrey);
        greyText = myColor(R.color.colorSimpleChartLines);
        light = TypefaceProvider.getLight();
        medium = TypefaceProvider.getMedium();
        italic = TypefaceProvider.getRegularItalic();
        if (abl != null) {
            abl.addOnOffsetChangedListener(this);
            abl.setExpanded(true);
        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AnalogFilmsAdapter(getActivity());
        // Positions 0 and 1 are the first two empty entries that turnFilmsAnalog puts before the
        // analogues.
        mAdapter.setListener(new AnalogFilmsAdapter.IMyViewHolderClicks() {
            @Override
            public void call(Film film, int position) {
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    // The dialog gets the current interval, all intervals and the last selection;
                    // its result comes back to onActivityResult through the target fragment and
                    // START_PICKER_DIALOG.
                    bundle.putParcelable("date", chooseDate);
                    bundle.putParcelableArray("dates", intervals);
                    bundle.putSerializable("enum", chooseEnum);

                    DialogFragment newFragment = new ChoseAnalogDateDialog();
                    newFragment.setArguments(bundle);
                    newFragment.setTargetFragment(AnalogViewPagerFragment.this, START_PICKER_DIALOG);
                    newFragment.setCancelable(true);

                    newFragment.show(getActivity().getSupportFragmentManager(), "");
                } else if (position == 1) {
                    // Started on the activity, so the result for code 11 goes to the activity's
                    // onActivityResult, not this fragment's. The add screen receives the current
                    // pager film and the present analogue selection; TAB becomes 14 when a cinema
                    // is set.
                    Intent intent = new Intent(getContext(), AddAnalogActivity.class)
                            .putExtra("FILM", films[topFilmsPager.getCurrentItem()])
                            .putExtra("TAB", 1).putExtra("CHOOSE_DATE", chooseDate)
                            .putParcelableArrayListExtra("FILMS_ANALOGUES", sendFilmsAnalogues)
                            .putExtra("FILTER", countryFilter);

                    if (cinema != null) {
                        intent.putExtra("CINEMA", cinema).putExtra("TAB", 14);
                    } else {
                        intent.putExtra("TAB", 1);
                    }
                    getActivity().startActivityForResult(intent, 11);
                } else {
                    // film here is the tapped row's film passed to call, not the field of the same
                    // name.
                    Intent intent = new Intent(getContext(), DetailFilmActivity.class)
                            .putExtra("FILM", film)
                            .putExtra("cinema_type_extra", (mAdapter == null) ? 1 : countryFilter)
                            .putExtra("TAB", 1);
                    if (cinema != null &&
                            (countryFilter == 3 || countryFilter == 2))
                        intent.putExtra("CINEMA", cinema).putExtra("TAB", 14);
                    else
                        intent.putExtra("TAB", 1);

                    getActivity().startActivityForResult(intent, 10);
                }

            }

            @Override
            public void reset() {
                // Clears the stored selection of the current pager film; resetStoreFilms then
                // reloads that film's intervals.
                resetFilms(ANALOG_FOLDER + films[topFilmsPager.getCurrentItem()].id);
            }
        });

        // films may still be null here; the adapter receives the list later through setFilms.
        vpAdapter = new AnalogViewPagerAdapter(getChildFragmentManager(), films, cinema, countryFilter);
        topFilmsPager.setAdapter(vpAdapter);
        topFilmsPager.addOnPageChangeListener(onPageChangeListener);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setDataSet(filmsAnalog);
        if (authType == 11 || authType == 14) {
            initToolbarForRegisterUser(cinema, dayStartDateTime, dayFinishDateTime, authType);
        } else {
            initToolbarAdd();
        }


        return v;
    }

    @Override
    public void onOffsetChanged(AppBarLayout p1, int verticalOffset) {

        if (verticalOffset == 0) {
            isOpen = true;
        } else {
            isOpen = false;
        }
    }

    public int myColor(int color) {
        return ContextCompat.getColor(getActivity(), color);
    }


    /**
     * Caps the pager at ten films and mirrors them into sendFilmsPager. Example: 15 films give a
     * new array of the first 10, while 7 films come back as the same array.
     */
    public Film[] turnFilms(Film[] films) {
        sendFilmsPager.clear();


        if (films.length >= 10) {
            Film[] sendFims = new Film[10];

            for (int i = 0; i < films.length && i < 10; i++) {
                sendFims[i] = films[i];
                sendFilmsPager.add(films[i]);
            }

            setFilms(sendFilmsPager);
            return sendFims;
        } else {
            sendFilmsPager = new ArrayList<>(Arrays.asList(films));
            setFilms(sendFilmsPager);
            return films;
        }
    }

    /**
     * Returns two empty leading entries, or three when showResetButton is set, followed by every
     * film whose id differs from film. The entry with that id is not listed; it replaces the
     * current pager film, and the pager is refreshed with it.
     */
    public Film[] turnFilmsAnalog(Film[] films, String film) {

        sendFilmsAnalogues.clear();
        filmsAnalog = null;
        chekedFilmsAnalog.clear();

        // start is both the count of leading entries and the next free index. The array size start
        // + length - 1 fits only when exactly one entry has the id film; example: five films and
        // no reset row give 2 + 4 = 6 entries.
        int start = 2;

        if (showResetButton) {
            start = 3;
        }

        // leading empty entries are the header rows of the list
        Film[] tempFilms = new Film[start + (films.length - 1)];
        tempFilms[0] = new Film();
        tempFilms[1] = new Film();
        if (showResetButton) {
            tempFilms[2] = new Film();
        }


        for (int i = 0; i < films.length; i++) {
            if (!film.equals(films[i].id)) {
                sendFilmsAnalogues.add(films[i]);
                tempFilms[start] = films[i];
                start++;
            } else {
                this.films[topFilmsPager.getCurrentItem()] = films[i];
            }
        }

        vpAdapter.setFilms(this.films);

        return tempFilms;

    }

    /**
     * showLoading toggles progressBar2, while showLoadingAnalog toggles progressBar.
     */
    public void showLoading(boolean show) {
        progressBar2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLoadingAnalog(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A value is sent to the picker dialog with the chosen date and read back from its result.
     */
    public enum DatesChoseEnum {
        FIRST, SECOND, THIRD, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN, FOURTEEN, FIFTEEN, SIXTEEN, SEVENTEEN, EIGHTEEN, NINETEEN, TWENTY, TWENTY_ONE, TWENTY_TWO, TWENTY_THREE
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.analog_view_pager;
    }

    /**
     * On a film load failure the pager is emptied and the spinner stopped; the analogue rows are
     * left as they are.
     */
    protected void handleErrorGetFilms() {
        films = null;
        fullListFilms = null;
        vpAdapter.setFilms(films);
        if (swl.isRefreshing()) {
            swl.setRefreshing(false);
        }
    }

    /**
     * On an analogue load failure the rows and their loading indicator are cleared.
     */
    protected void handleErrorGetAnalogFilms() {
        mAdapter.clearData();
        filmsAnalog = null;
        fullListAnalogFilms = null;

        if (swl.isRefreshing()) {
            swl.setRefreshing(false);
        }

        showLoadingAnalog(false);
    }

    /**
     * A non-empty choice first records films absent from both storeAnalogues and the old
     * selection, which is why the selection is replaced only afterwards. It then stores the films
     * under the current film's key, and isAfterSave makes the store response reload. A null or
     * empty choice clears rows and selection without storing.
     */
    public void setCheckedFilms(ArrayList<Film> sendFilmsAnalogues, ArrayList<Film> films) {

        if (sendFilmsAnalogues != null && sendFilmsAnalogues.size() > 0) {
            isAfterSave = true;

            for (Film film : sendFilmsAnalogues) {
                if (!storeAnalogues.contains(film) && !this.sendFilmsAnalogues.contains(film))
                    storeAnalogues.add(film);
            }

            chekedFilmsAnalog = new ArrayList<>(sendFilmsAnalogues);
            this.sendFilmsAnalogues = new ArrayList<>(sendFilmsAnalogues);
            storeFilms(ANALOG_FOLDER + this.films[topFilmsPager.getCurrentItem()].id, films);
        } else {
            filmsAnalog = null;
            mAdapter.setDataSet(filmsAnalog);
            chekedFilmsAnalog = new ArrayList<>();
            this.sendFilmsAnalogues = new ArrayList<>();
        }

    }

    /**
     * Same flow for the pager: the selection becomes the caller's list itself, the pager moves to
     * page 0, films are stored under PAGER_FOLDER, and the chain restarts from the first film's
     * intervals. A null or empty choice clears pager and rows.
     */
    public void setCheckedFilmsViewPager(ArrayList<Film> sendFilmsPager, ArrayList<Film> films) {
        if (sendFilmsPager != null && sendFilmsPager.size() > 0) {
            for (Film film : sendFilmsPager) {
                if (!storePager.contains(film) && !this.sendFilmsPager.contains(film))
                    storePager.add(film);
            }
            this.sendFilmsPager = sendFilmsPager;
            setFilms(this.sendFilmsPager);
            this.films = sendFilmsPager.toArray(new Film[sendFilmsPager.size()]);
            vpAdapter.setFilms(this.films);
            topFilmsPager.setCurrentItem(0);
            storeFilms(PAGER_FOLDER, films);

            setFilm(this.films[topFilmsPager.getCurrentItem()]);
            getAnalogFilmsInterval(this.films[topFilmsPager.getCurrentItem()].id);


        } else {
            this.sendFilmsPager = new ArrayList<>();
            setFilms(this.sendFilmsPager);
            this.films = null;
            vpAdapter.setFilms(this.films);

            filmsAnalog = null;
            mAdapter.setDataSet(filmsAnalog);
        }

    }

    /**
     * The pager adapter is rebuilt only when films are loaded; the list is reloaded in either
     * case.
     */
    public void applyCinema(int filter) {
        countryFilter = filter;
        if (films != null) {
            vpAdapter = new AnalogViewPagerAdapter(getChildFragmentManager(), this.films, this.cinema, countryFilter);
            topFilmsPager.setAdapter(vpAdapter);
            baseFragmentFilter = countryFilter;
            this.films = null;
            fullListFilms = null;
        }
        getFilms();

    }

    /**
     * baseFragmentChooseCinema gets the cinema as passed, possibly null, while chooseCinema falls
     * back to the fragment's own cinema for the new adapter.
     */
    public void applyCinemaNetwork(Cinema cinema, int filter) {
        countryFilter = filter;
        baseFragmentFilter = countryFilter;
        chooseCinema = cinema;
        baseFragmentChooseCinema = cinema;
        if (chooseCinema == null)
            chooseCinema = this.cinema;
        vpAdapter = new AnalogViewPagerAdapter(getChildFragmentManager(), this.films, chooseCinema, countryFilter);
        topFilmsPager.setAdapter(vpAdapter);
        this.films = null;
        fullListFilms = null;

        getFilms();

    }

    /**
     * An empty result clears pager and rows and ends the chain; otherwise the pager gets up to ten
     * films and intervals are requested for the film on the current page.
     */
    protected void handleFilmsLoaded(Film[] films) {
        showLoading(false);

        if (films.length == 0) {
            this.films = null;
            vpAdapter.setFilms(this.films);
            filmsAnalog = null;
            mAdapter.setDataSet(filmsAnalog);
            if (swl.isRefreshing()) {
                swl.setRefreshing(false);
            }

            return;
        }

        fullListFilms = films;
        this.films = turnFilms(fullListFilms);
        vpAdapter.setFilms(this.films);
        setFilm(this.films[this.topFilmsPager.getCurrentItem()]);
        getAnalogFilmsInterval(this.films[this.topFilmsPager.getCurrentItem()].id);

    }

    /**
     * currentFilmId marks the pager film inside the result, which turnFilmsAnalog leaves out of
     * the rows.
     */
    protected void handleAnalogFilmsLoaded(Film[] films, String currentFilmId) {

        if (films.length == 0) {
            filmsAnalog = null;
            mAdapter.setDataSet(filmsAnalog);
            if (swl.isRefreshing()) {
                swl.setRefreshing(false);
            }
            return;
        }
        fullListAnalogFilms = films;
        filmsAnalog = turnFilmsAnalog(fullListAnalogFilms, currentFilmId);
        mAdapter.setDataSet(filmsAnalog);

        showLoadingAnalog(false);
        if (swl.isRefreshing()) {
            swl.setRefreshing(false);
        }
    }

    /**
     * Null or empty input keeps earlier intervals and stops the chain. Otherwise the last interval
     * is preselected, e.g. index 2 of three, and myFilms checks stored selections next.
     */
    protected void handleIntervalLoaded(Interval[] intervals) {
        if (intervals == null || intervals.length <= 0)
            return;

        this.intervals = intervals;
        chooseDate = this.intervals[this.intervals.length - 1];
        mAdapter.setChoseDate(chooseDate);
        setChooseDate(chooseDate);
        myFilms();
    }

    /**
     * Pending lists are cleared on every store response; the reload happens only after
     * setCheckedFilms set isAfterSave.
     */
    protected void handleStoreFilms(Response<Void> response, boolean isWithOutFilms) {
        storeAnalogues.clear();
        storePager.clear();

        if (isAfterSave) {
            isAfterSave = false;
            showResetButton = isWithOutFilms;
            myFilms();
        }

    }

    /**
     * Only the pager reset reloads, since resetStoreFilms skips keys with "*".
     */
    public void resetAll() {
        resetFilms(AnalogViewPagerFragment.PAGER_FOLDER);
        resetFilms(AnalogViewPagerFragment.ANALOG_FOLDER + "*");

    }

    /**
     * film is the reset key: PAGER_FOLDER reloads everything, a single analogue key reloads the
     * current film's intervals, and a key with "*" reloads nothing.
     */
    protected void resetStoreFilms(Response<Void> response, String film) {
        showResetButton = false;

        if (film.equals(PAGER_FOLDER))
            getFilms();
        else {
            if (!film.contains("*"))
                getAnalogFilmsInterval(films[topFilmsPager.getCurrentItem()].id);
        }
    }

    /**
     * Sets showResetButton when an entry equals one built from the current film's analogue key,
     * and never clears it here; the analogues are requested either way.
     */
    protected void handleMyFilms(ArrayList<StoreFilmsBody> films) {
        if (films.contains(new StoreFilmsBody(ANALOG_FOLDER + this.films[topFilmsPager.getCurrentItem()].id))) {
            showResetButton = true;
        }

        getAnalogFilms(this.films[topFilmsPager.getCurrentItem()].id);
    }

    /**
     * Implemented by subclasses; the handle methods above receive their results.
     */
    public abstract void getFilms();

    public abstract void getAnalogFilms(String filmsViewPager);

    public abstract void getAnalogFilmsInterval(String filmsViewPager);

    public abstract void storeFilms(String type, ArrayList<Film> films);

    public abstract void resetFilms(String Type);

    public abstract void myFilms();

    /**
     * Full wipe after an error, shown to the user as a short toast.
     */
    public void clearData(String error) {
        mAdapter.clearData();

        films = null;
        fullListFilms = null;
        filmsAnalog = null;
        fullListAnalogFilms = null;

        intervals = null;

        showLoading(false);

        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        closeswl();
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's result is handled here; others go to the superclass. A null date
        // leaves the rows unchanged; otherwise analogues reload for the current film with the new
        // date.
        if (resultCode == Activity.RESULT_OK && requestCode == START_PICKER_DIALOG) {
            chooseDate = data.getParcelableExtra("result");
            chooseEnum = (DatesChoseEnum) data.getSerializableExtra("enum");
            if (mAdapter != null && chooseDate != null) {
                mAdapter.setChoseDate(chooseDate);
                getAnalogFilms(films[topFilmsPager.getCurrentItem()].id);
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }
}

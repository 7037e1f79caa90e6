/*
 * Lets the user pick analogue or pager films from a list and hands the picks back to the host
 * activity. Arguments read in onCreateView set the mode: a passed analogue list takes precedence
 * over a passed page list, and each is copied so the copy can later be diffed against the checked
 * films. Searches from the query field go to one of three server queries, and each successful
 * result replaces films and the adapter's data. The add and reset buttons build a result Intent
 * and pass it to the host through AddAnalogClickListener, which is set only when the fragment is
 * attached to AddAnalogActivity.
 */
package ru.branerio.fondcinema.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.AddAnalogActivity;
import ru.branerio.fondcinema.activities.DetailFilmActivity;
import ru.branerio.fondcinema.adapters.AddAnalogAdapter;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.Interval;
import ru.branerio.fondcinema.network.modules.request.StoreFilmsBody;
import ru.branerio.fondcinema.utils.Utils;

public class AddAnalogFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Optional binding: the view may be absent from the layout, so flq2 can be null and is
     * null-checked before a listener is attached.
     */
    @Nullable
    @BindView(R.id.flq2)
    FrameLayout flq2;
    @BindView(R.id.progressBar)
    FrameLayout progressBar;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.q)
    EditText q;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;
    @BindView(R.id.btAdd)
    Button btAdd;
    @BindColor(R.color.colorSimpleChartLines)
    int mGrayColor;
    @BindColor(R.color.colorLightGrey)
    int mWhiteColor;
    /**
     * The two patterns are joined with a literal "T" between them to form the timestamp strings
     * sent to the server.
     */
    String patternFullDateAPI = "yyyy.MM.dd";
    String patternFullTimeAPI = "HH:mm:ss";
    private Film film;
    private Cinema cinema;
    /**
     * Page list from FILMS_TOP. It is used only when no FILMS_ANALOGUES list was passed.
     */
    private ArrayList<Film> pageFilms;
    DateTime dayStartDateTime, dayFinishDateTime, lastHour, now;
    private int authType, countryFilter;
    /**
     * Currently shown list. Each successful query replaces it with a fresh ArrayList built from
     * the response array.
     */
    ArrayList<Film> films = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AddAnalogAdapter mAdapter;
    private AddAnalogClickListener listener;
    /**
     * analogFilmsFinal and pageFilmsFinal are copies of the passed lists, so removing checked
     * films from them on btAdd leaves the originals unchanged.
     */
    private ArrayList<Film> analogFilms, analogFilmsFinal, pageFilmsFinal;
    /**
     * When present, its id narrows analogFilms through idInterval.
     */
    private Interval chooseDate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host, listener stays null, and both button handlers check for null before
        // calling it.
        if (context instanceof AddAnalogActivity) {
            listener = (AddAnalogClickListener) context;
        }
    }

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
     * The null check lets this run before views are bound or after the bindings are cleared.
     */
    protected void closeswl() {
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_add_analog;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        // At 14:37, lastHour and dayFinishDateTime both become 14:00. Flooring 14:00 again leaves
        // dayStartDateTime at 14:00, so both ends of the window fall on the same hour.
        now = new DateTime();
        lastHour = now.hourOfDay().roundFloorCopy();
        dayFinishDateTime = lastHour;
        dayStartDateTime = dayFinishDateTime.hourOfDay().roundFloorCopy();

        // Every key is optional. A missing one leaves its field null, or 0 for the int fields.
        if (getArguments() != null) {
            if (getArguments().containsKey("FILM"))
                film = getArguments().getParcelable("FILM");
            if (getArguments().containsKey("TYPE"))
                authType = getArguments().getInt("TYPE");
            if (getArguments().containsKey("CINEMA"))
                cinema = getArguments().getParcelable("CINEMA");
            if (getArguments().containsKey("FILMS_TOP"))
                pageFilms = getArguments().getParcelableArrayList("FILMS_TOP");
            if (getArguments().containsKey("FILMS_ANALOGUES"))
                analogFilms = getArguments().getParcelableArrayList("FILMS_ANALOGUES");
            if (getArguments().containsKey("FILTER"))
                countryFilter = getArguments().getInt("FILTER");
            if (getArguments().containsKey("CHOOSE_DATE"))
                chooseDate = getArguments().getParcelable("CHOOSE_DATE");
        }

        // Binding happens after the arguments are read, and every view field stays null until this
        // call.
        ButterKnife.bind(this, view);

        // The swipe gesture is disabled, so analogFilms as the refresh listener fires only if the
        // layout is enabled later.
        swl.setEnabled(false);
        swl.setColorSchemeResources(R.color.colorAccent);
        swl.setOnRefreshListener(this::analogFilms);

        if (flq2 != null) flq2.setOnClickListener(this);
        btAdd.setOnClickListener(this);
        reset.setOnClickListener(this);

        // Search routing. With a cinema, countryFilter above 1 and a page list, the authorised
        // search runs. With only a page list, the plain search runs. Otherwise analogFilms runs,
        // which sends the typed text as its query.
        q.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (cinema != null && countryFilter > 1 && pageFilms != null) {
                    searchFilmsAuth(q.getText().toString());
                } else if (pageFilms != null) {
                    searchFilms(q.getText().toString());
                } else {
                    analogFilms();
                }
                Utils.hideSoftKeyboard2(getActivity());
            }
            // Returning false lets the default handling of the IME action go ahead as well.
            return false;
        });


        q.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence mQ, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable mQ) {

            }
        });

        mRecyclerView = view.findViewById(R.id.my_recycler_view_add_analog);
        // Tablets show the list as a two-column grid, and phones as a single column.
        if (isTablet) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
        }

        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new AddAnalogAdapter(getActivity());
        // The detail screen is started from the activity, so the result for request code 10 goes
        // to the activity's onActivityResult, not to this fragment.
        mAdapter.setListener(item -> {
            Intent intent = new Intent(AddAnalogFragment.this.getContext(), DetailFilmActivity.class);
            intent.putExtra("FILM", item).putExtra("TAB", 2);
            getActivity().startActivityForResult(intent, 10);
        });
        mRecyclerView.setAdapter(mAdapter);


        // In analogue mode, films is the same list object as analogFilms, and only
        // analogFilmsFinal is an independent copy. The same list is passed both as the data set
        // and as the checked set.
        if (analogFilms != null) {
            films = analogFilms;
            analogFilmsFinal = new ArrayList<>(analogFilms);
            mAdapter.setDataSet(films);
            mAdapter.setCheckedFilm(films);
        } else if (pageFilms != null) {
            pageFilmsFinal = new ArrayList<>(pageFilms);
            films = pageFilms;
            mAdapter.setDataSet(films);
            mAdapter.setCheckedFilm(films);
            // Only page mode asks for the stored films, to decide whether the reset button should
            // appear.
            myFilms();
        }

        return view;
    }

    public void showLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the analogue candidates for film. The query text is sent only when it is not empty.
     * A cinema with countryFilter 2 or 3 restricts results to that cinema with forceAll false, and
     * every other case sends forceAll true. For example, countryFilter 1 with a cinema gives
     * forceAll true and no idCinema.
     */
    public void analogFilms() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            return;
        }

        String dayStart = dayStartDateTime.toString(patternFullDateAPI) + "T" + dayStartDateTime.toString(patternFullTimeAPI);

        HashMap<String, String> map = new HashMap<>();

        // Requires the FILM argument, because film is dereferenced here without a null check.
        map.put("idFilm", film.id);
        map.put("onlyFilmsOlderThenTheNoon", "true");
        map.put("moviesOnly", "true");
        if (chooseDate != null) {
            map.put("idInterval", chooseDate.id);
        }
        if (!q.getText().toString().isEmpty()) {
            map.put("query", q.getText().toString());
        }
        if (cinema != null) {
            if (countryFilter == 2 || countryFilter == 3) {
                map.put("idCinema", cinema.id);
                map.put("forceAll", "false");
            } else {
                map.put("forceAll", "true");
            }
        } else {
            map.put("forceAll", "true");
        }
        showLoading(true);
        // doOnTerminate runs on completion and on error, so the progress bar and spinner are
        // cleared either way.
        addSub(serverAPI.availableAnalogs1(map)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                    showLoading(false);
                    closeswl();
                })
                .subscribe(films -> {
                    // The lambda parameter shadows the field, which is why the assignment goes
                    // through this.films.
                    this.films = new ArrayList<>(Arrays.asList(films));
                    mAdapter.setDataSet(this.films);
                }, e -> showToast(networkFabric.logError(e))));

    }

    /**
     * Plain search limited to movies, with no film, cinema or interval filter. The parameter q
     * shadows the EditText field.
     */
    public void searchFilms(String q) {

        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        HashMap<String, String> map = new HashMap<>();

        map.put("query", q);
        map.put("onlyFilmsOlderThenTheNoon", "true");
        map.put("moviesOnly", "true");

        showLoading(true);
        addSub(serverAPI.search(map)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                    showLoading(false);
                    closeswl();
                })
                .subscribe(films -> {
                    this.films = new ArrayList<>(Arrays.asList(films));
                    mAdapter.setDataSet(this.films);
                }, e -> showToast(networkFabric.logError(e))));
    }

    /**
     * Searches through a separate endpoint. Unlike searchFilms, it does not send moviesOnly.
     */
    public void searchFilmsAuth(String query) {

        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        HashMap<String, String> map = new HashMap<>();

        map.put("onlyFilmsOlderThenTheNoon", "true");
        map.put("query", query);

        showLoading(true);
        addSub(serverAPI.searchFilms(map)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                    showLoading(false);
                    closeswl();
                })
                .subscribe(films -> {
                    this.films = new ArrayList<>(Arrays.asList(films));
                    mAdapter.setDataSet(this.films);
                }, e -> showToast(networkFabric.logError(e))));
    }

    /**
     * Loads the list for the hour window built in onCreateView. It returns early without a request
     * when either end of the window is null.
     */
    public void getFilms() {

        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        if (dayStartDateTime == null || dayFinishDateTime == null) {
            closeswl();
            return;
        }

        String dayStart = dayStartDateTime.toString(patternFullDateAPI) + "T" + dayStartDateTime.toString(patternFullTimeAPI);
        String daystFinish = dayFinishDateTime.toString(patternFullDateAPI) + "T" + dayFinishDateTime.toString(patternFullTimeAPI);

        showLoading(true);
        // Cancels any earlier load, so a slow earlier response cannot overwrite the newer list.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Auth type 11, or 14 with cinema filter 2 or 3, loads the cinema's films; otherwise the top list
        if (authType == 11
                || authType == 14 && (countryFilter == 2 || countryFilter == 3)) {
            subscription = serverAPI.getFilmsForCinema(dayStart, daystFinish, "10", "1", "true", null)
                    .compose(networkFabric.composer())
                    .doOnTerminate(() -> {
                        showLoading(false);
                        closeswl();
                    })
                    .subscribe(films -> {
                        this.films = new ArrayList<>(Arrays.asList(films));
                        mAdapter.setDataSet(this.films);
                    }, e -> showToast(networkFabric.logError(e)));
        } else {
            subscription = serverAPI.top(dayStart, daystFinish, 50, 1, "true", null)
                    .compose(networkFabric.composer())
                    .doOnTerminate(() -> {
                        showLoading(false);
                        closeswl();
                    })
                    .subscribe(films -> {
                        this.films = new ArrayList<>(Arrays.asList(films));
                        mAdapter.setDataSet(this.films);
                    }, e -> showToast(networkFabric.logError(e)));
        }
    }

    /**
     * Asks the server for the stored film sets and shows the reset button only if a "pager" entry
     * is among them.
     */
    public void myFilms() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        showLoading(true);
        addSub(serverAPI.myFilms()
                .compose(networkFabric.composer())
                .doOnTerminate(() -> showLoading(false))
                .subscribe(storefilms -> {
                    // contains compares with StoreFilmsBody.equals against a body built from the
                    // type alone.
                    if (storefilms.contains(new StoreFilmsBody("pager"))) {
                        Utils.visibleIfNeeded(reset);
                    }
                }, e -> {
                    // On error the progress bar is hidden here and again by doOnTerminate.
                    showLoading(false);
                    showToast(networkFabric.logError(e));
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flq2:
                q.requestFocus();
                Utils.showSoftKeyboard2(getActivity());
                break;
            case R.id.reset:
                // Reset returns an Intent carrying only reset=true.
                Intent intentReset = new Intent();
                intentReset.putExtra("reset", true);
                if (listener != null) {
                    listener.finishActivity(intentReset);
                }
                break;
            case R.id.btAdd:
                if (mAdapter == null) {
                    break;
                }
                Intent intentAdd = new Intent();
                if (analogFilms != null) {
                    // removedList holds the passed films that are no longer checked. With a passed
                    // list [A,B,C] and checked [A,C], removedList is [B]. If neither list was
                    // passed, no removedList is added.
                    analogFilmsFinal.removeAll(mAdapter.getCheckedFilm());
                    intentAdd.putParcelableArrayListExtra("removedList", analogFilmsFinal);
                } else if (pageFilms != null) {
                    pageFilmsFinal.removeAll(mAdapter.getCheckedFilm());
                    intentAdd.putParcelableArrayListExtra("removedList", pageFilmsFinal);
                }
                // checkedList is added only when at least one film is checked.
                if (mAdapter.getCheckedFilm() != null && mAdapter.getCheckedFilm().size() > 0) {
                    intentAdd.putParcelableArrayListExtra("checkedList", mAdapter.getCheckedFilm());
                }
                if (listener != null) {
                    listener.finishActivity(intentAdd);
                }
                break;
        }
    }

    /**
     * Implemented by the host activity, which receives the result Intent built by the reset or add
     * button.
     */
    public interface AddAnalogClickListener {
        void finishActivity(Intent intent);
    }
}

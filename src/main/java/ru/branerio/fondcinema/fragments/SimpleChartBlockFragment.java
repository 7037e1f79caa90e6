/*
 * Drives a screen with a line chart, a list adapter and two rows of toggle buttons: one picks a
 * hall category (eight buttons, indices 0 to 7), the other a period (day, weekend, week or the
 * film's whole run). onClick restyles the pressed button, records currentTypeButton or
 * currentDateButton and calls updateUI. When rows are in rospisFilms, notifyData fills the summary
 * figures, splits off the leading total row, installs an X-axis label formatter for the current
 * period and feeds adapter and chart. The arrays rospisFilms, ticketSales1, totalTS, weekIndex and
 * monthIndex are shared by notifyData, the hall buttons and the formatter lambdas, which read them
 * at draw time.
 */
package ru.branerio.fondcinema.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.adapters.DateBlockAdapter;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.RospisFilms;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.chart.ChartHelper;

/**
 * Abstract: the layout comes from setLayoutRes, and one instance is both the click listener for
 * every toggle and arrow and the app bar offset listener, so all UI events pass through onClick
 * and onOffsetChanged.
 */
public abstract class SimpleChartBlockFragment extends ChartFragment implements View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener {
    /**
     * Optional in the layout; onCreateView only registers the offset listener when it is present.
     */
    @Nullable
    @BindView(R.id.abl)
    AppBarLayout abl;
    @BindView(R.id.allHall)
    TextView tvAllHall;
    @BindView(R.id.chart)
    LineChart chart;
    /**
     * Read from the CINEMA argument when supplied, otherwise left null.
     */
    Cinema cinema;

    /**
     * Index of the selected hall button, one of the constants below; passed to the adapter and to
     * ChartHelper.generateLineData to pick the series.
     */
    int currentTypeButton;
    @BindView(R.id.firstHall)
    TextView tvFirstHall;
    /**
     * Optional toggle that collapses or expands the app bar; onOffsetChanged swaps its icon.
     */
    @Nullable
    @BindView(R.id.ivchooseup)
    ImageView ivchooseup;
    @Nullable
    @BindView(R.id.llDateButtons)
    LinearLayout llDateButtons;
    @BindView(R.id.progressBar)
    FrameLayout progressBar;
    @BindView(R.id.progressBar2)
    FrameLayout progressBar2;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;
    @BindView(R.id.tvSessionValue)
    TextView tvSessionValue;
    @BindView(R.id.tvAverageValue)
    TextView tvAverageValue;
    @BindView(R.id.tvAverage2Value)
    TextView tvAverage2Value;
    @BindView(R.id.tvCinemaValue)
    TextView tvcinemaValue;
    @BindView(R.id.tvday)
    TextView tvday;
    @BindView(R.id.tvweek)
    TextView tvweek;
    @BindView(R.id.tvweekend)
    TextView tvweekend;

    @BindView(R.id.year)
    TextView year;
    @BindView(R.id.fiveHall)
    TextView tvFiveHall;
    /**
     * Read from the FILM argument; onAllReleaseTimeClick dereferences it, so the whole-run button
     * needs it non-null.
     */
    protected Film film;
    Typeface italic;
    Typeface light;
    Typeface medium;
    @BindView(R.id.nineHall)
    TextView tvNineHall;
    @BindView(R.id.sevenHall)
    TextView tvSevenHall;
    @BindView(R.id.secondHall)
    TextView tvSecondHall;
    @BindView(R.id.threeHall)
    TextView tvThreeHall;
    @BindView(R.id.twelveHall)
    TextView tvTwelveHall;
    /**
     * Colour of every unselected button, resolved once in onCreateView.
     */
    int greyText;

    /**
     * Colour of the selected hall button, taken from colorLightGrey; the period buttons use
     * Color.WHITE instead.
     */
    int whiteText;
    /**
     * Rows for the current period. After notifyData the period rows come first and the row that
     * arrived first (the total) sits in the last slot; a length of 1 means only the total exists.
     */
    RospisFilms[] rospisFilms;
    /**
     * True only while the app bar is fully expanded (offset 0); decides which way an ivchooseup
     * click moves it.
     */
    boolean isOpen = true;
    /**
     * Starts as the months string array; notifyData overwrites it with per-row labels for the
     * whole-run and month views.
     */
    private String[] monthIndex;
    /**
     * Starts as the days string array; notifyData overwrites it with hour or weekday labels per
     * row, which the axis formatters index by X value.
     */
    private String[] weekIndex;

    /**
     * Receives either the full row set or only the total, with the hall and period indices,
     * whenever data or a filter changes.
     */
    protected DateBlockAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * Hall indices run 0 to 7 in button order, so each value is a position, not a hall count:
     * FIVE_HALL is 4 and TWELVE_HALL is 7.
     */
    final int ALL_HALL = 0;
    final int FIRST_HALL = 1;
    final int SECOND_HALL = 2;
    final int THREE_HALL = 3;
    final int FIVE_HALL = 4;
    final int SEVEN_HALL = 5;
    final int NINE_HALL = 6;
    final int TWELVE_HALL = 7;
    /**
     * One-element array holding the total row; given to the adapter when there are no period rows
     * to chart.
     */
    private RospisFilms[] totalTS;
    /**
     * Period rows without the total. Chart data and the -1 and 5 axis formatters read it, so
     * notifyData must have built it before a hall button can chart anything.
     */
    private RospisFilms[] ticketSales1;

    /**
     * Loads the default label arrays when the fragment object is created, before any view exists.
     */
    public SimpleChartBlockFragment() {
        this.monthIndex = Utils.getResources().getStringArray(R.array.months);
        this.weekIndex = Utils.getResources().getStringArray(R.array.days);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (z) {
            closeswl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeswl();
    }

    /**
     * swl is null until ButterKnife binds it in onCreateView, so calls made before binding do
     * nothing.
     */
    protected void closeswl() {
        if (this.swl != null) {
            this.swl.setRefreshing(false);
            this.swl.destroyDrawingCache();
            this.swl.clearAnimation();
        }
    }

    /**
     * Binds views, reads arguments, wires listeners and then selects the all-halls filter; the
     * order matters because the final performClick uses the colours, typefaces and adapter
     * prepared before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the view creation at once because every later line uses bound
        // fields; a missing id for a field without @Nullable makes the bind fail.
        ButterKnife.bind(this, v);

        this.swl.setColorSchemeResources(R.color.colorAccent);
        // Pull to refresh reloads through getFilms.
        this.swl.setOnRefreshListener(() -> getFilms());

        //Кнопка вперед отключена
        this.ivright.setEnabled(false);

        // Both arguments are optional; a missing key leaves film or cinema null.
        if (getArguments() != null) {
            if (getArguments().containsKey("FILM")) {
                film = getArguments().getParcelable("FILM");
            }
            if (getArguments().containsKey("CINEMA")) {
                cinema = getArguments().getParcelable("CINEMA");
            }
        }


        //region инициализация флагов настройки диаграммы
        whiteText = myColor(R.color.colorLightGrey);
        // Colours and typefaces must be ready before the performClick below, which applies them to
        // the hall buttons.
        greyText = myColor(R.color.colorSimpleChartLines);
        light = TypefaceProvider.getLight();
        medium = TypefaceProvider.getMedium();
        italic = TypefaceProvider.getRegularItalic();
        this.tvAllHall.setOnClickListener(this);
        this.tvFirstHall.setOnClickListener(this);
        this.tvSecondHall.setOnClickListener(this);
        this.tvThreeHall.setOnClickListener(this);
        this.tvFiveHall.setOnClickListener(this);
        this.tvSevenHall.setOnClickListener(this);
        this.tvNineHall.setOnClickListener(this);
        this.tvTwelveHall.setOnClickListener(this);
        this.tvday.setOnClickListener(this);
        this.tvweekend.setOnClickListener(this);
        this.tvweek.setOnClickListener(this);
        this.year.setOnClickListener(this);
        // ivchooseup and abl are optional in the layout and are only wired when present.
        if (this.ivchooseup != null) {
            this.ivchooseup.setOnClickListener(this);
        }
        diapason.setOnClickListener(this);
        ivleft.setOnClickListener(this);
        ivright.setOnClickListener(this);
        if (abl != null) {
            abl.addOnOffsetChangedListener(this);
            // Starting expanded agrees with the initial true of isOpen.
            abl.setExpanded(true);
        }
        //endregion

        mLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new DateBlockAdapter(getActivity());
        // The item listener is empty, so taps on list rows do nothing here.
        mAdapter.setListener(films -> {
        });

        ChartHelper.initSimple(chart, isTablet, getContext(),true);

        currentTypeButton = ALL_HALL;
        // performClick runs the allHall case of onClick, which styles the hall buttons and calls
        // updateUI; if rospisFilms is null at this point nothing is sent to the adapter or chart.
        tvAllHall.performClick();


        return v;
    }
    /**
     * One handler for every button. Each hall case disables, whitens and boldens the pressed
     * button and resets the other seven, so a selected button cannot be pressed again; each period
     * case does the same for the four period buttons and stores a code in currentDateButton (1
     * day, 2 weekend, 3 week, 6 whole run). Every branch except ivchooseup ends with updateUI.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.allHall:
                tvAllHall.setEnabled(false);
                tvAllHall.setTextColor(whiteText);

                tvFirstHall.setEnabled(true);
                tvSecondHall.setEnabled(true);
                tvThreeHall.setEnabled(true);
                tvFiveHall.setEnabled(true);
                tvSevenHall.setEnabled(true);
                tvNineHall.setEnabled(true);
                tvTwelveHall.setEnabled(true);

                tvFirstHall.setTextColor(greyText);
                tvSecondHall.setTextColor(greyText);
                tvThreeHall.setTextColor(greyText);
                tvFiveHall.setTextColor(greyText);
                tvSevenHall.setTextColor(greyText);
                tvNineHall.setTextColor(greyText);
                tvTwelveHall.setTextColor(greyText);

                tvAllHall.setTypeface(medium);
                tvFirstHall.setTypeface(light);
                tvSecondHall.setTypeface(light);
                tvThreeHall.setTypeface(light);
                tvFiveHall.setTypeface(light);
                tvSevenHall.setTypeface(light);
                tvNineHall.setTypeface(light);
                tvTwelveHall.setTypeface(light);


                // The new hall index re-plots the same ticketSales1 without reloading.
                currentTypeButton = ALL_HALL;
                if (rospisFilms != null) {
                    // More than one row means period rows exist: the adapter gets the whole set
                    // and the chart the period rows. Exactly one row is the total alone, so the
                    // list shows it and the chart is cleared.
                    if (rospisFilms.length != 1) {
                        mAdapter.setDataSet(rospisFilms, currentTypeButton, currentDateButton);
                        chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
                        chart.animateY(1000);
                        chart.invalidate();
                    } else {
                        mAdapter.setDataSet(totalTS, currentTypeButton, currentDateButton);
                        chart.setData(null);
                        chart.invalidate();
                    }
                }
                updateUI();
                break;
            case R.id.firstHall:

                tvAllHall.setEnabled(true);
                tvAllHall.setTextColor(greyText);

                tvFirstHall.setEnabled(false);
                tvSecondHall.setEnabled(true);
                tvThreeHall.setEnabled(true);
                tvFiveHall.setEnabled(true);
                tvSevenHall.setEnabled(true);
                tvNineHall.setEnabled(true);
                tvTwelveHall.setEnabled(true);

                tvFirstHall.setTextColor(whiteText);
                tvSecondHall.setTextColor(greyText);
                tvThreeHall.setTextColor(greyText);
                tvFiveHall.setTextColor(greyText);
                tvSevenHall.setTextColor(greyText);
                tvNineHall.setTextColor(greyText);
                tvTwelveHall.setTextColor(greyText);

                tvAllHall.setTypeface(light);
                tvFirstHall.setTypeface(medium);
                tvSecondHall.setTypeface(light);
                tvThreeHall.setTypeface(light);
                tvFiveHall.setTypeface(light);
                tvSevenHall.setTypeface(light);
                tvNineHall.setTypeface(light);
                tvTwelveHall.setTypeface(light);


                currentTypeButton = FIRST_HALL;
                if (rospisFilms != null) {
                    if (rospisFilms.length != 1) {
                        mAdapter.setDataSet(rospisFilms, currentTypeButton, currentDateButton);
                        chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
                        chart.animateY(1000);
                        chart.invalidate();
                    } else {
                        mAdapter.setDataSet(totalTS, currentTypeButton, currentDateButton);
                        chart.setData(null);
                        chart.invalidate();
                    }
                }
                updateUI();
                break;
            case R.id.secondHall:

                tvAllHall.setEnabled(true);
                tvAllHall.setTextColor(greyText);

                tvFirstHall.setEnabled(true);
                tvSecondHall.setEnabled(false);
                tvThreeHall.setEnabled(true);
                tvFiveHall.setEnabled(true);
                tvSevenHall.setEnabled(true);
                tvNineHall.setEnabled(true);
                tvTwelveHall.setEnabled(true);

                tvFirstHall.setTextColor(greyText);
                tvSecondHall.setTextColor(whiteText);
                tvThreeHall.setTextColor(greyText);
                tvFiveHall.setTextColor(greyText);
                tvSevenHall.setTextColor(greyText);
                tvNineHall.setTextColor(greyText);
                tvTwelveHall.setTextColor(greyText);

                tvAllHall.setTypeface(light);
                tvFirstHall.setTypeface(light);
                tvSecondHall.setTypeface(medium);
                tvThreeHall.setTypeface(light);
                tvFiveHall.setTypeface(light);
                tvSevenHall.setTypeface(light);
                tvNineHall.setTypeface(light);
                tvTwelveHall.setTypeface(light);


                currentTypeButton = SECOND_HALL;
                if (rospisFilms != null) {
                    if (rospisFilms.length != 1) {
                        mAdapter.setDataSet(rospisFilms, currentTypeButton, currentDateButton);
                        chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
                        chart.animateY(1000);
                        chart.invalidate();
                    } else {
                        mAdapter.setDataSet(totalTS, currentTypeButton, currentDateButton);
                        chart.setData(null);
                        chart.invalidate();
                    }
                }
                updateUI();
                break;
            case R.id.threeHall:

                tvAllHall.setEnabled(true);
                tvAllHall.setTextColor(greyText);

                tvFirstHall.setEnabled(true);
                tvSecondHall.setEnabled(true);
                tvThreeHall.setEnabled(false);
                tvFiveHall.setEnabled(true);
                tvSevenHall.setEnabled(true);
                tvNineHall.setEnabled(true);
                tvTwelveHall.setEnabled(true);

                tvFirstHall.setTextColor(greyText);
                tvSecondHall.setTextColor(greyText);
                tvThreeHall.setTextColor(whiteText);
                tvFiveHall.setTextColor(greyText);
                tvSevenHall.setTextColor(greyText);
                tvNineHall.setTextColor(greyText);
                tvTwelveHall.setTextColor(greyText);

                tvAllHall.setTypeface(light);
                tvFirstHall.setTypeface(light);
                tvSecondHall.setTypeface(light);
                tvThreeHall.setTypeface(medium);
                tvFiveHall.setTypeface(light);
                tvSevenHall.setTypeface(light);
                tvNineHall.setTypeface(light);
                tvTwelveHall.setTypeface(light);


                currentTypeButton = THREE_HALL;
                if (rospisFilms != null) {
                    if (rospisFilms.length != 1) {
                        mAdapter.setDataSet(rospisFilms, currentTypeButton, currentDateButton);
                        chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
                        chart.animateY(1000);
                        chart.invalidate();
                    } else {
                        mAdapter.setDataSet(totalTS, currentTypeButton, currentDateButton);
                        chart.setData(null);
                        chart.invalidate();
                    }
                }
                updateUI();
                break;
            case R.id.fiveHall:

                tvAllHall.setEnabled(true);
                tvAllHall.setTextColor(greyText);

                tvFirstHall.setEnabled(true);
                tvSecondHall.setEnabled(true);
                tvThreeHall.setEnabled(true);
                tvFiveHall.setEnabled(false);
                tvSevenHall.setEnabled(true);
                tvNineHall.setEnabled(true);
                tvTwelveHall.setEnabled(true);

                tvFirstHall.setTextColor(greyText);
                tvSecondHall.setTextColor(greyText);
                tvThreeHall.setTextColor(greyText);
                tvFiveHall.setTextColor(whiteText);
                tvSevenHall.setTextColor(greyText);
                tvNineHall.setTextColor(greyText);
                tvTwelveHall.setTextColor(greyText);

                tvAllHall.setTypeface(light);
                tvFirstHall.setTypeface(light);
                tvSecondHall.setTypeface(light);
                tvThreeHall.setTypeface(light);
                tvFiveHall.setTypeface(medium);
                tvSevenHall.setTypeface(light);
                tvNineHall.setTypeface(light);
                tvTwelveHall.setTypeface(light);


                currentTypeButton = FIVE_HALL;
                if (this.rospisFilms != null) {
                    if (this.rospisFilms.length != 1) {
                        mAdapter.setDataSet(this.rospisFilms, currentTypeButton, currentDateButton);
                        chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
                        chart.animateY(1000);
                        chart.invalidate();
                    } else {
                        mAdapter.setDataSet(this.totalTS, currentTypeButton, currentDateButton);
                        chart.setData(null);
                        chart.invalidate();
                    }
                }
                updateUI();
                break;
            case R.id.sevenHall:

                tvAllHall.setEnabled(true);
                tvAllHall.setTextColor(greyText);

                tvFirstHall.setEnabled(true);
                tvSecondHall.setEnabled(true);
                tvThreeHall.setEnabled(true);
                tvFiveHall.setEnabled(true);
                tvSevenHall.setEnabled(false);
                tvNineHall.setEnabled(true);
                tvTwelveHall.setEnabled(true);

                tvFirstHall.setTextColor(greyText);
                tvSecondHall.setTextColor(greyText);
                tvThreeHall.setTextColor(greyText);
                tvFiveHall.setTextColor(greyText);
                tvSevenHall.setTextColor(whiteText);
                tvNineHall.setTextColor(greyText);
                tvTwelveHall.setTextColor(greyText);

                tvAllHall.setTypeface(light);
                tvFirstHall.setTypeface(light);
                tvSecondHall.setTypeface(light);
                tvThreeHall.setTypeface(light);
                tvFiveHall.setTypeface(light);
                tvSevenHall.setTypeface(medium);
                tvNineHall.setTypeface(light);
                tvTwelveHall.setTypeface(light);
                currentTypeButton = SEVEN_HALL;
                if (this.rospisFilms != null) {
                    if (this.rospisFilms.length != 1) {
                        mAdapter.setDataSet(this.rospisFilms, currentTypeButton, currentDateButton);
                        chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
                        chart.animateY(1000);
                        chart.invalidate();
                    } else {
                        mAdapter.setDataSet(this.totalTS, currentTypeButton, currentDateButton);
                        chart.setData(null);
                        chart.invalidate();
                    }
                }
                updateUI();
                break;
            case R.id.nineHall:

                tvAllHall.setEnabled(true);
                tvAllHall.setTextColor(greyText);

                tvFirstHall.setEnabled(true);
                tvSecondHall.setEnabled(true);
                tvThreeHall.setEnabled(true);
                tvFiveHall.setEnabled(true);
                tvSevenHall.setEnabled(true);
                tvNineHall.setEnabled(false);
                tvTwelveHall.setEnabled(true);

                tvFirstHall.setTextColor(greyText);
                tvSecondHall.setTextColor(greyText);
                tvThreeHall.setTextColor(greyText);
                tvFiveHall.setTextColor(greyText);
                tvSevenHall.setTextColor(greyText);
                tvNineHall.setTextColor(whiteText);
                tvTwelveHall.setTextColor(greyText);

                tvAllHall.setTypeface(light);
                tvFirstHall.setTypeface(light);
                tvSecondHall.setTypeface(light);
                tvThreeHall.setTypeface(light);
                tvFiveHall.setTypeface(light);
                tvSevenHall.setTypeface(light);
                tvNineHall.setTypeface(medium);
                tvTwelveHall.setTypeface(light);

                currentTypeButton = NINE_HALL;
                if (this.rospisFilms != null) {
                    if (this.rospisFilms.length != 1) {
                        mAdapter.setDataSet(this.rospisFilms, currentTypeButton, currentDateButton);
                        chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
                        chart.animateY(1000);
                        chart.invalidate();
                    } else {
                        mAdapter.setDataSet(this.totalTS, currentTypeButton, currentDateButton);
                        chart.setData(null);
                        chart.invalidate();
                    }
                }
                updateUI();
                break;
            case R.id.twelveHall:

                tvAllHall.setEnabled(true);
                tvAllHall.setTextColor(greyText);

                tvFirstHall.setEnabled(true);
                tvSecondHall.setEnabled(true);
                tvThreeHall.setEnabled(true);
                tvFiveHall.setEnabled(true);
                tvSevenHall.setEnabled(true);
                tvNineHall.setEnabled(true);
                tvTwelveHall.setEnabled(false);

                tvFirstHall.setTextColor(greyText);
                tvSecondHall.setTextColor(greyText);
                tvThreeHall.setTextColor(greyText);
                tvFiveHall.setTextColor(greyText);
                tvSevenHall.setTextColor(greyText);
                tvNineHall.setTextColor(greyText);
                tvTwelveHall.setTextColor(whiteText);

                tvAllHall.setTypeface(light);
                tvFirstHall.setTypeface(light);
                tvSecondHall.setTypeface(light);
                tvThreeHall.setTypeface(light);
                tvFiveHall.setTypeface(light);
                tvSevenHall.setTypeface(light);
                tvNineHall.setTypeface(light);
                tvTwelveHall.setTypeface(medium);

                currentTypeButton = TWELVE_HALL;
                if (this.rospisFilms != null) {
                    // The adapter first receives totalTS; with more than one row it is handed
                    // rospisFilms right after, so the end state matches the other hall cases.
                    mAdapter.setDataSet(this.totalTS, currentTypeButton, currentDateButton);
                    if (this.rospisFilms.length != 1) {
                        mAdapter.setDataSet(this.rospisFilms, currentTypeButton, currentDateButton);
                        chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
                        chart.animateY(1000);
                        chart.invalidate();
                    } else {
                        chart.setData(null);
                        chart.invalidate();
                    }
                }
                updateUI();
                break;
            case R.id.tvday:

                // Day view keeps the arrows visible so the day can be stepped through mDatesUtil.
                ivright.setVisibility(View.VISIBLE);
                ivleft.setVisibility(View.VISIBLE);
                year.setEnabled(true);
                tvday.setEnabled(false);
                tvweekend.setEnabled(true);
                tvweek.setEnabled(true);


                year.setTextColor(greyText);
                tvday.setTextColor(Color.WHITE);
                tvweekend.setTextColor(greyText);
                tvweek.setTextColor(greyText);

                year.setTypeface(light);
                tvday.setTypeface(medium);
                tvweekend.setTypeface(light);
                tvweek.setTypeface(light);
                currentDateButton = 1;

                updateUI();
                break;
            case R.id.tvweekend:

                ivleft.setVisibility(View.VISIBLE);
                ivright.setVisibility(View.VISIBLE);
                year.setEnabled(true);
                tvday.setEnabled(true);
                tvweekend.setEnabled(false);
                tvweek.setEnabled(true);

                year.setTextColor(greyText);
                tvday.setTextColor(greyText);
                tvweekend.setTextColor(Color.WHITE);
                tvweek.setTextColor(greyText);

                year.setTypeface(light);
                tvday.setTypeface(light);
                tvweekend.setTypeface(medium);
                tvweek.setTypeface(light);

                currentDateButton = 2;

                // Weekend drops the previous start, finish and loaded rows before updateUI, so a
                // hall click made before new rows arrive leaves adapter and chart untouched.
                currentStartDateTime = null;
                currentFinishDateTime = null;
                rospisFilms = null;

                updateUI();
                break;
            case R.id.tvweek:

                ivleft.setVisibility(View.VISIBLE);
                ivright.setVisibility(View.VISIBLE);
                ivleft.setVisibility(View.VISIBLE);
                year.setEnabled(true);
                tvday.setEnabled(true);
                tvweekend.setEnabled(true);
                tvweek.setEnabled(false);

                year.setTextColor(greyText);
                tvday.setTextColor(greyText);
                tvweekend.setTextColor(greyText);
                tvweek.setTextColor(Color.WHITE);

                year.setTypeface(light);
                tvday.setTypeface(light);
                tvweekend.setTypeface(light);
                tvweek.setTypeface(medium);

                currentDateButton = 3;

                // Week keeps the start and finish but drops the rows, with the same effect on hall
                // clicks.
                rospisFilms = null;

                updateUI();
                break;
            case R.id.year:
                // Leaves custom-range mode; onAllReleaseTimeClick then sets the whole-run range.
                isCustomDateSelected = false;
                onAllReleaseTimeClick();
                updateUI();
                break;

            case R.id.ivswitch:
                // Unlike the hall cases, this re-plots rospisFilms itself, which after notifyData
                // includes the total row in its last slot.
                if (rospisFilms != null) {
                    mAdapter.setDataSet(rospisFilms, currentTypeButton, currentDateButton);
                    chart.setData(ChartHelper.generateLineData(currentTypeButton, rospisFilms));
                    chart.animateY(1000);
                    chart.invalidate();
                }
                updateUI();
                break;
            case R.id.ivleft:
                // The arrows shift the period through mDatesUtil; updateUI then runs with the
                // shifted range.
                mDatesUtil.decreaseDate();

                updateUI();
                break;
            case R.id.ivright:
                mDatesUtil.increaseDate();

                updateUI();
                break;
            case R.id.ivchooseup:
                // isOpen is kept by onOffsetChanged, so this toggles the current state; any
                // partial collapse counts as closed and expands the bar.
                if (isOpen) {
                    abl.setExpanded(false);
                } else {
                    abl.setExpanded(true);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void clearDatesPeriod() {
        // -1 marks no period button selected; setCurrentDateType(-1) greys all four period buttons
        // and leaves the value at -1, which notifyData treats as a custom range with dd.MM labels.
        currentDateButton = -1;
        setCurrentDateType(currentDateButton);
    }

    @Override
    public void selectDayAndLoadFilms() {
        // A custom date choice falls back to the day view; otherwise the current period button is
        // replayed, re-running its onClick case.
        if (isCustomDateSelected) {
            currentDateButton = 1;
            isCustomDateSelected = false;

        }
        setCurrentDateType(currentDateButton);
    }

    /**
     * Прозрачность графика и иконка кнопки при сворачивании AppBar
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The listener can fire while the view is being torn down; chart and ivchooseup belong to
        // the view, so nothing is touched then.
        if (getView() == null || isDetached() || isRemoving()) {
            return;
        }

        // Offset 0 is full expansion; collapsing gives negative offsets.
        switch (verticalOffset) {
            case 0:
                isOpen = true;
                chart.setAlpha(1);
                chart.invalidate();
                ivchooseup.setImageResource(R.drawable.ic_choose_up);
                break;
            default:
                isOpen = false;
                // Alpha falls linearly with collapse: -60 gives 0.85, -300 gives 0.45, and it
                // reaches 0 at -570.
                chart.setAlpha((float) verticalOffset / 600 + 0.95f);
                ivchooseup.setImageResource(R.drawable.ic_choose_down);
                break;
        }

    }


    /**
     * Установление текушего периода для загрузки фильма
     *
     * @param datesType тип календаря
     */
    protected void setCurrentDateType(int datesType) {
        // performClick goes through onClick, so each case also sets currentDateButton. 1, 2 and 3
        // keep their value, and 5 and 6 end as 6.
        switch (datesType) {
            // -1 only restyles: all period buttons become enabled, grey and light, and
            // currentDateButton keeps its value.
            case -1:
                year.setEnabled(true);
                tvday.setEnabled(true);
                tvweekend.setEnabled(true);
                tvweek.setEnabled(true);

                year.setTextColor(greyText);
                tvday.setTextColor(greyText);
                tvweekend.setTextColor(greyText);
                tvweek.setTextColor(greyText);

                year.setTypeface(light);
                tvday.setTypeface(light);

                tvweekend.setTypeface(light);
                tvweek.setTypeface(light);
                break;
            case 1:
                tvday.performClick();
                break;
            case 2:
                tvweekend.performClick();
                break;
            case 3:
                tvweek.performClick();
                break;

            case 5:
                year.performClick();
                break;
            case 6:
                year.performClick();
                break;
            default:
                break;
        }
        // For cases 1, 2, 3, 5 and 6 the click has already called updateUI, so it runs a second
        // time here; for -1 and unmatched values this is the only call.
        updateUI();
    }

    /**
     * Resolves a colour resource through the host activity, so the fragment must be attached.
     */
    public int myColor(int flag) {
        return ContextCompat.getColor(getActivity(), flag);
    }

    /**
     * Главный метод отображения графиков
     */
    public void notifyData() {
        // Counts stay 0 unless a TOTAL row is found, so a missing total shows 0 and 0.00 in the
        // summary.
        int numSessions = 0;
        int numCinemas = 0;
        int numHalls = 0;

        // Loading is over whatever the outcome, so the refresh spinner stops first.
        closeswl();


        // Scans all rows for periodId TOTAL; if several match, the last one wins. This runs before
        // the reordering below, so the total's position does not matter here.
        if (this.rospisFilms != null)
        for (RospisFilms ar : this.rospisFilms) {
            if (ar.periodId.equals("TOTAL")) {
                numCinemas = ar.cinemasNum;
                numSessions = ar.seansesNum;
                numHalls = ar.sroomsNum;
            }
        }
        float avg1 = 0;
        float avg2 = 0;
        // Averages are computed only when sessions exist. Float division means a zero hall or
        // cinema count gives Infinity, not an exception. Example: 120 sessions, 40 halls and 10
        // cinemas give avg1 3.00 per hall and avg2 12.00 per cinema.
        if (numSessions > 0) {
            avg1 = (float) numSessions / (float) numHalls;
            avg2 = (float) numSessions / (float) numCinemas;
        }

        //region Вывод числа кинотеатров, сеансов и средних значений
        tvcinemaValue.setText(formatNumber(numCinemas));
        tvSessionValue.setText(formatNumber(numSessions));
        // tvAverageValue shows sessions per cinema (avg2) and tvAverage2Value sessions per hall
        // (avg1); %.2f uses the default locale's decimal separator.
        tvAverageValue.setText(String.format("%.2f", avg2));
        tvAverage2Value.setText(String.format("%.2f", avg1));
        //endregion

        if (chart != null) {
            // Null or empty data goes to the toast branch at the end.
            if (rospisFilms != null && rospisFilms.length != 0) {
                // первый элемент - итог, остальные сдвигаются вперёд, итог переносится в конец
                totalTS = new RospisFilms[]{rospisFilms[0]};
                // Rotates left by one in place: [T, a, b] gives ticketSales1 [a, b] and
                // rospisFilms [a, b, T]. Because the array itself changes, a second notifyData on
                // the same array without a reload would rotate again and treat a period row as the
                // total.
                ticketSales1 = new RospisFilms[rospisFilms.length - 1];
                for (int i = 0; i < ticketSales1.length; i++) {
                    ticketSales1[i] = rospisFilms[i + 1];
                    rospisFilms[i] = rospisFilms[i + 1];
                }

                rospisFilms[ticketSales1.length] = totalTS[0];

                //region установка значений для оси дат

                if (this.ticketSales1.length != 0) {
                    // Default of seven evenly forced labels; the day, weekend, week, whole-run and
                    // day-number views below replace it, while the -1 and month views keep it.
                    chart.getXAxis().setLabelCount(7, true);

                    // -1 is a custom range: each label is the dd.MM date of the period row at that
                    // X index, and a bad index logs the exception and gives an empty label.
                    if (currentDateButton == -1) {
                        chart.getXAxis().setValueFormatter((value, axis) -> {
                            try {
                                return parseDateTime(ticketSales1[(int) value].dateStart).toString("dd.MM");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return "";
                        });
                    } else {

                        // The formatters read ticketSales1, weekIndex and monthIndex when the axis
                        // is drawn, not when set, so later hall clicks that re-plot ticketSales1
                        // keep matching labels.
                        switch (currentDateButton) {
                            case 1:
                                // One label per row: weekIndex becomes each row's two-digit hour,
                                // such as 09, 10, 11.
                                chart.getXAxis().setLabelCount(ticketSales1.length, true);
                                weekIndex = getHours(ticketSales1);
                                chart.getXAxis().setDrawGridLines(false);
                                chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                                    @Override
                                    public String getFormattedValue(float value, AxisBase axis) {
                                        // With a single row the label is always that row's hour,
                                        // whatever X is.
                                        if (ticketSales1 != null && ticketSales1.length == 1) {
                                            return stringDate(ticketSales1[0].dateStart, "HH");
                                        }
                                        try {
                                            return weekIndex[(int) value];
                                        } catch (Exception e) {
                                            return "";
                                        }
                                    }
                                });
                                break;
                            case 2:
                                chart.getXAxis().setLabelCount(ticketSales1.length, true);
                                // Weekend: weekIndex becomes weekday names looked up by Joda day
                                // number, 1 Monday to 7 Sunday. An out-of-range X gives a single
                                // space rather than an empty string.
                                weekIndex = getWeekendsDays(ticketSales1);
                                SimpleChartBlockFragment fk = this;
                                chart.getXAxis().setValueFormatter((value, axis) -> {
                                    if (fk.ticketSales1 != null && fk.ticketSales1.length == 1) {
                                        fk.stringDate(fk.ticketSales1[0].dateStart, "E");
                                    }

                                    try {
                                        return weekIndex[(int) value];
                                    } catch (Exception ignored) {

                                    }
                                    return " ";
                                });

                                break;
                            case 3:
                                // Week uses the same weekday labels; with one row the label is
                                // that row's short weekday text from the E pattern.
                                chart.getXAxis().setLabelCount(ticketSales1.length, true);
                                weekIndex = getWeekendsDays(ticketSales1);
                                SimpleChartBlockFragment fu = this;
                                chart.getXAxis().setValueFormatter((value, axis) -> {
                                    if (ticketSales1 != null && ticketSales1.length == 1) {
                                        return fu.stringDate(ticketSales1[0].dateStart, "E");
                                    } else {
                                        try {
                                            return weekIndex[(int) value];
                                        } catch (Exception ex) {
                                            return "";
                                        }
                                    }
                                });
                                break;
                            case 6:
                                // Whole run: six forced labels with grid lines; monthIndex holds
                                // dd.MM.yy for the first and last rows and MM.yy between, so both
                                // ends show exact dates.
                                chart.getXAxis().setLabelCount(6, true);
                                chart.getXAxis().setDrawGridLines(true);
                                monthIndex = allPeriod(ticketSales1);
                                chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                                    @Override
                                    public String getFormattedValue(float value, AxisBase axis) {
                                        int pos = (int) value;
                                        try {
                                            return monthIndex[pos];
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return "";
                                    }
                                });
                                break;
                            case 4:
                                // Month labels come from rospisFilms, which now ends with the
                                // total row, so index i matches ticketSales1[i] for each period
                                // row and one extra label trails; the label count stays at seven.
                                monthIndex = getMonth(this.rospisFilms);
                                chart.getXAxis().setValueFormatter((value, axis) -> {
                                    try {
                                        return monthIndex[(int) value];
                                    } catch (Exception e) {
                                        return "";
                                    }
                                });
                                break;
                            case 5:
                                // Seven labels without exact spacing; each is the day of month of
                                // the ticketSales1 row at that index.
                                chart.getXAxis().setLabelCount(7, false);
                                SimpleChartBlockFragment fg = this;
                                chart.getXAxis().setValueFormatter((value, axis) -> {
                                    try {
                                        return fg.stringDate(fg.ticketSales1[(int) value].dateStart, "d");
                                    } catch (Exception ex) {
                                        return "";
                                    }
                                });
                                break;

                            default:
                                break;
                        }
                    }
                    //endregion

                    mAdapter.setDataSet(rospisFilms, currentTypeButton, this.currentDateButton);

                    //Построение графика для выбранного типа залов
                    chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
                    // The adapter has been given all rows with the total last, and the chart draws
                    // only the period rows for the selected hall index.
                    chart.animateY(1000);
                    chart.invalidate();
                } else {
                    // Only the total row exists: the list shows it and the chart is cleared.
                    mAdapter.setDataSet(totalTS, currentTypeButton, currentDateButton);
                    chart.setData(null);
                    chart.invalidate();
                }
            } else {
                // Null or empty data: a short toast through the application context and an empty
                // chart.
                Toast.makeText(App.getAppContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                chart.setData(null);
                chart.invalidate();
            }
            // Hidden only inside the chart branch; with a null chart the progress overlays stay as
            // they are.
            showLoading(false);
        }
    }

    /**
     * Maps each row's month to a name from Utils.hashMap2, keyed by month number 1 to 12. Parsing
     * has no catch, so a bad dateStart throws out of notifyData.
     */
    private String[] getMonth(RospisFilms[] data) {

        String[] d = new String[(data.length)];
        for (int i = 0; i < d.length; i++) {
            // Dots become dashes, turning the yyyy.MM.dd'T'HH:mm:ss form used by allPeriod into
            // the ISO form DateTime.parse reads.
            DateTime dt = DateTime.parse(data[i].dateStart.replace(".", "-"));

            d[i] = Utils.hashMap2().get(dt.getMonthOfYear());
        }
        return d;
    }

    /**
     * Hours go through stringDate, so an unparsable date yields an empty label instead of an
     * exception.
     */
    private String[] getHours(RospisFilms[] data) {
        String[] d = new String[(data.length)];
        for (int i = 0; i < d.length; i++) {
            d[i] = stringDate(data[i].dateStart, "HH");
        }
        return d;
    }

    /**
     * Weekday names from Utils.hashMap3, keyed by Joda day of week, 1 Monday to 7 Sunday; as in
     * getMonth, a bad date throws.
     */
    private String[] getWeekendsDays(RospisFilms[] data) {
        String[] d = new String[(data.length)];
        for (int i = 0; i < d.length; i++) {
            DateTime dt = DateTime.parse(data[i].dateStart.replace(".", "-"));
            d[i] = Utils.hashMap3().get(dt.getDayOfWeek());
        }

        return d;
    }

    /**
     * Parses with the dotted pattern directly; a single row is both first and last, so it gets the
     * full dd.MM.yy form.
     */
    private String[] allPeriod(RospisFilms[] data) {

        String[] d = new String[(data.length)];
        for (int i = 0; i < data.length; i++) {
            DateTime dt = DateTime.parse(data[i].dateStart,
                    DateTimeFormat.forPattern("yyyy.MM.dd'T'HH:mm:ss"));
            if (i == 0 || i == data.length - 1) {
                d[i] = dt.toString("dd.MM.yy");
            } else {
                d[i] = dt.toString("MM.yy");
            }
        }
        return d;
    }


    /**
     * Reformats a dotted dateStart with any Joda pattern; a null or unparsable date is caught
     * inside the try and gives an empty string.
     */
    private String stringDate(String date, String pattern) {
        String d = "";
        try {
            DateTime dt = DateTime.parse(date.replace(".", "-"));
            d = dt.toString(pattern);
        } catch (Exception ignored) {
        }
        return d;

    }

    /**
     * Empties the list and chart, hides both loading overlays and stops the refresh spinner.
     */
    public void clearData() {
        mAdapter.clearData();
        chart.setData(null);
        chart.invalidate();
        showLoading(false);
        closeswl();
    }

    /**
     * Both overlays toggle together; GONE rather than INVISIBLE also frees their space.
     */
    public void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        progressBar2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Выбор всего периода проката фильма
     */
    private void onAllReleaseTimeClick() {
        // All four period buttons are first enabled, greyed and set light, then year alone is
        // disabled, whitened and set medium, giving the same selected style as the other period
        // cases.
        year.setEnabled(true);
        tvday.setEnabled(true);
        tvweekend.setEnabled(true);
        tvweek.setEnabled(true);
        year.setEnabled(false);

        year.setTextColor(greyText);
        tvday.setTextColor(greyText);
        tvweekend.setTextColor(greyText);
        tvweek.setTextColor(greyText);

        year.setTextColor(Color.WHITE);

        year.setTypeface(light);
        tvday.setTypeface(light);
        tvweekend.setTypeface(light);
        tvweek.setTypeface(light);

        year.setTypeface(medium);
        // 6 is the whole-run code; setCurrentDateType also reaches it for 5, since both click
        // year.
        currentDateButton = 6;

        // The range runs from the first weekend start to the earlier of the general sales finish
        // and nowZeroUtc, so a film still on release ends at nowZeroUtc rather than a later date.
        DateTime startDT = parseDateTime(this.film.firstWeekendDateStart);
        DateTime finishDT = parseDateTime(this.film.generalSalesDateFinish)
                .isBefore(nowZeroUtc) ? parseDateTime(this.film.generalSalesDateFinish) : nowZeroUtc;

        this.mDatesUtil.setCustomRange(startDT, finishDT);

    }

    /**
     * Groups thousands with the locale's separator, and an int has no fraction to show. The
     * pattern ends in a space printed after the number, so 12345 shows as 12,345 followed by a
     * space in an English locale.
     */
    private String formatNumber(int number) {
        return new DecimalFormat("###,###.## ").format(number);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.simple_chart_block;
    }
}

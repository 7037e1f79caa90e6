/*
 * Drives a film box-office chart screen with two rows of filter buttons: date spans (day, weekend,
 * week, year, month) and metrics (fees, audience, sessions, progress). Each button click restyles
 * its row, records a numeric code in currentDateButton or currentTypeButton, resets paging and
 * calls getFilms. Results come back through handleFilmsLoaded, which sorts and colors the films,
 * may append an "other releases" row, and feeds the same array to the FilmAdapter list and the
 * CombinedChart. Views are bound in onCreateView, and it ends by selecting day and fees, so the
 * other handlers depend on it having run.
 */
package ru.branerio.fondcinema.fragments;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.DetailFilmActivity;
import ru.branerio.fondcinema.adapters.FilmAdapter;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.TicketSales;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.chart.ChartHelper;

public abstract class ColoredChartFragment extends ChartFragment implements View.OnClickListener,
		AppBarLayout.OnOffsetChangedListener {
	@Nullable @BindView(R.id.abl) AppBarLayout abl;
	@BindView(R.id.progressBar)
	FrameLayout progressBar;
	@BindView(R.id.progressBar2)
	FrameLayout progressBar2;
	@BindView(R.id.my_recycler_view)
	RecyclerView mRecyclerView;
	@Nullable @BindView(R.id.ivchooseup)
	ImageView ivchooseup;
	@BindView(R.id.ivswitch) ImageView ivswitch;
	@BindView(R.id.year)
	TextView year;
	@Nullable @BindView(R.id.rlProgress) RelativeLayout rlProgress;
	@BindView(R.id.swipe_container)
	SwipeRefreshLayout swl;
	@BindView(R.id.tvday)
	TextView tvday;
	@BindView(R.id.fees)
	TextView tvfees;
	@BindView(R.id.progress)
	TextView tvprogress;
	@BindView(R.id.tvweek)
	TextView tvweek;
	@BindView(R.id.tvweekend)
	TextView tvweekend;
	@BindView(R.id.audience)
	TextView tvaudience;
	@BindView(R.id.sessions)
	TextView tvsessions;
	@BindView(R.id.tvmonth)
	TextView mMonthTextView;
	@BindView(R.id.chart)
	CombinedChart chart;
	protected RecyclerView.LayoutManager mLayoutManager;
	protected Film film;
	protected Cinema cinema;
	/**
	 * Held for subclasses; setDateTime reads its range from a TicketSales value passed in, not
	 * from this field.
	 */
	protected TicketSales mTicketSales;
	/**
	 * One CombinedData is reused across loads. Each setData call replaces the data of that kind
	 * (bubble, bar and so on), so a reload overwrites rather than stacks the previous series.
	 */
	CombinedData combinedData = new CombinedData();
	protected FilmAdapter mAdapter;
	/**
	 * What the list and chart show: fullListFilms as returned by turnFilms, so possibly with an
	 * extra "other releases" row at the end.
	 */
	Film[] films;
	/**
	 * Page counter sent with the next load. It starts at 1, is reset to 1 by every filter change
	 * and is raised by one when the "other releases" row is tapped.
	 */
	protected int mCurrentPage = 1;
	protected boolean isShowFullListFilms = false;
	int whiteText, greyText;
	Typeface light, medium, italic;
	/**
	 * Tracks whether the app bar is fully expanded. onOffsetChanged sets it, and the ivchooseup
	 * click uses it to toggle the bar the other way.
	 */
	boolean isOpen = true;

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Stops the pull-to-refresh spinner when the fragment is hidden, so it is not still
		// spinning when shown again.
		if(hidden)
			closeswl();
	}

	@Override public void onPause() {
		super.onPause();
		closeswl();
	}

	/**
	 * swl is bound only in onCreateView, so the null check covers calls made before the view
	 * exists.
	 */
	protected void closeswl(){
		if(swl != null) {
			swl.setRefreshing(false);
			swl.destroyDrawingCache();
			swl.clearAnimation();
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		initToolbar();
		ButterKnife.bind(this, view);
		// The refresh listener reloads from page 1 with the current filters, the same path as a
		// button click.
		swl.setColorSchemeResources(R.color.colorAccent);
		swl.setOnRefreshListener(() -> refreshFilms());
		if (getArguments() != null) {
			if(getArguments().containsKey("FILM")) film = getArguments().getParcelable("FILM");
			if(getArguments().containsKey("CINEMA")) cinema = getArguments().getParcelable("CINEMA");
		}
		// The next-date arrow starts disabled. The previous arrow is enabled, so the range can
		// move back first.
		ivright.setEnabled(false);
		whiteText = myColor(R.color.colorLightGrey);
		greyText = myColor(R.color.colorSimpleChartLines);
		light = TypefaceProvider.getLight();
		medium = TypefaceProvider.getMedium();
		italic = TypefaceProvider.getRegularItalic();
		tvaudience.setOnClickListener(v -> handleOnTypeClick(v));
		tvsessions.setOnClickListener(v -> handleOnTypeClick(v));
		tvfees.setOnClickListener(v -> handleOnTypeClick(v));
		tvprogress.setOnClickListener(v -> handleOnTypeClick(v));
		tvday.setOnClickListener(this);
		tvweekend.setOnClickListener(this);
		tvweek.setOnClickListener(this);
		year.setOnClickListener(this);
		mMonthTextView.setOnClickListener(this);
		diapason.setOnClickListener(this);
		// Both arrows shift the date held by mDatesUtil, refresh the header with updateUI(false),
		// then reload from page 1.
		ivleft.setOnClickListener(v -> {
			mDatesUtil.decreaseDate();
			updateUI(false);
			refreshFilms();
		});
		ivright.setOnClickListener(v -> {
			mDatesUtil.increaseDate();
			updateUI(false);
			refreshFilms();
		});
		if(ivchooseup != null) {
			ivchooseup.setOnClickListener(this);
		}
		if(abl != null) {
			abl.addOnOffsetChangedListener(this);
			abl.setExpanded(true);
		}
		ivswitch.setOnClickListener(this);
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new FilmAdapter(getActivity());
		// Rows are told apart by title. A title containing the "other releases" string marks the
		// row that turnFilms appends.
		mAdapter.setListener(film -> {
			if (film.title.contains(getString(R.string.other_releases))) {
				// The row is replaced by the sorted list without it. The next page is then
				// requested, with isShowFullListFilms recording that the full list is on screen.
				mAdapter.setDataSet(fullListFilms, currentTypeButton);
				isShowFullListFilms = true;
				mCurrentPage++;
				getFilms();
			} else {
				// TAB is 14 when a cinema was passed in and 1 otherwise; the later putExtra
				// overwrites the first. The result arrives in the activity under request code 10.
				Intent in = new Intent(getContext(), DetailFilmActivity.class)
						.putExtra("FILM", film)
						.putExtra("TAB", 1);
				if(cinema != null) {
					in.putExtra("CINEMA", cinema).putExtra("TAB", 14);
				} else
					in.putExtra("TAB", 1);
				getActivity().startActivityForResult(in, 10);
			}
		});
		mRecyclerView.setAdapter(mAdapter);
		ChartHelper.init(getContext(), chart, isTablet);
		// Codes are set before the clicks because each click handler runs refreshFilms. Both codes
		// are rewritten by the clicked buttons anyway.
		currentTypeButton = 1;
		currentDateButton = 1;
		// performClick runs the same handlers a user tap would. So the day and fees buttons get
		// their selected styling, and each click triggers a load.
		tvday.performClick();
		tvfees.performClick();
		return view;
	}

	/**
	 * Every filter change but a picked range (see clearDatesPeriod) goes through here. It drops the
	 * cached list and paging state so the next load starts at page 1.
	 */
	private void refreshFilms(){
		// Clearing fullListFilms also stops the ivswitch handler from redrawing stale films until
		// the next load arrives.
		fullListFilms = null;
		isShowFullListFilms = false;
		mCurrentPage = 1;
		getFilms();
	}

	/** A picked range drops the cached list and paging state, as refreshFilms does, before its load. */
	@Override public void clearDatesPeriod() {
		fullListFilms = null;
		isShowFullListFilms = false;
		mCurrentPage = 1;
		// Code -1 means a custom range. setCurrentDateType(-1) shows every date button as
		// unselected and starts no load of its own.
		currentDateButton = -1;
		setCurrentDateType(currentDateButton);
	}

	/**
	 * After a custom range, returns the selection to day (code 1). Otherwise it re-clicks the
	 * current date button, which reloads. If the code is -1 and no custom date is flagged, nothing
	 * is loaded.
	 */
	@Override public void selectDayAndLoadFilms() {
		if(isCustomDateSelected) {
			currentDateButton = 1;
			isCustomDateSelected = false;
		}
		setCurrentDateType(currentDateButton);
	}

	protected void setCurrentDateType(int currentType){
		// Codes map 1 day, 2 weekend, 3 week, 4 year, 5 month. Any other code other than -1 falls
		// through the switch and does nothing.
		if(currentType != -1) {
			switch(currentType){
				case 1:
					tvday.performClick();
					break;
				case 2:
					tvweekend.performClick();
					break;
				case 3:
					tvweek.performClick();
					break;
				case 4:
					year.performClick();
					break;
				case 5:
					mMonthTextView.performClick();
					break;
			}
		} else {
			// Every date button is left enabled, grey and light, so none looks selected while a
			// custom range is shown.
			year.setEnabled(true);
			tvday.setEnabled(true);
			tvweekend.setEnabled(true);
			tvweek.setEnabled(true);
			mMonthTextView.setEnabled(true);
			year.setTextColor(greyText);
			tvday.setTextColor(greyText);
			tvweekend.setTextColor(greyText);
			tvweek.setTextColor(greyText);
			mMonthTextView.setTextColor(greyText);
			year.setTypeface(light);
			tvday.setTypeface(light);
			tvweekend.setTypeface(light);
			tvweek.setTypeface(light);
			mMonthTextView.setTypeface(light);
		}
	}

	/**
	 * Codes map 1 fees, 2 audience, 3 sessions, 4 and 5 progress. For 5 the progress handler sets
	 * currentTypeButton to 4, so the alternate progress view is not restored.
	 */
	protected void setCurrentType(int currentType){
		switch(currentType){
			case 1:
				tvfees.performClick();
				break;
			case 2:
				tvaudience.performClick();
				break;
			case 3:
				tvsessions.performClick();
				break;
			case 4:
			case 5:
				tvprogress.performClick();
				break;
		}
	}

	protected void setDateTime(TicketSales sales){
		// Both ends of the range come from the sales record. updateUI() then redraws the header
		// for the custom range.
		DateTime dateTime = parseDateTime(sales.dateStart);
		DateTime dateTime2 = parseDateTime(sales.dateFinish);
		mDatesUtil.setCustomRange(dateTime, dateTime2);
		updateUI();
	}

	/**
	 * The chosen metric button is disabled so it cannot be re-clicked, with whiteText (the light
	 * grey resource) and the medium font; the others are enabled, grey and light. Only progress
	 * disables rlProgress and shows ivswitch.
	 */
	private void handleOnTypeClick(View view){
		switch (view.getId()) {
			case R.id.audience: {
				tvaudience.setEnabled(false);
				tvfees.setEnabled(true);
				tvaudience.setTextColor(whiteText);
				tvsessions.setEnabled(true);
				tvprogress.setEnabled(true);
				if(rlProgress != null) rlProgress.setEnabled(true);
				tvfees.setTextColor(greyText);
				tvsessions.setTextColor(greyText);
				tvprogress.setTextColor(greyText);
				tvfees.setTypeface(light);
				tvaudience.setTypeface(medium);
				tvsessions.setTypeface(light);
				tvprogress.setTypeface(light);
				currentTypeButton = 2;
				ivswitch.setVisibility(View.GONE);
			}
			break;
			case R.id.fees: {
				tvfees.setEnabled(false);
				tvfees.setTextColor(whiteText);
				tvaudience.setEnabled(true);
				tvsessions.setEnabled(true);
				tvprogress.setEnabled(true);
				if(rlProgress != null) rlProgress.setEnabled(true);
				tvaudience.setTextColor(greyText);
				tvsessions.setTextColor(greyText);
				tvprogress.setTextColor(greyText);
				tvfees.setTypeface(medium);
				tvaudience.setTypeface(light);
				tvsessions.setTypeface(light);
				tvprogress.setTypeface(light);
				currentTypeButton = 1;
				ivswitch.setVisibility(View.GONE);
			}
			break;
			case R.id.sessions: {
				if(rlProgress != null) rlProgress.setEnabled(true);
				tvsessions.setEnabled(false);
				tvfees.setEnabled(true);
				tvaudience.setEnabled(true);
				tvsessions.setTextColor(whiteText);
				tvprogress.setEnabled(true);
				if(rlProgress != null) rlProgress.setEnabled(true);
				tvfees.setTextColor(greyText);
				tvaudience.setTextColor(greyText);
				tvprogress.setTextColor(greyText);
				tvfees.setTypeface(light);
				tvaudience.setTypeface(light);
				tvsessions.setTypeface(medium);
				tvprogress.setTypeface(light);
				currentTypeButton = 3;
				ivswitch.setVisibility(View.GONE);
			}
			break;
			case R.id.progress: {
				tvprogress.setEnabled(false);
				tvfees.setEnabled(true);
				tvaudience.setEnabled(true);
				tvsessions.setEnabled(true);
				if(rlProgress != null) rlProgress.setEnabled(false);
				tvprogress.setTextColor(whiteText);
				tvfees.setTextColor(greyText);
				tvaudience.setTextColor(greyText);
				tvsessions.setTextColor(greyText);
				tvfees.setTypeface(light);
				tvaudience.setTypeface(light);
				tvsessions.setTypeface(light);
				tvprogress.setTypeface(medium);
				ivswitch.setVisibility(View.VISIBLE);
				currentTypeButton = 4;
			}
			break;
		}
		// Runs for every id, so a click always restarts loading from page 1.
		refreshFilms();
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivswitch:
				// ivswitch flips progress between codes 4 and 5.
				if (currentTypeButton == 4) currentTypeButton = 5;
				else
					currentTypeButton = 4;
				// When films are already loaded, the list and chart are redrawn at once under the
				// new code, before the reload started below replaces them.
				if (fullListFilms != null) {
					mAdapter.setDataSet(films, currentTypeButton);
					combinedData.setData(ChartHelper.generateBubbleData(currentTypeButton, films, isTablet, getContext()));
					combinedData.setData(ChartHelper.generateBarData(currentTypeButton, films, isTablet, getContext()));
					combinedData.setData(ChartHelper.generateValueData(currentTypeButton, films, isTablet, getContext()));
					chart.setData(combinedData);
					chart.animateY(1000);
					chart.invalidate();
				}
				updateUI(false);
				refreshFilms();
				break;
			case R.id.ivchooseup:
				if(abl == null) return;
				// Collapses the bar when it is open and expands it when it is collapsed.
				abl.setExpanded(!isOpen);
				break;
			case R.id.tvweekend:
				// Each date button clears the custom-range flag, then shows itself disabled, white
				// and medium with the others grey and light. It stores its code and reloads, as in
				// the date switch above.
				isCustomDateSelected = false;
				year.setEnabled(true);
				tvday.setEnabled(true);
				tvweekend.setEnabled(false);
				tvweek.setEnabled(true);
				mMonthTextView.setEnabled(true);
				year.setTextColor(greyText);
				tvday.setTextColor(greyText);
				tvweekend.setTextColor(Color.WHITE);
				tvweek.setTextColor(greyText);
				mMonthTextView.setTextColor(greyText);
				year.setTypeface(light);
				tvday.setTypeface(light);
				tvweekend.setTypeface(medium);
				tvweek.setTypeface(light);
				mMonthTextView.setTypeface(light);
				currentDateButton = 2;
				updateUI(false);
				refreshFilms();
				break;
			case R.id.tvweek:
				isCustomDateSelected = false;
				year.setEnabled(true);
				tvday.setEnabled(true);
				tvweekend.setEnabled(true);
				tvweek.setEnabled(false);
				mMonthTextView.setEnabled(true);
				year.setTextColor(greyText);
				tvday.setTextColor(greyText);
				tvweekend.setTextColor(greyText);
				tvweek.setTextColor(Color.WHITE);
				mMonthTextView.setTextColor(greyText);
				year.setTypeface(light);
				tvday.setTypeface(light);
				tvweekend.setTypeface(light);
				tvweek.setTypeface(medium);
				mMonthTextView.setTypeface(light);
				currentDateButton = 3;
				updateUI(false);
				refreshFilms();
				break;
			case R.id.tvmonth:
				isCustomDateSelected = false;
				year.setEnabled(true);
				tvday.setEnabled(true);
				tvweekend.setEnabled(true);
				tvweek.setEnabled(true);
				mMonthTextView.setEnabled(false);
				year.setTextColor(greyText);
				tvday.setTextColor(greyText);
				tvweekend.setTextColor(greyText);
				tvweek.setTextColor(greyText);
				mMonthTextView.setTextColor(Color.WHITE);
				year.setTypeface(light);
				tvday.setTypeface(light);
				tvweekend.setTypeface(light);
				tvweek.setTypeface(light);
				mMonthTextView.setTypeface(medium);
				currentDateButton = 5;
				updateUI(false);
				refreshFilms();
				break;
			case R.id.tvday:
				isCustomDateSelected = false;
				year.setEnabled(true);
				tvday.setEnabled(false);
				tvweekend.setEnabled(true);
				tvweek.setEnabled(true);
				mMonthTextView.setEnabled(true);
				year.setTextColor(greyText);
				tvday.setTextColor(Color.WHITE);
				tvweekend.setTextColor(greyText);
				tvweek.setTextColor(greyText);
				mMonthTextView.setTextColor(greyText);
				year.setTypeface(light);
				tvday.setTypeface(medium);
				tvweekend.setTypeface(light);
				tvweek.setTypeface(light);
				mMonthTextView.setTypeface(light);
				currentDateButton = 1;
				updateUI(false);
				refreshFilms();
				break;
			case R.id.year:
				isCustomDateSelected = false;
				year.setEnabled(false);
				tvday.setEnabled(true);
				tvweekend.setEnabled(true);
				tvweek.setEnabled(true);
				mMonthTextView.setEnabled(true);
				year.setTextColor(Color.WHITE);
				tvday.setTextColor(greyText);
				tvweekend.setTextColor(greyText);
				tvweek.setTextColor(greyText);
				mMonthTextView.setTextColor(greyText);
				year.setTypeface(medium);
				tvday.setTypeface(light);
				tvweekend.setTypeface(light);
				tvweek.setTypeface(light);
				mMonthTextView.setTypeface(light);
				currentDateButton = 4;
				updateUI(false);
				refreshFilms();
				break;
		}
	}

	@Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// An offset of 0 means fully expanded. Collapsing gives negative offsets that fade the
		// chart, e.g. -140 gives 0.8 - 0.2 = 0.6 and -560 gives 0.
		if(verticalOffset == 0) {
			isOpen = true;
			chart.setAlpha(1f);
			chart.invalidate();
			ivchooseup.setImageResource(R.drawable.ic_choose_up);
		} else {
			isOpen = false;
			chart.setAlpha(0.8f + (float) verticalOffset / 700f);
			ivchooseup.setImageResource(R.drawable.ic_choose_down);
		}
	}

	/**
	 * Resolves through the activity, so it needs the fragment to be attached.
	 */
	public int myColor(int id) {
		return ContextCompat.getColor(getActivity(), id);
	}

	/**
	 * Fewer than 10 films are returned unchanged, as the same array. From 10 up, the films are
	 * copied and the "other releases" row is added only when page is above 10 or -1. For example,
	 * 12 films on page 11 give 13 entries; on page 1 they stay 12.
	 */
	public Film[] turnFilms(Film[] data, int page) {
		if (data.length >= 10) {
			List<Film> filmsList = new ArrayList<>(Arrays.asList(data));
			if (page > 10 || page == -1) {
				// The row is a bare Film with only a title, which the adapter listener recognises
				// by that title.
				Film f = new Film();
				f.title = getString(R.string.other_releases);
				filmsList.add(f);
			}
			data = filmsList.toArray(new Film[filmsList.size()]);
		}
		return data;
	}

	/**
	 * Both progress overlays are always shown or hidden together.
	 */
	public void showLoading(boolean show) {
		if(show) {
			Utils.visibleIfNeeded(progressBar, true);
			Utils.visibleIfNeeded(progressBar2, true);
		} else {
			Utils.invisibleIfNeeded(progressBar, true);
			Utils.invisibleIfNeeded(progressBar2, true);
		}
	}

	/**
	 * Empties the adapter, both film arrays and the chart, so a stale list never stays beside an
	 * empty result.
	 */
	protected void handleErrorGetFilms(){
		mAdapter.clearData();
		films = null;
		fullListFilms = null;
		chart.setData(null);
		chart.invalidate();
	}

	/**
	 * An empty result empties the list and chart, as a failed load does, and returns early.
	 */
	protected void handleFilmsLoaded(Film[] data, int page){
		if (data.length == 0) {
			handleErrorGetFilms();
			return;
		}
		// Films are sorted in Film's natural order before coloring, so colors follow sorted
		// position. turnFilms runs after this, so the extra row never gets a color.
		fullListFilms = data;
		Arrays.sort(fullListFilms);
		setColors(fullListFilms);
		films = turnFilms(fullListFilms, page);
		mAdapter.setDataSet(films, currentTypeButton);
		combinedData.setData(ChartHelper.generateBubbleData(currentTypeButton, films, isTablet, getContext()));
		combinedData.setData(ChartHelper.generateBarData(currentTypeButton, films, isTablet, getContext()));
		combinedData.setData(ChartHelper.generateValueData(currentTypeButton, films, isTablet, getContext()));
		chart.setData(combinedData);
		chart.animateY(1000);
		chart.invalidate();
	}

	/**
	 * Does the same reset as handleErrorGetFilms. It also ends both loading indicators, the
	 * overlay and the refresh spinner, and shows the error text as a short toast.
	 */
	public void clearData(final String error) {
		mAdapter.clearData();
		films = null;
		fullListFilms = null;
		chart.setData(null);
		chart.invalidate();
		showLoading(false);
		Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
		closeswl();
	}

	@Override protected int setLayoutRes(){
		return R.layout.chart;
	}

	/**
	 * Stores color resource ids, not resolved colors. The first nine films get color1 to color9 in
	 * order and every later film gets color10. Empty data leaves both loops idle.
	 */
	public void setColors(Film[] data) {
		int[] a = new int[]{R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5,
				R.color.color6, R.color.color7, R.color.color8, R.color.color9};
		int i;
		for (i = 0; i < a.length && i < data.length; i++)
			data[i].color = a[i];
		for (i = a.length; i < data.length; i++)
			data[i].color = R.color.color10;
	}
}

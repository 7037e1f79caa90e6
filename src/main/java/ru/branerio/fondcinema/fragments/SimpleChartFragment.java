/*
 * Drives a screen that shows ticket-sale figures both as a line chart and as a list, with one row
 * of buttons picking the figure shown and another picking the date period. Clicks on these buttons
 * restyle them and store the choice in currentTypeButton and currentDateButton, then call
 * updateUI. notifyData runs after ticketSales has been filled: it moves the leading total entry to
 * the end, sets the x-axis labels for the current period, and pushes the data to the adapter and
 * the chart. The points-only copy ticketSales1 and the total holder totalTS that it builds are
 * reused by later type switches without a new load.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.TopFilmsActivity;
import ru.branerio.fondcinema.adapters.DateAdapter;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.TicketSales;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.chart.ChartHelper;

public abstract class SimpleChartFragment extends ChartFragment implements
		View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
	@BindView(R.id.sessions)
	TextView tvsessions;
	@BindView(R.id.audience)
	TextView tvaudience;
	@BindView(R.id.fees)
	TextView tvfees;
	@BindView(R.id.progress)
	TextView tvprogress;
	@BindView(R.id.all_time)
	TextView mAllReleaseTimeTextView;
	@BindView(R.id.my_recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.tvweekend)
	TextView tvweekend;
	@BindView(R.id.tvweek)
	TextView tvweek;
	@BindView(R.id.tvmonth)
	TextView mMonthTextView;
	@BindView(R.id.year)
	TextView year;
	@BindView(R.id.chart)
	LineChart chart;
	@BindView(R.id.ivswitch)
	ImageView ivswitch;
	@Nullable
	@BindView(R.id.ivchooseup)
	ImageView ivchooseup;
	@Nullable
	@BindView(R.id.rlProgress)
	RelativeLayout rlProgress;
	@BindView(R.id.tvday)
	TextView tvday;
	@Nullable
	@BindView(R.id.llDateButtons)
	LinearLayout llDateButtons;
	@Nullable
	@BindView(R.id.abl)
	AppBarLayout abl;
	@BindView(R.id.swipe_container)
	SwipeRefreshLayout swl;

	protected DateAdapter mAdapter;
	protected RecyclerView.LayoutManager mLayoutManager;
	@BindView(R.id.progressBar)
	FrameLayout progressBar;
	@BindView(R.id.progressBar2)
	FrameLayout progressBar2;
	/**
	 * Single-element array holding the total entry split off by notifyData; shown alone in the
	 * list when there are no per-period points.
	 */
	private TicketSales[] totalTS;
	private TicketSales[] ticketSales1; //данные без итоговой (первой) точки
	/**
	 * Full loaded array; notifyData rewrites it in place so the total sits last instead of first.
	 */
	TicketSales[] ticketSales;
	/**
	 * Label arrays that start from resources but are replaced by notifyData with one label per
	 * chart point, read by the axis formatters by index.
	 */
	private String[] monthIndex = Utils.getResources().getStringArray(
			R.array.months);
	private String[] weekIndex = Utils.getResources().getStringArray(R.array.days);
	/**
	 * Tracks whether the app bar is fully expanded; kept in step by onOffsetChanged and read by
	 * the ivchooseup toggle.
	 */
	boolean isOpen = true;
	protected Film film;
	Cinema cinema;
	int greyText; 
	int whiteText;
	Typeface light, medium, italic;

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
	 * Stops the pull-to-refresh spinner so it does not stay visible after the fragment is hidden,
	 * paused or has finished loading.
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
		return R.layout.simple_chart;
	}



	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater,container,savedInstanceState);
		ButterKnife.bind(this, view);
		mAllReleaseTimeTextView.setVisibility(View.GONE);
		swl.setColorSchemeResources(R.color.colorAccent);
		// Pull-to-refresh reloads through the inherited getFilms.
		swl.setOnRefreshListener(this::getFilms);
		// The forward arrow starts disabled; only the arrow listeners below move the date through
		// mDatesUtil and then refresh.
		ivright.setEnabled(false);
		if (getArguments() != null) {
			if (getArguments().containsKey("FILM")) {
				film = getArguments().getParcelable("FILM");
			}
			if (getArguments().containsKey("CINEMA")) {
				cinema = getArguments().getParcelable("CINEMA");
			}
		}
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
		mAllReleaseTimeTextView.setOnClickListener(this);
		if (ivchooseup !=null) {
			ivchooseup.setOnClickListener(this);
		}
		diapason.setOnClickListener(this);
		ivleft.setOnClickListener(v -> {
			mDatesUtil.decreaseDate();
			updateUI();
		});
		ivright.setOnClickListener(v -> {
			mDatesUtil.increaseDate();
			updateUI();
		});

		if (abl != null) {
			abl.addOnOffsetChangedListener(this);
			abl.setExpanded(true);
		}
		ivswitch.setOnClickListener(this);
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new DateAdapter(getActivity());
		// Tapping a list row opens the top-films screen for that row's range, passing the current
		// period and figure codes plus the range bounds as epoch milliseconds.
		mAdapter.setListener(dateRange -> {
				Intent intent = new Intent(getActivity(),
						TopFilmsActivity.class);
				intent.putExtra("ticket_sale_extra", dateRange);
				intent.putExtra("date_type_extra", currentDateButton);
				intent.putExtra("type_extra", currentTypeButton);
				intent.putExtra("start_timestamp_extra",
						parseDateTime(dateRange.dateStart).getMillis());
				intent.putExtra("finish_timestamp_extra",
						parseDateTime(dateRange.dateFinish).getMillis());
				startActivity(intent);
		});
		mRecyclerView.setAdapter(mAdapter);
		ChartHelper.initSimple(chart, isTablet, getContext(),false);
		
		// Defaults are set before the performClick calls below, so the click handlers see fees (1)
		// and weekend (2) as the starting choice.
		currentTypeButton = 1;
		currentDateButton = 2;
		// The detail subclass without a cinema hides the day button and selects weekend, but only
		// when the date-button row exists in this layout; with a cinema it selects the day period.
		if (this instanceof DetailRightFilmFragment) {
			if (cinema == null) {
				tvday.setVisibility(View.GONE);
				if (llDateButtons != null) {
					tvweekend.performClick();
				}

			} else {
				tvday.performClick();
			}
		}
		// Clicked last so the fees button gets the selected style; on first creation ticketSales
		// is still null, so no data is pushed yet.
		tvfees.performClick();
		return view;

	}

	@Override
	public void clearDatesPeriod() {
		currentDateButton = -1;
		setCurrentDateType(currentDateButton);
	}

	/**
	 * Each case disables and highlights the tapped figure button, greys the others and stores its
	 * code: fees 1, audience 2, sessions 3, progress 4. Only progress shows ivswitch, which flips
	 * between codes 4 and 5.
	 */
	private void handleOnTypeClick(View v) {
		switch (v.getId()) {
			case R.id.sessions:
				tvsessions.setEnabled(false);
                tvfees.setEnabled(true);
                tvaudience.setEnabled(true);
                tvprogress.setEnabled(true);
				if (rlProgress != null) {
					rlProgress.setEnabled(true);
				}

                tvsessions.setTextColor(whiteText);
                tvfees.setTextColor(greyText);
                tvaudience.setTextColor(greyText);
                tvprogress.setTextColor(greyText);

                tvfees.setTypeface(light);
                tvaudience.setTypeface(light);
                tvsessions.setTypeface(medium);
                tvprogress.setTypeface(light);
				
				currentTypeButton = 3;
				
				Utils.invisibleIfNeeded(ivswitch, true);
				break;
			case R.id.audience:
				tvaudience.setEnabled(false);
                tvfees.setEnabled(true);

                tvaudience.setTextColor(whiteText);
                tvsessions.setEnabled(true);
                tvprogress.setEnabled(true);
				if (rlProgress != null) {
					rlProgress.setEnabled(true);
				}

                tvfees.setTextColor(greyText);
                tvsessions.setTextColor(greyText);
                tvprogress.setTextColor(greyText);

                tvfees.setTypeface(light);
                tvaudience.setTypeface(medium);
                tvsessions.setTypeface(light);
                tvprogress.setTypeface(light);
				
				currentTypeButton = 2;
				Utils.invisibleIfNeeded(ivswitch, true);
				break;
			case R.id.fees:
				tvfees.setEnabled(false);
				tvfees.setTextColor(whiteText);
				tvaudience.setEnabled(true);
				tvsessions.setEnabled(true);
				tvprogress.setEnabled(true);
				if (rlProgress != null) {
					rlProgress.setEnabled(true);
				}
				tvaudience.setTextColor(greyText);
				tvsessions.setTextColor(greyText);
				tvprogress.setTextColor(greyText);
				tvfees.setTypeface(medium);
				tvaudience.setTypeface(light);
				tvsessions.setTypeface(light);
				tvprogress.setTypeface(light);

				currentTypeButton = 1;
				Utils.invisibleIfNeeded(ivswitch, true);
				break;
			case R.id.progress:
				if (rlProgress != null) {
					rlProgress.setEnabled(false);
				}
				tvprogress.setEnabled(false);
                tvfees.setEnabled(true);
                tvaudience.setEnabled(true);
                tvsessions.setEnabled(true);

                tvprogress.setTextColor(whiteText);
                tvfees.setTextColor(greyText);
                tvaudience.setTextColor(greyText);
                tvsessions.setTextColor(greyText);

                tvfees.setTypeface(light);
                tvaudience.setTypeface(light);
                tvsessions.setTypeface(light);
                tvprogress.setTypeface(medium);

				currentTypeButton = 4;
				Utils.visibleIfNeeded(ivswitch, true);
				break;
		}
			
		// Redraws from the already loaded arrays without a new request. A length of one means only
		// the total exists, so the list shows totalTS and the chart is cleared; otherwise the
		// chart plots ticketSales1, which leaves out the total point.
		if (ticketSales != null && ticketSales.length > 0) {
			if (ticketSales.length == 1) {
				mAdapter.setDataSet(totalTS, currentTypeButton, currentDateButton);
				chart.setData(null);
				chart.invalidate();
			} else {
			mAdapter.setDataSet(ticketSales, currentTypeButton,
					currentDateButton);
			chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
			chart.animateY(1000);
			chart.invalidate();
			}
		}
		
	}

	protected void setCurrentDateType(int currentDateType) {
		// Codes 1 to 5 replay a click on the matching button, which restyles it and calls updateUI
		// itself; 2 and 6 both click the weekend button. -1 only greys every period button. Every
		// path ends in another updateUI call.
		isCustomDateSelected = false;
		switch (currentDateType) {
			case -1:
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
			case 4:
				year.performClick();
				break;
			case 5:
				mMonthTextView.performClick();
				break;
			case 6:
				tvweekend.performClick();
				break;
		}

		updateUI();
	}

	@Override
	public void selectDayAndLoadFilms() {
		// A custom range cannot be restored from a button, so it falls back to the weekend period
		// before reloading.
		if (isCustomDateSelected) {
			currentDateButton = 2;
			isCustomDateSelected = false;
		}

		setCurrentDateType(currentDateButton);
	}

	@Override
	public void onClick(View v) {

		// Each period case highlights its button in white with the medium typeface, greys the
		// rest, stores its code (day 1, weekend 2, week 3, year 4, month 5, all time 6) and calls
		// updateUI to reload.
		switch (v.getId()) {
			case R.id.year:
				isCustomDateSelected = false;
				year.setEnabled(false);
				tvday.setEnabled(true);
				tvweekend.setEnabled(true);
				tvweek.setEnabled(true);
				mMonthTextView.setEnabled(true);
				mAllReleaseTimeTextView.setEnabled(true);
				year.setTextColor(Color.WHITE);
				tvday.setTextColor(greyText);
				tvweekend.setTextColor(greyText);
				tvweek.setTextColor(greyText);
				mMonthTextView.setTextColor(greyText);
				mAllReleaseTimeTextView.setTextColor(greyText);
				year.setTypeface(medium);
				tvday.setTypeface(light);
				tvweekend.setTypeface(light);
				tvweek.setTypeface(light);
				mMonthTextView.setTypeface(light);
				mAllReleaseTimeTextView.setTypeface(light);
				currentDateButton = 4;
				updateUI();
				break;
			case R.id.tvday:
			    isCustomDateSelected = false;
			    year.setEnabled(true);
			    tvday.setEnabled(false);
			    tvweekend.setEnabled(true);
			    tvweek.setEnabled(true);
			    mMonthTextView.setEnabled(true);
			    mAllReleaseTimeTextView.setEnabled(true);
			    //установка цвета - Выделяем кнопку сегодня
			    year.setTextColor(greyText);
			    tvday.setTextColor(Color.WHITE);
			    tvweekend.setTextColor(greyText);
			    tvweek.setTextColor(greyText);
			    mMonthTextView.setTextColor(greyText);
			    mAllReleaseTimeTextView.setTextColor(greyText);
			    //установка шрифта - Выделяем кнопку сегодня
			    year.setTypeface(light);
			    tvday.setTypeface(medium);
			    tvweekend.setTypeface(light);
			    tvweek.setTypeface(light);
			    mMonthTextView.setTypeface(light);
			    mAllReleaseTimeTextView.setTypeface(light);
			    currentDateButton = 1;
			    updateUI();
				break;

			case R.id.tvweekend:
				isCustomDateSelected = false;

				year.setEnabled(true);
				tvday.setEnabled(true);
				tvweekend.setEnabled(false);
				tvweek.setEnabled(true);
				mMonthTextView.setEnabled(true);
				mAllReleaseTimeTextView.setEnabled(true);

				year.setTextColor(greyText);
				tvday.setTextColor(greyText);
				tvweekend.setTextColor(Color.WHITE);
				tvweek.setTextColor(greyText);
				mMonthTextView.setTextColor(greyText);
				mAllReleaseTimeTextView.setTextColor(greyText);

				year.setTypeface(light);
				tvday.setTypeface(light);
				tvweekend.setTypeface(medium);
				tvweek.setTypeface(light);
				mMonthTextView.setTypeface(light);
				mAllReleaseTimeTextView.setTypeface(light);

				currentDateButton = 2;

				updateUI();
				break;

			case R.id.tvweek:
				isCustomDateSelected = false;
				ivleft.setVisibility(View.VISIBLE);
				year.setEnabled(true);
				tvday.setEnabled(true);
				tvweekend.setEnabled(true);
				tvweek.setEnabled(false);
				mMonthTextView.setEnabled(true);
				mAllReleaseTimeTextView.setEnabled(true);
				year.setTextColor(greyText);
				tvday.setTextColor(greyText);
				tvweekend.setTextColor(greyText);
				tvweek.setTextColor(Color.WHITE);
				mMonthTextView.setTextColor(greyText);
				mAllReleaseTimeTextView.setTextColor(greyText);
				year.setTypeface(light);
				tvday.setTypeface(light);
				tvweekend.setTypeface(light);
				tvweek.setTypeface(medium);
				mMonthTextView.setTypeface(light);
				mAllReleaseTimeTextView.setTypeface(light);
				currentDateButton = 3;
				updateUI();
				break;

			case R.id.tvmonth:
				isCustomDateSelected = false;

				year.setEnabled(true);
				tvday.setEnabled(true);
				tvweekend.setEnabled(true);
				tvweek.setEnabled(true);
				mMonthTextView.setEnabled(false);
				mAllReleaseTimeTextView.setEnabled(true);
				year.setTextColor(greyText);
				tvday.setTextColor(greyText);
				tvweekend.setTextColor(greyText);
				tvweek.setTextColor(greyText);
				mMonthTextView.setTextColor(Color.WHITE);
				mAllReleaseTimeTextView.setTextColor(greyText);
				year.setTypeface(light);
				tvday.setTypeface(light);
				tvweekend.setTypeface(light);
				tvweek.setTypeface(light);
				mMonthTextView.setTypeface(medium);
				mAllReleaseTimeTextView.setTypeface(light);
				currentDateButton = 5;
				updateUI();
				break;

			case R.id.all_time:
				isCustomDateSelected = false;
				// Sets code 6 and a custom range from the film's dates before updateUI runs, so
				// the reload uses that range.
				onAllReleaseTimeClick();
				updateUI();
				break;

			case R.id.ivchooseup:
				// Relies on isOpen from onOffsetChanged to decide whether to collapse or expand
				// the app bar.
				if (isOpen) {
					abl.setExpanded(false);
				} else {
					abl.setExpanded(true);
				}
				break;
			case R.id.ivswitch: {
				// Flips between the two progress codes 4 and 5, redraws from the current data,
				// then calls updateUI.
				if (currentTypeButton == 4) {
					currentTypeButton = 5;
				} else {
					currentTypeButton = 4;
				}
				if (ticketSales != null) {
					mAdapter.setDataSet(
							ticketSales,
							currentTypeButton, currentDateButton);
					chart.setData(ChartHelper.generateLineData(
							currentTypeButton, ticketSales1));
					chart.animateY(1000);
					chart.invalidate();
				}
				updateUI();
				break;
			}
		}
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// Offset callbacks can arrive while the view is being torn down, so they are ignored when
		// the fragment no longer has views.
		if (getView() == null || isDetached() || isRemoving()) {
			return;
		}

		// Offset 0 means the bar is fully expanded. A collapsing bar reports a negative offset, so
		// alpha is 0.95 plus offset/600: an offset of -30 gives 0.95 - 0.05 = 0.90.
		if (verticalOffset == 0) {
			isOpen = true;
			chart.setAlpha(1f);
			chart.invalidate();
			ivchooseup.setImageResource(R.drawable.ic_choose_up);
		} else {
			isOpen = false;
			float max = Float.valueOf(verticalOffset) / 600;
			chart.setAlpha(0.95f + max);
			ivchooseup.setImageResource(R.drawable.ic_choose_down);
		}
	}

	public int myColor(int id) {
		return ContextCompat.getColor(getActivity(), id);
	}

	/**
	 * Expects ticketSales to hold the total as its first element and the per-period points after
	 * it; it always ends by hiding the loading frames.
	 */
	public void notifyData() {
		closeswl();
		if (chart == null) {
			return;
		}
		if (ticketSales == null || ticketSales.length == 0) {
			Toast.makeText(App.getAppContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
			chart.setData(null);
			chart.invalidate();
		} else {
			// первый элемент - итог, переносим его в конец массива
			totalTS = new TicketSales[] {ticketSales[0]};	
			// Shifts every point one slot left while copying it into ticketSales1, then puts the
			// total in the freed last slot. For [T, a, b, c] this gives ticketSales1 = [a, b, c]
			// and ticketSales = [a, b, c, T]. Running it again on the same array would rotate it a
			// second time.
			ticketSales1 = new TicketSales[ticketSales.length - 1];
			for (int i = 0; i < ticketSales1.length; i++) {
				ticketSales1[i] = ticketSales[i + 1];
				ticketSales[i] = ticketSales[i + 1];
			}
			ticketSales[ticketSales1.length] = totalTS[0];
			// Zero here means the response held only the total, handled by the else branch that
			// lists totalTS and clears the chart.
			if (ticketSales1.length != 0 ) {
				// Seven evenly forced labels is the default; day view (1) keeps it, and the other
				// periods override it below.
				chart.getXAxis().setLabelCount(7, true);
				if (currentDateButton != -1) {
					switch (currentDateButton) {
						case 2:
							chart.getXAxis().setLabelCount(ticketSales1.length, true);
							chart.getXAxis().setDrawGridLines(false);
							weekIndex = getWeekendsDays(ticketSales1);
							// Axis values are point indices, so each formatter casts the value to
							// int and looks up the per-point label; an index outside the array
							// leaves the blank default.
							chart.getXAxis().setValueFormatter((value, axis) -> {
								if (ticketSales1 != null && ticketSales1.length == 1) {
									stringDate(ticketSales1[0].dateStart, "E");
								}
								String returnDate = " ";
								try {
									returnDate = weekIndex[(int) value];
								} catch (Exception e) {
								}
								return returnDate;
							});
							break;
						case 5:
							// Fewer than seven points get one forced label per point; with seven
							// or more, seven labels are spread without forcing exact positions.
							// For example 5 points give 5 labels and 30 points give 7.
							if (ticketSales1.length < 7) {
								chart.getXAxis().setLabelCount(ticketSales1.length, true);
							} else {
								chart.getXAxis().setLabelCount(7, false);
							}
							chart.getXAxis().setValueFormatter((value, axis) -> {
								String returnDate = "";
								try {
									returnDate = stringDate(
											ticketSales1[(int) value].dateStart, "d"
									);
								} catch (Exception e) {
								}
								return returnDate;

							});
							break;
						case 1:
							weekIndex = getHours(ticketSales1);
							chart.getXAxis().setDrawGridLines(false);
							chart.getXAxis().setValueFormatter((value, axis) -> {
								if (ticketSales1 != null && ticketSales1.length == 1) {
									return stringDate(
											ticketSales1[0].dateStart, "HH"
									);
								} else {
									String returnDate = "";
									try {
										returnDate = weekIndex[(int) value];
									} catch (Exception e) {
									}
									return returnDate;
								}
							});
							break;
						case 3:
							chart.getXAxis().setLabelCount(ticketSales1.length, true);
							chart.getXAxis().setDrawGridLines(false);
							weekIndex = getWeekendsDays(ticketSales1);
							chart.getXAxis().setValueFormatter((value, axis) -> {
								if (ticketSales1 != null && ticketSales1.length == 1) {
									return stringDate(ticketSales1[0].dateStart, "E");
								}
								String returnDate = "";
								try {
									returnDate =
											weekIndex[(int) value];
								} catch (Exception e) {
								}
								return returnDate;
							});
							break;
						case 4:
							monthIndex = getMonth(ticketSales1);
							chart.getXAxis().setLabelCount(ticketSales1.length, true);
							chart.getXAxis().setValueFormatter((value, axis) -> {
								String returnDate = "";
								try {
									returnDate = monthIndex[(int) value];
								} catch (Exception e) {
								}
								return returnDate;
							});
							break;
						case 6:
							// Six forced labels with grid lines; allPeriod gives the first and
							// last points full dates and the middle points month.year only.
							chart.getXAxis().setLabelCount(6, true);
							chart.getXAxis().setDrawGridLines(true);
							monthIndex = allPeriod(ticketSales1);
							chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
								@Override
								public String getFormattedValue(float value, AxisBase axis) {
									String returnDate = "";
									int index = (int) value;
									try {
										returnDate = monthIndex[index];
									} catch (Exception e) {
										e.printStackTrace();
									}
									return returnDate;
								}
							});
							break;
					}
				} else {
					// Without a period code each label is the point's start date as day.month,
					// parsed with parseDateTime.
					chart.getXAxis().setValueFormatter((value, axis) -> {
						String finalDate = "";
						try {
							DateTime formDate = parseDateTime(ticketSales1[(int) value].dateStart);
							finalDate = formDate.toString("dd.MM");
						} catch (Exception e) {
							e.printStackTrace();
						}

						return finalDate;
					});
				}

				// The list gets the rotated array with the total last, while the chart plots only
				// ticketSales1.
				mAdapter.setDataSet(ticketSales, currentTypeButton, currentDateButton);
				chart.setData(ChartHelper.generateLineData(currentTypeButton, ticketSales1));
				chart.animateY(1000);
				chart.invalidate();
			} else {
				mAdapter.setDataSet(totalTS, currentTypeButton,currentDateButton );
				chart.setData(null);
				chart.invalidate();
				}
		}
		showLoading(false);
	}

	private void onAllReleaseTimeClick() {
		year.setEnabled(true);
		tvday.setEnabled(true);
		tvweekend.setEnabled(true);
		tvweek.setEnabled(true);
		mMonthTextView.setEnabled(true);
		mAllReleaseTimeTextView.setEnabled(false);
		year.setTextColor(greyText);
		tvday.setTextColor(greyText);
		tvweekend.setTextColor(greyText);
		tvweek.setTextColor(greyText);
		mMonthTextView.setTextColor(greyText);
		mAllReleaseTimeTextView.setTextColor(Color.WHITE);
		year.setTypeface(light);
		tvday.setTypeface(light);
		tvweekend.setTypeface(light);
		tvweek.setTypeface(light);
		mMonthTextView.setTypeface(light);
		mAllReleaseTimeTextView.setTypeface(medium);
		currentDateButton = 6;
		// The range runs from the film's first-weekend start to its general-sales finish, clipped
		// to nowZeroUtc when that finish is still in the future.
		DateTime startDate = parseDateTime(film.firstWeekendDateStart);
		DateTime endDate;
		if (parseDateTime(film.generalSalesDateFinish).isBefore(nowZeroUtc)) {
			endDate = parseDateTime(film.generalSalesDateFinish);
		} else {
			endDate = nowZeroUtc;
		}
		mDatesUtil.setCustomRange(startDate, endDate);
	}

	/**
	 * Replacing dots with dashes lets DateTime.parse read the dotted dateStart as ISO; the month
	 * number is then mapped to a label through Utils.hashMap2.
	 */
	private String[] getMonth(TicketSales[] date) {
		String[] monthWeekend = new String[date.length];
		for (int i = 0; i < monthWeekend.length; i++) {
			DateTime dateTime = DateTime.parse(
					date[i].dateStart.replace(".", "-")
			);
			monthWeekend[i] = (String) Utils.hashMap2().get(dateTime.getMonthOfYear());
		}

		return monthWeekend;
	}

	/**
	 * Two-digit hour labels, one per point; unparsable dates give empty strings through
	 * stringDate.
	 */
	private String[] getHours(TicketSales[] d) {
		String[] hoursWeekend = new String[d.length];
		for (int i = 0; i < hoursWeekend.length; i++) {
			hoursWeekend[i] = stringDate(
					d[i].dateStart, "HH");
		}
		return hoursWeekend;
	}

	/**
	 * Same dot-to-dash parsing as getMonth, mapping the day-of-week number through Utils.hashMap3.
	 */
	private String[] getWeekendsDays(TicketSales[] dateTime1) {
		String[] arrDateWeekends = new String[dateTime1.length];
		for (int i = 0; i < arrDateWeekends.length; i++) {

			DateTime date = DateTime.parse(
					dateTime1[i].dateStart.replace(".", "-")
					);

			arrDateWeekends[i] = (String) Utils.hashMap3().get(date.getDayOfWeek());
		}
		return arrDateWeekends;
	}

	/**
	 * Parses with an explicit dotted pattern instead of the dot-to-dash replacement. With four
	 * points, indices 0 and 3 get dd.MM.yy and indices 1 and 2 get MM.yy.
	 */
	private String[] allPeriod(TicketSales[] dateTime1) {
		String[] arrWeekends = new String[dateTime1.length];
		for (int i = 0; i < dateTime1.length; i++) {
			DateTime date = DateTime.parse(
					dateTime1[i].dateStart,
					DateTimeFormat.forPattern("yyyy.MM.dd'T'HH:mm:ss")
			);
			if (i == 0 || i == dateTime1.length - 1) {
				arrWeekends[i] = date.toString("dd.MM.yy");
			} else {

				arrWeekends[i] = date.toString("MM.yy");
			}
		}

		return arrWeekends;

	}

	/**
	 * Formats a dotted date string with the given Joda pattern; any parse failure returns an empty
	 * string instead of throwing, so the axis formatters get a blank label.
	 */
	private String stringDate(String date, String pat) {
		String returnDate = "";
		try {
			returnDate = DateTime.parse(
					date.replace(".", "-")
					).toString(pat);
		} catch (Exception e) {
		}

		return returnDate;
	}


	/**
	 * Empties both the list and the chart and stops both the loading indicators and the refresh
	 * spinner.
	 */
	public void clearData() {
		mAdapter.clearData();
		chart.setData(null);
		chart.invalidate();
		showLoading(false);
		closeswl();
	}

	/**
	 * Shows or hides both loading frames together.
	 */
	public void showLoading(boolean isLoading) {
		if (isLoading) {
			Utils.visibleIfNeeded(progressBar, true);
			Utils.visibleIfNeeded(progressBar2, true);
		} else {
			Utils.invisibleIfNeeded(progressBar, true);
			Utils.invisibleIfNeeded(progressBar2, true);
		}
	}

	
}

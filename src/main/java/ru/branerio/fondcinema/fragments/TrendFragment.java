/*
 * Shows a paged list of films for a date range inside a chart fragment whose behaviour comes from
 * ColoredChartFragment. newInstance packs the ticket sales item, date type, type and start and
 * finish timestamps into arguments. onAttach copies them into fields, and onCreateView and
 * onViewCreated push them into the inherited views and date helper. getFilms requests one page at
 * a time, and it shares mCurrentPage and isDataLoaded with the scroll listener; together these two
 * fields decide whether reaching the bottom fetches another page.
 */
package ru.branerio.fondcinema.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.TicketSales;
import ru.branerio.fondcinema.utils.Utils;

public class TrendFragment extends ColoredChartFragment {

	public final static String DATE_TYPE_ARGS = "date_type_args";
	public final static String TYPE_ARGS = "type_args";
	public final static String TICKET_SALE_ARGS = "ticket_sale_args";

	public final static String START_TIMESTAMP_ARGS = "start_timestamp_args";
	public final static String FINISH_TIMESTAMP_ARGS = "finish_timestamp_args";

	/**
	 * These defaults are used only when no arguments bundle was set: 1 for both type fields, and 0
	 * meaning no start or finish timestamp.
	 */
	private int mDateType = 1;
	private int mType = 1;

	private long mStartTimestamp = 0;
	private long mFinishTimestamp = 0;

	/**
	 * True only between a successful non-empty page and the next request. It blocks duplicate page
	 * requests while one is in flight, and it stops paging after an empty page or an error.
	 */
	private boolean isDataLoaded = false;

	/**
	 * Fragments must be built through this factory, since onAttach reads every value back from the
	 * arguments bundle under these keys.
	 */
	public static TrendFragment newInstance(TicketSales item, int dateType, int type, long startTimestamp, long finishTimestamp) {
		Bundle args = new Bundle();
		args.putInt(DATE_TYPE_ARGS, dateType);
		args.putInt(TYPE_ARGS, type);
		args.putParcelable(TICKET_SALE_ARGS, item);
		args.putLong(START_TIMESTAMP_ARGS, startTimestamp);
		args.putLong(FINISH_TIMESTAMP_ARGS, finishTimestamp);
		TrendFragment trendFragment = new TrendFragment();
		trendFragment.setArguments(args);
		return trendFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getArguments() != null) {
			mTicketSales = getArguments().getParcelable(TICKET_SALE_ARGS);
			mDateType = getArguments().getInt(DATE_TYPE_ARGS);
			mType = getArguments().getInt(TYPE_ARGS);

			mStartTimestamp = getArguments().getLong(START_TIMESTAMP_ARGS);
			mFinishTimestamp = getArguments().getLong(FINISH_TIMESTAMP_ARGS);
		}
		// Paging restarts at page 1 on every attach, whether or not arguments were present.
		mCurrentPage = 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		((Toolbar) view.findViewById(R.id.my_toolbar)).setNavigationIcon(R.drawable.toolbar_item_info);
		((ImageView) view.findViewById(R.id.logo)).setPadding(0, 0, 0, 0);
		setCurrentType(mType);
		if (mTicketSales != null) {
			setDateTime(mTicketSales);
		}
		return view;
	}

	@Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		initRecyclerView();
		// A start timestamp of 0 means none was passed, so the date helper keeps its own range and
		// the date type is used as given. When a start time is present, type 4 is switched to 5
		// before it is applied.
		if (mStartTimestamp > 0) {
			mDatesUtil.selectStartDate(new DateTime(mStartTimestamp));
			if (mDateType == 4) {
				mDateType = 5;
			}
		}
		setCurrentDateType(mDateType);
    }

	private void initRecyclerView() {
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				int visibleItemCount = mLayoutManager.getChildCount();
				int totalItemCount = mLayoutManager.getItemCount();
				int pastVisibleItems = ((LinearLayoutManager)mLayoutManager).findFirstVisibleItemPosition();

				if (isDataLoaded && isShowFullListFilms) {
					// Fires when the last item is on screen. With 10 items, the first visible at
					// position 6 and 4 visible, 4 + 6 >= 10, so the page number goes up and the
					// next page is requested.
					if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
						mCurrentPage++;
						getFilms();
					}
				}
			}
		});
	}

	@Override
	public void getFilms () {
		// Without a connection no request is made, and the refresh indicator is closed so it does
		// not keep spinning.
		if (!networkAvailability.isInternetAvailable()) {
			showConnectionError();
			closeswl();
			return;
		}
		DateTime dateStart = mDatesUtil.getDatesRange().first;
		DateTime dateFinish = mDatesUtil.getDatesRange().second;
		// Both range ends are sent as text in the form year.month.dayThour:minute:second, the same
		// pattern that AdvertDaysCampaignsAdapter.convertDate parses.
		String params1 = dateStart.toString("yyyy.MM.dd") + "T" + dateStart.toString("HH:mm:ss");
		String params2 = dateFinish.toString("yyyy.MM.dd") + "T" + dateFinish.toString("HH:mm:ss");
		showLoading(true);
		Utils.disposeIfCan(subscription);
		// Cleared before the call so the scroll listener cannot request another page until this
		// one succeeds.
		isDataLoaded = false;
		subscription = serverAPI
				.top(params1, params2, mCurrentPage, 10, null, null)
				.compose(networkFabric.composer())
				.doOnTerminate(() -> {
					showLoading(false);
					closeswl();
				})
				.subscribe(response -> {
					isDataLoaded = true;
					if (isShowFullListFilms) {
						// An empty page marks the end of the list: it leaves isDataLoaded false,
						// so further scrolling stops requesting pages. The empty array is still
						// passed to the adapter.
						if (response.length == 0) {
							isDataLoaded = false;
						}
						mAdapter.addDataSet(response);
					} else {
						// Outside the full-list mode, the whole response goes to handleFilmsLoaded
						// with -1 as its second argument.
						handleFilmsLoaded(response, -1);
					}
				}, throwable -> {
					showToast(networkFabric.logError(throwable));
					handleErrorGetFilms();
				});
	}
}

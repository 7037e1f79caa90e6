/*
 * Shows ticket-sales statistics for one film as a chart, across all cinemas or, when a cinema is
 * set, for that cinema only. onViewCreated picks the starting period from the film's premiere date
 * and clicks the day or weekend tab. getFilms turns the chosen period and tab into request
 * parameters, asks the server, and passes the result to notifyData, or clears the data on error.
 * The fields it reads and writes (film, cinema, currentDateButton, the period bounds,
 * subscription, ticketSales) come from SimpleChartFragment.
 */
package ru.branerio.fondcinema.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.utils.Utils;

public class DetailRightFilmFragment extends SimpleChartFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAllReleaseTimeTextView.setVisibility(View.VISIBLE);
        // Only a film that is not followed and has a premiere date moves the date selector to its
        // first weekend. performClick then runs that tab's click listener as if the user had
        // tapped it.
        if (film != null && !TextUtils.isEmpty(film.firstWeekendDateStart) && !film.isFollowed) {
            DateTime dateTime = parseDateTime(film.firstWeekendDateStart);
            currentDateButton = 2;
            mDatesUtil.selectStartDate(dateTime);
            if (cinema != null) tvday.performClick();
            else tvweekend.performClick();
        } else {
            tvweekend.performClick();
        }
    }

    @Override
    public void getFilms() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            return;
        }
        // If either bound is missing, no request is sent; only the refresh spinner is stopped.
        if (currentStartDateTime == null || currentFinishDateTime == null) {
            closeswl();
            return;
        }
        showLoading(true);

        Map<String, String> params = new HashMap<>();

        // Tab 6 widens the period from 14 days before the premiere to one week after general sales
        // end, so a premiere on day D and a sales end on day E give D minus 14 through E plus 7.
        // If generalSalesDateFinish is empty, the current bounds are kept.
        if (currentDateButton == 6) {
            if (film != null && !TextUtils.isEmpty(film.generalSalesDateFinish)) {
                DateTime dateTimePremiere = parseDateTime(film.firstWeekendDateStart);
                currentStartDateTime = dateTimePremiere.minusDays(14);
                DateTime dateTimeGeneralSalesDateFinish = parseDateTime(film.generalSalesDateFinish);
                currentFinishDateTime = dateTimeGeneralSalesDateFinish.plusWeeks(1);
            }
        }

        // Both bounds are sent as yyyy.MM.dd, then a literal T, then HH:mm:ss, formatted in each
        // DateTime's own zone.
        String periodStart = "" + currentStartDateTime.toString("yyyy.MM.dd") + "T" + currentStartDateTime.toString("HH:mm:ss");
        String periodEnd = "" + currentFinishDateTime.toString("yyyy.MM.dd") + "T" + currentFinishDateTime.toString("HH:mm:ss");
        // With a cinema, tab 1 is grouped with groupBy 1. Tab 4 sends year instead of groupBy.
        // Every other tab, tab 6 included, gets groupBy 24.
        if (cinema != null) {
            params.put("periodStart", periodStart);
            params.put("periodEnd", periodEnd);
            params.put("idFilm", film.id);
            params.put("idCinema", cinema.id);
            // Если выбран день, то показываем не по суткам, а каждый час
            if (currentDateButton == 1) params.put("groupBy", "1");
                // а всё остальное - по суткам
            else if (currentDateButton == 4)
                params.put("year", currentStartDateTime.toString("yyyy")); // Если выбран год, то за каждый месяц
            else params.put("groupBy", "24");
            // The previous subscription goes to Utils.disposeIfCan before the field is replaced by
            // the new request.
            cancelSubscription();
            subscription = serverAPI.getFilmForCinemaStats(params)
                    .compose(networkFabric.composer())
                    .subscribe(ticketSales -> {
                                this.ticketSales = ticketSales;
                                notifyData();
                            },
                            e -> {
                                showToast(networkFabric.logError(e));
                                clearData();
                            });
        } else {
            // Without a cinema, the general endpoint receives id rather than idFilm and idCinema.
            // Every tab other than 4 is sent groupBy 1.
            params.put("periodStart", periodStart);
            params.put("periodEnd", periodEnd);
            params.put("id", film.id);
            if (currentDateButton == 4) {
                params.put("year", currentStartDateTime.toString("yyyy")); // Если выбран год, то за каждый месяц
            } else {
                params.put("groupBy", "1");
            }
            cancelSubscription();
            subscription = serverAPI.getGeneralStats(params)
                    .compose(networkFabric.composer())
                    .subscribe(ticketSales -> {
                                this.ticketSales = ticketSales;
                                notifyData();
                            },
                            e -> {
                                showToast(networkFabric.logError(e));
                                clearData();
                            });
        }
    }

    private void cancelSubscription() {
        Utils.disposeIfCan(subscription);
    }
}

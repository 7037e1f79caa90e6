/*
 * Loads and charts rospis data for one film. onViewCreated moves the start date to the premiere
 * when it can, then clicks the day tab for followed films and the weekend tab for all others.
 * getFilms turns the current period, tab and type button into request parameters, calls
 * getRospisFilm and passes the result to notifyData, or clears the data on error. The state it
 * uses (film, period bounds, currentDateButton, currentTypeButton, subscription, rospisFilms)
 * comes from SimpleChartBlockFragment.
 */
package ru.branerio.fondcinema.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class DetailRightRospisFilmFragment extends SimpleChartBlockFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (film != null && !TextUtils.isEmpty(film.firstWeekendDateStart) && !film.isFollowed) {
            DateTime dateTime = parseDateTime(film.firstWeekendDateStart);
            mDatesUtil.selectStartDate(dateTime);
        }
        // Followed films open on tab 1 and all others on tab 2. The value is set before the click,
        // and this happens even when no premiere date moved the selector.
        if (film != null && film.isFollowed) {
            currentDateButton = 1;
            tvday.performClick();
        } else {
            currentDateButton = 2;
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
        if (currentStartDateTime == null || currentFinishDateTime == null) {
            closeswl();
            return;
        }

        showLoading(true);

        // As in DetailRightFilmFragment, tab 6 spans 14 days before the premiere to one week after
        // general sales end. An empty generalSalesDateFinish keeps the current bounds.
        if (currentDateButton == 6) {
            if (film != null && !TextUtils.isEmpty(film.generalSalesDateFinish)) {
                DateTime dateTimePremiere = parseDateTime(film.firstWeekendDateStart);
                currentStartDateTime = dateTimePremiere.minusDays(14);
                DateTime dateTimeGeneralSalesDateFinish = parseDateTime(film.generalSalesDateFinish);
                currentFinishDateTime = dateTimeGeneralSalesDateFinish.plusWeeks(1);
            }
        }

        String periodStart = "" + currentStartDateTime.toString("yyyy.MM.dd") + "T" + currentStartDateTime.toString("HH:mm:ss");
        String periodEnd = "" + currentFinishDateTime.toString("yyyy.MM.dd") + "T" + currentFinishDateTime.toString("HH:mm:ss");
        Map<String, String> params = new HashMap<>();
        // Tab 6 also sends periodId TOTAL alongside the explicit start and end.
        if (currentDateButton == 6) params.put("periodId", "TOTAL");
        params.put("periodStart", periodStart);
        params.put("periodEnd", periodEnd);
        params.put("groupBy", mappingGroupBy(currentDateButton));
        params.put("idFilm", film.id);
        // sroomsNum is added only when currentTypeButton is positive; zero or a negative value
        // leaves it out.
        if (currentTypeButton > 0) params.put("sroomsNum", String.valueOf(currentTypeButton));
        // Unsubscribing the previous request first keeps a slower earlier response from
        // overwriting rospisFilms after a newer period was picked.
        if (subscription != null) subscription.unsubscribe();
        subscription = serverAPI.getRospisFilm(params)
                .compose(networkFabric.composer())
                .subscribe(rospisFilms -> {
                            this.rospisFilms = rospisFilms;
                            notifyData();
                        },
                        e -> {
                            showToast(networkFabric.logError(e));
                            clearData();
                        });
    }

    /**
     * Tab 1 maps to groupBy 1; every other value, including 2, 4 and 6, maps to 24.
     */
    private String mappingGroupBy(int typeButton) {
        return typeButton != 1 ? "24" : "1";
    }
}

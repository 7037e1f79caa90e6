/*
 * Loads cinema ticket statistics for the chart inherited from SimpleChartFragment, using that
 * parent's current date range and selected period button. onViewCreated simulates a tap on tvday
 * once the view exists. getFilms sends the request and on success stores the result in ticketSales
 * and calls notifyData; on error it clears the data.
 */
package ru.branerio.fondcinema.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CinemaRightFragment extends SimpleChartFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires tvday's click handler as if the user tapped it, right after the parent has set up
        // the view.
        tvday.performClick();
    }

    @Override
    public void getFilms() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            return;
        }

        // No request is sent until both bounds are set, but the refresh spinner is still stopped.
        if (currentStartDateTime == null || currentFinishDateTime == null) {
            closeswl();
            return;
        }

        showLoading(true);

        Map<String, String> map = new HashMap<>();

        String start = currentStartDateTime.toString("yyyy.MM.dd") + "T00:00:00";
        String finish = currentFinishDateTime.toString("yyyy.MM.dd") + "T00:00:00";
        map.put("periodStart", start);
        map.put("periodEnd", finish);

        // Example: with currentDateButton 4 the map carries the start date's year and no groupBy;
        // button 1 sends groupBy 1, and any other value sends 24.
        if (currentDateButton == 1)
            map.put("groupBy", "1");
        else if (currentDateButton == 4)
            map.put("year", currentStartDateTime.toString("yyyy"));
        else
            map.put("groupBy", "24");

        // Unsubscribing the previous request keeps an older response from overwriting ticketSales
        // after a newer one.
        if (subscription != null)
            subscription.unsubscribe();

        subscription = serverAPI.getCinemaStats(map)
                .compose(networkFabric.composer())
                .subscribe(ticketSales -> {
                    this.ticketSales = ticketSales;
                    notifyData();
                }, error -> {
                    showToast(networkFabric.logError(error));
                    clearData();
                });
    }
}

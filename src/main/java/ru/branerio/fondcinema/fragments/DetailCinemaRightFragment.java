/*
 * Loads and charts ticket sales for one cinema. Once the view exists it triggers the day button's
 * click handler. getFilms checks connectivity and the period, builds the query with full date and
 * time, chooses grouping from currentDateButton and replaces any pending request. Results are
 * stored in ticketSales and passed on through notifyData, while errors show a message and clear
 * the data.
 */
package ru.branerio.fondcinema.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ru.branerio.fondcinema.utils.Utils;

public class DetailCinemaRightFragment extends SimpleChartFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs the day button's click handler as soon as the view exists, the same as a tap on it.
        tvday.performClick();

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

        // Unlike the films list, the time of day is kept, so a period can start and end within a
        // day.
        String mStartDate = currentStartDateTime.toString("yyyy.MM.dd")+"T"+currentStartDateTime.toString("HH:mm:ss");
        String mFinishDate = currentFinishDateTime.toString("yyyy.MM.dd")+"T"+currentFinishDateTime.toString("HH:mm:ss");

        showLoading(true);
        Map<String, String> params = new HashMap<>();
        params.put("periodStart", mStartDate);
        params.put("periodEnd", mFinishDate);
        params.put("id", String.valueOf(this.cinema.id));
        // Button 1 sends groupBy 1, button 4 sends only the start year and no groupBy, and every
        // other button sends groupBy 24.
        if(currentDateButton == 1) {
            params.put("groupBy", "1");
        } else if (currentDateButton == 4) {
            params.put("year", currentStartDateTime.toString("yyyy"));
        } else {
            params.put("groupBy", "24");
        }

        // Disposes the previous request so a slower earlier response cannot overwrite ticketSales.
        Utils.disposeIfCan(subscription);
        subscription = serverAPI.getCinemaStats(params)
                .compose(networkFabric.composer())
                .subscribe(ticketsales->{
                    this.ticketSales = ticketsales;
                    notifyData();
                }, throwable -> {
                    showToast(networkFabric.logError(throwable));
                    clearData();
                });
    }
}

/*
 * Supplies the network calls behind the pager and analogue screens of AnalogViewPagerFragment.
 * Each call checks connectivity, builds its request from the inherited auth type, filter, cinema
 * and interval fields, and passes the response to an inherited handle* or reset callback. Errors
 * show a toast and call the matching error handler. getFilms and getAnalogFilms drive both loading
 * indicators, and getAnalogFilms also cancels its previous request.
 */
package ru.branerio.fondcinema.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.request.StoreFilmsBody;

public class AnalogFragment extends AnalogViewPagerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Requires the inherited layout to contain R.id.logo, whose padding is cleared to zero on
        // all sides.
        ImageView logo = (ImageView) view.findViewById(R.id.logo);
        int padding = 0;
        logo.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Loads the pager list for the inherited hour window, tagged "pager". The filter rule here
     * differs from getAnalogFilms.
     */
    @Override
    public void getFilms() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            return;
        }

        if (dayStartDateTime == null || dayFinishDateTime == null) {
            closeswl();
            return;
        }

        String dayStart = dayStartDateTime.toString(patternFullDateAPI) + "T" + dayStartDateTime.toString(patternFullTimeAPI);
        String daystFinish = dayFinishDateTime.toString(patternFullDateAPI) + "T" + dayFinishDateTime.toString(patternFullTimeAPI);

        showLoading(true);
        showLoadingAnalog(true);
        // Auth type 11 with filter 2, or 14 with any filter but 1, loads the cinema's films
        if (authType == 11 && countryFilter == 2
                || authType == 14 && countryFilter != 1) {
            addSub(serverAPI.getFilmsForCinema(dayStart, daystFinish, "10", "1", "true", "pager")
                    .compose(networkFabric.composer())
                    .doOnTerminate(() -> {
                        showLoading(false);
                        showLoadingAnalog(false);
                        closeswl();
                    })
                    .subscribe(this::handleFilmsLoaded, e -> {
                        showLoading(false);
                        showLoadingAnalog(false);
                        showToast(networkFabric.logError(e));
                        handleErrorGetFilms();
                    }));
        } else {
            addSub(serverAPI.top(dayStart, daystFinish, 1, 10, "true", "pager")
                    .compose(networkFabric.composer())
                    .doOnTerminate(() -> {
                        showLoading(false);
                        showLoadingAnalog(false);
                        closeswl();
                    })
                    .subscribe(this::handleFilmsLoaded, e -> {
                        showLoading(false);
                        showLoadingAnalog(false);
                        showToast(networkFabric.logError(e));
                        handleErrorGetFilms();
                    }));
        }
    }

    /**
     * Builds the analogue request for one film. The precondition is that chooseDate is set, along
     * with cinema or chooseCinema in the branches that read them.
     */
    @Override
    public void getAnalogFilms(String idFilm) {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        if (idFilm == null) {
            closeswl();
            return;
        }

        HashMap<String, String> parameters = new HashMap<>();
        showLoadingAnalog(true);

        // Examples: auth type 14 with filter 3 sends cinema.id and no forceAll, and type 14 with
        // filter 2 sends chooseCinema.id with forceAll false. Type 11 with filter 3, or any other
        // auth type, sends neither key.
        if (authType == 11 && countryFilter == 2) {
            parameters.put("idCinema", cinema.id);
            parameters.put("forceAll", "false");
        } else if (authType == 11 && (countryFilter <= 0 || countryFilter == 1)) {
            parameters.put("forceAll", "true");
        } else if (authType == 14 && countryFilter == 3) {
            parameters.put("idCinema", cinema.id);
        } else if (authType == 14 && countryFilter == 2) {
            parameters.put("idCinema", chooseCinema.id);
            parameters.put("forceAll", "false");
        } else if (authType == 14 && countryFilter == 1) {
            parameters.put("forceAll", "true");
        }

        parameters.put("idFilm", idFilm);
        // For film id "42", this becomes "analog-42".
        parameters.put("withMyFilms", "analog-" + idFilm);
        parameters.put("idInterval", chooseDate.id);
        // Asks for the first page of 11 entries.
        parameters.put("per-page", String.valueOf(11));
        parameters.put("page", "1");
        // Cancels the previous request, so a response for an earlier film cannot arrive after a
        // newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = serverAPI.analogFilms1(parameters)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> showLoadingAnalog(false))
                .subscribe(films -> handleAnalogFilmsLoaded(films, idFilm), e -> {
                    showLoadingAnalog(false);
                    showToast(networkFabric.logError(e));
                    handleErrorGetAnalogFilms();
                });

    }

    /**
     * Fetches interval data for one film and passes it to handleIntervalLoaded. Failures share the
     * analogue error handler.
     */
    @Override
    public void getAnalogFilmsInterval(String idFilm) {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        if (idFilm == null) {
            closeswl();
            return;
        }

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("idFilm", idFilm);

        addSub(serverAPI.getFilmsAnalogInterval(parameters)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                })
                .subscribe(this::handleIntervalLoaded, e -> {
                    showToast(networkFabric.logError(e));
                    handleErrorGetAnalogFilms();
                }));
    }

    @Override
    public void storeFilms(String type, ArrayList<Film> filmsAdd) {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        // With no type, no request is sent and only the spinner is closed.
        if (type == null) {
            closeswl();
            return;
        }

        ArrayList<String> filmsId = new ArrayList<>();

        // "pager" sends the newly added pager ids; any other type sends the newly added analogue
        // ids. With added ["a","b"] and removed c, the body holds ["a","b","!c"].
        if (type.equals("pager")) {
            for (Film c : storePager) {
                filmsId.add(c.id);
            }
        } else {
            for (Film c : storeAnalogues) {
                filmsId.add(c.id);
            }
        }

        // Removed films (the callers pass the removed list) are sent with a "!" prefix
        if (filmsAdd != null && filmsAdd.size() > 0) {
            for (Film c : filmsAdd) {
                filmsId.add("!" + c.id);
            }
        }

        // The body pairs the type with the combined id list. For example, added ["a"] and removed
        // [c] give ("pager", ["a","!c"]).
        StoreFilmsBody storeFilmsBody = new StoreFilmsBody(type, filmsId);

        addSub(serverAPI.storeMyFilms(storeFilmsBody)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                })
                .subscribe(store -> {
                    // The flag is false only when both the additions and the removals were
                    // empty.
                    if (filmsId.size() > 0) {
                        handleStoreFilms(store, true);
                    } else {
                        handleStoreFilms(store, false);
                    }
                }, e -> {
                    showToast(networkFabric.logError(e));
                    handleErrorGetAnalogFilms();
                }));
    }

    @Override
    public void myFilms() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        addSub(serverAPI.myFilms()
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                })
                .subscribe(this::handleMyFilms, e -> {
                    showToast(networkFabric.logError(e));
                    handleErrorGetAnalogFilms();
                }));
    }

    @Override
    public void resetFilms(String type) {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        if (type == null) {
            closeswl();
            return;
        }

        // A pager reset shows both indicators, while any other type shows only the analogue one.
        if (type.equals("pager")) {
            showLoading(true);
            showLoadingAnalog(true);
        } else {
            showLoadingAnalog(true);
        }

        // The body carries the type with a null list, and the response is passed to
        // resetStoreFilms along with that type.
        StoreFilmsBody storeFilmsBody = new StoreFilmsBody(type, null);

        addSub(serverAPI.resetMyFilms(storeFilmsBody)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                })
                .subscribe(list -> resetStoreFilms(list, type), e -> {
                    showToast(networkFabric.logError(e));
                    handleErrorGetAnalogFilms();
                }));
    }
}

/*
 * Wraps Rx streams from the API interfaces so that server error bodies turn into ApiException and
 * results arrive on the Android main thread, then turns errors into text for the user. composer
 * and singleComposer are passed to compose on an Observable or a Single. On error they call
 * processError or processSingleError, which try to parse the HTTP error body with Gson. A
 * subscriber then hands the error to logError to get a message, and that call also clears the
 * stored user on a 401.
 */
package ru.branerio.fondcinema.network;

import android.app.Application;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import retrofit2.adapter.rxjava.HttpException;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.network.exceptions.ApiException;
import ru.branerio.fondcinema.utils.Preferences;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class NetworkFabric {

    ServerAPI serverAPI;
    Preferences preferences;
    Application application;

    public NetworkFabric(ServerAPI serverAPI, Preferences preferences, Application application) {
        this.serverAPI = serverAPI;
        this.preferences = preferences;
        this.application = application;
    }

    public <T> Observable.Transformer<T, T> composer() {
        // Errors are mapped before observeOn, so the replacement error is also delivered on the
        // main thread; onTerminateDetach drops the upstream and subscriber references once the
        // stream ends or is unsubscribed.
        return observable -> observable
                .onErrorResumeNext(throwable -> processError(throwable))
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach();
    }

    public <T> Single.Transformer<T, T> singleComposer() {
        // Same error mapping and thread switch as composer, but for Single and without
        // onTerminateDetach.
        return observable -> observable
                .onErrorResumeNext(throwable -> processSingleError(throwable))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always returns an error stream, never a value. It is an ApiException when the throwable is
     * an HttpException whose body parses to an ApiException with a non-empty message; in every
     * other case it is the original throwable.
     */
    public <R> Observable<R> processError(Throwable throwable) {
        throwable.printStackTrace();
        if(throwable instanceof HttpException) {

            ApiException apiException;
            Observable<R> observable;
            try {
                // A new Gson is built for each error, and charStream consumes the response body,
                // so the body can be read only once.
                apiException = new GsonBuilder().create().fromJson(((HttpException) throwable)
                        .response()
                        .errorBody()
                        .charStream(), ApiException.class);
            } catch(JsonParseException ex) {
                return Observable.error(throwable);
            }
            // A body such as {} parses to an ApiException with no message, so it also keeps the
            // original exception.
            if(apiException != null && apiException.message != null && !apiException.message.isEmpty()) {
                observable = Observable.error(apiException);
                Log.d("logError", "catched from throwable");
                return observable;
            } else {
                return Observable.error(throwable);
            }
        } else {
            return Observable.error(throwable);
        }
    }


    /**
     * Single version of processError with the same rules: an ApiException only for a parsable body
     * with a non-empty message, otherwise the original error.
     */
    public <R> Single<R> processSingleError(Throwable throwable) {
        throwable.printStackTrace();
        if(throwable instanceof HttpException) {


            ApiException apiException;
            Single<R> observable;
            try {
                apiException = new GsonBuilder().create().fromJson(((HttpException) throwable)
                        .response()
                        .errorBody()
                        .charStream(), ApiException.class);
            } catch(JsonParseException ex) {
                return Single.error(throwable);
            }
            if(apiException != null && apiException.message != null && !apiException.message.isEmpty()) {
                observable = Single.error(apiException);
                Log.d("logError", "catched from throwable");
                return observable;
            } else {
                return Single.error(throwable);
            }
        } else {
            return Single.error(throwable);
        }
    }

    /**
     * Logs the error and returns a message for it; clears the user on a 401 API error
     *
     * @param throwable Exception to process
     * @return string error
     */
    public String logError(Throwable throwable) {
        // For errors that are not ApiException, the raw exception message goes only to the log,
        // and the caller gets the fixed localized text failed_to_get_the_data.
        throwable.printStackTrace();

        if(throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            // Only the exact code 401 clears the user; any other code just returns the server
            // message.
            if(apiException.errorCode == 401) preferences.clearUser();
            Log.d("logError", apiException.message);
            return apiException.message;
        } else {
            // String.valueOf turns a null exception message into the text null before it reaches
            // Log.d.
            Log.d("logError", String.valueOf(throwable.getMessage()));
            String logError = application.getString(R.string.failed_to_get_the_data);
            return logError;
        }
    }
}

/*
 * Sets up process-wide services at startup and hands them out through static getters: crash
 * reporting, a main-thread Handler, the application context, the dependency graph and its advert
 * subcomponent. Every static field stays null until onCreate runs, so no getter may be used before
 * then. The graph is built before the app injects itself, and preferences is usable only after
 * holder.inject.
 */
package ru.branerio.fondcinema;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.stetho.Stetho;

import io.fabric.sdk.android.Fabric;

import java.util.UUID;

import javax.inject.Inject;

import ru.branerio.fondcinema.di.ApplicationModule;
import ru.branerio.fondcinema.di.ComponentHolder;
import ru.branerio.fondcinema.di.DaggerComponentHolder;
import ru.branerio.fondcinema.di.advert.AdvertComponent;
import ru.branerio.fondcinema.utils.Preferences;

public class App extends Application {

    private static Handler mainThreadHandler;
    private static Context context;
    private static Application application;
    private static ComponentHolder holder;
    private static AdvertComponent sAdvertComponent;

    @Inject
    protected Preferences preferences;

    public static Context getAppContext() {
        return context;
    }

    public static Handler getMainLooperHandler() {
        return mainThreadHandler;
    }

    public static AdvertComponent getAdvertComponent() {
        return sAdvertComponent;
    }

    public static ComponentHolder getHolder() {
        return holder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is disabled through the core whenever BuildConfig.DEBUG is true.
        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(BuildConfig.DEBUG)
                .build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build(), new Crashlytics());
        mainThreadHandler = new Handler(Looper.getMainLooper());
        context = getApplicationContext();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        initDagger();
        // Must follow initDagger, because holder is null until then; it fills preferences, which
        // the UUID check below reads.
        holder.inject(this);

        // An empty stored UUID is replaced with a random one and saved, so later starts find it
        // and keep the same value.
        if (preferences.getUUID().isEmpty()) {
            preferences.setUUID(UUID.randomUUID().toString());
        }
        Stetho.initializeWithDefaults(this);
    }

    private void initDagger() {
        holder = DaggerComponentHolder.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // Fetched once and cached, so every getAdvertComponent call returns this one instance.
        sAdvertComponent = holder.advertComponent();
    }
}

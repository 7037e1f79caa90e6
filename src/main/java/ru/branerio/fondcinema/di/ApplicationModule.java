package ru.branerio.fondcinema.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.branerio.fondcinema.utils.NetworkAvailability;

/**
 * Supplies the Application and what is built from it. The only module without a default: the
 * component builder requires it to be set.
 */
@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }

    /**
     * The default shared preferences, the same file Preferences.newInstance reads, so the currency
     * saved through the injected Preferences is the one Utils.format sees.
     */
    @Provides
    @Singleton
    SharedPreferences sharedPreferences(Application app) {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Provides
    @Singleton
    NetworkAvailability networkAvailability(Application app) {
        return new NetworkAvailability(app);
    }

    @Provides
    LocalBroadcastManager localBroadcastManager(Application app) {
        return LocalBroadcastManager.getInstance(app);
    }
}

/*
 * Fills App's preferences field from a Preferences provider. injectMembers rejects a null App with
 * a NullPointerException, while the static injectPreferences helper does no such check. Each call
 * takes a fresh get() from the provider, so the provider's scoping decides whether every App
 * receives the same object.
 */
package ru.branerio.fondcinema;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.utils.Preferences;

public final class App_MembersInjector implements MembersInjector<App> {
    private final Provider<Preferences> preferencesProvider;

    public App_MembersInjector(Provider<Preferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<App> create(Provider<Preferences> preferencesProvider) {
        return new App_MembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(App instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.preferences = this.preferencesProvider.get();
        }
    }

    public static void injectPreferences(App instance, Provider<Preferences> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }
}

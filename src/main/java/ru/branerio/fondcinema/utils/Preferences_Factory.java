/*
 * Supplies Preferences to Dagger. Each get() call takes a SharedPreferences from the provider and
 * builds a new Preferences around it, and that new object registers its own change listener.
 */
package ru.branerio.fondcinema.utils;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public Preferences_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Preferences get() {
    return new Preferences(preferencesProvider.get());
  }

  public static Factory<Preferences> create(Provider<SharedPreferences> preferencesProvider) {
    return new Preferences_Factory(preferencesProvider);
  }
}

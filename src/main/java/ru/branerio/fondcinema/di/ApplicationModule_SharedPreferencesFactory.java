package ru.branerio.fondcinema.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Looks the preferences up again on every get(). The component wraps this factory in DoubleCheck,
 * which is what makes it a single shared instance. A null result throws.
 */
public final class ApplicationModule_SharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_SharedPreferencesFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.sharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_SharedPreferencesFactory(module, applicationProvider);
  }
}

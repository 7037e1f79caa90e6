/*
 * Dagger factory that produces NetworkAvailability. Each get() passes the Application to
 * ApplicationModule.networkAvailability. DaggerComponentHolder wraps it in DoubleCheck, so the
 * module method runs once and the result is reused across the graph.
 */
package ru.branerio.fondcinema.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.branerio.fondcinema.utils.NetworkAvailability;

public final class ApplicationModule_NetworkAvailabilityFactory
    implements Factory<NetworkAvailability> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_NetworkAvailabilityFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkAvailability get() {
    // A null return from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.networkAvailability(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkAvailability> create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_NetworkAvailabilityFactory(module, applicationProvider);
  }
}

/*
 * Dagger factory that produces a LocalBroadcastManager. Each get() passes the Application from its
 * provider to ApplicationModule.localBroadcastManager. It keeps no instance of its own, so
 * repeated get() calls invoke the module method again unless a caching wrapper sits around the
 * factory.
 */
package ru.branerio.fondcinema.di;

import android.app.Application;
import android.support.v4.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_LocalBroadcastManagerFactory
    implements Factory<LocalBroadcastManager> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_LocalBroadcastManagerFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(
        module.localBroadcastManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that simply calls the constructor.
   */
  public static Factory<LocalBroadcastManager> create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_LocalBroadcastManagerFactory(module, applicationProvider);
  }
}

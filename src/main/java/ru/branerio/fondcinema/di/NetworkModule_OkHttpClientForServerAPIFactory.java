/*
 * Supplies an OkHttpClient from NetworkModule.okHttpClientForServerAPI, which takes the
 * Application as well as the Preferences, unlike the client factories that take Preferences alone.
 * On each get() both providers are queried, both values go to the module method, and a null result
 * is refused.
 */
package ru.branerio.fondcinema.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.branerio.fondcinema.utils.Preferences;

public final class NetworkModule_OkHttpClientForServerAPIFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Application> applicationProvider;

  public NetworkModule_OkHttpClientForServerAPIFactory(NetworkModule module,
      Provider<Preferences> preferencesProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so Preferences is requested before Application,
    // matching the order of the module method's parameters.
    return Preconditions.checkNotNull(
        module.okHttpClientForServerAPI(preferencesProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module,
      Provider<Preferences> preferencesProvider, Provider<Application> applicationProvider) {
    return new NetworkModule_OkHttpClientForServerAPIFactory(module, preferencesProvider, applicationProvider);
  }
}

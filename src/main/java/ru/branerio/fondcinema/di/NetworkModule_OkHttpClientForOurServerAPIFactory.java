/*
 * Supplies the OkHttpClient that NetworkModule.okHttpClientForOurServerAPI builds from the
 * Preferences instance its provider returns. Each get() call runs the module method again and
 * rejects a null client, so this factory holds no client of its own.
 */
package ru.branerio.fondcinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.branerio.fondcinema.utils.Preferences;

public final class NetworkModule_OkHttpClientForOurServerAPIFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Preferences> preferencesProvider;

  public NetworkModule_OkHttpClientForOurServerAPIFactory(NetworkModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.okHttpClientForOurServerAPI(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creating the factory only stores its arguments, and no Preferences are requested until get().
   */
  public static Factory<OkHttpClient> create(NetworkModule module,
      Provider<Preferences> preferencesProvider) {
    return new NetworkModule_OkHttpClientForOurServerAPIFactory(module, preferencesProvider);
  }
}

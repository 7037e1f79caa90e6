/*
 * Supplies OurServerAPI through NetworkModule.ourServerAPI, feeding it the OkHttpClient that the
 * client provider returns when get() is called.
 */
package ru.branerio.fondcinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.branerio.fondcinema.network.api.OurServerAPI;

public final class NetworkModule_OurServerAPIFactory implements Factory<OurServerAPI> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_OurServerAPIFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OurServerAPI get() {
    // Nothing is cached: each call asks the provider for a client and the module for a fresh
    // result, and null is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.ourServerAPI(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OurServerAPI> create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_OurServerAPIFactory(module, clientProvider);
  }
}

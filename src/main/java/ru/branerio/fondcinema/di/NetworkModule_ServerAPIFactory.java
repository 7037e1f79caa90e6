/*
 * Supplies ServerAPI by passing the OkHttpClient from its provider to NetworkModule.serverAPI on
 * each get() call and rejecting a null result.
 */
package ru.branerio.fondcinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.branerio.fondcinema.network.api.ServerAPI;

public final class NetworkModule_ServerAPIFactory implements Factory<ServerAPI> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ServerAPIFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ServerAPI get() {
    return Preconditions.checkNotNull(
        module.serverAPI(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory without touching the provider, so no client is requested until get() runs.
   */
  public static Factory<ServerAPI> create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ServerAPIFactory(module, clientProvider);
  }
}

/*
 * Supplies OrdersServerAPI by handing the OkHttpClient from its provider to
 * NetworkModule.ordersServerAPI.
 */
package ru.branerio.fondcinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.branerio.fondcinema.network.api.OrdersServerAPI;

public final class NetworkModule_OrdersServerAPIFactory implements Factory<OrdersServerAPI> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_OrdersServerAPIFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OrdersServerAPI get() {
    // This runs on every get(), so the client provider and the module method are called each time,
    // and a null API object makes checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(
        module.ordersServerAPI(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the provider.
   */
  public static Factory<OrdersServerAPI> create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_OrdersServerAPIFactory(module, clientProvider);
  }
}

package ru.branerio.fondcinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * The only OkHttpClient factory here with no dependencies: each get() builds through
 * okHttpClientForOrdersServerAPI from the module alone.
 */
public final class NetworkModule_OkHttpClientForOrdersServerAPIFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_OkHttpClientForOrdersServerAPIFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // A null client throws NullPointerException rather than being returned.
    return Preconditions.checkNotNull(
        module.okHttpClientForOrdersServerAPI(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new NetworkModule_OkHttpClientForOrdersServerAPIFactory(module);
  }
}

/*
 * Builds the CampaignAPI binding: each get() asks the OkHttpClient provider for a client, hands it
 * to NetworkModule.campaignServerAPI and returns the result only if it is non-null.
 */
package ru.branerio.fondcinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.branerio.fondcinema.network.api.CampaignAPI;

public final class NetworkModule_CampaignServerAPIFactory implements Factory<CampaignAPI> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_CampaignServerAPIFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public CampaignAPI get() {
    return Preconditions.checkNotNull(
        module.campaignServerAPI(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module and the client provider without calling either, so all work waits until
   * get().
   */
  public static Factory<CampaignAPI> create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_CampaignServerAPIFactory(module, clientProvider);
  }
}

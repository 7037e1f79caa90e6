/*
 * Supplies an IAdvertCampaignsRepository by delegating to
 * DataModule.provideAdvertCampaignsRepository. On each get() it pulls a CampaignAPI and then a
 * ServerAPI from its two providers and passes both to the module method. It keeps no instance of
 * its own, so nothing is cached here.
 */
package ru.branerio.fondcinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.branerio.fondcinema.data.repository.IAdvertCampaignsRepository;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;

public final class DataModule_ProvideAdvertCampaignsRepositoryFactory implements Factory<IAdvertCampaignsRepository> {
  private final DataModule module;

  private final Provider<CampaignAPI> serverAPIProvider;

  private final Provider<ServerAPI> serverOrderApiProvider;

  public DataModule_ProvideAdvertCampaignsRepositoryFactory(DataModule module,
      Provider<CampaignAPI> serverAPIProvider, Provider<ServerAPI> serverOrderApiProvider) {
    this.module = module;
    this.serverAPIProvider = serverAPIProvider;
    this.serverOrderApiProvider = serverOrderApiProvider;
  }

  @Override
  public IAdvertCampaignsRepository get() {
    // A null from the module method makes checkNotNull throw a NullPointerException with the
    // message below, so null is never handed to a consumer.
    return Preconditions.checkNotNull(
        module.provideAdvertCampaignsRepository(serverAPIProvider.get(), serverOrderApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAdvertCampaignsRepository> create(DataModule module,
      Provider<CampaignAPI> serverAPIProvider, Provider<ServerAPI> serverOrderApiProvider) {
    return new DataModule_ProvideAdvertCampaignsRepositoryFactory(module, serverAPIProvider, serverOrderApiProvider);
  }
}

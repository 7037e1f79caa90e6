/*
 * Builds AdvertCampaignSearchPresenter for Dagger. Each get call takes a NetworkFabric and a
 * repository from their providers, builds a new presenter with them, and then runs the members
 * injector on it before returning it. create is the static way to wire the three dependencies into
 * a factory. Nothing is cached here, so every get call returns a separate presenter.
 */
package ru.branerio.fondcinema.presenter.advert.search;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.branerio.fondcinema.data.repository.IAdvertCampaignsRepository;
import ru.branerio.fondcinema.network.NetworkFabric;

public final class AdvertCampaignSearchPresenter_Factory implements Factory<AdvertCampaignSearchPresenter> {
  /**
   * Runs after the constructor, so any field injection happens only once constructor injection is
   * done.
   */
  private final MembersInjector<AdvertCampaignSearchPresenter>
      advertCampaignSearchPresenterMembersInjector;

  private final Provider<NetworkFabric> networkFabricProvider;

  private final Provider<IAdvertCampaignsRepository> advertCampaignsRepositoryProvider;

  public AdvertCampaignSearchPresenter_Factory(
      MembersInjector<AdvertCampaignSearchPresenter> advertCampaignSearchPresenterMembersInjector,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<IAdvertCampaignsRepository> advertCampaignsRepositoryProvider) {
    this.advertCampaignSearchPresenterMembersInjector =
        advertCampaignSearchPresenterMembersInjector;
    this.networkFabricProvider = networkFabricProvider;
    this.advertCampaignsRepositoryProvider = advertCampaignsRepositoryProvider;
  }

  @Override
  public AdvertCampaignSearchPresenter get() {
    // The providers are read on every call, so each presenter gets whatever instances the
    // providers give at that moment.
    return MembersInjectors.injectMembers(
        advertCampaignSearchPresenterMembersInjector,
        new AdvertCampaignSearchPresenter(
            networkFabricProvider.get(), advertCampaignsRepositoryProvider.get()));
  }

  /**
   * Does the same as the constructor; it exists so callers can obtain the factory by its Factory
   * type.
   */
  public static Factory<AdvertCampaignSearchPresenter> create(
      MembersInjector<AdvertCampaignSearchPresenter> advertCampaignSearchPresenterMembersInjector,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<IAdvertCampaignsRepository> advertCampaignsRepositoryProvider) {
    return new AdvertCampaignSearchPresenter_Factory(
        advertCampaignSearchPresenterMembersInjector,
        networkFabricProvider,
        advertCampaignsRepositoryProvider);
  }
}

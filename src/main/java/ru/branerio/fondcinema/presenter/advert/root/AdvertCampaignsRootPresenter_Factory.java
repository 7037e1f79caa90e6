/*
 * Builds AdvertCampaignsRootPresenter instances for Dagger. Every get() call reads the network,
 * dates and repository providers, constructs a presenter with those values in that order, and
 * passes it through the members injector before returning it. The static create method just wraps
 * its four arguments in a new factory, so the providers are read only when get() is called.
 */
package ru.branerio.fondcinema.presenter.advert.root;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.branerio.fondcinema.data.repository.IAdvertCampaignsRepository;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public final class AdvertCampaignsRootPresenter_Factory implements Factory<AdvertCampaignsRootPresenter> {
    /**
     * Applied to each presenter after construction, so injected members are set on an already
     * built object.
     */
    private final MembersInjector<AdvertCampaignsRootPresenter> advertCampaignsRootPresenterMembersInjector;

    private final Provider<NetworkFabric> networkFabricProvider;

    private final Provider<DatesUtil> datesUtilProvider;

    private final Provider<IAdvertCampaignsRepository> advertCampaignsRepositoryProvider;

    public AdvertCampaignsRootPresenter_Factory(
            MembersInjector<AdvertCampaignsRootPresenter> advertCampaignsRootPresenterMembersInjector,
            Provider<NetworkFabric> networkFabricProvider,
            Provider<DatesUtil> datesUtilProvider,
            Provider<IAdvertCampaignsRepository> advertCampaignsRepositoryProvider) {
        this.advertCampaignsRootPresenterMembersInjector = advertCampaignsRootPresenterMembersInjector;
        this.networkFabricProvider = networkFabricProvider;
        this.datesUtilProvider = datesUtilProvider;
        this.advertCampaignsRepositoryProvider = advertCampaignsRepositoryProvider;
    }

    @Override
    public AdvertCampaignsRootPresenter get() {
        // MembersInjectors.injectMembers runs the injector on the new presenter and returns that
        // same presenter, so callers get it with all dependencies set.
        return MembersInjectors.injectMembers(
                advertCampaignsRootPresenterMembersInjector,
                new AdvertCampaignsRootPresenter(
                        networkFabricProvider.get(), datesUtilProvider.get(), advertCampaignsRepositoryProvider.get()));
    }

    /**
     * Equivalent to the constructor; each call returns a separate factory.
     */
    public static Factory<AdvertCampaignsRootPresenter> create(
            MembersInjector<AdvertCampaignsRootPresenter> advertCampaignsRootPresenterMembersInjector,
            Provider<NetworkFabric> networkFabricProvider,
            Provider<DatesUtil> datesUtilProvider,
            Provider<IAdvertCampaignsRepository> advertCampaignsRepositoryProvider) {
        return new AdvertCampaignsRootPresenter_Factory(
                advertCampaignsRootPresenterMembersInjector,
                networkFabricProvider,
                datesUtilProvider,
                advertCampaignsRepositoryProvider);
    }
}

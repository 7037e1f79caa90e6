/*
 * Builds AdvertDetailCampaignsRootPresenter instances for Dagger. Each get() call asks the
 * network, dates and repository providers for a value and passes them to the presenter's
 * constructor in that order. It then hands the new presenter to the members injector, which sets
 * its injectable fields and methods before the presenter is returned. The static create method
 * only wraps the four arguments in a factory, so no provider is read until get() runs.
 */
package ru.branerio.fondcinema.presenter.advert.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.branerio.fondcinema.data.repository.IAdvertCampaignsRepository;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public final class AdvertDetailCampaignsRootPresenter_Factory implements Factory<AdvertDetailCampaignsRootPresenter> {
    /**
     * Applied after the constructor has run, so any members it injects are set on a presenter that
     * is already built.
     */
    private final MembersInjector<AdvertDetailCampaignsRootPresenter> advertDetailCampaignsRootPresenterMembersInjector;

    private final Provider<NetworkFabric> networkFabricProvider;

    private final Provider<DatesUtil> datesUtilProvider;

    private final Provider<IAdvertCampaignsRepository> advertCampaignsRepositoryProvider;

    /**
     * Keeps the four arguments as given; none of them is read here.
     */
    public AdvertDetailCampaignsRootPresenter_Factory(
            MembersInjector<AdvertDetailCampaignsRootPresenter> advertDetailCampaignsRootPresenterMembersInjector,
            Provider<NetworkFabric> networkFabricProvider,
            Provider<DatesUtil> datesUtilProvider,
            Provider<IAdvertCampaignsRepository> advertCampaignsRepositoryProvider) {
        this.advertDetailCampaignsRootPresenterMembersInjector = advertDetailCampaignsRootPresenterMembersInjector;
        this.networkFabricProvider = networkFabricProvider;
        this.datesUtilProvider = datesUtilProvider;
        this.advertCampaignsRepositoryProvider = advertCampaignsRepositoryProvider;
    }

    @Override
    public AdvertDetailCampaignsRootPresenter get() {
        // MembersInjectors.injectMembers runs the injector on the new object and returns that same
        // object, so callers receive the presenter with both constructor and member dependencies
        // in place.
        return MembersInjectors.injectMembers(
                advertDetailCampaignsRootPresenterMembersInjector,
                new AdvertDetailCampaignsRootPresenter(
                        networkFabricProvider.get(),
                        datesUtilProvider.get(),
                        advertCampaignsRepositoryProvider.get()));
    }

    /**
     * Static entry point that is equivalent to calling the constructor; every call returns a new
     * factory.
     */
    public static Factory<AdvertDetailCampaignsRootPresenter> create(
            MembersInjector<AdvertDetailCampaignsRootPresenter> advertDetailCampaignsRootPresenterMembersInjector,
            Provider<NetworkFabric> networkFabricProvider,
            Provider<DatesUtil> datesUtilProvider,
            Provider<IAdvertCampaignsRepository> advertCampaignsRepositoryProvider) {
        return new AdvertDetailCampaignsRootPresenter_Factory(
                advertDetailCampaignsRootPresenterMembersInjector,
                networkFabricProvider,
                datesUtilProvider,
                advertCampaignsRepositoryProvider);
    }
}

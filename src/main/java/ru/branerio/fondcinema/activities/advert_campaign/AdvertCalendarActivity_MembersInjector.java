/*
 * Fills the injectable fields of an AdvertCalendarActivity from seven Providers given at
 * construction. injectMembers first rejects a null activity. It then passes each provider to
 * BaseActivity_MembersInjector's static methods to set the inherited fields, and finally sets the
 * activity's own mDatesUtil. Every field gets its value from its own get() call. Whether the
 * base-class and subclass DatesUtil fields end up as the same object therefore depends on how that
 * provider is scoped.
 */
package ru.branerio.fondcinema.activities.advert_campaign;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.base.BaseActivity_MembersInjector;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public final class AdvertCalendarActivity_MembersInjector
        implements MembersInjector<AdvertCalendarActivity> {
    /**
     * Every provider is final and is kept as given; nothing is fetched from it until injectMembers
     * or injectMDatesUtil runs.
     */
    private final Provider<ServerAPI> serverAPIProvider;
    private final Provider<OurServerAPI> ourServerAPIProvider;
    private final Provider<CampaignAPI> campaignAPIProvider;
    private final Provider<NetworkAvailability> networkAvailabilityProvider;
    private final Provider<NetworkFabric> networkFabricProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<DatesUtil> mDatesUtilProvider;

    public AdvertCalendarActivity_MembersInjector(
            Provider<ServerAPI> serverAPIProvider,
            Provider<OurServerAPI> ourServerAPIProvider,
            Provider<CampaignAPI> campaignAPIProvider,
            Provider<NetworkAvailability> networkAvailabilityProvider,
            Provider<NetworkFabric> networkFabricProvider,
            Provider<Preferences> preferencesProvider,
            Provider<DatesUtil> mDatesUtilProvider) {
        this.serverAPIProvider = serverAPIProvider;
        this.ourServerAPIProvider = ourServerAPIProvider;
        this.campaignAPIProvider = campaignAPIProvider;
        this.networkAvailabilityProvider = networkAvailabilityProvider;
        this.networkFabricProvider = networkFabricProvider;
        this.preferencesProvider = preferencesProvider;
        this.mDatesUtilProvider = mDatesUtilProvider;
    }

    /**
     * Static factory that forwards the same seven providers, in the same order, to the
     * constructor.
     */
    public static MembersInjector<AdvertCalendarActivity> create(
            Provider<ServerAPI> serverAPIProvider,
            Provider<OurServerAPI> ourServerAPIProvider,
            Provider<CampaignAPI> campaignAPIProvider,
            Provider<NetworkAvailability> networkAvailabilityProvider,
            Provider<NetworkFabric> networkFabricProvider,
            Provider<Preferences> preferencesProvider,
            Provider<DatesUtil> mDatesUtilProvider) {
        return new AdvertCalendarActivity_MembersInjector(
                serverAPIProvider,
                ourServerAPIProvider,
                campaignAPIProvider,
                networkAvailabilityProvider,
                networkFabricProvider,
                preferencesProvider,
                mDatesUtilProvider);
    }

    @Override
    public void injectMembers(AdvertCalendarActivity instance) {
        // A null target fails fast with a NullPointerException carrying a descriptive message,
        // before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are set first, one provider per field.
        BaseActivity_MembersInjector.injectServerAPI(instance, serverAPIProvider);
        BaseActivity_MembersInjector.injectOurServerAPI(instance, ourServerAPIProvider);
        BaseActivity_MembersInjector.injectCampaignAPI(instance, campaignAPIProvider);
        BaseActivity_MembersInjector.injectNetworkAvailability(
                instance, networkAvailabilityProvider);
        BaseActivity_MembersInjector.injectNetworkFabric(instance, networkFabricProvider);
        BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider);
        // mDatesUtilProvider is queried twice, once for the inherited field and once for the
        // subclass field on the next line.
        BaseActivity_MembersInjector.injectMDatesUtil(instance, mDatesUtilProvider);
        instance.mDatesUtil = mDatesUtilProvider.get();
    }

    /**
     * Sets only the subclass's mDatesUtil, calling the provider once, and leaves all inherited
     * fields untouched.
     */
    public static void injectMDatesUtil(
            AdvertCalendarActivity instance, Provider<DatesUtil> mDatesUtilProvider) {
        instance.mDatesUtil = mDatesUtilProvider.get();
    }
}

/*
 * Fills an OrderActivity's injected fields using Dagger's MembersInjector contract: the
 * constructor or create keeps one Provider per dependency, and injectMembers takes a value from
 * each when called. The seven dependencies declared on BaseActivity are set through
 * BaseActivity_MembersInjector's static helpers, and ordersServerAPI, the only field OrderActivity
 * adds, is assigned directly. OrderActivity reads these fields in onCreate right after its inject
 * call.
 */
package ru.branerio.fondcinema.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.base.BaseActivity_MembersInjector;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.OrdersServerAPI;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public final class OrderActivity_MembersInjector implements MembersInjector<OrderActivity> {
  /**
   * Providers are queried with get() only inside injectMembers or the static helper, so each
   * injection receives whatever its provider returns at that moment.
   */
  private final Provider<ServerAPI> serverAPIProvider;

  private final Provider<OurServerAPI> ourServerAPIProvider;

  private final Provider<CampaignAPI> campaignAPIProvider;

  private final Provider<NetworkAvailability> networkAvailabilityProvider;

  private final Provider<NetworkFabric> networkFabricProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<DatesUtil> mDatesUtilProvider;

  private final Provider<OrdersServerAPI> ordersServerAPIProvider;

  public OrderActivity_MembersInjector(
      Provider<ServerAPI> serverAPIProvider,
      Provider<OurServerAPI> ourServerAPIProvider,
      Provider<CampaignAPI> campaignAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DatesUtil> mDatesUtilProvider,
      Provider<OrdersServerAPI> ordersServerAPIProvider) {
    this.serverAPIProvider = serverAPIProvider;
    this.ourServerAPIProvider = ourServerAPIProvider;
    this.campaignAPIProvider = campaignAPIProvider;
    this.networkAvailabilityProvider = networkAvailabilityProvider;
    this.networkFabricProvider = networkFabricProvider;
    this.preferencesProvider = preferencesProvider;
    this.mDatesUtilProvider = mDatesUtilProvider;
    this.ordersServerAPIProvider = ordersServerAPIProvider;
  }

  /**
   * Static factory taking the same eight providers in the same order; it only forwards them to the
   * constructor.
   */
  public static MembersInjector<OrderActivity> create(
      Provider<ServerAPI> serverAPIProvider,
      Provider<OurServerAPI> ourServerAPIProvider,
      Provider<CampaignAPI> campaignAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DatesUtil> mDatesUtilProvider,
      Provider<OrdersServerAPI> ordersServerAPIProvider) {
    return new OrderActivity_MembersInjector(
        serverAPIProvider,
        ourServerAPIProvider,
        campaignAPIProvider,
        networkAvailabilityProvider,
        networkFabricProvider,
        preferencesProvider,
        mDatesUtilProvider,
        ordersServerAPIProvider);
  }

  @Override
  public void injectMembers(OrderActivity instance) {
    // A null target fails at once with NullPointerException, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first through the base injector's helpers, then the one
    // subclass field, so every provider is used once per call.
    BaseActivity_MembersInjector.injectServerAPI(instance, serverAPIProvider);
    BaseActivity_MembersInjector.injectOurServerAPI(instance, ourServerAPIProvider);
    BaseActivity_MembersInjector.injectCampaignAPI(instance, campaignAPIProvider);
    BaseActivity_MembersInjector.injectNetworkAvailability(
        instance, networkAvailabilityProvider);
    BaseActivity_MembersInjector.injectNetworkFabric(instance, networkFabricProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseActivity_MembersInjector.injectMDatesUtil(instance, mDatesUtilProvider);
    instance.ordersServerAPI = ordersServerAPIProvider.get();
  }

  /**
   * Sets only ordersServerAPI from a fresh get() on the given provider; the inherited fields are
   * left as they are.
   */
  public static void injectOrdersServerAPI(
      OrderActivity instance, Provider<OrdersServerAPI> ordersServerAPIProvider) {
    instance.ordersServerAPI = ordersServerAPIProvider.get();
  }
}

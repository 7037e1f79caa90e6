/*
 * Dagger members injector for BaseActivity. It holds one Provider per @Inject field, and
 * injectMembers asks each provider for a value and writes it directly into the matching field.
 * These direct writes work because the class shares BaseActivity's package, which gives it access
 * to the protected fields as well as the public ones. The static inject methods each set a single
 * field from a given provider.
 */
package ru.branerio.fondcinema.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ServerAPI> serverAPIProvider;
  private final Provider<OurServerAPI> ourServerAPIProvider;
  private final Provider<CampaignAPI> campaignAPIProvider;
  private final Provider<NetworkAvailability> networkAvailabilityProvider;
  private final Provider<NetworkFabric> networkFabricProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<DatesUtil> mDatesUtilProvider;

  /**
   * Providers are stored as given and none is called here, so values are fetched when
   * injectMembers runs, not when the injector is built.
   */
  public BaseActivity_MembersInjector(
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
   * Static factory returning a new injector over the given providers, with arguments in the same
   * order as the constructor.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<ServerAPI> serverAPIProvider,
      Provider<OurServerAPI> ourServerAPIProvider,
      Provider<CampaignAPI> campaignAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DatesUtil> mDatesUtilProvider) {
    return new BaseActivity_MembersInjector(
        serverAPIProvider,
        ourServerAPIProvider,
        campaignAPIProvider,
        networkAvailabilityProvider,
        networkFabricProvider,
        preferencesProvider,
        mDatesUtilProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity fails fast with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection; whether repeated calls return the same object
    // depends on how that provider is bound.
    instance.serverAPI = serverAPIProvider.get();
    instance.ourServerAPI = ourServerAPIProvider.get();
    instance.campaignAPI = campaignAPIProvider.get();
    instance.networkAvailability = networkAvailabilityProvider.get();
    instance.networkFabric = networkFabricProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.mDatesUtil = mDatesUtilProvider.get();
  }

  /**
   * Sets only serverAPI and leaves every other field untouched; the other static inject methods
   * follow the same pattern for their own field.
   */
  public static void injectServerAPI(
      BaseActivity instance, Provider<ServerAPI> serverAPIProvider) {
    instance.serverAPI = serverAPIProvider.get();
  }

  public static void injectOurServerAPI(
      BaseActivity instance, Provider<OurServerAPI> ourServerAPIProvider) {
    instance.ourServerAPI = ourServerAPIProvider.get();
  }

  public static void injectCampaignAPI(
      BaseActivity instance, Provider<CampaignAPI> campaignAPIProvider) {
    instance.campaignAPI = campaignAPIProvider.get();
  }

  public static void injectNetworkAvailability(
      BaseActivity instance, Provider<NetworkAvailability> networkAvailabilityProvider) {
    instance.networkAvailability = networkAvailabilityProvider.get();
  }

  public static void injectNetworkFabric(
      BaseActivity instance, Provider<NetworkFabric> networkFabricProvider) {
    instance.networkFabric = networkFabricProvider.get();
  }

  public static void injectPreferences(
      BaseActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectMDatesUtil(
      BaseActivity instance, Provider<DatesUtil> mDatesUtilProvider) {
    instance.mDatesUtil = mDatesUtilProvider.get();
  }
}

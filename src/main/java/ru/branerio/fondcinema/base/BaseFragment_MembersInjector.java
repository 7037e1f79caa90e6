/*
 * Fills the six @Inject service fields of a BaseFragment (or subclass) from Dagger providers. The
 * providers are given once through the constructor or the static create factory; each
 * injectMembers call then calls get on every provider and stores the results in the fragment,
 * which BaseFragment.onCreate sets off through the app holder. The static inject methods set a
 * single field from a given provider, for callers that inject fields one at a time.
 */
package ru.branerio.fondcinema.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

/**
 * Holds no state but the providers, so one instance can inject any number of fragments.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ServerAPI> serverAPIProvider;

  private final Provider<OurServerAPI> ourServerAPIProvider;

  private final Provider<NetworkAvailability> networkAvailabilityProvider;

  private final Provider<NetworkFabric> networkFabricProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<DatesUtil> mDatesUtilProvider;

  public BaseFragment_MembersInjector(
      Provider<ServerAPI> serverAPIProvider,
      Provider<OurServerAPI> ourServerAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DatesUtil> mDatesUtilProvider) {
    this.serverAPIProvider = serverAPIProvider;
    this.ourServerAPIProvider = ourServerAPIProvider;
    this.networkAvailabilityProvider = networkAvailabilityProvider;
    this.networkFabricProvider = networkFabricProvider;
    this.preferencesProvider = preferencesProvider;
    this.mDatesUtilProvider = mDatesUtilProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it adds nothing beyond calling
   * it.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<ServerAPI> serverAPIProvider,
      Provider<OurServerAPI> ourServerAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DatesUtil> mDatesUtilProvider) {
    return new BaseFragment_MembersInjector(
        serverAPIProvider,
        ourServerAPIProvider,
        networkAvailabilityProvider,
        networkFabricProvider,
        preferencesProvider,
        mDatesUtilProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null target fails at once with a clear message rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written straight, which works because they are protected and this class shares
    // BaseFragment's package; whether get returns a shared or new object depends on the provider's
    // binding.
    instance.serverAPI = serverAPIProvider.get();
    instance.ourServerAPI = ourServerAPIProvider.get();
    instance.networkAvailability = networkAvailabilityProvider.get();
    instance.networkFabric = networkFabricProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.mDatesUtil = mDatesUtilProvider.get();
  }

  /**
   * Sets only serverAPI, calling get on the given provider; the instance is not null-checked here.
   */
  public static void injectServerAPI(BaseFragment instance, Provider<ServerAPI> serverAPIProvider) {
    instance.serverAPI = serverAPIProvider.get();
  }

  public static void injectOurServerAPI(
      BaseFragment instance, Provider<OurServerAPI> ourServerAPIProvider) {
    instance.ourServerAPI = ourServerAPIProvider.get();
  }

  public static void injectNetworkAvailability(
      BaseFragment instance, Provider<NetworkAvailability> networkAvailabilityProvider) {
    instance.networkAvailability = networkAvailabilityProvider.get();
  }

  public static void injectNetworkFabric(
      BaseFragment instance, Provider<NetworkFabric> networkFabricProvider) {
    instance.networkFabric = networkFabricProvider.get();
  }

  public static void injectPreferences(
      BaseFragment instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectMDatesUtil(
      BaseFragment instance, Provider<DatesUtil> mDatesUtilProvider) {
    instance.mDatesUtil = mDatesUtilProvider.get();
  }
}

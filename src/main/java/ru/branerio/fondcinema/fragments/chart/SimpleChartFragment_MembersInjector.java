/*
 * Fills the injected fields of a SimpleChartFragment from six providers. injectMembers first sets
 * the fields declared in BaseFragment through the static helpers of BaseFragment_MembersInjector,
 * then sets the fragment's own mDateUtils. The static injectMDateUtils sets only that one field.
 * Both create and the constructor only store the providers, so no dependency is built until
 * injection runs.
 */
package ru.branerio.fondcinema.fragments.chart;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.base.BaseFragment_MembersInjector;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public final class SimpleChartFragment_MembersInjector
    implements MembersInjector<SimpleChartFragment> {
  /**
   * Providers are kept instead of values, so each injection calls get again; whether that returns
   * a new object or a shared one depends on the provider's scope.
   */
  private final Provider<ServerAPI> serverAPIProvider;

  private final Provider<OurServerAPI> ourServerAPIProvider;

  private final Provider<NetworkAvailability> networkAvailabilityProvider;

  private final Provider<NetworkFabric> networkFabricProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<DatesUtil> datesUtilProvider;

  public SimpleChartFragment_MembersInjector(
      Provider<ServerAPI> serverAPIProvider,
      Provider<OurServerAPI> ourServerAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DatesUtil> datesUtilProvider) {
    this.serverAPIProvider = serverAPIProvider;
    this.ourServerAPIProvider = ourServerAPIProvider;
    this.networkAvailabilityProvider = networkAvailabilityProvider;
    this.networkFabricProvider = networkFabricProvider;
    this.preferencesProvider = preferencesProvider;
    this.datesUtilProvider = datesUtilProvider;
  }

  public static MembersInjector<SimpleChartFragment> create(
      Provider<ServerAPI> serverAPIProvider,
      Provider<OurServerAPI> ourServerAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DatesUtil> datesUtilProvider) {
    return new SimpleChartFragment_MembersInjector(
        serverAPIProvider,
        ourServerAPIProvider,
        networkAvailabilityProvider,
        networkFabricProvider,
        preferencesProvider,
        datesUtilProvider);
  }

  @Override
  public void injectMembers(SimpleChartFragment instance) {
    // Fails at once with a clear message rather than at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectServerAPI(instance, serverAPIProvider);
    BaseFragment_MembersInjector.injectOurServerAPI(instance, ourServerAPIProvider);
    BaseFragment_MembersInjector.injectNetworkAvailability(instance, networkAvailabilityProvider);
    BaseFragment_MembersInjector.injectNetworkFabric(instance, networkFabricProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    // The same DatesUtil provider feeds BaseFragment's date field here and mDateUtils on the next
    // line, with a separate get call for each.
    BaseFragment_MembersInjector.injectMDatesUtil(instance, datesUtilProvider);
    instance.mDateUtils = datesUtilProvider.get();
  }

  /**
   * Sets only mDateUtils and leaves BaseFragment's fields alone; there is no null check, so a null
   * instance throws NullPointerException on the assignment.
   */
  public static void injectMDateUtils(SimpleChartFragment instance,
      Provider<DatesUtil> datesUtilProvider) {
    instance.mDateUtils = datesUtilProvider.get();
  }
}

/*
 * Dagger members injector for the Firebase token service: it keeps one Provider per injected field
 * and, in injectMembers, stores a fresh get() result into each field of the given service. It
 * assigns the fields directly, so they must stay visible from this package. The static inject
 * methods set a single field each.
 */
package ru.branerio.fondcinema.firebase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;

public final class MyFirebaseInstanceIDService_MembersInjector
    implements MembersInjector<MyFirebaseInstanceIDService> {
  /**
   * Each provider is asked again on every injection, so whether two services share one
   * OurServerAPI depends on how that binding is scoped.
   */
  private final Provider<OurServerAPI> ourServerAPIProvider;

  private final Provider<NetworkAvailability> networkAvailabilityProvider;

  private final Provider<NetworkFabric> networkFabricProvider;

  private final Provider<Preferences> preferencesProvider;

  public MyFirebaseInstanceIDService_MembersInjector(
      Provider<OurServerAPI> ourServerAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider) {
    this.ourServerAPIProvider = ourServerAPIProvider;
    this.networkAvailabilityProvider = networkAvailabilityProvider;
    this.networkFabricProvider = networkFabricProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory that only wraps the four providers in a new injector.
   */
  public static MembersInjector<MyFirebaseInstanceIDService> create(
      Provider<OurServerAPI> ourServerAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider) {
    return new MyFirebaseInstanceIDService_MembersInjector(
        ourServerAPIProvider,
        networkAvailabilityProvider,
        networkFabricProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(MyFirebaseInstanceIDService instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.ourServerAPI = ourServerAPIProvider.get();
    instance.networkAvailability = networkAvailabilityProvider.get();
    instance.networkFabric = networkFabricProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Unlike injectMembers, these per-field setters skip the null check, so a null instance fails on
   * the field assignment itself.
   */
  public static void injectOurServerAPI(
      MyFirebaseInstanceIDService instance, Provider<OurServerAPI> ourServerAPIProvider) {
    instance.ourServerAPI = ourServerAPIProvider.get();
  }

  public static void injectNetworkAvailability(
      MyFirebaseInstanceIDService instance,
      Provider<NetworkAvailability> networkAvailabilityProvider) {
    instance.networkAvailability = networkAvailabilityProvider.get();
  }

  public static void injectNetworkFabric(
      MyFirebaseInstanceIDService instance, Provider<NetworkFabric> networkFabricProvider) {
    instance.networkFabric = networkFabricProvider.get();
  }

  public static void injectPreferences(
      MyFirebaseInstanceIDService instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}

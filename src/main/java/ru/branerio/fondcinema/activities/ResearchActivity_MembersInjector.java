/*
 * Fills the injected fields of a ResearchActivity from Dagger providers. injectMembers first sets
 * the fields declared in BaseActivity through BaseActivity_MembersInjector, then sets the
 * activity's own mOurServerAPI and mHttpClient. The same OurServerAPI provider feeds both the base
 * class field and the activity's field. create builds the injector the same way the constructor
 * does, and the two static methods each set one field from a given provider.
 */
package ru.branerio.fondcinema.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.branerio.fondcinema.base.BaseActivity_MembersInjector;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public final class ResearchActivity_MembersInjector implements MembersInjector<ResearchActivity> {
  private final Provider<ServerAPI> serverAPIProvider;

  /**
   * Read twice in injectMembers, once for the BaseActivity field and once for mOurServerAPI.
   */
  private final Provider<OurServerAPI> mOurServerAPIAndOurServerAPIProvider;

  private final Provider<CampaignAPI> campaignAPIProvider;

  private final Provider<NetworkAvailability> networkAvailabilityProvider;

  private final Provider<NetworkFabric> networkFabricProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<DatesUtil> mDatesUtilProvider;

  private final Provider<OkHttpClient> mHttpClientProvider;

  /**
   * Only stores the providers, and no get is called here, so instances are resolved each time
   * injectMembers runs.
   */
  public ResearchActivity_MembersInjector(
      Provider<ServerAPI> serverAPIProvider,
      Provider<OurServerAPI> mOurServerAPIAndOurServerAPIProvider,
      Provider<CampaignAPI> campaignAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DatesUtil> mDatesUtilProvider,
      Provider<OkHttpClient> mHttpClientProvider) {
    this.serverAPIProvider = serverAPIProvider;
    this.mOurServerAPIAndOurServerAPIProvider = mOurServerAPIAndOurServerAPIProvider;
    this.campaignAPIProvider = campaignAPIProvider;
    this.networkAvailabilityProvider = networkAvailabilityProvider;
    this.networkFabricProvider = networkFabricProvider;
    this.preferencesProvider = preferencesProvider;
    this.mDatesUtilProvider = mDatesUtilProvider;
    this.mHttpClientProvider = mHttpClientProvider;
  }

  public static MembersInjector<ResearchActivity> create(
      Provider<ServerAPI> serverAPIProvider,
      Provider<OurServerAPI> mOurServerAPIAndOurServerAPIProvider,
      Provider<CampaignAPI> campaignAPIProvider,
      Provider<NetworkAvailability> networkAvailabilityProvider,
      Provider<NetworkFabric> networkFabricProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DatesUtil> mDatesUtilProvider,
      Provider<OkHttpClient> mHttpClientProvider) {
    return new ResearchActivity_MembersInjector(
        serverAPIProvider,
        mOurServerAPIAndOurServerAPIProvider,
        campaignAPIProvider,
        networkAvailabilityProvider,
        networkFabricProvider,
        preferencesProvider,
        mDatesUtilProvider,
        mHttpClientProvider);
  }

  @Override
  public void injectMembers(ResearchActivity instance) {
    // Fails before any provider is touched, so a null instance leaves no provider called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set first, then the fields declared in ResearchActivity.
    BaseActivity_MembersInjector.injectServerAPI(instance, serverAPIProvider);
    BaseActivity_MembersInjector.injectOurServerAPI(instance, mOurServerAPIAndOurServerAPIProvider);
    BaseActivity_MembersInjector.injectCampaignAPI(instance, campaignAPIProvider);
    BaseActivity_MembersInjector.injectNetworkAvailability(instance, networkAvailabilityProvider);
    BaseActivity_MembersInjector.injectNetworkFabric(instance, networkFabricProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseActivity_MembersInjector.injectMDatesUtil(instance, mDatesUtilProvider);
    // A separate get call, so whether this is the same object as the base class field depends on
    // the provider's scope.
    instance.mOurServerAPI = mOurServerAPIAndOurServerAPIProvider.get();
    instance.mHttpClient = mHttpClientProvider.get();
  }

  /**
   * Sets only mOurServerAPI and leaves the other fields as they are.
   */
  public static void injectMOurServerAPI(
      ResearchActivity instance, Provider<OurServerAPI> mOurServerAPIProvider) {
    instance.mOurServerAPI = mOurServerAPIProvider.get();
  }

  /**
   * Sets only mHttpClient, from whichever provider the caller passes.
   */
  public static void injectMHttpClient(
      ResearchActivity instance, Provider<OkHttpClient> mHttpClientProvider) {
    instance.mHttpClient = mHttpClientProvider.get();
  }
}

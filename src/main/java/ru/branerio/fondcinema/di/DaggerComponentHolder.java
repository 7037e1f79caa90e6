/*
 * Implements ComponentHolder. The constructor wires every provider once, in dependency order, and
 * each inject call then hands the target to a members injector. Bindings wrapped in
 * DoubleCheck.provider build their object on the first get() and return that same object
 * afterwards, which is how @Singleton scope is kept. Unwrapped bindings call their factory on
 * every get(). The inner AdvertComponentImpl reads this instance's providers, so advert presenters
 * share the same repositories, network objects and Preferences. The Builder requires an
 * ApplicationModule and creates the other three modules with their no-argument constructors when
 * they are not supplied.
 */
package ru.branerio.fondcinema.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.App_MembersInjector;
import ru.branerio.fondcinema.activities.OrderActivity;
import ru.branerio.fondcinema.activities.OrderActivity_MembersInjector;
import ru.branerio.fondcinema.activities.ResearchActivity;
import ru.branerio.fondcinema.activities.ResearchActivity_MembersInjector;
import ru.branerio.fondcinema.activities.advert_campaign.AdvertCalendarActivity;
import ru.branerio.fondcinema.activities.advert_campaign.AdvertCalendarActivity_MembersInjector;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.base.BaseActivity_MembersInjector;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.base.BaseFragment_MembersInjector;
import ru.branerio.fondcinema.data.repository.IAdvertCampaignsRepository;
import ru.branerio.fondcinema.data.repository.IWeekendsRepository;
import ru.branerio.fondcinema.di.advert.AdvertComponent;
import ru.branerio.fondcinema.firebase.MyFirebaseInstanceIDService;
import ru.branerio.fondcinema.firebase.MyFirebaseInstanceIDService_MembersInjector;
import ru.branerio.fondcinema.fragments.BottomSheetFragment;
import ru.branerio.fondcinema.fragments.BottomSheetFragment_MembersInjector;
import ru.branerio.fondcinema.fragments.advert.detail.AdvertCampaignsDetailsRootFragment;
import ru.branerio.fondcinema.fragments.advert.detail.AdvertCampaignsDetailsRootFragment_MembersInjector;
import ru.branerio.fondcinema.fragments.advert.root.AdvertCampaignsRootFragment;
import ru.branerio.fondcinema.fragments.advert.root.AdvertCampaignsRootFragment_MembersInjector;
import ru.branerio.fondcinema.fragments.advert.search.SearchCampaignsFragment;
import ru.branerio.fondcinema.fragments.advert.search.SearchCampaignsFragment_MembersInjector;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.OrdersServerAPI;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.presenter.advert.detail.AdvertDetailCampaignsRootPresenter;
import ru.branerio.fondcinema.presenter.advert.detail.AdvertDetailCampaignsRootPresenter_Factory;
import ru.branerio.fondcinema.presenter.advert.root.AdvertCampaignsRootPresenter;
import ru.branerio.fondcinema.presenter.advert.root.AdvertCampaignsRootPresenter_Factory;
import ru.branerio.fondcinema.presenter.advert.search.AdvertCampaignSearchPresenter;
import ru.branerio.fondcinema.presenter.advert.search.AdvertCampaignSearchPresenter_Factory;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.Preferences_Factory;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public final class DaggerComponentHolder implements ComponentHolder {
  /**
   * Providers and injectors are null until initialize, called from the constructor, assigns each
   * one; nothing reassigns them later.
   */
  private MembersInjector<App> appMembersInjector;

  private Provider<Application> providesApplicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Preferences> preferencesProvider;

  private Provider<OkHttpClient> okHttpClientForServerAPIProvider;

  private Provider<ServerAPI> serverAPIProvider;

  private Provider<OkHttpClient> okHttpClientForOurServerAPIProvider;

  private Provider<OurServerAPI> ourServerAPIProvider;

  private Provider<OkHttpClient> okHttpClientForCampaignServerAPIProvider;

  private Provider<CampaignAPI> campaignServerAPIProvider;

  private Provider<NetworkAvailability> networkAvailabilityProvider;

  private Provider<NetworkFabric> provideNetworkFabricProvider;

  private Provider<IWeekendsRepository> provideWeekendsRepositoryProvider;

  private Provider<DatesUtil> provideDatesUtilProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<AdvertCalendarActivity> advertCalendarActivityMembersInjector;

  private Provider<OkHttpClient> okHttpClientForOrdersServerAPIProvider;

  private Provider<OrdersServerAPI> ordersServerAPIProvider;

  private MembersInjector<OrderActivity> orderActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<MyFirebaseInstanceIDService> myFirebaseInstanceIDServiceMembersInjector;

  private MembersInjector<BottomSheetFragment> bottomSheetFragmentMembersInjector;

  private MembersInjector<ResearchActivity> researchActivityMembersInjector;

  private Provider<IAdvertCampaignsRepository> provideAdvertCampaignsRepositoryProvider;

  /**
   * Private, so the only way in is Builder.build after its module checks.
   */
  private DaggerComponentHolder(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each field is passed to later factories as a Provider object, so it must
   * be assigned before any factory that takes it is created. Moving an assignment below its first
   * use would hand that factory a null provider. The objects themselves are not built here, only
   * on the first get().
   */
  private void initialize(final Builder builder) {

    // Root of the graph: every binding that needs the Application reads it through this one cached
    // provider.
    this.providesApplicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));

    // SharedPreferences are obtained from the module once, using the cached Application.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(
                ApplicationModule_SharedPreferencesFactory.create(
                        builder.applicationModule, providesApplicationProvider));

    // Cached, so App, the activities, the fragments, the Firebase service and the network clients
    // all share one Preferences object.
    this.preferencesProvider =
        DoubleCheck.provider(Preferences_Factory.create(sharedPreferencesProvider));

    this.appMembersInjector = App_MembersInjector.create(preferencesProvider);

    // Each API has its own cached OkHttpClient. This one, for ServerAPI, also takes the
    // Application; the our-server and campaign clients take Preferences only, and the orders
    // client takes only the module.
    this.okHttpClientForServerAPIProvider =
        DoubleCheck.provider(
                NetworkModule_OkHttpClientForServerAPIFactory.create(
                        builder.networkModule, preferencesProvider, providesApplicationProvider));

    // ServerAPI is built once over its own client; the weekends repository, the campaigns
    // repository, NetworkFabric and most injectors all use this one instance.
    this.serverAPIProvider =
        DoubleCheck.provider(
                NetworkModule_ServerAPIFactory.create(
                        builder.networkModule, okHttpClientForServerAPIProvider));

    this.okHttpClientForOurServerAPIProvider =
        DoubleCheck.provider(
                NetworkModule_OkHttpClientForOurServerAPIFactory.create(
                        builder.networkModule, preferencesProvider));

    this.ourServerAPIProvider =
        DoubleCheck.provider(
                NetworkModule_OurServerAPIFactory.create(
                        builder.networkModule, okHttpClientForOurServerAPIProvider));

    this.okHttpClientForCampaignServerAPIProvider =
        DoubleCheck.provider(
                NetworkModule_OkHttpClientForCampaignServerAPIFactory.create(
                        builder.networkModule, preferencesProvider));

    this.campaignServerAPIProvider =
        DoubleCheck.provider(
                NetworkModule_CampaignServerAPIFactory.create(
                        builder.networkModule, okHttpClientForCampaignServerAPIProvider));

    this.networkAvailabilityProvider =
        DoubleCheck.provider(
                ApplicationModule_NetworkAvailabilityFactory.create(
                        builder.applicationModule, providesApplicationProvider));

    // NetworkFabric combines the cached ServerAPI, Preferences and Application, and is itself
    // cached.
    this.provideNetworkFabricProvider =
        DoubleCheck.provider(
                NetworkModule_ProvideNetworkFabricFactory.create(
                        builder.networkModule,
                        serverAPIProvider,
                        preferencesProvider,
                        providesApplicationProvider));

    // The weekends repository needs only ServerAPI; DataModule supplies its scheduler.
    this.provideWeekendsRepositoryProvider =
        DoubleCheck.provider(
                DataModule_ProvideWeekendsRepositoryFactory.create(
                        builder.dataModule, serverAPIProvider));

    // Not wrapped in DoubleCheck, so each get() calls UtilsModule.provideDatesUtil again. Every
    // call receives the same cached weekends repository provider.
    this.provideDatesUtilProvider =
        UtilsModule_ProvideDatesUtilFactory.create(
            builder.utilsModule, provideWeekendsRepositoryProvider);

    // Seven providers in this fixed order, which must match BaseActivity_MembersInjector.create.
    // The AdvertCalendarActivity, OrderActivity and ResearchActivity injectors start with the same
    // seven in the same order.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
                serverAPIProvider,
                ourServerAPIProvider,
                campaignServerAPIProvider,
                networkAvailabilityProvider,
                provideNetworkFabricProvider,
                preferencesProvider,
                provideDatesUtilProvider);

    this.advertCalendarActivityMembersInjector =
        AdvertCalendarActivity_MembersInjector.create(
            serverAPIProvider,
            ourServerAPIProvider,
            campaignServerAPIProvider,
            networkAvailabilityProvider,
            provideNetworkFabricProvider,
            preferencesProvider,
            provideDatesUtilProvider);

    // Assigned here, before the OrderActivity injector below takes it; no binding before this
    // point uses it.
    this.okHttpClientForOrdersServerAPIProvider =
        DoubleCheck.provider(
                NetworkModule_OkHttpClientForOrdersServerAPIFactory.create(builder.networkModule));

    this.ordersServerAPIProvider =
        DoubleCheck.provider(
                NetworkModule_OrdersServerAPIFactory.create(
                        builder.networkModule, okHttpClientForOrdersServerAPIProvider));

    // Same seven as BaseActivity, plus the orders API as the eighth.
    this.orderActivityMembersInjector =
        OrderActivity_MembersInjector.create(
            serverAPIProvider,
            ourServerAPIProvider,
            campaignServerAPIProvider,
            networkAvailabilityProvider,
            provideNetworkFabricProvider,
            preferencesProvider,
            provideDatesUtilProvider,
            ordersServerAPIProvider);

    // The fragment set has no CampaignAPI, so this create takes six providers, not seven.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
                serverAPIProvider,
                ourServerAPIProvider,
                networkAvailabilityProvider,
                provideNetworkFabricProvider,
                preferencesProvider,
                provideDatesUtilProvider);

    // The Firebase service receives only the our-server API, network availability, NetworkFabric
    // and Preferences.
    this.myFirebaseInstanceIDServiceMembersInjector =
        MyFirebaseInstanceIDService_MembersInjector.create(
                ourServerAPIProvider,
                networkAvailabilityProvider,
                provideNetworkFabricProvider,
                preferencesProvider);

    this.bottomSheetFragmentMembersInjector =
        BottomSheetFragment_MembersInjector.create(preferencesProvider);

    // Same seven as BaseActivity, plus the OkHttpClient built for OurServerAPI itself, which is
    // the same cached client the API uses.
    this.researchActivityMembersInjector =
        ResearchActivity_MembersInjector.create(
                serverAPIProvider,
                ourServerAPIProvider,
                campaignServerAPIProvider,
                networkAvailabilityProvider,
                provideNetworkFabricProvider,
                preferencesProvider,
                provideDatesUtilProvider,
                okHttpClientForOurServerAPIProvider);

    // Assigned last because only AdvertComponentImpl uses it, and that is built after initialize
    // returns. Being cached, one repository backs all advert presenters.
    this.provideAdvertCampaignsRepositoryProvider =
        DoubleCheck.provider(
                DataModule_ProvideAdvertCampaignsRepositoryFactory.create(
                        builder.dataModule, campaignServerAPIProvider, serverAPIProvider));
  }

  /**
   * Each inject overload only delegates to the injector that initialize created for that type.
   */
  @Override
  public void inject(App app) {
    appMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AdvertCalendarActivity activity) {
    advertCalendarActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrderActivity activity) {
    orderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyFirebaseInstanceIDService service) {
    myFirebaseInstanceIDServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(BottomSheetFragment fragment) {
    bottomSheetFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ResearchActivity activity) {
    researchActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Every call builds a new child component with new presenter providers, while all of them keep
   * using this component's cached bindings.
   */
  @Override
  public AdvertComponent advertComponent() {
    return new AdvertComponentImpl();
  }

  /**
   * Collects modules before build. Only applicationModule has no default, because its factories
   * need an Application the builder cannot create.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private UtilsModule utilsModule;

    private DataModule dataModule;

    private Builder() {
    }

    /**
     * Example: builder().build() with no applicationModule throws IllegalStateException with the
     * message "<ApplicationModule's canonical name> must be set". When only applicationModule is
     * set, new NetworkModule, DataModule and UtilsModule instances are created.
     */
    public ComponentHolder build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (utilsModule == null) {
        this.utilsModule = new UtilsModule();
      }
      return new DaggerComponentHolder(this);
    }

    /**
     * checkNotNull rejects null at once, so a null module fails here rather than at build.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder utilsModule(UtilsModule utilsModule) {
      this.utilsModule = Preconditions.checkNotNull(utilsModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }

  /**
   * An inner, non-static class, so its initialize can read the outer component's already-assigned
   * providers.
   */
  private final class AdvertComponentImpl implements AdvertComponent {
    private Provider<AdvertCampaignsRootPresenter> advertCampaignsRootPresenterProvider;

    private MembersInjector<AdvertCampaignsRootFragment> advertCampaignsRootFragmentMembersInjector;

    private Provider<AdvertDetailCampaignsRootPresenter> advertDetailCampaignsRootPresenterProvider;

    private MembersInjector<AdvertCampaignsDetailsRootFragment>
        advertCampaignsDetailsRootFragmentMembersInjector;

    private Provider<AdvertCampaignSearchPresenter> advertCampaignSearchPresenterProvider;

    private MembersInjector<SearchCampaignsFragment> searchCampaignsFragmentMembersInjector;

    private AdvertComponentImpl() {
      initialize();
    }

    private void initialize() {

      // The noOp members injector means the presenter gets only its constructor arguments, with no
      // field injection afterwards. The provider is unscoped, so each time a fragment is injected
      // it receives a new presenter.
      this.advertCampaignsRootPresenterProvider =
          AdvertCampaignsRootPresenter_Factory.create(
                  MembersInjectors.<AdvertCampaignsRootPresenter>noOp(),
                  provideNetworkFabricProvider,
                  provideDatesUtilProvider,
                  provideAdvertCampaignsRepositoryProvider);

      this.advertCampaignsRootFragmentMembersInjector =
          AdvertCampaignsRootFragment_MembersInjector.create(
              advertCampaignsRootPresenterProvider);

      // Same four inputs as the root presenter: noOp injector, NetworkFabric, DatesUtil and the
      // shared campaigns repository.
      this.advertDetailCampaignsRootPresenterProvider =
          AdvertDetailCampaignsRootPresenter_Factory.create(
              MembersInjectors.<AdvertDetailCampaignsRootPresenter>noOp(),
              provideNetworkFabricProvider,
              provideDatesUtilProvider,
              provideAdvertCampaignsRepositoryProvider);

      this.advertCampaignsDetailsRootFragmentMembersInjector =
          AdvertCampaignsDetailsRootFragment_MembersInjector.create(
                  advertDetailCampaignsRootPresenterProvider);

      // The search presenter is the only advert presenter built without DatesUtil.
      this.advertCampaignSearchPresenterProvider =
          AdvertCampaignSearchPresenter_Factory.create(
              MembersInjectors.<AdvertCampaignSearchPresenter>noOp(),
              provideNetworkFabricProvider,
              provideAdvertCampaignsRepositoryProvider);

      this.searchCampaignsFragmentMembersInjector =
          SearchCampaignsFragment_MembersInjector.create(advertCampaignSearchPresenterProvider);
    }

    /**
     * Each child inject overload delegates to the fragment's injector, which pulls a new presenter
     * from its unscoped provider.
     */
    @Override
    public void inject(AdvertCampaignsRootFragment fragment) {
      advertCampaignsRootFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AdvertCampaignsDetailsRootFragment fragment) {
      advertCampaignsDetailsRootFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SearchCampaignsFragment fragment) {
      searchCampaignsFragmentMembersInjector.injectMembers(fragment);
    }
  }
}

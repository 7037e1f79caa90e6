package ru.branerio.fondcinema.di;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.branerio.fondcinema.BuildConfig;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.OrdersServerAPI;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.network.interceptors.AddDeviceInfoInterceptor;
import ru.branerio.fondcinema.network.interceptors.AuthenticationCampaignInterceptor;
import ru.branerio.fondcinema.network.interceptors.AuthenticationInterceptor;
import ru.branerio.fondcinema.network.interceptors.UuidInterceptor;
import ru.branerio.fondcinema.network.qualifiers.CampaignAPIClient;
import ru.branerio.fondcinema.network.qualifiers.OrdersServerAPIClient;
import ru.branerio.fondcinema.network.qualifiers.OurServerAPIClient;
import ru.branerio.fondcinema.network.qualifiers.ServerAPIClient;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.okhttpdevrequests.okhttpinterceptor.OkHttpDevRequestsInterceptorBuilder;

import rx.schedulers.Schedulers;

/**
 * One OkHttpClient and one Retrofit API per server. Every client is singleton-scoped by the
 * component (DoubleCheck), so each API keeps a single connection pool.
 */
@Module
public class NetworkModule {

    /**
     * System property that points every client at one local server, e.g. http://127.0.0.1:8080.
     * Unset, the SERVER_DOMEN addresses of the APIs stand.
     */
    public static final String SERVER_PROPERTY = "fondcinema.server";

    /**
     * Dates travel as e.g. 2019.03.14T00:00:00 both ways.
     */
    private static final String DATE_FORMAT = "yyyy.MM.dd'T'HH:mm:ss";

    @Provides
    @Singleton
    @ServerAPIClient
    OkHttpClient okHttpClientForServerAPI(Preferences preferences, Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new AuthenticationInterceptor(preferences))
                .addInterceptor(new AddDeviceInfoInterceptor());
        if (BuildConfig.USE_MOCK) {
            // Answers from assets/mock, falling back to the server for requests without a mock.
            // build() returns null when nothing is configured.
            Interceptor devRequests = new OkHttpDevRequestsInterceptorBuilder(application)
                    .useMock("mock", true)
                    .build();
            if (devRequests != null) builder.addInterceptor(devRequests);
        }
        return build(builder);
    }

    @Provides
    @Singleton
    ServerAPI serverAPI(@ServerAPIClient OkHttpClient client) {
        return retrofit(ServerAPI.SERVER_DOMEN, client).create(ServerAPI.class);
    }

    /**
     * UuidInterceptor rewrites the body, so this client is only for the POST requests of
     * OurServerAPI (and ResearchActivity's own research-documents request).
     */
    @Provides
    @Singleton
    @OurServerAPIClient
    OkHttpClient okHttpClientForOurServerAPI(Preferences preferences) {
        return build(new OkHttpClient.Builder()
                .addInterceptor(new UuidInterceptor(preferences)));
    }

    @Provides
    @Singleton
    OurServerAPI ourServerAPI(@OurServerAPIClient OkHttpClient client) {
        return retrofit(OurServerAPI.SERVER_DOMEN, client).create(OurServerAPI.class);
    }

    @Provides
    @Singleton
    @CampaignAPIClient
    OkHttpClient okHttpClientForCampaignServerAPI(Preferences preferences) {
        return build(new OkHttpClient.Builder()
                .addInterceptor(new AuthenticationCampaignInterceptor(preferences)));
    }

    @Provides
    @Singleton
    CampaignAPI campaignServerAPI(@CampaignAPIClient OkHttpClient client) {
        return retrofit(CampaignAPI.SERVER_DOMEN, client).create(CampaignAPI.class);
    }

    /**
     * The orders server needs no authentication.
     */
    @Provides
    @Singleton
    @OrdersServerAPIClient
    OkHttpClient okHttpClientForOrdersServerAPI() {
        return build(new OkHttpClient.Builder());
    }

    @Provides
    @Singleton
    OrdersServerAPI ordersServerAPI(@OrdersServerAPIClient OkHttpClient client) {
        return retrofit(OrdersServerAPI.SERVER_DOMEN, client).create(OrdersServerAPI.class);
    }

    @Provides
    @Singleton
    NetworkFabric provideNetworkFabric(ServerAPI serverAPI, Preferences preferences, Application application) {
        return new NetworkFabric(serverAPI, preferences, application);
    }

    /**
     * Calls run on the io scheduler: the call sites only observeOn the main thread.
     */
    private static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * Adds, last, the redirect to the server named by SERVER_PROPERTY when it is set: scheme, host
     * and port are replaced, path and query are kept.
     */
    private static OkHttpClient build(OkHttpClient.Builder builder) {
        final HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
        if (server != null) {
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(request.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port())
                        .build()).build());
            });
        }
        return builder.build();
    }
}

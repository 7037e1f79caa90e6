/*
 * Appends three query parameters to each request before it proceeds down the OkHttp chain: the
 * stored token as auth_token, the default locale's language, and the currency id.
 */
package ru.branerio.fondcinema.network.interceptors;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.branerio.fondcinema.utils.Preferences;

public class AuthenticationInterceptor implements Interceptor {

    private Preferences preferences;

    public AuthenticationInterceptor(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder;
        HttpUrl.Builder httpBuilder = original.url().newBuilder();
        // An empty token means no auth_token parameter at all, so requests without a token still
        // carry locale and currId.
        if (!preferences.getAuthToken().isEmpty()) {
            httpBuilder.addQueryParameter("auth_token", preferences.getAuthToken());
        }
        httpBuilder.addQueryParameter("locale", Locale.getDefault().getLanguage());
        // addQueryParameter appends rather than replaces, so a URL that already has currId ends up
        // with two values.
        httpBuilder.addQueryParameter("currId", String.valueOf(preferences.getCurrencyId()));
        HttpUrl url = httpBuilder.build();
        requestBuilder = original.newBuilder().url(url);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}

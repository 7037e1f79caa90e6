/*
 * Adds fixed client identification headers, plus the device's API level and manufacturer, to every
 * outgoing OkHttp request. It then passes the rebuilt request down the chain.
 */
package ru.branerio.fondcinema.network.interceptors;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddDeviceInfoInterceptor  implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // addHeader appends rather than replaces, so a header already on the original request
        // keeps its value and gains a second one.
        builder.addHeader("DeviceOS", "Android");
        builder.addHeader("DeviceOSVersion", String.valueOf(Build.VERSION.SDK_INT));
        builder.addHeader("DeviceManufacturer", Build.MANUFACTURER);
        builder.addHeader("X-Client", "ekb-mobapp");
        builder.addHeader("X-Client-Version", "1.3.61(92)");
        builder.addHeader("X-Client-Vendor", "branerio");
        Request request = builder.build();
        return chain.proceed(request);
    }
}

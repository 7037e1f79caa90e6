/*
 * Appends device_id and lang form fields to each request body and resends it as a POST with the
 * original content type. intercept builds the parameter list. interceptRequest copies the existing
 * body into a buffer and writes the parameters after it.
 */
package ru.branerio.fondcinema.network.interceptors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import ru.branerio.fondcinema.utils.Preferences;

public class UuidInterceptor implements Interceptor {

    private Preferences preferences;

    public UuidInterceptor(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Response intercept(Chain chain)  throws IOException {
        Request request = chain.request();
        ArrayList<String> params = new ArrayList<>();
        // device_id is skipped when no UUID is stored. lang is always added, and always last.
        if(!preferences.getUUID().isEmpty()) params.add("device_id=" + preferences.getUUID());
        params.add("lang=" + getLang());

        request = interceptRequest(request, params);
        return chain.proceed(request);
    }

    private Request interceptRequest(Request request, ArrayList<String> params) throws IOException {
        BufferedSink sink = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
        request.body().writeTo(sink);
        // The leading separator depends on whether the copied body had content. An empty body
        // yields "device_id=X&lang=ru", while a body of "a=1" becomes "a=1&device_id=X&lang=ru".
        boolean firstParam = sink.buffer().size() == 0;
        for (String param : params) {
            sink.writeString((firstParam? "" : "&") + param, Charset.defaultCharset());
            firstParam = false;
        }
        RequestBody body = RequestBody.create(request.body().contentType(), sink.buffer().readUtf8());
        return request.newBuilder().post(body).build();
    }

    /**
     * Maps any language code starting with "en" to "en", and every other code, e.g. "de", to "ru".
     */
    private String getLang(){
        String langCode = java.util.Locale.getDefault().getLanguage();
        String finalLang = langCode;
        if (langCode.startsWith("en")){
            finalLang = "en";
        }else {
            finalLang = "ru";
        }
        return finalLang;
    }
}

package ru.branerio.okhttpdevrequests.okhttpinterceptor;

import android.content.Context;

import okhttp3.Interceptor;

/**
 * Билдер для создания интерсептора для {@link okhttp3.OkHttpClient.Builder}.
 * Задача интерсептора - "перехватить" запрос, попытаться найти соответствующий ему MOCK-ответ (если включен
 * мод воспроизведения ответов по заранее сохраненным запросам)
 *
 * Задача интерсептора - сохранить запрос (если включен соответствующий режим)
 */
public class OkHttpDevRequestsInterceptorBuilder {
    private final Context context;
    private String cacheDir;
    private Integer maxLogsCount;
    private String assetsMockDir;

    //флаг, отвечающий за то, будут ли пересылаться запросы на оригинальный сервер
    // при воспроизведении сохранённых запросов, если не существует MOCK-файла с сохранённым ранее ответом
    private boolean useServerIfMockNotExists;

    public OkHttpDevRequestsInterceptorBuilder(Context context) {
        this.context = context;
    }

    /**
     * The int is boxed, so after this call maxLogsCount is non-null and save mode depends only on
     * cacheDir.
     */
    public OkHttpDevRequestsInterceptorBuilder useRequestSaver(String cacheDir, int maxLogsCount) {
        this.cacheDir = cacheDir;
        this.maxLogsCount = maxLogsCount;
        return this;
    }

    /**
     * Настраивает перехват запросов выполнения MOCK-работы
     *
     * @param assetsMockDir          относительный (от assets папки уровня приложения app) путь до MOCK-файлов для воспроизведения запросов
     * @param useServerIfMockNotExists true, если необходимо перенаправлять запросы на оригинальный сервер при отсутствии нужного файла с MOCK-ответом
     */
    public OkHttpDevRequestsInterceptorBuilder useMock(String assetsMockDir, boolean useServerIfMockNotExists) {
        this.assetsMockDir = assetsMockDir;
        this.useServerIfMockNotExists = useServerIfMockNotExists;
        return this;
    }

    /**
     * @return {@link Interceptor} интерсептор, с помощью которого воспроизводятся заранее сохранённые запросы
     * вместо реального запроса на сервер и/или сохраняются запросы в заданной директории.
     */
    public Interceptor build() {
        // Empty strings count as not configured. Both modes are used only when mock and save
        // settings are all present.
        if (assetsMockDir != null && assetsMockDir.length() > 0 && cacheDir != null && cacheDir.length() > 0 && maxLogsCount != null) {
            return new OkHttpDevRequestsInterceptor(context, assetsMockDir, useServerIfMockNotExists,
                    cacheDir, maxLogsCount);
        } else if (assetsMockDir != null && assetsMockDir.length() > 0) {
            // Mock only: null cache settings turn saving off in processRequestSave.
            return new OkHttpDevRequestsInterceptor(context, assetsMockDir, useServerIfMockNotExists,
                    null, null);
        } else if (cacheDir != null && cacheDir.length() > 0 && maxLogsCount != null) {
            // Save only: null mock settings make every request go to the server.
            return new OkHttpDevRequestsInterceptor(context, null, null,
                    cacheDir, maxLogsCount);
        } else {
            // Nothing configured: the caller must check for null before adding the interceptor.
            return null;
        }
    }
}

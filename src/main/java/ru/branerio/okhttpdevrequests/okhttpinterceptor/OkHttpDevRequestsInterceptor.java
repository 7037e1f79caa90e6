/*
 * Stands between an OkHttp call and the network: when both the asset mock folder and the fallback
 * flag are set, it reads a relations JSON array from assets, parses it once into a static list,
 * and answers with a response built from the first relation that matches the request's method,
 * endpoint and data. Otherwise it forwards the request down the chain. Every outcome, including
 * failures, goes through processRequestSave, which hands the request and response to Utils for
 * saving only when both cacheDir and maxLogsCount are set.
 */
package ru.branerio.okhttpdevrequests.okhttpinterceptor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import ru.branerio.okhttpdevrequests.model.KeyValue;
import ru.branerio.okhttpdevrequests.model.Relation;
import ru.branerio.okhttpdevrequests.util.Utils;

/**
 * Класс для "перехвата" запроса/ответа. Возможные варианты:
 * 1) Воспроизведение сохранённых запросов для разработки без доступа к серверу
 * 2) Сохранения запросов для последующего использования в отладке приложения как оффлайн-сервера для тестовых сценариев
 * Свойства, ответственные за автоматическое воспроизведение/сохранение запросов, передаются в конструктор и могут быть null
 */
public class OkHttpDevRequestsInterceptor implements Interceptor {
    /**
     * Null here or in maxLogsCount turns request saving off, since processRequestSave checks both
     * before writing.
     */
    private final String cacheDir;
    private final Integer maxLogsCount;

    /**
     * Static, so the list parsed on the first mock-mode call is shared by every instance, even one
     * pointing at a different assetsMockDir; it is parsed again only while it is still null.
     */
    private static List<Relation> relations;

    private final Context context;
    private final String assetsMockDir;
    /**
     * Nullable: mock mode runs only when both this and assetsMockDir are non-null, and the
     * builder's save-only setup passes null for both, so that setup always forwards to the
     * network.
     */
    private final Boolean useServerIfMockNotExists;

    /**
     * Конструктор для последующего использования в интерсепторе
     * @param context контекст приложения
     * @param assetsMockDir относительный (от assets папки уровня в приложении app) путь до MOCK-файлов для воспроизведения запросов
     * @param cacheDir директория внутри директории кэша (можно получить через context.getCacheDir()) для сохранения запросов
     * @param maxLogsCount максимальное число файлов, в которых сохранены запросы
     * @param useServerIfMockNotExists true, если необходимо перенаправлять запросы на оригинальный сервер при отсутствии нужного файла с MOCK-ответом
     */
    public OkHttpDevRequestsInterceptor(Context context,
                                         String assetsMockDir,
                                         Boolean useServerIfMockNotExists,
                                         String cacheDir,
                                         Integer maxLogsCount) {
        this.context = context;
        this.assetsMockDir = assetsMockDir;
        this.useServerIfMockNotExists = useServerIfMockNotExists;
        this.cacheDir = cacheDir;
        this.maxLogsCount = maxLogsCount;

        // Prepares the save directory once at construction, before any call is intercepted.
        Utils.makeCacheDir(context, cacheDir);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            if (assetsMockDir != null && useServerIfMockNotExists != null) {
                //настроено воспроизведение ответов по сохраненным запросам
                String relationsString = Utils.getRelationsString(context, assetsMockDir);
                // A missing or empty relations file leaves nothing to match, so the not-found
                // response is used; simpleResponseWouldWrite is true only when server fallback is
                // switched off.
                if (relationsString == null || relationsString.length() == 0) {
                    return processRequestSave(context, cacheDir, maxLogsCount, chain,
                            Utils.getFileNotFountResponse(chain, useServerIfMockNotExists == null || useServerIfMockNotExists),
                            null, useServerIfMockNotExists != null && !useServerIfMockNotExists);
                }

                try {
                    // The root must be a JSON array; an object or bare value is recorded with the
                    // fixed error text and simpleResponseWouldWrite true, whatever the fallback
                    // flag.
                    if (!((new JSONTokener(relationsString).nextValue()) instanceof JSONArray)) {
                        return processRequestSave(context, cacheDir, maxLogsCount, chain,
                                Utils.getFileNotFountResponse(chain, useServerIfMockNotExists == null || useServerIfMockNotExists),
                                "RELATIONS FILE ERROR", true);
                    }
                } catch (JSONException e) {
                    // Malformed JSON takes the same not-found path, with the parser's message
                    // saved as the error.
                    e.printStackTrace();
                    return processRequestSave(context, cacheDir, maxLogsCount, chain,
                            Utils.getFileNotFountResponse(chain, useServerIfMockNotExists == null || useServerIfMockNotExists),
                            e.getMessage(), useServerIfMockNotExists != null && !useServerIfMockNotExists);
                }

                //кеширование файла со связями mock файлов, endpoint и хэдеров/тела запроса
                if (relations == null) {
                    // The file text is read and checked on every call, but only the first
                    // successful parse is kept, so later edits to the asset are not picked up
                    // while the class stays loaded.
                    relations = new Gson().fromJson(relationsString, new TypeToken<List<Relation>>(){}.getType());
                }



                // An empty array, or a parse that yields null, leaves nothing to match.
                if (relations == null || relations.size() == 0) {
                    return processRequestSave(context, cacheDir, maxLogsCount, chain,
                            Utils.getFileNotFountResponse(chain, useServerIfMockNotExists == null || useServerIfMockNotExists),
                            null, useServerIfMockNotExists != null && !useServerIfMockNotExists);
                }

                // Request data is read once, before the loop, so every relation is compared
                // against the same values.
                final String endpoint = Utils.getEndpoint(chain);
                final Map<String, List<String>> headers = Utils.getHeaders(chain);
                final List<KeyValue> params = Utils.getParams(chain);
                final String requestBody = Utils.getRequestBody(chain);

                // Relations are tried in file order and the first match returns, so a broader
                // relation placed earlier hides later ones; a null requestType or endpoint matches
                // anything, and both compare ignoring case, e.g. requestType "get" matches a GET
                // request.
                for (Relation relation : relations) {
                    if ((relation.getRequestType() == null || relation.getRequestType().equalsIgnoreCase(chain.request().method()))
                        && (relation.getEndpoint() == null || relation.getEndpoint().equalsIgnoreCase(endpoint))
                            //если хэдеры, параметры и тело запроса подходят под данную связь
                        && Utils.isRequestDataHasSuitableDataRelation(context, assetsMockDir, relation, headers, params, requestBody)) {
                        if (relation.getResponseBodyFile() != null && relation.getResponseBodyFile().length() > 0) {
                            // The body file is resolved under assetsMockDir, e.g. "mocks" and
                            // "user.json" give "mocks/user.json".
                            String responseBodyString = Utils.readStringFromAssetFile(context, assetsMockDir + "/" + relation.getResponseBodyFile());
                            // A relation whose file cannot be read is handled like having no mock
                            // at all.
                            if (responseBodyString == null) {
                                return processRequestSave(context, cacheDir, maxLogsCount, chain,
                                        Utils.getFileNotFountResponse(chain, useServerIfMockNotExists == null || useServerIfMockNotExists),
                                        null, useServerIfMockNotExists != null && !useServerIfMockNotExists);
                            } else {
                                return processRequestSave(context, cacheDir, maxLogsCount, chain,
                                        Utils.createResponse(chain.request(), relation.getResponseStatusCode(), relation.getResponseHeaders(), responseBodyString), null, true);
                            }
                        } else {
                            // Without a body file the relation still supplies status and headers,
                            // and the body string is null.
                            return processRequestSave(context, cacheDir, maxLogsCount, chain,
                                    Utils.createResponse(chain.request(), relation.getResponseStatusCode(), relation.getResponseHeaders(), null), null, true);
                        }
                    }
                }


                return processRequestSave(context, cacheDir, maxLogsCount, chain,
                        Utils.getFileNotFountResponse(chain, useServerIfMockNotExists == null || useServerIfMockNotExists),
                        null, useServerIfMockNotExists != null && !useServerIfMockNotExists);
            } else {
                // Pass-through mode returns the real server response, offered for saving with
                // simpleResponseWouldWrite false.
                return processRequestSave(context, cacheDir, maxLogsCount, chain,
                        chain.proceed(chain.request()),
                        null, false);
            }
        } catch (IOException e) {
            // Any IOException from the work above, such as a failing chain.proceed, is still
            // offered for saving with its message, then rethrown so the OkHttp caller sees the
            // failure; the response built here is discarded.
            e.printStackTrace();
            processRequestSave(context, cacheDir, maxLogsCount, chain,
                    Utils.getFileNotFountResponse(chain, useServerIfMockNotExists == null || useServerIfMockNotExists),
                    e.getMessage(), assetsMockDir == null || (useServerIfMockNotExists != null && !useServerIfMockNotExists));
            throw e;
        }
    }

    /**
     * Returns the given response unchanged.
     */
    private static Response processRequestSave(Context context, String cacheDir, Integer maxLogsCount, Chain chain, Response response, String errorMessage, boolean simpleResponseWouldWrite) throws IOException {
        if (cacheDir != null && maxLogsCount != null) {
            Utils.processRequestCache(context, cacheDir, maxLogsCount, chain, response, errorMessage, simpleResponseWouldWrite);
        }
        return response;
    }
}

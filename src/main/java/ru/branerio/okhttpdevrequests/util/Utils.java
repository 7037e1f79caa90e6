/*
 * Static helpers for an OkHttp interceptor that can answer requests with canned responses from
 * asset files and that records every call it passes through. The incoming request is broken down
 * through the chain into endpoint, decoded query pairs, header multimap and body text. These
 * pieces are checked against a Relation's expected headers, parameters and body file, and a match
 * can be turned into a synthetic Response by createResponse. processRequestCache writes each
 * exchange as a two-line JSON file under the app's files directory, trims the folder to a history
 * limit, then broadcasts the summary inside the app. The remaining helpers format headers, bodies
 * and status messages for display.
 */
package ru.branerio.okhttpdevrequests.util;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.SyncFailedException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import ru.branerio.okhttpdevrequests.model.FileModel;
import ru.branerio.okhttpdevrequests.model.KeyValue;
import ru.branerio.okhttpdevrequests.model.Relation;
import ru.branerio.okhttpdevrequests.model.RequestDataModel;
import ru.branerio.okhttpdevrequests.model.RequestResponseDataModel;
import ru.branerio.okhttpdevrequests.util.string.StringGenerator;

@SuppressWarnings("SpellCheckingInspection")
public class Utils {

    /**
     * Compared with equalsIgnoreCase, so "content-type" in a header list is found as well.
     */
    private static final String CONTENT_TYPE = "Content-Type";
    public static final String RELATIONS_FILE_NAME = "relations.json";
    /**
     * Fallback charset for readBody when the response has no Content-Type or the type names no
     * charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String UPDATE_BROADCAST_RECEIVER = "UPDATE_BROADCAST_RECEIVER";
    public static final String MODEL = "MODEL";
    public static final String REQUEST_CACHE_FILE_EXT = ".request";
    public static final String SLASH = "/";
    /**
     * AND and EQUAL are passed to String.split as regular expressions; both characters are literal
     * in a regex, so they split on the plain character.
     */
    private static final String AND = "&";
    private static final String EQUAL = "=";

    /**
     * Returns the asset as one string, or null when the asset cannot be opened or read. readLine
     * drops line terminators, so lines are joined with nothing between them: a file holding "a",
     * newline, "b" comes back as "ab".
     */
    public static String readStringFromAssetFile(Context context, String filePath) {
        StringBuilder builder = new StringBuilder();
        InputStream stream = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            stream = context.getResources().getAssets().open(filePath, 0);
            isr = new InputStreamReader(stream);
            br = new BufferedReader(isr);
            String temp;
            while ((temp = br.readLine()) != null) {
                builder.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Close failures are ignored so that an already built result is still returned.
            try {
                if (isr != null) {
                    isr.close();
                }
                if (stream != null) {
                    stream.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return builder.toString();
    }

    /**
     * Returns the first entry whose key is Content-Type in any case, or null for a null list or no
     * match. With deleteFromList set, the entry is removed from the caller's list; the method
     * returns straight after the removal, so the loop never steps on over the changed list.
     */
    public static KeyValue getContentTypeFromHeadersList(List<KeyValue> headers, boolean deleteFromList) {
        if (headers != null) {
            for (KeyValue keyValue : headers) {
                if (keyValue != null && keyValue.getKey() != null && keyValue.getKey().equalsIgnoreCase(CONTENT_TYPE)) {
                    if (deleteFromList) {
                        headers.remove(keyValue);
                    }
                    return keyValue;
                }
            }
        }
        return null;
    }

    /**
     * A relation matches only if all three checks pass. Every header actually sent must appear
     * among the relation's headers with one of its values. Every parameter the relation names must
     * be present in the request with the same value. A relation body file, if set, requires a
     * non-empty request body that equals the file's contents. A null header or parameter list on
     * the relation skips that check.
     */
    public static final boolean isRequestDataHasSuitableDataRelation(Context context, String cacheFolderName, Relation relation, Map<String, List<String>> headers, List<KeyValue> params, String requestBody) {
        List<KeyValue> requestHeaders = relation.getRequestHeaders();
        if (requestHeaders != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                // Direction matters here: the loop runs over the request's headers, so a request
                // carrying a header the relation does not list fails, while relation headers
                // missing from the request are not checked.
                if (!isRequestContainsHeader(header.getKey(), header.getValue(), requestHeaders)) {
                    return false;
                }
            }
        }
        Map<String, String> requestParameters = relation.getRequestParameters();
        if (requestParameters != null) {
            // Here the loop runs over the relation's parameters, so extra query parameters in the
            // request do not prevent a match.
            for (Map.Entry<String, String> entry : requestParameters.entrySet()) {
                if (!isRequestContainsParamValue(entry.getKey(), entry.getValue(), params)) {
                    return false;
                }
            }
        }
        String requestBodyFile = relation.getRequestBodyFile();
        // A relation that expects a body rejects a request with a null or empty body before any
        // file is read.
        if (requestBodyFile != null && requestBodyFile.length() > 0) {
            if (requestBody != null && requestBody.length() > 0) {
                if (!isRequestContainsBody(context, cacheFolderName, requestBodyFile, requestBody)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * When the body asset cannot be read the result is true, so a missing file does not block a
     * match. JSON objects and arrays are compared as parsed Gson trees, so spacing differences do
     * not matter; any other content must equal the request body exactly.
     */
    private static boolean isRequestContainsBody(Context context, String cacheFolderName, String requestBodyFile, String requestBody) {
        String requestBodyFromFile = readStringFromAssetFile(context, cacheFolderName + SLASH + requestBodyFile);
        if (requestBodyFromFile != null) {
            try {
                // JSONTokener.nextValue reads only the first value, which is enough to tell an
                // object or array apart from a scalar or plain text.
                Object json = new JSONTokener(requestBodyFromFile).nextValue();
                if (json instanceof JSONArray || json instanceof JSONObject) {
                    JsonParser parser = new JsonParser();
                    JsonElement jsonFromFile = parser.parse(requestBodyFromFile);
                    // If the request body is not valid JSON while the file is, Gson throws here
                    // and the catch below falls back to exact string comparison.
                    JsonElement jsonFromRequest = parser.parse(requestBody);
                    if (!jsonFromFile.equals(jsonFromRequest)) {
                        return false;
                    }
                } else {
                    // Plain-text bodies are compared character for character; because the file was
                    // read with its line breaks removed, a multi-line request body will not equal
                    // it.
                    if (!requestBodyFromFile.equals(requestBody)) {
                        return false;
                    }
                }
            } catch (JSONException | JsonParseException e) {
                e.printStackTrace();
                if (requestBodyFromFile != null) {
                    if (!requestBodyFromFile.equals(requestBody)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Parses an "a=1&b=&c&d=2=3" style string into pairs. "a=1" gives (a, 1). "b=" ends with "="
     * and is skipped. "c" splits into one part and is skipped. "d=2=3" gives (d, 2) because only
     * the first two parts are used. A null input yields an empty list.
     */
    public static List<KeyValue> getKeyValueList(String data) {
        List<KeyValue> keyValues = new ArrayList<>();
        if (data != null) {
            String[] entryState = data.split(AND);
            for (int i = 0; i < entryState.length; i++) {
                if (!entryState[i].endsWith(EQUAL)) {
                    String[] singleParamValue = entryState[i].split(EQUAL);
                    // parameters without a value are skipped
                    if (singleParamValue.length > 1) {
                        KeyValue keyValue = new KeyValue(singleParamValue[0], singleParamValue[1]);
                        keyValues.add(keyValue);
                    }
                }
            }
        }
        return keyValues;
    }

    /**
     * Key and value are both matched ignoring case; a parameter whose value is null never matches.
     */
    private static boolean isRequestContainsParamValue(String key, String value, List<KeyValue> requestParams) {
        for (KeyValue paramValue : requestParams) {
            if (key.equalsIgnoreCase(paramValue.getKey())) {
                if (value.equalsIgnoreCase(paramValue.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when some header in the list has the same key, ignoring case, and its value equals any
     * of the given values, also ignoring case.
     */
    private static boolean isRequestContainsHeader(String key, List<String> values, List<KeyValue> headers) {
        for (KeyValue header : headers) {
            if (key.equalsIgnoreCase(header.getKey())) {
                for (String value : values) {
                    if (value.equalsIgnoreCase(header.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a response without network I/O, labelled HTTP/1.0, with the standard reason phrase
     * for the code. A null body becomes an empty string, and the body's media type comes from the
     * Content-Type entry, or is null when there is none.
     */
    public static Response createResponse(Request request,
                                          int responseCode,
                                          List<KeyValue> responseHeaderList,
                                          String responseBody) {
        Response.Builder responseBuilder = new Response.Builder()
                .code(responseCode)
                .message(Utils.getMessageByStatusCode(responseCode))
                .request(request)
                .protocol(Protocol.HTTP_1_0);
        MediaType contentTypeMediaType = null;
        KeyValue contentTypeHeader = null;
        if (responseHeaderList != null) {
            // Passing true removes Content-Type from the caller's list so that the loop below does
            // not add it a second time; as a result, the list given in no longer holds that entry
            // after this call.
            contentTypeHeader = getContentTypeFromHeadersList(responseHeaderList, true);
            if (contentTypeHeader != null) {
                responseBuilder.addHeader(contentTypeHeader.getKey(), contentTypeHeader.getValue());
            }
            for (KeyValue header : responseHeaderList) {
                responseBuilder.addHeader(header.getKey(), header.getValue());
            }
        }
        responseBuilder.body(ResponseBody.create(
                contentTypeHeader != null ? MediaType.parse(contentTypeHeader.getValue()) : contentTypeMediaType
                , responseBody == null ? "" : responseBody)
        );
        return responseBuilder.build();
    }

    /**
     * With on set, the request is forwarded down the chain to the real server. Otherwise a 404
     * with an empty body and no media type is made up locally.
     */
    public static final Response getFileNotFountResponse(Interceptor.Chain chain, boolean on) throws IOException {
        if (on) {
            return chain.proceed(chain.request());
        }
        return new Response.Builder()
                .code(404)
                .message(Utils.getMessageByStatusCode(404))
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .body(ResponseBody.create(null, ""))
                .build();
    }

    /**
     * Gives the encoded path without its first leading slash: "/api/users" becomes "api/users",
     * and "//x" becomes "/x" since replaceFirst removes a single occurrence.
     */
    public static String getEndpoint(Interceptor.Chain chain) {
        String endpoint = chain.request().url().encodedPath();
        if(endpoint.startsWith(SLASH)){
            endpoint = endpoint.replaceFirst(SLASH,"");
        }
        return endpoint;
    }

    /**
     * A missing or empty query gives an empty list through getKeyValueList's null handling.
     */
    public static List<KeyValue> getParams(Interceptor.Chain chain) throws UnsupportedEncodingException {
        HttpUrl httpUrl = chain.request().url();
        String encodedQuery = null;
        if (httpUrl.encodedQuery() != null && httpUrl.encodedQuery().length() > 0) {
            encodedQuery = httpUrl.encodedQuery();
        }
        String requestParams = null;
        if (encodedQuery != null) {
            // Splitting into pairs happens before decoding each key and value.
            requestParams = encodedQuery;
        }
        List<KeyValue> keyValues = new ArrayList<>();
        // Decoding each part after the split keeps encoded separators inside values: "q=a%26b"
        // splits into (q, a%26b) and then decodes to (q, a&b), where decoding first would have
        // made a bogus second pair. URLDecoder also turns "+" into a space.
        for (KeyValue keyValue : getKeyValueList(requestParams)) {
            keyValues.add(new KeyValue(URLDecoder.decode(keyValue.getKey(), "UTF-8"), URLDecoder.decode(keyValue.getValue(), "UTF-8")));
        }
        return keyValues;
    }

    /**
     * Returns null when there is no body or when its length is zero or unknown (-1). Otherwise the
     * body is written into a fresh Buffer and read back as UTF-8, whatever charset the body
     * declares.
     */
    public static String getRequestBody(Interceptor.Chain chain) throws IOException {
        String body = null;
        if (chain.request().body() != null && chain.request().body().contentLength() > 0) {
            Buffer buffer = new Buffer();
            chain.request().body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        return body;
    }

    /**
     * An empty or null folder name reads relations.json from the assets root; otherwise the file
     * is looked up inside that asset folder. A missing asset comes back as null, not as an
     * exception.
     */
    public static String getRelationsString(Context context, String cacheFolderName) throws IOException {
        if (cacheFolderName != null && cacheFolderName.length() > 0) {
            return Utils.readStringFromAssetFile(context, cacheFolderName + SLASH +RELATIONS_FILE_NAME);
        } else {
            return Utils.readStringFromAssetFile(context, RELATIONS_FILE_NAME);
        }
    }

    public static Map<String, List<String>> getHeaders(Interceptor.Chain chain) {
        return chain.request().headers().toMultimap();
    }

    /**
     * Walks the tree depth-first and collects files whose names end with the extension. listFiles
     * gives null for a path that is not a readable directory, and that case adds nothing.
     */
    private static List<File> getListFiles(File parentDir, String extension) {
        ArrayList<File> fileList = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    fileList.addAll(getListFiles(file, extension));
                } else {
                    if (file.getName().endsWith(extension)) {
                        fileList.add(file);
                    }
                }
            }
        }
        return fileList;
    }

    /**
     * Relies on the list being sorted newest first, so the tail past limit holds the oldest files.
     * With limit 3 and five files, indexes 4 and 3 are deleted; with limit 0 every file is
     * deleted.
     */
    public static void clearOverLimitCache(Context context, String cacheDir, int limit) {
        List<FileModel> fileList = getRequestFileModelList(context, cacheDir);
        if (fileList.size() > limit) {
            for (int i = fileList.size() - 1; i >= limit; i--) {
                FileModel fileModel = fileList.get(i);
                if (fileModel != null && fileModel.getFile() != null) {
                    if (fileModel.getFile().exists()) {
                        fileModel.getFile().delete();
                    }
                }
            }
        }
        fileList.clear();
    }

    /**
     * Only files named "<digits>_<suffix>.request" are kept, with the digits taken as the creation
     * time: "12345_abc.request" gives created 12345. A name that splits on "_" into anything other
     * than two parts, or whose first part has a non-digit, is left out of the list and so is never
     * pruned.
     */
    public static List<FileModel> getRequestFileModelList(Context context, String cacheDir) {
        List<File> fileList = getListFiles(new File(context.getFilesDir() + File.separator + cacheDir + File.separator), REQUEST_CACHE_FILE_EXT);
        List<FileModel> requestFileModelList = new ArrayList<>();
        for (File file : fileList) {
            // replace removes every ".request" in the name, not only the trailing one.
            String name = file.getName().replace(REQUEST_CACHE_FILE_EXT, "");
            String[] parts = name.split("_");
            if (parts != null && parts.length == 2) {
                if (parts[0].matches("[0-9]+")) {
                    FileModel fileModel = new FileModel();
                    fileModel.setFile(file);
                    fileModel.setCreated(Long.valueOf(parts[0]));
                    requestFileModelList.add(fileModel);
                }
            }
        }
        // Sorts by created in descending order, so index 0 is the newest request;
        // clearOverLimitCache depends on this order.
        Collections.sort(requestFileModelList, (fm1, fm2) -> new Long(fm2.getCreated()).compareTo(new Long(fm1.getCreated())));
        return requestFileModelList;
    }

    /**
     * One "key = value" line per value, so a header with two values takes two lines, for example
     * "Accept = a" then "Accept = b". An empty map gives an empty string.
     */
    public static String getStringFromMultiMap(Map<String, List<String>> multiMap) {
        String string = "";
        for (Map.Entry<String, List<String>> entry : multiMap.entrySet()) {
            for (String value : entry.getValue()) {
                if (string.length() > 0) {
                    string += "\n";
                }
                string += entry.getKey() + " = " + value;
            }
        }
        return string;
    }

    /**
     * Builds curl arguments separated by spaces, one per value: Accept with values a and b gives
     * "-H 'Accept: a' -H 'Accept: b'".
     */
    public static String getCurlHeadersFromMultiMap(Map<String, List<String>> multiMap) {
        String string = "";
        for (Map.Entry<String, List<String>> entry : multiMap.entrySet()) {
            for (String value : entry.getValue()) {
                if (string.length() > 0) {
                    string += " ";
                }
                string += "-H '" + entry.getKey() + ": " + value + "'";
            }
        }
        return string;
    }

    /**
     * Pretty-prints bodies that start with a JSON object or array; scalars, plain text and
     * unparsable input are returned unchanged, and null becomes an empty string.
     */
    public static String getFormattedBody(String body) {
        if (body == null) {
            return "";
        }
        try {
            Object json = new JSONTokener(body).nextValue();
            if (json instanceof JSONArray || json instanceof JSONObject) {
                body = toPrettyPrintJson(body);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Parses with Gson and writes back with pretty printing, which sets out the tree with
     * indentation and line breaks.
     */
    private static String toPrettyPrintJson(String prettyPrintJson) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(prettyPrintJson);
        return gson.toJson(je);
    }

    /**
     * Returns the body as text without consuming it. request(Long.MAX_VALUE) pulls the whole body
     * into the source buffer, and reading from a clone leaves that buffer intact for whoever reads
     * the response afterwards. Bodies that look binary, and bodies with a declared length of zero,
     * give an empty string; an unknown length (-1) is still read.
     */
    public static String readBody(ResponseBody responseBody) throws IOException {
        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // charset(UTF8) gives the declared charset, or UTF-8 when the media type names none.
            charset = contentType.charset(UTF8);
        }
        if (!isPlaintext(buffer)) {
            return "";
        }
        return contentLength != 0 ? buffer.clone().readString(charset) : "";
    }

    /**
     * Inspects at most the first 64 bytes and at most 16 code points. Any ISO control character
     * that is not whitespace marks the data as binary, so tab and newline pass while a zero byte
     * fails. An empty buffer counts as text.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Replaces the file's contents with the text, using OutputStreamWriter's default charset. The
     * data is flushed and then synced to the storage device before closing, so a completed call
     * leaves it written out. Open, write and sync errors are printed and not thrown; only
     * IOExceptions from closing in the finally block reach the caller.
     */
    public static void saveTextFileRequest(File file, String text) throws IOException {

        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        try {
            fos = new FileOutputStream(file);
            osw = new OutputStreamWriter(fos);
            osw.write(text);
            osw.flush();
            // once flushed, only the underlying stream is closed
            osw = null;
            fos.getFD().sync();
            fos.close();
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SyncFailedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (osw != null) {
                osw.close();
            }
            if (fos != null) {
                fos.close();
                fos.flush();
            }
        }
    }

    /**
     * Records one exchange. A summary model and a full model share one creation time; the full one
     * also holds request headers and body, any non-empty error text, and the response code,
     * headers and body when a response exists. The write happens first, then pruning, then the
     * broadcast.
     */
    public static void processRequestCache(Context context,
                                           String cacheDir,
                                           int historyCount,
                                           Interceptor.Chain chain,
                                           Response response,
                                           String errorRequest,
                                           boolean isMock) throws IOException {
        RequestDataModel requestDataModel = new RequestDataModel();
        requestDataModel.setMock(isMock);
        requestDataModel.setRequestType(chain.request().method());
        requestDataModel.setRequestUrl(chain.request().url().url().toString());
        requestDataModel.setCreated(System.currentTimeMillis());
        RequestResponseDataModel model = new RequestResponseDataModel();
        model.setMock(isMock);
        model.setRequestType(chain.request().method());
        model.setRequestHeaders(chain.request().headers() != null ? chain.request().headers().toMultimap() : null);
        model.setRequestUrl(chain.request().url().url().toString());
        // getRequestBody writes the request body into a buffer; the request object itself is not
        // changed.
        model.setRequestBody(Utils.getRequestBody(chain));
        model.setCreated(requestDataModel.getCreated());

        String errorMessage = "";
        if (errorRequest != null) {
            if (errorRequest.length() > 0) {
                errorMessage = errorRequest;
                model.setErrorMessage(errorMessage);
            }
        }

        if (response != null) {
            ResponseBody responseBody = response.body();
            String responseBodyBody = "";
            model.setResponseCode(response.code());
            model.setResponseHeaders(response.headers() != null ? Utils.getStringFromMultiMap(response.headers().toMultimap()) : null);
            // readBody buffers the whole response body but reads from a copy, so the caller can
            // still pass the response on and consume its body.
            responseBodyBody = Utils.readBody(responseBody);
            model.setResponseBody(responseBodyBody);
            requestDataModel.setResponseCode(response.code());
        }

        // The name follows the "<created>_<suffix>.request" form that getRequestFileModelList
        // parses back, with the creation time as its digit part.
        File file = new File(context.getFilesDir() + File.separator + cacheDir, String.valueOf(requestDataModel.getCreated()) + "_" + StringGenerator.string(3) + REQUEST_CACHE_FILE_EXT);
        // The file holds two lines: the summary JSON first, then the full model JSON.
        String outDataJson = new Gson().toJson(requestDataModel) + "\n" + new Gson().toJson(model);
        Utils.saveTextFileRequest(file, outDataJson);
        // Pruning runs after the save, so the new file counts toward historyCount; being the
        // newest it is kept unless the limit is 0.
        Utils.clearOverLimitCache(context, cacheDir, historyCount);
        // The file is set only after serialisation, so the path is not part of the saved JSON but
        // is carried in the broadcast.
        requestDataModel.setFile(file);
        sendUpdateBroadcastReceiverUpdateRequest(context, requestDataModel);
    }

    /**
     * mkdirs also creates any missing parent folders under the files directory; an existing folder
     * is left as it is.
     */
    public static void makeCacheDir(Context context, String cacheDir) {
        File file = new File(context.getFilesDir() + File.separator + cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The action string is the package name plus ".UPDATE_BROADCAST_RECEIVER", so each app using
     * this code gets its own action.
     */
    public static String getUpdateBroadcastReceiverIntentId(Context context) {
        return context.getPackageName() + "." + UPDATE_BROADCAST_RECEIVER;
    }

    public static void sendUpdateBroadcastReceiverUpdateRequest(Context context, RequestDataModel model) {
        Intent intent = getUpdateBroadcastReceiverIntent(context);
        intent.putExtra(MODEL, model);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static Intent getUpdateBroadcastReceiverIntent(Context context) {
        return new Intent(getUpdateBroadcastReceiverIntentId(context));
    }

    /**
     * Maps a status code to its reason phrase for the synthetic responses built above; codes not
     * listed, including 306, return "UNKNOWN".
     */
    public static String getMessageByStatusCode(int statusCode) {
        switch (statusCode) {
            case 100:
                return "Continue";
            case 101:
                return "Switching Protocols";
            case 102:
                return "Processing";
            case 200:
                return "OK";
            case 201:
                return "Created";
            case 202:
                return "Accepted";
            case 203:
                return "Non-Authoritative Information";
            case 204:
                return "No Content";
            case 205:
                return "Reset Content";
            case 206:
                return "Partial Content";
            case 207:
                return "Multi-Status";
            case 208:
                return "Already Reported";
            case 226:
                return "IM Used";
            case 300:
                return "Multiple Choices";
            case 301:
                return "Moved Permanently";
            case 302:
                return "Found";
            case 303:
                return "See Other";
            case 304:
                return "Not Modified";
            case 305:
                return "Use Proxy";
            case 307:
                return "Temporary Redirect";
            case 308:
                return "Permanent Redirect";
            case 400:
                return "Bad Request";
            case 401:
                return "Unauthorized";
            case 402:
                return "Payment Required";
            case 403:
                return "Forbidden";
            case 404:
                return "Not Found";
            case 405:
                return "Method Not Allowed";
            case 406:
                return "Not Acceptable";
            case 407:
                return "Proxy Authentication Required";
            case 408:
                return "Request Timeout";
            case 409:
                return "Conflict";
            case 410:
                return "Gone";
            case 411:
                return "Length Required";
            case 412:
                return "Precondition Failed";
            case 413:
                return "Payload Too Large";
            case 414:
                return "URI Too Long";
            case 415:
                return "Unsupported Media Type";
            case 416:
                return "Range Not Satisfiable";
            case 417:
                return "Expectation Failed";
            case 418:
                return "I\u2019m a teapot";
            case 421:
                return "Misdirected Request";
            case 422:
                return "Unprocessable Entity";
            case 423:
                return "Locked";
            case 424:
                return "Failed Dependency";
            case 426:
                return "Upgrade Required";
            case 428:
                return "Precondition Required";
            case 429:
                return "Too Many Requests";
            case 431:
                return "Request Header Fields Too Large";
            case 444:
                return "No Response";
            case 449:
                return "Retry With";
            case 450:
                return "Blocked by Windows Parental Controls";
            case 451:
                return "Unavailable For Legal Reasons";
            case 500:
                return "Internal Server Error";
            case 501:
                return "Not Implemented";
            case 502:
                return "Bad Gateway";
            case 503:
                return "Service Unavailable";
            case 504:
                return "Gateway Timeout";
            case 505:
                return "HTTP Version Not Supported";
            case 506:
                return "Variant Also Negotiates";
            case 507:
                return "Insufficient Storage";
            case 508:
                return "Loop Detected";
            case 509:
                return "Bandwidth Limit Exceeded";
            case 510:
                return "Not Extended";
            case 511:
                return "Network Authentication Required";
            case 520:
                return "Unknown Error";
            case 521:
                return "Web Server Is Down";
            case 522:
                return "Connection Timed Out";
            case 523:
                return "Origin Is Unreachable";
            case 524:
                return "A Timeout Occurred";
            case 525:
                return "SSL Handshake Failed";
            case 526:
                return "Invalid SSL Certificate";
            default:
                return "UNKNOWN";
        }
    }
}

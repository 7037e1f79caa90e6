/*
 * Carries one logged exchange as plain getters and setters with no logic of their own. Gson maps
 * each field to the snake_case key in its annotation, so a Java field can be renamed without
 * touching the file format. Changing a key, though, stops files already saved from reading that
 * field.
 */
package ru.branerio.okhttpdevrequests.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The full record of one request and its response, written with Gson as the second line of a
 * .request file (the first is the RequestDataModel summary). Response headers are one string,
 * one "name = value" a line; request headers stay a map.
 */
public class RequestResponseDataModel {

    @SerializedName("mock")
    private boolean mock;
    @SerializedName("request_type")
    private String requestType;
    /**
     * Keyed by header name, each name mapping to all of its values, so a header sent more than
     * once keeps every value in its list.
     */
    @SerializedName("request_headers")
    private Map<String, List<String>> requestHeaders;
    @SerializedName("request_url")
    private String requestUrl;
    @SerializedName("request_body")
    private String requestBody;
    /**
     * A long with no unit given in this class; Gson leaves it 0 when the key is absent.
     */
    @SerializedName("created")
    private long created;
    @SerializedName("error_message")
    private String errorMessage;
    /**
     * A primitive, so Gson leaves it 0 when response_code is absent from the JSON; callers cannot
     * tell 0 apart from a missing code.
     */
    @SerializedName("response_code")
    private int responseCode;
    /**
     * One string rather than a list, so it is only ever shown or copied as text; nothing here
     * parses it back into name/value pairs.
     */
    @SerializedName("response_headers")
    private String responseHeaders;
    @SerializedName("response_body")
    private String responseBody;

    /**
     * A primitive flag that reads false in a record saved without the mock key.
     */
    public boolean isMock() {
        return mock;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public Map<String, List<String>> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Map<String, List<String>> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(String responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}

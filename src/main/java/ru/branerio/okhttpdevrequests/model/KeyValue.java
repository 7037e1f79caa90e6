package ru.branerio.okhttpdevrequests.model;

import com.google.gson.annotations.SerializedName;

/**
 * One header or parameter: a name and one value. Read by Gson from the request_headers and
 * response_headers lists of relations.json.
 */
public class KeyValue {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

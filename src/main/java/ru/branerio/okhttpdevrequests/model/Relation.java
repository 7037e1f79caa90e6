/*
 * Gson-mapped description of one endpoint relation: request type, headers, parameters and body
 * file, plus response headers, status code and body file. Gson fills the private fields through
 * their SerializedName keys. The class has only getters, and they return the stored lists and map
 * themselves.
 */
package ru.branerio.okhttpdevrequests.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Relation {

  @SerializedName("endpoint") private String endpoint = null;
  @SerializedName("request_type") private String requestType = null;
  @SerializedName("request_headers") private List<KeyValue> requestHeaders = null;
  @SerializedName("request_parameters") private Map<String, String> requestParameters = null;
  @SerializedName("request_body_file") private String requestBodyFile = null;
  @SerializedName("response_headers") private List<KeyValue> responseHeaders = null;
  /**
   * Stays 0 when the JSON has no response_status_code key.
   */
  @SerializedName("response_status_code") private int responseStatusCode;
  @SerializedName("response_body_file") private String responseBodyFile;

  public Relation() {}

  public String getEndpoint() {
    return endpoint;
  }

  public String getRequestType() {
    return requestType;
  }

  public List<KeyValue> getRequestHeaders() {
    return requestHeaders;
  }

  public Map<String, String> getRequestParameters() {
    return requestParameters;
  }

  public String getRequestBodyFile() {
    return requestBodyFile;
  }

  public int getResponseStatusCode() {
    return responseStatusCode;
  }

  public List<KeyValue> getResponseHeaders() {
    return responseHeaders;
  }

  public String getResponseBodyFile() {
    return responseBodyFile;
  }

}

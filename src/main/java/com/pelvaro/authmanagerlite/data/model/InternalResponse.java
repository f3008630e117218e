/*
 * Bundles the outcome of a repository network call: status code, headers, the okhttp Response, and
 * separate success and error bodies. All five are held in final fields set once by the
 * constructor. Equality compares all five values, and hashCode combines them with the same
 * multiply-by-31 scheme, so two instances match only when every value compares equal.
 */
package com.pelvaro.authmanagerlite.data.model;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Response of Repository Network Call
 * @param responseCode Response code
 * @param headers Headers
 * @param rawResponse Response received from network call.
 * @param responseBody Response in string format.
 * @param errorBody Error body if any
 */
public final class InternalResponse {

  public InternalResponse(int responseCode, Headers headers, Response rawResponse,
      ResponseBody responseBody, ResponseBody errorBody) {
    this.responseCode = responseCode;
    this.headers = headers;
    this.rawResponse = rawResponse;
    this.responseBody = responseBody;
    this.errorBody = errorBody;
  }

  public final int getResponseCode() {
    return this.responseCode;
  }

  public final Headers getHeaders() {
    return this.headers;
  }

  public final Response getRawResponse() {
    return this.rawResponse;
  }

  public final ResponseBody getResponseBody() {
    return this.responseBody;
  }

  public final ResponseBody getErrorBody() {
    return this.errorBody;
  }

  @Override
  public String toString() {
    return "InternalResponse(responseCode=" + this.responseCode + ", headers=" + this.headers +
        ", rawResponse=" + this.rawResponse + ", responseBody=" +
        this.responseBody + ", errorBody=" + this.errorBody + ")";
  }

  @Override
  public int hashCode() {
    // The code starts the hash; each following value, or 0 when null, is added and the running
    // total is multiplied by 31. For example, code 200 with every other field null gives 200 ×
    // 31^4 = 184704200.
    int result = this.responseCode * 31;
    Headers headersValue = this.headers;
    result = (result + (headersValue != null ? headersValue.hashCode() : 0)) * 31;
    Response rawResponseValue = this.rawResponse;
    result = (result + (rawResponseValue != null ? rawResponseValue.hashCode() : 0)) * 31;
    ResponseBody body = this.responseBody;
    result = (result + (body != null ? body.hashCode() : 0)) * 31;
    body = this.errorBody;
    return result + (body != null ? body.hashCode() : 0);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof InternalResponse) {
        InternalResponse other = (InternalResponse) o;
        // The int code is compared directly, and the object fields through null-safe
        // Intrinsics.areEqual, which defers to each type's own equals.
        if (this.responseCode == other.responseCode && Intrinsics.areEqual(this.headers, other.headers) &&
            Intrinsics.areEqual(this.rawResponse, other.rawResponse) &&
            Intrinsics.areEqual(this.responseBody, other.responseBody) &&
            Intrinsics.areEqual(this.errorBody, other.errorBody)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  private final int responseCode;
  private final Headers headers;
  private final Response rawResponse;
  private final ResponseBody responseBody;
  private final ResponseBody errorBody;
}

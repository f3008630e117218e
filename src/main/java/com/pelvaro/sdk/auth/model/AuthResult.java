/*
 * Holds the outcome of an authentication attempt: a status plus either a token and exception, or
 * the raw OkHttp response and bodies of a failed server reply. Each constructor fills one of these
 * shapes. copyFrom overwrites every field in place, so anyone already holding this object sees the
 * new outcome.
 */
package com.pelvaro.sdk.auth.model;

import com.pelvaro.sdk.auth.exception.AuthenticationException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The result of an authentication operation.
 */
public class AuthResult {

  public static final String KEY_AUTHRESULT = "AuthResult";
  private AuthResultStatus status;
  private Token token;
  private AuthenticationException exception;
  private Response failureResponse;
  private ResponseBody failureResponseBody;
  private ResponseBody failureErrorBody;

  /**
   * Used to clone but preserve same pointer. Just be careful to know exactly what
   * you are doing with it if calling this directly.
   */
  public void copyFrom(AuthResult result) {
    // Shallow copy: both objects then share the same token, exception and response instances.
    this.status = result.status;
    this.token = result.token;
    this.exception = result.exception;
    this.failureResponse = result.failureResponse;
    this.failureResponseBody = result.failureResponseBody;
    this.failureErrorBody = result.failureErrorBody;
  }

  public AuthenticationException getException() {
    return exception;
  }

  public ResponseBody getFailureErrorBody() {
    return failureErrorBody;
  }

  public Response getFailureResponse() {
    return failureResponse;
  }

  public ResponseBody getFailureResponseBody() {
    return failureResponseBody;
  }

  public AuthResultStatus getStatus() {
    return status;
  }

  /**
   * Returns 0 on success and -1 otherwise.
   */
  public int getSuccess() {
    // Only SUCCESS maps to 0. FAILURE_RESPONSE and both CANCELLED states also give -1.
    return (status == AuthResultStatus.SUCCESS) ? 0 : -1;
  }

  public Token getToken() {
    return token;
  }

  public AuthResult(int resultCode, Token accessToken, AuthenticationException authenticationException) {
    // A code of 0 gives SUCCESS, and any other value, such as -1 or 5, gives FAILURE. The response
    // fields stay null in this shape.
    this(resultCode == 0 ? AuthResultStatus.SUCCESS : AuthResultStatus.FAILURE, accessToken, authenticationException);
  }

  public AuthResult(AuthResultStatus status, Token token, AuthenticationException
      authenticationException) {
    this.status = status;
    this.token = token;
    this.exception = authenticationException;
  }

  public AuthResult(Response response, ResponseBody body, ResponseBody errorBody) {
    // The exception stays null in this shape, so callers read the failure from the response
    // fields.
    this.status = AuthResultStatus.FAILURE_RESPONSE;
    this.token = null;
    this.failureResponse = response;
    this.failureResponseBody = body;
    this.failureErrorBody = errorBody;
  }

  @Override
  public String toString() {
    // The token is shown only as "..." or "null", keeping its value out of logs. The response
    // fields are not printed.
    return "AuthResult{" +
        "status='" + status.name() + '\'' +
        ", token='" + (token == null ? "null" : "...") + '\'' +
        ", exception='" + exception + '\'' +
        '}';
  }

  public static enum AuthResultStatus {
    SUCCESS, FAILURE, FAILURE_RESPONSE, CANCELLED, CANCELLED_APP_IN_BACKGROUND;
  }



}

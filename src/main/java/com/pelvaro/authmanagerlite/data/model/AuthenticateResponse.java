package com.pelvaro.authmanagerlite.data.model;

import com.pelvaro.authmanagerlite.common.exceptions.ExplicitFormsAuthResponseException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * This represents the authenticate response.
 *
 * @property postBack postback/logon url.
 * @property cancelPostback cancel logon url.
 * @property credentialType credential type or service logon type.
 * @property webViewStartUrl webview startup url
 * @param postBack postback/logon url. init with default "".
 * @param cancelPostback cancel logon url. init with default "".
 * @param credentialType credential type or service logon type. init with default "".
 * @param webViewStartUrl webview startup url. init with default "".
 */
public final class AuthenticateResponse {


  /**
   * Validates the response, using the credential type to verify.
   *
   * @param type expected credential type.
   * @throws ExplicitFormsAuthResponseException thrown if any validation fails.
   */
  public final void validate(String type) throws ExplicitFormsAuthResponseException {
    String errorMsg;
    boolean credentialTypeMatches = StringsKt.endsWith(this.credentialType, type, true);
    if (!credentialTypeMatches) {
      // The message names webview whatever type is passed.
      errorMsg = "Credential type webview not found. Others not supported.";
    } else if (StringsKt.isBlank(this.webViewStartUrl)) {
      errorMsg = "Webview starturl is empty.";
    } else if (StringsKt.isBlank(this.postBack)) {
      errorMsg = "Webview postback url is empty.";
    } else if (StringsKt.isBlank(this.cancelPostback)) {
      errorMsg = "Webview cancel postback url is empty.";
    } else {
      errorMsg = "";
    }

    // A non-empty message means a check failed.
    if (errorMsg.length() > 0) {
      throw (new ExplicitFormsAuthResponseException(errorMsg));
    }
  }

  public final String getWebViewStartUrl() {
    return this.webViewStartUrl;
  }

  public final void setWebViewStartUrl(String webViewStartUrl) {
    this.webViewStartUrl = webViewStartUrl;
  }

  @Override
  public String toString() {
    return "AuthenticateResponse(postBack=" + this.postBack + ", cancelPostback=" + this.cancelPostback +
        ", credentialType=" + this.credentialType + ", webViewStartUrl=" +
        this.webViewStartUrl + ")";
  }

  @Override
  public int hashCode() {
    // Null fields count as 0. The same four fields are compared in equals.
    String value = this.postBack;
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.cancelPostback;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.credentialType;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.webViewStartUrl;
    return result + (value != null ? value.hashCode() : 0);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof AuthenticateResponse) {
        AuthenticateResponse other = (AuthenticateResponse) o;
        if (Intrinsics.areEqual(this.postBack, other.postBack) && Intrinsics.areEqual(this.cancelPostback, other.cancelPostback) &&
            Intrinsics.areEqual(this.credentialType, other.credentialType) && Intrinsics.areEqual(this.webViewStartUrl, other.webViewStartUrl)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public AuthenticateResponse(String postBack, String cancelPostback,
      String credentialType, String webViewStartUrl) {
    this.postBack = postBack;
    this.cancelPostback = cancelPostback;
    this.credentialType = credentialType;
    this.webViewStartUrl = webViewStartUrl;
  }

  // Default-argument constructor: every attribute whose bit is set in the mask becomes "".
  public AuthenticateResponse(String postBack, String cancelPostback, String credentialType, String webViewStartUrl,
      int mask, DefaultConstructorMarker marker) {
    // Bits map as 1 postBack, 2 cancelPostback, 4 credentialType, 8 webViewStartUrl.
    this((mask & 1) != 0 ? "" : postBack, (mask & 2) != 0 ? "" : cancelPostback,
        (mask & 4) != 0 ? "" : credentialType, (mask & 8) != 0 ? "" : webViewStartUrl);
  }

  public AuthenticateResponse() {
    // Mask 15 sets all four bits, so every field starts as "".
    this(null, null, null, null, 15, null);
  }

  public final String getPostBack() {
    return this.postBack;
  }

  public final void setPostBack(String postBack) {
    this.postBack = postBack;
  }

  public final void setCancelPostback(String cancelPostback) {
    this.cancelPostback = cancelPostback;
  }

  public final void setCredentialType(String credentialType) {
    this.credentialType = credentialType;
  }

  private String postBack;
  private String cancelPostback;
  private String credentialType;
  private String webViewStartUrl;
}

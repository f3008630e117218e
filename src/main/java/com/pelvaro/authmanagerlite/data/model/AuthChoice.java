package com.pelvaro.authmanagerlite.data.model;

import com.pelvaro.authmanagerlite.common.exceptions.RequestTokenChoiceException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * This represents the auth choice from a service (ex: username password (or) webview).
 *
 * @param protocol selected protocol from service.
 * @param location service url location.
 */
public final class AuthChoice {

  public AuthChoice(String protocol, String location) {
    this.protocol = protocol;
    this.location = location;
  }

  // Default-argument constructor: every attribute whose bit is set in the mask becomes "".
  public AuthChoice(String protocol, String location, int mask, DefaultConstructorMarker marker) {
    // Bit 1 is protocol and bit 2 is location. A set bit replaces the argument with "".
    this((mask & 1) != 0 ? "" : protocol, (mask & 2) != 0 ? "" : location);
  }

  /**
   * Validates the choice, using the protocol type to verify.
   *
   * @param protocolType expected protocol type.
   * @throws RequestTokenChoiceException thrown if any validation fails.
   */
  public final void validate(String protocolType) throws RequestTokenChoiceException {
    boolean isValid;
    String message;
    boolean protocolBlank = StringsKt.isBlank(this.protocol);
    if (protocolBlank) {
      message = "Auth choice not supported.";
    } else if (!StringsKt.endsWith(this.protocol, protocolType, true)) {
      message = "Choice protocol not supported  - " + this.protocol;
    } else if (StringsKt.isBlank(this.location)) {
      message = "Choice location empty.";
    } else {
      message = "";
    }

    // isValid is true when a check failed, meaning the message is non-empty.
    isValid = message.length() > 0;

    //If any validation fails, throws exception.
    if (isValid) {
      throw new RequestTokenChoiceException(message);
    }
  }

  public final String getLocation() {
    return this.location;
  }

  public final void setLocation(String location) {
    this.location = location;
  }

  @Override
  public String toString() {
    return "AuthChoice(protocol=" + this.protocol + ", location=" + this.location + ")";
  }

  @Override
  public int hashCode() {
    String value = this.protocol;
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.location;
    return result + (value != null ? value.hashCode() : 0);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof AuthChoice) {
        AuthChoice other = (AuthChoice) o;
        if (Intrinsics.areEqual(this.protocol, other.protocol) && Intrinsics.areEqual(this.location, other.location)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public AuthChoice() {
    // Mask 3 makes both fields "".
    this(null, null, 3, null);
  }

  public final void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  private String protocol;
  private String location;
}

/*
 * Holds the five string attributes of a service auth challenge and interprets them. validate and
 * hasRequiredAttributes apply the same check to realm, locations and servicerootHint. validate
 * throws AuthChallengeException, while hasRequiredAttributes returns a boolean; neither checks
 * reqtokentemplate or reason. getRealmTenant reads one segment of the dotted realm, and
 * getReasonCode maps the reason string to an integer from 0 to 4. Equality, hash and toString
 * cover all five fields.
 */
package com.pelvaro.authmanagerlite.data.model;

import com.pelvaro.authmanagerlite.common.exceptions.AuthChallengeException;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * This represents the auth challenge from a service.
 *
 * @property realm auth realm.
 * @property reqtokentemplate service request template (replace it with serviceurl).
 * @property reason reason for auth challenge.
 * @property locations locations from the service to proceed.
 * @property servicerootHint /service root.
 */
public final class AuthChallenge {
  public AuthChallenge() {
    // Mask 31 is 1+2+4+8+16, so all five attributes become "" and this instance fails validate.
    this(null, null, null, null, null, 31, null);
  }

  public AuthChallenge(String realm, String reqtokentemplate, String reason, String locations,
      String servicerootHint) {
    this.realm = realm;
    this.reqtokentemplate = reqtokentemplate;
    this.reason = reason;
    this.locations = locations;
    this.servicerootHint = servicerootHint;
  }

  // Default-argument constructor: every attribute whose bit is set in the mask becomes "".
  public AuthChallenge(String realm, String reqtokentemplate, String reason, String locations,
      String servicerootHint, int mask, DefaultConstructorMarker marker) {
    // Bits follow parameter order: 1 realm, 2 reqtokentemplate, 4 reason, 8 locations, 0x10
    // servicerootHint. For example, mask 9 replaces realm and locations with "" and keeps the
    // other three arguments. The marker is ignored.
    this((mask & 1) != 0 ? "" : realm, (mask & 2) != 0 ? "" : reqtokentemplate, (mask & 4) != 0 ? "" : reason,
        (mask & 8) != 0 ? "" : locations, (mask & 0x10) != 0 ? "" : servicerootHint);
  }

  /**
   * Validates the mandatory attributes.
   *
   * @throws AuthChallengeException if any mandatory attribute is empty.
   */
  public final void validate() {
    boolean isValid;
    String message;

    //Validate the parsed response.
    boolean realmBlank = StringsKt.isBlank(realm);
    // Checks run in a fixed order and only the first blank field is reported, so a challenge with
    // blank realm and blank locations gets the realm message. Whitespace-only values count as
    // blank.
    if (realmBlank) {
      message = "Mandatory attribute is empty  - realm";
    } else if (StringsKt.isBlank(locations)) {
      message = "Mandatory attribute is empty  - locations";
    } else if (StringsKt.isBlank(servicerootHint)) {
      message = "Mandatory attribute is empty  - serviceroot-hint";
    } else {
      message = "";
    }

    // The flag is true when a check set a message, and that is what triggers the throw below.
    isValid = message.length() > 0;

    //If any validations fail throw exception.
    if (isValid) {
      // sneakyThrow itself throws, so the outer throw is never executed; it only marks this branch
      // as ending.
      throw sneakyThrow(new AuthChallengeException(message));
    }
  }

  /**
   * Returns the realm tenant from the realm example realm hello.<rtpodname>.<tenantid>.<domain>
   * returns <tenantid>.
   */
  public final String getRealmTenant() {
    // Limit 0 means no limit on the number of parts. Exactly four segments are required: "x.y.z.w"
    // yields "z", while "x.y.z", "a.x.y.z.w" or a realm with no dot yields "".
    List realmTenants = StringsKt.split(realm, new String[]{"."}, false, 0);
    return realmTenants.size() == 4 ? (String) realmTenants.get(2) : "";
  }

  /**
   * checks the required attributes are present or not.
   *
   * @return true, if the parsed response has all the required fields.
   */
  public final boolean hasRequiredAttributes() {
    boolean isValid = false;

    //Validate the parsed response.
    boolean realmBlank = StringsKt.isBlank(realm);
    // Uses the same three fields and blank rule as validate, reported as a boolean instead of an
    // exception.
    if (!realmBlank && !StringsKt.isBlank(locations) && !StringsKt
        .isBlank(servicerootHint)) {
      isValid = true;
    }

    return isValid;
  }

  public final int getReasonCode() {
    // 4 is kept for any reason not listed below, including an empty one.
    int errorCode = 4;

    // Matching is exact and case-sensitive, and a null reason makes the String switch throw
    // NullPointerException. Codes: notoken and notforthisservice give 0; badaccount and
    // badpassword give 3; wrongclaims, passwordClaimNotFound and gatewayclaimsinconsistent give 2;
    // the remaining listed reasons give 1.
    switch (reason) {
      case "notoken":
        errorCode = 0;
        break;
      case "notforthisservice":
        errorCode = 0;
        break;
      case "expired":
        errorCode = 1;
        break;
      case "wrongclaims":
        errorCode = 2;
        break;
      case "badaccount":
        errorCode = 3;
        break;
      case "badpassword":
        errorCode = 3;
        break;
      case "tokenSignatureNotVerified":
        errorCode = 1;
        break;
      case "signatureinvalid":
        errorCode = 1;
        break;
      case "decryptfailed":
        errorCode = 1;
        break;
      case "nottrusted":
        errorCode = 1;
        break;
      case "invalidAudience":
        errorCode = 1;
        break;
      case "passwordClaimNotFound":
        errorCode = 2;
        break;
      case "gatewayclaimsinconsistent":
        errorCode = 2;
        break;
      case "invalidtoken":
        errorCode = 1;
        break;
    }

    return errorCode;
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public final String getRealm() {
    return realm;
  }

  public final String getReqtokentemplate() {
    return reqtokentemplate;
  }

  public final String getReason() {
    return reason;
  }

  public final String getLocations() {
    return locations;
  }

  public final String getServicerootHint() {
    return servicerootHint;
  }

  @Override
  public String toString() {
    return "AuthChallenge(realm=" + this.realm + ", reqtokentemplate=" + this.reqtokentemplate + ", reason=" +
        this.reason + ", locations=" + this.locations + ", servicerootHint=" +
        this.servicerootHint + ")";
  }

  @Override
  public int hashCode() {
    String value = this.realm;
    // Each field's hash, or 0 for null, is added and the running sum is multiplied by 31 before
    // the next field. The fields are the same ones equals compares.
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.reqtokentemplate;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.reason;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.locations;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.servicerootHint;
    return result + (value != null ? value.hashCode() : 0);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof AuthChallenge) {
        AuthChallenge other = (AuthChallenge) o;
        // Intrinsics.areEqual is null-safe, so two null fields count as equal.
        if (Intrinsics.areEqual(this.realm, other.realm) &&
            Intrinsics.areEqual(this.reqtokentemplate, other.reqtokentemplate) &&
            Intrinsics.areEqual(this.reason, other.reason) &&
            Intrinsics.areEqual(this.locations, other.locations) &&
            Intrinsics.areEqual(this.servicerootHint, other.servicerootHint)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  // Throws the checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the exception is thrown as is, without wrapping,
    // even when it is a checked exception.
    throw (T) thrown;
  }

  public static final AuthChallenge.Companion Companion = new AuthChallenge.Companion(null);
  private String realm;
  private String reqtokentemplate;
  private String reason;
  private String locations;
  private String servicerootHint;
}

/*
 * Gson-mapped, parcelable error record whose fields, JSON keys and behaviour match Error field for
 * field: target, message and an OData type under the JSON key odata.type. As a distinct type it
 * can be matched separately from Error, and equals never matches across the two because it checks
 * the exact class. Parceling writes target, message and odataType in order, and the parcel
 * constructor reads them back in the same order.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * InvalidClientError
 */
public class InvalidClientError implements Parcelable {
  @SerializedName("target")
  private String target = null;

  @SerializedName("message")
  private String message = null;

  /**
   * The dotted JSON name is bound to odataType through SerializedName, since a Java identifier
   * cannot contain a dot.
   */
  @SerializedName("odata.type")
  private String odataType = null;

  public InvalidClientError() {
  }

  /**
   * Indents continuation lines by four spaces so multi-line values nest under their label in
   * toString; null yields the text null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || InvalidClientError.class != o.getClass()) {
      return false;
    }
    InvalidClientError invalidClientError = (InvalidClientError) o;
    return Objects.equals(this.target, invalidClientError.target) && Objects.equals(this.message, invalidClientError.message) && Objects.equals(this.odataType, invalidClientError.odataType);
  }

    /**
    * Gets message
    *
        * @return message
                    */
  public String getMessage() {
    return message;
  }

    /**
    * Gets odataType
    *
        * @return odataType
                    */
  public String getOdataType() {
    return odataType;
  }

    /**
    * Gets target
    *
        * @return target
                    */
  public String getTarget() {
    return target;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects always get equal hashes.
    return Objects.hash(target, message, odataType);
  }

  /**
   * Fluent sets message
   *

        * @param message
      * @return InvalidClientError
          */
  public InvalidClientError message(String message) {
    // Fluent setters return this, so values can be chained, e.g. new
    // InvalidClientError().target(t).message(m).
    this.message = message;
    return this;
  }

  /**
   * Fluent sets odataType
   *

        * @param odataType
      * @return InvalidClientError
          */
  public InvalidClientError odataType(String odataType) {
    this.odataType = odataType;
    return this;
  }

  /**
   * Sets message
   *
   * @param message
   */
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Sets odataType
   *
   * @param odataType
   */
  public void setOdataType(String odataType) {
    this.odataType = odataType;
  }

  /**
   * Sets target
   *
   * @param target
   */
  public void setTarget(String target) {
    this.target = target;
  }

  /**
   * Fluent sets target
   *

        * @param target
      * @return InvalidClientError
          */
  public InvalidClientError target(String target) {
    this.target = target;
    return this;
  }

  @Override
  public String toString() {
    return "class InvalidClientError {\n"
      + "    target: " + toIndentedString(target) + "\n"
      + "    message: " + toIndentedString(message) + "\n"
      + "    odataType: " + toIndentedString(odataType) + "\n"
      + "}";
  }

  /**
   * Static CREATOR through which Android rebuilds instances from a parcel via the package-private
   * constructor.
   */
  public static final Creator<InvalidClientError> CREATOR = new Creator<InvalidClientError>() {
    @Override
    public InvalidClientError createFromParcel(final Parcel src) {
      return new InvalidClientError(src);
    }

    @Override
    public InvalidClientError[] newArray(final int size) {
      return new InvalidClientError[size];
    }
  };

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeValue(target);
    dest.writeValue(message);
    dest.writeValue(odataType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  InvalidClientError(final Parcel src) {
    // Must read in the order writeToParcel writes; a null class loader works because every value
    // is a string.
    target = (String) src.readValue(null);
    message = (String) src.readValue(null);
    odataType = (String) src.readValue(null);
  }
}

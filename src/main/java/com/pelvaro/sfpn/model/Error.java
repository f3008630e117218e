/*
 * Gson-mapped, parcelable error record holding a target, a message and an OData type read from the
 * JSON key odata.type. It has no superclass, so equals, hashCode, toString and the parcel methods
 * cover only these three strings. writeToParcel writes target, message and odataType in that
 * order, and the parcel constructor reads them back in the same order; reordering one side alone
 * would swap field values on the receiving end.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Error
 */
public class Error implements Parcelable {
  @SerializedName("target")
  private String target = null;

  @SerializedName("message")
  private String message = null;

  /**
   * A dotted key cannot be a Java field name, so SerializedName maps it onto odataType.
   */
  @SerializedName("odata.type")
  private String odataType = null;

  public Error() {
  }

  /**
   * Replaces each newline with a newline plus four spaces so multi-line values stay indented
   * inside the toString block; null prints as null.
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
    // Exact class match, so an InvalidClientError carrying the same three values is never equal to
    // an Error.
    if (o == null || Error.class != o.getClass()) {
      return false;
    }
    Error error = (Error) o;
    return Objects.equals(this.target, error.target) && Objects.equals(this.message, error.message) && Objects.equals(this.odataType, error.odataType);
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
    // Hashes the same three fields that equals compares.
    return Objects.hash(target, message, odataType);
  }

  /**
   * Fluent sets message
   *

        * @param message
      * @return Error
          */
  public Error message(String message) {
    this.message = message;
    return this;
  }

  /**
   * Fluent sets odataType
   *

        * @param odataType
      * @return Error
          */
  public Error odataType(String odataType) {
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
      * @return Error
          */
  public Error target(String target) {
    this.target = target;
    return this;
  }

  @Override
  public String toString() {
    return "class Error {\n"
      + "    target: " + toIndentedString(target) + "\n"
      + "    message: " + toIndentedString(message) + "\n"
      + "    odataType: " + toIndentedString(odataType) + "\n"
      + "}";
  }

  /**
   * Required by Parcelable; createFromParcel hands the parcel to the package-private constructor,
   * and newArray sizes typed arrays.
   */
  public static final Creator<Error> CREATOR = new Creator<Error>() {
    @Override
    public Error createFromParcel(final Parcel src) {
      return new Error(src);
    }

    @Override
    public Error[] newArray(final int size) {
      return new Error[size];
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

  Error(final Parcel src) {
    // A null loader works here because each value is a plain string.
    target = (String) src.readValue(null);
    message = (String) src.readValue(null);
    odataType = (String) src.readValue(null);
  }
}

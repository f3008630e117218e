/*
 * Gson-mapped, parcelable wrapper for an OData error payload, holding the root error under the
 * JSON key error and the inner details under innererror. It has no superclass, so equals,
 * hashCode, toString and parceling deal only with these two nested objects, either of which may be
 * null. The parcel constructor reads them in the order writeToParcel writes them.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * ODataError
 */
public class ODataError implements Parcelable {
  @SerializedName("error")
  private ODataErrorRoot error = null;

  @SerializedName("innererror")
  private ODataInnerError innererror = null;

  public ODataError() {
  }

  /**
   * Nested objects' toString output spans several lines, so each line break gains four spaces to
   * keep the child block indented under its label.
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
    if (o == null || ODataError.class != o.getClass()) {
      return false;
    }
    ODataError oDataError = (ODataError) o;
    // Delegates to the nested objects' own equals, so equality is only as deep as those classes
    // define it.
    return Objects.equals(this.error, oDataError.error) && Objects.equals(this.innererror, oDataError.innererror);
  }

  /**
   * Fluent sets error
   *

        * @param error
      * @return ODataError
          */
  public ODataError error(ODataErrorRoot error) {
    this.error = error;
    return this;
  }

    /**
    * Gets error
    *
        * @return error
                    */
  public ODataErrorRoot getError() {
    return error;
  }

    /**
    * Gets innererror
    *
        * @return innererror
                    */
  public ODataInnerError getInnererror() {
    return innererror;
  }

  @Override
  public int hashCode() {
    return Objects.hash(error, innererror);
  }

  /**
   * Fluent sets innererror
   *

        * @param innererror
      * @return ODataError
          */
  public ODataError innererror(ODataInnerError innererror) {
    this.innererror = innererror;
    return this;
  }

  /**
   * Sets error
   *
   * @param error
   */
  public void setError(ODataErrorRoot error) {
    this.error = error;
  }

  /**
   * Sets innererror
   *
   * @param innererror
   */
  public void setInnererror(ODataInnerError innererror) {
    this.innererror = innererror;
  }

  @Override
  public String toString() {
    return "class ODataError {\n"
      + "    error: " + toIndentedString(error) + "\n"
      + "    innererror: " + toIndentedString(innererror) + "\n"
      + "}";
  }

  public static final Creator<ODataError> CREATOR = new Creator<ODataError>() {
    @Override
    public ODataError createFromParcel(final Parcel src) {
      return new ODataError(src);
    }

    @Override
    public ODataError[] newArray(final int size) {
      return new ODataError[size];
    }
  };

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // Each nested object is written as a whole value rather than field by field.
    dest.writeValue(error);
    dest.writeValue(innererror);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  ODataError(final Parcel src) {
    // Passing each nested type's class loader lets the parcel find the app classes it needs to
    // rebuild them; the other models use a null loader because they read plain strings.
    error = (ODataErrorRoot) src.readValue(ODataErrorRoot.class.getClassLoader());
    innererror = (ODataInnerError) src.readValue(ODataInnerError.class.getClassLoader());
  }
}

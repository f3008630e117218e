/*
 * Carries the error string from a service error body. Gson fills error from the JSON key "error"
 * through @SerializedName, and equality and hashing depend only on that value, with a null error
 * hashing to 0.
 */
package com.pelvaro.authmanagerlite.data.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Generic error body model.
 *
 * @property error error from service.
 */
public final class ErrorBody {

  @Override
  public String toString() {
    return "ErrorBody(error=" + this.error + ")";
  }

  @Override
  public int hashCode() {
    String value = this.error;
    return value != null ? value.hashCode() : 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ErrorBody) {
        ErrorBody other = (ErrorBody) o;
        if (Intrinsics.areEqual(this.error, other.error)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public final String getError() {
    return this.error;
  }

  @SerializedName("error")
  private String error;
}

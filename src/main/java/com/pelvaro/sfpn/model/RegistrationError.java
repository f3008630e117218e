/*
 * Holds a registration error's target, message and OData type string as a Gson-bound, parcelable
 * value. Unlike the other OData types, it keeps its own "odata.type" field instead of extending
 * ODataType. The parcel order is target, message, odataType, written and read in that sequence.
 * equals and hashCode both cover all three fields.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A registration error using the OData Error structure.
 **/
public class RegistrationError implements Parcelable {

    @SerializedName("target")
    private String target = null;

    @SerializedName("message")
    private String message = null;

    /**
     * This field is declared here because the class does not extend ODataType, so equals, hashCode
     * and the parcel code handle it directly.
     */
    @SerializedName("odata.type")
    private String odataType = null;

    public RegistrationError() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so subclass instances never compare as equal.
        if (o == null || o.getClass() != RegistrationError.class) {
            return false;
        }

        RegistrationError registrationError = (RegistrationError) o;
        // All three fields must match; two nulls in the same field count as a match.
        return Objects.equals(target, registrationError.target) &&
                Objects.equals(message, registrationError.message) &&
                Objects.equals(odataType, registrationError.odataType);
    }

    /**
     * A description specific to the error.
     *
     * @return message
     **/
    public String getMessage() {
        return message;
    }

    /**
     * The error type.
     *
     * @return odataType
     **/
    public String getOdataType() {
        return odataType;
    }

    /**
     * The target of the error.
     *
     * @return target
     **/
    public String getTarget() {
        return target;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, which keeps hashing consistent.
        return Objects.hash(target, message, odataType);
    }

    /**
     * Fluent setter that returns this, for example new RegistrationError().target(t).message(m).
     */
    public RegistrationError message(String message) {
        this.message = message;
        return this;
    }

    public RegistrationError odataType(String odataType) {
        this.odataType = odataType;
        return this;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOdataType(String odataType) {
        this.odataType = odataType;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public RegistrationError target(String target) {
        this.target = target;
        return this;
    }

    @Override
    public String toString() {
        // Each value prints as its text, or as null when unset.
        return "class RegistrationError {\n" +
                "    target: " + toIndentedString(target) + "\n" +
                "    message: " + toIndentedString(message) + "\n" +
                "    odataType: " + toIndentedString(odataType) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, and the Parcel constructor reads the values back in the
        // same order.
        dest.writeValue(target);
        dest.writeValue(message);
        dest.writeValue(odataType);
    }

    public int describeContents() {
        return 0;
    }

    RegistrationError(Parcel in) {
        // A null class loader is enough because every value read here is a String.
        this.target = (String) in.readValue(null);
        this.message = (String) in.readValue(null);
        this.odataType = (String) in.readValue(null);
    }

    /**
     * Android looks up this static creator by name to rebuild RegistrationError instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<RegistrationError> CREATOR = new Parcelable.Creator<RegistrationError>() {
        @Override
        public RegistrationError createFromParcel(Parcel source) {
            return new RegistrationError(source);
        }

        @Override
        public RegistrationError[] newArray(int size) {
            return new RegistrationError[size];
        }
    };
}

/*
 * Carries the single "odata.type" string and serves as the base that ODataObject, RegisteredUser
 * and Registration extend. Its parcel methods read and write only that one value, and the
 * subclasses add their own values after it. Its equals compares runtime classes, so subclasses can
 * call it after their own checks.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The OData Object representation
 **/
public class ODataType implements Parcelable {

    /**
     * Gson maps the whole literal key "odata.type", dot included, onto this field.
     */
    @SerializedName("odata.type")
    private String odataType = null;

    public ODataType() {
    }


    /**
     * The OData Object Type
     *
     * @return odataType
     **/
    public String getOdataType() {
        return odataType;
    }

    @Override
    public int hashCode() {
        // A hash of just this field; subclasses feed it into their own Objects.hash calls.
        return Objects.hash(odataType);
    }

    public ODataType odataType(String odataType) {
        this.odataType = odataType;
        return this;
    }

    public void setOdataType(String odataType) {
        this.odataType = odataType;
    }

    @Override
    public String toString() {
        return "class ODataType {\n" +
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
        // Indents every line after the first by four spaces, so nested toString output stays
        // aligned.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written here; subclass writeToParcel methods append their fields after
        // it.
        dest.writeValue(odataType);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Subclass Parcel constructors call this first, so the first value they read is always the
     * type string.
     */
    ODataType(Parcel in) {
        this.odataType = (String) in.readValue(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() on both sides, rather than a fixed class, lets a subclass's
        // super.equals pass when both objects share that subclass, and fail for mixed types.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ODataType oDataType = (ODataType) o;
        return Objects.equals(odataType, oDataType.odataType);
    }

    /**
     * Android uses this creator for plain ODataType parcels; each subclass supplies its own
     * creator.
     */
    public static final Parcelable.Creator<ODataType> CREATOR = new Parcelable.Creator<ODataType>() {
        @Override
        public ODataType createFromParcel(Parcel source) {
            return new ODataType(source);
        }

        @Override
        public ODataType[] newArray(int size) {
            return new ODataType[size];
        }
    };
}

/*
 * Adds a url and an Id to the inherited OData type string, forming a Gson-bound, parcelable object
 * reference. Each method defers to ODataType for the inherited field: the parcel holds odataType
 * first, then url, then id, and equals, hashCode and toString each fold in the parent's result.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The OData object representation.
 **/
public class ODataObject extends ODataType implements Parcelable {


    @SerializedName("url")
    private String url = null;

    /**
     * The JSON key is the capitalised "Id", while url uses the lower-case "url".
     */
    @SerializedName("Id")
    private String id = null;

    public ODataObject() {
    }


    /**
     * The Url of the object.
     *
     * @return url
     **/
    public String getUrl() {
        return url;
    }

    /**
     * The ID of the object.
     *
     * @return id
     **/
    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // super.hashCode mixes in odataType, which matches the super.equals call inside equals.
        return Objects.hash(url, id, super.hashCode());
    }

    public ODataObject id(String id) {
        this.id = id;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The parent's own multi-line block is nested and indented as the first entry.
        return "class ODataObject {\n" +
                "    " + toIndentedString(super.toString()) + "\n" +
                "    url: " + toIndentedString(url) + "\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "}";
    }

    public ODataObject url(String url) {
        this.url = url;
        return this;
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
        // The parent writes first. The constructor calls super(in) first as well, so the reads
        // line up with these writes.
        super.writeToParcel(dest, flags);
        dest.writeValue(url);
        dest.writeValue(id);
    }

    public int describeContents() {
        return 0;
    }

    ODataObject(Parcel in) {
        // Consumes odataType before url and id, matching the order in writeToParcel.
        super(in);
        this.url = (String) in.readValue(null);
        this.id = (String) in.readValue(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class. super.equals then compares odataType, and its getClass check
        // passes because both sides are ODataObject.
        if (o == null || o.getClass() != ODataObject.class) {
            return false;
        }

        ODataObject oDataObject = (ODataObject) o;
        return Objects.equals(url, oDataObject.url) &&
                Objects.equals(id, oDataObject.id) &&
                super.equals(o);
    }

    /**
     * Android uses this creator to rebuild ODataObject instances from a Parcel.
     */
    public static final Parcelable.Creator<ODataObject> CREATOR = new Parcelable.Creator<ODataObject>() {
        @Override
        public ODataObject createFromParcel(Parcel source) {
            return new ODataObject(source);
        }

        @Override
        public ODataObject[] newArray(int size) {
            return new ODataObject[size];
        }
    };
}

/*
 * Holds an OData error's code, message, target and detail list as a value object that Gson fills
 * from JSON and Android can pass in a Parcel. The fields can be set by JSON binding, by the fluent
 * methods that return this for chaining, or by plain setters, and the getters hand back the stored
 * references. writeToParcel and the Parcel constructor have to keep the same four-field order, and
 * CREATOR connects that constructor to Android's unparcelling. equals and hashCode cover the same
 * four fields, so objects that are equal also hash alike.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents the root element of an OData error.
 */
public class ODataErrorRoot implements Parcelable {


    /**
     * Bound to the JSON key "code"; it stays null when the key is absent or set to null.
     */
    @SerializedName("code")
    private String code = null;

    @SerializedName("message")
    private String message = null;

    @SerializedName("target")
    private String target = null;

    /**
     * Stays null until JSON, addDetailsItem or a setter supplies a list; an empty JSON array gives
     * an empty list rather than null.
     */
    @SerializedName("details")
    private List<Error> details = null;

    public ODataErrorRoot() {
    }


    /**
     * Creates the list on the first call, so a null details field becomes a one-element list. If a
     * list was passed in through details or setDetails, the item is appended to that same list,
     * which the caller also holds.
     */
    public ODataErrorRoot addDetailsItem(Error detailsItem) {
        if (this.details == null) {
            this.details = new ArrayList<Error>();
        }
        this.details.add(detailsItem);
        return this;
    }

    /**
     * The error code.
     *
     * @return code
     **/
    public String getCode() {
        return code;
    }

    /**
     * A human-readable representation of the error.
     *
     * @return message
     **/
    public String getMessage() {
        return message;
    }

    /**
     * The target of the error.
     *
     * @return target
     **/
    public String getTarget() {
        return target;
    }

    /**
     * get details
     *
     * @return details
     **/
    public List<Error> getDetails() {
        // Returns the live list, so any change the caller makes to it also changes this object and
        // its hash code.
        return details;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps the two methods consistent.
        return Objects.hash(code, message, target, details);
    }

    public ODataErrorRoot code(String code) {
        this.code = code;
        return this;
    }

    public ODataErrorRoot details(List<Error> details) {
        this.details = details;
        return this;
    }

    public ODataErrorRoot message(String message) {
        this.message = message;
        return this;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDetails(List<Error> details) {
        this.details = details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public ODataErrorRoot target(String target) {
        this.target = target;
        return this;
    }


    @Override
    public String toString() {
        // Nested values go through toIndentedString so that their multi-line output lines up under
        // this object's own fields.
        return "class ODataErrorRoot {\n" +
                "    code: " + toIndentedString(code) + "\n" +
                "    message: " + toIndentedString(message) + "\n" +
                "    target: " + toIndentedString(target) + "\n" +
                "    details: " + toIndentedString(details) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null value prints as the literal text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // For example, "a\nb" becomes "a\n    b": only the continuation lines get the four-space
        // prefix.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, and the Parcel constructor reads the values back in
        // exactly the same order.
        dest.writeValue(code);
        dest.writeValue(message);
        dest.writeValue(target);
        dest.writeValue(details);
    }

    /**
     * 0 declares that the flattened form carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Package-private; Android reaches it through CREATOR.
     */
    ODataErrorRoot(Parcel in) {
        this.code = (String) in.readValue(null);
        this.message = (String) in.readValue(null);
        this.target = (String) in.readValue(null);
        // Error's class loader is passed so the list elements can be resolved on read. The
        // unchecked cast depends on the fourth written value being this list.
        this.details = (List<Error>) in.readValue(Error.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals an ODataErrorRoot.
        if (o == null || o.getClass() != ODataErrorRoot.class) {
            return false;
        }

        ODataErrorRoot oDataErrorRoot = (ODataErrorRoot) o;
        return Objects.equals(code, oDataErrorRoot.code) &&
                Objects.equals(message, oDataErrorRoot.message) &&
                Objects.equals(target, oDataErrorRoot.target) &&
                Objects.equals(details, oDataErrorRoot.details);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ODataErrorRoot> CREATOR = new Parcelable.Creator<ODataErrorRoot>() {
        @Override
        public ODataErrorRoot createFromParcel(Parcel source) {
            return new ODataErrorRoot(source);
        }

        @Override
        public ODataErrorRoot[] newArray(int size) {
            return new ODataErrorRoot[size];
        }
    };
}

/*
 * Wraps an OData inner error made of a list of trace strings and a nested ODataErrorRoot, bound
 * from JSON by Gson and passable through an Android Parcel. Fluent methods and setters replace the
 * fields, and addTraceItem grows the trace list. The trace is written to the parcel before the
 * error, and the Parcel constructor reads them back in that same order. equals and hashCode both
 * use the two fields.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents an OData inner error.
 */
public class ODataInnerError implements Parcelable {

    /**
     * Stays null until JSON, addTraceItem or a setter fills it in.
     */
    @SerializedName("trace")
    private List<String> trace = null;

    @SerializedName("error")
    private ODataErrorRoot error = null;

    public ODataInnerError() {
    }


    /**
     * Lazily creates the list, so the first call on a null trace yields a one-element list. Later
     * calls append to whatever list is currently stored, including one that was passed in through
     * trace or setTrace.
     */
    public ODataInnerError addTraceItem(String traceItem) {
        if (this.trace == null) {
            this.trace = new ArrayList<String>();
        }
        this.trace.add(traceItem);
        return this;
    }

    /**
     * A debugging trace.
     *
     * @return trace
     **/
    public List<String> getTrace() {
        // Returns the stored list itself, not a copy.
        return trace;
    }

    /**
     * get error
     *
     * @return error
     **/
    public ODataErrorRoot getError() {
        return error;
    }

    @Override
    public int hashCode() {
        // Includes the nested error's own hashCode, so a change inside that object changes this
        // hash as well.
        return Objects.hash(trace, error);
    }

    public ODataInnerError error(ODataErrorRoot error) {
        this.error = error;
        return this;
    }

    public void setError(ODataErrorRoot error) {
        this.error = error;
    }

    public void setTrace(List<String> trace) {
        this.trace = trace;
    }

    @Override
    public String toString() {
        // The nested error's multi-line toString is indented so it sits under the "error:" label.
        return "class ODataInnerError {\n" +
                "    trace: " + toIndentedString(trace) + "\n" +
                "    error: " + toIndentedString(error) + "\n" +
                "}";
    }

    public ODataInnerError trace(List<String> trace) {
        this.trace = trace;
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
        dest.writeValue(trace);
        // The nested ODataErrorRoot goes through writeValue's Parcelable path, which flattens it
        // with its own writeToParcel.
        dest.writeValue(error);
    }

    public int describeContents() {
        return 0;
    }

    ODataInnerError(Parcel in) {
        // A null loader is enough here because the list holds only strings.
        this.trace = (List<String>) in.readValue(null);
        // ODataErrorRoot's class loader lets its CREATOR be found when the nested object is
        // rebuilt.
        this.error = (ODataErrorRoot) in.readValue(ODataErrorRoot.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class; subclass instances compare as unequal.
        if (o == null || o.getClass() != ODataInnerError.class) {
            return false;
        }

        ODataInnerError oDataInnerError = (ODataInnerError) o;
        return Objects.equals(trace, oDataInnerError.trace) &&
                Objects.equals(error, oDataInnerError.error);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ODataInnerError> CREATOR = new Parcelable.Creator<ODataInnerError>() {
        @Override
        public ODataInnerError createFromParcel(Parcel source) {
            return new ODataInnerError(source);
        }

        @Override
        public ODataInnerError[] newArray(int size) {
            return new ODataInnerError[size];
        }
    };
}

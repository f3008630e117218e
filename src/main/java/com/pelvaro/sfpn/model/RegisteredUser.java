/*
 * Describes one user of the application by user ID and account ID, on top of the inherited OData
 * type string. Gson binds the fields by the keys "UserId" and "AccountId". The parcel layout is
 * odataType, then userId, then accountId, and the constructor reads back in that order. equals,
 * hashCode and toString combine these two fields with the parent's result.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Details of users using the application.
 **/
public class RegisteredUser extends ODataType implements Parcelable {


    /**
     * Bound to the capitalised JSON key "UserId"; it stays null when the key is missing.
     */
    @SerializedName("UserId")
    private String userId = null;

    @SerializedName("AccountId")
    private String accountId = null;

    public RegisteredUser() {
    }


    /**
     * Fluent setter that returns this so calls can be chained, for example new
     * RegisteredUser().userId(u).accountId(a).
     */
    public RegisteredUser accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * User Account ID
     *
     * @return accountId
     **/
    public String getAccountId() {
        return accountId;
    }

    /**
     * The user ID.
     *
     * @return userId
     **/
    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // super.hashCode adds odataType, so two users with the same IDs but different types
        // usually hash differently.
        return Objects.hash(userId, accountId, super.hashCode());
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The parent block is printed first and indented one level.
        return "class RegisteredUser {\n" +
                "    " + toIndentedString(super.toString()) + "\n" +
                "    userId: " + toIndentedString(userId) + "\n" +
                "    accountId: " + toIndentedString(accountId) + "\n" +
                "}";
    }

    public RegisteredUser userId(String userId) {
        this.userId = userId;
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
        // Writing the parent first matches the super(in) call that starts the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(userId);
        dest.writeValue(accountId);
    }

    public int describeContents() {
        return 0;
    }

    RegisteredUser(Parcel in) {
        // Reads odataType before userId and accountId; changing the order in either method breaks
        // round-tripping.
        super(in);
        this.userId = (String) in.readValue(null);
        this.accountId = (String) in.readValue(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals a RegisteredUser.
        if (o == null || o.getClass() != RegisteredUser.class) {
            return false;
        }

        RegisteredUser registeredUser = (RegisteredUser) o;
        // Both IDs must match, and super.equals must also find the same odataType.
        return Objects.equals(userId, registeredUser.userId) &&
                Objects.equals(accountId, registeredUser.accountId) &&
                super.equals(o);
    }

    /**
     * Android uses this creator when it rebuilds RegisteredUser instances, including list elements
     * read through RegisteredUser's class loader.
     */
    public static final Parcelable.Creator<RegisteredUser> CREATOR = new Parcelable.Creator<RegisteredUser>() {
        @Override
        public RegisteredUser createFromParcel(Parcel source) {
            return new RegisteredUser(source);
        }

        @Override
        public RegisteredUser[] newArray(int size) {
            return new RegisteredUser[size];
        }
    };
}

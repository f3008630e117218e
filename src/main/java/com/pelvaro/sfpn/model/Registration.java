/*
 * Models a registration for a supported platform, with the platform, package identifier,
 * application and API versions, a token and its registered users, built on the inherited OData
 * type string. The nested PlatformEnum and its Gson adapter turn JSON strings into enum constants
 * and back. The parcel layout is odataType, then the six fields in declaration order, and the
 * Parcel constructor reads them in that same order. Fluent methods return this for chaining, and
 * addRegisteredUsersItem builds the user list one item at a time. equals, hashCode and toString
 * cover all six fields plus the parent's type.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Details of the registration for supported platform types.
 **/
public class Registration extends ODataType implements Parcelable {


    /**
     * The mobile application platform.
     */
    @JsonAdapter(PlatformEnum.Adapter.class)
    public enum PlatformEnum {
        /**
         * "Android" is the JSON text for this constant; the constant name ANDROID never appears in
         * JSON.
         */
        ANDROID("Android"),

        IOS("iOS");

        private String value;

        PlatformEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * A case-sensitive linear scan over the constants. "iOS" returns IOS, while "ios" or any
         * unrecognised text returns null instead of throwing.
         */
        public static PlatformEnum fromValue(String text) {
            for (PlatformEnum b : PlatformEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public static class Adapter extends TypeAdapter<PlatformEnum> {
            public void write(final JsonWriter jsonWriter, final PlatformEnum enumeration) throws IOException {
                // Writes the display string; for example, IOS is written as "iOS".
                jsonWriter.value(enumeration.getValue());
            }

            public PlatformEnum read(final JsonReader jsonReader) throws IOException {
                // Reads the next token as a string, and fromValue maps any text it does not
                // recognise to null.
                String value = jsonReader.nextString();
                return PlatformEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Converted through PlatformEnum.Adapter; an unknown platform string leaves this field null.
     */
    @SerializedName("Platform")
    private PlatformEnum platform = null;

    @SerializedName("PackageId")
    private String packageId = null;

    @SerializedName("ApplicationVersion")
    private String applicationVersion = null;

    /**
     * The Java name keeps the spelling apIVersion, and the JSON key is "APIVersion".
     */
    @SerializedName("APIVersion")
    private String apIVersion = null;

    @SerializedName("Token")
    private String token = null;

    /**
     * Stays null until JSON, addRegisteredUsersItem or a setter supplies a list.
     */
    @SerializedName("RegisteredUsers")
    private List<RegisteredUser> registeredUsers = null;

    public Registration() {
    }


    /**
     * On the first call this creates the list. After that it appends to whatever list is stored,
     * including one passed in through registeredUsers or setRegisteredUsers.
     */
    public Registration addRegisteredUsersItem(RegisteredUser registeredUsersItem) {
        if (this.registeredUsers == null) {
            this.registeredUsers = new ArrayList<RegisteredUser>();
        }
        this.registeredUsers.add(registeredUsersItem);
        return this;
    }

    /**
     * The version of the Platform API.
     *
     * @return apIVersion
     **/
    public String getApIVersion() {
        return apIVersion;
    }

    public Registration apIVersion(String apIVersion) {
        this.apIVersion = apIVersion;
        return this;
    }

    /**
     * The version of the mobile application.
     *
     * @return applicationVersion
     **/
    public String getApplicationVersion() {
        return applicationVersion;
    }

    public Registration applicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
        return this;
    }

    /**
     * The package identifier of the mobile application.
     *
     * @return packageId
     **/
    public String getPackageId() {
        return packageId;
    }

    /**
     * The mobile application platform.
     *
     * @return platform
     **/
    public PlatformEnum getPlatform() {
        return platform;
    }

    /**
     * A list of the user details using the mobile application.
     *
     * @return registeredUsers
     **/
    public List<RegisteredUser> getRegisteredUsers() {
        // Returns the live list; changes the caller makes to it show up in this object's equals
        // and hashCode.
        return registeredUsers;
    }

    /**
     * The registration token.
     *
     * @return token
     **/
    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        // Lists the same six fields that equals compares, plus the parent hash for odataType.
        return Objects.hash(platform, packageId, applicationVersion, apIVersion, token, registeredUsers, super.hashCode());
    }

    public Registration packageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    public Registration platform(PlatformEnum platform) {
        this.platform = platform;
        return this;
    }

    public Registration registeredUsers(List<RegisteredUser> registeredUsers) {
        this.registeredUsers = registeredUsers;
        return this;
    }

    public void setApIVersion(String apIVersion) {
        this.apIVersion = apIVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPlatform(PlatformEnum platform) {
        this.platform = platform;
    }

    public void setRegisteredUsers(List<RegisteredUser> registeredUsers) {
        this.registeredUsers = registeredUsers;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Each nested value, including every RegisteredUser in the list, is indented under its
        // label.
        return "class Registration {\n" +
                "    " + toIndentedString(super.toString()) + "\n" +
                "    platform: " + toIndentedString(platform) + "\n" +
                "    packageId: " + toIndentedString(packageId) + "\n" +
                "    applicationVersion: " + toIndentedString(applicationVersion) + "\n" +
                "    apIVersion: " + toIndentedString(apIVersion) + "\n" +
                "    token: " + toIndentedString(token) + "\n" +
                "    registeredUsers: " + toIndentedString(registeredUsers) + "\n" +
                "}";
    }

    public Registration token(String token) {
        this.token = token;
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
        // odataType goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        // The enum constant is passed to writeValue like the other values, and readValue(null)
        // must return it for the cast in the constructor.
        dest.writeValue(platform);
        dest.writeValue(packageId);
        dest.writeValue(applicationVersion);
        dest.writeValue(apIVersion);
        dest.writeValue(token);
        // The list is written last, and each RegisteredUser element is flattened by writeValue.
        dest.writeValue(registeredUsers);
    }

    public int describeContents() {
        return 0;
    }

    Registration(Parcel in) {
        super(in);
        // Each cast assumes the value at this position was written by writeToParcel in the same
        // order.
        this.platform = (PlatformEnum) in.readValue(null);
        this.packageId = (String) in.readValue(null);
        this.applicationVersion = (String) in.readValue(null);
        this.apIVersion = (String) in.readValue(null);
        this.token = (String) in.readValue(null);
        // RegisteredUser's class loader lets the list elements be rebuilt through that class's
        // CREATOR.
        this.registeredUsers = (List<RegisteredUser>) in.readValue(RegisteredUser.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class; super.equals then adds the odataType comparison.
        if (o == null || o.getClass() != Registration.class) {
            return false;
        }

        Registration registration = (Registration) o;
        return Objects.equals(platform, registration.platform) &&
                Objects.equals(packageId, registration.packageId) &&
                Objects.equals(applicationVersion, registration.applicationVersion) &&
                Objects.equals(apIVersion, registration.apIVersion) &&
                Objects.equals(token, registration.token) &&
                Objects.equals(registeredUsers, registration.registeredUsers) &&
                super.equals(o);
    }

    /**
     * Android uses this creator to rebuild Registration instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Registration> CREATOR = new Parcelable.Creator<Registration>() {
        @Override
        public Registration createFromParcel(Parcel source) {
            return new Registration(source);
        }

        @Override
        public Registration[] newArray(int size) {
            return new Registration[size];
        }
    };
}

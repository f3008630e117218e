/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;
import java.util.ArrayList;

public class SFUser extends SFPrincipal {

    @SerializedName("FirstName")
    private String mFirstName;

    @SerializedName("LastName")
    private String mLastName;

    @SerializedName("FullName")
    private String mFullName;

    @SerializedName("FullNameShort")
    private String mFullNameShort;

    @SerializedName("Company")
    private String mCompany;

    @SerializedName("HomeFolder")
    private SFFolder mHomeFolder;

    @SerializedName("Roles")
    private ArrayList<SafeEnum<SFUserRole>> mRoles;

    @SerializedName("Account")
    private SFAccount mAccount;

    @SerializedName("DefaultZone")
    private SFZone mDefaultZone;

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String value) {
        mFirstName = value;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String value) {
        mLastName = value;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String value) {
        mFullName = value;
    }

    public String getFullNameShort() {
        return mFullNameShort;
    }

    public void setFullNameShort(String value) {
        mFullNameShort = value;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String value) {
        mCompany = value;
    }

    public SFFolder getHomeFolder() {
        return mHomeFolder;
    }

    public void setHomeFolder(SFFolder value) {
        mHomeFolder = value;
    }

    public ArrayList<SafeEnum<SFUserRole>> getRoles() {
        return mRoles;
    }

    public void setRoles(ArrayList<SafeEnum<SFUserRole>> value) {
        mRoles = value;
    }

    public SFAccount getAccount() {
        return mAccount;
    }

    public void setAccount(SFAccount value) {
        mAccount = value;
    }

    public SFZone getDefaultZone() {
        return mDefaultZone;
    }

    public void setDefaultZone(SFZone value) {
        mDefaultZone = value;
    }
}

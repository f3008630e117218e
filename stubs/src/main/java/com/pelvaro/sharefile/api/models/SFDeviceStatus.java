/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SFDeviceStatus extends SFODataObject {

    @SerializedName("UsersToWipe")
    private ArrayList<SFDeviceUserWipe> mUsersToWipe;

    @SerializedName("LockedUsers")
    private ArrayList<SFUser> mLockedUsers;

    public ArrayList<SFDeviceUserWipe> getUsersToWipe() {
        return mUsersToWipe;
    }

    public void setUsersToWipe(ArrayList<SFDeviceUserWipe> value) {
        mUsersToWipe = value;
    }

    public ArrayList<SFUser> getLockedUsers() {
        return mLockedUsers;
    }

    public void setLockedUsers(ArrayList<SFUser> value) {
        mLockedUsers = value;
    }
}

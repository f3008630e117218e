/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SFDeviceWipeReport extends SFODataObject {

    @SerializedName("Logs")
    private ArrayList<SFDeviceLogEntry> mLogs;

    @SerializedName("WipeResults")
    private ArrayList<SFDeviceUserWipe> mWipeResults;

    public ArrayList<SFDeviceLogEntry> getLogs() {
        return mLogs;
    }

    public void setLogs(ArrayList<SFDeviceLogEntry> value) {
        mLogs = value;
    }

    public ArrayList<SFDeviceUserWipe> getWipeResults() {
        return mWipeResults;
    }

    public void setWipeResults(ArrayList<SFDeviceUserWipe> value) {
        mWipeResults = value;
    }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A list answer of the server: "value" holds the objects, "odata.count" their number. */
public class SFODataFeed<T extends SFODataObject> extends SFODataObject {

    @SerializedName("odata.count")
    private Integer mCount;

    @SerializedName("value")
    private ArrayList<SFODataObject> mFeed;

    @SuppressWarnings("unchecked")
    public ArrayList<T> getFeed() {
        return (ArrayList<T>) (ArrayList<?>) mFeed;
    }

    @SuppressWarnings("unchecked")
    public void setFeed(ArrayList<T> feed) {
        mFeed = (ArrayList<SFODataObject>) (ArrayList<?>) feed;
    }

    public Integer getcount() {
        return mCount != null ? mCount : Integer.valueOf(mFeed != null ? mFeed.size() : 0);
    }

    public void setcount(Integer count) {
        mCount = count;
    }
}

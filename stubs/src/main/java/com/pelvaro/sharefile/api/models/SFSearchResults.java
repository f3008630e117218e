/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SFSearchResults extends SFODataObject {

    @SerializedName("Results")
    private ArrayList<SFSearchResult> mResults;

    @SerializedName("PartialResults")
    private Boolean mPartialResults;

    @SerializedName("TimedOut")
    private Boolean mTimedOut;

    public ArrayList<SFSearchResult> getResults() {
        return mResults;
    }

    public void setResults(ArrayList<SFSearchResult> value) {
        mResults = value;
    }

    public Boolean getPartialResults() {
        return mPartialResults;
    }

    public void setPartialResults(Boolean value) {
        mPartialResults = value;
    }

    public Boolean getTimedOut() {
        return mTimedOut;
    }

    public void setTimedOut(Boolean value) {
        mTimedOut = value;
    }
}

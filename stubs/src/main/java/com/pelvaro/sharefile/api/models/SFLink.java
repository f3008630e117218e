/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.net.URI;

public class SFLink extends SFItem {

    @SerializedName("Link")
    private URI mLink;

    public URI getLink() {
        return mLink;
    }

    public void setLink(URI value) {
        mLink = value;
    }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

import java.net.URI;

/** Base of every server object: its id, its url and its OData type name. */
public class SFODataObject {

    @SerializedName("odata.metadata")
    private String mMetadata;

    @SerializedName("odata.type")
    private String mType;

    @SerializedName("__type")
    private String m__type;

    @SerializedName("url")
    private URI mUrl;

    @SerializedName("Id")
    private String mId;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public URI geturl() {
        return mUrl;
    }

    public void seturl(URI url) {
        mUrl = url;
    }

    public String getodata_type() {
        return mType;
    }

    public void setodata_type(String type) {
        mType = type;
    }

    public String get__type() {
        return m__type;
    }

    public void set__type(String type) {
        m__type = type;
    }

    public String getodata_metadata() {
        return mMetadata;
    }
}

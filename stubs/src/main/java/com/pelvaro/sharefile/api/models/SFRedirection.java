/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.net.URI;

public class SFRedirection extends SFODataObject {

    @SerializedName("Uri")
    private URI mUri;

    @SerializedName("Body")
    private String mBody;

    @SerializedName("Method")
    private String mMethod;

    public URI getUri() {
        return mUri;
    }

    public void setUri(URI value) {
        mUri = value;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String value) {
        mBody = value;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String value) {
        mMethod = value;
    }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.util;

import java.net.URI;

/** URL of an item of an account: https://{subdomain}.{apiHost}/sf/v3/Items({id}). */
public class FileUrlBuilder {
    public static URI buildFileUrl(String subdomain, String apiHost, String itemId) throws java.net.URISyntaxException {
        return new URI("https://" + subdomain + "." + apiHost + "/sf/v3/Items(" + itemId + ")");
    }
}

/*
 * Exposes a cookie jar provider and removes cookies stored for a URI.
 */
package com.pelvaro.authmanagerlite.network.contracts;

import java.net.URI;

public interface ICookieProviderHolder {
    IHttpAMLCookieJarProvider getCookieJarProvider();
    void removeCookies(URI uri);
}

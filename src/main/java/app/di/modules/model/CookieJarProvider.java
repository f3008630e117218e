/*
 * Source of the OkHttp cookie jar used when the client dependency supplies none.
 */
package app.di.modules.model;

import okhttp3.CookieJar;

public abstract interface CookieJarProvider {
    public abstract CookieJar getCookieJar();
}

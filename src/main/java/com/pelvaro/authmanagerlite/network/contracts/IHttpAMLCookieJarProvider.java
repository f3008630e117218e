/*
 * Supplies an OkHttp CookieJar together with a java.net CookieManager, through two getters.
 */
package com.pelvaro.authmanagerlite.network.contracts;

import java.net.CookieManager;

import okhttp3.CookieJar;

public interface  IHttpAMLCookieJarProvider  {
    public CookieJar getCookieJar() ;
    public CookieManager getCookieManager() ;

}

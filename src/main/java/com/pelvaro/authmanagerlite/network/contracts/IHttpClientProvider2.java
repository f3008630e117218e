/*
 * Single-method contract through which callers obtain an OkHttpClient.
 */
package com.pelvaro.authmanagerlite.network.contracts;

import okhttp3.OkHttpClient;

public interface IHttpClientProvider2 {
    OkHttpClient getHttpClient( ) ;

}

/*
 * Methods the module calls on its client. AMLModule.init receives one implementation and stores it
 * as a Koin property, and AMLClientDependencyProxy forwards each method to a resolved instance.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;

import okhttp3.OkHttpClient;

public interface IAMLClientDependency {
   String getActiveStoreUrl();

   OIDCConfiguration getOIDCConfiguration(String storeUrl);

   OkHttpClient.Builder getOkHttpClientBuilder();

   IHttpAMLCookieJarProvider getOkHttpCookieJarProvider();

   String getUserAgent();

   Boolean leverageWebViewForAuthLogin();

   void onEvent(String event);

   void onLoggedOut(String storeUrl);
}

package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;

import j0.v.d.k_2;
import j0.v.d.q_2;
import j0.v.d.u_2;

import okhttp3.OkHttpClient;

/**
 * Implements IAMLClientDependency by forwarding each call to the instance resolved through
 * amClientDependencyLazy under the qualifier "amlClientDependency".
 */
public final class AMLClientDependencyProxy implements AMLKoinComponent, IAMLClientDependency {
   static final j0.x.h_2[] $$delegatedProperties;
   private final j0.f_2 amClientDependencyLazy;

   static {
      j0.x.h_2[] properties = new j0.x.h_2[1];
      q_2 dependencyProperty = new q_2(u_2.a(AMLClientDependencyProxy.class), "amClientDependency", "getAmClientDependency()Lcom/pelvaro/authmanagerlite/IAMLClientDependency;");
      u_2.a(dependencyProperty);
      properties[0] = dependencyProperty;
      $$delegatedProperties = properties;
   }

   /**
    * The scope and qualifier are captured at construction. The proxy keeps using whatever
    * container getKoin() returned then, even if the provider is later reset.
    */
   public AMLClientDependencyProxy() {
      // Must match the qualifier under which IAMLClientDependency is declared in the modules.
      u0.b.b.k.c_2 qualifier = u0.b.b.k.b_2.a("amlClientDependency");
      u0.b.b.m.a_2 scope = this.getKoin().b();
      this.amClientDependencyLazy = j0.g_2.a(new ClientDependencyFactory(scope, qualifier, null));
   }

   /**
    * All forwarding methods read through this one delegate field.
    */
   private final IAMLClientDependency getAmClientDependency2() {
      j0.f_2 lazy = this.amClientDependencyLazy;
      j0.x.h_2 property = $$delegatedProperties[0];
      return (IAMLClientDependency)lazy.getValue();
   }

   @Override
   public String getActiveStoreUrl() {
      return this.getAmClientDependency2().getActiveStoreUrl();
   }

   @Override
   public u0.b.b.a_2 getKoin() {
      return AMLKoinComponent.AMLKoinComponentHelper.getKoin2(this);
   }

   @Override
   public OIDCConfiguration getOIDCConfiguration(String storeUrl) {
      k_2.d(storeUrl, "storeUrl");
      return this.getAmClientDependency2().getOIDCConfiguration(storeUrl);
   }

   @Override
   public OkHttpClient.Builder getOkHttpClientBuilder() {
      return this.getAmClientDependency2().getOkHttpClientBuilder();
   }

   @Override
   public IHttpAMLCookieJarProvider getOkHttpCookieJarProvider() {
      return this.getAmClientDependency2().getOkHttpCookieJarProvider();
   }

   @Override
   public <T> T getProperty(String key) {
      k_2.d(key, "key");
      return AMLKoinComponent.AMLKoinComponentHelper.getProperty2(this, key);
   }

   @Override
   public <T> T getProperty(String key, T defaultValue) {
      k_2.d(key, "key");
      return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
   }

   @Override
   public String getUserAgent() {
      return this.getAmClientDependency2().getUserAgent();
   }

   @Override
   public Boolean leverageWebViewForAuthLogin() {
      Boolean leverageWebView = this.getAmClientDependency2().leverageWebViewForAuthLogin();
      // A null from the client is reported as false, and the result is boxed again, so this method
      // never returns null.
      return leverageWebView != null ? leverageWebView.booleanValue() : false;
   }

   @Override
   public void onEvent(String s) {
      k_2.d(s, "s");
      this.getAmClientDependency2().onEvent(s);
   }

   @Override
   public void onLoggedOut(String storeUrl) {
      this.getAmClientDependency2().onLoggedOut(storeUrl);
   }

   @Override
   public <T> void setProperty(String key, T value) {
      k_2.d(key, "key");
      k_2.d(value, "value");
      AMLKoinComponent.AMLKoinComponentHelper.setProperty2(this, key, value);
   }
}

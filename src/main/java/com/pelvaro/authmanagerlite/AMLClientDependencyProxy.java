/*
 * Forwards every IAMLClientDependency call to an implementation that is looked up in Koin, and
 * gives Koin property access through AMLKoinComponentHelper. The constructor captures the Koin
 * root scope and the "amlClientDependency" qualifier. The actual lookup waits inside a Lazy until
 * the first forwarded call, and every later call reuses that same object. Because the scope is
 * taken at construction, the Koin instance used is whichever one AMLKoinComponentHelper.getKoin
 * returns at that moment.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

public final class AMLClientDependencyProxy implements AMLKoinComponent, IAMLClientDependency {
   /**
    * Reflection handle for the delegated amClientDependency property, built once in the static
    * block below.
    */
   static final kotlin.reflect.KProperty[] $$delegatedProperties;
   /**
    * kotlin.LazyKt.lazy with a single argument uses synchronized initialization, so concurrent
    * first calls resolve the dependency only once.
    */
   private final kotlin.Lazy amClientDependencyLazy;

   static {
      kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
      PropertyReference1Impl dependencyProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AMLClientDependencyProxy.class), "amClientDependency", "getAmClientDependency()Lcom/pelvaro/authmanagerlite/IAMLClientDependency;");
      Reflection.property1(dependencyProperty);
      properties[0] = dependencyProperty;
      $$delegatedProperties = properties;
   }

   public AMLClientDependencyProxy() {
      // Only the scope and qualifier are captured here; no IAMLClientDependency lookup happens
      // until getAmClientDependency first runs.
      org.koin.core.qualifier.StringQualifier qualifier = org.koin.core.qualifier.QualifierKt.named("amlClientDependency");
      org.koin.core.scope.Scope scope = this.getKoin().getRootScope();
      this.amClientDependencyLazy = kotlin.LazyKt.lazy(new ClientDependencyFactory(scope, qualifier, null));
   }

   private final IAMLClientDependency getAmClientDependency() {
      kotlin.Lazy lazy = this.amClientDependencyLazy;
      kotlin.reflect.KProperty property = $$delegatedProperties[0];
      // The first call runs ClientDependencyFactory, which may throw if Koin has no matching
      // definition; later calls return the cached instance.
      return (IAMLClientDependency)lazy.getValue();
   }

   @Override
   public String getActiveStoreUrl() {
      return this.getAmClientDependency().getActiveStoreUrl();
   }

   @Override
   public org.koin.core.Koin getKoin() {
      return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
   }

   @Override
   public OIDCConfiguration getOIDCConfiguration(String storeUrl) {
      Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
      return this.getAmClientDependency().getOIDCConfiguration(storeUrl);
   }

   @Override
   public OkHttpClient.Builder getOkHttpClientBuilder() {
      return this.getAmClientDependency().getOkHttpClientBuilder();
   }

   @Override
   public IHttpAMLCookieJarProvider getOkHttpCookieJarProvider() {
      return this.getAmClientDependency().getOkHttpCookieJarProvider();
   }

   @Override
   public <T> T getProperty(String key) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
   }

   @Override
   public <T> T getProperty(String key, T defaultValue) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
   }

   @Override
   public String getUserAgent() {
      return this.getAmClientDependency().getUserAgent();
   }

   @Override
   public Boolean leverageWebViewForAuthLogin() {
      Boolean leverageWebView = this.getAmClientDependency().leverageWebViewForAuthLogin();
      // A null from the delegate is mapped to false, so callers of the proxy never get null from
      // this method.
      return leverageWebView != null ? leverageWebView.booleanValue() : false;
   }

   @Override
   public void onEvent(String s) {
      Intrinsics.checkParameterIsNotNull(s, "s");
      this.getAmClientDependency().onEvent(s);
   }

   @Override
   public void onLoggedOut(String storeUrl) {
      // storeUrl is passed through without a null check, unlike the other String parameters of
      // this class.
      this.getAmClientDependency().onLoggedOut(storeUrl);
   }

   @Override
   public <T> void setProperty(String key, T value) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      // Both key and value are rejected when null before the helper stores the property.
      Intrinsics.checkParameterIsNotNull(value, "value");
      AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
   }
}

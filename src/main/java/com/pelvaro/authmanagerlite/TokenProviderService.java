/*
 * Static facade over an AuthManager that is resolved from the Koin container. Each public static
 * method null-checks its arguments, forwards to one AuthManager call and returns that result
 * unchanged. The AuthManager is looked up lazily on first use and reused afterwards. Class
 * initialization captures the Koin root scope through AMLKoinComponentHelper.getKoin. If this
 * class is first touched before AMLKoinProvider has a container, the scope comes from Koin's
 * default lookup instead and stays that way while the class is loaded.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenResponseCallback;
import com.pelvaro.authmanagerlite.customtab.CustomTabServiceBinder;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.StoreInfo;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;
import com.pelvaro.authmanagerlite.userinfo.contracts.ActiveStoreCallback;
import com.pelvaro.workspace.helper.model.CtxStoreAuthTypeCallback;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class TokenProviderService implements AMLKoinComponent {
   static final kotlin.reflect.KProperty[] $$delegatedProperties;
   public static final TokenProviderService INSTANCE;
   /**
    * Synchronized Lazy from kotlin.LazyKt.lazy; the first getTokenProviderController call resolves
    * AuthManager and later calls reuse it.
    */
   private static final kotlin.Lazy tokenProviderControllerDelegate;

   static {
      kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
      PropertyReference1Impl controllerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TokenProviderService.class), "tokenProviderController", "getTokenProviderController()Lcom/pelvaro/authmanagerlite/TokenProviderController;");
      Reflection.property1(controllerProperty);
      properties[0] = controllerProperty;
      $$delegatedProperties = properties;
      // INSTANCE must be assigned before the next line, which calls getKoin on it.
      INSTANCE = new TokenProviderService();
      // Captured once per class load, so a container that AMLKoinProvider builds later does not
      // change the scope used here.
      final org.koin.core.scope.Scope scope = INSTANCE.getKoin().getRootScope();
      final class TokenProviderControllerFactory extends Lambda<AuthManager> implements kotlin.jvm.functions.Function0<AuthManager> {
         TokenProviderControllerFactory() {
            super(0);
         }

         @Override
         public final AuthManager invoke() {
            // Resolves the unqualified AuthManager definition with no parameters; a missing
            // definition makes the first forwarded call fail, not class loading.
            return (AuthManager)scope.get(Reflection.getOrCreateKotlinClass(AuthManager.class), (org.koin.core.qualifier.Qualifier)null, (kotlin.jvm.functions.Function0)null);
         }
      }
      tokenProviderControllerDelegate = kotlin.LazyKt.lazy(new TokenProviderControllerFactory());
      // Runs once, during class initialization, triggered by the first use of any static member of
      // this class.
      CustomTabServiceBinder.INSTANCE.initialize();
   }

   private TokenProviderService() {
   }

   public static final void cleanDatabase() {
      INSTANCE.getTokenProviderController().cleanDatabase();
   }

   public static final Observable<StoreInfo> getActiveStoreInfo() {
      return INSTANCE.getTokenProviderController().observeStoreInfo();
   }

   /**
    * Returns the current StoreInfo directly, while getActiveStoreInfo returns an Observable from
    * observeStoreInfo.
    */
   public static final StoreInfo getActiveStoreInfoFromCWALegacy() {
      return TokenProviderService.INSTANCE.getTokenProviderController().getStoreInfo();
   }

   public static final void getActiveStoreUrlAsync(ActiveStoreCallback activeStoreCallback) {
      Intrinsics.checkParameterIsNotNull(activeStoreCallback, "activeStoreCallback");
      // The store URL is delivered through the callback; this method itself returns nothing.
      TokenProviderService.INSTANCE.getTokenProviderController().fetchActiveStoreUrl(activeStoreCallback);
   }

   public static final String getActiveStoreUrlSync() {
      return TokenProviderService.INSTANCE.getTokenProviderController().fetchStoreUrl();
   }

   public static final String getAuthTypeForStoreUrl(String url) {
      Intrinsics.checkParameterIsNotNull(url, "url");
      return TokenProviderService.INSTANCE.getTokenProviderController().resolveAuthType(url);
   }

   public static final void getAuthTypeForStoreUrlAsync(String url, CtxStoreAuthTypeCallback ctxStoreAuthTypeCallback) {
      Intrinsics.checkParameterIsNotNull(url, "url");
      Intrinsics.checkParameterIsNotNull(ctxStoreAuthTypeCallback, "ctxStoreAuthTypeCallback");
      TokenProviderService.INSTANCE.getTokenProviderController().fetchStoreAuthType(url, ctxStoreAuthTypeCallback);
   }

   public static final String getSSOTokens(String storeUrl) {
      Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
      return TokenProviderService.INSTANCE.getTokenProviderController().getStoreToken(storeUrl);
   }

   public static final void getTokenForRequestAsync(TokenRequestParams tokenRequest, TokenResponseCallback tokenResponseCallback) {
      Intrinsics.checkParameterIsNotNull(tokenRequest, "tokenRequest");
      Intrinsics.checkParameterIsNotNull(tokenResponseCallback, "tokenResponseCallback");
      // Mask 4 leaves the third argument at its default value.
      AuthManager.requestTokenAsync$default(TokenProviderService.INSTANCE.getTokenProviderController(), tokenRequest, tokenResponseCallback, false, 4, null);
   }

   /**
    * Differs from getTokenForRequestAsync only in passing false explicitly as the third argument
    * instead of AuthManager's default.
    */
   public static final void getTokenForRequestOfflineAsync(TokenRequestParams tokenRequest, TokenResponseCallback tokenResponseCallback) {
      Intrinsics.checkParameterIsNotNull(tokenRequest, "tokenRequest");
      Intrinsics.checkParameterIsNotNull(tokenResponseCallback, "tokenResponseCallback");
      TokenProviderService.INSTANCE.getTokenProviderController().requestTokenAsync(tokenRequest, tokenResponseCallback, false);
   }

   public static final Result<RequestTokenResponse> getTokenForRequestSync(TokenRequestParams tokenRequest) {
      Intrinsics.checkParameterIsNotNull(tokenRequest, "tokenRequest");
      return TokenProviderService.INSTANCE.getTokenProviderController().requestToken(tokenRequest);
   }

   public static final Result<RequestTokenResponse> getTokenForRequestWithSanitizedAuthChallengeSync(TokenRequestParams tokenRequest) {
      Intrinsics.checkParameterIsNotNull(tokenRequest, "tokenRequest");
      // Forwards to requestTokenBlocking, whereas getTokenForRequestSync forwards to requestToken.
      return TokenProviderService.INSTANCE.getTokenProviderController().requestTokenBlocking(tokenRequest);
   }

   private final AuthManager getTokenProviderController() {
      kotlin.Lazy delegate = tokenProviderControllerDelegate;
      kotlin.reflect.KProperty property = $$delegatedProperties[0];
      // The first call triggers the AuthManager lookup through the Lazy and can throw if
      // resolution fails; later calls return the cached instance.
      return (AuthManager)delegate.getValue();
   }

   public static final boolean isAuthTypeSupported(String type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      return TokenProviderService.INSTANCE.getTokenProviderController().isAuthTypeSupported(type);
   }

   public static final boolean isLLTEnabledAndCached(String storeUrl) {
      Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
      // The answer is what AuthManager.isOAuthStore reports for this store URL.
      return TokenProviderService.INSTANCE.getTokenProviderController().isOAuthStore(storeUrl);
   }

   public static final void logout(String storeUrl) {
      Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
      TokenProviderService.INSTANCE.getTokenProviderController().logout(storeUrl);
   }

   public static final void offlineLogout(String storeUrl) {
      Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
      TokenProviderService.INSTANCE.getTokenProviderController().offlineLogout(storeUrl);
   }

   public static final void onAuthDomainChanged(String oldAuthDomain) {
      Intrinsics.checkParameterIsNotNull(oldAuthDomain, "oldAuthDomain");
      TokenProviderService.INSTANCE.getTokenProviderController().onAuthDomainChanged(oldAuthDomain);
   }

   public static final void setActiveStoreUrl(String storeUrl) {
      Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
      TokenProviderService.INSTANCE.getTokenProviderController().cacheStoreUrl(storeUrl);
   }

   public static final boolean setSSOTokens(String ssoTokens) {
      Intrinsics.checkParameterIsNotNull(ssoTokens, "ssoTokens");
      // Returns whatever hasValidSsoTokens reports for the given string.
      return TokenProviderService.INSTANCE.getTokenProviderController().hasValidSsoTokens(ssoTokens);
   }

   @Override
   public org.koin.core.Koin getKoin() {
      // Re-evaluated on each call, unlike the root scope captured during class initialization.
      return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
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
   public <T> void setProperty(String key, T value) {
      // Key and value are both rejected when null before the helper stores the property.
      Intrinsics.checkParameterIsNotNull(key, "key");
      Intrinsics.checkParameterIsNotNull(value, "value");
      AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
   }
}

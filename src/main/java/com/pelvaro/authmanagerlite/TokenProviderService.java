package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenResponseCallback;
import com.pelvaro.authmanagerlite.customtab.CustomTabServiceBinder;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.StoreInfo;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;
import com.pelvaro.authmanagerlite.userinfo.contracts.ActiveStoreCallback;
import com.pelvaro.workspace.helper.model.CtxStoreAuthTypeCallback;

import d0.b.j_2;

import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.q_2;
import j0.v.d.u_2;

/**
 * Static facade over one AuthManager resolved from the container. Every public method forwards to
 * it.
 */
public final class TokenProviderService implements AMLKoinComponent {
   static final j0.x.h_2[] $$delegatedProperties;
   public static final TokenProviderService INSTANCE;
   private static final j0.f_2 tokenProviderControllerDelegate;

   static {
      j0.x.h_2[] properties = new j0.x.h_2[1];
      // The property name and getter signature must match getTokenProviderController below.
      q_2 controllerProperty = new q_2(u_2.a(TokenProviderService.class), "tokenProviderController", "getTokenProviderController()Lcom/pelvaro/authmanagerlite/TokenProviderController;");
      u_2.a(controllerProperty);
      properties[0] = controllerProperty;
      $$delegatedProperties = properties;
      // INSTANCE must be assigned before the next line, because the scope is fetched through the
      // instance.
      INSTANCE = new TokenProviderService();
      final u0.b.b.m.a_2 scope = INSTANCE.getKoin().b();
      // Resolves AuthManager from the scope captured at class load, with a null qualifier and null
      // parameters.
      final class TokenProviderControllerFactory extends l_2 implements j0.v.c.a_2<AuthManager> {
         TokenProviderControllerFactory() {
            super(0);
         }

         @Override
         public final AuthManager invoke() {
            return (AuthManager)scope.a(u_2.a(AuthManager.class), (u0.b.b.k.a_2)null, (j0.v.c.a_2)null);
         }
      }
      tokenProviderControllerDelegate = j0.g_2.a(new TokenProviderControllerFactory());
      // Runs once per class load, after the delegate has been assigned.
      CustomTabServiceBinder.INSTANCE.initialize();
   }

   private TokenProviderService() {
   }

   public static final void cleanDatabase() {
      INSTANCE.getTokenProviderController().cleanDatabase();
   }

   public static final j_2<StoreInfo> getActiveStoreInfo() {
      return INSTANCE.getTokenProviderController().observeStoreInfo();
   }

   public static final StoreInfo getActiveStoreInfoFromCWALegacy() {
      return TokenProviderService.INSTANCE.getTokenProviderController().getStoreInfo();
   }

   public static final void getActiveStoreUrlAsync(ActiveStoreCallback activeStoreCallback) {
      k_2.d(activeStoreCallback, "activeStoreCallback");
      TokenProviderService.INSTANCE.getTokenProviderController().fetchActiveStoreUrl(activeStoreCallback);
   }

   public static final String getActiveStoreUrlSync() {
      return TokenProviderService.INSTANCE.getTokenProviderController().fetchStoreUrl();
   }

   public static final String getAuthTypeForStoreUrl(String url) {
      k_2.d(url, "url");
      return TokenProviderService.INSTANCE.getTokenProviderController().resolveAuthType(url);
   }

   public static final void getAuthTypeForStoreUrlAsync(String url, CtxStoreAuthTypeCallback ctxStoreAuthTypeCallback) {
      k_2.d(url, "url");
      k_2.d(ctxStoreAuthTypeCallback, "ctxStoreAuthTypeCallback");
      TokenProviderService.INSTANCE.getTokenProviderController().fetchStoreAuthType(url, ctxStoreAuthTypeCallback);
   }

   public static final String getSSOTokens(String storeUrl) {
      k_2.d(storeUrl, "storeUrl");
      return TokenProviderService.INSTANCE.getTokenProviderController().getStoreToken(storeUrl);
   }

   public static final void getTokenForRequestAsync(TokenRequestParams tokenRequest, TokenResponseCallback tokenResponseCallback) {
      k_2.d(tokenRequest, "tokenRequest");
      k_2.d(tokenResponseCallback, "tokenResponseCallback");
      // Mask 4 leaves the third argument at its default value.
      AuthManager.requestTokenAsync$default(TokenProviderService.INSTANCE.getTokenProviderController(), tokenRequest, tokenResponseCallback, false, 4, null);
   }

   /**
    * Passes false explicitly for the third argument. getTokenForRequestAsync instead leaves it at
    * AuthManager's default.
    */
   public static final void getTokenForRequestOfflineAsync(TokenRequestParams tokenRequest, TokenResponseCallback tokenResponseCallback) {
      k_2.d(tokenRequest, "tokenRequest");
      k_2.d(tokenResponseCallback, "tokenResponseCallback");
      TokenProviderService.INSTANCE.getTokenProviderController().requestTokenAsync(tokenRequest, tokenResponseCallback, false);
   }

   public static final Result<RequestTokenResponse> getTokenForRequestSync(TokenRequestParams tokenRequest) {
      k_2.d(tokenRequest, "tokenRequest");
      return TokenProviderService.INSTANCE.getTokenProviderController().requestToken(tokenRequest);
   }

   /**
    * Takes the same input as getTokenForRequestSync but goes through requestTokenBlocking.
    */
   public static final Result<RequestTokenResponse> getTokenForRequestWithSanitizedAuthChallengeSync(TokenRequestParams tokenRequest) {
      k_2.d(tokenRequest, "tokenRequest");
      return TokenProviderService.INSTANCE.getTokenProviderController().requestTokenBlocking(tokenRequest);
   }

   /**
    * Every public method goes through this getter, so all of them use the object held by one
    * delegate.
    */
   private final AuthManager getTokenProviderController() {
      j0.f_2 delegate = tokenProviderControllerDelegate;
      j0.x.h_2 property = $$delegatedProperties[0];
      return (AuthManager)delegate.getValue();
   }

   public static final boolean isAuthTypeSupported(String type) {
      k_2.d(type, "type");
      return TokenProviderService.INSTANCE.getTokenProviderController().isAuthTypeSupported(type);
   }

   /**
    * Answers with isOAuthStore(storeUrl).
    */
   public static final boolean isLLTEnabledAndCached(String storeUrl) {
      k_2.d(storeUrl, "storeUrl");
      return TokenProviderService.INSTANCE.getTokenProviderController().isOAuthStore(storeUrl);
   }

   public static final void logout(String storeUrl) {
      k_2.d(storeUrl, "storeUrl");
      TokenProviderService.INSTANCE.getTokenProviderController().logout(storeUrl);
   }

   public static final void offlineLogout(String storeUrl) {
      k_2.d(storeUrl, "storeUrl");
      TokenProviderService.INSTANCE.getTokenProviderController().offlineLogout(storeUrl);
   }

   public static final void onAuthDomainChanged(String oldAuthDomain) {
      k_2.d(oldAuthDomain, "oldAuthDomain");
      TokenProviderService.INSTANCE.getTokenProviderController().onAuthDomainChanged(oldAuthDomain);
   }

   public static final void setActiveStoreUrl(String storeUrl) {
      k_2.d(storeUrl, "storeUrl");
      TokenProviderService.INSTANCE.getTokenProviderController().cacheStoreUrl(storeUrl);
   }

   /**
    * Returns the result of hasValidSsoTokens(ssoTokens). Nothing else is done with the tokens
    * here.
    */
   public static final boolean setSSOTokens(String ssoTokens) {
      k_2.d(ssoTokens, "ssoTokens");
      return TokenProviderService.INSTANCE.getTokenProviderController().hasValidSsoTokens(ssoTokens);
   }

   /**
    * The component overrides delegate to the helper, so they use the provider's instance when one
    * exists.
    */
   @Override
   public u0.b.b.a_2 getKoin() {
      return AMLKoinComponent.AMLKoinComponentHelper.getKoin2(this);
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
   public <T> void setProperty(String key, T value) {
      k_2.d(key, "key");
      k_2.d(value, "value");
      AMLKoinComponent.AMLKoinComponentHelper.setProperty2(this, key, value);
   }
}

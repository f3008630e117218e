/*
 * Serves store information and imports single-sign-on token bundles, choosing between a database
 * data source and an IPC data source. Reads of the active store URL and of store info try the
 * database first and fall back to IPC on an error or an empty result; the store URL lookup ends in
 * an empty string. saveSsoTokens parses a JSON bundle with Gson and stores its primary token
 * through a TokenFetcher. Only if that succeeds does it store the OAuth token through the
 * RefreshTokenRepository. Collaborators come from the Koin root scope through lazy delegates built
 * in the constructor.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenFetcher;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.OAuthToken;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.SSOTokens;
import com.pelvaro.authmanagerlite.data.model.StoreInfo;
import com.pelvaro.authmanagerlite.data.model.TokenType;
import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;
import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDataSource;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoRepository;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import java.net.MalformedURLException;
import java.net.URL;

public final class UserInfoRepository implements AMLKoinComponent, IUserInfoRepository {
   /**
    * KProperty handles for the six delegated properties, in the order the getters index them: 0 db
    * source, 1 IPC source, 2 Gson, 3 TokenFetcher, 4 RefreshTokenRepository, 5 logger.
    */
   static final KProperty[] $$delegatedProperties;
   private final String logTag = "UserInfoRepository";
   /**
    * Each Lazy is created in the constructor with a provider bound to the Koin root scope; the
    * lookup runs on the first getter call, and the result is reused after that.
    */
   private final Lazy dbDataSourceDelegate;
   private final Lazy ipcDataSourceDelegate;
   private final Lazy gsonDelegate;
   private final Lazy dsAuthPrimaryTokenRepositoryDelegate;
   private final Lazy oAuthTokenRepositoryDelegate;
   private final Lazy loggerDelegate;

   static {
      KProperty[] properties = new KProperty[6];
      PropertyReference1Impl dbDataSourceProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoRepository.class), "dbDataSource", "getDbDataSource()Lcom/pelvaro/authmanagerlite/userinfo/contracts/IUserInfoDataSource;");
      Reflection.property1(dbDataSourceProperty);
      properties[0] = dbDataSourceProperty;
      PropertyReference1Impl ipcDataSourceProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoRepository.class), "ipcDataSource", "getIpcDataSource()Lcom/pelvaro/authmanagerlite/userinfo/contracts/IUserInfoDataSource;");
      Reflection.property1(ipcDataSourceProperty);
      properties[1] = ipcDataSourceProperty;
      PropertyReference1Impl gsonProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoRepository.class), "gson", "getGson()Lcom/google/gson/Gson;");
      Reflection.property1(gsonProperty);
      properties[2] = gsonProperty;
      PropertyReference1Impl dsAuthPrimaryTokenRepositoryProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoRepository.class), "dsAuthPrimaryTokenRepository", "getDsAuthPrimaryTokenRepository()Lcom/pelvaro/authmanagerlite/authtoken/contracts/TokenFetcher;");
      Reflection.property1(dsAuthPrimaryTokenRepositoryProperty);
      properties[3] = dsAuthPrimaryTokenRepositoryProperty;
      PropertyReference1Impl oAuthTokenRepositoryProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoRepository.class), "oAuthTokenRepository", "getOAuthTokenRepository()Lcom/pelvaro/authmanagerlite/oidc/impl/RefreshTokenRepository;");
      Reflection.property1(oAuthTokenRepositoryProperty);
      properties[4] = oAuthTokenRepositoryProperty;
      PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoRepository.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
      Reflection.property1(loggerProperty);
      properties[5] = loggerProperty;
      $$delegatedProperties = properties;
   }

   /**
    * Combines the bundle's user id, store URL, auth domain, client id and scope with the parsed
    * token into one OIDCDbDataParams and hands it to the RefreshTokenRepository.
    */
   private final void saveOAuthToken(OAuthToken oauthToken, SSOTokens ssoTokens) {
      OIDCDbDataParams oidcDbDataParams = new OIDCDbDataParams(ssoTokens.getUserId(), ssoTokens.getStoreUrl(), ssoTokens.getAuthDomain(), ssoTokens.getClientId(), ssoTokens.getScope(), oauthToken);
      this.getLogger().debug(this.logTag, "Saving oAuth token from SSOTokensString");
      this.getOAuthTokenRepository().saveOidcDbParam(oidcDbDataParams);
   }

   /**
    * Returns true only when the primary token was parsed and stored. The challenge is parsed first
    * because the primary request parameters embed it; a JsonSyntaxException or a null challenge
    * stops before anything is stored.
    */
   private final boolean processSsoTokens(SSOTokens ssoTokens) {
      AuthChallenge authChallenge = null;

      try {
         authChallenge = this.getGson().fromJson(ssoTokens.getChallenge(), AuthChallenge.class);
      } catch (JsonSyntaxException exception) {
         this.getLogger().error(this.logTag, "!@ jsonSyntaxException while parsing authChallenge");
         return false;
      }

      boolean primaryCdtTokensAvailable = false;
      if (authChallenge != null) {
         primaryCdtTokensAvailable = this.parsePrimaryToken(authChallenge, ssoTokens);
      }

      // The OAuth token is optional. It is stored only after the primary token succeeded and when
      // its string is non-empty, and its outcome never changes the return value.
      if (primaryCdtTokensAvailable && ssoTokens.getOauthToken().length() > 0) {
         this.parseOAuthToken(ssoTokens);
      }

      return primaryCdtTokensAvailable;
   }

   /**
    * Builds PRIMARY-type request parameters from the service URL, store URL, challenge and user
    * id, then parses the primary token JSON. Returns false on a malformed service URL, a
    * JsonSyntaxException or a null response; other Gson exceptions are not caught and propagate.
    */
   private final boolean parsePrimaryToken(AuthChallenge authChallenge, SSOTokens ssoTokens) {
      RequestParamInternal requestParamInternal;
      try {
         // The URL is validated before the token is parsed, so a bad service URL fails without the
         // token string being read.
         URL requestParamInternalUrl = new URL(ssoTokens.getServiceUrl());
         requestParamInternal = new RequestParamInternal(requestParamInternalUrl, ssoTokens.getStoreUrl(), authChallenge, ssoTokens.getUserId(), null, TokenType.PRIMARY, false, 64, null);
      } catch (MalformedURLException exception) {
         this.getLogger().error(this.logTag, "!@ malformedUrlException while parsing ssoTokens for serviceUrl");
         return false;
      }

      RequestTokenResponse requestTokenResponse = null;

      try {
         requestTokenResponse = this.getGson().fromJson(ssoTokens.getPrimaryToken(), RequestTokenResponse.class);
      } catch (JsonSyntaxException exception) {
         this.getLogger().error(this.logTag, "!@ jsonSyntaxException while parsing primary token");
         return false;
      }

      // Short-circuits so that nothing is stored when Gson yields null, for example for an empty
      // primary token string.
      return requestTokenResponse != null && this.savePrimaryToken(requestParamInternal, requestTokenResponse);
   }

   /**
    * Reports true once storeToken returns; any exception it throws propagates up through
    * saveSsoTokens.
    */
   private final boolean savePrimaryToken(RequestParamInternal requestParamInternal, RequestTokenResponse requestTokenResponse) {
      this.getLogger().debug(this.logTag, "Saving primary token from SSOTokensString");
      this.getDsAuthPrimaryTokenRepository().storeToken(requestParamInternal, requestTokenResponse);
      return true;
   }

   /**
    * Failures here are logged and swallowed: a JsonSyntaxException or a null parse result just
    * skips saving the OAuth token.
    */
   private final void parseOAuthToken(SSOTokens ssoTokens) {
      OAuthToken oauthToken = null;

      try {
         oauthToken = this.getGson().fromJson(ssoTokens.getOauthToken(), OAuthToken.class);
      } catch (JsonSyntaxException exception) {
         this.getLogger().error(this.logTag, "!@ jsonSyntaxException while parsing oAuth token");
         oauthToken = null;
      }

      if (oauthToken != null) {
         this.saveOAuthToken(oauthToken, ssoTokens);
      }

   }

   /**
    * Each getter reads its KProperty slot but returns only the Lazy's value; the first call to a
    * getter triggers the Koin lookup for that dependency.
    */
   private final IUserInfoDataSource getDbDataSource() {
      Lazy delegate = this.dbDataSourceDelegate;
      KProperty property = $$delegatedProperties[0];
      return (IUserInfoDataSource)delegate.getValue();
   }

   private final IUserInfoDataSource getIpcDataSource() {
      Lazy delegate = this.ipcDataSourceDelegate;
      KProperty property = $$delegatedProperties[1];
      return (IUserInfoDataSource)delegate.getValue();
   }

   private final Gson getGson() {
      Lazy delegate = this.gsonDelegate;
      KProperty property = $$delegatedProperties[2];
      return (Gson)delegate.getValue();
   }

   private final TokenFetcher getDsAuthPrimaryTokenRepository() {
      Lazy delegate = this.dsAuthPrimaryTokenRepositoryDelegate;
      KProperty property = $$delegatedProperties[3];
      return (TokenFetcher)delegate.getValue();
   }

   private final RefreshTokenRepository getOAuthTokenRepository() {
      Lazy delegate = this.oAuthTokenRepositoryDelegate;
      KProperty property = $$delegatedProperties[4];
      return (RefreshTokenRepository)delegate.getValue();
   }

   private final ILogger getLogger() {
      Lazy delegate = this.loggerDelegate;
      KProperty property = $$delegatedProperties[5];
      return (ILogger)delegate.getValue();
   }

   @Override
   public Single<String> getActiveToken() {
      return this.getDbActiveToken();
   }

   @Override
   public void saveStoreUrl(String url) {
      // The URL is written only to the database source; the IPC source is not updated.
      Intrinsics.checkParameterIsNotNull(url, "url");
      this.getDbDataSource().setActiveStoreUrl(url);
   }

   @Override
   public Single<StoreInfo> getActiveStoreInfo() {
      // Falls back to the IPC data source when the database has no active store
      Single<StoreInfo> activeStoreInfo = this.getDbDataSource().getActiveStoreInfo().firstOrError().onErrorResumeNext(new Function() {
         public final Single<StoreInfo> ipcStoreInfoOnError(Throwable throwable) {
            Intrinsics.checkParameterIsNotNull(throwable, "<anonymous parameter 0>");
            // The static ipcDataSourceOf accessor reaches the private getter from inside the
            // anonymous class.
            return UserInfoRepository.ipcDataSourceOf(UserInfoRepository.this).getActiveStoreInfo().firstOrError();
         }

         @Override
         public Object apply(Object value) {
            return this.ipcStoreInfoOnError((Throwable)value);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(activeStoreInfo, "dbDataSource.getActiveSt…StoreInfo()\n            }");
      return activeStoreInfo;
   }

   @Override
   public String getUserIdForStore(String storeUrl) {
      Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
      // Returns whatever the database source reports as the auth domain for this store URL; no IPC
      // fallback is tried.
      return this.getDbDataSource().getStoreAuthDomain(storeUrl);
   }

   @Override
   public StoreInfo getStoreInfo() {
      return this.getIpcDataSource().getStoreInfo();
   }

   @Override
   public boolean saveSsoTokens(String ssoTokensString) {
      // Example: a valid bundle whose challenge and primary token parse and store returns true
      // even if its OAuth token is malformed. Unparsable bundle JSON returns false after logging,
      // and empty input parses to null and returns false.
      Intrinsics.checkParameterIsNotNull(ssoTokensString, "ssoTokensString");
      SSOTokens ssoTokens = null;

      try {
         ssoTokens = this.getGson().fromJson(ssoTokensString, SSOTokens.class);
      } catch (JsonSyntaxException exception) {
         this.getLogger().error(this.logTag, "!@ jsonSyntaxException while parsing ssoTokens");
         return false;
      }

      boolean tokensSaved = false;
      if (ssoTokens != null) {
         tokensSaved = this.processSsoTokens(ssoTokens);
      }

      return tokensSaved;
   }

   /**
    * Three tiers: the database's first active store URL, else the IPC source's first, else "" from
    * EmptyStringOnError. An error or an empty result from either source therefore ends in ""
    * rather than in an error.
    */
   public final Single<String> getDbActiveToken() {
      Single<String> activeToken = this.getDbDataSource().getActiveStoreUrl().firstOrError().onErrorResumeNext(new Function() {
         public final Single<String> ipcActiveTokenOnError(Throwable error) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            // The IPC chain is built only when the database path fails, because the handler calls
            // this method at that point.
            return UserInfoRepository.this.getIpcActiveToken();
         }

         @Override
         public Object apply(Object value) {
            return this.ipcActiveTokenOnError((Throwable)value);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(activeToken, "dbDataSource.getActiveSt…ataSource()\n            }");
      return activeToken;
   }

   public final Single<String> getIpcActiveToken() {
      Single<String> activeToken = this.getIpcDataSource().getActiveStoreUrl().firstOrError().onErrorResumeNext(EmptyStringOnError.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(activeToken, "ipcDataSource.getActiveS…le.just(\"\")\n            }");
      return activeToken;
   }

   @Override
   public Koin getKoin() {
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
      Intrinsics.checkParameterIsNotNull(key, "key");
      Intrinsics.checkParameterIsNotNull(value, "value");
      AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
   }

   /**
    * Static bridge to the private IPC getter, used by the anonymous fallback function in
    * getActiveStoreInfo.
    */
   public static final IUserInfoDataSource ipcDataSourceOf(UserInfoRepository repository) {
      return repository.getIpcDataSource();
   }

   public UserInfoRepository() {
      // Both data sources share the IUserInfoDataSource type, so distinct named qualifiers select
      // the database and IPC bindings; the other dependencies resolve with no qualifier.
      Qualifier qualifier = QualifierKt.named("userInfoDbDataSourceName");
      Scope scope = this.getKoin().getRootScope();
      // Only providers are created here; no dependency is resolved until its getter first runs.
      this.dbDataSourceDelegate = LazyKt.lazy(new DbDataSourceProvider(scope, qualifier, null));
      qualifier = QualifierKt.named("userInfoIpcDataSourceName");
      scope = this.getKoin().getRootScope();
      this.ipcDataSourceDelegate = LazyKt.lazy(new IpcDataSourceProvider(scope, qualifier, null));
      scope = this.getKoin().getRootScope();
      this.gsonDelegate = LazyKt.lazy(new GsonProvider(scope, null, null));
      scope = this.getKoin().getRootScope();
      this.dsAuthPrimaryTokenRepositoryDelegate = LazyKt.lazy(new DsAuthPrimaryTokenRepositoryProvider(scope, null, null));
      scope = this.getKoin().getRootScope();
      this.oAuthTokenRepositoryDelegate = LazyKt.lazy(new OAuthTokenRepositoryProvider(scope, null, null));
      scope = this.getKoin().getRootScope();
      this.loggerDelegate = LazyKt.lazy(new LoggerProvider(scope, null, null));
   }
}

/*
 * Reads, saves, checks and deletes OAuth tokens kept behind the token content provider's OIDC URI,
 * and serves as the database-backed TokenDataSource. Every query and delete first turns a store
 * URL or user details into user auth ids through the user-info helper, then matches provider rows
 * by those ids. Tokens are stored as Gson JSON in one column and parsed back when read. The
 * context, Gson, logger, user-info helper and placeholder builder all come lazily from the Koin
 * root scope, so each is resolved on first use.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.NoDataError;
import com.pelvaro.authmanagerlite.data.model.OAuthToken;
import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;
import com.pelvaro.authmanagerlite.oidc.TokenEndpointRefreshQueryParams;
import com.pelvaro.authmanagerlite.tokenrefresh.datasource.TokenDataSource;
import com.pelvaro.authmanagerlite.sso.TokenContentProvider;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import java.util.ArrayList;

/**
 * Acts both as a Koin component, so it can look up its own collaborators, and as the token data
 * source used for refresh.
 */
public final class AccessTokenDbDataSource implements AMLKoinComponent, TokenDataSource {
   /**
    * Holds five property references in a fixed order: context 0, gson 1, logger 2, user-info
    * helper 3, token content utils 4. Each private getter reads the entry at its own index.
    */
   static final KProperty[] $$delegatedProperties;

   static {
      KProperty[] properties = new KProperty[5];
      PropertyReference1Impl contextProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AccessTokenDbDataSource.class), "context", "getContext()Landroid/content/Context;");
      Reflection.property1(contextProperty);
      properties[0] = contextProperty;
      PropertyReference1Impl gsonProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AccessTokenDbDataSource.class), "gson", "getGson()Lcom/google/gson/Gson;");
      Reflection.property1(gsonProperty);
      properties[1] = gsonProperty;
      PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AccessTokenDbDataSource.class), "logger",
            "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
      Reflection.property1(loggerProperty);
      properties[2] = loggerProperty;
      PropertyReference1Impl userInfoDbHelperProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AccessTokenDbDataSource.class), "userInfoDbOperationHelperImpl",
            "getUserInfoDbOperationHelperImpl()Lcom/pelvaro/authmanagerlite/userinfo/contracts/IUserInfoDbOperationHelperImpl;");
      Reflection.property1(userInfoDbHelperProperty);
      properties[3] = userInfoDbHelperProperty;
      PropertyReference1Impl tokenContentUtilsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AccessTokenDbDataSource.class), "tokenContentUtils",
            "getTokenContentUtils()Lcom/pelvaro/authmanagerlite/common/PlaceholderBuilder;");
      Reflection.property1(tokenContentUtilsProperty);
      properties[4] = tokenContentUtilsProperty;
      $$delegatedProperties = properties;
   }

   /**
    * Each Lazy resolves its dependency from the Koin root scope on first getValue and returns that
    * same instance afterwards. A missing binding therefore fails only when a method first needs
    * it, not at construction.
    */
   private final Lazy contextLazy;
   private final Lazy gsonLazy;
   private final Lazy loggerLazy;
   private final Lazy userInfoDbHelperLazy;
   private final Lazy tokenContentUtilsLazy;
   private final String logTag = "AccessTokenDbDataSource";

   public AccessTokenDbDataSource() {
      // getKoin() is called here in the constructor, so Koin must already be set up when this
      // class is instantiated, even though the lookups themselves are deferred.
      final Scope contextScope = getKoin().getRootScope();
      contextLazy = LazyKt.lazy(new Function0() {
         @Override
         public final Context invoke() {
            return (Context)contextScope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
         }
      });
      final Scope gsonScope = getKoin().getRootScope();
      gsonLazy = LazyKt.lazy(new Function0() {
         @Override
         public final Gson invoke() {
            return (Gson)gsonScope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
         }
      });
      final Scope loggerScope = getKoin().getRootScope();
      loggerLazy = LazyKt.lazy(new Function0() {
         @Override
         public final ILogger invoke() {
            return (ILogger)loggerScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null);
         }
      });
      // The user-info helper is looked up under this named qualifier, so it must be registered
      // under exactly this name for the lookup to find it.
      final Qualifier qualifier = QualifierKt.named("userInfoDBHelperName");
      final Scope userInfoScope = getKoin().getRootScope();
      userInfoDbHelperLazy = LazyKt.lazy(new Function0() {
         @Override
         public final IUserInfoDbOperationHelperImpl invoke() {
            return (IUserInfoDbOperationHelperImpl)userInfoScope.get(Reflection.getOrCreateKotlinClass(IUserInfoDbOperationHelperImpl.class), qualifier, null);
         }
      });
      final Scope tokenContentUtilsScope = getKoin().getRootScope();
      tokenContentUtilsLazy = LazyKt.lazy(new Function0() {
         @Override
         public final PlaceholderBuilder invoke() {
            return (PlaceholderBuilder)tokenContentUtilsScope.get(Reflection.getOrCreateKotlinClass(PlaceholderBuilder.class), null, null);
         }
      });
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
    * These static accessors let the anonymous subscribe callback in queryTokenDb reach the private
    * getters and the log tag of the enclosing instance.
    */
   public static final IUserInfoDbOperationHelperImpl userInfoDbHelperOf(AccessTokenDbDataSource dataSource) {
      return dataSource.getUserInfoDbHelper();
   }

   public static final Context contextOf(AccessTokenDbDataSource dataSource) {
      return dataSource.getContext();
   }

   public static final Gson gsonOf(AccessTokenDbDataSource dataSource) {
      return dataSource.getGson();
   }

   public static final ILogger loggerOf(AccessTokenDbDataSource dataSource) {
      return dataSource.getLogger();
   }

   public static final String logTagOf(AccessTokenDbDataSource dataSource) {
      return dataSource.logTag;
   }

   /**
    * The first call triggers the Koin lookup; later calls return the cached instance.
    */
   private final Context getContext() {
      Lazy lazy = this.contextLazy;
      KProperty property = $$delegatedProperties[0];
      return (Context)lazy.getValue();
   }

   private final Gson getGson() {
      Lazy lazy = this.gsonLazy;
      KProperty property = $$delegatedProperties[1];
      return (Gson)lazy.getValue();
   }

   private final ILogger getLogger() {
      Lazy lazy = this.loggerLazy;
      KProperty property = $$delegatedProperties[2];
      return (ILogger)lazy.getValue();
   }

   private final IUserInfoDbOperationHelperImpl getUserInfoDbHelper() {
      Lazy lazy = this.userInfoDbHelperLazy;
      KProperty property = $$delegatedProperties[3];
      return (IUserInfoDbOperationHelperImpl)lazy.getValue();
   }

   private final PlaceholderBuilder getTokenContentUtils() {
      Lazy lazy = this.tokenContentUtilsLazy;
      KProperty property = $$delegatedProperties[4];
      return (PlaceholderBuilder)lazy.getValue();
   }

   @Override
   public Observable<OAuthToken> queryTokens(TokenEndpointRefreshQueryParams tokenEndpointRefreshQueryParams) {
      Intrinsics.checkParameterIsNotNull(tokenEndpointRefreshQueryParams, "tokenEndpointRefreshQueryParams");
      return this.queryTokenDb(tokenEndpointRefreshQueryParams);
   }

   @Override
   public void saveTokens(OIDCDbDataParams oidcDbParam) {
      Intrinsics.checkParameterIsNotNull(oidcDbParam, "oidcDbParam");
      ContentValues values = new ContentValues();
      String json = this.getGson().toJson(oidcDbParam.getOAuthToken());
      values.put("userId", oidcDbParam.getUserId());
      values.put("authDomain", oidcDbParam.getAuthDomain());
      // Only a non-empty store URL sets storeUrl and marks the row as active user and active
      // store. With an empty store URL those three columns are left out of the insert.
      if (oidcDbParam.getStoreUrl().length() > 0) {
         values.put("storeUrl", oidcDbParam.getStoreUrl());
         values.put("isActiveUser", 1);
         values.put("isActiveStore", 1);
      }

      values.put("data", json);
      values.put("clientId", oidcDbParam.getClientId());
      values.put("scope", oidcDbParam.getScope());
      // The resolver may return null, which is why the path segment below is read only from a
      // non-null URI and is logged as null otherwise.
      Uri uri = this.getContext().getContentResolver().insert(TokenContentProvider.Companion.getOIDC_URI(), values);
      String lastPathSegment = uri != null?uri.getLastPathSegment():null;
      // Logs token lengths rather than token text. For example, a 1200-character access token and
      // a 64-character refresh token show as "a: 1200, r: 64".
      this.getLogger().info(this.logTag, "!@ saved data for " + oidcDbParam.getAuthDomain() + " path " + lastPathSegment + " with size a: " + oidcDbParam.getOAuthToken().getAccessToken().length() + ", r: " + oidcDbParam.getOAuthToken().getRefreshToken().length());
   }

   @Override
   public Observable<String> observeToken(TokenEndpointRefreshQueryParams tokenEndpointRefreshQueryParams) {
      Intrinsics.checkParameterIsNotNull(tokenEndpointRefreshQueryParams, "tokenEndpointRefreshQueryParams");
      // Always throws, so callers cannot observe token changes through this source.
      throw new UnsupportedOperationException();
   }

   @Override
   public void deleteTokens(String storeUrl) {
      Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
      Uri oidcUri = TokenContentProvider.Companion.getOIDC_URI();
      // The store URL is not matched directly; it is first mapped to user auth ids, and rows are
      // deleted by those ids.
      ArrayList<String> authIds = this.getUserInfoDbHelper().getUserAuthIds(storeUrl);
      // The id count is passed so the IN list can hold as many slots as there are selection
      // arguments below.
      String selection = "userAuthId IN (" + this.getTokenContentUtils().buildPlaceholders(authIds.size()) + ")";
      // Copies the ids into an array in list order, so each argument lines up with its slot in the
      // IN list.
      String[] selectionArgs = ArraysKt.plus(new String[0], authIds);
      // With no auth ids the provider is never called and the delete is only logged. This also
      // avoids sending an empty IN list.
      if (authIds.size() > 0) {
         int deletedRows = this.getContext().getContentResolver().delete(oidcUri, selection, selectionArgs);
         this.getLogger().info(this.logTag, "!@ discarded tokens for " + storeUrl + " deleted rows " + deletedRows + " in oidc ");
      } else {
         this.getLogger().info(this.logTag, "!@ no valid entry found for  " + storeUrl + " in oidc");
      }

   }

   @Override
   public boolean hasTokens(String storeUrl) {
      Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
      Uri oidcUri = TokenContentProvider.Companion.getOIDC_URI();
      ArrayList<String> authIds = this.getUserInfoDbHelper().getUserAuthIds(storeUrl);
      String selection = "userAuthId IN (" + this.getTokenContentUtils().buildPlaceholders(authIds.size()) + ")";
      boolean found = false;
      String[] selectionArgs = ArraysKt.plus(new String[0], authIds);
      if (authIds.size() > 0) {
         // A null projection asks for all columns; only the row count matters here.
         Cursor cursor = this.getContext().getContentResolver().query(oidcUri, null, selection, selectionArgs, null);
         Throwable cause = null;

         try {
            if (cursor != null && cursor.getCount() > 0) {
               found = true;
            }
            Unit unit = Unit.INSTANCE;
         } catch (Throwable t) {
            cause = t;
            throw t;
         } finally {
            // Closes the cursor whether or not the body threw, and rethrows the original error. A
            // null cursor is skipped.
            CloseableKt.closeFinally(cursor, cause);
         }
      } else {
         // An unknown store URL returns false without querying the provider.
         this.getLogger().info(this.logTag, "!@ no valid entry found for  " + storeUrl + " in oidc");
      }

      return found;
   }

   /**
    * Builds an Observable that, on each subscription, runs one provider query and emits a single
    * token or a NoDataError.
    */
   private final Observable<OAuthToken> queryTokenDb(final TokenEndpointRefreshQueryParams params) {
      Observable observable = Observable.create(new ObservableOnSubscribe() {
         @Override
         public final void subscribe(ObservableEmitter emitter) {
            Intrinsics.checkParameterIsNotNull(emitter, "emitter");
            // The three arguments follow the order of the three placeholders: user auth id, scope,
            // client id. The auth id comes from userId, ctxAuthDomain and storeUrl through the
            // helper and is turned into text with String.valueOf. Scope and client id come from
            // the OIDC configuration, the same values buildRequest stores when saving.
            String[] selectionArgs = new String[]{String.valueOf(AccessTokenDbDataSource.userInfoDbHelperOf(AccessTokenDbDataSource.this).findUserIdByAuthDomain(params.getUserId(), params.getCtxAuthDomain(), params.getStoreUrl())), params.getOidcConfiguration().getScope(), params.getOidcConfiguration().getAthenaClientID()};
            Cursor cursor = AccessTokenDbDataSource.contextOf(AccessTokenDbDataSource.this).getContentResolver().query(TokenContentProvider.Companion.getOIDC_URI(), null, "userAuthId=? AND scope=? AND clientId =?", selectionArgs, null);
            Throwable cause = null;

            try {
               // moveToFirst is false for a null or empty result, which leads to the error path.
               // If several rows match, only the first one is used.
               if (cursor != null && cursor.moveToFirst()) {
                  // Column 0 of the row is read as the token JSON and parsed back into an
                  // OAuthToken.
                  OAuthToken newToken = AccessTokenDbDataSource.gsonOf(AccessTokenDbDataSource.this).fromJson(cursor.getString(0), OAuthToken.class);
                  AccessTokenDbDataSource.loggerOf(AccessTokenDbDataSource.this).info(AccessTokenDbDataSource.logTagOf(AccessTokenDbDataSource.this), "!@ Found data in db size: a: " + newToken.getAccessToken().length() + ", r: " + newToken.getRefreshToken().length());
                  // Emits exactly one token, then completes.
                  emitter.onNext(newToken);
                  emitter.onComplete();
                  Unit unit = Unit.INSTANCE;
               } else {
                  AccessTokenDbDataSource.loggerOf(AccessTokenDbDataSource.this).info(AccessTokenDbDataSource.logTagOf(AccessTokenDbDataSource.this), "!@ No data in db...");
                  // A missing row is signalled as NoDataError through onError, not as an empty
                  // completion, so subscribers must handle that error.
                  emitter.onError(new NoDataError());
               }
            } catch (Throwable t) {
               // Rethrown errors leave subscribe; RxJava's create routes a throw from subscribe to
               // the subscriber's onError.
               cause = t;
               throw t;
            } finally {
               CloseableKt.closeFinally(cursor, cause);
            }

         }
      });
      Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create { emit…}\n            }\n        }");
      return observable;
   }
}

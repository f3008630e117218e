/*
 * Reads and updates user, store, token and auth-domain records through Android's ContentResolver,
 * using URIs taken from TokenContentProvider.Companion. Several lookups first call
 * queryUserAuthIds to get the auth ids of the store's active users, then query by the first id or
 * by all of them. Context, logger, Gson, the placeholder builder and the job scheduler are
 * resolved lazily from the Koin root scope through the provider lambdas, so nothing is fetched
 * until a method first needs it. Each cursor is closed by try-with-resources, and missing data
 * yields null, -1, 0 or an empty list rather than an exception.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.data.model.OAuthToken;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.SSOTokens;
import com.pelvaro.authmanagerlite.data.model.TokenType;
import com.pelvaro.authmanagerlite.sso.TokenContentProvider;
import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;
import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.koin.core.Koin;

import java.util.ArrayList;

/**
 * Each public method queries the content provider again; no query result is kept in the instance.
 */
public final class UserInfoDbOperationHelper implements AMLKoinComponent, IUserInfoDbOperationHelperImpl {

    /**
     * Tag passed to every logger call in this class.
     */
    private final String logTag;

    /**
     * Each Lazy wraps a provider lambda bound to the Koin root scope; getter i reads delegate i,
     * and the matching KProperty sits at properties[i].
     */
    private final Lazy contextDelegate;
    private final Lazy loggerDelegate;
    private final Lazy gsonDelegate;
    private final Lazy tokenContentUtilsDelegate;
    private final Lazy saveTokenToTrustedAppsHelperDelegate;

    /**
     * Returns the userAuthId of each user on storeUrl whose isActiveUser flag matches, as decimal
     * strings that can go straight into selection arguments. No sort order is given, so the ids
     * come in the provider's order; a null cursor or no rows gives an empty list. Example: rows
     * with ids 4 and 7 yield ["4", "7"].
     */
    private final ArrayList<String> queryUserAuthIds(String storeUrl, boolean isActiveUser) {
        // The boolean becomes "1" or "0" to match how the flag is compared in the selection.
        String[] userQueryArgs = {storeUrl, isActiveUser?"1":"0"};
        ArrayList<String> userIds = new ArrayList<>();
        Cursor userCursor = getContext().getContentResolver().query(
                TokenContentProvider.Companion.getUSER_INFO_URI(),
                new String[]{"userAuthId"},
                "storeUrl =? AND isActiveUser =?", userQueryArgs, null);
        try (Cursor cursor = userCursor) {
            while (cursor != null && cursor.moveToNext()) {
                userIds.add(String.valueOf(cursor.getInt(0)));
            }
        }

        return userIds;
    }

    /**
     * Sets isActiveStore to "1" or "0" on the rows whose storeUrl matches, through the
     * active-store update URI; the provider's row count is discarded.
     */
    private final void updateActiveStore(String storeUrl, boolean isActiveStore) {
        String[] userQueryArgs = {storeUrl};
        String isActiveStoreString = isActiveStore ? "1" : "0";
        ContentValues contentValues = new ContentValues();
        contentValues.put("isActiveStore", isActiveStoreString);
        getContext().getContentResolver().update(TokenContentProvider.Companion.getUSER_INFO_UPDATE_ACTIVE_STORE_URI(), contentValues,
                "storeUrl =? ", userQueryArgs);
    }

    /**
     * The first call resolves the Context via ContextProvider; later calls return the same
     * instance, because Kotlin's default lazy is synchronized and computes only once.
     */
    private final Context getContext() {
        Lazy lazy = this.contextDelegate;
        KProperty $$delegate = properties[0];
        return (Context)lazy.getValue();
    }

    private final ILogger getLogger() {
        Lazy lazy = this.loggerDelegate;
        KProperty $$delegate = properties[1];
        return (ILogger)lazy.getValue();
    }

    private final Gson getGson() {
        Lazy lazy = this.gsonDelegate;
        KProperty $$delegate = properties[2];
        return (Gson)lazy.getValue();
    }

    /**
     * Lazily resolved PlaceholderBuilder, which findUserIdByAuthDomain uses to build the IN
     * clause.
     */
    private final PlaceholderBuilder getTokenContentUtils() {
        Lazy lazy = this.tokenContentUtilsDelegate;
        KProperty $$delegate = properties[3];
        return (PlaceholderBuilder)lazy.getValue();
    }

    /**
     * Lazily resolved TokenJobScheduler, used only by activateStore.
     */
    private final TokenJobScheduler getSaveTokenToTrustedAppsHelper() {
        Lazy lazy = this.saveTokenToTrustedAppsHelperDelegate;
        KProperty $$delegate = properties[4];
        return (TokenJobScheduler)lazy.getValue();
    }

    /**
     * Returns column 0 of the first matching row as an int, or -1 when nothing matches. A
     * non-blank userId selects by user id and auth domain; otherwise the match is limited to the
     * auth ids of the store's active users.
     */
    @Override
    public int findUserIdByAuthDomain(String userId, String authDomain, String storeUrl) {
        int userAuthId = -1;
        String[] userQueryArgs;
        String userUri;
        Uri uri;
        // Blank means empty or whitespace only, so " " also takes the store-based branch.
        if (userId != null && !StringsKt.isBlank(userId)) {
            userQueryArgs = new String[]{userId, authDomain};
            userUri = "userId=? AND authDomain =?" ;
            uri = TokenContentProvider.Companion.getUSER_AUTH_DOMAIN_URI();
        } else {
            // Without a user id, match the store's active users by auth domain
            ArrayList<String> userAuthIds = this.queryUserAuthIds(storeUrl, true);
            // The arguments are authDomain followed by every active id, so the placeholder list
            // must hold one slot per id.
            String placeholders = this.getTokenContentUtils().buildPlaceholders(userAuthIds.size());
            userUri = "authDomain =? AND _id IN (" + placeholders + ")";
            // ArraysKt.plus returns a new array with the list appended. Example: ids ["4","7"] and
            // domain "domA" give args ["domA","4","7"].
            userQueryArgs = (String[])ArraysKt.plus(new String[]{authDomain},userAuthIds);
            uri = TokenContentProvider.Companion.getUSER_AUTH_DOMAIN_NO_USER_URI();
        }

        Cursor userCursor = this.getContext().getContentResolver().query(
                uri,
                null, userUri, userQueryArgs, null);
        try (Cursor cursor = userCursor) {
            // Only the first row is used even if several match, and with a null projection the
            // meaning of column 0 depends on the provider's column order.
            if (cursor != null && cursor.moveToFirst()) {
                this.getLogger().info(logTag , "!@ Found valid user in db ...");
                userAuthId = cursor.getInt(0);
            } else {
                this.getLogger().info(logTag, "!@ No user in db.");
                userAuthId = -1;
            }
        }
        return userAuthId;
    }

    /**
     * Returns column 0 of a row where both the user and the store are flagged active, or null if
     * none matches. The loop overwrites the slot on each row, so with several matches the last one
     * wins.
     */
    @Override
    public String getActiveStoreUrl() {
        // Both flags are compared to "1", the same text form that queryUserAuthIds and
        // updateActiveStore use.
        String[] userQueryArgs = { "1", "1" };
        String[] activeStoreUrl = {null};
        Cursor userCursor = this.getContext().getContentResolver().query(
                TokenContentProvider.Companion.getUSER_INFO_GET_ACTIVE_STORE_URI(),
                null,
                "isActiveUser =? AND isActiveStore =?" ,
                userQueryArgs,
                null);
        try (Cursor cursor = userCursor) {
            while (cursor != null && cursor.moveToNext()) {
                activeStoreUrl[0] = cursor.getString(0);
            }
        }

        return activeStoreUrl[0];

    }

    /**
     * Marks the store active in the provider, then schedules the same storeUrl through the
     * TokenJobScheduler. Only the flag of this store is set here; rows of other stores are not
     * touched by this method.
     */
    @Override
    public void activateStore(String storeUrl) {
        updateActiveStore(storeUrl, true);
        getSaveTokenToTrustedAppsHelper().scheduleUpdateActiveStore(storeUrl);
    }

    /**
     * No selection is passed, so the provider's handling of the clean URI decides what is deleted;
     * its reported row count is returned.
     */
    @Override
    public int cleanDatabase(){
        return getContext().getContentResolver().delete(
                TokenContentProvider.Companion.getCLEAN_DATABASE_URI(),
                null,
                null);
    }

    /**
     * storeUrl is the only selection argument, with a null selection, so the provider must apply
     * it itself. storeUrl must be non-null, and an empty one skips the call and returns 0.
     */
    @Override
    public int deleteLogoutData(String storeUrl) {
        String[] selectionArgs = {storeUrl};
        int deleteCount = 0;
        if (storeUrl.length() > 0) {
            deleteCount = getContext().getContentResolver().delete(
                    TokenContentProvider.Companion.getLOGOUT_URI(),
                    null,
                    selectionArgs);
        }
        return deleteCount;
    }

    /**
     * Returns the refresh token stored for the store's first active user under the given scope and
     * client id. Column 0 of the first row is parsed from JSON into an OAuthToken and only its
     * refresh token is returned; the result is null when there is no active user or no row.
     */
    @Override
    public String getOidcRefreshToken(String storeUrl, String oidcClientId, String oidcScope) {
        String[] refreshTokenQueryArgs = new String[3];
        String refreshTokenQuery = "userAuthId=? AND scope=? AND clientId =?";
        String refreshToken = null;
        ArrayList<String> userAuthIds = this.queryUserAuthIds(storeUrl, true);
        if (userAuthIds.size() > 0) {
            // The arguments follow the selection order of userAuthId, scope and clientId, which
            // differs from the parameter order of clientId then scope.
            refreshTokenQueryArgs[0] = userAuthIds.get(0);
            refreshTokenQueryArgs[1] = oidcScope;
            refreshTokenQueryArgs[2] = oidcClientId;

            Cursor refreshCursor = getContext().getContentResolver().query(TokenContentProvider.Companion.getOIDC_URI(),
                    null,
                    refreshTokenQuery,
                    refreshTokenQueryArgs,
                    null);
            String[] parsedRefreshToken = {null};
            try (Cursor cursor = refreshCursor) {
                if (cursor != null && cursor.moveToFirst()) {
                    OAuthToken oAuthToken = getGson().fromJson(cursor.getString(0), OAuthToken.class);
                    this.getLogger().info(logTag , "!@ Found valid refresh data in db ...");
                    parsedRefreshToken[0] = oAuthToken.getRefreshToken();
                } else {
                    this.getLogger().info(logTag , "!@ No data in db...");
                    parsedRefreshToken[0] = null;
                }
            }
            refreshToken = parsedRefreshToken[0];
        }
        return refreshToken;

    }

    /**
     * Uses the same guard as deleteLogoutData: an empty oldAuthDomain returns 0 with no delete,
     * and the value goes in as the only selection argument for the provider to interpret.
     */
    @Override
    public int deleteOnAuthDomainChanged(String oldAuthDomain) {
        String[] queryArgs = {oldAuthDomain};
        int deleteCount = 0;
        if (oldAuthDomain.length() > 0) {
            deleteCount = getContext().getContentResolver().delete(
                    TokenContentProvider.Companion.getAUTH_DOMAIN_CHANGED_URI(),
                    null,
                    queryArgs);
        }
        return deleteCount;
    }

    /**
     * Only active users are returned; inactive users on the store are left out.
     */
    @Override
    public ArrayList<String> getUserAuthIds(String storeUrl) {
        return this.queryUserAuthIds(storeUrl, true);
    }

    /**
     * Returns the authDomain of the store's first active user, or null when there is no such user
     * or no row matches.
     */
    @Override
    public String getAuthDomain(String storeUrl) {
        String authDomain  = null;
        ArrayList<String> userAuthIds = this.queryUserAuthIds(storeUrl, true);
        if (userAuthIds.size() > 0) {
            String[] userQueryArgs = {userAuthIds.get(0)};
            Cursor userCursor = getContext().getContentResolver().query(
                    TokenContentProvider.Companion.getUSER_AUTH_DOMAIN_URI(),
                    null,
                    "_id =? ", userQueryArgs, null);
            String[] requestToken = {null};
            try (Cursor cursor = userCursor) {
                // The column is found by name because the projection is null; with several rows
                // the last one's value is kept.
                while (cursor != null && cursor.moveToNext()) {
                    requestToken[0] = cursor.getString(cursor.getColumnIndex("authDomain"));
                }
            }
            authDomain = requestToken[0];
        }
        return authDomain;
    }

    /**
     * Returns the primary token response for the store's first active user, but only while it is
     * still valid; a missing user, a missing row or an expired token all yield null.
     */
    @Override
    public RequestTokenResponse getTokenResponse(String storeUrl) {
        RequestTokenResponse parsedTokenResponse = null;
        RequestTokenResponse requestTokenResponse = null;

        ArrayList<String> userAuthIds = this.queryUserAuthIds(storeUrl, true);
        if (userAuthIds.size() > 0) {
            // Limited to TokenType.PRIMARY, so other token types stored for the same user are
            // ignored.
            String[] userQueryArgs = {userAuthIds.get(0),TokenType.PRIMARY.getValue()};
            Cursor userCursor = getContext().getContentResolver().query(
                    TokenContentProvider.Companion.getTOKENS_URI(),
                    new String[]{"data", "service"},
                    "userAuthId =? AND tokenType=?", userQueryArgs, null);

            try (Cursor cursor = userCursor) {

                if (cursor != null && cursor.moveToFirst()) {

                    RequestTokenResponse requestTokenResponseParsed = this.getGson().fromJson(cursor.getString(0), RequestTokenResponse.class);
                    String cachedServiceUrl = cursor.getString(1);
                    this.getLogger().info(logTag, "!@ is parsedTokenResponse serviceUrl null " + (requestTokenResponseParsed.getServiceHintUrl() == null) + ", serviceUrl from db null ? " + (cachedServiceUrl == null));
                    // When the stored JSON has no service hint URL but the row's service column
                    // has one, a new response carries the cached URL. Example: hint null and
                    // service "svc" give a copy with "svc"; hint null and service "" leave the
                    // response as parsed.
                    if (requestTokenResponseParsed.getServiceHintUrl() == null && !(cachedServiceUrl == null || cachedServiceUrl.length() == 0)) {
                        requestTokenResponseParsed = new RequestTokenResponse(requestTokenResponseParsed,
                                cachedServiceUrl);
                    }

                    // Validity is checked after the URL merge, so a valid result is the merged
                    // object.
                    if (requestTokenResponseParsed.isTokenValid()) {
                        this.getLogger().info(logTag , "!@ Found valid token in db ...");

                        requestTokenResponse = requestTokenResponseParsed;
                    } else {
                        this.getLogger().info(
                                logTag,
                                "!@ db token expired, invalidating cache for key ");

                        requestTokenResponse = null;
                    }
                } else {
                    this.getLogger().info(logTag , "!@ No token in db...");

                    requestTokenResponse = null;
                }
            }
            parsedTokenResponse = requestTokenResponse;
        }
        return parsedTokenResponse;
    }

    /**
     * Builds an SSOTokens object from the first row for storeUrl and returns it as JSON, or null
     * when the cursor is null or empty or does not have exactly 11 columns.
     */
    @Override
    public String getSsoTokensJson(String storeUrl) {
        Cursor tokenCursor =  getContext().getContentResolver().query(
                TokenContentProvider.Companion.getSSO_TOKENS_URI(),
                null,
                "storeUrl",
                new String[]{storeUrl},
                null);
        try (Cursor cursor = tokenCursor) {
            // A complete row has 11 columns, read in SSOTokens constructor order
            if (cursor != null && cursor.getColumnCount() == 11 && cursor.moveToFirst()) {
                Gson gson = this.getGson();
                // Columns 0 through 10 map by position to the constructor arguments, so a change
                // in the provider's column order would shift fields without any error.
                String parsedJson = gson.toJson(new SSOTokens(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));

                this.getLogger().info(logTag, "!@ Got SSOTokens String from database");
                return parsedJson;
            } else {
                return null;
            }
        }
    }

    static {
        // Companion has no members and is created once, when the class loads.
        Companion = new Companion(null);
    }


    /**
     * Only captures the root scope in each provider lambda; no dependency is resolved until its
     * getter first runs, so construction does not touch the Context or the database.
     */
    public UserInfoDbOperationHelper() {
         this.logTag = "UserInfoDbOperationHelperImpl";
         this.contextDelegate = LazyKt.lazy(new ContextProvider(this.getKoin().getRootScope(), null, null));
         this.loggerDelegate = LazyKt.lazy(new LoggerProvider(this.getKoin().getRootScope(), null, null));
         this.gsonDelegate = LazyKt.lazy(new GsonProvider(this.getKoin().getRootScope(), null, null));
         this.tokenContentUtilsDelegate = LazyKt.lazy(new TokenContentUtilsProvider(this.getKoin().getRootScope(), null, null));
         this.saveTokenToTrustedAppsHelperDelegate = LazyKt.lazy(new SaveTokenHelperProvider(this.getKoin().getRootScope(), null, null));
      }

    /**
     * KProperty references for the five delegates, indexed to match the getters and filled by the
     * static block below.
     */
    static final KProperty[] properties;
    public static final Companion Companion;

    /**
     * Koin access and the property methods below forward to AMLKoinComponentHelper, with this as
     * the component.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }


    static {
        // Builds one property reference per delegate in getter order and registers each with
        // Reflection before storing the array, because each getter reads its own index.
        PropertyReference1Impl contextProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoDbOperationHelper.class), "context", "getContext()Landroid/content/Context;");
        Reflection.property1(contextProperty);
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoDbOperationHelper.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(loggerProperty);
        PropertyReference1Impl gsonProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoDbOperationHelper.class), "gson", "getGson()Lcom/google/gson/Gson;");
        Reflection.property1(gsonProperty);
        PropertyReference1Impl tokenContentUtilsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoDbOperationHelper.class), "tokenContentUtils", "getTokenContentUtils()Lcom/pelvaro/authmanagerlite/common/PlaceholderBuilder;");
        Reflection.property1(tokenContentUtilsProperty);
        PropertyReference1Impl saveTokenHelperProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoDbOperationHelper.class), "saveTokenToTrustedAppsHelper", "getSaveTokenToTrustedAppsHelper()Lcom/pelvaro/authmanagerlite/sso/SaveTokenToTrustedAppsHelper;");
        Reflection.property1(saveTokenHelperProperty);
        KProperty[] delegatedProperties = new KProperty[]{contextProperty, loggerProperty, gsonProperty, tokenContentUtilsProperty, saveTokenHelperProperty};
        properties = delegatedProperties;
    }

    /**
     * The marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}

/*
 * Works as a client for token content providers exported by other apps, each reached at authority
 * "<package>.tokenprovider", and for one fixed provider authority used for the active store
 * address, the auth domain and SSO token insertion. Reads are chained: fetchRequestToken and
 * fetchOAuthToken first resolve a user auth id through queryTokenId, which for a blank user id
 * first collects the active user's auth ids through queryUserAuthIds, and only then query the
 * token row. Each provider call acquires its own ContentProviderClient and releases it in a
 * finally block through releaseClient, so no client is held between calls. Dependencies come
 * lazily from the Koin root scope on first use. A RemoteException from a provider is logged and
 * reported as null, -1, 0 or an empty list instead of being rethrown.
 */
package com.pelvaro.authmanagerlite.sso;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.AndroidVersionChecks;
import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.OAuthToken;
import com.pelvaro.authmanagerlite.data.model.OidcRequestParam;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.StoreInfo;
import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads and writes SSO data through the token content providers of other apps.
 */
public final class SsoTokenStore implements AMLKoinComponent {
    /**
     * The six lazy delegates each hold a Definition that resolves its dependency from Koin on the
     * first getValue; the matching private getters cast the result.
     */
    private final Lazy contextDelegate;
    private final Lazy loggerDelegate;
    /**
     * Shared by the ILogger calls and by the android.util.Log calls in queryFirstColumn.
     */
    private final String tag = "SsoTokenStore";
    private final Lazy buildUtilsDelegate;
    private final Lazy trustedAppsProviderDelegate;
    /**
     * Formatted with a package name in buildProviderUri; for "com.example.app" it yields the
     * authority "com.example.app.tokenprovider".
     */
    private final String authorityFormat = "%s.tokenprovider";
    private final Lazy tokenContentUtilsDelegate;
    private final Lazy gsonDelegate;

    /**
     * Each dependency gets its own Definition built from the scope returned by getKoin().getRootScope(), with
     * the other two arguments left null.
     */
    public SsoTokenStore() {
        org.koin.core.scope.Scope scope;
        Lazy lazy;
        BuildUtilsDefinition buildUtilsDefinition;
        GsonDefinition gsonDefinition;
        LoggerDefinition loggerDefinition;
        TokenContentUtilsDefinition tokenContentUtilsDefinition;
        TrustedAppsProviderDefinition trustedAppsProviderDefinition;
        // The root scope is fetched once per delegate, but no dependency is resolved here; each is
        // looked up only when its getter first reads the delegate.
        scope = getKoin().getRootScope();
        lazy = LazyKt.lazy(new ContextDefinition(scope, null, null));
        this.contextDelegate = lazy;
        scope = getKoin().getRootScope();
        loggerDefinition = new LoggerDefinition(scope, null, null);
        lazy = LazyKt.lazy(loggerDefinition);
        this.loggerDelegate = lazy;
        scope = getKoin().getRootScope();
        buildUtilsDefinition = new BuildUtilsDefinition(scope, null, null);
        lazy = LazyKt.lazy(buildUtilsDefinition);
        this.buildUtilsDelegate = lazy;
        scope = getKoin().getRootScope();
        trustedAppsProviderDefinition = new TrustedAppsProviderDefinition(scope, null, null);
        lazy = LazyKt.lazy(trustedAppsProviderDefinition);
        this.trustedAppsProviderDelegate = lazy;
        scope = getKoin().getRootScope();
        tokenContentUtilsDefinition = new TokenContentUtilsDefinition(scope, null, null);
        lazy = LazyKt.lazy(tokenContentUtilsDefinition);
        this.tokenContentUtilsDelegate = lazy;
        scope = getKoin().getRootScope();
        gsonDefinition = new GsonDefinition(scope, null, null);
        lazy = LazyKt.lazy(gsonDefinition);
        this.gsonDelegate = lazy;
    }


    /**
     * Reads the active store address from the fixed provider, and reads its auth domain only when
     * that address is non-empty. The auth domain may still be null, and StoreInfo receives it as
     * is, whereas fetchStoreInfo rejects an empty domain.
     */
    public StoreInfo getActiveStoreInfo() {
        StoreInfo storeInfo = null;
        // Both lookups go through queryFirstColumn, which returns null on any failure, so a
        // missing provider yields a null StoreInfo here.
        String storeAddress = this.queryFirstColumn(buildContentUri("com.pelvaro.client.Receiver.workspaceSSO.SSOLibDataProvider", "getActiveWorkspaceStoreAddress"));
        if (storeAddress != null && storeAddress.length() != 0) {
            String authDomain = this.queryFirstColumn(buildContentUri("com.pelvaro.client.Receiver.workspaceSSO.SSOLibDataProvider", "getAthenaAuthDomain"));
            storeInfo = new StoreInfo(storeAddress, authDomain);
        }
        return storeInfo;
    }

    /**
     * Fetches the active store URL stored by an app
     * @param packageName provider app package name
     * @param path provider URI path
     * @return active store URL, or null if none is found
     */
    public String fetchActiveStoreUrl(String packageName, String path) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Uri uri = buildProviderUri(packageName, path, authorityFormat);
        String storeUrl = null;
        Cursor cursor = null;
        ContentProviderClient client = null;
        try {
            ContentResolver contentResolver = getContext().getContentResolver();
            client = contentResolver.acquireContentProviderClient(uri);
            // The finally block still runs on this early return; releaseClient tolerates the null
            // client.
            if (!isClientAcquired(client)) {
                getLogger().debug(tag, "!@ Not able to acquire client...");
                return null;
            }
            // Only rows flagged as the active store match. The URL comes from column 0 of the
            // first row, and any further rows are ignored.
            cursor = client.query(uri, null, "isActiveStore=?", new String[]{"1"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                // An empty string counts as no URL, so the caller sees null either way.
                if (value != null && value.length() != 0) {
                    getLogger().debug(tag, "!@ Found valid store url in db ...");
                    storeUrl = value;
                } else {
                    getLogger().debug(tag, "!@ Invalid store url found in db ... ");
                }
            } else {
                getLogger().debug(tag, "!@ No data in db...");
            }
        } catch (RemoteException e) {
            getLogger().info(tag, "!@ query failed for uri for " + packageName + " " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            releaseClient(client);
        }
        return storeUrl;
    }

    /**
     * Looks up the user auth id first with its own client, then queries the token table with a
     * second client. It returns null, not a failed Result, when no id, client, row or valid token
     * is found.
     */
    public Result<RequestTokenResponse> fetchRequestToken(RequestParamInternal requestParamInternal, String packageName, String path) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Uri uri = buildProviderUri(packageName, path, authorityFormat);
        // The realm tenant from the auth challenge serves as the auth domain for the id lookup.
        int userAuthId = queryTokenId(packageName, requestParamInternal.getStoreUrl(), requestParamInternal.getUserId(), requestParamInternal.getAuthChallenge().getRealmTenant());
        // -1 is queryTokenId's sentinel for no id, no client or a RemoteException.
        if (userAuthId == -1) {
            getLogger().debug(tag, "!@ No user data in db...");
            return null;
        }
        Result<RequestTokenResponse> result = null;
        Cursor cursor = null;
        ContentProviderClient client = null;
        try {
            ContentResolver contentResolver = getContext().getContentResolver();
            client = contentResolver.acquireContentProviderClient(uri);
            if (!isClientAcquired(client)) {
                getLogger().debug(tag, "!@ Not able to acquire client...");
                return null;
            }
            // The order matches the three placeholders in the selection: the realm, then the
            // service root hint, then the user auth id as text.
            String[] selectionArgs = new String[]{requestParamInternal.getAuthChallenge().getRealm(), requestParamInternal.getAuthChallenge().getServicerootHint(), String.valueOf(userAuthId)};
            getLogger().debug(tag, "!@ realm ..." + requestParamInternal.getAuthChallenge().getRealm());
            cursor = client.query(uri, null, "realm=? AND service=? AND userAuthId=?", selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 holds the token response as JSON, which the lazily resolved Gson
                // parses.
                RequestTokenResponse response = getGson().fromJson(cursor.getString(0), RequestTokenResponse.class);
                // An invalid or expired token is only logged, so result stays null.
                if (response.isTokenValid()) {
                    getLogger().debug(tag, "!@ Found valid data in db ...");
                    result = new Result.Success<>(response);
                } else {
                    getLogger().debug(tag, "!@ db data expired for realm " + requestParamInternal.getAuthChallenge().getRealm() + " ");
                }
            } else {
                getLogger().debug(tag, "!@ No data in db...");
            }
        } catch (RemoteException e) {
            getLogger().info(tag, "!@ query failed for uri for " + packageName + " " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            releaseClient(client);
        }
        return result;
    }

    /**
     * Resolves a user auth id in one of two ways. With an explicit user id, it matches user id and
     * auth domain in v1/userauthdomain. For a null or blank user id, it matches the auth domain
     * restricted to the store's active user auth ids in v1/userauthdomain/nouserinfo. It returns
     * -1 when nothing usable is found.
     */
    private int queryTokenId(String packageName, String storeUrl, String userId, String authDomain) {
        String path;
        String[] selectionArgs;
        String selection;
        if (userId == null || kotlin.text.StringsKt.isBlank(userId)) {
            // Without a user id, match the auth ids of the store's active user
            ArrayList<String> userAuthIds = this.queryUserAuthIds(storeUrl, true, packageName);
            // Builds one placeholder per collected id, so the IN list and the selection arguments
            // stay in step; with ids "4" and "7", selectionArgs becomes {authDomain, "4", "7"}.
            selection = "authDomain =? AND _id IN (" + getTokenContentUtils().buildPlaceholders(userAuthIds.size()) + ")";
            // The auth domain has to come first to match the first placeholder in the selection.
            selectionArgs = kotlin.collections.ArraysKt.plus(new String[]{authDomain}, userAuthIds);
            path = "v1/userauthdomain/nouserinfo";
        } else {
            selectionArgs = new String[]{userId, authDomain};
            selection = "userId=? AND authDomain =?";
            path = "v1/userauthdomain";
        }

        Uri uri = buildProviderUri(packageName, path, authorityFormat);
        Cursor cursor = null;
        int userAuthId = -1;
        ContentProviderClient client = null;
        try {
            ContentResolver contentResolver = getContext().getContentResolver();
            client = contentResolver.acquireContentProviderClient(uri);
            if (!isClientAcquired(client)) {
                return -1;
            }
            getLogger().debug(tag, "!@ domain ..." + authDomain);
            cursor = client.query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int value = cursor.getInt(0);
                // A stored value of -1 is treated like a missing row, because -1 is also this
                // method's no-result value.
                if (value != -1) {
                    getLogger().debug(tag, "!@ Found valid data in db ...");
                    userAuthId = value;
                } else {
                    getLogger().debug(tag, "!@ db data expired for authDomain " + authDomain + " ");
                }
            } else {
                getLogger().debug(tag, "!@ No data in db...");
            }
        } catch (RemoteException e) {
            getLogger().info(tag, "!@ query failed for uri for " + packageName + " " + e);
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            releaseClient(client);
        }
        return userAuthId;
    }

    /**
     * Uses the same two-step lookup as fetchRequestToken, but matches the token table by scope and
     * client id. The parsed token is returned without any validity check.
     */
    public OAuthToken fetchOAuthToken(OidcRequestParam oidcRequestParamInternal, String packageName, String path) {
        Intrinsics.checkParameterIsNotNull(oidcRequestParamInternal, "oidcRequestParamInternal");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Uri uri = buildProviderUri(packageName, path, authorityFormat);
        int userAuthId = queryTokenId(packageName, oidcRequestParamInternal.getStoreUrl(), oidcRequestParamInternal.getUserId(), oidcRequestParamInternal.getAuthDomain());
        if (userAuthId == -1) {
            getLogger().debug(tag, "!@ No user data in db...");
            return null;
        }
        OAuthToken token = null;
        Cursor cursor = null;
        ContentProviderClient client = null;
        try {
            ContentResolver contentResolver = getContext().getContentResolver();
            client = contentResolver.acquireContentProviderClient(uri);
            if (!isClientAcquired(client)) {
                getLogger().debug(tag, "!@ Not able to acquire client...");
                return null;
            }
            String[] selectionArgs = new String[]{oidcRequestParamInternal.getScope(), oidcRequestParamInternal.getClientId(), String.valueOf(userAuthId)};
            getLogger().debug(tag, "!@ authDomain ..." + oidcRequestParamInternal.getAuthDomain());
            // Only the first matching row is read.
            cursor = client.query(uri, null, "scope=? AND clientId=? AND userAuthId=?", selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                token = getGson().fromJson(cursor.getString(0), OAuthToken.class);
                getLogger().debug(tag, "!@ Found valid data in db ...");
            } else {
                getLogger().debug(tag, "!@ No data in db...");
            }
        } catch (RemoteException e) {
            getLogger().info(tag, "!@ query failed for uri for " + packageName + " " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            releaseClient(client);
        }
        return token;
    }

    /**
     * Performs a DB query on the given uri and returns the "column1" value of the first row.
     *
     * @param uri A URI identifying the content provider.
     * @return stored value, or null if the provider or the data is absent
     */
    private String queryFirstColumn(Uri uri) {
        // Unlike the other readers, this logs through android.util.Log and catches every
        // Exception, so any failure during the query yields null.
        String value = null;

        ContentProviderClient client = null;
        try {
            client = getContext().getContentResolver().acquireContentProviderClient(uri);
            // Checked directly instead of through isClientAcquired, so no ILogger line is written
            // here.
            if (client == null) {
                Log.w(tag, "Failed to get ContentProviderClient for " + uri);
                return null;
            }
            // try-with-resources closes the cursor before the finally block releases the client.
            try (Cursor cursor = client.query(uri, null, null, null, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    Log.w(tag, "Got empty cursor for " + uri);
                } else {
                    // The value is found by column name, whereas the other readers use column 0.
                    int columnIndex = cursor.getColumnIndex("column1");
                    value = cursor.getString(columnIndex);
                }
            }
        } catch (RemoteException remoteException) {
            Log.e(tag, "Received RemoteException while fetching uri: " + uri, remoteException);
        } catch (Exception exception) {
            Log.e(tag, "Received Exception while fetching uri: " + uri, exception);
        } finally {
            releaseClient(client);
        }

        return value;
    }

    /**
     * Collects the userAuthId of each row that matches the store URL, the active-user flag and an
     * active store. It returns an empty list, never null, when the client is missing or the query
     * throws RemoteException.
     */
    private ArrayList<String> queryUserAuthIds(String storeUrl, boolean activeUser, String packageName) {
        Uri uri = buildProviderUri(packageName, "v1/userdetail", authorityFormat);
        final ArrayList<String> userAuthIds = new ArrayList<>();
        ContentProviderClient client = null;
        try {
            client = getContext().getContentResolver().acquireContentProviderClient(uri);
            if(!isClientAcquired(client)) {
                return userAuthIds;
            }

            ObjectRef userAuthId = new ObjectRef();
            // Flags are passed to the provider as "1" or "0", and isActiveStore is always required
            // to be "1".
            String isActiveUser = activeUser ? "1" : "0";
            String[] selectionArgs = new String[]{storeUrl, isActiveUser, "1"};

            try (Cursor cursor = client.query(uri, new String[]{"userAuthId"}, "storeUrl=? AND isActiveUser=? AND isActiveStore=?", selectionArgs, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Ids are read as ints and stored as strings, so they can be used directly
                        // as selection arguments.
                        userAuthId.element = cursor.getInt(0);
                        userAuthIds.add(String.valueOf(userAuthId.element));
                    }
                }
            }
        } catch (RemoteException e) {
           getLogger().info(tag, "!@ query failed for uri for " + packageName + " " + e);
        } finally {
            releaseClient(client);
        }

        return userAuthIds;
    }

    /**
     * Deletes store specific data from an app
     * @param packageName application package name
     * @param path provider path
     * @param storeUrl store URL
     * @return number of deleted rows
     */
    public int deleteStoreEntries(String packageName, String path, String storeUrl) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        // Same as deleteRows with a store URL, except that the URL must be non-null here.
        return deleteRows(packageName, path, storeUrl);
    }

    /**
     * Check the validity of provider, if successful store tokens in the data
     * @param requestParamInternal request params details
     * @param amlToken AML token to store
     * @return Uri for the inserted data
     */
    public Uri insertSsoToken(RequestParamInternal requestParamInternal, RequestTokenResponse amlToken) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(amlToken, "amlToken");
        // The insert goes to the fixed provider authority, not to a per-package token provider.
        Uri uri = buildContentUri("com.pelvaro.client.Receiver.workspaceSSO.SSOLibDataProvider", "setSSOTokenFromAML");
        // An untrusted provider gets null back without any client being acquired.
        if (getTrustedAppsProvider().isProviderTrusted(getContext(), uri)) {
            ContentValues contentValues = new ContentValues();
            // Four columns are written: the realm tenant as the auth domain, the token serialised
            // to JSON, the service root hint and the store URL.
            contentValues.put("authDomain", requestParamInternal.getAuthChallenge().getRealmTenant());
            contentValues.put("amlToken", getGson().toJson(amlToken));
            contentValues.put("serviceUrl", requestParamInternal.getAuthChallenge().getServicerootHint());
            contentValues.put("storeUrl", requestParamInternal.getStoreUrl());
            ContentProviderClient client = null;
            try {
                ContentResolver contentResolver = getContext().getContentResolver();
                client = contentResolver.acquireContentProviderClient(uri);
                if (isClientAcquired(client)) {
                    // Returns the provider's insert URI; the finally block still releases the
                    // client.
                    return client.insert(uri, contentValues);
                }
            } catch (RemoteException e) {
                getLogger().info(tag, "!@ insertion failed " + e);
            } finally {
                releaseClient(client);
            }
            // Reached when no client was acquired or when the insert threw RemoteException.
            return null;
        }
        getLogger().debug(tag, "!@ provider not trusted...");
        return null;
    }

    /**
     * Inserts values into an app's token provider
     *
     * @param packageName application package name
     * @param path provider path
     * @param contentValues values to insert
     */
    public void insertRow(String packageName, String path, ContentValues contentValues) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(contentValues, "contentValues");
        Uri uri = buildProviderUri(packageName, path, authorityFormat);
        ContentProviderClient client = null;
        try {
            client = getContext().getContentResolver().acquireContentProviderClient(uri);
            // Without a client the insert is skipped, with only the acquisition log; the caller
            // gets no result in either case.
            if (isClientAcquired(client)) {
                client.insert(uri, contentValues);
            }
        } catch (RemoteException e) {
            getLogger().info(tag, "!@ insertion failed for uri for " + packageName + " " + e);
        } finally {
            releaseClient(client);
        }
    }

    /**
     * Updates existing data in a content provider
     */
    public void updateRows(String packageName, String path, ContentValues contentValues, String selection, String[] selectionArgs) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(contentValues, "contentValues");
        Intrinsics.checkParameterIsNotNull(selection, "selection");
        Uri uri = buildProviderUri(packageName, path, authorityFormat);
        ContentProviderClient client = null;
        try {
            ContentResolver contentResolver = getContext().getContentResolver();
            client = contentResolver.acquireContentProviderClient(uri);
            // selectionArgs may be null, since only selection is null-checked above.
            if (isClientAcquired(client)) {
                client.update(uri, contentValues, selection, selectionArgs);
            }
        } catch (RemoteException e) {
            getLogger().info(tag, "!@ insertion failed for uri for " + packageName + " " + e);
        } finally {
            releaseClient(client);
        }
    }

    /**
     *  Deletes data from the provider app
     *
     * @param packageName application package name
     * @param path provider path
     * @param storeUrl selection argument, or null to pass none
     * @return number of deleted rows
     */
    public int deleteRows(String packageName, String path, String storeUrl) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(path, "path");

        ContentProviderClient client = null;
        Uri uri = buildProviderUri(packageName, path, authorityFormat);
        try {
            ContentResolver contentResolver = getContext().getContentResolver();
            client = contentResolver.acquireContentProviderClient(uri);
            if (isClientAcquired(client)) {
                // A non-null store URL becomes the only selection argument. The selection itself
                // is null, so how the argument is matched is left to the provider.
                if (storeUrl != null) {
                    return client.delete(uri, null, new String[]{storeUrl});
                }
                return client.delete(uri, null, null);
            }
        } catch (RemoteException remoteException) {
            getLogger().info(tag, "!@ deletion failed for uri for " + packageName + " " + remoteException);
        } finally {
            releaseClient(client);
        }
        // Zero covers a missing client and RemoteException as well as nothing deleted, so callers
        // cannot tell these cases apart.
        return 0;
    }

    /**
     * Combines fetchActiveStoreUrl and queryAuthDomain, and returns a StoreInfo only when both the
     * URL and the auth domain are non-empty.
     */
    public StoreInfo fetchStoreInfo(String packageName, String path) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        String fetchActiveStoreUrl = fetchActiveStoreUrl(packageName, path);
        boolean valid = false;
        if (fetchActiveStoreUrl != null) {
            if (fetchActiveStoreUrl.length() != 0) {
                valid = true;
            }
        }
        if (valid) {
            getLogger().debug(tag, "!@ fetchActiveStoreInfoFromApp found valid store url in db ...");
            String queryAuthDomain = queryAuthDomain(fetchActiveStoreUrl, packageName);
            if (queryAuthDomain == null || queryAuthDomain.length() == 0) {
                return null;
            }
            return new StoreInfo(fetchActiveStoreUrl, queryAuthDomain);
        }
        return null;
    }


    /**
     * Uses only the first active user auth id for the store and reads authDomain from
     * v1/userauthdomain; when several rows match, the last row's value is kept.
     */
    private String queryAuthDomain(String storeUrl, String packageName) {
        ArrayList<String> queryUserAuthIds = queryUserAuthIds(storeUrl, true, packageName);
        // With no active user, the domain lookup is skipped entirely.
        if (queryUserAuthIds.size() <= 0) {
            return null;
        }
        String authDomain = null;
        String[] selectionArgs = new String[]{queryUserAuthIds.get(0)};
        Uri uri = buildProviderUri(packageName, "v1/userauthdomain", authorityFormat);
        ContentProviderClient client = null;
        try {
            ContentResolver contentResolver = getContext().getContentResolver();
            client = contentResolver.acquireContentProviderClient(uri);
            // RemoteException is caught inside, so the outer finally only has to release the
            // client.
            try (Cursor cursor = client.query(uri, null, "_id =? ", selectionArgs, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        authDomain = cursor.getString(cursor.getColumnIndex("authDomain"));
                    }
                }
            } catch (RemoteException e) {
                getLogger().info(tag, "!@ query failed for uri for " + packageName + " " + e);
            }
        } finally {
            releaseClient(client);
        }
        return authDomain;
    }


    /**
     * Each getter resolves its dependency from Koin on the first call and then reuses it, as
     * Kotlin's lazy does.
     */
    private Context getContext() {
        return (Context) this.contextDelegate.getValue();
    }

    private AndroidVersionChecks getBuildUtils() {
        return (AndroidVersionChecks) this.buildUtilsDelegate.getValue();
    }

    private TrustedAppChecker getTrustedAppsProvider() {
        return (TrustedAppChecker) this.trustedAppsProviderDelegate.getValue();
    }


    private PlaceholderBuilder getTokenContentUtils() {
        return (PlaceholderBuilder) this.tokenContentUtilsDelegate.getValue();
    }

    private Gson getGson() {
        return (Gson) this.gsonDelegate.getValue();
    }

    private ILogger getLogger() {
        return (ILogger) this.loggerDelegate.getValue();
    }

    /**
     * Logs the outcome at info level on every call, then reports whether the client is non-null.
     */
    private boolean isClientAcquired(ContentProviderClient contentProviderClient) {
        String logTag = tag;
        StringBuilder stringBuilder = new StringBuilder();
        boolean acquired = contentProviderClient != null;
        getLogger().info(logTag, stringBuilder.append("!@ ContentProviderClient acquired ? ").append(acquired).toString());
        return acquired;
    }

    private void releaseClient(ContentProviderClient contentProviderClient) {
        // ContentProviderClient.close exists from API 24 (Android 7.0); earlier releases offer
        // only release, so the version check picks whichever method is available. Both branches
        // skip a null client.
        if (getBuildUtils().isAtLeastNougat()) {
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
        } else if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    private Uri buildProviderUri(String packageName, String path, String authorityPattern) {
        // Arrays.copyOf only builds the one-element varargs array, and the package name fills the
        // single %s in the pattern.
        String authority = String.format(authorityPattern, Arrays.copyOf(new Object[]{packageName}, 1));
        Intrinsics.checkExpressionValueIsNotNull(authority, "java.lang.String.format(this, *args)");
        return buildContentUri(authority, path);
    }

    private Uri buildContentUri(String authority, String path) {
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(authority);
        builder.path(path);
        Uri build = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(build, "builder.build()");
        return build;
    }

    /**
     * The four Koin component methods all delegate to AMLKoinComponentHelper with this instance.
     */
    @Override
    public org.koin.core.Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T value) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, value);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
    static final kotlin.reflect.KProperty[] $$delegatedProperties;

    static {
        // Holds one property reference per lazy delegate, in the same order as the delegate
        // fields: context, logger, buildUtils, trustedAppsProvider, tokenContentUtils, gson.
        kotlin.reflect.KProperty[] delegatedProperties = new kotlin.reflect.KProperty[6];
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), "context", "getContext()Landroid/content/Context;");
        Reflection.property1(propertyReference);
        delegatedProperties[0] = propertyReference;
        propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(propertyReference);
        delegatedProperties[1] = propertyReference;
        propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), "buildUtils", "getBuildUtils()Lcom/pelvaro/authmanagerlite/common/AndroidVersionChecks;");
        Reflection.property1(propertyReference);
        delegatedProperties[2] = propertyReference;
        propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), "trustedAppsProvider", "getTrustedAppsProvider()Lcom/pelvaro/authmanagerlite/sso/TrustedAppChecker;");
        Reflection.property1(propertyReference);
        delegatedProperties[3] = propertyReference;
        propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), "tokenContentUtils", "getTokenContentUtils()Lcom/pelvaro/authmanagerlite/common/PlaceholderBuilder;");
        Reflection.property1(propertyReference);
        delegatedProperties[4] = propertyReference;
        propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), "gson", "getGson()Lcom/google/gson/Gson;");
        Reflection.property1(propertyReference);
        delegatedProperties[5] = propertyReference;
        $$delegatedProperties = delegatedProperties;
    }

}

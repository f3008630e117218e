/*
 * Converts sign-in results into positional string arrays and reads such arrays back into
 * ContentValues rows for the token, OIDC, account and active-store columns. buildTokenArgs and
 * toOidcArgs serialize the token response, OAuth token and challenge with a Gson taken lazily from
 * the Koin root scope, filling fixed indices. toTokenValues and toOidcValues read those same
 * indices back into named columns, so producer and reader must agree on every index.
 */
package com.pelvaro.authmanagerlite.sso;

import android.content.ContentValues;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.AMLKoinComponent.AMLKoinComponentHelper;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.TokenType;
import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;
import com.google.gson.Gson;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public final class PostTokenUtils implements AMLKoinComponent {

    private final Lazy<Gson> gson;

    public PostTokenUtils() {
        Scope rootScope = getKoin().getRootScope();
        gson = LazyKt.lazy(() -> rootScope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
    }

    private Gson getGson() {
        return gson.getValue();
    }

    /**
     * Reads a 14-element array laid out by buildTokenArgs, for example index 0 as authDomain, 6 as
     * oldAuthDomain and 7 as tokenType. A null array returns null, and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final ContentValues toTokenValues(String[] strings) {
        if (strings != null) {
            ContentValues values = new ContentValues();
            values.put("service", strings[2]);
            values.put("storeUrl", strings[8]);
            values.put("isActiveUser", strings[9]);
            values.put("isActiveStore", strings[10]);
            values.put("userId", strings[5]);
            values.put("oldAuthDomain", strings[6]);
            values.put("authDomain", strings[0]);
            values.put("realm", strings[1]);
            values.put("challenge", strings[3]);
            values.put("data", strings[4]);
            values.put("tokenType", strings[7]);

            // buildTokenArgs never fills indices 11 to 13, so rows built from its arrays store
            // null in extra1, extra2 and extra3.
            values.put("extra1", strings[11]);
            values.put("extra2", strings[12]);
            values.put("extra3", strings[13]);
            return values;
        }
        return null;
    }

    /**
     * Selection arguments holding the single value "1", the same string the builders write into
     * isActiveUser and isActiveStore.
     */
    public final String[] defaultSelectionArgs() {
        return new String[]{"1"};
    }

    /**
     * Wraps one URL as a one-element selection argument array.
     */
    public final String[] urlArgs(String url) {
        return new String[]{url};
    }

    /**
     * authChallenge and tokenType must be non-null because their fields are read directly, while
     * oldAuthChallenge may be null; the challenge is also stored whole as JSON at index 3.
     */
    public final String[] buildTokenArgs(
            String userId,
            AuthChallenge authChallenge,
            AuthChallenge oldAuthChallenge,
            RequestTokenResponse requestTokenResponse,
            TokenType tokenType,
            String storeUrl) {

        String tokenGsonString = getGson().toJson(requestTokenResponse);
        String data = getGson().toJson(authChallenge);
        String[] args = new String[14];
        // A missing old challenge and an empty old realm tenant both store "" at index 6 instead
        // of leaving it null.
        if (oldAuthChallenge != null && !oldAuthChallenge.getRealmTenant().isEmpty()) {
            args[6] = oldAuthChallenge.getRealmTenant();
        } else {
            args[6] = "";
        }
        args[0] = authChallenge.getRealmTenant();
        args[1] = authChallenge.getRealm();
        args[5] = userId;
        args[2] = authChallenge.getServicerootHint();
        args[3] = data;
        args[4] = tokenGsonString;
        args[7] = tokenType.displayName();
        args[8] = storeUrl;

        // New rows are marked active for both user and store with "1", and indices 11 to 13 stay
        // null.
        args[9] = "1";
        args[10] = "1";

        return args;
    }

    /**
     * Builds a 9-element array that toOidcValues reads back: 0 userId, 1 clientId, 2 scope, 3
     * authDomain, 4 the OAuth token as JSON, 5 storeUrl, 6 and 7 the active flags; index 8 is left
     * null, so extra1 ends up null.
     */
    public final String[] toOidcArgs(OIDCDbDataParams oidcDbParam) {
        String oauthTokenJson = getGson().toJson(oidcDbParam.getOAuthToken());
        String[] args = new String[9];
        args[0] = oidcDbParam.getUserId();
        args[1] = oidcDbParam.getClientId();
        args[2] = oidcDbParam.getScope();
        args[3] = oidcDbParam.getAuthDomain();
        args[4] = oauthTokenJson;
        args[5] = oidcDbParam.getStoreUrl();
        args[7] = "1";
        args[6] = "1";
        return args;
    }

    /**
     * Reverses toOidcArgs index by index; null input returns null, and an array shorter than 9
     * throws.
     */
    public final ContentValues toOidcValues(String[] oidcArgs) {
        if (oidcArgs != null) {
            ContentValues values = new ContentValues();
            values.put("userId", oidcArgs[0]);
            values.put("clientId", oidcArgs[1]);
            values.put("scope", oidcArgs[2]);
            values.put("authDomain", oidcArgs[3]);
            values.put("data", oidcArgs[4]);
            values.put("storeUrl", oidcArgs[5]);
            values.put("isActiveUser", oidcArgs[6]);
            values.put("isActiveStore", oidcArgs[7]);

            values.put("extra1", oidcArgs[8]);
            return values;
        }
        return null;
    }

    /**
     * Expects at least 10 elements, in a different order from the token array: 0 userId, 1
     * storeUrl, 2 displayName, 3 authDomain, 4 oldAuthDomain, 5 isActiveUser, 6 isActiveStore, and
     * 7 to 9 as extras.
     */
    public final ContentValues toAccountValues(String[] accountArgs) {
        if (accountArgs != null) {
            ContentValues values = new ContentValues();
            values.put("userId", accountArgs[0]);
            values.put("oldAuthDomain", accountArgs[4]);
            values.put("authDomain", accountArgs[3]);
            values.put("displayName", accountArgs[2]);
            values.put("storeUrl", accountArgs[1]);
            values.put("isActiveStore", accountArgs[6]);
            values.put("isActiveUser", accountArgs[5]);

            values.put("extra1", accountArgs[7]);
            values.put("extra2", accountArgs[8]);
            values.put("extra3", accountArgs[9]);
            return values;
        }
        return null;
    }

    /**
     * Produces a one-column row that sets only isActiveStore from the first element, so an update
     * with it leaves the other columns untouched.
     */
    public final ContentValues toActiveStoreValues(String[] activeStoreArgs) {
        if (activeStoreArgs != null) {
            ContentValues values = new ContentValues();
            values.put("isActiveStore", activeStoreArgs[0]);
            return values;
        }
        return null;
    }

    /**
     * The constructor relies on this delegation to AMLKoinComponentHelper to reach the root scope
     * that later resolves Gson.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponentHelper.setProperty(this, key, value);
    }
}

/*
 * Caches authentication data through a content provider: auth challenges keyed by service URL in
 * one table, and tokens keyed by user, service and realm in another. The read methods
 * getTokenInfo, getTokenInfoForUser and fetchToken return cold RxJava Observables whose queries
 * run on each subscription, and a miss is signalled as NoDataError. getTokenInfo chains an exact
 * URL lookup with an optional prefix-match fallback. fetchToken deletes an expired token and sends
 * obtained or not-obtained events to the client dependency. Writes and deletes run at once on the
 * calling thread, and collaborators are fetched lazily from the Koin root scope through the
 * factory lambdas.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.AuthChallengeException;
import com.pelvaro.authmanagerlite.common.exceptions.NoDataError;
import com.pelvaro.authmanagerlite.data.EventConstant;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.AuthError;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;
import com.pelvaro.authmanagerlite.data.parser.JsonAuthChallengeParser;
import com.pelvaro.authmanagerlite.sso.TokenContentProvider;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;

import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Class handles data source operations for caching tokens and authChallenge in db
 * */
public class AuthTokenDataSource implements AMLKoinComponent, TokenRequestService {

    /**
     * Tag passed with every log line this class writes, including lines from the anonymous
     * callbacks, which read it through logTagOf.
     */
    private final String logTag = "DSAuthDBDataSource";

    /**
     * getKoin().getRootScope() is evaluated while the object is constructed, but the Context
     * itself is fetched only on the first getContext(). Kotlin's lazy() then returns that same
     * instance on later calls and guards the first call with a lock.
     */
    private final Lazy contextDelegate = LazyKt.lazy(new ContextFactory(getKoin().getRootScope(), null, null));

    private Context getContext() {
        Lazy lazy = contextDelegate;
        return (Context) lazy.getValue();
    }

    /**
     * Gson serializes tokens and challenges in saveToken and reportError, and parses stored tokens
     * in fetchToken; stored challenges are parsed by JsonAuthChallengeParser instead.
     */
    private final Lazy gsonDelegate = LazyKt.lazy(new GsonFactory(getKoin().getRootScope(), null, null));

    private Gson getGson() {
        Lazy lazy = gsonDelegate;
        return (Gson) lazy.getValue();
    }

    private final Lazy loggerDelegate = LazyKt.lazy(new LoggerFactory(getKoin().getRootScope(), null, null));

    private ILogger getLogger() {
        Lazy lazy = loggerDelegate;
        return (ILogger) lazy.getValue();
    }

    /**
     * The named qualifier selects one specific helper binding; it maps user, auth domain and store
     * to the userAuthId used as the token key.
     */
    private final Lazy userInfoDbOperationHelperDelegate = LazyKt.lazy(new UserInfoHelperFactory(getKoin().getRootScope(), QualifierKt.named("userInfoDBHelperName"), null));

    private IUserInfoDbOperationHelperImpl getUserInfoDbOperationHelper() {
        Lazy lazy = userInfoDbOperationHelperDelegate;
        return (IUserInfoDbOperationHelperImpl) lazy.getValue();
    }

    /**
     * Only deleteSession uses this, to build the placeholder list for its IN clause.
     */
    private final Lazy tokenContentUtilsDelegate = LazyKt.lazy(new TokenContentUtilsFactory(getKoin().getRootScope(), null, null));

    private PlaceholderBuilder getTokenContentUtils() {
        Lazy lazy = tokenContentUtilsDelegate;
        return (PlaceholderBuilder) lazy.getValue();
    }

    /**
     * Qualified binding that receives the SECONDARY_TOKEN_OBTAINED and
     * SECONDARY_TOKEN_NOT_OBTAINED events sent from fetchToken.
     */
    private final Lazy clientDependencyDelegate = LazyKt.lazy(new ClientDependencyFactory(getKoin().getRootScope(), QualifierKt.named("amlClientDependencyWrapper"), null));

    /**
     * client dependency that gets notified of caching events
     * */
    protected final IAMLClientDependency getClientDependency() {
        Lazy lazy = clientDependencyDelegate;
        return (IAMLClientDependency) lazy.getValue();
    }

    // accessors used by the observable callbacks
    public static final IUserInfoDbOperationHelperImpl userInfoHelperOf(AuthTokenDataSource dataSource) {
        return dataSource.getUserInfoDbOperationHelper();
    }

    /**
     * Returns a cold Observable, so the prefix lookup runs only when the fallback in getTokenInfo
     * subscribes to it.
     */
    public static final Observable<AuthChallenge> resolveChallengeOf(AuthTokenDataSource dataSource, String serviceUrl) {
        return dataSource.resolveAuthChallengeForUrlUsingLikelyApproach(serviceUrl);
    }

    public static final Context contextOf(AuthTokenDataSource dataSource) {
        return dataSource.getContext();
    }

    public static final Gson gsonOf(AuthTokenDataSource dataSource) {
        return dataSource.getGson();
    }

    public static final ILogger loggerOf(AuthTokenDataSource dataSource) {
        return dataSource.getLogger();
    }

    public static final String logTagOf(AuthTokenDataSource dataSource) {
        return dataSource.logTag;
    }

    /**
     * method checks if cached challenge available for serviceUrl and returns response
     * */
    @Override
    public Observable<AuthChallenge> getTokenInfo(final TokenRequestParams tokenRequest) {
        // The request URL string is the exact key in the url-challenge table and is also the input
        // to the prefix fallback.
        final String tokenUrl = tokenRequest.getUrl().toString();
        // An error is recovered only when the exact lookup reported NoDataError and the request
        // allows the likely token. An exact miss with getUseLikelyToken() false, or any other
        // exception, is passed on unchanged.
        Observable<AuthChallenge> observable = getTokenInfoForUser(tokenUrl).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends AuthChallenge>>() {
            public final ObservableSource<? extends AuthChallenge> recoverFromError(Throwable error) {
                return ((error instanceof NoDataError) && tokenRequest.getUseLikelyToken()) ? AuthTokenDataSource.resolveChallengeOf(AuthTokenDataSource.this, tokenUrl) : Observable.<AuthChallenge>error(error);
            }

            // RxJava calls apply for the error; recoverFromError makes the decision.
            @Override
            public ObservableSource<? extends AuthChallenge> apply(Throwable error) {
                return recoverFromError(error);
            }
        });
        return observable;
    }

    /**
     * method checks if valid cached token available for the authdomain and returns response
     * */
    @Override
    public Observable<Result<RequestTokenResponse>> fetchToken(final RequestParamInternal requestParamsInternal) {
        // Everything inside subscribe runs again for each subscriber, on the thread that
        // subscribes; nothing is queried when fetchToken returns.
        Observable<Result<RequestTokenResponse>> observable = Observable.create(new ObservableOnSubscribe<Result<RequestTokenResponse>>() {
            @Override
            public final void subscribe(ObservableEmitter<Result<RequestTokenResponse>> emitter) {
                AuthChallenge challenge = requestParamsInternal.getAuthChallenge();
                AuthTokenDataSource dataSource = AuthTokenDataSource.this;
                // A result of -1 means no stored user matches this user id, realm tenant and store
                // URL; it leads to the else branch without touching the tokens table.
                int userAuthId = dataSource.userInfoHelperOf(dataSource).findUserIdByAuthDomain(requestParamsInternal.getUserId(), challenge.getRealmTenant(), requestParamsInternal.getStoreUrl());
                if (userAuthId != -1) {
                    // The order must match the three ? markers in the selection string below.
                    String[] selectionArgs = {String.valueOf(userAuthId), challenge.getServicerootHint(), challenge.getRealm()};
                    // A null projection returns all columns, and the code reads column 0 as the
                    // token JSON, so it relies on the provider returning that JSON first.
                    Cursor cursor = dataSource.contextOf(dataSource).getContentResolver().query(TokenContentProvider.Companion.getTOKENS_URI(), null, "userAuthId=? AND service=? AND realm=?", selectionArgs, null);
                    // closed like Kotlin's use(): a failure while closing is attached to the original error
                    Throwable cause = null;
                    try {
                        // A null cursor and an empty result both count as a miss; returning here
                        // still runs the finally block, so the cursor is closed.
                        if (cursor == null || !cursor.moveToFirst()) {
                            AuthTokenDataSource.loggerOf(AuthTokenDataSource.this).info(AuthTokenDataSource.logTagOf(AuthTokenDataSource.this), "!@ No token in db...");
                            AuthTokenDataSource.this.notifySecondaryTokenNotObtained();
                            emitter.onError(new NoDataError());
                            return;
                        }
                        // Only the first matching row is read. A JSON syntax error here is not
                        // turned into NoDataError: it is rethrown after the cursor closes, so
                        // subscribers see that exception instead.
                        RequestTokenResponse requestTokenResponse = AuthTokenDataSource.gsonOf(AuthTokenDataSource.this).fromJson(cursor.getString(0), RequestTokenResponse.class);
                        // Validity is decided by isTokenValid(). On success the value is emitted
                        // before the obtained event is sent, and then the stream completes.
                        if (requestTokenResponse.isTokenValid()) {
                            AuthTokenDataSource.loggerOf(AuthTokenDataSource.this).info(AuthTokenDataSource.logTagOf(AuthTokenDataSource.this), "!@ Found valid token in db ...");
                            emitter.onNext(new Result.Success<>(requestTokenResponse));
                            AuthTokenDataSource.this.notifySecondaryTokenObtained();
                            emitter.onComplete();
                            return;
                        }
                        // For an expired token the row is deleted, so later lookups miss without
                        // parsing it. The miss is then reported the same way as an empty table.
                        AuthTokenDataSource.loggerOf(AuthTokenDataSource.this).info(AuthTokenDataSource.logTagOf(AuthTokenDataSource.this), "!@ db token expired, invalidating cache for key " + challenge.getRealm() + ' ');
                        // deleteToken resolves the userAuthId again from the same request and
                        // deletes by the same three keys.
                        AuthTokenDataSource.this.deleteToken(requestParamsInternal);
                        AuthTokenDataSource.this.notifySecondaryTokenNotObtained();
                        emitter.onError(new NoDataError());
                    } catch (Throwable t) {
                        cause = t;
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(cursor, cause);
                    }
                } else {
                    // This is the same miss handling as an empty table: the not-obtained event,
                    // then NoDataError.
                    AuthTokenDataSource.loggerOf(AuthTokenDataSource.this).info(AuthTokenDataSource.logTagOf(AuthTokenDataSource.this), "!@ No user associated in db...");
                    AuthTokenDataSource.this.notifySecondaryTokenNotObtained();
                    emitter.onError(new NoDataError());
                }
            }

        });
        return observable;
    }

    /**
     * method caches the token provided for the user and authdomain
     * */
    @Override
    public void saveToken(RequestParamInternal requestParamsInternal, RequestTokenResponse requestTokenResponse) {
        // Builds one provider insert that holds the token and the challenge it answers, both as
        // Gson JSON; the row is marked active for both user and store.
        ContentValues contentValues = new ContentValues();
        String tokenResponse = getGson().toJson(requestTokenResponse);
        AuthChallenge authChallenge = requestParamsInternal.getAuthChallenge();
        String challengeResponse = getGson().toJson(authChallenge);
        // The row carries userId, authDomain and storeUrl; fetchToken and deleteToken later find
        // it by userAuthId, service and realm.
        contentValues.put("userId", requestParamsInternal.getUserId());
        contentValues.put("authDomain", requestParamsInternal.getAuthChallenge().getRealmTenant());
        contentValues.put("storeUrl", requestParamsInternal.getStoreUrl());
        contentValues.put("isActiveUser", "1");
        contentValues.put("isActiveStore", "1");
        contentValues.put("service", authChallenge.getServicerootHint());
        // oldAuthDomain is stored as null when the request has no previous challenge.
        AuthChallenge e = requestParamsInternal.getOldAuthChallenge();
        String path = e != null ? e.getRealmTenant() : null;
        contentValues.put("oldAuthDomain", path);
        contentValues.put("tokenType", requestParamsInternal.getTokenType().getValue());
        contentValues.put("realm", authChallenge.getRealm());
        contentValues.put("challenge", challengeResponse);
        contentValues.put("data", tokenResponse);
        // The last path segment of the returned URI is used only in the log line.
        Uri result = getContext().getContentResolver().insert(TokenContentProvider.Companion.getTOKENS_URI(), contentValues);
        String lastPathSegment = result.getLastPathSegment();
        getLogger().info(logTag, "!@ saved token for " + authChallenge.getRealm() + " path " + lastPathSegment + ' ');
    }

    /**
     * method caches the auth challenge for the url
     * */
    @Override
    public void reportError(AuthError urlChallengeParamInternal) {
        // Caches the challenge under its service URL; getTokenInfoForUser reads it back by exact
        // match, and the likely approach reads it by prefix.
        ContentValues contentValues = new ContentValues();
        contentValues.put("serviceUrl", urlChallengeParamInternal.getServiceUrl());
        contentValues.put("challenge", getGson().toJson(urlChallengeParamInternal.getAuthChallenge()));
        String lastPathSegment = null;
        ContentResolver contentResolver = getContext().getContentResolver();
        Uri uri;
        // If the resolver or the insert result is null, nothing else happens and the log shows the
        // path as null.
        if (contentResolver != null && (uri = contentResolver.insert(TokenContentProvider.Companion.getURL_CHALLENGE_URI(), contentValues)) != null) {
            lastPathSegment = uri.getLastPathSegment();
        }
        getLogger().info(logTag, "!@ saved authChallenge, path " + lastPathSegment + ' ');
    }

    /**
     * method deletes all cached tokens corresponding to all user associated with store
     * */
    @Override
    public void deleteSession(String storeUrl) {
        Uri uri = TokenContentProvider.Companion.getTOKENS_URI();
        // These are the user auth ids linked to the store; their tokens are removed in a single
        // delete.
        ArrayList userAssociatedWithSession = getUserInfoDbOperationHelper().getUserAuthIds(storeUrl);
        // Builds one placeholder per id, so three ids give an IN clause with three bound
        // arguments; the ids are passed as arguments, not concatenated into the SQL.
        String selection = "userAuthId IN (" + getTokenContentUtils().buildPlaceholders(userAssociatedWithSession.size()) + ')';
        // Copies the ids into a String[] in list order, so each one lines up with its placeholder.
        String[] selectionArgs = kotlin.collections.ArraysKt.plus(new String[0], userAssociatedWithSession);
        // With no ids the delete is skipped and only the empty case is logged.
        if (userAssociatedWithSession.size() > 0) {
            int rowsAffected = getContext().getContentResolver().delete(uri, selection, selectionArgs);
            getLogger().info(logTag, "!@ discarded tokens for " + storeUrl + " deleted rows " + rowsAffected + ' ');
            return;
        }
        getLogger().info(logTag, "!@ no valid entry found for  " + storeUrl);
    }

    /**
     * method tries to return cached authchallenge for the service url first approach is exact match
     * */
    @Override
    public Observable<AuthChallenge> getTokenInfoForUser(final String serviceUrl) {
        // Matches the full service URL exactly, including its query string.
        final String[] selectionArgs = {serviceUrl};
        Observable<AuthChallenge> observable = Observable.create(new ObservableOnSubscribe<AuthChallenge>() {
            @Override
            public final void subscribe(ObservableEmitter<AuthChallenge> emitter) {
                // Column 0 is read as the stored challenge JSON, and only the first matching row
                // is used.
                Cursor cursor = contextOf(AuthTokenDataSource.this).getContentResolver().query(TokenContentProvider.Companion.getURL_CHALLENGE_URI(), null, "serviceUrl = ? ", selectionArgs, null);
                Throwable cause = null;
                try {
                    if (cursor == null || !cursor.moveToFirst()) {
                        loggerOf(AuthTokenDataSource.this).info(logTagOf(AuthTokenDataSource.this), "!@ Auth Challenge not found in db");
                        emitter.onError(new NoDataError());
                        return;
                    }
                    try {
                        // the parser declares no checked exceptions; this lets the AuthChallengeException catch below compile
                        if (false) {
                            throw (AuthChallengeException) null;
                        }
                        // Both parse failures below become NoDataError, so getTokenInfo treats a
                        // corrupt row like a missing one and may fall back to the prefix lookup.
                        AuthChallenge challengeResponseObj = (AuthChallenge) new JsonAuthChallengeParser(cursor.getString(0)).parse();
                        loggerOf(AuthTokenDataSource.this).info(logTagOf(AuthTokenDataSource.this), "!@ Auth Challenge found in db");
                        emitter.onNext(challengeResponseObj);
                        emitter.onComplete();
                    } catch (JsonSyntaxException e) {
                        loggerOf(AuthTokenDataSource.this).error(logTagOf(AuthTokenDataSource.this), "!@ Parsing authchallenge from db failed");
                        emitter.onError(new NoDataError());
                    } catch (AuthChallengeException e2) {
                        loggerOf(AuthTokenDataSource.this).error(logTagOf(AuthTokenDataSource.this), "!@ Auth challenge not valid");
                        emitter.onError(new NoDataError());
                    }
                } catch (Throwable t) {
                    cause = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(cursor, cause);
                }
            }

        });
        return observable;
    }

    /**
     * method notifies that access token not cached
     * */
    public void notifySecondaryTokenNotObtained() {
        // Called on every miss branch in fetchToken, always before the NoDataError is emitted.
        getClientDependency().onEvent(EventConstant.Companion.getSECONDARY_TOKEN_NOT_OBTAINED());
    }

    /**
     * method notifies that cached token available and returned
     * */
    public void notifySecondaryTokenObtained() {
        // Sent only after a valid cached token has been emitted.
        getClientDependency().onEvent(EventConstant.Companion.getSECONDARY_TOKEN_OBTAINED());
    }

    /**
     * method deletes token corresponding to user
     * */
    @Override
    public void deleteToken(RequestParamInternal requestParamsInternal) {
        AuthChallenge challenge = requestParamsInternal.getAuthChallenge();
        // Uses the same lookup as fetchToken; with -1 no delete runs and the log reports 0 rows.
        int userAuthId = getUserInfoDbOperationHelper().findUserIdByAuthDomain(requestParamsInternal.getUserId(), challenge.getRealmTenant(), requestParamsInternal.getStoreUrl());
        int rowsAffected = 0;
        if (userAuthId != -1) {
            String[] selectionArgs = {String.valueOf(userAuthId), challenge.getServicerootHint(), challenge.getRealm()};
            rowsAffected = getContext().getContentResolver().delete(TokenContentProvider.Companion.getTOKENS_URI(), "userAuthId=? AND service=? AND realm=?", selectionArgs);
        }
        getLogger().info(logTag, "!@ discarded token for " + challenge.getRealm() + " deleted rows " + rowsAffected + ' ');
    }

    /**
     * function resolves best possible auth challenge using likely approach
     *
     * @param serviceUrl service url provided to client app
     * @return result containing auth challenge or error
     * */
    private Observable<AuthChallenge> resolveAuthChallengeForUrlUsingLikelyApproach(final String serviceUrl) {
        getLogger().debug(logTag, "Inside resolveAuthChallengeForUrlUsingLikelyApproach, Url : " + serviceUrl);
        Observable<AuthChallenge> observable = Observable.create(new ObservableOnSubscribe<AuthChallenge>() {
            @Override
            public final void subscribe(ObservableEmitter<AuthChallenge> emitter) {
                try {
                    // A malformed serviceUrl is caught by the outer catch and reported as
                    // NoDataError.
                    URL url = new URL(serviceUrl);
                    // URLs without a query string get no prefix lookup and end as NoDataError.
                    if (url.getQuery() == null) {
                        loggerOf(AuthTokenDataSource.this).debug(logTagOf(AuthTokenDataSource.this), "!@Returning NoDataError() from resolveAuthChallenge with likely approach as query NULL for  Url : " + serviceUrl);
                        emitter.onError(new NoDataError());
                        return;
                    }
                    String baseUrl = url.getProtocol() + "://" + url.getAuthority();
                    String path = url.getPath();
                    if (path != null) {
                        baseUrl = baseUrl + path;
                    }
                    // The trailing % makes LIKE match any stored URL that starts with the base,
                    // such as the same path with a different query.
                    String[] selectionArgs = {baseUrl + '%'};
                    // Rows are sorted by _id descending and only the first is read, so when
                    // several stored URLs share the base, the one with the highest _id wins.
                    Cursor cursor = contextOf(AuthTokenDataSource.this).getContentResolver().query(TokenContentProvider.Companion.getURL_CHALLENGE_URI(), null, "serviceUrl LIKE ? ", selectionArgs, "_id DESC");
                    Throwable cause = null;
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            try {
                                // the parser declares no checked exceptions; this lets the AuthChallengeException catch below compile
                                if (false) {
                                    throw (AuthChallengeException) null;
                                }
                                String string = cursor.getString(0);
                                AuthChallenge challengeResponseObj = (AuthChallenge) new JsonAuthChallengeParser(string).parse();
                                loggerOf(AuthTokenDataSource.this).info(logTagOf(AuthTokenDataSource.this), "!@Auth Challenge found in db using likely approach");
                                emitter.onNext(challengeResponseObj);
                                emitter.onComplete();
                                return;
                            } catch (JsonSyntaxException e) {
                                loggerOf(AuthTokenDataSource.this).error(logTagOf(AuthTokenDataSource.this), "!@ Parsing authchallenge from db failed using likely approach");
                                emitter.onError(new NoDataError());
                            } catch (AuthChallengeException e2) {
                                loggerOf(AuthTokenDataSource.this).error(logTagOf(AuthTokenDataSource.this), "!@ Auth challenge not valid using likely approach");
                                emitter.onError(new NoDataError());
                            }
                        } else {
                            loggerOf(AuthTokenDataSource.this).info(logTagOf(AuthTokenDataSource.this), "!@ Auth Challenge not found in db using likely approach");
                            emitter.onError(new NoDataError());
                        }
                    } catch (Throwable t) {
                        cause = t;
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(cursor, cause);
                    }
                } catch (MalformedURLException e3) {
                    loggerOf(AuthTokenDataSource.this).info(logTagOf(AuthTokenDataSource.this), "!@ Got MalformedURLException while making URL");
                    emitter.onError(new NoDataError());
                }
            }

        });
        return observable;
    }

    /**
     * Called from the field initializers while the object is still being constructed.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    /**
     * This and the property accessors below delegate to the shared helper, passing this component.
     */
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
}

/*
 * Reads and writes the active store through a database helper resolved lazily from the Koin root
 * scope under the name userInfoDBHelperName. getActiveStoreUrl wraps the lookup in an Observable
 * that emits the URL, or fails with NoDataError when it is null or empty. getActiveStoreInfo
 * chains onto it to fetch the auth domain and build a StoreInfo, so either missing value ends the
 * stream with NoDataError. The setter and getStoreAuthDomain call the helper directly and
 * synchronously.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.NoDataError;
import com.pelvaro.authmanagerlite.data.model.StoreInfo;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDataSource;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public final class UserInfoDbSource implements AMLKoinComponent, IUserInfoDataSource {

    private final Lazy userInfoDbHelper;

    /**
     * Used as the log tag, not as a Koin qualifier.
     */
    private final String dbHelperName = "UserInfoDbSource";

    private final Lazy logger;

    public UserInfoDbSource() {
        StringQualifier helperQualifier = QualifierKt.named("userInfoDBHelperName");
        Scope helperScope = getKoin().getRootScope();
        // Neither dependency is looked up until first use, so constructing this object does not
        // touch the database helper.
        userInfoDbHelper = LazyKt.lazy(() -> helperScope.get(Reflection.getOrCreateKotlinClass(IUserInfoDbOperationHelperImpl.class), helperQualifier, null));
        Scope loggerScope = getKoin().getRootScope();
        logger = LazyKt.lazy(() -> loggerScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
    }

    private IUserInfoDbOperationHelperImpl getUserInfoDbHelper() {
        return (IUserInfoDbOperationHelperImpl) userInfoDbHelper.getValue();
    }

    private ILogger getLogger() {
        return (ILogger) logger.getValue();
    }

    @Override
    public Observable<String> getActiveStoreUrl() {
        // Observable.create defers the read: the helper is queried on every subscription, not when
        // this method is called.
        return Observable.create(it -> {
            String storeUrl = getUserInfoDbHelper().getActiveStoreUrl();
            if (!(storeUrl == null || storeUrl.length() == 0)) {
                getLogger().info(dbHelperName, "!@ Found active store in db ...");
                it.onNext(storeUrl);
                it.onComplete();
            } else {
                getLogger().debug(dbHelperName, "!@ No active store in db ...");
                it.onError(new NoDataError());
            }
        });
    }

    @Override
    public void setActiveStoreUrl(String url) {
        // Writes immediately on the calling thread; nothing here checks the url for null or empty.
        getUserInfoDbHelper().activateStore(url);
    }

    @Override
    public StoreInfo getStoreInfo() {
        // Always throws UnsupportedOperationException, whatever the database holds.
        throw new UnsupportedOperationException("Not supported...");
    }

    @Override
    public Observable<StoreInfo> getActiveStoreInfo() {
        // An error from getActiveStoreUrl skips the inner lookup and passes straight through
        // flatMap, so subscribers see NoDataError both for a missing URL and for a missing domain.
        // An empty auth domain still produces a StoreInfo, since only null is rejected.
        return getActiveStoreUrl().flatMap(storeUrl ->
                Observable.create(it -> {
                    String authDomain = getUserInfoDbHelper().getAuthDomain(storeUrl);
                    if (authDomain != null) {
                        it.onNext(new StoreInfo(storeUrl, authDomain));
                        it.onComplete();
                    } else {
                        getLogger().debug(dbHelperName, "!@ No active store with auth domain in db ...");
                        it.onError(new NoDataError());
                    }
                }));
    }

    @Override
    public String getStoreAuthDomain(String storeUrl) {
        // Returns the helper's result directly, possibly null, whereas getActiveStoreInfo turns
        // null into NoDataError.
        return getUserInfoDbHelper().getAuthDomain(storeUrl);
    }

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
}

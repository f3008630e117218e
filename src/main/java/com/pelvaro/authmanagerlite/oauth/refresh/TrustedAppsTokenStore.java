/*
 * Implements OidcDbWriter by saving OIDC token data to the database TokenDataSource and then
 * scheduling a follow-up save through a TokenJobScheduler, and by deleting stored tokens per store
 * URL. Both collaborators are Koin definitions resolved lazily on first use through
 * TokenStoreDbProvider and TrustedAppsHelperProvider.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;
import com.pelvaro.authmanagerlite.tokenrefresh.datasource.OidcDbWriter;
import com.pelvaro.authmanagerlite.tokenrefresh.datasource.TokenDataSource;
import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class TrustedAppsTokenStore implements AMLKoinComponent, OidcDbWriter {

    /**
     * Each Lazy resolves its definition once, on first access, and caches it for the life of this
     * store.
     */
    private final Lazy dbDataSourceDelegate;
    private final Lazy saveTokenToTrustedAppsHelperDelegate;
    static final KProperty[] propertyDelegates;

    private final TokenDataSource getDbDataSource() {
        Lazy delegate = this.dbDataSourceDelegate;
        KProperty property = propertyDelegates[0];
        return (TokenDataSource)delegate.getValue();
    }

    private final TokenJobScheduler getSaveTokenToTrustedAppsHelper() {
        Lazy delegate = this.saveTokenToTrustedAppsHelperDelegate;
        KProperty property = propertyDelegates[1];
        return (TokenJobScheduler)delegate.getValue();
    }

    /**
     * The database write runs first and the scheduler is called only after it returns, so if
     * saveTokens throws, nothing is scheduled.
     */
    @Override
    public void saveOidcParam(OIDCDbDataParams oidcDbParam) {
        this.getDbDataSource().saveTokens(oidcDbParam);
        this.getSaveTokenToTrustedAppsHelper().scheduleSaveToken(oidcDbParam);
    }

    /**
     * Deletes from the database only; the scheduler is not involved.
     */
    @Override
    public void deleteByStoreUrl(String storeUrl) {
        this.getDbDataSource().deleteTokens(storeUrl);
    }

    /**
     * The database source uses the same qualifier name as RefreshTokenRepository, so both classes
     * read and write through the same Koin definition; the scheduler is the unqualified
     * TokenJobScheduler definition.
     */
    public TrustedAppsTokenStore() {
        Qualifier dbQualifier = QualifierKt.named("oAuthTokenDbDataSourceName");
        Scope scope = this.getKoin().getRootScope();
        this.dbDataSourceDelegate = LazyKt.lazy(new TokenStoreDbProvider(scope, dbQualifier, null));
        scope = this.getKoin().getRootScope();
        this.saveTokenToTrustedAppsHelperDelegate = LazyKt.lazy(new TrustedAppsHelperProvider(scope, null, null));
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

    static {
        // Order dbDataSource then saveTokenToTrustedAppsHelper matches the indexes the two getters
        // read.
        KProperty[] properties = new KProperty[2];
        properties[0] = (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrustedAppsTokenStore.class), "dbDataSource", "getDbDataSource()Lcom/pelvaro/authmanagerlite/oidc/contracts/IOAuthTokenDataSource;"));
        properties[1] = (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrustedAppsTokenStore.class), "saveTokenToTrustedAppsHelper", "getSaveTokenToTrustedAppsHelper()Lcom/pelvaro/authmanagerlite/sso/SaveTokenToTrustedAppsHelper;"));
        propertyDelegates = properties;
    }
}

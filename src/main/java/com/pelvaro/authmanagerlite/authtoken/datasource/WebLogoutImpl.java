/*
 * Handles an error callback by opening the given logout URL in a custom tab. Three collaborators,
 * the application Context, a CustomTabsHelper and a logger, each come from the Koin root scope
 * through a lazy. Building the object fetches the root scope three times but resolves none of the
 * three until onError first reads it. onError asks the helper for a custom tab package, logs the
 * answer and starts CCTabDSAuthLogoutActivity only when a package is found; otherwise the call
 * does nothing beyond the log line.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import android.content.Context;
import android.content.Intent;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.authtoken.contracts.ErrorCallback;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.customtab.CCTabDSAuthLogoutActivity;
import com.pelvaro.authmanagerlite.customtab.CustomTabsHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class WebLogoutImpl implements ErrorCallback, AMLKoinComponent {
    /**
     * Null qualifier and parameters: the Context is looked up by type alone in the root scope.
     */
    private final kotlin.Lazy applicationContextLazy = kotlin.LazyKt.lazy(new ApplicationContextInitializer(
            this.getKoin().getRootScope(),
            null,
            null));
    private final Context getApplicationContext() {
        final kotlin.Lazy lazy = this.applicationContextLazy;
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (Context)lazy.getValue();
    }

    private final kotlin.Lazy customTabsHelperLazy = kotlin.LazyKt.lazy(
            new CustomTabsHelperInitializer(
                    this.getKoin().getRootScope(),
                    null,
                    null)
    );
    private final CustomTabsHelper getCustomTabsHelper() {
        final kotlin.Lazy lazy = this.customTabsHelperLazy;
        kotlin.reflect.KProperty property = delegatedProperties[1];
        return (CustomTabsHelper)lazy.getValue();
    }

    /**
     * Same pattern as above; the logger is resolved on the first onError call even when no tab is
     * opened, because the package is logged before the check.
     */
    private final kotlin.Lazy loggerLazy = kotlin.LazyKt.lazy(
            new LoggerInitializer(
                    this.getKoin().getRootScope(),
                    null,
                    null)
    );
    private final ILogger getLogger() {
        final kotlin.Lazy lazy = this.loggerLazy;
        kotlin.reflect.KProperty property = delegatedProperties[2];
        return (ILogger) lazy.getValue();
    }

    /**
     * Tag used by the log call in onError.
     */
    private final String logTag = "WebLogoutImpl";

    // Opens the logout URL in a custom tab, only when a custom tabs provider is available.
    @Override
    public void onError(String logoutUrl) {
        Intrinsics.checkParameterIsNotNull(logoutUrl, "logoutUrl");
        // getApplicationContext is read up to three times in this method, but the lazy returns the
        // same Context each time.
        String packageName = this.getCustomTabsHelper().getCustomTabPackage(this.getApplicationContext());
        // String concatenation turns a null package into the text "null", so the log line is
        // written before any null check is needed.
        this.getLogger().info(this.logTag,"!@ package name for cc tabs " +  packageName);
        // Both null and "" skip the launch: for example, a helper returning "" gives length 0, and
        // the logout URL is never opened.
        if (packageName != null && packageName.length() != 0) {
            Context appContext = this.getApplicationContext();
            Intent intent = CCTabDSAuthLogoutActivity.Companion.createIntent(this.getApplicationContext(), logoutUrl);
            appContext.startActivity(intent);
        }
    }

    static final kotlin.reflect.KProperty[] delegatedProperties;

    static {
        // Index order here fixes the getters: 0 applicationContext, 1 customTabsHelper, 2 logger;
        // a new delegated property needs a new slot and a larger array.
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[3];
        PropertyReference1Impl applicationContextProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebLogoutImpl.class), "applicationContext", "getApplicationContext()Landroid/content/Context;");
        Reflection.property1(applicationContextProperty);
        properties[0] = applicationContextProperty;
        PropertyReference1Impl customTabsHelperProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebLogoutImpl.class), "customTabsHelper", "getCustomTabsHelper()Lcom/pelvaro/authmanagerlite/customtab/CustomTabsHelper;");
        Reflection.property1(customTabsHelperProperty);
        properties[1] = customTabsHelperProperty;
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebLogoutImpl.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(loggerProperty);
        properties[2] = loggerProperty;
        delegatedProperties = properties;
    }

    @Override
    public org.koin.core.Koin getKoin() {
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
}

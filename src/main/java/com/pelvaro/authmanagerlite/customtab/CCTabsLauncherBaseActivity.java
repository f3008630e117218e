/*
 * Base activity for Custom Tab launchers. It lazily resolves a CustomTabActivityHelper, an ILogger
 * and a CustomTabsHelper from the Koin root scope. In onCreate it records the Custom Tab package
 * and registers itself as the helper's lifecycle listener, and onDestroy removes that
 * registration. onNewIntent swaps in the new intent, so getIntent returns the latest one. The Koin
 * accessors all delegate to AMLKoinComponentHelper.
 */
package com.pelvaro.authmanagerlite.customtab;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;

public class CCTabsLauncherBaseActivity
        extends AppCompatActivity
        implements AMLKoinComponent, CustomTabLifecycleListener {

    /**
     * getKoin().getRootScope() runs here, at construction, so Koin must be available before the
     * activity is instantiated. Only the lookup of each dependency waits for the first getter
     * call.
     */
    public CCTabsLauncherBaseActivity() {
        this.customTabActivityHelper = LazyKt.lazy(new CustomTabActivityHelperProvider(
                getKoin().getRootScope(),
                null,
                null
        ));
        this.tag = "CCTabsLauncherBaseActivity";
        this.logger = LazyKt.lazy(new LoggerProvider(
                getKoin().getRootScope(),
                null,
                null
        ));
        this.customTabsHelper = LazyKt.lazy(new CustomTabsHelperProvider(
                getKoin().getRootScope(),
                null,
                null
        ));
    }

    private final Lazy customTabActivityHelper;
    private final String tag;
    private final Lazy logger;

    /**
     * The first call resolves the helper from the root scope, and later calls return that same
     * instance; Kotlin's default lazy is synchronized.
     */
    protected final CustomTabActivityHelper getCustomTabActivityHelper() {
        final Lazy lazy = this.customTabActivityHelper;
        final KProperty property = propertyDelegates[0];
        return (CustomTabActivityHelper) lazy.getValue();
    }

    protected final ILogger getLogger() {
        final Lazy lazy = this.logger;
        final KProperty property = propertyDelegates[1];
        return (ILogger) lazy.getValue();
    }

    private final Lazy customTabsHelper;
    /**
     * Holds what getCustomTabPackage returned and is passed as the package to launchWithPackage.
     * It stays null until onCreate runs.
     */
    private String customTabUrl;

    protected final String getCustomTabUrl() {
        return this.customTabUrl;
    }

    /**
     * Only logs the event; the helper calls it because onCreate registered this activity as its
     * listener.
     */
    @Override
    public void onCustomTabsConnected() {
        ILogger logger = getLogger();
        String tag = this.tag;
        logger.debug(tag, " onCustomTabsConnected ");
    }

    @Override
    public void onCustomTabsDisconnected() {
        ILogger logger = getLogger();
        String tag = this.tag;
        logger.debug(tag, " onCustomTabsDisconnected ");
    }

    /**
     * Protected so subclasses can change how the package is picked; onCreate calls it before
     * registering the listener.
     */
    protected void resolveCustomTabUrl() {
        customTabUrl = getCustomTabsHelper().getCustomTabPackage(this);
    }

    private final CustomTabsHelper getCustomTabsHelper() {
        final Lazy lazy = this.customTabsHelper;
        final KProperty property = propertyDelegates[2];
        return (CustomTabsHelper) lazy.getValue();
    }

    @Override
    public Koin getKoin() {
        // Every Koin lookup in this class, including the root scope used by the lazy providers,
        // goes through this helper.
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

    // Property references of the lazily injected delegates
    static final KProperty[] propertyDelegates = {
            Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(CCTabsLauncherBaseActivity.class),
                    "customTabActivityHelper",
                    "getCustomTabActivityHelper()Lcom/pelvaro/authmanagerlite/customtab/CustomTabActivityHelper;"
            )),
            Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(CCTabsLauncherBaseActivity.class),
                    "logger",
                    "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;"
            )),
            Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(CCTabsLauncherBaseActivity.class),
                    "customTabsHelper",
                    "getCustomTabsHelper()Lcom/pelvaro/authmanagerlite/customtab/CustomTabsHelper;"
            ))
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate first, so the package is set before they can launch a
        // tab.
        resolveCustomTabUrl();
        // Registers this activity for connect and disconnect callbacks, which land in the logging
        // methods above.
        getCustomTabActivityHelper().setListener((CustomTabLifecycleListener) this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first created the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener so the shared helper no longer calls into a destroyed activity.
        getCustomTabActivityHelper().setListener((CustomTabLifecycleListener) null);
    }
}

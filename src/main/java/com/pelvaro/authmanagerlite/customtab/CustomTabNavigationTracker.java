package com.pelvaro.authmanagerlite.customtab;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.internal.Reflection;

import java.util.concurrent.TimeUnit;

/**
 * Navigation callback to listen to completion of all navigation activities.
 */
public final class CustomTabNavigationTracker extends CustomTabsCallback implements AMLKoinComponent {

    /**
     * Count of started navigations not yet finished. It goes up on NAVIGATION_STARTED and down on
     * NAVIGATION_FINISHED, NAVIGATION_FAILED or NAVIGATION_ABORTED, and completion needs it back at 0.
     */
    private final NavigationFinishedCallback finishedCallback;
    private volatile int pendingNavigations;
    private volatile boolean hasNavigated;
    private volatile boolean firstTabShown;
    private volatile boolean tabHidden;
    private volatile boolean navigationFinishedNotified;
    private final String logTag = "NavigationCallback";

    private final kotlin.Lazy loggerDelegate;

    /**
     * @param navigationFinishedCallback Callback to report completion of all navigation events with in customTabs
     */
    public CustomTabNavigationTracker(NavigationFinishedCallback navigationFinishedCallback) {
        // Starts true so the TAB_SHOWN for the tab's first appearance does not schedule a
        // completion check.
        this.firstTabShown = true;
        this.finishedCallback = navigationFinishedCallback;
        // The logger is resolved lazily from the Koin root scope
        org.koin.core.scope.Scope koinScope = getKoin().getRootScope();
        this.loggerDelegate = kotlin.LazyKt.lazy(() -> koinScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), (org.koin.core.qualifier.Qualifier) null, (kotlin.jvm.functions.Function0) null));
    }

    /**
     * delays sending navigation finish
     */
    private  final void delayNavigationFinished(long timeSec) {
        getLogger().info(logTag, "!@ delayNavigationFinished starts...");

        // The check runs after the delay and reads the state as it is then, not as it was when
        // scheduled. A navigation started inside the window therefore holds back this check.
        io.reactivex.Completable.timer(timeSec, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // Requires at least one navigation, none outstanding, no earlier report and a
                // visible tab. A check that fails here is not retried; a later event must schedule
                // another.
                if ((pendingNavigations == 0) && hasNavigated && !navigationFinishedNotified && !tabHidden) {
                    // Set before the callback so that onFinished fires at most once for this
                    // tracker, even when several timers complete.
                    navigationFinishedNotified = true;
                    getLogger().info(logTag, "!@ delayNavigationFinished onComplete ..");
                    finishedCallback.onFinished();
                }
            }

            @Override
            public void onError(Throwable e) {
                getLogger().error(logTag, "!@ delayNavigationFinished error " + e + " ..");
            }
        });
    }

    private  final ILogger getLogger() {
        return (ILogger) this.loggerDelegate.getValue();
    }

    public final NavigationFinishedCallback getNavigationFinishedCallback() {
        return finishedCallback;
    }

    @Override
    public org.koin.core.Koin getKoin() {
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

    /**
     * Callback received by CustomTabs when any relevant event occurred.
     * Events could be 1) Navigation 2) Moved to background
     * @param navigationEvent navigation event received by the CustomTabs
     */
    @Override
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
        super.onNavigationEvent(navigationEvent, extras);

        getLogger().debug(logTag, "!@ onNavigationEvent " + navigationEvent + " ...");

        switch (navigationEvent) {
            case TAB_HIDDEN:
                // While hidden, every pending check is dropped. The next TAB_SHOWN schedules a
                // fresh 4-second check.
                tabHidden = true;
                break;
            case TAB_SHOWN:
                tabHidden = false;
                if (!firstTabShown) {
                    // Only a tab shown again after the first time reports completion
                    delayNavigationFinished(4);
                }
                firstTabShown = false;
                break;
            case NAVIGATION_STARTED:
                hasNavigated = true;
                pendingNavigations++;
                break;
            case NAVIGATION_FAILED:
            case NAVIGATION_ABORTED:
            case NAVIGATION_FINISHED:
                // Each finished navigation waits 5 seconds, which gives a redirect time to start
                // the next navigation.
                pendingNavigations--;
                delayNavigationFinished(5);
                break;
        }
    }

}

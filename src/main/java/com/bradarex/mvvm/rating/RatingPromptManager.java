/*
 * Tracks user actions per id through the cache store and decides when a rating prompt or a survey
 * trigger is due. recordAction stores each action, hides the prompt on an app-open action, then
 * runs maybeTriggerNps, which needs the survey setting and a network connection. Both paths share
 * isEligible: a stored first-prompt flag or 30 days since the last display, plus either 11
 * non-open actions or 6 app opens.
 */
package com.bradarex.mvvm.rating;

import com.bradarex.mobile.AppConfig;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.main.PendoTriggerEvent;
import com.bradarex.mvvm.services.PreferenceStore;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.concurrent.TimeUnit;

import app.validation.Settable;
import app.validation.SettableValue;

public class RatingPromptManager implements RatingPrompt {
    /**
     * Starts false; recordAction sets it back to false on each app-open action.
     */
    private final Settable<Boolean> promptVisible = new SettableValue<>(false);
    @Override
    public void recordAction(String itemAuthId, String action) {
        ServiceLocator.getCacheStore().recordAction(itemAuthId, action);
        // The match ignores case, so UI_APP_OPEN also hides the prompt.
        if(action.equalsIgnoreCase("ui_app_open")) {
            // mark prompt as not visible
            getPromptVisible().set(false);
        }

        maybeTriggerNps(itemAuthId);

    }

    private boolean shouldShowFirstPrompt(String itemAuthId) {
        final PreferenceStore notificationHelper = ServiceLocator.getPreferenceStore();

        // Defaults to true, so an id with no stored flag is eligible without any time check.
        final boolean shouldShowFirstPrompt = notificationHelper.getBoolean(
                "PlaystorePromptFirstInstallState",
                itemAuthId, true);

        if (shouldShowFirstPrompt) {
            return true;
        }

        final long lastDisplayedTime = getLastDisplayedTime(itemAuthId);
        // if the time is not stored, return true
        if (lastDisplayedTime == 0) {
            return true;
        }
        final long now = System.currentTimeMillis();

        // toDays truncates, so 29 days 23 hours counts as 29 and fails the 30-day check; a clock
        // set back gives a negative difference, which also fails.
        final long difference = TimeUnit.MILLISECONDS.toDays(now - lastDisplayedTime);
        return 30 <= difference;
    }

    private boolean isEligible(String userAuthId) {
        if (!shouldShowFirstPrompt(userAuthId)) {
            return false;
        }
        final long uiActionsCount = ServiceLocator.getCacheStore().getTotalActionCount(userAuthId);
        final long appOpenCount = ServiceLocator.getCacheStore().getActionCount(userAuthId, "ui_app_open");
        // Example: 15 total actions with 4 app opens gives 11 other actions and passes; 10 total
        // with 5 opens passes neither test.
        final boolean criterion1 = (uiActionsCount - appOpenCount) >= 11;
        final boolean criterion2 = appOpenCount >= 6;
        return criterion1 || criterion2;
    }

    private void maybeTriggerNps(String userAuthId) {
        if (AppConfig.getInstance().isNpsSurveyEnabled() && (Boolean) ViewModelRegistry.getNetworkState().isConnected().get()) {
            boolean isFolderCacheBuilt = ServiceLocator.getMdxService().isBuilt();
            boolean hasUserBuiltCache = ServiceLocator.getMdxService().hasUserBuilt();
            // A cache that is built but not built by the user skips the survey entirely.
            if (isFolderCacheBuilt && !hasUserBuiltCache) {
                return;
            }
            final long appOpenCount = ServiceLocator.getCacheStore().getActionCount(userAuthId, "ui_app_open");
            final boolean eligible = isEligible(userAuthId);
            if (eligible) {
                String trigger = "nps_trigger_actions";
                // The trigger name tells which criterion applies; when both hold, the app-open
                // name wins.
                if (appOpenCount >= 6) {
                    trigger = "nps_trigger_appopens";
                }
                ServiceLocator.getAnalytics().post(new PendoTriggerEvent(trigger, userAuthId, false));
            }
        }
    }

    @Override
    public void recordValue(String itemAuthId, long data) {
        ServiceLocator.getCacheStore().recordValue(itemAuthId, data);
    }

    public long getLastDisplayedTime(String itemAuthId) {
        return ServiceLocator.getPreferenceStore().getLong(
                "PlaystorePromptLastDisplayedTime",
                itemAuthId, 0L);
    }

    public boolean showPromptIfEligible(String itemAuthId) {
        boolean eligible = isEligible(itemAuthId);
        if (eligible) {
            // The stored time feeds the 30-day check on later calls, and it is written only when
            // the prompt is about to be shown.
            ServiceLocator.getPreferenceStore().putLong(
                    "PlaystorePromptLastDisplayedTime",
                    itemAuthId, System.currentTimeMillis());
            ServiceLocator.getCacheStore().onPromptShown(itemAuthId);
            return true;
        }

        return false;
    }

    @Override
    public Settable<Boolean> getPromptVisible() {
        return promptVisible;
    }
}

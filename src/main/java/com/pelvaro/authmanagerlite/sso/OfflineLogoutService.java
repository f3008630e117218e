/*
 * Logout variant that skips the validity checks. executeAction always reports success, while
 * cookie clearing, local deletion and trusted-app cleanup are inherited unchanged from
 * LogoutService. Its Companion schedules the job under this class's name.
 */
package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.AMLKoinComponent;

import org.koin.core.Koin;

public final class OfflineLogoutService extends LogoutService {
    public static final Companion Companion = new Companion();

    @Override
    public boolean executeAction(String storeUrl) {
        return true;
    }

    public static final class Companion implements AMLKoinComponent {
        private Companion() {}

        public final int deleteTokensForOfflineService(String storeUrl) {
            // Same scheduling call as LogoutService, but with 2 and this class's name.
            return CallSelfAndTrustedAppsJobService.Companion.scheduleJob(storeUrl, 2, OfflineLogoutService.class.getName());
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
}

/*
 * Variant of the account view model for another login kind. It carries extra settings fields,
 * reports login type 3, and recreates itself as the same subclass.
 */
package com.bradarex.mvvm.account;

import com.pelvaro.sharefile.api.models.SFSession;

public class SecondaryAccountViewModel extends AccountViewModel {
    public SecondaryAccountViewModel(SFSession session, SecondaryAccountSettings settings, String userKey) {
        super(session, settings, userKey);
    }

    public static class SecondaryAccountSettings extends AccountSettings {
        public String label;
        public long createdAt;
        public String tag;
        public String samlToken;
        public long samlExpiry;
    }

    @Override
    public int getLoginType() {
        return 3;
    }

    @Override
    public Account2 recreate(SFSession session, String userKey, com.pelvaro.sharefile.api.e.OAuthToken token) {
        SecondaryAccountSettings accountSettings = (SecondaryAccountSettings) getSettings();
        // Reuses the settings object as the parent does, but builds a SecondaryAccountViewModel so
        // the subclass is kept.
        accountSettings.apiCp = token.getApiHost();
        return new SecondaryAccountViewModel(session, accountSettings, userKey);
    }
}

/*
 * Hooks for account events: per-user clearing, account validation, device-token updates.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mvvm.account.Account2;

public interface FolderEvents {
    void clearFor(String userId);

    void onAccountValidated(Account2 account);

    void updateDeviceToken();
}

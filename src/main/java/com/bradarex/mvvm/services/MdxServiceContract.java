package com.bradarex.mvvm.services;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.main.FolderNavigatorView;

/**
 * Device-management (MDX/MAM) state and policies of the app, as the code asks for them.
 */
public interface MdxServiceContract {
    Bundle getConnectorData(Context applicationContext);

    boolean isCutAndCopyBlocked();

    boolean isMicrophoneDisabled();

    boolean isNetworkBlocked();

    boolean isCameraDisabled();

    boolean isOnPremAccount(String userId);

    boolean allowAddAccounts();

    void showQuitOfflineDialog(Activity activity, boolean isSuccessful);

    boolean isEdpMigrationComplete();

    boolean isVaultUnlocked();

    boolean isMdxApp();

    boolean isWorxHomeConfigured();

    boolean isMamConnectionSuitable();

    boolean isMigrationAllowed();

    boolean isEligible(Account2 account);

    boolean checkSecureHubLogin(SecondaryAccountViewModel account, FolderNavigatorView tabFragment);

    /** Single sign-on runs through the management app (Secure Hub) the app is wrapped with. */
    default boolean isSsoEnabled() {
        return isWorxHomeConfigured();
    }

    default boolean isSignedIn() {
        return isWorxHomeConfigured();
    }
}

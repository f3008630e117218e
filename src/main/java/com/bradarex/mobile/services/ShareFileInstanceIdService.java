/*
 * Reacts to a Firebase instance-id token refresh by making sure the app state is initialized, then
 * asks the folder events service to update the device token.
 */
package com.bradarex.mobile.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

public class ShareFileInstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = ShareFileInstanceIdService.class.getSimpleName();

    private void syncDeviceToken() {
        ServiceLocator.getFolderEvents().updateDeviceToken();
    }

    @Override
    public void onTokenRefresh() {

        // Initialize the app state if that has not happened yet.
        if(AppViewModel.getInstance() != null && !AppViewModel.getInstance().isInitialized()) {
            // A missing app view model is skipped, not created.
            AppViewModel.getInstance().init(ShareFileInstanceIdService.class.getSimpleName());
        }

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only whether the token is null is logged, never its value.
        Log.d(TAG, refreshedToken != null ? "Refreshed token received" : "Refreshed token is null");

        // Runs even when the token is null, and the token itself is not passed along.
        syncDeviceToken();
    }
}

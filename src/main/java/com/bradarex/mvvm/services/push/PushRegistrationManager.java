/*
 * Keeps this device registered with a push notification service for each account, reacting to
 * FolderEvents callbacks. Each public callback first checks the push notifications setting and,
 * when it is on, starts an AsyncTask so network calls run off the main thread. Registration builds
 * a device record with the current Firebase token, posts it with the account's bearer token and,
 * on success, saves the returned ids, domains and token in the cache store. Unregistration deletes
 * on the server and then removes the cached row; the cached fcmToken lets registerUser skip
 * accounts already registered with the current token.
 */
package com.bradarex.mvvm.services.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.log.core.Log2;
import app.push.PushServiceClient;

import com.pelvaro.sfpn.api.DeviceApi;
import com.pelvaro.sfpn.model.RegisteredUser;
import com.pelvaro.sfpn.model.Registration;
import com.pelvaro.sharefile.api.SFSdk;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.entity.AccountEntity;
import com.bradarex.mvvm.services.FolderEvents;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.IOException;
import java.util.List;

public class PushRegistrationManager implements FolderEvents {

    private static final String TAG = "a";

    /**
     * Overwritten by every createPushService call and returned to the caller, so it holds only the
     * most recent client.
     */
    private PushServiceClient retrofit = null;
    private final Context context;

    public PushRegistrationManager(Context context) {
        this.context = context;
    }

    /**
     * The Firebase token is read at call time; sendRegistration reads it again when saving the
     * cached entry.
     */
    private Registration buildRegistration() {
        Registration device = new Registration();
        device.setPackageId(context.getPackageName());
        device.setApIVersion("1.0");
        device.setApplicationVersion(getAppVersion());
        device.setPlatform(Registration.PlatformEnum.ANDROID);
        device.setToken(FirebaseInstanceId.getInstance().getToken());
        device.setOdataType("Registration");
        return device;
    }

    /**
     * Returns the version name from the package manager, or an empty string after logging if the
     * lookup throws.
     */
    private String getAppVersion() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e) {
            Log2.error(TAG, e);
        }
        return "";
    }

    /**
     * Re-registers every cached entry: each is deleted on the server first, then registered again
     * with a fresh token response. The try wraps the whole loop, so an IOException from one entry
     * stops the entries after it.
     */
    private void updateAllRegistrations() {
        try {
            List<AccountEntity>registrationList = ServiceLocator.getCacheStore().getPushRegistrations();

            if (registrationList == null || registrationList.size() == 0) {
                Log2.debug(TAG, "No push notification registrations to update");
                return;
            }

            for (AccountEntity registration : registrationList) {
                sendUnregistration(registration);

                // Get the access token
                OAuthToken response = ServiceLocator.getPreferences().findTokenResponse(registration.accountId);

                // Continuing here skips only this registration; the remaining registrations in
                // this pass are still processed.
                if (response == null) {
                    Log2.error(TAG, new Exception("Access token null, cannot register for push notifications"));
                    continue;
                }

                sendRegistration(registration.subdomain, registration.controlPlace, response);
            }
        } catch (IOException e) {
            Log2.error(TAG, e);
        }
    }

    /**
     * Skips the network call only when a cached registration exists and its fcmToken equals the
     * current Firebase token; a missing row, or a null or changed token, leads to a new
     * registration.
     */
    private void registerUser(Account2 user) {
        try {
            // Check if we have an existing registration and whether it's up to date
            AccountEntity registration = ServiceLocator.getCacheStore().getPushRegistration(user.getId());

            if (registration != null) {
                if (registration.fcmToken != null && registration.fcmToken.equals(FirebaseInstanceId.getInstance().getToken())) {
                    // Registration already exists and is up to date, do nothing
                    Log2.debug(TAG, "Exiting registration due to already registered.");
                    return;
                }
            }

            // Get the access token
            OAuthToken response = ServiceLocator.getPreferences().findTokenResponse(user.getId());

            if (response == null) {
                Log2.error(TAG, new Exception("Access token null"));
                return;
            }

            // Register the user with the push notification service
            sendRegistration(response.getSubdomain(), response.getApiHost(), response);

        } catch (IOException e) {
            Log2.error(TAG, e);
        }
    }

    @Override
    public void onAccountValidated(Account2 user) {
        // All three callbacks do nothing while the push notifications setting is off.
        if ((boolean) ViewModelRegistry.getNetworkState().getPushNotificationsSetting().get()) {
            // Check if the user is registered for sharefile notifications
            if (user.hasPushNotifications()) {
                // execute() uses AsyncTask's default executor, so these tasks run one after
                // another on a single background thread.
                RegistrationTask c = new RegistrationTask(user, "register");
                c.execute();
            }
        }
    }

    @Override
    public void updateDeviceToken() {
        if ((boolean) ViewModelRegistry.getNetworkState().getPushNotificationsSetting().get()) {
            // Update all existing registrations on the server
            RefreshRegistrationsTask c = new RefreshRegistrationsTask();
            c.execute();
        }
    }

    @Override
    public void clearFor(String userId) {
        if ((boolean) ViewModelRegistry.getNetworkState().getPushNotificationsSetting().get()) {
            RegistrationTask c = new RegistrationTask(userId, "unregister");
            c.execute();
        }
    }

    /**
     * Carries one of two actions: "register" calls registerUser with user, so it needs the
     * Account2 constructor; "unregister" needs only userId. Any other action is only logged.
     */
    private class RegistrationTask extends AsyncTask<Void, Void, Void> {
        private final String action;
        private final Account2 user;
        private final String userId;

        public RegistrationTask(Account2 user, String action) {
            this.user = user;
            this.userId = user.getId();
            this.action = action;
        }

        public RegistrationTask(String userId, String action) {
            this.user = null;
            this.userId = userId;
            this.action = action;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            switch (action) {
                case "register":
                    registerUser(user);
                    break;
                case "unregister":
                    unregisterById(userId);
                    break;
                default:
                    Log2.debug(TAG, "Unknown action");
            }

            return null;
        }
    }

    private class RefreshRegistrationsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            updateAllRegistrations();
            return null;
        }
    }

    /**
     * The request is addressed with the cached subdomain and controlPlace, so with no cached row
     * nothing is sent.
     */
    private void unregisterById(String userId) {
        try {
            AccountEntity registration = ServiceLocator.getCacheStore().getPushRegistration(userId);

            if (registration == null) {
                Log2.error(TAG, new Exception("Registration not found in DB to unregister from push notifications"));
                return;
            }

            sendUnregistration(registration);

        } catch (IOException e) {
            Log2.error(TAG, e);
        }
    }

    /**
     * The service address and the subdomain sent in the call come from the token's subdomain and
     * API host; the subDomain and apiDomain arguments are only saved with the result.
     */
    private void sendRegistration(String subDomain, String apiDomain, OAuthToken response) throws IOException {

        DeviceApi api = createPushService(response.getSubdomain(), response.getApiHost()).createService(DeviceApi.class);
        Registration reg = buildRegistration();

        // Retrofit's execute() blocks until the response arrives, so this must run on a background
        // thread, as the tasks above do.
        Response<RegisteredUser> respHolder =  api.createRegistration(response.getSubdomain(), "Bearer " + response.getAccessToken(), reg).execute();

        // The registration is cached only for a successful response with a body; otherwise the
        // cache is unchanged and nothing is logged.
        if (respHolder != null && respHolder.isSuccessful() && respHolder.body() != null) {
            Log2.debug(TAG, "Push notification registration successful!");
            ServiceLocator.getCacheStore().savePushRegistration(respHolder.body().getUserId(), respHolder.body().getAccountId(), subDomain, apiDomain, FirebaseInstanceId.getInstance().getToken());
        }
    }

    /**
     * Deletion is keyed by the current Firebase token; the cached row is removed only on a
     * successful response, so a failed call leaves it in place for updateAllRegistrations to
     * process again.
     */
    private void sendUnregistration(AccountEntity reg) throws IOException {

        DeviceApi api = createPushService(reg.subdomain, reg.controlPlace).createService(DeviceApi.class);

        RegisteredUser user = new RegisteredUser();
        user.setUserId(reg.accountId);
        user.setAccountId(reg.userId);
        user.setOdataType("RegisteredUser");

        Response<Void> respHolder =  api.deleteRegistration(FirebaseInstanceId.getInstance().getToken(), user).execute();

        if (respHolder != null && respHolder.isSuccessful()) {
            Log2.debug(TAG,"Unregistration successful");
            ServiceLocator.getCacheStore().deletePushRegistration(reg.accountId);
        }

    }

    /**
     * The base URL is https with host subDomain, a dot and apiDomain, followed by the push
     * notifications service path; an apiDomain containing "stagingtest" swaps in a fixed address.
     * Scalars is added before Gson, so strings and primitives use the scalars converter and other
     * bodies go to Gson with the given date pattern.
     */
    private PushServiceClient createPushService(String subDomain, String apiDomain) {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .create();

        String apiUrl = String.format("https://%s.%s/service/pushnotifications/", subDomain, apiDomain);
        if(apiDomain.contains("stagingtest") ) {
            apiUrl = "http://pushnotifications.stagingtest.example/service/pushnotifications/";
        }

        Log2.debug(TAG, "Registering PN Service with " + apiUrl);

        Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
        builder.baseUrl(SFSdk.transportUrl(apiUrl));
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        retrofit = new PushServiceClient();
        retrofit.setRetrofitBuilder(builder);

        return retrofit;
    }

}

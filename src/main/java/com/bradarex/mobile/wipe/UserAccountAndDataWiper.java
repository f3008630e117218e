/*
 * Wipes a list of accounts on a background thread and reports the wipe. wipeAccounts, run from
 * doInBackground, handles each account in turn. It calls the temp-file service's removeUserData,
 * removes the OAuth token for a poison pill when revocation applies, unregisters listeners and
 * removes the repository entry. After the loop, a wipe report is sent unless the command is a
 * poison pill, the removed ids are broadcast, and one notification naming the accounts is posted.
 * The WipeCommand picks the message text and the broadcast action. Every step reads the same items
 * list.
 */
package com.bradarex.mobile.wipe;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFDeviceLogEntry;
import com.pelvaro.sharefile.api.models.SFDeviceUserWipe;
import com.pelvaro.sharefile.api.models.SFDeviceWipeReport;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.DeviceIdStore;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.shared.dataobjects.WipeCommand;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

import app.log.core.Log2;

public class UserAccountAndDataWiper extends AsyncTask <Void, Void, Void> {

    private final ArrayList<WipeItem> items; 
    private final Context context;
    private final WipeCommand wipeType;
    
    /**
     * Pairs an account with its server wipe entry; items built with the one-argument constructor
     * have no entry and are left out of the report's wipe results.
     */
    public static class WipeItem {
        public final Account2 account;
        public final SFDeviceUserWipe userWipe;

        public WipeItem(Account2 acct) {
            this.account = acct;
            this.userWipe = null;
        }

        public WipeItem(Account2 acct, SFDeviceUserWipe userWipe) {
            this.account = acct;
            this.userWipe = userWipe;
        }
    }


    public UserAccountAndDataWiper(Context context, ArrayList<WipeItem> items, WipeCommand wipeType) {
        this.context = context;
        this.items = items;
        this.wipeType = wipeType;
    }

    /**
     * Picks the remote-wipe or poison-pill text and adds one line per account name. For a remote
     * wipe of accounts named A and B, the result is the remote-wipe string followed by a newline
     * and A, then a newline and B.
     */
    private String buildMessage(){
        StringBuilder builder = new StringBuilder();
        int messageStringID = wipeType == WipeCommand.REMOTE_WIPE ? R.string.strAcctsRemotelyWiped : R.string.poisonPillTriggeredMessage;
        builder.append(context.getString(messageStringID));
        for (WipeItem item : items) {
            builder.append("\n" + item.account.name().get());
        }
        return builder.toString();
    }

    /**
     * Collects one id per item and returns the stored wipe events for all of them, which become
     * the report's logs.
     */
    private ArrayList<SFDeviceLogEntry> fetchLogEntries() {
        ArrayList<String> ids = new ArrayList<>();

        // build the array of ID's
        for (WipeItem item : items) {
            ids.add(item.account.getId());
        }

        // return the list of events for all the wiped accounts
        return WipeEventsDb.getEvents(context, ids);
    }

    /**
     * Removes all wiped accounts in one call, with exactly one id per item, in item order: the
     * change-user receiver takes them off the account list, signs the current one out and tells
     * the user.
     */
    private void removeWipedAccounts() {

        String[] ids = new String[items.size()];
        int idsIndex = 0;
        for (WipeItem item : items) {

            ids[idsIndex] = item.account.getId();
            idsIndex++;
        }
        AbsChangeUserBroadcastReceiver.sendUserIdsBroadcast(context, ids, wipeType == WipeCommand.REMOTE_WIPE
                ? AbsChangeUserBroadcastReceiver.BROADCAST_CHANGE_USER_WIPE : AbsChangeUserBroadcastReceiver.BROADCAST_CHANGE_USER_POISONPILL);
    }



    private void sendWipeReport() {
        // Nothing is sent for an empty list or a poison pill.
        if (items.size() == 0) {
            return;
        }
        if ( wipeType == WipeCommand.POISON_PILL ){
            return;
        }

        // build the wipe report
        SFDeviceWipeReport report = new SFDeviceWipeReport();

        // add the device logs
        ArrayList<SFDeviceLogEntry> logEntries = fetchLogEntries();
        report.setLogs(logEntries);

        ArrayList<SFDeviceUserWipe> wipeEntries = new ArrayList<>();
        for (WipeItem item : items) {
            // Items without a wipe entry are skipped here, but their events were already added to
            // the logs.
            if ( item.userWipe == null) {
                continue;
            }

            // always set success to true..
            item.userWipe.setSuccess("true");
            wipeEntries.add(item.userWipe);
        }

        // add each of the wiped accounts to the report
        report.setWipeResults(wipeEntries);


        // send the report
        try {
            com.pelvaro.sharefile.api.n.DeviceClient api = new com.pelvaro.sharefile.api.n.DeviceClient("g", ServerConfig.getDomainSuffix());
            String deviceId = DeviceIdStore.getInstance().getValue();
            // A failure to send is logged and not rethrown, so the broadcast and the notification
            // still follow.
            api.executeQuery(api.devices().sendWipeReport(api.getDeviceUrl(deviceId), report, false));

            Log2.info("UserAccountAndDataWiper", "Sent wipe report successfully");

        } catch (Exception e) {
            Log2.error("UserAccountAndDataWiper", "Error sending wipe report", e);
        }
    }


    @SuppressLint("NewApi")
    private void showWipeNotification() {
        if ( items == null || items.size() == 0) {
            return;
        }

        final String CHANNEL_ID = "info_notification";
        final int NOTIFY_ID = 4371; // ID of notification

        NotificationCompat.Builder builder;

        String msg = buildMessage();
        // The application context from DataManager is used here, not the context given to the
        // constructor.
        Context context = DataManager.getApplication();
        builder = ServiceLocator.getNotificationFactory().createNotificationBuilder(context, CHANNEL_ID);
        int icon = ServiceLocator.getContextLabelSource().isQuickEdit() ?
                R.drawable.qe_notification :
                R.drawable.sf_notification;
        builder.setSmallIcon(icon);
        builder.setContentTitle("ShareFile");
        builder.setAutoCancel(true);
        builder.setContentText((CharSequence) msg);

        // The fixed tag and id mean a later wipe notification replaces this one instead of adding
        // a second.
        String id = "Wiped";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // post the notification
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);
        // Big-text style lets the multi-line list of account names show in full when the
        // notification is expanded.
        bigTextStyle.bigText(msg);
        builder.setStyle(bigTextStyle);


        notificationManager.notify(id, NOTIFY_ID, builder.build());

    }

    @Override
    protected Void doInBackground(Void... params) {
        wipeAccounts();
        return null;
    }



    /**
     * Public, so it can also run on the caller's thread without execute. The per-account loop
     * finishes before the report, the broadcast and the notification.
     */
    public void wipeAccounts() {
        for (WipeItem item : items) {
            Account2 account = item.account;

            ServiceLocator.getTempFileService().removeUserData(account, false);



            // remove OAuthTokens if Poison pill was received
            if ( wipeType == WipeCommand.POISON_PILL ) {
                // For a poison pill only, the stored token is removed when the account has one and
                // the network state says tokens should be revoked.
                if ( account.hasOAuthToken() && ViewModelRegistry.getNetworkState().shouldRevokeTokens().getValue()) {
                    com.bradarex.mobile.auth.TokenStore.getInstance().removeToken(account.getId());
                }
            }

            account.unregisterListeners();
            ServiceLocator.getItemRepository().remove(account.getId());
        }

        sendWipeReport();
        removeWipedAccounts();

        showWipeNotification();

    }
};

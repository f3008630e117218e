/*
 * Carries per-user account changes (lock, wipe, poison pill, token expiry) inside the app as
 * broadcasts. Static helpers pack user ids into a string-array extra under USER_ID_ARRAY and limit
 * delivery to the app's own package. handleReceive unpacks the ids and dispatches on the action to
 * the abstract callbacks a subclass implements. Senders and receivers must agree on the action
 * strings and the extra key. Intents with no extras, no action or an empty id array are dropped
 * before dispatch, so even the token-expired broadcast has to carry an id.
 */
package com.bradarex.mobile.wipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mobile.SFBroadcastReceiver;

import java.util.ArrayList;

import app.log.core.Log2;

public abstract class AbsChangeUserBroadcastReceiver extends SFBroadcastReceiver {

    /**
     * Extra key shared by senders and handleReceive; if the two sides disagree, getStringArray
     * finds nothing and every broadcast is logged as an error and dropped.
     */
    public static final String USER_ID_ARRAY = "sfuserids";

    public static final String BROADCAST_CHANGE_USER_LOCK = "com.bradarex.mobile.broadcast.changeuser.lock";

    public static final String BROADCAST_CHANGE_USER_WIPE = "com.bradarex.mobile.broadcast.changeuser.wipe";

    public static final String BROADCAST_CHANGE_USER_POISONPILL = "com.bradarex.mobile.broadcast.changeuser.poisonpill";

    public static final String BROADCAST_CHANGE_USER_TOKEN_EXPIRED = "com.bradarex.mobile.broadcast.changeuser.token_expired";

    public abstract void onLock(String[] sfuserids);

    public abstract void onWipe(String[] sfuserids);

    public abstract void onPoisonPill(String[] sfuserids);

    public abstract void onTokenExpired();

    @Override
    public void handleReceive(Context context, Intent intent) {
        Log2.debug("AppLockBroadcastReceiver", "onReceive");

        if (intent == null)
            return;

        Bundle b = intent.getExtras();

        if (b == null)
            return;

        String[] userIds = b.getStringArray(
                USER_ID_ARRAY);

        String action = intent.getAction();
        if (action == null || action.length() == 0) {
            return;
        }

        // Checked after the action so the error can name it; an action not matched below still
        // needs ids to get this far and is then ignored.
        if (userIds == null || userIds.length == 0) {
            Exception ex = new Exception(
                    "Target user ids is null or empty for action:"
                            + action);
            Log2.error("AppLockBroadcastReceiver", ex);
            return;
        }

        if (action.equals(BROADCAST_CHANGE_USER_LOCK)) {
            onLock(userIds);
        } else if (action.equals(BROADCAST_CHANGE_USER_WIPE)) {
            onWipe(userIds);
        } else if (action.equals(BROADCAST_CHANGE_USER_POISONPILL)) {
            onPoisonPill(userIds);
        } else if (action.equals(BROADCAST_CHANGE_USER_TOKEN_EXPIRED)) {
            onTokenExpired();
        }

    }

    static void sendUserIdsBroadcast(Context context, String[] userIds,
                                     String broadcastName) {
        Intent bcintent = new Intent();
        bcintent.setAction(broadcastName);
        // setPackage keeps the broadcast inside this app, so only receivers from this package get
        // the user ids.
        bcintent.setPackage(context.getPackageName());
        bcintent.putExtra(USER_ID_ARRAY, userIds);
        context.sendBroadcast(bcintent);
    }

    static void broadcastUserIds(Context context, ArrayList<SFUser> list,
                                 String broadcastName) {
        // The array is sized from the list and filled in iteration order, so ids line up with
        // users one to one; an empty list still sends a broadcast, which handleReceive then
        // rejects as empty.
        String[] intentArray = new String[list.size()];
        int count = 0;
        for (SFUser user : list) {
            intentArray[count] = user.getId();
            count++;
        }
        sendUserIdsBroadcast(context, intentArray, broadcastName);
    }

    static void broadcastLock(Context context, ArrayList<SFUser> list) {
        broadcastUserIds(context, list, BROADCAST_CHANGE_USER_LOCK);
    }

    public static void broadcastTokenExpired(Context context, String id) {
        Intent bcIntent = new Intent();
        bcIntent.setAction(BROADCAST_CHANGE_USER_TOKEN_EXPIRED);
        bcIntent.setPackage(context.getPackageName());
        // The single id is wrapped in a one-element array so the receiver's non-empty id check
        // passes.
        bcIntent.putExtra(USER_ID_ARRAY, new String[]{id});
        context.sendBroadcast(bcIntent);
    }
}

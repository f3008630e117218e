/*
 * Tracks which accounts an external broadcast has marked as locked or wiped, so they can be looked
 * up by account. The constructor registers for the lock, wipe and poison-pill broadcasts, requests
 * a wipe check at once and records the time. onLock and onWipe each replace their set with the
 * task-runner accounts whose id matches a broadcast user id. isLockedAccount requests a new check
 * when more than 15 seconds have passed, and it reports true for an account in either set.
 * unregister detaches the receiver from the context.
 */
package com.bradarex.saf;

import android.content.Context;
import android.content.IntentFilter;

import com.bradarex.mobile.wipe.AbsChangeUserBroadcastReceiver;
import com.bradarex.mobile.wipe.WipeServiceManager;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;

import java.util.HashSet;

public class ExternalLockedAccontsManager extends AbsChangeUserBroadcastReceiver {

    private final Context context;
    private HashSet<Account2> lockedAccounts = new HashSet<>();
    private HashSet<Account2> wipedAccounts = new HashSet<>();
    private Long lastCheckTime;
    /**
     * The lock is static, so every instance shares one monitor over its account sets.
     */
    private final static Object lock = new Object();

    public ExternalLockedAccontsManager(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradarex.mobile.broadcast.changeuser.lock");
        filter.addAction("com.bradarex.mobile.broadcast.changeuser.wipe");
        filter.addAction("com.bradarex.mobile.broadcast.changeuser.poisonpill");
        this.context.registerReceiver(this, filter);
        WipeServiceManager.getInstance(this.context).sendWipeCheck();
        this.lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onLock(String[] userIds) {
        synchronized (lock) {
            // Each lock broadcast replaces the previous set instead of adding to it. For ids
            // ["a1"] with accounts a1 and b2 the set becomes {a1}, and an account absent from the
            // latest list counts as unlocked again. Matching here uses exact equals, while the
            // lookups ignore case.
            lockedAccounts.clear();
            for (String userId : userIds) {
                for (Account2 account : ViewModelRegistry.getTaskRunner().getAccounts().toArray()) {
                    if (account.getId().equals(userId)) {
                        lockedAccounts.add(account);
                    }
                }
            }
        }
    }

    @Override
    public void onPoisonPill(String[] userIds) {
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onWipe(String[] userIds) {
        synchronized (lock) {
            // Wipe broadcasts replace the wiped set in the same way as lock broadcasts replace the
            // locked set.
            wipedAccounts.clear();
            for (String userId : userIds) {
                for (Account2 account : ViewModelRegistry.getTaskRunner().getAccounts().toArray()) {
                    if (account.getId().equals(userId)) {
                        wipedAccounts.add(account);
                    }
                }
            }
        }
    }

    public boolean isLockedAccount(Account2 account) {
        // Wipe checks are rate-limited. With the last check at 0 ms, a call at 14000 ms sends
        // none, and a call at 16000 ms sends one and resets the time. This call still answers from
        // the sets as they are now.
        if (System.currentTimeMillis() - lastCheckTime > 15000) {
            WipeServiceManager.getInstance(context).sendWipeCheck();
            lastCheckTime = System.currentTimeMillis();
        }
        synchronized (lock) {
            for (Account2 a : lockedAccounts) {
                if (a.getId().equalsIgnoreCase(account.getId())) {
                    return true;
                }
            }
            // A wiped account also counts as locked.
            for (Account2 a : wipedAccounts) {
                if (a.getId().equalsIgnoreCase(account.getId())) {
                    return true;
                }
            }
        }

        return false;
    }
}

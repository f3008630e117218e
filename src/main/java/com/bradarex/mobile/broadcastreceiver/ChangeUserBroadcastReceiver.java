/*
 * Handles user-change events from the base receiver: lock, poison pill, wipe and token expiry.
 * Poison pill and wipe share removeUsers. Lock locks the app and signs out, but only when the
 * current user is among the ids. Token expiry drops the current user's session and restarts the
 * task runner.
 */
package com.bradarex.mobile.broadcastreceiver;

import app.callbacks.Callback2;
import app.log.core.Log2;
import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.bradarex.mobile.session.SessionManager;
import com.bradarex.mobile.wipe.AbsChangeUserBroadcastReceiver;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

public class ChangeUserBroadcastReceiver extends AbsChangeUserBroadcastReceiver {

    /**
     * Ids with no matching account are skipped, so the returned array can be shorter than the
     * input.
     */
    private String[] toUserNames(String[] ids) {
		ArrayList<String> userNames = new ArrayList<>();
		for (String userId : ids) {
			Account2 account = ViewModelRegistry.getTaskRunner().getAccounts().findById(userId);
		    if (account != null) {
		        userNames.add(account.name().get());
		    }
		}
		return userNames.toArray(new String[0]);
	}


    private void removeUsers(String[] ids) {
		// Names are looked up first because findById searches the same account list that
		// removeUsersFromList removes from next.
		ViewModelRegistry.getTaskRunner().onUsersRemoved(toUserNames(ids));

		removeUsersFromList(ids);
		// With no signed-in account the method returns here, so the item repository is not cleared
		// for these ids.
		if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
		    return;
		}

		if (containsCurrentUser(ids)) {
		    ViewModelRegistry.getTaskRunner().signOut((Callback2) null);
		}

		ServiceLocator.getItemRepository().clear(ids);
	}


    private boolean containsCurrentUser(String[] ids) {
		Account2 core = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
		String currentUserId = core.getId();

		// Matching here is exact and case-sensitive, unlike the equalsIgnoreCase match in
		// removeUsersFromList. A null id throws, is logged and is skipped.
		for (String id : ids) {
		    try {
		        if (id.equals(currentUserId)) {
		            return true;
		        }
		    } catch (Exception e) {
		        Log2.error("ChangeUserBroadcastReceiver", e);
		    }
		}

		return false;
	}


    private void removeUsersFromList(String[] ids) {
		if (ids != null && ids.length > 0) {
		    for (String id : ids) {
		        // The loop runs over a toArray snapshot so that remove does not disturb it. The
		        // break removes at most one account per id.
		        for (Account2 account : ViewModelRegistry.getTaskRunner().getAccounts().toArray()) {
		            if (account.getId().equalsIgnoreCase(id)) {
		                ViewModelRegistry.getTaskRunner().getAccounts().remove(account);
		                break;
		            }
		        }
		    }
		}
	}


    @Override
	public void onLock(String[] ids) {
		if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
		    return;
		}

		if (containsCurrentUser(ids)) {
		    // The app is locked before sign-out starts.
		    ViewModelRegistry.getTaskRunner().lockApp();
		    ViewModelRegistry.getTaskRunner().signOut((Callback2) null);
		}
	}


    @Override
	public void onPoisonPill(String[] ids) {
		removeUsers(ids);
	}


    @Override
	public void onWipe(String[] ids) {
		removeUsers(ids);
	}


    @Override
	public void onTokenExpired() {

		Account2 current = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
		if (current == null) {
			return;
		}

		try {
			SessionManager.removeSession(current.getId());
		} catch (InvalidStateException e) {
			// A failed session removal is only logged, and the restart below still runs.
			Log2.error("ChangeUserBroadcastReceiver", "clearSessionAndRestart", e);
		}
		ViewModelRegistry.getTaskRunner().restart();
	}
}

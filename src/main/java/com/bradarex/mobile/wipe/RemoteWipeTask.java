/*
 * Polls the device status endpoint and acts on the answer. runWipeCheck skips the check without a
 * device id and lets only one check run at a time across all instances through the static running
 * flag. fetchDeviceStatus queries the configured domain and a second fixed domain and merges their
 * locked users and pending wipes. If either answered, it also syncs each non-standalone account's
 * session lock. lockUsers then broadcasts the lock list, and applyWipe wipes accounts present
 * locally and reports entries with no local account back as done.
 */
package com.bradarex.mobile.wipe;

import android.content.Context;
import android.os.AsyncTask;

import com.pelvaro.sharefile.api.models.SFDeviceStatus;
import com.pelvaro.sharefile.api.models.SFDeviceUserWipe;
import com.pelvaro.sharefile.api.models.SFDeviceWipeReport;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.DeviceIdStore;
import com.bradarex.mobile.shared.dataobjects.WipeCommand;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.util.NoDuplicateList;

import java.util.ArrayList;

import app.log.core.Log2;

/**
 * AsyncTask to query the Device Wipe Request endpoint and wipe local data
 * 
 */
public class RemoteWipeTask extends AsyncTask<Void, Void, Void> {
	private final Context context;
	private final String deviceId;
	/**
	 * Set by fetchStatus when either domain returns a device status, and reset before each pair of
	 * queries, so local lock state is only rewritten from a real answer.
	 */
	private boolean statusFetched;
	/**
	 * Static and shared with WipeCheckTask, so a wipe check and a status check never run at once,
	 * whichever starts first.
	 */
	protected static final Object lock = new Object();
	protected static boolean running = false;

	public RemoteWipeTask(Context context) {
		super();

		this.context = context;
		deviceId = DeviceIdStore.getInstance().getValue();
	}

	private void runWipeCheck() {
		if (AppUtils2.isBlank(deviceId)) {
			Log2.debug("DeviceID null. remote wipe status wont be checked");
			return;
		}

		// Test and set happen under one lock, so two tasks started together cannot both pass; the
		// second returns at once instead of waiting.
		synchronized (lock) {
			if (running) {
				return;
			}
			running = true;
		}

		try {
			SFDeviceStatus status = fetchDeviceStatus();

			// The cast relies on fetchDeviceStatus having stored a NoDuplicateList as the
			// locked-user list.
			lockUsers((NoDuplicateList<SFUser>) status.getLockedUsers());
			applyWipe(status.getUsersToWipe());
		} finally {
			synchronized (lock) {
				running = false;
			}
		}
	}

	private void lockLocalAccounts( ArrayList<SFUser> lockedUsers) {
		Account2 accounts[] = ViewModelRegistry.getTaskRunner().getAccounts().toArray();
		if (accounts != null && accounts.length > 0) {
			for (Account2 account : accounts) {
				// Standalone accounts are skipped, so the server's list never changes their lock
				// state.
				if (account instanceof StandAloneAccount)
					continue;
				
				updateLockState(account, lockedUsers);
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		runWipeCheck();
		return null;
	}

	private void fetchStatus(String domain, ArrayList<SFDeviceUserWipe> masterUsersToWipe,
			ArrayList<SFUser> masterLockedUsers) {
		try {
			com.pelvaro.sharefile.api.n.DeviceClient client = new com.pelvaro.sharefile.api.n.DeviceClient("g",
					domain);
			String deviceUrl = client.getDeviceUrl(deviceId);
			SFODataObject response = client.executeQuery(client
					.devices().getStatus(
							deviceUrl,
							Boolean.valueOf(false)));
			// A null response or any other type leaves statusFetched and both lists untouched.
			if (response != null && (response instanceof SFDeviceStatus)) {
				SFDeviceStatus status = (SFDeviceStatus) response;
				statusFetched = true;
				if (status.getUsersToWipe() != null)
					masterUsersToWipe.addAll(status.getUsersToWipe());
				if (status.getLockedUsers() != null)
					masterLockedUsers.addAll(status.getLockedUsers());
			}
		} catch (Exception e) {
			// A failure on one domain is only logged, so results from the other domain are still
			// merged.
			Log2.error("RemoteWipeTask", e);
		}
	}

	private void lockUsers(NoDuplicateList<SFUser> lockedUsers) {
		if (lockedUsers != null && lockedUsers.size() != 0) {
			AbsChangeUserBroadcastReceiver.broadcastLock(context, lockedUsers);
		}
	}

	/**
	 * Entries for users with no local account have nothing to wipe, so each is reported back as
	 * successful. The report goes to the server domain setting (.bradarex.com in release builds).
	 */
	private void reportStaleWipes(ArrayList<SFDeviceUserWipe> usersToWipe) {
		try {
			if (usersToWipe == null || usersToWipe.size() == 0) {
				return;
			}

			Log2.debug("RemoteWipeTask",
					"Server has stale entries to wipe. Sending response for number of users =  "
							+ usersToWipe.size());

			SFDeviceWipeReport wipeReport = new SFDeviceWipeReport();
			wipeReport.setLogs(new ArrayList<>());
			for (SFDeviceUserWipe wipe : usersToWipe) {
				// The entries are marked successful in place, so the same objects taken from the
				// status are the ones sent in the report.
				wipe.setSuccess("true");
			}
			wipeReport.setWipeResults(usersToWipe);

			com.pelvaro.sharefile.api.n.DeviceClient client = new com.pelvaro.sharefile.api.n.DeviceClient("g",
					ServerConfig.getDomainSuffix());
			String deviceUrl = client.getDeviceUrl(deviceId);
			client.executeQuery(client
					.devices().sendWipeReport(
							deviceUrl,
							wipeReport,
							Boolean.valueOf(false)));
		} catch (Exception e) {
			Log2.error("RemoteWipeTask", e);
		}
	}

	private void applyWipe(ArrayList<SFDeviceUserWipe> usersToWipe) {
		Log2.debug("RemoteWipeTask", "!!!!!onWipe");
		// A null list is treated as empty, so the loop and the calls after it never see null.
		if(usersToWipe == null) {
			usersToWipe = new ArrayList<SFDeviceUserWipe>();
		}

		ArrayList<UserAccountAndDataWiper.WipeItem> wipeItems = new ArrayList<UserAccountAndDataWiper.WipeItem>();
		ArrayList<SFDeviceUserWipe> staleWipes = new ArrayList<SFDeviceUserWipe>();
		for (SFDeviceUserWipe userToWipe : usersToWipe) {
			// A pending wipe whose id has no registered account here becomes a stale entry instead
			// of a wipe item.
			Account2 acct = ViewModelRegistry.getTaskRunner().getAccounts().findById(userToWipe.getId());
			if (acct != null) {
				wipeItems.add(new UserAccountAndDataWiper.WipeItem(acct, userToWipe));
			} else {
				staleWipes.add(userToWipe);
			}
		}
		
		//Let server know about stale wipes
		reportStaleWipes(staleWipes);
		
		// wipeAccounts is called directly on this background thread rather than the wiper being
		// executed as a separate task.
		new UserAccountAndDataWiper(context, wipeItems, WipeCommand.REMOTE_WIPE).wipeAccounts();
	}

	public SFDeviceStatus fetchDeviceStatus() {
		SFDeviceStatus status = null;
		// Both a device id and the remote-wipe setting are required; otherwise an empty status is
		// returned and no lock state is touched.
		if (deviceId != null && ViewModelRegistry.getNetworkState().getRemoteWipeEnabled().getValue()) {
				NoDuplicateList<SFUser> masterLockedUsers = new NoDuplicateList<SFUser>();
				NoDuplicateList<SFDeviceUserWipe> masterUsersToWipe = new NoDuplicateList<SFDeviceUserWipe>();

				statusFetched = false;
				fetchStatus(ServerConfig.getDomainSuffix(),
								masterUsersToWipe, masterLockedUsers);

				// Results from the second domain are appended to the same lists as the first, so
				// callers see one combined status.
				fetchStatus(".sharefile.eu",
						masterUsersToWipe, masterLockedUsers);
				status = new SFDeviceStatus();
				status.setLockedUsers(masterLockedUsers);
				status.setUsersToWipe(masterUsersToWipe);

				// Updates local lock state as a side effect when at least one domain answered,
				// including when called from WipeCheckTask.
				if (statusFetched)
					lockLocalAccounts( masterLockedUsers);
	   }
		
		if(status == null)
			status = new SFDeviceStatus();
		
		return status;
	}

	private void updateLockState(Account2 account,
			ArrayList<SFUser> lockedUsers) {
		// lock the account if the server lists it as locked
		for (SFUser locked : lockedUsers) {
			// Ids are compared ignoring case; an exception on one entry is logged and the loop
			// moves on to the next locked user.
			try {
				if (locked.getId().equalsIgnoreCase(account.getId())) {
					boolean accLocked = account.getSessionLocked().get();
					// An account that is already locked returns without saving, so a repeated
					// status causes no write.
					if (accLocked)
						return;
					account.setSessionLocked(true);
					ServiceLocator.getItemRepository().saveAccount(account);
					return;
				}
			} catch (Exception ex) {
				Log2.error("RemoteWipeTask", ex);
			}
		}

		// not listed as locked: unlock if currently locked

		{
			// Reached when no locked entry matched, which includes an empty list: a locked account
			// is unlocked and saved.
			boolean accLocked = account.getSessionLocked().get();
			if (accLocked) {
				account.setSessionLocked(false);
				ServiceLocator.getItemRepository().saveAccount(account);;
			}
		}
	}
	
}

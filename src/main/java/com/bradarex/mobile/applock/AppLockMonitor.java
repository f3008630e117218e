/*
 * Tracks whether the app is locked behind a PIN and whether the last checkpoint still falls inside
 * the safe window. It keeps the locked flag, the forced-check flag and the checkpoint time in the
 * shared "applock" preferences, so every process reads the same state. One instance per process is
 * built with the Application. Its constructor registers a screen monitor that sets the forced
 * check on screen off and on unlock. It also registers a lifecycle tracker that updates the
 * checkpoint when lockable or internal editor activities pause and resume. In the main process the
 * tracker also keeps connectivity and send-log receivers registered while any activity is started.
 */
package com.bradarex.mobile.applock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Process;

import com.pelvaro.sharefile.documentrenderer.api.DocumentRenderer;
import com.bradarex.mobile.activities.AppLockActivity;
import com.bradarex.mobile.activities.ScreenMonitor;
import com.bradarex.mobile.broadcastreceiver.SendlogBroadcastReceiver;
import com.bradarex.mvvm.NetworkReceiver;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.openaction.BusyErrorMessage;

import app.log.core.Log2;

import java.util.concurrent.atomic.AtomicInteger;

public class AppLockMonitor {

	/**
	 * Default safe window in milliseconds, used outside the main process.
	 */
	private static int timeoutMillis = (5 * 60 * 1000);

	/**
	 * Sole instance. There should be only one instance per process.
	 */
	private static AppLockMonitor instance;

	/**
	 * Number of activities started and not yet stopped in the main process; the receivers stay
	 * registered while it is above zero.
	 */
	private final AtomicInteger startedCount = new AtomicInteger(0);
	private NetworkReceiver networkReceiver = null;

	private final Application application;
	private SendlogBroadcastReceiver sendlogReceiver=null;

	public AppLockMonitor(Application application) {
		if (instance != null) {
			Log2.error("AppLockMonitor", new Exception("Should only have one instance per process"));
		}
		// instance and application must be set before setLocked below, because setLocked reads
		// preferences through getInstance().application. A second construction logs an error but
		// still replaces instance.
		instance = this;
		this.application = application;

		registerScreenMonitor();
		application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
		// Puts the process in the locked state. The stored default is true, so this writes nothing
		// when no value has been stored yet.
		setLocked(true);
	}

	/**
	 * Goes through getInstance, so every static helper needs the constructor to have run first.
	 */
	private static SharedPreferences getPreferences() {
		// With Context.MODE_MULTI_PROCESS the file is reloaded for values written by
		// another process.
		return getInstance().application.getSharedPreferences("applock", Context.MODE_MULTI_PROCESS);
	}

	private void registerScreenMonitor() {
		new ScreenMonitor(application) {
			@Override
			protected void onScreenOff() {
				Log2.debug("AppLockMonitor", "screen off: force check next time");
				setForcedCheck(true);
			}

			@Override
			protected void onUserPresent() {
				Log2.debug("AppLockMonitor", "screen Unlocked: force check next time");
				setForcedCheck(true);
			}
		};
	}

	public static boolean isForcedCheck() {
		return getPreferences().getBoolean("forcedCheck", false);
	}

	private static boolean isLocked() {
		return getPreferences().getBoolean("locked", true);
	}

	/**
	 * Safe only when the stored checkpoint is not in the future and is at most getSafeWindow() ms
	 * old. With a 300000 ms window, a checkpoint 120000 ms ago is safe and one 400000 ms ago is
	 * not. A missing checkpoint reads as 0, so its age is the whole epoch time and the check
	 * fails.
	 */
	public static boolean isStillSafe() {
		long lastCheckpoint = getPreferences().getLong("timeStamp", 0L);
		Log2.debug("AppLockMonitor", "last checkpoint: " + lastCheckpoint);
		long now = System.currentTimeMillis();
		// now >= lastCheckpoint makes a wall clock that moved backwards count as unsafe.
		if (lastCheckpoint >= 0 && now >= lastCheckpoint && (now - lastCheckpoint) <= getSafeWindow()) {
			Log2.debug("AppLockMonitor", "still safe: " + (now - lastCheckpoint));
			return true;
		}
		Log2.debug("AppLockMonitor", "not safe anymore: " + (now - lastCheckpoint));
		return false;
	}

	/**
	 * The PIN timeout and the safe window both come from computeTimeout, so they are always equal.
	 */
	public static final int getPinTimeout() {
		return computeTimeout();
	}
	public static final int getSafeWindow() {
		return computeTimeout();
	}

	/**
	 * commit writes synchronously, so another process reading the multi-process preferences after
	 * this returns can see the new time.
	 */
	public static void setCheckpoint() {
		SharedPreferences pref = getPreferences();
		pref.edit().putLong("timeStamp", System.currentTimeMillis()).commit();
		Log2.debug("AppLockMonitor", "check point set: " + pref.getLong("timeStamp", 0));
	}

	/**
	 * Unlocks, restarts the safe window from now and clears the forced check. setLocked(false)
	 * clears forcedCheck only when the flag actually changes, so the last call covers the
	 * already-unlocked case.
	 */
	public static void setSafe() {
		Log2.debug("AppLockMonitor", "set safe");
		setLocked(false);
		setCheckpoint();
		setForcedCheck(false);
	}

	private static AppLockMonitor getInstance() {
		if (instance == null) {
			Log2.error("AppLockMonitor", new Exception("AppLockMonitor hasn't been initialized"));
		}
		return instance;
	}

	/**
	 * Matches by exact canonical class name against the renderer's editor activities, so a
	 * subclass of an editor class does not count.
	 */
	public static boolean isInternalEditor(Activity activity) {
		String actClass = activity.getClass().getCanonicalName();
		boolean isInternalEditor = false;

		for (Class editorClass : DocumentRenderer.getAllEditorActivityClasses()) {
			if (actClass.equals(editorClass.getCanonicalName())) {
				isInternalEditor = true;
				break;
			}
		}

		Log2.debug("AppLockMonitor", actClass + " Is internal editor: " + isInternalEditor);
		return isInternalEditor;
	}

	private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity,
									  Bundle savedInstanceState) {
			// Creating an internal editor marks the app safe at once, without any PIN prompt from
			// this code.
			if (isInternalEditor(activity)) {
				setSafe();
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
			// If already locked, only the checkpoint is refreshed. Otherwise applyLockState locks
			// and sets the checkpoint. Either way, leaving such an activity starts the safe window
			// at the pause time.
			if (activity instanceof AppLockable || isInternalEditor(activity) ) {
				if (isActivityLocked(activity)) {
					setCheckpoint();
					Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + ".onPause: activity is locked, reset checkpoint");
				} else {
					Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + ".onPause: activity not locked, set checkpoint and lock it");
					applyLockState(activity, true);
				}
			} else {
				Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + ".onPause: activity is not lockable, DO NOT set checkpoint");
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// Internal editors call ensureUnlocked with the busy-editing message before the lock
			// state is examined below.
			if (isInternalEditor(activity)) {
				AppLockActivity.ensureUnlocked(activity, BusyErrorMessage.BUSY_EDITING_FILE);
			}

			if (activity instanceof AppLockable || isInternalEditor(activity)) {
				// When resumed while unlocked, the window restarts from now and any pending forced
				// check is cleared.
				if (isActivityLocked(activity)) {
					Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + ".onResume: activity is lockable, is locked=true");
				} else {
					Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + ".onResume: activity is lockable, is locked=false: reset checkpoint/forced check");
					setCheckpoint();
					setForcedCheck(false);
				}
			} else {
				Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + ".onResume: activity is not lockable");
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity,
												Bundle outState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
			registerNetworkReceivers(activity);
		}

		@Override
		public void onActivityStopped(Activity activity) {
			unregisterNetworkReceivers(activity);
		}

	}

	private void registerNetworkReceivers(Activity activity) {
		// Receivers are handled only in the main process. Each start increments the count, but
		// each receiver is created only while its field is null.
		if (!AppViewModel.getInstance().isMainProcess()) {
			return;
		}

		Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + " REGNW: Activity started." + Process.myTid());

		startedCount.incrementAndGet();
		if (networkReceiver != null) {
			Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + " REGNW: Already registered.");
		} else {
			networkReceiver = new NetworkReceiver();
			Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + " REGNW: Registering new n/w receiver.");
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Priority is set only on the connectivity receiver's filter.
			intentFilter.setPriority(1);
			application.registerReceiver(networkReceiver, intentFilter);
		}

		if (sendlogReceiver != null) {
			Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + " REGNW: Already registered.");
		} else {
			sendlogReceiver = new SendlogBroadcastReceiver();
			Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + " REGNW: Registering new n/w receiver.");
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// The send-log receiver listens for connectivity changes as well as this custom
			// broadcast action.
			intentFilter.addAction("com.bradarex.mobile.broadcast.sendlog");
			application.registerReceiver(sendlogReceiver, intentFilter);
		}

	}

    /**
     * Each stop decrements the count even when a receiver field is null. Both receivers are
     * unregistered and nulled only when the count reaches zero. For example, starting A and B and
     * then stopping A leaves a count of 1 and keeps both receivers.
     */
    private void unregisterNetworkReceivers(Activity activity) {
		if (!AppViewModel.getInstance().isMainProcess()) {
			return;
		}

		Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + " REGNW: Activity stopped." + Process.myTid());
		if (networkReceiver == null) {
			Log2.error("AppLockMonitor", new Exception(activity.getClass().getSimpleName() + " REGNW: trying to un-register null n/w receiver."));
		}

		if (sendlogReceiver == null) {
			Log2.error("AppLockMonitor", new Exception(activity.getClass().getSimpleName() + " REGNW: trying to un-register null send log broad cast receiver."));
		}

		if (startedCount.decrementAndGet() == 0) {
			if (networkReceiver != null) {
				application.unregisterReceiver(networkReceiver);
				networkReceiver = null;
				Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + " REGNW: UN-Registering n/w receiver");
			}
			if (sendlogReceiver != null) {
				application.unregisterReceiver(sendlogReceiver);
				sendlogReceiver = null;
				Log2.debug("AppLockMonitor", activity.getClass().getSimpleName() + " REGNW: UN-Registeringsend log broad cast receiver");
			}
		}
	}

	public static void setForcedCheck(boolean value) {
		getPreferences().edit().putBoolean("forcedCheck", value).commit();
	}

	/**
	 * Does nothing when the stored flag already equals value. Unlocking also clears forcedCheck in
	 * the same commit; locking writes only the flag.
	 */
	private static void setLocked(boolean value) {
		if (isLocked() == value) {
			return;
		}

		if (!value) {
			Log2.debug("AppLockMonitor", "Application unlocked");

			SharedPreferences pref = getPreferences();
			pref.edit().putBoolean("locked", false).putBoolean("forcedCheck", false).commit();
		} else {
			Log2.debug("AppLockMonitor", "Application locked");

			SharedPreferences pref = getPreferences();
			pref.edit().putBoolean("locked", value).commit();
		}
	}


	/**
	 * Returns the process-wide locked flag; the activity argument does not affect the result.
	 */
	public static boolean isActivityLocked(Activity activity) {
		return isLocked();
	}

	/**
	 * Always restarts the checkpoint, even when setLocked made no change.
	 */
	public static void applyLockState(Activity activity, boolean lockState) {
		setLocked(lockState);
		setCheckpoint();
	}

	/**
	 * Replaces the fallback used by computeTimeout. In the main process it applies only when no
	 * account lock setting is available.
	 */
	public static void setPinTimeout(int pinTimeout) {
		Log2.debug("AppLockMonitor","Setting pin timeout for non main process");
		timeoutMillis =  pinTimeout;
	}

	/**
	 * In the main process, a current account's lock timeout is converted from seconds, so 60 gives
	 * 60000 ms. If there is no account, or an exception occurs while reading the setting (it is
	 * logged), the result falls back to timeoutMillis.
	 */
	private static final int computeTimeout() {
		if (!AppViewModel.getInstance().isMainProcess()){
			return timeoutMillis;
		}
		try {
			if (!ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
				Account2.LockSetting lockSetting = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getLockState().get();
				return lockSetting.lockTimeout * 1000;
			}
		} catch ( Exception e) {
			Log2.error("AppLockMonitor",e);
		}
		return timeoutMillis;
	}
}

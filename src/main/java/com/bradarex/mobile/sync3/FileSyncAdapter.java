/*
 * Sync adapter that runs a file sync and then a folder sync on the calling thread, adding both
 * tasks' counts into the SyncResult. One Holder flag is shared with every task it creates:
 * onSyncCanceled sets it, the tasks check it while they loop, and onPerformSync clears it after
 * both passes. Static helpers look up accounts of the app's account type and create one if none
 * exists. They also request or schedule syncs against the provider authority read from resources.
 */
package com.bradarex.mobile.sync3;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.text.Holder;

import app.log.core.Log2;

public class FileSyncAdapter extends AbstractThreadedSyncAdapter {
	
	/**
	 * Both this class and FileSyncTask synchronize on the Holder itself, so reads and writes of
	 * the flag do not race.
	 */
	private final Holder<Boolean> canceled = new Holder<Boolean>(false);

	private FileSyncTask fileSyncTask;
	private FolderSyncTask folderSyncTask;
	
	public FileSyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
	}
	
	/**
	 * A new task is made unless the existing one is running. Otherwise the existing
	 * task, with its counters, is reused.
	 */
	private FileSyncTask getFileSyncTask() {
		if(fileSyncTask == null || fileSyncTask.getStatus() != AsyncTask.Status.RUNNING) {
			fileSyncTask = new FileSyncTask(canceled);
		}
		return fileSyncTask;
	}

	private FolderSyncTask getFolderSyncTask() {
		if(folderSyncTask == null || folderSyncTask.getStatus() != AsyncTask.Status.RUNNING) {
			folderSyncTask = new FolderSyncTask(canceled);
		}
		return folderSyncTask;
	}
	
	public static Account[] getAccounts(Context context) {
		AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
		return accountManager.getAccountsByType(getAccountType(context));
	}
	
	private static String getProviderAuthority(Context context) {
		return context.getString(R.string.syncContentProvider);
	}

	/**
	 * Manual and expedited extras ask the framework for an immediate sync, with one request per
	 * account of the app's type.
	 */
	public static void requestSyncAll(Context context) {
		Bundle extras = new Bundle();
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		
		AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

		for(Account account : accountManager.getAccountsByType(getAccountType(context))) {
			ContentResolver.requestSync(account, getProviderAuthority(context), extras);
		}
	}
	
	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
		try {
			Log.i("FileSyncAdapter", "Running file sync");
			FileSyncTask fileSyncTask = getFileSyncTask();
			if(fileSyncTask.getStatus() != AsyncTask.Status.RUNNING || fileSyncTask.getStatus() != AsyncTask.Status.PENDING) {
				fileSyncTask.syncAll();
				// numEntries counts every file URL attempted, failed ones included, and
				// numSkippedEntries counts the failures. The folder pass below adds its own counts
				// to both. For example, 10 files with 2 failures plus 4 folders with 1 failure
				// give 14 and 3.
				syncResult.stats.numEntries = fileSyncTask.getProcessedCount();
				syncResult.stats.numSkippedEntries = fileSyncTask.getFailedCount();
			}
		} catch (Exception e) {
			Log2.error("FileSyncAdapter", e);
		}
		
		// A separate try lets the folder sync run even when the file sync threw.
		try {
			Log.i("FileSyncAdapter", "Running folder sync");
			FolderSyncTask folderSyncTask = getFolderSyncTask();
			if(folderSyncTask.getStatus() != AsyncTask.Status.RUNNING || folderSyncTask.getStatus() != AsyncTask.Status.PENDING) {
				folderSyncTask.syncAllFolders();
				syncResult.stats.numEntries += folderSyncTask.getProcessedCount();
				syncResult.stats.numSkippedEntries += folderSyncTask.getFailedCount();
			}
		} catch (Exception e) {
			Log2.error("FileSyncAdapter", e);
		}	
		
		// Clearing the flag here keeps a cancel from carrying over and stopping the next sync
		// early.
		synchronized (canceled) {
			if(canceled.getValue()) {
				Log2.warn("FileSyncAdapter", "Sync was canceled, unset canceled flag");
				canceled.setValue(false);
			}
		}
	}
	
	@Override
	public void onSyncCanceled() {
		synchronized (canceled) {
			canceled.setValue(true);
		}
		super.onSyncCanceled();
	}
	
	/**
	 * If accounts already exist, only the first one gets sync enabled and scheduled. Otherwise a
	 * "ShareFile" account is added with no password or user data, marked syncable for the provider
	 * authority, and scheduled. A failed add is only logged.
	 */
	public static void ensureAccount(Context context) {
		 AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
		 Account accounts[] = accountManager.getAccountsByType(getAccountType(context));
		 if(accounts != null && accounts.length > 0) {
			 Log2.info("FileSyncAdapter", "Found sharefile account(s)");
			 enablePeriodicSync(accounts[0], context);
			 return;
		 }
		 
		 // We didn't find an account. Add one if there is no existing account
		 Account newAccount = new Account("ShareFile", getAccountType(context));
		 if (accountManager.addAccountExplicitly(newAccount, null, null)) {
			 Log2.info("FileSyncAdapter", "Successfully created account");
			 ContentResolver.setIsSyncable(newAccount, getProviderAuthority(context), 1);
			 enablePeriodicSync(newAccount, context);
		 } else {
			 Log2.error("FileSyncAdapter", new Exception("Error creating account"));
		 }
	}
	
	private static String getAccountType(Context context) {
		return context.getString(R.string.strAccountType);
	}
	
	/**
	 * Turns on automatic sync for the account and registers a periodic sync with empty extras; the
	 * period is given in seconds.
	 */
	private static void enablePeriodicSync(Account account, Context context) {
		ContentResolver.setSyncAutomatically(account, getProviderAuthority(context), true);
		
		// turn on syncing every 30 mins
		Bundle extras = new Bundle();
		ContentResolver.addPeriodicSync(account, getProviderAuthority(context), extras, 1800);
	}
}

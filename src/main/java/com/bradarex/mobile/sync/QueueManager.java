/*
 * Static facade over the queue repository that adds download and upload items, hands the next item
 * to the transfer service and records each item's completion or failure. Two shared holders carry
 * state across threads: trackedItem names the item being processed (set by markProcessing, cleared
 * by clearTracked), and pausedFlag makes nextItem return null while it is true. Enqueue paths
 * store the item, start TransferService if it is not running and send package-scoped broadcasts.
 * finishItem and failItem pause the queue, clear tracking, persist the outcome and resume only if
 * the queue was running when they were called. Type 0 maps to the download broadcast actions and
 * type 1 to the upload ones.
 */
package com.bradarex.mobile.sync;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bradarex.mobile.text.Holder;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.sync3.FileSyncAdapter;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.main.NameValue;
import com.bradarex.mvvm.main.QueueIntent;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.util.ArrayList;

import app.log.core.Log2;

public class QueueManager
{
	/**
	 * Holds the item the transfer service is working on; every read and write happens while
	 * synchronized on this holder, and isTracked and clearTracked compare items by local id, not
	 * by identity.
	 */
	private static final Holder<QueueItem> trackedItem = new Holder<QueueItem>();

    /**
     * Starts false; while it is true nextItem hands out nothing. It is read and written only while
     * synchronized on the holder itself.
     */
    private static final Holder<Boolean>   pausedFlag = new Holder<>(false);

	/**
	 * Stores the file as a queue item through the repository, then wakes the service and announces
	 * the item; the delete flag is passed to the repository as given.
	 */
	public static QueueItem enqueueFile(FileViewContract file, boolean deleteAfterUplaod) {

		QueueItem item = null;

		item = DataManager.getQueueRepository().addFileItem(file, deleteAfterUplaod);

		notifyItemFromFile(item);

		return item;
	}

	/**
	 * Asks the repository for the current account's items, filtered by whether transfers are
	 * allowed right now; a null or empty result becomes a fresh empty list, so callers never
	 * receive null.
	 */
	public static ArrayList<QueueItem> getPendingItems() {
		ArrayList<QueueItem> pendingItems = DataManager.getQueueRepository().getItems(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), isTransferAllowed());
		if (pendingItems == null || pendingItems.isEmpty()) {
			return new ArrayList<>();
		} else {
			return pendingItems;
		}
	}

    /**
     * Transfers count as allowed whenever the network state does not report them as restricted.
     */
    public static boolean isTransferAllowed() {
        return !ViewModelRegistry.getNetworkState().transfersRestricted().getValue();
    }

    /**
     * Order matters: the item's notification is cancelled first, then the row is finalized, then
     * observers of the item's type are told the content changed.
     */
    public static void updateItem(QueueItem item) {
        cancelNotification(item);
		DataManager.getQueueRepository().finalizeItem(item);
		broadcastContentUpdated(item);
	}

	/**
	 * The flag is cleared under its lock before the service starts, so the service's first
	 * nextItem call already sees a running queue.
	 */
	public static void resumeQueue() {
		Log2.debug("QueueManager", "Resume queue");
        synchronized (pausedFlag) {
            pausedFlag.setValue(false);
        }

		TransferService.startIfNotRunning(DataManager.getApplication());
	}



	/**
	 * Resets the item's transfer state; the cancel path then starts the service if needed,
	 * broadcasts the upload-added action, announces the change and saves the item.
	 */
	public static void cancelItem(QueueItem item) {
		item.resetTransfer();
		notifyItemCancelled(item);
	}

	/**
	 * Types other than 0 and 1 send nothing.
	 */
	private static void broadcastContentUpdated(QueueItem item) {
		final Context context = DataManager.getApplication();
		
		switch(item.getType()) {
		case 0:
			sendLocalBroadcast(context, new Intent("com.bradarex.mobile.sfsync.downloadcontentupdated"));
			break;
		case 1:
			sendLocalBroadcast(context, new Intent("com.bradarex.mobile.sfsync.uploadcontentupdated"));
			break;
		}		
	}

	/**
	 * Each completion intent carries the item itself under the "queueItem" extra, and an analytics
	 * event follows: the ids for type 0, the URL for type 1. Other types send nothing.
	 */
	private static void broadcastComplete(QueueItem item) {
		final Context context = DataManager.getApplication();
		
		switch(item.getType()) {
		case 0:
			Intent newIntent = new Intent("com.bradarex.mobile.sfsync.downloadcomplete");
			newIntent.putExtra("queueItem", item );
			sendLocalBroadcast(context, newIntent);
			ServiceLocator.getAnalytics().post(
                    new NameValue(item.getSfId(), item.getSfParentId()));
			break;
		case 1:
			newIntent = new Intent("com.bradarex.mobile.sfsync.uploadcomplete");
			newIntent.putExtra("queueItem", item);
			sendLocalBroadcast(context, newIntent);
            ServiceLocator.getAnalytics().post(
                    new TitledRequest(item.getUrl(), true));
			break;			
		}
	}

	/**
	 * Records the item as tracked and, when it is not null, persists that processing has started;
	 * passing null clears tracking without touching the repository. Returns its argument.
	 */
	protected static QueueItem markProcessing(QueueItem item) {

		synchronized (trackedItem) {
			trackedItem.setValue( item );

            if(item != null) {
                // save that we started processing this item
				DataManager.getQueueRepository().saveProcessing(item);
            }

			return item;
		}
	}
	
	/**
	 * Posts an analytics event with the item's user id and destination label; used when a download
	 * fails for the last time.
	 */
	private static void publishItemChange(QueueItem item) {
		ServiceLocator.getAnalytics().post( new QueueIntent(item.getUserId(), item.getDestinationLabel()));
	}
	
	/**
	 * Tracking is cleared in every case; a mismatch (nothing tracked, or a different local id) is
	 * only logged as an error and never thrown.
	 */
	private static void clearTracked(QueueItem item) {
		synchronized (trackedItem) {
			if(trackedItem.getValue() == null || trackedItem.getValue().getLocalId() != item.getLocalId() ) {
				Exception ex = new Exception("our tracking of the item being processed failed!");
				Log2.error("QueueManager", ex);
			}
			trackedItem.setValue( null );		
		}		
	}

	// items are completed
	protected static void finishItem(QueueItem item) {
		// The pause state before this call is saved so the finally block resumes only a queue this
		// method paused itself; a queue paused by someone else stays paused, even if a step below
		// throws.
		boolean wasPaused;
		synchronized (pausedFlag) {
			wasPaused = pausedFlag.getValue();
		}
		try {
			pauseQueue();
			clearTracked(item);

			if (!item.isUpload()) {
				deleteUploadedFile(item);
			}

			// Forces progress to the full size so the completion broadcast and the stored row show
			// the transfer as done, e.g. a 2048-byte item reports 2048 bytes transferred.
			item.setBytesTransferred(item.getSize());

			// The completion broadcast goes out before updateItem cancels the notification and
			// finalizes the row.
			broadcastComplete(item);
			updateItem(item);
		} finally {
			if (!wasPaused) {
				resumeQueue();
			}
		}
	}	
	
	private static void notifyItemCancelled(QueueItem item ) {
		final Context context = DataManager.getApplication();
		
		TransferService.startIfNotRunning(context);
		
		sendLocalBroadcast(context, new Intent(SFSystemMonitor.uploadAddedAction));
		broadcastContentUpdated(item);
		
		DataManager.getQueueRepository().update(item);
	}
	
	private static QueueItem notifyItemFromFile(QueueItem item)
	{
		Context context = DataManager.getApplication();
		
		TransferService.startIfNotRunning(context);
		
		sendLocalBroadcast(context, new Intent(SFSystemMonitor.downloadAddedAction));
		
		broadcastContentUpdated(item);
		
		return item;
	}

	/**
	 * Compares local ids under the tracking lock; returns false when nothing is tracked.
	 */
	public static boolean isTracked(QueueItem item) {
		synchronized (trackedItem) {
			if(trackedItem.getValue() != null && trackedItem.getValue().getLocalId() == item.getLocalId() ) {
				return true;
			}
		}
		return false;
	}
	
	private static void deleteUploadedFile(QueueItem item)
	{		
		String sfId = item.getSfId();
		
		if( sfId != null && sfId.isEmpty() == false ) {
		}
		
		//Delete the source file if delete flag is true
		if(item.isDeleteAfterUpload() ) {
			// Deletes the file at the item's source path only if it still exists; a failed delete
			// is logged as an error and does not stop completion.
			File srcFile = new File(item.getSourcePathCopy());
			if( srcFile.exists() ) {
				Log2.debug("QueueManager","Transfer finished but original file hasn't been deleted yet.");

				if (!srcFile.delete()) {
					Exception ex = new Exception("Failed to delete file that should have been deleted after upload");
					Log2.error("QueueManager", ex);
				} else
					Log2.debug("QueueManager","Successfully deleted file after upload");
			}
		}	
	}

	/**
	 * Removes every item through the repository; the tracked item and the pause flag are left as
	 * they are.
	 */
	public static void clearQueue() {
		DataManager.getQueueRepository().clearAll();
	}

	/**
	 * Only sets the flag: a transfer already running carries on, and nextItem returns null from
	 * then on until resumeQueue.
	 */
	public static void pauseQueue() {
		Log2.debug("QueueManager", "Pause queue");
        synchronized (pausedFlag) {
            pausedFlag.setValue(true);
        }
	}

	public static void syncFolders(FolderItem item) {
		FileSyncAdapter.requestSyncAll(DataManager.getApplication());
	}

	/**
	 * Stores an upload for the user, then runs the shared queued-notification path.
	 */
	public static QueueItem enqueueUpload(String userId, UploadInfo fields) {
        QueueItem newItem = DataManager.getQueueRepository().addUpload(userId, fields);
		notifyQueued( fields, newItem );
		return newItem;
	}

	/**
	 * Notifications are cancelled by tag plus id, so only the one posted with this destination
	 * label as its tag and the fixed id 4369 is removed.
	 */
	private static void cancelNotification(QueueItem item)
	{
		final Context context = DataManager.getApplication();

		String path = item.getDestinationLabel();
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(path, 4369);
	}

	/**
	 * After waking the service and broadcasting, an item whose upload info carries a non-empty
	 * item id is attached to the existing item in the repository.
	 */
	private static void notifyQueued(UploadInfo fields, QueueItem item) {
		final Context context = DataManager.getApplication();

		TransferService.startIfNotRunning(context);

		sendLocalBroadcast(context, new Intent(SFSystemMonitor.uploadAddedAction));
		broadcastContentUpdated(item);

		String destFilename = fields.getItemId();
		if( destFilename != null && !destFilename.isEmpty() ) {
			DataManager.getQueueRepository().attachToExistingItem(item);
		}
	}

	/**
	 * The message travels under the syncerror_msg extra; SFSystemMonitor shows it as a long toast.
	 */
	private static void sendErrorBroadcast(String errorMsg) {
		Context context = DataManager.getApplication();

		Intent intent = new Intent("com.bradarex.mobile.sfsync.syncerror");
		intent.putExtra("com.bradarex.mobile.sfsync.syncerror_msg", errorMsg);
		sendLocalBroadcast(context, intent);
		Log2.debug("QueueManager", "sendErrorBroadcast" + errorMsg);
	}

	/**
	 * Setting the package limits delivery to receivers inside this app, which is what keeps these
	 * broadcasts local.
	 */
	private static void sendLocalBroadcast(Context context, Intent intent) {
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * Same flow as enqueueUpload, except the repository places the upload under destFolderName.
	 */
	public static QueueItem enqueueUploadNamed(String userId, UploadInfo info,
			String destFolderName) {
        QueueItem newItem = DataManager.getQueueRepository().addUploadToFolder(userId, info,
                destFolderName);

		notifyQueued( info, newItem );

		return newItem;
	}


	/**
	 * Returns true only when the repository updated the row; on success, clearing the flag (false)
	 * also starts the service so the item can be picked up again.
	 */
	public static boolean updateItemFlag(QueueItem item, boolean flag) {
		boolean success = false;

		// setItemFlag returns null when the row could not be updated. Clearing the flag on success
		// restarts the service.
		if (DataManager.getQueueRepository().setItemFlag(item, flag) == null) {
			Log2.debug("QueueManager", "Failed to update queue item");
		} else {
			success = true;
			if (!flag)
				TransferService.startIfNotRunning(DataManager.getApplication());
		}
		return success;
	}

	/**
	 * Looks the item up by id, scoped to the current account's id.
	 */
	public static QueueItem findItem(String itemId) {
        return DataManager.getQueueRepository().findItem(ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId(), itemId);
    }
	
	/**
	 * Returns null while paused without querying the repository; otherwise the repository picks
	 * the next item for the current account, given whether transfers are allowed.
	 */
	protected static QueueItem nextItem() {

        synchronized (pausedFlag) {
            if(pausedFlag.getValue()) {
                return null;
            }
        }

        return DataManager.getQueueRepository().getNextItem(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), isTransferAllowed());
	}

	/**
	 * Failures below this count are retried: when incrementAttempts returns 1 to 4 the item is
	 * re-queued, and a return of 5 finalizes it as failed.
	 */
	private static final int MAX_ATTEMPTS = 5;


	/**
	 * Uses the same pause-and-restore bracket as finishItem, so the queue cannot hand out another
	 * item while this one's failure is recorded.
	 */
	protected static void failItem(QueueItem item, String message) {

		boolean wasPaused;
		synchronized (pausedFlag) {
			wasPaused = pausedFlag.getValue();
		}
		try {
			pauseQueue();

			clearTracked(item);

			int attempts = item.incrementAttempts();

			// A retried item is reset to not started and resumable with its error kept, then
			// saved; retries send no error broadcast.
			if (attempts < MAX_ATTEMPTS) {
				item.setStarted(false);
				item.setResumable(true);
				item.setLastError(message);
				DataManager.getQueueRepository().update(item);

				return;
			}

			// Send broadcast to the UI
			sendErrorBroadcast(message);

			// On the final failure a download stays in the queue as not started and not resumable,
			// with its error stored and the change announced; any other type goes through
			// updateItem, which cancels its notification and finalizes it.
			if (item.isDownload()) {
				item.setLastError(message);
				item.setStarted(false);
				item.setResumable(false);
                DataManager.getQueueRepository().update(item);
				broadcastContentUpdated(item);
				publishItemChange(item);
			} else {
				updateItem(item);
			}
		} finally {
			// Runs on the retry return as well, so the queue is resumed on every path unless it was already paused.
			if (!wasPaused) {
				resumeQueue();
			}
		}
	}
	
}

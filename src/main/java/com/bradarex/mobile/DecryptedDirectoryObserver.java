/*
 * Keeps an account's decrypted folder emptied. The background step creates the folder and starts a
 * file observer on it, then wipes its contents except the source paths of queued uploads. Close
 * and moved-in events reach onFileEvent, which starts a DeleteTask per file name. If that name is
 * already pending, it resets the 20-second wait instead. Each task sleeps until no event has reset
 * its wait, deletes the file with retries, and drops its entry. The pendingDeletes list is shared
 * by the observer thread and all delete tasks and is touched only under this object's monitor.
 */
package com.bradarex.mobile;

import android.os.FileObserver;

import app.log.core.Log2;
import com.bradarex.mobile.common.ThreadPoolTask;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * Watches the decrypted folder of an account and deletes the files in it
 * some time after they were closed or moved into it.
 */
public class DecryptedDirectoryObserver extends ThreadPoolTask<String, Object, Object>
{
  private static String TAG = "SFDecryptedDirectoryObserver";
  private final Account2 account;
  private final String watchPath;

  /**
   * Entries are matched by file name ignoring case, so equal names in different folders share one
   * entry; read and written only while holding this object's lock.
   */
  ArrayList<PendingDelete> pendingDeletes = new ArrayList<PendingDelete>();

  /**
   * Set in doInBackground and cleared by stopMonitoring.
   */
  private WatchObserver watcher;

  public DecryptedDirectoryObserver(Account2 account) {
    this.account = account;
    watchPath =
        ServiceLocator.getTempFileService().getLegacyFile(account, false).getAbsolutePath();
  }

  /**
   * Collects the source path of every upload queue item for this account, so the start-up wipe
   * keeps files that are waiting to be uploaded.
   */
  private List<String> getIgnoredItems() {
    List<String> ignore = new ArrayList<String>();

    for (QueueItem item : DataManager.getQueueRepository().getItems(account, false)) {
      if (item.isUpload()) {
        String path = item.getSourcePath();
        ignore.add(path);

        Log2.debug(TAG, "FileWatcher will ignore: " + path);
      }
    }

    return ignore;
  }

  /**
   * @see android.os.FileObserver
   */
  class WatchObserver extends FileObserver {
    /**
     * Set by logIfMatch when the event equals one of the listed constants; an event value equal to
     * none of them leaves it false and is logged as UN_IDENTIFIED.
     */
    boolean changed;
    String basePath;

    public WatchObserver(String path) {
      super(path);
      basePath = path;
    }

    /**
     * Marks the event as identified if it matches the given constant and optionally logs it.
     *
     * @return true if the event matches
     */
    private boolean logIfMatch(
        int event, int eventConst, String eventLabel, String path, boolean verbose) {
      if (event == eventConst) {
        if (verbose) Log2.verbose(TAG, "File: " + path + " Event: " + eventLabel + "(" + event + ")");

        changed = true;
        return true;
      }
      return false;
    }

    @Override
    public void onEvent(int event, String path) {
      changed = false;

      // ACCESS and MODIFY are counted as identified but not logged, since they can fire very
      // often.
      logIfMatch(event, FileObserver.ACCESS, "FileObserver.ACCESS", path, false);
      logIfMatch(event, FileObserver.ATTRIB, "FileObserver.ATTRIB", path, true);
      logIfMatch(event, FileObserver.CLOSE_NOWRITE, "FileObserver.CLOSE_NOWRITE", path, true);
      logIfMatch(event, FileObserver.CLOSE_WRITE, "FileObserver.CLOSE_WRITE", path, true);
      logIfMatch(event, FileObserver.CREATE, "FileObserver.CREATE", path, true);
      logIfMatch(event, FileObserver.DELETE, "FileObserver.DELETE", path, true);
      logIfMatch(event, FileObserver.MODIFY, "FileObserver.MODIFY", path, false);
      logIfMatch(event, FileObserver.MOVED_FROM, "FileObserver.MOVED_FROM", path, true);
      logIfMatch(event, FileObserver.MOVED_TO, "FileObserver.MOVED_TO", path, true);
      logIfMatch(event, FileObserver.MOVE_SELF, "FileObserver.MOVE_SELF", path, true);
      logIfMatch(event, FileObserver.OPEN, "FileObserver.OPEN", path, true);

      // the event path is relative to the watched folder
      onFileEvent(basePath + File.separator + path, event);

      if (!changed) {
        Log2.verbose(TAG, "File: " + path + " Event: UN_IDENTIFIED" + "(" + event + ")");
      }
    }

  }

  private class PendingDelete {
    File file;
    /**
     * Seconds the delete task should still sleep; a value above 0 after a sleep means another
     * event asked for a further wait.
     */
    long waitSeconds = 0;

    public PendingDelete(File f, long wait) {
      file = f;
      waitSeconds = wait;
    }
  }

  public void startMonitoring() {
    // Runs doInBackground on the pool; the parameters are unused.
    executeOnPool(new String[0]);
  }

  public void stopMonitoring() {
    // Stopping the observer first means no new events schedule deletes during shutdown.
    if (this.watcher != null) {
      this.watcher.stopWatching();
      this.watcher = null;
    }

    if (!this.isCancelled()) {
      this.cancel(true);
    }
  }

  public String getWatchPath() {
    return this.watchPath;
  }

  /**
   * Swaps the entry's wait for the given value and returns the old one, or 0 when no entry has
   * that name. For example, with an entry at 20, a call with 0 returns 20 and leaves 0; a close
   * event during the sleep sets it back to 20, so the next call returns 20 and the task sleeps
   * again.
   */
  private synchronized long updateWaitTime(File f, long wait) {
    long oldWait = 0;
    String name = f.getName();

    for (PendingDelete pd : pendingDeletes) {
      if (pd.file.getName().equalsIgnoreCase(name)) {
        oldWait = pd.waitSeconds;
        pd.waitSeconds = wait;
        break;
      }
    }

    return oldWait;
  }

  /**
   * Returns true when the name is already pending. With reset, it puts the wait back to the full
   * 20 seconds.
   */
  private synchronized boolean refreshDeleteTimer(File file, boolean reset) {
    // ignore if scheduled
    String name = file.getName();
    PendingDelete f = null;
    for (PendingDelete pd : pendingDeletes) {
      if (pd.file.getName().equalsIgnoreCase(name)) {
        f = pd;
        break;
      }
    }

    if (f != null) {
      Log2.debug(TAG, "is already scheuled for delete. Update wait timer: " + name);

      if (reset) f.waitSeconds = 20;
      return true;
    }

    return false;
  }

  // called from DeleteTask
  private synchronized void removeFromDeleteList(File f) {
    PendingDelete removed = null;

    String name = f.getName();
    for (PendingDelete pd : pendingDeletes) {
      if (pd.file.getName().equalsIgnoreCase(name)) {
        removed = pd;
        break;
      }
    }

    if (removed != null) {
      Log2.debug(TAG, "Removed from delete list: " + name);
      pendingDeletes.remove(removed);
    }
  }

  /**
   * Called on the observer's thread. Only CLOSE_NOWRITE, CLOSE_WRITE and MOVED_TO schedule
   * deletion; all other events are ignored.
   */
  public synchronized void onFileEvent(String filePath, int eventCode) {
    // Below are the event codes after which a file in the folder is scheduled for deletion

    switch (eventCode) {
      case FileObserver.CLOSE_NOWRITE:
      case FileObserver.CLOSE_WRITE:
      case FileObserver.MOVED_TO:
        File f = new File(filePath);
        // Names containing ".ctxdec" are never scheduled.
        if (f.getName().contains(".ctxdec")
            == false) // ignore tmp decoded files
        {
          if (!refreshDeleteTimer(f, true)) // when already scheduled it will update the wait time
          {
            DeleteTask t = new DeleteTask(f);

            t.executeOnPool(new String[0]);
          }
        }
        break;
    }
  }

  @Override
  protected Object doInBackground(String... params) {
    // Create Folder
    File folder = new File(this.watchPath);

    // Creates the folder before the observer is started on it.
    if (folder.exists() == false) folder.mkdirs();

    this.watcher = new WatchObserver(this.watchPath);
    this.watcher.startWatching();

    // Watching starts before the wipe, so the deletions raise DELETE events, which onFileEvent
    // ignores.
    boolean deleted = AppUtils2.deleteChildren(folder, getIgnoredItems());

    Log2.debug(TAG, "Start monitor for : " + this.watchPath + "Content deletion status: " + deleted);
    return null;
  }

  private class DeleteTask extends ThreadPoolTask<String, Integer, Integer> {
    private File file;

    public DeleteTask(File f) {
      file = f;
    }

    /**
     * Makes at most `tries` delete attempts and sleeps 50 ms after each failed one when wait is
     * set, including the last. With 5 tries that is at most about 250 ms of pauses.
     */
    private boolean deleteFileWithRetriesAndPauses(File f, int tries, boolean wait)
        throws Exception {
      Log2.debug(TAG, "deleteFileWithRetriesAndPauses");

      boolean delete = false;
      int t = 0;
      do {
        try {
          delete = f.delete();
        } catch (Exception e) {
          Log2.error(TAG, e);
        }

        if (delete == false && wait) {
          Thread.sleep(50L);
        }
      } while (++t < tries && delete == false);

      Log2.debug(TAG, f.getName() + "delete = " + delete);

      return delete;
    }

    @Override
    protected Integer doInBackground(String... params) {
      try {
        Log2.debug(TAG, "Scheduled delete of : " + file.getName());

        // first create a wait timer before the file gets deleted; a task started for an earlier
        // close of the same name already holds one, so this task only restarts its wait
        PendingDelete pd = new PendingDelete(file, 20);
        // The check and the add happen under one lock, so two tasks for the same name cannot both
        // add an entry.
        synchronized (DecryptedDirectoryObserver.this) {
          if (refreshDeleteTimer(file, true)) return null;
          pendingDeletes.add(pd);
        }

        // The first call takes the initial 20 and leaves 0, so the loop sleeps 20 seconds at least
        // once.
        long wait = updateWaitTime(file, 0);
        while (wait > 0) {
          Thread.sleep(wait * 1000); // wait is in seconds
          wait = updateWaitTime(file, 0);

          if (wait > 0) {
            Log2.debug(TAG, "Re-Scheduled delete of : " + file.getName());
          }
        }

        boolean deleted = deleteFileWithRetriesAndPauses(file, 5, true);
        Log2.debug(TAG, "Delete Status for: " + file.getName() + " = " + deleted);

        // Dropping the entry after the delete lets a later event for the same name start a new
        // task.
        removeFromDeleteList(file);
      } catch (Exception e) {
        Log2.error(TAG, e);
      }

      return null;
    }
  }
}

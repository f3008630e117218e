/*
 * Writes a recovery copy of the open document at a set interval, but only while the editor reports
 * unsaved changes. startAutoSave, scheduleNextCheck and restartAutoSave post checkAutoSaveTask on
 * autoSaveHandler after intervalMs. If the document is modified, that task sends a message, and
 * the handler saves into the recovery folder through the engine and arms progressTask for ten
 * seconds later. onAutoSaveFinished then records the recovery mapping in preferences and clears
 * the ready flag shared with progressTask. The handler never re-posts the check itself, so each
 * later round needs another call to scheduleNextCheck or startAutoSave.
 */
package com.privenex.document.function.save;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.config.StoragePaths;
import app.prefs.AppPreferences;

import command.ActivityEvent;
import command.NamedDocInfo;
import command.SaveType;

import com.privenex.common.progress.EditProgressType;
import com.privenex.common.progress.ViewProgressType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;

import editor2.EditorController;

public class RecoverySaveTimer {

    private Activity activity;
    private DocumentFragment fragment;
    private NamedDocInfo docInfo;
    private Handler saveHandler;
    /**
     * Delay between checks in milliseconds, converted from the minutes setting. It is re-read only
     * in the constructor and in restartAutoSave.
     */
    private int intervalMs;

    public RecoverySaveTimer(DocumentFragment fragment) {

        this.fragment = fragment;
        activity = fragment.getActivity();
        docInfo = (NamedDocInfo) fragment.getDocInfo();
        intervalMs = readIntervalSetting();

    }

    /**
     * Fixed delay before progressTask looks at whether the save is still running.
     */
    private int getSaveTimeout() {
        return 10000; //10초
    }

    /**
     * An empty or non-integer setting falls back to 2 minutes.
     */
    private int readIntervalSetting() {
        String value = AppPreferences.getInstance().getString4(activity, "key_setting_recovery_interval", "2");

        if(TextUtils.isEmpty(value))
            value = "2";

        int minute;

        try {

            minute =  Integer.parseInt(value);

        } catch(Exception e) {
            CMLog.trace(e.getStackTrace());
            minute = 2;
        }

        // For example, "5" gives 5 * 60 * 1000 = 300000 ms.
        return minute * 60 * 1000;
    }

    private boolean isSaveAllowed() {
        return FeatureConfig.isRecoveryEnabled(activity);
    }

    /**
     * Clearing the ready flag here means a progressTask that runs later does nothing. The key is
     * the recovery path set by handleMessage, and the value is the document path. The progress
     * indicator is stopped even when the flag was already off.
     */
    public void onAutoSaveFinished(int rc) {

        if (docInfo.isReady()) {
            AppPreferences.getInstance().putString(activity, docInfo.getOriginalPath(), docInfo.getPath());
            AppPreferences.getInstance().putInt(activity, docInfo.getPath(), docInfo.getState());
            docInfo.setReady(false);
        }

        fragment.onStopProgress(EditProgressType.AUTO_SAVE);
    }

    private Runnable checkAutoSaveTask = new Runnable() {
        @Override
        public void run() {
            // An unmodified document ends the round here, and nothing new is queued.
            if(EditorController.getInstance().isModified())
                autoSaveHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates this
     * object.
     */
    private final Handler autoSaveHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Secure documents never get a recovery copy, and a visible blocking dialog skips this
            // round.
            if(docInfo.isSecure())
                return;

            if(fragment.isShowingAnyDialogsToPreventAutosave())
                return;

            fragment.onActivityEvent(ActivityEvent.ON_SAVE_BEFORE, 0, 0, 0, 0, SaveType.SAVE_TEMP);

            int index = docInfo.getPath().lastIndexOf('/');
            // The name keeps its leading slash, so "/sdcard/a.docx" gives "/a.docx". A path with
            // no slash gets one prepended.
            String name = (index < 0) ? "/" +  docInfo.getPath(): docInfo.getPath().substring(index);
            String savePath =  FileUtils.makeDirectory(StoragePaths.FolderPaths.getRecoveryPath()) + name;

            // Both values are set before the save starts so that onAutoSaveFinished and
            // progressTask can read them. From here on, originalPath holds the recovery file path.
            docInfo.setReady(true);
            docInfo.setOriginalPath(savePath);
            fragment.onProgress(ViewProgressType.SAVE, docInfo.getDocType(), Boolean.FALSE);
            EvInterface.getInterface().ISaveDocument(savePath, 1);

            // A new Handler is created on every save, so stopAutoSave cancels progressTask only on
            // the latest one.
            saveHandler = new Handler();
            saveHandler.postDelayed(progressTask, getSaveTimeout());
        }
    };

    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {

            // If the save is still unfinished after the timeout, the save progress is replaced
            // with the auto-save indicator.
            if(docInfo.isReady()) {
                fragment.onStopProgress(ViewProgressType.SAVE);
                fragment.onProgress(EditProgressType.AUTO_SAVE, docInfo.getDocType());
            }
        }
    };

    /**
     * Cancels only the pending check. A queued progressTask still runs.
     */
    public void cancelPendingCheck() {
        autoSaveHandler.removeCallbacks(checkAutoSaveTask);
    }

    public void startAutoSave() {

        // While FeatureConfig.enabled is true, nothing is scheduled. The same guard appears in
        // scheduleNextCheck and restartAutoSave.
        if(FeatureConfig.enabled)
            return;

        if(!isSaveAllowed())
            return;

        // Any pending check is removed first so only one is queued. scheduleNextCheck does
        // not remove one.
        autoSaveHandler.removeCallbacks(checkAutoSaveTask);
        autoSaveHandler.postDelayed(checkAutoSaveTask, intervalMs);
    }

    public void stopAutoSave() {
        autoSaveHandler.removeCallbacks(checkAutoSaveTask);

        if(saveHandler != null) {
            saveHandler.removeCallbacks(progressTask);
        }
    }

    /**
     * Posts without removing first, so a call made while a check is pending queues a second check.
     */
    public void scheduleNextCheck() {

        if(FeatureConfig.enabled)
            return;

        if(!isSaveAllowed())
            return;

        autoSaveHandler.postDelayed(checkAutoSaveTask, intervalMs);
    }

    /**
     * Re-reads the setting, so a changed interval takes effect and replaces any pending check.
     */
    public void restartAutoSave() {

        if(FeatureConfig.enabled)
            return;

        if(!isSaveAllowed())
            return;

        intervalMs = readIntervalSetting();
        autoSaveHandler.removeCallbacks(checkAutoSaveTask);
        autoSaveHandler.postDelayed(checkAutoSaveTask, intervalMs);
    }
}

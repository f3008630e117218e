/*
 * Saves the document and then closes its activity after fixed one-second delays, appending
 * progress markers to a log file beside the document. scheduleSave forces the engine's modified
 * flag and queues saveAndCloseTask. That task either sends DOC_SAVE to the fragment or, when the
 * document cannot be saved, calls scheduleFinish directly. scheduleFinish stores the auto-save
 * state and queues finishTask, which logs and finishes the activity. After a DOC_SAVE, the close
 * depends on scheduleFinish being called from elsewhere.
 */
package com.privenex.document.function.save;

import android.app.Activity;
import android.os.Handler;

import app.prefs.AppPreferences;

import command.DocCommand;
import command.NamedDocInfo;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;

import java.io.FileWriter;
import java.io.IOException;

public class SaveCloseController {

    private Activity activity;
    private NamedDocInfo docInfo;
    private DocumentFragment fragment;
    /**
     * Created in the constructor, so both tasks run on the looper of the constructing thread.
     */
    private Handler handler;

    public SaveCloseController(DocumentFragment fragment) {
        this.fragment = fragment;
        activity = fragment.getActivity();
        docInfo = (NamedDocInfo) fragment.getDocInfo();
        handler = new Handler();
    }

    private int getSaveDelay() {
        return 1000; //1초
    }

    private Runnable saveAndCloseTask = new Runnable() {

        @Override
        public void run() {

            appendLog("/Open-End/Save-Start");

            // Remote documents and doc type 0 skip the save and go straight to closing.
            if(docInfo.isRemote() || docInfo.getDocType() == 0) {
                appendLog("/Can't save document type");
                scheduleFinish();
            }
            else {
                fragment.onFunctionEvent(DocCommand.DOC_SAVE);
                appendLog("/Save-Close");
            }
        }
    };

    /**
     * The document path must contain a slash, because the folder comes from substring(0,
     * lastIndexOf('/')). Markers are written with no separator, so a full run reads
     * "/Open-End/Save-Start/Save-Close/Save-End".
     */
    private void appendLog(String msg) {

        int index = docInfo.getPath().lastIndexOf('/');
        String path = docInfo.getPath().substring(0, index);
        String name = docInfo.getPath().substring(index);
        FileWriter fw = null;

        try {
            // The true flag opens the file in append mode, and the file is created if it does not
            // exist.
            fw = new FileWriter(path + "/AutoSaveLOG.txt", true);
            fw.append(msg);

        } catch (IOException e) {
            CMLog.trace(e.getStackTrace());

        } finally {
            // Closing happens in finally, so the writer is released even when the append fails.
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                CMLog.trace(e.getStackTrace());
            }
        }
    }

    private Runnable finishTask = new Runnable() {

        @Override
        public void run() {

            appendLog("/Save-End");
            activity.finish();
        }
    };

    /**
     * State 1 is stored at once, one second before the activity finishes.
     */
    public void scheduleFinish() {
        AppPreferences.getInstance().putInt(activity, "key_auto_save_state", 1);
        handler.postDelayed(finishTask, getSaveDelay());
    }

    public void scheduleSave() {

        if(FeatureConfig.enabled)
            return;

        //modified를 강제로 true 설정
        EvInterface.getInterface().ISetForceDocumentModified(true);

        // The save runs one second after the modified flag is forced.
        handler.postDelayed(saveAndCloseTask, getSaveDelay());
    }
}

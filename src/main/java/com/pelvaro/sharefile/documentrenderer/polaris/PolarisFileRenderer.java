package com.pelvaro.sharefile.documentrenderer.polaris;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelvaro.sharefile.documentrenderer.api.AbstractBaseEditorFile;
import com.pelvaro.sharefile.documentrenderer.api.DocRendererSession;
import com.pelvaro.sharefile.documentrenderer.api.DocumentRenderer;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.api.OfficeAPI;

/**
 * Office document file for the Polaris SDK. Each launch registers the SDK settings for this
 * session (secure file I/O, custom save/back activities, menus) and hands the path to OfficeAPI.
 */
public class PolarisFileRenderer extends AbstractBaseEditorFile {
    private boolean saveAsRequested = false;

    public PolarisFileRenderer(Context context, String path, DocRendererSession session) {
        super(context, path, session);
    }

    private void registerConfig(Context context, boolean editMode) {
        PolarisSdkConfig config = new PolarisSdkConfig(context, session, new PolarisSecureFile(getPath(), this))
                .setEditMode(editMode)
                .setSaveAs(hasFlag(DocumentRenderer.FLAG_ALLOW_SAVE_AS))
                .setPdfAnnotation(editMode);
        // the session's print permission is the office menu's print item
        config.mIUserConfig.bPrint = hasFlag(DocumentRenderer.FLAG_ALLOW_PRINT);
        OfficeAPI.registerSdkInterface(config);
    }

    @Override
    public void launch(Context context, int action) {
        Log.d("PolarisFileRenderer", "launch action=" + action + " id=" + id);
        // Editing needs both the edit action and the session's edit flag; anything else opens
        // read-only.
        registerConfig(context, action == ACTION_EDIT && hasFlag(DocumentRenderer.FLAG_ALLOW_EDIT));
        OfficeAPI.OpenDocument(context, getPath(), REQUEST_CODE_OPEN);
    }

    @Override
    public void create(Context context) {
        Log.d("PolarisFileRenderer", "create id=" + id);
        newFile = true;
        registerConfig(context, true);
        OfficeAPI.NewDocument(context, getPath(), REQUEST_CODE_CREATE_NEW);
    }

    /**
     * The next save reports save-as to the host (PolarisSecureFile.endFileTransfer).
     */
    public void prepareSaveAs() {
        saveAsRequested = true;
    }

    public boolean isSaveAsRequested() {
        boolean requested = saveAsRequested;
        saveAsRequested = false;
        return requested;
    }

    /**
     * Discard closes the document screen, the session's current activity: a document screen
     * through its document's close (as the office's own exits do), so the engine closes while the
     * document still hears it; this file's context is the renderer activity that made the session,
     * which closes once the document screen has.
     */
    @Override
    public void discardChanges() {
        Activity screen = session.getCurrentActivity();
        if (screen instanceof WordBaseActivity)
            ((WordBaseActivity) screen).closeDocument();
        else
            screen.finish();
    }
}

/*
 * Handles the SDK's back action when a document has unsaved changes. createIntent parks the file
 * renderer in ObjectBag and puts the renderer id in the intent as the session id. onCreate reads
 * both back to find the session. onResume asks the session callback to show the modified-document
 * dialog and maps each choice to a result. Cancel and discard finish with RESULT_CANCELED. Save
 * and save-as return RESULT_OK with the fixed path through returnResult, and save-as first calls
 * prepareSaveAs on the stored renderer.
 */
package com.pelvaro.sharefile.documentrenderer.polaris;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.pelvaro.sharefile.documentrenderer.api.DocRendererSession;
import com.pelvaro.sharefile.documentrenderer.api.DocumentRenderer;
import com.pelvaro.sharefile.documentrenderer.api.IDocumentRendererCallback;

public class DocumentModifiedActivity extends PolarisCallbackActivity {
    private DocRendererSession docRendererSession;
    private PolarisFileRenderer editorFile = null;
    private String readSessionId() {
        String sessionId = getIntent().getExtras().getString(KEY_SESSION_ID);
        return sessionId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sessionId = readSessionId();
        // Both onCreate overloads repeat this lookup because either one may be the one the system
        // calls. The fixed path and save flag are already read by the superclass.
        editorFile = ObjectBag.getInstance().getFileRenderer();
        docRendererSession = DocumentRenderer.getInstance().getDocRendererSession(sessionId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        String sessionId = readSessionId();
        editorFile = ObjectBag.getInstance().getFileRenderer();
        docRendererSession = DocumentRenderer.getInstance().getDocRendererSession(sessionId);
    }

    public static Intent createIntent(Context context, PolarisSecureFile secureFile) {
        ObjectBag.getInstance().setFileRenderer(secureFile.getRenderer());
        Intent intent = createLaunchIntent(context, secureFile.getFilePath(), DocumentModifiedActivity.class);
        intent.putExtra(KEY_SESSION_ID, secureFile.getRenderer().getId());
        return intent;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the dialog is shown again each time the activity returns
        // to the foreground.
        docRendererSession.getDocumentRendererCallback().showDocumentModifiedDialog(this, new IDocumentRendererCallback.ModifiedDialogCallback() {
            @Override
            public void onCancel() {
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onDiscardChanges() {
                setResult(RESULT_CANCELED);
                finish();
                // The activity is finished first, and the session's renderer only discards changes
                // when its file is a PolarisFileRenderer. For any other file type, discarding just
                // ends the activity.
                if (docRendererSession.getFileRenderer().getFile() instanceof PolarisFileRenderer) {
                    PolarisFileRenderer fileRenderer = (PolarisFileRenderer) docRendererSession.getFileRenderer().getFile();
                    fileRenderer.discardChanges();
                }
            }

            @Override
            public void onSave() {
                returnResult();
            }

            @Override
            public void onSaveAs() {
                editorFile.prepareSaveAs();
                returnResult();
            }
        });
    }
}

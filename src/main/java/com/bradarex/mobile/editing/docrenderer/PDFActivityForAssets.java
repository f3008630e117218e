/*
 * Shows a PDF bundled as an app raw resource in a read-only renderer session. onCreate builds an
 * android.resource URI from the resource id in the intent, and loadAssetPdf copies that resource
 * into a temp file on a worker thread before viewDocument opens the copy. The temp file is deleted
 * when the renderer completes, or right after the copy when the activity can no longer show UI.
 * Saving, save-as and the options menus are turned off by the empty, null or false-returning
 * overrides.
 */
package com.bradarex.mobile.editing.docrenderer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.documentrenderer.api.DocumentRenderer;
import com.bradarex.mobile.dialogs.DocumentModifiedDialog;
import com.bradarex.mobile.dialogs.PermissionFlowHelper;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.app.AppViewModel;

import app.log.core.Log2;
import app.util.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * View-only PDF for built-in assets, shown with the document renderer.
 */
public class PDFActivityForAssets extends BaseDocRendererActivity implements PermissionFlowHelper.Callback2 {
    private static final String TAG = "PDFActivityForAssets";

    /**
     * Display name with ".pdf" appended; used as the title and as the session's document name.
     */
    private String fileName;
    /**
     * Temp copy of the resource, created in loadAssetPdf and discarded in onActivityComplete or in
     * onPostExecute.
     */
    private File cachedPdfFile;
    private int resourceId;

    @Override
    protected DocumentModifiedDialog createAutoSave(boolean autoSave) {
        // No modified-document dialog: a viewed asset is never saved.
        return null;
    }

    @Override
    protected void promptSaveAs() { }

    protected void viewDocument(String tempPath) {
        // The session opens the temp copy with view() rather than create().
        session = DocumentRenderer.getInstance().createSession(this, this, tempPath, 0, fileName);
        session.view();
    }

    @Override
    public void onActivityComplete(int docResult) {
        super.onActivityComplete(docResult);
        FileUtils2.discardTempFile(true, cachedPdfFile);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a launched activity ends this one, whatever the request or result code.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        fileName = intent.getStringExtra("com.bradarex.mobile.editing.fileName");
        // Always append the PDF extension
        fileName = fileName + ".pdf";
        resourceId = intent.getIntExtra("com.bradarex.mobile.editing.file", 0);
        String baseUri = "android.resource://" + getPackageName() + "/" + resourceId;
        Uri uri = Uri.parse(baseUri);

        loadAssetPdf(uri);
    }

    @Override
    public InputStream onLoad() throws IOException {
        // Reads straight from the raw resource, not from the temp copy.
        return getResources().openRawResource(resourceId);
    }

    private void loadAssetPdf(final Uri uri) {
        setTitle(fileName);

        // Created on the UI thread so cachedPdfFile is set before the worker writes into it.
        cachedPdfFile = FileUtils2.createTempFile(this, uri, "pdf");

        AsyncTask<Void, Void, Void> t = new AsyncTask<Void, Void, Void>() {
            // Written by doInBackground and read in onPostExecute; stays false when opening or
            // copying throws.
            private boolean success = false;

            @Override
            protected Void doInBackground(Void... params1) {
                try {
                    InputStream in = FileUtils2.openInputStream(uri.toString(), AppViewModel.getInstance().getApplication());
                    try {
                        success = FileUtils2.copyStream(in, new FileOutputStream(cachedPdfFile));
                    } catch (FileNotFoundException e) {
                        // copyStream closes the input; when the temp file cannot be opened,
                        // it is closed here.
                        FileUtils2.closeQuietly(in);
                        throw e;
                    }

                } catch (IOException e) {
                    Log2.error(TAG, e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                // No session will use the copy once the activity cannot show UI, so it is deleted
                // here.
                if (!AppUtils2.canShowDialog(PDFActivityForAssets.this)) {
                    Log2.debug(TAG, "Avoiding doing UI work since Activity is finished");
                    FileUtils2.discardTempFile(true, cachedPdfFile);
                    return;
                }

                if (success) {
                    viewDocument(cachedPdfFile.getAbsolutePath());
                } else {
                    Context context = PDFActivityForAssets.this;
                    // A failed copy shows an error alert and opens no session.
                    UIUtils.showAlertDialog(context, context.getString(R.string.strError),
                            context.getString(R.string.strErrorSavingPDF), context.getString(R.string.strOK), null, null, null);
                }
            }
        };

        t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onPermissionsMissing() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onDocCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return false;
    }

    @Override
    public boolean onDocOptionsItemSelected(int i) {
        return false;
    }

    @Override
    public boolean onDocPrepareOptionsMenu(Menu menu) {
        return false;
    }
}

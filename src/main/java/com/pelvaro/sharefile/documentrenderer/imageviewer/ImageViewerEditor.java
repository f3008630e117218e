/*
 * Adapts the image viewer to the editor framework. The constructor builds an ImageViewerFile for
 * the session and keeps a typed reference to it. Both resume and close then start
 * ImageViewerActivity through that file. ACTIVITY_CLASSES holds the one activity class this editor
 * reports as supported.
 */
package com.pelvaro.sharefile.documentrenderer.imageviewer;

import android.app.Activity;
import android.content.Context;

import com.pelvaro.sharefile.documentrenderer.api.DocRendererSession;

import app.editor2.BaseDocumentEditor;

import java.util.ArrayList;

public class ImageViewerEditor extends BaseDocumentEditor {
    public static final ArrayList<Class> ACTIVITY_CLASSES;

    static {
        ACTIVITY_CLASSES = new ArrayList<>();
        ACTIVITY_CLASSES.add(ImageViewerActivity.class);
    }

    private final ImageViewerFile imageViewerFile;

    public ImageViewerEditor(Context context, String fileId, DocRendererSession session) {
        super(context, session.getDocumentRendererCallback(), fileId, new ImageViewerFile(context, fileId, session));
        // The base class stores the file it was given, and this cast recovers the ImageViewerFile
        // type so launch can be called directly.
        imageViewerFile = (ImageViewerFile) file;
    }

    @Override
    public void onResume() {
        imageViewerFile.launch(context, 0);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public ArrayList<Class> getSupportedTypes() {
        return ACTIVITY_CLASSES;
    }

    @Override
    public void openSettings(Activity parentActivity, int settingRequestCode) {
        // No settings screen is offered: the parent activity is finished and the callback is told
        // the request completed under the same code.
        parentActivity.finish();
        callback.onActivityComplete(settingRequestCode);
    }

    @Override
    public void onClose() {
        imageViewerFile.launch(context, 0);
    }
}

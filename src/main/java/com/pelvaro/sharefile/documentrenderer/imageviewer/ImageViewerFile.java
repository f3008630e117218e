/*
 * Launch adapter for images. launch builds an intent for ImageViewerActivity from this file's path
 * and id and starts it for a result, so the context passed in must be an Activity. Creating an
 * image is rejected with a RuntimeException, and discarding changes just finishes the session's
 * current activity.
 */
package com.pelvaro.sharefile.documentrenderer.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvaro.sharefile.documentrenderer.api.AbstractBaseEditorFile;
import com.pelvaro.sharefile.documentrenderer.api.DocRendererSession;
import com.pelvaro.sharefile.documentrenderer.api.LoadConfig;

public class ImageViewerFile extends AbstractBaseEditorFile {
    public ImageViewerFile(Context context, String path, DocRendererSession session) {
        super(context, path, session);
    }

    @Override
    public void launch(Context context, int action) {
        // The action argument is not used here. The result always comes back under 13106.
        Intent intent = LoadConfig.getLaunchIntent(context, ImageViewerActivity.class, getPath(), getId(), 0, 0);
        // A context that is not an Activity makes this cast throw ClassCastException.
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, REQUEST_CODE_OPEN);
    }

    @Override
    public void create(Context context) {
        throw new RuntimeException("Image Creation not supported");
    }

    @Override
    public void discardChanges() {
        session.getCurrentActivity().finish();
    }
}

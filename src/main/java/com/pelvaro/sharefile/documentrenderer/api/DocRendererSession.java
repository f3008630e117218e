/*
 * Ties one document to its consumer callback and to the editor that renders it. The constructor
 * picks the editor from the path's extension and pushes the session's flags into it. After that
 * the editor holds the live flags, id, path and thumbnails, and most methods here delegate to it.
 * The current activity is supplied from outside, as AbstractEditorActivity.onCreate does, and
 * save, saveAs and onFinishEditing pass it on, so they see null until it is set.
 */
package com.pelvaro.sharefile.documentrenderer.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.editor2.BaseDocumentEditor;
import com.pelvaro.sharefile.documentrenderer.imageviewer.ImageViewerEditor;
import com.pelvaro.sharefile.documentrenderer.polaris.PolarisEditor;

import java.util.ArrayList;

public class DocRendererSession {

    private final IDocumentRendererCallback callback;
    /**
     * Always non-null after construction, since the only other branch of the constructor throws.
     */
    private final BaseDocumentEditor fileRenderer;
    private final String path;
    private final String title;
    /**
     * Holds only the constructor value; setFlags, setFlag and clearFlag change the editor's mask,
     * and getFlags and hasFlag read that mask, not this field.
     */
    private int flags = 0;
    private Activity currentActivity;

    public DocRendererSession(Context context, final IDocumentRendererCallback callback, int flags, String title, String path) {
        this.callback = callback;
        this.title = title;
        this.path = path;
        this.flags = flags;

        // An unknown extension makes the constructor throw, so no session exists for it. Image
        // types get ImageViewerEditor and every other supported type gets PolarisEditor.
        String fileExtension = MimeType.fileExtension(path);
        Log.i("DocRendererSession", "Extension: " + fileExtension);
        MimeType type = MimeType.fromFileExtension(fileExtension);
        if (type != null) {
            if (type.isImageType()) {
                this.fileRenderer = new ImageViewerEditor(context, this.path, this);
            } else {
                this.fileRenderer = new PolarisEditor(context, this.path, this);
            }
        } else {
            throw new RuntimeException("File type: " + fileExtension + " Not supported");
        }
        // Replaces whatever mask the new editor started with by the flags passed to the session.
        fileRenderer.setFlags(this.flags);

        Log.d("DocRendererSession", "DocRendererSession constructor: " + getId());
    }

    /**
     * Each session action maps to a differently named editor call: edit to onResume, view to
     * onClose, save to onAttach, saveAs to onDetach and create to onDestroy.
     */
    public void edit() {
        Log.d("DocRendererSession", "DocumentRenderer edit");
        if (fileRenderer != null) {
            fileRenderer.onResume();
        }
    }

    public void view() {
        Log.d("DocRendererSession", "DocumentRenderer view");
        if (fileRenderer != null) {
            fileRenderer.onClose();
        }
    }

    /**
     * Saves the current file data
     */
    public void save() {
        Log.d("DocRendererSession", "DocumentRenderer save");
        if (fileRenderer != null) {
            // Passes the current activity, which is null if setCurrentActivity was never called.
            fileRenderer.onAttach(getCurrentActivity());
        }
    }

    /**
     * Returns the file path of the current edited file
     */
    public String getFilePath() {
        Log.d("DocRendererSession", "DocumentRenderer getFilePath: " + fileRenderer.getPath());
        if (fileRenderer != null) {
            return fileRenderer.getPath();
        }
        return null;
    }

    /**
     * Save As...
     */
    public void saveAs() {
        Log.d("DocRendererSession", "DocumentRenderer save as");
        if (fileRenderer != null) {
            fileRenderer.onDetach(getCurrentActivity());
        }
    }

    public void create() {
        Log.d("DocRendererSession", "DocumentRenderer create");
        if (fileRenderer != null) {
            fileRenderer.onDestroy();
        }
    }

    /**
     * Does nothing when no activity is registered; otherwise the option code goes to the editor's
     * openSettings with that activity.
     */
    public void onFinishEditing(int option) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Log.d("DocRendererSession", "DocumentRenderer with activity onFinishEditing: " + option);
            if (fileRenderer != null) {
                fileRenderer.openSettings(activity, option);
            }
        }
    }

    //callback to consumer.
    public IDocumentRendererCallback getDocumentRendererCallback() {
        return callback;
    }

    public BaseDocumentEditor getFileRenderer() {
        return fileRenderer;
    }

    //For Save As...
    //provide the flexibility of providing the new file path.
    public void setPathForSaveAs(String tempFilePath) {
        Log.d("DocRendererSession", "DocumentRenderer setPathForSaveAs: " + tempFilePath);
        // Hands the new path to the editor; getFilePath then reports whatever path the editor
        // returns.
        fileRenderer.onPathChanged(tempFilePath);
    }

    public String getTitle() {
        Log.d("DocRendererSession", "session getTitle() : " + title);
        return title;
    }

    public boolean hasFlag(int flag) {
        return fileRenderer.hasFlag(flag);
    }

    public int getFlags() {
        return fileRenderer.getFlags();
    }

    //flag inside renderer changed here too.
    public void setFlags(int flags) {
        if (fileRenderer != null) {
            fileRenderer.setFlags(flags);
        }
    }

    /**
     * DocumentRenderer.createSession uses this editor id as the key in its session map, so lookups
     * and removal by id depend on it.
     */
    public String getId() {
        return fileRenderer.getId();
    }

    public void setFlag(int flag) {
        fileRenderer.setFlag(flag);
    }

    public void clearFlag(int flag) {
        fileRenderer.clearFlag(flag);
    }

    public ArrayList<Class> getMainEditorActivityClasses() {
        return fileRenderer.getSupportedTypes();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        Log.d("DocRendererSession", "setCurrentActivity ");
        currentActivity = activity;
    }

    public Bitmap getThumbnailForPage(int pageNumber) {
        return fileRenderer.getThumbnail(pageNumber);
    }

    public boolean isThumbnailSupported() {
        // Thumbnail support is reported as the editor's read-only state.
        return fileRenderer.isReadOnly();
    }
}

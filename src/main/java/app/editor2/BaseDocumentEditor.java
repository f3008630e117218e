/*
 * Forms the base for document editors tied to an AbstractBaseEditorFile. Id, path and all flag
 * operations delegate to that file, so flags set through one editor are stored on the file, not
 * the editor. Subclasses must implement the resume, close and destroy steps, the supported type
 * list and opening settings. The attach, detach and path-change hooks do nothing by default,
 * isReadOnly returns false and getThumbnail returns null unless overridden.
 */
package app.editor2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.pelvaro.sharefile.documentrenderer.api.AbstractBaseEditorFile;
import com.pelvaro.sharefile.documentrenderer.api.IDocumentRendererCallback;

import java.util.ArrayList;

public abstract class BaseDocumentEditor {
    protected final AbstractBaseEditorFile file;
    protected Context context;
    protected IDocumentRendererCallback callback;

    /**
     * The file is final and handed out through getFile, while context and callback are protected
     * and can be replaced by subclasses.
     */
    public BaseDocumentEditor(Context context, IDocumentRendererCallback callback, String str, AbstractBaseEditorFile abstractBaseEditorFile) {
        this.context = context;
        this.callback = callback;
        this.file = abstractBaseEditorFile;
    }

    public final void clearFlag(int i) {
        this.file.clearFlag(i);
    }

    public final boolean hasFlag(int i) {
        return this.file.hasFlag(i);
    }

    public boolean isReadOnly() {
        return false;
    }

    public void onAttach(Activity activity) {
    }

    public abstract void onClose();

    public abstract void onDestroy();

    public void onDetach(Activity activity) {
    }

    public void onPathChanged(String str) {
    }

    public abstract void onResume();

    public final void setFlag(int i) {
        this.file.setFlag(i);
    }

    public final int getFlags() {
        return this.file.getFlags();
    }

    public final String getId() {
        return this.file.getId();
    }

    public Bitmap getThumbnail(int i) {
        return null;
    }

    public abstract ArrayList<Class> getSupportedTypes();

    public AbstractBaseEditorFile getFile() {
        return this.file;
    }

    public final String getPath() {
        return this.file.getPath();
    }

    public final void setFlags(int i) {
        this.file.setFlags(i);
    }

    public abstract void openSettings(Activity activity, int requestCode);
}

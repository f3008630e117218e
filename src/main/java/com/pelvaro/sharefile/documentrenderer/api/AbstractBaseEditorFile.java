/*
 * Base state for one open document. It keeps the context, the owning session, the path and a
 * random UUID string as its id, plus an int bit mask of DocumentRenderer permission flags.
 * Subclasses supply create and launch. Callers change permissions with setFlags, setFlag and
 * clearFlag and test them with hasFlag. Title and consumer callback are read through the session,
 * so the session must be non-null for those calls.
 */
package com.pelvaro.sharefile.documentrenderer.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public abstract class AbstractBaseEditorFile {

    public static final int REQUEST_CODE_OPEN = 13106;
    public static final int REQUEST_CODE_CREATE_NEW = 13107;

    public static final int ACTION_CREATE = 0;
    public static final int ACTION_VIEW = 1;
    public static final int ACTION_EDIT = 2;
    public static final int ACTION_SAVE = 3;//user can perform save operation
    public static final int ACTION_PRINT = 4;//user can print the file.
    public static final int ACTION_PLAY = 5;
    protected final Context context;
    protected final DocRendererSession session;

    protected final String id;
    protected final String path;

    protected boolean newFile = false;

    /**
     * Defaults to 0xEDF: the reserved bits 0xE00 plus edit, print, play, save, save-as,
     * save-in-menu and clipboard-copy, while auto-save, reading-mode bookmarks and
     * mark-dirty-on-load start cleared.
     */
    protected int flags = DocumentRenderer.FLAG_ALLOW_BITS_FOR_FUTURE_USE |
            DocumentRenderer.FLAG_ALLOW_CLIPBOARD_COPY |
            DocumentRenderer.FLAG_ALLOW_SAVE_AS |
            DocumentRenderer.FLAG_ALLOW_SAVE_IN_MENU |
            DocumentRenderer.FLAG_ALLOW_SAVE |
            DocumentRenderer.FLAG_ALLOW_PLAY |
            DocumentRenderer.FLAG_ALLOW_PRINT |
            DocumentRenderer.FLAG_ALLOW_EDIT;

    public AbstractBaseEditorFile(Context context, String path, DocRendererSession session) {
        this.context = context;
        this.id = UUID.randomUUID().toString();
        this.path = path;
        this.session = session;
        this.setFlag(DocumentRenderer.FLAG_ALLOW_SAVE_AS);
        Log.d("LoadConfig", "const AbstractBaseEditorFile UID: " + id);
    }

    /**
     * Replaces the whole mask, dropping the defaults and any bits set earlier, including the
     * save-as bit the constructor adds.
     */
    public final void setFlags(int flags) {
        Log.d("AbstractBaseEditorFile", "setFlags " + flags + " id=" + id);
        this.flags = flags;
    }

    public final void setFlag(int flag) {
        Log.d("AbstractBaseEditorFile", "setFlag " + flag + " id=" + id);
        this.flags |= flag;
    }

    /**
     * Clears only the given bits; for example 0xEDF after clearFlag(0x4) is 0xEDB.
     */
    public final void clearFlag(int flag) {
        Log.d("AbstractBaseEditorFile", "clearFlag " + flag + " id=" + id);
        this.flags &= ~flag;
    }

    /**
     * The screen is ended only when the context is an Activity; otherwise nothing is closed and
     * the error is logged with a new exception so the stack trace shows the caller.
     */
    public void discardChanges() {
        if (context instanceof Activity) {
            Activity mActivityContext = (Activity) context;
            mActivityContext.finish();
        } else {
            Log.e("AbstractBaseEditorFile", "ActivityContext needed for session to be discarded", new Exception("ActivityContext needed for session to be discarded"));
        }
    }

    //callback to the consumer.
    public IDocumentRendererCallback getDocumentRendererCallback() {
        return session.getDocumentRendererCallback();
    }

    public abstract void create(Context context);


    public DocRendererSession getDocRendererSession() {
        return session;
    }

    /**
     * True only if every bit of flag is set, so hasFlag(0x3) against mask 0x1 is false, and
     * hasFlag(0) is always true.
     */
    public final boolean hasFlag(int flag) {
        return (getFlags() & flag) == flag;
    }

    public abstract void launch(Context context, int action);

    public final int getFlags() {
        return flags;
    }

    public final String getId() {
        return id;
    }

    public final String getPath() {
        return path;
    }

    public String getTitle() {
        return session.getTitle();
    }

    public boolean isNewFile() {
        return newFile;
    }

}

package com.pelvaro.sharefile.documentrenderer.api;

import android.content.Context;
import android.util.Log;

import com.pelvaro.sharefile.documentrenderer.imageviewer.ImageViewerEditor;
import com.pelvaro.sharefile.documentrenderer.polaris.PolarisEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide singleton that keeps the open sessions by id, plus the flag and finish-code
 * constants.
 */
public class DocumentRenderer {

    /**
     * Each flag is one bit, combined with |. Bits 0–8 and 12 are defined and bits 9–11 (0xE00) are
     * reserved, so a new flag must use a free bit.
     */
    public static final int FLAG_ALLOW_EDIT = 0x1;
    public static final int FLAG_ALLOW_PRINT = 0x2;
    public static final int FLAG_ALLOW_PLAY = 0x4;
    public static final int FLAG_ALLOW_SAVE = 0x8;


    /**
     * Allow Copy to clip board
     */
    public static final int FLAG_ALLOW_CLIPBOARD_COPY = 0x1 << 7;
    /**
     * Set this if a SAVE AS option is to be shown in the Menu.
     */
    public static final int FLAG_ALLOW_SAVE_AS = 0x1 << 4;
    /**
     * Save file automatically after edit is done.
     */
    public static final int FLAG_ALLOW_SAVE_AUTO = 0x1 << 5;
    /**
     * Set this if a Save Menu option is to be shown to the user.
     */
    public static final int FLAG_ALLOW_SAVE_IN_MENU = 0x1 << 6;
    /**
     * Bookmarks are allowed in Reading view.
     */
    public static final int FLAG_ALLOW_BOOKMARKS_IN_READING_MODE = 0x1 << 8;
    /*
     * Marks the file dirty when it is loaded.
     */
    public static final int FLAG_MARK_DIRTY_ON_LOAD = 0x1 << 12;

    /**
     * Reserved bits.
     */
    public static final int FLAG_ALLOW_BITS_FOR_FUTURE_USE = 0xE00;
    /**
     * Outcome codes for finishing an edit; discard is the only negative one.
     */
    public static final int FINISH_DISCARD = -1;
    public static final int FINISH_CLEAN = 0;
    public static final int FINISH_SAVED = 1;
    public static final int FINISH_SAVE_AS = 2;
    private static final DocumentRenderer instance = new DocumentRenderer();
    /**
     * Built once on first call; every caller then gets the same list object, so a change made by
     * one caller is seen by all.
     */
    private static ArrayList<Class> allEditorActivityClasses = null;
    /**
     * Keyed by session id; a session stays here until clearDocRendererSession removes it.
     */
    private Map<String, DocRendererSession> sessions = new HashMap<String, DocRendererSession>();

    private DocumentRenderer() {
    }

    public static DocumentRenderer getInstance() {
        return instance;
    }

    public synchronized static ArrayList<Class> getAllEditorActivityClasses() {
        if (allEditorActivityClasses != null)
            return allEditorActivityClasses;

        allEditorActivityClasses = new ArrayList<Class>();
        allEditorActivityClasses.addAll(PolarisEditor.activityClasses);
        allEditorActivityClasses.addAll(ImageViewerEditor.ACTIVITY_CLASSES);
        return allEditorActivityClasses;
    }

    /**
     * Create Doc renderer Session
     *
     * @param callback:         Renderer consumer callback which provides info requested by Doc Renderer
     * @param title:            Document renderer session title
     * @param path:             file path
     * @param renderesionFlags: session flags
     */
    public DocRendererSession createSession(Context context, final IDocumentRendererCallback callback, String path, int renderesionFlags, String title) {
        // Throws for an unsupported file type before anything is stored.
        DocRendererSession session = new DocRendererSession(context, callback, renderesionFlags, title, path);
        // An existing entry with the same id is replaced.
        sessions.put(session.getId(), session);
        Log.d("DocumentRenderer", "sessions put uid: " + session.getId());
        return session;
    }

    /**
     * Closes all sessions
     */
    public synchronized void closeAllSessions() {
        // Asks each session's file to discard changes; sessions are not removed from the map here.
        Iterator it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            DocRendererSession session = (DocRendererSession) pair.getValue();
            session.getFileRenderer().getFile().discardChanges();
        }
    }

    //Doc session operations
    public DocRendererSession getDocRendererSession(String id) {
        // An unknown or null id returns null.
        if (sessions.containsKey(id)) {
            return sessions.get(id);
        }
        return null;
    }

    public void clearDocRendererSession(DocRendererSession session) {
        Log.d("DocumentRenderer", "sessions remove uid: " + session.getId());
        // Removes the entry under the session's current id.
        sessions.remove(session.getId());
    }

    public boolean isFileExtensionSupported(String fileExtension) {
        return MimeType.isFileExtensionSupported(fileExtension);
    }

    public boolean isMimeTypeSupported(String mimeType) {
        return MimeType.isMimeTypeSupported(mimeType);
    }
}

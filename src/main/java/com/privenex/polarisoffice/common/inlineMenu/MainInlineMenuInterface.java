/*
 * Declares the identifiers for inline menu buttons and the controls of an inline menu. The
 * controls show, dismiss and refresh the menu and attach the ShapeEditor whose selection it
 * reflects. A flag records whether showing was requested on touch-up.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import app.editor.shape.ShapeEditor;

public interface MainInlineMenuInterface {

    /**
     * These values are passed to addInlineButton and execute by the menu classes.
     */
    public static enum MENU {
        COPY, CUT, PASTE, DELETE, ADD_STICKY_NOTE, DELETE_ANNOTATION,
        SELECT_ALL, SELECT_ALL_TEXT, RUN_MEMO, RUN_HYPERLINK, INSERT_MEMO, INSERT_PDF_BOOKMARK,
        VIEW_MEMO, EDIT_MEMO, EDIT_HYPERLINK, TEXT_SHARE,
        INSERT, SPLIT, MERGE, PASTE_VALUE, PASTE_FORMAT, DELETE_CELL, RUN_SHEET_HYPERLINK,
        COPY_FORMAT, SPELL_CHECK, ADD_ANIMATION, EDIT_ANIMATION, PASTE_FORMULA,
        INSERT_CELL, ONLINE_SEARCH, EDIT_ANNOTATION, PROPERTIES_ANNOTATION,
        CELL_MARK, TABLE_SELECT, TABLE_RESIZE,
        SHOW_SELECTED_AREA, IMAGE_SHARE, FORMAT_DELETE, FORMAT_COPY, FORMAT_PASTE, DUPLICATE, DIAL, TRANSLATE, VIEW_MEMO_SHEET,
        INSERT_THREAD_COMMENT, SHOW_THREAD_COMMENT
        , INSERT_NOTE, EDIT_NOTE
    }

    public void show();
    public void dismiss();
    public boolean isShowing();
    public void setBaseObject(ShapeEditor baseObject);
    public void refresh();
    public void cancelShowFromWaitRunnable();
    public void setTouchUpShowFlag(boolean showFromTouchUp);
    public boolean isTouchUpShowFlag();
}

/*
 * Callbacks for bookmark actions (rename with a page number, delete, select) and for fetching the
 * engine's bookmarks as BookmarkItem2 entries.
 */
package com.privenex.document.pdf;

import com.privenex.office.evengine.EV;

import java.util.List;

public interface BookmarkListener {
    void onRename(int page_number, EV.PDF_BOOKMARK_LIST_ITEM item);
    void onDelete(EV.PDF_BOOKMARK_LIST_ITEM item);
    void onSelect();
    List<BookmarkItem2> onGetEngineBookmarkList();
}

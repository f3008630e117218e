/*
 * Bookmark list entry that pairs an engine bookmark item with a display title, on top of the
 * layout resource id kept by BookmarkAdapter.Entry; the title stays an empty string until setTitle
 * is called.
 */
package com.privenex.document.pdf;

import com.privenex.office.evengine.EV;

public class BookmarkItem2 extends BookmarkAdapter.Entry {
    EV.PDF_BOOKMARK_LIST_ITEM item;
    String title = "";

    /**
     * 해당 Entry와 연결된 Layout resource id를 설정
     */
    public BookmarkItem2(int layout) {
        super(layout);
    }

    public void setItem(EV.PDF_BOOKMARK_LIST_ITEM item) {
        this.item = item;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    EV.PDF_BOOKMARK_LIST_ITEM getItem() {
        return this.item;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Holds one PDF bookmark entry copied field by field from an engine bookmark list item, together
 * with tree-view state the engine item does not carry: expanded, checked and nesting level. The
 * constructor copies the engine values in. getPdfBookmarkListItem writes the same values back into
 * an item obtained from the engine interface. Level and expansion are set from outside, and
 * checked is flipped by changeCheck.
 */
package com.privenex.document.pdf;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class PdfTreeElement {

    /**
     * Pure view state: it is neither read from nor written back to the engine item, and it starts
     * false.
     */
    private boolean expanded;

    /**
     * Engine-side item value, copied in by the constructor and handed back unchanged by
     * getPdfBookmarkListItem.
     */
    private long    mItem               = 0;
    private String  mTitle;
    /**
     * Only setTitle recomputes this from the title; the constructor keeps whatever length the
     * engine item reported.
     */
    private int     nTitleLen           = 0;

    private int     BookmarkType        = 0;                            ///< 북마크 종류
    private String  mURL;
    private int     nURLLen             = 0;                            ///< URL 길이
    private int     font_style          = 0;                            ///< 폰트 스타일
    /**
     * The three components are copied one by one in both directions, so this array is never the
     * source item's array.
     */
    private int[]   color               = new int[3];                   ///< 폰트색
    private boolean mhasChild           = false;

    /**
     * Not part of the engine item and lost when converting back; toggled only through changeCheck.
     */
    private boolean checked             = false;
    private int     nPageNum            = 0;                            ///< 북마크가 가리키는 페이지
    private int     left                = 0;                            ///< 북마크가 가리키는 위치(X)
    private int     top                 = 0;                            ///< 북마크가 가리키는 위치(Y)
    /**
     * The constructor never sets this, so it stays 0 until setLevel is called.
     */
    private int     level               = 0;

    public PdfTreeElement(EV.PDF_BOOKMARK_LIST_ITEM objInfoitem) {
        this.mhasChild         = objInfoitem.HasKids;
        this.mTitle            = objInfoitem.szTitle;
        this.mItem             = objInfoitem.item;
        this.nTitleLen         = objInfoitem.nTitleLen;
        this.BookmarkType      = objInfoitem.BookmarkType;
        this.nURLLen           = objInfoitem.nURLLen;
        this.mURL              = objInfoitem.szURL;
        this.color[0]          = objInfoitem.color[0];
        this.color[1]          = objInfoitem.color[1];
        this.color[2]          = objInfoitem.color[2];
        this.font_style        = objInfoitem.font_style;
        this.nPageNum          = objInfoitem.nPageNum;
        this.left              = objInfoitem.left;
        this.top               = objInfoitem.top;
    }

    public void changeCheck() {
        checked = !checked;
    }

    public int getBookmarkType() {
        return BookmarkType;
    }

    public boolean getCheck() {
        return checked;
    }

    public long getItem() {
        return mItem;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The item comes from the engine interface and has every copied field overwritten from this
     * object; level, expanded and checked are not written, since the item has no fields for them.
     */
    public EV.PDF_BOOKMARK_LIST_ITEM getPdfBookmarkListItem() {
        EV.PDF_BOOKMARK_LIST_ITEM objInfo = EvInterface.getInterface().EV().getPdfBookmarkListItem();

        objInfo.HasKids         = this.mhasChild;
        objInfo.szTitle         = this.mTitle;
        objInfo.item            = this.mItem;
        objInfo.nTitleLen       = this.nTitleLen;
        objInfo.BookmarkType    = this.BookmarkType;
        objInfo.nURLLen         = this.nURLLen;
        objInfo.szURL           = this.mURL;
        objInfo.color[0]        = this.color[0];
        objInfo.color[1]        = this.color[1];
        objInfo.color[2]        = this.color[2];
        objInfo.font_style      = this.font_style;
        objInfo.nPageNum        = this.nPageNum;
        objInfo.left            = this.left;
        objInfo.top             = this.top;

        return objInfo;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mURL;
    }

    public boolean hasChild() {
        return mhasChild;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Calls title.length(), so a null title throws NullPointerException; the stored length counts
     * UTF-16 chars, e.g. "Intro" gives 5.
     */
    public void setTitle(String title) {
        this.mTitle = title;
        this.nTitleLen = title.length();
    }
}

/*
 * Builds and positions the viewer's inline popup menu from the engine's caret mode and the
 * selected object. updateSelectRect reads the caret mode from EvInterface, derives a screen
 * rectangle, passes it to setRect and records the popup type. setMainInlineMenuItem reads the same
 * op info and adds buttons in two passes: first by caret mode, then by object type. Status bits
 * from the engine decide which buttons are added. A return inside the first pass skips the second
 * pass. Subclasses override setMainInlineMenuItem, and the HWP viewer variant calls this version
 * before appending its own buttons.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;

import app.editor.shape.HandleInfo;
import app.editor.shape.ObjectInfo;

public class CommonViewerMainInlineMenu extends MainInlineMenu {

    public CommonViewerMainInlineMenu(EvBaseViewerFragment evfragmentInstance, View view) {
        super(evfragmentInstance, view);
    }

    /**
     * The viewer variant never blocks the menu through this check.
     */
    @Override
    protected boolean isShowEnabled() {
        return true;
    }

    @Override
    protected void addSelectedTextMenu() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing mark string adds
        // nothing. DIAL needs only non-empty text; the other three also need FeatureConfig to
        // allow copying to outside apps.
        if (TextUtils.isEmpty(getSelectedText()) == false) {
            addInlineButton(MENU.DIAL);
            if(FeatureConfig.canCopyPasteToExternal()){
                addInlineButton(MENU.TEXT_SHARE);
                addInlineButton(MENU.ONLINE_SEARCH);
                addInlineButton(MENU.TRANSLATE);
            }
        }
    }

    /**
     * Returns true only when setRect accepts the derived rectangle. Caret modes other than 1, 2, 4
     * and 6 fall to default and return false without touching mPopupType.
     */
    @Override
    protected boolean updateSelectRect() {

        Rect rect = new Rect();

        boolean result = false;

        int nCaretMode = EvInterface.getInterface().IGetBWPOpInfo_Editor().nCaretMode;
        // Fetched before the switch but read only by caret modes 6 and 4.
        ObjectInfo objInfo = mBaseObject.getObject();
        switch (nCaretMode) {
            case 1:
                // Caret box worked through: nX=100, nY=200, nWidth=2, nHeight=30 gives the rect
                // (100,200,102,230).
                EV.CARET_INFO caretinfo = EvInterface.getInterface().IGetCaretInfo_Editor();
                rect.left = caretinfo.nX;
                rect.top = caretinfo.nY;
                rect.right = caretinfo.nX + caretinfo.nWidth;
                rect.bottom = caretinfo.nY + caretinfo.nHeight;

                if (setRect(rect.left, rect.top, rect.right, rect.bottom)) {
                    result = true;

                    mPopupType = INLINE_TYPE.CARET;
                }

                // A zero-height caret is not pushed to mBaseObject.
                if (caretinfo.nHeight > 0)
                    mBaseObject.updateCaret(caretinfo);

                // Repaints a band 30 px either side of the caret x, from 1 px above its top to 50
                // px below its bottom. With the example above, this is (70,199,130,280).
                int tempComm = 30;
                Rect rectcaret = new Rect(caretinfo.nX - tempComm, caretinfo.nY - 1, caretinfo.nX + tempComm, caretinfo.nY + caretinfo.nHeight + (2 * 25));
                mParentView.invalidate(rectcaret);
                break;
            case 2:
                // Replaces the local rect with the range rectangle. The popup type becomes MARKING
                // only if setRect accepts it.
                rect = mBaseObject.getRangeRect();
                if (setRect(rect.left, rect.top, rect.right, rect.bottom)) {
                    result = true;

                    mPopupType = INLINE_TYPE.MARKING;
                }
                break;
            // The rectangle depends on the object subtype. mPopupType is only changed here (to
            // ROTATE) while dragging, so otherwise it keeps its previous value.
            case 6:
                switch (objInfo.objectSubType) {
                    case 5:
                        rect = mBaseObject.getBoundingRect();
                        break;
                    case 3:
                        rect = mBaseObject.getRangeRect();
                        // Without a range rectangle the method stops at once and reports false.
                        if (rect == null)
                            return false;
                        break;
                    case 2:
                        HandleInfo handleInfo0 = mBaseObject.getProperties();

                        if (handleInfo0.markCount != 0) {
                            // Ten Points are preallocated for computeHandlePoints to fill. Only
                            // indices 1–4 are read, plus index 9 while dragging.
                            Point[] point = new Point[10];
                            for (int i = 0; i < 10; i++)
                                point[i] = new Point();

                            mBaseObject.computeHandlePoints(point, handleInfo0.startPoint, handleInfo0.endPoint,
                                    handleInfo0.markCount);

                            // "toppoint" holds the largest y and "bottompoint" the smallest, so
                            // the rect gets top = min y and bottom = max y. For example, y values
                            // 10 and 40 give top 10 and bottom 40.
                            int rightpoint = Math.max(Math.max(point[1].x, point[2].x),
                                    Math.max(point[3].x, point[4].x));
                            int leftpoint = Math.min(Math.min(point[1].x, point[2].x),
                                    Math.min(point[3].x, point[4].x));
                            int toppoint = Math.max(Math.max(point[1].y, point[2].y),
                                    Math.max(point[3].y, point[4].y));
                            int bottompoint = Math.min(Math.min(point[1].y, point[2].y),
                                    Math.min(point[3].y, point[4].y));

                            // While dragging, point 9 widens the box in any direction it falls
                            // outside.
                            if (handleInfo0.dragging) {
                                if (point[9].x > rightpoint)
                                    rightpoint = point[9].x;
                                if (point[9].y > toppoint)
                                    toppoint = point[9].y;
                                if (point[9].x < leftpoint)
                                    leftpoint = point[9].x;
                                if (point[9].y < bottompoint)
                                    bottompoint = point[9].y;
                            }

                            rect.left = leftpoint;
                            rect.top = bottompoint;
                            rect.right = rightpoint;
                            rect.bottom = toppoint;
                        } else {
                            // With no marks the handle bounds are used as they are. While
                            // dragging, the top edge is raised 55 px.
                            rect.set(handleInfo0.getBounds());

                            if (handleInfo0.dragging) {
                                rect.top -= 55;
                            }
                        }

                        // Both branches above reach this, so dragging always selects ROTATE for
                        // this subtype.
                        if (handleInfo0.dragging) {
                            mPopupType = INLINE_TYPE.ROTATE;
                        }
                        break;
                    default:
                        // Object type 0 gets a zero-size rect at the view centre. For example,
                        // 1080x1920 gives (540,960,540,960).
                        if (mBaseObject.getObjectType() == 0) {
                            // 화면 중앙에 표시
                            int width = mParentView.getWidth();
                            int height = mParentView.getHeight();
                            rect.set(width / 2, height / 2, width / 2, height / 2);
                        } else
                            rect.set(objInfo.startPoint.x, objInfo.startPoint.y,
                                    objInfo.endPoint.x, objInfo.endPoint.y);
                }

                // All mode-6 subtypes that did not return early share this one setRect call.
                if (setRect(rect.left, rect.top, rect.right, rect.bottom))
                    result = true;

                break;
            // Mode 4 uses the object's start and end points directly, with no rect object.
            case 4:
                if (setRect(objInfo.startPoint.x, objInfo.startPoint.y,
                        objInfo.endPoint.x, objInfo.endPoint.y))
                    result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The first pass picks copy and select-all by caret mode. The second pass adds items by object
     * type. In caret mode 6, object types 0, 8 and 17, 20, 128 and 144, and type 10 under its wrap
     * condition return early, so the second pass never runs for them.
     */
    @Override
    protected void setMainInlineMenuItem() {

        EV.BWP_OP_INFO bwpOpInfo = EvInterface.getInterface().IGetBWPOpInfo_Editor();
        int caretMode = bwpOpInfo.nCaretMode;
        int statusOP = bwpOpInfo.nStatusOP;
        int statusOPEx = bwpOpInfo.nStatusOPEx;
        int objectType = mBaseObject.getObjectType();

        switch (caretMode) {
            case 1:
            case 4:
                if ((statusOP & 0x400000) != 0) // 복사 가능
                    addInlineButton(MENU.COPY);
                break;
            case 2:
                // (statusOPEx & 1) != 1 means bit 0 of the extended status is clear.
                if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) // 전체 선택 가능
                    addInlineButton(MENU.SELECT_ALL);
                if ((statusOP & 0x400000) != 0) // 복사 가능
                    addInlineButton(MENU.COPY);
                break;
            case 6:
                switch (objectType) {
                    case 0:
                    case 8:
                    case 17:
                        if ((statusOP & 0x400000) != 0) // 복사 가능
                            addInlineButton(MENU.COPY);
                        // Returning here skips the object-type pass entirely.
                        return;
                    case 2:
                    case 14:
                        break;
                    case 10:
                        if ((statusOP & 0x400000) != 0) // 복사 가능
                            addInlineButton(MENU.COPY);
                        // Returns when the wrap type is 1 and text editing is not allowed. The
                        // second pass has no case for type 10, so in this class both paths end
                        // with the same buttons.
                        if (EvInterface.getInterface().IGetTextWrapType() == 1
                                && mBaseObject.isEditTextAllowed() == false)
                            return;
                        break;
                    case 20:
                    case 128:
                    case 144:
                        // These object types get no buttons at all in caret mode 6.
                        return;
                    case 113:
                        if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) // 전체 선택 가능
                            addInlineButton(MENU.SELECT_ALL);
                        // Copy here also needs containsNoSpecialType to be true, not just the copy
                        // bit.
                        if (mBaseObject.containsNoSpecialType() && (statusOP & 0x400000) != 0) // 복사 가능
                            addInlineButton(MENU.COPY);
                        break;
                    default:
                        if ((statusOP & 0x400000) != 0) // 복사 가능
                            addInlineButton(MENU.COPY);
                        break;
                }
                break;
        }

        // Runs for all caret modes, including ones the first switch ignores. In caret mode 6, type
        // 2 gets nothing in the first pass, so its copy button comes only from here.
        switch (objectType) {
            case 2:
                if ((statusOP & 0x400000) != 0) // 복사 가능
                    addInlineButton(MENU.COPY);
                break;
            case 3:
                // In search mode the hyperlink items are left out, but the selected-text items are
                // still added.
                if (!isSearchMode())
                    addHyperLinkMenu();
                addSelectedTextMenu();
                break;
            case 5:
                addHyperLinkMenu();
                addInlineButton(MENU.IMAGE_SHARE);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getSelectedText() {
        return EvInterface.getInterface().IGetMarkString();
    }
}

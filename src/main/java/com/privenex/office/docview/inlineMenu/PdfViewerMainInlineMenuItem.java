/*
 * Builds the PDF viewer's inline popup menu and the rectangle it is anchored to. Both methods use
 * the same test: the current object's type must be 3, and the text mark must either draw its bar
 * or the view must be in FIND action mode. Because the test is shared, the menu's single command
 * is offered exactly when a selection rectangle can be built from the object's start and end range
 * points.
 */
package com.privenex.office.docview.inlineMenu;

import android.graphics.Point;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocViewInfo;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.object.PhObjectDefine;
import com.privenex.office.docview.view.PhSurfaceView;

public class PdfViewerMainInlineMenuItem extends BaseMainInlineMenuItem implements BaseMainInlineMenuItem.POPUP_CMDID
{
    public PdfViewerMainInlineMenuItem(PhSurfaceView officeView, EditAPI editorCtrl, BaseObjectProc objectProc, PhDocViewInfo docViewInfo)
    {
        super(officeView, editorCtrl, objectProc, docViewInfo);
    }

    @Override
    public int[] getMainInlineMenuItem()
    {
        // The object info and the popup text-mark info are read fresh on every call, so the menu
        // reflects the selection at the moment it is requested.
        PhObjectDefine.OBJECT_INFO objInfo = mObjectProc.getObjectInfo();
        PhObjectDefine.OBJECT_TEXT_INFO objTextInfo = mObjectProc.getTextMarkInfo_for_popup();

        // PDF 뷰어에서는 검색 또는 텍스트 드래그로 선택했을 때만 항목을 표시함
        if (( objInfo.mObjectType == 3 )
                && ( objTextInfo.mIsDrawBar || mOfficeView.getActionMode() == PhBaseDefine.PhActionMode.FIND )) {
            AddItem( 1 );
        }

        // When the condition fails nothing is added here, and the array is whatever getCmdArray
        // already holds.
        return getCmdArray();
    }

    @Override
    protected boolean updateSelectRect()
    {
        PhObjectDefine.OBJECT_INFO objInfo = mObjectProc.getObjectInfo();
        PhObjectDefine.OBJECT_TEXT_INFO objTextInfo = mObjectProc.getTextMarkInfo_for_popup();

        // This must stay identical to the test in getMainInlineMenuItem, or the menu could appear
        // with no rectangle, or a rectangle could be set with no menu.
        if (( objInfo.mObjectType == 3 )
                && ( objTextInfo.mIsDrawBar || mOfficeView.getActionMode() == PhBaseDefine.PhActionMode.FIND )) {
            Point startRangePoint = objInfo.startRangePoint;
            Point endRangePoint = objInfo.endRangePoint;
            // The range runs from the start point's x,y to the end point's x,y; true is returned
            // only when setRect accepts it, otherwise control falls through to false.
            if ( setRect( startRangePoint.x, startRangePoint.y, endRangePoint.x, endRangePoint.y ))
                return true;
        }
        return false;
    }
}

/*
 * Builds the inline popup menu that the sheet viewer shows over the current selection.
 * setMainInlineMenuItem picks buttons from the object type of mBaseObject, addSelectedTextMenu
 * takes its text from getSelectedText, and updateSelectRect sets the rectangle the popup is
 * anchored to. All of these read the shared mBaseObject and mSheetFragment, so the selection state
 * must be current before the menu is built or placed.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;

import app.memo.MemoController;
import app.editor.shape.ObjectInfo;

public class SheetViewerMainInlineMenu extends MainInlineMenu{
    protected SheetEditorFragment mSheetFragment;

    SheetViewerMainInlineMenu( EvBaseViewerFragment viewerFragment , View parentView) {
        super( viewerFragment, parentView );
        // The cast means this menu can only be built for a SheetEditorFragment; any other fragment
        // type throws ClassCastException here.
        mSheetFragment = (SheetEditorFragment)viewerFragment;
    }

    @Override
    protected void addSelectedTextMenu() {
        // Null (no sheet fragment) or empty text adds no buttons at all, so DIAL and the share
        // group appear only for real text.
        if( TextUtils.isEmpty( getSelectedText() ) )
            return;

        addInlineButton( MENU.DIAL );
        // DIAL is added whenever text exists, while share, search and translate also need online
        // sharing enabled in the feature config.
        if( FeatureConfig.isOnlineShareEnabled() ) {
            addInlineButton( MENU.TEXT_SHARE );
            addInlineButton( MENU.ONLINE_SEARCH );
            addInlineButton( MENU.TRANSLATE );
        }
    }
	
	@Override
	protected String getSelectedText(){
		if( mSheetFragment == null )
			return null;
		
		// 3: marked text
		if( mBaseObject.getObjectType() == 3 )
			return EvInterface.getInterface().IGetMarkString();
		else
			return mSheetFragment.getCellText();
	}

	@Override
	protected void setMainInlineMenuItem() {
        int viewType = mBaseObject.getObjectType();

        // Only types 0 and 1 break out of the switch to reach the hyperlink and memo buttons
        // below; every other case returns early, and 14 and 20 get no buttons.
        switch ( viewType ) {
            case 0:
                addInlineButton( MENU.COPY );
                break;
            case 1:
                addInlineButton(MENU.COPY);
                // Text actions are offered only when the selection is one cell or one merged cell,
                // so a multi-cell range gets COPY alone.
                if( mSheetFragment.IsSingleCell() || mSheetFragment.IsSingleMergeCell() ) {
                    addSelectedTextMenu();
                }
                break;
            case 5:
                addInlineButton( MENU.COPY);
                addHyperLinkMenu();
                addInlineButton( MENU.IMAGE_SHARE);
                return;
            case 113:
                // For type 113, COPY is added only when the object holds no special type;
                // otherwise the menu stays empty.
                if( ! mBaseObject.containsNoSpecialType() )
                    return;
                addInlineButton( MENU.COPY);
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 18:
            case 96:
            case 196:
                addInlineButton( MENU.COPY );
                addHyperLinkMenu();
                return;
            case 14:
            case 20:
                return;
            default:
                addInlineButton( MENU.COPY );
                return;
        }

		addHyperLinkMenu();
        addMemoMenu();
	}
	
	@Override
	protected boolean isShowEnabled() {
		return true;
	}

    @Override
	protected boolean updateSelectRect() {
		boolean isRefresh = false;
		int viewType = mBaseObject.getObjectType();

		switch ( viewType ) {
			case 11:
			case 12:
				// anchor the menu at the touch position
				PointF touch = mViewerFragment.getBaseView().getGestureProc().getCursorPoint();
				// The cast truncates toward zero, so a touch at (120.7, 45.2) gives a zero-size
				// rectangle at (120, 45).
				int rectX = (int) touch.x;
				int rectY = (int) touch.y;
				isRefresh = setRect(rectX, rectY, rectX, rectY);
				break;

			case 3:
				Rect markingRect 	= mBaseObject.getRangeRect();
				isRefresh 			= setRect(markingRect.left, markingRect.top, markingRect.right, markingRect.bottom );
				// The popup type becomes MARKING only when setRect reports a change; an unchanged
				// rectangle leaves mPopupType as it was.
				if( isRefresh )
					mPopupType = INLINE_TYPE.MARKING;
				break;

			default:
				ObjectInfo info 	= mBaseObject.getObject();
				isRefresh 			= setRect(info.startPoint.x, info.startPoint.y, info.endPoint.x, info.endPoint.y);
				break;
		}
		return isRefresh;
	}

    protected void addMemoMenu() {

        // Documents reporting format seventeen get no memo buttons; otherwise VIEW_MEMO_SHEET and
        // SHOW_THREAD_COMMENT are each added independently, from the memo controller's previous
        // and next checks.
        if( mSheetFragment.getDocInfo().isFormatSeventeen() == true )
            return;

        if( MemoController.getInstance().hasPrevious() ) {
            addInlineButton(MENU.VIEW_MEMO_SHEET);
        }
        if( MemoController.getInstance().hasNext() ) {
            addInlineButton(MENU.SHOW_THREAD_COMMENT);
        }
    }
}

/*
 * Decides which insert buttons of a sheet table's touch menu to show, and runs the chosen table
 * edit. Visibility is worked out from two style bits of the current table and from how the
 * selected cell range lines up with the table's range. It is recomputed just before the menu is
 * shown, and on each icon update while in insert mode. Each menu action becomes one
 * TableController call, and the menu then closes.
 */
package com.privenex.polarisoffice.common.popupwindow;

import android.view.View;
import android.widget.ImageButton;

import com.privenex.office.baseframe.EvBaseViewerFragment;

import app.engine.SheetController;
import app.engine.TableController;

import sheet2.CellRange;

public class SheetTouchTableMenuWindow extends TouchTableMenuWindow {
	
	public SheetTouchTableMenuWindow(EvBaseViewerFragment fragment) {
		super(fragment);

	}
	
	private void setButtonVisibility() {
		
		SheetController.CellSelectionInfo selectionInfo = SheetController.getInstance().getSelectionInfo();
		TableController.TableInfo tableInfo = TableController.getInstance().getTableInfo2();
		
		boolean bVertTableBandRow = false;
		boolean bHorzTableBandRow = false;
		
		boolean bFirstRow = false;
		boolean bFirstCol = false;
		boolean bLastRow = false;
		boolean bLastCol = false;
		
		// Bit 0x01 of styleId sets bVertTableBandRow and bit 0x02 sets bHorzTableBandRow; the two
		// are tested independently.
		if ((tableInfo.styleId & 0x01) != 0)
			bVertTableBandRow = true; 
		
		if ((tableInfo.styleId & 0x02) != 0)
			bHorzTableBandRow = true; 
		
		CellRange selectedRange = selectionInfo.selectedRange;
		CellRange tableRange = tableInfo.range;
		
		// bFirstCol compares start rows, bFirstRow and bLastRow compare end rows (bLastRow against
		// the table end minus one), and bLastCol compares end columns.
		if (selectedRange.startRow == tableRange.startRow)
			bFirstCol = true;
		
		if (selectedRange.endRow == tableRange.endRow)
			bFirstRow = true;
		
		if (selectedRange.endRow == tableRange.endRow - 1)
			bLastRow = true;
		
		if (selectedRange.endCol == tableRange.endCol)
    	{
			bLastCol = true;
    	}

		// In every branch, left is visible, and right is visible only when bLastCol holds. Top
		// hides only here, when bit 0x01 is set and the selection starts on the table's start row.
		if(bVertTableBandRow && bFirstCol)
		{
			mLeftButton.setVisibility(ImageButton.VISIBLE);
			mTopButton.setVisibility(ImageButton.INVISIBLE);
			if(bLastCol)
				mRightButton.setVisibility(ImageButton.VISIBLE);
			else
				mRightButton.setVisibility(ImageButton.INVISIBLE);
		}
		else
		{
			mLeftButton.setVisibility(ImageButton.VISIBLE);
			mTopButton.setVisibility(ImageButton.VISIBLE);
			
			
			if(bHorzTableBandRow)
			{
				if(bLastCol)
				{
					mRightButton.setVisibility(ImageButton.VISIBLE);
				}
				else
				{
					mRightButton.setVisibility(ImageButton.INVISIBLE);
				}
				
				// The early return keeps the bottom button visible and skips the final hide.
				if(bLastRow) {
					mBottomButton.setVisibility(ImageButton.VISIBLE);
					return;
				}
			}
			else
			{
				if(bFirstRow)
				{
					if(bLastCol)
					{
						mRightButton.setVisibility(ImageButton.VISIBLE);
					}
					else
					{
						mRightButton.setVisibility(ImageButton.INVISIBLE);
					}
					
					// Without bit 0x02, bottom shows only when the selection ends on the table's
					// last row.
					mBottomButton.setVisibility(ImageButton.VISIBLE);
					return;
				}
				else
				{
					if(bLastCol)
					{
						mRightButton.setVisibility(ImageButton.VISIBLE);
					}
					else
					{
						mRightButton.setVisibility(ImageButton.INVISIBLE);
					}
				}
				
			}
			
		}
		// Reached in every case that did not return early above, so the bottom button is hidden.
		mBottomButton.setVisibility(ImageButton.INVISIBLE);
	}
	
	@Override
	protected void execute(MENU act) {
		
		// Insert directions go to insertRowCol as 0 top, 1 bottom, 2 left, 3 right; any other
		// action makes no table call.
		switch (act) 
		{	

			case INSERT_TOP:
				TableController.getInstance().insertRowCol(0);
				break;
				
			case INSERT_BOTTOM:
				TableController.getInstance().insertRowCol(1);
				break;
				
			case INSERT_LEFT:
				TableController.getInstance().insertRowCol(2);
				break;
				
			case INSERT_RIGHT:
				TableController.getInstance().insertRowCol(3);
				break;
				
			case DELETE_ROW:
				TableController.getInstance().deleteRow();
				break;
				
			case DELETE_COLUMN:
				TableController.getInstance().deleteCol();
				break;			
		}
		
		// The menu closes after every action, including one that matches no case.
		dismiss();
	}
	
	@Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
		// Visibility is set before the superclass shows the window, so the menu opens with the
		// correct buttons.
		setButtonVisibility();
		
        super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	protected void updateIcon() {
		super.updateIcon();
		
        // Outside insert mode, button visibility stays as it was when the menu was shown.
        if(mIsInsertMode)
        {
        	setButtonVisibility();
        }
        
	}
}

/*
 * Ribbon button with the page-move icon and text that returns the same GO_TO_CELL command as
 * BtnGoToCell; only the icon and text differ. It sets mIsUiCommand while returning the id, gives
 * no click listener of its own, and picks BAR or PANEL style from mIsRibbonBar.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnMovePage extends RibbonButton {
	
	public BtnMovePage() {
		
	}
	
	public BtnMovePage( RibbonControlStyle style ) {
		super( style );
	}
	
	public static BtnMovePage createInstance( RibbonControlStyle style ) {
		return new BtnMovePage( style );
	}
	
	@Override
	protected String initCommand() {
		// The flag is set as a side effect of each initCommand call, before the id is returned.
		mIsUiCommand = true; // 사용자 Ui 커맨드
		return CommandIds.GO_TO_CELL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_movepage;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.dm_page_move;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if ( mIsRibbonBar )
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}
}

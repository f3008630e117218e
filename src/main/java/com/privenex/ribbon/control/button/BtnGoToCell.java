/*
 * Ribbon button that returns GO_TO_CELL as its command and picks BAR or PANEL style from
 * mIsRibbonBar. It supplies no click listener of its own and sends no bundle.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnGoToCell extends RibbonButton {

	public BtnGoToCell() {
		
	}
	
	public BtnGoToCell( RibbonControlStyle style ) {
		super( style );
	}
	
	public static BtnGoToCell createInstance( RibbonControlStyle style ) {
		return new BtnGoToCell( style );
	}
	
	@Override
	protected String initCommand() {
		// The flag is set as a side effect each time initCommand runs, before the id is returned.
		mIsUiCommand = true; // 사용자 Ui 커맨드
		return CommandIds.GO_TO_CELL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_gotocell;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.sheet_move_to_cell;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if ( mIsRibbonBar )
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}
}

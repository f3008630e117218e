/*
 * Ribbon button that steps to the next memo. On click it sends MEMO_MOVE with "type" "memo-next".
 * BtnMemoPrev returns the same command id and differs only in its icon and its "memo-prev" type.
 * No text resource is given, and the panel form uses the small-icon style.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnMemoNext extends RibbonButton implements View.OnClickListener {
	
	public BtnMemoNext() {
		
	}

	public BtnMemoNext( RibbonControlStyle style ) {
		super( style );
	}
	
	public static BtnMemoNext createInstance( RibbonControlStyle style ) {
		return new BtnMemoNext( style );
	}

	@Override
	protected String initCommand() {
		return CommandIds.MEMO_MOVE;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_memo_next;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if ( mIsRibbonBar )
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	public void onClick(View v) {
		
		// No drop-down or panel listener is touched here; only the command is sent.
		Bundle bundle = new Bundle();
		bundle.putString( "type", "memo-next" );
		mListener.onCommand( mCommand, bundle );
	}
}

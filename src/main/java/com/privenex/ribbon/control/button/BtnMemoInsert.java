/*
 * Ribbon button that asks for a new memo. It returns MEMO_INSERT, registers itself as the click
 * listener, and picks BAR or PANEL style from mIsRibbonBar. On click it hides the ribbon panel if
 * that listener is set. It then sends its command with a bundle that holds the author name read
 * from FeatureConfig.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.porting.FeatureConfig;

public class BtnMemoInsert extends RibbonButton implements View.OnClickListener {
	
	public BtnMemoInsert() {
		
	}
	
	public BtnMemoInsert( RibbonControlStyle style ) {
		super( style );
	}
	
	public static BtnMemoInsert createInstance( RibbonControlStyle style ) {
		return new BtnMemoInsert( style );
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.MEMO_INSERT;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_memo_new;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_memo_insert;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if ( mIsRibbonBar )
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}
	
	@Override
	public void onClick(View v) {
		if ( mPanelStateChangeListener != null )
			mPanelStateChangeListener.hideRibbonPanel();
		
		Bundle bundle = new Bundle();
		// The author is looked up at each click, not at construction, so whatever value is current
		// then goes into "memo-author". mContext must be available by that point.
		bundle.putString( "memo-author", FeatureConfig.getMemoAuthor( mContext ) );
		mListener.onCommand( mCommand, bundle );
	}
}

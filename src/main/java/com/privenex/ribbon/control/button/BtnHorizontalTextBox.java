/*
 * Ribbon button that starts a horizontal text box. On click it first closes the drop-down and the
 * ribbon panel. It then sends two commands through mListener in order: its own command with "type"
 * "horizontal", then HORIZONTAL_TEXT_BOX_ON with "on" set to true. Both listener checks come
 * before either command, so the ribbon is hidden before anything is issued.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnHorizontalTextBox extends RibbonButton implements View.OnClickListener {
	
	public BtnHorizontalTextBox() {
		
	}
	
	public BtnHorizontalTextBox( RibbonControlStyle style ) {
		super( style );
	}
	
	public static BtnHorizontalTextBox createInstance( RibbonControlStyle style ) {
		return new BtnHorizontalTextBox( style );
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.HORIZONTAL_TEXT_BOX;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_horizontaltextbox;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_horizontal_text_box;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL;
	}
	
	@Override
	public void onClick(View v) {
		// 가로 글상자 클릭시에 드롭다운과 리본 패널 숨김
		if ( mDropDownDismissListener != null )
			mDropDownDismissListener.onDismissRibbonDropDown();
		
		// The panel listener may be null; in that case only the drop-down is dismissed.
		if ( mPanelStateChangeListener != null )
			mPanelStateChangeListener.hideRibbonPanel();

		// 가로 글상자 생성 시작.
		Bundle bundle = new Bundle();
		bundle.putString( "type", "horizontal" );
		mListener.onCommand( mCommand, bundle );
		
		// 가로 글상자 모드를 On 으로 설정한다.
		Bundle bundle2 = new Bundle();
		// The second command gets its own Bundle, so it carries only the "on" key and not "type".
		bundle2.putBoolean( "on", true );
		mListener.onCommand( CommandIds.HORIZONTAL_TEXT_BOX_ON, bundle2 );
	}
	
}

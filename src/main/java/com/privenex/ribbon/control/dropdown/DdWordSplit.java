/*
 * Offers page and section break insertion from the ribbon. A click opens a drop-down whose layout
 * reads the WORD_SPLIT properties to decide which buttons to show. Each button click closes the
 * drop-down and sends a WORD_SPLIT command that carries the break type. The two page break buttons
 * are added whenever properties are available. The two section break buttons are added only when
 * doc-type is not 10, so their fields can stay null, and onClick checks them for null before
 * comparing views.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.util.CMLog;

public class DdWordSplit extends RibbonDropDown implements View.OnClickListener {

	private RibbonButton	mBtnPageBreakPage;				// 페이지 나누기 : page-break-page
	private RibbonButton	mBtnPageBreakColumn;			// 단 나누기 : page-break-column
	private RibbonButton	mBtnSectionBreakNextPage;		// 현재 위치에 구역 나누기(다음 페이지) : page-break-next-page
	private RibbonButton	mBtnSectionBreakContinuous;		// 현재 위치에 구역 나누기(같은 페이지) : page-break-continuous
	
	public static DdWordSplit createInstance(RibbonControlStyle style) {
		return new DdWordSplit( style );
	}
	
	public DdWordSplit() {
		super();
	}
	
	public DdWordSplit(RibbonControlStyle style) {
		super( style );
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// mIsRibbonBar picks between the bar form used on the ribbon and the panel form.
		if( mIsRibbonBar ) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected String initCommand() {
		return CommandIds.WORD_SPLIT;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_word_split;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_pagesplit;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown( v );
	}
	
	@Override
	protected void onPanelControlClick(View v) {
		createDropDown( v );
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		
		// If the listener returns no properties, the error is logged and none of the four buttons
		// are created, so the drop-down stays empty.
		Bundle proList = mListener.getProperties(mCommand);
		if( proList == null ) {
			CMLog.e( DdWordSplit.class.toString() , "[doLayoutDropDown] properties == null" );
			return;
		}
		
		Resources resources = mContext.getResources( );
		String sTitle = resources.getString( R.string.ribbon_word_split_page_break );
		box.addSubtitle( sTitle );
		
		mBtnPageBreakPage = (RibbonButton) RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnPageBreakPage.setIconResource( R.drawable.ribbon_big_ico_pagesplit );
		mBtnPageBreakPage.setTextResource( R.string.ribbon_page );
		// All four buttons share this class as their click listener; onClick tells them apart by
		// comparing each button's view with the clicked view.
		mBtnPageBreakPage.setOnClickListener( this );
		// The alignment buttons receive mListener here, but these buttons receive null; the
		// command itself is sent from onClick.
		mBtnPageBreakPage.createRibbonControl( mContext, (ViewGroup) box.getBoxView(), null );
		box.addRibbonControl( mBtnPageBreakPage );
		
		mBtnPageBreakColumn = (RibbonButton) RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnPageBreakColumn.setIconResource( R.drawable.ribbon_big_ico_split_column );
		mBtnPageBreakColumn.setTextResource( R.string.ribbon_word_split_page_break_column );
		mBtnPageBreakColumn.setOnClickListener( this );
		mBtnPageBreakColumn.createRibbonControl( mContext, (ViewGroup) box.getBoxView(), null );
		box.addRibbonControl( mBtnPageBreakColumn );
		
		// 문서 형식 10 : 현재 위치에 구역 나누기(다음페이지, 같은페이지) 지원하지 않음
		if( proList.getInt("doc-type", 1) == 10 )
			return;
		
		// A missing doc-type key defaults to 1, so the section break buttons appear unless the
		// document reports type 10.
		sTitle = resources.getString( R.string.ribbon_word_split_section_break );
		box.addSubtitle( sTitle );
		
		mBtnSectionBreakNextPage = (RibbonButton) RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnSectionBreakNextPage.setIconResource( R.drawable.ribbon_big_ico_split_nextpage );
		mBtnSectionBreakNextPage.setTextResource( R.string.ribbon_word_split_section_break_next_page );
		mBtnSectionBreakNextPage.setOnClickListener( this );
		mBtnSectionBreakNextPage.createRibbonControl( mContext, (ViewGroup) box.getBoxView(), null );
		box.addRibbonControl( mBtnSectionBreakNextPage );
		
		mBtnSectionBreakContinuous = (RibbonButton) RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnSectionBreakContinuous.setIconResource( R.drawable.ribbon_big_ico_split_continue );
		mBtnSectionBreakContinuous.setTextResource( R.string.ribbon_word_split_section_break_continuous );
		mBtnSectionBreakContinuous.setOnClickListener( this );
		mBtnSectionBreakContinuous.createRibbonControl( mContext, (ViewGroup) box.getBoxView(), null );
		box.addRibbonControl( mBtnSectionBreakContinuous );
	}

	@Override
	public void onClick(View v) {
		
		// The drop-down is closed before the view is matched, so a click from an unrecognised view
		// still dismisses it but sends no command.
		dismissDropDown( initDropDownTag() );
		
		String sType = "";
		Bundle bundle = new Bundle();
		
		// Only the section break fields are checked for null, because the layout skips creating
		// them for doc-type 10.
		if ( v == mBtnPageBreakPage.getView() ) {
			sType = "page-break-page";
		} else if (v == mBtnPageBreakColumn.getView() ) {
			sType = "page-break-column";
		} else if ( mBtnSectionBreakNextPage != null && v == mBtnSectionBreakNextPage.getView() ) {
			sType = "page-break-next-page";
		} else if ( mBtnSectionBreakContinuous != null &&  v == mBtnSectionBreakContinuous.getView() ) {
			sType = "page-break-continuous";
		} else 
			return;

		// The bundle carries only the break type; for example, the column button sends
		// "page-break-column" with the WORD_SPLIT command through mListener.
		bundle.putString("type", sType);
		mListener.onCommand(mCommand, bundle);
	}
}

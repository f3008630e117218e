/*
 * Builds the paragraph-alignment drop-down for the ribbon bar and keeps it in step with the
 * document. A click in the ribbon or in the quick-access toolbar opens the drop-down.
 * doLayoutDropDown then fills the panel box with four alignment toggle buttons, all wired to the
 * shared mListener. updateDropDownState reads the PARA_ALIGN properties from that same listener
 * and marks the button that matches the current alignment, so it depends on the layout having
 * created the buttons first. Each button calls back into onDismissRibbonDropDown, which closes the
 * drop-down once an alignment is picked.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.ribbon.control.togglebutton.TbParaAlignCenter;
import com.privenex.ribbon.control.togglebutton.TbParaAlignJustify;
import com.privenex.ribbon.control.togglebutton.TbParaAlignLeft;
import com.privenex.ribbon.control.togglebutton.TbParaAlignRight;

public class DdWordParaAlign extends RibbonDropDown implements DropDownDismissListener {
	
	private RibbonToggleButton mTbParaAlignLeft; 	// 왼쪽 맞춤
	private RibbonToggleButton mTbParaAlignCenter; 	// 가운데 맞춤
	private RibbonToggleButton mTbParaAlignRight;	// 오른쪽 맞춤
	private RibbonToggleButton mTbParaAlignJustify;	// 양쪽 맞춤

	public static DdWordParaAlign createInstance(RibbonControlStyle style) {
		return new DdWordParaAlign( style );
	}
	
	public DdWordParaAlign() {
		super();
	}
	
	public DdWordParaAlign(RibbonControlStyle style) {
		super( style );
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.BAR;
	}

	@Override
	protected String initCommand() {
		return CommandIds.PARA_ALIGN;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_paragraph_alignment;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_alignleft;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 248;
	}

	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown( v );
	}
	
	/**
	 * The quick-access toolbar entry opens the same drop-down as the ribbon entry; only the layout
	 * branch in doLayoutDropDown differs, chosen by mRibbonControlStyle.
	 */
	@Override
	protected void onQATControlClick(View v) {
		createDropDown( v );
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		
		// pBox holds the control that is added to box last: the Justify button in the QAT layout,
		// or the compound control holding all four buttons otherwise.
		RibbonControl pBox = null;
		
		if ( mRibbonControlStyle == RibbonControlStyle.QAT ) {
			
			mTbParaAlignLeft = TbParaAlignLeft.createInstance(RibbonControlStyle.PANEL);
			// Registering this drop-down as the dismiss listener lets a tap on any alignment
			// button close the panel through onDismissRibbonDropDown.
			mTbParaAlignLeft.setDropDownDismissListener( this );
			mTbParaAlignLeft.createRibbonControl( mContext, (ViewGroup) box.getBoxView(), mListener );
			box.addRibbonControl( mTbParaAlignLeft );
			
			mTbParaAlignCenter = TbParaAlignCenter.createInstance(RibbonControlStyle.PANEL);
			mTbParaAlignCenter.setDropDownDismissListener( this );
			mTbParaAlignCenter.createRibbonControl( mContext, (ViewGroup) box.getBoxView(), mListener );
			box.addRibbonControl( mTbParaAlignCenter );
			
			mTbParaAlignRight = TbParaAlignRight.createInstance(RibbonControlStyle.PANEL);
			mTbParaAlignRight.setDropDownDismissListener( this );
			mTbParaAlignRight.createRibbonControl( mContext, (ViewGroup) box.getBoxView(), mListener );
			box.addRibbonControl( mTbParaAlignRight );
			
			mTbParaAlignJustify = TbParaAlignJustify.createInstance(RibbonControlStyle.PANEL);
			mTbParaAlignJustify.setDropDownDismissListener( this );
			mTbParaAlignJustify.createRibbonControl( mContext, (ViewGroup) box.getBoxView(), mListener );
			// 마지막 버튼은 아래에서 box에 추가됨
			pBox = mTbParaAlignJustify;
		} else {
		
			// Outside the QAT the four buttons are grouped in one compound control in small-icon
			// style; the container gets a null listener while each button still gets mListener.
			pBox = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
			pBox.createRibbonControl( mContext, (ViewGroup) box.getBoxView(), null );
			
			mTbParaAlignLeft = TbParaAlignLeft.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbParaAlignLeft.setDropDownDismissListener( this );
			// The buttons are created inside the compound control's view rather than the box view,
			// so they nest inside that container.
			mTbParaAlignLeft.createRibbonControl( mContext, (ViewGroup) pBox.getView(), mListener );
			((RibbonCompoundControls)pBox).addRibbonControl( mTbParaAlignLeft );
			
			mTbParaAlignCenter = TbParaAlignCenter.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbParaAlignCenter.setDropDownDismissListener( this );
			mTbParaAlignCenter.createRibbonControl( mContext, (ViewGroup) pBox.getView(), mListener );
			((RibbonCompoundControls)pBox).addRibbonControl( mTbParaAlignCenter );
			
			mTbParaAlignRight = TbParaAlignRight.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbParaAlignRight.setDropDownDismissListener( this );
			mTbParaAlignRight.createRibbonControl( mContext, (ViewGroup) pBox.getView(), mListener );
			((RibbonCompoundControls)pBox).addRibbonControl( mTbParaAlignRight );
	
			mTbParaAlignJustify = TbParaAlignJustify.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbParaAlignJustify.setDropDownDismissListener( this );
			mTbParaAlignJustify.createRibbonControl( mContext, (ViewGroup) pBox.getView(), mListener );
			((RibbonCompoundControls)pBox).addRibbonControl( mTbParaAlignJustify );
		}
		
		// This single add covers both branches: the Justify button in QAT mode, or the whole
		// compound group otherwise.
		box.addRibbonControl( pBox );
	}
	
	@Override
	protected void updateDropDownState() {
		
		// Properties are fetched again for PARA_ALIGN on every update; a null bundle leaves every
		// button's selection as it was.
		Bundle proList = mListener.getProperties(mCommand);
		if ( proList == null )
			return;
		
		// A missing key gives the empty string, which matches no case, so no button is marked; a
		// value of "center" marks only the Center button's view.
		String align = proList.getString("horizontal-align", "");
		
		switch( align ) {
		case "left":   		// 왼쪽 맞춤
			mTbParaAlignLeft.getView().setSelected( true );	
			break;
		case "center": 		// 가운데 맞춤
			mTbParaAlignCenter.getView().setSelected( true );	
			break; 
		case "right":	 	// 오른쪽 맞춤
			mTbParaAlignRight.getView().setSelected( true );	 
			break;
		case "justify":	 	// 양쪽 맞춤
			mTbParaAlignJustify.getView().setSelected( true );
			break;
		}//switch
	}
	
	@Override
	public void onDismissRibbonDropDown() {
		
		// Closes the drop-down named by initDropDownTag; DdWordSplit makes the same call before it
		// sends a break command.
		dismissDropDown( initDropDownTag() );
	}
}

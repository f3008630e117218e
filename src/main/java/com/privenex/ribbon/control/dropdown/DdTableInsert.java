/*
 * Offers a drop-down of four prebuilt insert buttons that add table columns to the left or right
 * and rows above or below. Unlike the other table drop-downs here, this class sends no command
 * itself. Each button is its own class, receives mListener when it is created, and has this object
 * registered as its DropDownDismissListener. onDismissRibbonDropDown, the callback this object is
 * registered for, closes the drop-down using the tag from initDropDownTag.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.ribbon.control.button.BtnTableInsertColumnLeft;
import com.privenex.ribbon.control.button.BtnTableInsertColumnRight;
import com.privenex.ribbon.control.button.BtnTableInsertRowDown;
import com.privenex.ribbon.control.button.BtnTableInsertRowUp;

public class DdTableInsert extends RibbonDropDown implements DropDownDismissListener{

	private RibbonButton mBtnTableInsertColumnLeft;
    private RibbonButton mBtnTableInsertColumnRight;
    private RibbonButton mBtnTableInsertRowUp;
    private RibbonButton mBtnTableInsertRowDown;

	public DdTableInsert() {
		super();
	}

    public DdTableInsert( RibbonControlStyle _eStyle ) {
        super( _eStyle );
    }

    public static DdTableInsert createInstance( RibbonControlStyle _eStyle ) {
    	return new DdTableInsert( _eStyle );
    }

	/**
	 * Adds the buttons in the order column left, column right, row up, row down. Each button's
	 * dismiss listener is set before createRibbonControl is called.
	 */
	@Override
	protected void doLayoutDropDown( RibbonPanelBox _CurrentBox ) {

		mBtnTableInsertColumnLeft = BtnTableInsertColumnLeft.createInstance( RibbonControlStyle.PANEL );
		mBtnTableInsertColumnLeft.setDropDownDismissListener( this );
		// mListener is passed here, where the sibling drop-downs pass null; this class registers
		// no click listener on these buttons.
		mBtnTableInsertColumnLeft.createRibbonControl( mContext, (ViewGroup) _CurrentBox.getBoxView(), mListener );
        _CurrentBox.addRibbonControl( mBtnTableInsertColumnLeft );

        mBtnTableInsertColumnRight = BtnTableInsertColumnRight.createInstance( RibbonControlStyle.PANEL );
        mBtnTableInsertColumnRight.setDropDownDismissListener( this );
        mBtnTableInsertColumnRight.createRibbonControl( mContext, (ViewGroup) _CurrentBox.getBoxView(), mListener );
        _CurrentBox.addRibbonControl( mBtnTableInsertColumnRight );

        mBtnTableInsertRowUp = BtnTableInsertRowUp.createInstance( RibbonControlStyle.PANEL );
        mBtnTableInsertRowUp.setDropDownDismissListener( this );
        mBtnTableInsertRowUp.createRibbonControl( mContext, (ViewGroup) _CurrentBox.getBoxView(), mListener );
        _CurrentBox.addRibbonControl( mBtnTableInsertRowUp );

        mBtnTableInsertRowDown = BtnTableInsertRowDown.createInstance( RibbonControlStyle.PANEL );
        mBtnTableInsertRowDown.setDropDownDismissListener( this );
        mBtnTableInsertRowDown.createRibbonControl( mContext, (ViewGroup) _CurrentBox.getBoxView(), mListener );
        _CurrentBox.addRibbonControl( mBtnTableInsertRowDown );
	}

	@Override
	protected String initCommand() {
		return CommandIds.TABLE_INSERT;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_inserttable;
	}

	@Override
    protected RibbonControlStyle initRibbonControlStyle() {
        if ( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }

	@Override
	protected int initTextResource() {
        return R.string.ribbon_category_tab_insert;
	}

	@Override
	protected void onPanelControlClick( View _view ) {
		createDropDown( _view );
	}

	@Override
	protected void onRibbonControlClick( View _view ) {
		createDropDown( _view );
	}

    /**
     * Closes the drop-down with the same initDropDownTag call that the other table drop-downs make
     * in onClick.
     */
    @Override
    public void onDismissRibbonDropDown() {
        dismissDropDown( initDropDownTag() );
    }
}

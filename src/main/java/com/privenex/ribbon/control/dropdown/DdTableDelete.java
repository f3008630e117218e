/*
 * Offers a drop-down with two buttons for deleting a table row or column, and sends the choice as
 * a command. doLayoutDropDown creates both buttons in the box with this object as their click
 * listener. onClick closes the drop-down, maps the clicked view to "row" or "column" under the key
 * "type", and passes the bundle to mListener.onCommand.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

/**
 * 표 삭제 ( 행, 열 )
 */
public class DdTableDelete extends RibbonDropDown implements View.OnClickListener {

    /**
     * onClick compares the clicked view with these buttons by reference, so they must be the
     * instances created in doLayoutDropDown.
     */
    private RibbonButton mBtnTableDeleteRow;
    private RibbonButton mBtnTableDeleteColumn;

	public DdTableDelete() {
		super();
	}

    public DdTableDelete( RibbonControlStyle _eStyle ) {
        super( _eStyle );
    }

    public static DdTableDelete createInstance( RibbonControlStyle _eStyle ) {
    	return new DdTableDelete( _eStyle );
    }

	@Override
	protected void doLayoutDropDown( RibbonPanelBox _CurrentBox ) {

		// Row comes before column in the box. The third argument is null because clicks reach
		// onClick through setOnClickListener(this).
		mBtnTableDeleteRow = RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnTableDeleteRow.setIconResource( R.drawable.ribbon_big_ico_row_delete );
		mBtnTableDeleteRow.setTextResource( R.string.ribbon_table_delete_row );
		mBtnTableDeleteRow.setOnClickListener( this );
		mBtnTableDeleteRow.createRibbonControl( mContext, (ViewGroup)_CurrentBox.getBoxView(), null );
        _CurrentBox.addRibbonControl( mBtnTableDeleteRow );

        mBtnTableDeleteColumn = RibbonButton.createInstance( RibbonControlStyle.PANEL );
        mBtnTableDeleteColumn.setIconResource( R.drawable.ribbon_big_ico_column_delete );
        mBtnTableDeleteColumn.setTextResource( R.string.ribbon_table_delete_column );
        mBtnTableDeleteColumn.setOnClickListener( this );
        mBtnTableDeleteColumn.createRibbonControl( mContext, (ViewGroup)_CurrentBox.getBoxView(), null );
        _CurrentBox.addRibbonControl( mBtnTableDeleteColumn );
	}

	@Override
	protected String initCommand() {
		return CommandIds.TABLE_DELETE;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_deletetable;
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
		return R.string.ribbon_table_delete;
	}

	@Override
	protected void onPanelControlClick( View _view ) {
		createDropDown( _view );
	}

    /**
     * Besides the panel and ribbon handlers, this class also opens the drop-down from
     * onQATControlClick, which the other table drop-downs here do not override.
     */
    @Override
    protected void onQATControlClick( View _view) {
        createDropDown( _view );
    }

	@Override
	protected void onRibbonControlClick( View _view ) {
		createDropDown( _view );
	}

    @Override
    public void onClick( View v ) {
        // Closing happens first, so a click on any other view still dismisses the drop-down but
        // sends nothing.
        dismissDropDown( initDropDownTag() );

        Bundle  dataSet = new Bundle();
        String  type = null;

        if( v == mBtnTableDeleteRow.getView() )
            type = "row";
        else if( v == mBtnTableDeleteColumn.getView() )
            type = "column";
        else
            return;

        // For example, tapping the column button sends mCommand with type "column".
        dataSet.putString( "type", type );

        mListener.onCommand( mCommand, dataSet );
    }
}

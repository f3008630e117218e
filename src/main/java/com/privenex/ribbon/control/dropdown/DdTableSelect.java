/*
 * Offers a drop-down of four buttons that select the current cell, column, row or whole table, and
 * sends the choice as a command. doLayoutDropDown adds the buttons in that order with this object
 * as their click listener. onClick closes the drop-down, turns the clicked view into "cell",
 * "column", "row" or "table" under the key "type", and hands the bundle to mListener.onCommand.
 * This class does not override updateDropDownState.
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

public class DdTableSelect extends RibbonDropDown implements View.OnClickListener {

    /**
     * onClick matches each button against the clicked view by reference.
     */
    private RibbonButton mBtnTableSelectionCell;
	private RibbonButton mBtnTableSelectionColumn;
    private RibbonButton mBtnTableSelectionRow;
    private RibbonButton mBtnTableSelectionTable;

    public DdTableSelect() {
		super();
	}

    public DdTableSelect( RibbonControlStyle _eStyle ) {
        super( _eStyle );
    }

    public static DdTableSelect createInstance( RibbonControlStyle _eStyle ) {
    	return new DdTableSelect( _eStyle );
    }

	@Override
	protected void doLayoutDropDown( RibbonPanelBox _CurrentBox ) {

		// Buttons are laid out cell, column, row, table. The table button takes its label from the
		// contextual table tab string.
		mBtnTableSelectionCell = RibbonButton.createInstance( RibbonControlStyle.PANEL );
        mBtnTableSelectionCell.setIconResource( R.drawable.ribbon_big_ico_tableselect_cell );
        mBtnTableSelectionCell.setTextResource( R.string.ribbon_cell );
        mBtnTableSelectionCell.setOnClickListener( this );
        mBtnTableSelectionCell.createRibbonControl( mContext, (ViewGroup)_CurrentBox.getBoxView(), null );
        _CurrentBox.addRibbonControl( mBtnTableSelectionCell );

		mBtnTableSelectionColumn = RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnTableSelectionColumn.setIconResource( R.drawable.ribbon_big_ico_tableselect_column );
		mBtnTableSelectionColumn.setTextResource( R.string.ribbon_column );
		mBtnTableSelectionColumn.setOnClickListener( this );
		mBtnTableSelectionColumn.createRibbonControl( mContext, (ViewGroup)_CurrentBox.getBoxView(), null );
		_CurrentBox.addRibbonControl( mBtnTableSelectionColumn );

		mBtnTableSelectionRow = RibbonButton.createInstance( RibbonControlStyle.PANEL );
        mBtnTableSelectionRow.setIconResource( R.drawable.ribbon_big_ico_tableselect_row );
        mBtnTableSelectionRow.setTextResource( R.string.ribbon_row );
        mBtnTableSelectionRow.setOnClickListener( this );
        mBtnTableSelectionRow.createRibbonControl( mContext, (ViewGroup)_CurrentBox.getBoxView(), null );
        _CurrentBox.addRibbonControl( mBtnTableSelectionRow );

		mBtnTableSelectionTable = RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnTableSelectionTable.setIconResource( R.drawable.ribbon_big_ico_tableselect_table );
		mBtnTableSelectionTable.setTextResource( R.string.ribbon_category_tab_contextual_table );
		mBtnTableSelectionTable.setOnClickListener( this );
		mBtnTableSelectionTable.createRibbonControl( mContext, (ViewGroup)_CurrentBox.getBoxView(), null );
		_CurrentBox.addRibbonControl( mBtnTableSelectionTable );
	}

	@Override
	protected String initCommand() {
		return CommandIds.TABLE_SELECT;
	}

	/**
	 * Narrower than the delete and insert drop-downs, which both return 280.
	 */
	@Override
	protected int initDropDownWidth() {
		return 168;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_select;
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
		return R.string.ribbon_select;
	}

	@Override
	protected void onPanelControlClick( View _view )	{
		createDropDown( _view );
	}

	@Override
	protected void onRibbonControlClick( View _view ) {
		createDropDown( _view );
	}

	/**
	 * Handles clicks from the four selection buttons.
	 */
	@Override
	public void onClick( View v ) {
        // Dismissal comes before matching, so an unmatched view closes the drop-down without
        // sending a command.
        dismissDropDown( initDropDownTag() );

        Bundle  dataSet = new Bundle();
        String  type = null;

        // For example, a click on the row button's view gives type "row"; the checks stop at the
        // first match.
        if( v == mBtnTableSelectionCell.getView() )
            type = "cell";
        else if( v == mBtnTableSelectionColumn.getView() )
            type = "column";
        else if( v == mBtnTableSelectionRow.getView() )
            type = "row";
        else if( v == mBtnTableSelectionTable.getView() )
            type = "table";
        else
            return;

        dataSet.putString( "type", type );

        // The bundle sent with mCommand holds exactly one entry, under the key "type".
        mListener.onCommand( mCommand, dataSet );
	}
}

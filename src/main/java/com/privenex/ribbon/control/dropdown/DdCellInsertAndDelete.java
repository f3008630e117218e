/*
 * Builds a drop-down of eight panel buttons for inserting and deleting spreadsheet cells, and
 * turns a click on any of them into a single command. Opening it from the bar or the panel calls
 * createDropDown, and the base class then lays the buttons out through doLayoutDropDown in two
 * groups of four, split by a separator. onClick works out which button was pressed and sends the
 * shared CELL_INSERT_AND_DELETE command with a "type" string naming the action.
 * updateDropDownState asks the listener about each button's own command id and enables or dims
 * that button.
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

public class DdCellInsertAndDelete extends RibbonDropDown implements View.OnClickListener {

	/**
	 * The insert group: shift right, shift down, insert row, insert column. These fields are set
	 * only in doLayoutDropDown, so onClick and updateDropDownState need the layout to have run
	 * first.
	 */
	private RibbonButton mBtnCellPushRight;
	private RibbonButton mBtnCellPushDown;
	private RibbonButton mBtnCellInsertRow;
	private RibbonButton mBtnCellInsertColumn;

	/**
	 * The delete group, placed after the separator: shift left, shift up, delete row, delete
	 * column.
	 */
	private RibbonButton mBtnCellPushLeft;
	private RibbonButton mBtnCellPushUp;
	private RibbonButton mBtnCellDeleteRow;
	private RibbonButton mBtnCellDeleteColumn;


    public DdCellInsertAndDelete() {
		super();
	}

	public DdCellInsertAndDelete(RibbonControlStyle style) {
		super(style);

	}

	/**
	 * Static factory used by ribbon builders. It only calls the style constructor.
	 */
	public static DdCellInsertAndDelete createInstance(RibbonControlStyle style){

		return new DdCellInsertAndDelete(style);
	}

	@Override
	protected String initCommand() {
		return CommandIds.CELL_INSERT_AND_DELETE;
	}

	/**
	 * mIsRibbonBar selects the control style: BAR when the control sits in the ribbon bar, PANEL
	 * otherwise.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if(mIsRibbonBar){
			return RibbonControlStyle.BAR;
		}
		return RibbonControlStyle.PANEL;
	}

	/**
	 * The base class uses this fixed value of 280 as the drop-down width, the same value the other
	 * drop-downs in this package use.
	 */
	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override // Bar/Panel 공통
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_cellinsert;
	}

	@Override // Bar/Panel 공통
	protected int initTextResource() {
		return R.string.ribbon_cell_insert_and_delete;
	}

	/**
	 * A click on the bar control and a click on the panel control both open the same drop-down.
	 */
	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {

		// Every button follows the same sequence: create it in PANEL style, set its text and icon,
		// register this class as the click listener, build its view inside the box view with no
		// command listener, tag the view, then add it to the box. A button must be created before
		// getView() is used.
		mBtnCellPushRight  = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellPushRight.setTextResource(R.string.ribbon_cell_push_right);
		mBtnCellPushRight.setIconResource(R.drawable.ribbon_big_ico_shift_right);
		mBtnCellPushRight.setOnClickListener(this);
		mBtnCellPushRight.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		// The tag holds the button's own command id. onClick does not read it, because it
		// identifies the button by comparing views.
		mBtnCellPushRight.getView().setTag(CommandIds.CELL_PUSH_RIGHT);
		panelBox.addRibbonControl(mBtnCellPushRight);

		mBtnCellPushDown = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellPushDown.setTextResource(R.string.ribbon_cell_push_down);
		mBtnCellPushDown.setIconResource(R.drawable.ribbon_big_ico_shift_down);
		mBtnCellPushDown.setOnClickListener(this);
		mBtnCellPushDown.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		mBtnCellPushDown.getView().setTag(CommandIds.CELL_PUSH_DOWN);
		panelBox.addRibbonControl(mBtnCellPushDown);

		mBtnCellInsertRow = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellInsertRow.setTextResource(R.string.ribbon_cell_insert_row);
		mBtnCellInsertRow.setIconResource(R.drawable.ribbon_big_ico_row_insert);
		mBtnCellInsertRow.setOnClickListener(this);
		mBtnCellInsertRow.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		mBtnCellInsertRow.getView().setTag(CommandIds.CELL_INSERT_ROW);
		panelBox.addRibbonControl(mBtnCellInsertRow);

		mBtnCellInsertColumn = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellInsertColumn.setTextResource(R.string.ribbon_cell_insert_column);
		mBtnCellInsertColumn.setIconResource(R.drawable.ribbon_big_ico_column_insert);
		mBtnCellInsertColumn.setOnClickListener(this);
		mBtnCellInsertColumn.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		mBtnCellInsertColumn.getView().setTag(CommandIds.CELL_INSERT_COLUMN);
		panelBox.addRibbonControl(mBtnCellInsertColumn);



		// The separator divides the four insert and shift-right/down actions from the four delete
		// and shift-left/up actions.
		panelBox.addSeparator(false);

		mBtnCellPushLeft= RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellPushLeft.setTextResource(R.string.ribbon_cell_push_left);
		mBtnCellPushLeft.setIconResource(R.drawable.ribbon_big_ico_shift_left);
		mBtnCellPushLeft.setOnClickListener(this);
		mBtnCellPushLeft.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		mBtnCellPushLeft.getView().setTag(CommandIds.CELL_PUSH_LEFT);
		panelBox.addRibbonControl(mBtnCellPushLeft);

		mBtnCellPushUp = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellPushUp.setTextResource(R.string.ribbon_cell_push_up);
		mBtnCellPushUp.setIconResource(R.drawable.ribbon_big_ico_shift_up);
		mBtnCellPushUp.setOnClickListener(this);
		mBtnCellPushUp.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		mBtnCellPushUp.getView().setTag(CommandIds.CELL_PUSH_UP);
		panelBox.addRibbonControl(mBtnCellPushUp);

		mBtnCellDeleteRow = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellDeleteRow.setTextResource(R.string.ribbon_cell_delete_row);
		mBtnCellDeleteRow.setIconResource(R.drawable.ribbon_big_ico_row_delete);
		mBtnCellDeleteRow.setOnClickListener(this);
		mBtnCellDeleteRow.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		mBtnCellDeleteRow.getView().setTag(CommandIds.CELL_DELETE_ROW);
		panelBox.addRibbonControl(mBtnCellDeleteRow);

		mBtnCellDeleteColumn = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellDeleteColumn.setTextResource(R.string.ribbon_cell_delete_column);
		mBtnCellDeleteColumn.setIconResource(R.drawable.ribbon_big_ico_column_delete);
		mBtnCellDeleteColumn.setOnClickListener(this);
		mBtnCellDeleteColumn.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		mBtnCellDeleteColumn.getView().setTag(CommandIds.CELL_DELETE_COLUMN);
		panelBox.addRibbonControl(mBtnCellDeleteColumn);

	}

	@Override
	protected void updateSelected(Bundle args) {


		super.updateSelected(args);
	}

	@Override
	public void updateState() {

		super.updateState();
	}

	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}

	/**
	 * The buttons are built with a null listener, so every click arrives here and leaves as one
	 * command whose "type" string selects the action.
	 */
	@Override
	public void onClick(View v) {
		// The drop-down is dismissed before any matching, so it closes even when the clicked view
		// matches no button.
		dismissDropDown(initDropDownTag());

		Bundle args = new Bundle();
		String type = "";

		// The clicked view is matched by reference against each button's view. For example,
		// pressing the delete-row button gives type "cell-delete-rows".
		if (v == mBtnCellPushRight.getView() )
			type = "cell-shift-right";
		else if (v == mBtnCellPushDown.getView() )
			type = "cell-shift-down";
		else if (v == mBtnCellInsertRow.getView()	)
			type = "cell-insert-rows";
		else if (v == mBtnCellInsertColumn.getView() )
			type = "cell-insert-cols";
		else if (v == mBtnCellPushLeft.getView() )
			type = "cell-shift-left";
		else if (v == mBtnCellPushUp.getView() )
			type = "cell-shift-up";
		else if (v == mBtnCellDeleteRow.getView() )
			type = "cell-delete-rows";
		else if (v == mBtnCellDeleteColumn.getView() )
			type = "cell-delete-cols";
		else
			return;		//  선택 된 항목이 없으면 그냥 Return


		// Every action shares mCommand, which is CELL_INSERT_AND_DELETE from initCommand. The
		// receiver reads "type" to decide what to do.
		args.putString("type", type);
		mListener.onCommand(mCommand, args);
	}

	/**
	 * Each button is enabled or disabled from the listener's answer for its own command id, not
	 * for mCommand. A disabled button is also drawn at 0.3 alpha so it looks dimmed, and alpha is
	 * set back to 1.0 when it is enabled again.
	 */
	@Override
	protected void updateDropDownState() {
		// The same enable-or-dim block repeats for all eight buttons, each one checking its own
		// command id.
		if (mListener.getEnabled(CommandIds.CELL_PUSH_RIGHT)) {
			mBtnCellPushRight.getView().setEnabled(true);
			mBtnCellPushRight.getView().setAlpha(1.0f);
		} else {
			mBtnCellPushRight.getView().setEnabled(false);
			mBtnCellPushRight.getView().setAlpha(0.3f);
		}

		if (mListener.getEnabled(CommandIds.CELL_PUSH_DOWN)) {
			mBtnCellPushDown.getView().setEnabled(true);
			mBtnCellPushDown.getView().setAlpha(1.0f);
		} else {
			mBtnCellPushDown.getView().setEnabled(false);
			mBtnCellPushDown.getView().setAlpha(0.3f);
		}

		if (mListener.getEnabled(CommandIds.CELL_INSERT_ROW)) {
			mBtnCellInsertRow.getView().setEnabled(true);
			mBtnCellInsertRow.getView().setAlpha(1.0f);
		} else {
			mBtnCellInsertRow.getView().setEnabled(false);
			mBtnCellInsertRow.getView().setAlpha(0.3f);
		}

		if (mListener.getEnabled(CommandIds.CELL_INSERT_COLUMN)) {
			mBtnCellInsertColumn.getView().setEnabled(true);
			mBtnCellInsertColumn.getView().setAlpha(1.0f);
		} else {
			mBtnCellInsertColumn.getView().setEnabled(false);
			mBtnCellInsertColumn.getView().setAlpha(0.3f);
		}

		if (mListener.getEnabled(CommandIds.CELL_PUSH_LEFT)) {
			mBtnCellPushLeft.getView().setEnabled(true);
			mBtnCellPushLeft.getView().setAlpha(1.0f);
		} else {
			mBtnCellPushLeft.getView().setEnabled(false);
			mBtnCellPushLeft.getView().setAlpha(0.3f);
		}

		if (mListener.getEnabled(CommandIds.CELL_PUSH_UP)) {
			mBtnCellPushUp.getView().setEnabled(true);
			mBtnCellPushUp.getView().setAlpha(1.0f);
		} else {
			mBtnCellPushUp.getView().setEnabled(false);
			mBtnCellPushUp.getView().setAlpha(0.3f);
		}

		if (mListener.getEnabled(CommandIds.CELL_DELETE_ROW)) {
			mBtnCellDeleteRow.getView().setEnabled(true);
			mBtnCellDeleteRow.getView().setAlpha(1.0f);
		} else {
			mBtnCellDeleteRow.getView().setEnabled(false);
			mBtnCellDeleteRow.getView().setAlpha(0.3f);
		}

		if (mListener.getEnabled(CommandIds.CELL_DELETE_COLUMN)) {
			mBtnCellDeleteColumn.getView().setEnabled(true);
			mBtnCellDeleteColumn.getView().setAlpha(1.0f);
		} else {
			mBtnCellDeleteColumn.getView().setEnabled(false);
			mBtnCellDeleteColumn.getView().setAlpha(0.3f);
		}

	}
}

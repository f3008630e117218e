/*
 * Builds the cell-format drop-down: row height and auto-size rows, column width and auto-size
 * columns, hide and show rows and columns, and a worksheet-protection button, with separators
 * between the groups. The eight format buttons are dedicated classes that receive the command
 * listener and take this class as their dismiss listener, so they can close the drop-down through
 * onDismissRibbonDropDown. Only the protection button sends its command through this class's
 * onClick. updateDropDownState enables the format buttons from their own command ids and sets the
 * protection button's label from the properties of this drop-down's command.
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
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.ribbon.control.button.BtnCellFormatAutoSizeColumns;
import com.privenex.ribbon.control.button.BtnCellFormatAutoSizeRows;
import com.privenex.ribbon.control.button.BtnCellFormatColumnWidth;
import com.privenex.ribbon.control.button.BtnCellFormatHideColumns;
import com.privenex.ribbon.control.button.BtnCellFormatHideRows;
import com.privenex.ribbon.control.button.BtnCellFormatRowHeight;
import com.privenex.ribbon.control.button.BtnCellFormatShowHiddenColumns;
import com.privenex.ribbon.control.button.BtnCellFormatShowHiddenRows;

import java.util.ArrayList;

public class DdCellProperty extends RibbonDropDown implements View.OnClickListener , DropDownDismissListener {

	/**
	 * The only button built as a plain RibbonButton, with this class as its click listener. The
	 * format buttons below are subclasses created through their own factories.
	 */
	private RibbonButton 	mBtnProtectWorkSheet;
	private RibbonButton 	mBtnCellFormatRowHeight;
	private RibbonButton 	mBtnCellFormatAutoSizeRows;

	private RibbonButton 	mBtnCellFormatColumnWidth;
	private RibbonButton 	mBtnCellFormatAutoSizeColumns;
	private RibbonButton 	mBtnCellFormatHideRows;
	private RibbonButton 	mBtnCellFormatShowHiddenRows;
	private RibbonButton 	mBtnCellFormatHideColumns;
	private RibbonButton 	mBtnCellFormatShowHiddenColumns;

	private ArrayList<View> mViewList = new ArrayList<View>();

	public DdCellProperty() {
		super();
	}

	public DdCellProperty(RibbonControlStyle style) {
		super(style);
	}

	/**
	 * Static factory that only calls the style constructor.
	 */
	public static DdCellProperty createInstance(RibbonControlStyle style){

		return new DdCellProperty(style);
	}

	@Override
	protected String initCommand() {
		return CommandIds.CELL_PROPERTY;
	}

	/**
	 * mIsRibbonBar selects BAR style when the control sits in the ribbon bar, and PANEL otherwise.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if(mIsRibbonBar){
			return RibbonControlStyle.BAR;
		}
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override // Bar/Panel 공통
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_cell_format;
	}

	@Override // Bar/Panel 공통
	protected int initTextResource() {
		return R.string.ribbon_cell_property;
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

		// Each format button is cast back to its own type so this class can be registered as its
		// dismiss listener. It is then built with mListener and added to the box. The dismiss
		// listener is set before createRibbonControl.
		mBtnCellFormatRowHeight  = BtnCellFormatRowHeight.createInstance(RibbonControlStyle.PANEL);
		((BtnCellFormatRowHeight) mBtnCellFormatRowHeight).setDropDownDismissListener(this);
		mBtnCellFormatRowHeight.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mBtnCellFormatRowHeight);

		mBtnCellFormatAutoSizeRows = BtnCellFormatAutoSizeRows.createInstance(RibbonControlStyle.PANEL);
		((BtnCellFormatAutoSizeRows) mBtnCellFormatAutoSizeRows).setDropDownDismissListener(this);
		mBtnCellFormatAutoSizeRows.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mBtnCellFormatAutoSizeRows);



		// The separators split the buttons into three groups: row sizing, column sizing, and
		// hide/show. Protection follows the last separator.
		panelBox.addSeparator(false);

		mBtnCellFormatColumnWidth = BtnCellFormatColumnWidth.createInstance(RibbonControlStyle.PANEL);
		((BtnCellFormatColumnWidth) mBtnCellFormatColumnWidth).setDropDownDismissListener(this);
		mBtnCellFormatColumnWidth.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mBtnCellFormatColumnWidth);

		mBtnCellFormatAutoSizeColumns = BtnCellFormatAutoSizeColumns.createInstance(RibbonControlStyle.PANEL);
		((BtnCellFormatAutoSizeColumns) mBtnCellFormatAutoSizeColumns).setDropDownDismissListener(this);
		mBtnCellFormatAutoSizeColumns.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mBtnCellFormatAutoSizeColumns);



		panelBox.addSeparator(false);

		mBtnCellFormatHideRows = BtnCellFormatHideRows.createInstance(RibbonControlStyle.PANEL);
		((BtnCellFormatHideRows) mBtnCellFormatHideRows).setDropDownDismissListener(this);
		mBtnCellFormatHideRows.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mBtnCellFormatHideRows);

		mBtnCellFormatShowHiddenRows = BtnCellFormatShowHiddenRows.createInstance(RibbonControlStyle.PANEL);
		((BtnCellFormatShowHiddenRows) mBtnCellFormatShowHiddenRows).setDropDownDismissListener(this);
		mBtnCellFormatShowHiddenRows.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mBtnCellFormatShowHiddenRows);

		mBtnCellFormatHideColumns = BtnCellFormatHideColumns.createInstance(RibbonControlStyle.PANEL);
		((BtnCellFormatHideColumns) mBtnCellFormatHideColumns).setDropDownDismissListener(this);
		mBtnCellFormatHideColumns.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mBtnCellFormatHideColumns);

		mBtnCellFormatShowHiddenColumns = BtnCellFormatShowHiddenColumns.createInstance(RibbonControlStyle.PANEL);
		((BtnCellFormatShowHiddenColumns) mBtnCellFormatShowHiddenColumns).setDropDownDismissListener(this);
		mBtnCellFormatShowHiddenColumns.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mBtnCellFormatShowHiddenColumns);



		panelBox.addSeparator(false);

		// Unlike the format buttons, this one is built with a null listener and reports its clicks
		// to this class.
		mBtnProtectWorkSheet = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnProtectWorkSheet.setTextResource(R.string.ribbon_protect_worksheet);
		mBtnProtectWorkSheet.setIconResource(R.drawable.ribbon_big_ico_sheetprotection);
		mBtnProtectWorkSheet.setOnClickListener(this);
		mBtnProtectWorkSheet.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		mBtnProtectWorkSheet.getView().setTag("protect-worksheet");
		panelBox.addRibbonControl(mBtnProtectWorkSheet);
	}

	@Override
	protected void updateSelected(Bundle args) {

	}

	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}

	/**
	 * Only mBtnProtectWorkSheet registers this class as a click listener, so any click here sends
	 * mCommand (CELL_PROPERTY) with type "protect-worksheet". The drop-down is dismissed first.
	 */
	@Override
	public void onClick(View v) {
		dismissDropDown(initDropDownTag());

		Bundle args = new Bundle();
		args.putString("type", "protect-worksheet");
		mListener.onCommand(mCommand, args);
	}

	/**
	 * The format buttons call back here through DropDownDismissListener, which lets them close the
	 * drop-down that contains them.
	 */
	@Override
	public void onDismissRibbonDropDown() {
		dismissDropDown(initDropDownTag());
	}

	/**
	 * Needs doLayoutDropDown to have run first, because every button field is assigned there.
	 */
	@Override
	protected void updateDropDownState() {

		// Each format button is enabled from its own command id. These calls run before the
		// properties check, so they still take effect when the properties bundle is null.
		mBtnCellFormatRowHeight.getView().setEnabled(mListener.getEnabled(CommandIds.CELL_FORMAT_ROW_HEIGHT));
		mBtnCellFormatAutoSizeRows.getView().setEnabled(mListener.getEnabled(CommandIds.CELL_FORMAT_AUTO_SIZE_ROWS));

		mBtnCellFormatColumnWidth.getView().setEnabled(mListener.getEnabled(CommandIds.CELL_FORMAT_COLUMN_WIDTH));
		mBtnCellFormatAutoSizeColumns.getView().setEnabled(mListener.getEnabled(CommandIds.CELL_FORMAT_AUTO_SIZE_COLUMNS));

		mBtnCellFormatHideRows.getView().setEnabled(mListener.getEnabled(CommandIds.CELL_FORMAT_HIDE_ROWS));
		mBtnCellFormatShowHiddenRows.getView().setEnabled(mListener.getEnabled(CommandIds.CELL_FORMAT_SHOW_HIDDEN_ROWS));

		mBtnCellFormatHideColumns.getView().setEnabled(mListener.getEnabled(CommandIds.CELL_FORMAT_HIDE_COLUMNS));
		mBtnCellFormatShowHiddenColumns.getView().setEnabled(mListener.getEnabled(CommandIds.CELL_FORMAT_SHOW_HIDDEN_COLUMNS));

		// Properties of CELL_PROPERTY. If they are null, the method returns and the protection
		// label keeps its last text.
		Bundle params = mListener.getProperties(mCommand);

		if(params == null){
			return;
		}

		// A missing "on" key counts as false. When it is true, the button is labelled as unprotect
		// (dm_unprotect_sheet). Otherwise it reads as protect.
		boolean isEditPlaying = params.getBoolean("on", false);

		mBtnProtectWorkSheet.setText(mContext.getResources().getString(isEditPlaying
											? R.string.dm_unprotect_sheet
											: R.string.ribbon_protect_worksheet));

	}
}

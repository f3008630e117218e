/*
 * Builds the sheet-note drop-down: a ribbon control that opens, on a panel or ribbon click, a
 * drop-down holding five note buttons and a show-all switch. doLayoutDropDown creates the child
 * controls and keeps them in fields. updateDropDownState later reads each child's enabled flag
 * from the shared mListener by command id, so layout must run before any state update. All
 * children are built in PANEL style and send their commands to that same mListener. Closing always
 * goes through dismissDropDown with this drop-down's own tag, either from a click on this listener
 * or from a child's dismiss request.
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
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;
import com.privenex.ribbon.control.button.BtnSheetNoteEdit;
import com.privenex.ribbon.control.button.BtnSheetNoteInsert;
import com.privenex.ribbon.control.button.BtnSheetNoteNext;
import com.privenex.ribbon.control.button.BtnSheetNotePrev;
import com.privenex.ribbon.control.button.BtnSheetNoteShowHide;
import com.privenex.ribbon.control.checkbox.SwSheetNoteShowAll;

/**
 * Acts as both the click listener and the dismiss listener given to its Insert and Edit buttons,
 * so either path closes the drop-down.
 */
public class DdSheetNote extends RibbonDropDown implements View.OnClickListener, DropDownDismissListener{

    /**
     * Child controls are created in doLayoutDropDown and stay null until the drop-down is first
     * laid out; updateDropDownState uses them without a null check.
     */
    private RibbonButton mBtnSheetNoteInsert = null;
    private RibbonButton mBtnSheetNoteEdit = null;
    private RibbonButton mBtnSheetNotePrev = null;
    private RibbonButton mBtnSheetNoteNext = null;
    private RibbonButton mBtnSheetNoteShowHide = null;
    private RibbonSwitch mSwSheetNoteShowAll = null;

    /**
     * DdSheetNote 생성자
     */
    public DdSheetNote() {
        super();
    }

    /**
     * DdSheetNote 생성자
     * @param style RibbonControl Style
     */
    public DdSheetNote(RibbonControlStyle style) {
        super(style);
    }

    /**
     * DdSheetNote 객체 생성
     * @param style RibbonControl Style
     * @return DdSheetNote Instance
     */
    public static DdSheetNote createInstance(RibbonControlStyle style) {
        return new DdSheetNote(style);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_sheet_note;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_memo_new;
    }

    @Override
    protected String initCommand() {
        return "";
    }

    @Override
    protected int initDropDownWidth() {
        return 280;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // BAR when the control sits in the ribbon bar, PANEL otherwise.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected void onPanelControlClick(View control) {
        // Panel and ribbon clicks both open the same drop-down and send no command of their own.
        createDropDown(control);
    }

    @Override
    protected void onRibbonControlClick(View control) {
        createDropDown(control);
    }

    @Override
    protected void updateDropDownState() {
        // Each child's enabled flag comes from mListener under that child's own command id; for
        // example, the Edit button is disabled when mListener reports SHEET_NOTE_EDIT as not
        // enabled, and the switch is handled the same way through its view.
        mBtnSheetNoteInsert.getView().setEnabled(mListener.getEnabled(CommandIds.SHEET_NOTE_INSERT));
        mBtnSheetNoteEdit.getView().setEnabled(mListener.getEnabled(CommandIds.SHEET_NOTE_EDIT));
        mBtnSheetNotePrev.getView().setEnabled(mListener.getEnabled(CommandIds.SHEET_NOTE_PREV));
        mBtnSheetNoteNext.getView().setEnabled(mListener.getEnabled(CommandIds.SHEET_NOTE_NEXT));
        mBtnSheetNoteShowHide.getView().setEnabled(mListener.getEnabled(CommandIds.SHEET_NOTE_SHOW_HIDE));
        mSwSheetNoteShowAll.getView().setEnabled(mListener.getEnabled(CommandIds.SHEET_NOTE_SHOW_ALL));
    }

    @Override
    protected void updateSelected(Bundle properties) {
        // Adds nothing to the inherited selection handling.
        super.updateSelected(properties);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panel) {
        mBtnSheetNoteInsert = BtnSheetNoteInsert.createInstance(RibbonControlStyle.PANEL);
        // Only Insert and Edit get this drop-down as dismiss listener and the shared panel-state
        // listener, so a dismiss request from either of them reaches onDismissRibbonDropDown.
        mBtnSheetNoteInsert.setDropDownDismissListener(this);
        mBtnSheetNoteInsert.setPanelStateChangeListener(mPanelStateChangeListener);
        // Each child is created inside the panel's box view and then registered with the panel;
        // the same two steps repeat per control, in display order.
        mBtnSheetNoteInsert.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mBtnSheetNoteInsert);

        mBtnSheetNoteEdit = BtnSheetNoteEdit.createInstance(RibbonControlStyle.PANEL);
        mBtnSheetNoteEdit.setDropDownDismissListener(this);
        mBtnSheetNoteEdit.setPanelStateChangeListener(mPanelStateChangeListener);
        mBtnSheetNoteEdit.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mBtnSheetNoteEdit);

        mBtnSheetNotePrev = BtnSheetNotePrev.createInstance(RibbonControlStyle.PANEL);
        mBtnSheetNotePrev.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mBtnSheetNotePrev);

        mBtnSheetNoteNext = BtnSheetNoteNext.createInstance(RibbonControlStyle.PANEL);
        mBtnSheetNoteNext.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mBtnSheetNoteNext);

        mBtnSheetNoteShowHide = BtnSheetNoteShowHide.createInstance(RibbonControlStyle.PANEL);
        mBtnSheetNoteShowHide.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mBtnSheetNoteShowHide);

        mSwSheetNoteShowAll = SwSheetNoteShowAll.createInstance(RibbonControlStyle.PANEL);
        mSwSheetNoteShowAll.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mSwSheetNoteShowAll);
    }

    @Override
    public void onClick(View v) {
        // Passing initDropDownTag makes the dismissal target the dialog this drop-down opened.
        dismissDropDown(initDropDownTag());
    }

    @Override
    public void onDismissRibbonDropDown() {
        // Called by Insert or Edit through DropDownDismissListener, and closes the drop-down the
        // same way a click does.
        dismissDropDown(initDropDownTag());
    }
}

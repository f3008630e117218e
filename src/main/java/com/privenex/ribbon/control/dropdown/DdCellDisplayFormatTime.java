/*
 * Ribbon drop-down that lists time formats as toggle buttons and reports the chosen format by its
 * position in the list. createDateListControls asks the listener for the item list for the current
 * locale and builds one button per string, tagging each with its index. A click takes the index
 * from the tag, marks only that button selected, and sends the index together with the locale.
 * updateDropDownState selects the stored index, falling back to the first button when that index
 * is past the end of the list.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.util.Utils;

import java.util.ArrayList;

public class DdCellDisplayFormatTime extends RibbonDropDown implements View.OnClickListener {
    /**
     * The button labels; an entry's position in this list is the time index sent back to the
     * listener.
     */
    private ArrayList<String>           mTimeItemList;  // 시간 포멧 리스트
    /**
     * One toggle per list entry; an array slot, the view's tag and mTimeIndex all use the same
     * index.
     */
    private RibbonToggleButton[]        mTimeItemControl;

    private int                         mTimeIndex;

    public DdCellDisplayFormatTime() {
    }
    public DdCellDisplayFormatTime(RibbonControlStyle ribbonControlStyle) {
        super(ribbonControlStyle);
    }

    public static DdCellDisplayFormatTime createInstance(RibbonControlStyle ribbonControlStyle) {
        return new DdCellDisplayFormatTime(ribbonControlStyle);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {
        createDateListControls(ribbonPanelBox);
    }

    @Override
    protected String initCommand() {
        return CommandIds.CELL_DISPLAY_FORMAT_TIME;
    }
    @Override
    protected int initDropDownWidth() {
        return 360;
    }
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }
    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_display_format_time;
    }
    @Override
    protected void onPanelControlClick(View itemView) {
        pushDropDown(itemView);
    }
    @Override
    protected void onRibbonControlClick(View itemView) {
        pushDropDown(itemView);
    }
    @Override
    protected void updateDropDownState() {
        Bundle bundle = mListener.getProperties(mCommand);

        if(bundle == null) return;

        mTimeIndex = bundle.getInt("cell-display-format-time");

        // An index past the button count falls back to the first entry; for example, a stored 7
        // with 5 buttons selects button 0.
        if(mTimeItemControl.length <= mTimeIndex)
            mTimeIndex = 0;
        mTimeItemControl[mTimeIndex].getView().setSelected(true);
    }

    public void onCommand() {
        Bundle b = new Bundle();
        // Sent with the same locale type that was used to fetch the item list, since the index
        // refers to a position in that list.
        b.putInt("locale", Utils.getCurrentLocaleType(mContext.getResources()));
        b.putInt("cell-display-format-time", mTimeIndex);

        mListener.onCommand(mCommand, b);
    }
    @Override
    public void onClick(View v) {
        // The tag was set to the button's position in createDateListControls, so it maps straight
        // to an array slot.
        mTimeIndex = (Integer) v.getTag();
        // Every button is cleared first, so after the click exactly one remains selected.
        for(int index = 0; index < mTimeItemControl.length; index++){
            mTimeItemControl[index].getView().setSelected(false);
        }
        mTimeItemControl[mTimeIndex].getView().setSelected(true);
        onCommand();
    }

    /******************************************************************************
     *
     *
     * Private Method
     *
     *
     ******************************************************************************/

    private void createDateListControls(RibbonPanelBox ribbonPanelBox) {
        // The arguments type 5 and the current locale are passed to the shared date/time item-list
        // command.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 5);
        bundle.putInt("locale", Utils.getCurrentLocaleType(mContext.getResources()));

        // The command is issued first; the getProperties call that follows reads the list back for
        // the same command id.
        mListener.onCommand(CommandIds.CELL_DISPLAY_FORMAT_DATE_TIME_ITEM_LIST, bundle);
        bundle = mListener.getProperties(CommandIds.CELL_DISPLAY_FORMAT_DATE_TIME_ITEM_LIST);
        // Without a bundle, no buttons are built and mTimeItemControl stays null.
        if(bundle == null) return;

        // 버튼 생성
        mTimeItemList = bundle.getStringArrayList("cell-display-format-date-time-item-list");
        // The array is sized to the list, so an empty list produces no buttons.
        mTimeItemControl = new RibbonToggleButton[mTimeItemList.size()];

        for(int index = 0; index < mTimeItemList.size(); index++) {
            mTimeItemControl[index] = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
            mTimeItemControl[index].setOnClickListener(this);
            mTimeItemControl[index].setText(mTimeItemList.get(index));
            mTimeItemControl[index].createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
            // The tag records the index that onClick reads back to identify the button.
            mTimeItemControl[index].getView().setTag(index);
            ribbonPanelBox.addRibbonControl(mTimeItemControl[index]);
        }
    }
}

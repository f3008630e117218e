/*
 * Builds a drop-down of date formats whose labels come from the listener. During layout it
 * requests the list for the current locale, creates one toggle per entry and tags each toggle's
 * view with its index. A click selects one toggle and sends that index, together with a locale the
 * engine supports, through onCommand, while updateDropDownState reads a stored index back and
 * marks that toggle.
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

public class DdCellDisplayFormatDate extends RibbonDropDown implements View.OnClickListener {

    /**
     * Index into mDateItemControl of the selected format.
     */
    private int mDateIndex;
    private ArrayList<String> mDateItemList;
    private RibbonToggleButton[] mDateItemControl;

    public DdCellDisplayFormatDate() { }

    public DdCellDisplayFormatDate(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static DdCellDisplayFormatDate createInstance(RibbonControlStyle controlStyle) {
        return new DdCellDisplayFormatDate(controlStyle);
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }

    @Override
    protected String initCommand() {
        return CommandIds.CELL_DISPLAY_FORMAT_DATE;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_display_format_date;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {
        createDateListControls(panelBox);
    }

    /**
     * The list comes from a two-step exchange: onCommand on the item-list command is followed by
     * getProperties on the same command, and if that returns null no toggles are created.
     */
    private void createDateListControls(RibbonPanelBox panelBox) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putInt("locale", Utils.getCurrentLocaleType(mContext.getResources()));
        mListener.onCommand(CommandIds.CELL_DISPLAY_FORMAT_ITEM_LIST, bundle);

        // The bundle is reused to hold the reply, which carries the date labels under the
        // date-time item-list key.
        bundle = mListener.getProperties(CommandIds.CELL_DISPLAY_FORMAT_ITEM_LIST);
        if (bundle == null) {
            return;
        }

        mDateItemList = bundle.getStringArrayList("cell-display-format-date-time-item-list");
        mDateItemControl = new RibbonToggleButton[mDateItemList.size()];
        for (int i=0; i<mDateItemList.size(); i++) {
            mDateItemControl[i] = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
            mDateItemControl[i].setOnClickListener(this);
            mDateItemControl[i].setText(mDateItemList.get(i));
            mDateItemControl[i].createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
            // The tag holds the index that onClick casts back to int, so it must stay an Integer.
            mDateItemControl[i].getView().setTag(i);
            panelBox.addRibbonControl(mDateItemControl[i]);
        }
    }

    @Override
    protected void onRibbonControlClick(View v) {
        pushDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {
        pushDropDown(v);
    }

    @Override
    public void onClick(View v) {
        // For example, tapping the third toggle gives tag 2; all toggles are cleared, only index 2
        // is selected, and then the command is sent.
        mDateIndex = (int) v.getTag();
        for (int i=0; i<mDateItemControl.length; i++) {
            mDateItemControl[i].getView().setSelected(false);
        }
        mDateItemControl[mDateIndex].getView().setSelected(true);
        onCommand();
    }

    public void onCommand() {
        Bundle bundle = new Bundle();
        // The list was requested with the raw locale type, but the command sends the type after
        // getSupportEngineLocale.
        bundle.putInt("locale", getSupportEngineLocale(Utils.getCurrentLocaleType(mContext.getResources())));
        bundle.putInt("cell-display-format-date", mDateIndex);
        mListener.onCommand(mCommand, bundle);
    }

    // Locale types the engine does not support fall back to type 34.
    private int getSupportEngineLocale(int locale) {
        // For example, locale 22 is in the list and comes back unchanged, while locale 3 is not
        // and becomes 34.
        if(locale == 0
                || locale == 1
                || locale == 6
                || locale == 22
                || locale == 28
                || locale == 44
                || locale == 8
                || locale == 9
                || locale == 25
                || locale == 26) {
            return locale;
        }else{
            return 34;
        }
    }

    @Override
    protected void updateDropDownState() {
        Bundle bundle = mListener.getProperties(mCommand);
        if (bundle == null)
            return;

        mDateIndex = bundle.getInt("cell-display-format-date");
        // A stored index past the end of the list is reset to 0, so with 4 toggles a stored 6
        // selects the first toggle.
        if (mDateItemControl.length <= mDateIndex) mDateIndex = 0;
        mDateItemControl[mDateIndex].getView().setSelected(true);
    }
}

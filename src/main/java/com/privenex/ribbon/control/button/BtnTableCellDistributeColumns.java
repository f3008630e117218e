/*
 * Ribbon button that distributes table columns evenly. It is its own click listener and sends
 * TABLE_CELL_DISTRIBUTE_COLUMNS with type "column" on each press. It overrides the icon but not
 * the text resource, so its label comes from RibbonButton.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnTableCellDistributeColumns extends RibbonButton implements View.OnClickListener {

    public static BtnTableCellDistributeColumns createInstance(RibbonControlStyle style){
        return new BtnTableCellDistributeColumns(style);
    }

    public BtnTableCellDistributeColumns() { super(); }
    public BtnTableCellDistributeColumns(RibbonControlStyle style) { super(style); }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_samewidth;
    }

    @Override
    protected String initCommand() {
        return CommandIds.TABLE_CELL_DISTRIBUTE_COLUMNS;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // A bar uses BAR, while a panel uses the smaller PANEL_SMALL_ICON style.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL_SMALL_ICON;
    }

    @Override
    protected View.OnClickListener initOnClickListener() {
        return this;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The "type" entry is set to "column", which tells the command handler to distribute
        // columns. It is the only parameter this button sends.
        bundle.putString("type", "column");
        mListener.onCommand(mCommand, bundle);
    }

}

package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/**
 * Ribbon button for sheet tables that acts as its own click listener. Before it sends SHEET_TABLE,
 * it reads the command's current properties and stays silent for a set of negative status values.
 */
public class BtnSheetTable extends RibbonButton implements View.OnClickListener{

    public static BtnSheetTable createInstance(RibbonControlStyle style){
        return new BtnSheetTable(style);
    }

    public BtnSheetTable() { super(); }
    public BtnSheetTable(RibbonControlStyle style) { super(style); }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_table;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_category_tab_contextual_table;
    }

    @Override
    protected String initCommand() {
        return CommandIds.SHEET_TABLE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected View.OnClickListener initOnClickListener() {
        // Returning this routes clicks to the onClick below rather than to any default listener.
        return this;
    }

    @Override
    public void onClick(View view) {

        // If the listener reports no properties for the command, the click is ignored and nothing
        // is sent.
        Bundle prop = mListener.getProperties(mCommand);
        if(prop == null) {
            return;
        }

        // A missing "value" key reads as 0, which is outside the blocked range, so the command is
        // still sent. For example, a value of 3 or 0 passes through, while -4 returns early.
        int nTemp = prop.getInt("value", 0);

        // The command is not sent for the values -6 to -2
        if (nTemp == -6 || nTemp == -5 || nTemp == -4 || nTemp == -3 || nTemp == -2) {
            return;
        }

        // The command is sent with an empty bundle and carries no parameters.
        Bundle bundle = new Bundle();
        mListener.onCommand(mCommand, bundle);
    }



}

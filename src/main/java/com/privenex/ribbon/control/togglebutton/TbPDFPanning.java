/*
 * Ribbon button for PDF panning. Its icon, command id and style go to the RibbonToggleButton base:
 * the bar style inside the ribbon bar and a small panel icon elsewhere. Its text view is hidden
 * after layout. A click sends the panning command and then switches drawing mode off.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.office.evengine.EvCommandParams;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbPDFPanning extends RibbonToggleButton implements View.OnClickListener
{
    public TbPDFPanning()
    {
    }

    public TbPDFPanning(RibbonControlStyle ribbonControlStyle)
    {
        super(ribbonControlStyle);
    }

    public static TbPDFPanning createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new TbPDFPanning(ribbonControlStyle);
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_move;
    }

    @Override
    protected int initTextResource()
    {
        return -1;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.PDF_PANNING;
    }

    @Override
    protected View.OnClickListener initOnClickListener()
    {
        return this;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // The style depends only on whether the button sits in the ribbon bar.
        if ( mIsRibbonBar )
        {
            return RibbonControlStyle.BAR;
        }
        else
        {
            return RibbonControlStyle.PANEL_SMALL_ICON;
        }
    }

    @Override
    protected void onDoneControlVisibilitySetting(View parent, View view)
    {
        parent.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        // Unlike the other PDF toggles, this click sends no on/off flag and does not dismiss a
        // drop-down. Every click therefore issues the same empty panning request, whatever the
        // selection is.
        mListener.onCommand(mCommand, new Bundle());

        // Switch the drawing mode off while panning
        mListener.onCommand(CommandIds.PDF_DRAWING_MODE, EvCommandParams.makeOffParam());
    }
}

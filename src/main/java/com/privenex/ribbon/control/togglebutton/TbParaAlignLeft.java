/*
 * Ribbon button that left-aligns paragraphs. It shares its command id with the center and justify
 * buttons, so the "horizontal-align" value tells them apart in both directions. The button is
 * selected when state reports "on" with "left", and a click sends "left". Icon, label and small
 * panel style are handed to the RibbonToggleButton base.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbParaAlignLeft extends RibbonToggleButton implements View.OnClickListener
{
    public TbParaAlignLeft()
    {
    }

    public TbParaAlignLeft(RibbonControlStyle ribbonControlStyle)
    {
        super(ribbonControlStyle);
    }

    public static TbParaAlignLeft createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new TbParaAlignLeft(ribbonControlStyle);
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_alignleft;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_paragraph_alignment_left;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.PARAGRAPH_ALIGN;
    }

    @Override
    protected View.OnClickListener initOnClickListener()
    {
        return this;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        return RibbonControlStyle.PANEL_SMALL_ICON;
    }

    @Override
    protected void updateSelected(Bundle bundle)
    {
        // A null bundle keeps the selection. Otherwise "on" must be true and the alignment must
        // match "left" ignoring letter case, and a missing key counts as no match.
        if ( bundle == null )
        {
            return;
        }

        // On
        setRibbonControlSelected(bundle.getBoolean("on") && "left".equalsIgnoreCase(bundle.getString("horizontal-align")));
    }

    @Override
    public void onClick(View v)
    {
        // Ribbon Drop Down Dialog Dismiss.S
        if ( mDropDownDismissListener != null )
        {
            mDropDownDismissListener.onDismissRibbonDropDown();
        }
        // Ribbon Drop Down Dialog Dismiss.E

        Bundle bundle = new Bundle();
        // No "on" flag is sent. Clicking a selected button asks for left again rather than turning
        // alignment off.
        bundle.putString("horizontal-align", "left");
        mListener.onCommand(mCommand, bundle);
    }
}

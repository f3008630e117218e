/*
 * Ribbon button that centers paragraphs horizontally. It shares its command id with the left and
 * justify buttons, so the "horizontal-align" value tells them apart in both directions. The button
 * is selected when state reports "on" with "center", and a click sends "center". Icon, label and
 * small panel style are handed to the RibbonToggleButton base.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbParaAlignCenter extends RibbonToggleButton implements View.OnClickListener
{
    public TbParaAlignCenter()
    {
    }

    public TbParaAlignCenter(RibbonControlStyle ribbonControlStyle)
    {
        super(ribbonControlStyle);
    }

    public static TbParaAlignCenter createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new TbParaAlignCenter(ribbonControlStyle);
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_aligncenter;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_paragraph_alignment_center;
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
        // match "center" ignoring letter case, and a missing key counts as no match.
        if ( bundle == null )
        {
            return;
        }

        // On
        setRibbonControlSelected(bundle.getBoolean("on") && "center".equalsIgnoreCase(bundle.getString("horizontal-align")));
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
        // No "on" flag is sent. Clicking a selected button asks for center again rather than
        // turning alignment off.
        bundle.putString("horizontal-align", "center");
        mListener.onCommand(mCommand, bundle);
    }
}

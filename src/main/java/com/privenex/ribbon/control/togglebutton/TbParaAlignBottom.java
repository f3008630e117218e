/*
 * Ribbon button that applies bottom vertical alignment. It gives its icon, label, command id and
 * small panel style to the RibbonToggleButton base. It shows as selected when incoming state has
 * "on" together with "vertical-align" "bottom". On click it sends that same alignment value to the
 * vertical-align command.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbParaAlignBottom extends RibbonToggleButton implements View.OnClickListener {

    public TbParaAlignBottom()
    {
    }

    public TbParaAlignBottom(RibbonControlStyle ribbonControlStyle)
    {
        super(ribbonControlStyle);
    }

    public static TbParaAlignBottom createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new TbParaAlignBottom(ribbonControlStyle);
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_alignbottom;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_paragraph_alignment_bottom;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.PARAGRAPH_VERTICAL_ALIGN;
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
        // A null bundle keeps the selection. Otherwise both conditions must hold, the value is
        // compared ignoring letter case, and a missing key counts as no match.
        if ( bundle == null )
        {
            return;
        }

        // On
        setRibbonControlSelected(bundle.getBoolean("on") && "bottom".equalsIgnoreCase(bundle.getString("vertical-align")));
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
        // The click always asks for bottom and sends no "on" flag. Pressing a button that is
        // already selected therefore sends the same request again rather than clearing it.
        bundle.putString("vertical-align", "bottom");
        mListener.onCommand(mCommand, bundle);
    }
}

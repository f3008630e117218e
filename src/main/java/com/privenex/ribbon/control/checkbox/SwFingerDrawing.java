/*
 * Ribbon switch bound to PEN_FINGER_DRAWING that supplies a hand icon, label, command id and
 * style, with the rest left to RibbonSwitch. Outside the ribbon bar it asks for the small-icon
 * panel style instead of the plain panel style the other switches use.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwFingerDrawing extends RibbonSwitch
{
    public SwFingerDrawing()
    {

    }

    public SwFingerDrawing( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwFingerDrawing createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwFingerDrawing( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_pdf_hand;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_pen_finger_drawing;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.PEN_FINGER_DRAWING;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Off the ribbon bar this returns PANEL_SMALL_ICON, where the sibling switches return
        // PANEL.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL_SMALL_ICON;
    }
}

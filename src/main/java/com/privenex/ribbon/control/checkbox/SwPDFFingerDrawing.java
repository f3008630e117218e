/*
 * Ribbon switch that supplies a hand icon, an interaction-method label and bar or panel style. Its
 * command id is a string literal rather than a CommandIds constant, and all event and state
 * handling is left to RibbonSwitch.
 */
package com.privenex.ribbon.control.checkbox;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwPDFFingerDrawing extends RibbonSwitch
{
    public SwPDFFingerDrawing()
    {

    }

    public SwPDFFingerDrawing( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwPDFFingerDrawing createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwPDFFingerDrawing( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_pdf_hand;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_pdf_interation_method;
    }

    @Override
    protected String initCommand()
    {
        return "";
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Returns BAR on the ribbon bar and PANEL elsewhere, unlike SwFingerDrawing, which
        // switches to the small-icon panel.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }
}

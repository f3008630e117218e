/*
 * Ribbon button bound to WORD_HEADER_FOOTER_CLOSE. It only supplies a close icon, label, command
 * id and bar or panel style. It overrides no click listener, so tapping it does whatever
 * RibbonButton does by default.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnWordHeaderFooterClose extends RibbonButton
{
    public BtnWordHeaderFooterClose()
    {

    }

    public BtnWordHeaderFooterClose( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static BtnWordHeaderFooterClose createInstance( RibbonControlStyle ribbonStyle )
    {
        return new BtnWordHeaderFooterClose( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_close;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_word_header_footer_close;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.WORD_HEADER_FOOTER_CLOSE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Same rule as the sibling controls: BAR when mIsRibbonBar is true, PANEL otherwise.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }
}

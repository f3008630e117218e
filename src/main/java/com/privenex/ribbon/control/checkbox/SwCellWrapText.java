/*
 * Ribbon switch bound to CELL_WRAP_TEXT that supplies its wrap-text icon, label, command id and
 * bar or panel style. It leaves every event and every state refresh to the inherited RibbonSwitch
 * code.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwCellWrapText extends RibbonSwitch
{
    public SwCellWrapText()
    {

    }

    public SwCellWrapText( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwCellWrapText createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwCellWrapText( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_wraptext;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_cell_wrap_text;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.CELL_WRAP_TEXT;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Bar style on the ribbon bar, panel style in any other placement.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }
}

/*
 * Ribbon switch bound to CELL_PROTECT_SHEET that supplies its sheet-protection icon, label,
 * command id and bar or panel style. It handles no events itself, so toggling and state refresh
 * come from RibbonSwitch.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwCellProtectSheet extends RibbonSwitch
{
    public SwCellProtectSheet()
    {

    }

    public SwCellProtectSheet( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwCellProtectSheet createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwCellProtectSheet( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_sheetprotection;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_cell_protect_sheet;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.CELL_PROTECT_SHEET;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // BAR when mIsRibbonBar is true, PANEL otherwise.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }
}

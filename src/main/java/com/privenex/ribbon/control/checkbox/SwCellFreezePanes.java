/*
 * Ribbon switch bound to CELL_FREEZE_PANES that gives its icon, a label from dm_freeze, its
 * command id and bar or panel style. Toggling and refreshing are left entirely to RibbonSwitch,
 * since none of those methods is overridden.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwCellFreezePanes extends RibbonSwitch
{
    public SwCellFreezePanes()
    {

    }

    public SwCellFreezePanes( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwCellFreezePanes createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwCellFreezePanes( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_freeze;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.dm_freeze;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.CELL_FREEZE_PANES;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Returns BAR for the ribbon bar and PANEL for any other placement.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }
}

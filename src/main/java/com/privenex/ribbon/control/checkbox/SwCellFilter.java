/*
 * Ribbon switch bound to CELL_FILTER that supplies only its filter icon, label, command id and bar
 * or panel style. It overrides no click, checked-change or state-refresh method, so all of that
 * behaviour comes from RibbonSwitch.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwCellFilter extends RibbonSwitch
{
    public SwCellFilter()
    {

    }

    public SwCellFilter( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwCellFilter createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwCellFilter( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_filter;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_cell_filter;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.CELL_FILTER;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // BAR when placed on the ribbon bar, PANEL otherwise.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }
}

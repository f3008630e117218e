/*
 * Ribbon switch bound to MEMO_SHOW that gives its memo-pane icon, label, command id and bar or
 * panel style. Clicks, checked changes and state updates all fall through to RibbonSwitch.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwMemoShow extends RibbonSwitch
{
    public SwMemoShow()
    {

    }

    public SwMemoShow( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwMemoShow createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwMemoShow( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_memo_pane;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_memo_show;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.MEMO_SHOW;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // BAR on the ribbon bar, PANEL otherwise.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }
}

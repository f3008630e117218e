/*
 * Ribbon button bound to VIEW_PAGE_WIDTH that supplies its own icon, label, command id and bar or
 * panel style, and registers itself as its click listener. Each tap sends the command, with a
 * "type" argument of fit-width, to mListener.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnViewPageWidth extends RibbonButton implements View.OnClickListener
{
    public BtnViewPageWidth()
    {

    }

    public BtnViewPageWidth( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static BtnViewPageWidth createInstance( RibbonControlStyle ribbonStyle )
    {
        return new BtnViewPageWidth( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_pagewidth;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_view_page_width;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.VIEW_PAGE_WIDTH;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Returns BAR when the control sits on the ribbon bar, otherwise PANEL.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }

    @Override
    protected View.OnClickListener initOnClickListener()
    {
        return this;
    }

    @Override
    public void onClick( View v )
    {
        // Each tap builds a new Bundle, so no argument carries over from an earlier click. The
        // result of onCommand is not used.
        Bundle args = new Bundle();
        args.putString( "type", "fit-width" );

        mListener.onCommand( mCommand, args );
    }
}

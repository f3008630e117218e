/*
 * Ribbon button that sends WORD_INSERT_PAGE with a "type" argument of blank-page each time it is
 * tapped. It provides its icon, label, command id and bar or panel style through the init
 * overrides, and registers itself as the click listener.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnWordNewPage extends RibbonButton implements View.OnClickListener
{
    public BtnWordNewPage()
    {

    }

    public BtnWordNewPage( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static BtnWordNewPage createInstance( RibbonControlStyle ribbonStyle )
    {
        return new BtnWordNewPage( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_newpage;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_word_new_page;
    }

    @Override
    protected String initCommand()
    {
        // BtnWordPageDivide uses this same command id. Only the "type" value put in onClick tells
        // the two apart: blank-page here, page-break there.
        return CommandIds.WORD_INSERT_PAGE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // BAR on the ribbon bar, PANEL in any other container.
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
        // A new Bundle is made per tap. No panel is hidden first, unlike the note buttons.
        final Bundle args = new Bundle();
        args.putString( "type", "blank-page" );

        mListener.onCommand( mCommand, args );
    }
}

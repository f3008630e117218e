/*
 * Ribbon button that shares the WORD_INSERT_PAGE command with the new-page button but sends "type"
 * as page-break. It supplies a split-page icon, label, command id and bar or panel style, and
 * handles its own taps.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnWordPageDivide extends RibbonButton implements View.OnClickListener
{
    public BtnWordPageDivide()
    {

    }

    public BtnWordPageDivide( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static BtnWordPageDivide createInstance( RibbonControlStyle ribbonStyle )
    {
        return new BtnWordPageDivide( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_pagesplit;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_word_split_page_break;
    }

    @Override
    protected String initCommand()
    {
        // Sharing WORD_INSERT_PAGE means changing this id or the "type" string alters which insert
        // the handler receives. For example, blank-page would make this button act like
        // BtnWordNewPage.
        return CommandIds.WORD_INSERT_PAGE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Bar style only when mIsRibbonBar is true, panel style otherwise.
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
        // Each tap builds a fresh Bundle whose "type" is page-break. The onCommand result is not
        // read.
        final Bundle args = new Bundle();
        args.putString( "type", "page-break" );

        mListener.onCommand( mCommand, args );
    }
}

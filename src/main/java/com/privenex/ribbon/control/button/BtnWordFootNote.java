/*
 * Ribbon button bound to WORD_FOOT_NOTE, built the same way as the end-note button. It gives a
 * footnote icon, label, command id and bar or panel style, and acts as its own click listener. On
 * a tap it hides the ribbon panel if a listener for that exists, then sends the command with an
 * empty Bundle.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnWordFootNote extends RibbonButton implements View.OnClickListener
{
    public BtnWordFootNote()
    {

    }

    public BtnWordFootNote( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static BtnWordFootNote createInstance( RibbonControlStyle ribbonStyle )
    {
        return new BtnWordFootNote( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_footnote;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_word_foot_note;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.WORD_FOOT_NOTE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Bar style only when mIsRibbonBar is set. Any other placement gets PANEL.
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
        // This null check lets the button work in layouts that have no panel to close.
        if( mPanelStateChangeListener != null )
            mPanelStateChangeListener.hideRibbonPanel();

        // No arguments are added. The command id is the whole request, and whatever onCommand
        // returns is dropped.
        final Bundle args = new Bundle();
        mListener.onCommand( mCommand, args );
    }
}

/*
 * Ribbon switch for PDF_ANNOTATION_SHOW that reacts to user toggles of its switch and taps on its
 * ribbon control view, sending the command with an "on" boolean. Whenever the returned
 * ActionResult is flagged, it also sends PDF_ANNOTATION_FOLLOW_UP with the same arguments. Both
 * paths apply that rule in the same way, whatever the value of "on".
 */
package com.privenex.ribbon.control.checkbox;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import command.ActionResult;
import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwPDFAnnotationShowHide extends RibbonSwitch implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    public SwPDFAnnotationShowHide()
    {

    }

    public SwPDFAnnotationShowHide( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwPDFAnnotationShowHide createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwPDFAnnotationShowHide( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_pdf_annotationview;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_pdf_show_annotation;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.PDF_ANNOTATION_SHOW;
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

    @Override
    protected View.OnClickListener initOnClickListener()
    {
        return this;
    }

    @Override
    protected CompoundButton.OnCheckedChangeListener initOnCheckedChangedListener()
    {
        return this;
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        // Only a toggle made while the view is pressed sends a command. Checked changes made from
        // code return here without effect.
        if( buttonView.isPressed() == false )
            return;

        final Bundle args = new Bundle();
        args.putBoolean( "on", isChecked );

        // The follow-up reuses the same Bundle, so it sees the same "on" value as the main
        // command. An unflagged result ends the handling here.
        ActionResult result = (ActionResult) mListener.onCommand( mCommand, args );

        // A flagged result is followed by the follow-up annotation command
        if( result.isFlagged() )
            mListener.onCommand( CommandIds.PDF_ANNOTATION_FOLLOW_UP, args );
    }

    @Override
    public void onClick( View v )
    {
        // Only the ribbon control view is handled here. Clicks on the switch itself are left to
        // onCheckedChanged.
        if( v != mRibbonControlView )
            return;

        // The tap inverts the view's selected state. For example, a view that is not selected
        // gives enable true, so "on" is sent as true.
        final boolean enable = !v.isSelected();

        final Bundle args = new Bundle();
        args.putBoolean( "on", enable );

        ActionResult result = (ActionResult) mListener.onCommand( mCommand, args );

        // Same follow-up rule as onCheckedChanged: a flagged result sends PDF_ANNOTATION_FOLLOW_UP
        // with the same "on" value.
        if( result.isFlagged() )
            mListener.onCommand( CommandIds.PDF_ANNOTATION_FOLLOW_UP, args );
    }
}

/*
 * Ribbon switch for CELL_MERGE that handles both taps on the ribbon control view and checked
 * changes of its SwitchCompat, sending the command with an "on" boolean. After the main command it
 * may also send CELL_MERGE_FALLBACK, depending on whether the returned ActionResult is flagged.
 * updateState refreshes from the configuration and then pulls checked and enabled state from
 * mListener.
 */
package com.privenex.ribbon.control.checkbox;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import command.ActionResult;
import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwCellMerge extends RibbonSwitch implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    public SwCellMerge()
    {

    }

    public SwCellMerge( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwCellMerge createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwCellMerge( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_cellmergecenter;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_cell_merge;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.CELL_MERGE;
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
        // Calls to setChecked, such as the one in updateState, happen while the view is not
        // pressed. This check keeps those programmatic changes from sending a command, so only a
        // user toggle gets through.
        if( buttonView.isPressed() == false )
            return;

        final Bundle args = new Bundle();
        args.putBoolean( "on", isChecked );

        // The result is cast to ActionResult. On the checked-change path the fallback is sent only
        // when the switch turned on: a flagged result, or isChecked false, sends just CELL_MERGE.
        ActionResult result = (ActionResult) mListener.onCommand( mCommand, args );

        // An unflagged result is followed by the fallback merge command
        if( result.isFlagged() == false && isChecked )
            mListener.onCommand( CommandIds.CELL_MERGE_FALLBACK, args );
    }

    @Override
    public void onClick( View v )
    {
        boolean enable = false;

        // The control view is treated as a toggle, so its new state is the opposite of isSelected.
        // A SwitchCompat has already flipped when onClick runs, so its checked value is the new
        // state. Clicks from any other view send nothing.
        if( v == mRibbonControlView )
            enable = !v.isSelected();
        else if( v == getSwitchCompat() )
            enable = ((SwitchCompat)v).isChecked();
        else
            return;

        final Bundle args = new Bundle();
        args.putBoolean( "on", enable );

        ActionResult result = (ActionResult) mListener.onCommand( mCommand, args );

        // Unlike onCheckedChanged, this path sends the fallback whatever the value of enable. For
        // example, a selected control view gives enable false, sends CELL_MERGE with on=false, and
        // if that result is unflagged sends CELL_MERGE_FALLBACK with on=false too.
        if( result.isFlagged() == false )
            mListener.onCommand( CommandIds.CELL_MERGE_FALLBACK, args );
    }

    @Override
    public void updateState()
    {
        // Configuration-dependent state is refreshed from the current resources first. Everything
        // after it is skipped when mListener is null.
        super.onConfigurationChanged( mContext.getResources().getConfiguration() );
        if( mListener != null )
        {
            // setChecked here does not send a command, because onCheckedChanged ignores changes
            // made while the view is not pressed.
            setChecked( mListener.getSelected( mCommand ) );

            // One enabled value from mListener drives both the control view and the switch, each
            // only when it exists.
            boolean isEnable = mListener.getEnabled( mCommand );

            if( mRibbonControlView != null )
                mRibbonControlView.setEnabled( isEnable );

            if( getSwitchCompat() != null )
                getSwitchCompat().setEnabled( isEnable );
        }
    }
}

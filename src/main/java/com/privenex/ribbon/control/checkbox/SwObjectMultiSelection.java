/*
 * Ribbon switch bound to OBJECT_MULTI_SELECTION that supplies its icon, a contextual-tab label,
 * command id and bar or panel style. It leaves toggling to RibbonSwitch but supplies its own
 * updateState, which copies the selected and enabled state for its command from mListener onto
 * itself, its control view and its switch.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwObjectMultiSelection extends RibbonSwitch
{
    public SwObjectMultiSelection()
    {

    }

    public SwObjectMultiSelection( RibbonControlStyle ribbonStyle )
    {
        super( ribbonStyle );
    }

    public static SwObjectMultiSelection createInstance( RibbonControlStyle ribbonStyle )
    {
        return new SwObjectMultiSelection( ribbonStyle );
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_select_pane;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_category_tab_contextual_multiple;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.OBJECT_MULTI_SELECTION;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Returns BAR on the ribbon bar, otherwise PANEL.
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }

    @Override
    public void updateState()
    {
        // Without a listener nothing is refreshed, so the control keeps its previous checked and
        // enabled state. Unlike SwCellMerge, no configuration refresh runs first.
        if( mListener != null )
        {
            setChecked( mListener.getSelected( mCommand ) );

            // One enabled flag is applied to both the control view and the SwitchCompat, each
            // skipped when it is null.
            boolean isEnable = mListener.getEnabled( mCommand );

            if( mRibbonControlView != null )
                mRibbonControlView.setEnabled( isEnable );

            if( getSwitchCompat() != null )
                getSwitchCompat().setEnabled( isEnable );
        }
    }
}

/*
 * Ribbon toggle for the PDF lasso. It gives its icon, label and command id to the
 * RibbonToggleButton base and hides its text view after layout. On click it sends an on/off
 * request to its own command, then, while the view is still unselected, names "lasso" as the
 * annotation tool.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbPDFLasso extends RibbonToggleButton implements View.OnClickListener
{
    public TbPDFLasso()
    {
    }

    public TbPDFLasso(RibbonControlStyle ribbonControlStyle)
    {
        super(ribbonControlStyle);
    }

    public static TbPDFLasso createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new TbPDFLasso(ribbonControlStyle);
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_trap;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_pen_lasso;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.PDF_LASSO;
    }

    @Override
    protected View.OnClickListener initOnClickListener()
    {
        return this;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Inside the ribbon bar the button uses the bar style. Anywhere else it uses a small icon
        // in a panel.
        if ( mIsRibbonBar )
        {
            return RibbonControlStyle.BAR;
        }
        else
        {
            return RibbonControlStyle.PANEL_SMALL_ICON;
        }
    }

    @Override
    protected void onDoneControlVisibilitySetting(View parent, View view)
    {
        // title, expand, icon 모두 보여줄 필요가 있다..
        parent.setVisibility(View.VISIBLE);

        // text 는 아예 보여줄 이유가 없다.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        // Ribbon Drop Down Dialog Dismiss.S
        if ( mDropDownDismissListener != null )
        {
            mDropDownDismissListener.onDismissRibbonDropDown();
        }
        // Ribbon Drop Down Dialog Dismiss.E

        Bundle bundle = new Bundle();

        // A selected view asks for off, and an unselected one asks for on.
        bundle.putBoolean("on", ! v.isSelected());
        mListener.onCommand(mCommand, bundle);

        // Selection is read again after the first send. The second command reuses the same bundle,
        // so it carries both "on" and the type, which is added only at this point.
        if(!v.isSelected())
        {
            bundle.putString("type", "lasso");
            mListener.onCommand(CommandIds.PDF_ANNOTATION_TOOL, bundle);
        }
    }
}

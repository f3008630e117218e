/*
 * Ribbon toggle for PDF strike-out annotation. It passes its icon, label and command id to the
 * RibbonToggleButton base and lays out in the bar style with its text view hidden. A click becomes
 * an on/off request to its own command, followed, while the view is still unselected, by an
 * annotation-tool command.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbPDFStrikeOut extends RibbonToggleButton implements View.OnClickListener
{
    public TbPDFStrikeOut()
    {
    }

    public TbPDFStrikeOut(RibbonControlStyle ribbonControlStyle)
    {
        super(ribbonControlStyle);
    }

    public static TbPDFStrikeOut createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new TbPDFStrikeOut(ribbonControlStyle);
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_pdf_strikethrough;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_font_strike_out_single;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.PDF_STRIKE_OUT;
    }

    @Override
    protected View.OnClickListener initOnClickListener()
    {
        return this;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        if ( mIsRibbonBar )
        {
            return RibbonControlStyle.BAR;
        }
        else
        {
            return RibbonControlStyle.BAR;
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

        // The request flips the current selection: a selected view sends "on" false, and an
        // unselected one sends "on" true.
        bundle.putBoolean("on", ! v.isSelected());
        mListener.onCommand(mCommand, bundle);

        // Selection is checked again after the first send. The second command reuses the bundle,
        // so it receives the "on" value together with the type string that is added only here.
        if(!v.isSelected())
        {
            bundle.putString("type", "underline");
            mListener.onCommand(CommandIds.PDF_ANNOTATION_TOOL, bundle);
        }
    }
}

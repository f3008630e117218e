/*
 * Ribbon toggle for the PDF highlighter. It gives its icon, label and command id to the
 * RibbonToggleButton base and shows its icon in a bar layout with the text view hidden. On click
 * it sends two commands in order: first the on/off request for the highlighter, then, if the view
 * is still unselected, a choice of annotation tool.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbPDFHighlighter extends RibbonToggleButton implements View.OnClickListener
{
    public TbPDFHighlighter()
    {
    }

    public TbPDFHighlighter(RibbonControlStyle ribbonControlStyle)
    {
        super(ribbonControlStyle);
    }

    public static TbPDFHighlighter createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new TbPDFHighlighter(ribbonControlStyle);
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_pdf_highlighter;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_font_underline;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.PDF_HIGHLIGHTER;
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

        // The requested state is the inverse of the current one: a selected view asks for off, and
        // an unselected one asks for on.
        bundle.putBoolean("on", ! v.isSelected());

        mListener.onCommand(mCommand, bundle);

        // Selection is read again after the first command. The same bundle is reused, so the
        // annotation-tool command receives "on" true plus "type" "highlighter". The type is added
        // only after the first command has been sent.
        if(!v.isSelected())
        {
            bundle.putString("type", "highlighter");
            mListener.onCommand(CommandIds.PDF_ANNOTATION_TOOL, bundle);
        }
    }
}

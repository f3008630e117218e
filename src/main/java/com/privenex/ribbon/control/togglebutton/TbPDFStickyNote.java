/*
 * Ribbon toggle that turns PDF sticky-note mode on or off. It gives the RibbonToggleButton base
 * its icon, label, command id and either a bar or a small panel style. It copies the "on" flag of
 * incoming state onto its selection. On click it sends the inverse of its selection to its own
 * command, then, when the view is still unselected, names "sticky-note" as the annotation tool.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbPDFStickyNote extends RibbonToggleButton implements View.OnClickListener
{
    public TbPDFStickyNote()
    {
    }

    public TbPDFStickyNote(RibbonControlStyle ribbonControlStyle)
    {
        super(ribbonControlStyle);
    }

    public static TbPDFStickyNote createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new TbPDFStickyNote(ribbonControlStyle);
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_pdf_sticky_new;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_pdf_annotation_sticker_note;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.PDF_STICKY_NOTE;
    }

    @Override
    protected View.OnClickListener initOnClickListener()
    {
        return this;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Inside the ribbon bar the button uses the bar style; elsewhere it uses a small panel
        // icon.
        if ( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL_SMALL_ICON;
    }


    @Override
    protected void updateSelected(Bundle bundle)
    {
    	// A null bundle keeps the current selection. Otherwise a missing "on" key falls back to
    	// false and deselects the button. Unlike the font and alignment toggles, no type is
    	// checked.
    	if ( bundle == null )
        {
            return;
        }

        // On
        if(bundle.getBoolean("on", false))
        {
        	setRibbonControlSelected(true);
        }
        else
        {
        	setRibbonControlSelected(false);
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

        // Selection is checked again after the first send. The annotation-tool command receives
        // the same bundle, so it carries "on" as well as the type added here.
        if(!v.isSelected())
        {
            bundle.putString("type", "sticky-note");
            mListener.onCommand(CommandIds.PDF_ANNOTATION_TOOL, bundle);
        }
    }
}

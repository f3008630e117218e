/*
 * Superscript toggle for the ribbon. It gives its icon, label, command id and small panel style to
 * the RibbonToggleButton base, turns each click into a font-script command bundle, and sets its
 * selected look from the state bundle it is given. TbFontSubScript returns the same command id, so
 * the "type" value is what tells the two buttons apart, both in the state they read and in the
 * commands they send.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbFontSuperScript extends RibbonToggleButton implements View.OnClickListener
{
    public TbFontSuperScript()
    {
    }

    public TbFontSuperScript(RibbonControlStyle ribbonControlStyle)
    {
        super(ribbonControlStyle);
    }

    public static TbFontSuperScript createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new TbFontSuperScript(ribbonControlStyle);
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_superscript;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_font_super_script;
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.FONT_SCRIPT;
    }

    @Override
    protected View.OnClickListener initOnClickListener()
    {
        return this;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        return RibbonControlStyle.PANEL_SMALL_ICON;
    }

    @Override
    protected void updateSelected(Bundle bundle)
    {
        // A null bundle leaves the selection as it is. Otherwise the button is selected only when
        // "on" is true and "type" is "super" in any letter case, so a missing key or a "sub" state
        // deselects it.
        if ( bundle == null )
        {
            return;
        }

        // On
        setRibbonControlSelected(bundle.getBoolean("on") && "super".equalsIgnoreCase(bundle.getString("type")));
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
        // A selected button sends only "on" false, with no type. An unselected one asks for
        // superscript.
        if ( v.isSelected() )
        {
            bundle.putBoolean("on", false);
        }
        else
        {
            // On/Off ( ON )
            bundle.putBoolean("on", true);

            // FontEffect Type ( Super )
            bundle.putString("type", "super");
        }
        mListener.onCommand(mCommand, bundle);
    }
}

/*
 * Ribbon switch bound to the header and footer link-to-previous command. It gives the base switch
 * its label, icon and command id, and leaves click handling and state refresh to the base class.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwWordHeaderFooterLinkToPrevious extends RibbonSwitch {
    public SwWordHeaderFooterLinkToPrevious() {}

    public SwWordHeaderFooterLinkToPrevious(RibbonControlStyle type) {
        super(type);
    }

    /**
     * Factory with the same effect as calling the style constructor.
     */
    public static SwWordHeaderFooterLinkToPrevious createInstance(RibbonControlStyle type) {
         return new SwWordHeaderFooterLinkToPrevious(type);
    }
    
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // The inherited mIsRibbonBar flag picks bar style; otherwise panel style is used.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_word_header_footer_link_previous;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_header_link;
    }

    @Override
    protected String initCommand() {
        return CommandIds.HEADER_FOOTER_LINK_TO_PREVIOUS;
    }
}

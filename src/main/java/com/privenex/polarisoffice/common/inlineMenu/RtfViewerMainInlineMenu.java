/*
 * Uses the common viewer inline menu unchanged for RTF documents, only passing the fragment and
 * root view through.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;

public class RtfViewerMainInlineMenu extends CommonViewerMainInlineMenu
{
    public RtfViewerMainInlineMenu(EvBaseViewerFragment fragment, View rootView)
    {
        super(fragment, rootView);
    }
}

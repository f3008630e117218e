/*
 * Text viewer inline menu that adds nothing to the common viewer menu items.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;

public class TextViewerMainInlineMenu extends CommonViewerMainInlineMenu  {

	TextViewerMainInlineMenu(EvBaseViewerFragment frag, View parent) {
		super(frag, parent);
	}
}

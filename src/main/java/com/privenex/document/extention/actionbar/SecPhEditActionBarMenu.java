/*
 * Popover menu that builds its rows as SecPopoverMenuItem objects. It reads the label, check and
 * enabled state for row i from the base class's parallel arrays.
 */
package com.privenex.document.extention.actionbar;

import android.app.Activity;
import android.view.View;

import com.privenex.base.CommonFragment;
import com.privenex.document.extension.actionbar.PhEditActionBarMenu;
import com.privenex.document.extension.actionbar.PopoverMenuItem;

public class SecPhEditActionBarMenu extends PhEditActionBarMenu
{
	public SecPhEditActionBarMenu(Activity activity, View anchorView, View.OnClickListener clickListener)
	{
		super(activity, anchorView, clickListener);
	}

	public SecPhEditActionBarMenu(CommonFragment fragment, View anchorView, View.OnClickListener clickListener)
	{
		super(fragment, anchorView, clickListener);
	}

	@Override
	protected PopoverMenuItem getPopoverMenuItem(int i)
	{
		// Row without an icon, labelled from its menu id, so i must be a valid index into
		// mMenuIds, mChecks and mEnables.
		return new SecPopoverMenuItem(mActivity, mMenuIds[i], getResString(mMenuIds[i]), mChecks[i], mEnables[i]);

	}

	@Override
	protected PopoverMenuItem getPopoverMenuItem1(int i)
	{
		// Icon row that also reads mResIds and mBackResIds at i and takes the menu's document
		// type.
		return new SecPopoverMenuItem(mActivity, mMenuIds[i], mResIds[i], getResString(mMenuIds[i]), mChecks[i], mEnables[i], getDocType(), mBackResIds[i]);

	}
}

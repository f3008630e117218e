/*
 * Variant of the common edit action bar that supplies the Sec popover menu. When the locale
 * changes, it refreshes the accessibility descriptions of its view-mode and edit-mode buttons from
 * string resources and then hands off to the base class.
 */
package com.privenex.document.extention.actionbar;

import android.view.View;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhCommonEditActionBar;
import com.privenex.document.extension.actionbar.PhEditActionBarMenu;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;

public class SecPhCommonEditActionBar extends PhCommonEditActionBar
{
	public SecPhCommonEditActionBar(DocumentFragment mainActivity, PhCommonEditActionBar.onChangeEditListener modeChangeListener, ActionBarDefine.onActionModeListener actionModeListener)
	{
		super(mainActivity, modeChangeListener, actionModeListener);
	}

	@Override
	public PhEditActionBarMenu getActionBarMenu(View view)
	{
		// Each call builds a new menu anchored on the given view and wired to the fragment and the
		// bar's menu listener.
		return new SecPhEditActionBarMenu(mBaseFragment, view, mActionBarMenuListener);
	}

	@Override
	public void onLocaleChanged()
	{
		// Each left button first gets its default description and is then overwritten with the
		// close text when B2BConfig.USE_LeftMenuAsExit() holds, so the conditional line must stay
		// after the default. The same pattern applies to the edit-mode left button below.
		mIbViewLeftMenu.setContentDescription(mBaseActivity.getString(R.string.dm_file));
		if ( B2BConfig.USE_LeftMenuAsExit() )
			mIbViewLeftMenu.setContentDescription(mBaseActivity.getString(R.string.bc_tooltip_close));
		mIbViewRightMenu.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_menu));
		mIbViewFreeWrite.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_draw));

		mIbViewFind.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_find));
		mIbFullView.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_fullview));

		mIbViewUndo.setContentDescription(mBaseActivity.getString(R.string.dm_undo));
		mIbViewRedo.setContentDescription(mBaseActivity.getString(R.string.dm_redo));

		mIbEditLeftMenu.setContentDescription(mBaseActivity.getString(R.string.dm_save));
		if ( B2BConfig.USE_LeftMenuAsExit() )
			mIbEditLeftMenu.setContentDescription(mBaseActivity.getString(R.string.bc_tooltip_close));
		
		mIbEditRightMenu.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_menu));

		mIbFreeDraw.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_pen));

		mIbUndo.setContentDescription(mBaseActivity.getString(R.string.dm_undo));
		mIbRedo.setContentDescription(mBaseActivity.getString(R.string.dm_redo));
		mIbInsert.setContentDescription(mBaseActivity.getString(R.string.dm_insert));
		mIbProperty.setContentDescription(mBaseActivity.getString(R.string.po_menu_item_property));
		mIbEditFind.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_find));
		// Runs last, after every description here has been set.
		super.onLocaleChanged();
	}
}

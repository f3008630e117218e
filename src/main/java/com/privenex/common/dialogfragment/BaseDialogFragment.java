package com.privenex.common.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

/**
 * Dialog fragment with a toolbar (phones) or an alert dialog (tablets). Subclasses set mView and
 * mToolbar when they build their view; the title and the Done state go to whichever of the two is
 * showing. onLocaleChanged runs when the configuration brings another locale.
 */
public class BaseDialogFragment extends DialogFragment {

	protected View mView;
	protected Toolbar mToolbar;
	protected MenuItem mMenuItemDone;

	private int mTitleResId;
	private int mLocaleType;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Baseline that onConfigurationChanged compares against.
		mLocaleType = Utils.getCurrentLocaleType(getResources());
		super.onActivityCreated(savedInstanceState);

		if (mToolbar != null && mToolbar.getMenu().findItem(R.id.menu_done) == null) {
			mMenuItemDone = mToolbar.getMenu().add(0, R.id.menu_done, 0, R.string.cm_btn_done);
			mMenuItemDone.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		if (mTitleResId != 0)
			setTitle(mTitleResId);
	}

	public void setTitle(int resId) {
		mTitleResId = resId;
		if (mToolbar != null)
			mToolbar.setTitle(resId);
		Dialog dialog = getDialog();
		if (dialog != null)
			dialog.setTitle(resId);
	}

	/**
	 * Enables the toolbar's Done item and, on a shown alert dialog, its positive button.
	 */
	public void setDoneButtonEnable(boolean enable) {
		if (mMenuItemDone != null)
			mMenuItemDone.setEnabled(enable);
		Dialog dialog = getDialog();
		if (dialog instanceof AlertDialog) {
			Button done = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
			if (done != null)
				done.setEnabled(enable);
		}
	}

	protected void onLocaleChanged(int localeId) {
		if (mTitleResId != 0)
			setTitle(mTitleResId);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int locale = Utils.getLocaleType(newConfig.locale);
		if (mLocaleType != locale) {
			mLocaleType = locale;
			onLocaleChanged(mLocaleType);
		}
		super.onConfigurationChanged(newConfig);
	}
}

package com.privenex.common.dialog;

import android.content.Intent;

import com.privenex.polarisoffice.common.ExportFragment;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of the export screen: it hosts the layout-declared ExportFragment, as the phone screen
 * does. The export name, folder and type go back as the result.
 */
public class ExportDialog extends FragmentHostDialog<ExportFragment> {

	public ExportDialog() {
		super(R.layout.fm_export, R.id.export_fragment);
		mTitleId = R.string.dm_actionbar_export;
	}

	@Override
	protected void onFragmentFound(ExportFragment fragment) {
		fragment.setCommandListener(mOnCommandListener);
	}

	@Override
	protected Intent getResultIntent() {
		return mFragment.getExportResultIntent();
	}
}

package com.privenex.common.dialog;

import com.privenex.polarisoffice.common.FileInfoFragment;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of the file information screen: it hosts the layout-declared FileInfoFragment, as the phone screen
 * does. It only shows the information.
 */
public class FileInfoDialog extends FragmentHostDialog<FileInfoFragment> {

	public FileInfoDialog() {
		super(R.layout.dv_file_info_view, R.id.file_info_view_fragment);
		mTitleId = R.string.ribbon_information;
	}

	@Override
	protected void onButton(int which) {
		dismiss();
	}
}

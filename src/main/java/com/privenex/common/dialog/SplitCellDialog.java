package com.privenex.common.dialog;

import android.content.Intent;

import com.privenex.polarisoffice.common.SplitCellFragment;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of the split-cell screen: it hosts the layout-declared SplitCellFragment, as the phone screen
 * does. The chosen rows and columns go back as the result.
 */
public class SplitCellDialog extends FragmentHostDialog<SplitCellFragment> {

	public SplitCellDialog() {
		super(R.layout.split_cell, R.id.split_cell_fragment);
		mTitleId = R.string.dm_split;
	}

	@Override
	protected void onFragmentFound(SplitCellFragment fragment) {
		fragment.setCommandListener(mOnCommandListener);
	}

	@Override
	protected Intent getResultIntent() {
		return mFragment.getSplitCellResultIntent();
	}
}

package com.privenex.common.dialog;

import android.content.Intent;

import com.privenex.document.function.insert.InsertTableFragment;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of the insert-table screen: it hosts the layout-declared InsertTableFragment, as the phone screen
 * does. The chosen rows and columns go back as the result.
 */
public class InsertTableDialog extends FragmentHostDialog<InsertTableFragment> {

	public InsertTableDialog() {
		super(R.layout.insert_table, R.id.insert_table_fragment);
		mTitleId = R.string.dm_table_insert;
	}

	@Override
	protected void onFragmentFound(InsertTableFragment fragment) {
		fragment.setCommandListener(mOnCommandListener);
	}

	@Override
	protected Intent getResultIntent() {
		return mFragment.getInsertTableResultIntent();
	}
}

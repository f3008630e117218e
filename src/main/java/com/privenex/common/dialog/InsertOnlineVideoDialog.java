package com.privenex.common.dialog;

import android.content.Intent;

import com.privenex.document.slide.InsertOnlineVideoFragment;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of the online-video URL screen: it hosts the layout-declared InsertOnlineVideoFragment, as the phone screen
 * does. The entered URL goes back as the result.
 */
public class InsertOnlineVideoDialog extends FragmentHostDialog<InsertOnlineVideoFragment> {

	public InsertOnlineVideoDialog() {
		super(R.layout.insert_onlinevideo, R.id.insert_onlinevideo_fragment);
		mTitleId = R.string.dm_onlinevideo;
	}

	@Override
	protected void onFragmentFound(InsertOnlineVideoFragment fragment) {
		fragment.setCommandListener(mOnCommandListener);
	}

	@Override
	protected Intent getResultIntent() {
		return mFragment.getOnlineVideoResultIntent();
	}
}

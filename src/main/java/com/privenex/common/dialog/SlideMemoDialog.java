package com.privenex.common.dialog;

import com.privenex.document.slide.SlideMemoFragment;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of the slide memo screen: it hosts the layout-declared SlideMemoFragment, as the phone screen
 * does. The memo is written through the fragment itself.
 */
public class SlideMemoDialog extends FragmentHostDialog<SlideMemoFragment> {

	public SlideMemoDialog() {
		super(R.layout.slide_memo, R.id.slide_memo_fragment);
		mTitleId = R.string.memo_title;
	}

	@Override
	protected void onFragmentFound(SlideMemoFragment fragment) {
		fragment.setCommandListener(mOnCommandListener);
	}

	@Override
	protected void onButton(int which) {
		dismiss();
	}
}

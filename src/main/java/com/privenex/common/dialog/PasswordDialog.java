package com.privenex.common.dialog;

import android.app.Dialog;
import android.content.Intent;

import com.privenex.polarisoffice.common.PasswordFragment;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of the password prompt: it hosts the layout-declared PasswordFragment, as the phone screen
 * does. The entered passwords go back as the result; cancel tells the document the prompt was left.
 */
public class PasswordDialog extends FragmentHostDialog<PasswordFragment> {

	public PasswordDialog() {
		super(R.layout.password, R.id.password_fragment);
		mTitleId = R.string.cm_hint_password;
	}

	@Override
	protected Intent getResultIntent() {
		return mFragment.getPasswordResultIntent();
	}

	@Override
	protected void onButton(int which) {
		if (which == Dialog.BUTTON_POSITIVE) {
			super.onButton(which);
		} else {
			mFragment.onBackPressed();
			dismiss();
		}
	}
}

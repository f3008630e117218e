/*
 * Shows a dialog explaining how accounts are added, then finishes the activity when OK is pressed.
 */
package com.bradarex.mobile.sync3;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;

public class CantAddAccountActivity extends SFActivity {
	@Override
	protected void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		setContentView(R.layout.cant_add_account_activity);
		
		Account[] accounts = FileSyncAdapter.getAccounts(this);
		
		// An empty array becomes null, so zero accounts selects pleaseUseSFToAddAccount and one or
		// more selects pleaseUseSFToAddAnotherAccount.
		if(accounts != null && accounts.length < 1) {
			accounts = null;
		}
		
		new AlertDialog.Builder(this)
			.setTitle(R.string.addAccount)
			.setMessage(accounts != null ? R.string.pleaseUseSFToAddAnotherAccount : R.string.pleaseUseSFToAddAccount)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Closing the dialog also ends the activity.
					finish();
				}
			})
			.show();
	}
}

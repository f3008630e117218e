/*
 * Creates an AccountAuthenticator in onCreate and returns its binder from createBinder, so binding
 * relies on onCreate having run first.
 */
package com.bradarex.mobile.sync3;

import android.content.Intent;
import android.os.IBinder;

import com.bradarex.mobile.SFService;

public class AccountAuthenticatorService extends SFService {
	private AccountAuthenticator authenticator;

	@Override
	public IBinder createBinder(Intent intent) {
		return authenticator.getIBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		authenticator = new AccountAuthenticator(this);
	}
}

package com.bradarex.mobile.sync3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;

import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The system side: once a user signs in the app keeps one system account that syncs every 30 minutes; adding an account
 * from the system settings leads to the screen that says accounts are added in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemAccountTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void theSystemAccountIsKeptAndCannotBeAddedFromSettings() throws Exception {
        Activity main = LaunchApp.launch(server.get(), true);
        LaunchApp.signIn(main, "alice");
        String type = main.getString(R.string.strAccountType);
        String authority = main.getString(R.string.syncContentProvider);
        Account[] accounts = LaunchApp.waitFor("the system account with its sync", () -> {
            Account[] kept = AccountManager.get(main).getAccountsByType(type);
            return kept.length > 0 && !ContentResolver.getPeriodicSyncs(kept[0], authority).isEmpty() ? kept : null;
        });
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        assertEquals(1800, ContentResolver.getPeriodicSyncs(accounts[0], authority).get(0).period);

        // The system settings' "add account": the system binds the authenticator service.
        shadowOf(main.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(AccountAuthenticatorService.class).create().get()
                        .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        Bundle[] added = new Bundle[1];
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override public void onResult(Bundle result) { added[0] = result; }
            @Override public void onRequestContinued() { }
            @Override public void onError(int code, String message) { }
        }, type, null, null, new Bundle());
        Intent next = added[0].getParcelable(AccountManager.KEY_INTENT);
        assertNotNull(next);
        assertEquals(CantAddAccountActivity.class.getName(), next.getComponent().getClassName());
    }
}

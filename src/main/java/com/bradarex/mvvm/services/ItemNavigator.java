package com.bradarex.mvvm.services;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCredentials;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.auth.account.AccountName;

import java.net.URI;

/**
 * Credentials are stored and read per account and item URI; setCredentials and getCredentials must
 * use the same pair.
 */
public interface ItemNavigator extends com.pelvaro.sharefile.api.m.q_2 {
    AccountName getAccountName(FileViewContract fileViewContract);

    void navigate(Account2 account2);

    AccountCredentials getCredentials(Account2 account2, URI id);

    void setCredentials(Account2 account2, URI id, AccountCredentials accountCredentials);
}

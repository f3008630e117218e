/*
 * Abstract tag action tied to one account and its auth type, both fixed at construction.
 * Subclasses put their work in execute and receive a result, an auth type and some text, through
 * onResult.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

/**
 * Base for actions on an account that also receive results through onResult.
 */
public abstract class FileResultAction implements ViewModel.ViewModelTag {

    public final Account2 account;
    public final Account2.AuthType authType;

    public abstract void execute();

    public abstract void onResult(Account2.AuthType type, String text);

    public FileResultAction(Account2 account, Account2.AuthType authType, boolean overwrite) {
        this.account = account;
        this.authType = authType;
    }

    public FileResultAction(Account2 account, Account2.AuthType authType) {
        this(account, authType, false);
    }
}

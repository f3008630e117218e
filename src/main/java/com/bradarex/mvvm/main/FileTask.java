package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

/**
 * Base for tasks bound to one account that is fixed at construction.
 */
public abstract class FileTask implements ViewModel.ViewModelTag {

    public final Account2 account;

    public FileTask(Account2 account) {
        this.account = account;
    }

    public abstract void execute();
}

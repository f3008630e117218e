package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

/**
 * Base for tasks bound to one file that is fixed at construction.
 */
public abstract class FileTask implements ViewModel.ViewModelTag {

    public final Account2 file;

    public FileTask(Account2 file2) {
        this.file = file2;
    }

    public abstract void execute();
}

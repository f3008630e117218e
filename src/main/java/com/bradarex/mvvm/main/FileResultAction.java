package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

/**
 * Base for actions on a file that also receive results through onResult.
 */
public abstract class FileResultAction implements ViewModel.ViewModelTag {

    public final Account2 file;
    public final Account2.AuthType callback;

    public abstract void execute();

    public abstract void onResult(Account2.AuthType type, String text);

    public FileResultAction(Account2 file, Account2.AuthType callback, boolean overwrite) {
        this.file = file;
        this.callback = callback;
    }

    /**
     * Same as the three-argument form with overwrite set to false.
     */
    public FileResultAction(Account2 file, Account2.AuthType callback) {
        this(file, callback, false);
    }
}

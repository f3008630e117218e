/*
 * Contract for an open request: an item id plus an account-driven execute.
 */
package com.bradarex.mvvm.openaction;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

public interface OpenAction extends ViewModel {
    String getItemId();

    void execute(Account2 account);
}

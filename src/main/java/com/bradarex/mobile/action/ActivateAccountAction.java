/*
 * Extends the MDX add-account flow so that, once the new account is handled, bookmarks are
 * migrated to its id. A cancelled flow also resets the item repository, and the pending flag is
 * left untouched because clearPendingFlag is overridden to do nothing.
 */
package com.bradarex.mobile.action;

import android.app.Activity;

import com.bradarex.mobile.data.access.BookmarkDbHelper;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.PositionalAction;
import com.bradarex.mvvm.services.ServiceLocator;

/**
 * Add-account action that also migrates bookmarks to the newly added account.
 */
public class ActivateAccountAction extends MdxAddAccountAction {

    public ActivateAccountAction(Activity activity, PositionalAction onCompleteAction) {
        super(activity, onCompleteAction);
    }

    @Override
    public void handleAccountChange(Account2 newAcc, Account2 currentAccount) {
        super.handleAccountChange(newAcc, currentAccount);
        BookmarkDbHelper.migrate(activity, newAcc.getId());
    }

    @Override
    protected void onFlowCancelled() {
        super.onFlowCancelled();
        ServiceLocator.getItemRepository().reset();
    }

    @Override
    void clearPendingFlag() {
        // do nothing
    }
}

package com.bradarex.mvvm.account;

import app.validation.ObservableArrayList;

/**
 * The signed-in accounts, observable by CollectionListener. Matches by account id.
 */
public class AccountCollection extends ObservableArrayList<Account2> {

    /** An account that is already listed (the same id) is replaced by the given one. */
    public void add(Account2 account) {
        Account2 listed = findById(account.getId());
        notifyChanged(new Account2[]{account}, listed == null ? null : new Account2[]{listed});
    }

    public void remove(Account2 account) {
        notifyChanged(null, new Account2[]{account});
    }

    /** The listeners are told again of the listed accounts (nothing added or removed). */
    public void refresh() {
        notifyChanged(null, null);
    }

    public Account2[] toArray() {
        return toTypedArray(Account2.class);
    }

    /**
     * Ids are compared ignoring case; null when no account has the id.
     */
    public Account2 findById(String id) {
        for (Account2 account : items) {
            if (account.getId() != null && account.getId().equalsIgnoreCase(id)) {
                return account;
            }
        }
        return null;
    }
}

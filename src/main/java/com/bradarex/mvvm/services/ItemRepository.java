package com.bradarex.mvvm.services;

import com.bradarex.mobile.mdxConnectors.MDXConnectors;
import com.bradarex.mvvm.account.Account2;

import java.util.ArrayList;

/**
 * The stored accounts, under the names ServiceLocator.getItemRepository()'s callers use. clear
 * takes ids, a login type, or nothing (ends the session tracking).
 */
public interface ItemRepository {
    ArrayList<Account2> getAccounts();

    void clear(String[] removeAccountIds);

    void remove(String accountId);

    Account2 findAccount(Account2 _account);

    void release(Account2 account);

    Account2 getAccount(String id);

    String getLastAccountId();

    Account2 resolveAccount(Account2 account);

    void clear();

    void addAccount(Account2 account);

    Account2 createDummyAccount(String cpmHost);

    boolean isSsoEligible(Account2 accountInfo);

    void setLastAccount(Account2 account);

    void deleteAccountData(Account2 account);

    void clearMdxSamlToken();

    Account2 reloadAccount(Account2 account2);

    void saveAccount(Account2 account);

    void clear(int loginType);

    boolean isSignedIn();

    String getShareFileUserId(String MDXuserName);

    void unsupportedOperation();

    void saveAccount(MDXConnectors connectors, Account2 account);

    /** The account that holds the device-management connectors; made when connectors are given. */
    Account2 getOrCreateOnPremAccount(MDXConnectors connectors);

    /** Drops a signed-out account's session, token and stored row. */
    default void unregister(Account2 account) {
        deleteAccountData(account);
    }

    void saveCurrentAccount(Account2 account);

    /** Signs out every account of the login type (3 managed SSO, 6 workspace). */
    default void release(int loginType) {
        clear(loginType);
    }

    default Account2 findUser(String userId) {
        return getAccount(userId);
    }

    default void clearLastAccount() {
        saveCurrentAccount(null);
    }

    /** Whether the account may be opened now (the managed-app single sign-on check). */
    default boolean isLoggedIn(Account2 account) {
        return isSsoEligible(account);
    }

    /** Ends the tracked session. */
    default void reset() {
        clear();
    }

    default void clearUserIdMapping() {
        clearMdxSamlToken();
    }

    /** Accounts may be added (the management policy allows it). */
    default boolean isEnabled() {
        return com.bradarex.mvvm.services.ServiceLocator.getMdxService().allowAddAccounts();
    }

    default boolean isAddAccountAllowed() {
        return isEnabled();
    }
}

/*
 * Checks whether a proposed account name is already used by another account on the same domain,
 * comparing names and domains without regard to case. The account list is taken from the task
 * runner when the checker is built, so accounts added later are not seen.
 */
package com.bradarex.mobile.common;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class DuplicateNameChecker {
    private final Account2 [] accounts;

    public DuplicateNameChecker() {
        accounts = ViewModelRegistry.getTaskRunner().getAccounts().toArray();
    }

    public boolean isDuplicateName(String name, Account2 currentAccount) {
        final String accountId;
        final String subdomain;
        if (currentAccount == null) {
            accountId = null;
            // With no current account, equalsIgnoreCase(null) is false for every id, so no account
            // is skipped and the stand-alone connector string serves as the domain.
            subdomain = ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.STAND_ALONE_CONNECTOR);
        } else {
            accountId = currentAccount.getId();
            subdomain = currentAccount.getDomain();
        }

        // Surrounding whitespace is ignored, so " Work " matches an existing "work".
        String bookmarkName = name.trim();
        if(bookmarkName.isEmpty()) {
            // any empty name is acceptable
            return false;
        }

        for (Account2 enumAccount : accounts) {
            // skip current account
            if(!enumAccount.getId().equalsIgnoreCase(accountId)) {
                // given name is not empty
                if(!enumAccount.name().isNull() &&
                        !enumAccount.name().get().isEmpty()) {
                    if(bookmarkName.equalsIgnoreCase(enumAccount.name().get()) &&
                            enumAccount.getDomain().equalsIgnoreCase(subdomain)) {
                        return true;
                    };
                }
            }
        }

        return false;
    }
}

/*
 * Abstract base for the two non-legacy modes that treats most checks as passing: eligibility, EDP
 * migration and vault state report true, while MDX wrapping and migration report false. Subclasses
 * supply only the MAM-specific answers and the service name.
 */
package com.bradarex.mvvm.mdxservice;

import android.content.Context;

import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.FolderNavigatorView;

public abstract class DefaultMdxService extends AbstractMdxService {

    public DefaultMdxService(Context context) {
        super(context);
    }


    @Override
    public boolean checkSecureHubLogin(SecondaryAccountViewModel account, FolderNavigatorView tabFragment) {
        tabFragment.showFolder(account);
        return true;
    }

    @Override
    public boolean isEligible(Account2 account) {
        return true;
    }

    @Override
    public boolean isMdxApp() {
        return false;
    }

    @Override
    public boolean isEdpMigrationComplete() {
        return true;
    }

    @Override
    public boolean isVaultUnlocked() {
        return true;
    }

    @Override
    public boolean isMigrationAllowed() {
        return false;
    }
}

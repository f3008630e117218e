/*
 * Service for wrapped (MDX) apps that reads policies, the MDX user name and EDP encryption state
 * from the MDX SDK. When the app is wrapped, the constructor reads the policy XML once to set
 * allowNps, which later gates isMigrationAllowed. isEligible and checkSecureHubLogin both resolve
 * the MDX user name, from the dictionary first and then the provider, to a mapped user id and
 * compare it with the chosen account. On a mismatch, the login path either clears the id mapping
 * or selects another account.
 */
package com.bradarex.mvvm.mdxservice;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.mdx.common.MDXDictionary;
import com.pelvaro.mdx.sdk.MDXEncryption;
import com.pelvaro.mdx.sdk.MDXProvider;
import com.bradarex.mobile.mdx.MdxPolicies;
import com.bradarex.mobile.mdx.MdxUtils;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.accounts.MdxUserIdMapper;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.services.ServiceLocator;

import app.log.core.Log2;

public class LegacyMdxService extends AbstractMdxService {

    /**
     * Set only by loadPolicies; stays false when the app is not wrapped, or when the policy XML is
     * missing or lacks the AllowNPS text.
     */
    private Boolean allowNps = false;

    public LegacyMdxService(Context context) {
        super(context);
        // isMdxApp can run here because super has already stored the context.
        if (isMdxApp()) {
            loadPolicies();
        }
    }

    private void loadPolicies() {
        String policies = MDXProvider.getPoliciesXML(context);
        if (policies != null) {
            boolean policyExists = policies.contains("enableMigrateToPlayStoreGuide");
        }
        // A plain substring test on the raw XML, so "AllowNPS" appearing anywhere in it, even
        // inside another name or value, sets the flag.
        this.allowNps = (policies != null && policies.contains("AllowNPS"));
    }

    /**
     * @return MDX User name. Will be null if we are unable to get valid value.
     */
    private final String getMdxUserName() {
        // The dictionary value wins; the provider is asked only when it is blank. Any exception
        // from either source is logged and becomes null, so callers must handle null as well as
        // empty.
        try {
            String mdxUserName = readUserNameFromDictionary();
            if (AppUtils2.isBlank(mdxUserName)) {
                mdxUserName = MDXProvider.getUserName(context);
            }
            return mdxUserName;
        } catch (Exception ex) {
            Log2.error(tag, ex);
            return null;
        }
    }

    /**
     * Returns null both when the dictionary is absent and when it has no UserName entry.
     */
    private String readUserNameFromDictionary() {
        MDXDictionary fromMDXDictionary =
                MDXDictionary.find(context, "MDXUserDictionary");
        if (fromMDXDictionary != null) {
            String UserName = fromMDXDictionary.bundle.getString("UserName");
            Log2.verbose(tag, "fromMDXDictionary.KEY_USERNAME = " + UserName);
            return UserName;
        } else {
            Log2.debug(tag, "fromMDXDictionary.KEY_USERNAME = " + "<null dictionary>");
        }
        return null;
    }

    @Override
    public boolean isOnPremAccount(String userid) {
        // Unwrapped apps never report an on-prem account, whatever the id; otherwise the base
        // case-insensitive check applies.
        return isMdxApp() && super.isOnPremAccount(userid);
    }

    @Override
    public boolean isEdpMigrationComplete() {
        // Unwrapped apps report false here, whereas DefaultMdxService reports true.
        if (!this.isMdxApp()) {
            Log2.debug(tag, "EDP migration check not required since this is not MDX app");
            return false;
        }
        boolean isMigrationCompleted = false;
        int edpCompliance = MDXEncryption.edpCheckCompliance(context);
        Log2.debug(tag, "edpCheckCompliance() = " + edpCompliance);
        // Migration counts as complete only when both SDK calls return 0, and a non-zero
        // compliance result skips the status query. Example: compliance 0 with status 2 gives
        // false; compliance 0 with status 0 gives true.
        if (edpCompliance == 0) {
            int status = MDXEncryption.edpGetMigrationStatus(context);
            isMigrationCompleted = (status == 0);
            Log2.debug(tag,
                    "edpGetMigrationStatus() = " + status + " is complete? = " + isMigrationCompleted);
        } else {
            Log2.debug(tag, "No EDP migration due to non-compliance: " + edpCompliance);
        }
        return isMigrationCompleted;
    }

    @Override
    public boolean isVaultUnlocked() {
        boolean hasRequiredKeys = MDXProvider.hasRequiredKeys(context);
        return hasRequiredKeys;
    }

    @Override
    public boolean isMdxApp() {
        boolean wrapped = MdxUtils.isAppWrapped(context);
        return wrapped;
    }

    @Override
    public boolean isWorxHomeConfigured() {
        boolean worxHomeConfigured = MdxUtils.isWrappedWithUser(context);
        return worxHomeConfigured;
    }

    @Override
    public boolean isMamConnectionSuitable() {
        Log2.debug(tag, "useMAMConnections() = false (Legacy MDX App)");
        return false;
    }

    @Override
    public boolean isMigrationAllowed() {
        // Needs both the AllowNPS text found at construction and MdxPolicies.isNpsAllowed at call
        // time.
        boolean policy = this.allowNps && MdxPolicies.isNpsAllowed(context);
        return policy;
    }

    @Override
    public boolean isEligible(Account2 toAccount) {
        // Asks the service currently registered in ServiceLocator rather than this instance.
        if (!ServiceLocator.getMdxService().isWorxHomeConfigured()) {
            Log2.debug(tag, "allowSwitchToSSOAccount = true (worxHomeNotConfigured)");
            return true;
        }
        // 3 is the SSO account type
        if (toAccount.getAccountType() != 3) {
            Log2.debug(tag, "allowSwitchToSSOAccount = true (Non-SSO account)");
            return true;
        }
        Log2.verbose(tag, "Check if allowSwitchToAccount to sfuser: " + toAccount.getId());
        final String mdxUser = this.getMdxUserName();
        // mdxUser may be null here; if the lookup gives a null or empty id, the switch is denied.
        final String sfuser = MdxUserIdMapper.lookupShareFileUserId(mdxUser, context);
        if (TextUtils.isEmpty(sfuser)) {
            Log2.debug(tag,
                    "allowSwitchToSSOAccount = false (Last SSO User not known. upgrading from old apps can can cause this)");
            return false; // "Can not switch to SSO account without LastSSO User"
        } else {
            // Exact, case-sensitive match, whereas checkSecureHubLogin ignores case.
            boolean switchAllowed = sfuser.equals(toAccount.getId());
            Log2.debug(tag, "allowSwitchToSSOAccount = " + switchAllowed + " (compare ids)");
            return switchAllowed;
        }
    }

    /*
            We might not have lastSSO User if we are upgrading from old apps.
            We will need to refine the MDX account if lastSSO User is not valid
      */
    @Override
    public boolean checkSecureHubLogin(SecondaryAccountViewModel account, FolderNavigatorView tabFragment) {
        // Returns false only when no MDX user name is found, after setting the connection state to
        // false. If no id is mapped, it clears the mapping and selects tab 3. If the mapped id
        // matches, it shows the folder. If the id differs, it checks the SSO account holding the
        // mapped id, or clears the mapping and selects tab 3 when there is none.
        final String mdxUser = this.getMdxUserName();
        if (TextUtils.isEmpty(mdxUser)) {
            Log2.error(tag, new Exception("MDXUserNameEmpty"));
            ViewModelRegistry.getTaskRunner().getConnectionState().set(false);
            return false;
        } else {
            String sfuser = ServiceLocator.getItemRepository().getShareFileUserId(mdxUser);
            Log2.verbose(tag, "tryMDXSSOLogin: mdxuser = [ " + mdxUser + " ] sfuser = " + sfuser);
            if (TextUtils.isEmpty(sfuser)) {
                Log2.debug(tag, "Empty ShareFileID in map for mdx user. Re-ADD the Account!!");
                ServiceLocator.getItemRepository().clearUserIdMapping();
                tabFragment.selectTab(3);
                return true;
            } else if (sfuser.equalsIgnoreCase(account.getId())) {
                Log2.debug(tag, "MDX User and SF lastSSO user match");
                tabFragment.showFolder(account);
                return true;
            } else {
                Log2.error(tag, new Exception(
                        "!!! MDX User and SF lastSSO user mis-match. Refine the account!!!!"));
                Account2 mdxSec = findMdxAccount(mdxUser, tabFragment);
                // if MDX Account not found clear the user id mapping
                if (mdxSec == null) {
                    ServiceLocator.getItemRepository().clearUserIdMapping();
                    tabFragment.selectTab(3);
                    return true;
                } else {
                    tabFragment.setItemChecked(mdxSec, true);
                    return true;
                }
            }
        }
    }

    private Account2 findMdxAccount(String mdxUser, FolderNavigatorView tabFragment) {
        // Reads the mapped id from the repository again; the caller has just seen it non-empty for
        // this user.
        String sfuser = ServiceLocator.getItemRepository().getShareFileUserId(mdxUser);
        Account2[] array = tabFragment.getAccounts().toArray();
        if (array == null || array.length == 0) {
            return null;
        }
        // Returns the first SSO-type account whose id matches the mapped id, ignoring case;
        // returns null for an empty list or when nothing matches.
        for (Account2 as : array) {
            if (as.getAccountType() == 3) {
                if (sfuser.equalsIgnoreCase(as.getId())) {
                    Log2.verbose(tag, "Found MDX account for: " + mdxUser);
                    return as;
                }
            }
        }
        Log2.debug(tag, "NOT MDX account  may want to add new.");
        return null;
    }

    @Override
    protected String getServiceName() {
        return "LegacyMDXService";
    }
}

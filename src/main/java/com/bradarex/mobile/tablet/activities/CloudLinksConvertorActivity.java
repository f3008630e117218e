/*
 * Turns a workspace cloud link into a ShareFile web link and hands it to the superclass's
 * pending-transaction flow. handleLink checks the link against CLOUD_LINK_PATTERN, takes the first
 * label of its host, and rewrites the host to the domain of the workspace account that accepts
 * that label. When no account matches, showAccessError falls back to the web view or offers to add
 * a workspace account. A successful add re-runs handleLink once; after that a further miss falls
 * back.
 */
package com.bradarex.mobile.tablet.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.core.Log2;

public class CloudLinksConvertorActivity extends PendingTransactionActivity {

    private static final Pattern CLOUD_LINK_PATTERN = Pattern.compile("^(https:\\/\\/)\\w+\\.cloud\\.com\\/#\\/[dr]\\/\\w+");

    /**
     * Set once the add-account activity returns RESULT_OK; a later miss then logs an error and
     * falls back instead of offering the dialog again.
     */
    private boolean wsAccountAdded = false;

    private void showAccessError() {
        // Without workspace support there is nothing to log in to, so it goes straight to the
        // fallback.
        if (!ServiceLocator.getShareIntentHandler().canShare()) {
            fallbackToWebView();
            return;
        }
        if (wsAccountAdded) {
            Log2.error("PendingTransaction", new Exception("openWithFallbackOptions despite new Account added. Probably failed to get wsConfig for WS account"));
            fallbackToWebView();
            return;
        }
        showAutoLoginDialog();
    }

    private String openPendingItem(String wsDomain) {
        Account2 account = findWsAccount(wsDomain);
        if (account != null) {
            return account.getDomain();
        }
        return null;
    }

    private void showAutoLoginDialog() {
        String msg = getString(R.string.strAutoLoginToWorkspace);
        DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btnUid) {
                // The add-account activity's result comes back through handleActivityResult with
                // request code 9859.
                AddWSAccountAndOpenCloudLink.start(CloudLinksConvertorActivity.this);
            }
        };
        DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btnUid) {
                fallbackToWebView();
            }
        };
        UIUtils.showAlertDialog(this, getString(R.string.strSharefile), msg, getString(R.string.strYes), positive, getString(R.string.strNo), negative);
    }

    private Uri translateCloudLink(Uri link) {
        String uri = link.toString();
        String s = uri.split("/")[2];
        String worksSpaceDomain = s.split("\\.")[0];

        String domain = openPendingItem(worksSpaceDomain);
        if (domain == null) {
            return null;
        }
        int hostStart = uri.indexOf(s);
        uri = uri.substring(0, hostStart) + domain + ".sharefile.com" + uri.substring(hostStart + s.length()).replace("#/d/", "d-").replace("#/r/", "r-");
        return Uri.parse(uri);
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 9859 is acted on. A non-OK result for it still falls back to the web view
        // but returns false, as does any other request code.
        if ((requestCode == 9859) && (resultCode == RESULT_OK)) {
            Log2.debug("PendingTransaction", "WS account added. handleViewAction");
            wsAccountAdded = true;
            // Re-reads the link from the launching intent rather than using the translated one, so
            // it passes the pattern check and the translation again with the new account present.
            handleLink(getIntent().getData());
            return true;
        }
        if (requestCode == 9859) {
            fallbackToWebView();
        }
        return false;
    }

    @Override
    protected void handleLink(Uri link) {
        Log2.verbose("PendingTransaction", "cloud links handleViewAction: " + link);
        // Keeps the untranslated link in the inherited field before any check can end the flow.
        this.link = link;

        if (!isCloudLink(link)) {
            Log2.error("PendingTransaction", new Exception("Invalid cloud url: " + link));
            finish();
            return;
        }

        link = translateCloudLink(link);
        Log2.verbose("PendingTransaction", "translated cloudlink to: " + link);

        if (link == null) {
            showAccessError();
            return;
        }
        super.handleLink(link);
    }

    public static boolean isCloudLink(Uri link) {
        if (link == null) {
            return false;
        }
        Matcher m = CLOUD_LINK_PATTERN.matcher(link.toString().toLowerCase());
        return m.matches();
    }

    private Account2 findWsAccount(String wsDomain) {
        Log2.verbose("PendingTransaction", "searchWSAccount for wsDomain = " + wsDomain);
        if (TextUtils.isEmpty(wsDomain)) {
            return null;
        }
        Account2[] accounts = getController().getAccounts().toArray();
        if (accounts.length > 0) {
            // The first workspace account that accepts the domain wins; accounts of other kinds
            // are skipped.
            for (Account2 account : accounts) {
                if (!(account instanceof WorxSpaceAccount)) {
                    Log2.verbose("PendingTransaction", "Non-WS account");
                    continue;
                }
                // A workspace account's isValidPin matches the domain against its store host names.
                if (account.isValidPin(wsDomain)) {
                    Log2.verbose("PendingTransaction", "Found WS account for ws-domain . CFDomain = " + account.getDomain());
                    return account;
                }
            }
        }
        return null;
    }
}

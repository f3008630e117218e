/*
 * Has two modes chosen by the type string. With run, it follows an existing link by its link type:
 * URL types go through runUrlHyperLink, which maps the URL scheme to an intent action and then
 * either hands the URL to an SDK callback or launches the intent. Email and SMS types go to
 * ExternalIntentLauncher. With any other type, it adds the current cell text to the bundle, picks
 * a URL or bookmark editor fragment from the type and document type, and shows it as a dialog on
 * tablets or as a back-stacked full-screen fragment elsewhere.
 */
package com.privenex.office.commands;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.hyperlink.HyperlinkDialogFragment;
import com.privenex.polarisoffice.common.hyperlink.HyperlinkUrlDialogFragment;
import com.privenex.polarisoffice.common.hyperlink.SheetHyperlinkBookmarkDialogFragment;
import com.privenex.polarisoffice.common.hyperlink.SlideHyperlinkBookmarkDialogFragment;
import com.privenex.polarisoffice.common.hyperlink.WordHyperlinkBookmarkDialogFragment;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.UriUtils;
import com.privenex.util.Utils;

import app.toast.ToastHelper;

import app.recent.ExternalIntentLauncher;

public class UiHyperLinkCommand extends UiCommand {
    private String dialogTitleKey = "insert_hyperlink";
    private DocumentFragment fragment;

    public UiHyperLinkCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean succeeded;
        String text = data.getString("type");
        if (!TextUtils.isEmpty(text) && text.equals("run")) {
            // Only the URL path can report success; the email and SMS launches always end in a
            // plain empty result.
            succeeded = false;
            int hyperlinkType = data.getInt("hyperlink-link-type");
            String hyperlinkUrl = data.getString("hyperlink-url");

            if (hyperlinkType == 2 || hyperlinkType == 3) {
                succeeded = runUrlHyperLink(data);
            } else if (hyperlinkType == 15 || hyperlinkType == 3) {
                ExternalIntentLauncher.getInstance().sendEmail(fragment.getActivity(), hyperlinkUrl);
            } else if (hyperlinkType == 31 || hyperlinkType == 13) {
                ExternalIntentLauncher.getInstance().sendSms(fragment.getActivity(), hyperlinkUrl);
            }
            return succeeded ? ActionResult.flaggedEmpty() : ActionResult.empty();
        }

        int docType = data.getInt("doc-type");
        // prepareBundle writes celltext into the caller's own bundle, which then becomes the
        // dialog's arguments.
        prepareBundle(data);
        // A missing type defaults to url; a value other than url or bookmark returns empty before
        // any fragment is created.
        String volatileId = data.getString("type", "url");
        // The base HyperlinkDialogFragment stays in use for bookmark when docType is none of 1, 6,
        // 10, 2 or 3.
        HyperlinkDialogFragment dialogFragment = new HyperlinkDialogFragment();
        switch (volatileId) {
            case "url":
                dialogFragment = new HyperlinkUrlDialogFragment();
                break;
            case "bookmark":
                if (docType == 1 || docType == 6 || docType == 10) {
                    dialogFragment = new WordHyperlinkBookmarkDialogFragment();
                } else if (docType == 2) {
                    dialogFragment = new SheetHyperlinkBookmarkDialogFragment();
                } else if (docType == 3) {
                    dialogFragment = new SlideHyperlinkBookmarkDialogFragment();
                }
                break;
            default:
                return ActionResult.empty();
        }
        // The owning fragment's own target request code is reused as the new dialog's request
        // code.
        dialogFragment.setTargetFragment(fragment, fragment.getTargetRequestCode());
        dialogFragment.setArguments(data);

        // On tablets it is a floating dialog; elsewhere it is added over android.R.id.content with
        // an open transition and put on the back stack, so Back removes it.
        if (Utils.isTablet(fragment.getApplicationContext()))
            dialogFragment.show(fragment.getParentFragmentManager(), "dialog");
        else {
            FragmentTransaction fragmentTransaction = fragment.getParentFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.add(android.R.id.content, dialogFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        return ActionResult.flaggedEmpty();
    }

    private void prepareBundle(Bundle data) {
        data.putString("celltext", fragment.getCellText());
    }

    private boolean runUrlHyperLink(Bundle data) {
        if (FeatureConfig.isHyperlinkDisabled()) {
            return false;
        }
        // A missing URL becomes an empty string, which matches no prefix and ends at the
        // incorrect-hyperlink toast.
        String url = data.getString("hyperlink-url", "");
        Intent intent = new Intent();
        String action;
        // Prefix checks are case-sensitive: "mailto:" maps to ACTION_SENDTO, while any other
        // scheme containing "://" is viewed only when the FeatureConfig suite check passes.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            action = Intent.ACTION_VIEW;
        } else if (url.startsWith("sms:") || url.startsWith("smsto:")) {
            action = Intent.ACTION_VIEW;
        } else if (url.startsWith("tel:") || url.startsWith("telto:")) {
            action = Intent.ACTION_VIEW;
        } else if (FeatureConfig.isAirwatchSuite() && url.contains("://")) {
            action = Intent.ACTION_VIEW;
        } else if (url.startsWith("mailto:")) {
            action = Intent.ACTION_SENDTO;
        } else {
            ToastHelper.instance.showToastWithDuration(fragment.getApplicationContext(), R.string.dm_incorrect_hyperlink, 0);
            return false;
        }
        intent.setAction(action);
        // With a callback configured, the URL goes to the SDK interface and counts as success; no
        // activity is started.
        if (FeatureConfig.hasHyperLinkCallback()) {
            InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink.setHyperlinkInfo(url);
            return true;
        }

        intent.setData(Uri.parse(url));

        // Checks that something can handle the intent before the chooser is built; if not, a
        // not-installed toast is shown.
        if (!UriUtils.isAvailableIntent(fragment.getApplicationContext(), intent)) {
            ToastHelper.instance.showToast(fragment.getApplicationContext(), R.string.toast_not_installed);
            return false;
        }

        // The chooser has no title; in a managed profile the bare intent is started instead of the
        // chooser.
        Intent executableIntent = Intent.createChooser(intent, (CharSequence) null);
        if(Utils.isManagedProfile(fragment.getApplicationContext())) {
            executableIntent = intent;
        }

        // If the launch still fails with ActivityNotFoundException, a generic error toast is shown
        // and failure is reported.
        try {
            fragment.startActivity(executableIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showFragmentToast(fragment, R.string.fm_err_unknown);
            return false;
        }
    }
}

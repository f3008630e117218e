/*
 * Configures a home-screen folder widget by letting the user choose a folder for the widget id in
 * the launching intent. restoreState saves the current open-action store value, listens for
 * current-account changes and reads the widget id. Once the inherited conditions are met, having
 * no accounts or no network ends in a dialog whose OK button finishes; otherwise the current
 * account is checked. handleAccountSelected is reached from both the condition callback and the
 * account listener. It either shows the FolderShortcutDialog or finishes for a missing or locked
 * account. releaseResources puts the saved open-action value back and unregisters the lock
 * manager.
 */
package com.bradarex.mobile.tablet.activities;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.n.AbstractConditionCallback;
import com.bradarex.mobile.n.ConditionCallback;
import com.bradarex.mobile.util.ViewModelFragmentHelper;
import com.bradarex.mobile.v3.fragments.FolderShortcutDialog;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.AppWidgetConfigResult;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.saf.ExternalLockedAccontsManager;

import app.callbacks.Callback2;
import app.log.core.Log2;
import app.validation.ThreadedListener;

public class FolderShortcutConfigureActivity extends SFEntryPointActivity {

    /**
     * Stays -1 when the intent has no extras. With extras but no widget-id key it becomes
     * AppWidgetManager.INVALID_APPWIDGET_ID.
     */
    private int widgetId = -1;
    private ExternalLockedAccontsManager lockManager;
    /**
     * Open-action store value captured in restoreState and written back in releaseResources, so
     * whatever the configuration flow stores there does not outlive this activity.
     */
    private BusyErrorMessage savedSession = null;

    ConditionCallback callback = new AbstractConditionCallback() {
        @Override
        public void onMet() {

            // Checks run in order: no accounts at all, then no network, then the current account.
            if(ViewModelRegistry.getTaskRunner().getAccounts().size()==0){
                showLoginDialog(FolderShortcutConfigureActivity.this);
                return;
            }

            if(!ViewModelRegistry.getNetworkState().isConnected().get()){
                showLoginRequiredDialog();
                return;
            }
            handleAccountSelected(ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        }

        @Override
        public void onGiveUp(String error) {
            Toast.makeText(FolderShortcutConfigureActivity.this, error, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    private void createProgressHandler() {
        ViewModelRegistry.getTaskRunner().getCurrentAccount().bind(new ThreadedListener<Account2>(uiTaskRunner) {
            @Override
            public void onChangedImpl(Account2 newValue, Account2 oldValue) {
                handleAccountSelected(newValue);
            }
        });
    }

    /**
     * Shared by both alert dialogs; their OK button ends the activity.
     */
    private DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            FolderShortcutConfigureActivity.this.finish();
        }
    };

    private void showLoginRequiredDialog() {
        // From onMet this is only reached when offline, so on that path the no-accounts-offline
        // message is picked.
        String alertMessage = getString(ViewModelRegistry.getNetworkState().isConnected().get() ? R.string.strPleaseLoginToAnAccountAndRetryWithPeriod : R.string.strNoAccountsOffline);
        String alertTitle = getString(R.string.strSharefile);
        String buttonText = getString(R.string.strOK);
        UIUtils.showAlertDialogNotCancelable(this, alertTitle, alertMessage, buttonText, finishListener, null, null);
    }

    private void showSelectorFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        DialogFragment newFragment = new FolderShortcutDialog();
        newFragment.setCancelable(false);
        // The dialog gets the widget id through an AppWidgetConfigResult, and setCancelable(false)
        // keeps it from being dismissed by cancelling.
        ViewModelFragmentHelper.attachViewModel(newFragment, new AppWidgetConfigResult(widgetId));
        ft.add(newFragment, "SelectorFragment");
        ft.commit();

    }

    @Override
    public ConditionCallback getCallback() {
        return callback;
    }

    @Override
    protected void releaseResources() {
        ViewModelRegistry.getTaskRunner().getOpenActionStore().set(savedSession);
        lockManager.unregister();
        super.releaseResources();
    }

    @Override
    protected void suspendWork() {
        // The flag is raised before super.suspendWork and lowered only after super.resumeWork, so
        // it stays true while the superclass does either.
        suspended = true;
        super.suspendWork();
    }

    @Override
    protected void resumeWork() {
        super.resumeWork();
        suspended = false;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        savedSession = ViewModelRegistry.getTaskRunner().getOpenActionStore().getValue();
        Log2.info("SFShortcutConfigure","Creating Widget...");
        createProgressHandler();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        lockManager = new ExternalLockedAccontsManager(this);
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mainController.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        // A cancelled result that the main controller does not handle closes the activity, yet it
        // is still passed on to super.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
        return super.handleActivityResult(requestCode, resultCode, data);
    }

    private void handleAccountSelected(final Account2 account) {
        // Both callers go through runOnUiThread before touching toasts, fragments and the
        // activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null account is treated like a locked one: a toast, the task runner's callback
                // cleared, then finish.
                if (account == null || lockManager.isLockedAccount(account)) {
                    String alertMessage = FolderShortcutConfigureActivity.this.getString(R.string.strAcctLocked);
                    Toast.makeText(FolderShortcutConfigureActivity.this, alertMessage, Toast.LENGTH_LONG).show();
                    ViewModelRegistry.getTaskRunner().setCallback((Callback2) null);
                    FolderShortcutConfigureActivity.this.finish();
                } else {
                    showSelectorFragment();
                }
            }
        });
    }

    private void showLoginDialog(Context context) {
        String alertMessage  = getString(R.string.strPleaseLoginToAnAccountAndRetryWithPeriod);
        String alertTitle  = getString(R.string.strSharefile);
        String buttonText  = getString(R.string.strOK);
        UIUtils.showAlertDialogNotCancelable(context, alertTitle, alertMessage, buttonText, finishListener, null, null);
    }

}

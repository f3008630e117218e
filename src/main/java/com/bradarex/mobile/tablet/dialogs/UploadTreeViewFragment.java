/*
 * A folder picker for uploads, built on ListBladeFragment. onCreateHook creates a FolderNavigator,
 * sets its listener and calls observeLoading, so each change of current folder reloads the list
 * and enables the select button only where uploading is allowed. initViewModel seeds the first
 * folder from the upload contract or the host activity, then from the item list's current folder,
 * then from the recent folder, and last from the navigator's initial folder. viewModel.isEnabled()
 * splits two modes. When enabled, the title bar and select button are hidden, folder changes are
 * written into UploadFileContract, and a connectivity receiver is registered across resume and
 * pause. When not enabled, confirming hands the folder to SFGenericUploadToActivity and dismisses.
 */
package com.bradarex.mobile.tablet.dialogs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.errors.ApiException;
import com.pelvaro.sharefile.api.errors.ErrorMessageHelper;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.tablet.activities.SFGenericUploadToActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.v3.fragments.ListBladeFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.context.Toggleable;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.recent.RecentFolderStore;
import com.bradarex.mvvm.recent.RecentFolderStoreImpl;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.callbacks.Lifecycle;
import app.validation.ThreadedListener;
import app.log.core.Log2;
import app.upload2.UploadFileContract;

import java.net.URI;

public class UploadTreeViewFragment extends ListBladeFragment<Toggleable> {

    private static final String TAG = "UploadTreeViewFragment";
    /**
     * Created lazily once and reused for every later registration.
     */
    private BroadcastReceiver connectivityReceiver = null;
    protected RelativeLayout rootLayout;


    /**
     * Clears the loading flag on success and on failure alike, so the progress state never stays
     * on after loadInitialFolder.
     */
    private final BaseCallback<FolderItem> folderSelectionCallback = new BaseCallback<FolderItem>() {
        @Override
        public void onSuccess(FolderItem folderItem) {
            folderNavigator.getLoading().set(false);
        }

        @Override
        public void onError(final int statusCode, final String msg, final Exception e) {
            folderNavigator.getLoading().set(false);
        }
    };

    // Register a receiver for network status changes.
    private void registerConnectivityReceiver() {
        if (connectivityReceiver == null) {
            connectivityReceiver = createConnectivityReceiver();
        }
        try {
            Activity activity = getActivity();
            // Any exception here, including one from a null activity, is logged and not rethrown.
            activity.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log2.error(TAG, e);
        }
    }

    private void setupTitleBar() {
        TextView titleBar = (TextView) rootLayout.findViewById(R.id.dialog_titlebar_text);
        titleBar.setText(R.string.strSelectAFolder);
        ImageButton closeButton = (ImageButton) rootLayout.findViewById(R.id.dialog_titlebar_close_button);
        if (closeButton != null) {
            // When enabled, the close button is made invisible but still gets its click listener.
            if (viewModel.isEnabled()) {
                closeButton.setVisibility(View.INVISIBLE);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });
        }
        // The up button comes from a different view in each mode, but both are wired the same way
        // below.
        if (viewModel.isEnabled()) {
            upButton = (ImageButton) rootLayout.findViewById(R.id.limitedTreeBack);
        } else {
            upButton = (ImageButton) rootLayout.findViewById(R.id.dialog_titlebar_back_button);
        }
        if (upButton != null) {
            upButton.setVisibility(View.VISIBLE);
            upButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack();
                }
            });
            // A long press skips the folder stack and reloads the navigator's initial folder.
            upButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    folderNavigator.loadInitialFolder(folderSelectionCallback);
                    return true;
                }
            });
        }
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            try {
                Activity activity = getActivity();
                activity.unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                Log2.error(TAG, e);
            }
        }
    }

    /**
     * Must run after folderNavigator is assigned in onCreateHook, because the listener attaches
     * to its current folder. Each folder change reloads the list and enables selection only where
     * uploading is allowed.
     */
    @Override
    protected void observeLoading() {
        super.observeLoading();
        folderNavigator.getCurrentFolder().bind(new ThreadedListener<FolderItem>(lifecycleHelper) {
            @Override
            public void onChangedImpl(FolderItem val, FolderItem oldVal) {
                loadFolderList();
                // For example, when canUpload() is false the button is disabled and drawn at alpha
                // 0.4; when it is true, it is enabled at full alpha.
                actionButton.setEnabled(val.canUpload());
                actionButton.setAlpha(val.canUpload() ? 1.0f : 0.4f);
                //If the viewmodel is enabled then set the upload dialog folder selection
                if (viewModel.isEnabled()) {
                    // The registry may hold no contract, hence the null check before writing the
                    // selection.
                    UploadFileContract uploadFileContract = (UploadFileContract) ViewModelRegistry.getViewModel(UploadFileContract.class);
                    if (uploadFileContract != null) {
                        uploadFileContract.getFolderSelection().set(val);
                    }
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        // The first non-null source wins: the contract or the host activity, depending on the
        // mode, then the item list's current folder, then the recent folder, then the initial
        // folder.
        FolderItem folderItem = null;
        if (viewModel.isEnabled()) {
            UploadFileContract uploadFileContract = (UploadFileContract) ViewModelRegistry.getViewModel(UploadFileContract.class);
            folderItem = uploadFileContract.getFolderSelection().get();

        } else {
            SFGenericUploadToActivity activity = (SFGenericUploadToActivity) getActivity();
            folderItem = activity.getViewState();
        }
        if (folderItem == null) {
            // Used only when that view model is registered and its current folder is set.
            FolderNavigator navigatorView = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
            if (navigatorView != null) {
                if (!navigatorView.getCurrentFolder().isNull()) {
                    folderItem = navigatorView.getCurrentFolder().get();
                }
            }
        }
        if (folderItem != null) {
            // A clone of the found folder is pushed onto the stack and made current.
            FolderItem item = folderItem.clone();
            folderNavigator.getFolderStack().get().add(item);
            folderNavigator.getCurrentFolder().set(item);
            // The loading flag is cleared at once because no fetch is needed for a folder that is
            // already known.
            folderNavigator.getLoading().set(false);
        } else {
            //set up the recent folder
            RecentFolderStore recentFolderStore = RecentFolderStoreImpl.getInstance(ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
            if (recentFolderStore.hasRecentFolder()) {
                recentFolderStore.loadRecentFolder(new BaseCallback<FolderItem>() {
                    @Override
                    public void onSuccess(final FolderItem folderItem) {
                        folderNavigator.getLoading().set(false);
                        folderNavigator.getFolderStack().get().add(folderItem);
                        folderNavigator.getCurrentFolder().set(folderItem);
                    }

                    @Override
                    public void onError(final int statusCode, final String msg, final Exception e) {
                        // If the recent folder fails to load, the picker falls back to the initial
                        // folder.
                        folderNavigator.loadInitialFolder(folderSelectionCallback);
                    }
                }, 0);
            } else {
                folderNavigator.loadInitialFolder(folderSelectionCallback);
            }
        }
    }

    protected void dismissDialog() {
        dismiss();
    }

    public BroadcastReceiver createConnectivityReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state is read from the registry rather than from the intent; when
                // disconnected, only the task runner's selection is cleared.
                boolean connectFlag = ViewModelRegistry.getNetworkState().isConnected().get();
                //If not connected, then start the login activity.
                if (!connectFlag) {
                    ViewModelRegistry.getTaskRunner().clearSelection();
                }
            }
        };
    }

    /**
     * Returns whatever the navigator reports for the back action.
     */
    public boolean goBack() {
        return folderNavigator.onBackPressed();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lifecycleHelper.enable();
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        // With no account, an empty layout is returned and none of the view fields below are
        // assigned; onResumeHook then finishes the activity.
        if (account == null) {
            return new LinearLayout(getActivity());
        }
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.upload_tree_view, container, false);
        setupTitleBar();     // Add the title bar
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.UploadTo_FolderListView01);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        actionButton = (Button) rootLayout.findViewById(R.id.UploadTreeView_SelectFolderButton);
        actionButton.setOnClickListener(new SelectFolderListener());
        // In enabled mode the select button and title bar are hidden, because selections flow
        // through the contract in observeLoading instead.
        if (viewModel.isEnabled()) {
            actionButton.setVisibility(View.GONE);
            rootLayout.findViewById(R.id.titlebar).setVisibility(View.GONE);
        }
        // folderNavigator comes from onCreateHook. This fails fast if the view is built without
        // it.
        if (folderNavigator == null) {
            throw new RuntimeException(String.format("%s: onCreateView- uploadnavigatorViewModel is null", TAG));
        }
        progressLayout = (LinearLayout) rootLayout.findViewById(R.id.UploadTreeView_throbber);
        titleText = (TextView) rootLayout.findViewById(R.id.currentFolderTextView);
        return rootLayout;
    }

    /**
     * The assignment must come before observeLoading(), which adds a listener to
     * folderNavigator.
     */
    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        // A new navigator is created for each fragment creation.
        folderNavigator = ViewModelRegistry.getStore().createFolderNavigator();
        folderNavigator.setListener(new FolderNavigator.NavigationListener() {
            @Override
            public void onAuthRequired(Exception ex, URI loginUri, Lifecycle lifecycle) {
                ((SFEntryPointActivity) getActivity()).showErrorDialog(ex, loginUri, lifecycle);
            }

            @Override
            public void onError(Exception error) {
                showError(error);
            }


        });
        observeLoading();
    }

    @Override
    public void onPauseHook() {
        // Unregisters only in enabled mode, matching the registration in onResumeHook.
        if (viewModel.isEnabled()) {
            unregisterConnectivityReceiver();
        }
        super.onPauseHook();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // Without an account it shows a message, logs the problem and finishes the activity,
        // skipping the receiver and the list load.
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
            String msg = getString(R.string.strPleaseLoginToAnAccountAndRetryWithPeriod);
            AppUtils2.showViewMessage((View) null, msg, -1);
            Log2.error(TAG, new Exception("Account should not be  null."));
            // The account may have been unassigned; close the activity.
            getActivity().finish();
            return;
        }
        if (viewModel.isEnabled()) {
            registerConnectivityReceiver();
        }
        // The list is reloaded on every resume.
        loadFolderList();
    }

    /**
     * Does nothing when detached. Otherwise it casts the host to SFGenericUploadToActivity, stores
     * the current folder there and dismisses, or shows a prompt when no folder is current.
     */
    public void confirmSelection(View v) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        FolderItem selectedFolder = folderNavigator.getCurrentFolder().get();
        if (selectedFolder != null) {
            SFGenericUploadToActivity upActivity = (SFGenericUploadToActivity) activity;
            upActivity.setViewState(selectedFolder);
            dismiss();
        } else {
            String message = getString(R.string.strPlsSelFolderFirst);
            AppUtils2.showViewMessage(actionButton, message, -1);
        }
    }

    /**
     * Returns silently when a dialog cannot be shown. An ApiException is mapped to a message, with
     * the unknown-error string as fallback, and any other exception uses its localized message.
     */
    public void showError(Exception ex) {
        Activity activity = getActivity();
        if (!AppUtils2.canShowDialog(activity)) {
            return;
        }
        String msg = null;
        if (ex instanceof ApiException) {
            msg = ErrorMessageHelper.getErrorMessage(ex, getString(R.string.strUnknownErrorWithPeriod));
        } else {
            msg = ex.getLocalizedMessage();
        }
        AppUtils2.showViewMessage(actionButton, msg, -1);
    }

    @Override
    protected Item[] filterItems(Item[] data) {
        return data;
    }

    /**
     * Routes the select button's click to confirmSelection.
     */
    private class SelectFolderListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            confirmSelection(v);
        }
    }

}

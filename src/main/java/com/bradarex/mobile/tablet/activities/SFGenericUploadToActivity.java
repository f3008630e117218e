/*
 * Runs the upload-to flow. restoreState builds an IntentUploadTask from the launching intent, and
 * once the account conditions are met checkAccount starts that task. The task's callback stores
 * the UploadInfo list, marks the data loaded and calls checkAccount again, which now shows the
 * UploadToFragment dialog. When the upload-state feature is on and exactly one item arrives, an
 * EditItemPresenter drives later steps: each step change swaps in a processing, content-type or
 * metadata dialog, until the Finished step ends the activity with RESULT_OK. Dialogs are added
 * under the "DIALOG" tag, and subclasses decide whether an account is required and which
 * createProgressHandler value the task and controller receive.
 */
package com.bradarex.mobile.tablet.activities;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.AppConfig;
import com.bradarex.mobile.common.ViewStateHolder;
import com.bradarex.mobile.n.AbstractConditionCallback;
import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionCallback;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.tablet.dialogs.UploadProgressFragment;
import com.bradarex.mobile.tablet.dialogs.UploadToFragment;
import com.bradarex.mobile.tablet.dialogs.UploadTreeViewFragment;
import com.bradarex.mobile.transfer.IntentUploadTask;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.util.ViewModelFragmentHelper;
import com.bradarex.mobile.v3.fragments.ContentTypeFragment;
import com.bradarex.mobile.v3.fragments.MetadataEditFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.context.StaticToggleable;
import com.bradarex.mvvm.context.UploadControllerImpl;
import com.bradarex.mvvm.field.ChoiceListViewModel;
import com.bradarex.mvvm.field.FormViewModel;
import com.bradarex.mvvm.field.UploadProgressViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.main.EditItemPresenter;
import com.bradarex.mvvm.main.EditItemView;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Extension entry point for our upload to flow
 *
 */
public abstract class SFGenericUploadToActivity extends SFEntryPointActivity implements ViewStateHolder {

    private static final String TAG = "SFGenericUploadToActivity";
    /**
     * Null until the upload task reports success; read by the temp-file cleanup, the upload dialog
     * and the processing step.
     */
    protected ArrayList<UploadInfo> uploadInfos = null;
    /**
     * Optional target for setViewState and getViewState; with none set, the state is dropped and
     * null is returned.
     */
    private ViewStateHolder delegate = null;
    private UploadToFragment uploadDialogFragment = null;
    /**
     * Set true only through markDataLoaded; checkAccount uses it to choose between starting the
     * task and showing the dialog.
     */
    private boolean dataLoaded = false;
    private boolean allowOffline = false;
    /**
     * Stays null unless the upload-state feature was on when initStateViewModel ran; the step
     * paths check it or only run once it exists.
     */
    EditItemPresenter uploadStateViewModel;
    private ProgressBar progressBar;
    /**
     * Starts true so the progress bar shows while the task loads; the success callback sets it
     * false.
     */
    private final Settable<Boolean> progressVisible = new SettableValue<>(true);

    /**
     * Deletes the local copies behind active entries only; inactive entries are skipped, and a
     * failed delete is logged without stopping the loop.
     */
    private void cleanupTempFiles() {
        if (null == uploadInfos) {
            return;
        }
        Log2.debug(TAG, "Cleanup temp Files");
        for (UploadInfo info : uploadInfos) {
            if (!info.isActive()) {
                continue;
            }
            File file = new File(info.getLocalPath());
            if (file.exists()) {
                if (!file.delete()) {
                    Log2.error(TAG, new Exception("Error deleting temporary file"));
                } else {
                    Log2.debug(TAG, "deleted temp file: " + file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * On success the step listener is wired only for a single item. Data is then marked loaded
     * before checkAccount runs, so checkAccount shows the dialog instead of starting the task
     * again. checkAccount is skipped while the current-account holder is empty. On error the
     * activity finishes and the task is told to move to its next item.
     */
    private final BaseCallback<ArrayList<UploadInfo>> uploadInfoCallback =
            new BaseCallback<ArrayList<UploadInfo>>() {

                @Override
                public void onSuccess(ArrayList<UploadInfo> newUploadInfos) {
                    uploadInfos = newUploadInfos;
                    if (AppConfig.getInstance().isUploadStateEnabled()) {
                        if (uploadInfos.size() == 1) {
                            registerStateListener();
                        }
                    }
                    markDataLoaded();
                    progressVisible.set(false);
                    if (!ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
                        checkAccount(ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
                    }
                }

                @Override
                public void onError(int i, String message, Exception e) {
                    AppUtils2.showToast(SFGenericUploadToActivity.this, message, Toast.LENGTH_SHORT);
                    finish();
                    if (uploadRequestHandler != null) {
                        uploadRequestHandler.nextItem();
                    }
                }
            };

    protected IntentUploadTask uploadRequestHandler = null;

    @Override
    protected void releaseResources() {
        // clean up temp files
        if (null != uploadDialogFragment && uploadDialogFragment.isUploadIdle()) {
            cleanupTempFiles();
        }
        super.releaseResources();
    }

    @Override
    protected void suspendWork() {
        Log2.debug(TAG, "PAUSE UPLOAD ACTIVITY");
        super.suspendWork();
    }

    @Override
    public final ArrayList<Condition> createDefaultTasks() {
        if (isAccountRequired()) {
            return super.createDefaultTasks();
        } else {
            return new ArrayList<Condition>();
        }
    }

    protected abstract boolean isAccountRequired();


    // Dismisses the dialog fragment shown under the DIALOG tag.
    private void dismissDialog() {
        // While suspended nothing is dismissed, matching showDialogFragment, which also does
        // nothing while suspended.
        if (suspended) {
            return;
        }
        Fragment dialog = getFragmentManager().findFragmentByTag("DIALOG");
        if (dialog != null && dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /**
     * showDialogFragment exempts the tree view from dismissing the current dialog, so it opens
     * above the upload dialog rather than replacing it.
     */
    public void showSelectionDialog() {
        UploadTreeViewFragment fragment = new UploadTreeViewFragment();
        ViewModelFragmentHelper.attachViewModel(fragment, new StaticToggleable(false));
        showDialogFragment(fragment);
    }

    private void initStateViewModel() {
        // The listener may fire before restoreState has looked up the progress bar, hence the null
        // check; visibility changes are posted to the UI thread.
        progressVisible.bind(uiTaskRunner, new ValueListener<Boolean>() {
            @Override
            public void onChanged(Boolean visible, Boolean oldValue) {
                if (progressBar == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (visible) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        if (AppConfig.getInstance().isUploadStateEnabled()) {
            // The presenter starts at Unknown, which checkAccount treats as the case for showing
            // the plain upload dialog.
            uploadStateViewModel = new EditItemPresenter(EditItemView.EditStep.Unknown);
            Log2.debug(TAG, "Adding IUploadStateViewModel to cache");
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Must run before the task is created below, because the task's success callback may bind
        // a listener onto the presenter.
        initStateViewModel();
        setContentView(R.layout.upload_main);
        // Marks the shared task runner as busy with an upload flow.
        ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.BUSY_ONGOING_UPLOAD_FLOW);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        coordinatorLayout = findViewById(R.id.mainLayout);
        SFEntryPointActivity.EntryScreen entryScreen = SFEntryPointActivity.EntryScreen.UPLOADTO_FRAGMENT_ACTIVITY;
        setFinishOnTouchOutside(false); //to disable touch outside to close app
        // The task receives the inverse of createProgressHandler, while showUploadDialog hands the
        // value itself to the controller.
        uploadRequestHandler = new IntentUploadTask(getIntent(), !createProgressHandler(), this, uploadInfoCallback);
    }

    @Override
    public void setViewState(FolderItem folderState) {
        if (delegate != null) {
            delegate.setViewState(folderState);
        }
    }

    public void setDelegate(ViewStateHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public FolderItem getViewState() {
        if (delegate != null) {
            return delegate.getViewState();
        }
        return null;
    }

    protected abstract boolean createProgressHandler();

    /**
     * Works in two passes. With a user but no data yet, it only starts the task, whose callback
     * calls back here. After that, on the UI thread, a missing user or missing data ends the
     * activity with a message. Otherwise the presenter's current step decides between resuming
     * that step and showing the upload dialog.
     */
    private void checkAccount(final Account2 user) {
        if (null != user && !dataLoaded) {
            uploadRequestHandler.start();
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == user || !dataLoaded) {
                    Log2.info(String.format("%s: SFCurrentLogin.getCurrentUser() returned null", TAG));
                    ViewModelRegistry.getTaskRunner().setAccountCallback(null);
                    // allowOffline is never set true in this class, so only connectivity decides
                    // here: offline shows the no-accounts message, online shows the login prompt.
                    if (!allowOffline && !ViewModelRegistry.getNetworkState().isConnected().get()){
                        AppUtils2.showViewMessage(null, getString(R.string.strNoAccountsOffline), -1);
                    } else {
                        AppUtils2.showViewMessage(null, getString(R.string.strPleaseLoginToAnAccountAndRetryWithPeriod), -1);
                    }
                    finish();
                    // Clears the shared loading flag so the abandoned flow does not leave it set.
                    ViewModelRegistry.getTaskRunner().getLoading().set(false);
                } else {
                    if (null != uploadStateViewModel
                        && !uploadStateViewModel.getStep().equals(EditItemView.EditStep.Unknown)) {
                        handleStateChanged();
                    } else {
                        showUploadDialog();
                    }
                }
            }
        });
    }

    /**
     * Synchronized, and returns early while the current upload fragment still has a dialog, so
     * repeated checkAccount calls do not stack copies. The isRequestFileUpload extra defaults to
     * false when the intent lacks it.
     */
    public synchronized void showUploadDialog() {
        if (uploadDialogFragment != null && uploadDialogFragment.getDialog() != null) {
            return;
        }
        boolean isRequestFileUpload = getIntent().getBooleanExtra("isRequestFileUpload", false);
        UploadControllerImpl controller = new UploadControllerImpl(uploadInfos, createProgressHandler(), uploadRequestHandler.deleteOnUpload, isRequestFileUpload, uploadStateViewModel);
        uploadDialogFragment = new UploadToFragment();
        ViewModelFragmentHelper.attachViewModel(uploadDialogFragment, controller);
        showDialogFragment(uploadDialogFragment);
    }

    protected void markDataLoaded() {
        dataLoaded = true;
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The main controller gets the first chance at every result.
        if (mainController.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        return super.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the presenter's step to its dialog; a step the switch does not match leaves the screen
     * as it is. A null presenter ends the flow at once.
     */
    private void handleStateChanged() {
        if (uploadStateViewModel == null) {
            Log2.debug(TAG, "IUploadStateViewModel already deleted.");
            finishUploadProcess();
            return;
        }
        Log2.debug("handleStateChanged: IUploadStateViewModel: " + uploadStateViewModel.getStep());
        switch (uploadStateViewModel.getStep()) {
            case Processing:
                showProcessingFragment();
                break;
            case ContentType:
                showContentTypeFragment();
                break;
            case EditMetadata:
                showEditMetadataFragment();
                break;
            case Unknown:
                showUploadDialog();
                break;
            case Finished:
                finishUploadProcess();
                break;
        }
    }
    /**
     * Does nothing while suspended. commitAllowingStateLoss lets the transaction go through even
     * after the activity state has been saved.
     */
    private void showDialogFragment(DialogFragment dialogFragment) {
        if (suspended) {
            return;
        }
        if (!(dialogFragment instanceof UploadTreeViewFragment)) {
            dismissDialog();
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, "DIALOG");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Listen for the IUploadStateViewModel.State enum changed to show corresponding dialogs
     */
    private void registerStateListener() {
        Log2.debug(TAG, "IUploadStateViewModel - register state listener");
        // Bound only from the success callback, and only for a single upload item. Each change is
        // re-posted to the UI thread because handleStateChanged commits fragment transactions.
        uploadStateViewModel.stepState.bind(uiTaskRunner,  new ValueListener<EditItemView.EditStep>() {
            @Override
            public void onChanged(EditItemView.EditStep newValue, EditItemView.EditStep oldValue) {
                Log2.debug(TAG, "IUploadStateViewModel newValue: " + newValue);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleStateChanged();
                    }
                });
            }
        });
    }

    private void handleBack() {
        Fragment dialog = getFragmentManager().findFragmentById(R.id.UploadTo_ContentLayout);
        if (dialog != null && dialog instanceof UploadToFragment) {
            ((UploadToFragment) dialog).getViewModelClass();
        } else if (getFragmentManager().findFragmentByTag("DIALOG") != null) {
            // Handle back key with IUploadStateViewModel flow
            if (uploadStateViewModel != null) {
                finishUploadProcess();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With more than one back-stack entry, the default handling takes the key; otherwise
            // it goes to handleBack and false is returned.
            if (getFragmentManager().getBackStackEntryCount() > 1 && !isFinishing()) {
                return super.onKeyUp(keyCode, event);
            } else {
                handleBack();
                return false;
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    // Show content type dialog
    private void showContentTypeFragment() {
        ContentTypeFragment fragment = new ContentTypeFragment();
        // The presenter is passed to the view model so choices made in the dialog feed back into
        // the step flow.
        ChoiceListViewModel viewModel = new ChoiceListViewModel(uploadStateViewModel);
        ViewModelFragmentHelper.attachViewModel(fragment, viewModel);
        showDialogFragment(fragment);
    }

    // Show edit metadata dialog
    private void showEditMetadataFragment() {
        String title = uploadStateViewModel.getTitle();
        // The form takes the presenter's title and model, and the presenter itself so that editing
        // can advance the step.
        FormViewModel form = new FormViewModel(title, uploadStateViewModel.getModel(), uploadStateViewModel);
        MetadataEditFragment fragment = new MetadataEditFragment();
        ViewModelFragmentHelper.attachViewModel(fragment, form);
        showDialogFragment(fragment);
    }

    private void showProcessingFragment() {
        // The step flow is only wired when exactly one upload item exists, so index 0 is that
        // item.
        UploadInfo uploadInfo = uploadInfos.get(0);
        UploadProgressFragment fragment = new UploadProgressFragment();
        UploadProgressViewModel controller = new UploadProgressViewModel(uploadInfo, uploadStateViewModel);
        ViewModelFragmentHelper.attachViewModel(fragment, controller);
        showDialogFragment(fragment);
    }

    // Finish upload process
    private void finishUploadProcess() {
        dismissDialog();
        Log2.debug(TAG, "uploadProcessFinished");
        // RESULT_OK tells the caller that the flow completed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public ConditionCallback getCallback() {
        // onMet re-reads the current account, which checkAccount handles even when null; onGiveUp
        // shows the reason and finishes.
        return new AbstractConditionCallback() {
            @Override
            public void onMet() {
                checkAccount(ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
            }
            @Override
            public void onGiveUp(String message) {
                Toast.makeText(SFGenericUploadToActivity.this, message, Toast.LENGTH_LONG).show();
                finish();
            }
        };
    }
}

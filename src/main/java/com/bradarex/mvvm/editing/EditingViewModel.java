/*
 * Handles the result of an activity launched with this object's intent to edit a temporary copy of
 * a file. handleActivityResult raises the task runner's reload flag and cancels on any other
 * request code. It maps result codes 3 through 11 to single FileActions calls and treats 1, 2, 12,
 * RESULT_OK and RESULT_CANCELED as save choices. When the returned data marks the file as edited
 * and the item was editable, handleSaveChoice runs inside the check-out callback; otherwise it
 * runs at once. cancel is the shared exit that ends editing and posts a DismissAllRequest.
 */
package com.bradarex.mvvm.editing;

import android.app.Activity;
import android.content.Intent;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.util.FileActions;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.activity.ActivityResultHandler;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.main.TempFileRequest;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.search.SearchContract;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

public class EditingViewModel implements ActivityResultHandler {
    private static final String TAG = "LaunchInternalAppViewModel";
    protected final TempFileForEditing file;
    protected final Intent intent;
    /**
     * Fixed at construction: true only when the file's item is a ViewStateFlags whose isShown
     * value is true then; later changes to that value are not seen.
     */
    protected final boolean editable;
    protected PreviewViewModel item = null;
    /**
     * Null unless the three-argument constructor ran; the handlers for result codes 3 to 11 all
     * call through it.
     */
    protected FileActions actions = null;

    public EditingViewModel(TempFileForEditing file, Intent intent) {
        this.file = file;
        this.intent = intent;
        editable = file.getItem() instanceof ViewStateFlags && (Boolean) file.getItem().isShown().get();
    }

    public EditingViewModel(PreviewViewModel item, TempFileForEditing tempFile, Intent intent) {
        this(tempFile, intent);
        this.item = item;
        this.actions = FileActions.create(ServiceLocator.getConnectorRegistry().getContext(), item);
    }

    private void shareFile(Activity activity) {
        actions.showDeleteConfirm(activity);
    }

    private void openFileInApp() {
        actions.enqueueDownloadNoRetry();
    }

    private void openFileExternally() {
        actions.refreshOfflineState();
    }

    private void publishEvent(ViewModel.ViewModelTag event) {
        ServiceLocator.getAnalytics().post(event);
    }

    /**
     * Called for every accepted result code after its per-code action; codes 3 to 11 match no case
     * and do nothing here. Example: result 5 calls shareFile, then reaches here with 5 and changes
     * nothing.
     */
    private void handleSaveChoice(int choice) {
        switch(choice) {
            // Save As cleans up the temp file editor before queueing the edit, then hands the same
            // file to a TempFileRequest instead of dismissing; Save (1) queues the edit, calls
            // canEdit and dismisses without that cleanup.
            case 2: // Save As (upload to)
                ServiceLocator.getTempFileEditor().cleanup();
                Log2.debug(TAG, ">> Save As (Upload to)...");
                file.queueEdit();
                publishEvent(new TempFileRequest(file));
                return;
            case 1: // Save
                Log2.debug(TAG, ">> Save");
                file.queueEdit();
                file.canEdit();
                publishEvent(new DismissAllRequest());
                return;
            case 12: // discard changes
                Log2.debug(TAG, ">> discard changes");
                cancel();
                return;
            // RESULT_OK (-1) and RESULT_CANCELED (0) go the same way as discard, so only codes 1
            // and 2 queue the edit.
            case Activity.RESULT_OK:
            case Activity.RESULT_CANCELED:
                cancel();
                break;
        }
    }

    @Override
    public void cancel() {
        file.uploadEdit();
        file.deleteFile();
        ServiceLocator.getTempFileEditor().cleanup();
        ViewModelRegistry.getTaskRunner().getReloadFlag().set(BusyErrorMessage.TRUE);
        publishEvent(new DismissAllRequest());
    }

    private void checkoutOrOpen(Activity activity) {
        boolean shouldCheckout = intent.getBooleanExtra("com.bradarex.mobile.editing.ShouldCheckout", false);
        if (shouldCheckout)
            actions.showCheckOutDialog(activity);
        else {
            actions.updateCheckoutState(activity);
        }
    }

    private void showEditor() {
        actions.showFileDetails();
    }

    private void exportCopy() {
        actions.enqueueDownload();
    }

    private void syncAfterEdit(Activity activity) {
        boolean shouldSync = intent.getBooleanExtra("com.bradarex.mobile.editing.ShouldSync", false);
        actions.showMakeOfflineDialog(activity, shouldSync);
    }

    private void startEditing(Activity activity) {
        actions.showShareCheckedOutDialog(activity);
    }

    private void openPreview() {
        actions.openFile();
    }

    public PreviewViewModel getItem() {
        return item;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public int getRequestCode() {
        // Must equal the literal that handleActivityResult compares against, or every result is
        // cancelled as a foreign request.
        return 12288;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {

        // Raised before any check, so even rejected or unexpected results request a reload.
        ViewModelRegistry.getTaskRunner().getReloadFlag().set(BusyErrorMessage.TRUE);

        if(requestCode != 12288) {
            cancel();
            return false;
        }

        if (resultCode == 3) {
            showEditor();
        } else if (resultCode == 4) {
            openFileInApp();
        } else if (resultCode == 5) {
            shareFile(activity);
        } else if (resultCode == 6) {
            checkoutOrOpen(activity);
        } else if (resultCode == 7) {
            syncAfterEdit(activity);
        } else if(resultCode == 8) {
            openFileExternally();
        } else if (resultCode == 9) {
            exportCopy();
        } else if (resultCode == 10)
            openPreview();
        else if (resultCode == 11) {
            startEditing(activity);
        } else if (resultCode == 12  || // discard changes
                    resultCode == 1  || // save
                    resultCode == 2  || // save as
                    resultCode == Activity.RESULT_OK ||
                    resultCode == Activity.RESULT_CANCELED
                ) {
            // these choices are handled by handleSaveChoice below
        } else {
            // Any other code, for example 13, logs an error, posts an ActionButton carrying the
            // unexpected-edit message, cancels and returns false.
            Log2.error(TAG, new Exception("Editing action finished unexpectedly"));
            String failureMessage = ServiceLocator.getStringResolver().getString(R.string.strUnexpectedEditError);
            publishEvent(new ActionButton(null, failureMessage, 0));
            cancel();
            return false;
        }

        Log2.debug(TAG, "result was received for activity");

        // The cast assumes the registered item-list view model is a FolderViewModel; the callback
        // reads its current folder later.
        FolderViewModel folderVm = (FolderViewModel)ViewModelRegistry.getViewModel(ItemListViewModel.class);
        // This local flag shares its name with the method publishEvent; Java keeps variables and
        // methods apart, so calls inside the callback still reach the method.
        final boolean publishEvent = data != null && data.getBooleanExtra("com.bradarex.mobile.editing.isEdited", false) && editable;

        if (publishEvent) {
            // an edited file is saved offline before the save choice is handled
            TempFileForEditing fileToCheckout = file;
            if (resultCode == 2) {
                String editedFilePath = data.getStringExtra("com.bradarex.mobile.editing.uneditedFilePath");
                // use the unedited file path when it differs from the current one
                if (editedFilePath != null && !editedFilePath.equals(fileToCheckout.getFilePath())) {
                    fileToCheckout = new TempFileForEditing(fileToCheckout.getItem(), editedFilePath);
                }
            }
            // The anonymous callback may only capture effectively final locals, and fileToCheckout
            // is reassigned above, so it is copied here.
            TempFileForEditing finalFileToCheckout = fileToCheckout;
            FileViewContract contract = finalFileToCheckout.getItem();
            Log2.debug(TAG, "Trying to save the file offline");
            finalFileToCheckout.checkOut(new BaseCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean res) {
                    // The save choice runs only in onSuccess, whatever res is; when res is false
                    // the item is not marked expanded and no refresh is requested.
                    handleSaveChoice(resultCode);

                    if (res) {
                        contract.isExpanded().set(true);
                        FolderItem currentFolder = folderVm.getCurrentFolder().get();
                        // In search views the callback stops here, skipping both the folder
                        // refresh and its DismissAllRequest.
                        if(currentFolder instanceof SearchContract || currentFolder instanceof SearchResultsView)
                            return;
                        ServiceLocator.getAppEventSink().refresh(currentFolder);
                        publishEvent(new DismissAllRequest());
                    }
                }

            });
        } else {
            handleSaveChoice(resultCode);
        }

        return true;
    }
}

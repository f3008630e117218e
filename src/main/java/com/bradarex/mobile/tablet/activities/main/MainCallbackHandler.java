/*
 * Turns events that view models post on the EventBus into work on the hosting
 * SFEntryPointActivity: dialog fragments, alerts, activity launches, an upload-failure
 * notification and a widget broadcast, with every subscriber running on the main thread. The
 * constructor registers this object on the bus and unregister() removes it. The paused flag starts
 * true and is flipped by pause() and resume(); many handlers drop their event while it is set, but
 * a paused trigger event is parked in the task runner instead. Two fields hold whatever awaits an
 * external activity's result, and handleActivityResult gives the result to the first one that is
 * set. Dialogs go under fixed tags that the dismiss helpers search for.
 */
package com.bradarex.mobile.tablet.activities.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.net.URI;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.PendingIntentHelper;
import com.bradarex.mobile.action.Action;
import com.bradarex.mobile.action.ActivityResultAction;
import com.bradarex.mobile.action.AddAccountAction;
import com.bradarex.mobile.action.MdxAddAccountAction;
import com.bradarex.mobile.action.MdxSelectUserAction;
import com.bradarex.mobile.action.ReLoginAction;
import com.bradarex.mobile.action.TakePhotoAndUploadAction;
import com.bradarex.mobile.action.UploadEditedTempFileAction;
import com.bradarex.mobile.action.UploadFromSafAction;
import com.bradarex.mobile.action.WorxSpaceAccountAddAction;
import com.bradarex.mobile.action.WorxSpaceAccountReloginAction;
import com.bradarex.mobile.applock.AppLockMonitor;
import com.bradarex.mobile.dialogs2.HelpSettingsDialog;
import com.bradarex.mobile.dialogs2.HomeScreenSettingsDialog;
import com.bradarex.mobile.dialogs2.PasscodeSettingsFragment;
import com.bradarex.mobile.dialogs2.PasswordFragment2;
import com.bradarex.mobile.dialogs2.PinFragment;
import com.bradarex.mobile.dialogs2.PinListener;
import com.bradarex.mobile.dialogs2.RecordAudioFragment;
import com.bradarex.mobile.dialogs2.VerifyPasscodeDialog;
import com.bradarex.mobile.dialogs2.VerifyPinDialog;
import com.bradarex.mobile.dialogs2.VideoPlaybackFragment;
import com.bradarex.mobile.mirgrate.citrix.CitrixMigrationActivity;
import com.bradarex.mobile.tablet.activities.FolderShortcutConfigureActivity;
import com.bradarex.mobile.tablet.activities.PendingTransactionActivity;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.tablet.activities.SFGenericUploadToActivity;
import com.bradarex.mobile.tablet.activities.SFNotificationhandleActivity;
import com.bradarex.mobile.tablet.activities.VersionActivity;
import com.bradarex.mobile.tablet.activities.WorkspaceEntryPointActivity;
import com.bradarex.mobile.tablet.dialogs.ContentViewerFragment;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.util.FileActions;
import com.bradarex.mobile.util.ViewModelFragmentHelper;
import com.bradarex.mobile.v3.fragments.AddUserFragment;
import com.bradarex.mobile.v3.fragments.CheckInFragment;
import com.bradarex.mobile.v3.fragments.ContactsPickerFragment;
import com.bradarex.mobile.v3.fragments.CopyMoveTreeFragment;
import com.bradarex.mobile.v3.fragments.CreateConnectorDialog;
import com.bradarex.mobile.v3.fragments.CreateFolderFragment;
import com.bradarex.mobile.v3.fragments.FolderDetailsDialog;
import com.bradarex.mobile.v3.fragments.MoaConfirmationDialogFragment;
import com.bradarex.mobile.v3.fragments.OpenOptionsDialogFragment;
import com.bradarex.mobile.v3.fragments.OpenShareFragment;
import com.bradarex.mobile.v3.fragments.CreateNoteFragment;
import com.bradarex.mobile.v3.fragments.NoteViewerDialogFragment;
import com.bradarex.mobile.v3.fragments.PickDocTypeFragment;
import com.bradarex.mobile.v3.fragments.OpenInDialogFragment;
import com.bradarex.mobile.v3.fragments.CopyMoveProgressDialog;
import com.bradarex.mobile.v3.fragments.FileDetailsDialogFragment;
import com.bradarex.mobile.v3.fragments.QueueFragment;
import com.bradarex.mobile.v3.fragments.RequestFileDialogFragment;
import com.bradarex.mobile.v3.fragments.RequestFileOptionsFragment;
import com.bradarex.mobile.v3.fragments.SendGenericDialog;
import com.bradarex.mobile.v3.fragments.ShareOptionsFragment;
import com.bradarex.mobile.v3.fragments.UploadOtherFragment;
import com.bradarex.mobile.v3.fragments.ReuploadDialogFragment;
import com.bradarex.mobile.view.LockAfterDialog;
import com.bradarex.mobile.view.RequirePasscodeDialog;
import com.bradarex.mobile.view.SortOptionsDialog;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mobile.view.ViewTypeDialog;
import com.bradarex.mobile.widget.FolderShortcutWidgetProvider;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.context.DefaultRequestContext;
import com.bradarex.mvvm.ids.EntityId;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.activity.ActivityResultHandler;
import com.bradarex.mvvm.actions.FileCreationBridge;
import com.bradarex.mvvm.contacts.ContactsPickerState;
import com.bradarex.mvvm.dashboard.DashboardHelp;
import com.bradarex.mvvm.fileitem.FileItemData;
import com.bradarex.mvvm.editing.EditingViewModel;
import com.bradarex.mvvm.file.FileOptions;
import com.bradarex.mvvm.folder2.EmptyListener;
import com.bradarex.mvvm.dashboard.HomeScreenSettings;
import com.bradarex.mvvm.dashboard.SmartHelpActions;
import com.bradarex.mvvm.itemactions.ItemDetailsViewModel;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.AudioRequest;
import com.bradarex.mvvm.main.CloseRequest;
import com.bradarex.mvvm.main.CopyMoveRequest;
import com.bradarex.mvvm.main.DialogRequest;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.main.DismissRequest;
import com.bradarex.mvvm.main.ErrorInfo;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.FileOptionsRequest;
import com.bradarex.mvvm.main.FileResultAction;
import com.bradarex.mvvm.main.FileTask;
import com.bradarex.mvvm.main.FlagRequest;
import com.bradarex.mvvm.main.FolderRequest;
import com.bradarex.mvvm.main.HolderRequest;
import com.bradarex.mvvm.main.ItemFileAction;
import com.bradarex.mvvm.main.ItemRequest;
import com.bradarex.mvvm.main.ItemSelection;
import com.bradarex.mvvm.main.MenuRequest;
import com.bradarex.mvvm.main.NameValue;
import com.bradarex.mvvm.main.OpenItemRequest;
import com.bradarex.mvvm.main.OptionsRequest;
import com.bradarex.mvvm.main.PendoTriggerEvent;
import com.bradarex.mvvm.main.PhotoRequest;
import com.bradarex.mvvm.main.PositionalAction;
import com.bradarex.mvvm.main.PreferencesRequest;
import com.bradarex.mvvm.main.ProgressRequest;
import com.bradarex.mvvm.main.RenameRequest;
import com.bradarex.mvvm.main.ReloadRequest;
import com.bradarex.mvvm.main.ScreenRequest;
import com.bradarex.mvvm.main.SelectionState;
import com.bradarex.mvvm.main.SessionHolder;
import com.bradarex.mvvm.main.SettingsRequest;
import com.bradarex.mvvm.main.SortRequest;
import com.bradarex.mvvm.main.StatusRequest;
import com.bradarex.mvvm.main.TempFileRequest;
import com.bradarex.mvvm.main.TextMessage;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.main.TransferInfo;
import com.bradarex.mvvm.main.QueueIntent;
import com.bradarex.mvvm.main.UploadHolder;
import com.bradarex.mvvm.main.ViewOptionRequest;
import com.bradarex.mvvm.migration.MigrationViewModelFactory;
import com.bradarex.mvvm.playfile.PlayFileWrapper;
import com.bradarex.mvvm.progress.ProgressDialogPresenter;
import com.bradarex.mvvm.queue.QueueOperationTask;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.share2.ShareActionsImpl;
import com.bradarex.mvvm.share2.ShareFileHolder;
import com.bradarex.mvvm.share2.ShareStartEvent;
import com.bradarex.mvvm.state.PendingTrigger;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.saf.CredentialsActivity;

import app.callbacks.BaseCallback;
import app.validation.PlatformDispatcher;
import app.validation.Settable;
import app.log.core.Log2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles callbacks from ViewModels
 */
public class MainCallbackHandler {
    /**
     * Host activity for every fragment, alert, intent and broadcast here; package-private because
     * PasscodeChangedClickListener builds its account action on it.
     */
    final SFEntryPointActivity activity;
    /**
     * Presenter of the progress dialog from the latest SettingsRequest; each new request replaces
     * it.
     */
    private ProgressDialogPresenter provisionTask;
    /**
     * Starts true, so events that arrive before the first resume() are dropped; resume() and
     * handleActivityResult clear it, and pause() sets it.
     */
    private boolean paused = true;
    /**
     * Set from an OptionsRequest before its intent is launched. handleActivityResult checks it
     * before actionHandler and clears it after one result; the ActivityNotFoundException path and
     * clear() also reset it.
     */
    private ActivityResultHandler pendingResultHandler = null;
    /**
     * The action waiting for an external activity's result, such as an account add, a relogin or
     * an upload picker. handleActivityResult clears it once the action returns a non-null result;
     * a null result leaves it in place for a later call.
     */
    private ActivityResultAction actionHandler = null;
    /**
     * True while a network error alert is up, so further ErrorInfo events are ignored; each way
     * out of that alert resets it.
     */
    private boolean networkErrorShown = false;

    /**
     * Registers with the bus only after activity is set, because the handlers use it. The owner
     * must call unregister(), or the bus keeps delivering events to this object and keeps a
     * reference to it.
     */
    public MainCallbackHandler(SFEntryPointActivity activity) {
        new PlatformDispatcher() {

            @Override
            public void runOnMainThread(Runnable runnable) {
                if (MainCallbackHandler.this.activity == null) {
                    return;
                }
                MainCallbackHandler.this.activity.runOnUiThread(runnable);
            }

            @Override
            public boolean isActive() {
                // Active means the handler has been resumed and not paused since.
                return paused == false;
            }
        };

        this.activity = activity;
        ServiceLocator.getEventBus().register(this);
    }

    /**
     * Closes the PIN or passcode verification dialog that the FileTask handler adds under this
     * tag; dismissAllowingStateLoss lets it run even after the activity saved its state.
     */
    private void dismissClientAuthDialog() {
        Fragment frag = activity.getFragmentManager().findFragmentByTag("clientAuthDialog");
        if (frag != null && frag instanceof DialogFragment) {
            ((DialogFragment) frag).dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses the client auth dialog and the modal dialog.
     */
    private void dismissAuthAndModalDialogs() {
        Fragment frag = activity.getFragmentManager().findFragmentByTag("clientAuthDialog");
        if (frag != null && frag instanceof DialogFragment) {
            ((DialogFragment) frag).dismissAllowingStateLoss();
        }
        // "modal" is the tag the FileOptionsRequest handler gives its open-options dialog.
        frag = activity.getFragmentManager().findFragmentByTag("modal");
        if (frag != null && frag instanceof DialogFragment) {
            ((DialogFragment) frag).dismissAllowingStateLoss();
        }
    }

    /* remove dialog fragments */
    private void dismissDialogs() {
        // Does nothing while paused, so dismissAllDialogs then only closes the auth and modal
        // dialogs.
        if (paused) {
            return;
        }

        // FragmentManager.getFragments() exists only from API 26. On those versions every fragment
        // tagged DIALOG, in any letter case, is dismissed; showDialogDismissingPrevious(frag,
        // false) can leave several fragments under that tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (Fragment frag : activity.getFragmentManager().getFragments()) {
                if (frag == null || frag.getTag() == null) {
                    continue;
                }
                if ("DIALOG".equalsIgnoreCase(frag.getTag()) && frag instanceof DialogFragment) {
                    ((DialogFragment) frag).dismissAllowingStateLoss();
                }
            }

        } else {
            // Before API 26 only the single fragment that findFragmentByTag returns is dismissed,
            // and the tag must match exactly.
            Fragment frag = activity.getFragmentManager().findFragmentByTag("DIALOG");
            if (frag != null && frag instanceof DialogFragment) {
                ((DialogFragment) frag).dismissAllowingStateLoss();
            }
        }
    }

    private void showNewNoteFragment() {
        showDialog(new CreateNoteFragment());
    }

    /**
     * The document-type picker is driven by a new FileCreationBridge each time.
     */
    private void showOfficeDocFragment() {
        PickDocTypeFragment docTypePicker = new PickDocTypeFragment();
        ViewModelFragmentHelper.attachViewModel(docTypePicker, new FileCreationBridge());
        showDialog(docTypePicker);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Drops the pending activity-result handlers, e.g. when the account goes away.
     */
    public void clear() {
        // With both fields cleared, a result that arrives later finds no handler and
        // handleActivityResult returns false.
        pendingResultHandler = null;
        actionHandler = null;
    }

    /**
     * Opened for the HELP_FEEDBACK menu entry; protected, so a subclass can open another screen
     * instead.
     */
    protected void openVersionActivity() {
        activity.startActivity(new Intent(activity, VersionActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionHolder holder) {
        // Has no paused check of its own; showDialog drops the details dialog while paused.
        FileDetailsDialogFragment details = new FileDetailsDialogFragment();
        ViewModelFragmentHelper.attachViewModel(details, holder.getSession());
        showDialog(details);
    }

    /**
     * Counterpart of the registration in the constructor; after it, no bus event reaches this
     * object.
     */
    public void unregister() {
        ServiceLocator.getEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectionState selection) {
        // The check-in dialog is added on top without dismissing earlier DIALOG fragments; it is
        // still dropped while paused.
        showDialogDismissingPrevious(CheckInFragment.newInstance(selection.getItem(), selection.getEnabled()), false);
    }

    /**
     * Needs the request's model; with none, an error is logged and no dialog is shown.
     */
    private void createFolderRequested(OpenItemRequest request) {
        if (request.model == null) {
            Log2.error("MainCallbackHandler", new Exception(
                    "create folder clicked when current foldrer null"));
            return;
        }

        showDialog(new CreateFolderFragment());
    }

    /**
     * PreferencesRequest opens the note viewer, FolderRequest the open-in viewer and RenameRequest
     * the content viewer; each viewer method checks paused itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PreferencesRequest noteRequest) {
        showNoteViewerDialog(noteRequest);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FolderRequest folderRequest) {
        showOpenInViewerDialog(folderRequest);
    }

    /**
     * Every external launch with a request code goes through the activity's startExternalActivity,
     * including the one from OpenEditingFileTask's callback.
     */
    private void startActivityForResult(Intent intent, int respCode) {
        activity.startExternalActivity(intent, respCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RenameRequest holderRequest) {
        showContentViewerDialog(holderRequest);
    }

    private void showOpenInViewerDialog(FolderRequest request) {
        if (dropIfPaused(request)) {
            return;
        }

        OpenInDialogFragment dlg = new OpenInDialogFragment();
        ViewModelFragmentHelper.attachViewModel(dlg, request.getFile());
        // Shown under its own tag, so a second request replaces an open-in viewer that is still
        // showing.
        showDialog(dlg, "open_in_viewer_dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ViewOptionRequest viewOptionRequest) {
        // Earlier DIALOG fragments are dismissed first, then the view-type dialog is shown with
        // the support fragment manager; this handler applies no paused check.
        dismissDialogs();
        ViewTypeDialog frag = new ViewTypeDialog(viewOptionRequest.getViewOption());
        frag.show(activity.getSupportFragmentManager(), "DIALOG");
    }

    private void showNoteViewerDialog(PreferencesRequest noteRequest) {
        if (dropIfPaused(noteRequest)) {
            return;
        }

        NoteViewerDialogFragment dlg = new NoteViewerDialogFragment();
        ViewModelFragmentHelper.attachViewModel(dlg, noteRequest.getPreferences());
        // The note viewer tag lets a new request replace a note viewer that is still showing.
        showDialog(dlg, "note_viewer_dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HolderRequest listOptionRequest) {
        dismissDialogs();
        // Same pattern as the view-type dialog: dismiss first, then show the sort options for the
        // request's holder.
        SortOptionsDialog frag = new SortOptionsDialog(listOptionRequest.getHolder());
        frag.show(activity.getSupportFragmentManager(), "DIALOG");
    }

    private void showContentViewerDialog(RenameRequest holderRequest) {
        if (dropIfPaused(holderRequest)) {
            return;
        }

        ContentViewerFragment dlg = new ContentViewerFragment();
        // The content viewer gets a FileItemData built from the request's file, name and path, and
        // its own tag.
        ViewModelFragmentHelper.attachViewModel(dlg,
                new FileItemData(holderRequest.getFile(), holderRequest.getName(),
                        holderRequest.getPath()));
        showDialog(dlg, "content_viewer_dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FlagRequest flagRequest) {
        // An enabled flag shows the lock-after dialog, otherwise the require-passcode dialog; this
        // handler ignores paused.
        if (flagRequest.getEnabled()) {
            new LockAfterDialog().show(activity.getSupportFragmentManager(), "DIALOG");
        } else {
            new RequirePasscodeDialog().show(activity.getSupportFragmentManager(), "DIALOG");
        }
    }

    /**
     * Shows dlg under tag in one transaction that first removes any fragment already holding that
     * tag. DialogFragment.show(ft, tag) commits without allowing state loss, so callers check
     * dropIfPaused first. Because the transaction is on the back stack, popping it undoes both the
     * add and the removal.
     */
    private void showDialog(DialogFragment dlg, String tag) {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();

        // Remove any existing dialog of this type
        Fragment next = activity.getFragmentManager().findFragmentByTag(tag);
        if (next != null) {
            ft.remove(next);
        }

        ft.addToBackStack(null);

        // Show dialog
        dlg.show(ft, tag);
    }

    /**
     * Called from PasscodeChangedAuthHandler when the account change is aborted. With no current
     * account nothing happens. Otherwise the ids are compared ignoring case, so an id "ab1"
     * matches "AB1", and on a match the task runner's context is set inactive.
     */
    void clearSelectedItemIfMatches(Account2 account) {
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
            return;
        }

        String anid = account.getId();
        String cuid = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId();

        if (anid.equalsIgnoreCase(cuid)) {
            ViewModelRegistry.getTaskRunner().setContextActive(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissAllRequest dismissAll) {
        if (paused) {
            return;
        }

        // Only a WorkspaceEntryPointActivity finishes; other hosts ignore the request. The
        // OptionsRequest handler posts this event after launching a non-editing intent.
        if (activity instanceof WorkspaceEntryPointActivity) {
            Log2.debug("MainCallbackHandler", "Action completed! Exiting....");

            activity.finish();
        }
    }

    /**
     * The op's count picks the relogin action: 3 gives MdxSelectUserAction, 5 gives ReLoginAction
     * and 6 gives WorxSpaceAccountReloginAction. Any other value throws after actionHandler was
     * reset, leaving it null. The chosen action stays in actionHandler so that
     * handleActivityResult can pass it the external activity's result.
     */
    private void handleRelogin(ItemFileAction op) {
        actionHandler = null;
        switch (op.count) {
            case 3: {
                actionHandler = new MdxSelectUserAction(activity, op);
            }
            break;
            case 5: {
                actionHandler = new ReLoginAction(activity, op);
            }
            break;
            case 6: {
                actionHandler = new WorxSpaceAccountReloginAction(activity, op);
            }
            break;
            default:
                throw new RuntimeException("Relogin action for invalid login type: " + op.count);
        }

        actionHandler.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QueueOperationTask make) {
        if (paused) {
            return;
        }

        // A copy/move progress dialog bound to the task's operation, replacing earlier DIALOG
        // fragments.
        CopyMoveProgressDialog frag = new CopyMoveProgressDialog();
        ViewModelFragmentHelper.attachViewModel(frag, make.operation);
        showDialog(frag);
    }

    /**
     * Builds the account-add action for count 3 in handleExplicitAccountAdd; because it is
     * protected, a subclass may return a different action.
     */
    protected ActivityResultAction createAccountHandler(Activity activity, PositionalAction op) {
        return new MdxAddAccountAction(activity, op);
    }

    /**
     * Same scheme as handleRelogin, using add actions: 5 gives AddAccountAction, 6 gives
     * WorxSpaceAccountAddAction and 3 gives whatever createAccountHandler returns; any other count
     * throws.
     */
    private void handleExplicitAccountAdd(PositionalAction op) {
        actionHandler = null;
        switch (op.count) {
            case 5: {
                actionHandler = new AddAccountAction(activity, op);
            }
            break;
            case 6: {
                actionHandler = new WorxSpaceAccountAddAction(activity, op);
            }
            break;
            case 3: {
                actionHandler = createAccountHandler(activity, op);
            }
            break;
            default:
                throw new RuntimeException("Invalid account type received for explicit add");
        }

        actionHandler.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileOptionsRequest optionsRequest) {
        if (dropIfPaused(optionsRequest)) {
            return;
        }

        /* remember file options */
        ViewModelRegistry.putViewModel(FileOptions.class, optionsRequest.file);
        // The options dialog receives only the overwrite flag and uses the dialog theme. It goes
        // under the "modal" tag rather than DIALOG, so dismissDialogs leaves it alone and
        // dismissAuthAndModalDialogs closes it.
        DialogFragment frag = OpenOptionsDialogFragment.newInstance(optionsRequest.overwrite);
        frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);

        activity.getFragmentManager()
                .beginTransaction()
                .add(frag, "modal")
                .commitAllowingStateLoss();
    }

    /**
     * Asks the user to confirm removing the item from the device, or, for a sync selection, to
     * confirm syncing the folder. Yes sets the current folder's checked flag to true for sync and
     * to false otherwise; No only closes the alert. The Yes path needs a registered
     * ItemListViewModel that is a FolderNavigator with a current folder.
     */
    private void showRemoveFromDeviceDialog(final ItemSelection itemSelection) {

        String title = String.format(activity.getString(R.string.strRemoveFileFromDevice),
                itemSelection.item.getName());
        if (itemSelection.sync) {
            title = activity.getString(R.string.strAboutToSyncFolder);
        }
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FolderNavigator navigator = (FolderNavigator) ViewModelRegistry.getViewModel(
                        ItemListViewModel.class);

                if (itemSelection.sync) {
                    navigator.getCurrentFolder().get().isChecked().set(true);
                    return;
                }
                navigator.getCurrentFolder().get().isChecked().set(false);
            }
        };
        DialogInterface.OnClickListener nolistener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        UIUtils.showAlertDialog(activity,
                activity.getString(R.string.strSharefile),
                title,
                activity.getString(R.string.strYes),
                okListener,
                activity.getString(R.string.strNo), nolistener);

    }

    /**
     * Launches the external activity that an OptionsRequest describes and keeps its options as
     * pendingResultHandler, so the result can be handed back to them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionsRequest launchRequest) {
        if (dropIfPaused(launchRequest)) {
            return;
        }

        try {
            // An editing model sets the busy-editing status. If it has an item, the intent is
            // completed in OpenEditingFileTask and launched from there, and this method returns
            // without posting DismissAllRequest.
            if ((pendingResultHandler = launchRequest.options) instanceof EditingViewModel) {
                ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.BUSY_EDITING_FILE);

                final EditingViewModel model = (EditingViewModel) pendingResultHandler;
                if (model.getItem() != null) {
                    new OpenEditingFileTask(model).execute();
                    return;
                }
            }

            // Reached by a non-editing request, or by an editing one without an item: the intent
            // is launched directly.
            startActivityForResult(pendingResultHandler.getIntent(),
                    pendingResultHandler.getRequestCode());

            // a file edit keeps the current screen open
            if (!(pendingResultHandler instanceof EditingViewModel)) {
                ServiceLocator.getEventBus().post(new DismissAllRequest());
            }

        } catch (ActivityNotFoundException e) {
            // This catch covers only the direct launch: the handler is cancelled and cleared, and
            // a short message says no app handles the file type.
            pendingResultHandler.cancel();
            pendingResultHandler = null;
            AppUtils2.showViewMessage((View) null,
                    ServiceLocator.getStringResolver()
                            .getString(R.string.strNoApplicationForFileType),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fills the edit intent with what the item allows and then launches it. FileActions is queried
     * in doInBackground, off the main thread. The launch happens only inside the checkCanCheckOut
     * callback, so if that callback never succeeds, the editor never opens.
     */
    private class OpenEditingFileTask extends AsyncTask<Void, Void, Void> {
        private final EditingViewModel viewModel;

        public OpenEditingFileTask(EditingViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        protected Void doInBackground(Void... params) {

            final Intent intent = viewModel.getIntent();

            FileActions actions = FileActions.create(activity, viewModel.getItem());
            // Each extra is a flag or label that FileActions gives for the item; all keys share
            // the same prefix.
            intent.putExtra("com.bradarex.mobile.editing.CanOpenIn", actions.isDownloadable());
            intent.putExtra("com.bradarex.mobile.editing.CanDelete", actions.canDelete());
            intent.putExtra("com.bradarex.mobile.editing.DeleteTitle", actions.getDeleteLabel());
            intent.putExtra("com.bradarex.mobile.editing.CanSync", actions.canSync());
            intent.putExtra("com.bradarex.mobile.editing.SyncTitle", actions.getOfflineLabel());
            intent.putExtra("com.bradarex.mobile.editing.ShouldSync", actions.isNotOffline());
            intent.putExtra("com.bradarex.mobile.editing.FavoriteTitle", actions.getFavoriteLabel());
            intent.putExtra("com.bradarex.mobile.editing.CanMove", actions.canMove());
            intent.putExtra("com.bradarex.mobile.editing.CanShare", actions.isShareable());
            actions.checkCanCheckOut(new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean canCheckOut) {
                    // The check-out answer selects one of three cases. Null sets CanCheckOut to
                    // false with no title. True sets CanCheckOut to true, the Check Out title and
                    // ShouldCheckout to true. False sets CanCheckOut to true, the Check In title
                    // and ShouldCheckout to false.
                    if (canCheckOut == null) {
                        intent.putExtra("com.bradarex.mobile.editing.CanCheckOut", false);
                    } else {
                        intent.putExtra("com.bradarex.mobile.editing.CanCheckOut", true);
                        intent.putExtra("com.bradarex.mobile.editing.CheckoutTitle",
                                canCheckOut ? activity.getString(R.string.strCheckOut)
                                        : activity.getString(R.string.strCheckIn));
                        intent.putExtra("com.bradarex.mobile.editing.ShouldCheckout", canCheckOut);
                    }

                    // Uses the view model's request code, the same model that pendingResultHandler
                    // was set to.
                    startActivityForResult(intent, viewModel.getRequestCode());
                }
            });

            return null;
        }
    }

    /**
     * Same guard as createFolderRequested: without the request's model, only an error is logged.
     */
    private void createConnectorRequested(OpenItemRequest op) {
        if (op.model == null) {
            Log2.error("MainCallbackHandler", new Exception(
                    "create folder clicked when current foldrer null"));
            return;
        }
        showDialog(new CreateConnectorDialog());
    }

    /**
     * Called only from the trigger-event handler, with the event's label and category.
     */
    private void recordEventTime(String event, String name) {
        // The time is stored under the event label, and the category is tracked as a displayed
        // survey (selectFolder reports NPSDisplayed).
        ViewModelRegistry.getTaskRunner().getEventTimes().put(event, System.currentTimeMillis());
        ServiceLocator.getTransferActions().selectFolder(name);
    }

    /**
     * On success the request proceeds and the lock state is applied; a failed attempt does
     * nothing, so the dialog stays up. Cancelling (or running out of tries) signs request.account's
     * account out (the task runner's validateAccount), ends account adding, closes the dialog and
     * finishes the three listed entry activities; other activities stay open.
     */
    private PinListener createAuthCallback(final DialogFragment dlg, final FileTask request) {
        return new PinListener() {

            @Override
            public void onFinished(boolean success, String pinCode) {
                if (!success) {
                    return;
                }
                // On success the held request runs first, and the lock state is applied after it.
                request.execute();
                AppLockMonitor.applyLockState(null, false);
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onCancelled() {
                ViewModelRegistry.getTaskRunner().changeAccount(request.account, null);
                ViewModelRegistry.getTaskRunner().getAccountAdding().set(false);
                dlg.dismissAllowingStateLoss();
                if (activity instanceof SFGenericUploadToActivity
                        || activity instanceof FolderShortcutConfigureActivity
                        || activity instanceof SFNotificationhandleActivity) {
                    activity.finish();
                }
            }
        };
    }

    /* return true if handled locally */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

        Log2.debug("MainCallbackHandler",
                "MainActivity - onActivityResult: RequestCode: " + requestCode + " ResultCode: "
                        + resultCode);
        // Clears paused so that dialogs set off while this result is handled are not dropped.
        paused = false;
        // pendingResultHandler wins when both fields are set; actionHandler is then neither asked
        // nor cleared.
        if (pendingResultHandler != null) {
            boolean handledLocal =
                    pendingResultHandler.handleActivityResult(requestCode, resultCode, data,
                            activity);
            // Cleared right after use, so each launch gets exactly one result.
            pendingResultHandler = null;

            // Once an external activity has returned, the list's pending actions are cleared and
            // the busy state is set to BusyErrorMessage.TRUE. This assumes an ItemListViewModel is
            // registered.
            FolderViewModel model = (FolderViewModel) ViewModelRegistry.getViewModel(
                    ItemListViewModel.class);
            model.getActions().set(null);

            ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.TRUE);

            return handledLocal;
        } else if (actionHandler != null) {
            // A null result (the action did not take this request code) returns false and keeps
            // actionHandler for a later result. A non-null result that is an Action is started
            // through the host, cast to MainActivity. Any non-null result clears actionHandler.
            Action.ActionResult result =
                    actionHandler.onActivityResult(activity, requestCode, resultCode, data);

            if (result == null) {
                Log2.debug("MainCallbackHandler", "Main Activity not handled action" + actionHandler.toString());
                return false;
            }

            boolean handledAction = false;
            if (result instanceof Action) {
                handledAction = ((MainActivity) activity).startAction((Action) result);
            }
            Log2.debug("MainCallbackHandler", "MainActivity : making null action1");
            actionHandler = null;

            return handledAction;
        }

        Log2.debug("MainCallbackHandler", "MainActivity : return false");

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TempFileRequest tempFileRequest) {
        if (dropIfPaused(tempFileRequest)) {
            return;
        }

        // The edited temp file is uploaded through an action started directly on the activity; it
        // is not kept in actionHandler.
        activity.startAction(new UploadEditedTempFileAction(activity, tempFileRequest.tempFile));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingsRequest settingsRequest) {
        if (dropIfPaused(settingsRequest)) {
            return;
        }

        // Shows a progress dialog for the settings and keeps its presenter in provisionTask.
        provisionTask =
                new ProgressDialogPresenter(activity, settingsRequest.getSettings());
        provisionTask.showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorResult errorResult) {
        if (dropIfPaused(errorResult)) {
            return;
        }

        // Also skipped when the activity cannot show a dialog at this moment.
        if (!AppUtils2.canShowDialog(activity)) {
            return;
        }

        String message = errorResult.message;

        // For a cause of that one exception type, the message is replaced by what ErrorMessageUtil.getMessage derives
        // from the cause and the original message.
        if (errorResult.getCause() != null
                && errorResult.getCause() instanceof com.pelvaro.sharefile.api.i.BaseApiException) {
            message = com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(errorResult.getCause(), message);
        }

        // The alert has only an OK button.
        UIUtils.showAlertDialog(activity,
                activity.getString(R.string.strSharefile),
                message,
                activity.getString(R.string.strOK), null, null, null);
    }

    /**
     * Public entry used by every dialog that should replace earlier DIALOG fragments.
     */
    public void showDialog(DialogFragment frag) {
        showDialogDismissingPrevious(frag, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareStartEvent shareStart) {
        if (dropIfPaused(shareStart)) {
            return;
        }

        SendGenericDialog frag = new SendGenericDialog();
        // The send dialog is bound to the event's share view model.
        ViewModelFragmentHelper.attachViewModel(frag, shareStart.shareViewModel);

        showDialog(frag);
    }

    /**
     * Adds frag under the DIALOG tag with commitAllowingStateLoss. While paused, the dialog is
     * dropped without the log line that dropIfPaused writes. With dmsPrev true, earlier DIALOG
     * fragments are dismissed first, so the new one is not among them.
     */
    protected void showDialogDismissingPrevious(DialogFragment frag, boolean dmsPrev) {
        if (paused) {
            return;
        }

        if (dmsPrev)
            dismissDialogs();
        activity.getFragmentManager()
                .beginTransaction()
                .add(frag, "DIALOG")
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareFileHolder shareFile) {
        if (dropIfPaused(shareFile)) {
            return;
        }

        ShareOptionsFragment frag = new ShareOptionsFragment();
        // The share options are bound to the holder's file source.
        ViewModelFragmentHelper.attachViewModel(frag, shareFile.getFileSource());
        showDialog(frag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactsPickerState picker) {
        if (dropIfPaused(picker)) {
            return;
        }

        ContactsPickerFragment frag = new ContactsPickerFragment();
        // The selection listener is set before the view model is attached; the picker opens on top
        // of any earlier dialog.
        frag.setSelectionListener(picker.getListener());
        ViewModelFragmentHelper.attachViewModel(frag, picker.getPicker());
        showDialogDismissingPrevious(frag, false);
    }

    /**
     * Closes the auth and modal dialogs, then the DIALOG fragments; the second part is skipped
     * while paused.
     */
    public void dismissAllDialogs() {
        dismissAuthAndModalDialogs();
        dismissDialogs();
    }

    /**
     * Returns true when the event must be dropped, and logs the event's simple class name at
     * verbose level; tag must not be null.
     */
    protected boolean dropIfPaused(ViewModel.ViewModelTag tag) {
        if (paused) {
            Log2.verbose("MainCallbackHandler", "event while paused: " + tag.getClass().getSimpleName());
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemFileAction op) {
        if (dropIfPaused(op)) {
            return;
        }

        // Throws for a count that handleRelogin does not know.
        handleRelogin(op);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CopyMoveRequest request) {
        if (dropIfPaused(request)) {
            return;
        }
        // Passcode settings changed: an alert with only OK, shown through the not-cancelable
        // helper. OK dismisses it and starts the account change through
        // PasscodeChangedClickListener.
        String message = ServiceLocator.getStringResolver().getString(R.string.strPasscodeSettingsChanged);
        DialogInterface.OnClickListener okListener = new PasscodeChangedClickListener(this, request);
        UIUtils.showAlertDialogNotCancelable(activity,
                ServiceLocator.getStringResolver().getString(R.string.strSharefile),
                message,
                ServiceLocator.getStringResolver().getString(R.string.strOK),
                okListener, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionalAction action) {
        if (dropIfPaused(action)) {
            return;
        }

        handleExplicitAccountAdd(action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileTask request) {
        if (dropIfPaused(request)) {
            return;
        }

        // An earlier verification dialog is dismissed before a new one is added.
        dismissClientAuthDialog();

        // The account's auth type picks the dialog: PIN or fingerprint-with-PIN gets the PIN
        // dialog, and passcode or fingerprint-with-passcode gets the passcode dialog. Any other
        // type shows nothing, and the request is not executed here.
        switch (request.account.getAuthTypeState().get()) {
            case PIN:
            case FINGERPRINT_PIN: {
                PinFragment frag = VerifyPinDialog.newInstance(request.account);

                PinListener listener = createAuthCallback(frag, request);
                frag.setListener(listener);
                // Added under clientAuthDialog so that dismissClientAuthDialog can find it; the
                // listener runs the request only after a successful check.
                activity.getFragmentManager()
                        .beginTransaction()
                        .add(frag, "clientAuthDialog")
                        .commitAllowingStateLoss();
            }
            break;

            case PASSCODE:
            case FINGERPRINT_PASSCODE: {
                PasswordFragment2 frag = VerifyPasscodeDialog.newInstance(request.account);

                PinListener listener = createAuthCallback(frag, request);
                frag.setListener(listener);
                activity.getFragmentManager()
                        .beginTransaction()
                        .add(frag, "clientAuthDialog")
                        .commitAllowingStateLoss();
            }
            break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuRequest menuRequest) {
        if (dropIfPaused(menuRequest)) {
            return;
        }

        // ACCOUNT_SETTINGS opens passcode settings for the item's account, HELP_FEEDBACK opens the
        // version screen and QUEUE opens the queue; other entries do nothing.
        switch (menuRequest.menu) {
            case ACCOUNT_SETTINGS:
                // The account's passcode settings; the chosen type and code go to the account.
                showDialog(PasscodeSettingsFragment.createSettingsDialog(
                        new FileResultAction(menuRequest.item, Account2.AuthType.NONE) {
                            // The settings action starts from AuthType.NONE; execute is empty, so
                            // all the work happens in onResult.
                            @Override
                            public void onResult(Account2.AuthType type, String pin) {
                                account.setAuthType(type, pin, true);
                            }

                            @Override
                            public void execute() {
                            }
                        }));
                break;

            case HELP_FEEDBACK:
                openVersionActivity();
                break;


            case QUEUE:
                showDialog(new QueueFragment());
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenRequest screenRequest) {
        // No paused check here; showDialog drops the dialog while paused. MAIN shows folder
        // details bound to the registered ItemDetailsViewModel, and ADD_USER opens on top of
        // earlier dialogs.
        switch (screenRequest.screen) {
            case MAIN:
                FolderDetailsDialog frag = new FolderDetailsDialog();
                ViewModelFragmentHelper.attachViewModel(frag,
                        ViewModelRegistry.getViewModel(ItemDetailsViewModel.class));
                showDialog(frag);
                break;

            case ADD_USER:
                showDialogDismissingPrevious(new AddUserFragment(), false);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemRequest settingsRequest) {
        // Home screen settings bound to the HomeScreenSettings instance for the request's node.
        HomeScreenSettingsDialog frag = new HomeScreenSettingsDialog();
        ViewModelFragmentHelper.attachViewModel(frag,
                HomeScreenSettings.getInstance(settingsRequest.node));
        showDialog(frag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoRequest uploadRequest) {
        // Only a MainActivity host handles upload sources; other hosts ignore the request.
        if (!(activity instanceof MainActivity)) {
            return;
        }

        MainActivity mainActivity = (MainActivity) activity;
        // STANDARD builds UploadFromSafAction with the request's multi-select flag. PHOTO and
        // CAMERA both take a photo, and VIDEO takes a video. The action is kept in actionHandler
        // to receive the picker's or camera's result.
        switch (uploadRequest.source) {
            case STANDARD:
                actionHandler = new UploadFromSafAction(mainActivity, uploadRequest.multiSelect);
                break;

            case PHOTO:
                actionHandler = new TakePhotoAndUploadAction.TakePhotoAction(mainActivity);
                break;

            case VIDEO:
                actionHandler = new TakePhotoAndUploadAction.TakeVideoAction(mainActivity);
                break;

            case CAMERA:
                actionHandler = new TakePhotoAndUploadAction.TakePhotoAction(mainActivity);
                break;

            default:
                break;
        }
        actionHandler.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemSelection itemSelection) {
        // Any host other than MainActivity throws.
        if (!(activity instanceof MainActivity)) {
            throw new RuntimeException("Only Sync items from main activity");
        }

        showRemoveFromDeviceDialog(itemSelection);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenItemRequest createRequest) {
        // CONNECTOR and FOLDER need the request's model; NOTE and OFFICEDOC open their creation
        // dialogs directly; other kinds do nothing.
        switch (createRequest.kind) {
            case CONNECTOR:
                createConnectorRequested(createRequest);
                return;

            case FOLDER:
                createFolderRequested(createRequest);
                return;

            case NOTE:
                showNewNoteFragment();
                return;

            case OFFICEDOC:
                showOfficeDocFragment();
                return;

            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileResultAction action) {
        if (dropIfPaused(action)) {
            return;
        }

        // Passcode settings dialog for the action, replacing earlier DIALOG fragments.
        showDialog(PasscodeSettingsFragment.createSettingsDialog(action));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ErrorInfo errorInfo) {
        if (paused) {
            return;
        }

        // Example: two ErrorInfo events in a row show one alert, because the second sees the flag
        // already set. After Cancel, back or Use Offline the flag is false, so the next event
        // shows a new alert.
        if (networkErrorShown) {
            return;
        }

        // The flag is set before the UI runnable is posted, so events that arrive before it runs
        // are ignored as well.
        networkErrorShown = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Use Offline marks the network as disconnected through the settable state, clears
                // the flag and closes the alert.
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Settable<Boolean>) ViewModelRegistry.getNetworkState().isConnected()).set(false);
                        networkErrorShown = false;
                        dialog.dismiss();
                    }
                };

                DialogInterface.OnClickListener nolistener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        networkErrorShown = false;
                        dialog.dismiss();
                    }
                };

                // The cancel listener covers the alert being closed without a button, which
                // neither button listener sees.
                UIUtils.showAlertDialog(activity,
                        activity.getString(R.string.strNetworkError), errorInfo.getErrorText(),
                        activity.getString(R.string.strUseOffline), okListener,
                        activity.getString(R.string.strCancel),
                        nolistener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                networkErrorShown = false;
                            }
                        });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TextMessage message) {
        if (paused) {
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // With no current account, all dialogs are closed before the message is shown.
                if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
                    dismissAllDialogs();
                }

                UIUtils.showAlertDialog(activity,
                        activity.getString(R.string.strSharefile), message.text,
                        activity.getString(R.string.strOK), null, null, null);
            }
        };

        // runOnUiThread runs the runnable at once when already on the main thread, which is where
        // this subscriber is called.
        activity.runOnUiThread(r);
    }

    /**
     * The add menu's "request files": how to ask for files into the current folder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyListener requestFiles) {
        if (dropIfPaused(requestFiles)) {
            return;
        }

        RequestFileOptionsFragment frag = new RequestFileOptionsFragment();
        // A new ShareActionsImpl drives the options each time.
        ViewModelFragmentHelper.attachViewModel(frag, new ShareActionsImpl());
        showDialog(frag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProgressRequest progressRequest) {
        if (paused) {
            return;
        }

        // The share dialog is bound to the request's progress model.
        OpenShareFragment frag = new OpenShareFragment();
        ViewModelFragmentHelper.attachViewModel(frag, progressRequest.progress);
        showDialog(frag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusRequest statusRequest) {
        if (paused) {
            return;
        }

        // The request-file dialog is bound to the request's status.
        RequestFileDialogFragment frag = new RequestFileDialogFragment();
        ViewModelFragmentHelper.attachViewModel(frag, statusRequest.status);

        showDialog(frag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TransferInfo helpRequest) {
        // Only a resumed MainActivity host shows help; HOMESCREEN_HELP is the one transfer value
        // handled.
        if (!(activity instanceof MainActivity)) {
            return;
        }

        if (paused) {
            return;
        }

        switch (helpRequest.transfer) {
            case HOMESCREEN_HELP:
                DialogFragment help = new HelpSettingsDialog();
                ViewModelFragmentHelper.attachViewModel(help, new SmartHelpActions());
                showDialog(help);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioRequest request) {
        // No paused check here; showDialog drops the recorder while paused.
        DialogFragment frag = new RecordAudioFragment();
        showDialog(frag);
    }

    /**
     * The add menu's "upload other" entry: photo, video, audio or a file, driven by the same menu
     * model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadRequest request) {
        UploadOtherFragment frag = new UploadOtherFragment();
        // Bound to the file list view model from the registry.
        ViewModelFragmentHelper.attachViewModel(frag, ViewModelRegistry.getFileListView());
        showDialog(frag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DialogRequest dialogRequest) {
        if (dropIfPaused(dialogRequest)) {
            return;
        }

        if (!AppUtils2.canShowDialog(activity)) {
            return;
        }

        // Marked handled only after the paused and can-show checks pass, so a dropped request
        // stays unmarked.
        dialogRequest.markHandled();

        // cancelable chooses between the cancelable and not-cancelable alert helpers; both get the
        // same texts and listeners.
        if (!dialogRequest.cancelable) {
            UIUtils.showAlertDialogNotCancelable(activity,
                    dialogRequest.title,
                    dialogRequest.message,
                    dialogRequest.positiveText, dialogRequest.positiveListener,
                    dialogRequest.negativeText, dialogRequest.negativeListener);
        } else {
            UIUtils.showAlertDialog(activity,
                    dialogRequest.title, dialogRequest.message,
                    dialogRequest.positiveText, dialogRequest.positiveListener,
                    dialogRequest.negativeText, dialogRequest.negativeListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayFileWrapper videoViewRequest) {
        if (dropIfPaused(videoViewRequest)) {
            return;
        }

        VideoPlaybackFragment vpFragment = new VideoPlaybackFragment();
        ViewModelFragmentHelper.attachViewModel(vpFragment, videoViewRequest.getWrapped());
        // The video viewer tag makes a new request replace a player that is still showing.
        showDialog(vpFragment, "video_viewer_dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CloseRequest credentialsRequest) {
        // With FLAG_ACTIVITY_SINGLE_TOP, if the credentials screen is already on top, Android
        // delivers the intent to it instead of starting another one.
        Intent intent = new Intent(activity, CredentialsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MigrationViewModelFactory migrationRequest) {
        // Starts the migration activity on every request; paused is not checked.
        Intent intent = new Intent(activity, CitrixMigrationActivity.class);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissRequest dismissRequest) {
        // Closes the DIALOG fragments unless paused.
        dismissDialogs();
    }

    /**
     * A folder's content changed (its address is the title): the folder on screen reloads when it
     * is that folder, or in any case when the request is forced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TitledRequest changed) {
        FolderNavigator navigator = (FolderNavigator) ViewModelRegistry.getViewModel(
                ItemListViewModel.class);
        // Nothing happens without a registered navigator or a current folder.
        if (navigator == null || navigator.getCurrentFolder().isNull()) {
            return;
        }
        URI shown = navigator.getCurrentFolder().get().getUri2();
        // The comparison ignores case, so a title that differs from the shown address only in
        // letter case still refreshes; a folder without an address refreshes only when the request
        // is forced.
        if (changed.forced || (shown != null && shown.toString().equalsIgnoreCase(changed.title))) {
            navigator.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameValue widgetUpdate) {
        // An item (id, parent id) was synced or downloaded, and folder shortcut widgets may show
        // it. Sends an update broadcast carrying every current widget id of this provider so each
        // placed widget refreshes. With no widgets placed, the id array is empty.
        Intent intent = new Intent(activity.getApplicationContext(), FolderShortcutWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int ids[] = AppWidgetManager.getInstance(activity).getAppWidgetIds(
                new ComponentName(activity, FolderShortcutWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        activity.sendBroadcast(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NewApi")
    public void onEventMainThread(QueueIntent uploadFailed) {
        // Tapping the notification opens the pending-transaction screen with the show-queue action
        // and the failed upload's account.
        Intent intent = new Intent(activity, PendingTransactionActivity.class);
        intent.setAction(QueueIntent.SHOW_QUEUE_ACTION);
        intent.putExtra(QueueIntent.ACCOUNT_KEY, uploadFailed.account);
        // The request code is the hash of the file name's string form, so different names usually
        // get separate pending intents; FLAG_UPDATE_CURRENT is passed to the helper.
        PendingIntent pendingIntent =
                PendingIntentHelper.createActivityPendingIntent(activity,
                        String.valueOf(uploadFailed.fileName).hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        androidx.core.app.NotificationCompat.Builder builder =
                ServiceLocator.getNotificationFactory().createNotificationBuilder(activity, "sync_notification");

        // The small icon depends on whether the context label source is enabled.
        builder.setSmallIcon(ServiceLocator.getContextLabelSource().isEnabled() ? R.drawable.qe_notification
                : R.drawable.sf_notification);
        builder.setContentTitle(activity.getString(com.pelvaro.mvpn.R.string.app_name));
        builder.setContentText((CharSequence) String.format(activity.getString(R.string.strErrUploadWithPara),
                uploadFailed.fileName));
        // Auto-cancel removes the notification when it is tapped.
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // Posted with the file name as tag and a fixed id, so a second failure for the same name
        // replaces the first notification rather than adding another.
        notificationManager.notify(uploadFailed.fileName, 4369,
                notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendoTriggerEvent triggerEvent) {
        // When AppUtils2.enabledByDefault is set, a non-triggerable event is ignored.
        if (AppUtils2.enabledByDefault && triggerEvent != null && !triggerEvent.isTriggerable()) {
            return;
        }

        if (paused) {
            // keep the event to handle it later
            PendingTrigger pendingTrigger = new PendingTrigger(triggerEvent);
            // The event is wrapped in a PendingTrigger and stored on the task runner; no time is
            // recorded now.
            ViewModelRegistry.getTaskRunner().getPendingTrigger()
                    .set(pendingTrigger);
            return;
        }

        // Stores the current time under the event's label and reports its category.
        recordEventTime(triggerEvent.getLabel(), triggerEvent.getCategory());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadHolder copyMoveRequest) {
        if (paused) {
            return;
        }

        CopyMoveTreeFragment frag = new CopyMoveTreeFragment();
        // The copy/move destination tree is bound to the holder's upload model.
        ViewModelFragmentHelper.attachViewModel(frag, copyMoveRequest.upload);
        showDialog(frag);
    }

    /** Make available offline: the confirmation for the items of the request's view model. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SortRequest offlineRequest) {
        if (paused) {
            return;
        }

        MoaConfirmationDialogFragment frag = new MoaConfirmationDialogFragment();
        // The confirmation is bound to the request's sort model.
        ViewModelFragmentHelper.attachViewModel(frag, offlineRequest.sort);
        showDialog(frag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityId retryRequest) {
        // A failed upload's queue row, tapped: the dialog offers retry, another destination or delete.
        if (paused) {
            return;
        }

        ReuploadDialogFragment frag = new ReuploadDialogFragment();
        // The dialog gets a request context built from the activity and the entry's id.
        ViewModelFragmentHelper.attachViewModel(frag, new DefaultRequestContext(activity, retryRequest.getId()));
        showDialog(frag);
    }
}

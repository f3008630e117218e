/*
 * Exposes the actions and menu state for one previewed file held in a PreviewViewModel. Boolean
 * checks read observable flags on the view model and its Item, label getters pick localized
 * strings, and action methods either post request objects through ServiceLocator.getAnalytics() or
 * show AlertDialogs through createDialog. A lock model is looked up once in the constructor and
 * shared by the checkout, delete and offline flows; it is null for items that are not previewable
 * files. The checkout, share and offline flows refresh the lock holder asynchronously before
 * building their text, and many paths end by posting a DismissAllRequest.
 */
package com.bradarex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.FileOptions;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.lock.LockViewModel;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.main.FileOptionsRequest;
import com.bradarex.mvvm.main.SelectionState;
import com.bradarex.mvvm.main.SessionHolder;
import com.bradarex.mvvm.main.UploadHolder;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.queue.QueueSelection;
import com.bradarex.mvvm.queue.QueueSelectionImpl;
import com.bradarex.mvvm.services.ServiceLocator;
import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.log.core.Log2;
import app.util.ShareFileHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileActions {
    /**
     * The previewed item's view model; every check and label reads from it or from the Item it
     * wraps.
     */
    protected final PreviewViewModel itemViewModel;
    /**
     * Source of localized strings, and the dialog host when it is an AppCompatActivity.
     */
    protected final Context context;

    /**
     * Snapshot of the secondary state, which this class uses as the offline flag;
     * refreshOfflineState takes it before fetching details and writes it back afterwards.
     */
    private boolean offline=false;

    /**
     * Cached once at construction and null for non-file or non-previewable items. Later lock
     * changes on the item are seen only where getCheckoutModel is called again.
     */
    private final LockViewModel checkoutModel;

    protected FileActions(final Context context, final PreviewViewModel itemViewModel) {
        this.context = context;
        this.itemViewModel = itemViewModel;
        // Must run after itemViewModel is assigned, because getCheckoutModel reads it.
        this.checkoutModel = getCheckoutModel();
    }

    /**
     * Passes the event name with the session id to ShareFileHelper.storeValue; callers use
     * "ui_delete", "ui_checkout" and "ui_make_available_offline".
     */
    void trackEvent(String event) {
        ShareFileHelper.storeValue(itemViewModel.getSession().getId(), event);
    }

    private boolean isOfflineCapable(){
        // Reduces to the view model's isShared flag; checkCanCheckOut uses it to pick between
        // false and null for a file held by someone else.
        return itemViewModel.isShared();
    }

    /**
     * Returns null for non-file or non-previewable items; otherwise it returns the lock state
     * value.
     */
    private LockViewModel getCheckoutModel() {
        Item item = itemViewModel.getItemViewModel();
        // The type check comes first so the cast below cannot throw.
        if (!(item instanceof FileViewContract))
            return null;

        if(!itemViewModel.isPreviewable())
            return null;

        FileViewContract fileViewContrat = (FileViewContract) item;
        return fileViewContrat.getLockState().get();
    }

    private void postCheckoutEvent() {
        // Pairs the cached lock model, possibly null, with the current tertiary flag, which
        // checkCanCheckOut clears and sets around its holder refresh.
        ServiceLocator.getAnalytics().post(new SelectionState(checkoutModel,
                itemViewModel.getTertiaryState().get()));
    }

    /**
     * Method to determine whether file can be editable.
     *
     * @return true if editable and false otherwise.
     */
    public boolean canEdit() {
        // An item that implements ViewStateFlags and reports read-only is never editable; every
        // other item falls through to the default state flag.
        if (itemViewModel.getItemViewModel() instanceof ViewStateFlags && ((ViewStateFlags) itemViewModel.getItemViewModel()).isReadOnly().get()) {
            return false;
        }
        return itemViewModel.getDefaultState().get();
    }

    /**
     * Method to determine whether file can be moved.
     *
     * @return true if file can be moved and false otherwise.
     */
    public boolean canMove() {
        return itemViewModel.getItemViewModel().getNotShareable().get();
    }


    public boolean canSync() {
        return itemViewModel.getPreviewState().get();
    }

    public boolean canCheckIn() {
        // && binds tighter than ||, so this is thumbnail state OR (fallback state AND check-in
        // allowed). For example, thumbnail false, fallback true and check-in not allowed gives
        // false.
        return itemViewModel.getThumbnailState().get() ||
                itemViewModel.getFallbackState().get() && itemViewModel.getSession().isCheckInAllowed();
    }

    public boolean isDownloadable() {
        return itemViewModel.getItemViewModel().isEditable();
    }

    public String getDeleteLabel() {
        // The session's isArchiveEnabled flag also picks the prompt in showDeleteConfirm and the
        // result text in DeleteCallback, so label, prompt and result agree.
        return itemViewModel.getSession().isArchiveEnabled() ? context.getString(R.string.strArchive) : context.getString(R.string.strDelete);
    }

    public String getOpenLabel() {
        // The cast is not checked, so the item must be a FileViewContract. A MIME type beginning
        // with "video" gives Play; any other type, or none, gives Edit.
        return isVideoFile((FileViewContract) itemViewModel.getItemViewModel()) ?
                context.getString(R.string.strPlay) : context.getString(R.string.strEdit);
    }

    public String getFavoriteLabel() {
        return itemViewModel.getItemViewModel().observeLoading().get() ?
                context.getString(R.string.strRemoveFavorite) : context.getString(R.string.strAddFavorite);
    }

    public String getOfflineLabel() {
        return itemViewModel.getSecondaryState().get() ?
                context.getString(R.string.strRemoveFromDevice) : context.getString(R.string.strMakeAvailableOffline);
    }

    public void enqueueDownload() {
        List<Item> items = new ArrayList<>();
        items.add(itemViewModel.getItemViewModel());
        // Wraps the single item in a QueueSelection built with true and posts it in an
        // UploadHolder. enqueueDownloadNoRetry differs only in the false flag that comes from
        // createRequest.
        final QueueSelection request = createOfflineRequest(items);
        ServiceLocator.getAnalytics().post(new UploadHolder(request));
    }

    public void cancelUpload() {
        // Requires the item to be a FileViewContract whose options supply an editor; the editor is
        // run directly.
        FileViewContract fileViewContrat = ((FileViewContract) itemViewModel.getItemViewModel());
        fileViewContrat.getOptions().getEditor().execute();
    }

    public void enqueueDownloadNoRetry() {
        List<Item> items = new ArrayList<>();
        items.add(itemViewModel.getItemViewModel());
        final QueueSelection request = createRequest(items);
        ServiceLocator.getAnalytics().post(new UploadHolder(request));
    }

    public void showFileDetails() {
        Item item = itemViewModel.getItemViewModel();
        // Items that are not files do nothing here.
        if (!(item instanceof FileViewContract))
            return;

        FileViewContract contract = (FileViewContract) item;
        final FileOptions options = contract.getOptions();
        ServiceLocator.getAnalytics().post(new FileOptionsRequest(options, false));
    }

    public void refreshOfflineState() {
        // The flag is read before fetchDetails and passed to setOffline in both callbacks. Success
        // or failure therefore leaves the secondary state at its prior value, while setOffline
        // still records its event and posts DismissAllRequest.
        offline = itemViewModel.getSecondaryState().get();
        itemViewModel.getItemViewModel().fetchDetails(new BaseCallback<SFODataObject>() {
            @Override
            public void onSuccess(final SFODataObject sfoDataObject) {
                setOffline(offline);
            }

            @Override
            public void onError(final int i, final String s, final Exception e) {
                setOffline(offline);
            }
        });
    }

    public void openFile() {
        ServiceLocator.getAnalytics().post(new SessionHolder(itemViewModel));
    }

    public boolean isEditable() {
        return !itemViewModel.isFileItem();
    }

    public boolean isNotOffline() {
        return !itemViewModel.getSecondaryState().get();
    }

    public boolean isActive() {
        return itemViewModel.isLocked();
    }

    public void showCheckOutDialog(Activity activity) {

        // Uses the stored context only when it is an AppCompatActivity and otherwise the activity
        // argument; all four dialog entry points choose the host this way.
        final Context dialogContext = this.context instanceof AppCompatActivity ? this.context : activity;

        final String title = dialogContext.getString(R.string.strCheckOut);

        String message;

        // There are three paths. A file that already has a lock holder only gets an informational
        // dialog. A PROVIDER_TYPE_SHAREPOINT file is checked out at once with no prompt. Any other
        // file asks for confirmation first. checkoutModel must be non-null here, because hasUser
        // is called on it directly.
        if (checkoutModel.hasUser()) {

            if (((FileViewContract) itemViewModel.getItemViewModel()).getFileLockInfo() != null) {
                // The lock lifetime in minutes becomes a date string and a time string for the
                // message. For example, 90 minutes from 10:00 AM gives today's date and "11:30
                // AM".
                int expirationTime = (int) ((FileViewContract) itemViewModel.getItemViewModel()).getFileLockInfo()
                        .getExpirationTimeInMinutes();
                final ArrayList<String> expirationTimes = formatExpirationTimes(expirationTime);

                // The holder is refreshed before getDisplayName is read, so the text names the
                // current holder. A null name or a refresh error falls back to
                // showAlreadyCheckedOut.
                checkoutModel.refreshUser(new ForwardingCallback<SFUser>() {
                    @Override
                    public void onSuccess(SFUser sfUser) {
                        String message;
                        if (checkoutModel.getDisplayName() != null) {
                            message = String.format(dialogContext.getString(
                                    R.string.strSFCheckOutAlready), itemViewModel.getFileName(), checkoutModel.getDisplayName(), expirationTimes.get(0),
                                    expirationTimes.get(1)) ;

                            createDialog(dialogContext, title, message,
                                    context.getString(R.string.strOK), null, null, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                        }
                        else
                            showAlreadyCheckedOut(dialogContext);
                    }

                    @Override
                    public void onError(int i, String s, Exception e) {
                        showAlreadyCheckedOut(dialogContext);
                    }
                });

            } else {
                showAlreadyCheckedOut(dialogContext);
            }

        } else if(itemViewModel.getItemViewModel().getProviderType() == ProviderType.PROVIDER_TYPE_SHAREPOINT){
            performCheckOut(checkoutModel);
        } else {

            message = String.format(dialogContext.getString(
                    R.string.strCheckOutPromptMessage), itemViewModel.getFileName());
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    performCheckOut(checkoutModel);
                }
            };

            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.cancel();
                }
            };
            // Check Out runs performCheckOut. Cancel calls dialog.cancel(), which fires the cancel
            // listener below, so DismissAllRequest is posted on that path too.
            createDialog(dialogContext, title, message,
                    dialogContext.getString(R.string.strCheckOut).toUpperCase(),
                    positiveListener,
                    dialogContext.getString(R.string.strCancel).toUpperCase(),
                    negativeListener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ServiceLocator.getAnalytics().post(new DismissAllRequest());
                }
            });
        }
    }

    public void showShareCheckedOutDialog(Activity activity) {

        final Context dialogContext = this.context instanceof AppCompatActivity ? this.context : activity;

        // The lock model is recomputed for this check, while the refreshes below use the cached
        // field. Files with no holder skip any message and only refresh the view model.
        if (getCheckoutModel() != null && getCheckoutModel().hasUser()) {

            if (((FileViewContract) itemViewModel.getItemViewModel()).getFileLockInfo() != null) {
                // With lock info, the message uses the expiration text and the holder's display
                // name, or the owner wording when the coauth flag is set. A null display name
                // gives the generic multiple-checkout text.
                final String expDetails = ((FileViewContract) itemViewModel.getItemViewModel()).getLockExpiration();

                checkoutModel.refreshUser(new ForwardingCallback<SFUser>() {
                    @Override
                    public void onSuccess(SFUser sfUser) {
                        String title = itemViewModel.getFileName();
                        String message = "";
                        if (checkoutModel.getDisplayName() != null) {
                            if(checkoutModel.getCoauthFlag().get())
                                message = String.format(dialogContext.getString(R.string.strOwnerShareSingleSFCheckedOutFile), title, expDetails);
                            else
                                message = String.format(dialogContext.getString(R.string.strShareSingleSFCheckedOutFile),
                                            title, checkoutModel.getDisplayName(), expDetails);
                        }
                        else
                            message = dialogContext.getString(R.string.strShareMultipleCheckedOutSingleFile);

                        // trackEvent(Context, String) shows the share-options dialog with this
                        // message; it records nothing.
                        trackEvent(dialogContext,message);
                    }

                    // A refresh error shows no dialog and leaves the view model untouched.
                    @Override
                    public void onError(int i, String s, Exception e) {
                    }
                });

            } else {
                // Without lock info, the username from the refreshed SFUser replaces the display
                // name and no expiration is shown. A null username gives the multiple-checkout
                // text.
                checkoutModel.refreshUser(new ForwardingCallback<SFUser>() {
                    @Override
                    public void onSuccess(SFUser sfUser) {
                        String userName = sfUser.getUsername();
                        String title = itemViewModel.getFileName();
                        String message = "";
                        if(checkoutModel.getCoauthFlag().get())
                            message = String.format(dialogContext.getString(R.string.strOwnerShareSingleSPCheckedOutFile), title);
                        else {
                            if (userName != null)
                                message = String.format(dialogContext.getString(R.string.strShareSingleSPCheckedOutFile),
                                        title, userName);
                            else {
                                message = dialogContext.getString(R.string.strShareMultipleCheckedOutSingleFile);
                            }
                        }
                        trackEvent(dialogContext,message);
                    }
                    @Override
                    public void onError(int i, String s, Exception e) {
                        //ignore
                    }
                });
            }
        } else {
            itemViewModel.refresh();
        }
    }

    public boolean isShareable() {
        return itemViewModel.getItemViewModel().getDisabled().get();
    }

    public void updateCheckoutState(Activity activity) {
        // The activity argument is ignored; only the SelectionState is posted.
        postCheckoutEvent();
    }

    public void checkCanCheckOut(final BaseCallback<Boolean> callback) {
        // Reports a tri-state through callback.onSuccess. True means the file has no lock holder.
        // False means it is held and either the coauth flag is set or the item is shared. Null
        // covers no lock model, coauth-locked, no network, a refresh error, or a holder on an
        // unshared item.
        final LockViewModel checkoutModel = this.checkoutModel;
        if (checkoutModel == null) {
            callback.onSuccess(null);
            return;
        }
        if (checkoutModel.isCoauthLocked()) {
            callback.onSuccess(null);
            return;
        }
        if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
            callback.onSuccess(null);
            return;
        }

        if (checkoutModel.hasUser()) {
            // The tertiary flag is cleared before the asynchronous refresh and set back to true
            // only on the shared-item path, so observers see false while the refresh is pending.
            itemViewModel.getTertiaryState().set(false);
            checkoutModel.refreshUser(new BaseCallback<SFUser>() {
                @Override
                public void onSuccess(final SFUser sfUser) {
                            if(checkoutModel.getCoauthFlag().get() == true){
                                callback.onSuccess(false);
                            } else {
                                if (isOfflineCapable()) {
                                    itemViewModel.getTertiaryState().set(true);
                                    callback.onSuccess(false);
                                }
                                else
                                    callback.onSuccess(null);
                            }
                }

                @Override
                public void onError(int i, final String s, final Exception e) {
                    Log2.error("TAG", s, e);

                    // The raw error text is shown before null is reported; a null or empty s is
                    // passed on unchanged.
                    showSnackbar(null, s);
                    callback.onSuccess(null);
                }
            });
        } else {
            callback.onSuccess(true);
        }

    }

    public boolean canDelete() {
        // A file held by another user (a holder with the coauth flag false) cannot be deleted.
        if (checkoutModel != null  && checkoutModel.hasUser() && checkoutModel.getCoauthFlag().get() == false)
            return false;

        // Otherwise both the hidden and default flags must be true, and the file's options must
        // carry an editor. For example, hidden true, default true and a null editor gives false.
        // The cast needs a FileViewContract whenever both flags are true.
        if (itemViewModel.getHiddenState().get() && itemViewModel.getDefaultState().get()) {
            return ((FileViewContract) itemViewModel.getItemViewModel()).getOptions().getEditor() != null;
        } else {
            return false;
        }
    }

    public void showMakeOfflineDialog(Activity activity, final boolean showDialog) {

        final Context dialogContext = this.context instanceof AppCompatActivity ? this.context : activity;

        // showDialog is also the value written by setOffline. False clears the flag at once with
        // no dialog. True sets it immediately for an unlocked file, or after confirmation for a
        // locked one.
        if (showDialog) {
            if (getCheckoutModel() != null && getCheckoutModel().hasUser()) {
                final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        setOffline(showDialog);
                    }

                };

                // Cancel posts DismissAllRequest itself, because dismiss() does not fire a cancel
                // listener and showOfflineConfirm's dismiss listener does nothing.
                final DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        ServiceLocator.getAnalytics().post(new DismissAllRequest());
                    }
                };

                if (((FileViewContract) itemViewModel.getItemViewModel()).getFileLockInfo() != null) {
                    final String expDetails = ((FileViewContract) itemViewModel.getItemViewModel()).getLockExpiration();

                    checkoutModel.refreshUser(new ForwardingCallback<SFUser>() {
                        @Override
                        public void onSuccess(SFUser sfUser) {
                            String message;

                            // With a null display name no dialog appears and the offline flag
                            // stays as it was.
                            if (checkoutModel.getDisplayName() != null) {
                                if (getCheckoutModel().getCoauthFlag().get())
                                    message = String.format(dialogContext.getString(R.string.strOwnerMAOSingleSFCheckedOutFile),
                                            itemViewModel.getFileName(), expDetails);
                                else
                                    message = String.format(dialogContext.getString(R.string.strMAOSingleSFCheckedOutFile),
                                            itemViewModel.getFileName(), checkoutModel.getDisplayName(), expDetails);

                                showOfflineConfirm(dialogContext, message, positiveListener, negativeListener);
                            }
                        }

                        @Override
                        public void onError(int i, String s, Exception e) {
                            // A refresh error closes the dialogs without changing the offline
                            // flag.
                            ServiceLocator.getAnalytics().post(new DismissAllRequest());
                        }
                    });

                } else {

                    checkoutModel.refreshUser(new ForwardingCallback<SFUser>() {
                        @Override
                        public void onSuccess(SFUser sfUser) {
                            String message;
                            if(checkoutModel.getCoauthFlag().get())
                                message = String.format(dialogContext.getString(R.string.strOwnerMAOSingleSPCheckedOutFile),
                                        itemViewModel.getFileName());
                            else
                                message = String.format(dialogContext.getString(R.string.strMAOSingleSPCheckedOutFile),
                                        itemViewModel.getFileName(), sfUser.getUsername());
                            // Without lock info the refreshed username is used and no expiration
                            // is shown. The coauth flag switches to the owner wording.
                            showOfflineConfirm(dialogContext, message, positiveListener, negativeListener);
                        }

                        @Override
                        public void onError(int i, String s, Exception e) {
                            ServiceLocator.getAnalytics().post(new DismissAllRequest());
                        }
                    });

                }

            } else {
                setOffline(showDialog);
            }

        } else {
            setOffline(showDialog);
        }
    }

    protected QueueSelection createRequest(List<Item> items) {
        // Builds the selection with false; createOfflineRequest is the same with true. Being
        // protected, it can be overridden to supply another QueueSelection.
        return new QueueSelectionImpl(items, false);
    }

    private void showAlreadyCheckedOut(Context dialogContext) {
        // Fallback dialog used when the holder's name cannot be shown: no lock info, a null
        // display name, or a refresh error.
        String message;
        message = String.format(dialogContext.getString(
                R.string.strSPCheckOutAlready), itemViewModel.getFileName());
        createDialog(dialogContext,
                dialogContext.getString(R.string.strCheckOut),
                message,
                dialogContext.getString(R.string.strOK),
                null,
                null,
                null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    private void performCheckOut(LockViewModel lockModel) {
        // On success it shows a confirmation, clears the actions of the view model registered
        // under ItemListViewModel.class and refreshes it, records "ui_checkout" and posts
        // DismissAllRequest. That registry entry must be a FolderViewModel for the cast to hold.
        // On failure, ErrorMessageUtil builds the snackbar text from the exception and the
        // localized failure string.
        lockModel.fetchLockData(new ForwardingCallback<SFODataObject>() {
            @Override
            public void onSuccess(SFODataObject sfoDataObject) {
                AppUtils2.showViewMessage((View) null, (context.getString(R.string.strCheckOutSuccessful)), 0);
                final FolderViewModel folderViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
                folderViewModel.getActions().set(null);
                folderViewModel.refresh();
                trackEvent("ui_checkout");
                ServiceLocator.getAnalytics().post(new DismissAllRequest());
            }

            @Override
            public void onError(int i, String s, Exception e) {
                showSnackbar(null, com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(e, context.getString(R.string.strCheckOutFail)));
                ServiceLocator.getAnalytics().post(new DismissAllRequest());
            }
        });
    }

    public void showDeleteConfirm(final Activity activity) {
        final Context dialogContext = this.context instanceof AppCompatActivity ? this.context : activity;
        // Read once and handed to DeleteClickListener, so DeleteCallback's result text matches
        // this prompt.
        final boolean archive = itemViewModel.getSession().isArchiveEnabled();
        final String message = String.format(dialogContext.getString(
                archive ? R.string.strArchiveFileConfirm : R.string.strDelFileConfirm),
                itemViewModel.getFileName());

        final DialogInterface.OnClickListener positiveListener = new DeleteClickListener(this, archive, dialogContext);

        // Cancel calls dialog.cancel(), which fires the cancel listener below; choosing Yes posts
        // nothing from here, because DeleteCallback posts DismissAllRequest when the call
        // completes.
        final DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.cancel();
            }
        };

        createDialog(dialogContext, dialogContext.getString(R.string.strSharefile),
                message, dialogContext.getString(R.string.strYes), positiveListener,
                dialogContext.getString(R.string.strCancel), negativeListener).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                ServiceLocator.getAnalytics().post(new DismissAllRequest());
            }
        });
    }

    public boolean isCheckedOut() {
        return itemViewModel.isLocked();
    }

    public boolean isVideoFile(FileViewContract fileItem) {
        final String content = fileItem.getMimeType();
        // A case-sensitive prefix test: "video/mp4" matches, while "audio/mpeg", "Video/mp4" or a
        // null type do not.
        if (content != null) {
            return content.startsWith("video");
        }
        return false;

    }

    protected QueueSelection createOfflineRequest(List<Item> items) {
        return new QueueSelectionImpl(items, true);
    }

    /**
     * Shows the share options dialog with the given message.
     */
    private void trackEvent(Context dialogContext, String message) {

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                itemViewModel.refresh();
            }
        };

        // Both buttons dismiss the dialog, so the dismiss listener posts DismissAllRequest
        // whichever is chosen; only the confirm button also refreshes the view model.
        createDialog(dialogContext, dialogContext.getString(R.string.strShareOptionsTitle),
                message, dialogContext.getString(R.string.strShareOptionsTitle).toUpperCase(), positiveListener,
                dialogContext.getString(R.string.strCancel).toUpperCase(), null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ServiceLocator.getAnalytics().post(new DismissAllRequest());
            }
        });
    }

    private AlertDialog createDialog(final Context context,
                             final String title,
                             final String message,
                             final String buttonLabel,
                             final DialogInterface.OnClickListener positiveClickListener,
                             final String buttonLabel2,
                             final DialogInterface.OnClickListener negativeClickListener) {

        // Returns the dialog from UIUtils.showAlertDialog so callers can attach dismiss or cancel
        // listeners to it.
        return UIUtils.showAlertDialog(context, title, message, buttonLabel, positiveClickListener, buttonLabel2, negativeClickListener);
    }

    private void setOffline(boolean offline) {
        // This is the only place the class writes the secondary state, so every offline change,
        // including the restore in refreshOfflineState, records "ui_make_available_offline" and
        // posts DismissAllRequest.
        itemViewModel.getSecondaryState().set(offline);
        trackEvent("ui_make_available_offline");
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    private void showOfflineConfirm(Context dialogContext,
                                    String message,
                                    final DialogInterface.OnClickListener positiveListener,
                                    final DialogInterface.OnClickListener negativeClickListener) {


        // Dismissing the dialog posts nothing here; the Cancel listener from showMakeOfflineDialog
        // posts DismissAllRequest itself.
        createDialog(dialogContext, dialogContext.getString(R.string.strMakeAvailableOffline),
                message, dialogContext.getString(R.string.strMakeAvailableOffline).toUpperCase(), positiveListener,
                dialogContext.getString(R.string.strCancel).toUpperCase(), negativeClickListener).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    private ArrayList<String> formatExpirationTimes(int minutes) {

        // Adds the lifetime to the current time and returns two strings: index 0 is the date as
        // MM/dd/yy, and index 1 is a 12-hour time with AM/PM, both in the default locale and time
        // zone. For example, 30 minutes added to 11:45 PM rolls over to the next day's date and
        // "12:15 AM".
        long curTime = new Date().getTime();

        curTime += minutes * 60 * 1000;

        Date d = new Date(curTime);
        SimpleDateFormat ft = new SimpleDateFormat("MM/dd/yy");
        SimpleDateFormat ft1 = new SimpleDateFormat("hh:mm aa");

        ArrayList<String> expirationTime = new ArrayList<>();

        expirationTime.add(ft.format(d));
        expirationTime.add(ft1.format(d));

        return expirationTime;
    }

    protected void showSnackbar(View v, String text) {
        // Passes the view, which callers give as null, and the text to AppUtils2.showViewMessage
        // with 0 as the third argument.
        AppUtils2.showViewMessage(v, text, 0);
    }

    public static void updateOverflowMenu(Menu menu, Bundle bundle , boolean isSaveAsSupported) {
        // Each item is touched only if the menu contains it. Nine items are visible only when
        // save-as is unsupported and their Can* flag is true, with a missing flag counting as
        // false. Titles come straight from bundle strings. Save-as visibility follows CanSaveAs
        // alone, so with isSaveAsSupported true only save-as can be visible.
        if (menu.findItem(R.id.file_overflow_details) != null)
            menu.findItem(R.id.file_overflow_details).setVisible(!isSaveAsSupported && bundle.getBoolean("com.bradarex.mobile.editing.CanViewDetails", false));

        if (menu.findItem(R.id.file_overflow_share) != null)
            menu.findItem(R.id.file_overflow_share).setVisible(!isSaveAsSupported && bundle.getBoolean("com.bradarex.mobile.editing.CanShare", false));

        if (menu.findItem(R.id.file_overflow_copy) != null)
            menu.findItem(R.id.file_overflow_copy).setVisible(!isSaveAsSupported && bundle.getBoolean("com.bradarex.mobile.editing.CanCopy", false));

        if (menu.findItem(R.id.file_overflow_openin) != null)
            menu.findItem(R.id.file_overflow_openin).setVisible(!isSaveAsSupported && bundle.getBoolean("com.bradarex.mobile.editing.CanOpenIn", false));

        if (menu.findItem(R.id.file_overflow_move) != null)
            menu.findItem(R.id.file_overflow_move).setVisible(!isSaveAsSupported && bundle.getBoolean("com.bradarex.mobile.editing.CanMove", false));

        if (menu.findItem(R.id.file_overflow_checkinout) != null)
            menu.findItem(R.id.file_overflow_checkinout).setVisible(!isSaveAsSupported && bundle.getBoolean("com.bradarex.mobile.editing.CanCheckOut", false));

        if (menu.findItem(R.id.file_overflow_sync) != null)
            menu.findItem(R.id.file_overflow_sync).setVisible(!isSaveAsSupported && bundle.getBoolean("com.bradarex.mobile.editing.CanSync", false));

        if (menu.findItem(R.id.file_overflow_favorite) != null)
            menu.findItem(R.id.file_overflow_favorite).setVisible(!isSaveAsSupported && bundle.getBoolean("com.bradarex.mobile.editing.CanFavorite", false));

        if (menu.findItem(R.id.file_overflow_delete) != null)
            menu.findItem(R.id.file_overflow_delete).setVisible(!isSaveAsSupported && bundle.getBoolean("com.bradarex.mobile.editing.CanDelete", false));

        if (menu.findItem(R.id.file_overflow_favorite) != null)
            menu.findItem(R.id.file_overflow_favorite).setTitle(bundle.getString("com.bradarex.mobile.editing.FavoriteTitle"));

        if (menu.findItem(R.id.file_overflow_delete) != null)
            menu.findItem(R.id.file_overflow_delete).setTitle(bundle.getString("com.bradarex.mobile.editing.DeleteTitle"));

        if (menu.findItem(R.id.file_overflow_checkinout) != null)
            menu.findItem(R.id.file_overflow_checkinout).setTitle(bundle.getString("com.bradarex.mobile.editing.CheckoutTitle"));

        if (menu.findItem(R.id.file_overflow_sync) != null)
            menu.findItem(R.id.file_overflow_sync).setTitle(bundle.getString("com.bradarex.mobile.editing.SyncTitle"));

        if (menu.findItem(R.id.file_overflow_save_as) != null)
            menu.findItem(R.id.file_overflow_save_as).setVisible(bundle.getBoolean("com.bradarex.mobile.editing.CanSaveAs"));
    }

    public static final FileActions create(final Context context, final PreviewViewModel item) {
        // Static factory with the same effect as the protected constructor, including the one-time
        // lock lookup.
        return new FileActions(context, item);
    }
}

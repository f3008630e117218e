/*
 * Base class for full-screen dialogs about one file, with a close button, the file name and an
 * overflow menu of file actions. A subclass supplies the options model through createOptionsModel,
 * which is built lazily and then wrapped in a FileActions in onCreateHook. bindViews and
 * showOverflowMenu rely on that FileActions, so they must run after creation. Opening the menu
 * shows a progress bar, turns on the items whose FileActions checks pass, and waits for an
 * asynchronous check-out query before the popup appears. A click closes the dialog and posts the
 * chosen action to run later. While the menu is built, the fields syncEnabled and checkedOut are
 * recorded, and the posted action reads them.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import app.callbacks.BaseCallback;
import app.validation.ValueListener;
import app.log.core.Log2;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.util.FileActions;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

abstract public class FileOverflowDialogFragment<T extends ViewModel> extends BladeDialogFragment<T> implements PopupMenu.OnMenuItemClickListener {

    private static final String TAG = FileOverflowDialogFragment.class.getSimpleName();
    protected ImageButton closeButton;
    protected ImageButton overflowButton;
    protected TextView fileNameText;
    /**
     * Assigned only by bindProgressLayout. Subclasses must call it before setProgressVisible or
     * showOverflowMenu, which dereference this field.
     */
    protected LinearLayout progressLayout;
    /**
     * Filled on first use by getOptionsModel and kept for the fragment's lifetime.
     */
    private PreviewViewModel optionsModel;
    private FileActions fileActions;
    /**
     * Stays false until the menu is built while canEdit is true. After that it keeps the last
     * isNotOffline value, which the "sync" action passes on.
     */
    private boolean syncEnabled = false;
    /**
     * Set from the most recent non-null check-out query result. When the result is null, the
     * previous value is left as it was.
     */
    private boolean checkedOut = false;

    @Override
    public void onResumeHook()
    {
        super.onResumeHook();
        // The listener is attached here because the dialog exists by resume. It consumes only the
        // back key and calls cancel, so onCancel below also runs; every other key returns false
        // and falls through to the default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // To dismiss the fragment when the back-button is pressed.
                    getDialog().cancel();
                    return true;
                }
                return false;
            }
        });
        // getOptionsModel creates the model if needed, so this is null only when
        // createOptionsModel returned null. In that case the dialog closes at once.
        if (getOptionsModel() == null)
        {
            // Fragment was resumed without an options model.
            getDialog().cancel();
        }
    }

    /**
     * Called by getOptionsModel whenever the cached model is null, so a null result is retried on
     * the next call.
     */
    protected abstract PreviewViewModel createOptionsModel();

    /**
     * Hook that subclasses override to hide the edit menu item; the item also needs canDelete to
     * be true.
     */
    protected boolean isEditAllowed() {
        return true;
    }

    protected PreviewViewModel getOptionsModel() {
        if (optionsModel == null)
        {
            optionsModel = createOptionsModel();
        }
        return optionsModel;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        // Cancelling also leads to dismissal, so a cancel runs both this broadcast and the
        // clearing in onDismiss.
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Every dismissal, whether from a cancel, an account change or a chosen action, then
        // resets the item list's actions value to null.
        super.onDismiss(dialog);
        ((ItemListViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class)).getActions().set(null);
    }

    /**
     * Closes the dialog as soon as the current account changes to null; any other account value is
     * ignored.
     */
    private final ValueListener<Account2> fileListener = new ValueListener<Account2>() {
        @Override
        public void onChanged(Account2 account, Account2 previous) {
            if (account == null)
            {
                dismiss();
            }
        }
    };

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        // This runs after super.onCreateHook, so this full-screen style replaces the parent's
        // frameless one.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.d4_DialogFragmentThemeFullScreen);
        // This is usually the first call to getOptionsModel, and later view binding and the menu
        // depend on the FileActions built here.
        fileActions = FileActions.create(getActivity(), getOptionsModel());

        // A layout set here is replaced at start by BladeDialogFragment.onStartHook, which uses
        // the blade width on screens that are not small phones.
        if(getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ViewModelRegistry.getTaskRunner().getCurrentAccount().bind(lifecycleHelper, fileListener);
    }

    protected void setProgressVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden progress bar takes no layout space.
        progressLayout.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    protected void showSnackbar(View v, String message) {
        AppUtils2.showViewMessage(v, message, 0);
    }

    protected void bindProgressLayout(View v) {
        progressLayout = (LinearLayout) v.findViewById(R.id.progressBarLayout);
    }

    protected void showOverflowMenu(Context c, View anchor) {
        // The progress bar stays visible until the check-out query answers, because both hiding it
        // and showing the popup happen only in that callback.
        setProgressVisible(true);

        final PopupMenu popup = new PopupMenu(c, anchor);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        final Menu menu = popup.getMenu();
        inflater.inflate(R.menu.file_overflow_menu, menu);

        // These calls only ever make items visible, never hide them, so an item whose check fails
        // keeps the visibility it was given in the menu resource.
        if (fileActions.isDownloadable())
            menu.findItem(R.id.file_overflow_details).setVisible(true);
        if (fileActions.canCheckIn())
            menu.findItem(R.id.file_overflow_share).setVisible(true);
        if (fileActions.canSync())
            menu.findItem(R.id.file_overflow_openin).setVisible(true);
        if (fileActions.isShareable())
            menu.findItem(R.id.file_overflow_copy).setVisible(true);
        if (fileActions.canMove())
            menu.findItem(R.id.file_overflow_move).setVisible(true);

        // The same check sets the sync item's visibility, its label from getOfflineLabel, and the
        // syncEnabled flag read later by the "sync" action.
        if (fileActions.canEdit()) {
            menu.findItem(R.id.file_overflow_sync).setVisible(true);
            menu.findItem(R.id.file_overflow_sync).setTitle(fileActions.getOfflineLabel());
            syncEnabled = fileActions.isNotOffline();
        }
        if (fileActions.isCheckedOut()) {
            menu.findItem(R.id.file_overflow_favorite).setVisible(true);
            menu.findItem(R.id.file_overflow_favorite).setTitle(fileActions.getFavoriteLabel());
        }
        // Unlike the items above, delete is set explicitly both ways from isActive, so it is
        // hidden whenever isActive is false.
        menu.findItem(R.id.file_overflow_delete).setVisible(fileActions.isActive());
        menu.findItem(R.id.file_overflow_delete).setTitle(fileActions.getDeleteLabel());

        fileActions.checkCanCheckOut(new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isCheckedOut) {
                setProgressVisible(false);
                // The Boolean has three states: null hides the check-in/out item, true shows it
                // titled strCheckOut, and false shows it titled strCheckIn.
                if (isCheckedOut == null) {
                    //not able to be checked in or out
                    menu.findItem(R.id.file_overflow_checkinout).setVisible(false);
                } else {
                    menu.findItem(R.id.file_overflow_checkinout).setVisible(true);
                    menu.findItem(R.id.file_overflow_checkinout).setTitle(isCheckedOut ? getString(R.string.strCheckOut) : getString(R.string.strCheckIn));
                    checkedOut = isCheckedOut;
                }
                // Example: with isEditAllowed true and canDelete false the edit item is hidden;
                // with both true it is shown, titled with getOpenLabel.
                menu.findItem(R.id.file_overflow_edit).setVisible(isEditAllowed() && fileActions.canDelete());
                if (fileActions.canDelete())
                {
                    menu.findItem(R.id.file_overflow_edit).setTitle(fileActions.getOpenLabel());
                }
                // The popup is shown only once the asynchronous answer has set the last items, so
                // the user never sees a half-built menu.
                popup.show();
            }
        });
    }

    /**
     * Needs fileActions from onCreateHook and a view that holds the header ids. Without edit
     * rights the overflow button is made INVISIBLE, so it keeps its space in the header.
     */
    protected void bindViews(View v) {
        closeButton = (ImageButton) v.findViewById(R.id.dialog_close_button);
        overflowButton = (ImageButton) v.findViewById(R.id.overflow_menu);
        fileNameText = (TextView)v.findViewById(R.id.file_name_text_view);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, not dismiss, so onCancel also posts the DismissAllRequest.
                getDialog().cancel();
            }
        });

        fileNameText.setText(getOptionsModel().getFileName());

        if (fileActions.isEditable()) {
            overflowButton.setVisibility(View.VISIBLE);
            overflowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOverflowMenu(getActivity(), overflowButton);
                }
            });
        } else {
            overflowButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The dialog is closed first; dismissAllowingStateLoss still works after the activity has
     * saved its state. The action then goes through a Handler on the current thread's looper, so
     * it runs after the current click has been handled. Action strings are matched exactly and
     * case matters: "SHARE" and "CHECKINOUT" are upper case, the rest lower case.
     */
    private void performAction(String action)
    {
        this.dismissAllowingStateLoss();
        Runnable toastRunnable = new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case "SHARE": {
                        fileActions.showShareCheckedOutDialog(getActivity());
                        break;
                    }

                    case "CHECKINOUT": {
                        // Example: if the last query answered true, this opens the check-out
                        // dialog; if it answered false, or gave null so the earlier value remains,
                        // the check-out state is updated instead.
                        if (checkedOut)
                            fileActions.showCheckOutDialog(getActivity());
                        else
                            fileActions.updateCheckoutState(getActivity());
                        break;
                    }

                    case "copy": {
                        fileActions.enqueueDownload();
                        break;
                    }

                    case "move": {
                        fileActions.enqueueDownloadNoRetry();
                        break;
                    }

                    case "view_details": {
                        fileActions.openFile();
                        break;
                    }

                    case "favorite": {
                        fileActions.refreshOfflineState();
                        break;
                    }

                    case "open_in": {
                        fileActions.showFileDetails();
                        break;
                    }

                    case "delete": {
                        fileActions.showDeleteConfirm(getActivity());
                        break;
                    }

                    case "sync": {
                        // Passes the offline flag recorded when the menu was last built.
                        fileActions.showMakeOfflineDialog(getActivity(), syncEnabled);
                        break;
                    }

                    case "edit": {
                        fileActions.cancelUpload();
                        break;
                    }

                    default:
                        // Reached only by a string that no case above matches, which the calls in
                        // this class never pass.
                        Log2.debug(TAG, "Unrecognized option, not possible to reach here.");
                        break;
                }
            }
        };

        Handler handler = new Handler();
        handler.post(toastRunnable);
    }

    /**
     * Lets subclasses start the "open_in" action directly, without going through the menu.
     */
    protected void onOpenInSelected()
    {
        performAction("open_in");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId())
        {
            case R.id.file_overflow_details:
                performAction("view_details");
                return true;
            case R.id.file_overflow_openin:
                performAction("open_in");
                return true;
            case R.id.file_overflow_copy:
                performAction("copy");
                return true;
            case R.id.file_overflow_move:
                performAction("move");
                return true;
            case R.id.file_overflow_edit:
                performAction("edit");
                return true;
            case R.id.file_overflow_checkinout:
                performAction("CHECKINOUT");
                return true;
            case R.id.file_overflow_share:
                performAction("SHARE");
                return true;
            case R.id.file_overflow_sync:
                performAction("sync");
                return true;
            case R.id.file_overflow_favorite:
                performAction("favorite");
                return true;
            case R.id.file_overflow_delete:
                performAction("delete");
                return true;
        }
        // Unmatched ids also return true, so every click counts as handled.
        return true;
    }
}

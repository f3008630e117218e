/*
 * Shows a dialog listing folders so the user can pick where the queued selection will be copied or
 * moved. onCreateHook creates the folder navigator and binds its current folder before any view
 * exists. createView then binds the views, wires the close, up and action buttons, and starts
 * navigation at the current account's root folder. Each new current folder reloads the list, which
 * filterItems strips of entries that cannot be targets, and updates whether the action button is
 * enabled. Pressing the action button enqueues the current folder on the selection and dismisses
 * the dialog.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.queue.QueueSelection;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.filebox.FileBoxContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.links.NetworkShareLink;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.callbacks.Lifecycle;
import app.validation.ThreadedListener;
import app.log.core.Log2;

/**
 * Destination picker for copying or moving the queued selection. viewModel is the selection being
 * moved and folderNavigator drives folder navigation, which starts at the account root.
 */
public class CopyMoveTreeFragment extends ListBladeFragment<QueueSelection> {

    /**
     * Dialog title, set in bindViews to the single-item or multiple-item copy or move text.
     */
    private TextView titleView;

    /**
     * Used by filterItems: any item whose isExpandable() is true is removed from the list.
     */
    private boolean isExcluded(Item action) {
        return action.isExpandable();
    }

    @Override
    public View createView(final LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        lifecycleHelper.enable();
        // Pans the window rather than resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        View content = (View) inflater.inflate(R.layout.copy_move_tree_view, container, false);

        // With no selection there is nothing to copy or move, so the dialog is cancelled and the
        // bare inflated view is returned; bindViews is skipped because it dereferences viewModel.
        if(viewModel == null) {
            Log2.error("CopyMoveFragment", new Exception("Closing copy move fragment due to null model."));
            dismissDialog();
            return content;
        }

        bindViews(content);
        // The close button cancels the dialog, which reaches onCancel and posts a
        // DismissAllRequest.
        final View backButton = content.findViewById(R.id.dialog_titlebar_close_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Going up changes the navigator's current folder, and the binding in
               // observeLoading reloads the list from that change.
               folderNavigator.onBackPressed();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a folder is current, a message is anchored to the action button instead of
                // enqueuing anything.
                FolderItem folder = folderNavigator.getCurrentFolder().get();
                if (folder != null) {
                    viewModel.enqueue(folder);
                    // Closes with dismiss() instead of dismissDialog(), which goes through cancel
                    // and onCancel.
                    dismiss();
                } else {
                    AppUtils2.showViewMessage(actionButton,getString(R.string.strPlsSelFolderFirst),-1);
                }
            }
        });

        // The loading flag is raised before navigation starts at the root folder taken from the
        // current account.
        folderNavigator.getLoading().set(true);
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        FolderItem root = account.getNameRequestObservable().get();
        folderNavigator.navigateTo(root);

        return content;
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        // folderNavigator is created here, so createView and observeLoading need this hook to run
        // before them.
        folderNavigator = ViewModelRegistry.getStore().createFolderNavigator();
        folderNavigator.setListener(new FolderNavigator.NavigationListener() {
            @Override
            public void onAuthRequired(Exception e, URI redirectUri, final Lifecycle source) {
                // Authentication failures go to the host activity's error dialog; the host must be
                // an SFEntryPointActivity for this cast.
                SFEntryPointActivity activity = (SFEntryPointActivity) CopyMoveTreeFragment.this.getActivity();
                activity.showErrorDialog(e, redirectUri, source);
            }

            @Override
            public void onError(Exception e) {
                showError(e);
            }
        });
        // Binding here, before createView calls navigateTo, lets the first navigation reach the
        // listener.
        observeLoading();
    }

    @Override
    protected void observeLoading() {
        super.observeLoading();

        folderNavigator.getCurrentFolder().bind(new ThreadedListener<FolderItem>(lifecycleHelper) {
            @Override
            public void onChangedImpl(FolderItem value, FolderItem oldValue) {
                // A null folder, such as before the first navigation, changes nothing.
                if (value == null) {
                    return;
                }

                loadFolderList();

                // The action button is enabled only when the selection can go into this folder;
                // when disabled it is drawn at 40% alpha.
                boolean eligible = viewModel.isEligible(value);

                actionButton.setEnabled(eligible);
                actionButton.setAlpha(eligible ? 1.0f : 0.4f);
            }
        });
    }

    @Override
    protected void initViewModel() {
    }

    protected void dismissDialog() {
        // Cancelling, rather than dismissing, runs onCancel below.
        getDialog().cancel();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Each cancel posts a DismissAllRequest through ServiceLocator.getAnalytics().
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    private boolean isCloudConnector(Item action) {
        // Compares the item id, ignoring case, with two fixed connector ids.
        return action.getId().equalsIgnoreCase("personal_clound_connector")
                || action.getId().equalsIgnoreCase("office_365_connector");
    }

    @Override
    protected Item[] filterItems(Item[] items) {

        // The list from Arrays.asList is fixed-size and rejects iterator removal, so it is copied
        // into an ArrayList first.
        ArrayList<Item> list = new ArrayList<>(Arrays.asList(items));

        Iterator<Item> iterator = list.iterator();
        while (iterator.hasNext()) {
            Item action = iterator.next();

            // An item is dropped when any rule matches: a pseudo-folder id, a NetworkShareLink, a
            // DashboardState, expandable, a FileBoxContract, or one of the two connector ids; for
            // example, five items with one NetworkShareLink leave four.
            if (com.pelvaro.sharefile.api.p.ItemIdUtils.isPseudoFolderId(action.getId())) {
                iterator.remove();
            } else if (action instanceof NetworkShareLink) {
                iterator.remove();
            } else if (action instanceof DashboardState) {
                iterator.remove();
            } else if (isExcluded(action)) {
                iterator.remove();
            } else if (isLocalConnector(action)) {
                iterator.remove();
            } else if (isCloudConnector(action)) {
                iterator.remove();
            }
        }

        // Sizing the array exactly makes toArray fill it rather than allocate a new one.
        Item[] filtered = new Item[list.size()];
        list.toArray(filtered);
        return filtered;
    }

    private boolean isLocalConnector(Item action) {
        if (action instanceof FileBoxContract) {
            return true;
        }
        return false;
    }

    private void bindViews(View root) {
        titleView = (TextView)root.findViewById(R.id.dialog_titlebar_text);

        titleText = (TextView)root.findViewById(R.id.currentFolderTextView);
        actionButton = (Button) root.findViewById(R.id.selectButton);
        upButton = (ImageButton) root.findViewById(R.id.tree_view_back);

        progressLayout = (LinearLayout) root.findViewById(R.id.TreeView_throbber);
        recyclerView = (RecyclerView) root.findViewById(R.id.FolderListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The title picks its string by count: one item uses the single-item text, while any other
        // count, for example 3, formats the multiple-items text with that count.
        if(viewModel.isCopy()) {
            actionButton.setText(getString(R.string.strCopy));
            String copyFilesTitle = "";
            if (((QueueSelection)viewModel).getItems().size() == 1) {
                copyFilesTitle = getResources().getString(R.string.strSingleItemCopy);
            } else {
                copyFilesTitle  = getResources().getString(R.string.strMultipleItemsCopy, ((QueueSelection)viewModel).getItems().size());
            }
            titleView.setText(copyFilesTitle);
        } else {
            actionButton.setText(getString(R.string.strMove));
            String moveFilesTitle = "";
            if (((QueueSelection)viewModel).getItems().size() == 1) {
                moveFilesTitle = getResources().getString(R.string.strSingleItemMove);
            } else {
                moveFilesTitle = getResources().getString(R.string.strMultipleItemsMove, ((QueueSelection)viewModel).getItems().size());

            }
            titleView.setText(moveFilesTitle);
        }
    }

    public void showError(Exception e) {
        // strUnknownErrorWithPeriod is passed as the fallback text for the error message.
        String message = com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(e, getString(R.string.strUnknownErrorWithPeriod));

        AppUtils2.showViewMessage(actionButton, message, -1);
    }

}

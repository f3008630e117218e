/*
 * Lets the user browse folders and pick one as the target of a folder shortcut app widget.
 * onCreateHook creates the FolderNavigator. createView binds the views and calls observeLoading,
 * whose listeners react to changes of the current folder and the session account. onResumeHook
 * adds back-key handling and loads the list. Picking a folder writes the widget's RemoteViews and
 * click PendingIntent, stores the choice in the cache store, syncs the account and reports
 * RESULT_OK through viewModel.launch; closing reports 0.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvaro.sharefile.R;
import com.google.android.material.snackbar.Snackbar;
import com.bradarex.mobile.PendingIntentHelper;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.widget.FolderShortcutWidgetProvider;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.filebox.FileBoxContract;
import com.bradarex.mvvm.folder.Office365FolderViewModel;
import com.bradarex.mvvm.folder2.ActivityLauncher;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.LocalFolder;
import com.bradarex.mvvm.folderview.FolderViewState;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.LocalItemSource;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.account.Account2;
import app.callbacks.BaseCallback;
import app.callbacks.Lifecycle;
import app.validation.ThreadedListener;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class FolderShortcutDialog extends ListBladeFragment<ActivityLauncher> {

    /**
     * Removes DashboardState, FolderViewState, Office365FolderViewModel and FileBoxContract items,
     * and every LocalItemSource that is not a LocalFolder; the remaining items keep their order.
     * The array is copied into an ArrayList because the list from Arrays.asList does not support
     * remove, and removal goes through the iterator so the loop can keep going.
     */
    @Override
	protected Item[] filterItems(Item[] items) {
		ArrayList<Item> list = new ArrayList<Item>(Arrays.asList(items));
		for (Iterator<Item> it = list.iterator(); it.hasNext(); ) {
			Item item = it.next();
			if (item instanceof DashboardState)
				it.remove();
			if (item instanceof FolderViewState || item instanceof Office365FolderViewModel)
				it.remove();
			if (item instanceof LocalItemSource && !(item instanceof LocalFolder))
				it.remove();
			if (item instanceof FileBoxContract)
				it.remove();
		}
		return list.toArray(new Item[list.size()]);
	}
    
	@Override
	public void onCreateHook(Bundle savedInstanceState) {
		super.onCreateHook(savedInstanceState);
		// Created here, before createView and its listeners use folderNavigator.
		folderNavigator = ViewModelRegistry.getStore().createFolderNavigator();
		// Errors that need authentication go to the host activity, which must be an
		// SFEntryPointActivity or the cast throws. Other errors are shown as a snackbar by
		// showError.
		folderNavigator.setListener(new FolderNavigator.NavigationListener() {
			@Override
			public void onAuthRequired(Exception e, URI uri, Lifecycle lifecycle) {
				((SFEntryPointActivity)getActivity()).showErrorDialog(e, uri, lifecycle);
			}

			@Override
			public void onError(Exception error) {
			    showError(error);
			}
		});
	}

	/**
	 * Sets windowAnimations on the window's attribute object to the dialog_animation_empty style.
	 */
	@Override
	public Dialog createDialog(Bundle savedInstanceState) {
		Dialog dialog = super.createDialog(savedInstanceState);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params =  window.getAttributes();
		params.windowAnimations = R.style.dialog_animation_empty;
		return dialog;
	}

	@Override
	public void onResumeHook() {
		super.onResumeHook();
		if(getDialog() != null) {
			getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// Key-down and key-up are consumed only when a current folder exists;
						// otherwise they fall through to the dialog's default back handling.
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							// In "root" or "top" (in any case) back finishes the activity; in any
							// other folder the navigator moves up one level.
							if(folderNavigator != null && !folderNavigator.getCurrentFolder().isNull()) {
								if(folderNavigator.getCurrentFolder().get().getId().equalsIgnoreCase("root") || folderNavigator.getCurrentFolder().get().getId().equalsIgnoreCase("top")) {
									getActivity().finish();
								} else {
									folderNavigator.onBackPressed();
								}
								return true;
							}
						} else if (folderNavigator != null && !folderNavigator.getCurrentFolder().isNull()) {
							return true;
						}
					}
					return false;
				}
			});
		}

		// With no session account yet, the list is not loaded here; the session listener bound in
		// observeLoading loads it once an account is set.
		if (ViewModelRegistry.getTaskRunner().getSessionState().isNull()) return;
		
		loadFolderList();
	}

	@Override
	protected void observeLoading() {
		super.observeLoading();
		// In "top", "root" and "box" (in any case) the action button is disabled and dimmed to
		// alpha 0.4, so these folders cannot be picked. Every other folder enables it, and every
		// non-null change reloads the list.
		folderNavigator.getCurrentFolder().bind(new ThreadedListener<FolderItem>(lifecycleHelper) {
			@Override
			public void onChangedImpl(FolderItem newVal, FolderItem oldVal) {
				if (newVal == null)
					return;

				if (newVal.getId().equalsIgnoreCase("top") || newVal.getId().equalsIgnoreCase("root") || newVal.getId().equalsIgnoreCase("box")) {
					actionButton.setEnabled(false);
					actionButton.setAlpha(0.4f);
				} else {
					actionButton.setEnabled(true);
					actionButton.setAlpha(1.0f);
				}
				loadFolderList();
			}
		});

		// The name request listener is bound only if a session exists at this point; each
		// requested folder is opened through the navigator.
		if (!ViewModelRegistry.getTaskRunner().getSessionState().isNull()) {
			ViewModelRegistry.getTaskRunner().getSessionState().get().getNameRequestObservable().bind(new ThreadedListener<FolderItem>(lifecycleHelper) {
				@Override
				public void onChangedImpl(FolderItem newVal, FolderItem oldVal) {
					if (newVal == null)
						return;
					folderNavigator.navigateTo(newVal);
				}
			});
		}

		// Each change to a non-null account reloads the list; a change to null leaves the list as
		// it is.
		ViewModelRegistry.getTaskRunner().getSessionState().bind(new ThreadedListener<Account2>(lifecycleHelper) {
			@Override
			public void onChangedImpl(Account2 newVal, Account2 oldVal) {
				if (newVal != null)
					loadFolderList();
			}
		});
	}

	@Override
	protected void initViewModel() {
		// The loading flag set in createView is cleared whether the initial folder loads or fails.
		folderNavigator.loadInitialFolder(new BaseCallback<FolderItem>() {
			@Override
			public void onSuccess(FolderItem item) {
				folderNavigator.getLoading().set(false);
			}

			@Override
			public void onError(int i, String s, Exception e) {
				folderNavigator.getLoading().set(false);
			}
		});
	}
    
	protected void onCloseClicked() {
		notifyCancelled();
	}
	
    /**
     * The result code 0 equals Activity.RESULT_CANCELED.
     */
    public void notifyCancelled() {
    	viewModel.launch(0, getActivity());
    }

	/**
	 * A null folder counts as a cancel, and nothing is written to any widget.
	 */
	public void onFolderSelected(FolderItem folder) {
		if(folder == null) {
			notifyCancelled();
			return;
		}

		Toast.makeText(getActivity(), getString(R.string.strFolderSelected, folder.getName()), Toast.LENGTH_LONG).show();

        AppWidgetManager mgr = AppWidgetManager.getInstance(getActivity());
        RemoteViews views = new RemoteViews(getActivity().getPackageName(), R.layout.folder_widget_layout);
        views.setTextViewText(R.id.shortcutFolderText, folder.getName());

        Intent intent = new Intent(getActivity(), FolderShortcutWidgetProvider.class);
        intent.setAction(FolderShortcutWidgetProvider.navigateAction);
        intent.putExtra("WidgetAccount", folder.getAccount().getId());
		// For a SymbolicLink the intent carries the link target, otherwise getUri2. The cache
		// store below always saves getUri2.
		intent.putExtra("WidgetFolderURL", (folder instanceof SymbolicLink ? ((SymbolicLink)folder).getLink() : folder.getUri2()).toString());
        // getMenuResId serves as the app widget id in the extra, as the PendingIntent request code
        // and for updateAppWidget. FLAG_UPDATE_CURRENT replaces the extras of an existing matching
        // PendingIntent, so choosing again updates the same widget.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, viewModel.getMenuResId());
        views.setOnClickPendingIntent(R.id.folderImageButton, PendingIntentHelper.createBroadcastPendingIntent(getActivity(), viewModel.getMenuResId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        mgr.updateAppWidget(viewModel.getMenuResId(), views);
		
		ServiceLocator.getCacheStore().saveWidgetFolder(folder.getAccount().getId(), viewModel.getMenuResId(), folder.getUri2().toString(), folder.getName());
		ServiceLocator.getTransferActions().syncAccount(folder.getAccount());

		viewModel.launch(Activity.RESULT_OK, getActivity());
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
		// ADJUST_PAN pans the window rather than resizing it when the soft keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View v = inflater.inflate(R.layout.folder_shortcut_tree_view, container, false);

		// Views must be bound before observeLoading, whose listener touches actionButton.
		bindViews(v);
		
		((TextView)v.findViewById(R.id.dialog_titlebar_text)).setText(R.string.strChooseAFolder);
		v.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FolderShortcutDialog.this.onCloseClicked();
			}
		});
		observeLoading();
		upButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				folderNavigator.onBackPressed();
			}
		});
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				FolderItem currentFolder = folderNavigator.getCurrentFolder().get();
                // With no current folder, only a snackbar asking for a folder is shown.
                if (currentFolder != null) {
                    onFolderSelected(currentFolder);
                } else {
                    AppUtils2.showViewMessage(actionButton, getString(R.string.strPlsSelFolderFirst), Snackbar.LENGTH_SHORT);
                }
            }
        });
        // Cleared by the callbacks in initViewModel once the initial folder has loaded or failed.
        folderNavigator.getLoading().set(true);
		return v;
	}
	
	private void bindViews(View v) {
		titleText = v.findViewById(R.id.currentFolderTextView);
		actionButton = v.findViewById(R.id.actionButton);
		upButton = v.findViewById(R.id.tree_view_back);
		progressLayout = v.findViewById(R.id.TreeView_throbber);
		recyclerView = v.findViewById(R.id.FolderListView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	public void showError(Exception error) {
        // ErrorMessageUtil turns the exception into text, with the unknown-error string as the
        // fallback; the snackbar is anchored on the action button.
        String message = com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(error, getString(R.string.strUnknownErrorWithPeriod));
		AppUtils2.showViewMessage(actionButton, message, Snackbar.LENGTH_SHORT);
    }
}

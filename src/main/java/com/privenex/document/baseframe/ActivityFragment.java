package com.privenex.document.baseframe;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import app.animation.AnimationListener;

import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.PLFragment;

/**
 * Fragment that gives its subclasses the Activity-style managed-dialog API (show, dismiss, remove,
 * save and restore by int id). It also forwards common Activity calls to the host activity.
 */
public class ActivityFragment extends PLFragment {

	private static final String SAVED_DIALOG_KEY_PREFIX = "android:dialog_";
	private static final String SAVED_DIALOG_ARGS_KEY_PREFIX = "android:dialog_args_";
	private static final String SAVED_DIALOG_IDS_KEY = "android:savedDialogIds";
	private static final String SAVED_DIALOGS_TAG = "android:savedDialogs";
	/**
	 * Null until the first showDialog or a restore, and null again after onDestroy. Every entry
	 * holds a non-null dialog, because entries are only put after a dialog was created.
	 */
	private SparseArray<ManagedDialog> mManagedDialogs;

	protected AnimationListener fragmentTransactionInterface;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}
	}

	private static String savedDialogKeyFor(int id) {
		return SAVED_DIALOG_KEY_PREFIX + id;
	}

	private static String savedDialogArgsKeyFor(int id) {
		return SAVED_DIALOG_ARGS_KEY_PREFIX + id;
	}

	/**
	 * Returns null when the subclass builds no dialog for this id, and callers then register
	 * nothing.
	 */
	private Dialog createDialog(Integer dialogId, Bundle state, Bundle args) {
		final Dialog dialog = onCreateDialog(dialogId, args);
		if (dialog == null) {
			return null;
		}
		return dialog;
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		restoreManagedDialogs(savedInstanceState);
	}

	private void restoreManagedDialogs(Bundle savedInstanceState) {
		final Bundle b = savedInstanceState.getBundle(SAVED_DIALOGS_TAG);
		if (b == null) {
			return;
		}

		// The ids array is always written together with the outer bundle in onSaveInstanceState,
		// so it is present whenever that bundle is.
		final int[] dialogIds = b.getIntArray(SAVED_DIALOG_IDS_KEY);
		final int numDialogs = dialogIds.length;
		mManagedDialogs = new SparseArray<>(numDialogs);
		for (int i = 0; i < numDialogs; i++) {
			final Integer dialogId = dialogIds[i];
			Bundle dialogState = b.getBundle(savedDialogKeyFor(dialogId));
			if (dialogState != null) {
				final ManagedDialog md = new ManagedDialog();
				md.args = b.getBundle(savedDialogArgsKeyFor(dialogId));
				md.dialog = createDialog(dialogId, dialogState, md.args);
				if (md.dialog != null) {
					// The entry is registered before onPrepareDialog, and the saved dialog state
					// is applied last. That lets the restored state win over anything
					// onPrepareDialog sets.
					mManagedDialogs.put(dialogId, md);
					onPrepareDialog(dialogId, md.dialog, md.args);
					md.dialog.onRestoreInstanceState(dialogState);
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (mManagedDialogs != null) {
			final int numDialogs = mManagedDialogs.size();
			// Nothing is written when no dialogs are managed, so restore returns early when it
			// finds no outer bundle.
			if (numDialogs > 0) {
				final Bundle dialogState = new Bundle();
				int[] dialogIds = new int[mManagedDialogs.size()];

				// save each dialog's bundle, gather the ids
				for (int i = 0; i < numDialogs; i++) {
					final int dialogId = mManagedDialogs.keyAt(i);
					dialogIds[i] = dialogId;

					final ManagedDialog md = mManagedDialogs
							.valueAt(i);
					// Keys are per id: id 3 saves its state under "android:dialog_3" and, only
					// when args are non-null, its args under "android:dialog_args_3".
					dialogState.putBundle(savedDialogKeyFor(dialogId),
							md.dialog.onSaveInstanceState());
					if (md.args != null) {
						dialogState.putBundle(
								savedDialogArgsKeyFor(dialogId), md.args);
					}
				}

				dialogState.putIntArray(SAVED_DIALOG_IDS_KEY, dialogIds);
				outState.putBundle(SAVED_DIALOGS_TAG, dialogState);
			}
		}
	}

	/**
	 * Throws IllegalArgumentException for an id that was never shown or was removed. The entry
	 * stays registered, so its state is still saved and showDialog reuses the same dialog.
	 */
	public final void dismissDialog(int id) {
		if (mManagedDialogs == null) {
			throw missingDialog(id);
		}

		final ManagedDialog md = mManagedDialogs.get(id);
		if (md == null) {
			throw missingDialog(id);
		}
		md.dialog.dismiss();
	}

	private IllegalArgumentException missingDialog(int id) {
		return new IllegalArgumentException("no dialog with id " + id
				+ " was ever shown via Activity#showDialog");
	}

	/**
	 * Callback for creating dialogs that are managed (saved and restored for
	 * you) by this fragment. The default implementation calls through to
	 * {@link ActivityFragment#onCreateDialog(int)}.
	 * 
	 * <p>
	 * If you use {@link ActivityFragment#showDialog(int)},
	 * {@link ActivityFragment#dismissDialog(int)}, and
	 * {@link ActivityFragment#removeDialog(int)}, this method will be called
	 * once the first time the Dialog is shown before
	 * {@link ActivityFragment#onPrepareDialog(int,Dialog,Bundle)} is called.
	 * 
	 * <p>
	 * Override this method to provide the dialog needed for the given id.
	 * </p>
	 * 
	 * @param id
	 *            The id of the dialog.
	 * @param args
	 *            The dialog arguments provided to showDialog.
	 * @return The dialog to be shown.
	 * @see ActivityFragment#showDialog(int, Bundle)
	 * @see ActivityFragment#onPrepareDialog(int, Dialog, Bundle)
	 */

	protected Dialog onCreateDialog(int id, Bundle args) {
		return onCreateDialog(id);
	}

	/**
	 * Similar to {@link #onCreateDialog(int, Bundle)} but doesn't take any
	 * bundle arguments.
	 * 
	 * @see ActivityFragment#showDialog(int, Bundle)
	 * @see ActivityFragment#onPrepareDialog(int, Dialog, Bundle)
	 */
	protected Dialog onCreateDialog(int id) {
		return null;
	}

	// Called from onDestroy()
	private void removeDialogs() {
		if (mManagedDialogs == null) {
			return;
		}

		final int numDialogs = mManagedDialogs.size();
		for (int i = 0; i < numDialogs; i++) {
			final ManagedDialog md = mManagedDialogs.valueAt(i);
			if (md.dialog.isShowing()) {
				md.dialog.dismiss();
			}
		}
		mManagedDialogs = null;
	}

	@Override
	public void onDestroy() {
		removeDialogs();
		super.onDestroy();
	}

	/**
	 * Provides an opportunity to prepare a managed dialog before it is being
	 * shown. The default implementation calls through to
	 * {@link ActivityFragment#onPrepareDialog(int, Dialog)}.
	 * 
	 * <p>
	 * Override this if you need to update a managed dialog based on the state
	 * of the application each time it is shown. For example, a time picker
	 * dialog might want to be updated with the current time. You should call
	 * through to the superclass's implementation. The default implementation
	 * will set the hosting activity as the owner activity on the Dialog.
	 * 
	 * @param id
	 *            The id of the managed dialog.
	 * @param dialog
	 *            The dialog.
	 * @param args
	 *            The dialog arguments provided to showDialog. If
	 *            {@link #showDialog(int)} was called, this is null.
	 *            Otherwise, the arguments specified in
	 *            {@link #showDialog(int, Bundle)} will be passed in.
	 * @see #showDialog(int, Bundle)
	 * @see #dismissDialog(int)
	 * @see #removeDialog(int)
	 */
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		onPrepareDialog(id, dialog);
	}

	/**
	 * Similar to {@link #onPrepareDialog(int, Dialog, Bundle)} but doesn't take
	 * any bundle arguments.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		dialog.setOwnerActivity(getActivity());
	}

	/**
	 * Simple container for a Dialog used to manage it's own state between
	 * runs
	 */
	private static class ManagedDialog {
		Dialog dialog;
		Bundle args;
	}

	/**
	 * Unlike dismissDialog, an unknown id is silently ignored. Dropping the entry makes the next
	 * showDialog call onCreateDialog again.
	 */
	public final void removeDialog(int id) {
		if (mManagedDialogs != null) {
			final ManagedDialog md = mManagedDialogs.get(id);
			if (md != null) {
				md.dialog.dismiss();
				mManagedDialogs.remove(id);
			}
		}
	}

	public final void showDialog(int id) {
		showDialog(id, null);
	}

	/**
	 * onCreateDialog runs only the first time an id is shown, while onPrepareDialog runs on every
	 * call. Returns false and registers nothing when no dialog is created.
	 */
	public final boolean showDialog(int id, Bundle args) {
		if (mManagedDialogs == null) {
			mManagedDialogs = new SparseArray<ManagedDialog>();
		}
		ManagedDialog md = mManagedDialogs.get(id);
		if (md == null) {
			md = new ManagedDialog();
			md.args = args;
			md.dialog = createDialog(id, null, md.args);
			if (md.dialog == null) {
				return false;
			}
			mManagedDialogs.put(id, md);
		}

		// Args are replaced on every call, so showDialog(int) passes null args even if earlier
		// args were given.
		md.args = args;
		onPrepareDialog(id, md.dialog, md.args);
		md.dialog.show();
		return true;
	}

	@Override
	public void finish() {
		// With the runtime feature off this finishes the host activity. Otherwise it only notifies
		// the listener, and does nothing if none was set.
		if (!FeatureConfig.isRuntimeEnabled()) {
			getActivity().finish();
		} else {
			if (fragmentTransactionInterface != null) {
				fragmentTransactionInterface.finish();
			}
		}
	}

	public boolean isFinishing() {
		if (getActivity() == null) {
			return false;
		}

		return getActivity().isFinishing();
	}

	public Context getApplicationContext() {
		if (getActivity() == null) {
			return null;
		}

		return getActivity().getApplicationContext();
	}

	/**
	 * The forwarders below, unlike isFinishing and getApplicationContext, call getActivity()
	 * unguarded and need the fragment to be attached.
	 */
	public Object getSystemService(String name) {
		return getActivity().getSystemService(name);
	}

	public CopyableFile getFilesDir() {
		return new CopyableFile(getActivity().getFilesDir().getAbsolutePath());
	}

	public void sendBroadcast(Intent intent) {
		getActivity().sendBroadcast(intent);
	}

	public final void setResult(int resultCode, Intent data) {
		getActivity().setResult(resultCode, data);
	}

	public Intent getIntent() {
		return getActivity().getIntent();
	}

	public View findViewById(int id) {
		return getActivity().findViewById(id);
	}

	public final Application getApplication() {
		return getActivity().getApplication();
	}

	public Intent registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		return getActivity().registerReceiver(receiver, filter);
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		getActivity().unregisterReceiver(receiver);
	}

	public View getCurrentFocus() {
		return getActivity().getCurrentFocus();
	}

	public WindowManager getWindowManager() {
		return getActivity().getWindowManager();
	}

	public void setFragmentTransactionInterface(
			AnimationListener fragmentTransactionInterface) {
		this.fragmentTransactionInterface = fragmentTransactionInterface;
	}
}

package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.databinding.CommonNewFolderBinding;

/**
 * Asks for the name of a new folder under the folder the save-as or export browser shows; OK hands
 * the typed name to the FolderNameListener, which makes the folder.
 */
public class NewFolderDialog {

	public interface FolderNameListener {
		void onFolderName(String folderName);
	}

	private final AlertDialog mDialog;

	public NewFolderDialog(Context context, String parentPath, final FolderNameListener listener, int theme) {
		final CommonNewFolderBinding binding = CommonNewFolderBinding.inflate(LayoutInflater.from(context));
		mDialog = new CommonDialog.AlertDialogBuilder(context, theme)
				.setTitle(R.string.dm_new_folder)
				.setView(binding.getRoot())
				.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onFolderName(binding.newFolder.getText().toString().trim());
					}
				})
				.setNegativeButton(R.string.cm_btn_cancel, null)
				.create();
	}

	public void show() {
		mDialog.show();
	}

	/** After a rotation the open dialog is laid out again for the new screen width. */
	public void updateLayout() {
		if (mDialog.isShowing() && mDialog.getWindow() != null)
			mDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** The texts are read again in the new language. */
	public void updateLocale() {
		mDialog.setTitle(R.string.dm_new_folder);
		if (mDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
			mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.cm_btn_ok);
			mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(R.string.cm_btn_cancel);
		}
	}
}

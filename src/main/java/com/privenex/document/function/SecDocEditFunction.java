/*
 * Edit-mode document functions that install the secure-edition helpers: the clipboard helper, the
 * save handler, the gallery image inserter and the export handler. Engine copy, cut and paste
 * results are turned into toasts, a dialog or clipboard calls according to their status code.
 * Three paste commands go straight to EditAPI after the panel is hidden. When user paste is
 * enabled in the configuration, clipboard checks defer to the SDK's secure clipboard.
 */
package com.privenex.document.function;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privenex.common.dialog.PhAlertDialog;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.clipboard.PhClipboardHelper;
import com.privenex.document.function.insert.SecInsertGallery;
import com.privenex.document.function.save.SecSaveEdit;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;

public class SecDocEditFunction extends PhDocEditFunction{

	/**
	 * Fetched the first time the merge-clear dialog is confirmed, then reused.
	 */
	public EvInterface mEvInterface = null;

	public SecDocEditFunction(DocumentFragment base) {
		super(base);
	}

	@Override
	protected void setPortingInstance() {
		mClipBoardHelper = new PhClipboardHelper( mBaseActivity, mDocInfo );
		mSaveFuntionable = new SecSaveEdit(mBaseFragment);
	}

	@Override
	public void onEditCopyCut(int cut_or_copy, int startRow, int cellColNo, String strcancel, String html, int cmd) {
		// cellColNo carries the result status. 1 is success, and the negative values are error
		// codes that only inform the user, except -36, which asks first.
		switch(cellColNo)	{
			case 1 :	{
				switch( cmd ) {
					case 0:{
						ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.cut_has_done);
						break;
					}
					case 1:{
						ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.copy_has_done);
						break;
					}
					case 2:{
						ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.paste_has_done);
						// A paste hands over to onPaste and returns, so the copy/cut handler below
						// is not also run. Any cmd other than 0, 1 or 2 reaches that handler
						// without a toast.
						mClipBoardHelper.onPaste( cut_or_copy, startRow, cellColNo, strcancel, html );
						return;
					}
					default :
						break;
				}
				mClipBoardHelper.onEditCopyCut(cut_or_copy, startRow, cellColNo, strcancel, html);
				break;
			}
			case -2:{	// Part of Merged Cell Access
				ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.cm_err_change_part_of_merged_cell);
				break;
			}
			case -4:{	// Fail Copy
				ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.string_filemanager_copy_fail_msg);
				break;
			}
			case -32:{	// Part of Merged Cell Access
				ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.cm_err_change_part_of_merged_cell);
				break;
			}
			case -36:{	// error:: merge and delete
				PhAlertDialog.Builder alertDialogBuilder = new PhAlertDialog.Builder(mBaseActivity, PhAlertDialog.getAlertDialogTheme());
				((AlertDialog.Builder) alertDialogBuilder).setTitle("");
				alertDialogBuilder.setMessage(R.string.sheet_cell_merge_clear_error);
				alertDialogBuilder.setPositiveButton(R.string.cm_btn_done, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if( mEvInterface == null ) {
							mEvInterface = EvInterface.getInterface();
						}
						// Command 846 goes to the engine only when the user confirms. Choosing no
						// just closes the dialog.
						mEvInterface.IEditDocument(846, 0, null, 0);
						dialog.dismiss();
					}
				});
				alertDialogBuilder.setNegativeButton(R.string.cm_btn_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialogBuilder.create().show();
				break;
			}
			case -37:{	// error:: delete merged cell
				ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.sheet_delete_merged_cell_warning);
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onFunction(PhBaseDefine.CmdFunction nCmdValue, Object... params) {
		switch (nCmdValue) {
			case DOC_INSERT_IMAGE :
				mFuntionable = new SecInsertGallery( mBaseFragment );
				// Callers must pass at least two params and both must be Boolean, or the casts
				// here throw.
				mFuntionable.onStart( (Boolean) params[0], (Boolean) params[1] );
				break;
			default:
				super.onFunction( nCmdValue, params );
				break;
		}
	}

	@Override
	protected void onCmdInline(int nCmd, Object... args) {
		switch (nCmd) {
			case 74:
				// Commands 74, 47 and 48 each hide the panel before their paste. Every other
				// command goes to the parent.
				hidePanel( false );
				EditAPI.getInstance().pasteFormula(null, 0);
				break;
			case 47:
				hidePanel( false );
				EditAPI.getInstance().pasteValue(null, 0);
				break;
			case 48:
				hidePanel( false );
				EditAPI.getInstance().pasteFormat(null, 0);
				break;
			default:
				super.onCmdInline(nCmd, args);
				break;
		}
	}

	@Override
	public boolean hasNativeClipboardData() {
		// Only text counts as native clipboard content here. hasClipboardData also accepts the
		// helper's other data.
		if ( mClipBoardHelper.hasText() == true ) {
			return true;
		}
		return false;
	}

	@Override
	public boolean hasClipboardData() {

		// SE인 경우 SecureClipboard를 사용한다.
		if ( B2BConfig.USE_UserPasteEnable() ) {
			return InterfaceManager.getInstance().getSdkInterface()
				.mISecureClipboard.hasContent();
		}

		if ( mClipBoardHelper.hasData() == true ) {
			return true;
		}
		
		if ( mClipBoardHelper.hasText() == true ) {
			return true;
		}
		return false;
	}
	
	public void hideUiDialog() {
		// SE에서는 아무 동작도 하지 않는다.
	}

	@Override
	protected void onCmdActionBar(int nCmd, Object... args) {
		switch (nCmd) {
		case 2:
			// Each action 2 builds a new SecExportViewExt, replacing whatever mFuntionable held.
			mFuntionable = new SecExportViewExt(mBaseFragment);	
			mFuntionable.onStart(args);
			break;
		default:
			super.onCmdActionBar(nCmd, args);
			break;
		}
	}
}

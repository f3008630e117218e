/*
 * Turns a negative error code into a user-facing message. getErrorMessage looks up a string
 * resource for each known code. Any other value, including zero or a positive number, falls back
 * to the generic unknown-error string. FileInputFilter uses it for every toast code except the
 * length-limit one.
 */
package com.privenex.base.file;

import android.content.Context;

import com.privenex.define.FMDefine;
import com.privenex.polarisoffice6.R;

public class FileError {
	
	public static String getErrorMessage(Context context, int err) {
		String errString;
		switch (err) {
		case -29:
			errString = context.getResources().getString(R.string.fm_err_insufficient_memory);
			break;

		case -32:
			errString = context.getResources().getString(R.string.po_err_file_already_exists);
			break;
			
		case -9:
			errString = context.getResources().getString(R.string.filemanager_file_fine_name_error);
			break;
			
		case -7:
			errString = context.getResources().getString(R.string.fm_err_canceled_by_user);
			break;
		case -15:
			errString = context.getResources().getString(R.string.fm_err_move_hidden_file);
			break;
		case -14:
			errString = context.getResources().getString(R.string.fm_err_delete_hidden_file);
			break;
		case -4:
			errString = context.getResources().getString(R.string.fm_err_src_removed);
			break;
		case -3:
			errString = context.getResources().getString(R.string.filemanager_file_exist_error_msg);
			break;	
		case -10:
			// Only code -10 fills a placeholder in its resource, and it uses the fixed
			// FMDefine.MAX_FILENAME_LENGTH rather than any per-field limit set on a filter.
			errString = String.format(context.getResources().getString(R.string.fm_err_invalid_filelength), FMDefine.MAX_FILENAME_LENGTH);
			break;
		case -5:
			errString = context.getResources().getString(R.string.fm_err_src_not_defined);
			break;
		case -11:
			errString = context.getResources().getString(R.string.fm_err_recursive_folder);
			break;
		case -2:
			errString = context.getResources().getString(R.string.fm_err_same_folder);
			break;
		default:
			errString = context.getResources().getString(R.string.fm_err_unknown);
		}
		return errString;
	}
}

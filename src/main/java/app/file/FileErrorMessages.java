/*
 * Turns a numeric file-operation result code into a localized error string from the app's
 * resources. Any code not listed gets the generic unknown-error string.
 */
package app.file;

import android.content.Context;

import com.privenex.polarisoffice.R;

public class FileErrorMessages {
    /**
     * Each case returns at once, so none falls through. Zero, positive values and unlisted
     * negatives all reach the fallback at the end.
     */
    public static String getErrorMessage(Context context, int ev_result) {
        switch(ev_result) {
            case -32:
                return context.getResources().getString(R.string.po_err_file_already_exists);
            case -29:
                return context.getResources().getString(R.string.fm_err_insufficient_memory);
            case -15:
                return context.getResources().getString(R.string.fm_err_move_hidden_file);
            case -14:
                return context.getResources().getString(R.string.fm_err_delete_hidden_file);
            case -11:
                return context.getResources().getString(R.string.fm_err_recursive_folder);
            case -10:
                // The resource string is a format pattern, and 60 fills its placeholder. This
                // equals the default maxLength used by FileNameFilter.
                return String.format(context.getResources().getString(R.string.fm_err_invalid_filelength), 60);
            case -9:
                return context.getResources().getString(R.string.filemanager_file_fine_name_error);
            case -7:
                return context.getResources().getString(R.string.fm_err_canceled_by_user);
            case -5:
                return context.getResources().getString(R.string.fm_err_src_not_defined);
            case -4: {
                return context.getResources().getString(R.string.fm_err_src_removed);
            }
            case -3: {
                return context.getResources().getString(R.string.filemanager_file_exist_error_msg);
            }
            case -2:
                return context.getResources().getString(R.string.fm_err_same_folder);
        }
        return context.getResources().getString(R.string.fm_err_unknown);
    }
}

/*
 * Supplies two InputFilters for a name text field that cap the length at maxLength and reject path
 * characters, showing a toast for rejected input. filters[0] scans inserted text one character at
 * a time and returns only the prefix before the first invalid character, line break or length
 * overflow. filters[1] only truncates insertions longer than the remaining space. Both read the
 * shared maxLength, and showError picks its length message from the limitFileLength and isFolder
 * flags.
 */
package app.file;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import app.toast.ToastHelper;

import com.privenex.polarisoffice.R;

public class FileNameFilter {
    private boolean isFolder;
    private boolean limitFileLength;
    /**
     * getFilters returns this array itself. Android applies an InputFilter array in index order.
     */
    private InputFilter[] filters = new InputFilter[2];
    private Context context;
    private int maxLength = 60;

    public FileNameFilter(Context context) {
        this.context = context;

        filters[0] = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Space left once the replaced range is removed. For example, with maxLength 60
                // and 58 characters present, replacing 2 of them leaves 4.
                int avilableLength = maxLength - (dest.length()-(dend-dstart));
                if (avilableLength < 0) {
                    // Returning null accepts the edit unchanged.
                    return null;
                }

                String result = "";
                // Number of characters being inserted. A pure deletion gives zero and is accepted.
                int cursor = end-start;
                if(cursor > 0) {
                    for(int i=start; i<end; i++) {
                        if(!isValidNameChar(source.charAt(i))) {
                            ToastHelper.instance.showToast(FileNameFilter.this.context, R.string.err_special_character_name);
                            // Returning the characters accepted so far drops the invalid one and
                            // everything after it.
                            return result;
                        }
                        else if(result.length() >= avilableLength) {
                            // Once result fills the remaining space, the rest is dropped and the
                            // length message is shown.
                            FileNameFilter.this.showError(-10);
                            return result;
                        }
                        // Everything from a line break on is dropped.
                        if(isLineBreak(source.charAt(i)))
                            return result;
                        result += String.valueOf(source.charAt(i));
                    }

                    if(!result.equals(source.subSequence(start, end).toString())) {
                        FileNameFilter.this.showError(-9);
                        return result;
                    }
                }
                return null;
            }
        };


        filters[1] = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Same remaining-space calculation as filters[0].
                int avilableLength = maxLength - (dest.length()-(dend-dstart));
                if (avilableLength < 0) {
                    return null;
                }

                // For example, with 4 left, a paste of 10 chars keeps the first 4.
                if(end - start > avilableLength) {
                    FileNameFilter.this.showError(-10);
                    return source.subSequence(start, start + avilableLength);
                }
                return null;
            }
        };
    }

    private void showError(int error) {
        // Code -10 selects a length message formatted with maxLength. limitFileLength takes
        // priority, then isFolder chooses folder or file wording. Any other code is passed to
        // FileErrorMessages.
        String errorStr = ((error == -10)?(limitFileLength?String.format(context.getResources().getString(R.string.fm_err_limit_filelength),maxLength):isFolder?String.format(context.getResources().getString(R.string.fm_err_invalid_folder_length),maxLength):String.format(context.getResources().getString(R.string.fm_err_invalid_file_length),maxLength)):FileErrorMessages.getErrorMessage(context, error));
        ToastHelper.instance.showBottomToast(context, errorStr);
    }

    private boolean isLineBreak(char a) {
        boolean result = false;

        // Both CR and LF count, so pasted text in either line-ending style is cut at the break.
        if(a == '\n' || a == '\r')
            result =  true;

        return result;
    }

    /**
     * Rejects the listed separator and wildcard characters, plus the won sign.
     */
    private boolean isValidNameChar(char c) {
        boolean result = true;
        switch(c) {
            case '\\':
            case '/':
            case ':':
            case'*':
            case '?':
            case '"':
            case '<':
            case '>':
            case '|':
            case '₩':
                result = false;
                break;
        }
        return result;
    }

    /**
     * Only changes which length message showError uses.
     */
    public void setFolder(boolean b) {
        isFolder = b;
    }

    public InputFilter[] getFilters() {
        return filters;
    }
}

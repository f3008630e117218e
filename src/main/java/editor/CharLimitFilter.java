/*
 * Caps an EditText at m_nMaxLength characters with one InputFilter: each insert first goes through
 * Utils.getFilterString, then the inserted slice is kept, trimmed to the space left with a toast,
 * or dropped.
 */
package editor;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

import app.toast.ToastHelper;

/**
 * editText 글자 수 를 제한할 때 필요한 inputFilter를 지원하는 class
 */
public class CharLimitFilter {

    private InputFilter[] m_arrFilters = new InputFilter[1];
    private int m_nMaxLength = 60;
    private Context context;

    public CharLimitFilter(final Context context) {

        this.context = context;

        m_arrFilters[0] = new InputFilter() {

            @Override
            public CharSequence filter ( CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {

                // An empty source is a deletion, which is always let through.
                if( source.length() == 0 )
                    return source;

                String filterString = Utils.getFilterString(source, start, end);

                 // When getFilterString changes the text, its result is returned with no length
                 // check.
                 if( !source.toString().equals(filterString) )
                     return filterString;

                // This is the space left once the replaced range is removed. With max 60, 58 chars
                // in dest, nothing selected and a 5-char paste, it is 2, so only the first 2 chars
                // are kept.
                int nCharLength = m_nMaxLength - (dest.length() - (dend-dstart));

                // The text is already over the limit, so the input is rejected.
                if(nCharLength < 0 )
                    return "";

                if( (end - start) > nCharLength ) {
                    ToastHelper.instance.showBottomToast ( CharLimitFilter.this.context, String.format(CharLimitFilter.this.context.getResources().getString(R.string.dm_edittext_maxlength), m_nMaxLength));
                    // Cuts the inserted slice of source, beginning at start.
                    return source.subSequence(start, start + nCharLength);
                }

                return null;
            }
        };
    }

    public void setMaxLength(int nLength) {
       m_nMaxLength = nLength;
    }

    public InputFilter[] getFilters() {
        return m_arrFilters;
    }

}

/*
 * Limits EditText input to a length counted as characters plus the extra UTF-8 bytes that each
 * multi-byte character adds, and adds the filter from Utils.getEmojiFilter as a second filter. On
 * each edit the first filter builds the text as it would look after the edit, measures it, and
 * then keeps, trims or drops the inserted slice, showing a toast when it trims.
 */
package editor;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import app.toast.ToastHelper;

import java.nio.charset.StandardCharsets;

@Deprecated
public class ByteLengthFilter {

    private InputFilter[] m_arrFilters = new InputFilter[2];
    private int m_nMaxLength = 60;

    public ByteLengthFilter(final Context context) {

        m_arrFilters[0] = new InputFilter() {

            @Override
            public CharSequence filter ( CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend )
            {
                String strNext = dest.subSequence(0, dstart) + source.subSequence(start,end).toString();
                strNext += dest.subSequence(dend, dest.length());

                int nMax = 0; // 붙여 넣어긴 부분의 크기
                // nRemain is how many source chars may still go in: the max, minus the extra UTF-8
                // bytes of the whole new text, minus the destination chars that stay. With max 60
                // and 58 ASCII chars kept, typing one 3-byte Korean char gives 60 - 2 - 58 = 0, so
                // the char is dropped.
                int nRemain = remainingLength (strNext) - ( dest.length() - ( dend - dstart) );
                if ( nRemain <= 0 ) {
                    return "";
                } else if ( nRemain >= end - start ) {
                    return null; // keep original
                } else {
                    nMax = nRemain;
                    ToastHelper.instance.showBottomToast ( context, String.format(context.getResources().getString(R.string.dm_edittext_maxlength), m_nMaxLength));
                    return source.subSequence(start, start + nMax );
                }


            }
        };

        m_arrFilters[1] = Utils.getEmojiFilter();
    }

    private int remainingLength ( String strNext ) {
        int nMax = m_nMaxLength;
        int utf8Length = utf8Length ( strNext );
        int nRemain = nMax - ( utf8Length - strNext.length() );
        return nRemain;
    }


    private int utf8Length ( String value ) {

        try {
            return value.getBytes( StandardCharsets.UTF_8).length;
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
            return 0;
        }
    }

    /**
     * The new limit is read on each later edit and shown in the toast, so the filters need not be
     * rebuilt.
     */
    public void setMaxLength(int maxlength) {
        m_nMaxLength = maxlength;
    }

    public InputFilter[] getFilters() {
        return m_arrFilters;
    }

}

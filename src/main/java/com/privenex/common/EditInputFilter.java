/*
 * Provides one InputFilter that first passes input through Utils.getFilterString and then caps the
 * field at m_nMaxLength characters, showing a toast when text is cut.
 */
package com.privenex.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.privenex.common.toast.ToastManager;
import com.privenex.define.FMDefine;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

public class EditInputFilter {
	private InputFilter[] filters = new InputFilter[1];
	private int m_nMaxLength = FMDefine.MAX_FILENAME_LENGTH;
	private Context mContext;

	public EditInputFilter(final Context context) {
		this.mContext = context;
		filters[0] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// An empty source is a deletion and passes unchanged.
				if(source.length() == 0) return source;
				 
				String filterString = Utils.getFilterString(source, start, end);
				if(source.toString().equals(filterString) == false)
				{
					// When getFilterString changes the text, its result is returned at once,
					// without the length check.
					return filterString;
				}
				
				int keep = m_nMaxLength - (dest.length() - (dend - dstart));
				if (keep < 0) keep = 0;
				
				// E.g. limit 5, dest "abcd" and inserting "xyz" give keep 1, so only "x" is
				// inserted.
				if(source.length() > keep) {
					ToastManager.INSTANCE.onMessage(mContext, String.format(mContext.getResources().getString(R.string.dm_edittext_maxlength), m_nMaxLength));
					return source.subSequence(0, keep);
				}				
				return null;
			}
		};
	}

	public InputFilter[] getFilters() {
		return filters;
	}
	
	public void setMaxLength(int len) {
		m_nMaxLength = len;
	}
}

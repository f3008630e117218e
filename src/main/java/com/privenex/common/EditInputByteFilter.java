/*
 * Limits an edit field to m_nMaxLength UTF-8 bytes rather than characters, then applies the shared
 * emoji filter as a second stage.
 */
package com.privenex.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.FMDefine;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

import java.nio.charset.StandardCharsets;

public class EditInputByteFilter{

	private InputFilter[] filters = new InputFilter[2];
	private int m_nMaxLength = FMDefine.MAX_FILENAME_LENGTH;
	
	public EditInputByteFilter (final Context context) {
		
		filters[0] = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, 
					Spanned dest, int dstart, int dend) {
				
				 String strBeforeText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end);
				 String strAfterText = strBeforeText+ dest.subSequence(dend, dest.length());
				 
				 // calculateMaxLength lowers the limit by the extra bytes of the would-be text, so
				 // an insertion is fully accepted only if the result's UTF-8 length fits. E.g.
				 // limit 10 with "abc" plus one 3-byte character gives 6 bytes, limit 8 and keep
				 // 5.
				 int keep = calculateMaxLength(strAfterText) - (dest.length() -(dend -dstart));
				  
				 // With no room left, the whole insertion is dropped silently.
				 if (keep <= 0) {
					 source = "";
					 return source;
				 }
				 else if(keep >= end-start) return null;
				 else {
					 //키보드 입력 갯수초과 toast 메시지
					 ToastManager.INSTANCE.onMessage(context, String.format(context.getResources().getString(R.string.dm_edittext_maxlength), m_nMaxLength));
				     // A partial insert keeps the first keep characters, with keep computed from
				     // the full inserted text.
				     return source.subSequence(start, start + keep);
				  }
			 }
		};
		
		filters[1] = Utils.getEmojiFilter();
	 }
	 
	private int calculateMaxLength(String str) {
		return m_nMaxLength - (getByteLength(str)  - str.length());
	}
	
	private int getByteLength( String str ) {
		int nLength = 0;
		try {
			 nLength = str.getBytes(StandardCharsets.UTF_8).length;
		} catch (Exception e) {
			CMLog.trace(e.getStackTrace());
		}
		return nLength;
	}

	public InputFilter[] getFilters() {
		return filters;
	}

	public void setMaxLength(int m_nMaxLength) {
		this.m_nMaxLength = m_nMaxLength;
	}
}

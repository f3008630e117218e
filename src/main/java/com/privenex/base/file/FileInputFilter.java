/*
 * Supplies two InputFilters for a file or folder name field. The first drops reserved characters
 * and stops at a line break; the second caps the total character count. Android runs them in array
 * order, so the second sees the first's output. Both read m_nMaxLength and the mode flags at each
 * edit, so the setters take effect on the next keystroke without reinstalling the filters.
 * Rejected input is reported through short toasts built by onToastMessage.
 */
package com.privenex.base.file;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.privenex.define.FMDefine;
import com.privenex.polarisoffice6.R;

public class FileInputFilter {
	private InputFilter[] filters = new InputFilter[2];
	private Context context;
	private Toast m_ToastMsg = null;
	private boolean m_bSearchMode = false;
	private boolean m_bEditFolder = false;
	private int m_nMaxLength = FMDefine.MAX_FILENAME_LENGTH;
	
	public FileInputFilter(Context context) {
		this.context = context;
		
		filters[0] = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				
				// 입력된 문자열길이
				int inputLength = end - start;			
				// 글자수 체크
				int keep = m_nMaxLength - (dest.length() - (dend - dstart)); 
				if (keep < 0) keep = 0;
				
				StringBuilder builder = new StringBuilder();
				
				if (inputLength > 0) {
					for (int i = 0 ; i < inputLength ; i++) {
						// 추가 가능한 글자수보다 입력된 글자수가 많을경우
						if( isValidChar(source.charAt(i) ) && !isCarriageReturn(source.charAt(i))) {
							
							if (builder.length() >= keep) {
								onToastMessage(-10);
								return builder.toString();
							}
							
							builder.append(source.charAt(i));
						}
						
						// A line break ends the name: it is never appended, and everything after
						// it is discarded without a toast.
						if( isCarriageReturn(source.charAt(i))) {
							return builder.toString();
						}
					}
					
					// Any dropped character makes the result differ from the input, so typing
					// "d:e" returns "de" and shows the -9 toast. An untouched input falls through
					// to null, which means accept as typed.
					if( builder.toString().equals(source.toString()) == false ) {

						onToastMessage(-9);
						return builder.toString();
					}
				}
				return null;
			}
		};
		
		filters[1] = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, 
					Spanned dest, int dstart, int dend) {
				
				int keep = m_nMaxLength - (dest.length() - (dend - dstart));
				
				if (keep < 0) keep = 0;
				
				if(source.length() > keep) {					
					onToastMessage(-10);
					return source.subSequence(0, keep);
				}
				
				return null; // keep original 
			}			
		};
		
	}
	
	private boolean isCarriageReturn(char ch)
	{
		return ch == '\n' || ch == '\r';
	}
	
	private boolean isValidChar( char ch ) {
		
		if ( ch == '\\' || ch == '/' || ch == ':' || ch == '*' || 
				ch == '?' || ch == '\u20A9' || ch == '"' || ch == '<' || ch == '>' || ch == '|' ) {
			return false;
		}
		
		return true;
	}
		
	private void onToastMessage(int err) {
		String strMessage = "";
		
		if (-10 == err) {
			if (m_bSearchMode) {
				strMessage = String.format(context.getResources().getString(R.string.fm_err_limit_filelength), m_nMaxLength);
			} else {
				if (m_bEditFolder) {
					strMessage = String.format(context.getResources().getString(R.string.fm_err_invalid_folder_length), m_nMaxLength);
				} else {
					strMessage = String.format(context.getResources().getString(R.string.fm_err_invalid_file_length), m_nMaxLength);
				}
			}
		} else {
			strMessage = FileError.getErrorMessage(context, err);	
		}
		
		// One Toast is reused, so rapid rejections replace its text instead of queueing new
		// toasts.
		if(m_ToastMsg == null) {
			m_ToastMsg = Toast.makeText(context, strMessage, Toast.LENGTH_SHORT);			
		}
		else {
			m_ToastMsg.setText(strMessage);
		}
		m_ToastMsg.show();
	}
	
	public InputFilter[] getFilters() {
		return filters;
	}
	
	public void setEditFolder(boolean bEditFolder ) {
		m_bEditFolder = bEditFolder; 
	}
	
	public void setMaxLength(int len)
	{
		m_nMaxLength = len;
	}
	
	public void setSearchMode(boolean bSearchMode) {
		m_bSearchMode = bSearchMode;
	}
}

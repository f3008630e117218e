/*
 * Sharing for documents that may hold unsaved changes. When a copy is needed, the first start call
 * saves one into the share folder and returns false, and the caller shows save progress. A later
 * call finds mNeedToCreateFile and mShareFilePath already set, then shares or sends that copy.
 * Files that need no copy are shared from their original path. PDF sharing reuses the parent's
 * export and adds the progress view.
 */
package com.privenex.document.function;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.privenex.base.CMLog;
import com.privenex.common.progress.ProgressViewType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

import java.io.File;

public class ShareEdit extends ShareView {


	private int USE_FOR_SHARE = 1;

	public ShareEdit(DocumentFragment baseFragment) {
		super(baseFragment);
	}
	
	
	@Override
	public boolean shareOriginFormat() {
		
		boolean isComplete = super.shareOriginFormat();
		if(!isComplete) {	// Complete가 되지않은 상황은 SaveProgress를 등록해준다.
			mNeedToCreateFile = true;
			mFragment.getDocInfo().setExport(true);
        	
			mFragment.onProgress( ProgressViewType.SAVE, false );
		}			
		return isComplete;
	}
	

	@Override
	public boolean sharePDFFormat(boolean isIncludeInk) {
		mIsIncludeInk = isIncludeInk;
		boolean isComplete = super.sharePDFFormat(isIncludeInk);
		if(!isComplete){
			mNeedToCreateFile = true;
			mFragment.getDocInfo().setExport(true);
			Utils.setOrientationLock( mFragment.getActivity(), true);
        	mFragment.onProgress( ProgressViewType.PDF_EXPORT, mFragment.getDocInfo(), USE_FOR_SHARE);				
		}
		// Callers get true whatever the parent returned. The parent's result only decides whether
		// the PDF progress view opens.
		return true;
	}

	@TargetApi(Build.VERSION_CODES.Q)
    @Override
	protected boolean start(boolean isSaveToPdf) {
		
		if(TextUtils.isEmpty(mOriginFilePath)){
			CMLog.e(TAG, "[start] mOriginFilePath is empty.");
			return true;
		}
		
		PLFile filePath = new PLFile(mOriginFilePath);
    	if(isSaveToPdf) {
			return exportPDF(filePath);
    	}
    	else{
			int docType = mFragment.getDocInfo().getSaveDocType();

			// A copy is needed when the document changed or is new, when a send callback is
			// configured, or on Android Q and above outside legacy storage when the original
			// cannot be read.
			if (isModifiedOrNewFile(docType) || B2BConfig.USE_SendDocumentCallBack() || (Utils.isAboveQWithNonStorageLegacy() && !filePath.canRead())) {	// 편집된 or new파일 or App외부 파일

    			// The first pass saves into the share folder under the original name, so
    			// "report.docx" becomes "<share folder>/report.docx". Returning false tells the
    			// caller the file is still being written.
    			if(!mNeedToCreateFile && mShareFilePath == null) {
					mNeedToCreateFile = true;
					mShareFilePath = mShareFolder.getAbsolutePath() + File.separator + filePath.getName();

					if(B2BConfig.isBlackBerryApp())
						B2BConfig.setSendFileInfo(mShareFilePath, B2BConfig.getTransferServiceId());

					// 저장경로를 만들어 줬다.
					EvInterface.getInterface().ISaveDocument( mShareFilePath, 3 );

					if(B2BConfig.USE_SendDocumentCallBack()) {	// JISU 사용

						boolean bTempFile = false;
						int docExtType = mFragment.getDocInfo().getDocExtType();

						// For RTF saves of doc type 14, or ext types 8, 10 and 12, the original is
						// reloaded and saved in place. The callback then gets the original path
						// instead of the copy.
						if ((B2BConfig.USE_SaveRTF() && docType == 14) || docExtType == 8 || docExtType == 10 || docExtType == 12) {

							//change temp file
							EvInterface.getInterface().ILoadMFileData(mOriginFilePath);
							long mfileHandler = EvInterface.getInterface().IOpenMFile( mOriginFilePath, "r" );

							int nFileLength = EvInterface.getInterface().IGetLengthMFile( mfileHandler );
							byte[] szData = new byte[ nFileLength ];
							EvInterface.getInterface().IReadMFile( mfileHandler, szData );
							EvInterface.getInterface().ICloseMFile( mfileHandler );
							EvInterface.getInterface().ISaveMFile( mOriginFilePath, false );
							bTempFile = true;
						}

						if(B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU) {
							InterfaceManager.getInstance().getSdkInterface().mISendDocument
									.onClickSendDocument(mFragment.getActivity(), bTempFile ? mOriginFilePath : mShareFilePath);
						}
						else {
							InterfaceManager.getInstance().getSdkInterface().mISendDocument
									.onClickSendDocument(bTempFile ? mOriginFilePath : mShareFilePath);
						}
					}

					mIsIncludeInk = true;
					return false;
    			}

				// On the second pass the copy already exists. Where isBlackBerryApp is set, the
				// recorded file is sent. Send-callback configurations stop because the callback
				// already ran. All others share the copy.
				if(B2BConfig.isBlackBerryApp()) {
					B2BConfig.sendFile(mFragment.getActivity());
				}
				else if(B2BConfig.USE_SendDocumentCallBack()) {
					return true;
				}
				else {	// Edit된 document는 저장된 공유용 파일을 사용한다.
					if(mNeedToCreateFile && mShareFilePath != null)
						filePath = new PLFile(mShareFilePath);

					if(!filePath.exists()) {
						CMLog.e(TAG, filePath.getAbsolutePath() + " does not exist.");
						return true;
					}

					startShareActivity(filePath);
				}
    		}
			else {	// 편집되지 않은 파일
				if(B2BConfig.isBlackBerryApp()) {
					// When no copy was made, the original path is recorded as the file to send.
					if(!mNeedToCreateFile)
						B2BConfig.setSendFileInfo(mOriginFilePath, B2BConfig.getTransferServiceId());
					B2BConfig.sendFile(mFragment.getActivity());
				}
				else if(B2BConfig.USE_SendDocumentCallBack()) {
					return true;
				}
				else {
					if(mNeedToCreateFile && mShareFilePath != null)
						filePath = new PLFile(mShareFilePath);

					if(!filePath.exists()) {
						CMLog.e(TAG, filePath.getAbsolutePath() + " does not exist.");
						return true;
					}

					startShareActivity(filePath);
				}
			}
			return true;
    	}
	}

	private boolean isModifiedOrNewFile(int docTypeF) {
		
		int nOpenType = mFragment.getDocInfo().getOpenType();
		// Open types 1, 2 and 3 count as new regardless of edits. Doc type 7 also counts when the
		// engine reports the PDF updated.
		if( EditAPI.getInstance().isModifiedDocument()					||
			(docTypeF == 7 && 
			 EvInterface.getInterface().IPDFUpdated() == true)			||
			 nOpenType == 1   ||
			 nOpenType == 2  ||
			 nOpenType == 3  ) {
			return true;
		}
		return false;
	}
}

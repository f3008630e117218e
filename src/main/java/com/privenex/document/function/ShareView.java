/*
 * Shares the open document through the system chooser, either in its own format or as a PDF
 * written into a share folder. The constructor resolves that folder and builds a handler whose
 * message 60 reruns the share mode chosen by arg1. start returns true when the flow is finished
 * and false while the engine is still writing a file. mNeedToCreateFile and mShareFilePath hold
 * that pending state until the next call, or until onFinalize clears them.
 */
package com.privenex.document.function;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

import java.io.File;

public class ShareView {

	// Share 방식
	protected final String TAG = this.getClass().getSimpleName();
	/**
	 * These are the arg1 values of handler message 60 that pick the share mode.
	 */
	protected final int SHARE_ORIGIN = 0;
	protected final int SHARE_PDF = 1;
	protected final int SHARE_PDF_EXCEPT_INK = 2;

	protected DocumentFragment mFragment;
	private Handler mHandler;
    /**
     * Set once a share copy has been requested, so the next start uses mShareFilePath instead of
     * the original.
     */
    protected boolean mNeedToCreateFile;
 	String mOriginFilePath;		// 원본 파일
 	PLFile mShareFolder;		// 공유용 폴더
 	String mShareFilePath;		// 공유용 파일 ( 새로만들어진 파일 )
 	boolean mIsIncludeInk = false;		// 잉크 포함 여부

	public ShareView(DocumentFragment baseFragment) {

    	mFragment = baseFragment;
		mOriginFilePath = mFragment.getDocInfo().getOpenPath();
		String strPath = B2BConfig.GET_UserFileProviderPath();
    	// An empty configured provider path falls back to the document's own provider path.
    	strPath = TextUtils.isEmpty(strPath) ? mFragment.getDocInfo().getProviderPath() : strPath;
		mShareFolder  = new PLFile( strPath );

        // If the folder neither exists nor can be created, construction stops here with mHandler
        // left null, so getHandler then returns null.
        if (!mShareFolder.exists() && !mShareFolder.mkdirs()) {    // SDCard 비정상
        	CMLog.e(TAG, "[ShareView] mShareFolder could not create.");
            return;
        }

        mShareFilePath = null;
        mIsIncludeInk = false;

        mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 60:
						switch(msg.arg1) {
							case SHARE_ORIGIN:
								shareOriginFormat();
								break;
							case SHARE_PDF:
								sharePDFFormat(true);
								break;
							case SHARE_PDF_EXCEPT_INK:
								sharePDFFormat(false);
								break;
							default:
								break;
						}
					default:
						break;
				}
			}
		};
    }

    /** 공유전 정리작업 */
	public void onFinalize() {

    	// Clearing both fields makes the next share start from the original file again.
    	mNeedToCreateFile = false;
    	mShareFilePath = null;
	}

    /** 원래 파일형식으로 파일 공유 */
	public boolean shareOriginFormat() {
        return start(false);
    }

	/** PDF 포맷으로 파일 공유 */
	public boolean sharePDFFormat(boolean isExceptInk) {
		// The handler passes true for SHARE_PDF (keeps ink) and false for SHARE_PDF_EXCEPT_INK.
		mIsIncludeInk = isExceptInk;
		boolean isComplete = start(true);
		if(!isComplete){
			mNeedToCreateFile = true;
			mFragment.getDocInfo().setExport(true);
			Utils.setOrientationLock( mFragment.getActivity(), true);
		}
		
		return isComplete;
	}

	/** 파일 공유 Load( true로 리턴하면 다음 액션을 진행한다 ) */
	protected boolean start(boolean isPdf) {
		if(TextUtils.isEmpty(mOriginFilePath)){
			CMLog.e(TAG, "[start] mOriginFilePath is empty.");
			return true;
		}

		PLFile file = new PLFile(mOriginFilePath);
		if(isPdf)
			return exportPDF(file);
		else {
			// A copy made earlier replaces the original only when the flag is set and its path is
			// non-empty.
			if(mNeedToCreateFile && !TextUtils.isEmpty(mShareFilePath))
				file = new PLFile(mShareFilePath);

			if(!file.exists()) {
				CMLog.e(TAG, file.getAbsolutePath() + " does not exist.");
				return true;
			}

			startShareActivity(file);
			return true;
		}
	}

	boolean exportPDF(PLFile filePath) {

		int nDocType = mFragment.getDocInfo().getSaveDocType();
		boolean isWord = isWord(nDocType);

		// Doc types 1 and 4 in web mode cannot become a PDF. Returning true ends the flow after
		// the toast.
		if(isWord && (EvInterface.getInterface().IsWebMode() == 1)){		// WebMode에서는 PDF로 저장도 불가
			ToastManager.INSTANCE.onMessage(mFragment, R.string.pdf_can_not_save_in_reflowtext);
			return true;
		}

		mNeedToCreateFile = true;
		String fullname = filePath.getName();
		int lastDot = fullname.lastIndexOf('.');
		// The name needs a dot: "report.docx" becomes "report.pdf" in the share folder, and a name
		// without a dot makes substring throw.
		String name = fullname.substring(0, lastDot);
		name += ".pdf";
		mShareFilePath = mShareFolder.getAbsolutePath() + File.separator + name;

		if(B2BConfig.isBlackBerryApp())
			B2BConfig.setSendFileInfo(mShareFilePath, B2BConfig.getTransferServiceId());

		// 저장경로를 만들어 줬다 (PDF)
		EvInterface.getInterface().ISaveDocument(mShareFilePath, mIsIncludeInk ? 3 : 1);

		if(B2BConfig.USE_SendDocumentCallBack()) {	// JISU 사용
			if(B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU) {
				InterfaceManager.getInstance().getSdkInterface().mISendDocument
						.onClickSendDocument(mFragment.getActivity(),mShareFilePath);
			}
			else {
				InterfaceManager.getInstance().getSdkInterface().mISendDocument
						.onClickSendDocument(mShareFilePath);
			}

			// Both paths return false, so callers treat the PDF as still being written and wait
			// for a later call.
			return false;
		}

		return false;
	}

	private boolean isWord(int docTypeF) {
		if( docTypeF == 1 ||
			docTypeF == 4)
			return true;
		return false;
	}

	/** 문서공유를 위해 Share Intent 호출  */
	void startShareActivity(final PLFile FilePath) {
		Context context = mFragment.getActivity();
		Uri uri		= null;
		Intent intent	= null;
		String sendTitle = null;

		if (context != null && FilePath != null) {
			String name = FilePath.getName();
			int lastDot = name.lastIndexOf('.');
			String extension = name.substring(lastDot + 1);
			// The MIME type comes from the extension, so "pdf" gives application/pdf. An unknown
			// extension stops here with an error toast.
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			if(TextUtils.isEmpty(mimeType)){
				CMLog.e(TAG, "[startShareActivity] mimeType is empty.");
				ToastManager.INSTANCE.onMessage(context, R.string.fm_err_unknown);
				return;
			}

			try {
				// The authority is the package name plus ".fileprovider". A file outside the
				// provider's configured paths throws IllegalArgumentException, which leaves uri
				// null and ends the method below.
				uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", FilePath);
			} catch (IllegalArgumentException e) {
				CMLog.trace(e.getStackTrace());
				ToastManager.INSTANCE.onMessage(context, R.string.fm_err_unknown);
			}

			if(uri == null) {
				CMLog.e(TAG, "[convertFileToGrantedUri] uri == null.");
				return;
			}

			intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);

			intent.setType(mimeType);
			// Read access goes only to the app chosen: the flag covers the stream, which
			// startActivity also puts into the ClipData.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			sendTitle = mFragment.getResources().getString(R.string.cm_btn_send);

			if(Utils.isAboveQ())
				intent.setClipData(ClipData.newUri(mFragment.getActivity().getContentResolver(), sendTitle, uri));
		}
		else {
			CMLog.e(TAG, "[startShareActivity] context or file == null");
			return;
		}

		try {
			// Any failure to launch the chooser is logged and shown as an unknown-error toast.
			context.startActivity(Intent.createChooser(intent, sendTitle));
		} catch (Exception e) {
			CMLog.trace(e.getStackTrace());
			ToastManager.INSTANCE.onMessage(context, R.string.fm_err_unknown);
		}
	}

	public Handler getHandler() {
		return mHandler;
	}

	public boolean isNeedToCreateFile() {
		return mNeedToCreateFile;
	}
}

/*
 * Shared base for inserting media into the open document. It keeps the fragment, its activity, the
 * application context and the document's extension type, and mIsReplace decides between replacing
 * the current object and inserting a new one. A picked video goes through
 * getVideoDataThumbnailImage, which takes a file path and a frame bitmap either from static
 * SdkInterface fields or by copying the video into the temporary folder and reading a frame from
 * it. It then hands both to attachVideoToDocument for the engine call. convertFileToGrantedUri and
 * isAvailableIntent prepare and check capture intents, and isSupportInsertVideoType filters picks
 * by MIME suffix.
 */
package com.privenex.document.function.insert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.insert.InsertAPI;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice.common.DlgFactory;
import com.privenex.polarisoffice.common.VideoFrameLayout;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFileOutputStream;
import com.privenex.sdk.SdkInterface;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PhBaseMedia {
	protected Activity mBaseActivity;
	protected Context mContext;
	protected DocumentFragment mBaseFragment;
	protected int mDocExtType;
	/**
	 * When true, resizeImage and attachVideoToDocument replace the current object instead of
	 * inserting; it is package-visible and never set in this class.
	 */
	boolean mIsReplace;
	private final String TAG = "PhBaseMedia";
	@Deprecated
	private AlertDialog mProgressDialog = null;	
	
	/**
	 * Everything is read once here, so the extension type is not refreshed if the document info
	 * changes later.
	 */
	PhBaseMedia(DocumentFragment baseFraagment) {
		this.mBaseFragment = baseFraagment;
		this.mContext = mBaseFragment.getApplicationContext();
		this.mBaseActivity = mBaseFragment.getActivity();
		this.mDocExtType = mBaseFragment.getDocInfo().getDocExtType();
	}
	@Deprecated
	protected void showDialog(boolean bCancel) {
		mProgressDialog = DlgFactory.getInstance().createDownloadProgressDlg(mBaseActivity, bCancel);
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent keyevent) {
				switch (arg1) {
				case KeyEvent.KEYCODE_SEARCH:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					return true;
				case KeyEvent.KEYCODE_BACK:
					mProgressDialog.dismiss();
					return true;
				}
				return false;
			}
		});
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}
	/**
	 * Rejects an empty path, a missing file or a bitmap with a zero or negative side before
	 * calling the engine; these failures are only logged, with no message to the user.
	 */
	void attachVideoToDocument(String strVideoPath, Bitmap bmVideo) {

		if (TextUtils.isEmpty(strVideoPath)) {
			CMLog.e(TAG, "[attachVideoToDocument] filePath is empty.");
			return;
		}

		PLFile file = new PLFile(strVideoPath);
		
		if(!file.exists()){
			CMLog.e(TAG, "[attachVideoToDocument] " + strVideoPath + " does not exist.");
			return;
		}
		
		
		int iBitmapWidth = bmVideo.getWidth();
		int iBitmapHeight = bmVideo.getHeight();
		if (iBitmapWidth <= 0 || iBitmapHeight <= 0) {
			CMLog.e(TAG, "[attachVideoToDocument] Width : " + iBitmapWidth + ", Height : " + iBitmapHeight);
			return;
		}
		
		boolean bUseLinkedVideo = false;
		
		// The frame bitmap is passed to the engine with zero position arguments, and mIsReplace
		// chooses replace over insert.
		bUseLinkedVideo = isSupportLinkedVideo(strVideoPath);
		EvInterface.getInterface().IMediaInsert( null, bmVideo, 0, 0, mIsReplace, strVideoPath, bUseLinkedVideo, false);
	}
	
	/**
	 * strOutPath is used only as the file extension of the temporary copy, for example "mp4" gives
	 * gallery_video_<millis>.mp4. Only an empty path shows the unknown-error toast; a missing
	 * frame just logs and returns.
	 */
	void getVideoDataThumbnailImage(Intent data, String strOutPath) {
		String filePath = null;
		if( B2BConfig.USE_UserCustomGallery() )
		{
			if(SdkInterface.strVideoPath != null)
			{
				filePath = SdkInterface.strVideoPath;
			}

		} else {
			filePath = copyVideoToInternalStorage(data, strOutPath);
		}
		
		if (TextUtils.isEmpty(filePath)) {
			CMLog.e(TAG, "[getVideoDataThumbnailImage] filePath is empty.");
			ToastManager.INSTANCE.onMessage(mContext, R.string.fm_err_unknown);
			return;
		}

		Bitmap bitmap = null;
		if ( B2BConfig.USE_UserCustomGallery() )
		{
			// The SDK frame is read once and the static field is cleared, so a later call cannot
			// pick up this bitmap again.
			bitmap = (Bitmap)SdkInterface.sObject;
			SdkInterface.sObject = null;
		} else {
			// getFrameAtTime with no time picks a representative frame. A RuntimeException from an
			// unreadable source leaves bitmap null, and the retriever is released either way.
			MediaMetadataRetriever mediaMeta = new MediaMetadataRetriever();
			try {
				mediaMeta.setDataSource(filePath);
				bitmap = mediaMeta.getFrameAtTime();
			} catch (RuntimeException e) {
				CMLog.trace(e.getStackTrace());
			} finally {
				try {
					mediaMeta.release();
				} catch (Exception e) {
					CMLog.trace(e.getStackTrace());
				}
			}
		}

		if (bitmap == null) {
			CMLog.e(TAG, "[getVideoDataThumbnailImage] bitmap == null.");
			return;
		}

		attachVideoToDocument(filePath, bitmap);
		// The bitmap is recycled right after insertion, so the engine call must be finished with
		// it by the time attachVideoToDocument returns.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}	
	
	
    /**
     * Returns false when the activity has no video_framelayout view. Otherwise the decision is
     * passed on with the video path and the size of the open document file, not the size of the
     * video.
     */
    private boolean isSupportLinkedVideo(String strFilePath) {
            boolean bUseLinkedVideo = false;
            VideoFrameLayout videoFrameLayout = (VideoFrameLayout) mBaseActivity.findViewById(R.id.video_framelayout);
            if( null != videoFrameLayout ) {
                    PLFile srcFile = new PLFile(mBaseFragment.getDocInfo().getOpenPath());
                    long lFileSize = srcFile.length();
                    bUseLinkedVideo = videoFrameLayout.supportLinkedVideo(lFileSize, strFilePath);
            }
            return bUseLinkedVideo;
	}
    /**
     * Returns the absolute path of a fresh copy in the UI temporary folder, or null on any
     * failure. file: URIs are checked for existence and readability, with a toast for each
     * failure. Other schemes go through the ContentResolver, whose FileNotFoundException is an
     * IOException and so also yields null.
     */
    private String copyVideoToInternalStorage(Intent data, String strOutPath) {
		Uri uri = data.getData();
		if (uri == null) {
			CMLog.e(TAG, "[copyVideoToInternalStorage] uri == null");
			return null;
		}

		String scheme = uri.getScheme();
		if (scheme == null) {
			CMLog.e(TAG, "[copyVideoToInternalStorage] scheme == null");
			return null;
		}
		
		InputStream is = null;
		FileOutputStream fos = null;
		String filePath = null;
		try {
			if(scheme.equals(ContentResolver.SCHEME_FILE)) {				
				PLFile file = new PLFile(uri.getPath());
				if( !file.exists() ) {
					ToastManager.INSTANCE.onMessage(mContext, R.string.fm_err_src_not_defined);
					CMLog.e(TAG, "[copyVideoToInternalStorage] " + file.toString() + " does not exist.");
					return null;
				}
                if( !file.canRead() ) {
                	ToastManager.INSTANCE.onMessage(mContext, R.string.str_no_authority);
                	CMLog.e(TAG, "[copyVideoToInternalStorage] " + file.toString() + " can not read.");
                	return null;
                }
               is = new FileInputStream(file);
			} else {				
				ContentResolver contentResolver = mContext.getContentResolver();			
				is = contentResolver.openInputStream(uri);				
			}
			
			// Returns from here on still pass through finally, so the opened input stream is
			// closed even when the folder cannot be created.
			PLFile dir = new PLFile(CMDefine.OfficeDefaultPath.getUITempPath());
			if (!dir.exists()) {
				if(!dir.mkdirs()) {
					CMLog.e(TAG, "[copyVideoToInternalStorage] " + dir.toString() + " can not create.");
					return null;
				}
			}
			// The millisecond time keeps names apart; a leftover file with the same name is
			// deleted and recreated empty before writing.
			PLFile file = new PLFile(dir, "gallery_video_" + System.currentTimeMillis() + "." + strOutPath);
			filePath = file.getAbsolutePath();
			if (file.exists()) {
				file.delete();
			}
					
			file.createNewFile();

			fos = new PLFileOutputStream(file);	
			byte[] buffer = new byte[1024];
			int count = 0;
			// Copies in 1 KB chunks until read reports no more bytes.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			
			fos.flush();

		} catch (IOException e) {
			CMLog.trace(e.getStackTrace());
			return null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				CMLog.trace(e.getStackTrace());
			}
		}
		
		return filePath;
	}
	
	/**
	 * Forwards the path and the Boolean flag unchanged, calling replaceImgPath when mIsReplace is
	 * set and insertImgPath otherwise.
	 */
	void resizeImage(String strImgPath, Boolean bmVideo)	{		
		if ( mIsReplace )
				InsertAPI.getInstance().replaceImgPath(mContext, strImgPath, bmVideo);
		else
				InsertAPI.getInstance().insertImgPath(mContext, strImgPath, bmVideo);
	}

	/**
	 * Returns the same intent carrying a content URI for the file, or null when FileProvider
	 * rejects the file, for example one outside the paths configured for the authority of package
	 * name plus ".fileprovider". That case also shows the unknown-error toast.
	 */
	Intent convertFileToGrantedUri(Intent captureIntent, PLFile file) {
		
		Uri uri = null;

		try {
			uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
		} catch (IllegalArgumentException e) {
			CMLog.trace(e.getStackTrace());
			ToastManager.INSTANCE.onMessage(mContext, R.string.fm_err_unknown);
		}

		if (uri == null) {
			CMLog.e(TAG, "[convertFileToGrantedUri] uri == null.");
			return null;
		}

		// Every activity that can handle the intent is granted read and write access to the URI,
		// since the app that will receive it is not known in advance.
		List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(captureIntent, 0);
		for (ResolveInfo resolveInfo : resInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;
			mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);			
			}
		
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);		
		
		// setFlags replaces any flags already on the intent with the write grant alone.
		captureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		
		return captureIntent;
	}
	/**
	 * True when at least one activity matches with the default category, so a caller can avoid
	 * launching an intent that nothing can handle.
	 */
	boolean isAvailableIntent(Intent captureIntent) {
		PackageManager packageManager = mContext.getPackageManager();

		return packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}
	/**
	 * No-op by default.
	 */
	public void onFinalize() {
	}
	/**
	 * Matches by suffix only, so any string ending in a listed token passes: "video/mp4" and
	 * "video/mp2ts" return true, while null or "video/quicktime" return false.
	 */
	boolean isSupportInsertVideoType(String mime) {		
		if (mime == null) {
			return false;
		}

		if (mime.endsWith("avi")) {
			return true;
		}
		
		if (mime.endsWith("x-msvideo")) {
			return true;
		}
		
		if (mime.endsWith("vnd.dlna.mpeg-tts")) {
			return true;
		}
		
		if (mime.endsWith("ts")) {
			return true;
		}
		
		if (mime.endsWith("mts")) {
			return true;
		}
		
		if (mime.endsWith("m2ts")) {
			return true;
		}
		
		if (mime.endsWith("mp4v")) {
			return true;
		}
		
		if (mime.endsWith("mp4")) {
			return true;
		}
		
		if (mime.endsWith("3gp2")) {
			return true;
		}
		
		if (mime.endsWith("3gpp2")) {
			return true;
		}
		
		if (mime.endsWith("3gp")) {
			return true;
		}
		
		if (mime.endsWith("3gpp")) {
			return true;
		}
		
		if (mime.endsWith("mp2ts")) {
			return true;
		}
		
		if (mime.endsWith("x-matroska")) {
			return true;
		}
		
		if (mime.endsWith("x-ms-wmv")) {
			return true;
		}
		
		if (mime.endsWith("x-ms-wvx")) {
			return true;
		}
		
		if (mime.endsWith("m2t")) {
			return true;
		}
		
		if (mime.endsWith("3g2")) {
			return true;
		}
		
		if (mime.endsWith("tts")) {
			return true;
		}
		
		if (mime.endsWith("wmx")) {
			return true;
		}
		
		if (mime.endsWith("mkv")) {
			return true;
		}
		
		if (mime.endsWith("wmv")) {
			return true;
		}
		
		if (mime.endsWith("avi")) {
			return true;
		}
		
		return false;
	}
}

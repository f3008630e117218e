/*
 * Inserts a video that is either recorded by a camera app or picked from local content.
 * launchVideoIntent stores the replace and recording flags. For recording, it also creates a
 * timestamped MP4 in the provider directory and keeps its path in mVideoFilePath. onResult
 * branches on mIsRecording, so it depends on the flags left by the last launch. A recorded file is
 * attached with a frame taken from it as the thumbnail, and a picked one is checked against the
 * supported MIME types before going to the shared thumbnail path.
 */
package com.privenex.document.function.insert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.util.Utils;

public class PhInsertVideo extends PhBaseMedia implements PhFuntionable {
	private final String TAG = "PhInsertVideo";
	//Contextual
	private boolean mIsRecording;
	private String mVideoFilePath;

	public PhInsertVideo(DocumentFragment fragment) {
		super(fragment);
	}

	//Private
	private PLFile getFileProviderFile() {
		// Same directory choice as the camera path: a configured provider path if set, otherwise
		// the default, created on demand.
		String userPath = B2BConfig.GET_UserFileProviderPath();
		if(TextUtils.isEmpty(userPath)) {
			userPath = CMDefine.OfficeDefaultPath.getProviderPath();
		}
		PLFile dir = new PLFile(userPath);
		if (!dir.exists() && !dir.mkdirs()) {
			CMLog.e(TAG, "[getFileProviderFile] Could not create " + dir.toString());
			return null;
		}
		return new PLFile(dir, "video_capture_" + System.currentTimeMillis() + ".mp4" );
	}

	private void launchVideoIntent(Object... args) {
		// Null args keep both previous flags. Otherwise args[0] and args[1] must both be present.
		if(args != null) {
			mIsReplace = (boolean)args[0];
			mIsRecording = (boolean)args[1];
		}
		if(mIsRecording) {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			if (isAvailableIntent(intent) == false){
				ToastManager.INSTANCE.onMessage(mContext, R.string.toastpopup_cannot_video_import);
				return;
			}

			PLFile file = getFileProviderFile();
			if(file == null) {
				CMLog.e(TAG, "[launchVideoIntent] file == null.");
				return;
			}
			if(file.exists()) {
				file.delete();
			}

			// Saved before the URI grant, so onResult later reads the file the recorder was told
			// to write.
			mVideoFilePath = file.getAbsolutePath();

			Intent innerIntent = convertFileToGrantedUri(intent, file);
			if(innerIntent == null) {
				CMLog.e(TAG, "[launchVideoIntent] intent == null.");
				return;
			}

			mBaseFragment.startActivityForResult(Intent.createChooser(innerIntent, ""), 38);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			// Asks pickers to offer only content that is already on the device.
			intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
			intent.setType("video/*");
			mBaseFragment.startActivityForResult(Intent.createChooser(intent, ""), 37);
		}
	}

	//Override
	@Override
	public void onResult(Intent intent) {
		CMLog.d(TAG, "[onResult] intent : " + ((intent != null) ? intent.getDataString() : "null"));

		// Recording results ignore the intent and read the file at the saved path.
		if(mIsRecording) {
			if(TextUtils.isEmpty(mVideoFilePath)) {
				CMLog.e(TAG, "[onResult] mVideoFilePath is empty.");
				return;
			}

			PLFile file = new PLFile(mVideoFilePath);
			if(!file.exists()) {
				CMLog.e(TAG, "[onResult] mVideoFilePath is not exist.");
				return;
			}

			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			Bitmap bitmap;
			try {
				retriever.setDataSource(mVideoFilePath);
				// getFrameAtTime with no time argument returns a frame the retriever picks, used
				// as the thumbnail. The retriever is released even if setDataSource throws.
				bitmap = retriever.getFrameAtTime();
			} finally {
				try {
					retriever.release();
				} catch (Exception e) {
					CMLog.e(TAG, "[onResult] retriever release failed.");
				}
			}
			if(bitmap == null) {
				CMLog.e(TAG, "[onResult] bitmap == null.");
				return;
			}

			attachVideoToDocument(mVideoFilePath, bitmap);

			// The bitmap is recycled once attachVideoToDocument returns.
			if(bitmap.isRecycled() == false) {
				bitmap.recycle();
			}
		} else {
			if(intent == null){
				CMLog.e(TAG, "[onResult] intent == null");
				return;
			}

			// The type is worked out as in the gallery path: from the intent first, then by a
			// resolver lookup.
			String mimeType = intent.resolveType(mContext);
			if (TextUtils.isEmpty(mimeType)) {
				CMDefine.MimeInfo mimeInfo = Utils.getMimeInfo(mContext.getContentResolver(), intent.getDataString());
				if(mimeInfo != null) {
					mimeType = mimeInfo.mimeType;
				}
			}

			if (TextUtils.isEmpty(mimeType)) {
				CMLog.e(TAG, "[onResult] mimeType is empty.");
				return;
			}

			// Unsupported video types show a toast and insert nothing.
			if(!isSupportInsertVideoType(mimeType)) {
				ToastManager.INSTANCE.onMessage(mContext, R.string.dm_file_open_err_unsupport_file);
				CMLog.e(TAG, "[onResult] " + mimeType + " is not support mimeType.");
				return;
			}

			String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
			getVideoDataThumbnailImage(intent, extension);
		}
	}

	@Override
	public boolean onStart(Object... args) {
		CMLog.d(TAG, "[onStart]");
		launchVideoIntent(args);
		return true;
	}

}

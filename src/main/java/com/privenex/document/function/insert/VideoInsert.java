/*
 * Starts either video recording or a local video picker and, on the result, attaches the video to
 * the document with a frame thumbnail. isVideoCapture and videoFilePath are set at launch and read
 * on the result, so startExport must come first. Recording reads the file at the stored path,
 * while picking reads the returned intent. Each failure on the result side ends in one error log
 * line.
 */
package com.privenex.document.function.insert;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.config.StoragePaths;
import app.docext.Exporter;
import app.toast.ToastHelper;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.util.CMLog;
import com.privenex.util.UriUtils;
import com.privenex.util.Utils;

public class VideoInsert extends BaseMediaInsert implements Exporter {

	private boolean isVideoCapture;
	private String videoFilePath;//videoCapture용 filePath

	public VideoInsert(DocumentFragment fragment) {
		super(fragment);
	}

	private void launchVideoIntent(Object... args) {

		// A non-null args needs Booleans at indexes 0 and 1; a null args keeps both previous
		// values.
		if(args != null) {
			this.replace = (Boolean)args[0];
			isVideoCapture = (Boolean)args[1];
		}

		if (isVideoCapture) {

			Intent videocapture = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
			// Recording aborts on an empty path without any toast.
			videoFilePath = UriUtils.getCaptureIntentFilePath(context, videocapture, false);
			if(TextUtils.isEmpty(videoFilePath)) {
				CMLog.e("PhInsertVideo", "[launchVideoIntent] mVideoFilePath is empty.");
				return;
			}

			String captureTitle = context.getResources().getString(R.string.dm_recording_video);
			videocapture.putExtra(Intent.EXTRA_TITLE, captureTitle);
			Intent chooserIntent = Intent.createChooser(videocapture, captureTitle);

			// 관리 프로필에서는 chooser 없이 원래 intent를 사용한다.
			if(isManagedProfile()) {
				chooserIntent = videocapture;
			}

			// Success returns at once; an ActivityNotFoundException falls through to the generic
			// error toast at the end.
			try {
				fragment.startActivityForResult(chooserIntent, 38);
				return;
			} catch (ActivityNotFoundException e) {
				CMLog.trace(e.getStackTrace());
			}

		} else {

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
			intent.setType("video/*");
			// The chooser replaces the picker intent, so the managed-profile branch rebuilds a
			// plain GET_CONTENT intent instead of reusing it.
			intent = Intent.createChooser(intent, null);

			if(isManagedProfile()) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
				intent.setType("video/*");
			}

			try {
				fragment.startActivityForResult(intent, 37);
				return;
			} catch (ActivityNotFoundException e) {
				CMLog.trace(e.getStackTrace());
			}
		}

		ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
	}

	@Override
	public boolean startExport(Object... args) {
		CMLog.d("PhInsertVideo", "[onStart]");
		launchVideoIntent(args);
		return true;
	}

	@Override
	public void exportDocument(Intent resultGallery) {
		CMLog.d("PhInsertVideo", "[onResult] intent : " + (resultGallery != null ? resultGallery.getDataString() : "null"));

		String eMsg = null;
		// Recording results ignore the returned intent and read the file saved at videoFilePath.
		if (isVideoCapture) {
			if(TextUtils.isEmpty(videoFilePath)) {
				eMsg = "[onResult] mVideoFilePath is empty.";
			} else if(!new CopyableFile(videoFilePath).fileExists()) {
				eMsg = "[onResult] mVideoFilePath is not exist.";
			} else {

				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				Bitmap frame;
				// Unlike getVideoThumbnailImage, this code catches no RuntimeException; one
				// propagates after the retriever is released.
				try {
					retriever.setDataSource(videoFilePath);
					frame = retriever.getFrameAtTime();
				} finally {
					try {
						retriever.release();
					} catch (Exception e) {
						CMLog.trace(e.getStackTrace());
					}
				}
				Bitmap bitmap = frame != null ? frame.copy(BuildConfig.PO_ENGINE_BITMAP_CONFIG, true) : null;

				if (bitmap != null) {
					attachVideoToDocument(videoFilePath, bitmap);

					if( bitmap.isRecycled() == false )
						bitmap.recycle();
					return;
				} else {
					eMsg = "[onResult] bitmap == null.";
				}
			}

		} else {
			if(resultGallery == null) {
				eMsg = "[onResult] intent == null";
			} else {
				// When the intent gives no type, the path field of the FileEntry from
				// Utils.getMimeInfo is used as the MIME type.
				String mimeType = resultGallery.resolveType(context);
				if (TextUtils.isEmpty(mimeType)) {
					StoragePaths.FileEntry fileEntry = Utils.getMimeInfo(context.getContentResolver(), resultGallery.getDataString());
					if(fileEntry != null)
						mimeType = fileEntry.path;
				}

				if (TextUtils.isEmpty(mimeType)) {
					eMsg = "[onResult] mimeType is empty.";
				} else if (isVideoMimeType(mimeType)) {
					getVideoThumbnailImage(resultGallery, MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType));
					return;
				} else {
					ToastHelper.instance.showToast(context, R.string.dm_file_open_err_unsupport_file);
					eMsg = "[onResult] " + mimeType + " is not support mimeType.";
				}
			}
		}
		// Every path that reaches here has set eMsg; the successful branches return earlier.
		CMLog.e("PhInsertVideo", eMsg);
	}
}

/*
 * Shared base for the insert commands. It holds the fragment, the contexts, the document type and
 * the replace flag that subclasses set before launching a picker. When a result comes back, it
 * turns the returned file into an image or a video object in the document. A video is copied into
 * the temp UI folder, a frame is taken from it as a thumbnail, and both go to
 * EvInterface.IMediaInsert; an image goes to ImageInserter, which replaces or inserts depending on
 * replace. isManagedProfile lets subclasses skip the system chooser in managed profiles.
 */
package com.privenex.document.function.insert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.UserManager;
import android.text.TextUtils;

import app.config.StoragePaths;
import app.toast.ToastHelper;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.VideoFrameLayout;
import com.privenex.porting.CopyableFile;
import com.privenex.util.CMLog;
import imageinsert.ImageInserter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BaseMediaInsert {

	protected DocumentFragment	fragment;
	protected Context			context;
	protected Activity 			activity;
	protected int				docType;
	/**
	 * Chooses replace versus insert in attachImage and is passed to IMediaInsert. Subclasses
	 * assign it from their start arguments, so it must be set before a result is handled.
	 */
	boolean replace;

	BaseMediaInsert(DocumentFragment fragment) {

		this.fragment = fragment;
		this.context = this.fragment.getApplicationContext();
		this.activity = this.fragment.getActivity();
		// Read once at construction; later changes to the fragment's document type are not seen by
		// this object.
		docType = this.fragment.getDocInfo().getDocType();
	}

	public void prepare() {	}

	/**
	 * 선택한 동영상을 임시 폴더로 복사하고 복사본의 경로를 돌려준다.
	 */
	private String copyVideoToInternalStorage(Intent resultGallery, String copy_extesion) {

		// The method returns null, after logging, on a missing URI or scheme, a missing or
		// unreadable file, a folder that cannot be created, or an IOException; callers treat an
		// empty result as failure.
		Uri uri = resultGallery.getData();

		if(uri == null) {
			CMLog.e("PhBaseMedia", "[copyVideoToInternalStorage] uri == null");
			return null;
		}

		String scheme = uri.getScheme();

		if(scheme == null) {
			CMLog.e("PhBaseMedia", "[copyVideoToInternalStorage] scheme == null");
			return null;
		}

		InputStream InputStream = null;
		FileOutputStream fos = null;

		try {
			// File URIs are opened directly, after existence and readability checks that each show
			// their own toast; every other scheme, for example content, is opened through the
			// ContentResolver.
			if (scheme.equals("file")) {

				File file = new CopyableFile(uri.getPath());

				if (file.exists() == false) {
					ToastHelper.instance.showToast(context, R.string.fm_err_src_not_defined);
					CMLog.e("PhBaseMedia", "[copyVideoToInternalStorage] " + file.toString() + " does not exist.");
					return null;
				}

				if (file.canRead() == false) {
					ToastHelper.instance.showToast(context, R.string.str_no_authority);
					CMLog.e("PhBaseMedia", "[copyVideoToInternalStorage] " + file.toString() + " can not read.");
					return null;
				}

				InputStream = new FileInputStream(file);

			} else {
				InputStream = context.getContentResolver().openInputStream(uri);
			}

			String rvPathString = null;

			String tempUiPath = StoragePaths.FolderPaths.getTempUiPath();
			CopyableFile storageFolder = new CopyableFile(tempUiPath);

			// Short-circuit: makeDirectories runs only when the folder is missing, and failing to
			// create it aborts the copy.
			if( storageFolder.fileExists() == false
					&& storageFolder.makeDirectories() == false ) {
				CMLog.e("PhBaseMedia", "[copyVideoToInternalStorage] " + storageFolder.toString() + " can not create.");
				return null;
			}

			// The millisecond timestamp keeps names distinct, giving for example
			// gallery_video_<millis>.mp4 for extension mp4; a leftover file with the same name is
			// deleted first so the copy starts empty.
			CopyableFile file = new CopyableFile(storageFolder, "gallery_video_" + System.currentTimeMillis() + "." + copy_extesion);
			rvPathString = file.getAbsolutePath();

			if( file.fileExists() )
				file.deleteFile();

			file.createFile();
			fos = new FileOutputStream(file.getFile());
			
			byte[] buffer = new byte[1024];
			int n;
			// Copies in 1024-byte chunks until read signals end of stream with -1.
			while((n = InputStream.read(buffer)) > 0) {
				fos.write(buffer, 0, n);
			}
			fos.flush();
			
			return rvPathString;
		} catch (IOException e) {
			CMLog.trace(e.getStackTrace());
			return null;
		} finally {
			// Both streams are closed here whether the copy succeeded or failed; an exception
			// while closing is only logged and leaves the returned value unchanged.
			try {
				if(InputStream != null)
					InputStream.close();
				if(fos != null)
					fos.close();
			} catch (Exception e) {
				CMLog.trace(e.getStackTrace());
			}
		}
	}

	/**
	 * EV에 동영상을 등록하기 위한 메서드
	 */
	void attachVideoToDocument(String filePath, Bitmap bmp) {

		// Each guard logs and returns without inserting: an empty path, a path no longer on disk,
		// or a thumbnail with a non-positive side. bmp must be non-null, since its size is read.
		if(TextUtils.isEmpty(filePath)) {
			CMLog.e("PhBaseMedia", "[attachVideoToDocument] filePath is empty.");
			return;
		}

		if(!new CopyableFile(filePath).fileExists()) {
			CMLog.e("PhBaseMedia", "[attachVideoToDocument] " + filePath + " does not exist.");
			return;
		}

		if(bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
			CMLog.e("PhBaseMedia", "[attachVideoToDocument] Width : " + bmp.getWidth() + ", Height : " + bmp.getHeight());
			return;
		}

		// The link flag is computed on every call from the current document's file size and the
		// video path.
		boolean blLinkMedia = isLinkedVideoSupported(filePath);
		
		EvInterface.getInterface().IMediaInsert(null, bmp, 0, 0, replace, filePath, blLinkMedia, false);
	}

	private boolean isLinkedVideoSupported(String filePath) {
		
		// Returns false when the activity has no video frame view; otherwise the view decides from
		// the current document file's length and the video path.
		VideoFrameLayout videoFrame = (VideoFrameLayout)activity.findViewById(R.id.video_framelayout);
		
		if(videoFrame == null)
			return false;
		
		return videoFrame.supportLinkedVideo(new CopyableFile(fragment.getDocInfo().getFilePath()).length(), filePath);
	}

	/**
	 * isNeedRescale is unboxed only for insertImage, so a null value there throws a
	 * NullPointerException; replaceImage receives the Boolean object as it is.
	 */
	void attachImage(String filePath, Boolean isNeedRescale) {

		if(replace){
			ImageInserter.getInstance().replaceImage(context, filePath, isNeedRescale);
		}
		else{
			ImageInserter.getInstance().insertImage(context, filePath, isNeedRescale.booleanValue());
		}
	}

	/**
	 * Matches by suffix of the whole MIME string, so "video/mp4" and "video/x-matroska" return
	 * true and "image/png" returns false. Any type ending in one of these letter runs matches
	 * whatever its major type; for example, the "ts" check alone already covers "m2ts" and
	 * "mp2ts". Null returns false.
	 */
	boolean isVideoMimeType(String mimeType) {
		if(mimeType == null)
			return false;
		if(mimeType.endsWith("avi"))
			return true;
		if(mimeType.endsWith("x-msvideo"))
			return true;
		if(mimeType.endsWith("vnd.dlna.mpeg-tts"))
			return true;
		if(mimeType.endsWith("ts"))
			return true;
		if(mimeType.endsWith("mts"))
			return true;
		if(mimeType.endsWith("m2ts"))
			return true;
		if(mimeType.endsWith("mp4v"))
			return true;
		if(mimeType.endsWith("mp4"))
			return true;
		if(mimeType.endsWith("3gp2"))
			return true;
		if(mimeType.endsWith("3gpp2"))
			return true;
		if(mimeType.endsWith("3gp"))
			return true;
		if(mimeType.endsWith("3gpp"))
			return true;
		if(mimeType.endsWith("mp2ts"))
			return true;
		if(mimeType.endsWith("x-matroska"))
			return true;
		if(mimeType.endsWith("x-ms-wmv"))
			return true;
		if(mimeType.endsWith("x-ms-wvx"))
			return true;
		if(mimeType.endsWith("m2t"))
			return true;
		if(mimeType.endsWith("3g2"))
			return true;
		if(mimeType.endsWith("tts"))
			return true;
		if(mimeType.endsWith("wmx"))
			return true;
		if(mimeType.endsWith("mkv"))
			return true;
		if(mimeType.endsWith("wmv"))
			return true;
		if(mimeType.endsWith("avi"))
			return true;
		return false;
	}

	/**
	 * Copies the picked video, takes a representative frame with MediaMetadataRetriever and
	 * attaches both. Every failure is logged, but only a failed copy shows a toast.
	 */
	void getVideoThumbnailImage(Intent resultGallery, String copy_extesion) {
		String filePath = copyVideoToInternalStorage(resultGallery, copy_extesion);
		if (TextUtils.isEmpty(filePath)) {
			CMLog.e("PhBaseMedia", "[getVideoDataThumbnailImage] filePath is empty.");
			ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
			return;
		}

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap frame;
		try {
			// A RuntimeException from setDataSource or getFrameAtTime ends the insert quietly; the
			// retriever is released in either case.
			retriever.setDataSource(filePath);
			frame = retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			CMLog.e("PhBaseMedia", "[getVideoDataThumbnailImage] can not read " + filePath);
			return;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				CMLog.trace(e.getStackTrace());
			}
		}
		// The frame is copied as a mutable bitmap in the engine's bitmap config. getFrameAtTime
		// may return null, which also ends the insert.
		Bitmap bitmap = frame != null ? frame.copy(BuildConfig.PO_ENGINE_BITMAP_CONFIG, true) : null;

		if(bitmap == null) {
			CMLog.e("PhBaseMedia", "[getVideoDataThumbnailImage] bitmap == null.");
			return;
		}

		attachVideoToDocument(filePath, bitmap);

		// The copy is recycled once attachVideoToDocument returns, also when that method stopped
		// at one of its checks.
		if(!bitmap.isRecycled())
			bitmap.recycle();
	}

	@SuppressLint("NewApi")
	protected boolean isManagedProfile() {
		boolean result = false;
		try {
			DevicePolicyManager devicePolicyManagar = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			List<ComponentName> activeAdmins = devicePolicyManagar.getActiveAdmins();

			boolean isProfileOwnerApp = false;
			String packageName;
			if (activeAdmins != null) {
				for (ComponentName item : activeAdmins) {
					packageName = item.getPackageName();
					isProfileOwnerApp = devicePolicyManagar.isProfileOwnerApp(packageName);

					CMLog.d("PhBaseMedia", "[isManagedProfile] packageName :" + packageName + ", isProfileOwnerApp :" + isProfileOwnerApp);
					// Stopping at the first profile owner keeps isProfileOwnerApp true; without
					// the break, a later admin would overwrite it with false.
					if (isProfileOwnerApp) {
						break;
					}
				}
			}
			UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
			boolean isManagedProfile = userManager.isManagedProfile();

			CMLog.d("PhBaseMedia", "[isManagedProfile] isManagedProfile : " + isManagedProfile);
			result = isProfileOwnerApp || isManagedProfile;
		} catch(Exception e) {
			CMLog.trace(e.getStackTrace());
		}
		return result;
	}
}

/*
 * Imports a picked image into the document, or a video for some documents. onStart opens either a
 * custom pick action or the standard image picker and saves the replace flag. onResult works out
 * the MIME type, sends videos to the thumbnail path, and copies images into the UI temp directory
 * before resizing them. The copy reads either a file: path or a content resolver stream, and it
 * refuses sources under the app's own data directory. Below Android Q, a content URI that cannot
 * be opened is tried again through its MediaStore DATA column path.
 */
package com.privenex.document.function.insert;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFileOutputStream;
import com.privenex.sdk.SdkInterface;
import com.privenex.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhInsertGallery extends PhBaseMedia implements PhFuntionable {
	private final String TAG = "PhInsertGallery";

	public PhInsertGallery(DocumentFragment fragment) {
		super(fragment);
	}

	//Private
	private boolean isApplicationDataFile(File file) {
		// Both paths are made canonical so that relative segments and links are resolved before
		// the prefix test. The separator suffix keeps "/data/data/xy/f" from matching a dataDir of
		// "/data/data/x". If a canonical path cannot be resolved, the file counts as application
		// data and is rejected.
		try {
			String dataDir = new File(mContext.getApplicationInfo().dataDir).getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			CMLog.trace(e.getStackTrace());
			return true;
		}
	}

	/**
	 * Fallback copy: it asks the resolver for the file path in the DATA column and copies that
	 * file. It returns the copy's path, or null for a missing cursor, an empty path, an app-data
	 * source, a directory failure or any exception.
	 */
	private String copyAbsolutePathImageToInternalStorage(final Uri uri, String mimeType) {
		InputStream is = null;
		PLFileOutputStream out = null;
		Cursor cursor = null;
		try{
			final String[] filePathColumn = { MediaStore.Images.Media.DATA };
			cursor = mContext.getContentResolver().query( uri, filePathColumn, null, null, null );

			if (cursor == null) {
				CMLog.e(TAG, "[copyAbsolutePathImageToInternalStorage] cursor == null");
				return null;
			}
			String sourcePath = null;
			int columnIndex = cursor.getColumnIndexOrThrow( filePathColumn[0] );
			if(columnIndex != -1) {
				// Only the first row of the query is read.
				cursor.moveToFirst();
				sourcePath = cursor.getString(columnIndex);
			}
			if (TextUtils.isEmpty(sourcePath)) {
				CMLog.e(TAG, "[copyAbsolutePathImageToInternalStorage] sourcePath is empty.");
				return null;
			}
			// Same data-directory guard as the file: branch of copyImageToInternalStorage.
			if (isApplicationDataFile(new File(sourcePath))) {
				CMLog.e(TAG, "[copyAbsolutePathImageToInternalStorage] " + sourcePath + " is in application data.");
				return null;
			}

			PLFile dir = new PLFile(CMDefine.OfficeDefaultPath.getUITempPath());
			if (dir.exists() == false) {
				if (dir.mkdirs() == false) {
					CMLog.e(TAG, "[copyAbsolutePathImageToInternalStorage] " + dir.toString() + " can not create.");
					return null;
				}
			}

			// The extension comes from the MIME type, for example image/jpeg gives jpg.
			String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
			PLFile file = new PLFile(dir, "gallery_image_" + System.currentTimeMillis() + "." + extension);

			String httpFilePath = file.getAbsolutePath();

			if(file.exists() == true) {
				file.delete();
			}
			file.createNewFile(); // Create the file on the file system


			int bytesRead = 0;
			int bufferSize = 1024;
			byte [] buffer = new byte [bufferSize];
			is = new FileInputStream(sourcePath);
			out = new PLFileOutputStream(file);
			// Copies in 1024-byte chunks until read returns no more bytes.
			while ((bytesRead = is.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}
			out.flush();
			return httpFilePath;

		}catch (Exception e) {
			e.printStackTrace();

		}finally{
			try {
				if(cursor != null)
					cursor.close();
				if(is != null)
					is.close();
				if(out != null)
					out.close();
			} catch (Exception e) {
				CMLog.trace(e.getStackTrace());
			}
		}
		return null;
	}
	/**
	 * Main copy of the picked image into the UI temp directory. It returns the new file's absolute
	 * path, or null on any failure.
	 */
	private String copyImageToInternalStorage(Intent intent, String mimeType) {
		//Get Original Source Path
		Uri uri = intent.getData();
		if (uri == null) {
			CMLog.e(TAG, "[copyImageToInternalStorage] uri == null");
			return null;
		}

		String scheme = uri.getScheme();
		if (scheme == null) {
			CMLog.e(TAG, "[copyImageToInternalStorage] scheme == null");
			return null;
		}

		// In work-profile gallery mode, a content image is also decoded into a bitmap held in
		// SdkInterface.sObject. A decode failure is only logged, and the copy still goes ahead.
		if (scheme.equals("content") && B2BConfig.USE_GalleryInWorkProfile() ) {
			try {
				SdkInterface.sObject = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
			} catch (IOException e) {
				CMLog.trace(e.getStackTrace());
			}
		}

		InputStream is = null;
		PLFileOutputStream out = null;
		try {
			// file: URIs are checked for existence, readability and app-data location in that
			// order, and each failure shows its own toast.
			if(scheme.equals("file")) {
				File file = new PLFile(uri.getPath());
				if(file.exists() == false) {
					ToastManager.INSTANCE.onMessage(mContext, R.string.fm_err_src_not_defined);
					CMLog.e(TAG, "[copyImageToInternalStorage] " + file.toString() + " does not exist.");
					return null;
				}
				if(file.canRead() == false) {
					ToastManager.INSTANCE.onMessage(mContext, R.string.str_no_authority);
					CMLog.e(TAG, "[copyImageToInternalStorage] " + file.toString() + " can not read.");
					return null;
				}
				if(isApplicationDataFile(file)) {
					ToastManager.INSTANCE.onMessage(mContext, R.string.str_no_authority);
					CMLog.e(TAG, "[copyImageToInternalStorage] " + file.toString() + " is in application data.");
					return null;
				}
				is = new FileInputStream(file);
			} else {
				is = mContext.getContentResolver().openInputStream(uri);
			}

			PLFile dir = new PLFile(CMDefine.OfficeDefaultPath.getUITempPath());
			if (dir.exists() == false) {
				if (dir.mkdirs() == false) {
					CMLog.e(TAG, "[copyImageToInternalStorage] " + dir.toString() + " can not create.");
					return null;
				}
			}

			String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

			// The copy gets a timestamped name, gallery_image_<millis>.<extension>, in the temp
			// directory.
			PLFile file = new PLFile(dir, "gallery_image_" + System.currentTimeMillis() + "." + extension);

			String httpFilePath = file.getAbsolutePath();

			if(file.exists() == true) {
				file.delete();
			}
			file.createNewFile(); // Create the file on the file system

			int bytesRead = 0;
			int bufferSize = 1024;
			byte [] buffer = new byte [bufferSize];
			out = new PLFileOutputStream(file);
			while ((bytesRead = is.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}
			out.flush();
			return httpFilePath;
		} catch (FileNotFoundException e) {
			CMLog.trace(e.getStackTrace());
			if (Utils.isAboveQ() == false) { // Below Android Q, fall back to the path in the _data column
				if (scheme.equals("content") == true) {
					return copyAbsolutePathImageToInternalStorage(uri, mimeType);
				}
			}
		} catch (IOException e) {
			CMLog.trace(e.getStackTrace());
		} finally {
			try {
				if(is != null)
					is.close();
				if(out != null)
					out.close();
			} catch (Exception e) {
				CMLog.trace(e.getStackTrace());
			}
		}
		return null;
	}
	private void launchGalleryIntent(Object... args) {
		CMLog.d(TAG, "[launchGalleryIntent]");
		// In custom gallery mode only the custom pick action is sent and args are not read. A
		// missing handler shows a long toast.
		if(B2BConfig.USE_UserCustomGallery()){
			try{
				Intent pick = new Intent( "com.dell.keystone.action.PICK_IMAGE");
				mBaseFragment.startActivityForResult( pick, 26 );
			} catch( ActivityNotFoundException e){
				CMLog.trace(e.getStackTrace());
				Toast.makeText(mContext, "ActivityNotFoundException \"com.dell.keystone.action.PICK_IMAGE\"", Toast.LENGTH_LONG).show();
			}
		} else {
			final Intent intent = new Intent( Intent.ACTION_PICK);
			intent.setType("image/*");
			
			// In the standard branch args[0] is the replace flag and args[1] is the video flag, so
			// both must be supplied.
			mIsReplace = (boolean)args[0];
			boolean isVideo = (boolean)args[1];
			// Video is offered only when mDocExtType is 6, when inserting rather than replacing,
			// and when the media gallery option is on. In that case GET_CONTENT with both image
			// and video MIME types replaces the image-only ACTION_PICK.
			if(mDocExtType == 6 && isVideo == true
					&& mIsReplace == false && B2BConfig.USE_MediaGallery() == true) {
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*,video/*");
				intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
			}
			if (isAvailableIntent(intent) == false){
				ToastManager.INSTANCE.onMessage(mContext, R.string.toastpopup_cannot_picture_import);
				return;
			}
			// The same replace- or insert-dependent string is used as the intent title and the
			// chooser title.
			String titleFormatStr = mContext.getString(mIsReplace ? R.string.dm_replace_image : R.string.dm_insert_image );
			intent.putExtra(Intent.EXTRA_TITLE, titleFormatStr);

			try {
				mBaseFragment.startActivityForResult( Intent.createChooser(intent, titleFormatStr), 17 );
			} catch ( ActivityNotFoundException e) {
				CMLog.trace(e.getStackTrace());
				ToastManager.INSTANCE.onMessage(mContext, R.string.toastpopup_cannot_picture_import);
			}
		}
	}
	//Override
	@Override
	public void onResult(Intent intent){
		CMLog.d(TAG, "[onResult] intent : " + ((intent != null) ? intent.getDataString() : "null"));

		// Custom gallery mode ignores the intent and decides by SdkInterface.strVideoPath: null
		// takes the image branch, and any other value takes the video thumbnail path.
		if(B2BConfig.USE_UserCustomGallery()){
			if(SdkInterface.strVideoPath == null){
				resizeImage(null, false);
			}
			else{
				getVideoDataThumbnailImage(intent, null);
			}
		}
		else{
			if(intent == null){
				CMLog.e(TAG, "[onResult] intent == null");
				return;
			}

			// The type comes from the intent first, then from a resolver lookup on its data string
			// if that is empty.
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

			// When mDocExtType is 6, videos go to the thumbnail path with an extension from their
			// type, for example video/mp4 gives mp4.
			if(mDocExtType == 6 && mimeType.startsWith("video")) {
				String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
				getVideoDataThumbnailImage(intent, extension);
				return;
			}

			// Any other type that is not an image is dropped without a toast.
			if (!mimeType.startsWith("image")) {
				CMLog.e(TAG, "[onResult] mimeType is not image type.");
				return;
			}

			// A failed copy shows the unknown-error toast instead of inserting anything.
			String filePath = copyImageToInternalStorage(intent, mimeType);
			if(TextUtils.isEmpty(filePath)) {
				CMLog.e(TAG, "[onResult] filePath is empty.");
				ToastManager.INSTANCE.onMessage(mContext, R.string.fm_err_unknown);
				return;
			}
			resizeImage(filePath, true);
		}
	}

	@Override
	public boolean onStart(Object... args) {
		CMLog.d(TAG, "[onStart]");
		launchGalleryIntent(args);
		return true;
	}

}

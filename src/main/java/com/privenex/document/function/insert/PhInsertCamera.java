/*
 * Takes a photo with a camera app and passes it to the shared image resize step. onStart calls
 * launchCameraIntent, which sends an ACTION_IMAGE_CAPTURE chooser aimed at a new timestamped JPEG
 * in the provider directory and saves that file's absolute path in mImageCapturePath. onResult
 * reads the saved path, not the returned intent. A launch must therefore reach that step on this
 * same instance before its result is handled.
 */
package com.privenex.document.function.insert;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;

public class PhInsertCamera extends PhBaseMedia implements PhFuntionable {
	private final String TAG = "PhInsertCamera";
	//Contextual
	private String mImageCapturePath;

	public PhInsertCamera(DocumentFragment fragment) {
		super(fragment);
	}

	//Private
	private PLFile getFileProviderFile() {
		// A configured provider path is used if it is set, and an empty one falls back to the
		// default provider directory.
		String userPath = B2BConfig.GET_UserFileProviderPath();
		if(TextUtils.isEmpty(userPath)) {
			userPath = CMDefine.OfficeDefaultPath.getProviderPath();
		}
		PLFile dir = new PLFile(userPath);
		// The directory is created if needed, and null is returned only when it is missing and
		// cannot be created.
		if (!dir.exists() && !dir.mkdirs()) {
			CMLog.e(TAG, "[getFileProviderFile] Could not create " + dir.toString());
			return null;
		}
		// The millisecond timestamp gives each capture its own name, in the form
		// image_capture_<millis>.jpg.
		return new PLFile(dir, "image_capture_" + System.currentTimeMillis() + ".jpg" );
	}

	private void launchCameraIntent(Object... args) {
		CMLog.d(TAG, "[launchCameraIntent]");
		// args[0] is the replace flag, and null args keep the previous mIsReplace.
		if(args != null) mIsReplace = (boolean)args[0];

		final Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		if (isAvailableIntent(intent) == false){
			ToastManager.INSTANCE.onMessage(mContext, R.string.toastpopup_cannot_camera);
			return;
		}

		PLFile file = getFileProviderFile();
		if(file == null) {
			CMLog.e(TAG, "[launchCameraIntent] file == null.");
			return;
		}
		// A leftover file with the same name is removed, so the camera writes into an empty
		// target.
		if(file.exists()) {
			file.delete();
		}

		// The path is saved before the URI grant, so it stays set even if that grant step returns
		// null.
		mImageCapturePath = file.getAbsolutePath();

		Intent innerIntent = convertFileToGrantedUri(intent, file);
		if(innerIntent == null) {
			CMLog.e(TAG, "[launchCameraIntent] intent == null.");
			return;
		}

		mBaseFragment.startActivityForResult( Intent.createChooser(innerIntent, ""), 18 );
	}

	//Override
	@Override
	public void onResult(Intent intent) {
		CMLog.d(TAG, "[onResult] intent : " + ((intent != null) ? intent.getDataString() : "null"));

		if(TextUtils.isEmpty(mImageCapturePath)) {
			CMLog.e(TAG, "[onResult] mImageCapturePath is empty.");
			return;
		}
		resizeImage(mImageCapturePath, true);
	}

	@Override
	public boolean onStart(Object... args) {
		CMLog.d(TAG, "[onStart]");
		//Launch Camera Intent
		launchCameraIntent(args);
		return true;
	}

}

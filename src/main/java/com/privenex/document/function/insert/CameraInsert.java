/*
 * Launches the image capture intent, through a chooser unless in a managed profile, and on the
 * result inserts or replaces an image from the path recorded at launch. startExport must run
 * before exportDocument, because imageCapturePath is only set there; the data in the result intent
 * is ignored.
 */
package com.privenex.document.function.insert;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import app.docext.Exporter;
import app.toast.ToastHelper;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;
import com.privenex.util.UriUtils;

public class CameraInsert extends BaseMediaInsert implements Exporter {

	private String	imageCapturePath;

	public CameraInsert(DocumentFragment fragment) {
		super(fragment);
	}

	private void launchCameraIntent(Object... args) {
		CMLog.d("PhInsertCamera", "[launchCameraIntent]");

		// A non-null args must hold a Boolean at index 0 for the replace flag; a null args keeps
		// the previous replace value.
		if(args != null)
			this.replace = (Boolean)args[0];

		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// An empty path aborts before anything is shown, so a later result has nothing to attach.
		imageCapturePath = UriUtils.getCaptureIntentFilePath(context, intent, true);
		if(TextUtils.isEmpty(imageCapturePath)) {
			CMLog.e("PhInsertCamera", "[launchCameraIntent] mImageCapturePath is empty.");
			return;
		}

		if (!UriUtils.isAvailableIntent(context, intent)) {
			CMLog.e("PhInsertCamera", "[launchCameraIntent] intent is not available.");
			ToastHelper.instance.showToast(context, R.string.toast_not_installed);
			return;
		}

		Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.ribbon_picture_replace_take_picture));
		// 관리 프로필에서는 chooser 없이 원래 intent를 사용한다.
		if(isManagedProfile()) {
			chooserIntent = intent;
		}

		try {
			// Android delivers request code 18 back to the fragment along with the result.
			fragment.startActivityForResult(chooserIntent, 18);
		} catch (ActivityNotFoundException e) {
			CMLog.trace(e.getStackTrace());
			ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
		}
	}

	@Override
	public boolean startExport(Object... args) {
		CMLog.d("PhInsertCamera", "[onStart]");
		launchCameraIntent(args);
		return true;
	}

	@Override
	public void exportDocument(Intent resultGallery) {
		CMLog.d("PhInsertCamera", "[onResult] intent : " + (resultGallery != null ? resultGallery.getDataString() : "null"));

		if(TextUtils.isEmpty(imageCapturePath)) {
			CMLog.e("PhInsertCamera", "[onResult] mImageCapturePath is empty.");
			return;
		}

		// The captured image is always attached with rescaling enabled.
		Boolean configurable = true;

		attachImage(imageCapturePath, configurable);
	}
}

/*
 * Opens a picker for images, or for images and videos in doc type 6 when the launch flags below
 * allow it, and inserts the picked item on the result. Video picks go through the base class's
 * copy-and-thumbnail path as a video object. Other picks resolve to a file path and are attached
 * as an image, replacing or inserting per the replace flag set at launch.
 */
package com.privenex.document.function.insert;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import command.ActivityEvent;

import app.docext.Exporter;
import app.toast.ToastHelper;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.UriUtils;

public class GalleryInsert extends BaseMediaInsert implements Exporter {

	public GalleryInsert(DocumentFragment fragment) {
		super(fragment);
	}

	private void launchGalleryIntent(Object... args) {
		CMLog.d("PhInsertGallery", "[launchGalleryIntent]");

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");

		// args needs at least two Booleans, replace and whether videos may be shown; an optional
		// third one forces the insert title.
		replace = (Boolean)args[0];
		boolean isShowVideo = (Boolean)args[1];

		// Video picking is offered only for doc type 6, with videos requested, when not replacing
		// and with the media gallery feature on; GET_CONTENT with EXTRA_MIME_TYPES then lists both
		// kinds.
		if(docType == 6 && isShowVideo == true
				&& replace == false
				&& FeatureConfig.useMediaGallery()) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*,video/*");
			intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*","video/*"});
		}

		if (!UriUtils.isAvailableIntent(context, intent)) {
			ToastHelper.instance.showToast(context, R.string.toastpopup_cannot_picture_import);
			return;
		}

		// For example, args (true, false, true) replace the picture but show the insert title.
		String title = replace ? context.getString(R.string.dm_replace_picture) : context.getString(R.string.dm_insert_image);
		if( args.length == 3 && ((Boolean)args[2]).booleanValue() )
			title = context.getString(R.string.dm_insert_image);
		intent.putExtra(Intent.EXTRA_TITLE, title);

		Intent chooserIntent = null;
		chooserIntent = Intent.createChooser(intent, title);

		// 관리 프로필에서는 chooser 없이 원래 intent를 사용한다.
		if(isManagedProfile()) {
			chooserIntent = intent;
		}

		try {
			fragment.startActivityForResult(chooserIntent, 17);
		} catch (ActivityNotFoundException e) {
			CMLog.trace(e.getStackTrace());
			ToastHelper.instance.showToast(context, R.string.toastpopup_cannot_picture_import);
		}
	}

	@Override
	public boolean startExport(Object... args) {
		CMLog.d("PhInsertGallery", "[onStart]");
		launchGalleryIntent(args);
		return true;
	}

	@Override
	public void exportDocument(Intent resultGallery) {
		CMLog.d("PhInsertGallery", "[onResult] intent : " + (resultGallery != null ? resultGallery.getDataString() : "null"));

		if(resultGallery == null) {
			CMLog.e("PhInsertGallery", "[onResult] intent == null");
			return;
		}

		String mimeType = UriUtils.getMimeTypeFromUri(context, resultGallery);
		if(TextUtils.isEmpty(mimeType)) {
			CMLog.e("PhInsertGallery", "[onResult] mimeType is empty.");
			return;
		}

		// Only doc type 6 handles videos; a video MIME type for any other doc type goes through
		// the image path below.
		if(docType == 6 && mimeType.startsWith("video")) {
			getVideoThumbnailImage(resultGallery, MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType));

		} else {
			String filePath = UriUtils.getImagePathFromUri(context, resultGallery, mimeType);
			if (TextUtils.isEmpty(filePath)) {
				CMLog.e("PhInsertGallery", "[onResult] filePath is empty.");
				ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
				return;
			}

			Boolean configurable = true;

			attachImage(filePath, configurable);
			// After the image is attached, the fragment gets a surface-view background-changed
			// event with zero arguments, only when FeatureConfig.isBlackBerry() holds.
			if (FeatureConfig.isBlackBerry()) {
				fragment.onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0, 0);
			}
		}
	}
}

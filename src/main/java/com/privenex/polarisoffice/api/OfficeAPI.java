/*
 * Launches documents, new files and saves by filling Intents for OfficeLauncher, with an INTCMD
 * extra of 0 to open and 1 to create, and starting them for a result. getIntent and startActivity
 * act only when the caller object is an Activity. The open paths first run isZeroBytePPT, which
 * replaces an empty .ppt with a new, uniquely named .pptx created in the same folder. Other
 * methods wrap the shared AppActivityManager registry, the SDK interface registration, cipher
 * module creation and thumbnail lookup, with a resource bitmap as a fallback.
 */
package com.privenex.polarisoffice.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.OfficeLauncher;
import com.privenex.polarisoffice.R;
import com.privenex.porting.AppActivityManager;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.privenex.sdk.cipher.AESModule;
import com.privenex.sdk.cipher.ARIAModule;
import com.privenex.sdk.cipher.CipherModule;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.io.File;
import java.security.InvalidKeyException;

import thumbnail.ThumbnailManager;
import app.toast.ToastHelper;

public class OfficeAPI {

	/**
	 * Selects which module class getCipherModule builds.
	 */
	public enum CIPHER_TYPE 	{ ARIA, AES };


	/**
	 * Reuses the caller's intent and retargets it at OfficeLauncher. The zero-byte check is
	 * skipped here, and a non-Activity argument makes the cast throw ClassCastException.
	 */
	@Keep
	public static void OpenDocument(Object activity, Intent intent, int request_code) {
		intent.setClass((Activity) activity, OfficeLauncher.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		OfficeAPI.startActivity(activity, intent, request_code);
	}

	/**
	 * fileName must be non-null, since isZeroBytePPT calls endsWith on it. A zero-byte .ppt is
	 * redirected and never opened.
	 */
	public static void OpenDocument(Object activity, String fileName, int request_code) {
		if (isZeroBytePPT(activity, fileName, request_code)) return;

		// getIntent returns null unless activity is an Activity, so addFlags would then throw;
		// callers must pass an Activity.
		Intent intent = OfficeAPI.getIntent(activity, OfficeLauncher.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.putExtra("INTCMD", 0);
		intent.putExtra("key_filename", fileName);
		OfficeAPI.startActivity(activity, intent, request_code);
	}

	@TargetApi(Build.VERSION_CODES.Q)
	public static void OpenDocument(Object activity, String fileName, int request_code, Uri fileUri) {
		if (isZeroBytePPT(activity, fileName, request_code)) return;

		Intent intent = OfficeAPI.getIntent(activity, OfficeLauncher.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.putExtra("INTCMD", 0);
		intent.putExtra("key_filename", fileName);

		// On Q and later without legacy storage a URI is required. The call toasts and stops only
		// when activity is a Context; otherwise it goes on with a null URI extra.
		if(Utils.isAboveQWithNonStorageLegacy() && fileUri == null){
			if(activity instanceof Context){
				ToastHelper.instance.showBottomToast((Context) activity, "treeUri is null.");
				return;
			}
		}

		intent.putExtra("key_fileURI", fileUri);
		OfficeAPI.startActivity(activity, intent, request_code);
	}

	/**
	 * Uses the create command with the template under key_new_file. Unlike OpenDocument it adds no
	 * NO_HISTORY flag.
	 */
	public static void NewDocument(Object activity, String template, int request_code) {
		Intent intent = OfficeAPI.getIntent(activity, OfficeLauncher.class);
		intent.putExtra("INTCMD", 1);
		intent.putExtra("key_new_file", template);
		OfficeAPI.startActivity(activity, intent, request_code);
	}

	public static void SaveDocument(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return;
		}

		// The current fragment must be a DocumentFragment, or the cast throws ClassCastException.
		DocumentFragment viewerFragment = (DocumentFragment)getCurrentViewer();
		if (viewerFragment == null) {
			return;
		}
		viewerFragment.saveDocumentForOfficeAPI(fileName);
	}

	public static boolean IsModified() {
		// Returns true only while a fragment is registered and the engine reports either editor
		// changes or a PDF update. With no fragment, the engine is not asked.
		if (AppActivityManager.getInstance().getFragment() != null && (EvInterface.getInterface().IDocumentModified_Editor() || EvInterface.getInterface().IPDFUpdated())) {
			return true;
		}

		return false;
	}

	public static void CloseDocument() {
		AppActivityManager.getInstance().finishEverything();
	}

	/**
	 * For a non-Activity caller nothing starts, so no result ever comes back.
	 */
	private static void startActivity(Object activity, Intent intent, int request_code) {
		if (activity instanceof Activity) {
			Activity pActivity = (Activity)activity;
			pActivity.startActivityForResult(intent, request_code);
		}
	}

	/**
	 * A null cipherType returns null. The key is handed on as given, and either constructor may
	 * reject it with InvalidKeyException.
	 */
	public static CipherModule getCipherModule(CIPHER_TYPE cipherType, byte[] key, Activity activity) throws InvalidKeyException {
		if (cipherType == CIPHER_TYPE.AES) {
			return new AESModule(key, activity);
		} else if (cipherType == CIPHER_TYPE.ARIA) {
			return new ARIAModule(key, activity);
		}
		return null;
	}

	public static Bitmap getThumbnail(Context context, String filePath) {
		return getThumbnail(context, filePath, true);
	}

	/**
	 * The extension is the text after the last dot. For "/docs/q.xlsx" idx points at the final dot
	 * and ext is "xlsx". A path with no dot, or an unsupported extension, returns null before any
	 * lookup.
	 */
	public static Bitmap getThumbnail(Context context, String filePath, boolean flag) {
		Bitmap bitmap = null;
		int idx	= filePath.lastIndexOf('.');
		if (idx < 0) {
			return null;
		}

		String ext = filePath.substring(idx+1);
		if (!FileUtils.isSupported(ext)) {
			return null;
		}

		CopyableFile file = new CopyableFile(filePath);
		// The thumbnail store is read only when the feature is on. Otherwise bitmap stays null and
		// flag alone decides whether the fallback runs.
		if (FeatureConfig.useThumbnailDB()) {
			bitmap = ThumbnailManager.getInstance(context).getThumbnail(context, file);
		}

		if (bitmap == null && flag) {
			// fall back to a dummy bitmap for the document type
			try {
				// The word/pdf background is the default. Type codes 2, 3 and 8 switch to the
				// slide, sheet and txt backgrounds, checked in that order.
				int resId = R.drawable.p7_home_thumbnail_dummybg_wordpdf;
				if (FileUtils.isDocumentType(2, ext)) {
					resId = R.drawable.p7_home_thumbnail_dummybg_slide;
				} else if (FileUtils.isDocumentType(3, ext)) {
					resId = R.drawable.p7_home_thumbnail_dummybg_sheet;
				} else if (FileUtils.isDocumentType(8, ext)) {
					resId = R.drawable.p7_home_thumbnail_dummybg_txt;
				}
				bitmap = BitmapFactory.decodeResource(context.getResources(),resId);

			} catch (OutOfMemoryError e) {
				// An out-of-memory failure while decoding is logged and null is returned, because
				// bitmap was still null on entry to this block.
				CMLog.trace(e.getStackTrace());
			}
		}

		return bitmap;
	}

	public static void setCurrentActivity(Activity activity) {
		// The parameter is already an Activity, so this test only filters out null; the same holds
		// in removeCurrentActivity.
		if (activity instanceof Activity) {
			AppActivityManager.getInstance().addActivity(activity);
		}
	}

	public static void removeCurrentActivity(Activity activity) {
		if (activity instanceof Activity) {
			AppActivityManager.getInstance().removeActivity(activity);
		}
	}

	public static void registerSdkInterface(SdkInterface sdkInterface) {
		InterfaceManager.getInstance().setSdkInterface(sdkInterface);
	}

	public static void finishAllActivity() {
		AppActivityManager.getInstance().finishAll();
	}

	public static Fragment getCurrentViewer() {
		return (Fragment) (AppActivityManager.getInstance().getFragment());
	}

	private static Intent getIntent(Object activity, Class<?> cls) {
		if(activity == null) {
			return null;
		}else if(activity instanceof Activity) {
			Activity pActivity = (Activity)activity;
			Intent intent = new Intent(pActivity, cls);
			return intent;
		}
		return null;
	}

	/**
	 * With secure files enabled, the SDK interface chooses the name. Otherwise the method probes
	 * "Untitled 0.pptx", "Untitled 1.pptx" and so on in the file's folder until it finds a name
	 * that does not exist.
	 */
	private static String decidePPTXFileName(String fileName) {
		if(FeatureConfig.hasSecureFile()){
			return InterfaceManager.getInstance().getSdkInterface().mISecureFile.getFileNameForZeroBytePPT(fileName);
		}

		int index = 0;
		// For "/docs/a.ppt" the folder is "/docs". If "Untitled 0.pptx" already exists there, the
		// loop returns "/docs/Untitled 1.pptx". A name without "/" is itself used as the folder.
		String fileParentPath = fileName.contains("/") ? fileName.substring(0, fileName.lastIndexOf("/")) : fileName;
		CopyableFile createdFile = new CopyableFile(fileParentPath, "Untitled" + " " + index + ".pptx");
		while (createdFile.exists()) {
			index++;
			createdFile = new CopyableFile(fileParentPath, "Untitled" + " " + index + ".pptx");
		}
		return createdFile.getAbsolutePath();
	}

	/**
	 * Returns true when the file was handled here, either redirected or reported, so the caller
	 * must not open it.
	 */
	private static boolean isZeroBytePPT(Object activity, String fileName, int request_code) {
		boolean isZeroBytePPTFile = false;
		// The suffix test is case-sensitive, so ".PPT" and ".pptx" names skip the check.
		if (fileName.endsWith(".ppt")) {
			// In memory-open mode the length comes from the SDK secure-file interface, not the
			// file system. A missing file on disk counts as not zero-byte.
			if (InterfaceManager.getInstance().isMemoryOpen()) {
				isZeroBytePPTFile = (InterfaceManager.getInstance().getSdkInterface().mISecureFile.length(fileName) == 0);
			} else {
				File pptFile = new CopyableFile(fileName);
				isZeroBytePPTFile = (pptFile.exists() && pptFile.length() == 0);
			}
		}

		if (isZeroBytePPTFile) {
			String newFileName = decidePPTXFileName(fileName);

			// A usable .pptx name starts the create command, flagged zero_byte_ppt_document, in
			// place of the open. activity is cast to Context for the toast.
			if (!TextUtils.isEmpty(newFileName) && newFileName.endsWith(".pptx")) {
				ToastHelper.instance.showToastWithDuration((Context) activity, R.string.toast_zero_byte_ppt_message, Toast.LENGTH_LONG);
				Intent intent = OfficeAPI.getIntent(activity, OfficeLauncher.class);
				intent.putExtra("INTCMD", 1);
				intent.putExtra("key_new_file", newFileName);
				intent.putExtra("zero_byte_ppt_document", true);
				OfficeAPI.startActivity(activity, intent, request_code);
			}
			else {
				ToastHelper.instance.showToastWithDuration((Context) activity, R.string.filemanager_file_fine_name_error, Toast.LENGTH_LONG);
			}
			// True in both branches, so a zero-byte file whose replacement name fails is still
			// never opened.
			return true;
		}

		return false;
	}

}

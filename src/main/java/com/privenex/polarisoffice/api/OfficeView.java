/*
 * Embeds the office document engine as a view that a host activity drives through public calls,
 * such as OpenDocument, NewDocument, replaceDRMfile and the header, footer and watermark setters.
 * Opening or creating runs in a fixed order. The request is stored in fields, unsaved work in an
 * earlier document is checked, and the license may be checked. Then processOpen or processNew is
 * posted; each writes the request into the activity's Intent and calls OpenFragment, which picks
 * an editor fragment or a slideshow activity from the file extension. Results from template and
 * slideshow activities return through onActivityResult, which the host must forward, and the
 * static mOfficeView and m_isFirstOpen are shared by every instance.
 */
package com.privenex.polarisoffice.api;

import app.license.LicenseChecker;
import app.license.LicenseListener;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.animation.AnimationListener;
import app.config.Flags;
import app.config.StoragePaths;
import app.toast.ToastHelper;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.document.baseframe.ActivityFragment;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.text.fragment.TextEditorFragment;
import com.privenex.document.view.DefaultViewFragment;
import com.privenex.document.viewer.ImageViewerFragment;
import com.privenex.document.viewer.RtfViewerFragment;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.template.TemplateActivity;
import com.privenex.polarisoffice.R;
import com.privenex.porting.AppActivityManager;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IProgressCallback;
import com.privenex.sdk.IUpdatedDRMFileInfo;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.NetworkUtil;
import com.privenex.util.Utils;

import java.io.File;
import java.io.IOException;

/**
 * Implements AnimationListener; its finish() callback only notifies the registered
 * OnOfficeFinishedListener.
 */
public class OfficeView extends RelativeLayout implements AnimationListener {
	private static final String LOG_CAT = "OfficeView";

	/**
	 * Static, so it spans all instances: only the first open or new request in the process skips
	 * checkModifyViewer, and every later request checks for unsaved work first.
	 */
	private static boolean m_isFirstOpen = true;

	/**
	 * Static copy of the last text passed to setClipboardData; null is stored as well.
	 */
	public static String m_ClipBoardData;
	
	/**
	 * Process-wide reference to the first live instance. It is set in the constructor or on attach
	 * only when empty, and it is cleared on detach or finalize only by the instance it holds.
	 */
	public static OfficeView mOfficeView;

	private AppCompatActivity mAct;
	private String mFilePath;
	private Uri mFileUri;
	/**
	 * 0 means open, 1 means new, and 2 means a template chosen in TemplateActivity; it starts at
	 * -1. processIntent treats every value except 1 as an open, and NewTemplate writes the value
	 * into INTCMD.
	 */
	private int mOpenType = -1;
	private int mRequestCode;
	/**
	 * Set by isZeroBytePPT and passed to TemplateActivity by processNew, which then clears it so
	 * the flag applies to one creation only.
	 */
	private boolean mZeroBytePPT;
	private OnOfficeFinishedListener mListener;

	/**
	 * Recreated on each open or new request that passes the modification check, bound to mAct and
	 * mLicenseListener.
	 */
	private LicenseChecker mLicenseLoaderManager = null;

	/**
	 * The editor fragment currently committed into R.id.fragment. It is null before the first
	 * open, after CloseDocument, and while a pps or ppsx file plays in SlideShowActivity.
	 */
	private ActivityFragment officeFragment;

	/**
	 * Receives the asynchronous result of checkLicense. Valid, invalid and expired licenses all
	 * continue to processIntent, so the document still opens; every other outcome only shows an
	 * alert, and the request stops there.
	 */
	private final LicenseListener mLicenseListener = new LicenseListener() {
		@Override
		public void onValidLicense() {
			processIntent();
		}

		@Override
		public void onInvalidLicense() {
			processIntent();
		}

		@Override
		public void onWrongLicense() {
			showAlertDialog(getContext().getString(R.string.license_error_invalid_license));
		}

		@Override
		public void onExpireLicense() {
			processIntent();
		}

		@Override
		public void onError() {
			showAlertDialog(getContext().getString(R.string.license_error));
		}

		@Override
		public void onErrorLicense() {
			showAlertDialog(getContext().getString(R.string.license_error));
		}

		@Override
		public void onErrorOnServer() {
			showAlertDialog(getContext().getString(R.string.license_error_temporary_server_error));
		}

		@Override
		public void onOverLicense() {
			showAlertDialog(getContext().getString(R.string.license_error_temporary_server_error));
		}

		@Override
		public void onErrorOnNetwork() {
			showAlertDialog(getContext().getString(R.string.license_error_network));
		}

		@Override
		public void onCancel() {
			showAlertDialog(getContext().getString(R.string.fm_err_canceled_by_user));
		}
	};

	public OfficeView(Context context) {
		this(context, null);
	}

	public OfficeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Sets the process-wide storage paths from this context, initializes the engine and passes it
	 * the configured company and the company list size, enables debug flags and inflates the
	 * office_view layout into this view. The StoragePaths fields are static, so constructing a
	 * second view overwrites them, and registerSdkInterface replaces defaultRoot again later.
	 */
	public OfficeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		CMLog.d(LOG_CAT, "PolarisOffice R version : [" + context.getString(R.string.office_version) + "]");
		StoragePaths.baseDir = context.getDir("", Context.MODE_PRIVATE).toString();
        StoragePaths.cacheDir = context.getFilesDir().toString() + "/" + Environment.DIRECTORY_DOCUMENTS;

        StoragePaths.tempDir = context.getExternalFilesDir(null).toString() + "/";
        StoragePaths.externalDir = context.getCacheDir().toString();
        CMLog.i(LOG_CAT, "[OfficeView] InternalRootPath : " + StoragePaths.baseDir +
        		"\nInternalFileRootPath : " + StoragePaths.cacheDir +
        		"\nExternalFileRootPath : " + StoragePaths.tempDir +
        		"\nProviderRootPath : " + StoragePaths.externalDir);

        StoragePaths.defaultOfficeRoot = context.getDir("polaris", Context.MODE_PRIVATE).toString() + "/";
        StoragePaths.polarisRoot = context.getExternalFilesDir(null).toString() + "/";
        StoragePaths.defaultRoot = context.getCacheDir()+"/po_shared";
        CMLog.e(LOG_CAT, "[OfficeView] InternalPath : " + StoragePaths.defaultOfficeRoot + 
        		"\nExternalPath : " + StoragePaths.polarisRoot + 
        		"\nProviderPath : " + StoragePaths.defaultRoot);

		// The first call hands the engine singleton a context; the second only fetches that same
		// singleton.
		EvInterface.getInterface(context);
		EvInterface evInterface = EvInterface.getInterface();
		evInterface.ISetAppInfo(context, true, FeatureConfig.company.ordinal(),FeatureConfig.Company.END_OF_LIST.ordinal());

		Flags.debugEnabled = true;
        LayoutInflater.from(context).inflate(R.layout.office_view, this);

		// Only the first instance registers itself; later ones leave the existing reference in
		// place until its owner detaches.
		if (mOfficeView == null) {
			mOfficeView = this;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mOfficeView == null) {
			mOfficeView = this;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The identity check stops a second instance's detach from clearing the reference held by
		// the first.
		if (mOfficeView == this) {
			mOfficeView = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Tears down any current editor fragment, then chooses by lowercase extension. The result is
	 * either a themed editor fragment committed into R.id.fragment with tag "office", or, for pps
	 * and ppsx, a SlideShowActivity started for result 4186. Callers must have written the request
	 * extras into the activity Intent first, as processOpen, processNew, NewTemplate and
	 * NewPPTTemplate do.
	 */
	private void OpenFragment(AppCompatActivity activity, String aFilePath) {

		// Notify the SDK host that a document is being opened
		if( FeatureConfig.hasProgressCallback() ){
			InterfaceManager.getInstance().getSdkInterface().mIProgressCallback
					.onProgressCallback(IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, true);
		}

		EvInterface.getInterface(activity.getApplicationContext());
		// finish() is called before removal so the old fragment ends its session first;
		// commitAllowingStateLoss lets the removal run even after the activity has saved its
		// state.
		if (officeFragment != null) {

			officeFragment.finish();

			FragmentTransaction tr = activity.getSupportFragmentManager().beginTransaction();
			tr.remove(officeFragment);
			tr.commitAllowingStateLoss();
			officeFragment = null;
		}

		Intent aIntent = null;
		// Takes the text after the last dot, lowercased, so "Budget.XLSM" gives "xlsm". With no
		// dot, lastIndexOf returns -1, so the whole lowercased path is used and falls through to
		// DefaultViewFragment.
		String extension = aFilePath.substring(aFilePath.lastIndexOf(".") + 1).toLowerCase();

		// Macro-enabled formats are refused with a toast unless macros are enabled; the old
		// fragment is already removed at this point, so nothing remains shown.
		if ((extension.equals("xlsm") && !FeatureConfig.useMacro())
				|| (extension.equals("pptm") && !FeatureConfig.useMacro())
				|| (extension.equals("docm") && !FeatureConfig.useMacro())) {

			ToastHelper.instance.showToastWithDuration(mAct,
					R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT);
			return;
		}

		switch (extension) {
			case "pdf":
				// Each branch sets the activity theme before creating the fragment that will be
				// inflated under it.
				activity.setTheme(R.style.OfficeTheme_Pdf);
				officeFragment = new PdfEditorFragment();
			break;

			case "hwp":
				activity.setTheme(R.style.OfficeTheme_Word);
				officeFragment = new HwpEditorFragment();
			break;

			case "bmp":
			case "gif":
			case "jpg":
			case "jpeg":
			case "png":
			case "wbmp":
			case "tif":
			case "tiff":
			case "emf":
			case "wmf":
			case "dib":
			case "pcx":
				activity.setTheme(R.style.OfficeTheme_Image);
				officeFragment = new ImageViewerFragment();
			break;

			case "doc":
			case "docx":
			case "docm":
			case "dot":
			case "dotx":
			case "odt":
				activity.setTheme(R.style.OfficeTheme_Word);
				officeFragment = new WordEditorFragment();
			break;

			// pps and ppsx play as a show in a separate activity; officeFragment stays null, so no
			// transaction is committed below.
			case "pps":
			case "ppsx":
				aIntent = new Intent(mAct, SlideShowActivity.class);
				aIntent.putExtra("key_pps_file", true);
				aIntent.putExtra("key_pps_file_path", aFilePath);
			break;

			case "ppt":
			case "pptx":
			case "pptm":
			case "pot":
			case "potx":
				activity.setTheme(R.style.OfficeTheme_Slide);
				officeFragment = new PPTMainFragment();
			break;

			case "xls":
			case "xlsx":
			case "xlsm":
			case "xlt":
			case "xltx":
			case "csv":
				activity.setTheme(R.style.OfficeTheme_Sheet);
				officeFragment = new SheetEditorFragment();
			break;

			case "txt":
			case "asc":
				activity.setTheme(R.style.OfficeTheme_Word);
				officeFragment = new TextEditorFragment();
			break;

			case "rtf":
				activity.setTheme(R.style.OfficeTheme_Viewer);
				officeFragment = new RtfViewerFragment();
			break;

			// Any other extension, or none, gets DefaultViewFragment without a theme change.
			default:
				officeFragment = new DefaultViewFragment();
			break;
		}

		if(aIntent != null) {
			mAct.startActivityForResult(aIntent, 4186);
		} else {
			// The fragment receives this view as its transaction interface before the replace is
			// committed.
			officeFragment.setFragmentTransactionInterface(this);

			FragmentTransaction tr = activity.getSupportFragmentManager().beginTransaction();
			tr.replace(R.id.fragment, officeFragment, "office");
			tr.commitAllowingStateLoss();
		}
	}

	/**
	 * When online, passes the SDK user's license key to the checker and starts its loader; the
	 * outcome arrives later in mLicenseListener. When offline, the document opens anyway only if
	 * offline opening is allowed; otherwise a network error alert ends the request.
	 */
	private void checkLicense() {
		if (NetworkUtil.isConnected(getContext())) {
			mLicenseLoaderManager.setLicenseUser(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strLicenseKey);
			mLicenseLoaderManager.initLoader((Bundle) null);
		} else if (FeatureConfig.allowsOfflineOpen()) {
			processIntent();
		} else {
			showAlertDialog(getResources().getString(R.string.license_error_network));
		}
	}

	/**
	 * In a secure-file setup the SDK chooses the name. Otherwise the last path segment is dropped
	 * to get the folder, and "Untitled 0.pptx", "Untitled 1.pptx" and so on are tried until one is
	 * free. For example, "/docs/old.ppt" with "Untitled 0.pptx" already present gives
	 * "/docs/Untitled 1.pptx". A path without "/" is used as the folder itself.
	 */
	private static String decidePPTXFileName(String filepathWithoutFile) {
		if(FeatureConfig.hasSecureFile()) {
			filepathWithoutFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile.getFileNameForZeroBytePPT(filepathWithoutFile);
		}
		else {
			int index = 0;

			if(filepathWithoutFile.contains("/")) {
				filepathWithoutFile = filepathWithoutFile.substring(0, filepathWithoutFile.lastIndexOf("/"));
			}

			File tempFile = new CopyableFile(filepathWithoutFile, "Untitled" + " 0.pptx");
			while (tempFile.exists()) {
				index++;
				tempFile = new CopyableFile(filepathWithoutFile,
						"Untitled" + " " + index + ".pptx");
			}

			filepathWithoutFile = tempFile.getAbsolutePath();
		}

		return filepathWithoutFile;
	}

	/**
	 * Returns true when the request was a zero-byte .ppt that has been handled here, so the caller
	 * must stop. Only paths ending in lowercase ".ppt" qualify. In memory-open mode the SDK's
	 * secure file reports the length; otherwise a missing file counts as not empty.
	 */
	private boolean isZeroBytePPT(Object activity, String filePath, int requestCode) {
		boolean isOK = false;

		if (filePath.endsWith(".ppt")) {
			if(InterfaceManager.getInstance().isMemoryOpen())
			{
				isOK = (InterfaceManager.getInstance().getSdkInterface().mISecureFile.length(filePath) != 0) ? false : true;
			}
			else
			{
				File file = new CopyableFile(filePath);
				isOK = (!file.exists()) ? false : file.length() == 0 ? true : false;
			}
		}

		// An empty .ppt file is replaced by a new .pptx document
		if(isOK) {
			mZeroBytePPT = true;

			String filePathWithoutFileName = decidePPTXFileName(filePath);
			// The SDK naming hook may return an empty name or one not ending in .pptx; in either
			// case no document is created and a file-name error toast is shown.
			if(!TextUtils.isEmpty(filePathWithoutFileName) && filePathWithoutFileName.endsWith(".pptx")) {
				ToastHelper.instance.showToastWithDuration((Activity) activity, R.string.toast_zero_byte_ppt_message, Toast.LENGTH_LONG);

				NewDocument(activity, filePathWithoutFileName, requestCode);
			}
			else {
				ToastHelper.instance.showToastWithDuration((Context) activity, R.string.filemanager_file_fine_name_error, Toast.LENGTH_LONG);
			}

			return true;
		}

		// Cleared for every other file, so a flag from an earlier request cannot leak into
		// processNew.
		mZeroBytePPT = false;
		return false;
	}

	/**
	 * Posts processNew when mOpenType is 1 and processOpen otherwise, on a Handler bound to the
	 * calling thread's Looper. The work therefore runs after the current callback (license
	 * listener, dialog click or open call) has returned.
	 */
	private void processIntent() {
		if(mOpenType == 1) {
			Handler handler = new Handler();
			handler.post(new Runnable() {

				@Override
				public void run() {
					OfficeView.this.processNew();
				}
			});
		} else {
			Handler handler = new Handler();
			handler.post(new Runnable() {

				@Override
				public void run() {
					OfficeView.this.processOpen();
				}
			});
		}
	}

	/**
	 * Requires the view's context to be an AppCompatActivity. Returns true only when a fragment
	 * was removed; unlike OpenFragment, it does not call the fragment's finish().
	 */
	private boolean removeOfficeView() {
		if (officeFragment != null) {
			FragmentTransaction tr = ((AppCompatActivity)getContext()).getSupportFragmentManager().beginTransaction();
			tr.remove(officeFragment);
			tr.commitAllowingStateLoss();
			officeFragment = null;

			return true;
		}

		return false;
	}

	/**
	 * Derives the output name by inserting "_updated" before the extension, so "/docs/plan.docx"
	 * becomes "/docs/plan_updated.docx", and stores it in updatedDRMFilePath. With a Uri, it
	 * treats the Uri as a document tree, creates the file there and stores its Uri in
	 * updatedDRMFile. Without one, it creates an empty local file if missing, and an IOException
	 * is only logged.
	 */
	private void setUpdatedDRMFileInfo(IUpdatedDRMFileInfo aInfo, Uri aFileUri, String aFilePath) {

		String aFileName = FileUtils.getFileName(aFilePath);
		String aFileExt = FileUtils.getFileExt(aFilePath);
		String aNewFileName = FileUtils.getFileNameWithoutExt(aFileName) + "_updated." + aFileExt;

		// Without an extension, the info object is left untouched, with both fields unset.
		if (aFileExt == null) {
			return;
		}

		aInfo.updatedDRMFilePath = aFilePath.replace(aFileName, aNewFileName);

		if (aFileUri != null) {
			androidx.documentfile.provider.DocumentFile aDocumentDirectory = androidx.documentfile.provider.DocumentFile.fromTreeUri(mAct, aFileUri);

			// Without a usable document tree, the path is set but no file is created and
			// updatedDRMFile stays null, so replaceDRMfile registers no Uri for it.
			if (aDocumentDirectory == null || !DocumentsContract.isDocumentUri(mAct.getApplicationContext(), aDocumentDirectory.getUri())) {
				return;
			}

			androidx.documentfile.provider.DocumentFile aDocumentFile = aDocumentDirectory.createFile(FileUtils.getMimeTypeFromExtension(aFileExt), aNewFileName);
			if (aDocumentFile != null) {
				aInfo.updatedDRMFile = aDocumentFile.getUri();
			}
		} else {
			File aFile = new CopyableFile(aInfo.updatedDRMFilePath);
			if (!aFile.exists()) {
				try {
					aFile.createNewFile();
				} catch (IOException e) {
					CMLog.trace(e.getStackTrace());
				}
			}
		}
	}

	/**
	 * Dismisses the last popup from showPopup, if any, and removes the current fragment without
	 * notifying the finish listener.
	 */
	public void CloseDocument() {
		if (dialog != null) {
			dialog.dismiss();
		}

		removeOfficeView();
	}

	/**
	 * Asks the fragment tracked by AppActivityManager, cast to DocumentFragment, to write a PDF to
	 * savePath. Returns false when no manager or fragment exists or when the export reports
	 * failure.
	 */
	public boolean ExportPdf(String savePath) {
		if (AppActivityManager.getInstance() != null
				&& AppActivityManager.getInstance().getFragment() != null
				&& ((DocumentFragment)AppActivityManager.getInstance().getFragment()).exportPdfForOfficeAPI(savePath)) {
			return true;
		}

		return false;
	}

	/**
	 * Follows the same flow as OpenDocument, but with mOpenType 1 so processNew runs, and with no
	 * zero-byte check and no Uri; isZeroBytePPT also calls it. A stored license state of 2 skips
	 * the online check.
	 */
	public void NewDocument(Object activity, String aFilePath, int aRequestCode) {
		mOpenType = 1;
		mFilePath = aFilePath;
		mRequestCode = aRequestCode;
		mAct = (AppCompatActivity) activity;

		// The modification check runs only after the first request; when it returns false, it has
		// already closed the previous document through finishAll.
		if (!m_isFirstOpen && checkModifyViewer()) {
			showPopup(false);
		} else {
			m_isFirstOpen = false;

			mLicenseLoaderManager = new LicenseChecker(mAct, mLicenseListener);
			int licenseState = mLicenseLoaderManager.checkStoredLicense();

			if (FeatureConfig.hasLicenseKey() && FeatureConfig.isNotRestrictedCompany() && licenseState != 2) {
				checkLicense();
			} else {
				processIntent();
			}
		}
	}

	/**
	 * Handles the 4157 result. Copies the chosen file name and template type (default 1) into the
	 * activity Intent as a new-file request with INTCMD 1, then opens it directly with no license
	 * or modification check.
	 */
	public void NewPPTTemplate(AppCompatActivity aAct, Intent aData) {
		String aFilePath = aData.getStringExtra("key_filename");
		Intent anIntent;

		if (aAct.getIntent() == null) {
			anIntent = new Intent();
		} else {
			anIntent = aAct.getIntent();
		}

		anIntent.putExtra("key_filename", aFilePath);
		anIntent.putExtra("key_new_file", aFilePath);
		anIntent.putExtra("INTCMD", 1);
		anIntent.putExtra("key_home_recent_file", true);
		anIntent.putExtra("key_ppt_template", aData.getIntExtra("TEMPLATE_TYPE", 1));

		aAct.setIntent(anIntent);

		OpenFragment(aAct, aData.getStringExtra("key_filename"));
	}

	/**
	 * Handles the 4156 result. Stores the current mOpenType, the template path and the new file
	 * path in the activity Intent, clears any open fragment and opens aNewFile.
	 */
	public void NewTemplate(Object activity, String aNewFile, String aFilePath) {
		AppCompatActivity aAct = (AppCompatActivity)activity;

		if (aAct.getIntent() == null) {
			Intent i = new Intent();
			i.putExtra("INTCMD", mOpenType);
			i.putExtra("key_filename", aFilePath);
			i.putExtra("key_new_file", aNewFile);
			aAct.setIntent(i);
		} else {
			Intent i = aAct.getIntent();
			i.putExtra("INTCMD", mOpenType);
			i.putExtra("key_filename", aFilePath);
			i.putExtra("key_new_file", aNewFile);
		}

		if (officeFragment != null) {
			officeFragment.finish();

			FragmentTransaction tr = aAct.getSupportFragmentManager().beginTransaction();
			tr.remove(officeFragment);
			tr.commitAllowingStateLoss();
			officeFragment = null;
		}

		OpenFragment(aAct, aNewFile);
	}

	/**
	 * Zero-byte .ppt files are diverted to NewDocument before any field changes. Otherwise the
	 * request is recorded with no Uri, and the method either asks about unsaved work or runs the
	 * license check, ending in processOpen.
	 */
	public void OpenDocument(Object activity, String aFilePath, int aRequestCode) {
		if (isZeroBytePPT(activity, aFilePath, aRequestCode))
			return;

		mOpenType = 0;
		mFilePath = aFilePath;
		mFileUri = null;
		mRequestCode = aRequestCode;
		mAct = (AppCompatActivity) activity;

		if (!m_isFirstOpen && checkModifyViewer()) {
			showPopup(false);
		} else {
			m_isFirstOpen = false;

			mLicenseLoaderManager = new LicenseChecker(mAct, mLicenseListener);
			int licenseState = mLicenseLoaderManager.checkStoredLicense();

			if (FeatureConfig.hasLicenseKey() && FeatureConfig.isNotRestrictedCompany() && licenseState != 2) {
				checkLicense();
			} else {
				processIntent();
			}
		}
	}

	/**
	 * Follows the same flow, but the Uri reaches the fragment as "key_fileURI". On Android Q and
	 * later without legacy storage, a null Uri stops the request with a toast, after the fields
	 * have already been updated.
	 */
	@TargetApi(Build.VERSION_CODES.Q)
	public void OpenDocument(Object activity, String aFilePath, int aRequestCode, Uri fileUri) {
		if (isZeroBytePPT(activity, aFilePath, aRequestCode))
			return;

		mOpenType = 0;
		mFilePath = aFilePath;
		mFileUri = fileUri;
		mRequestCode = aRequestCode;
		mAct = (AppCompatActivity) activity;

		if (Utils.isAboveQWithNonStorageLegacy() && fileUri == null && activity instanceof Context) {
			ToastHelper.instance.showBottomToast((Context) activity, "treeUri is null.");
			return;
		}

		if (!m_isFirstOpen && checkModifyViewer()) {
			showPopup(false);
		} else {
			m_isFirstOpen = false;

			mLicenseLoaderManager = new LicenseChecker(mAct, mLicenseListener);
			int licenseState = mLicenseLoaderManager.checkStoredLicense();

			if (FeatureConfig.hasLicenseKey() && FeatureConfig.isNotRestrictedCompany() && licenseState != 2) {
				checkLicense();
			} else {
				processIntent();
			}
		}
	}

	public void add(Fragment fragment) {

	}

	public void replace(Fragment fragment) {

	}

	/**
	 * Returns true when the editor reports changes, or when the current fragment is a PDF editor
	 * whose document can be saved and was updated. On false it calls finishAll as a side effect,
	 * closing the tracked document so the next open can go ahead without asking.
	 */
	public boolean checkModifyViewer() {

		if (EvInterface.getInterface().IDocumentModified_Editor() == true)
			return true;

		if (AppActivityManager.getInstance().getFragment() instanceof PdfEditorFragment) {
			if (EvInterface.getInterface().IIsPDFSaveAble() && EvInterface.getInterface().IPDFUpdated()) {
				return true;
			}
		}

		AppActivityManager.getInstance().finishAll();
		return false;
	}

	/**
	 * Differs from deleteExistHeader only in the engine call's second argument.
	 */
	public void deleteExistFooter() {
		EvInterface.getInterface().ISetHeaderFooterEdit(0, 2, 1);
	}

	public void deleteExistHeader() {
		EvInterface.getInterface().ISetHeaderFooterEdit(0, 1, 1);
	}

	/**
	 * Flags the label for deletion and passes it in the second slot of ISetWordHeaderFooterLabel,
	 * the slot setFooterLabel fills; the header methods use the first slot.
	 */
	public void deleteFooterLabel() {
		EV.WORD_HDR_FTR_LABEL wordHeaderFooterLabel = EvInterface.getInterface().EV().getWordHeaderFooterLabel();
		wordHeaderFooterLabel.bIsDelete = true;

		EvInterface.getInterface().ISetWordHeaderFooterLabel(null, wordHeaderFooterLabel);
	}

	public void deleteHeaderLabel() {
		EV.WORD_HDR_FTR_LABEL wordHeaderFooterLabel = EvInterface.getInterface().EV().getWordHeaderFooterLabel();
		wordHeaderFooterLabel.bIsDelete = true;

		EvInterface.getInterface().ISetWordHeaderFooterLabel(wordHeaderFooterLabel, null);
	}

	/**
	 * Clears only the watermark text and writes the engine's watermark back, keeping its other
	 * settings.
	 */
	public void deleteWatermarkLabel() {
		EV.WATERMARK watermark = EvInterface.getInterface().IGetWatermark();
		watermark.strText = null;
		EvInterface.getInterface().ISetWatermark(watermark);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		if (mOfficeView == this) {
			mOfficeView = null;
		}
		// No fragment work here: officeFragment refers back to this view, so it has already left
		// every live FragmentManager when this runs.
	}

	/**
	 * Forwards to the finish listener when one is set.
	 */
	@Override
	public void finish() {
		if (mListener != null) {
			mListener.onOfficeFinished();
		}
	}

	/**
	 * Returns officeFragment, the same value as getMainFragment; it is null when no editor
	 * fragment is shown.
	 */
	public Fragment getFragment() {
		return officeFragment;
	}

	public Fragment getMainFragment() {
		return officeFragment;
	}

	public OnOfficeFinishedListener getOnFinishOfficeListener() {
		return mListener;
	}

	public boolean hasFooterLabel() {
		return EvInterface.getInterface().IHasWordFooterLabel();
	}

	public boolean hasHeaderLabel() {
		return EvInterface.getInterface().IHasWordHeaderLabel();
	}

	/**
	 * Returns true when no DocumentFragment handled the back press, meaning the host may close;
	 * returns false after the fragment has taken the press.
	 */
	public boolean isAppFinish() {
		return onBackPressed();
	}

	public boolean isHeaderFooterEditable() {
		return EvInterface.getInterface().IIsWordHeaderFooterEditable();
	}
	
	/**
	 * Hosts must forward their results here. 4156 comes from the TemplateActivity started by
	 * processNew, and 4157 carries a PPT template choice. 4186 is the slideshow started by
	 * OpenFragment, whose return counts as the office finishing whatever the result code; all
	 * other codes are ignored.
	 */
	public void onActivityResult(AppCompatActivity aAct, int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4156:
			if (resultCode == Activity.RESULT_OK && data != null) {
				String aCurrentFile = data.getStringExtra("key_current_folder");
				String aTemplateName = data.getStringExtra("key_template_file");

				// A chosen template makes this a template creation (2); otherwise it is a blank
				// new file (1), and the folder value also serves as the template path. Both cases
				// pass the folder value to NewTemplate as the new file.
				if (aTemplateName != null && aTemplateName.length() != 0) {
					mOpenType = 2;
				} else {
					mOpenType = 1;
					aTemplateName = aCurrentFile;
				}

				NewTemplate(aAct, aCurrentFile, aTemplateName);
			}
		break;

		case 4157:
			if (resultCode == Activity.RESULT_OK && data != null) {
				NewPPTTemplate(aAct, data);
			}
		break;

		case 4186:
			if(mListener != null) {
				mListener.onOfficeFinished();
			}
		break;
		}
	}

	/**
	 * Hands back handling to a DocumentFragment and returns false; for any other fragment, or
	 * none, returns true so the host handles back itself.
	 */
	public boolean onBackPressed() {
		if(officeFragment instanceof  DocumentFragment) {
			DocumentFragment fragment = (DocumentFragment) officeFragment;

			if (fragment != null) {
				fragment.onBackPressed();
				return false;
			}
		}

		return true;
	}

	/**
	 * The file type derived from the name decides the path. Types 1 to 3 cannot be created and
	 * show a toast, and types 4 to 6 go to TemplateActivity for result 4156 along with the
	 * zero-byte flag. Any other type is opened directly as a new file with INTCMD 1.
	 */
	protected void processNew() {
		int fileType = FileUtils.getTypeByFileName(mFilePath);

		switch (fileType) {
			case 1:
			case 2:
			case 3:
				ToastHelper.instance.showBottomToastWithDuration(mAct, "Can not create this format", Toast.LENGTH_SHORT);
				return;
			case 4:
			case 5:
			case 6:
				Intent intent = new Intent(mAct, TemplateActivity.class);

				intent.putExtra("key_content_type", fileType);
				intent.putExtra("key_current_file", mFilePath);
				intent.putExtra("zero_byte_ppt_document", mZeroBytePPT);

				mZeroBytePPT = false;

				mAct.startActivityForResult(intent, 4156);
			return;
		}

		// The Intent extras carry the request to the fragment; an existing Intent is updated in
		// place, otherwise a new one is set.
		if (mAct.getIntent() == null) {
			Intent i = new Intent();
			i.putExtra("key_filename", mFilePath);
			i.putExtra("key_new_file", mFilePath);
			i.putExtra("INTCMD", 1);
			i.putExtra("key_home_recent_file", true);

			mAct.setIntent(i);
		} else {
			Intent i = mAct.getIntent();
			i.putExtra("key_filename", mFilePath);
			i.putExtra("key_new_file", mFilePath);
			i.putExtra("INTCMD", 1);
			i.putExtra("key_home_recent_file", true);
		}

		OpenFragment(mAct, mFilePath);
	}

	/**
	 * Writes the file path, the Uri (possibly null) and INTCMD 0 into the activity Intent, then
	 * opens the file.
	 */
	protected void processOpen() {

		if (mAct.getIntent() == null) {
			Intent i = new Intent();
			i.putExtra("key_filename", mFilePath);
			i.putExtra("key_fileURI", mFileUri);
			i.putExtra("INTCMD", 0);
			i.putExtra("key_home_recent_file", true);

			mAct.setIntent(i);
		} else {
			Intent i = mAct.getIntent();
			i.putExtra("key_filename", mFilePath);
			i.putExtra("key_fileURI", mFileUri);
			i.putExtra("INTCMD", 0);
			i.putExtra("key_home_recent_file", true);
		}

		OpenFragment(mAct, mFilePath);
	}

	/**
	 * Call this before opening, because checkLicense, OpenFragment and showPopup read the
	 * registered interface's user config, progress callback and save-popup hooks. Replaces the
	 * provider root set in the constructor, falling back to the same cache "po_shared" path when
	 * the configured one is empty.
	 */
	public void registerSdkInterface(Activity activity, SdkInterface aInterface) {

		InterfaceManager.getInstance().setSdkInterface(aInterface);
		StoragePaths.defaultRoot = FeatureConfig.getFileProviderPath();
		if(TextUtils.isEmpty(StoragePaths.defaultRoot)) {
			StoragePaths.defaultRoot = activity.getCacheDir()+"/po_shared";
		}
	}

	/**
	 * Prepares the "_updated" output through setUpdatedDRMFileInfo and maps each supplied Uri to
	 * its path in the engine, skipping null Uris. All mappings are registered before the single
	 * IReplaceDRMfile call. Returns aInfo, so the caller gets the output path and, when one was
	 * created, its Uri.
	 */
	public IUpdatedDRMFileInfo replaceDRMfile(Object activity, Uri aUpdatableFileUri,
			String aUpdatableFilePath, Uri aUpdatedFileUri, String aUpdatedFilePath,
			Uri aRemovableFileUri, String aRemovedFilePath) {

		mAct = (AppCompatActivity) activity;

		IUpdatedDRMFileInfo aInfo = new IUpdatedDRMFileInfo();
		setUpdatedDRMFileInfo(aInfo, aUpdatableFileUri, aUpdatableFilePath);

		if (aUpdatableFileUri != null) {
			EvInterface.getInterface().ISetUriPath(aUpdatableFilePath, aUpdatableFileUri.toString());
		}
		if (aUpdatedFileUri != null) {
			EvInterface.getInterface().ISetUriPath(aUpdatedFilePath, aUpdatedFileUri.toString());
		}
		if (aRemovableFileUri != null) {
			EvInterface.getInterface().ISetUriPath(aRemovedFilePath, aRemovableFileUri.toString());
		}
		if (aInfo.updatedDRMFile != null) {
			EvInterface.getInterface().ISetUriPath(aInfo.updatedDRMFilePath, aInfo.updatedDRMFile.toString());
		}

		EvInterface.getInterface().IReplaceDRMfile(aUpdatableFilePath, aUpdatedFilePath, aRemovedFilePath, aInfo.updatedDRMFilePath);

		return aInfo;
	}

	/**
	 * The instanceof String test passes only for non-null data, so null is stored but not
	 * forwarded to the current DocumentFragment.
	 */
	public void setClipboardData(String a_data) {
		m_ClipBoardData = a_data;
		CMLog.d(LOG_CAT, "setClipboardData a_data = " + a_data);
		CMLog.d(LOG_CAT, "getCurrentViewer = "
				+ AppActivityManager.getInstance().getFragment());

		if ((AppActivityManager.getInstance().getFragment() instanceof DocumentFragment)
				&& m_ClipBoardData instanceof String) {
			((DocumentFragment)AppActivityManager.getInstance().getFragment()).setClipBoardData(m_ClipBoardData);
		}
	}

	/**
	 * Ignores null content. Fills the engine's label object and passes it in the footer slot, the
	 * second argument; nFontSize is stored in fFontSize unchanged.
	 */
	public void setFooterLabel(String strContent, int nFontSize, int nFontColor, int nAlignmentType, String strFontName) {
		if (strContent == null)
			return;

		EV.WORD_HDR_FTR_LABEL wordHeaderFooterLabel = EvInterface.getInterface().EV().getWordHeaderFooterLabel();
		wordHeaderFooterLabel.strContent = strContent;
		wordHeaderFooterLabel.fFontSize = nFontSize;
		wordHeaderFooterLabel.nFontColor = nFontColor;
		wordHeaderFooterLabel.nAlignmentType = nAlignmentType;
		wordHeaderFooterLabel.strFontName = strFontName;

		EvInterface.getInterface().ISetWordHeaderFooterLabel(null, wordHeaderFooterLabel);
	}

	public void setHeaderFooterEditable(boolean isEditable) {
		EvInterface.getInterface().ISetWordHeaderFooterEditable(isEditable);
	}

	/**
	 * Ignores null content. Fills the engine's label object and passes it in the header slot, the
	 * first argument, leaving the second null.
	 */
	public void setHeaderLabel(String strContent, int nFontSize, int nFontColor, int nAlignmentType, String strFontName) {
		if (strContent == null)
			return;

		EV.WORD_HDR_FTR_LABEL wordHeaderFooterLabel = EvInterface.getInterface().EV().getWordHeaderFooterLabel();
		wordHeaderFooterLabel.strContent = strContent;
		wordHeaderFooterLabel.fFontSize = nFontSize;
		wordHeaderFooterLabel.nFontColor = nFontColor;
		wordHeaderFooterLabel.nAlignmentType = nAlignmentType;
		wordHeaderFooterLabel.strFontName = strFontName;

		EvInterface.getInterface().ISetWordHeaderFooterLabel(wordHeaderFooterLabel, null);
	}

	public void setOnFinishOfficeListener(OnOfficeFinishedListener a_listener) {
		mListener = a_listener;
	}

	/**
	 * fTextSize is truncated toward zero, so 12.9 becomes 12. Semitransparency and selector 2 are
	 * always set, and a null strText is passed through as it is.
	 */
	public void setWatermarkLabel(String strText, float fTextSize, int nColor, String strFont, boolean bLayoutDiagonal) {
		EV.WATERMARK watermark = EvInterface.getInterface().IGetWatermark();
		watermark.strText = strText;
		watermark.nTextSize = (int) fTextSize;
		watermark.nColor.nColor = nColor;
		watermark.strFont = strFont;
		watermark.bSemitransparent = true;
		watermark.bLayoutDiagonal = bLayoutDiagonal;
		watermark.nSelector = 2;
		EvInterface.getInterface().ISetWatermark(watermark);
	}


	public interface OnOfficeFinishedListener {
		void onOfficeFinished();
	}

	/**
	 * Builds the dialog on mAct, which is set only by the open, new and replaceDRMfile calls. The
	 * OK button just closes it, touching outside does not, and the request ends there.
	 */
	public void showAlertDialog(String message) {
		AlertDialog dialog = new CommonDialog.AlertDialogBuilder(mAct)
				.setMessage(message)
				.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.create();

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The last popup built by showPopup, kept so CloseDocument can dismiss it.
	 */
	AlertDialog dialog = null;
	/**
	 * Asks whether to discard the previous document. Yes closes it through finishAll, resumes the
	 * stored request through the license check or processIntent, then reports onDone to the SDK
	 * save popup. No or cancel reports onCancel and drops the request.
	 */
	public void showPopup(final boolean isFinish) {
		dialog = new CommonDialog.AlertDialogBuilder(getContext())
				.setMessage(R.string.str_previous_doc_delete)
				.setPositiveButton(R.string.cm_btn_yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppActivityManager.getInstance().finishAll();

						m_isFirstOpen = false;

						mLicenseLoaderManager = new LicenseChecker(mAct, mLicenseListener);
						int licenseState = mLicenseLoaderManager.checkStoredLicense();

						if (FeatureConfig.hasLicenseKey() && FeatureConfig.isNotRestrictedCompany() && licenseState != 2) {
							checkLicense();
						} else {
							processIntent();
						}

						if(InterfaceManager.getInstance().getSdkInterface().mISavePopup != null) {
							InterfaceManager.getInstance().getSdkInterface().mISavePopup.onDone();
						}
					}
				})
				.setNeutralButton(R.string.cm_btn_no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(InterfaceManager.getInstance().getSdkInterface().mISavePopup != null) {
							InterfaceManager.getInstance().getSdkInterface().mISavePopup.onCancel();
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if(InterfaceManager.getInstance().getSdkInterface().mISavePopup != null) {
							InterfaceManager.getInstance().getSdkInterface().mISavePopup.onCancel();
						}
					}
				})
				.create();
		dialog.show();
	}
}

/*
 * Launcher activity that takes an open or create request and checks storage space and access. It
 * resolves a file path, copying shared content into the document folder when only a URI arrives,
 * then hands the file to an editor or viewer activity chosen by its extension. onCreate sets the
 * storage roots and then runs processOfficeLauncher, which may first warn about an unsaved
 * document before processCheckLicense. The license listener and checkLicense end in processIntent
 * or in an error dialog. processIntent routes by the INTCMD extra to processNew, which can detour
 * through TemplateActivity and come back through onActivityResult, or to processOpen.
 */
package com.privenex.polarisoffice;

import app.config.Flags;
import app.config.StoragePaths;
import app.license.LicenseChecker;
import app.license.LicenseListener;
import app.prefs.AppPreferences;
import app.toast.ToastHelper;
import app.ui.UniqueStringRegistry;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.document.baseframe.BaseActivity;
import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.viewer.ImageActivity;
import com.privenex.document.viewer.RtfActivity;
import com.privenex.document.viewer.ViewerActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.template.TemplateActivity;
import com.privenex.porting.AppActivityManager;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.SimpleFileOutputStream;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.NetworkUtil;
import com.privenex.util.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OfficeLauncher extends BaseActivity
{
	private static final String LOG_CAT = "OfficeLauncher";
	/**
	 * Request code for the storage permission request; onRequestPermissionsResult only inspects
	 * grant results that carry this code.
	 */
	private static final int REQUEST_PERMISSION_CODE = 100;

	/**
	 * Path of a document to create, read from the key_new_file extra in processIntent and
	 * forwarded to the activity that gets opened.
	 */
	private String mNewFilePath = null;
    /**
     * Path to open; set in onCreate from getOpenFilePath and replaced in onActivityResult by the
     * template choice.
     */
    private String mOpenFilePath = null;
    /**
     * INTCMD extra value, -1 when absent; chooses between processNew and processOpen and is passed
     * on to the target activity.
     */
    private int mOpenType = -1;
    /**
     * key_auto_save_test extra; processOpen forwards 4 as it is and forwards any other value as 0.
     */
    private int mAutoSaveTest = -1;

	/**
	 * Multi-instance warning dialog, kept so onDestroy can dismiss it if it is still showing.
	 */
	private AlertDialog mOpenInDialog = null;
	/**
	 * Created in processCheckLicense; onDestroy destroys its loader only when it was set.
	 */
	private LicenseChecker mLicenseLoaderManager = null;

	@Override
	@TargetApi(Build.VERSION_CODES.Q)
	protected void onCreate( Bundle savedInstanceState )
	{
		CMLog.d(LOG_CAT, "PolarisOffice version : [" + getString(R.string.office_version) + "]");

		Utils.setNightMode(getApplicationContext(), FeatureConfig.isDarkMode());

		// Static storage roots are filled before super.onCreate runs, so they are already set when
		// the base class's onCreate executes.
		StoragePaths.baseDir = getDir("", MODE_PRIVATE).toString();
		StoragePaths.cacheDir = getFilesDir().toString() + "/" + Environment.DIRECTORY_DOCUMENTS;
		StoragePaths.tempDir = getExternalFilesDir(null).toString() + "/";
		StoragePaths.externalDir = getCacheDir().toString();
		CMLog.i(LOG_CAT, "[onCreate] " +
				"InternalRootPath : " + StoragePaths.baseDir + "\n" +
				"InternalFileRootPath : " + StoragePaths.cacheDir + "\n" +
				"ExternalFileRootPath : " + StoragePaths.tempDir + "\n" +
				"ProviderRootPath : " + StoragePaths.externalDir);

		{
			StoragePaths.defaultOfficeRoot = getDir("polaris", MODE_PRIVATE).toString() + "/";

			StoragePaths.polarisRoot = getExternalFilesDir(null).toString() + "/";

			// Falls back to a po_shared folder under the cache directory when the feature config
			// gives a null or empty provider path.
			StoragePaths.defaultRoot = FeatureConfig.getFileProviderPath();
			if (TextUtils.isEmpty(StoragePaths.defaultRoot)) {
				StoragePaths.defaultRoot = getCacheDir() + "/po_shared";
			}

			CMLog.e(LOG_CAT, "[onCreate] "
					+ "InternalPath : " + StoragePaths.defaultOfficeRoot + "\n"
					+ "ExternalPath : " + StoragePaths.polarisRoot + "\n"
					+ "ProviderPath : " + StoragePaths.defaultRoot
			);
		}

		super.onCreate( savedInstanceState );

		// Called with the application context before any no-argument getInterface call in this
		// class; the engine then gets the company ordinal and the END_OF_LIST ordinal.
		EvInterface.getInterface(getApplicationContext());
		EvInterface.getInterface().ISetAppInfo(
				this,true,FeatureConfig.company.ordinal(),FeatureConfig.Company.END_OF_LIST.ordinal());

		Flags.debugEnabled = false;

		// Both checks run, and each also creates its directory; the launch continues when either
		// location has at least 1 MiB free.
		final boolean internalStorage = availableInternalStorage();
		final boolean externalStorage = availableExternalStorage();
		if(internalStorage || externalStorage) {
			mOpenFilePath = getOpenFilePath();
			if(!TextUtils.isEmpty(mOpenFilePath)) {
				// Direct file access is tried first; when it fails, the message and recovery
				// depend on the API level and the storage mode.
				if(canReadWritePermission(mOpenFilePath)) {
					processOfficeLauncher();
				} else {
					int nMessageId;
					// On Q and above without legacy storage, the persisted URI grants are searched
					// for one that covers the request.
					if ( Utils.isAboveQWithNonStorageLegacy() ) {
						List<UriPermission> permissionList = getContentResolver().getPersistedUriPermissions();
						if (!permissionList.isEmpty()) {
							// INTCMD 0 needs both the intent's key_fileURI and the user browser
							// root under the granted path, and INTCMD 1 needs only the root; any
							// other value accepts every grant. Example: a grant on
							// /tree/primary:Docs covers a root of /tree/primary:Docs/Work.
							int INTCMD = getIntent().getIntExtra("INTCMD", -1);
							Uri intentDataUri = (Uri)getIntent().getExtras().getParcelable("key_fileURI");
							Uri userRootUri = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri;

							for (UriPermission permission : permissionList) {
								Uri permissionUri = permission.getUri();
								switch (INTCMD) {
									case 0:
										if (intentDataUri == null || intentDataUri.getPath() == null || !intentDataUri.getPath().startsWith(permissionUri.getPath()) ||
												userRootUri == null || userRootUri.getPath() == null || !userRootUri.getPath().startsWith(permissionUri.getPath())) {
											continue;
										}
										break;
									case 1:
										if (userRootUri == null || userRootUri.getPath() == null || !userRootUri.getPath().startsWith(permissionUri.getPath())) {
											continue;
										}
										break;
								}
								// The first covering grant with both read and write access starts
								// the launcher, and the return skips the error dialog below.
								if (permission.isReadPermission() && permission.isWritePermission()) {
									processOfficeLauncher();
									return;
								}
							}
							// no persisted permission covering the path grants both read and write access
							showStorageErrorDialog(R.string.scoped_storage_permission);
							return;
						}
						// Reached only when no URI grants are persisted at all.
						nMessageId = R.string.scoped_storage_permission;
					} else if ( Utils.isAboveM() && !FileUtils.isGrantedStoragePermission(getApplicationContext())) {
						List<String> requestList = new ArrayList<>();
						requestList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
						requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
						requestPermissions(requestList.toArray(new String[0]), REQUEST_PERMISSION_CODE);
						return;
					} else {
						// Older devices, or permission already granted while the path is still not
						// readable and writable, report missing authority.
						nMessageId = R.string.str_no_authority;
					}

					showStorageErrorDialog(nMessageId);
				}
			} else {
				// Storage is available, but no path could be resolved from the intent.
				showStorageErrorDialog(R.string.fm_err_src_not_defined);
			}
		} else {
			showStorageErrorDialog(R.string.fm_err_insufficient_memory);
		}
	}

	/**
	 * Resolves the path in priority order: key_new_file, then key_filename, then a copy of the
	 * intent's data URI. Returns null when none applies, when the URI has no scheme, when the
	 * stream cannot be opened, when the intent has no MIME type, or when the copy fails.
	 */
	private String getOpenFilePath() {
        Intent intent = getIntent();
        if ( intent == null )
            return null;
        String strNewDocument = intent.getStringExtra( "key_new_file" );
		if(strNewDocument != null)
			return strNewDocument;
		
        String strFileName = intent.getStringExtra( "key_filename" );
        if( strFileName != null ) {
			return strFileName;
        } else {
			Uri fileUri = null;
			Intent data = getIntent();
			fileUri = data.getData();
			if( null == fileUri ) {
				return null;
			}

			if( fileUri.getScheme() == null ) {
				return null;
			}

			// Copy the shared content into the document folder and return the copy's path.
			String filePath = null;	
			InputStream in = null;
			FileOutputStream out = null;
			try {
				in = getContentResolver().openInputStream(fileUri);
				if(in == null) {
					return null;
				}

				// The MIME type supplies the copy's extension; without a type nothing is copied
				// and null is returned.
				String mark = intent.getType();
				if(!TextUtils.isEmpty(mark)) {
					MimeTypeMap maps = MimeTypeMap.getSingleton();
					String extension = maps.getExtensionFromMimeType(mark);
					// The display name and size are read only to detect an empty .ppt source.
					Cursor cursor = getContentResolver().query(fileUri, null, null, null, null);
					long size = -1;
					String name = null;
					try {
						int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
						int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
						if (cursor.moveToFirst()) {
							if (sizeIndex >= 0 && !cursor.isNull(sizeIndex))
								size = cursor.getLong(sizeIndex);
							if (nameIndex >= 0)
								name = cursor.getString(nameIndex);
						}
					} finally {
						cursor.close();
					}

					// Example: a shared Deck.ppt whose SIZE column reads 0 is saved as
					// external-<millis>.pptx instead of using the extension mapped from the MIME
					// type.
					if (size == 0 && name != null && name.endsWith("ppt")) {
						// an empty ".ppt" is created as pptx
						extension = "pptx";
					}

					// The current time in milliseconds makes names differ between imports made at
					// different moments, e.g. external-<millis>.docx.
					String newName = "external-" + System.currentTimeMillis() + "." + extension;
					CopyableFile file = new CopyableFile(StoragePaths.FolderPaths.getDocumentPath(), newName);
					out = new SimpleFileOutputStream(file);
					
					// Copies in 1024-byte blocks until read returns 0 or -1; the finally block
					// closes both streams even when a read or write throws.
					byte[] buf = new byte[1024];
					while(true) {
						int readLen;
						readLen = in.read( buf );
						if( readLen <= 0 ) {
							break;
						}
						out.write( buf, 0, readLen );
					}
					filePath = file.getAbsolutePath();
					
					return filePath;
				} else {
					return null;
				}
			} catch ( SecurityException | IOException e ) {
				CMLog.trace(e.getStackTrace());
				return null;
			} finally {
				try {
					if ( in != null ) {
						in.close();
					}
					
					if( out != null ) {
						out.close();
					}
				} catch ( IOException e ) {
					CMLog.trace(e.getStackTrace());
				}
			}
		}
	}

	/**
	 * Valid, invalid and expired results all continue to processIntent; each error callback shows
	 * a dialog that finishes the activity on OK or on cancel.
	 */
	private final LicenseListener mLicenseListener = new LicenseListener()
	{
		@Override
		public void onValidLicense()
		{
			processIntent();
		}

		@Override
		public void onInvalidLicense()
		{
			processIntent();
		}

		@Override
		public void onExpireLicense()
		{
			processIntent();
		}

		@Override
		public void onErrorLicense()
		{
			showAlertDialog(getString(R.string.license_error));

		}

		@Override
		public void onWrongLicense()
		{
			showAlertDialog(getString(R.string.license_error_invalid_license));
		}

		@Override
		public void onError()
		{
			showAlertDialog(getString(R.string.license_error));
		}

		@Override
		public void onErrorOnNetwork()
		{
			showAlertDialog(getString(R.string.license_error_network));
		}

		@Override
		public void onErrorOnServer()
		{
			showAlertDialog(getString( R.string.license_error_temporary_server_error));
		}

		@Override
		public void onOverLicense()
		{
			showAlertDialog(getString( R.string.license_error_temporary_server_error));
		}

		@Override
		public void onCancel()
		{
			showAlertDialog(getString(R.string.fm_err_canceled_by_user));
		}
	};

	/**
	 * Runs directly or after the multi-instance warning is accepted, calling finishActive on the
	 * activity manager first. An online check happens only when a license key exists, the company
	 * is not restricted and the stored status is anything but 2; otherwise the intent is processed
	 * right away.
	 */
	private void processCheckLicense()
	{
		AppActivityManager.getInstance().finishActive();
		mLicenseLoaderManager = new LicenseChecker( this, mLicenseListener );
		int nLicenseStatus = mLicenseLoaderManager.checkStoredLicense();

		if ( FeatureConfig.hasLicenseKey() && FeatureConfig.isNotRestrictedCompany() && nLicenseStatus != 2 )
		{
			checkLicense();
		}
		else
		{
			processIntent();
		}
	}

	/**
	 * Shows the warning when an open document has unsaved changes, and otherwise goes straight to
	 * the license step. The dummy layout is set in both cases, so the activity has content while a
	 * dialog or license check is pending.
	 */
	private void processOfficeLauncher() {
		if(checkMultiInstance()) {
			showMultiInstanceWarningPopup();
		} else {
			processCheckLicense();
		}
		setContentView(R.layout.cm_dummy_view);
	}

	/**
	 * Builds with secure files skip the check. An existing file must be readable and writable; for
	 * a path not yet created, such as /docs/a.docx, its parent folder /docs must be readable and
	 * writable instead.
	 */
	@TargetApi(Build.VERSION_CODES.Q)
	private boolean canReadWritePermission(String _strCheckFilePath) {
		if(FeatureConfig.hasSecureFile()) {
			return true;
		}
		CopyableFile strFile = new CopyableFile(_strCheckFilePath);
		if(strFile.exists()) {
			return (strFile.canRead() && strFile.canWrite());
		} else {
			CopyableFile strParentFolder = new CopyableFile(strFile.getParent());
			return (strParentFolder.canRead() && strParentFolder.canWrite());
		}
	}

	/**
	 * True only when an activity is active and its document has edits: editor changes, or a PDF
	 * editor fragment whose PDF is saveable and updated.
	 */
	private boolean checkMultiInstance() {
		if(!AppActivityManager.getInstance().hasActive()) {
			return false;
		} else {	// check document is modified
			if ( EvInterface.getInterface().IDocumentModified_Editor() ){
				return true;
			} else if(AppActivityManager.getInstance().getFragment() instanceof PdfEditorFragment &&
					EvInterface.getInterface().IIsPDFSaveAble() && EvInterface.getInterface().IPDFUpdated()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Shared by both dialog helpers; a showing dialog is dismissed before a new one replaces it,
	 * so these helpers keep at most one on screen.
	 */
	private AlertDialog mAlertDialog;
	private void showStorageErrorDialog(int resId) {
		// Skipped once the activity is finishing or destroyed, so no dialog is attached to an
		// activity that is going away.
		if ( !isFinishing() && !isDestroyed() ) {
			if((mAlertDialog != null) && mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
			// OK and the Back key both dismiss the dialog and finish; outside touches are ignored,
			// so the user must acknowledge the message.
			mAlertDialog = new CommonDialog.AlertDialogBuilder(this)
					.setMessage(resId)
					.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					})
					.setOnKeyListener( new DialogInterface.OnKeyListener()
					{
						@Override
						public boolean onKey ( DialogInterface dialog, int keyCode, KeyEvent event )
						{
							if ( keyCode == KeyEvent.KEYCODE_BACK )
							{
								dialog.dismiss();
								finish();

								return true;
							}

							return false;
						}
					})
					.create();
			mAlertDialog.setCanceledOnTouchOutside(false);
			mAlertDialog.setOwnerActivity(this);
			mAlertDialog.show();
		}
	}

	/**
	 * OK continues to the license step. No or cancelling finishes only this launcher, and the
	 * previously active document is not touched here.
	 */
	private void showMultiInstanceWarningPopup() {

		mOpenInDialog	= new CommonDialog.AlertDialogBuilder(this)
				.setMessage(R.string.str_previous_doc_delete)
				.setPositiveButton(R.string.cm_btn_ok,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int whichButton)
							{
								processCheckLicense();
							}
						})
				.setNeutralButton(R.string.cm_btn_no,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int whichButton)
							{
								finish();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog)
					{
						finish();
					}
				})
				.create();
		mOpenInDialog.show();
	}

	/**
	 * Needs a non-empty path with an extension. Types 4, 5 and 6 go through TemplateActivity with
	 * request code 4156, type 8 calls processOpen with no extras, and any other type finishes
	 * without the transition override.
	 */
	private void processNew() {
		if(TextUtils.isEmpty(mNewFilePath)) {
			processEnd();
			return;
		}

		int fDotIndex = mNewFilePath.lastIndexOf('.');
		if ( fDotIndex  < 0 ) {
			processEnd();
			return;
		}

        int nFmat = FileUtils.getTypeByFileName(mNewFilePath);
        switch(nFmat) {
	        case 4:
	        case 5:
	        case 6:
		        Intent templateIntent = new Intent(this, TemplateActivity.class);
		        templateIntent.putExtra( "key_content_type", nFmat );
		        templateIntent.putExtra( "key_current_file", mNewFilePath );
		        templateIntent.putExtra( "zero_byte_ppt_document", getIntent().getBooleanExtra( "zero_byte_ppt_document", false) );
		        startActivityForResult(templateIntent, 4156 );
	        	break;
		
	        case 8:
	        	processOpen(null);
	        	break;
	        
	        default:
	        	finish();
	        	break;
		}
        
	}
	
	/**
	 * Lower-cases the text from the last dot to pick the target, e.g. /docs/Report.DOCX gives
	 * .docx and WordActivity; an empty path or one with no dot ends the launch.
	 */
	private void processOpen(Bundle extras)
	{
		if(TextUtils.isEmpty(mOpenFilePath)) {
			processEnd();
			return;
		}
		
		int fDotIndex = mOpenFilePath.lastIndexOf('.');
		if (  fDotIndex < 0 ) {
			processEnd();
			return;
		}

		String f_extension = mOpenFilePath.substring(fDotIndex).toLowerCase();

		// Macro formats are refused with a toast when macros are disabled.
		if(isNotSupportDocumentType(f_extension)) {
			ToastHelper.instance.showToast(this, R.string.dm_file_open_err_unsupport_file);
			processEnd();
			return;
		}

		// .asc paths are checked with UniqueStringRegistry and every other path with the engine's
		// opened-file list; a false result shows the already-open toast instead of starting an
		// activity.
		if( f_extension.equals( ".asc" ) ? UniqueStringRegistry.addUnique(mOpenFilePath)
				: EvInterface.getInterface().CheckOpenedFileList(mOpenFilePath) ) {
            Intent intent;

            // The trace start time is forwarded only when extras are present.
            long startOpen = CMLog.startTimeTrace("OPEN");
            if( f_extension.compareTo( ".doc" ) == 0
                    || f_extension.compareTo( ".docx" ) == 0
                    || f_extension.compareTo( ".dot" ) == 0
                    || f_extension.compareTo( ".dotx" ) == 0
                    || f_extension.compareTo( ".odt" ) == 0
                    || f_extension.compareTo( ".docm" ) == 0 ) {

                intent = new Intent(this,  WordActivity.class);
            } else if( f_extension.compareTo( ".ppt" ) == 0
                    || f_extension.compareTo( ".pptx" ) == 0
                    || f_extension.compareTo( ".pot" ) == 0
                    || f_extension.compareTo( ".potx" ) == 0
                    || f_extension.compareTo( ".pptm" ) == 0 ) {

                intent = new Intent(this, PPTActivity.class);
            } else if( f_extension.compareTo( ".pps" ) == 0
                    || f_extension.compareTo( ".ppsx" ) == 0 ) {

                // Show formats open the slide show directly, with flags marking a pps file and its
                // path.
                intent = new Intent(this, SlideShowActivity.class);
                intent.putExtra( "key_pps_file", true );
                intent.putExtra( "key_pps_file_path", mOpenFilePath);
            }
            else if( f_extension.compareTo( ".xls" ) == 0
                    || f_extension.compareTo( ".xlsx" ) == 0
                    || f_extension.compareTo( ".xlt" ) == 0
                    || f_extension.compareTo( ".xltx" ) == 0
                    || f_extension.compareTo( ".csv" ) == 0
                    || f_extension.compareTo( ".xlsm" ) == 0 ) {

                intent = new Intent(this, SheetActivity.class);
            }
            else if( f_extension.compareTo( ".pdf" ) == 0 )
				intent = new Intent( this,PdfActivity.class );
			else if( f_extension.compareTo( ".txt" ) == 0
					|| f_extension.compareTo( ".asc" ) == 0 )
				intent = new Intent( this,TextActivity.class );
			else if( f_extension.compareTo( ".hwp" ) == 0 )
				intent = new Intent( this,HwpActivity.class );
			else if( f_extension.compareTo( ".rtf" ) == 0 )
				intent = new Intent( this,RtfActivity.class );
			else {

				// Listed image extensions use ImageActivity; any extension not matched above falls
				// back to ViewerActivity.
				if(( f_extension.compareTo( ".jpg" ) == 0 )
						|| ( f_extension.compareTo( ".jpeg" ) == 0 )
						|| ( f_extension.compareTo( ".bmp" ) == 0 )
						|| ( f_extension.compareTo( ".dib" ) == 0 )
						|| ( f_extension.compareTo( ".wbmp" ) == 0 )
						|| ( f_extension.compareTo( ".tiff" ) == 0 )
						|| ( f_extension.compareTo( ".tif" ) == 0 )
						|| ( f_extension.compareTo( ".gif" ) == 0 )
						|| ( f_extension.compareTo( ".png" ) == 0 )
						|| ( f_extension.compareTo( ".wmf" ) == 0 )
						|| ( f_extension.compareTo( ".emf" ) == 0 )
						|| ( f_extension.compareTo( ".pcx" ) == 0 ) )
					intent = new Intent( this, ImageActivity.class );
				else
					intent = new Intent( this, ViewerActivity.class );
			}

			// No animation and CLEAR_TOP are set on every target; INTCMD, key_filename and
			// key_new_file are passed through unchanged.
			intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
            intent.putExtra( "INTCMD", mOpenType );
            intent.putExtra( "key_filename", mOpenFilePath );
            intent.putExtra( "key_new_file", mNewFilePath );
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		// An auto-save test value of 4 also resets the stored key_auto_save_state to 0.
    		if(mAutoSaveTest == 4) {
        	    intent.putExtra("key_auto_save_test", 4 );
        	    AppPreferences.getInstance().putInt(this, "key_auto_save_state", 0);
    		} else
				intent.putExtra("key_auto_save_test", 0 );

            // Only key_fileURI, an optional search-key and the open start time are copied from the
            // extras.
            if ( extras != null ) {
                Uri fileuri = (Uri)extras.getParcelable("key_fileURI");
                intent.putExtra("key_fileURI", fileuri );

                String searchKey = extras.getString("search-key", null);
                if (searchKey != null) {
                    intent.putExtra("search-key", searchKey);
                }

                intent.putExtra( "key_open_start_time", startOpen );
            }

            startActivity(intent);
        } else {
        	ToastHelper.instance.showToast(this, R.string.po_already_open);
        }

        // Runs whether or not a document activity was started, so the launcher never stays open
        // after this point.
        processEnd();


	}

	/**
	 * Only the three macro extensions .xlsm, .pptm and .docm can be refused, and only when
	 * useMacro is false.
	 */
	private boolean isNotSupportDocumentType(String _extension) {
		if( _extension.equals(".xlsm") && !FeatureConfig.useMacro()) {
			return true;
		}
		if( _extension.equals(".pptm") && !FeatureConfig.useMacro()) {
			return true;
		}
		if( _extension.equals(".docm") && !FeatureConfig.useMacro()) {
			return true;
		}

		return false;
	}

	/**
	 * Ensures the data directory exists, first deleting a plain file that stands in its place.
	 * Reports whether at least 1048576 bytes (1 MiB) are free there; a failed delete or mkdirs is
	 * only logged, and the free-space result still decides.
	 */
	private boolean availableInternalStorage()
	{

		CopyableFile testPath = new CopyableFile( StoragePaths.FolderPaths.dataDir );
		// Remove a plain file standing where the directory should be
		if ( testPath.exists() && testPath.isFile() && !testPath.delete() ) {
			CMLog.e(LOG_CAT, "[availableInternalStorage] " + testPath.getAbsolutePath() + " could not delete.");
		}

		if ( !testPath.exists() && !testPath.mkdirs() ) {
			CMLog.e(LOG_CAT, "[availableInternalStorage] " + testPath.getAbsolutePath() + " could not create.");
		}

		long free = FileUtils.getFreeSize(testPath.getPath());
		return (free >= 1048576L);
	}

	/**
	 * Same steps as availableInternalStorage, but for the document folder, which getOpenFilePath
	 * also uses as the destination of copied shared files.
	 */
	private boolean availableExternalStorage()
	{
		CopyableFile testPath = new CopyableFile( StoragePaths.FolderPaths.getDocumentPath() );
		// Remove a plain file standing where the directory should be
		if ( testPath.exists() && testPath.isFile() && !testPath.delete() ) {
			CMLog.e(LOG_CAT, "[availableExternalStorage] " + testPath.getAbsolutePath() + " could not delete.");
		}

		if ( !testPath.exists() && !testPath.mkdirs() ) {
			CMLog.e(LOG_CAT, "[availableExternalStorage] " + testPath.getAbsolutePath() + " could not create.");
		}

		long free = FileUtils.getFreeSize(testPath.getPath());
		return (free >= 1048576L);
	}

	/**
	 * Reads the request extras again: INTCMD 1 creates, 2 and 3 open with extras, and any other
	 * value opens mOpenFilePath or shows an open error when that path is empty.
	 */
	private void processIntent() {

		Intent getIntent = this.getIntent();
		Bundle extras =getIntent.getExtras();
        
        mNewFilePath = getIntent.getStringExtra( "key_new_file" );
        mAutoSaveTest = getIntent.getIntExtra( "key_auto_save_test", -1 );
        mOpenType = getIntent.getIntExtra( "INTCMD",  -1 );
        
		switch( mOpenType ){
			case 1:
				processNew();
				break;
			case 2:
			case 3:
				processOpen(extras);
				break;
				
			default:
				if(TextUtils.isEmpty(mOpenFilePath)) {
					showStorageErrorDialog(R.string.dm_file_open_err);
				} else {
					processOpen(extras);
				}
				break;
    	}

	}

	/**
	 * Finishes with the exit animation suppressed.
	 */
	private void processEnd() {
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Every exit path reports RESULT_OK to the caller, including errors and cancellations.
	 */
	@Override
	public void finish() {
		setResult(Activity.RESULT_OK);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch( requestCode ) {
		case 4156:
			if(resultCode == RESULT_OK && data != null) {
				String templateFilename = data.getStringExtra("key_template_file");
				
				if(TextUtils.isEmpty(templateFilename)) {
					mOpenType = 1;
					mOpenFilePath = mNewFilePath;
				} else {
					mOpenType = 2;
					mOpenFilePath = templateFilename;
				}
				processOpen(getIntent().getExtras());
			} else {
				processEnd();
			}
			break;
		
		default:
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if(mLicenseLoaderManager != null)
			mLicenseLoaderManager.destroyLoader();

		if ( mAlertDialog != null && mAlertDialog.isShowing() ){
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}

		if ( mOpenInDialog != null && mOpenInDialog.isShowing() ) {
			mOpenInDialog.dismiss();
			mOpenInDialog = null;
		}

		super.onDestroy();
	}

	/**
	 * When online, starts the license loader with the configured key, and the result arrives
	 * through mLicenseListener. When offline, the check may be skipped if offline launch is
	 * allowed; otherwise a network error dialog ends the launch.
	 */
	private void checkLicense() {
		if(NetworkUtil.isConnected(getBaseContext())) {
			mLicenseLoaderManager.setLicenseUser(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strLicenseKey);
			mLicenseLoaderManager.initLoader(null);
		} else if (FeatureConfig.isOfflineLaunchAllowed()) {
			processIntent();
		} else {
			showAlertDialog(getResources().getString(R.string.license_error_network));
		}
	}

	/**
	 * Dialog for license errors: OK or a cancel through Back both finish the activity, while
	 * outside touches do not cancel it.
	 */
	private void showAlertDialog(String strMessage) {
		if ( !isFinishing() && !isDestroyed() ){
			if((mAlertDialog != null) && mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
			mAlertDialog =new CommonDialog.AlertDialogBuilder(this, R.style.PolarisAlertDialogTheme_Word)
					.setMessage(strMessage)
					.setPositiveButton(R.string.cm_btn_ok, (arg0, arg1) -> finish())
					.setOnCancelListener(dialog -> finish())
					.create();
			mAlertDialog.setOwnerActivity(this);
			mAlertDialog.setCancelable(true);
			mAlertDialog.setCanceledOnTouchOutside(false);
			mAlertDialog.show();
		}
	}

	/**
	 * Any denied grant for this request shows a toast and finishes. When all are granted, or for
	 * another request code, the launch resumes at processOfficeLauncher; an empty result array,
	 * which Android delivers when the request is interrupted, also resumes.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == REQUEST_PERMISSION_CODE) {
			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_DENIED) {
					ToastHelper.instance.showToast(getApplicationContext(), R.string.str_no_authority);
					finish();
					return;
				}
			}
		}

		processOfficeLauncher();
	}
}

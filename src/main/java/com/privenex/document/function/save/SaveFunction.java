/*
 * Turns save-related activity events into one of four paths: an in-place save, launching a Save As
 * screen, a save-back to the temp engine folder, or an encrypted save. An in-place save calls
 * saveDocument directly. When backups are enabled it first runs SaveTask, which copies the file to
 * a "_backup" sibling on a background thread and then saves on the UI thread. Before each engine
 * save the screen orientation is locked and progress is shown. onSaveResult undoes both when the
 * outcome arrives, resets undo data and hands exported documents to the share helper. saveMode,
 * set by onSaveEvent, is read later by launchSaveAs.
 */
package com.privenex.document.function.save;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import command.ActivityEvent;
import command.DocCommand;
import command.DocInfo;
import command.SaveType;

import app.config.StoragePaths;
import app.docext.DocumentShareHelper;
import app.toast.ToastHelper;

import com.privenex.common.dialog.DialogType;
import com.privenex.common.progress.ViewProgressType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.AppActivityManager;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.CustomStatFs;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.SimpleFileOutputStream;
import com.privenex.porting.ThrottledFileInputStream;
import com.privenex.sdk.ISecureCallBack;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.PhImmUtil;
import com.privenex.util.Utils;

import dooray.PasswordProvider;
import app.recent.WriterDocType;
import app.share.RecentFileManager;

import java.io.File;
import java.io.IOException;

public class SaveFunction implements SaveEventListener
{
	protected DocumentFragment fragment;
	protected DocInfo docInfo;

	/**
	 * 1 for a plain save and 0 for Save As. launchSaveAs uses it to pick the custom activity and
	 * sends it as key_save_menu.
	 */
	protected int saveMode = 0;

	public SaveFunction(DocumentFragment fragment)
	{
		this.fragment = fragment;
		this.docInfo = fragment.getDocInfo();
	}

	@Override
	public void onSaveEvent(ActivityEvent event, Object... params)
	{
		switch( event )
		{
			case ON_SAVE:
				saveMode = 1;
				// With a save activity configured, documents in state 1 or 2 go through the save
				// screen instead of saving in place.
				if(!FeatureConfig.hasSaveActivity() || (docInfo.getState() != 1 && docInfo.getState() != 2))
					save();
				else
					hideImeAndLaunchSaveAs();
				break;
			case ON_SAVEAS:
				saveMode = 0;
				hideImeAndLaunchSaveAs();
				break;
			// Save-back and encrypted saves leave saveMode as it was.
			case ON_SAVE_BACK:
				saveCopyToStorage();
				break;
			case ON_SAVE_ENCRYPTION:
				saveEncrypted();
				break;
			case ON_SAVE_MULTIINSTANCE:
				saveMode = 1;
				if(!FeatureConfig.hasSaveActivity() || (docInfo.getState() != 1 && docInfo.getState() != 2))
					save();
				else
					hideImeAndLaunchSaveAs();
				break;
			case ON_SAVEAS_RESULT_MULTIINSTANCE:
				saveMode = 0;
				hideImeAndLaunchSaveAs();
				break;
			default:
				break;
		}
	}

	@Override
	public void onSaveRequested()
	{
	}

	@Override
	public void onSaveState(DocCommand docCommand, Object... params)
	{
		switch( docCommand )
		{
		case DOC_SAVE:
		{
			// Same choice as save(): with backups enabled, the copy runs first and SaveTask calls
			// saveDocument afterwards.
			if(shouldUseCustomSave())
			{
				new SaveTask().execute();
			}
			else
			{
				saveDocument();
			}
			break;
		}
		case DOC_SAVEAS:
			// DOC_SAVEAS expects the result Intent as the first param.
			onSaveAsResult((Intent) params[0]);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSaveResult(DocumentShareHelper shareHelper, Object... params)
	{
		fragment.onStopProgress(ViewProgressType.SAVE);
		fragment.onStopProgress(ViewProgressType.PDF_EXPORT);
		// secure is set true by saveDocument and onSaveAsResult, so undo data is reset after those
		// saves, but not for unsupported or not-ready documents or in always-on mode.
		if( !docInfo.isReady() && (docInfo.isModified() || docInfo.isSecure()) && !docInfo.isUnsupported() && !FeatureConfig.isAlwaysOn() )
		{
			EvInterface.getInterface().ISetResetUndoData();

		}
		docInfo.setSecure( false );

		// Both the utility lock and lockOrientation's requested orientation are released, so the
		// screen can rotate again.
		Utils.setOrientationLock(fragment.getActivity(), false);
		unlockOrientation();
		boolean bExportRelatedProgress = false;
		if( shareHelper != null && shareHelper.isExported() )
		{
			bExportRelatedProgress = true;
		}
		if( FeatureConfig.hasAirwatchSecureCallback() )
			InterfaceManager.getInstance().getSdkInterface().mISecureCallBack.callISecure( bExportRelatedProgress ? ISecureCallBack.CALLBACK_TYPE.OPEN_IN : ISecureCallBack.CALLBACK_TYPE.SAVE);

		if( bExportRelatedProgress )
		{
			// The document is shared only on the two success codes (-19 and 1), but the share
			// state is reset on any result.
			if( (Integer)params[0] == -19 || (Integer)params[0] == 1 )
				shareHelper.shareDocument();
			shareHelper.resetShareState();
		}
		else
		{
			if( FeatureConfig.isBlackBerry() && FeatureConfig.isSaveSupported() )
				FeatureConfig.initialize( fragment.getActivity() );
		}
		fragment.onActivityEvent( ActivityEvent.ON_SAVE_AFTER, 0, 0, 0, 0, params );
	}

	private void setEncryptZipPassword(Boolean isEncrypt)
	{
		// Documents in even format skip the zip password entirely.
		if(docInfo.isEvenFormat() == true)
		{
			CMLog.d("Dooray", "setEncryptZipPassword() skip encrypt/decrypt");
			return;
		}

		CMLog.d("Dooray", "setEncryptZipPassword() isEncrypt="+ isEncrypt);
		try
		{
			PasswordProvider pp = PasswordProvider.getProvider(fragment.getActivity());
			String zipPassword = pp.getPassword();

			// Encrypting passes the password as the new one; decrypting passes it as the old one.
			if (isEncrypt)
			{
				EvInterface.getInterface().ISetZipPassword(null, zipPassword);
			} else
			{
				EvInterface.getInterface().ISetZipPassword(zipPassword, null);
			}
		} catch (Exception ex)
		{
			// Any failure to get or set the password closes every tracked activity.
			AppActivityManager.getInstance().finishAll();
		}
	}

	protected void scanMediaFile(String path) {
		Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
		fragment.sendBroadcast(scanFileIntent);
	}

	protected Intent createCustomIntent()
	{
		// The default has no screen; launchSaveAs falls back to this and launches nothing on null.
		return null;
	}

	private boolean copyToBackup(CopyableFile sourceFile, CopyableFile targetFile)
	{
		ThrottledFileInputStream input = null;
		SimpleFileOutputStream output = null;
		boolean result = false;
		// blockSize receives the count of available blocks and lDeviceSize the bytes per block.
		long blockSize = 0;
		long lDeviceSize = 0;
		try{
			// If the target folder cannot be queried, the copy is abandoned with a toast.
			CustomStatFs stat = new CustomStatFs(targetFile.getParent());
			blockSize = stat.getAvailableBlocksLong();
			lDeviceSize = stat.getBlockSizeLong();
		} catch( IllegalArgumentException e ) {
			targetFile.delete();
			ToastHelper.instance.showFragmentToast(fragment, R.string.toastpopup_unable_to_create_backup_file);
			return false;
		}

		try{
			long loadDocSize = sourceFile.length();
			
			try{
				input = new ThrottledFileInputStream(sourceFile);
				output = new SimpleFileOutputStream(targetFile);
				
				// free space must hold the document plus a margin of half its size (at most 2.5MB)
				long EXTRA_SPACE_SIZE = 2621440L;
				// Example: a 2 MB file (2097152 bytes) gets a margin of 1048576 bytes. Files of 5
				// MB or more keep the 2.5 MB margin.
				if( loadDocSize < 5*1024*1024L) 
					EXTRA_SPACE_SIZE = loadDocSize / 2;
				
				// The needed bytes divided by bytes per block gives blocks. For example, 3145728
				// bytes over 4096-byte blocks needs 768 free blocks. When space runs short, the
				// partial target is deleted and false is returned with no toast.
				long diskSpace = ( ( loadDocSize + EXTRA_SPACE_SIZE  ) /lDeviceSize);
				if(blockSize < diskSpace)
				{
					targetFile.delete();
					return result;
				}
				
	            // readChunk returns the amount copied, so the loop advances in steps of up to 64
	            // KB until the whole source length is copied.
	            long offset = 0;
	            while( offset < loadDocSize )
	                offset += input.readChunk(offset, 1024 * 64, output);
	
	            result = true;
	            
			}finally{
				try{
					if( input != null )	input.close();
					if( output != null ) output.close();
				} catch (IOException e){
					result = false;
					CMLog.trace(e.getStackTrace());
				}
			}
		} catch (Exception e){
			CMLog.trace(e.getStackTrace());
			ToastHelper.instance.showFragmentToast(fragment, R.string.toastpopup_unable_to_create_backup_file);
		}
		
		// Only a complete copy with both streams closed cleanly reaches true, and only then is the
		// backup announced to the media scanner.
		if( result == true )
			scanMediaFile( targetFile.toString() );
		return result;
	}

	/**
	 * Inserts "_backup" before the last extension. For example, "/sdcard/report.docx" becomes
	 * "/sdcard/report_backup.docx".
	 */
	private String makeBackupPath()
	{
		String path = docInfo.getPath();
		int position = path.lastIndexOf( '.' );
		path = path.substring( 0, position ) +  "_backup." + path.substring( position + 1 );
		CopyableFile targetFile = new CopyableFile( path );
		position = path.lastIndexOf( '/' );
		// Counts the name from the last '/' inclusive. In the example, 26 - 7 = 19 < 65, so the
		// absolute path is returned; longer names give "".
		if( path.length() - position < 65 )
			return targetFile.getAbsolutePath();
		else
			return "";
	}
	
	protected boolean shouldUseCustomSave()
	{
		return FeatureConfig.isBackupEnabled(fragment.getContext());
	}

	protected void save()
	{
		if(FeatureConfig.hasNotificationCallback())
		{
			// When the notification callback is on, the read-only flag is set from the engine's
			// modified or PDF-updated query.
			if(docInfo.isTypeFive())
				docInfo.setReadOnly(EvInterface.getInterface().IPDFUpdated());
			else
				docInfo.setReadOnly(EvInterface.getInterface().IDocumentModified_Editor());
		}
		boolean bNotSavable = !FileUtils.isSavableDirectory(docInfo.getPath());

		// Without the secure-file feature, an unsavable folder or a remote document is redirected
		// to Save As.
		if( !FeatureConfig.hasSecureFile() && (bNotSavable || docInfo.isRemote()))
			hideImeAndLaunchSaveAs();
		else
		{
			if(shouldUseCustomSave())
				new SaveTask().execute();
			else
				saveDocument();
		}
	}

	protected void hideImeAndLaunchSaveAs()
	{
		// The keyboard is hidden using the surface view's window token before the save screen
		// opens.
		PhImmUtil.hideIme(fragment, fragment.getSurfaceView().getWindowToken());
		launchSaveAs();
	}

	protected void launchSaveAs()
	{
		Intent intent = null;
		int contentMode = docInfo.getIconType();
		// Example: icon type 3 in a savable folder is sent as 65539.
		if( FileUtils.isSavableDirectory(docInfo.getPath()) )
			contentMode += 65536;

		// Lookup order: the custom SAVE activity (only when saveMode is 1), then the custom SAVEAS
		// activity, then createCustomIntent.
		if( FeatureConfig.hasSaveActivity() && saveMode == 1 )
		{
			intent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVE);
		}
		else if( FeatureConfig.hasSaveAsActivity() ) {
			intent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVEAS);
		}

		if(intent==null)
			intent = createCustomIntent();

		if(intent!=null)
		{
			// On phones, or with a custom activity, the screen is started for result with code 12.
			// Otherwise it is shown as a dialog.
			if( Utils.isPhone(fragment.getApplicationContext()) || FeatureConfig.hasSaveActivity() || FeatureConfig.hasSaveAsActivity() )
			{
				intent.putExtra("key_filename",    docInfo.getFormat() );
				intent.putExtra("key_current_file",docInfo.getPath()   );
				intent.putExtra("key_content_mode",contentMode   );
				intent.putExtra("key_save_menu",saveMode   );
				fragment.startActivityForResult(intent, 12);
			}
			else
			{
				// In dialog form the file extras are added only for doc type 5, or type 7 in the
				// Airwatch build; doc-type is always added.
				if( docInfo.getDocType() == 5 )
				{
					intent.putExtra("key_filename", docInfo.getFormat());
					intent.putExtra("key_current_file", docInfo.getPath());
					intent.putExtra("key_content_mode", contentMode);
					intent.putExtra("key_save_menu", saveMode);
				}
				if( FeatureConfig.isAirwatchVersion() && docInfo.getDocType() == 7 )
				{
					intent.putExtra("key_filename",    docInfo.getFormat() );
					intent.putExtra("key_current_file",docInfo.getPath()   );
					intent.putExtra("key_content_mode",contentMode   );
					intent.putExtra("key_save_menu",saveMode   );
				}
				
				intent.putExtra("doc-type", docInfo.getDocType() );
				
				fragment.onDialogWithIntent( DialogType.SAVE_AS_EDIT, intent, 12, "save_as_edit");
			}
		}
	}

	protected void saveDocument()
	{
		// The author is written to summary field 4 before each in-place save.
		EvInterface.getInterface().ISetSummaryData(4, null, null, FeatureConfig.getDocumentAuthor(fragment.getContext()));

		fragment.onActivityEvent( ActivityEvent.ON_SAVE_BEFORE, 0, 0, 0, 0, SaveType.SAVE );
		// With backups on, SaveTask.onPreExecute has already shown the progress, so it is not
		// shown twice.
		if(!shouldUseCustomSave())
			fragment.onProgress( ViewProgressType.SAVE, docInfo.getDocType(), false );
		lockOrientation();

		int sType = docInfo.getDocType();
		// For doc types 1, 6 and 10, reflow text is turned off through action bar event 1 before
		// saving.
		if( sType == 1 || sType == 6 || sType == 10 )
		{
			if( fragment.isReflowText() )
				fragment.onActionBarEvent( 1 );
		}

		// Marks the save in flight, which onSaveResult uses to decide on the undo reset and then
		// clears.
		docInfo.setSecure( true );
		
		if( FeatureConfig.company == FeatureConfig.Company.DOORAY)
			setEncryptZipPassword(false);
		
		// The flag is 2 unless the document is in odd format, in which case it is 0.
		int doc = (docInfo.isOddFormat()==false) ? 2 : 0;
		EvInterface.getInterface().ISaveDocument( docInfo.getPath(), doc);
	}

	protected void onSaveAsResult(Intent data)
	{
		//Save As Convert
		if( data == null || docInfo == null )
			return;

		String newFile = data.getStringExtra("key_new_file");

		//Save As CMD 초기화시 -> Saved_file, New_file 설정.
		String currentFile = docInfo.getPath();
		// Both the old and the new file are recorded as recent.
		RecentFileManager.getInstance().addRecentFile(fragment.getActivity(), currentFile);
		RecentFileManager.getInstance().addRecentFile(fragment.getActivity(), newFile);

		//Document Properties : Save Document
		EvInterface.getInterface().ISetSummaryData( 2, null, FeatureConfig.getDocumentAuthor(fragment.getContext()), null );
		EvInterface.getInterface().ISetSummaryData(4, null, null, FeatureConfig.getDocumentAuthor(fragment.getContext()));

		fragment.onActivityEvent( ActivityEvent.ON_SAVE_BEFORE, 0, 0, 0, 0, SaveType.SAVE_AS );
		fragment.onProgress( ViewProgressType.SAVE, docInfo.getDocType(), true );
		lockOrientation();

		// reflow 해제
		int sType = docInfo.getDocType();
		if( sType == 1 || sType == 6 || sType == 10 ){
			if( fragment.isReflowText() )
				fragment.onActionBarEvent(1);
		}
		docInfo.setSecure(true);
		// FinishOnSaveFunction reads these after the result to rename the document to newFile.
		docInfo.setModified(true);
		docInfo.setDisplayName(newFile);

		boolean isSavedInMobileIron = FeatureConfig.isAirwatchVersion() && docInfo.isTypeSeven();
		// For the Airwatch and MobileIron cases, the current file is loaded and read in full
		// through the engine's M-file calls and saved back in place instead of saving to newFile.
		// The length is cast to int for the buffer.
		if( isSavedInMobileIron || ( FeatureConfig.isAirwatchCompany() && docInfo.isSpecialFormat() ) ){
			EvInterface.getInterface().ILoadMFileData( currentFile );
			long mFileHandle = EvInterface.getInterface().IOpenMFile( currentFile, "r" );
			long docSize = EvInterface.getInterface().IGetLengthMFile( mFileHandle );
			byte[] docData = new byte[(int)docSize];
			EvInterface.getInterface().IReadMFile( mFileHandle, docData );
			EvInterface.getInterface().ICloseMFile( mFileHandle );
			
			EvInterface.getInterface().ISaveMFile( currentFile, false );
			
			// The progress is stopped from a later message on this thread's looper, not here.
			new Handler().post(new Runnable() { @Override
				public void run() {
					fragment.onStopProgress( ViewProgressType.SAVE );
				}});
		} else{
			int doc = docInfo.isOddFormat() ? 0 : 2;
			EvInterface.getInterface().ISaveDocument( newFile, doc);
		}
		// The engine's opened-file list now points at the new file and the document's work folder.
		EvInterface.getInterface().DeleteOpenedFileList( currentFile );
		EvInterface.getInterface().AddOpendFileList( newFile, docInfo.getWorkDir() );
	}

	protected void saveEncrypted()
	{
		fragment.onProgress( ViewProgressType.SAVE, docInfo.getDocType(), false );
		lockOrientation();

		String srcFile = docInfo.getPath();
		// Sets the engine's modified state when it is not already set, so the document counts as
		// modified even with no edit made.
		if( !EvInterface.getInterface().IDocumentModified_Editor() )
			EvInterface.getInterface().ISetForceDocumentModified(true);
		
		if( FeatureConfig.company == FeatureConfig.Company.DOORAY)
			setEncryptZipPassword(true);
		
		int doc = docInfo.isOddFormat()==false ? 2 : 0;
		// ORs 8 into the usual flag; for example, a non-odd format gives 2 | 8 = 10.
		EvInterface.getInterface().ISaveDocument( srcFile, doc | 8 );
	}

	/**
	 * Runs the backup copy off the main thread, then saves on the UI thread.
	 */
	protected class SaveTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			fragment.onProgress( ViewProgressType.SAVE, docInfo.getDocType(), false );
		}

		@Override
		protected Void doInBackground(Void... params) {

			CopyableFile sourceFile = new CopyableFile(docInfo.getPath());
			String targetFilePath = makeBackupPath();
			CopyableFile targetFile = new CopyableFile(targetFilePath);
			// The copy's result is ignored, so the save goes ahead even when no backup was made.
			copyToBackup(sourceFile, targetFile);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			saveDocument();
		}
	}

	private void lockOrientation()
	{
		// Keeps the current orientation but still allows the sensor to flip it to its reverse.
		if( fragment.getOrientation() == Configuration.ORIENTATION_PORTRAIT )
			fragment.getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
		else
			fragment.getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
	}
	
	private void unlockOrientation() {
		fragment.getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );	
	}

	private void saveCopyToStorage()
	{
		String currentFile = docInfo.getPath();
		// Takes the file name after the last separator; for example, "/sdcard/Docs/a.pptx" gives
		// "a.pptx".
		String desFile = currentFile.substring( currentFile.lastIndexOf( File.separator ) + 1 );

		String tempPath = FileUtils.makeDirectory( StoragePaths.FolderPaths.getTempEnginePath() ) + desFile;
		FeatureConfig.notifyStringPair( tempPath, FeatureConfig.getStringValue() );
		// Saves a copy with mode 1 under the temp engine folder; the document's own path is not
		// written.
		EvInterface.getInterface().ISaveDocument( tempPath, 1 );

	}
}

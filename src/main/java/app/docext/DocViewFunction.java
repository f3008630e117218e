/*
 * Connects a document fragment to the native engine interface, which is reached through the
 * EvInterface singleton. It turns engine callbacks (open complete, load failure, save result, page
 * move, copy or cut, search range, terminate) into fragment events, dialogs, reopen attempts and
 * optional host callbacks. It also routes action bar, activity and activity-result events to
 * export, share, save, file-info and reopen handling. Opening runs initialize, then
 * openEngineDocument, then either onOpenComplete or onLoadFail; a password failure shows a dialog
 * whose result comes back through dispatchEvent as request code 30 and reopens the document with
 * IOpenEx. The view mode, the write-password flag, the upload flags and the one-shot saveHandler
 * are shared by these callbacks, and release() drops the references once the view is torn down.
 */
package app.docext;


import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import app.editor.shape.ObjectInfoSource;
import app.docview.widget.DocEventDispatcher;
import app.docview.widget.PageSurfaceView;
import app.file.FileInfo;
import app.config.StoragePaths;
import app.toast.ToastHelper;
import app.prefs.AppPreferences;
import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import clipboard.ClipboardHelper;
import command.ActivityEvent;
import command.DocCommand;
import command.DocInfo;
import command.EventSource;
import command.FindMode;
import thumbnail.ThumbnailManager;

import com.privenex.common.dialog.DialogType;
import com.privenex.common.dialog.FileInfoDialog;
import com.privenex.common.dialog.PasswordDialog;
import com.privenex.common.progress.ViewProgressType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.save.SaveEventListener;
import com.privenex.document.function.save.SaveFunction;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.FileInfoActivity;
import com.privenex.polarisoffice.common.PasswordFragment;
import com.privenex.polarisoffice.print.OfficePrintManager;
import com.privenex.porting.AppActivityManager;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.ThrottledFileInputStream;
import com.privenex.sdk.ILoadFail;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.NetworkUtil;
import com.privenex.util.Utils;

import dooray.PasswordProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class DocViewFunction implements EvListener.EngineViewListener, DocEventDispatcher {
	
	/**
	 * Set on load error -5 or by setHasWritePassword; in the upload flow of onSaveDoc it decides
	 * whether a second, encrypted save follows the upload.
	 */
	private boolean					hasWritePassword	= false;
	/**
	 * True only between the ON_SAVE_ENCRYPTION save requested after an upload and the onSaveDoc
	 * that reports it; that second onSaveDoc shows the upload result and clears the flag.
	 */
	private boolean					encryptionSaved		= false;
	/**
	 * Result of the last upload request, written by the upload listener or its catch block and
	 * read when the follow-up encrypted save completes.
	 */
	private boolean					uploadFailed		= false;
	/**
	 * Reason string from the upload listener; the value "user cancel" selects a toast instead of
	 * the failure dialog.
	 */
	private String					uploadFailReason	= "";
	
	protected Activity				 activity;
	protected PageSurfaceView		 surfaceView;
	protected DocInfo				 docInfo;
	protected DocumentFragment		 fragment;
	protected OfficePrintManager     printManager;
	protected BaseActionBar			 actionBarHandler;	
	/**
	 * Created afresh for each share action bar event; save events reset its share state, and
	 * isBusy reads its exported flag.
	 */
	protected DocumentShareHelper	 shareHandler;
	protected SaveEventListener		 saveManager;
	/**
	 * Clipboard bridge created in initSubModules; the clipboard methods below treat null as
	 * "nothing available", except isDocumentLoaded and release.
	 */
	protected ClipboardHelper			 engineFunction;
	/**
	 * Created lazily by the export action or by an export activity result (request code 29), so an
	 * export result can arrive before any export action in this instance.
	 */
	protected Exporter				 subHandler;
	protected ObjectInfoSource		 objectPointListener;
	private DocumentFragment.SearchListener	 searchListener;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built this object;
	 * onLoadFail uses it to defer reopen calls until the failing callback has returned.
	 */
	private Handler					 postHandler;
	/**
	 * Supplied by the multi-instance save events; onSaveDoc sends it message 1 once and clears it,
	 * and release removes any pending messages.
	 */
	private Handler 					 saveHandler;
	// 0: edit mode, 1: view mode
	private int						 viewMode;
	
	/**
	 * Reads activity, surface view and doc info from the fragment, so the fragment must already be
	 * attached and hold them when this constructor runs.
	 */
	public DocViewFunction(DocumentFragment fragment) {
		this.fragment		= fragment;
		this.activity		= fragment.getActivity();
		this.surfaceView	= this.fragment.getSurfaceView();
		this.docInfo		= this.fragment.getDocInfo();
		
        // 0 means edit and 1 means view, the same values that isEditMode, isViewMode and
        // changeViewMode use.
        if (FeatureConfig.isOpenEditMode())
            this.viewMode	= 0;
        else 
            this.viewMode	= 1;
        
		// Resets the FPS timestamp here, then again in openDocument and openEngineDocument, so the
		// timing is counted from the latest open attempt.
		this.surfaceView.getFPS().timestamp = System.currentTimeMillis();
		
		this.initEngineHandle();
		this.initSubModules();
		this.printManager = OfficePrintManager.getInstance();
		this.postHandler = new Handler();
	}
	
	/**
	 * Handles the password dialog result (request code 30) and reopens the document with the
	 * entered passwords.
	 */
	private void openDocument(Intent data) {
		String openPassword		= data.getStringExtra("key_open_password");
		String writePassword	= data.getStringExtra("key_write_password");
		
		// The string "exit" in the open-password extra ends the activity, except when
		// FeatureConfig.isRuntimeEnabled() is true; in that case the result is ignored.
		if (TextUtils.equals(openPassword, "exit")) {
			if( !FeatureConfig.isRuntimeEnabled() )
				this.activity.finish();
		} else {
			boolean loadWp = data.getBooleanExtra("key_write_encrypted_doc", false);
			this.surfaceView.getFPS().timestamp = System.currentTimeMillis();
			// Open mode 1 is used for documents without write encryption; with write encryption it
			// becomes 2 when a write password was entered and 3 when the write password is empty
			// or null. Example: key_write_encrypted_doc true and write password "" gives 3.
			int openMode = 1;
			if (loadWp) {
				if (TextUtils.isEmpty(writePassword))
					openMode = 3;
				else
					openMode = 2;
				}
			
			// Reopens with IOpenEx, not IOpen, so the password and mode reach the engine; the
			// outcome comes back through onOpenComplete or onLoadFail again.
			EvInterface.getInterface().IOpenEx(this.docInfo.getPath(), openPassword, writePassword, openMode, this.docInfo.getWorkDir(), false, false, FeatureConfig.hasSecureFile());

			CMLog.endTimeTrace("IOpen", this.fragment.getStartTime());
		}
	}
	
	/**
	 * loadWp asks the dialog for the write password; openFail tells it that the previous password
	 * was wrong.
	 */
	private void showPasswordDialog(boolean loadWp, boolean openFail) {
		// SOFT_INPUT_ADJUST_NOTHING keeps the document surface from being resized while the
		// keyboard for the password field is shown.
		this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		Intent passwordIntent = new Intent(this.activity, PasswordDialog.class);
		passwordIntent.putExtra("key_write_encrypted_doc", loadWp);
		passwordIntent.putExtra("key_auth_fail", openFail);
		passwordIntent.putExtra("doc-type", this.docInfo.getDocType());
		// Request code 30 is the one handleActivityResult routes back to openDocument.
		this.fragment.onDialogWithIntent(DialogType.PASSWORD, passwordIntent, 30, "password");
	}
	
	/**
	 * Maps an engine format code to a string resource for the Type row; several codes share one
	 * string, for example 2, 8 and 32 all give fm_property_type_docx, and unlisted codes such as
	 * 27 or 28 give fm_property_type_unknown.
	 */
	private static int getDocTypeStringId(int format) {
		switch (format) { 
		case 1: case 7:			return R.string.fm_property_type_doc;
		case 2: case 8: case 32:	return R.string.fm_property_type_docx;
		case 3: case 9:			return R.string.fm_property_type_xls;
		case 4: case 10: case 30:	return R.string.fm_property_type_xlsx;
		case 5: case 11:		return R.string.fm_property_type_ppt;
		case 6: case 12: case 31:	return R.string.fm_property_type_pptx;
		case 13:				return R.string.fm_property_type_pps;
		case 14:				return R.string.fm_property_type_ppsx;
		case 15:				return R.string.fm_property_type_pdf;
		case 16:				return R.string.fm_property_type_hwp;
		case 17:				return R.string.fm_property_type_csv;
		case 18:				return R.string.fm_property_type_rtf;
		case 19:				return R.string.fm_property_type_text;
		case 20: case 21: case 22: case 23: case 24: case 25: case 26: return R.string.fm_property_type_image;
		case 29:				return R.string.fm_property_type_odt;	
		default:
			return R.string.fm_property_type_unknown;
		}
	}
	
	/**
	 * When the interface manager reports a memory open, existence is judged by the secure file
	 * length, so a zero-length secure file counts as missing; otherwise a plain exists() check is
	 * used. A null path returns false.
	 */
	private boolean isFileExisting(String fullPath) {
		if (fullPath != null) {
			File file = new CopyableFile(fullPath);
			
			if(InterfaceManager.getInstance().isMemoryOpen()) {
				long fsize = InterfaceManager.getInstance().getSdkInterface().mISecureFile.length(fullPath);
				if(fsize > 0)
					return true;
			}else if(file.exists()) {
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * Frees the native handle and sets it to 0, so the next initEngineHandle creates a new one;
	 * calling this with no handle does nothing.
	 */
	private void deleteEngineHandle() {
		if (this.getEngineHandle() != 0) {
			EvInterface.getInterface().deleteInterfaceHandle(this.getEngineHandle());		
			EvInterface.getInterface().setNativeInterfaceHandle(0);
		}
	}
	
	/**
	 * Returns null when the document path does not exist on disk; fillFileInfo then falls back to
	 * placeholder rows.
	 */
	private FileInfo getFileInfo() {
		String filePath = this.docInfo.getPath();
		File file = new CopyableFile(filePath);
		
		if (file.exists() == false)
			return null;
		
		FileInfo fileInfo	= new FileInfo();		
		file.isDirectory();
		
		fileInfo.parentPath		= file.getParent();
		fileInfo.setFileName(file.getName());
		fileInfo.size			= file.length();
		fileInfo.lastModified	= file.lastModified();		
		
		return fileInfo;
	}
	
	/**
	 * Doc types whose file info gets the six word and character statistics rows.
	 */
	private boolean isStatisticsType() {
		return		this.docInfo.getDocType() == 1
				||	this.docInfo.getDocType() == 10
				||	this.docInfo.getDocType() == 6
				||	this.docInfo.getDocType() == 7;
	}
	
	/**
	 * Doc types whose file info gets a page-count row; it has one more type (3) than
	 * isStatisticsType.
	 */
	private boolean isSummaryPageType() {
		return		this.docInfo.getDocType() == 1
				|| 	this.docInfo.getDocType() == 3 
				||	this.docInfo.getDocType() == 10
				||	this.docInfo.getDocType() == 6
				||	this.docInfo.getDocType() == 7;				
	}
	
    /**
     * Engine warning callback; only -10000002 is acted on, by reporting ON_BROKEN_FILE_READ_ONLY
     * to the fragment.
     */
    @Override
    public void GiveWarning(int waringNo) {
        if(waringNo == -10000002) {
            this.fragment.onActivityEvent(ActivityEvent.ON_BROKEN_FILE_READ_ONLY, 0, 0, 0, 0);
        }
    }
    
	/**
	 * Drops the clipboard helper's cached data so that the next read goes to the system clipboard.
	 */
	public void syncClipboard() {
		if(this.engineFunction != null)
			this.engineFunction.clearCache();
	}
    
	/**
	 * The requested mode is overridden to 1 (view) unless FeatureConfig.isNotViewer() is true and
	 * the fragment supports editing this format; for example, asking for 0 on a format that cannot
	 * be edited still switches to view mode.
	 */
	protected void changeViewMode(int mode) {
		this.viewMode = mode;
		this.docInfo.getFormat();
		if (!FeatureConfig.isNotViewer() || !this.fragment.isEditSupportFormat()) {
			this.viewMode = 1;
		}

        // The screen mode is applied for the current orientation before the engine redraws the
        // view at the surface bitmap size.
        Utils.setScreenMode(this.activity.getWindow(), this.activity.getResources().getConfiguration().orientation);
        EvInterface.getInterface().IChangeViewMode(
            this.viewMode,
            this.surfaceView.getBitmapWidth(),
            this.surfaceView.getBitmapHeight(),
            1,
            1,
            1
        );
	}
	
	/**
	 * Engine callback with the view size: it initializes the engine, sets the drawing properties,
	 * then starts the open.
	 */
	@Override
	public void initialize(int viewWidth, int viewHeight) {
		// ON_INITIALIZED goes to the fragment before the properties are changed and before the
		// document is opened.
		EvInterface.getInterface().IInitialize(viewWidth, viewHeight, 200);
		this.fragment.onActivityEvent(ActivityEvent.ON_INITIALIZED, 0, 0, 0, 0);
		
        Resources resources = this.activity.getResources();
        EV.PROPERTIES properties = EvInterface.getInterface().IGetProperties();
		
		properties.byPageEdgeWidth			= 0;
		properties.dwBgColor				= resources.getColor(R.color.doc_bg_color);
		properties.dwEdgeColor				= resources.getColor(R.color.black);
		properties.dwOutlineColor			= resources.getColor(R.color.black);
		// Format 15, which getDocTypeStringId labels fm_property_type_pdf, makes thumbnails for 20
		// pages; every other format makes them for 100.
		properties.nMakeThumbnailPages      = ( this.fragment.getDocInfo().getFormat() == 15 ) ? 20 : 100;
		
		// Option 16 is written only when sheet recalculation is turned off; otherwise the engine
		// default stays.
		if( FeatureConfig.useSheetRecalculation() == false )
			properties.nImportRecalculationOption = 16;
		
		EvInterface.getInterface().ISetProperties(properties);
		
		// When FeatureConfig.company is DOORAY, the document path is given to the password
		// provider before opening, and if that fails every activity is finished.
		if (FeatureConfig.company == FeatureConfig.Company.DOORAY) {
			String path = this.fragment.getDocInfo().getPath();
		try {
				PasswordProvider doorayPasswordProvider = PasswordProvider.getProvider(activity);
				doorayPasswordProvider.setPath(path);
			} catch (Exception e) {
				AppActivityManager.getInstance().finishAll();
			}
		}
		
		// Called last, so IOpen runs with the properties set above.
		this.openEngineDocument(viewWidth, viewHeight, false);
	}
	
	/**
	 * Branches on requestCode alone: 30 reopens with passwords, 29 completes an export and 12
	 * passes the chosen target to the save-as flow.
	 */
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 30:		this.openDocument(data); break;
		case 29:		if (this.subHandler == null) this.subHandler = new FileExporter(this.fragment);
						this.subHandler.exportDocument(data); break;
		case 12:		this.saveManager.onSaveState(DocCommand.DOC_SAVEAS, data); break;
		}
	}
	
	/**
	 * Opens the document with IOpen at the given view size; loadWp adds flag 4 and is set by the
	 * -38 retry in onLoadFail.
	 */
	@TargetApi(Build.VERSION_CODES.Q)
	protected void openEngineDocument(int viewWidth, int viewHeight, boolean loadWp) {	
		// Engine orientation code: 1 in landscape and 0 in every other orientation.
		int orientation = (activity.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE) ? 1 : 0;

		int localeType = Utils.getCurrentLocaleType(activity.getResources());
		int flag = loadWp ? 4 : 0;
		this.surfaceView.getFPS().timestamp = System.currentTimeMillis();

		// On Android 10 and later without legacy storage, the content URI is registered for the
		// path before IOpen, so the engine can reach a file that it may not be able to open by
		// path alone.
		if(Utils.isAboveQWithNonStorageLegacy()) {
			if (this.docInfo.getUri() != null) {
				EvInterface.getInterface().ISetUriPath(this.docInfo.getPath(), this.docInfo.getUri().toString());
			}
		}
        // The track-change mode is read from preferences; it is 0 when the activity is already
        // released.
        int trackChangeMode = getTrackChangeMode();
        EvInterface.getInterface().IOpen(this.docInfo.getPath(), viewWidth, viewHeight, flag,
                    localeType, orientation, this.docInfo.getWorkDir(), this.docInfo.getTempDir(), FeatureConfig.hasSecureFile(),trackChangeMode);
		CMLog.endTimeTrace("IOpen", this.fragment.getStartTime());
	}
	
	/**
	 * Action bar events 4 (export), 5 (share) and 6 (file info); other ids are ignored.
	 */
	protected void handleActionBarEvent(int eventId, Object... args) {
		switch (eventId) {
		// A new exporter is made for each export action and replaces any earlier one.
		case 4:		this.subHandler = new FileExporter(this.fragment);
					this.subHandler.startExport(args); break;
		case 6:		this.showFileInfo(); break;
		case 5:		this.shareHandler = new DocumentShareHelper(this.fragment);
					this.fragment.onDialog(DialogType.SHARE, 60, this.shareHandler.getHandler(), this.fragment.getDocInfo()); break;
		}
	}
	
	/**
	 * Save and save-as events clear the share state first, so a save is not taken as part of an
	 * earlier share.
	 */
	protected void handleActivityEvent(ActivityEvent eventType, Object... args) {
		switch (eventType) {
		case ON_SAVEAS:
		case ON_SAVE:		if (this.shareHandler != null)
								this.shareHandler.resetShareState();
							// When FeatureConfig.company is DOORAY, saving starts with the upload
							// dialog (or a no-network dialog) instead of saving at once; its
							// positive button later calls saveManager.onSaveEvent(ON_SAVE).
							if (FeatureConfig.company == FeatureConfig.Company.DOORAY) {
								showDoorayUpload();
							} else {
								this.saveManager.onSaveEvent(eventType);
							}
							break;
		// args[0] must be a Handler; it is kept and receives message 1 from onSaveDoc when this
		// save finishes.
		case ON_SAVE_MULTIINSTANCE:
			saveHandler = (Handler) args[0];
			this.saveManager.onSaveEvent(eventType);
			break;
			
		// args holds the save-as Intent at index 0 and the Handler at index 1.
		case ON_SAVEAS_RESULT_MULTIINSTANCE:
			saveHandler = (Handler) args[1];
			this.saveManager.onSaveState(DocCommand.DOC_SAVEAS, (Intent)args[0]);
			break;
						
		case ON_DOORAY_EXIT:
			this.fragment.onDialog(DialogType.DOORAY_EXIT, this.doorayExitListener, docInfo.getDocType());
			break;
			
		case ON_SAVE_ENCRYPTION:
					this.saveManager.onSaveEvent(eventType);
					break;
		default:
			break;
		}
	}
	
	public void handleDocEvent(DocCommand eventType, Object... args) {
		this.handleDocCommand(eventType, args);
	}
	
	/**
	 * args[0] chooses the handler and the rest is passed on. Example: ACTIVITY_RESULT with (30,
	 * resultCode, intent) gives copied = [resultCode, intent] and reaches openDocument. An empty
	 * args makes Arrays.copyOfRange throw IllegalArgumentException, because from (1) is greater
	 * than to (0).
	 */
	public void dispatchEvent(EventSource sourceType, Object... args) {
		Object[] copied = Arrays.copyOfRange(args, 1, args.length, Object[].class);
		switch (sourceType) {
		case ACTIONBAR_EVENT:	this.handleActionBarEvent((Integer) args[0], copied); break;
		case ACTIVITY_EVENT:	this.handleActivityEvent((ActivityEvent) args[0], copied); break;
		// ACTIVITY_RESULT needs at least three arguments: the request code, the result code and
		// the Intent.
		case ACTIVITY_RESULT:	this.handleActivityResult((Integer) args[0], (Integer) copied[0], (Intent) copied[1]); break;
		default:
			break;
		}
	}	
	public void setSearchListener(DocumentFragment.SearchListener searchListener) {
		this.searchListener = searchListener;
	}
	
	/**
	 * A null handler is rejected at once, because onCoreNotify and onSaveDoc call it without a
	 * null check.
	 */
	public void setActionBarHandler(BaseActionBar actionBarHandler) {
		if (actionBarHandler == null) {
			throw new IllegalArgumentException();
		}
		this.actionBarHandler = actionBarHandler;
	}
	
	public void setClipboardText(String path) {
		if (this.engineFunction != null)
			this.engineFunction.setText(path);
	}
	
	/**
	 * titleList and contentList are parallel: each title is added together with exactly one
	 * content string, so a new row must add to both lists in the same order, or the file-info
	 * screen pairs labels with the wrong values.
	 */
	protected void fillFileInfo(ArrayList<String> titleList, ArrayList<String> contentList) {
		Context context = this.activity.getApplicationContext();
		FileInfo fileInfo = this.getFileInfo();
		boolean existFile = this.isFileExisting(this.docInfo.getPath());
		boolean iSecure = InterfaceManager.getInstance().isMemoryOpen();
		
		// When the file exists, the rows come from the file, the engine summary and the thumbnail
		// metadata; when it does not, the else branch below gives fixed placeholders.
		if (fileInfo != null) {
			titleList.add(context.getString(R.string.fm_property_item_name));
			contentList.add(fileInfo.getFileName());
			
			titleList.add(context.getString(R.string.fm_property_item_type));
			contentList.add(context.getString(DocViewFunction.getDocTypeStringId(this.docInfo.getFormat())));
			
			titleList.add(context.getString(R.string.fm_property_item_location));
			// While a memory open is active, the location and the modified date are shown as
			// fm_property_empty instead of real values.
			if(iSecure) contentList.add(context.getString(R.string.fm_property_empty));
			else contentList.add(fileInfo.getDirectoryPath());
			
			titleList.add(context.getString(R.string.ribbon_size));
			contentList.add(FileUtils.getSizeString(fileInfo.size));
						
			CopyableFile selectedFile = new CopyableFile(fileInfo.getFullPath());			
			thumbnail.DocInfo documentMeta = ThumbnailManager.getInstance(context).getDocumentInfo(context, selectedFile);
			
			titleList.add(context.getString(R.string.ribbon_text_style_heading));	
			// The Heading row comes from the thumbnail metadata title; it falls back to
			// fm_property_empty when the metadata or the title is null or empty.
			contentList.add((documentMeta != null && (documentMeta.title != null && documentMeta.title.length() != 0)) ? documentMeta.title : context.getString(R.string.fm_property_empty));
			
	        EV.SUMMARY_DATA summaryData = EvInterface.getInterface().IGetSummaryData();
            // The Author row is added only when a value exists; the engine summary author takes
            // priority over the thumbnail metadata writer, and with neither the row is left out
            // completely.
            if (!TextUtils.isEmpty(summaryData.szAuthor)) {
                titleList.add(context.getString(R.string.fm_property_item_author));
                contentList.add(summaryData.szAuthor);
            } else if (documentMeta != null && (documentMeta.writer != null && documentMeta.writer.length() != 0)) {
                titleList.add(context.getString(R.string.fm_property_item_author));
                contentList.add(documentMeta.writer);
            }
			
			titleList.add(context.getString(R.string.fm_property_item_modified));
			String dataString = context.getString(R.string.fm_property_empty);
			// The date follows the pattern "yyyy.MM.dd hh:mm a" in the default locale.
			if(iSecure == false) {
	            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd hh:mm a", Locale.getDefault());
				dataString = format.format(fileInfo.lastModified);
			}
			contentList.add(dataString);

			// The Modified-by row follows the same rule as Author: engine summary first, then
			// metadata lastEditor, otherwise no row.
			if (!TextUtils.isEmpty(summaryData.szModifiedBy)) {
				titleList.add(context.getString(R.string.fm_property_item_modified_by));
				contentList.add(summaryData.szModifiedBy);
			} else if (documentMeta != null && (documentMeta.lastEditor != null && documentMeta.lastEditor.length() != 0)) {
				titleList.add(context.getString(R.string.fm_property_item_modified_by));
				contentList.add(documentMeta.lastEditor);
			}

			if (isSummaryPageType()) {
				titleList.add(context.getString(R.string.fm_property_item_page));
	            contentList.add(Integer.toString(summaryData.nPage));
			}
			
			// The statistics are fetched even when they are not shown; the six titles are added
			// before the six values, in the same order.
			EV.WORD_COUNT_STATISTICS wordCountStatistics = EvInterface.getInterface().IGetWordCountStatistics(true);
			if (isStatisticsType()) {
				titleList.add(context.getString(R.string.fm_property_item_words));
				titleList.add(context.getString(R.string.fm_property_item_character_no_space));
				titleList.add(context.getString(R.string.fm_property_item_character_space));
				titleList.add(context.getString(R.string.fm_property_item_short));
				titleList.add(context.getString(R.string.fm_property_item_line));
				titleList.add(context.getString(R.string.fm_property_item_select_words));
				
				// When isFileExisting is false, for example a zero-length secure file, the six
				// statistic values become placeholders, though the titles are still shown.
				if(existFile) {
					contentList.add(Integer.toString(summaryData.nWords));
					contentList.add(Integer.toString(wordCountStatistics.nCharWithoutSpaceCnt));
					contentList.add(Integer.toString(wordCountStatistics.nCharCnt));
					contentList.add(Integer.toString(wordCountStatistics.nParaCnt));
					contentList.add(Integer.toString(wordCountStatistics.nLineCnt));
					contentList.add(Integer.toString(wordCountStatistics.nWordCnt));
				} else {
					contentList.add(context.getString(R.string.fm_property_empty));
					contentList.add(context.getString(R.string.fm_property_empty));
					contentList.add(context.getString(R.string.fm_property_empty));
					contentList.add(context.getString(R.string.fm_property_empty));
					contentList.add(context.getString(R.string.fm_property_empty));
					contentList.add(context.getString(R.string.fm_property_empty));
				}
			}
		} else {
			// The placeholder rows depend on doc type, and each case adds as many contents as
			// titles: 9 for type 3, 15 for types 1, 6 and 10, 8 for type 2, and 5 for all others.
			switch (this.docInfo.getDocType()) {
			// Type 3 ends with a dm_slide row where the other types have a page row.
			case 3:
				titleList.add(context.getString(R.string.fm_property_item_name));
				titleList.add(context.getString(R.string.fm_property_item_type));
				titleList.add(context.getString(R.string.fm_property_item_location));
				titleList.add(context.getString(R.string.ribbon_size));
				titleList.add(context.getString(R.string.ribbon_text_style_heading));
				titleList.add(context.getString(R.string.fm_property_item_author));
				titleList.add(context.getString(R.string.fm_property_item_modified));
				titleList.add(context.getString(R.string.fm_property_item_modified_by));
				titleList.add(context.getString(R.string.dm_slide));
				
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_no_save));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_no_save));
				contentList.add(context.getString(R.string.fm_property_no_save));
				contentList.add(context.getString(R.string.fm_property_empty));
				
				break;
			case 1:
			case 6:
			case 10:
				titleList.add(context.getString(R.string.fm_property_item_name));
				titleList.add(context.getString(R.string.fm_property_item_type));
				titleList.add(context.getString(R.string.fm_property_item_location));
				titleList.add(context.getString(R.string.ribbon_size));
				titleList.add(context.getString(R.string.ribbon_text_style_heading));
				titleList.add(context.getString(R.string.fm_property_item_author));
				titleList.add(context.getString(R.string.fm_property_item_modified));
				titleList.add(context.getString(R.string.fm_property_item_modified_by));
				titleList.add(context.getString(R.string.fm_property_item_page));
				titleList.add(context.getString(R.string.fm_property_item_words));
				titleList.add(context.getString(R.string.fm_property_item_character_no_space));
				titleList.add(context.getString(R.string.fm_property_item_character_space));
				titleList.add(context.getString(R.string.fm_property_item_short));
				titleList.add(context.getString(R.string.fm_property_item_line));
				titleList.add(context.getString(R.string.fm_property_item_select_words));
				
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_no_save));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_no_save));
				contentList.add(context.getString(R.string.fm_property_no_save));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				
				break;
			case 2:
				titleList.add(context.getString(R.string.fm_property_item_name));
				titleList.add(context.getString(R.string.fm_property_item_type));
				titleList.add(context.getString(R.string.fm_property_item_location));
				titleList.add(context.getString(R.string.ribbon_size));
				titleList.add(context.getString(R.string.ribbon_text_style_heading));
				titleList.add(context.getString(R.string.fm_property_item_author));
				titleList.add(context.getString(R.string.fm_property_item_modified));
				titleList.add(context.getString(R.string.fm_property_item_modified_by));
				
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_no_save));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_no_save));
				contentList.add(context.getString(R.string.fm_property_no_save));
				
				break;
			default:
				titleList.add(context.getString(R.string.fm_property_item_name));
				titleList.add(context.getString(R.string.fm_property_item_type));
				titleList.add(context.getString(R.string.fm_property_item_location));
				titleList.add(context.getString(R.string.ribbon_size));
				titleList.add(context.getString(R.string.fm_property_item_modified));
				
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_empty));
				contentList.add(context.getString(R.string.fm_property_no_save));
				contentList.add(context.getString(R.string.fm_property_no_save));
				break;
			}			
		}
	}
	
	/**
	 * Rejects null because onObjectPoints passes every engine point array to this listener without
	 * a check.
	 */
	public void setObjectPointListener(ObjectInfoSource listener) {
		if (listener == null) {
			throw new IllegalArgumentException();
		}
		this.objectPointListener = listener;
	}
	
	/**
	 * Also sets the closing flag on DocInfo to the same value.
	 */
	public void setHasWritePassword(boolean hasteToWrite) {
		this.docInfo.setClosing(hasteToWrite);
		this.hasWritePassword = hasteToWrite;
	}
	
	/**
	 * Reads the handle from the shared EvInterface singleton, so it shows whatever handle the
	 * interface holds at that time.
	 */
	public long getEngineHandle() {
		return EvInterface.getInterface().getNativeInterfaceHandle();
	}
	
	/**
	 * DOC_SAVE and DOC_SAVEAS pass their args to the save manager unchanged; the view and edit
	 * mode commands pass 1 and 0 to changeViewMode.
	 */
	protected void handleDocCommand(DocCommand docCommand, Object... args) {
		switch (docCommand) {
		case DOC_SAVE:
		case DOC_SAVEAS:			this.saveManager.onSaveState(docCommand, args); break;
		case CHANGE_VIEW_MODE:		this.changeViewMode(1); break;
		case CHANGE_EDIT_MODE:		this.changeViewMode(0); break;
		case DELETE_ENGINE_HANDLE:	this.deleteEngineHandle(); break;
		case UDPATE_ENGINE_HANDLE:	this.refreshEngineHandle(); break;
		case DOC_HELP:				this.showFileInfo(); break;
		default:
			break;
		}
	}
	
	/**
	 * Returns false when there is no clipboard helper.
	 */
	public boolean paste(int firstIndex, int lastIndex) {
		return this.engineFunction != null ? this.engineFunction.paste(firstIndex, lastIndex) : false;
	}	
	/**
	 * Returns null when there is no clipboard helper.
	 */
	public String getCopiedData() {
		return this.engineFunction != null ? this.engineFunction.getSystemText() : null;
	}	
	
	/**
	 * Preference key_word_track_change_mode, 0 when unset.
	 */
	protected int getTrackChangeMode() {
		if (this.activity == null)
			return 0;
		return AppPreferences.getInstance().getInt3(this.activity, "key_word_track_change_mode", 0);
	}
	
	public boolean hasSystemText() {
		return this.engineFunction != null ? this.engineFunction.hasSystemText() : false;
	}	
	/**
	 * Returns the clipboard helper's copied-image state; unlike its neighbours it needs
	 * engineFunction to be non-null.
	 */
	public boolean isDocumentLoaded() {
		return this.engineFunction.isCopiedImage();
	}	
	public boolean isEqualToOfficeClipboard() {
		return this.engineFunction != null ? this.engineFunction.isEqualToOfficeClipboard() : false;
	}
	/** Office clip data waiting in the clipboard cache. */
	public boolean hasClipboardUpdate() {
		return this.engineFunction != null && this.engineFunction.hasCachedData();
	}
	public void applyClipboard() {
		if (this.engineFunction != null)
			this.engineFunction.restoreFromCache();
	}
	/** The reader (reflowed text) view is on. */
	public boolean isReaderMode() {
		return this.docInfo.isReflowText();
	}
	/** Documents handed in by the host's secure file get no page thumbnail. */
	public boolean isSkipDocBitmap() {
		return this.docInfo.isSecure();
	}
	public boolean isWritePasswordSet() {
		return this.hasWritePassword;
	}	
	/**
	 * True while the current share helper reports an export; false before any share action.
	 */
	public boolean isBusy() {
		return this.shareHandler != null ? this.shareHandler.isExported() : false;
	}	
	/**
	 * True when the document path is a directory, or when a work directory is set and exists as a
	 * directory.
	 */
	public boolean isDirectoryDoc() {
		if(FileUtils.isDirectory(this.docInfo.getPath())) {
			return true;
		}
		else {
			String workDir = this.docInfo.getWorkDir();
			if(workDir != null && FileUtils.isDirectory(workDir) )
				return true;
		}
		return false;
	}	
	public boolean isViewMode() {
		return this.viewMode == 1;
	}

	public boolean isEditMode() {
		return this.viewMode == 0;
	}
	
	/**
	 * Must be the last call on this object: it nulls the activity, surface view and helpers that
	 * the callbacks use, and releases the clipboard helper before dropping it.
	 */
	public void release() {		
		this.activity		= null;
		this.surfaceView	= null;
		this.actionBarHandler	= null;
		this.shareHandler		= null;
		this.saveManager		= null;
		this.engineFunction.release();
		this.engineFunction	= null;
		
		if (this.subHandler != null) {
			this.subHandler.prepare();
			this.subHandler = null;
		}
		
		// Removes pending save messages so that no multi-instance save notice arrives after
		// release.
		if(saveHandler != null) {
			saveHandler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * Builds the file-info screen: a full activity on phones and a dialog on other devices, both
	 * fed by the same extras and the parallel lists from fillFileInfo.
	 */
	public void showFileInfo() {
		Intent intent;
		if (Utils.isPhone(this.activity))
			intent = new Intent(this.activity, FileInfoActivity.class);
		else
			intent = new Intent(this.activity, FileInfoDialog.class);
		
		intent.putExtra("key_current_file", this.docInfo.getPath());
		// For doc types 1, 2, 3, 6, 7 and 10, page, word and character counts are sent as separate
		// extras as well as in the lists; other types send only the format.
		if (this.docInfo.getDocType() == 1 
				|| this.docInfo.getDocType() == 2 
				|| this.docInfo.getDocType() == 3
				|| this.docInfo.getDocType() == 6
				|| this.docInfo.getDocType() == 7
				|| this.docInfo.getDocType() == 10) {
			 EV.SUMMARY_DATA summaryData = EvInterface.getInterface().IGetSummaryData();
			 intent.putExtra("key_current_file_doc_type", this.docInfo.getFormat());
	        intent.putExtra("key_current_file_doc_page", summaryData.nPage);
	        intent.putExtra("key_current_file_doc_words", summaryData.nWords);
			 
	        EV.WORD_COUNT_STATISTICS wordCountStatistics = EvInterface.getInterface().IGetWordCountStatistics(true);
			intent.putExtra("key_current_file_doc_char_no_space", wordCountStatistics.nCharWithoutSpaceCnt);
			intent.putExtra("key_current_file_doc_char_space", wordCountStatistics.nCharCnt);
			intent.putExtra("key_current_file_doc_short", wordCountStatistics.nParaCnt);
			intent.putExtra("key_current_file_doc_line", wordCountStatistics.nLineCnt);
			intent.putExtra("key_current_file_doc_select_word", wordCountStatistics.nWordCnt);			
		}
		else {
			intent.putExtra("key_current_file_doc_type", this.docInfo.getFormat());
		}
		
		ArrayList<String> titleList		= new ArrayList<String>();
		ArrayList<String> contentList	= new ArrayList<String>();
		
		this.fillFileInfo(titleList, contentList);
		
		intent.putStringArrayListExtra("file_title_info", titleList);
		intent.putStringArrayListExtra("file_content_info", contentList);
		intent.putExtra("doc-type", this.docInfo.getDocType());
		
		// Phones start the activity directly; other devices show it through the fragment dialog
		// tagged "fileinfoview".
		if (Utils.isPhone(this.activity))
			this.fragment.startActivity(intent);
		else
			this.fragment.onDialogWithIntentNoRequstCode(DialogType.FILE_INFO_VIEW, intent, "fileinfoview");
	}

	/**
	 * Creates a native handle only when the interface holds none, so a handle left by an earlier
	 * instance is reused.
	 */
	protected void initEngineHandle() {
		if (EvInterface.getInterface().getNativeInterfaceHandle() == 0)
			EvInterface.getInterface().setNativeInterfaceHandle(EvInterface.getInterface().IInitInterfaceHandleAddress());
	}
	
	protected void initSubModules() {
		this.engineFunction	= new ClipboardHelper(this.activity, this.docInfo);
		this.saveManager	= new SaveFunction(this.fragment);
	}

	
	@Override
	public void onCloseDoc() {
		CMLog.i("PhDocViewFunction", "[onCloseDoc]");

		if (fragment != null)
			fragment.onActivityEvent(ActivityEvent.ON_CLOSE_DOC, 0, 0, 0, 0);
	}    

	/**
	 * Positive button of the upload dialogs: clears encryptionSaved and starts a normal save,
	 * whose onSaveDoc then requests the upload.
	 */
	private DialogInterface.OnClickListener encryptionSaveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				encryptionSaved = false;
				saveManager.onSaveEvent(ActivityEvent.ON_SAVE);
			}
		}
	};

	/**
	 * Exit dialog: positive starts the upload flow and neutral finishes every activity; other
	 * buttons do nothing.
	 */
	private DialogInterface.OnClickListener doorayExitListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				showDoorayUpload();
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				AppActivityManager.getInstance().finishAll();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Without a network connection, a no-network dialog is shown instead of the upload dialog, and
	 * no save starts.
	 */
	private void showDoorayUpload() {
		if (NetworkUtil.isConnected(activity)) {
			fragment.onDialog(DialogType.DOORAY_UPLOAD, encryptionSaveListener, docInfo.getDocType());
		} else {
			fragment.onDialog(DialogType.NETWORK_NOT_CONNECTION, docInfo.getDocType());
		}
	}

	/**
	 * Registers the current handle with the engine again when one exists, then lets the fragment
	 * refresh its gestures in either case.
	 */
	private void refreshEngineHandle() {
		long handle = this.getEngineHandle();
		if (handle != 0) {
			EvInterface.getInterface().SetInterfaceHandleAddress(handle);
		}
		this.fragment.onUpdateGesture();
	}

	/**
	 * Engine notice codes 3 and 4 refresh the action bar's password state; other codes are only
	 * logged.
	 */
	@Override
	public void onCoreNotify(int commandId) {
		CMLog.i("PhDocViewFunction", "[onCoreNotify] code : " + commandId);
		
		if(commandId == 3 || commandId == 4 ) {
			this.actionBarHandler.handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_PASSWORD);
		}
	}
	
	/**
	 * backupCursor selects the toast: 0 cut, 1 copy, 2 paste. Paste returns before the clipboard
	 * is written, because nothing new was copied; any other value shows no toast but still copies.
	 */
	@Override
	public void onEditCopyCut(int type, int bodyId, int dataLength, String dataArray, String strAppName, int backupCursor) {
		switch (backupCursor) {
		case 0:	ToastHelper.instance.showToast(activity, R.string.cut_has_done); break;
		case 1:	ToastHelper.instance.showToast(activity, R.string.copy_has_done); break;
		case 2:	ToastHelper.instance.showToast(activity, R.string.paste_has_done); return;
			
		}		
		if (this.engineFunction != null)
			this.engineFunction.copy(type, bodyId, dataLength, dataArray, strAppName);		
	}
	
	/**
	 * Engine open failure: it chooses between asking for a password, reopening with other options,
	 * or an error dialog, based on errorCode.
	 */
	@Override
	public void onLoadFail(int errorCode) {
		CMLog.e("PhDocViewFunction", "[onLoadFail] code : " + errorCode);
		
		// Marks the load as finished with failure on DocInfo before any branch runs.
		this.docInfo.onLoadHook(true);
		
		// -38 keeps the open progress running, because for doc type 2 it leads to another open
		// attempt below.
		if( -38 != errorCode )
			this.fragment.onStopProgress(ViewProgressType.OPEN);
		
		switch (errorCode) {
		// The engine is reopened with null passwords and mode 3, after the secure file (when
		// present) is told of a password error.
		case -41: {
            if (FeatureConfig.isSecureFileAvailable()) {
            	InterfaceManager.getInstance().getSdkInterface().mISecureFile.onError("password");
            	
            }
            
            // Posted so that IOpenEx runs after this callback returns, not inside it.
            postHandler.post(new Runnable() {
                @Override
                public void run() {
                    EvInterface.getInterface().IOpenEx(docInfo.getPath(), null, null, 3, docInfo.getWorkDir(), false, false, FeatureConfig.hasSecureFile());
                }
            });
		}
            break;
		// Password-related failures. Each one shows the password dialog, whose result returns as
		// request code 30.
		case -5:
		case -22:
		case -39:
		case -40:
            if (FeatureConfig.isSecureFileAvailable()) {
            	InterfaceManager.getInstance().getSdkInterface().mISecureFile.onError("password");
            	
            }
			
			// In special mode a line is appended to AutoSaveLOG.txt next to the document, the
			// auto-save state is set to 1, and the activity is finished.
			if (this.docInfo.isSpecialMode()) {
				// Splits at the last '/'. Example: "/a/b/x.doc" gives index 4, dirname "/a/b" and
				// basename "/x.doc", with the slash kept in basename.
				int index = this.docInfo.getPath().lastIndexOf('/');
				String dirname = this.docInfo.getPath().substring(0, index);
				String basename = this.docInfo.getPath().substring(index);
				
				FileWriter fw = null;
				try {
					fw = new FileWriter(dirname+"/AutoSaveLOG.txt", true);
					fw.append("[AutoSave][").append(basename).append("][Can't save document type]\n");
				} catch(IOException e) {
					CMLog.trace(new Throwable().getStackTrace());
				} finally {
					if(fw != null) {
						try {
							fw.close();
						} catch (IOException e) {
							CMLog.trace(new Throwable().getStackTrace());
						}
					}
				}
				
				AppPreferences.getInstance().putInt(this.activity, "key_auto_save_state", 1);
				this.activity.finish();
			}
			
			// -5 marks the document as having a write password, which also keeps the saved open
			// password below.
			if (errorCode == -5) {
				this.setHasWritePassword(true);
			}
			// Without a write password, the stored open password is deleted so that a wrong one is
			// not used again.
			if (!this.hasWritePassword)
				PasswordFragment.deleteOpenPassword();

			// Flags by code: -39 gives (true, false), -40 gives (true, true), -22 gives (false,
			// true), -5 gives (false, false); the first asks for the write password and the second
			// reports a wrong password.
			boolean isCurrent = errorCode == -39 || errorCode == -40;
			boolean isOpenFail = errorCode == -22 || errorCode == -40;

			// The host load-fail callback hears PASSWORD_DIFF only for -22 and -40.
			if (isOpenFail) {
				if (FeatureConfig.hasLoadFailCallback()) {
					InterfaceManager.getInstance().getSdkInterface().mILoadFail.onLoadFail(ILoadFail.LOAD_FAIL_TYPE.PASSWORD_DIFF);
				}
			}

			this.showPasswordDialog(isCurrent, isOpenFail);
			break;
			
		// The READ_ONLY_FONT dialog reopens with IOpenEx: positive sets the first of the two
		// trailing flags and negative sets the second; other buttons do not reopen.
		case -110:	
			fragment.onDialog(DialogType.READ_ONLY_FONT, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == DialogInterface.BUTTON_POSITIVE) {
						postHandler.post(new Runnable() {
							@Override
							public void run() {
								EvInterface.getInterface().IOpenEx(docInfo.getPath(), null, null, 0, docInfo.getWorkDir(), true, false, FeatureConfig.hasSecureFile());
							}
						});
					}else if(which == DialogInterface.BUTTON_NEGATIVE) {
						postHandler.post(new Runnable() {
							@Override
							public void run() {
								EvInterface.getInterface().IOpenEx(docInfo.getPath(), null, null, 0, docInfo.getWorkDir(), false, true, FeatureConfig.hasSecureFile());
							}
						});
					}
				}
			}, this.docInfo.getDocType(), false);
			break;
			
		// For doc type 2 the document is opened again with loadWp true (flag 4); for other types
		// the case falls into default.
		case -38:
			if (this.docInfo.getDocType() == 2) {
				postHandler.post(new Runnable() {
						@Override
						public void run() {
							openEngineDocument(surfaceView.getBitmapWidth(), surfaceView.getBitmapHeight(), true);
						}
					}
				);
				break;
			}
			// other document types are reported as an extension mismatch
		default:
			// Codes not listed keep dm_file_open_err with failType ETC; -38 reaching here gets the
			// extension-mismatch message.
			int errorStringId = R.string.dm_file_open_err;
			ILoadFail.LOAD_FAIL_TYPE failType = ILoadFail.LOAD_FAIL_TYPE.ETC;
			
			switch (errorCode) {

				case 32:
				case -4:
				case -1:
				case 0:
					errorStringId	= R.string.dm_file_open_err;
					failType		= ILoadFail.LOAD_FAIL_TYPE.OPEN_FAIL;
					break;

				case -25:
					errorStringId	= R.string.po_unsupported_encryption;
					failType		= ILoadFail.LOAD_FAIL_TYPE.UNSUPPORTED_FILE;
					break;

				case -50000:
				case -41001:
				case -272:
				case -265:
				case -41031:
				case -41032:
				case -41033:
				case -41034:
				case -3:
				case -2:
					errorStringId	= R.string.dm_file_open_err_unsupport_file;
					failType		= ILoadFail.LOAD_FAIL_TYPE.UNSUPPORTED_FILE;
					break;

				case -7:
					errorStringId	= R.string.dm_document_edit_protect;
					failType		= ILoadFail.LOAD_FAIL_TYPE.NONE;
					break;

				case -33:
					errorStringId	= R.string.po_already_open;
					failType		= ILoadFail.LOAD_FAIL_TYPE.ALREADY_OPEN;
					break;

				case -38:
					errorStringId	= R.string.dm_file_open_err_ext_missmatch_file;
					failType		= ILoadFail.LOAD_FAIL_TYPE.OPEN_FAIL;
					break;

			}

			// With the host callback enabled, a false return from onLoadFail skips the error
			// dialog. -7 has failType NONE, so the callback is not asked and the dialog is shown.
			if (FeatureConfig.hasLoadFailCallback() && failType != ILoadFail.LOAD_FAIL_TYPE.NONE && !InterfaceManager.getInstance().getSdkInterface().mILoadFail.onLoadFail(failType)) {
				break;
			}

			// ERROR_EXIT shows the chosen message; the dialog type is the one onTerminate also
			// uses for fatal cases.
			this.fragment.onDialog(DialogType.ERROR_EXIT, this.docInfo.getDocType(), errorStringId);
		}
	}
	
	@Override
	public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY editorObjectPointArray) {
		this.objectPointListener.onObjectPoints(editorObjectPointArray);
	}
	
	/**
	 * Successful open; only forwards ON_OPEN_COMPLETE to the fragment.
	 */
	@Override
	public void onOpenComplete() {
		CMLog.i("PhDocViewFunction", "[onOpenComplete]");
		
		this.fragment.onActivityEvent(ActivityEvent.ON_OPEN_COMPLETE, 0, 0, 0, 0);
	}

	/**
	 * The third argument is the page; when it equals 6 a loading toast is shown before the move is
	 * passed on.
	 */
	@Override
	public void onPageMove(int newCursorX, int newCursorY, int currentPage) {
		if(currentPage == 6) {
			ToastHelper.instance.showToast(this.activity, R.string.dm_progress_loading);
		}
		surfaceView.setGuiCallback(11);
		this.fragment.onActivityEvent(ActivityEvent.ON_PAGE_MOVE, newCursorX, newCursorY, currentPage, 0);
	}

	/**
	 * Engine save result. errorCode 1 is treated as success throughout; the result is passed to
	 * the save manager, the one-shot saveHandler, the host callback, the upload flow and the
	 * remote read-only check.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.Q)
	public void onSaveDoc(int errorCode) {
		CMLog.d("PhDocViewFunction", "[onSaveDoc] code : " + errorCode);
		
	    // 1 when the host set a browser root tree URI, else 0.
	    int nTreeUri = (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri != null)?1:0;
	    
	    // On Android 10 and later without legacy storage, a successful secure save with a tree URI
	    // is copied into that tree.
	    if( Utils.isAboveQWithNonStorageLegacy() && nTreeUri == 1 && errorCode == 1 && docInfo.isSecure()) {
	    	CMLog.i("PhDocViewFunction", "[onSaveDoc] support Android 10");
	    	
	    	// The file name to use comes from the title for unsupported documents, from the
	    	// display name for modified ones, and from the path otherwise.
	    	File targetInputPath = null;
	    	if( docInfo.isUnsupported() ) {
	    		targetInputPath = new CopyableFile(docInfo.getTitle());
	    	}else if( docInfo.isModified() ) {
	    		targetInputPath = new CopyableFile(docInfo.getDisplayName());
	    	}else {
	    		targetInputPath = new CopyableFile( docInfo.getPath() );
	    	}
	    	
	    	String targetInputPathString = targetInputPath.getAbsolutePath();
	    	// Only names outside the app's base, cache, temp and external folders are copied out;
	    	// paths inside them are left as they are.
	    	if(!targetInputPathString.startsWith(StoragePaths.baseDir) && !targetInputPathString.startsWith(StoragePaths.cacheDir) && 
	    			!targetInputPathString.startsWith(StoragePaths.tempDir) && !targetInputPathString.startsWith(StoragePaths.externalDir)) {
	    		
	    		// The saved bytes are read from the engine temp folder under the chosen file name.
	    		CopyableFile targetOutputPath = new CopyableFile(StoragePaths.FolderPaths.getTempEnginePath(), targetInputPath.getName());	    		
	    		CMLog.i("PhDocViewFunction", "[onSaveDoc] convert path : [" + targetInputPathString + "] to " + targetOutputPath.getAbsolutePath());
	    		FileInputStream in = null; 
	    		OutputStream out = null;
	    	    
	    	    Uri treeUri = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri;
	    	    
	    	    DocumentFile targetResultRoot = DocumentFile.fromTreeUri(activity.getApplicationContext(), treeUri);
	    	    // An existing file with the same name in the tree is deleted and created again, so
	    	    // the copy replaces it instead of being added as a second entry.
	    	    DocumentFile targetFile = targetResultRoot.findFile(targetOutputPath.getName());
	    	    
	    	    if(targetFile != null && targetFile.exists()) {
	    	    	targetFile.delete();
	    	    	targetFile = null;
	    	    }
	    	    
	    	    // The MIME type is looked up from the file extension.
	    	    if(targetFile == null) {
	    	    	String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
	    	    			FileUtils.getFileExt(targetInputPath.getName()));
	    	    	
	    	    	targetFile = targetResultRoot.createFile(mimeType, targetOutputPath.getName());
	    	    }
	    	    
	            // android.os.FileUtils.copy streams the temp file into the document opened in "w"
	            // mode; any failure changes the result to -17 before it is reported.
	            try {
    	            in = new ThrottledFileInputStream(targetOutputPath);
	            	out = activity.getContentResolver().openOutputStream(targetFile.getUri(), "w");
	            	android.os.FileUtils.copy(in, out);
	            } catch (Exception e) {
	                CMLog.trace(e.getStackTrace());
	                // the file never reached the user's folder: reported as a write error
	                errorCode = -17;
	            } finally {
	                try {
	                    if (in != null) {
	                        in.close();
	                    }
	                    if (out != null) {
	                        out.close();
	                    }
	                } catch (IOException e) {
	                	CMLog.trace(e.getStackTrace());
	                }
	            }
	    	    
	    	}
    	}
    	
		
		// When the print manager can make a PDF, this save was for printing, so the PDF is made
		// and every later step is skipped.
		if(printManager.isPossibleMakePdf()) {
			printManager.makePdf();
			return;
		}
		
		this.saveManager.onSaveResult(this.shareHandler, errorCode);
		// The multi-instance caller gets message 1 once, and the handler is cleared so that a
		// later save does not notify it again.
		if(saveHandler != null) {
			saveHandler.sendEmptyMessage(1);
			saveHandler = null;
		}

		if (FeatureConfig.hasSaveCallBack()) {
			InterfaceManager.getInstance().getSdkInterface().mISaveCallBack.OnSave(docInfo.getPath(), fragment.isSaveAndFinish());
		}
		
		// Upload flow on success: the first save requests the upload; when there is no write
		// password the listener starts an encrypted save, and that save's onSaveDoc, with
		// encryptionSaved true, shows the upload result.
		if (FeatureConfig.company == FeatureConfig.Company.DOORAY) {
			CMLog.d("Dooray", "onSaveDoc() result=" + errorCode + ", mIsEncryptionSaved=" + encryptionSaved);
			if (errorCode == 1) {
				// Follow-up encrypted save: on upload failure the document is forced to count as
				// modified so that it can be saved again, then the user is told by toast or
				// dialog.
				if (encryptionSaved) {
					if (uploadFailed) {
						EvInterface.getInterface().ISetForceDocumentModified(true);
						if (uploadFailReason.contentEquals("user cancel")) {
							ToastHelper.instance.showToastWithDuration(activity, R.string.ids_msg_dooray_upload_cancel, 1);
						} else {
							fragment.onDialog(DialogType.DOORAY_UPLOAD_FAIL, encryptionSaveListener, docInfo.getDocType());
						}
					} else {
						fragment.onDialog(DialogType.DOORAY_UPLOAD_SUCCESS, 3);
					}
					encryptionSaved = false;
				} else {
					try {
						PasswordProvider doorayProvider = PasswordProvider.getProvider(activity);
						doorayProvider.requestUpload(new PasswordProvider.UploadListener() {
							@Override
							public void onUploadResult(boolean result, String reason) {
								CMLog.d("Dooray", "OnUploadResult() result=" + result + ", reason=" + reason);
								// Stores the result for the follow-up onSaveDoc, which reads it
								// once encryptionSaved is true.
								uploadFailed = !result;
								uploadFailReason = reason;
								
								// With a write password no encrypted save follows, so the result
								// is shown here at once.
								if (hasWritePassword == false) {
									encryptionSaved = true;
									saveManager.onSaveEvent(ActivityEvent.ON_SAVE_ENCRYPTION);
								} else if (uploadFailed) {
									if (uploadFailReason.contentEquals("user cancel")) {
										ToastHelper.instance.showToastWithDuration(activity, R.string.ids_msg_dooray_upload_cancel, 1);
									} else {
										fragment.onDialog(DialogType.DOORAY_UPLOAD_FAIL, encryptionSaveListener, docInfo.getDocType());
									}
								} else {
									fragment.onDialog(DialogType.DOORAY_UPLOAD_SUCCESS, 3);
								}
							}
						});
					} catch (Exception e) {
						// When the upload request throws, it counts as a failure with an empty
						// reason, and the same branching as the listener follows.
						CMLog.trace(e.getStackTrace());
						uploadFailed = true;
						uploadFailReason = "";
						if (hasWritePassword == false) {
							encryptionSaved = true;
							saveManager.onSaveEvent(ActivityEvent.ON_SAVE_ENCRYPTION);
						} else {
							fragment.onDialog(DialogType.DOORAY_UPLOAD_FAIL, encryptionSaveListener, docInfo.getDocType());
						}
					}
				}
			}
		}

		// After a successful save of a remote document in read-only mode, it stops counting as
		// remote, and the action bar is updated in a later message.
		if (errorCode == 1 && docInfo.isRemote() && PasswordFragment.bIsReadOnlyMode ) {
			docInfo.setRemote(false);
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					actionBarHandler.handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_EDIT_ENCRYPTED_DOCUMENT);

				}
			});
		}
	}
	
	/**
	 * Ignored until a search listener is set; otherwise the range goes to the listener and the
	 * find bar goes back to NORMAL.
	 */
	@Override
	public void onSearchMode(int result, int copyStart, int copyFinish, int parentCell) {
		if(this.searchListener != null) {
			this.searchListener.onSearchRange(result, copyStart, copyFinish, parentCell);
			this.fragment.setActionSubMode(FindMode.NORMAL);
		}
	}

	/**
	 * Engine termination: the open progress stops now and the error dialog comes 100 ms later,
	 * skipped if the fragment is finishing.
	 */
	@Override
	public void onTerminate() {
		CMLog.e("PhDocViewFunction", "[onTerminate]");
		this.fragment.onStopProgress(ViewProgressType.OPEN);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A secure document clears its secure flag and reports a truncated document; any
				// other document reports low memory.
				if(docInfo.isSecure()) {
					docInfo.setSecure(false);
					if( !fragment.isFinishing() ) {
					    fragment.onDialog(
					        DialogType.ERROR_EXIT,
					        docInfo.getDocType(),
					        R.string.dm_open_document_truncated
                        );
                    }
				}else {
					// The search progress stops 2000 ms after that, so about 2.1 s after
					// onTerminate.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							fragment.onStopProgress(ViewProgressType.SEARCH);
						}
					}, 2000);
					
					if( !fragment.isFinishing() ) {
                        fragment.onDialog(
                            DialogType.ERROR_EXIT,
                            docInfo.getDocType(),
                            R.string.cm_not_enough_memory
                        );  
                    }
				}
			}
		}, 100);
	}

	/**
	 * Forwards ON_TOTAL_LOAD_COMPLETE to the fragment once the engine has loaded the whole
	 * document.
	 */
	@Override
	public void onTotalLoadComplete() {
		CMLog.i("PhDocViewFunction", "[onTotalLoadComplete]");

		this.fragment.onActivityEvent(ActivityEvent.ON_TOTAL_LOAD_COMPLETE, 0, 0, 0, 0);
	}

}

/*
 * Embeds a document editor or viewer inside a host Activity by choosing a fragment from the file
 * extension and committing it into R.id.fragment. NewDocument and OpenDocument first store the
 * request in instance fields. They may then ask whether to discard the open document and may run
 * an asynchronous license check whose reply arrives on mHandler. processIntent then posts
 * processNew or processOpen, which write extras into the Activity's intent before OpenFragment
 * creates the fragment. New presentations and templates go through other Activities, so the host
 * must forward its results to onActivityResult. The other methods pass header, footer, watermark,
 * clipboard, DRM and PDF export requests to the engine or the current fragment.
 */
package com.privenex.polarisoffice6.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.privenex.base.ActivityFragment;
import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.define.CMModelDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.docinterface.FragmentTransactionInterface;
import com.privenex.document.hwp.SecHwpEditFragment;
import com.privenex.document.pdf.SecPdfEditFragment;
import com.privenex.document.sheet.SecSheetEditFragment;
import com.privenex.document.slide.SecSlideEditFragment;
import com.privenex.document.slide.SecSlideLayoutActivity;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.text.fragment.SecTextEditorFragment;
import com.privenex.document.text.fragment.TextEditorFragment;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.viewer.SecImageViewerFragment;
import com.privenex.document.viewer.SecRtfViewerFragment;
import com.privenex.document.viewer.SecViewerFragment;
import com.privenex.document.word.SecWordEditFragment;
import com.privenex.filemanager.TemplateListActivity;
import com.privenex.filemanager.manager.TemplateManager;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.license.OfficeLicenseManager;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.ActFragManager;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.sdk.IProgressCallback;
import com.privenex.sdk.IUpdatedDRMFileInfo;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.io.File;
import java.io.IOException;

/**
 * The static fields mOfficeView, m_ClipBoardData and m_isFirstOpen are shared by every OfficeView
 * in the process, while the request fields and officeFragment belong to one instance.
 */
public class OfficeView extends RelativeLayout implements FragmentTransactionInterface, TEConstant.Flag
{
	//Log Category
	private final static String LOG_CAT = "OfficeView";

	/** static fields */
	public static OfficeView mOfficeView = null;
	/**
	 * Set by setClipboardData and kept after the view goes away, because it is static.
	 */
	public static String m_ClipBoardData;
	/**
	 * 첫 문서 열기 여부
	 */
	private static boolean m_isFirstOpen = true;
	
	/** UI components */
	private ActivityFragment officeFragment;
	
	/** private fields */
	private Activity	mAct;
	/**
	 * Path of the latest open or new request. processNew and processOpen read it only after a
	 * posted delay or a license reply, so it must be set before processIntent runs.
	 */
	private String		mFilePath;
	/**
	 * Only the Uri overload of OpenDocument sets this to a non-null value. The path-only overload
	 * resets it, so a Uri from an earlier call is not sent as "key_fileURI".
	 */
	private Uri			mFileUri;
	private int			mRequestCode;
	/**
	 * processIntent treats only 1 as a new document. Every other value, including -1 and 2, goes
	 * to processOpen.
	 */
	private int			mOpenType	= -1;// 0 : Open,  1:New,  2:Template
	/**
	 * Set by isZeroBytePPT and passed as the "zero_byte_ppt_document" extra to the template list
	 * or the slide layout screen.
	 */
	private boolean 	mZeroBytePPT;
	/**
	 * Notified by finish() and when the slide show Activity started for a pps or ppsx file
	 * returns.
	 */
	private OnOfficeFinishedListener mListener;

	/**
	 * Holds the last dialog from showPopup so CloseDocument can dismiss it. Dialogs from
	 * showAlertDialog are not stored here.
	 */
	AlertDialog dialog = null;
	/**
	 * Created without an explicit Looper, so it runs on the thread that constructed the view.
	 * checkLicense registers it with OfficeLicenseManager to receive the license reply.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// 라이선스 확인 결과
			if( msg.what == 2002)
			{
				// arg1 carries the license result code. Codes 0 to 3 continue the stored request,
				// and the listed codes show an error dialog with the request dropped.
				switch ( msg.arg1 )
				{
				case 0 :
				case 1 :
				case 2 :
				case 3 :
					// 정상 처리
					processIntent();
					break;
				case 4 :
				case 10002 :
					showAlertDialog( getResources().getString( R.string.license_error ) );
					break;
				case 3000 :
				case 3101 :
				case 4000 :
				case 4002 :
				case 7000 :
				case 7001 :
				case 7002 :
				{
					String ErrMsg = getResources().getString( R.string.license_error);
					// For example, code 4000 shows the license_error text followed by " [4000]".
					ErrMsg = ErrMsg + " ["+Integer.toString(msg.arg1)+"]";
					showAlertDialog( ErrMsg );
					break;
				}
				case 4101 :
					showAlertDialog( getResources().getString( R.string.str_license_error_invalid_license ) );
					break;
				// Any other code leaves the request unprocessed and shows nothing.
				default :

					break;
				}
			}
		}
	};

	/**
	 * Reads the CID from the SdkInterface held by InterfaceManager, so registerSdkInterface should
	 * run before any request that reaches this check.
	 */
	private void checkLicense()
	{
		OfficeLicenseManager licenseMgr = OfficeLicenseManager.getInstance( mAct );

		// 0 : 네트워크 연결 없음
		if( licenseMgr.getNetworkState() == 0 )
		{
			// With network state 0, the request continues without a license only if the
			// configuration allows it. Otherwise an error dialog ends it.
			if( B2BConfig.USE_NotNetworkLicense() == true )
				processIntent();
			else
				showAlertDialog( getResources().getString( R.string.license_network_error ) );
			return;
		}

		// The key and the handler are set before getLicense so the reply finds both when it
		// arrives.
		licenseMgr.saveLicenseKey( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strCID );
		licenseMgr.setHandler( mHandler );
		licenseMgr.getLicense();
	}

	public OfficeView(Context context)
	{
		this(context, null);
	}
	
	public OfficeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Each construction overwrites the static CMDefine paths and reconfigures the engine. A later
	 * registerSdkInterface call can replace ProviderPath.
	 */
	public OfficeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		CMLog.d("OfficeView", "PolarisOffice New R Version = " + context.getString(R.string.office_version));

		// Path 설정
		CMDefine.InternalPath = context.getDir("polaris",Context.MODE_PRIVATE).toString() + "/";
		CMDefine.ExternalPath = context.getExternalFilesDir(null).toString() + "/";
		CMDefine.ProviderPath = context.getCacheDir() + "/po_shared";
		CMLog.e(LOG_CAT, "[OfficeView] InternalPath : " + CMDefine.InternalPath + "\nExternalPath : " + CMDefine.ExternalPath + "\nProviderPath : " + CMDefine.ProviderPath);

		B2BConfig.setLibraryMode();
		EvInterface.getInterface(context);
		// ISetAppInfo receives the ordinal of the configured COMPANY and the ordinal of
		// END_OF_LIST, so setLibraryMode runs first.
		EvInterface.getInterface().ISetAppInfo(context, true, B2BConfig.COMPANY.ordinal(), B2BConfig.COMPANY_LIST.END_OF_LIST.ordinal() );
		CMModelDefine.B.UseFragment = true;

		TemplateManager.getInstance(context);
		
		// OpenFragment commits into R.id.fragment through the Activity's FragmentManager, so that
		// container must be in the Activity's view hierarchy.
		LayoutInflater.from(context).inflate(R.layout.office_view, this);

		// Only the first view constructed becomes the static instance; later views do not replace
		// it. onDetachedFromWindow clears it.
		if(mOfficeView == null) {
			mOfficeView = OfficeView.this;
		}
	}

	/**
	 * Fills the static slot again if a detach cleared it and the view is attached again.
	 */
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if(mOfficeView == null) {
			mOfficeView = this;
		}
	}

	/**
	 * Clears the slot only when it holds this view, so detaching a second OfficeView leaves the
	 * registered one in place.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		if(mOfficeView == this) {
			mOfficeView = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 새 문서를 만든다.
	 *
	 * @param a_act
	 * @param a_strPath
	 * @param requestCode
	 */
	public void NewDocument(Object a_act, String a_strPath, int requestCode)
	{
		// In view-only configuration the call returns before any field changes, so no new document
		// is created.
		if( B2BConfig.USE_ViewModeOnly() )
			return;

		// Fields are stored first because the work runs later, from a posted Runnable, a dialog
		// button or the license handler.
		mOpenType = 1;
		mFilePath = a_strPath;
		mRequestCode = requestCode;
		// a_act must be an Activity, or the cast throws ClassCastException.
		mAct = (Activity) a_act;

		// After the first request, a modified document triggers the discard popup, whose Yes
		// button continues this request. When nothing is modified, checkModifyViewer has already
		// closed the previous Activities.
		if(m_isFirstOpen == false)
		{
			if(checkModifyViewer() == true)
			{
				showPopup(false);
			}
			else
			{
				m_isFirstOpen = false;

				int licenseKey = OfficeLicenseManager.getInstance( mAct ).getLicenseValue();
				// The license is checked only when both CID and license checking are configured
				// and the stored license value is not 2. Otherwise the request proceeds at once.
				if ( B2BConfig.USE_CID() && B2BConfig.USE_LicenseCheck() && licenseKey != 2)
				{
					checkLicense();
				}
				else
				{
					processIntent();
				}
			}
		}
		else
		{
			// The first request in the process skips the modification check entirely.
			m_isFirstOpen = false;

			int licenseKey = OfficeLicenseManager.getInstance( mAct ).getLicenseValue();
			if ( B2BConfig.USE_CID() && B2BConfig.USE_LicenseCheck() && licenseKey != 2)
			{
				checkLicense();
			}
			else
			{
				processIntent();
			}
		}
	}

	/**
	 * Starts the layout picker with request code 4157, which onActivityResult passes to
	 * NewPPTTemplate. "ppt" adds EV_DOCEXTENSION_TYPE 5, "pptx" adds 6, and any other extension
	 * adds none.
	 */
	public void NewPPTLayout(Activity a_Act, String str, String ext)
	{
		EvInterface.getInterface(a_Act.getApplicationContext());

		// 슬라이드 레이아웃을 고르는 Activity 수행
		Intent intent = new Intent(a_Act, SecSlideLayoutActivity.class);
		intent.putExtra("key_filename", str);
		if (ext.equals("ppt"))
			intent.putExtra("EV_DOCEXTENSION_TYPE", 5);
		else if (ext.equals("pptx"))
			intent.putExtra("EV_DOCEXTENSION_TYPE", 6);
		intent.putExtra("INTCMD", 1);
		// The flag is forwarded and then cleared, so it affects only this one launch.
		intent.putExtra("zero_byte_ppt_document", mZeroBytePPT);
		mZeroBytePPT = false;
		a_Act.startActivityForResult(intent, 4157);
	}

	/**
	 * PPT의 Template으로 만들기위해 새 파일을 불러오는 경우
	 * @param a_Act
	 * @param intent
	 */
	public void NewPPTTemplate(Activity a_Act, Intent intent)
	{
		// The picker's result carries the new file's path, which becomes the Activity's
		// "key_filename" and "key_new_file" and is then opened.
		String filePath = intent.getStringExtra("key_filename");
		// When the Activity has no intent, a new one is created. Otherwise the existing one gets
		// the same extras. "key_ppt_template" defaults to 1 when the result has no TEMPLATE_TYPE.
		if (a_Act.getIntent() == null)
		{
			Intent intent1 = new Intent();
			intent1.putExtra("key_filename",	filePath );
			intent1.putExtra("key_new_file",	filePath );
			intent1.putExtra("INTCMD",			1);
			intent1.putExtra("key_home_recent_file", true);
			intent1.putExtra("key_ppt_template", intent.getIntExtra("TEMPLATE_TYPE",1));

			a_Act.setIntent( intent1 );
		}
		else
		{
			Intent intent1 = a_Act.getIntent();
			intent1.putExtra("key_filename", filePath );
			intent1.putExtra("key_new_file", filePath );
			intent1.putExtra("INTCMD", 1);
			intent1.putExtra("key_home_recent_file", true);
			intent1.putExtra("key_ppt_template", intent.getIntExtra("TEMPLATE_TYPE",1));

			a_Act.setIntent( intent1 );
		}
		OpenFragment(a_Act, intent.getStringExtra("key_filename") );
	}

	/**
	 * Template File을 이용하여 새문서를 생성한다.
	 * 
	 * @param a_Act
	 * @param str
	 * @param templateFilePath
	 */
	public void NewTemplate(Object a_Act, String str, String templateFilePath)
	{
		// a_Act must be an Activity.
		Activity act = (Activity)a_Act;
		if ( act.getIntent() == null )
		{
			Intent intent = new Intent();
			// mOpenType was set by onActivityResult: 1 when no template was chosen, 2 otherwise.
			// "key_filename" is the template, or the new path itself when there is no template.
			intent.putExtra("INTCMD", mOpenType);
			intent.putExtra("key_filename", templateFilePath );
			intent.putExtra("key_new_file", str);

			act.setIntent( intent );
		}
		else
		{
			Intent intent1 = act.getIntent();
			intent1.putExtra("INTCMD", mOpenType );
			intent1.putExtra("key_filename", templateFilePath );
			intent1.putExtra("key_new_file", str);
		}

		// 기존의 Fragment를 없앤다.
		if (officeFragment != null)
		{
			// The old fragment is finished and removed here and the field is cleared, so
			// OpenFragment finds nothing left to remove.
			officeFragment.finish();
			act.getFragmentManager().beginTransaction().remove(officeFragment).commitAllowingStateLoss();
			officeFragment = null;
		}
		
		OpenFragment(act, str );
	}
	
	/**
	 * 파일 형식에 따라 새 문서를 만든다.
	 */
	protected void processNew() {
		
		// FileUtils.getTypeByFileName returns a type code. Codes 1 to 3 are refused with a toast,
		// 4 to 6 go to the template list with request code 4156, and any other code opens the path
		// directly as a new file.
		final int fileFormat = FileUtils.getTypeByFileName(mFilePath);
		
		switch (fileFormat) {
		case 1:
		case 2:
		case 3:
			Toast.makeText(mAct, "Can not create this format", Toast.LENGTH_SHORT).show();
			break;
		case 4:
		case 5:
		case 6:
			Intent i = new Intent(mAct, TemplateListActivity.class);
			i.putExtra("key_content_type", fileFormat);
			i.putExtra("key_current_file", mFilePath);
			i.putExtra("zero_byte_ppt_document", mZeroBytePPT);
			// onActivityResult handles code 4156: pptx without a template goes to the layout
			// picker, and any other result goes to NewTemplate.
			mAct.startActivityForResult(i, 4156);
			break;
		default:
			// The extras are written into the Activity's intent because the created fragment
			// starts from it, with INTCMD 1 marking a new file.
			if (mAct.getIntent() == null) {
				Intent intent = new Intent();
				intent.putExtra("key_filename", mFilePath);
				intent.putExtra("key_new_file", mFilePath);
				intent.putExtra("INTCMD", 1);
				intent.putExtra("key_home_recent_file", true);

				mAct.setIntent(intent);
			}
			else
			{
				Intent intent1 = mAct.getIntent();
				intent1.putExtra("key_filename", mFilePath);
				intent1.putExtra("key_new_file", mFilePath);
				intent1.putExtra("INTCMD", 1);
				intent1.putExtra("key_home_recent_file", true);
			}

			OpenFragment(mAct, mFilePath);
			break;
		}
	}

	/**
	 * 문서를 연다.
	 *
	 * @param act
	 * @param absolutePath
	 * @param requestCode
	 */
	public void OpenDocument(Object act, String absolutePath, int requestCode)
	{
		// A zero-byte .ppt is redirected to NewDocument, which sets its own fields, so this call
		// stops before touching them.
		if ( isZeroBytePPT(act, absolutePath, requestCode) ) {
			return;
		}
		
		mOpenType = 0;
		mFilePath = absolutePath;
		// Reset so processOpen does not send a Uri left over from the Uri overload.
		mFileUri = null;
		mRequestCode = requestCode;
		mAct = (Activity) act;

		if(m_isFirstOpen == false)
		{
			if(checkModifyViewer() == true)
			{
				showPopup(false);
			}
			else
			{
				m_isFirstOpen = false;

				int licenseKey = OfficeLicenseManager.getInstance( mAct ).getLicenseValue();
				if ( B2BConfig.USE_CID() && B2BConfig.USE_LicenseCheck() && licenseKey != 2)
				{
					checkLicense();
				}
				else
				{
					processIntent();
				}
			}
		}
		else
		{
			m_isFirstOpen = false;

			int licenseKey = OfficeLicenseManager.getInstance( mAct ).getLicenseValue();
			if ( B2BConfig.USE_CID() && B2BConfig.USE_LicenseCheck() && licenseKey != 2)
			{
				checkLicense();
			}
			else
			{
				processIntent();
			}
		}
	}

	/**
	 * Uri와 함께 문서를 연다.
	 *
	 * @param act
	 * @param absolutePath
	 * @param requestCode
	 * @param fileUri
	 */
	@TargetApi(29)
	public void OpenDocument(Object act, String absolutePath, int requestCode, Uri fileUri)
	{
		if ( isZeroBytePPT(act, absolutePath, requestCode) ) {
			return;
		}

		mOpenType = 0;
		mFilePath = absolutePath;
		mFileUri = fileUri;
		mRequestCode = requestCode;
		mAct = (Activity) act;

		// When Utils.isAboveQWithNonStorageLegacy() is true, a null Uri ends the call with a
		// toast. This happens only when act is a Context, and the fields above are already
		// overwritten by then.
		if (Utils.isAboveQWithNonStorageLegacy() && fileUri == null) {
			if (act instanceof Context) {
				ToastManager.INSTANCE.onMessage((Context) act, "treeUri is null.");
				return;
			}
		}

		if(m_isFirstOpen == false)
		{
			if(checkModifyViewer() == true)
			{
				showPopup(false);
			}
			else
			{
				m_isFirstOpen = false;

				int licenseKey = OfficeLicenseManager.getInstance( mAct ).getLicenseValue();
				if ( B2BConfig.USE_CID() && B2BConfig.USE_LicenseCheck() && licenseKey != 2)
				{
					checkLicense();
				}
				else
				{
					processIntent();
				}
			}
		}
		else
		{
			m_isFirstOpen = false;

			int licenseKey = OfficeLicenseManager.getInstance( mAct ).getLicenseValue();
			if ( B2BConfig.USE_CID() && B2BConfig.USE_LicenseCheck() && licenseKey != 2)
			{
				checkLicense();
			}
			else
			{
				processIntent();
			}
		}
	}

	/**
	 * Only paths ending in the lowercase ".ppt" are tested. In memory-open mode the length comes
	 * from the SdkInterface's mISecureFile. Otherwise the PLFile must exist and be empty, so a
	 * missing file does not count.
	 */
	private boolean isZeroBytePPT(Object act, String absolutePath, int requestCode)
	{
		boolean isZeroByte = absolutePath.endsWith(".ppt") &&
			(InterfaceManager.getInstance().isMemoryOpen() ?
					InterfaceManager.getInstance().getSdkInterface().mISecureFile.length(absolutePath) == 0:
					(new PLFile(absolutePath).exists() && new PLFile(absolutePath).length() == 0));
		if ( isZeroByte )
		{
			// Keeps the parent directory, and a path with no "/" is used unchanged as the
			// directory.
			if ( absolutePath.contains("/") )
				absolutePath = absolutePath.substring( 0 , absolutePath.lastIndexOf("/"));

			// Stays true until NewPPTLayout forwards it or a template is chosen, then it is reset,
			// so the layout screen knows the document came from an empty .ppt.
			mZeroBytePPT = true;
			// For example, an empty "/sdcard/a.ppt" becomes a new-document request for
			// "/sdcard/Untitled 0.pptx" if that name is free. The empty .ppt itself is left as it
			// is.
			NewDocument(act, decideFileName(absolutePath) , requestCode);
			return true;
		}
		mZeroBytePPT = false;
		return false;
	}

	/**
	 * Returns the first "Untitled N.pptx" in filePath that does not exist yet, counting from 0. If
	 * "Untitled 0.pptx" and "Untitled 1.pptx" exist, it returns ".../Untitled 2.pptx".
	 */
	private static String decideFileName(String filePath)
	{
		int cnt = 0;
		String fileName = "Untitled";
		String UntitledExt = ".pptx";

		PLFile file = new PLFile(filePath, fileName + " " + cnt + UntitledExt);
		while ( file.exists() )
		{
			file = new PLFile(filePath, fileName + " " + String.valueOf(++cnt) + UntitledExt);
		}
		return file.getAbsolutePath();
	}

	/**  파일을 확장자에 따라 해당 프래그먼트를 생성하고 실행한다. */
	private void OpenFragment(Activity act, String strPath)
	{
		// When progress callbacks are configured, reports the start of an open with type OPEN and
		// true.
		if (B2BConfig.USE_ProgressCallback()) InterfaceManager.getInstance().getSdkInterface().mIProgressCallback.onProgressCallback(IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, true);

		EvInterface.getInterface(act.getApplicationContext());

		// The previous fragment is finished and removed even when the new file is then refused,
		// which leaves the container empty.
		if ( officeFragment != null )
		{
			officeFragment.finish();
			act.getFragmentManager().beginTransaction().remove(officeFragment).commitAllowingStateLoss();
			officeFragment = null;
		}

		// 본 파일의 확장자를 비교하여 적절한 효과를 부여한다.
		String strExt = strPath.substring(strPath.lastIndexOf(".")+1).toLowerCase();

		// strExt is the lowercased text after the last dot, so "/d/Report.DOCX" gives "docx". A
		// path with no dot yields the whole lowercased path, which matches no case and ends in
		// SecViewerFragment. Macro formats are refused here unless the configuration enables their
		// viewing.
		if ( strExt.equals("xlsm") && !B2BConfig.USE_XlsmViewSupport())
		{
			Toast.makeText(mAct,R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
			return;
		}
		else if ( strExt.equals("pptm") && !B2BConfig.USE_PptmViewSupport())
		{
			Toast.makeText(mAct,R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
			return;
		}
		else if ( strExt.equals("docm") && !B2BConfig.USE_DocmViewSupport())
		{
			Toast.makeText(mAct,R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
			return;
		}

		// 확장자별 문서 종류 번호
		int nFileExt = -1;

		// Extensions that are not listed keep -1 and fall to the default viewer in the next
		// switch.
		switch (strExt)
		{
		case "doc":
			nFileExt = 0;
			break;
		case "docx":
			nFileExt = 1;
			break;
		case "dot":
			nFileExt = 2;
			break;
		case "dotx":
			nFileExt = 3;
			break;
		case "odt":
			nFileExt = 4;
			break;
		case "docm":
			nFileExt = 5;
			break;
		case "xls":
			nFileExt = 6;
			break;
		case "xlsx":
			nFileExt = 7;
			break;
		case "xlt":
			nFileExt = 8;
			break;
		case "xltx":
			nFileExt = 9;
			break;
		case "csv":
			nFileExt = 10;
			break;
		case "xlsm":
			nFileExt = 11;
			break;
		case "ppt":
			nFileExt = 12;
			break;
		case "pptx":
			nFileExt = 13;
			break;
		case "pot":
			nFileExt = 14;
			break;
		case "potx":
			nFileExt = 15;
			break;
		case "pptm":
			nFileExt = 16;
			break;
		case "pdf":
			nFileExt = 17;
			break;
		case "txt":
			nFileExt = 18;
			break;
		case "asc":
			nFileExt = 19;
			break;
		case "hwp":
			nFileExt = 20;
			break;
		case "rtf":
			nFileExt = 21;
			break;
		case "pps":
			nFileExt = 22;
			break;
		case "ppsx":
			nFileExt = 23;
			break;
		case "jpg":
			nFileExt = 24;
			break;
		case "jpeg":
			nFileExt = 25;
			break;
		case "bmp":
			nFileExt = 26;
			break;
		case "dib":
			nFileExt = 27;
			break;
		case "wbmp":
			nFileExt = 28;
			break;
		case "tiff":
			nFileExt = 29;
			break;
		case "tif":
			nFileExt = 30;
			break;
		case "gif":
			nFileExt = 31;
			break;
		case "png":
			nFileExt = 32;
			break;
		case "wmf":
			nFileExt = 33;
			break;
		case "emf":
			nFileExt = 34;
			break;
		case "pcx":
			nFileExt = 35;
			break;
		}

		Intent intent = null;

		// Codes 0 to 5 open the word editor, 6 to 11 the sheet editor, 12 to 16 the slide editor,
		// 17 PDF, 18 and 19 text, 20 hwp, 21 rtf and 24 to 35 images.
		switch (nFileExt)
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			officeFragment = new SecWordEditFragment();
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			officeFragment = new SecSheetEditFragment();
			break;
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			officeFragment = new SecSlideEditFragment();
			break;
		case 17:
			officeFragment = new SecPdfEditFragment();
			break;
		case 18:
		case 19:
			officeFragment = new SecTextEditorFragment();
            break;
		case 20:
			officeFragment = new SecHwpEditFragment();
			break;
		case 21:
			officeFragment = new SecRtfViewerFragment();
			break;
		case 22:
		case 23:
			// pps and ppsx open no fragment: officeFragment stays null and SlideShowActivity
			// starts with request code 4186. Its return calls onOfficeFinished through
			// onActivityResult.
			intent = new Intent(mAct, SlideShowActivity.class);
			intent.putExtra("key_pps_file", true);
			intent.putExtra("key_pps_file_path", strPath);
			break;

		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
			officeFragment = new SecImageViewerFragment();
			break;
		default:
			officeFragment = new SecViewerFragment();
		}

		if ( intent != null )
		{
			mAct.startActivityForResult(intent, 4186);
		}
		else
		{
			// The fragment is tagged "office". commitAllowingStateLoss lets the commit run after
			// the Activity saved its state instead of throwing, at the cost of that state.
			officeFragment.setFragmentTransactionInterface(this);
			act.getFragmentManager().beginTransaction().replace(R.id.fragment, officeFragment, "office").commitAllowingStateLoss();
		}
	}
	
	public void setOnFinishOfficeListener(OnOfficeFinishedListener listener) {
		mListener = listener;
	}
	
	/**
	 * Lets the host learn that the office screen is done, through finish() or the end of a slide
	 * show.
	 */
	public interface OnOfficeFinishedListener {

		public void onOfficeFinished();
	}

	/** From FragmentTransactionInterface */
	@Override
	public void replace(Fragment fragment) {
	}

	/**
	 * replace and add are both empty, so fragments that call them through
	 * FragmentTransactionInterface change nothing in this view.
	 */
	@Override
	public void add(Fragment fragment) {
	}

	/**
	 * Writes the open extras (path, Uri, which may be null, INTCMD 0 and the recent-file flag)
	 * into the Activity's intent, then opens the fragment for the stored path.
	 */
	protected void processOpen( ) {
		if ( mAct.getIntent() == null )
		{
			Intent intent = new Intent();
			intent.putExtra("key_filename",	mFilePath );
			intent.putExtra("key_fileURI",	mFileUri );

			intent.putExtra("INTCMD",	0 );
			intent.putExtra( "key_home_recent_file", true );

			mAct.setIntent( intent );
		}
		else
		{
			Intent intent1 = mAct.getIntent();
			intent1.putExtra("key_filename", mFilePath );
			intent1.putExtra("key_fileURI", mFileUri );
			intent1.putExtra("INTCMD", 0 );
			intent1.putExtra( "key_home_recent_file", true );
		}
		OpenFragment(mAct , mFilePath);
	}

	/**
	 * A new Handler is bound to the calling thread's Looper, so the work runs after the current
	 * call, dialog click or license message has returned.
	 */
	private void processIntent()
	{
		if ( mOpenType == 1)
		{
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					processNew();
				}
			});
			
		} else {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					processOpen();
				}
			});
		}
	}

	/**
	 * Stores the SDK interface globally and replaces ProviderPath with the configured user path,
	 * or with "<cache>/po_shared" when that path is empty.
	 */
	public void registerSdkInterface(Activity a_act, SdkInterface a_sdkInterface)
	{
		InterfaceManager.getInstance().setSdkInterface(a_sdkInterface);

		/** CMDefine에 할당한다 */
		CMDefine.ProviderPath = B2BConfig.GET_UserFileProviderPath();
		if ( TextUtils.isEmpty(CMDefine.ProviderPath) )
			CMDefine.ProviderPath = a_act.getCacheDir() + "/po_shared";
	}

	/**
	 * Reports unsaved work in three cases: the engine editor is modified, a PDF viewer is saveable
	 * and updated, or, only when the current viewer is not a PDF fragment, the text editor is
	 * modified.
	 */
	public boolean checkModifyViewer()
	{
		boolean bEditViewer = false;

		bEditViewer = EvInterface.getInterface().IDocumentModified_Editor();
		if(bEditViewer)
			return true;

		if(ActFragManager.getInstance().getCurrentViewer() instanceof SecPdfEditFragment)
		{
			if((EvInterface.getInterface().IIsPDFSaveAble()) && (EvInterface.getInterface().IPDFUpdated()==true))
				return true;
		}
		else if(ActFragManager.getInstance().getTextEditor() instanceof TextEditorFragment)
		{
			TextEditorFragment textEditor = (TextEditorFragment) ActFragManager.getInstance().getTextEditor();
			if(textEditor.isDocModified())
				return true;
		}
		// Reached only when nothing is modified. Closing every Activity here is what clears the
		// previous document before NewDocument or OpenDocument continue.
		ActFragManager.getInstance().finishAllActivity();
		return false;
	}

	/**
	 * Uses mAct, so a request method or replaceDRMfile must have set it. OK only closes the
	 * dialog, and a touch outside does not cancel it.
	 */
	public void showAlertDialog(String msg)
	{
		AlertDialog dialog = new AlertDialog.Builder(mAct)
		.setTitle(R.string.app_name)
		.setMessage(msg)
		.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		}).create();
		dialog.setCanceledOnTouchOutside( false );
		dialog.show();
	}

	/**
	 * Yes continues the stored request, No or cancel leave it unprocessed, and each path reports
	 * to mISavePopup when one is set.
	 */
	public void showPopup(boolean finishFlag)
	{
		dialog = new AlertDialog.Builder(getContext())
		.setMessage(R.string.str_previous_doc_delete)
		.setPositiveButton(R.string.cm_btn_yes, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Yes must close the open Activities itself, because checkModifyViewer returned
				// true without doing so.
				ActFragManager.getInstance().finishAllActivity();
				m_isFirstOpen = false;

				int licenseKey = OfficeLicenseManager.getInstance( mAct ).getLicenseValue();
				if ( B2BConfig.USE_CID() && B2BConfig.USE_LicenseCheck() && licenseKey != 2)
				{
					checkLicense();
				}
				else
				{
					processIntent();
				}
				if ( InterfaceManager.getInstance().getSdkInterface().mISavePopup != null)
					InterfaceManager.getInstance().getSdkInterface().mISavePopup.onDone();
			}
		})
		.setNeutralButton(R.string.cm_btn_no, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if ( InterfaceManager.getInstance().getSdkInterface().mISavePopup != null)
					InterfaceManager.getInstance().getSdkInterface().mISavePopup.onCancel();
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if ( InterfaceManager.getInstance().getSdkInterface().mISavePopup != null)
					InterfaceManager.getInstance().getSdkInterface().mISavePopup.onCancel();
			}
		}).create();

		AlertDialog alert = dialog;
		alert.show();
	}
	
	/**
	 * A null a_data is stored but sent to neither target, since instanceof String is false for
	 * null. Both a DocumentFragment viewer and a TextEditorFragment can receive the same text.
	 */
	public void setClipboardData(String a_data)
	{
		m_ClipBoardData = a_data;
		CMLog.d(B2BConfig.COMPANY.toString(), "setClipboardData a_data = " + m_ClipBoardData);
		CMLog.d(B2BConfig.COMPANY.toString(), "getCurrentViewer = " + ActFragManager.getInstance().getCurrentViewer());
		if (ActFragManager.getInstance().getCurrentViewer() != null && m_ClipBoardData instanceof String &&
				ActFragManager.getInstance().getCurrentViewer() instanceof DocumentFragment)
		{
			((DocumentFragment)ActFragManager.getInstance().getCurrentViewer()).setClipBoardData(m_ClipBoardData);
		}
		if (ActFragManager.getInstance().getTextEditor() != null && m_ClipBoardData instanceof String &&
				ActFragManager.getInstance().getTextEditor() instanceof TextEditorFragment)
		{
			((TextEditorFragment)ActFragManager.getInstance().getTextEditor()).setClipBoardData(m_ClipBoardData);
		}
	}

	/** ReplaceFile Uri(Original, Obtain, Update)를 각 파일 경로에 할당합니다. */
	public IUpdatedDRMFileInfo replaceDRMfile(Object a_act, Uri originalFile, String originalFilePath, Uri obtainFile,
	                               String obtainFilePath, Uri updateFile, String updateFilePath)
	{
		// Stored because setUpdatedDRMFileInfo needs an Activity context for DocumentFile.
		mAct = (Activity) a_act;

		IUpdatedDRMFileInfo iUpdatedDRMFile = new IUpdatedDRMFileInfo();
		// The "_updated" file is prepared first, then every non-null Uri is linked to its path in
		// the engine before IReplaceDRMfile receives the four paths.
		setUpdatedDRMFileInfo( iUpdatedDRMFile, originalFile, originalFilePath );

		if (originalFile != null)
			EvInterface.getInterface().ISetUriPath(originalFilePath, originalFile.toString());

		if (obtainFile != null)
			EvInterface.getInterface().ISetUriPath(obtainFilePath, obtainFile.toString());

		if (updateFile != null)
			EvInterface.getInterface().ISetUriPath(updateFilePath, updateFile.toString());

		// updatedDRMFile is set only when a file was created inside a document tree Uri.
		if (iUpdatedDRMFile.updatedDRMFile != null)
			EvInterface.getInterface().ISetUriPath(iUpdatedDRMFile.updatedDRMFilePath, iUpdatedDRMFile.updatedDRMFile.toString());

		/** 파일 경로 변경 */
		EvInterface.getInterface().IReplaceDRMfile(originalFilePath, obtainFilePath, updateFilePath, iUpdatedDRMFile.updatedDRMFilePath);
		return iUpdatedDRMFile;
	}

	/**
	 * For "/docs/report.docx" the name is "report.docx", the extension "docx" and the new name
	 * "report_updated.docx", giving "/docs/report_updated.docx".
	 */
	private void setUpdatedDRMFileInfo( IUpdatedDRMFileInfo updateDRMFile, Uri uri, String originalFilePath )
	{
		String updatedFilePath = "";
		String originFileExtension = "";
		String originFileName = "";
		String originFileNameWithoutExt = "";
		String updatedFileName = "";

		originFileName = FileUtils.getFileName(originalFilePath);
		originFileExtension = FileUtils.getFileExt(originalFilePath);
		originFileNameWithoutExt = FileUtils.getFileNameWithoutExt(originFileName);
		updatedFileName = originFileNameWithoutExt + "_updated." + originFileExtension;

		// A null extension returns before updatedDRMFilePath is set.
		if (originFileExtension == null)
			return;

		/** updatedFilePath 설정 */
		updatedFilePath = originalFilePath.replace( originFileName, updatedFileName );
		updateDRMFile.updatedDRMFilePath = updatedFilePath;

		if (uri != null) {
			// The Uri is opened as a document tree. If it is not a document Uri, the path is kept
			// and no file is created.
			final DocumentFile originFileDocument = DocumentFile.fromTreeUri(mAct, uri);

			/** 문서 공급자의 Uri가 아니면 중단한다. */
			if (null == originFileDocument || !DocumentsContract.isDocumentUri(mAct.getApplicationContext(), originFileDocument.getUri())) {
				return;
			}

			/** 갱신 파일명으로 파일을 생성한다. */
			final String mimType = FileUtils.getMimeTypeFromExtension(originFileExtension);
			// The file is created in that tree with a MIME type from the original extension. A
			// null result leaves updatedDRMFile null while the path stays set.
			final DocumentFile updatedDRMFile = originFileDocument.createFile(mimType, updatedFileName);

			if (null != updatedDRMFile) {
				/** DRMFileUri 설정 */
				updateDRMFile.updatedDRMFile = updatedDRMFile.getUri();
			}
		}
		else
		{
			// Without a Uri, an empty file is created at the updated path if it is missing, and an
			// IOException is only printed.
			File file = new PLFile( updateDRMFile.updatedDRMFilePath );
			if( !file.exists() )
			{
				try
				{
					file.createNewFile();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Unlike OpenFragment, the fragment is removed without calling its finish().
	 */
	public void CloseDocument()
	{
		if(dialog!=null)
			dialog.dismiss();
		removeOfficeView();
	}
		
	private boolean removeOfficeView()
	{
		if ( officeFragment != null )
		{
			((Activity) getContext()).getFragmentManager().beginTransaction().remove(officeFragment).commitAllowingStateLoss();
			officeFragment = null;
			return true;
		}
		return false;
	}

	/**
	 * The static slot is cleared only when it still holds this view, the same rule
	 * onDetachedFromWindow follows.
	 */
	@Override
	protected void finalize( ) throws Throwable 
	{
		super.finalize();
		if ( mOfficeView == this )
			mOfficeView = null;
		// No fragment work here: officeFragment refers back to this view, so it has already left
		// every live FragmentManager when this runs.
	}

	/**
	 * true means no open fragment handled the back press.
	 */
	public boolean isAppFinish()
	{
		return onBackPressed();
	}

	/**
	 * Exports from the viewer held by ActFragManager, not from officeFragment, and returns false
	 * when there is no current viewer.
	 */
	public boolean ExportPdf( String a_filePath )
	{
		if ( ActFragManager.getInstance() != null && ActFragManager.getInstance().getCurrentViewer() != null &&
				((DocumentFragment)ActFragManager.getInstance().getCurrentViewer()).exportPdfForOfficeAPI( a_filePath ) )
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns null when nothing is open or when a pps or ppsx file started the slide show.
	 */
	public Fragment getMainFragment()
	{
		return officeFragment;
	}

	// 뒤로 가기를 처리하고, 처리하지 않았으면 true를 돌려준다.
	public boolean onBackPressed()
	{
		// A DocumentFragment handles back itself, so the press always counts as handled.
		if(officeFragment instanceof DocumentFragment) {
			DocumentFragment doc = (DocumentFragment) officeFragment;
			if (doc != null) {
				doc.onBackPressed();
				return false;
			}
		}
		else if (officeFragment instanceof TextEditorFragment) {
			// Text editor modes 5, 2 and 3 return to mode 1, and mode 4 ends text-to-speech.
			// Otherwise a modified document shows the save dialog or the custom save dialog,
			// depending on configuration, and an unmodified one finishes.
			TextEditorFragment doc = (TextEditorFragment) officeFragment;
			if (doc != null) {
				if (doc.getShowMode() == 5)
					doc.setShowMode(1);
				else if (doc.getShowMode() == 2 || doc.getShowMode() == 3) {
					doc.setShowMode(1);
					// 가로 화면에서 액션바를 숨긴다.
					if (getResources().getConfiguration().orientation == 2 &&
													doc.getLandActionBar() == false && doc.getActionbar() != null) {
						// In landscape (orientation 2) the action bar is hidden, using visibility
						// 8 (View.GONE), when the editor's landscape action bar flag is false.
						doc.getActionbar().setVisibility(8);
					}
				}
				else if (doc.getShowMode() == 4) {
					doc.getTTSManager().doneTTS();
				}
				else if (doc.isDocModified() && B2BConfig.USE_SaveMenu())
					doc.showSaveDialog();
				else if (doc.isDocModified() && !B2BConfig.USE_SaveMenu()
						&& B2BConfig.USE_CustomSaveMenu())
					doc.showCustomSaveDialog();
				else
					doc.finish();
				return false;
			}
		}

		// Reached when officeFragment is null or of another type.
		return true;
	}

	/**
	 * Replace header text
	 *
	 * @param headerText
	 * @param fontSize
	 * @param textColor
	 * @param iAlign
	 * @param strFont
	 */
	public void setHeaderLabel(String headerText, int fontSize,int textColor, int iAlign, String strFont) {
		if (headerText == null)
		{
			return;
		}
		// Fills the label object obtained from the engine and passes it as the header argument
		// with a null footer. A null headerText returns before any change.
		EV.WORD_HDR_FTR_LABEL label= EvInterface.getInterface().EV().getWordHeaderFooterLabel();
		label.strContent = headerText;
		label.fFontSize = (float)fontSize;
		label.nFontColor = textColor;
		label.nAlignmentType = iAlign;
		label.strFontName = strFont;
		EvInterface.getInterface().ISetWordHeaderFooterLabel(label, null);
	}

	/**
	 * Set editable state of header/footer
	 *
	 * @param bIsEditable
	 */
	public void setHeaderFooterEditable(boolean bIsEditable) {
		EvInterface.getInterface().ISetWordHeaderFooterEditable(bIsEditable);
	}

	/**
	 * Replace footer text
	 *
	 * @param footerText
	 * @param fontSize
	 * @param textColor
	 * @param iAlign
	 * @param strFont
	 *
	 */
	public void setFooterLabel(String footerText, int fontSize,int textColor, int iAlign, String strFont) {
		if (footerText == null)
		{
			return;
		}
		// Same as setHeaderLabel, but the label is passed as the second, footer argument.
		EV.WORD_HDR_FTR_LABEL label= EvInterface.getInterface().EV().getWordHeaderFooterLabel();
		label.strContent = footerText;
		label.fFontSize = (float)fontSize;
		label.nFontColor = textColor;
		label.nAlignmentType = iAlign;
		label.strFontName = strFont;
		EvInterface.getInterface().ISetWordHeaderFooterLabel(null, label);
	}

	/**
	 * Delete label of header
	 *
	 */
	public void deleteHeaderLabel() {
		EV.WORD_HDR_FTR_LABEL label= EvInterface.getInterface().EV().getWordHeaderFooterLabel();
		// Only bIsDelete is changed. The label's other fields are the ones the engine returned.
		label.bIsDelete = true;
		EvInterface.getInterface().ISetWordHeaderFooterLabel(label, null);
	}

	/**
	 * Delete label of footer
	 *
	 */
	public void deleteFooterLabel() {
		EV.WORD_HDR_FTR_LABEL label= EvInterface.getInterface().EV().getWordHeaderFooterLabel();
		label.bIsDelete = true;
		EvInterface.getInterface().ISetWordHeaderFooterLabel(null, label);
	}

	/**
	 * Watermark 설정
	 *
	 * @param text
	 * @param textSize
	 * @param color
	 * @param strFont
	 * @param bDiagonal
	 */
	public void setWatermarkLabel(String text, float textSize, int color, String strFont, boolean bDiagonal) {
		// Always semitransparent with nSelector 2. textSize is truncated to an int, so 12.9
		// becomes 12.
		EV.WATERMARK watermark= EvInterface.getInterface().IGetWatermark();
		watermark.strText = text;
		watermark.nTextSize = (int)textSize;
		watermark.nColor.nColor = color;
		watermark.strFont = strFont;
		watermark.bSemitransparent = true;
		watermark.bLayoutDiagonal = bDiagonal;
		watermark.nSelector = 2;
		EvInterface.getInterface().ISetWatermark(watermark);
	}

	/**
	 * Watermark 삭제
	 *
	 */
	public void deleteWatermarkLabel() {
		EV.WATERMARK watermark= EvInterface.getInterface().IGetWatermark();
		// Deletion sets a null text and keeps the other watermark fields as they are.
		watermark.strText = null;
		EvInterface.getInterface().ISetWatermark(watermark);
	}

	/**
	 * Check if header is available
	 * @return
	 */
	public boolean hasHeaderLabel() {
		return EvInterface.getInterface().IHasWordHeaderLabel();
	}

	/**
	 * Check if footer is available
	 * @return
	 */
	public boolean hasFooterLabel() {
		return EvInterface.getInterface().IHasWordFooterLabel();
	}

	public boolean isHeaderFooterEditable()
	{
		return EvInterface.getInterface().IIsWordHeaderFooterEditable();
	}

	/**
	 *
	 * 기존 header를 삭제한다
	 */
	public void deleteExistHeader()
	{
		// Differs from deleteExistFooter only in the second argument: 1 here, 2 there.
		EvInterface.getInterface().ISetHeaderFooterEdit(0, 1 , 1);
	}

	/**
	 *
	 * 기존 footer를 삭제한다
	 */
	public void deleteExistFooter()
	{
		EvInterface.getInterface().ISetHeaderFooterEdit(0, 2 , 1);
	}

	public Fragment getFragment(){	return officeFragment;	}

	public OnOfficeFinishedListener getOnFinishOfficeListener()
	{
		return mListener;
	}

	/**
	 * Does nothing when no listener is set.
	 */
	public void finish() {
		if( mListener != null )
			mListener.onOfficeFinished();
	}

	/**
	 * The host must forward its results here. Request codes 4157, 4156 and 4186 come from
	 * NewPPTLayout, processNew and OpenFragment.
	 */
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		switch( requestCode )
		{
			case 4157 :
				// A cancelled picker or a missing result intent ends the flow with nothing opened.
				if(resultCode == Activity.RESULT_OK && data != null) {
					NewPPTTemplate(act, data);
				}
				break;
			case 4156 :
				if( resultCode == Activity.RESULT_OK && data != null )
				{
					// The extension is taken from "key_current_folder", which here holds the new
					// file's path.
					String str = data.getStringExtra("key_current_folder");
					String templateFilePath = data.getStringExtra("key_template_file");
					String ext = str.substring( str.lastIndexOf(".") + 1 ).toLowerCase();
					// pptx without a template goes to the slide layout picker (4157) instead of
					// NewTemplate.
					if(0 == ext.compareTo("pptx") && templateFilePath == null)
					{
						NewPPTLayout(act, str, ext);
						break;
					}

					// Cleared here because this path does not pass through NewPPTLayout, which
					// otherwise resets the flag.
					mZeroBytePPT = false;
					// No template gives mOpenType 1 and uses the new file as its own template
					// path. A chosen template gives 2.
					if ( templateFilePath == null || templateFilePath.length() == 0) {
						mOpenType = 1;
						templateFilePath = str;
					} else {
						mOpenType = 2;
					}

					NewTemplate(act, str, templateFilePath);
					break;
				}
				break;
			case 4186 :
				// Any return from the slide show, whether it succeeded or not, notifies the
				// listener.
				if (mListener != null)
				{
					mListener.onOfficeFinished();
				}
				break;
		}
	}
}

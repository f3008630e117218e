package com.privenex.office.evengine;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import androidx.documentfile.provider.DocumentFile;
import com.privenex.office.evengine.EvListener.*;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;
import app.config.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  EvNative
 */
@SuppressWarnings({ "unused", "deprecation" })
public class EvNative {

	private static Context mContext;
	private static EvInterface mInterface;
	private static EvInterfacePrev mInterfacePrev;

	static {
		// Runs once when the class is first used, so both libraries are loaded before any native
		// method is called; if either library is missing, an UnsatisfiedLinkError leaves the class
		// unusable.
		System.loadLibrary("polaris_crypto");
		System.loadLibrary("polarisoffice8");
	}

	// mContext, mInterface and mInterfacePrev are static, so each new instance overwrites the
	// values set by the previous one. The font path list is built before IBeginNative and
	// CheckNativeAPI run.
	private EvNative(EvInterface interface_, EvInterfacePrev interfacePrev_, EV ev) {
		Ev				= ev;
		mInterface 		= interface_;
		mInterfacePrev = interfacePrev_;
		MakeSystemFontFileNames();
		IBeginNative(ev);
		CheckNativeAPI();
	}

    private static EvNative m_oInstance = null;

    private void CheckNativeAPI()
    {
        ICheckNativeApi("IChartReadEmbededSheet",true);
        ICheckNativeApi("IGetChartRawData",true);
        ICheckNativeApi("IGetChartRawDataSize",true);
        ICheckNativeApi("IChartGetDataRegion",true);
        ICheckNativeApi("IChartBWPSetValue",true);
        ICheckNativeApi("IChartModifyDataRange",true);
        ICheckNativeApi("IChartSetDataRange",true);
        ICheckNativeApi("IChartBWPSetValueEx",true);

        ICheckNativeApi("IGetMultiSelectPointInfoEx",true);
        ICheckNativeApi("GetPrimitiveArrayElements",true);
        ICheckNativeApi("GetIntArrayElements",true);

        ICheckNativeApi("ISetUriPath",true);

        ICheckNativeApi("ISetCommentDrawingMode",true);
        ICheckNativeApi("IGetCommentDrawingMode",true);

        ICheckNativeApi("ISetMemoViewMode",true);
        ICheckNativeApi("IGetMemoViewMode",true);

        ICheckNativeApi("ISetEnvText",true);

        ICheckNativeApi("ISetSlidePageMoveNoAnimation",true);

        ICheckNativeApi("IIsSlidePageMoveNoAnimation",true);

        ICheckNativeApi("ISetPDFWidgetOnOff",true);

        ICheckNativeApi("ISetSelectedIndexAnimation",true);

        ICheckNativeApi("IIsWholeTextMarked",true);

        ICheckNativeApi("ISetNightModeInPdf",true);

        ICheckNativeApi("IGetPageThumbnailPDF",true);

        ICheckNativeApi("IGetThreadedCommentCellCountInSheet",true);
        ICheckNativeApi("IGetThreadedCommentCellInfo",true);
        ICheckNativeApi("IGetThreadedCommentInfo",true);
        ICheckNativeApi("IGetThreadedCommentCellInfoByRC",true);
        ICheckNativeApi("IGetThreadedCommentInfoByID",true);

        ICheckNativeApi("ISheetEditThreadedComment",true);
        ICheckNativeApi("ISheetDeleteThreadedCommentReply",true);

        ICheckNativeApi("ISheetInsertThreadedCommentReply",true);
        ICheckNativeApi("ISheetTextEditThreadedCommentReply",true);

        ICheckNativeApi("IReplaceDRMfile",true);

		ICheckNativeApi("IIsWordHeaderFooterEditable", true);
		ICheckNativeApi("ISetWordHeaderFooterEditable", true);
		ICheckNativeApi("IHasWordHeaderLabel", true);
		ICheckNativeApi("IHasWordFooterLabel", true);
		ICheckNativeApi("ISetWordHeaderFooterLabel", true);
		ICheckNativeApi("IGetPageInfo", true);
    }

    protected EV Ev;

    private String LOG_CAT = "EvNative";
    // 폰트 파일을 담고 있는 배열
    private String[] mSystemFontFilePaths = null;
    private EvObjectPointsObservable mObjectPointsObservable= new EvObjectPointsObservable();
    private EvCoreNotifyObservable mCoreNotifyObservable= new EvCoreNotifyObservable();

    private EngineDrawListener mDrawListener;
    private EngineViewListener mViewListener;
    private EngineEditListener mEditListener;
    private EngineWordListener mWordListener;
    private EngineSheetListener mSheetListener;
    private EngineBaseListener mBaseListener;
    private EngineMobileViewListener mMobileViewListener;

    private PrintListener mPrintListener = null;  // Print 엔진 콜백 리스너
    private WordEditorListener mEvWordListener = null;  // Document 엔진 콜백 리스너
    private PptEditorListener mEvPptListener = null;  // Presentation Thumbnail View Listener
    private PdfViewerListener mEvPdfViewerListener = null;  // Pdf 엔진 콜백 리스너
    private PdfAnnotListener mEvPdfAnnotListener = null;  // PDF Annotation 리스너
    private PdfWidgetListener mEvPdfWidgetListener = null;  // PDF annotation widget
    private PreviewListener mPvListener = null;  // Preview 엔진 콜백 리스너
    private ThumbnailListener mEVThumbListener = null;  // Thumbnail 엔진 콜백 리스너
    private StyleThumbnailListener mEvStyleThumbListener = null;  // TextStyle 엔진 콜백 리스너
    private ChartStyleThumbnailListener mEvChartThumbListener = null; // Chart Preview 엔진 콜백 리스너
    private WordWatermarkPreviewThumbnailListener mEvWordWatermarkPreviewThumbnailListener = null; // Watermark Preview 엔진 콜백 리스너
    private WordTextStyleThumbnailListener mEvWordTextStyleThumbnailListener = null; // Text Style Thumbnail 엔진 콜백 리스너
    private SheetCFListener mSheetCFListener = null;  // Sheet Conditional Formatting 엔진 콜백 리스너
    private SlideLayoutThumbnailListener mEvSlideLayoutThumbnailListener = null; // Slide Layout Thumbnail 엔진 콜백 리스너
    private EngineSearchResultListener mEvSearchListener = null; // Search 엔진 콜백 리스너

    /**
     * secureOpen 메시지를 EvNative 로 전달하는 Handler.
     */
    protected static class WeakRefSecureOpenHandler extends Handler {
        private final WeakReference<EvNative> ref;
        private WeakRefSecureOpenHandler(EvNative ref) { this.ref = new WeakReference<EvNative>(ref); }
        @Override public void handleMessage(Message m) {
            EvNative nativeInstance = ref.get();
            if (nativeInstance != null) nativeInstance.evNativeHandleMessage(m);
        }
    }
    // Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
    // creates this EvNative. The weak reference means pending messages do not keep this instance
    // alive; once it has been collected, those messages are dropped.
    protected WeakRefSecureOpenHandler mSecureOpenHanlder = new WeakRefSecureOpenHandler(this);

	private native int IBeginNative(EV ev);

	// Returns the available system memory in bytes. mContext must already be set, or this throws a
	// NullPointerException.
	private long GetAvailableMemorySizes()
	{
		ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	// Android Q - Scoped storage
	private String GetAvailablePath(String strFilePath, String strOpenMode) {
		CMLog.d("[Engine]", "[In][GetAvailablePath] filename : " + strFilePath + ", openMode : " + strOpenMode);

		if (!Utils.isAboveQWithNonStorageLegacy()) {
			return null;
		}

		// Maps fopen-style modes to ContentResolver modes: "rb" becomes "r", "wb" and "wb+" become
		// "rw", and "ab+" becomes "w". Any other mode is passed through unchanged.
		String strMode = strOpenMode;
		if (strOpenMode.compareTo("rb") == 0) {
			strMode = "r";
		}
		if (strOpenMode.compareTo("wb") == 0 || strOpenMode.compareTo("wb+") == 0) {
			strMode ="rw";
		}
		if (strOpenMode.compareTo("ab+") == 0) {
			strMode = "w";
		}

		/* rootUri 의 하위 파일중 대상파일명과 같은 파일명이 있으면 삭제하고,
		   rootUri 의 하위 파일중 대상파일명과 같은 파일명이 없는경우
		   rootUri 에  TreeDocumentFile를 생성 후 FD를 리턴 합니다. */
		Uri rootUri = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri;
		if (rootUri == null) {
			return null;
		}
		File currentFile = new CopyableFile(strFilePath);
		// create folder or file in rootUri
		DocumentFile oRootDocumentFile = DocumentFile.fromTreeUri(mContext, rootUri);
		DocumentFile oCurFileDocFile = oRootDocumentFile.findFile(currentFile.getName());
		DocumentFile oDocumentFile = null;

		// An existing file with the same name is deleted and created again, so writers always
		// start from an empty document. A DocumentFile that is found but does not exist is reused
		// as it is.
		if (oCurFileDocFile != null && oCurFileDocFile.exists()) {
			oCurFileDocFile.delete();
		} else {
			oDocumentFile = oCurFileDocFile;
		}

		if (oDocumentFile == null) {
			String extension = FileUtils.getFileExt(currentFile.getName());
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			oDocumentFile = oRootDocumentFile.createFile(mimetype,  currentFile.getName());
		}

		try {
			// The ParcelFileDescriptor is not closed here, so the fd number in the returned path
			// stays open after this method returns.
			ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(oDocumentFile.getUri(), strMode);
			if (pfd != null) {
				return "/proc/self/fd/" + pfd.getFd();
			}
		} catch (FileNotFoundException e) {
			CMLog.trace(e.getStackTrace());
		}
		return "";
	}

	private int GetShowDocumentContentInfo() {
		return 0;
	}

	private boolean GetShowDocumentContentInfoCropMarks() {
		return false;
	}

	private boolean GetShowDocumentContentInfoCRMarks() {
		return false;
	}

	// Returns null when no draw listener is registered. The placeHolder argument is not forwarded;
	// the listener always receives false.
	private Bitmap GetBitmap(int w, int h, int iColorFormat, boolean placeHolder) {
		Bitmap bmp = null;
		if(mDrawListener != null) {
			bmp = mDrawListener.getBitmap(w, h, EV.getBitmapConfig(iColorFormat), false);
		}

		return bmp;
	}

	private Bitmap GetBlockBitmap(int w, int h, int iColorFormat) {
		return null;
	}

	private Bitmap GetPBlockBitmap(int w, int h) {
		return null;
	}
	private Bitmap GetNBlockBitmap(int w, int h) {
		return null;
	}
	private Bitmap GetExtBitmap(int w, int h) {
		return null;
	}
	private Bitmap GetExtHHBitmap(int w, int h) {
		return null;
	}
	private Bitmap GetExtVHBitmap(int w, int h) {
		return null;
	}
	private Bitmap GetPreviewStyleBitmap(int w, int h, int iColorFormat) {
		return null;
	}

	@Deprecated
	private Bitmap GetPrintBitmap(int w, int h) {
		return null;
	}

	private Bitmap GetBitmapForMobileViewMode(int w, int h, int iColorFormat) {

		return mMobileViewListener != null ? mMobileViewListener.getBitmapForMobileViewMode(w, h) : null ;
	}

	@Deprecated
	private Bitmap GetPageThumbnailBitmap(int w, int h, int iColorFormat) {
		return null;
	}

	private Bitmap GetBitmapCellLineThumbnailPreview(int w, int h, int iColorFormat) {
		return null;
	}

	private Bitmap GetBitmapPagelayoutThumbnailPreview(int w, int h, int iColorFormat) {
		return null;
	}

	private Bitmap GetBitmapFontPreview(int w, int h, int iColorFormat) {
		return null;
	}

	// The PDF viewer listener takes precedence. The thumbnail listener is asked only when no PDF
	// viewer listener is set.
	private Bitmap GetThumbnailBitmap(int page, int w, int h, int colortype) {
		if(mEvPdfViewerListener != null)
			return mEvPdfViewerListener.GetThumbnailBitmap(page, w, h);
		if(mEVThumbListener != null)
			return mEVThumbListener.GetThumbnailBitmap(page, w, h);
		return null;
	}

	private Bitmap GetChartThumbnailBitmap(int id, int w, int h, int colortype) {
		Bitmap bmp = null; // 차트 bitmap 반환
		if(mBaseListener != null)
			bmp = mBaseListener.getChartThumbnailBitmap(id, w, h);

		return bmp;
	}

	private String GetCalcDateTime(String currentDate) {
		return mWordListener != null ? mWordListener.onGetCalcDateTime(currentDate) : null;
	}

	private int[] GetPageList() {
		return mEvPptListener != null ? mEvPptListener.GetPageList() : null;
	}

	private int GetPageListCount() {
		return mEvPptListener != null ? mEvPptListener.GetPageListCount() : 0;
	}

	private int GetSeletedSectionIndex() {
		return 0;
	}

	private int GetSheetWarningCheckUI(int type) {
		return 1;
	}

	private int GetUserMinZoom() {
		return 0;
	}

	private void GiveWarning(int error) {
		CMLog.e("[Engine]", "[GiveWarning] error : " + error);
		if(mViewListener != null)
			mViewListener.GiveWarning(error);
	}

	private void OnChangeScreenEnd() {

		if(mEvPdfViewerListener != null)
			mEvPdfViewerListener.OnChangeScreenEnd();
	}

	// The view listener must implement EngineViewExtListener, or this cast throws a
	// ClassCastException.
	private void OnDrawGetPageThumbnail(int page) {
		if (mViewListener != null) {
			((EngineViewExtListener) mViewListener).onDrawGetPageThumbnail(page);
		}

		if(mEVThumbListener != null) {
			mEVThumbListener.OnDrawGetPageThumbnail(page);
		}
	}

	@Deprecated
	private void OnDrawGetChartThumbnail(int id) {
	}

	@Deprecated
	private void OnDrawGetPreviewStyle(int page, int x, String szPath) {
	}
	
	// Returns null unless a view listener is registered, even though the buffer itself is read
	// through mInterface.
	private  IntBuffer  GetObjectPointBuffer(int type){
		IntBuffer oIntBuffer = null;

		if(mViewListener != null) {
			oIntBuffer = mInterface.Ev.getEditorObjectPointArray().GetObjectPointBuffer(type);
		}

		return oIntBuffer;
	}

	private void OnDrawChartThumbnail(int nIndex, int nWidth, int nHeight, int nType,	byte[]pbyData) {
		if(mEvChartThumbListener != null)
			mEvChartThumbListener.OnDrawPreviewThumbnail(nIndex, nWidth, nHeight, EV.getBitmapConfig(nType), pbyData);
	}

	private void OnDrawBlockBitmap(int id) {
	}

	private void OnAssertTOC(boolean opt) {
	}

	@Deprecated
	private void OnBookMarkEditorMode() {
	}

	private void OnDrawPreviewBitmap()
	{
		if(mPvListener != null) {
			mPvListener.OnDrawPreviewBitmap();
		}
	}

	private void OnDrawExtBitmap(int type, int[] bound, int [] data) {
	}

	private void OnDrawExtHHBitmap(int type, int[] bound, int [] data) {
	}

	private void OnDrawExtVHBitmap(int type, int[] bound, int [] data) {
	}

	private void OnDrawCollaborationCoworkersCaret()
	{
	}

	private void OnDrawCollaborationCoworkersSelection()
	{
	}

	// The config, screen, scroll and caret info are refreshed before the listener is called, so
	// onDrawBitmap sees the engine state for this draw.
	private void OnDrawBitmap(int a_callId, int a_isShowAutomap, int a_editorMode, int a_updateActionType, int a_rectFlag, int [] a_rectArray) {
		CMLog.d("[Engine]", "[In] [onDrawBitmap] a_callId : " + a_callId +
				", a_isShowAutomap : " + a_isShowAutomap +
				", a_updateActionType : " + a_updateActionType +
				", a_rectFlag : " + a_rectFlag +
				", a_rectArray : " + (a_rectArray != null ? Arrays.toString(a_rectArray) : "null"));

		IGetConfig(mInterface.EV().getConfigInfo());
		IGetScreenPos(mInterface.EV().getScreenInfo());
		IGetScrollInfo_Editor(mInterface.EV().getScrollInfoEditor());
		IGetCaretInfo(mInterface.EV().getCaretInfoEvent());

		if (mEditListener != null) {
			mInterface.ISetEditorMode_Editor(a_editorMode);
	    }

		// A call id of 0xFFFF marks a blocked draw, and no listener call is made for it.
		if(mDrawListener != null && a_callId != 0xFFFF) {	// BLOCKED 시에는 PARTIAL 무시함
			mDrawListener.onDrawBitmap(a_callId, a_isShowAutomap, a_updateActionType, a_rectFlag, a_rectArray);
		}
		CMLog.i("[Engine]", "[Out] [onDrawBitmap] a_callId : " + a_callId);
	}

	private void OnDrawBitmapForMobileViewMode() {
		if(mMobileViewListener != null)
			mMobileViewListener.OnDrawBitmapForMobileViewMode();
	}
	private void OnDrawObjectSelectArea(int layouter, int duplyerFlag) {
	}

	@Deprecated
	private void OnBFinalDrawBitmap(int a_callId) {
	}

	// The view listener is notified before the observable's subscribers.
	private void OnCoreNotify(int a_param) {
		if(mViewListener != null )
			mViewListener.onCoreNotify(a_param);

		// 현재 Core Notify를 받아서 처리되는 Class가 있다면
		if (mCoreNotifyObservable != null) {
			mCoreNotifyObservable.notifyCoreNotification(a_param);
		}
	}

	private void OnDrawPreviewStyleEnd(EV.STYLE_TYPE_PREVIEW_BUFFER[] a_pStyleProperties) {
		if(mEvWordTextStyleThumbnailListener != null)
			mEvWordTextStyleThumbnailListener.OnDrawPreviewStyleEnd(a_pStyleProperties);
	}

	// Builds mSystemFontFilePaths in this order: extra fonts (only when preferred), then system
	// fonts, then emoji fonts, then fonts from the app font folder, then extra fonts (only when
	// not preferred). For JISU, DroidSansFallback.ttf is moved to the front afterwards.
	private void MakeSystemFontFileNames() {
		String[] FONT_CHECK = { "roboto-regular", "notosans", "nanum", "samsung", "sec", "hanumannew",
				"udgothic-regular", "udgothic-italic", "lohit", "thai", "gp", "arab", "mtlmr3m", "droids", "droidnask" };
		// 등록할 폰트
		List<String> systemFontsPath = null;
		// 이모지
		List<String> emojiFontsPath = null;

		systemFontsPath = new ArrayList<String>();
		emojiFontsPath = new ArrayList<String>();

		long maxSize = 0;
		File[] srcFonts = new File("/system/fonts/").listFiles();
		// If /system/fonts cannot be listed, mSystemFontFilePaths stays null and no other source
		// is added.
		if (null == srcFonts) {
			CMLog.e(LOG_CAT, "[MakeSystemFontFileNames] font list is null");
			return;
		}
		ArrayList<File> systemFonts = new ArrayList<File>( Arrays.asList( srcFonts ) );
		ArrayList<File> deleteFonts = new ArrayList<File>();
		String fontName;

		// bold 포함된 font file      ---------------------------S
		for (File file : systemFonts) {
			fontName = file.getName().toLowerCase();
			String filePath = file.getAbsolutePath();

			// For companies other than KB_VIEWER and JISU, bold files and the two named regular
			// files are dropped. JISU instead drops bold and italic files in the inner branch.
			// Emoji files are always moved out into their own list.
			if ( FeatureConfig.company == FeatureConfig.Company.KB_VIEWER
					|| FeatureConfig.company == FeatureConfig.Company.JISU
					|| (!fontName.contains("bold") && !fontName.contains("lindseyforsamsung-regular") && !fontName.contains("notosansmongolian-regular")) ) {
				if (fontName.contains("emoji")) {	// 이모지 폰트 처리
					// A file goes to the front only if it is larger than every emoji font seen so
					// far, so the list is not fully sorted. For example, sizes 5, 9, 3 give [9, 5,
					// 3], but sizes 9, 5, 7 give [9, 5, 7].
					if (maxSize < file.length()) {
						emojiFontsPath.add(0, filePath);
						maxSize = file.length();
					} else {
						emojiFontsPath.add(filePath);
					}
					deleteFonts.add(file);
				}
				else if (FeatureConfig.company == FeatureConfig.Company.JISU && (fontName.contains("bold") || fontName.contains("italic"))) {
					deleteFonts.add(file);
				}
			} else {
				deleteFonts.add(file);
			}
		}

		// 위에서 구했던 폰트 지움 
		if (!deleteFonts.isEmpty()) {
			systemFonts.removeAll(deleteFonts);
			deleteFonts.clear();
		}
		// bold 포함된 font file      ---------------------------E


		if (FeatureConfig.prefersExtraFonts()) {
			String[] koFonts = FeatureConfig.getExtraFontPaths();
			if( koFonts != null ) {
				for (String filePath : koFonts) {
					if (!TextUtils.isEmpty(filePath) && (new File(filePath).exists())) {
						systemFontsPath.add(filePath);
					}
				}
			}
		}

		// 모든 폰트를 등록
		if ( FeatureConfig.company == FeatureConfig.Company.KB_VIEWER || FeatureConfig.company == FeatureConfig.Company.JISU ) {
			for (File file : systemFonts) {
				fontName = file.getName().toLowerCase();
				String filePath = file.getAbsolutePath();
				if(!systemFontsPath.contains(filePath)) {
					systemFontsPath.add(filePath);
				}
			}

		} else {
			//  찾을 폰트를 돌고
			for (int i = 0; i < FONT_CHECK.length; i++) {
				String checkFileName = FONT_CHECK[i];
				// 폰트 리스트를 돈다.
				for (File file : systemFonts) {
					fontName = file.getName().toLowerCase();
					String filePath = file.getAbsolutePath();

					if (fontName.matches("(?i).*" + checkFileName + ".*")) {
						if (!systemFontsPath.contains(filePath)) {
							systemFontsPath.add(filePath);
						}
					}
				}
			}
		}

		if(!emojiFontsPath.isEmpty()) {
			systemFontsPath.addAll(emojiFontsPath);
		}

		if(FeatureConfig.usesAppFontFolder()){
			File path = new File(StoragePaths.FolderPaths.getFontsPath());
			if (path.exists()) {
				File[] sdcardFonts = path.listFiles();
				if( sdcardFonts != null && sdcardFonts.length > 0 ) {
					for (File file : sdcardFonts) {
						fontName = file.getAbsolutePath();
						// The match is case-sensitive and checks the whole path. Each match is
						// inserted at index 0, so the last one listed ends up first, ahead of all
						// system fonts.
						if (fontName.contains("DefaultFont")) {
							systemFontsPath.add(0, fontName);
						} else {
							systemFontsPath.add(fontName);
						}
					}
				}
			}
		}

		// These paths are not checked for duplicates, so a path already in the list is added
		// again.
		if (!FeatureConfig.prefersExtraFonts()) {
			String[] koFonts = FeatureConfig.getExtraFontPaths();
			if( koFonts != null ) {
				for (String filePath : koFonts) {
					if (!TextUtils.isEmpty(filePath) && (new File(filePath).exists())) {
						systemFontsPath.add(filePath);
					}
				}
			}
		}

		int font_count = systemFontsPath.size();
		mSystemFontFilePaths = new String[font_count];
		for (int i = 0; i < font_count; i++) {
			mSystemFontFilePaths[i] = systemFontsPath.get(i);
		}

		// Only the first DroidSansFallback.ttf found is handled. It swaps places with the previous
		// first entry instead of shifting the list, so the rest of the order is otherwise kept.
		if (FeatureConfig.company == FeatureConfig.Company.JISU) {
			// DroidSansFallback.ttf 를 가장 먼저 등록함
			for (int i=0; i < mSystemFontFilePaths.length; ++i) {
				if (mSystemFontFilePaths[i].endsWith("DroidSansFallback.ttf")) {
					// 가장 처음에 넣어줌
					String font = mSystemFontFilePaths[0];
					mSystemFontFilePaths[0] = mSystemFontFilePaths[i];
					mSystemFontFilePaths[i] = font;
					break;
				}
			}
		}

	}

    /******** callback 사용을 안하는 부분 **********/
    private void OnCommonError(int errCode, int detail) { }
    private void OnCloseDoc() {
        if(mViewListener != null)
            mViewListener.onCloseDoc();
    }
    private void OnCollaborationRequestContent(int reqType, String reqData, String ContRefUID) { }
    private void OnCollaborationControlStatus(int nStatus) {}
    private void OnCollaborationNotifyAuthority() { }
    private void OnCollaborationSyncCommandIndex(int index) { }
    private void OnCollaborationOperationResult(int info) { }
    private void OnCollaborationSendDebugResult(EV.CLB_DEBUG_INFO oClbDebug) { }
    private void OnCollaborationSheetTapUpdate() { }
    private void OnChartModifyInfo(int type, int index, boolean isModified) { }
}

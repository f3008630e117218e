/*
 * Connects the Java side of a document engine to two native libraries. The class loads both
 * libraries once and keeps one shared EvNative, which getInstance creates. It declares hundreds of
 * package-private native I* methods that Java code calls to drive the engine. In the other
 * direction, the private On* and Get* methods are callback entry points: each checks the listener
 * fields and forwards to whichever listener is set, usually after a null check, or returns a fixed
 * answer. The listener fields are filled by the public and package setters near the end and
 * cleared by setClearListener, while the static mInterface, mInterfacePrev and mContext are shared
 * by every caller and replaced through getInstance. File access goes either through content-URI
 * descriptors exposed as /proc/self/fd paths or through the SDK's ISecureFile buffer calls, and a
 * Looper-bound handler defers IOpen until a secure read has ended.
 */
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
import android.os.Build;
import app.prefs.AppPreferences;
import com.privenex.document.pdf.CurrentAnnotation;
import java.nio.ByteBuffer;
import android.graphics.Rect;
import com.privenex.sdk.ISecureFile;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import com.privenex.office.evengine.EV.*;
import java.util.Observable;

/**
 *  EvNative
 */
@SuppressWarnings({ "unused", "deprecation" })
public class EvNative {
	// Shared by every EvNative reference. It is assigned only when the EvInterface overload of
	// getInstance creates the instance; later calls leave it unchanged, and the EvInterfacePrev
	// overload never sets it. OnGetAvailSysMem checks it for null, while GetAvailablePath,
	// OpenUriPath, OnGetCID, OnGetLicense and GetAvailableMemorySizes pass it on or use it
	// directly.
	private static Context			mContext		= null;
	// Static, so every callback reaches the interface most recently handed to
	// getInstance(EvInterface, Context, EV), because each later call overwrites it.
	// OnInitComplete, OnFinalizeComplete, OnDrawBitmap, OnOpenComplete, OnNewDoc, OnPageMove,
	// OnObjectPoints and evNativeHandleMessage dereference it without a null check; OnFlickingEnd
	// and the two timer callbacks check it first.
	private static EvInterface		mInterface 		= null;
	// Only OnPreviewTimerStart and OnPreviewTimerStop read it, and both skip the call when it is
	// null. Each call to getInstance(EvInterfacePrev, EV) replaces it.
	private static EvInterfacePrev 	mInterfacePrev 	= null;

	static {
		// Runs once, when the class is first initialized and before any instance exists. The first
		// library is loaded before the second. If either cannot be found, the UnsatisfiedLinkError
		// aborts class initialization, and every later use of EvNative then fails with
		// NoClassDefFoundError.
		System.loadLibrary("polaris_crypto");
		System.loadLibrary("polarisoffice8");
	}

	// Reached only through the two getInstance overloads. Instance field initializers, including
	// mSecureOpenHanlder and both observables, run before this body. The font list is built before
	// IBeginNative is called, and CheckNativeAPI runs last, so every ICheckNativeApi call comes
	// after the native begin call.
	private EvNative(EvInterface interface_, EvInterfacePrev interfacePrev_, EV ev) {
		// Ev and the two statics are set before any native call, so a callback arriving during
		// IBeginNative would already see them. A null interface_ clears the shared mInterface,
		// which is what happens when getInstance(EvInterfacePrev, EV) creates the instance.
		Ev				= ev;
		mInterface 		= interface_;
		mInterfacePrev = interfacePrev_;
		MakeSystemFontFileNames();
		IBeginNative(ev);
		CheckNativeAPI();
	}

    // The single shared instance. Whichever getInstance overload runs first creates it; nothing in
    // this class resets it, so later calls only swap the static interfaces.
    private static EvNative m_oInstance = null;

    // Passes each listed native function name to ICheckNativeApi, with true as the second argument
    // every time, and discards the boolean results, so a false answer changes nothing here. The
    // names cover chart data, point arrays, comment and memo modes, slide and PDF options,
    // threaded comments, IReplaceDRMfile and the Word header and footer labels.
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

    // The EV passed to the constructor, which IBeginNative also received. OnEventProcess reads its
    // PDF widget result fields. getInstance ignores its ev argument once the instance exists, so
    // this field keeps the first value.
    protected EV Ev;

    // Log tag used by MakeSystemFontFileNames, OnMemoResult, OnGetResStringID and the
    // thumbnail-preview callbacks; the other callbacks log under fixed bracketed tags instead.
    private String LOG_CAT = "EvNative";
    // 폰트 파일을 담고 있는 배열
    private String[] mSystemFontFilePaths = null;
    // Created with the instance and never reassigned, so the null check in OnObjectPoints always
    // passes. Callers subscribe through getObjectPointsObservable.
    private EvObjectPointsObservable mObjectPointsObservable= new EvObjectPointsObservable();
    // Also never null. OnCoreNotify pushes every core-notification parameter to it after the view
    // listener, and callers subscribe through getCoreNotifyObservable.
    private EvCoreNotifyObservable mCoreNotifyObservable= new EvCoreNotifyObservable();

    // Receives OnDrawBitmap and supplies bitmaps in GetBitmap. It is set by every listener setter
    // that takes a draw listener, and by setDrawListener.
    private EngineDrawListener mDrawListener;
    // Stored together with the draw listener. Every setter that stores it recomputes mEditListener
    // from it.
    private EngineViewListener mViewListener;
    // Never set on its own. It holds the same object as mViewListener when that object also
    // implements EngineEditListener, and null otherwise. OnDrawBitmap uses its presence to decide
    // whether to push the editor mode.
    private EngineEditListener mEditListener;
    // Word-specific callbacks. setWordListener stores the same object here and in mBaseListener.
    private EngineWordListener mWordListener;
    // Sheet callbacks. setSheetListener stores the same object here and in mBaseListener, and
    // setSheetCFListener sets this field to null.
    private EngineSheetListener mSheetListener;
    // Supplies chart thumbnails and resource strings and receives print notices. It holds
    // whichever word, sheet, conditional-formatting or explicit base listener was stored last.
    private EngineBaseListener mBaseListener;
    // Only setMobileViewListener sets it, and setClearListener clears it.
    private EngineMobileViewListener mMobileViewListener;

    // The listeners from here down are set through their own package-level setters, independently
    // of the engine listener group above.
    private PrintListener mPrintListener = null;  // Print 엔진 콜백 리스너
    private WordEditorListener mEvWordListener = null;  // Document 엔진 콜백 리스너
    private PptEditorListener mEvPptListener = null;  // Presentation Thumbnail View Listener
    private PdfViewerListener mEvPdfViewerListener = null;  // Pdf 엔진 콜백 리스너
    private PdfAnnotListener mEvPdfAnnotListener = null;  // PDF Annotation 리스너
    private PdfWidgetListener mEvPdfWidgetListener = null;  // PDF annotation widget
    private PreviewListener mPvListener = null;  // Preview 엔진 콜백 리스너
    // GetThumbnailBitmap uses this listener only when mEvPdfViewerListener is null, but
    // OnDrawThumbnailBitmap and OnDrawGetPageThumbnail notify it alongside the other listeners.
    private ThumbnailListener mEVThumbListener = null;  // Thumbnail 엔진 콜백 리스너
    private StyleThumbnailListener mEvStyleThumbListener = null;  // TextStyle 엔진 콜백 리스너
    private ChartStyleThumbnailListener mEvChartThumbListener = null; // Chart Preview 엔진 콜백 리스너
    private WordWatermarkPreviewThumbnailListener mEvWordWatermarkPreviewThumbnailListener = null; // Watermark Preview 엔진 콜백 리스너
    private WordTextStyleThumbnailListener mEvWordTextStyleThumbnailListener = null; // Text Style Thumbnail 엔진 콜백 리스너
    // Gets range and formula-selection events alongside mSheetListener. In
    // OnSheetDataRangeInputRect it is asked first, and its answer can keep the sheet listener from
    // being called.
    private SheetCFListener mSheetCFListener = null;  // Sheet Conditional Formatting 엔진 콜백 리스너
    // Non-null only after SetSlideLayoutThumbnailListener was called with useEv true. While set,
    // it takes priority over mEvPptListener for master-layout bitmaps and drawing.
    private SlideLayoutThumbnailListener mEvSlideLayoutThumbnailListener = null; // Slide Layout Thumbnail 엔진 콜백 리스너
    private EngineSearchResultListener mEvSearchListener = null; // Search 엔진 콜백 리스너

    /**
     * secureOpen 메시지를 EvNative 로 전달하는 Handler.
     */
    protected static class WeakRefSecureOpenHandler extends Handler {
        /**
         * Held weakly, so a message still in the queue does not keep an EvNative reachable on its
         * own. If the referent has been collected, handleMessage drops the message.
         */
        private final WeakReference<EvNative> ref;
        /**
         * Private, yet the enclosing class can call it, because Java lets an outer class use its
         * nested class's private members.
         */
        private WeakRefSecureOpenHandler(EvNative ref) { this.ref = new WeakReference<EvNative>(ref); }
        /**
         * Ignores the message's what and arguments: any message, whatever it carries, leads to
         * evNativeHandleMessage.
         */
        @Override public void handleMessage(Message m) {
            EvNative nativeInstance = ref.get();
            if (nativeInstance != null) nativeInstance.evNativeHandleMessage(m);
        }
    }
    // Created by a field initializer through the no-argument Handler constructor, so it binds to
    // the Looper of the thread that first runs getInstance; that thread must have a Looper, or
    // construction throws. CloseBufferFile posts here, so the follow-up IOpen runs on that
    // Looper's thread after the current callback returns.
    protected WeakRefSecureOpenHandler mSecureOpenHanlder = new WeakRefSecureOpenHandler(this);

	// Called once, from the constructor, with the same EV that is kept in Ev; its int result is
	// ignored.
	private native int IBeginNative(EV ev);

	// Returns the system's available memory in bytes, read from
	// ActivityManager.MemoryInfo.availMem. Unlike OnGetAvailSysMem, it does not log and does not
	// check mContext for null.
	private long GetAvailableMemorySizes()
	{
		ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	// Android Q - Scoped storage
	private String GetAvailablePath(String strFilePath, String strOpenMode) {
		// Returns null when no substitution applies (the platform check fails or no root tree URI
		// is configured), an empty string when opening fails, and otherwise a /proc/self/fd/N path
		// for a document under the root tree, created fresh when a same-named document already
		// existed.
		CMLog.d("[Engine]", "[In][GetAvailablePath] filename : " + strFilePath + ", openMode : " + strOpenMode);

		// When this check is false, the method returns null before touching any document tree.
		if (!Utils.isAboveQWithNonStorageLegacy()) {
			return null;
		}

		// Maps C fopen-style modes to ContentResolver modes: "rb" becomes "r", "wb" and "wb+"
		// become "rw", "ab+" becomes "w", and any other string passes through unchanged.
		// OpenUriPath maps the same inputs differently and sends "wb" to "rwt".
		String strMode = strOpenMode;
		// compareTo(...) == 0 is a plain string equality test here; a null strOpenMode throws
		// NullPointerException at this line.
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
		// The tree URI comes from the SDK user configuration; without one there is no place to
		// create the document, so the method returns null.
		if (rootUri == null) {
			return null;
		}
		// Only the last path segment is used: the document is looked up and created under that
		// name directly beneath the root tree, whatever directories strFilePath contains. For
		// example, /a/b/report.docx is handled as report.docx.
		File currentFile = new CopyableFile(strFilePath);
		// create folder or file in rootUri
		DocumentFile oRootDocumentFile = DocumentFile.fromTreeUri(mContext, rootUri);
		// findFile searches only the root's direct children and matches by display name.
		DocumentFile oCurFileDocFile = oRootDocumentFile.findFile(currentFile.getName());
		DocumentFile oDocumentFile = null;

		// An existing match is deleted and oDocumentFile stays null, so the block below creates a
		// new, empty document and the old content is never reopened. A match whose exists()
		// returns false is kept as the target instead.
		if (oCurFileDocFile != null && oCurFileDocFile.exists()) {
			oCurFileDocFile.delete();
		} else {
			oDocumentFile = oCurFileDocFile;
		}

		if (oDocumentFile == null) {
			// The MIME type comes from the file extension. MimeTypeMap returns null for an
			// extension it does not know, and that null is passed on to createFile.
			String extension = FileUtils.getFileExt(currentFile.getName());
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			oDocumentFile = oRootDocumentFile.createFile(mimetype,  currentFile.getName());
		}

		try {
			// The descriptor is opened with the mapped mode and is not closed here. The returned
			// /proc/self/fd/N path names that descriptor inside this process, so the engine can
			// open it like an ordinary path for as long as it stays open.
			ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(oDocumentFile.getUri(), strMode);
			if (pfd != null) {
				return "/proc/self/fd/" + pfd.getFd();
			}
		} catch (FileNotFoundException e) {
			CMLog.trace(e.getStackTrace());
		}
		// Reached when openFileDescriptor throws FileNotFoundException or returns null. The empty
		// string lets the caller tell an open failure apart from the null that means no
		// substitution applies.
		return "";
	}

	// These three content-info callbacks answer with constants: 0, false and false, whatever the
	// document.
	private int GetShowDocumentContentInfo() {
		return 0;
	}

	private boolean GetShowDocumentContentInfoCropMarks() {
		return false;
	}

	private boolean GetShowDocumentContentInfoCRMarks() {
		return false;
	}

	// Delegates to the draw listener and passes the colour-format code through EV.getBitmapConfig.
	// placeHolder is not forwarded: the listener always receives false. Without a draw listener
	// the engine gets null.
	private Bitmap GetBitmap(int w, int h, int iColorFormat, boolean placeHolder) {
		Bitmap bmp = null;
		if(mDrawListener != null) {
			bmp = mDrawListener.getBitmap(w, h, EV.getBitmapConfig(iColorFormat), false);
		}

		return bmp;
	}

	// Returns null for every size and format, like the other block, extension, preview-style,
	// print and thumbnail-preview bitmap getters that follow.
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

	// Only width and height reach the mobile-view listener; iColorFormat is not forwarded, and the
	// result is null when no such listener is set.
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

	// Picks a single source: the PDF viewer listener when set, otherwise the thumbnail listener,
	// otherwise null. colortype is not forwarded. OnDrawThumbnailBitmap, by contrast, notifies
	// both listeners.
	private Bitmap GetThumbnailBitmap(int page, int w, int h, int colortype) {
		if(mEvPdfViewerListener != null)
			return mEvPdfViewerListener.GetThumbnailBitmap(page, w, h);
		if(mEVThumbListener != null)
			return mEVThumbListener.GetThumbnailBitmap(page, w, h);
		return null;
	}

	// Chart thumbnails come from mBaseListener, which is whichever word, sheet,
	// conditional-formatting or explicit base listener was stored last; colortype is not
	// forwarded.
	private Bitmap GetChartThumbnailBitmap(int id, int w, int h, int colortype) {
		Bitmap bmp = null; // 차트 bitmap 반환
		if(mBaseListener != null)
			bmp = mBaseListener.getChartThumbnailBitmap(id, w, h);

		return bmp;
	}

	// Without a word listener the engine gets null instead of a formatted date string.
	private String GetCalcDateTime(String currentDate) {
		return mWordListener != null ? mWordListener.onGetCalcDateTime(currentDate) : null;
	}

	// Both page-list answers come from the PPT editor listener; without one the engine gets null
	// and a count of 0.
	private int[] GetPageList() {
		return mEvPptListener != null ? mEvPptListener.GetPageList() : null;
	}

	private int GetPageListCount() {
		return mEvPptListener != null ? mEvPptListener.GetPageListCount() : 0;
	}

	private int GetSeletedSectionIndex() {
		return 0;
	}

	// Answers 1 for every warning type.
	private int GetSheetWarningCheckUI(int type) {
		return 1;
	}

	private int GetUserMinZoom() {
		return 0;
	}

	// Every warning is logged at error level, even when no view listener is set to receive it.
	private void GiveWarning(int error) {
		CMLog.e("[Engine]", "[GiveWarning] error : " + error);
		if(mViewListener != null)
			mViewListener.GiveWarning(error);
	}

	// Only the PDF viewer listener is told that a screen change has ended.
	private void OnChangeScreenEnd() {

		if(mEvPdfViewerListener != null)
			mEvPdfViewerListener.OnChangeScreenEnd();
	}

	// The view listener is cast to EngineViewExtListener without an instanceof check. Any view
	// listener that is set when this fires must implement that interface, or ClassCastException is
	// thrown before the thumbnail listener is reached. When both listeners are set, both are
	// notified.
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
	
	// Returns null unless a view listener is set, even though the buffer comes from the editor
	// object point array reached through mInterface.Ev, not from the listener.
	private  IntBuffer  GetObjectPointBuffer(int type){
		IntBuffer oIntBuffer = null;

		if(mViewListener != null) {
			oIntBuffer = mInterface.Ev.getEditorObjectPointArray().GetObjectPointBuffer(type);
		}

		return oIntBuffer;
	}

	// The engine's type code goes through EV.getBitmapConfig before the chart thumbnail listener
	// receives the raw bytes.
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

	// The engine calls this when a frame is ready. The configuration, screen, scroll and caret
	// structures from mInterface.EV() go to their native getters first. The editor mode is pushed
	// back only when the view listener is also an edit listener. The draw listener then gets every
	// other argument except a_editorMode. For example, a call id of 0xFFFF still runs the getters
	// and may set the editor mode, but draws nothing.
	private void OnDrawBitmap(int a_callId, int a_isShowAutomap, int a_editorMode, int a_updateActionType, int a_rectFlag, int [] a_rectArray) {
		CMLog.d("[Engine]", "[In] [onDrawBitmap] a_callId : " + a_callId +
				", a_isShowAutomap : " + a_isShowAutomap +
				", a_updateActionType : " + a_updateActionType +
				", a_rectFlag : " + a_rectFlag +
				", a_rectArray : " + (a_rectArray != null ? Arrays.toString(a_rectArray) : "null"));

		// These four calls run in this order on every invocation, including the blocked call id,
		// and need mInterface to be non-null.
		IGetConfig(mInterface.EV().getConfigInfo());
		IGetScreenPos(mInterface.EV().getScreenInfo());
		IGetScrollInfo_Editor(mInterface.EV().getScrollInfoEditor());
		IGetCaretInfo(mInterface.EV().getCaretInfoEvent());

		if (mEditListener != null) {
			// The editor mode is applied through mInterface, not through the listener; the
			// listener's presence only decides whether the call happens.
			mInterface.ISetEditorMode_Editor(a_editorMode);
	    }

		// 0xFFFF equals 65535, the same sentinel that makes IDrawExtBitmap return early.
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

	// The view listener is notified first, then every observer of mCoreNotifyObservable receives
	// the same parameter.
	private void OnCoreNotify(int a_param) {
		if(mViewListener != null )
			mViewListener.onCoreNotify(a_param);

		// 현재 Core Notify를 받아서 처리되는 Class가 있다면
		if (mCoreNotifyObservable != null) {
			// The observable comes from a field initializer and is never reassigned, so the check
			// above always passes.
			mCoreNotifyObservable.notifyCoreNotification(a_param);
		}
	}

	private void OnDrawPreviewStyleEnd(EV.STYLE_TYPE_PREVIEW_BUFFER[] a_pStyleProperties) {
		if(mEvWordTextStyleThumbnailListener != null)
			mEvWordTextStyleThumbnailListener.OnDrawPreviewStyleEnd(a_pStyleProperties);
	}

	// Builds mSystemFontFilePaths, the ordered list of font paths. The final order is: extra
	// configured fonts (when preferred), the selected system fonts, emoji fonts, files from the
	// app font folder, then extra fonts (when not preferred). Any DefaultFont file goes to the
	// very front, and one company setting finally swaps the fallback font into first place. Runs
	// from the constructor and again on every GetFontFileList call, rescanning the directory each
	// time.
	private void MakeSystemFontFileNames() {
		// The patterns are tried in this order, which sets the order of the matched system fonts;
		// each matches case-insensitively anywhere in the file name. A file matching several
		// patterns is added under the first one, because later matches find its path already
		// listed.
		String[] FONT_CHECK = { "roboto-regular", "notosans", "nanum", "samsung", "sec", "hanumannew",
				"udgothic-regular", "udgothic-italic", "lohit", "thai", "gp", "arab", "mtlmr3m", "droids", "droidnask" };
		// 등록할 폰트
		List<String> systemFontsPath = null;
		// 이모지
		List<String> emojiFontsPath = null;

		systemFontsPath = new ArrayList<String>();
		emojiFontsPath = new ArrayList<String>();

		// Size in bytes of the largest emoji font seen so far; it decides which emoji font goes to
		// the front of emojiFontsPath.
		long maxSize = 0;
		// listFiles returns null when the directory cannot be listed. The method then returns
		// before assigning mSystemFontFilePaths, which stays null on the first call and keeps the
		// previous list on later ones.
		File[] srcFonts = new File("/system/fonts/").listFiles();
		if (null == srcFonts) {
			CMLog.e(LOG_CAT, "[MakeSystemFontFileNames] font list is null");
			return;
		}
		// Copied into a mutable list so the filtered files can be removed with one removeAll after
		// the loop instead of while iterating.
		ArrayList<File> systemFonts = new ArrayList<File>( Arrays.asList( srcFonts ) );
		ArrayList<File> deleteFonts = new ArrayList<File>();
		String fontName;

		// bold 포함된 font file      ---------------------------S
		for (File file : systemFonts) {
			// The name is lowercased once so every substring test below is case-insensitive; the
			// full path is kept for registration.
			fontName = file.getName().toLowerCase();
			String filePath = file.getAbsolutePath();

			// For two company settings every file reaches the inner checks. For all other
			// settings, files whose names contain "bold", or one of two specific regular-weight
			// names, are dropped outright. For example, Roboto-Bold.ttf is dropped under the
			// default settings but kept under those two.
			if ( FeatureConfig.company == FeatureConfig.Company.KB_VIEWER
					|| FeatureConfig.company == FeatureConfig.Company.JISU
					|| (!fontName.contains("bold") && !fontName.contains("lindseyforsamsung-regular") && !fontName.contains("notosansmongolian-regular")) ) {
				// Emoji fonts leave systemFonts and are collected separately, so they end up after
				// the regular fonts. A file larger than every earlier one goes to the front;
				// others are appended. Sizes of 10, 5 and 7 MB, seen in that order, give 10, 5, 7:
				// only the largest is sure to be first.
				if (fontName.contains("emoji")) {	// 이모지 폰트 처리
					if (maxSize < file.length()) {
						emojiFontsPath.add(0, filePath);
						maxSize = file.length();
					} else {
						emojiFontsPath.add(filePath);
					}
					deleteFonts.add(file);
				}
				else if (FeatureConfig.company == FeatureConfig.Company.JISU && (fontName.contains("bold") || fontName.contains("italic"))) {
					// Under this company setting, bold and italic faces are dropped here, because
					// the outer condition let them past the bold test above.
					deleteFonts.add(file);
				}
			} else {
				deleteFonts.add(file);
			}
		}

		// 위에서 구했던 폰트 지움 
		if (!deleteFonts.isEmpty()) {
			// removeAll compares File objects by path, so exactly the collected entries leave
			// systemFonts.
			systemFonts.removeAll(deleteFonts);
			deleteFonts.clear();
		}
		// bold 포함된 font file      ---------------------------E


		if (FeatureConfig.prefersExtraFonts()) {
			// When extra fonts are preferred they go first, ahead of every system font. Only
			// non-empty paths that exist on disk are added; when the setting is off, the same list
			// is appended at the end instead.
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
			// For the two company settings, every remaining system font is registered in the order
			// listFiles returned, which is not sorted. The contains check skips paths already
			// added from the extra list.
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
				// Otherwise only files matching a FONT_CHECK pattern are registered, pattern by
				// pattern: every roboto-regular match comes before any notosans match, whatever
				// the directory order. A file that matches no pattern is left out.
				String checkFileName = FONT_CHECK[i];
				// 폰트 리스트를 돈다.
				for (File file : systemFonts) {
					fontName = file.getName().toLowerCase();
					String filePath = file.getAbsolutePath();

					// The pattern is spliced into a regular expression. The current entries hold
					// only letters and hyphens, which match literally, so this acts as a substring
					// test; an entry with regex metacharacters would no longer do so.
					if (fontName.matches("(?i).*" + checkFileName + ".*")) {
						if (!systemFontsPath.contains(filePath)) {
							systemFontsPath.add(filePath);
						}
					}
				}
			}
		}

		// Emoji fonts follow every selected system font, with the largest first as collected
		// above.
		if(!emojiFontsPath.isEmpty()) {
			systemFontsPath.addAll(emojiFontsPath);
		}

		// Files from the app's font folder are appended without the bold filter, the pattern
		// filter or any duplicate check.
		if(FeatureConfig.usesAppFontFolder()){
			File path = new File(StoragePaths.FolderPaths.getFontsPath());
			if (path.exists()) {
				File[] sdcardFonts = path.listFiles();
				if( sdcardFonts != null && sdcardFonts.length > 0 ) {
					for (File file : sdcardFonts) {
						fontName = file.getAbsolutePath();
						// The test runs on the absolute path and is case-sensitive. A match moves
						// to index 0 of the whole list, ahead of extra and system fonts; with
						// several matches, each later one is placed ahead of the earlier ones.
						if (fontName.contains("DefaultFont")) {
							systemFontsPath.add(0, fontName);
						} else {
							systemFontsPath.add(fontName);
						}
					}
				}
			}
		}

		// Exactly one of this block and the earlier extra-font block runs, because the two test
		// opposite values of prefersExtraFonts.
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

		// Copies the list into the array that GetFontFileList returns; the field is replaced with
		// a new array rather than filled in place.
		int font_count = systemFontsPath.size();
		mSystemFontFilePaths = new String[font_count];
		for (int i = 0; i < font_count; i++) {
			mSystemFontFilePaths[i] = systemFontsPath.get(i);
		}

		// Under this company setting, the first path ending in DroidSansFallback.ttf is swapped
		// with index 0. It is a swap, not a shift: A, B, DroidSansFallback.ttf becomes
		// DroidSansFallback.ttf, B, A. endsWith is case-sensitive, and the list is unchanged when
		// no path matches.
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
    // The only callback in this group whose event reaches a listener: the view listener's
    // onCloseDoc.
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


    //*****************************************************************************
    // [Callback] Engine 에서 호출되는 Callback Function 진입점
    //*****************************************************************************

    /**
     * Engine error
     * @param ec                     Error code
     * @param type                  Error type
     */
    private void OnErrorResult(int ec, int type) {
    }

    /**
     * Load complete
     * @param a_bookmarkExist        bookmark exist
     */
    private void OnLoadComplete(int a_bookmarkExist)
    {
        // The bookmark flag is only logged; only the PDF viewer listener is told that loading has
        // finished.
        CMLog.d("[In]", "[OnLoadComplete] a_bookmarkExist : " + a_bookmarkExist);

        if( mEvPdfViewerListener != null )
            mEvPdfViewerListener.onLoadComplete();

        CMLog.i("[Out]", "[OnLoadComplete]");
    }

    /**
     * Engine Initialize 가 완료 시 점
     * @param errType                 1 : 성공
     */
    private void OnInitComplete(int errType)
    {
        // mInterface receives every result code first. Only code 1 goes on to the sheet listener;
        // any other code is logged at error level, and the method returns.
        CMLog.d("[In]", "[OnInitComplete] code : " + errType);

        mInterface.OnInitComplete(errType);
        if(errType == 1 )
        {
            if(mSheetListener != null)
                mSheetListener.OnSheetInitComplete(errType);
        }
        else
        {
            CMLog.e("[In]", "[OnInitComplete] code : " + errType);
            return;
        }
    }

    /**
     * Engine Finalize 가 완료시점
     */
    private void OnFinalizeComplete() {
        // This event goes only to mInterface, never to a listener.
        mInterface.OnFinalizeComplete();
    }

    /**
     * Document 를 열었을때
     */
    private void OnOpenComplete()
    {
        CMLog.d("[In]", "[OnOpenComplete]");

        // The configuration structure goes to IGetConfig before the view listener hears that a
        // document has opened.
        IGetConfig( mInterface.EV().getConfigInfo() );

        if( mViewListener != null )
            mViewListener.onOpenComplete();

        CMLog.i("[Out]", "[OnOpenComplete]");
    }

    /**
     * 파일 열기(로딩) 실패
     * @param ec
     */
    private void OnLoadFail(int ec) {
        if( mViewListener != null )
            mViewListener.onLoadFail(ec);
    }

    /**
     * MemoResult 변경
     * @param uiAns                         결과값
     * @param uiMemoIndex               memo Index
     */
    private void OnMemoResult(int uiAns, int uiMemoIndex)
    {
        CMLog.i(LOG_CAT, "[OnMemoResult] action : " + uiAns + ", memoId : " + uiMemoIndex);

        // The word listener wins: the PPT listener gets the memo result only when no word listener
        // is set, so the two are never both notified.
        if( mWordListener != null )
            mWordListener.OnMemoResult(uiAns, uiMemoIndex);
        else if( mEvPptListener != null )
            mEvPptListener.OnMemoResult(uiAns, uiMemoIndex);
    }


    /**
     * OLE format 정보
     * @param nFormat                    format value
     * @param strInfo                    format information
     */
    private void OnOLEFormatInfo(int nFormat, String strInfo)
    {
        if( mEditListener != null )
            mEditListener.OnOLEFormatInfo(nFormat, strInfo);
    }

    /**
     * 차트 삽입 Mode 설정 되었을때
     * @param value
     */
    private void OnInsertChartMode(int value)
    {
        if( mEditListener != null )
            mEditListener.onInsertChartMode(value);
    }

    private void OnInsertFreeformShapes() {
        if(mEditListener != null)
            mEditListener.onInsertFreeformShapes();
    }


    /**
     * 테이블 삽입 Mode 설정 되었을때
     */
    @Deprecated
    private void OnInsertTableMode()    {}


    /**
     * thread comment 내용 가져옴
     * @return
     */
    private String OnGetThreadedReplyCommentText()        {
        String result = "";

        return result;
    }

    /**
     * thread comment 답글 내용 가져옴
     * @return
     */
    private String OnGetThreadedReplyRelyText()            { return ""; }

    /**
     * thread comment 알림 메시지
     * @return
     */
    private String OnGetThreadedReplyWarningText()        { return ""; }

    /**
     * Hid Action
     * @param uiAction
     */
    @Deprecated
    private void OnHidAction(int uiAction)    {}

    @Deprecated
    private void OnIMEInsertMode()        {}

    /**
     * [공통] 메모리 상황(LEVEL)에 대한 CallBack
     * @param uiInfo
     */
    private void OnMemoryWarningInfo(int uiInfo)
    {}

    /**
     * [공통] 모드 설정 되었을때
     *
     * @param uiState
     * @param uiSubState
     */
    private void OnModeChange(int uiState, int uiSubState, int subMode, int modeTypeValue)
    {}

    @Deprecated
    private void OnEditOrViewMode(int subMode, int modeTypeValue)    {}

    private void OnEditWarningCode(int code){}

    private void OnNewDoc(int value)
    {
        // As in OnOpenComplete, IGetConfig runs before the edit listener is told about the new
        // document.
        IGetConfig( mInterface.EV().getConfigInfo() );

        if( mEditListener != null )
            mEditListener.onNewDoc(value);
    }

    private void OnModifiedDoc()  {
    }


    /**
     * [ENG] Setting font default font name list
     */
    private EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList() {
        return null;
    }

    /**
     * [공통] INFO
     */
    private String OnGetDeviceInfo()
    {
        // Reports the device model string from android.os.Build.
        return Build.MODEL;
    }

    /**
     * [공통] MEMORY 상태를 알려줌.
     * @return
     */
    private long OnGetAvailSysMem() {
        // Returns available system memory in bytes, or 0 when no Context has been stored; for
        // example, 1.5 GiB free is reported as 1610612736.
        long availableSize = 0;

        CMLog.d("[Engine]", "[In]OnGetAvailSysMem()");

        if(mContext != null) {
            ActivityManager am   = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);

            availableSize = mi.availMem;    // byte
        }

        CMLog.i("[Engine]", "[Out] Result:" + availableSize);

        return availableSize;
    }

    private String OnGetCID() {
        // Reads an encrypted preference. The engine always gets a string, an empty one when
        // nothing is stored.
        String CID = AppPreferences.getInstance().getEncryptedString(mContext, "key_license_user", null);
        if(CID == null){
            CID = "";
        }
        return CID;
    }

    private String OnGetLicense() {
        // When the company setting is special or the SDK configuration holds a license key,
        // returns the stored server license, read with null as its default; otherwise returns the
        // fixed string "dummy".
        return (FeatureConfig.isSpecialCompany() || InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strLicenseKey != null)?
         AppPreferences.getInstance().getEncryptedString(mContext, "key_license_server", null): "dummy";
    }

    private String OnGetProductName() {
        // A fixed product-name string, the same under every configuration.
        return "Example Docs Suite";
    }

    private String OnGetResStringID(int a_stringId, int a_nType) {
        // Resource strings come from the base listener by id. a_nType is not forwarded, and
        // without a base listener the engine gets an empty string rather than null.
        if( mBaseListener != null ) {
            String str = mBaseListener.onGetResId(a_stringId);
            CMLog.d(LOG_CAT, "[OnGetResStringID] a_stringId : " + a_stringId + ", str : " + str);
            return str;
        }
        return "";
    }

    // ********************************************************************************
    // Object Point changed
    // ********************************************************************************

    /**
     * checked object points
     * @param eObjPoint                an output parameter of object point
     */
    private void OnObjectPoints(int[] eObjPoint) {
        // With a null array, parseObjectPoint is called on the editor point array; with a non-null
        // array, the array goes to its setValue. Whichever result comes back is what the receivers
        // get. The view listener and the observable each trigger their own conversion, so with
        // both present the work runs twice.
        if (mViewListener != null) {
            EV.EDITOR_OBJECT_POINTARRAY arr;
            arr = mInterface.Ev.getEditorObjectPointArray();

            mViewListener.onObjectPoints(eObjPoint == null ? arr.parseObjectPoint() : arr.setValue(eObjPoint));
        }

        // mObjectPointsObservable is never null, so observers are notified on every call, after
        // the view listener.
        if (mObjectPointsObservable != null ) {
            mObjectPointsObservable.notifyObjectPoints(eObjPoint == null ? mInterface.Ev.getEditorObjectPointArray().parseObjectPoint() : mInterface.Ev.getEditorObjectPointArray().setValue(eObjPoint));
        }
    }

    private int[] OnGetSheetScrollIInfo() { return null; }

    private String OnGetShortDateFormatString(){
        return mSheetListener != null ? mSheetListener.OnGetShortDateFormatString() : null;
    }

    private String OnGetLongDateFormatString(){
        return null;
    }

    private String OnGetTimeFormatString(){ return null; }

    private String OnGetSystemDate(int a_nYear, int a_nMonth, int a_nDay) { return null; }

    private String OnGetSystemTime(int a_nFormat, int a_nOption, double a_dTime) { return null; }


        // There are two overloads with different parameter lists. A JNI method lookup names an
        // exact descriptor, so the engine reaches one or the other. Only this five-argument form
        // forwards to the PDF viewer listener.
        private void OnPDFMoveAnnotation(long annotationSerial, float x, float y, float outerRectX, float outerRectY) {
            if (mEvPdfViewerListener != null)
                mEvPdfViewerListener.OnPDFMoveAnnotation(annotationSerial, x, y, outerRectX, outerRectY);
        }

        private void OnPDFMoveAnnotation(long annotationSerial, float x, float y, float outerRectX, float outerRectY, int nAnnotId) {}


    /**
     * PreviewBitmap 을 생성한다.
     * @param bmpWidth
     * @param bmpHeight
     * @return
     */
    private Bitmap OnGetPreviewBitmap(int bmpWidth, int bmpHeight) {
        return ((mPvListener!=null)?(mPvListener.OnGetPreviewBitmap(bmpWidth, bmpHeight)):(null));
    }

    private void OnExitPreviewMode(int value) {
        if( mPvListener != null )
            mPvListener.OnExitPreviewMode(value);
    }

    /**
     * index를 이용하여 Text 관련 Thumbnail Text 를 생성한다.
     * @param nThumbnailIndex
     */
    private String OnGetCellStyleText(int nThumbnailIndex) {
        // Text for a cell-style thumbnail comes from the style thumbnail listener by index, or
        // null when that listener is not set.
        return mEvStyleThumbListener != null ? mEvStyleThumbListener.OnGetCellStyleText(nThumbnailIndex) : null;
    }

    /**
     * index 를 이용하여 Thumbnail Preview Bitmap 을 생성한다.
     * @param nEventType
     * @param nThumbnailIndex
     * @param nWidth
     * @param nHeight
     */
    private Bitmap OnGetThumbnailPreviewBitmap(int nEventType, int nThumbnailIndex, int nWidth, int nHeight, int eConfig, int nExceptColor)
    {
        CMLog.d(LOG_CAT, "[OnGetThumbnailPreviewBitmap] nEventType : " + nEventType + ", nThumbnailIdx : " + nThumbnailIndex +
                         ", nWidth : " + nWidth + ", nHeight : " + nHeight);

        // Routes by event type: 1, 2, 4 and 15 go to the style thumbnail listener, 25 to the
        // watermark preview listener. Any other type, or a missing listener, returns null. eConfig
        // and nExceptColor are not forwarded here, unlike in OnDrawPreviewThumbnail.
        switch (nEventType) {
            // style thumbnails
            case 1:
            case 2:
            case 4:
            case 15:
            {
                if(mEvStyleThumbListener != null)
                    return mEvStyleThumbListener.OnGetThumbnailPreviewBitmap(nEventType, nThumbnailIndex, nWidth, nHeight);
            }
            // Without this break, a style event whose listener is null would fall through into the
            // watermark case.
            break;

            // watermark preview
            case 25:
            {
                if(mEvWordWatermarkPreviewThumbnailListener != null)
                    return mEvWordWatermarkPreviewThumbnailListener.OnGetThumbnailPreviewBitmap(nEventType, nThumbnailIndex, nWidth, nHeight);
            }
        }

        return null;
    }

    private void OnDrawPreviewThumbnail(int nEventType, int nThumbnailIndex, int nWidth, int nHeight, int eConfig, int nExceptColor, byte[] byteData)
    {
        CMLog.d(LOG_CAT, "[OnGetThumbnailPreviewBitmap] nEventType : " + nEventType + ", nThumbnailIdx : " + nThumbnailIndex +
        ", nWidth : " + nWidth + ", nHeight : " + nHeight);

        // Uses the same routing as OnGetThumbnailPreviewBitmap but delivers rendered bytes:
        // eConfig goes through EV.getBitmapConfig and is passed on with nExceptColor and byteData.
        // Other event types are ignored.
        switch (nEventType) {
            // style thumbnails
            case 1:
            case 2:
            case 4:
            case 15:
            {
                if (mEvStyleThumbListener != null)
                    mEvStyleThumbListener.OnDrawPreviewThumbnail(nEventType, nThumbnailIndex, nWidth, nHeight, EV.getBitmapConfig(eConfig), nExceptColor ,byteData);
            }
            // Keeps a style event whose listener is null from falling through into the watermark
            // case.
            break;

            // watermark preview
            case 25:
            {
                if (mEvWordWatermarkPreviewThumbnailListener != null)
                    mEvWordWatermarkPreviewThumbnailListener.OnDrawPreviewThumbnail(nEventType, nThumbnailIndex, nWidth, nHeight, EV.getBitmapConfig(eConfig), nExceptColor , byteData);
            }
        }

    }

    /**
     * Ruler Bitmap 콜백
     * @param bmpWidth
     * @return
     */
    private Bitmap OnGetRulerbarBitmap(int bmpWidth, int bmpHeight, int setting)
    {
        // Only width and height reach the word listener; setting is not forwarded.
        return mWordListener != null ? mWordListener.onGetRulerBarBitmap(bmpWidth, bmpHeight) : null;
    }

    /**
     * a_nType 이 0 이면 clipboard 경로를 돌려준다.
     * @param a_nType
     * @return
     */
    private String OnGetString(int a_nType)
    {
        CMLog.d("[In]", "[OnGetString] a_type : " + a_nType);

        // Type 0 is the only type answered. Its path comes from StoragePaths and is logged at
        // error level even on success; every other type returns null.
        if( a_nType == 0 )
        {
            String defPath = StoragePaths.FolderPaths.getClipboardPath();

            CMLog.e("[In]", "[OnGetString] clipboard path : " + defPath);

            return defPath;
        }

        return null;
    }

    private void OnPDFIdleStatus()
    {
        if( mEvPdfViewerListener != null )
            mEvPdfViewerListener.OnPDFIdleStatus();
    }

    // PDF Wrapping definition
    /**
     * [PDF 전용] Link 를 클릭 했을때
     * @param szLink
     * @param nActionType
     * @param nPageIndex
     * @param nXPos
     * @param nYPos
     */
    private void OnPDFHyperLink(String szLink, int nActionType, int nPageIndex, int nXPos, int nYPos)
    {
        if( mEvPdfViewerListener != null )
            mEvPdfViewerListener.OnPDFHyperLink(szLink, nActionType, nPageIndex, nXPos, nYPos);
    }

    /**
     * [PPT 전용] 프레젠터 모드 끝났을때
     */
    private void OnPPTPreviewTimerStop()
    {
        if( mEvPptListener != null )
            mEvPptListener.OnPPTPreviewTimerStop();
    }

    private void OnFlick(int value)
    {}

    /**
     * Flick이 끝났을때
     */
    private void OnFlickingEnd()
    {
        // After a flick ends, a full redraw is requested through mInterface when one is set; no
        // listener is involved.
        if( mInterface != null )
            mInterface.IReDraw();
    }

    private void OnFontPreview()    {}

    // The result code and page array reach the PDF viewer listener unchanged.
    private void OnPDFUndoRedoResult(int ei_Result, int[] ei_Page)    {
        if( mEvPdfViewerListener != null )
            mEvPdfViewerListener.OnPDFUndoRedoResult(ei_Result, ei_Page);
    }

    @Deprecated
    private void OnGetMouseHoveringType(int nType, EV.MOUSE_HOVERING_RESULT result_info, EV.SHEET_TOOLTIP tooltip_info)    {}

    /**
     *  [PDF 전용] PDF annot 개수
     * @param nPageIndex           [int] [about page number]
     */
    private int OnPDFAnnotationCount(int nPageIndex) {
        // The count comes from the annotation listener, or 0 when none is set.
        return ((mEvPdfAnnotListener != null) ? (mEvPdfAnnotListener.OnPDFAnnotationCount(nPageIndex)) : (0));
    }

    private void OnGetHighlightListCount( int a_nCount ) {
        if(mEvSearchListener != null)
            mEvSearchListener.OnGetHighlightListCount(a_nCount);
    }


    // The answer follows FeatureConfig.isRuntimeAvailable() afresh on each call.
    private boolean OnGetPDFOutputWithAnnotation() { return FeatureConfig.isRuntimeAvailable();  }

    private void OnFlicking() {
    }

    // Handles four engine event codes; every other code is logged and ignored. The two PDF widget
    // cases read result structures from Ev, so those structures must hold the current widget data
    // when the event arrives.
    private void OnEventProcess( int event) {
        CMLog.v("[Engine]", "[OnEventProcess] EVENT TYPE [" + event + "]");

        switch( event )
        {
            case 798:
            {
                CMLog.v("[Engine]", "[OnEventProcess] eEV_BORA_SHEET_INSERT_COMMENT");

                if(mSheetListener != null)
                    mSheetListener.onSheetMemoInserted();
            }
            break;

            case 1108:
            {
                // PPT slideshow 화면 종료 처리
                CMLog.v("[Engine]", "[OnEventProcess] eEV_BORA_PPT_SLIDESHOW_PRESENTER_MODE");
                // Event 1108 is handled the same way as a direct OnPPTPreviewTimerStop callback.
                OnPPTPreviewTimerStop();
            }
            break;

            case 1554:
            {
                CMLog.v("[Engine]", "[OnEventProcess] eEV_BORA_PDF_WIDGET_TXT_ANNOTATION result[" + Ev.pdfwidgetAnnotResult.nResult + "]");
                // The text-widget result is forwarded only when nResult is 1; any other value is
                // logged and dropped.
                if (Ev.pdfwidgetAnnotResult.nResult == 1)
                    OnPDFWidgetTxtAnnotation(Ev.pdfwidgetAnnotResult.sAnnot);
            }
            break;

            case 1555:
            {
                CMLog.v("[Engine]", "[OnEventProcess] eEV_BORA_PDF_WIDGET_CHOISE_ANNOTATION nCurIdx[" + Ev.pdflistWidgetAnnotResult.nCurIdx + "]");
                // The choice-widget result is always forwarded, with the current index, item,
                // count and drop-down flag unpacked from Ev.
                OnPDFWidgetChoiceAnnotation(Ev.pdflistWidgetAnnotResult.nCurIdx, Ev.pdflistWidgetAnnotResult.sAnnot, Ev.pdflistWidgetAnnotResult.nCount, Ev.pdflistWidgetAnnotResult.bDropDown );
            }
            break;

            default:
                break;
        }
    }

    private int OnEventMacroRunEvent(int eEvent, String strEventPara) { return 0; }

    private String[] OnGetHanjaFontName() {
        // A fixed four-element list in which DroidSansFallback appears three times; the engine
        // receives exactly this order.
        return new String[]{ "DroidSansFallback", "MotoyaLMaru", "DroidSansFallback", "DroidSansFallback" };
    }

    private void OnPDFGotoLocation(int iNumType){
    }

    private void OnPDFCreateImageSign(int iPage){
    }

    private void OnPDFCreateAnnotation(int iAnnotType, EV.PDF_ANNOT_ITEM ePdfAnnotItem)
    {
        // A null item is ignored. iAnnotType is not forwarded, because the item is passed whole.
        if( ePdfAnnotItem == null )
            return;

        if( mEvPdfViewerListener != null ) {
            mEvPdfViewerListener.OnPDFCreateAnnotation(ePdfAnnotItem);
        }
    }

    // int flags are passed on to the listener as booleans (non-zero = true)
    private void OnPDFSelectAnnots(int iAnnotSerial, int iAnnotType, int iPageIndex, int iColor, int iFirstFlag, float fFirstValue, int iSecondFlag, int iSecondValue, int iThirdFlag, int iThirdValue, int iFourthFlag, float dTransparent)
    {
        // The last argument is a float despite its d prefix and reaches the listener unchanged.
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnSelectAnnotation(iAnnotSerial, iAnnotType, iPageIndex, iColor, iFirstFlag != 0, fFirstValue, iSecondFlag != 0, iSecondValue, iThirdFlag != 0, iThirdValue, iFourthFlag != 0, dTransparent);
    }

    private void OnPDFSingleTap(int iPageIndex, int iSingerType) {
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnSingleTap(iPageIndex, iSingerType);
    }

    private void OnPDFCantThumbnail(){
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnPDFCantThumbnail();
    }

    // Both the PDF viewer and thumbnail listeners are notified when both are set, unlike
    // GetThumbnailBitmap, which asks only one.
    private void OnDrawThumbnailBitmap(int index)
    {
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnDrawThumbnailBitmap( index );

        if( mEVThumbListener != null )
            mEVThumbListener.OnDrawThumbnailBitmap(index);
    }

    private void OnDrawRectBitmap(int nPageIndex, int[] pRect, int[] pBitmapData)
    {
    }

    private void OnPDFRemoveAnnotation(boolean bIsUpdate){
        // Only this one-argument overload forwards to the PDF viewer listener; the overload with
        // an annotation id is a separate JNI target.
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnPDFRemoveAnnotation(bIsUpdate);
    }

    private void OnPDFRemoveAnnotation(boolean bIsUpdate, int nAnnotId){
    }

    private void OnPDFRemoveAnnotations(boolean bIsUpdate, int[] pAnnotList){
        // The annotation id array goes to the PDF viewer listener unchanged, together with the
        // update flag.
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnPDFRemoveAnnotations(bIsUpdate, pAnnotList);
    }


    private void OnGetThumbnailPreview() {
    }

    private void OnGetPagelayoutThumbnailPreview(){
    }

    private void OnGetCellLineThumbnailPreview(){
    }

    // Works out a clipboard type and a second payload string from the engine's edit record, then
    // notifies one listener. Later steps override earlier ones: non-empty HTML sets type 1;
    // clipboard kind 2 then sets type 2 and replaces the HTML with the image path; clipboard kind
    // 5 may replace it with the CHART marker. For example, kind 2 with HTML present ends as type 2
    // carrying the image path.
    private void OnEditCopyCut(EV.EDIT editInfo) {
        short eType = editInfo.nDataType;
        String editString = editInfo.pText;
        String strHTML = editInfo.pHTML;

        // TextUtils.isEmpty treats both null and "" as empty, so only actual HTML changes the
        // type.
        if (!TextUtils.isEmpty(strHTML)) {
            eType = 1;
        }

        if( editInfo.nClipBoard == 2 )
        {
            eType = 2;
            strHTML = editInfo.pImagePath;
        }
        else if( editInfo.nClipBoard == 5 )
        {
            // chart copy is passed on as the "CHART" marker
            if(FeatureConfig.hasSecureFile() && editInfo.nResultType == 1)
                if (editInfo.nRetMode == 0 || editInfo.nRetMode == 1) {
                    // This happens only when a secure file interface is configured, the result
                    // type is 1 and the return mode is 0 or 1; otherwise a kind-5 copy keeps the
                    // type and HTML worked out above.
                    strHTML = "CHART";
                    eType = 1;
                }
        }

        // The PDF viewer listener takes precedence; the view listener is notified only when no PDF
        // viewer listener is set.
        if (mEvPdfViewerListener != null)
            mEvPdfViewerListener.onEditCopyCut(editInfo.nPrimaryKey, eType, editInfo.nResultType, editString,
                                               strHTML, editInfo.nRetMode);
        else if(mViewListener != null)
            mViewListener.onEditCopyCut( editInfo.nPrimaryKey, eType, editInfo.nResultType, editString,
                                         strHTML, editInfo.nRetMode);
    }

    private void OnPDFWidgetChoiceAnnotation(int Serial, EV.PDF_ANNOT_ITEM eListWidgetAnnot, int Count, boolean bDropDown) {
        if( mEvPdfWidgetListener != null )
            mEvPdfWidgetListener.OnPDFWidgetChoiceAnnotation(Serial, eListWidgetAnnot, Count, bDropDown);
    }

    private void OnPDFWidgetTxtAnnotation(EV.PDF_ANNOT_ITEM eTxtWidgetAnnot) {
        if( mEvPdfWidgetListener != null )
            mEvPdfWidgetListener.OnPDFWidgetTxtAnnotation(eTxtWidgetAnnot);
    }

    private void OnPDFPenComplete() {
        // Calls back into the engine from inside an engine callback: a finished pen stroke
        // triggers ICreatePDFPendraw at once, on the same thread.
        ICreatePDFPendraw();
    }

    /**
     * TextEditor Formula Field Text get
     */
    private String OnGetFormulaFieldText() {
        // The sheet listener supplies the formula text; without one the engine gets null.
        if(mSheetListener != null)
            return mSheetListener .onGetFormulaFieldText();

        return null;
    }

    /**
     * TextEditor Formula Field Selection index get
     */
    private int[] OnGetFormulaFieldSelection() {
        if(mSheetListener != null)
            return mSheetListener .onGetFormulaFieldSelection();

        return null;
    }

    private void OnPPTMasterFuncEvent( int evEvent, boolean bShow)    {
        if (mEvPptListener != null) {
            mEvPptListener.OnPPTMasterFuncEvent(evEvent, bShow);
        }
    }

    private String OnGetAuthor() {
        String strAuthor = null;

        if( mSheetListener != null ) {
            strAuthor = mSheetListener.OnGetAuthor();
        }

        return strAuthor;
    }

    private EV.LOCALE OnGetLocaleInfo() {
        return null;
    }

    private boolean OnIsJISUApp(){
        CMLog.d("[Engine]", "[In]OnIsJISUApp()");
        // True only for one FeatureConfig.company value, the same one that drops bold and italic
        // faces and moves the fallback font first in MakeSystemFontFileNames.
        return (FeatureConfig.company == FeatureConfig.Company.JISU);
    }
	
	//////////////////////////////////////////////////////////////////////////////
	//
	// Call Back Function
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private void OnSaveDoc(int nSavingMode, ByteBuffer pBuf, byte[] btTempBuffer, String strFullName) {
		// The view listener gets only the saving mode; the print listener also gets the buffer and
		// the full name. btTempBuffer is not forwarded to either.
		if ( mViewListener != null )
			mViewListener.onSaveDoc(nSavingMode);
		if ( mPrintListener != null ) {
			mPrintListener.OnSaveDoc(nSavingMode, pBuf, strFullName);
		}
	}
	
	private void OnRefNote(int nType) {
		if ( mWordListener != null )
			mWordListener.onRefNote(nType);
	}
	
	private void OnPageMove(int nCurrPageNum, int xOffset, int yOffset) {
		// IGetConfig runs before the view listener learns the new page and offsets.
		IGetConfig(mInterface.EV().getConfigInfo());
		if ( mViewListener != null ) {
			mViewListener.onPageMove(nCurrPageNum, xOffset, yOffset);
		}
	}
	
	@Deprecated
	private void OnRenewBookmarkList() {
	}
	
	private void OnPaperLayoutMode() {
		if ( mWordListener != null )
			mWordListener.onPaperLayoutMode();
	}
	
	// The sheet and conditional-formatting listeners each receive this when set.
	private void OnSetFormulaSelectionEnabled(int nEnable) {
		if ( mSheetListener != null )
			mSheetListener.onSetFormulaSelectionEnabled(nEnable);
		if ( mSheetCFListener != null )
			mSheetCFListener.onSetFormulaSelectionEnabled(nEnable);
	}
	
	private void OnSetRangeInputFieldText(String strText) {
		if ( mSheetListener != null )
			mSheetListener.onSetRangeInputFieldText(strText);
		if (mSheetCFListener != null) {
			mSheetCFListener.onSetRangeInputFieldText(strText);
		}
	}
	
	private void OnSetFormulaFieldSelection(int nStartPos, int nEndPos) {
		if ( mSheetListener != null )
			mSheetListener.onSetFormulaFieldSelection(nStartPos, nEndPos);
	}
	
	// bArrayFormula is not passed on: the sheet listener gets only the text.
	private void OnSetFormulaFieldText(String strText, boolean bArrayFormula) {
		if ( mSheetListener != null )
			mSheetListener.onSetFormulaFieldText(strText);
	}
	
	private void OnSetNameBoxText(String strText) {
		if ( mSheetListener != null )
			mSheetListener.onSetNameBoxText(strText);
	}
	
	private void OnSetDataRange(String strText) {
		if ( mSheetListener != null )
			mSheetListener.onSetDataRange(strText);
	}
	
	private void OnParaString(String strBuffer, int nLength) {

	}
	
	private void OnSearchMode(int nStartPage, int nIsBeforeCurPos, int nStartOfLine, int nEndOfLine) {
		if ( mViewListener != null ) 
			mViewListener.onSearchMode(nStartPage, nIsBeforeCurPos, nStartOfLine, nEndOfLine);
	}
	
	private void OnSheetFunction(int nRow, int nCol, int nWhere) {
		if ( mSheetListener != null )
			mSheetListener.onSheetFunction(nRow, nCol, nWhere);
	}
	
	private void OnSheetCommonErrors(String strImgName) {
		
	}
	private void OnSeekListResultEx(int nNowPage, int nPage, String szText, int Count, int TotalCount, int PageCount) {
		// Only the page, text, count and page count reach the search listener; nNowPage and
		// TotalCount are dropped.
		if ( mEvSearchListener != null )
			mEvSearchListener.OnSeekListResult(nPage, szText, Count, PageCount);
	}
	@Deprecated
	private void OnSeekListResult(int nNowPage, int nPage, String szText, int Count, int TotalCount) {
		 
	}
	
	
	private void OnSheetCircularReferenceWarning() {
		if ( mSheetListener != null )
			mSheetListener.onSheetCircularReferenceWarning();
	}
	
	private void OnSheetFormulaRangeRect(int nType, int[] pnRowHeader, int[] pnColHeader) {
		if ( mSheetListener != null )
			mSheetListener.onSheetFormulaRangeRect(nType, pnRowHeader, pnColHeader);
	}
	
	// The conditional-formatting listener is asked first, and when it returns true the sheet
	// listener is skipped. With no conditional-formatting listener, bResult stays false, so the
	// sheet listener always gets the event.
	private void OnSheetDataRangeInputRect(int nType, int[] pnRowHeader, int[] pnColHeader) {
		boolean	bResult = false;
		if ( mSheetCFListener != null )
			bResult = mSheetCFListener.onSheetDateRangeInputRect(nType, pnRowHeader, pnColHeader);
		if ( mSheetListener != null && bResult == false)
			mSheetListener.onSheetDateRangeInputRect(nType, pnRowHeader, pnColHeader);
	}
	
	// From here on, most sheet callbacks forward their arguments unchanged to the matching
	// sheet-listener method and do nothing when no sheet listener is set.
	private void OnSheetAutoFilterStartStateCallBack(int status) {
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterStartStateCallBack(status);
	}
	
	@Deprecated
	private void OnSheetAutoFilterIndexCellRect(int[] pnRowHeader) {
		
	}
	
	private void OnSheetAutoFilterContext(int[] pnAutoFilterRowHeight,
			int[] pnAutoFilterRowHeader, int[] pnAutoFilterColumnWidth,
			int[] pnAutoFilterColumnHeader) {
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterContext(pnAutoFilterRowHeight, pnAutoFilterRowHeader, pnAutoFilterColumnWidth, pnAutoFilterColumnHeader);
	}
	
	private void OnSheetAutoFilterMenu(int nWhere, int nFilterCol, String[] ppszItems, boolean[] pbItemChecked, boolean[] pbSelected, int nItemCount, int[] pnCellRect) {
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterMenu(nWhere, nFilterCol, ppszItems, pbItemChecked, pbSelected, nItemCount, pnCellRect);
	}
	private void OnSheetAutoFilterMenuEx(EV.SHEET_AUTOFILTER_MENU_INFO info) {
		// Unpacks the structured record into the same sheet-listener method that
		// OnSheetAutoFilterMenu uses, passing handle id, focus index, titles, fixed flags, checked
		// flags, count and cell position in that order.
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterMenu(info.nHandleId, info.nFocusIndex, info.aItemTitle, info.aIsFixedInfo, info.aIsCheckedInfo, info.nItemCount, info.aCellPositionInfo);
	}
	
	private void OnSheetCellCannotEdit(int nRowVal, boolean bRowProtect) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetCellCannotEdit(nRowVal, bRowProtect);
	}
	
	private String OnSheetGetResImagePath(int lId) {
		
		return null;
	
	}
	
	private void OnSheetAutoFilterStatusChanged(int status) {
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterStatusChanged(status);
	}
	
	private void OnSheetInputField(int id, int Bar) {
		if ( mSheetListener != null )
			mSheetListener.onSheetInputField(id, Bar);
	}
	
	private void OnSheetIncludeCustomXml() {
		if ( mSheetListener != null )
			mSheetListener.onSheetIncludeCustomXml();
	}
	
	private void OnSheetFilterCommandResult(int nLocation) {
		if ( mSheetListener != null )
			mSheetListener.onSheetFilterCommandResult(nLocation);
	}
	
	private void OnSheetDataValidationMenu(String[] aszDropDownList, int[] aSelectedInfo, int nItemCount) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDataValidationMenu(aszDropDownList, aSelectedInfo, nItemCount);
	}
	
	private void OnSheetDataValidationAnswerError(int type) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDataValidationAnswerError(type);
	}
	
	private void OnSheetGoToCell(int nResult) {
		if ( mSheetListener != null )
			mSheetListener.onSheetGoToCell(nResult);
	}
	
	private void OnSheetCellEndEdit() {
		if ( mSheetListener != null )
			mSheetListener.OnSheetCellEndEdit();
	}
	
	private void OnSheetEdit(int nLocationType, int nCellType) {
		if ( mSheetListener != null )
			mSheetListener.onSheetEdit(nLocationType, nCellType);
	}
	
	private void OnSheetFocus() {
		if ( mSheetListener != null )
			mSheetListener.onSheetFocus();
	}
	
	private void OnSheetCellStartEdit() {
		if ( mSheetListener != null )
			mSheetListener.OnSheetCellStartEdit();
	}
	
	@Deprecated
	private void OnSheetDeleteDuplicatedTableRow(int nDeletedCount) {
		
	}
	
	private void OnSheetEditBlock() {
		if ( mSheetListener != null )
			mSheetListener.onSheetEditBlock();
	}
	
	private void OnSheetDeleteTableRowCol(int nType) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDeleteTableRowCol(nType);
	}
	
	private void OnSheetHyperlinkTooltip(int[] pRect, String pTooltip) {
		
	}
	
	private void OnSetSheetScrollIInfo(int nScrollrow, int nScrollCol, int max_Row, int max_Column, int nScale) 	{
	}
	
	private void OnSheetDeleteContent(int state) {
		
	}
	
	private void OnSheetDeleteFormat(int state) {
		
	}
	
	private void OnSheetDeleteAll(int state) {
		
	}
	
	private void OnSheetFormulaErrorPopupMenuPositionInfo(EV.SHEET_FORMULA_ERROR_POPUP_MENU_POSITION Position) {
		if ( mSheetListener != null )
			mSheetListener.onSheetFormulaErrorPopupMenuPositionInfo(Position);
	}
	
	private void OnSheetCommentDisplay(int state) {
		
	}
	
	private void OnSheetAllCommentDisplay(int state) {
		
	}
			
	private void OnSheetClipboardClearResult(int state) {
		
	}
	
	private void OnSheetDataValidationDropDownInput(int state) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDataValidationDropDownInput(state);
	}
	
	private void OnSheetDataValidationError(short type, String title, String message) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDataValidationError(type, title, message);
	}
	
	@Deprecated
	private void OnSheetApplyDefinedName(int nDefinedNameIndex) {
		
	}
	
	@Deprecated
	private void OnSheetDeleteDefinedName(int nDefinedNameIndex) {
		
	}
	
	@Deprecated
	private void OnSheetEditDefinedName(int nDefinedNameIndex) {
		
	}
	
	private void OnSheetDynamicLoading(int nLoadingState) {
		if ( mSheetListener != null )
			mSheetListener.onSheetDynamicLoading(nLoadingState);
	}
	
	@Deprecated
	private void OnSheetAllFindStart(int arg) {
		
	}
	
	@Deprecated
	private void OnSheetErrorCheck(int nOption, int nCount, int nNowIndex, int nNowSheet, int nTotalSheet, String szText) {
		
	}
	
	@Deprecated
	private void OnSetSparkGroupEnable(boolean bEnabled, boolean bSelectedCells) {
		
	}
	
	@Deprecated
	private void OnSheetCellMoveCommandResult(int nMoveCommandResult) {
		
	}
	
	// Print-mode and printed-count notices go to the base listener, not to mPrintListener.
	private void OnPrintMode(String strPrinterVal) {
		if ( mBaseListener != null )
			mBaseListener.onPrintMode(strPrinterVal);
	}
	
	private void OnPrintedCount(int nPage) {
		if ( mBaseListener != null )
			mBaseListener.onPrintedCount(nPage);
	}
	
	@Deprecated
	private void OnPrintCompleted(int state) {
		
	}
	
	@Deprecated
	private void OnProgress(int curr, int total) {		
		
	}
	
	@Deprecated
	private void OnProgressStart(int msgId) {
		
	}
	
	private void OnShapeDrawModeEnd(int state) {
		
	}
	
	private void OnSheetGetHiddenRowColList(EV.SHEET_ROW_COL_HIDDEN_STATE stRowColList) {
		
	}
	
	private void OnSheetGetPivotFieldListInfo(EV.PIVOT_TABLE_FIELD_LIST pPivotFieldList) {
		
	}
	
	private void OnSetAnnotation(int nCount, EV.PDF_ANNOT_ITEM item, boolean bEditable) {
		// A null item is ignored. The item is stored through CurrentAnnotation.getInstance()
		// before the PDF viewer listener is called, so code reading the current annotation during
		// that call sees it. Without a PDF viewer listener the stored annotation is not updated
		// either. nCount and bEditable are not passed on.
		if( mEvPdfViewerListener != null && item !=null ) {
			CurrentAnnotation.getInstance().setAnnot(item);
			mEvPdfViewerListener.OnSetAnnotation(item);
		}

	}
	
	
	private void OnPreviewTimerStart() {
		// Preview timers go to mInterfacePrev, while OnTimerStart and OnTimerStop go to
		// mInterface.
		if(mInterfacePrev != null) mInterfacePrev.OnTimerStart();
	}
	
	private void OnPreviewTimerStop() {
		if(mInterfacePrev != null) mInterfacePrev.OnTimerStop();
	}
	
	private void OnReceiveCollaborationCmd(String szTopic, int nAction, int nPage, String szMessage, int nMode) {
		
	}
	
	private void OnResultCollaborationCmd(String szTopic, int nAction, int nPage, int nMode, boolean bResult) {
		
	}
	
	private void OnSendCollaborationCurCaretInfo(boolean bUpdate) {
		
	}
	
	private void OnPermission(String pFullPath, int nAuthority, int nOption)
	{
		// nAuthority appears only in the log. The permission helper always gets true for its first
		// three flags, and nOption != 0 for the fourth, which the log labels as recursive. Any
		// exception is caught and traced, and the finally block logs the resulting read, write and
		// execute state.
		CMLog.d("[In]", "[OnPermission] path : " + pFullPath + ", nMode : " + nAuthority + ", bRecursive : "  + nOption);
		CopyableFile file = new CopyableFile(pFullPath);
		try 
		{
			FileUtils.changePermissions( file, true, true, true, nOption != 0 );
		} 
		catch (Exception e) 
		{
			CMLog.trace(e.getStackTrace());
		}
		finally
		{
			CMLog.d("[In]", "[OnPermission] path : " + pFullPath + ", canRead : " + file.canRead() + ", canWrite : "  + file.canWrite() + ", canExecute : " + file.canExecute());
		}
	}
		
	private void OnReadEmbedChart(int nType, int nIndex, int nCount, boolean bEmbededChart)
	{
		
	}
	
	private void OnSheetDataValidationSetPaint(boolean bCanPaint) {
		
	}
	
	private Bitmap OnPptSlideShowGetBitmap(int nWidth, int nHeight, int nIndex)
	{
		// nIndex is not forwarded; the PPT listener gets only width and height.
		if(mEvPptListener != null)
			return mEvPptListener.OnPptSlideShowGetBitmap(nWidth, nHeight);
		return null;
	}
	
	private void OnPptSlideVideoThumbnail(int nWidth, int nHeight) 
	{
	}
	
	private void OnPptSlideMovePrev()
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideMovePrev();	
	}
	private void OnPptSlideMoveNext()
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideMoveNext();	
	}
	
	private void OnPptSlideShowDrawBitmap()
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideShowDrawBitmap();
	}
	
	private void OnPptInsertchart(int nIndex)
	{
		if (mEditListener != null) 
			mEditListener.onPptInsertChart(nIndex);
	}
	private void OnPPTSlideSection( int position, int curPos)
	{
	}
	private void OnPptSlidenoteStart()
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlidenoteStart();
	}
	
	// the fourth argument is not passed on to the listeners
	private Bitmap OnPptGetMasterLayoutBitmap(boolean is_from_sidebar, int width, int height, int nIndex, int layout_type, int slide_no, int color, boolean is_preview, String szGUID )
	{
		
		// The slide-layout thumbnail listener takes priority; the PPT listener is used only when
		// that listener is null.
		if (mEvSlideLayoutThumbnailListener!=null) 
			return mEvSlideLayoutThumbnailListener.OnPptGetMasterLayoutBitmap(is_from_sidebar, width, height, layout_type, slide_no, color, is_preview, szGUID);
		else if (mEvPptListener != null)
			return mEvPptListener.OnPptGetMasterLayoutBitmap(is_from_sidebar, width, height, layout_type, slide_no, color, is_preview, szGUID);
		return null;
	}
	
	private Bitmap OnPptGetSlidenoteBitmap(int nWidth, int nHeight)
	{
		if(mEvPptListener != null)
			return mEvPptListener.OnPptGetSlidenoteBitmap(nWidth, nHeight);
		return null;
	}
	
	private void OnPptOnDrawSlidenote(int notemode)
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptOnDrawSlidenote(notemode);
	}
	
	private void OnPptDrawSlidesBitmap(int width, int height){
		if(mEvPptListener != null)
			mEvPptListener.OnPptDrawSlidesBitmap(width, height);
	}
	
	private void OnPptDrawMasterLayoutBitmap(int width, int height)
	{
		// Uses the same priority as OnPptGetMasterLayoutBitmap, so the listener that supplies a
		// master-layout bitmap is also the one told to draw it.
		if (mEvSlideLayoutThumbnailListener!= null)
			mEvSlideLayoutThumbnailListener.OnPptDrawMasterLayoutBitmap(width,height);
		else if (mEvPptListener != null)
			mEvPptListener.OnPptDrawMasterLayoutBitmap(width,height);
	}
	
	private void OnPptSlideDelete(int[] nIndex)
	{
		// The deleted indices are not passed on; the PPT listener is only told that a deletion
		// happened.
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideDelete();
	}

	private void OnPptSlideSectionInsert( int position) { ; }	
	private void OnPptSlideSectionDelete( int position) { ; }
	private void OnPptSlideSectionAllDelete() { ;}
	private void OnPptSlideDeleteSectionAndPage() { ; }
	private void OnPptSlideAnimationPreview(){
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideAnimationPreview();
	}
	
	
	private void OnPptSlideShowEffectEnd(int dir){
		if(mEvPptListener!= null)
			mEvPptListener.OnPptSlideShowEffectEnd(dir);		
	}
	
	private Bitmap OnPptSlideGetVideoThumbnailBitmap(int width, int height, int mode){
		return null;
	}
	
	
	private void OnPPTSlideVideoInfo(int zoom_rate, int width, int height, int nType, String szOLEObject, int nVideoIndex) {
		
	}
	
	private void OnPPTSlideHideCheck(boolean isHidden)
	{
		if(mEvPptListener!= null)
			mEvPptListener.OnPPTSlideHideCheck(isHidden);
	}
	
	
	private Bitmap OnPptGetSlidesBitmap(int nWidth, int nHeight, int nMasterHeight, int nMasterWidth, int npos, boolean bIsHidden, String szxGUID ){
		// npos is not forwarded; the sizes, hidden flag and GUID reach the PPT listener.
		if(mEvPptListener != null)
			return mEvPptListener.OnPptGetSlidesBitmap(nWidth, nHeight, nMasterHeight, nMasterWidth, bIsHidden, szxGUID);
		return null;
	}
	
	//===============================
	//	PPT Collaboration COMMAND
	//===============================
	
	private void OnPptCollaborationPageCopy(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageDelete(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageInsert(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageMoveEx(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageMoveNext(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageMovePrev(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}

	private void OnPPTUndoRedoMode(int nUndoMode,int[] nValue) {
		
	}
	
	private void OnPptSlideexInsert(int[] nValue) {
		// The inserted values are not forwarded; the PPT listener is only told an insert happened.
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideexInsert();
	}

	static EvNative getInstance(EvInterface iface, Context con, EV ev)	{
		// The first call stores the Context and creates the instance with this interface. Later
		// calls only replace the shared mInterface and ignore con and ev, so the Context and EV
		// from the first call stay in use.
		if (m_oInstance == null){
			mContext = con;
			m_oInstance = new EvNative(iface, null, ev);
		}
		else{
			mInterface = iface;
		}
		return m_oInstance;
	}

	static EvNative getInstance(EvInterfacePrev iface, EV ev)	{
		// If this overload runs first, the constructor stores null as mInterface, and mContext
		// stays unset, because the other overload only sets it while creating the instance. Later
		// calls here replace only mInterfacePrev and ignore ev.
		if (m_oInstance == null){
			m_oInstance = new EvNative(null, iface, ev);
		}
		else{
			mInterfacePrev = iface;
		}
			return m_oInstance;
	}

	/** Engine이 event를 받을 때 호출하는 함수 (java단으로 전달) - 상속받은 listener 객체에서 event를 처리한다. */
	private void OnTerminate()
	{
		if(null != mViewListener) {
			mViewListener.onTerminate();
		}
	}

	// Speech text goes to both the word and PDF viewer listeners when set; nLength is not
	// forwarded.
	private void OnTextToSpeachString( String strText, int nLength )
	{
		if(null != mWordListener) {
			mWordListener.onTextToSpeechString(strText);
		}

		if(null != mEvPdfViewerListener) {
			mEvPdfViewerListener.onTextToSpeechString(strText);
		}
	}

	private void OnSheetProtection( int nProtectID )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetProtection(nProtectID);
		}
	}

	private void OnSheetPartialLoad( int lLoadID )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetPartialLoad(lLoadID);
		}
	}

	private void OnTotalLoadComplete()
	{
		CMLog.d("[In]", "[OnTotalLoadComplete]");
		if(null != mViewListener) {
			mViewListener.onTotalLoadComplete();
		}
		CMLog.i("[Out]", "[OnTotalLoadComplete]");
	}

	private void OnTrackReviewModeInfo( int lState )
	{
		if(null != mWordListener) {
			mWordListener.onTrackReviewModeInfo(lState);
		}
	}

	// Reduces the id array to its first and last entries; a null array gives 0 and 0. For example,
	// ids {4, 7, 9} reach the edit listener as 4 and 9, and {5} as 5 and 5.
	private void OnUndoOrRedo( boolean bUndo, int lState, int[] lIds )
	{
		if(null != mEditListener) {
			int nFirstIdx = 0;
			int nLastIdx = 0;

			if( lIds != null )
			{
				nFirstIdx = lIds[0];
				nLastIdx = lIds[lIds.length-1];
			}

			mEditListener.onUndoOrRedo(bUndo, lState, nFirstIdx, nLastIdx);
		}
	}

	private void OnTableCellSeparate( int nMaxColCount, int nCurrentMergeColCount )
	{
		if(null != mWordListener) {
			mWordListener.onTableCellSeparate( nMaxColCount, nCurrentMergeColCount);
		}
	}

	private void OnTableCellEqual( boolean bEqualHeight )
	{
	}

	// Only this two-argument overload forwards, and it forwards to both the word and PPT
	// listeners.
	private void OnTableCellEqual( boolean bEqualHeight, int nEqualCellType )
	{
		if(null != mWordListener) {
			mWordListener.onTableCellEqual(bEqualHeight, nEqualCellType);
		}

		if(null != mEvPptListener) {
			mEvPptListener.OnTableCellEqual(bEqualHeight, nEqualCellType);
		}
	}

	// Like the earlier sheet group, these callbacks pass their arguments to the sheet listener
	// unchanged and do nothing without one.
	private void OnSheetSort( int lState )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetSort( lState );
		}
	}

	private void OnSheetMemoNavigate( int invalidcell )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetMemoNavigate(invalidcell);
		}
	}

	private void OnSheetProtectionSheetCannotEdit( int errCode )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetProtectionSheetCannotEdit(errCode);
		}
	}

	private void OnSheetPrevCommentSearchFinish()
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetPrevCommentSearchFinish();
		}
	}

	private void OnSheetNextCommentSearchFinish()
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetNextCommentSearchFinish();
		}
	}

	private void OnSheetTabChanged()
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetTabChanged();
		}
	}

	private void OnSheetPivotTableInDocument( boolean isExistenceOfPivotTable, boolean isSelPivotTable )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetPivotTableInDocument( isExistenceOfPivotTable, isSelPivotTable );
		}
	}

	private void OnSheetPivotTableInDocumentPossible()
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetPivotTableInDocumentPossible();
		}
	}

	private void OnSheetPivotFilterMenu( int pivotFilter, String strMenuName, int nCategoryCount, String[] strCategory, boolean[] checkItem , boolean[] selectAll, int nSelectCount, int[] selectedCategory)
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetPivotFilterMenu( pivotFilter, strMenuName, nCategoryCount, strCategory, checkItem, selectAll, nSelectCount, selectedCategory );
		}
	}

	private void OnSheetTableTotalsRowMenu( Rect rt, int Clickedcolumn )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetTableTotalsRowMenu(rt,Clickedcolumn);
		}
	}

	private void OnSheetTableTotalsRow( int field )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetTableTotalsRow(field);
		}
	}


	private int OnSheetPivotNotification( int pivotNotificationType )
	{
		return 0;
	}

	private void OnSheetInsertDeleteCellResult( int nResultCode )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetInsertDeleteCellResult( nResultCode );
		}
	}

	private void OnSheetResizeTable( int result )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetResizeTable( result );
		}
	}

	private void OnSheetSetHyperLinkResult( int result )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetSetHyperLinkResult(result);
		}
	}

	private void OnSheetInsertTable( int result )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetInsertTable(result);
		}
	}

	private void OnSheetInsertTableRowCol( int result )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetInsertTableRowCol(result);
		}
	}

	private void OnSheetStatusBarFuncData( String result, int calType, int nSubTotal, String szCountA, String szCount, String szSum )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetStatusBarFuncData(result, calType,nSubTotal,szCountA,szCount,szSum);
		}
	}

	private void OnShowKeypad()
	{
	}

	private void OnSheetOperationState( int nSelRow, int nSelCol ) {}
	@Deprecated
	private void OnSheetNewDefinedName( int lResult ) {}
	@Deprecated
	private void OnSheetPasteDefinedName( int lResult ) {}
	@Deprecated
	private void OnSheetMakeSelectionDefinedName( int lResult ) {}
	@Deprecated
	private void OnSheetSetTableInfo( int nInfo ) {}
	@Deprecated
	private void OnSheetPrintArea( int nPrintArea ) {}
	@Deprecated
	private void OnWordCellInsertMode() {}
	@Deprecated
	private void OnWordCellDeleteMode() {}
	@Deprecated
	private void OnWordMultiSelectCellMode() {}
	@Deprecated
	private void OnWordOneSelectCellMode() {}
	@Deprecated
	private void OnWordMemoViewMode( String result, int infoIndex ) {}

	private void OnSheetWorkbookProtection(int type) {}
	private void OnSheetSparkLineResult(int lResult) {}

	private void OnSheetSetAlignmentEx(int alignmentIndex) {}
	private void OnSheetSetCellFormat() {}


	private void OnSheetPivotRCFilterSelected(Rect rt, EV.SHEET_PIVOT_R_C_FILTER_BUTTON raw_col)
	{

	}

	private void OnSheetPivotPageFilterSelected(Rect rt, int index, EV.PIVOT_PAGE_FILTER select)
	{

	}

	private void OnSheetPressAutoFilterButton(int result) {}
	private void OnWidgetChoiseAnnotationClicked(int lItemType, long lItemIndex, int lListCount, boolean bCheck) {}

	private void OnWidgetTextAnnotationClicked(String annotationText, long annotationKey) {}
	private void OnSyncCollaborationCmdListComplete(int nListCount, int nErrorCount) {}
	private void OnSheetPivotSelected(boolean possibility, boolean findResult) {}
	private void OnSheetPivotFieldListInfoChanged() {}

	private void OnThemeLoadStart() {}
	private void OnThemeLoadComplete() {}
	private void OnSlideCustromShow() {}	/** 사용자 설정 슬라이드 쇼 작업후 알림 */

	private void OnSlidePageUpdate( EV.PPTSLIDE_PAGE_LIST pageList) {}

	private void OnSpuitColor( int isApply, long lSpuitColor ) {
		if(null != mEvPptListener) {
			mEvPptListener.OnSpuitColor(isApply, lSpuitColor);
		}
	}
	// Spell-check results go to both the word and PPT listeners when set.
	private void OnSpellCheck( String strChangeWord, int lUndoStart, int lUndoEnd, int lStartPos, int lStartRun, int lStartLine, int lEndPos, int lEndRun, int lEndLine ) {
		if(null != mWordListener) {
			mWordListener.onSpellCheck( strChangeWord, lUndoStart, lUndoEnd, lStartPos, lStartRun, lStartLine, lEndPos, lEndRun, lEndLine);
		}

		if(null != mEvPptListener) {
			mEvPptListener.OnSpellCheck ( strChangeWord, lUndoStart, lUndoEnd, lStartPos, lStartRun, lStartLine, lEndPos, lEndRun, lEndLine);
		}
	}

	private void OnUpdateAnnotation(int position, EV.PDF_ANNOT_ITEM annot_item){}

	private void OnTableTTSInfo(int lConxtType, int lColIdx, int[] lRowsIdx) {}

	private void OnUrlImageRequest( EV.URL_IMAGE urlImage) {}

	private void	OnTimerStart() {
		// Engine timer start and stop are relayed to mInterface when it is set.
		if(null != mInterface) mInterface.OnTimerStart();
	}
	private void	OnTimerStop() {
		if(null != mInterface) mInterface.OnTimerStop();
	}


	// The declarations from here on are package-private native instance methods. @Deprecated only
	// warns Java callers at compile time and does not affect the binding. The VM links a native
	// method on its first call, so a declaration whose symbol is absent fails only when it is
	// called.
	@Deprecated
	native void IApplyBookMark();
	@Deprecated
	native void IChangeListLevel(int nLevel);
	native void IApplyBookClip(EV.BOOK_CLIP clip);
	@Deprecated
	native void IConvertToRangeFromTable(int nTable);
	@Deprecated
	native void ICaretShow( int lState );
	// One of the chart entry points named in CheckNativeAPI, like IChartModifyDataRange,
	// IChartGetDataRegion and IChartReadEmbededSheet below.
	native void IChartBWPSetValue( int nColumn, int nRow, String strValue );
	@Deprecated
	native void IApplySpuitColor(int ShapeAnchor, long lColor, boolean bLose, boolean Show);
	@Deprecated
	native void IBookMarkOnOff( int b );
	@Deprecated
	native void IChartSetAxesLayoutInfo(boolean canChange, EV.CHART_AXES_LAYOUT_INFO info);
	@Deprecated
	native void IChartGetAxesLayoutInfo(boolean canLoad, EV.CHART_AXES_LAYOUT_INFO info);

	@Deprecated
	native void IChartDatatableInfo(char[] datatable);
	@Deprecated
	native void IChartStyleInfo(int index,int _styles);
	native void IChartErrorBarModify(int seriesSelect, int errorBarType);
	native void IChartErrorBarInfoModify(EV.CHART_ERRORBAR_DETAIL_INFO eBDI, boolean isCustomData);
	native void IChartSeriesFilterModify(int showType, boolean isRowSelection, int selection);
	native void IChartCategoryFilterModify(int showType, int[] selection);
	native void IChartDropLineModify( int selectedDropLine );
	native void IChartElementSelection(EV.CHART_ELEMENT_SELECTION chartElemnet);
	native int ICharInsert(int startCharCode, int endCharCode, int noFont, int nOption, String strFontName, boolean bInsertUnicode);
	native void IChartModifyDataRange(String strDataRange);
	native void ICLBCheckDummyContent();
	native boolean IChartHasDataRange_Sheet();
	native String IChartGetDataRegion();
	native boolean IChartReadEmbededSheet();
	native int	ICryptoSaveAs(String sDrive, String sPassword, String sPwdHint, String sEncPath);



	/**
	 * Opens the content URI in the mode matching the engine's fopen-style mode
	 * and returns its /proc/self/fd path, or an empty string on failure.
	 */
	private String OpenUriPath(String strUriString, String strOrgMode)
	{
		// Returns a /proc/self/fd/N path for the content URI opened in the mapped mode, or an
		// empty string on failure; unlike GetAvailablePath, it never returns null.
		CMLog.d("[Engine]", "[In][OpenUriPath] strUriString : " + strUriString + ", strOrgMode : " + strOrgMode);

		String strMode = strOrgMode;

		// Maps modes as follows: "rb" becomes "r"; "rw", "wb" and "wb+" become "rwt", which
		// truncates; "ab+" becomes "w"; anything else passes through. For example, "wb+" on an
		// existing document opens it truncated, where GetAvailablePath would use "rw".
		if( strOrgMode.compareTo("rb") == 0 )
			strMode = "r";
		if( strOrgMode.compareTo("rw") == 0 || strOrgMode.compareTo("wb") == 0 || strOrgMode.compareTo("wb+") == 0 )
			strMode = "rwt";
		if( strOrgMode.compareTo("ab+") == 0 )
			strMode = "w";

		// Uri.parse does not validate its input, so a malformed string shows up only when the
		// resolver tries to open it. Only FileNotFoundException is caught there; any other
		// exception leaves this method.
		Uri uri = Uri.parse(strUriString);
		String fileDisc= "";
		ParcelFileDescriptor parcelFD;
		try
		{
			// The descriptor is left open, so the returned /proc/self/fd path stays usable for the
			// engine.
			parcelFD = mContext.getContentResolver().openFileDescriptor(uri, strMode);
			if(parcelFD != null)
			{
				int fd = parcelFD.getFd();
				fileDisc = "/proc/self/fd/"+fd;
			}
		}
		catch (FileNotFoundException e )
		{
			CMLog.trace(e.getStackTrace() );
		}

		return fileDisc;
	}

	private void ReleaseExtBitmap()
	{
	}

	private void ReleaseScreenBitBlock()
	{
	}

	private boolean UpdateOffsetScreenBitBlock(int nLeft, int nTop, int nRight, int nBottom, int nOffsetX, int nOffsetY, int nWidth, int nHeight, int nSrcX, int nSrcY, int nDstX, int nDstY, int nFlag)
	{
		return false;
	}

	/** Returns whether the CPU info mentions NEON support. */
	static boolean getInfo()
	{
		// The result is true when the lowercase word "neon" appears anywhere in the ABI line or in
		// /proc/cpuinfo. For example, a Features line ending in "vfp edsp neon" gives true; an
		// uppercase NEON alone would not.
		StringBuilder sb = new StringBuilder();
		sb.append("abi: ");
		sb.append(Build.CPU_ABI);
		sb.append("\n");

		// When /proc/cpuinfo does not exist, only the ABI line is searched.
		if( new CopyableFile("/proc/cpuinfo").exists() )
		{
			try
			{
				BufferedReader br = new BufferedReader(new FileReader(new CopyableFile("/proc/cpuinfo")));
				String line;
				while( (line = br.readLine()) != null )
				{
					sb.append(line);
					sb.append("\n");
				}
				br.close();
			}
			catch (IOException e)
			{
				// On a read error, the text gathered so far is still searched.
				CMLog.trace(e.getStackTrace());
			}
		}

		return sb.toString().contains("neon");
	}

	public void CloseBufferFile( String strFileUri, boolean bWrite )
	{
		CMLog.d("[Engine]", "[In][CloseBufferFile] fileName : " + strFileUri + ", isOpen : " + bWrite);

		// Without an ISecureFile in the SDK configuration, this method only logs.
		ISecureFile secureFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;

		if(secureFile != null )
		{
			// With bWrite true the code ends a READ transfer and then posts message 0, which leads
			// to IOpen on the handler's Looper thread; with false it ends a SAVE transfer and
			// opens nothing. The flag picks the transfer mode.
			if(bWrite)
			{
				secureFile.endFileTransfer(ISecureFile.IFT_MODE.READ, strFileUri);
				// The empty message is posted rather than handled inline, so IOpen runs after this
				// callback returns; evNativeHandleMessage still skips it when there is no open
				// record.
				mSecureOpenHanlder.sendEmptyMessage(0);
			}
			else
			{
				secureFile.endFileTransfer(ISecureFile.IFT_MODE.SAVE, strFileUri);
			}
		}

		CMLog.i("[Engine]", "[Out][CloseBufferFile] fileName : " + strFileUri);
	}

	public void CreateBufferFile( String strFileName, int lSize, boolean bIsExportPdf )
	{
		// lSize appears only in the log. The export flag is set on the secure file interface
		// before prepareFileTransfer starts the SAVE transfer.
		CMLog.d("[Engine]", "[In][CreateBufferFile] fileName : " + strFileName + ", size : " + lSize + ", isPdfExported : " + bIsExportPdf);

		ISecureFile secureFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;

		if(secureFile != null)
		{
			secureFile.IsExportPdf(bIsExportPdf);
			secureFile.prepareFileTransfer(ISecureFile.IFT_MODE.SAVE, strFileName);
		}

		CMLog.i("[Engine]", "[Out][CreateBufferFile] fileName : " + strFileName);
	}

	String GetDefaultFontName()
	{
		// The default font name depends on FeatureConfig.edition: one edition gets the escaped
		// name, every other edition gets "Arial".
		return FeatureConfig.edition == FeatureConfig.Edition.JISU ? "\u5b8b\u4f53" : "Arial";
	}

	int GetDefaultFontSize()
	{
		// The default font size is fixed at 11.
		return 11;
	}

	// These package getters return the listener fields as they are at the time of the call, null
	// when unset.
	EvListener.PdfViewerListener GetEvPDFListener()
	{
		return mEvPdfViewerListener;
	}

	EvListener.PptEditorListener GetEvPListener()
	{
		return mEvPptListener;
	}

	EvListener.PdfAnnotListener GetEvPdfAnnotListener()
	{
		return mEvPdfAnnotListener;
	}

	EvListener.PrintListener GetEvPrintListener()
	{
		return mPrintListener;
	}

	EvListener.WordEditorListener GetEvWListener()
	{
		return mEvWordListener;
	}

	String[] GetFontFileList()
	{
		// Each call rescans the font directory and rebuilds the list, then returns the array field
		// itself. Callers share that array, and a later call replaces the field with a new array
		// rather than changing the old one.
		MakeSystemFontFileNames();
		return mSystemFontFilePaths;
	}

	/**
	 * @brief local filename에서 metafile형식의 file open
	 */
    native void IAllocMemoryFile(String strLocalFileName);

    native void IClearFrameSet();

    /**
     * @brief 로컬 파일 이름으로 MFile 생성한 후 메모리를 디스크로 전환하는 함수.
     */
    native boolean IConvertMemoryToFile(String strLocalFileName);

    /**
     * @brief metafile을 close
     */
    native void ICloseMFile(long lMFile);

    /**
     * @brief Native Handle을 삭제한다.
     */
    native void IDeleteInterfaceHandle(long lObj);

    native void IBulletNumbering(int nCharSet, int nCharWidth, boolean bCheckJISfont, int nFontStyle, int lColor, long nInvertLine, int nAlgorithm);

    native void			IDeletePenDataForSlideShow();
    native void			IDeletePenDataForFreeDraw();

    native int IAddGuideLineVertical();
    native int IAddGuideLineHorizontal();

	native int 		IAddPDFFileMerge( String strFirstFile, String strSecondFile, boolean bOneFile );

	native void 	IAnnotationShow( boolean isShow );

	native int ICanExtendSortRange();

	native boolean ICanCellDelete();

	native void ICLBInsertHorizontalLine();

	native void ICancel();

	native void ICellStyle( int style );


	native void IChangeScreen(int dLeft, int dTop, int dRight, int dBottom, int sWid, int sHei, int sDPI, int nSetBounds);

	native void ICaretMove( int lCol, int lRow, int nSelMode );

	native void ICaretMark( int lCol, int lRow );

	native void IChartPlotVisModify(boolean btrue);
	native void IChartDataLabelModify(EV.CHART_DATALABEL chartDATALABEL);
	native void IChartDataBorderModify();
	native void IChartLegendModify(int nSelect);
	native void IChartAxesModify(EV.CHART_AXES chartAxes);
	native void IChartTitleModify(EV.CHART_TITLE eChartTitle);
	native void IChartStyleModify(boolean bAutoThemeColor, EV.CHART_STYLE eChartStyle);
	native void IChartThemeColorModify(int nThemeColor);
	native void IChartAxisLayoutModify(boolean bXaxis, EV.CHART_AXISLAYOUT eChartAxisLayout);
	native void IChartRowColChange();
	native void IChartCreateModify(EV.CHART_CREATE_MODIFY eChartCreateModify, boolean isCreate, boolean bDataRangeChange);
	native void IChartLayoutTypeModify(int nType);
	native void IChartResetStyle();
	native void IChartSetDataRange(boolean bCategory, boolean bSeries);

	native void ICellInsertDelete( int lCol, int lRow );
	native void ICellMergeSeparate( int lCol, int lRow, int lValue );

	native void IChartDataRangeEnd( );


	@Deprecated
	native void IBreakTextboxLink( );


	// In this class it is called only from CheckNativeAPI, always with true.
	native boolean ICheckNativeApi(String strApiName,boolean bDeviceSupport);

	native void ICreatePDFAnnotation(int nX, int nY);

	native void ICreatePDFStickyNote(int nX, int nY);

	// Besides Java callers, OnPDFPenComplete calls this from inside an engine callback.
	native void ICreatePDFPendraw();

	native void IBookmarkInfo(EV.BOOKMARK_INFO bookinfo);

	native void IBookmarkEditor(int nCommand, String szName);

	native void ICharInput( );

	@Deprecated
	native int IDeleteCustomizeColorSet(int colorindex);

	native int ICheckLicense(String strLicense);

	@Deprecated
	native void IAddThemeColorSet(EV.THEMECOLOR_SCHEME colorScheme);

	native boolean IAutoCorrectionOptionSetting(EV.AUTO_CORRECTION_OPTION option, boolean bEnable);

	native int IBrGetFlag(int nFlag);

	// Returns a boxed Integer rather than an int, so the native side must build a
	// java.lang.Integer, and a null result throws NullPointerException when a caller unboxes it.
	native Integer ICanMergeTable_Editor();

	native int ICanSeparateTable_Editor();

	native void ICancelDrawObjectMode();

	native void ICellEdit(int nType, int nValue, int nOption);

	native void ICellEqualWidthHeight(int nType);

	native void IChangeCase(int nCaseType);

	@Deprecated
	native void IChangeDisplay(int nDisplay);

	@Deprecated
	native void IChangeSelectionRangeById(int nStartId, int nEndId);

	native void IChangeViewMode(int nViewMode, int nScreenWidth, int nScreenHeight, int nZoom, int nOption, int nFlag);

	native void IChartBWPSetValueEx(EV.CHART_BWP_SET_VALUE bwpValue);

	native void IChartDataRangeModify(boolean bModify);

	native void IChartDataTableModify(char[] datatable);

	native void IChartFontModify(EV.CHART_FONT chartFont);

	native void IChartThumbnail(int nWidth, int nHeight);

	native int ICheckNewPivotTableRange(String strSourceRange, String strTargetRange, boolean bNewSheet);

	native int ICheckPaperLayoutPreset(EV.PAPER_LAYOUT_PRESET preset);

	native int ICheckSelectionBeforeDataValidation();

	native void IClearAllFormat(int nTarget, boolean bClearFont, boolean bClearParagraph, boolean bClearStyle, boolean bClearLink);

	native void IClose();

	native void ICombinationKey(int nKeyCode, boolean bShift, boolean bCtrl, boolean bAlt, int nKeyAction);

	@Deprecated
	native void ICreateStyle(String strStyleName, String strBaseStyleName, int nStyleType, int nFontSize, int nBold, int nItalic, int nUnderline, int nColor, double dLineSpacing, int nAlignment, int nIndent);

	native void ICreateTable(int nRowCount, int nColCount, int nStyleIndex, int nColor, boolean bFitWidth, boolean bHeader);

	native void IDefineSheetColorSet(int nColorSetIndex, int nBackColor, int nTextColor, int nBorderColor, int nHeaderColor);

	native void IDeleteBookClip(EV.BOOK_CLIP clip);

	@Deprecated
	native void IDeleteDuplicatedTableRow(int nColCount, int nSelCount, int[] selectedCols);

	@Deprecated
	native boolean IDeleteStyleItem(int nStyleIndex);

	native void IDeleteTableRowCol(int nRowCol, int nDeleteType);

	native int IDeleteTableStyle(int nStyleIndex);

    /**
     * @deprecated Engine Bitmap 관련.
     */
    @Deprecated
    public void IDrawExtBitmap(int nMode, int restoreOption, int nScaleFactor) {
        // Get Engine Info.
        IGetConfig(mInterface.EV().getConfigInfo());
        // Repeats OnDrawBitmap's sequence for a public caller: the four structures from
        // mInterface.EV() go to their native getters, then the editor mode is set when an edit
        // listener is present. Here nScaleFactor is the value passed as the editor mode.
        IGetScreenPos(mInterface.EV().getScreenInfo());
        IGetScrollInfo_Editor(mInterface.EV().getScrollInfoEditor());
        IGetCaretInfo(mInterface.EV().getCaretInfoEvent());
        if(mEditListener != null) {
            mInterface.ISetEditorMode_Editor(nScaleFactor);
        }

        // Without a draw listener nothing is drawn, although the four getters above have already
        // run.
        if(mDrawListener == null)
            return;

        // 65535 is the same blocked id, 0xFFFF, that OnDrawBitmap skips.
        if(nMode == 65535)
            return;
        // nMode becomes the call id and restoreOption the automap argument; update type and
        // rectangle flag are 0, and the rectangle array holds four zeros.
        mDrawListener.onDrawBitmap(nMode, restoreOption, 0, 0, new int[]{0, 0, 0, 0});
    }


    native boolean IDocumentModified();
    // The short parameters map to JNI jshort, so callers holding int values must cast them, for
    // example (short) 12.
    native void IEditDocument(int nEvent, int nPara, String wszOption, short sOneByteFontSize, boolean bBold, boolean bItalic, short nType, int nSize);
    native void IEditPageRedrawBitmap();
    native int IExistPenData(int nPageIndex, boolean bAllPage);
    native int IExistPenDataForSlideShow(int nPageIndex);
    native int IExistPenDataForViewTogether();
    native void IExitPreview();
    @Deprecated
    native void IFieldFormulaCmdData(EV.FIELD_FORMULA_CMD nEvent);
    native void IExportPDF(EV.SAVE_EVENT sEvent, int nQualityPercentage);
    native void IFinalize();
    @Deprecated
    native void IFindWordNext(int byDirection);
    @Deprecated
    native void IFindWordNextByPos(int x, int y);
    @Deprecated
    native void IFindWordStart(int x, int y);
    @Deprecated
    native void IFindWordStop();
    native void IFlick(int nX, int nY);
    native void IFlushCollaborationTextBuffer();
    native int IFormatPaste(boolean bAllowResize);
    native String IFrameToImageFile(String wszFrameData, String wszPath);
    native void IFreeMemoryFile();
    @Deprecated
    native void IGet3DRotationValueInfo(boolean bClear, int nTarget, EV.ROTATION3D_VALUE_INFO sInfo);
    native String IGetActiveCellText();
    native int IGetAllCommentCount();
    @Deprecated
    native boolean IGetAllfindListValue(EV.SHEET_ALLFINDLIST_VALUE sAllFind, int index);
    native int	IGetAllocatedMemorySize();
    @Deprecated
    native String IGetAltTextDescr();
    @Deprecated
    native String IGetAltTextTitle();
    native EV.ANIMATION_INFO[] IGetAnimationList(int item);
    native int IGetAnimationSeqCount();
    native int IGetAnimationTotalCount(int nPage);
    native int IGetApplyCellCount();
    @Deprecated
    native String IGetAudioPath(boolean bStart);
    @Deprecated
    native String[] IGetAutoText();

    @Deprecated
    native int[] IGetAvailableTextBorderLineWidth(int nIndex);
    native int IGetBWPCellStatusInfo();
    @Deprecated
    native int IGetBWPChartStyle();
    native void IGetBWPGrapAttrInfo(EV.BWP_GRAP_ATTR_INFO sInfo);
    native void IGetBookClipName(int index, EV.BOOK_CLIP sClip);

    native void IGetBWPOpInfo(EV.BWP_OP_INFO sInfo);

    native int IGetBWPProtectStatusInfo();

    native void IGetBWPSplitCellMaxNum(EV.BWP_SPLITCELL_MAXNUM sInfo);

    native int IGetBookClipCount(EV.BOOK_CLIP sClip);
    native int IGetBookmarkCntWithHidden(boolean bWithHidden);
    native int IGetBookmarkCount_Editor();
    @Deprecated
    native String[] IGetBookmarkInfo();
    native String IGetBookmarkInfo_Editor(int index);
    @Deprecated
    native void IGetBookmarkLabel(int nCursorXPos, EV.BOOKMARK_LABEL sLabel);
    native String IGetBookmarkString_Editor(int index);
    native void IGetBorderProperty(EV.GUI_BORDER_EVENT nEvent, boolean bCellBorderInside);
    native void IGetBulletType(EV.BULLET_TYPE nEvent);
    @Deprecated
    native boolean IGetBwpChart(EV.BWP_CHART nEvent);
    native int IGetCanSetRowHeading();
    native String	IGetCaretAfterString(int nSize);
    native String	IGetCaretBeforeString(int nSize);
    native Rect IGetCaretFrameObjPoint();				//	Editor. 해당 프레임 object의 x, y좌표를 리턴하는 함수.
    // OnDrawBitmap and IDrawExtBitmap call this with the caret structure from mInterface.EV(),
    // after IGetConfig, IGetScreenPos and IGetScrollInfo_Editor.
    native void IGetCaretInfo(EV.CARET_INFO nEvent);
    native void IGetCaretMarkingInfo(EV.CARET_MARKING_INFO	nEvent);
    native void IGetCaretPos(EV.CARET_POS nEvent);
    native int IGetCellAlign();
    native void IGetCellInfo(EV.SHEET_CELL_INFO sInfo);
    native int IGetCellMarkRectInfo(short[] pRect, int nArrayCount);
    native int IGetCellMarkingCount();
    native void IGetCellProperty(EV.CELL_PROPERTY nEvent);
    @Deprecated
    native int[] IGetCellSizeRibbon();
    native int IGetCellStyleAtIndex(EV.SHEET_CELL_STYLE sInfo);
    native int IGetCellStyleCountByCategory(int mode);
    native int IGetCellStyleInfo(EV.SHEET_CELL_STYLE sInfo);
    native int IGetCellType();
    native boolean IGetChangesContentInfo(EV.WORD_CHANGES_DATA sChangesData, int nIndex);
    native boolean IGetChartAxesInfo(EV.CHART_AXES sAxes);
    native boolean IGetChartAxisLayoutInfo(boolean bVertical, EV.CHART_AXISLAYOUT sAxis);
    @Deprecated
    native int IGetChartCategoryCount();
    @Deprecated
    native boolean IGetChartCategoryFilter(int type, EV.CHART_CATEGORY_FILTER_INFO[] filter);
    native boolean IGetChartCategoryFilterInfo(int type, EV.CHART_CATEGORY_FILTER_INFO[] filter);
    native int IGetChartColorThemeID();
    native boolean IGetChartDataInfo(EV.CHART_DATA pSRCDATA, boolean nType);
    native boolean IGetChartDataLabelnfo(EV.CHART_DATALABEL pLabel);
    native boolean IGetChartDataTableInfo(EV.CHART_TABLE sTable);
    @Deprecated
    native void IGetChartDatatableInfo(EV.GUI_SHEET_CHART_DATATABLEINFO_EVENT nEvent);
    native int IGetChartEffectInfo();
    @Deprecated
    native int IGetChartErrorBar();
    @Deprecated
    native boolean IGetChartErrorBarInfo(int seriesIdx, int axis, EV.CHART_ERRORBAR_DETAIL_INFO sInfoErrorBar);
    native int IGetChartErrorBarTypeInfo();
    native void IGetChartFontInfo(EV.CHART_FONT sFont);
    @Deprecated
    native void IGetChartInfo(EV.GUI_SHEET_CHART_EVENT nEvent);
    native boolean IGetChartRawData(int nChartType, int nDataType2, EV.CHART_RAW_DATA pInfo);
    native boolean IGetChartRawDataSize(EV.CHART_RAW_DATA_SIZE sSize);
    @Deprecated
    native int IGetChartSelectionElementListCount();
    @Deprecated
    native void IGetChartSelectionElementListInfo(EV.CHART_SELECT[] sElementsList);
    // Overloads the deprecated form above by parameter list. When natives are bound by symbol
    // name, an overloaded native is looked up under the long name that appends its encoded
    // argument types, so each overload needs its own symbol.
    native EV.CHART_SELECT[] IGetChartSelectionElementListInfo();
    @Deprecated
    native int IGetChartSeriesCount();
    native boolean IGetChartSeriesCountInfo(EV.CHART_SERIES_COUNT sSeries);
    @Deprecated
    native boolean IGetChartSeriesFilter(int type, EV.CHART_SERIES_FILTER_INFO[] filter);
    native boolean IGetChartSeriesFilterInfo(int type, EV.CHART_SERIES_FILTER_INFO[] filter);
    native int IGetChartStyleInfo();
    native int IGetChartStyleListCount();
    native boolean IGetChartStyleListInfo(EV.CHART_STYLE_LIST_INFO sList);
    native boolean IGetChartTitleInfo(EV.CHART_TITLE sTitle);
    @Deprecated
    native int IGetClipBoardDataType();
    native EV.COLLABORATION_AUTHORITYINFO[] IGetCollaborationAuthorityInfo();
    native EV.COLLABORATION_CARETINFO[] IGetCollaborationCaretInfo();
    native int IGetCollaborationCoworkersSelectionInfo(EV.CLBSHEET_SELECTION[] sSelection);
    native int IGetCollaborationMode();
    native int IGetColumn();
    @Deprecated
    native void IGetColumnInfo(EV.PAPER_INFO sInfo);
    native int IGetCommentCount();
    native int IGetCommentDrawingMode();
    native EV.OBJECT_LISTS[] IGetCommentList(int index);
    native String IGetCommentText();
    native String IGetCommentTextAtPos(int x, int y);
    native int IGetCompatibilityModeVersion();
    // Called before listeners are notified in OnDrawBitmap, OnOpenComplete, OnNewDoc and
    // OnPageMove, and in IDrawExtBitmap, each time with the configuration structure from
    // mInterface.EV().
    native void IGetConfig(EV.CONFIG_INFO sInfo);
    native boolean IGetCroppingMode();
    native int IGetCurFrameCaptionFormatType(String szCaptionLabel);
    @Deprecated
    native String IGetCurFrameCaptionNumber(String szCaptionLabel, int nFormatType);
    native boolean IGetCurrentPosInfo(EV.CURRENT_CHAR_POS_INFO sInfo);
    native int IGetCurrentSelectedCommentCount();
    native int[] IGetCurrentSelectedCommentIndex(int type);
    @Deprecated
    native int IGetCurrentSelectedObjectCount();
    @Deprecated
    native void IGetCurrentSelectedObjectIndex(int[] nIndexArray);
    native int IGetCurrentSheetIndex();
    native boolean IGetCurrentTableMaxRowColInfo_Editor(int[] maxRowCol);
    @Deprecated
    native int IGetCustomizeColorCount();
    native int IGetDataValidationFormulaCheck(String pFormula1, String pFormula2, short sStyle, short sAllowType);
    native void IGetDataValidationInfo(EV.SHEET_DATAVALIDATION_INFO sDataValidationInfo, boolean InitialInfo);
    native boolean IGetDataValidationListButtonRange(Rect pRect);
    @Deprecated
    native String IGetDateTimeString(int nDateFormat, int nTimeFormat);
    @Deprecated
    native int IGetDefinedNameCount(short nType);
    @Deprecated
    native EV.SHEET_DEFINED_NAMES[] IGetDefinedNameInfo(short nType);
    native double IGetDistanceFromRelative_Editor(int axisType, boolean isNeedCache);
    @Deprecated
    native int IGetDocFontNameCount();
    @Deprecated
    native String[] IGetDocFontNameList();
    native int IGetDocType();
    native int IGetDocumentOpenMode();
    native byte[] IGetDocumentPassword(boolean bCheckPassword);
    native void	IGetDrawCellLineProperty(EV.DRAW_CELLLINE sEvent);
    native void IGetDualViewPosForSlideShow(int nSubWindowIndex,int nDualViewIndex, EV.DUALVIEW_POS sDualViewPos);
    @Deprecated
    native boolean IGetEditProhibit();
    native long IGetEditStauts();
    native boolean IGetEditSymbolShowStateInfo(EV.SHOW_EDIT_SYMBOL_INFO sOptions);
    native int IGetEditorMode();
    @Deprecated
    native int IGetEnabledDefinedNameFunc();
    @Deprecated
    native void IGetEncloseCharInfo(EV.ENCLOSE_CHAR_INFO sInfo);
    native String IGetEncryptedData();
    native int IGetFilterByColorTypeInfo(int index, int type, EV.SHEET_FILTER_TYPE_COLOR sColor);
    native int IGetFilterByColorTypeItemCount(int index,int type);
    native void	IGetFilterCancelInfo(EV.SHEET_FILTER_CANCEL sCancel);
    native int IGetFilterMainColorInfo(int index, int type, EV.SHEET_MAIN_FILTER_COLOR sColor);
    native int IGetFilterMainCustomInfo(int index, int type, EV.SHEET_MAIN_FILTER_CUSTOM sCustom);
    native int IGetFilterMainDynamicInfo(int index, int type, EV.SHEET_MAIN_FILTER_DYNAMIC sDynamic);
    native int IGetFilterMainIconInfo(int index, int type, EV.SHEET_MAIN_FILTER_ICON sIcon);
    native int IGetFilterMainTop10Info(int index, int type, EV.SHEET_MAIN_FILTER_TOP10 sTop10);
    native void IGetFirstCommentText();
    @Deprecated
    native boolean IGetFitText(EV.FIT_TEXT_DATA sData);
    native void IGetFontAttInfo(EV.FONT_INFO nEvent, boolean bSelected);
    native int IGetFontStyle();
    native void IGetFormatInfo(EV.SHEET_FORMAT_INFO nEvent, boolean bAutoFillOption);
    native int IGetFormulaArgumentType(String formula);
    native int IGetFormulaParameterResult(String wszFormula, int byType, EV.SHEET_GETFORMULARESULT pGetFormulaResult);
    native int IGetFormulaResult(String pFormula, EV.SHEET_GETFORMULARESULT pFormulaData);
    native void IGetFrameAnimationInfo(int index, EV.ANIMATION_OBJECT sInfo);
    native int IGetFrameAnimation_Count();
    native int IGetFrameAnimation_Index(int nAnimationIDX, int nFrameIndex, int nVariation);
    @Deprecated
    native int IGetFrameBwMode();
    native void IGetFrameDetectionArea(EV.FRAME_DETECTION_AREA sInfo);
    native Rect[] IGetFramePosition(int index);
    @Deprecated
    native String[] IGetGotocellList();
    native void IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO sGradientInfo);
    @Deprecated
    native int IGetGrayMode();
    native int IGetGridGuides(EV.BWPGRID nEvent);
    native int IGetGuideLineColor();
    native void IGetGuides(EV.GUIDES_INFO sInfo);
    native int IGetHWPHeaderFooterTypeMask();
    native EV.LOCALE_FONTMAP_LIST[]	IGetHangulFontMappingTable();
    @Deprecated
    native void IGetHeaderFooter(EV.HEADER_FOOTER sInfo);
    @Deprecated
    native void IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT sInfo);
    @Deprecated
    native void IGetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION sInfo);
    native void IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION sInfo);
    @Deprecated
    native void IGetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION sInfo);
    native void IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE sInfo);
    @Deprecated
    native int IGetHeadingCount();
    @Deprecated
    native String IGetHeadingList(int nIndex);
    @Deprecated
    native int IGetHiddenSheetCount();
    native boolean IGetHyperLinkInfo(EV.HYPER_LINK_EDITOR pHyperLinkInfo, int x, int y, boolean bOverLink);
    @Deprecated
    native void IGetImgToPDF(String[] wszImgList, String wszPath);
    native int IGetIndentAvailable();
    native int IGetInfraPenDrawMode();
    native long IGetInterfaceHandleValue();
    native void IGetInvalidRect(EV.INVALID_DRAW_INFO nEvent);
    native boolean IGetIsSlideHide(int index);
    native boolean IGetIsValidateScreenSlides();
    native void IGetLastCommentText();
    @Deprecated
    native int IGetLastOpenPageNumInfo();
    native int IGetLengthMFile(long nHandle);
    @Deprecated
    native void IGetLineNumber(EV.PAPER_INFO sInfo);
    @Deprecated
    native int IGetLineSpaceUnitChange(int value);
    native String IGetListWidgetString(long nPageCount, int nIndex);
    native void IGetLowVisionBookMark(EV.LOWVISIONBOOKMARK_INFO nEvent);
    native int IGetLowVisionPageFrameIndex();
    native int	IGetLowVisionPageFrameTotalCount();
    native byte[] IGetMFileData(String path);
    @Deprecated
    native boolean[] IGetMakeSelectionDefinedNameCheck();
    native String IGetMarkString();
    native int IGetMarkStringLength();
    native void	IGetMasterSlideImage(int index, int size);
    native void IGetMediaInfo(EV.MEDIA_INFO sInfo);
    @Deprecated
    native int IGetMemoAuthorCount();
    @Deprecated
    native String IGetMemoAuthorList(int nIndex);
    native Rect IGetMemoFrameRect(boolean bIsClick);
    native int[] IGetMemoIDArray();
    native Rect[] IGetMemoTextRectInfo(boolean bIsClick);
    native int IGetMemoViewMode();
    native void IGetMultiSelectPointInfo(int byCount, int[] pOutMulti);
    native EV.POINT_INFO[] IGetMultiSelectPointInfoEx();
    native void IGetNextBitmapForMobileView(int nEvent);
    native Bitmap IGetNextBitmapForReflow(int index); 	//	List의 다음 Bitmap을 주는 함수.
    native void IGetNextCommentText(EV.COMMENT_MOVE_EVENT nEvent);
    native int IGetNumberOfVideosInCurrentPage();
    @Deprecated
    native String IGetOLEFramePath(int startX, int startY);
    native int IGetObjectCount();
    @Deprecated
    native void IGetObjectList(EV.OBJECT_LISTS[] pObjectLists);
    native void IGetObjectMarkRectInfo(short[] pRect, int nArrayCount);			// 개체 객체 선택 영역 정보 얻어오기
    @Deprecated
    native boolean IGetObjectPointInfo(int nScreenIndex, int byCount, int[] pOutMulti);
    native boolean IGetObjectSelectionMode();
    native int IGetObjectType(int x, int y);
    @Deprecated
    native boolean IGetOultineLayoutInfo(EV.OUTLINEMODE_LAYOUT_INFO sInfo);
    native void IGetOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE GroupStartLineV, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE GroupEndLineV, EV.SHEET_OUTLINE_GRP_RENDERING_DOT GroupStartLineH, EV.SHEET_OUTLINE_GRP_RENDERING_DOT GroupEndLineH);
    native int	IGetPDFAnnotCountForSlide(int pageNum);
    native EV.PDF_ANNOT_ITEM IGetPDFAnnotListItemWithNumID(int nNum);
    native void IGetPDFAnnotationCount();
    native void	IGetPDFAnnotationListItem(int nNumberID, EV.PDF_ANNOT_ITEM sAnnotItem);
    native boolean IGetPDFAnnotationShow();
    native String IGetPDFAuthor();
    native int IGetPDFBookmarkCount(long nhandle);
    native void IGetPDFBookmarkList(long nhandle, int nMaxCount, EV.PDF_BOOKMARK_LIST_ITEM[] pList);
    native String IGetPDFListWidgetString(long nPageCount, int nIndex);
    native int IGetPDFPenMode();
    native int IGetPDFTOCCount(long nhandle);
    native EV.PDF_BOOKMARK_LIST_ITEM IGetPDFTOCList(long nhandle, int nIndex);
    native String IGetPDFText(int nPageNum);
    native String IGetPDFTitle();
    @Deprecated
    native boolean IGetPPTChartBorder(int nChartIndex);
    @Deprecated
    native boolean IGetPPTCurrentLayoutPageBGHide();
    @Deprecated
    native int IGetPPTFooter(boolean bIsfooter, boolean bIsChanged, EV.SLIDE_FOOTER footer);
    @Deprecated
    native int IGetPPTHandoutInfo(int nMode);
    native int[] IGetPPTInfoCurrentPageOfMasterPage(int index);
    native int IGetPPTLayoutCount(int index);
    @Deprecated
    native int IGetPPTLayoutPageElement();
    native int IGetPPTLayoutPageInfo(int index, int layoutIndex, int key, int offset);
    @Deprecated
    native boolean IGetPPTManagerScreenSize(int index, int index2, EV.MANAGER_PPT_SIZE sSize);
    native int IGetPPTMasterCount();
    native String IGetPPTMasterLayoutName(int masterIndex, int layoutIndex);
    native int IGetPPTMasterPageElement();
    native int IGetPPTMasterPageInfo(int masterIndex, int layoutIndex, int key);
    native boolean IGetPPTNoteEvent(int index);
    native void IGetPPTPaperInfo(EV.PAPER_INFO sInfo);
    native boolean IGetPPTScrollInfo_Editor(EV.PPT_SCROLLINFO_EDITOR sInfo);
    native void IGetPageColor(EV.SHAPE_FILL sFill, EV.SHAPE_PICTURE_CORRECTION sCorrection);
    @Deprecated
    native int IGetPageDisplayCount();
    native void IGetPageDisplayInfo(EV.PAGE_DISPLAY_INFO[] pPageDisplayInfoOptions);
    native boolean IGetPageInfo(int nCurrentPage, EV.PAGE_INFO sPageInfo);
    native void IGetPageThumbnail(int nIndex, int width, int height, int byType, String filePath, boolean bIsRenderingThemeViewer);
    // Named in CheckNativeAPI; it takes a PDF page index and a vision-mode value on top of the
    // arguments of IGetPageThumbnail above.
    native void IGetPageThumbnailPDF(int nPageIndex, int width, int height, int byType, String filePath, boolean bThemeViewer, int nVisionMode);
    @Deprecated
    native void IGetPageToBitmap(int width, int height, int option);
    native void IGetPagelayoutThumbnail(EV.PAPER_LAYOUT_THUMBNAIL sThumbnail);
    native void IGetPaperColumnWidth(EV.COLUMN_WIDTH sWidth);
    native void IGetPaperInfo(EV.PAPER_INFO sInfo);
    native int[] IGetPaperLayoutApplyTo(int width, int heigth);
    native void IGetPaperSize(int pageRatio, EV.PAPER_LAYOUT_PRESET sPreset);
    @Deprecated
    native boolean IGetParaAsianInfo(EV.PARAASIAN_INFO sAsianInfo);			//	현재 Paragraph의 다국어 지원 문서 정보 얻어오기.
    native boolean IGetParaAttInfo(EV.PARAATT_INFO sPara);					//	Editor. 문단 속성 가져오기.
    native void IGetParaString(int paraNum);
    @Deprecated
    native boolean IGetParaTabInfo(EV.PARATAB_INFO sInfo);
    native int IGetPathAnimationTargetFrameID(int nObjectID);
    native int IGetPenType();
    @Deprecated
    native void IGetPgnumFormat(EV.PGNUM_FORMAT_INFO sInfo);
    @Deprecated
    native void IGetPictureCompressionInfo(EV.SHAPE_PICTURE_COMPRESSION sCompression);
    native int IGetPolygonAnnotInfo(short[] pInfo, int nAnnotationID);
    @Deprecated
    native boolean IGetPossibleAddToPrintArea();
    @Deprecated
    native int IGetPptTextBoxColumn(EV.PPTTEXT_BOX_COLUMN pPPTTEXT_BOX_COLUMN);
    native void IGetPrevCommentText(EV.COMMENT_MOVE_EVENT nEvent);
    native int IGetPreviewStyle(int byMode, int nppi, int nPageCount, boolean bUseNotesPage);
    native String[] IGetPreviewTextWizard(String path);
    native int IGetPreviewTextWizardCodePage(String path);
    native int IGetPrintCellComments(int nPrintCellValue);
    native void IGetProperties(EV.PROPERTIES nEvent);
    native String IGetReadingString();
    @Deprecated
    native void IGetRefNote(int nIndex, EV.REF_NOTE pRefNote);
    native String IGetRefNoteNum(int nIndex, int byFootnote);
    native int IGetRefNoteStatus();
    native boolean IGetRelativeEnable();
    native boolean IGetReviewerInfo(int nIndex, EV.WORD_REVIEWER_INFO sInfo);
    @Deprecated
    native int IGetRulerFlag();
    native void IGetRulerbarImage(int nRulerbarWidth, int nHeight);
    native boolean IGetRulerbarPageVertical(EV.RULERBAR_VERTICAL sVertical);	//	문서 정보.
    native void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO sRulerPgInfo);
    // The second step of the draw-time sequence in OnDrawBitmap and IDrawExtBitmap, between
    // IGetConfig and IGetScrollInfo_Editor.
    native void IGetScreenPos(EV.SCREEN_INFO sInfo);
    native void IGetScrollInfo_Editor(EV.SCROLLINFO_EDITOR sEditor);
    native byte[] IGetSecretKey(int byKeySize);
    native int IGetSectionDocumentInfo();
    native void IGetSectionInfo(EV.SECTION_INFO sInfo);
    native Bitmap IGetSelectedFrameBitmap();
    @Deprecated
    native String IGetSelectionAbsoluteRange(boolean bAbsolute);

    /**
     * None of these declarations has an access modifier, so only classes in
     * com.privenex.office.evengine can call them.
     */
    native String IGetSelectionRange();

    /**
     * Under the standard JNI naming, an underscore in a method name is written as "_1", so this
     * binds to Java_com_privenex_office_evengine_EvNative_IGetSeparateMarkString_1Editor.
     * Renaming the method, moving the class or changing a parameter type breaks the link to the
     * native library.
     */
    native String IGetSeparateMarkString_Editor();

    native void IGetShape3DFormatInfo(EV.SHAPE_3D_FORMAT info3DFormat);

    native void IGetShape3DRotationInfo(EV.SHAPE_3D_ROTATION info3DRotation);

    native void IGetShapeArtisticEffectInfo(EV.SHAPE_ARTISTIC_EFFECT infoArtisticEffect);

    @Deprecated
    native void IGetShapeCroppingInfo(EV.SHAPE_CROPPING infoCropping);

    @Deprecated
    native void IGetShapeEditInfo(EV.SHAPE_EDIT infoEdit);

    @Deprecated
    native void IGetShapeEffect(EV.SHAPE_EFFECT infoEffect);

    native void IGetShapeFillInfo(EV.SHAPE_FILL infoFill);

    native void IGetShapeGlowInfo(EV.SHAPE_GLOW infoGlow);

    native void IGetShapeLineColorInfo(EV.SHAPE_LINE_COLOR infoLineColor);

    native void IGetShapeLineStyleInfo(EV.SHAPE_LINE_STYLE infoLineStyle);

    native void IGetShapeLocationInfo(int x, int y, EV.SHAPE_LOCATION infoLocation);

    native void IGetShapePictureColorInfo(EV.SHAPE_PICTURE_COLOR infoPictureColor);

    native void IGetShapePictureCorrectionInfo(EV.SHAPE_PICTURE_CORRECTION infoPictureCorrection);

    native void IGetShapeQuickStyleInfo(int nIndex, EV.SHAPE_QUICK_STYLE infoQuickStyle);

    native void IGetShapeReflectionInfo(EV.SHAPE_REFLECTION infoReflection);

    native void IGetShapeShadowInfo(EV.SHAPE_SHADOW infoShadow);

    native void IGetShapeSizeInfo(EV.SHAPE_SIZE infoSize);

    native void IGetShapeSoftEdgeInfo(EV.SHAPE_SOFTEDGE infoSoftedge);

    native int IGetShapeStyleNum();

    native void IGetShapeTextBoxInfo(EV.SHAPE_TEXTBOX infoTextBox);

    native String IGetSheetCellReadingString(String readingString);

    native int IGetSheetClipboardInfo(EV.SHEET_CLIPBOARD_INFO info);

    native int IGetSheetCount();

    native int IGetSheetCustomFormatCodeCount();

    native String[] IGetSheetCustomFormatCodeList();

    native int IGetSheetDateFormatCodeCount(int nLocaleType, int dwFormatFlag);

    native String[] IGetSheetDateFormatCodeList(int unNumOfFormatCode, int unLocaleType);

    native int IGetSheetDefaultCustomFormatCodeCount();

    native EV.SHEET_TEXT_DELIMITER_STATE_LOCATION[] IGetSheetDelimiterLocation(EV.SHEET_TEXT_DELIMITER_STATE InfoState);

    native void IGetSheetEditCF(EV.SHEET_EDIT_CFS_INFO infoCFEdit);

    native Rect IGetSheetEditingCellRect();

    native Rect IGetSheetEditingChartElementRect();

    @Deprecated
    native int IGetSheetEditorMode();

    @Deprecated
    native int IGetSheetFormatCodeCount();

    @Deprecated
    native String[] IGetSheetFormatCodeList();

    @Deprecated
    native String[] IGetSheetHeaderCellText(int startCol, boolean isRow, boolean cleanHeader);

    native void IGetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR hLinkData);

    native boolean IGetSheetHyperLinkInfoAtPos(int screenX, int screenY, EV.HYPER_LINK_EDITOR hLinkData);

    native void IGetSheetInfo(EV.SHEET_INFO vSheetInfo, int ntype);

    native int IGetSheetModification(int nMode);

    native int IGetSheetMultiSelectionCount();

    native Rect[] IGetSheetMultiSelectionList();

    native String[] IGetSheetNameList(boolean isVisibleSheet, boolean isHorizontal);

    native String IGetSheetNextCellReadingString(boolean isNext);

    native void IGetSheetProtection(EV.SHEET_PROTECT_OPTION infoProtection);

    native void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR ScrollInfo);

    native String IGetSheetSheetRangeInputInitialValue(int shapeID);

    native int IGetSheetTextboxRectInfo(int[] viewInfo);

    native int IGetSheetTimeFormatCodeCount(int nLocaleType);

    native String[] IGetSheetTimeFormatCodeList(int unLocaleType);

    native void IGetSheetWorkbookProtection(EV.WORK_BOOK_PROTECTION pVal);

    native int IGetSlideAnimation(int nSlideNo, int nSelIndex, EV.ANIMATION_INFO pData);

    native int IGetSlideAnimationList_Count();

    native void IGetSlideAreaForSlideShow(Rect vSlideAreaRect);

    @Deprecated
    native int IGetSlideCustomShow(int nIndex, EV.SLIDE_CUSTOM_SHOW_INFO pInfo);

    @Deprecated
    native int IGetSlideCustomShowCount();

    @Deprecated
    native int IGetSlideDistinctFontCount();

    @Deprecated
    native String[] IGetSlideDistinctFontNames();

    @Deprecated
    native int IGetSlideFirstPageNum();

    native int IGetSlideFrameAnimation_Count();

    native int IGetSlideFrameAnimation_Index(int nIndex);

    @Deprecated
    native int IGetSlideLastViewMode();

    native int IGetSlideLayout(int nSlideNo);

    native String IGetSlideNoteString(int nSlideIndex);

    @Deprecated
    native String IGetSlideOutlineString(int nSlideNo);

    @Deprecated
    native int IGetSlideSection(int nIndex, EV.SLIDE_SECTION pData);

    native int IGetSlideSectionInfo(int index, EV.SLIDE_SECTION pSlideSection);

    native int IGetSlideSectionSize();

    native void IGetSlideShowEffect(int nSlideNo, EV.SLIDE_TRANSITION_INFO pSlideShowEffet);

    native int IGetSlideShowPlay(int nSlideNo, int nType);

    native void IGetSlideShowSetting(EV.SLIDE_SHOW_SETTING pSlideShowSetting);

    native String IGetSlideShowVideoInfo(int nSlideNo, int nVideoIndex, Rect vViewRect, EV.MEDIA_INFO pMediaInfo, boolean bGetOriginalDIB);

    native boolean IGetSlideTitle(int nSlideIndex, EV.SLIDE_CUSTOM_SHOW_INFO pInfo);

    native int IGetSlideVideoInfo(int nSlideNo, int nAudioIndex, boolean bGetOriginalDIB);

    native int IGetSortKeyInfoCount();

    native int IGetSortRange(EV.RANGE pData, int index);

    native int IGetSpellPos(int pageno, int frameno, int startpos, int endpos, int selStyle, int cmdType);

    @Deprecated
    native void IGetSpuitColor(int screenX, int screenY, int bgColor);

    native int[] IGetStartPosOnScreenForReflow();

    @Deprecated
    native String IGetStrPrintAreaSelection();

    native int IGetStyleTypeIndex();

    native String IGetSuggestedChartsheetName();

    native void IGetSummaryData(EV.SUMMARY_DATA pSummaryData);

    native int IGetSystemFontCount();

    native EV.FONT_LIST[] IGetSystemFontNames();

    native boolean IGetTableAtt(EV.TABLE_ATT Att);

    native int IGetTableCntInSelection();

    native void IGetTableGuides(EV.TABLE_GUIDES tableGuide);

    native boolean IGetTableInfo(EV.TABLE_INFO Att);

    native void IGetTablePos(EV.WORD_TABLE_POS Info);

    native void IGetTableStyleInfo(EV.TABLE_STYLE_INFO tableStyle);

    native boolean IGetTempDocModified_Editor();

    // Returns int where IGetTempDocModified_Editor above returns boolean; despite the shared stem
    // they are separate JNI symbols.
    native int IGetTempDocModified_PDF();

    @Deprecated
    native void IGetTextBorderLine(EV.TEXT_BORDER_LINE_INFO pBorderLine);

    native void IGetTextEffectInfo(int nShapePtr, EV.TEXT_EFFECT_DATA pEffectData);

    native boolean IGetTextFlowInfo(EV.TEXT_FLOW pInfo);

    native String IGetTextForSlideTTS(int nSlideNo);

    native int IGetTextMarkRectInfo(short[] rectData, int viewType);

    native void IGetTextToSpeachString(int ttsType);

    native boolean IGetTextWrapEvent(EV.TEXT_WRAP pTxWrap);

    native int IGetTextWrapType();

    @Deprecated
    native boolean IGetTextWrapTypeWithDistanceFromText(EV.TEXT_WRAP pTxWrap);

    @Deprecated
    native boolean IGetTextboxLinkState();

    @Deprecated
    native int IGetThemeBgStyleId();

    @Deprecated
    native boolean IGetThemeColorScheme(EV.THEMECOLOR_SCHEME ColorScheme);

    @Deprecated
    native void IGetThemeColorSet(EV.THEMECOLOR_SCHEME ColorScheme, int nIndex);

    native int[] IGetThemeColors();

    @Deprecated
    native int IGetThemeCount();

    @Deprecated
    native void IGetThemeData(EV.THEME_DATA pData);

    native int IGetThemeFormat();

    native int IGetThemePaletteIndexColor(int nIndex);

    // This and the threaded-comment getters that follow are named in CheckNativeAPI.
    native int IGetThreadedCommentCellCountInSheet(int nSheetNo);

    native boolean IGetThreadedCommentCellInfo(int nSheetNo, int nIndex, EV.THREADED_COMMENT_CELL pInfo);

    native boolean IGetThreadedCommentCellInfoByRC(int nSheetNo, int nRow, int nCol, EV.THREADED_COMMENT_CELL pInfo);

    native boolean IGetThreadedCommentInfo(int nSheet, int nRow, int nCol, int idIndex, EV.THREADED_COMMENT pInfo);

    native boolean IGetThreadedCommentInfoByID(int nSheet, int nRow, int nCol, EV.GUID guid, EV.THREADED_COMMENT pInfo);

    native int IGetTopRedoDataInfo();

    native int IGetTopUndoDataInfo();

    native int IGetTotalReviewerNameCount();

    @Deprecated
    native void IGetTouchInfo(EV.TOUCH_INFO infoTouch);

    @Deprecated
    native void IGetTouchInfoEX(EV.TOUCH_INFO infoTouch);

    native String IGetTouchString(int contentsNo, int pos);

    native int IGetTrackChangeInfoFromDoc();

    native void IGetTrackChangesModeInfo(EV.WORD_CHANGES_TRACK_MODE data);

    native int IGetTrackMarkupShowState(int viewOptionMode);

    native int IGetUseFontCount();

    native String[] IGetUseFontNames();

    native void IGetVideoFilePathAndFrame(int shapePtrID);

    native String IGetVideoPath(boolean bFullPath);

    native void IGetVideoRect(Rect sendRect);

    native void IGetVideoThumbnailInCurrentPage(int offset, int width, int height);

    native int IGetViewOption();

    native int IGetViewTogetherMode();

    native boolean IGetWatermark(EV.WATERMARK info);

    native boolean IGetWordBorder(int type, EV.WORDBORDER pWBorder);

    native void IGetWordCellLinePreview(EV.WORD_CELL_LINE_PREVIEW pWCellLine);

    native boolean IGetWordCountStatistics(boolean isSelectionOnly, EV.WORD_COUNT_STATISTICS pStatistics);

    native boolean IGetWordDropCap(EV.DROPCAPINFO pInfo);

    native void IGetWordShadingInfo(int nType, EV.WORD_SHADING_INFO pWShadingInfo);

    native String IGetWrongSpell(int pageno, int startpos);

    native void IGotoAnnotation(int nPageNum, int nAnnotType, int nX, int nY, float fLeft, float fTop, float fRight, float fBottom, boolean bSelect);

    native void IGotoPDFBookmark(long nPDFBookmarkID);

    native void IGuiPPTSlideShowPracticeModeType(EV.PPTSLIDE_SHOW_PRACTICE_MODE_TYPE pptSlideShowPracticeMode);

    native void IHIDAction(int pageno, int frameno, int startpos, int endpos, int selStyle, int cmdType, boolean bMainView);

    native int IHWPTablePasteOption(int nTable, int nCell, String sPaste);

    native boolean IHasCopiedFormData();

    native boolean IHasCurSheetComments();

    native boolean IHasDocComments();

    native boolean IHasPDFAnnots();

    native boolean IHasPDFAnnotsForPage(int nPage);

    native boolean IHasPDFText();

    native boolean IHasWordFooterLabel();

    native boolean IHasWordHeaderLabel();

    @Deprecated
    native void IHyperLink(int eventType, int keyCode, int metaState);

    @Deprecated
    native void IHyperLinkEnd();

    native void IImageInsert(String Path, Bitmap bitmap, int option, int shape, boolean bFill, boolean bLine, int fgColor, int bgColor, boolean saveBitmapInfo,
           String appData);

    @Deprecated
    native void IIncDecFontSize(int nFontSize);

    native void IIndentation(int indent);

    native void IInfraPenAllErase(int pageno, boolean redraw);

    native long IInitInterfaceHandle();

    native boolean IInitLineFeedForLowVision();

    native void IInitialize(int width, int height, int winHandle, int rsrcHandle, int eventHandle, int fontHandle, int dpi, int largeFont);

    native void IInputChar(int type);

    @Deprecated
    native void IInsertCaption(String sTable, String sImage, boolean sOLE, boolean sTag, int nOption);

    native int IInsertChartSheet(EV.SHEET_CHARTSHEET vChartSheet);

    native int IInsertMasterPlaceholder(int Type);

    native void IInsertShape(int shapeType, int shapePtrID);

    native void IInsertShapeStyle(int shapePtrIdx, int index, String hexValue, int flag);

    @Deprecated
    native void IInsertSmartArt(EV.SMARTART_INFO pSmartArt);

    @Deprecated
    native void IInsertSmartArtChild();

    native void IInsertString(String contents, int insertType, int position);

    native void IInsertTable(String tableName, boolean hasTitle, int row);

    native void IInsertTableRowCol(int cmdType, int data);

    native void IInsertTemplateMath(int firstArg, int secondArg);

    native void IInsertTextBox(boolean isVertical, boolean isLine);

    @Deprecated
    native void IInsertWordArt(int styleID, String contents);

    native boolean IIsActionButton();

    native boolean IIsAllCommentsDisplayed();

    native boolean IIsCanInsertDropCapAtCaretPos();

    native boolean IIsChartsheet();

    native boolean IIsCommentBoxDrawing();

    native boolean IIsComplexColumn();

    @Deprecated
    native boolean IIsContainSmartArt();

    native int IIsContinuePageView_Editor();

    native boolean IIsDrawingObjectMode();

    @Deprecated
    native boolean IIsEnableReGroup();

    @Deprecated
    native boolean IIsEnableResetPageBG();

    @Deprecated
    native boolean IIsEnableResetThemeBgStyle();

    native int IIsEnableScreenCapture();

    @Deprecated
    native boolean IIsExistAutoTOC();

    native boolean IIsExistComment();

    native boolean IIsExtractPDFEmbeddedFiles(String sPath);

    @Deprecated
    native boolean IIsHanEngConv();

    native int IIsInsertBookmark_Editor();

    native int IIsItalicAttr();

    native int IIsLastSlideShow(boolean reverse);

    native boolean IIsLockTrackChanges();

    native boolean IIsMasterLayoutPageModified(int nMaster, int nLayout);

    native boolean IIsNeedToEndEditAtChangeSheet();

    native boolean IIsNextEffect();

    native boolean IIsNoMarginView();

    native boolean IIsNoneEffect(int nStartPageNum, int nEndPageNum);

    native boolean IIsOutlineMode();

    native boolean IIsPDFAddnoteAble();

    @Deprecated
    native boolean IIsPDFCopyAble();

    native boolean IIsPDFPrintAble();

    native boolean IIsPDFSaveAble();

    native boolean IIsPPTMasterMode();

    native int IIsPenDataForFreeDraw();

    native int IIsPenDataForSlideShow(int nSlideNo);

    native boolean IIsPossibleSheetDeleteDuplicatedTableRow(int deleteOption);

    native boolean IIsPossibleToDeleteRow();

    native boolean IIsReadOnlyRecommendedDoc();

    native boolean IIsSheetBackgroundImage();

    native boolean IIsSheetEditingCell();

    native boolean IIsSheetEditingChartElement();

    native boolean IIsSheetEditingObject();

    native boolean IIsSheetHiddenCell(String pGotoCell);

    native boolean IIsSheetHidePivotFieldList();

    native boolean IIsSheetPivotDeferFieldEdit();

    native boolean IIsSheetPivotHasIntersectionWithSelection();

    native boolean IIsSheetRTLDirection();

    native boolean IIsSheetShowFormula();

    @Deprecated
    native boolean IIsSheetShowGrid();

    @Deprecated
    native boolean IIsSheetShowHeader();

    @Deprecated
    native boolean IIsShowEditSymbolState();

    native boolean IIsShowSlideGuide();

    native int IIsSlideAnimation(int nSlideNo);

    native boolean IIsSlidePageMoveNoAnimation();

    native boolean IIsSlideShow();

    native boolean IIsSlideShowing();

    native int IIsSlideVideo(int nPageIndex, int nType);

    native int IIsStartOfSentence_Editor();

    @Deprecated
    native boolean IIsSupportTextToSpeach(int type);

    native boolean IIsTextEditableSmartArt();

    @Deprecated
    native boolean IIsUsedLayoutPage(int nMaster, int nLayout);

    native boolean IIsWaiting();

    native boolean IIsWaitingStatus();

    native boolean IIsWholeSheetSelected();

    native boolean IIsWholeTextMarked();

    native boolean IIsWordHeaderFooterEditable();

    native boolean ILineFeedForLowVision(int pointerParam);

    @Deprecated
    native void ILoadCustomizeColorThumbnailPreview(EV.CUSTOM_THEME_COLOR_THUMBNAIL dwPtr);

    native void ILoadDicEngine(String sDicPath, String sLangPath, int nType);

    native void ILoadMFileData(String sDirPath);

    native int ILoadThumbnailPreview(EV.THUMBNAIL_DATA pThumbNail);

    native void ILowVisionDeleteEmptyLine(boolean direction);

    native String ILowVisionGetCaretString(int caretPointer);

    native String ILowVisionGetMarkString(int caretPointer);

    native boolean ILowVisionLastPositionOperate(int caretPointer);

    native int ILowVisionMoveCaret(int nDirection, boolean bShift, int nUnit);

    native int ILowVisionMoveCaretToIndex(int nFrame, int nType, int index);

    native int ILowVisionMoveFrame(int index);

    native void ILowVisionMoveFrameToIndex(int pageIndex);

    native void IMakeDisplayInfoCommand();

    native int IMasterLayoutBGHide(boolean is_hide);

    native void IMediaInsert(String sPath, Bitmap bitmap, int width, int height, boolean leftToRight, String sExt, boolean topToBottom, boolean updateLayout);

    native boolean IMemoCommand(int tempPagenum, EV.MEMO_CMD_DATA pMemoCmd);

    native int IMergeTable();

    native void IModifyPDFAnnotation(EV.PDF_ANNOT_ITEM annot);

    native void IModifyPDFTextWidgetAnnotation(String pText, int len);

    native void IMovePage(int startPageIndex, int endPageIndex);

    native void IMoveToClientLocation(String sAddress);

    @Deprecated
    native void INewBullet(int bullet, int numId, EV.FONT_ATT pFontAtt);

    native void INewDocument(EV.NEW_DOC pNewDoc);

    @Deprecated
    native void INewImageBullet(String sPath, Bitmap bitmap, int numId);

    @Deprecated
    native void INewMultiNumbering(EV.MULTILEVEL_INFO pMultiLevelInfo);

    @Deprecated
    native void INewNumbering(int bullet, int fontid, EV.FONT_ATT pFontAtt);

    @Deprecated
    native void INewPhotoAlbum(String sTitle, String sDestination, EV.PHOTO_ALBUM_PICTURE[] pPhoto, int column, int nTextfieldType);

    native void INoMarginView();

    native void INumberingSetValue(boolean bEnabled, boolean bOverrided, boolean bNew, int nValue);

    // evNativeHandleMessage calls this with mInterface's open record after CloseBufferFile has
    // posted to the handler.
    native void IOpen(EV.OPEN pOpenInfo);

    native void IOpenEx(EV.OPEN_EX pOpenInfo);

    native long IOpenMFile(String sDirPath, String sCurDecPass);

    native void IPDFApplySlideAnnot();

    native long IPDFBmkCmd(int command, long hItem, EV.PDF_BOOKMARK_LIST_ITEM item, long hParent);

    native boolean IPDFGetExtBitmap(EV.TOUCH_INFO pTouch);

    native void IPDFMapRectToView(int pageno, int x1, int y1, int x2, int y2, int start_angle, int[] arrRect);

    native void IPDFMapRectToViewEX(long hAnnot, int[] arrRect);

    native void IPDFSaveAnnot();

    native void IPDFUpdateScreen();

    native boolean IPDFUpdated();

    native boolean IPageModified(int pageno);

    native void IParagraphAlign(int nAlignment);

    native void IPivotScreen(int pivotType, int x, int y);

    native void IPopupOffset(int nType, int nX, int nY, int nHeight, int width);

    native void IRangeInputStart(short nActionType);

    native void IRangeInputStartSetRange(short nActionType, String sRange);

    native void IRangeInputStop();

    native void IReDraw();

    native int IReadMFile(long hWriteFile, byte[] pData);

    native void IRedoUndo(int undovalue);

    native void IReleaseLowVisionColorMode();

    native void IReleaseMFileManager();

    native void IRemoveAllAnnotation();

    @Deprecated
    native void IRemoveAllBookMark();

    native void IRemoveAllPDFAnnotation();

    native void IRemoveAllPDFAnnotationForSlide(int nSlideNo);

    @Deprecated
    native void IRemoveBookMark(String pMark);

    native int IRemoveGuideLine();

    native void IRemoveMFile(String sDirPath);

    native void IRemovePDFA();

    native void IRemovePDFAnnotation(long handle);

    native void IRemovePDFAnnotations(long[] arrHandles, int nAnnot);

    @Deprecated
    native void IRemovePgnumField();

    native void IRepeatEvent();

    native boolean IReplaceDRMfile(String proc, String src, String dest, String arg);

    native void IReplaceString(String contents);

    native void IReplaceWrongSpell(String mispelt, String fixed);

    native void IRequestRecievedCollaborationCallback(int nType);

    native boolean IRequestSheetPivotRCFilterInfo(boolean isRow, int nViewID);

    @Deprecated
    native boolean IResetPageBg();

    @Deprecated
    native void IResetThemeBgStyle();

    native void IResizeTable(int direction, String sType);

    native void IRotateFrame(int pageno);

    @Deprecated
    native void IRotatePage(int startpt, int endpt);

    @Deprecated
    native void ISPLRelForceLock();

    native void ISPLSetForceLock();

    @Deprecated
    native void ISaveAsImageFile(int saveDegree, int saveShape, int threadNum, String sFilePath, String sFileName);

    native void ISaveBookMark();

    native void ISaveDocument(EV.SAVE_EVENT pSaveEvent);

    native void ISaveMFile(String sDirPath, boolean bAutoEdit);

    @Deprecated
    native void ISaveThumbnailAt(int nCanvasSourcePtr, int nCanvasSource, int pageno, int width, int height, String contents, int length);

    native void IScroll(int startx, int starty, int endx, int endy, int nIsExtend);

    native void IScrollAndFitToWidth(int pageno, int nPercent, int nAlignment);

    native void ISearchStart(String sFull, boolean bUseRegExp, boolean bWrap, boolean bBackward, boolean bMatchCase, boolean bWholeWord, int pRectInfo, int option1,
            int option2);

    native void ISearchStop();

    @Deprecated
    native int ISeeetSetFitPageScale(int file, int name);

    native void ISeeetSetFitUserScale(int nZoomScale);

    native int ISeekMFile(long hWriteFile, int base, int offset);

    native void ISeekStart(int nType, int startpos, int endpos, String path, int marginLeft, int marginTop, int marginRight, int marginBottom, int pageW, int pageH);

    native void ISelectAll();

    native void ISelectAnimationMode(boolean select);

    native void ISendCollaborationCmd(String sCommand);

    native int ISeparateTable();

    @Deprecated
    native void ISetAltText(String sAlt, String sTitle);

    native int ISetAnimationDelete(int nSlideNo);

    native int ISetAnimationMode(boolean mode);

    native int ISetAnimationMove(int sIndex, int dIndex);

    native void ISetAppInfo(Context context, boolean isExternalAccess, int applicationType, int viewType);

    @Deprecated
    native boolean ISetAutoCorrection(EV.AUTO_CORRECTION_OPTION paramAutoCorrection);

    @Deprecated
    native void ISetAutoText(EV.AUTO_TEXT_INFO[] pAutoText);

							 /**
							  * Every method here is a native instance method with no access
							  * modifier, so only code in com.privenex.office.evengine can call
							  * it, and always on an EvNative object. JNI binds each method by this
							  * class's full name, the method name and the exact parameter and
							  * return types. Renaming a method, moving the class or changing any
							  * parameter type compiles cleanly but fails at run time. Calling any
							  * method before the engine's native library is loaded into the
							  * process throws UnsatisfiedLinkError.
							  */
							 native void ISetAutofilterButtonConfiguration(String sName, String sConfig);
							 // String sFilterConfigList[] is C-style syntax for String[]; its JNI
							 // descriptor is the same, [Ljava/lang/String;.
							 native void ISetAutofilterButtonConfigurationEx(String sFilterConfigList[]);
	@Deprecated
							 native int  ISetBlockByParaIndex(int nOption, int nStartPara, int nEndPara, int nModeSet);
	@Deprecated
							 native int  ISetBookClip(BOOK_CLIP sBookClip);
                    @Deprecated         native void ISetBookmarkLabel( BOOKMARK_LABEL nLabel, int nColorIndex );
							 /**
							  * Structure arguments are nested classes of EV, reached through the
							  * wildcard import. Their JNI descriptor carries the nesting, for
							  * example Lcom/privenex/office/evengine/EV$GUI_BORDER_EVENT;.
							  * Renaming a nested class or moving it out of EV changes this
							  * signature.
							  */
							 native void ISetBorder(GUI_BORDER_EVENT sBorder);
	@Deprecated
							 native void ISetBwpDefaultFont(String sBwdFont);
	@Deprecated
							 native void ISetCellFormatProtect(boolean bFormatProtect, boolean bPageBreak);
							 native void ISetCellProperty(CELL_PROPERTY_EX cellProperty);
	// int nIndex[] is another C-style array parameter, identical to int[] in the JNI descriptor.
	@Deprecated
							 native void ISetChartCategoryFilter(int nMode, int nIndex[]);
	@Deprecated
							 native int  ISetChartColorChange(int nOption, int nKeepRGBValues);
	@Deprecated
							 native void ISetChartElementSelection(short nCtgry, int x, int y);
                    @Deprecated
							 native void ISetChartErrorBar(int type, int direction);
	@Deprecated
							 native void ISetChartErrorBarInfo(CHART_ERRORBAR_DETAIL_INFO sErrorBar, boolean bSelection);
	                @Deprecated
							 native void ISetChartLayout( int layoutType );
	@Deprecated
							 native void ISetChartLineType(int nLineType);
	@Deprecated
							 native void ISetChartResetStyle();
	@Deprecated
							 native void ISetChartSeriesFilter( int nMode, boolean bSet, int nIndex );
							 native void ISetClearAllPen();
							 native void ISetCollaborationCoworkersInfoList(COLLABORATION_COWORKER[] sCoworkerInfo);
							 native void ISetCollaborationMode(int nRealTime, String strMode, String strFailPages, String strFailDataPages, int nHostPage, int nControllerNumber);
							 native void ISetColors(int r, int g, int b);
							 // Both trailing parameters use C-style array syntax and are plain
							 // int[] to the JVM.
							 native void ISetColumn(int nOPtion, int nCol, boolean bFrameBreak, boolean bReflow, int nCenterY[], int nTopY[]);
							 native void ISetCommentBoxDrawing(boolean nDraw);
							 native void ISetCommentDrawing(boolean nDraw);
							 native void ISetCommentDrawingMode(int option);
							 native void ISetCommentPos(int position);
							 native void ISetCompBackColor(int nType, int nRect, int nBackColor, int nOption, long nHandle, long nParam,int nCWPerChange, int nClrPercent, int nClrLighting);
	@Deprecated
							 native void ISetCreateLinkMode();
							 native int  ISetCroppingByShape( int shapeId, boolean start );
							 native void ISetCroppingMode( int hx, int hy, boolean start );
							 native int  ISetDataValidation(SHEET_DATAVALIDATION_INFO pDataValidationInfo);
                             native boolean ISetDocAuthor(String sAuthor);
                             native void ISetDocumentOpenMode( int nMode);
							 native void ISetDocumentPassword(byte[] pPassword, byte[] pOldPassword, boolean bChecked);
							 native void ISetDrawCellLineProperty(int nCol, int nRow, int inLeftProperty, int inRightProperty, boolean nTwoCell);
                    @Deprecated
                             native void ISetEditProhibit( boolean bProhibit);
	@Deprecated
							 native void ISetEncloseCharInfo(ENCLOSE_CHAR_INFO nOption);
							 native void ISetEnvText(int id, int nOffset, int nLength, int nHighLightThickness);
							 native int  ISetExportPdfResolution(int nOption);
                    @Deprecated
                             native void ISetFieldNumpage(int nOption, int page);
                    @Deprecated
                             native void ISetFieldTime(int nOption, boolean bFixed, int time);
							 native void ISetFillColor(int nOption);
							 native void ISetFindModeChange(int nOption);
	@Deprecated
							 native void ISetFitText(FIT_TEXT_DATA sFitText);
							 native void ISetFontAttribute(FONT_INFO font_info, boolean sameAttr);
							 native int  ISetFontPreview(FONT_INFO font_info);
							 native void ISetFontStyle(int nType, boolean bSet, boolean bSameState);
							 native void ISetForceDocumentModified(boolean bFlag);
							 native void ISetFormCopyPaste(int nOriginID, int nTargetID);
                    @Deprecated         native void ISetFrameBwMode(int nMode);
							 native void ISetFrameDetectionArea(FRAME_DETECTION_AREA area);
							 native void ISetFrameGroup(int nFrameId);
							 native void ISetGestureEvent(GESTURE_EVENT gestureEvent);
                    @Deprecated         native void ISetGrayMode(int mode);
						 	 native void ISetGridGuides(boolean bInPageRelative, boolean bGridShow, int iGridGab);
							 native int  ISetGuideLineColor(int lineColorIndex);
							 native void ISetGuides( GUIDES_INFO guideSize );
                    @Deprecated         native void ISetHanEngConv();
	@Deprecated
							 native void ISetHeaderFooter(HEADER_FOOTER nHdrFtr);
							 native void ISetHeaderFooterEdit(HEADER_FOOTER_EDIT headerFooterEdit);
							 native void ISetHeaderFooterNavigation(HEADER_FOOTER_NAVIGATION headerFooterNavigation);
							 native void ISetHeaderFooterOption(HEADER_FOOTER_OPTION headerFooterOption);
							 native void ISetHeaderFooterPosition(HEADER_FOOTER_POSITION headerFooterPosition);
							 native void ISetHeaderFooterTemplate(HEADER_FOOTER_TEMPLATE headerFooterTemplate, HEADER_FOOTER_EDIT headerFooter);
							 native void ISetHeapSize(int nHeapSize);
							 native void ISetHyperLinkInfo(HYPER_LINK_EDITOR urlInfo);
							 native void ISetImageEffect(int chartId, int nLevel1, int x1, int y1, int x2, int y2, boolean isUndo);
					 		 native void ISetInfraPenDrawMode(int mode);
							 native void ISetInfraPenShow(int nMode, int nColor);
							 native void ISetInsertPlaceHolderType(int shapeId, int width, int height, int is2007, int type);
							 native boolean ISetInterfaceHandle(long nDocHandle);
                    @Deprecated         native void ISetLineNumber(int nOption, int nRestart, int nCount, int nDist, int nScale);
							 native void ISetLineShape(int idx, int x1, int y1, int x2);
							 native void ISetLineSpace(int nSpace);
							 native int  ISetListWidgetIdx( long id, int index1, int index2 );
							 native void ISetLocale(int localType);
							 // Written with the EV. prefix while its neighbours rely on the
							 // wildcard import; both forms name the same nested class, so the
							 // descriptor does not change.
							 native int  ISetLowVisionBookMark(EV.LOWVISIONBOOKMARK_INFO lowvisionBookmarkInfo);
							 native void ISetLowVisionColorMode(int mode, int focusColor);
							 native void ISetMarginForMarkingIndicator(int id, int ratio);
							 native void ISetMarkingByPen(int modeId, int x, int y, int dimension, boolean bShow);
							 native void ISetMasterLayoutFunc(int id, int direction, String newName, boolean bHCaption, boolean bSameSource);
							 native void ISetMasterLayoutMode();
							 native int  ISetMasterPaperLayout(int nPaperSize);
                    @Deprecated         native int  ISetMasterPreserve( int nMasterId, boolean bPresrve );
							 native void ISetMediaInfo(MEDIA_INFO mediaInfo);
							 native void ISetMemoIconSize(int nSize);
							 native void ISetMemoView( int nIsShow, int nOption, int nScreenType );
							 native void ISetMemoViewMode( int nType );
							 native void ISetMobileViewMode();
                    @Deprecated         native void ISetModeStatus(int nMode);
                    @Deprecated         native int  ISetMouseHoveringPosition(int x, int y, int i, boolean b);
                    @Deprecated         native void ISetMouseInfo(int nStatus, int nType);
							 native void ISetMultiObjectAlign(int separate, int keepShape);
							 native void ISetMultiSelect(int operation);
							 native void ISetNightModeInPdf(boolean is_night_mode);
							 native void ISetObjDelete();
							 native void ISetObjPos(int op);
							 native void ISetObjResize(int x, int y, boolean bImageFit);
							 native void ISetObjTextEdit();
							 native void ISetObjectAttribute(int nShapeId,int nSizeX, int nSizeP, int nEnhPNum, int nPosX, int nPosY, int nRotatedX, int nRotatedY, int nFlipX, int nFlipY, boolean bRange);
                    @Deprecated         native void ISetObjectSelectionMode();
                    @Deprecated         native void ISetObjectShowHide(OBJECT_SHOWHIDE nOption);
                    @Deprecated         native void ISetOultineLayoutInfo(int nIndex, int nLevel, int layout_lvl, int outline_type, int numberFormat);
							 native void ISetPDFAnnotationMoveable(boolean bAnnotationMoveable);
							 native void ISetPDFAnnotationPenMode(int nPenMode);
							 native boolean ISetPDFAuthor(String author);
							 native boolean ISetPDFBgColor(int backgroundColor);
							 native int  ISetPDFListWidgetAnnotation(long id, int index);
	@Deprecated
							 native void ISetPDFOnlyViewMode(int nViewMode);
							 native int  ISetPDFPassWord(String path, String password, int startPage, int endPage, int maxPage);
							 native int  ISetPDFRotate(int rotate);
							 native void ISetPDFSelectionRange(int keyModifiers, int start, int end);
							 native boolean ISetPDFTitle(String title);
							 native void ISetPDFWidgetOnOff(boolean bSet);
                    @Deprecated         native void ISetPPTChartEffect(int nEffect);
                    @Deprecated         native void ISetPPTChartShowHideData(boolean isCurrentSlide);
	                @Deprecated         native void ISetPPTFooter(SLIDE_FOOTER nOption);
                    @Deprecated         native void ISetPPTHandout(int nOutlineView, int nHandoutLevel);
							 native int  ISetPPTNoteEvent(int newNotePosType, boolean isUpdateNoteText, String notedata);
                    @Deprecated         native void ISetPPTPaperInfo(int slideWidth, int slideHeight, int notesWidth, int notesHeight, int scaleType);
							 native void ISetPPTSlideGLSync(boolean mode);
							 native void ISetPageBreakEvent(int nEvent);
							 native void ISetPageColor(SHAPE_FILL sFill, SHAPE_PICTURE_CORRECTION sPicCorr, boolean bPicFill);
                    @Deprecated         native void ISetPageMap(int nStartPage, int nStartOffset, int nStartChar, int nEndPage, int nEndOffset, int nEndChar);
							 native void ISetPageMode(int nPageMode);
							 native void ISetPaperInfo(int idx, PAPER_INFO paperInfo);
                    @Deprecated         native void ISetParaAsianInfo(PARAASIAN_INFO info);
							 native void ISetParaAttribute(PARAATT_INFO info);
                    @Deprecated         native void ISetParaTab(PARATAB_INFO paraTabInfo);
							 native void ISetPathAnimationHide(boolean isFirst, int nShapeId);
							 native void ISetPenColor(int r, int g, int b);
							 native void ISetPenMode(int eventMode, boolean bPenBoldLine);
							 native void ISetPenPosition(int[] pX, int[] pY, int[] pWidth, int[] pHeigth, int nNum);
							 native void ISetPenSize(int Size);
							 native void ISetPenTransparency(int mode);
	@Deprecated
							 native int  ISetPgnumFormat(PGNUM_FORMAT_INFO sPgnumFormat);
							 native void ISetPictureRestore(short length, boolean canRestore);
                    @Deprecated         native int  ISetPptTextBoxColumn(PPTTEXT_BOX_COLUMN ptTextBoxColumn);
							 native void ISetPreview(int x, int y, int nScale, String pDstPath, int nImgSize, boolean bPrint, ByteBuffer pStrngBuf, boolean storyMode, String password);
							 native void ISetPreviewTimerCB();
                    @Deprecated         native void ISetPrint(int type, int reverse, int grap, String name, int resolution);
							 native void ISetPrintCellComments( int nOption, int nPosition );
							 native void ISetPrintEx(PRINT_INFO printInfo);
							 native void ISetPrintMode();
							 native void ISetPrintWaterMarkForView(boolean isSet, String waterMark);
                                        native void ISetProperties(PROPERTIES sProperties);
							 native void ISetReadingHighlight(SEEK_LIST seekList);
                                        native void ISetRefNote(int nOption, int page, int nb, int poff, short isDoc);
							 native void ISetReplace(String pRep, int nWhile, int nCs, int nRc, String pSrh, int nAct, int nNum, int isCs, int isRc);
							 native int  ISetResetUndoData();
							 native boolean ISetReviewerShowState(int[] pReviewerInfo, int nOption);
							 native void ISetRevisionState(int rev, int color);
                    @Deprecated         native int  ISetRulerFlag( boolean bRuler );
							 native void ISetScreenMode(int nType);
						     native boolean ISetSelectedIndexAnimation(PPTSELECTED_INDEX selectedIndex);
							 native void ISetShadowStyle(int style, boolean bSetShadowOn);
                    @Deprecated         native void ISetShapeEffect(int nShapeId, int effect, int color, int dist, int off, int width, int style, int skew, int dist2, int off2, boolean bChart);
							 native void ISetShapeProperty(int shapeId, boolean bGroup, SHAPE_PROPERTY property);
									 native void ISetShapeStyle(int option, boolean enhanced);
                                        native void ISetShapeStyleNum(int index, boolean bWord);
							 native void ISetSheetAllCommentDisplay();
                                        native void ISetSheetAutoFilterButtonRelease();
                                        native int  ISetSheetClipBoardClear();
                                        native void ISetSheetCommentDisplay();
                                         native void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO sCfInfo);
											native void ISetSheetFunctionManagerEnabled(boolean enabled);
							 native void ISetSheetHeaderResizeSelectRange(int nType, int nStart, int nEndIndex, int nDimension);
							 native void ISetSheetHidePivotFieldList(boolean bHidden);
							 native void ISetSheetHyperLinkInfo(HYPER_LINK_EDITOR urlInfo);
                                        native void ISetSheetIndicatorDraw(boolean bDraw);
							 native int ISetSheetOutlineGroup(int nInfo, int nOrder);
							 native void ISetSheetPrintAlignment(boolean isCenterHor, boolean isCenterVer);
							 native void ISetSheetPrintGridLine(boolean bPrintGridline);
							 native void ISetSheetPrintHeadings(boolean bPrintHeader);
							 native void ISetSheetProtection(SHEET_PROTECT_OPTION sProtectionOption);
							 native void ISetSheetRowColInterAction(boolean bRight );
							 native void ISetSheetScreenFirstSelection();
							 native void ISetSheetWorkbookProtection(WORK_BOOK_PROTECTION sProtectionOption);
							 native void ISetShowEditSymbolState(boolean showParaMark, EV.SHOW_EDIT_SYMBOL_INFO info);
							 native int  ISetShowSlideGuide( boolean bShowGrid, boolean bShowGuide );
							 native void ISetSlideAnimation(ANIMATION_INFO sAnimationInfo);
							 native void ISetSlideAnimationAdd(ANIMATION_INFO sAnimationInfo);
							 native void ISetSlideAnimationFrameSelect(int nShapeId, boolean isMarkObject, boolean isGroup);
							 native int  ISetSlideAnimationPreview(ANIMATION_INFO sAnimationInfo);
	@Deprecated
							 native int  ISetSlideCustomShow(SLIDE_CUSTOM_SHOW_INFO sCustomShowInfo);
                    @Deprecated         native void ISetSlideFirstPageNum( int nNum );
							 native void ISetSlideHide(int index, boolean bHide);
                    @Deprecated         native void ISetSlideLayoutReset(int nSlideLayout);
                    @Deprecated         native void ISetSlideOutlineMode( boolean outline );
                                        native void ISetSlidePageMoveNoAnimation(boolean noAni);
                    @Deprecated         native void ISetSlideSectionAdd(int option, int index);
							 native int  ISetSlideSectionChange(int sectionInfo, int index, int option);
                    @Deprecated         native void ISetSlideSectionDelete(int index);
                    @Deprecated         native void ISetSlideSectionDeleteAll();
                    @Deprecated         native void ISetSlideSectionDeleteAllSlide( int index );
	                @Deprecated         native void ISetSlideSectionMove(int selectId);
                    @Deprecated         native void ISetSlideSectionName(int index, String name);
                    @Deprecated         native void ISetSlideSectionNext();
	                @Deprecated         native void ISetSlideSectionPrev();
							 native void ISetSlideShowEffect( int nType, SLIDE_TRANSITION_INFO sTransition );
		                     native void ISetSlideShowSetting( SLIDE_SHOW_SETTING sSetting );
							 native void ISetSortRange(RANGE sRange);
                    @Deprecated         native void ISetSpuitMode(boolean bOn, int color);
							 native boolean ISetStartPosOnScreenForReflow(int mrsStartLineY , int nRefresh);
							 native void ISetSummaryData(int sizeStruct, String strTitle, String strAuthor, String strKey, boolean nEmpty);
							 native boolean ISetTableAtt(TABLE_ATT table_att);
							 native int ISetTableCellHeight( int nSplit );
							 native int ISetTableCellWidth( int nSplit );
							 native int ISetTableDrawCopy();
							 native int ISetTableDrawErase();
							 native int ISetTableDrawOff();
							 native int ISetTableDrawStart();
							 native int ISetTableGrid( int tableGrid );
							 native int ISetTableHeader();
							 native void ISetTableInfo(int option, String string, int nStart, int nEnd);
                    @Deprecated         native void ISetTableOfContents(int nOption, int nHdr1, boolean bPage);
							 native int ISetTablePenColor( int nPenColor );
							 native int ISetTablePenType( int nPenType );
							 native int ISetTablePenWidth( int nPenWidth );
							 native void ISetTablePos(WORD_TABLE_POS pos);
							 native void ISetTableProperty(CELL_PROPERTY_EX cellProperty);
							 native void ISetTableSelection(int nPara, int nTable);
							 native void ISetTableStyleInfo(int nStartCol, int nStartRow, int nColCount);
							 native void ISetTdeskFlag(boolean fAID, boolean fBarVisible, boolean fBarEnable, boolean fReflowMode, boolean fIsCanvasEvent);
							 native void ISetTemplateShape(int shapeId, int shapeType);
                    @Deprecated         native void ISetTextBorderLine(int nShapeId, int nPos, int nModeSet, long nColor);
							 native int  ISetTextEditMode();
                    @Deprecated         native void ISetTextEffectInfo(int textIndex, TEXT_EFFECT_DATA data, boolean bEnable);
							 native void ISetTextFlow(int nVertical, int nRotate, int nAnchorType);
							 native void ISetTextWrapEvent(TEXT_WRAP textWrap);
							 native void ISetTextWrapType(int wrapType);
                    @Deprecated         native void ISetTextWrapTypeWithDistanceFromText(TEXT_WRAP textWrap);
                    @Deprecated         native void ISetTextboxLayoutProperties( SET_TEXTBOX_LAYOUT sTextboxLayoutInfo );
                    @Deprecated         native void ISetThemeBgStyle(int bgStyleId);
                    @Deprecated         native boolean ISetThemeColorScheme(THEMECOLOR_SCHEME pThemeColorscheme);
                    @Deprecated         native void ISetThemeData( THEME_DATA sTheme );
	                @Deprecated         native void ISetThemeFormat(int formatId);
							 native boolean ISetTrackChangesLockPassword(String encPassword);
							 native void ISetTrackChangesMode(boolean bTrackChange, int bAcceptAll);
							 native void ISetTrackMarkupShowState(boolean bShowTrack, int nOption);
							 native void ISetTransitionSettingMode(boolean bOn);
                    @Deprecated         native void ISetTrasparentColorMode(boolean on);
							 native int ISetURLDownloadUpdate(URL_IMAGE sDownloadInfo);
							 native int ISetUndoContinue(boolean flag);
                                         native void ISetUriPath(String newName,String oldName);
							 native void ISetViewMode(int type);
							 native void ISetViewTogether(int mode, int orient);
							 native boolean ISetWatermark(WATERMARK watermark);
							 native void ISetWebMode();
							 native boolean ISetWordBorder(WORDBORDER wordBorder);
							 // The header and footer setters and getters named in CheckNativeAPI
							 // include this one and ISetWordHeaderFooterLabel below.
							 native void ISetWordHeaderFooterEditable(boolean editable);
							 native void ISetWordHeaderFooterLabel(WORD_HDR_FTR_LABEL oddPageLabel,  WORD_HDR_FTR_LABEL evenPageLabel);
							 native void ISetWordShadingInfo(WORD_SHADING_INFO sWdShading);
							 native void ISetZipPassword(String path, String password);
							 native void ISetZoom(int action, EV.SET_ZOOM srcZoom);
							 native void IShapeInsertEx(int nShape, int leftCell, int topCell, int rightCell, int bottomCell, int leftOffset, int topOffset);
							 native boolean ISheetAppendUpperCellText();
                    @Deprecated         native void ISheetApplyDefinedName(SHEET_APPLY_DEFINED_NAME point);
                    @Deprecated         native void ISheetAutoFilterEnable(int nOption);
							 native int  ISheetBackground(String nType, boolean bProperty);
							 native void ISheetBorder(SHEET_FORMAT_INFO sBorder, boolean bRange);
                    @Deprecated         native void ISheetBorderDirectDraw(short nType);
                    @Deprecated         native void ISheetBorderPreset(short nType, int nWeight, int nStyle, int nColorIndex, boolean nCtrl);
							 native void ISheetCalculateNow(boolean isMulti);
							 native void ISheetCaretMove(int nCol, int nRow, boolean bPara);
							 native int  ISheetCellFocus(boolean bSplit);
							 native void ISheetChangeSelectionRangeById(int index, int mode);
							 native int  ISheetCheckSheetDeleteDuplicatedRowRange();
                                         native void ISheetClear(int nOption);
                    @Deprecated         native void ISheetConfirmToApplyMoveCell( boolean bApply );
							 native void ISheetConnectionRemoveConnectionInfo(String sConnection, boolean nConID);
							 native void ISheetConvertStringToNumber();
							 native int ISheetCreatePivotTable(PIVOT_TABLE_CREATE pivotTableInfo);
                    @Deprecated         native void ISheetCreatePivotTableDatas(SHEET_PIVOTTABLE_INFO pivotTableDatas);
							 native void ISheetDataValidationAnswerError(short nType);
							 native void ISheetDataValidationDropDownInput(String sInput);
							 native void ISheetDataValidationSetPaint(boolean bPaint);
							 native void ISheetDecimalPlace(boolean bAdd);
							 native void ISheetDeleteCommentText();
                    @Deprecated         native void ISheetDeleteDefinedName(SHEET_DELETE_DEFINED_NAME point);
							 // int nRange[] is a C-style int[] parameter; the JNI descriptor is
							 // [I.
							 native int  ISheetDeleteDuplicatedRow(int nRange[]);
                    @Deprecated         native int  ISheetDeleteFormatCode(int nCodeIndex);
                    @Deprecated         native void ISheetDeletePivotTableInterfaceHandle(int nInterfaceHandle);
							 native void ISheetDeleteThreadedCommentReply(DELETE_THREADED_COMMENT_REPLY sReply);
							 native void ISheetDrawFormulaRange(boolean bShow, boolean bColor);
							 native void ISheetEdit(SHEET_EDIT sEditInfo);
                    @Deprecated         native void ISheetEditDefinedName(String nReplaceName, String nNewName, String nRanges,
                            String nComment, String nOldName);
                    @Deprecated         native void ISheetEditSparkLine(SHEET_SPARKLINE_INFO sSparkLineInfo);
							 native void ISheetEditSparkLineColor(SHEET_SPARKLINE_COLOR_INFO sSparkLineColorInfo);
							 native void ISheetEditThreadedComment(EDIT_THREADED_COMMENT sComment);
							 native void ISheetErrorCheck(boolean bMulti, boolean bAdd);
                    @Deprecated         native void ISheetErrorCheckIgnoreError();
                    @Deprecated         native void ISheetErrorCheckResume( int pos1, int pos2 );
                    @Deprecated         native void ISheetFillCell(SHEET_FILLCELL_INFO sFillCell);
							 native void ISheetFilter();
							 native void ISheetFilterCommand(int mask, int nOffset, boolean nSetCols, String[] ppTxt, int nOption);
							 native void ISheetFilterCommandStruct(SHEET_FILTER filterInfo);
							 native boolean ISheetFilterIsRunning();
							 native boolean ISheetFilterStateIsChangedByCommand();
							 native void ISheetFindReplace(String pStrSearch, String pStrReplace, SHEET_FORMAT_INFO sfRangeInfo, SHEET_REPLACE_FORMAT_INFO sStrSearchInfo, int nAct);
							 native void ISheetFixFrame(int nSplit);
							 native void ISheetFocus();
							 native void ISheetFormat(SHEET_FORMAT sFormat);
							 native int  ISheetFormatPaste(boolean bCol, int op, String text);
                                        native void ISheetFunction(int nType);
							 native int ISheetGetAdvancedFilterContextRange(int txid, SHEET_ADVACNED_FILTER_CONTEXT filterInfo);
							 native void ISheetGetBorder(SHEET_BORDER_INFO_EVENT border);
                    @Deprecated         native void ISheetGetBorderDirectDrawColor(COLOR_INFO nColor);
                    @Deprecated         native long ISheetGetBorderDirectDrawStyle();
                    @Deprecated         native int  ISheetGetBorderDirectDrawType();
                    @Deprecated         native void ISheetGetCalculationMode( SHEET_CALCULATION_MODE sCalculationMode );
                    @Deprecated         native int  ISheetGetCellMultiFormatCount();

	// Stores the word listener twice, as mWordListener and as mBaseListener, so chart thumbnails,
	// resource strings and print notices go to it too. mSheetListener keeps its value, and
	// mEditListener is recomputed from the view listener.
	public void setWordListener(EvListener.EngineWordListener listener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener) {
		mWordListener = listener;
		mBaseListener = listener;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		// instanceof is false for null, so a null view listener also sets mEditListener to null.
		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}

	// The sheet counterpart of setWordListener: the sheet listener also becomes the base listener,
	// and mWordListener keeps its value.
	public void setSheetListener(EvListener.EngineSheetListener listener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener) {
		mSheetListener = listener;
		mBaseListener = listener;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}

	// Sets to null the engine listener group and the word, PPT, PDF viewer and PDF widget
	// listeners. The print, preview, thumbnail, PDF annotation, style, chart, watermark,
	// text-style, conditional-formatting, slide-layout and search listeners keep their values.
	public void setClearListener() {
		mBaseListener = null ;
		mDrawListener = null;
		mViewListener = null;
		mEditListener = null ;
		mMobileViewListener = null;

		mEvWordListener = null;
		mEvPptListener = null;
		mEvPdfViewerListener = null;
		mEvPdfWidgetListener = null;
		mWordListener = null ;
		mSheetListener = null ;		
	}

	// Replaces only the draw listener; the view, edit and base listeners are left alone.
	public void setDrawListener(EvListener.EngineDrawListener listener) {
		mDrawListener = listener;
	}

	public void setMobileViewListener(EvListener.EngineMobileViewListener listener) {
		mMobileViewListener = listener;
	}

	// Sets the base, draw and view listeners independently. mWordListener and mSheetListener are
	// left alone, so word and sheet callbacks keep going to the listeners set earlier.
	public void setViewListener(EvListener.EngineBaseListener baseListener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener) {
		mBaseListener = baseListener;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}

	
	// The body matches the other setViewListener. The assignment to mViewListener compiles only
	// because EngineViewExtListener is a subtype of EngineViewListener, and Java picks this
	// overload when the argument's static type is the extended interface, which is the type
	// OnDrawGetPageThumbnail casts to.
	public void setViewListener(EvListener.EngineBaseListener baseListener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewExtListener viewListener) {
		
		mBaseListener = baseListener;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}


	@Deprecated
	native int		ISheetGetPosition(String strCellName);
	native String	ISheetGetFormulaPreview(EV.SHEET_FORMAT info);
	native String	ISheetGetTextBoxText();
	native boolean	ISheetIsValidRangeInput(String strRange);
	native boolean	ISheetIsTextBox();
	native void		ISheetInputFuncStr(String strFuncInfo);

	@Deprecated
	native void		ISheetShrinkFit(int nMode);
	@Deprecated
	native boolean	ISheetSetSortFindList(int nListIndex);


	native int		ISheetUpdatePrintGuideLine();
	native int		ISheetSelectAllComment();
	native int		ISheetInsertAllChart2(EV.CHART_CREATE_MODIFY insertchart);
	native void		ISheetInsertCommentText(String commentText);
	native String   ISheetGetPrintTitlesRange(boolean isRow, int nTabIdx);
	native void		ISheetSetPrintTitles(boolean isRow, String range);
	native int		ISheetGetPrintTotalPage(int nTab);
	native boolean  ISheetIsPossiblePageBreak_A();
	native boolean  ISheetIsPossiblePageBreak_IR();
	native boolean  ISheetIsPossiblePageBreakEditing();
 	native void ISheetSetSelectionRange(String range);
	native int		ISheetSetPageBreakEvent(int movetype);
	native int		ISheetShowFormula(boolean isShow);

	@Deprecated
	native void		ISheetGoToCell(String strCellPos, boolean bCellSize);
	@Deprecated
	native void		ISheetPivotFilterFixedItemCommand(int nFieldNum, String strItem);
	@Deprecated
	native void		ISheetGoToCellOption(int pos, boolean cellCursorMove, boolean mark, boolean cursorMoveOnScreen, boolean bTop, boolean defPos, boolean forward);
	native void 	ISheetSetFitUserScale(int nScale);
	native int		ISheetSetFitPageScale(int nWidth, int nHeight);


	native void		ISheetSetViewMode(int nMode);
	
	native String	ISheetGetFileNameBySelection(boolean bSheetOnly);
	native void		ISheetHyperLinkRun();
	native void		ISheetRemoveHyperlink(short nType);
	native boolean  ISheetIsClipboardData();
	native void     ISheetSetFormulaRangeColor(int[] info);	
	  

	@Deprecated
	native int		ISheetGetPrintOption();
	@Deprecated
	native void		ISheetSetPrintOption(int nOption);
	@Deprecated
	native void		ISheetPageBreak();
	@Deprecated
	native String   ISheetGetDefaultFont() ;
	@Deprecated
	native void ISheetSetDefaultFont(String fontName, int nSize, boolean chBold);

	native boolean	ISheetIsWholeCols();
	native boolean	ISheetIsWholeRows();
	native void ISheetOpenViewModeChange(int panelRow, int panelCol, int activeRow, int activeCol, int printStart, int printEnd);

	// Unlike the I-prefixed natives, this name starts in lower case; the JNI symbol follows the
	// name exactly as written.
	native void setTempFolder(String strCacheFolderPath , long engineMode);

	public void evNativeHandleMessage(Message msg) {
		// Uses the open record from mInterface.Ev and opens nothing when that record is null.
		// Messages posted to mSecureOpenHanlder arrive here.
		if(mInterface.Ev.open != null) {
			IOpen(mInterface.Ev.getOpen());
		}
	}

	public int WriteBufferFile(String strFileName, byte[] src, boolean isFinish) {
		// Passes the chunk to ISecureFile when one is configured and returns src.length either
		// way, so the engine gets the same count whether or not the data was handed on.
		CMLog.d("[Engine]", "[In][WriteBufferFile] fileName : "+strFileName+", buffer : "+((src!=null)?src.length:"null")+", isFinish : " +isFinish);
		ISecureFile iFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;

		if(iFile!=null)
			iFile.saveFileData(strFileName,src, isFinish);
		CMLog.i("[Engine]", "[Out][WriteBufferFile] fileName : "+strFileName+", buffer.length : "+src.length);
		return src.length;
	}

	// Starts a READ transfer and returns the size it reports, or 0 when no ISecureFile is
	// configured. CloseBufferFile with true later ends this READ transfer.
	public int OpenBufferFile(String strFileName) {
		CMLog.d("[Engine]", "[In][OpenBufferFile] fileName : "+strFileName);
		ISecureFile iFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;

		int size = 0;
		if(iFile!=null)
			size = iFile.prepareFileTransfer(ISecureFile.IFT_MODE.READ,strFileName);

	    CMLog.i("[Engine]", "[Out][OpenBufferFile] fileName : "+strFileName + ", size : " + size);
		return size;
	}

	// Returns whatever the secure file layer reads for this name, or null when none is configured;
	// the log shows the byte count or null.
	public byte[] ReadBufferFile(String strFileName) {
		CMLog.d("[Engine]", "[In][ReadBufferFile] fileName : "+strFileName);
		ISecureFile iFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;
		byte[] buffer = null;
		if(iFile!=null)
			buffer = iFile.readFileData(strFileName);

	    CMLog.i("[Engine]", "[Out][ReadBufferFile] fileName : "+strFileName + ", bytes : " + ((buffer!=null)?buffer.length:"null"));
		return buffer;

	}

	// Both observables are exposed as java.util.Observable, and callers add observers to them to
	// hear object-point and core-notify events.
	public Observable getObjectPointsObservable() {
		return mObjectPointsObservable;
	}	
	public Observable getCoreNotifyObservable() {
		return mCoreNotifyObservable;
	}
	// Package-level setters for the secondary listeners: each replaces one field, and passing null
	// turns that callback path off.
	void setThumbnailListener( EvListener.ThumbnailListener listener ) {
		mEVThumbListener=listener;
	}
	void SetPreViewListener( EvListener.PreviewListener listener ) {
		mPvListener=listener;
	}
	void SetPrintListener( EvListener.PrintListener listener ) {
		mPrintListener = listener;
	}
	// Sets the three editor listeners together, and any one passed as null turns its callbacks
	// off. For example, a null PDF viewer listener lets GetThumbnailBitmap fall back to the
	// thumbnail listener.
	void SetListener( EvListener.WordEditorListener wordListener, EvListener.PptEditorListener pptListener, EvListener.PdfViewerListener pdfViewerListener)
	{
		mEvWordListener = wordListener;
		mEvPptListener = pptListener;
		mEvPdfViewerListener = pdfViewerListener;
	}

	void SetPdfAnnotListener(EvListener.PdfAnnotListener annotListener) {
		mEvPdfAnnotListener = annotListener;
	}

	void SetPdfWidgetListener(EvListener.PdfWidgetListener widgetListener) {
		mEvPdfWidgetListener = widgetListener;
	}

	void SetStyleThumbnailListener( EvListener.StyleThumbnailListener listener ) {
		mEvStyleThumbListener = listener;
	}

	void SetChartStyleThumbnailListener( EvListener.ChartStyleThumbnailListener listener ) {
		mEvChartThumbListener = listener;
	}

	void SetWordWatermarkPreviewThumbnailListener( EvListener.WordWatermarkPreviewThumbnailListener listener ) {
		mEvWordWatermarkPreviewThumbnailListener = listener;
	}

	void SetWordTextStyleThumbnailListener( EvListener.WordTextStyleThumbnailListener listener ) {
		mEvWordTextStyleThumbnailListener = listener;
	}

	// With useEv false the field becomes null whatever listener is passed, so master-layout
	// bitmaps go to the PPT listener.
	void SetSlideLayoutThumbnailListener( EvListener.SlideLayoutThumbnailListener listener, boolean useEv ) {
		mEvSlideLayoutThumbnailListener = (useEv) ? listener : null;
	}

	void setSearchListener( EvListener.EngineSearchResultListener listener ) {
		mEvSearchListener = listener;
	}

	// Sets only the conditional-formatting listener and leaves the sheet, base, draw and view
	// listeners alone, unlike setSheetCFListener.
	public void addSheetCFListener( EvListener.SheetCFListener listener ) {
		mSheetCFListener = listener;
	}

	// Switches to conditional-formatting callbacks: the sheet listener becomes null, so sheet-only
	// callbacks stop. The conditional-formatting listener becomes the base listener if it
	// implements EngineBaseListener; otherwise the base listener becomes null.
	public void setSheetCFListener( EvListener.SheetCFListener listener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener ) {
		mSheetListener = null;
		mSheetCFListener = listener;
		mBaseListener = (listener instanceof EvListener.EngineBaseListener ) ? (EvListener.EngineBaseListener) listener : null;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}

	@Deprecated
	native void		ISheetSetFitAuto(boolean bAuto);
	@Deprecated
	native void		ISheetSetPivotTableAtts(int nCellX, String strCellY, int nTab, String mark, String value);
	@Deprecated
	native String[] ISheetGetPivotFieldNames(int nCellX);
	@Deprecated
	native int		ISheetGetPivotFieldCount(int startColumn, int Type);
	@Deprecated
	native void		ISheetSetPivotFieldCount(int startColumn, int nCellY, int nValue);
	@Deprecated
	native int[]	ISheetGetTabColorList();
	@Deprecated
	native void ISheetSetTabColor(EV.SHEET_COLOR color);
	@Deprecated
	native void ISheetGetTabColor(EV.COLOR_INFO tabColor);
	@Deprecated
	native void ISheetMakePivotTable(int tab);
	@Deprecated
	native void ISheetMakePivotFieldItems(int startColumn);
	@Deprecated
	 native void ISheetMakeSelectionDefinedName(boolean give_name_to_cell,boolean top_row, boolean left_column, boolean bottom_row);

	@Deprecated
	native void ISheetGetFillCellInfo(EV.SHEET_FILLCELL_INFO fillcell);
	native void	ISheetInputField(int nRowIndex, int nType);
	native void ISheetSetCellFormat(EV.SHEET_CELL_FORMAT TempFormat);

	@Deprecated
	native void ISheetSetPivotFields(int startColumn, int nCellY, int Type, int nValue);
	@Deprecated
	native void ISheetHideShow(int nType, int nValue );
	native void ISheetHideShowOutlineGroup(int nType, int nLevel, int nIndex, boolean bRow, boolean bShow);
	native void ISheetHideShowRowColList(boolean bRow, EV.SHEET_ROW_COL_HIDDEN_STATE hiddenState);
	native void ISheetGetHiddenRowColList(boolean bRow);
	native void ISheetShowHideRowCol(int nType, int nStart, int nEnd);
	@Deprecated
	native void ISheetNewDefinedName(String strName, String strScope, String strRefersTo, String strComment, boolean bExecute);
	@Deprecated
	native void ISheetPasteDefinedName(String strName, boolean bExecute);
	@Deprecated
	native void ISheetPrintArea(boolean usePrinter, boolean whole_sheet, boolean new_range, String range, boolean bExecute);
	@Deprecated
	native void ISheetGetRangeCopyState(EV.RANGE_COPY_STATE   range_copy_state);
	
	@Deprecated
	native void ISlideDeleteAllObject();
	@Deprecated
	native void ISlideFromOutline(String strText);	
	@Deprecated
	native void IThumbnail(int nID, int nFType, int width, int height, int pageNum);
	@Deprecated
	native void IShowDocContent(boolean bShow, boolean bStyle);
	@Deprecated
	native boolean ISheetGetSortKeyInfo(short[] dwarry);
	@Deprecated
	native boolean IWordDropCap(EV.DROPCAPINFO stDropCap, int nState);
	@Deprecated
	native void ISlideReplaceFont(String toFont, String fromFont);
	@Deprecated
	native void IWordGoTo(int nPage, int nLine, String szDocPath);
	@Deprecated
	native boolean IWordConCurrent(EV.ConCurInfo stConCur, int nState);
	native boolean  ISheetIsObjClicked();
	native boolean  ISheetIsSameObjSelected();
	@Deprecated
	native void IZoomInOut(int x, int y);
	@Deprecated
	native void	IThreadSuspend(int state);
	@Deprecated
	native boolean IsFragmentMemoyPageFlag();
	@Deprecated
	native void	ISheetSetBorderDirectDrawStyle(long style);
	@Deprecated
	native void	ISheetSetBorderDirectDrawColor(EV.COLOR_INFO color);
	@Deprecated
	native void ISheetSetCalculationMode(EV.SHEET_CALCULATION_MODE mode);
	@Deprecated
	native void ISheetSetPageOrder(short type);
	@Deprecated
	native int[] ISheetSetCellSize(int first_row_col, int nRow, int nCol, int second_cell_pos, boolean is_autofit);
	@Deprecated
	native String[] ISheetGetPivotFields(int nMode, int nTab);
	@Deprecated
	native String ISheetGetPivotTableAtts(int nCellX, String strCellY, int nCellNum, String mark);
	@Deprecated
	native void ISheetPressAutoFilterButton(int nCol, int nRow);
	@Deprecated
	native void ISheetShowGrid(boolean bShow);
	@Deprecated
	native void ISheetShowHeader(boolean bShow);
	@Deprecated
	native void ISheetSort(int nFirstKey, int nSecondKey, int nThirdKey, int nOrder);

	native void ISheetTableTotalsRow(int table_index);

	native void ISyncCollaborationCmdList( String[] arrStrCmd );
	native void IUpdateCollaborationContent(EV.COLLABORATION_CONTENT[] contents);
	native int 	 ISheetGetColumnDefaultWidth();
	native void ISheetSetColumnDefaultWidth(int width);
	native void ISheetInsertRows(int first_row, int nCnt, int Tab);
	native void ISheetInsertColumns(int first_column, int nCnt, int Tab);
	native void ISheetInsertCell(int nDirection, int nCount);
	native int 	 ISheetGetStatusForDivideText();
	native void ISheetSetRowColSize(int first_row_col, int IR_cell_pos, int is_autofit);
	native void ISheetSetAutoFormula(int first_cell_pos);
	native void ISheetMerge(int nMode);
	native void ISheetWrap(int first_cell);
	native void ISheetSetColor(EV.SHEET_COLOR color);
	native void ISheetSetMoveActiveCell(int nDirection);
	native void ISheetSetTextboxText(String strText, int nLength);
	native void ISheetPivotItemFilterCommand(int nFieldNum, boolean[] checkedList);
	native int  IVerifyTableRange(String strRangeInfo);
	@Deprecated
	native void ISheetInsertProtectedRange(EV.PROTECTED_RANGES[] RangeInfo);
	@Deprecated
	native int ISheetGetProtectedRangeCount();
	@Deprecated
	native void ISheetGetProtectedRangeInfo(EV.PROTECTED_RANGES[] RangeInfo);		
		
	native void ITimer();
	native void IStopFlicking();
	native void IStopSlideEffect(int nSlideNum);
	native void ISpecialKey(int nKey, int nCtrl, int nShift);
	native void ISpellCheckReset();
	native void ISpellCheckScreen(boolean bCheck);
	native int  ISpellCheckWrong(String strWord, int nStartX, int nStartY, int nEndX, int nEndY, int nPageNum, int nObjectId, int nParaIndex, int nCharIndex);
	native int  ISpellCheckWrongList(String[] words, int[] startXs, int[] startYs, int[] endXs, int[] endYs, int[] pageNums, int[] objectIds, int[] paraIndexes,
			int nCount, int nMaxCount);

	
	native int  ITellMFile(long size);

	native int IWriteMFile(long size,byte[] buffer,int outBufferSize);

	native void ITransferToMFile(long toMFile, int headSize, int srcBufferSize, long srcMFile);

	native void ITransferFromMFile(long toMFile,long frMFile, int headSize, int srcBufferSize);

	native void ITruncateMFile(long mFileLength,int length);
	
	native int ISheetGetViewMode();

	native int  IsWebMode();
	native boolean	IsLassoViewMode_Editor();
	native int  IsPenDrawFrameShow();
	
	
	native boolean	ISheetSetEditorFocus(boolean bFocus);

	native void ISheetSetTextboxEditMode( int editMode );	
	native int  ISheetSetBorder(EV.SHEET_BORDER_INFO_EVENT BorderInfo);
	native void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT nVal, boolean bAuto);
	native void ISheetSetAlignment( int horizonAlign, int verticalAlign, int textDirection, int textAttr);

	native void	ISheetSelectedRowColHighlight( boolean bRowColSelected);
	native void	ISheetRowColumnSelect( boolean bRowSelected);

	@Deprecated
	native void	ISheetGetCellMultiFormatList( EV.SHEET_CELL_MULTIFORMAT[] nVal);

	native void ISheetSortExtend(EV.SORTING_INFO nVal);

	native boolean	ISheetGetSortKeyInfoExtend(EV.SORTING_INFO sortInfo);

	native boolean	ISheetGetSparkLineColorInfo(EV.SHEET_SPARKLINE_COLOR_INFO colorInfo);
	@Deprecated
	native boolean	ISheetGetSparkLineInfo(EV.SHEET_SPARKLINE_INFO sparkLineInfo);

	native int	ISheetSetClearAdvancedFilter( int nTab);
	native int	ISheetIsEnableClearAdvancedFilter( int nTab);
	native int	ISheetSetAdvancedFilterEvent( EV.SHEET_ADVANCED_FILTER nVal);
	native boolean	ISheetIsExistFilterState();

	native int ISheetTextImportWizardEvent( EV.TEXT_IMPORT_WIZARD nVal);

	native int  ISheetPivotTableMoveFieldEvent(boolean bDefer, int nFromArea, int nFromIndex, int nToArea, int nToIndex);
	native int 	ISheetPivotDeferFieldEditEvent(int outlineInputFlagPtr);
	native int 	ISheetPivotTableCheckFieldEvent(int sheetNumber, boolean sortOrder);
	native int  ISheetPivotTableRemoveFieldEvent( int nTab, int nFieldNum);

	
	/*	--------------------------------------------------------------------------------
		iPen(Table)
		--------------------------------------------------------------------------------	*/
	@Deprecated
	native void ITablePenCmdSet(EV.TABLE_PEN_CMD info);
	@Deprecated
	native void ITablePenCmdGet(int info, EV.TABLE_PEN_CMD style);
	
	native void ITablePenCmd(int nCmd, boolean bSet, int nLineStyle, int nLineWidth, int nLineColor, int nFillColor, int nPosX, int nPosY);
	native void ITableAlign(int nAlignType);

	/*	--------------------------------------------------------------------------------
		Slide
		--------------------------------------------------------------------------------	*/
    native void		ISlideManage(int nCmd, EV.PPTSLIDE_INSDEL slideInsDel);
    native void		ISlideNote(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native void		ISlideNoteInput(int pageID, String strText, int nNoteSize);
    native void		ISlideObjInsert(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native void		ISlideObjStart(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native int		ISlideObjStartEx(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native void		ISlideShowContinue();
    native void		ISlideShowEnd(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native void		ISlideShowHideCheck();
    native void		ISlideShowNoneGL(boolean bStart, int nWidth, int nHeight, boolean bContinue);
    native void		ISlideShowPlay(int nPage, int nWidth, int nHeight, boolean bContinue);
    native void		ISlideShowStart(EV.PPTSLIDE_PAGE_IMAGE pageImage);

    @Deprecated
    native void		ISheetTextDirection(int lastCol, int nPos);

    // Named in CheckNativeAPI together with the other threaded-comment natives, as is
    // ISheetTextEditThreadedCommentReply below.
    native void ISheetInsertThreadedCommentReply(EV.INSERT_THREADED_COMMENT_REPLY insertThreadedCommentReply);
    native void ISheetTextEditThreadedCommentReply(EV.TEXT_EDIT_THREADED_COMMENT_REPLY textEditThreadedCommentReply);
}

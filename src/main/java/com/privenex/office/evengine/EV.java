package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import java.nio.IntBuffer;
import java.util.ArrayList;

/**
 * The engine's data structures: what the native engine (EvNative) reads and fills through the
 * I* calls, one reusable instance of each behind its getter, and the engine's bitmap formats.
 */
public class EV implements Cloneable {

	/** Number of page entries IGetPageDisplayInfo fills (pages visible at once). */
	public static final int PAGE_DISPLAY_INFO_COUNT = 16;

	/** Bitmap format code from the engine: 0 is 16-bit RGB_565, anything else 32-bit ARGB_8888. */
	public static Bitmap.Config getBitmapConfig(int nColorFormat) {
		return nColorFormat == 0 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
	}

	public PDF_WIDGET_ANNOT_RESULT pdfwidgetAnnotResult = new PDF_WIDGET_ANNOT_RESULT();
	public PDF_LIST_WIDGET_ANNOT_RESULT pdflistWidgetAnnotResult = new PDF_LIST_WIDGET_ANNOT_RESULT();

	@Override
	public EV clone() {
		try {
			return (EV) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/** Drops every cached structure, so the next getter hands out a fresh one. */
	public void clear() {
		EV fresh = new EV();
		for (java.lang.reflect.Field f : EV.class.getDeclaredFields()) {
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				f.set(this, f.get(fresh));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
	}
	public static class ANIMATION_INFO {
		public int nPresetClass;
		public int nPresetID;
		public int nSubType;
		public int nPageNum;
		public int nTimingType;
		public int nDuration;
		public int nDelay;
		public int nTransparency;
		public int nScaleX;
		public int nScaleY;
		public int nAngle;
		public COLOR_INFO nColorinfo = new COLOR_INFO();
		public int nOrder;
		public int nFrameType;
		public int nFrameID;
		public int nIndex;
		public int nMoveIndex;
		public void clear() {
			nPresetClass = 0;
			nPresetID = 0;
			nSubType = 0;
			nPageNum = 0;
			nTimingType = 0;
			nDuration = 0;
			nDelay = 0;
			nTransparency = 0;
			nScaleX = 0;
			nScaleY = 0;
			nAngle = 0;
			nColorinfo = new COLOR_INFO();
			nOrder = 0;
			nFrameType = 0;
			nFrameID = 0;
			nIndex = 0;
			nMoveIndex = 0;
		}
	}

	public static class ANIMATION_OBJECT {
		public int nFrameId;
		public int nAnimationOrderCnt;
		public int[] ptAnimationOrder;
	}

	public static class AUTO_CORRECTION_OPTION {
	}

	public static class AUTO_TEXT_INFO {
	}

	public static class BOOKMARK_INFO {
		public int nPage;
	}

	public static class BOOKMARK_LABEL {
	}

	public static class BOOK_CLIP {
	}

	public static class BULLET_TYPE {
		public BULLETITEM_INFO[] BulletItemInfo;
		public int nCurBulletDepth;
		public boolean bAllSameNumID;
		public int nCurOutlineNumer;
		public void clear() {
			BulletItemInfo = null;
			nCurBulletDepth = 0;
			bAllSameNumID = false;
			nCurOutlineNumer = 0;
		}
		public static class BULLETITEM_INFO {
			public int nBulletMode;
			public int nBulletType;
		}
	}

	public static class BWPGRID {
	}

	public static class BWP_CHART {
	}

	public static class BWP_GRAP_ATTR_INFO {
		public int nShapeType;
		public int eObjectType;
	}

	public static class BWP_OP_INFO {
		public int nStatusOP;
		public int nStatusOPEx;
		public int nCaretMode;
		public int nObjectType;
	}

	public static class BWP_SPLITCELL_MAXNUM {
	}

	public static class CARET_INFO {
		public int nFrameType;
		public int bCaret;
		public int nHeight;
		public int nX;
		public int nY;
		public int nWidth;
		public int nDirection;
	}

	public static class CARET_MARKING_INFO {
		public int eHyperLinkExist;
	}

	public static class CARET_POS {
		public int nColPos;
		public int nParaPos;
	}

	public static class CELL_PROPERTY {
	}

	public static class CELL_PROPERTY_EX {
		public int nMask;
		public int nBorderStyle;
		public COLOR_INFO nBorderColor = new COLOR_INFO();
		public COLOR_INFO nFillColor = new COLOR_INFO();
		public int nTablePen;
		public boolean bUndo;
		public int nBorderMask;
		public int nBorderWidth;
		public void clear() {
			nMask = 0;
			nBorderStyle = 0;
			nBorderColor = new COLOR_INFO();
			nFillColor = new COLOR_INFO();
			nTablePen = 0;
			bUndo = false;
			nBorderMask = 0;
			nBorderWidth = 0;
		}
	}

	public static class CFVO_COLORSCALE_CUSTOM {
		public int nMaxColor;
		public int nMidColor;
		public int nMinColor;
		public int nCfvoMaxType;
		public int nCfvoMidType;
		public int nCfvoMinType;
		public String szCFRuleValueMid;
	}

	public static class CFVO_DATABAR_CUSTOM {
		public boolean bGradiant;
		public int nFillColor;
		public int nBorderColor;
		public boolean bDrawBorder;
		public boolean bRTL;
		public boolean bSameAsPositiveBorder;
		public boolean bSameAsPositiveFill;
		public boolean bShowValue;
		public int nCfvoMaxType;
		public int nCfvoMinType;
		public int nNegativeAxisColor;
		public int nNegativeBorderColor;
		public int nNegativeFillColor;
	}

	public static class CFVO_ICONSET_CUSTOM {
		public boolean bIconsetGte2;
		public boolean bIconsetGte3;
		public boolean bIconsetGte4;
		public boolean bShowValue;
		public int nCfvoType1;
		public int nCfvoType2;
		public int nCfvoType3;
		public int nCfvoType4;
		public int nIconType;
		public String szCFRuleValue1;
		public String szCFRuleValue2;
		public String szCFRuleValue3;
		public String szCFRuleValue4;
	}

	public static class CHART_AXES {
		public int nChart;
		public char[] bExistAxes;
		public int[] bAxesInfo;
		public int[] nAlignment;
		public char[] bScaleInfo;
		public double[] dLogBase;
		public int[] nUnitIndex;
		public char bHasMinusValue;
	}

	public static class CHART_AXES_LAYOUT_INFO {
	}

	public static class CHART_AXISLAYOUT {
	}

	public static class CHART_BWP_CELL_EDIT_DATA {
		public int nRow;
		public int nCol;
		public String szValue;
	}

	public static class CHART_BWP_SET_VALUE {
		public CHART_BWP_CELL_EDIT_DATA[] pDataArray;
	}

	public static class CHART_CATEGORY_FILTER_INFO {
	}

	public static class CHART_CREATE_MODIFY {
		public int nModifyMask;
		public CHART_DATA chartData = new CHART_DATA();
		public void clear() {
			nModifyMask = 0;
			chartData = new CHART_DATA();
		}
	}

	public static class CHART_DATA {
		public int nMainType;
		public int nSubType;
		public RANGE tRange = new RANGE();
		public String szRange;
		public int bSeriesInRows;
		public String szTitle;
		public String szXAxisTitle;
		public String szYAxisTitle;
		public int nLegend;
		public int nStyleID;
		public int bExternData;
		public int bPlotVisOnly;
		public int bPlaceHolder;
		public int bTitleOverlay;
		public int bFrameBorder;
		public int bPlotBorder;
		public void Set(int a_nMainType, String a_szTitle, String a_szXAxisTitle, String a_szYAxisTitle, int a_nLegend, int a_bSeriesInRows, int a_nSubType, int a_nStyleID, boolean a_bExternData) {
			nMainType = a_nMainType; szTitle = a_szTitle; szXAxisTitle = a_szXAxisTitle; szYAxisTitle = a_szYAxisTitle;
			nLegend = a_nLegend; bSeriesInRows = a_bSeriesInRows; nSubType = a_nSubType; nStyleID = a_nStyleID;
			bExternData = a_bExternData ? 1 : 0;
		}

		public void setChartData(int a_nMainType, String a_szTitle, String a_szXAxisTitle, String a_szYAxisTitle, int a_nLegend, int a_nSubType, int a_nStyleID, boolean a_bExternData, int a_bSeriesInRows, RANGE a_tRange) {
			Set(a_nMainType, a_szTitle, a_szXAxisTitle, a_szYAxisTitle, a_nLegend, a_bSeriesInRows, a_nSubType, a_nStyleID, a_bExternData);
			tRange = a_tRange;
		}
	}

	public static class CHART_DATALABEL {
		public int nFlag;
		public int nLabelPos;
		public char bEnableNumFmt;
		public int nDecPlaces;
		public int nNegativeType;
		public int nShowOption;
		public int nSeperatePos;
	}

	public static class CHART_ELEMENT_SELECTION {
	}

	public static class CHART_ERRORBAR_DETAIL_INFO {
	}

	public static class CHART_FONT {
		public String fName;
		public float fRatio;
	}

	public static class CHART_RAW_DATA {
		public String strCellDataList;
	}

	public static class CHART_RAW_DATA_SIZE {
		public int nRowCount;
		public int nLTCol;
		public int nRBCol;
		public int nLTRow;
	}

	public static class CHART_SELECT {
	}

	public static class CHART_SERIES_COUNT {
	}

	public static class CHART_SERIES_FILTER_INFO {
	}

	public static class CHART_STYLE {
		public int nChartStyle;
		public int nChartEffect;
	}

	public static class CHART_STYLE_LIST_INFO {
		public int[] nChartStyleList;
		public int nChartStyleCnt;
	}

	public static class CHART_TABLE {
	}

	public static class CHART_TITLE {
		public int nModifyMask;
		public String szTitle;
		public String szXTitle;
		public String szYTitle;
	}

	public static class CLBSHEET_SELECTION {
	}

	public static class CLB_DEBUG_INFO {
	}

	public static class COLLABORATION_AUTHORITYINFO {
	}

	public static class COLLABORATION_CARETINFO {
	}

	public static class COLLABORATION_CHANGE_PAGEINFO {
	}

	public static class COLLABORATION_CONTENT {
	}

	public static class COLLABORATION_COWORKER {
	}

	public static class COLOR_INFO {
		public long nColor;
		public int nThemePaletteIndex;
		public int bAutoColor;
		public boolean bNoColor;
	}

	public static class COLUMN_WIDTH {
	}

	public static class COMMENT_MOVE_EVENT {
		public int nFindMode;
	}

	public static class CONDFMT_ABOVE_AVERAGE {
		public int nStdDev;
		public boolean bAboveAverage;
		public boolean bEqualAverage;
		public int nBorderColor;
		public int nFillColor;
		public int nTextColor;
	}

	public static class CONDFMT_CELL_VALUE_BASE {
		public CFVO_COLORSCALE_CUSTOM colorScaleCustomAttr = new CFVO_COLORSCALE_CUSTOM();
		public CFVO_DATABAR_CUSTOM databarCustomAttr = new CFVO_DATABAR_CUSTOM();
		public CFVO_ICONSET_CUSTOM iconsetCustomAttr = new CFVO_ICONSET_CUSTOM();
	}

	public static class CONDFMT_CONTAIN_FORMAT_OPTION {
		public String szCFRuleFormula1;
		public String szCFRuleFormula2;
		public int nOperatorType;
		public String szCFRuleTimePeriod;
		public int nBorderColor;
		public int nFillColor;
		public int nTextColor;
	}

	public static class CONDFMT_DUP_UNIQUE {
		public int nBorderColor;
		public int nFillColor;
		public int nTextColor;
	}

	public static class CONDFMT_EXPRESSION {
		public int nBorderColor;
		public int nFillColor;
		public int nTextColor;
		public String szCFRuleExpression;
	}

	public static class CONDFMT_TOP10 {
		public boolean bBottom;
		public boolean bPercent;
		public int nRank;
		public int nBorderColor;
		public int nFillColor;
		public int nTextColor;
	}

	public static class CONFIG_INFO {
		public int nCurPage;
		public int nTotalPages;
		public int nZoomRatio;
		public int nMaxZoom;
		public int nMinZoom;
		public int nReflowState;
		public int nFitToWidthZoomValue;
		public int nCurCenterPage;
		public int nFitToHeightZoomValue;
	}

	public static class CURRENT_CHAR_POS_INFO {
	}

	public static class CUSTOM_THEME_COLOR_THUMBNAIL {
	}

	public static class ConCurInfo {
	}

	public static class DELETE_THREADED_COMMENT_REPLY {
		public int nSheet;
		public GUID stGUID = new GUID();
		public int nCol;
		public int nRow;
	}

	public static class DRAW_CELLLINE {
	}

	public static class DRAW_GRADIENTCOLOR_INFO {
		public boolean bBright;
		public boolean bSupport;
		public long lColor1;
		public long lColor2;
		public long lColor3;
		public long lSelectedColor;
	}

	public static class DROPCAPINFO {
	}

	public static class DUALVIEW_POS {
	}

	public static class EDIT {
		public short nDataType;
		public String pText;
		public String pHTML;
		public int nClipBoard;
		public String pImagePath;
		public int nResultType;
		public int nRetMode;
		public int nPrimaryKey;
		public int bCopy;
	}

	public static class EDITOR_OBJECT_POINTARRAY {
		public int nMultiObj;
		public EDIT_OBJECT_RANGE ptObjRange = new EDIT_OBJECT_RANGE();
		public boolean bCurrentMemoRect;
		public boolean bDisableMemoRect;
		// the engine writes into these (the sizes the shape editor reads: 10 points, 20 guides)
		public int nObjPointCnt;
		public EDIT_OBJECT_POINT[] ptObjPoint = points(10);
		public int nSmartGuidesCnt;
		public SMART_GUIDES[] ptSmartGuidesType = new SMART_GUIDES[20];
		public int ptAdjustHandleCnt;
		public EDIT_OBJECT_POINT[] ptAdjustHandle = points(10);
		public int nAnimationOrderCnt;
		public int[] ptAnimationOrder = new int[10];
		public int nAnimationCount;
		public int nConnectionPointCnt;
		public EDIT_OBJECT_POINT[] ptConnectionPoint = points(10);
		public int[] nPointData;
		{
			for (int i = 0; i < ptSmartGuidesType.length; i++)
				ptSmartGuidesType[i] = new SMART_GUIDES();
		}
		private static EDIT_OBJECT_POINT[] points(int count) {
			EDIT_OBJECT_POINT[] points = new EDIT_OBJECT_POINT[count];
			for (int i = 0; i < count; i++)
				points[i] = new EDIT_OBJECT_POINT();
			return points;
		}
		public static class SMART_GUIDES {
			public int nSmartGuideType;
			public Point startPoint = new Point();
			public Point endPoint = new Point();
		}
		/** The selected object's frame, edit and clip ranges and its switches (0 or 1). */
		public static class EDIT_OBJECT_RANGE {
			public int nObjectType;
			public int nObjectEditInfo;
			public int eEditing;
			public int eController;
			public Point startPoint = new Point();
			public Point endPoint = new Point();
			public Point sObjectSize = new Point();
			public Point ptEditingStart = new Point();
			public Point ptEditingEnd = new Point();
			public Point ptClipStart = new Point();
			public Point ptClipEnd = new Point();
			public int nRotateAngle;
			public int nEditingAngle;
			public int nFrameID;
			public int nMarkingRectCount;
			public int nObjectMarkingRectCount;
			public int nIsLineStartPointLock;
			public int nIsLineEndPointLock;
			public int startMarkDirection;
			public int endMarkDirection;
			public int bClipEnabled;
			public int bGroupEnabled;
			public int bRotationEnabled;
			public int bPureImage;
			public int bHyperlinkEnabled;
			public int bChild;
			public int bHasFillImage;
			public int bHasImage;
			public int bHasShape;
			public int bAllowedEditText;
			public GRAP_ATT GrapAtt = new GRAP_ATT();
		}
		/** What the selected graphic supports (0 or 1 each). */
		public static class GRAP_ATT {
			public int isDML;
			public int is2007DocxVML;
			public int isODTFrame;
			public int is3D;
			public int is3DBevel;
			public int isSupport3D;
			public int isSupport3DBevel;
			public int isSupportArtisticEffects;
			public int isSupportBgFillStyle;
			public int isSupportPerspectiveShadowForPPT;
			public int isSupportTxt3DRotate;
		}
		public static class EDIT_OBJECT_POINT {
			public int nObjectType;
			public Point point = new Point();
		}
		private IntBuffer mPointBuffer;

		/** The buffer the engine writes the object points of the given type into. */
		public IntBuffer GetObjectPointBuffer(int type) {
			if (mPointBuffer == null)
				mPointBuffer = java.nio.ByteBuffer.allocateDirect(4096 * 4).order(java.nio.ByteOrder.nativeOrder()).asIntBuffer();
			mPointBuffer.clear();
			return mPointBuffer;
		}

		/** Takes the points the engine wrote into the buffer. */
		public EDITOR_OBJECT_POINTARRAY parseObjectPoint() {
			if (mPointBuffer == null)
				return this;
			mPointBuffer.rewind();
			int[] values = new int[mPointBuffer.remaining()];
			mPointBuffer.get(values);
			return setValue(values);
		}

		public EDITOR_OBJECT_POINTARRAY setValue(int[] values) {
			nPointData = values;
			return this;
		}
	}

	public static class EDIT_THREADED_COMMENT {
		public int nSheet;
		public int nMode;
		public int nCol;
		public int nRow;
	}

	public static class ENCLOSE_CHAR_INFO {
	}

	public static class FIELD_FORMULA_CMD {
	}

	public static class FIT_TEXT_DATA {
	}

	public static class FONT_ATT {
		public int nMaskFontAtt;
		public int nMaskFontAttEx;
		public int nFontAtt;
		public int nUNum;
		public COLOR_INFO stUColor = new COLOR_INFO();
		public String szEngFontName;
		public int fFSize;
		public COLOR_INFO stFColor = new COLOR_INFO();
		public COLOR_INFO stBColor = new COLOR_INFO();
		public String szFontName;
		public int nWidth;
		public int nHeight;
		public int nFColor;
		public int nThemeColorPaletteIdx;
		public int nBColor;
		public int nUColor;
	}

	public static class FONT_INFO {
		public FONT_ATT fontAtt = new FONT_ATT();
		public boolean bUndo;
	}

	public static class FONT_LIST {
		public String strFontName;
		public String pFontPath;
	}

	public static class FORMAT_INFO {
		public int bBold;
		public int bItalic;
		public int bStrikeout;
	}

	public static class FRAME_DETECTION_AREA {
		public double m_dDeviceDIP;
		public int m_nCtrlBoxMargin;
		public int m_nRotCtrlBoxHeight;
		public int m_nFrameDetectionMargin;
		public int m_nSheetDetectionMargin;
		public int m_nVMLShapeHandlePosMargin;
		public int m_nAdjustHandleDetectionMargin;
	}

	public static class GESTURE_EVENT {
	}

	public static class GUID {
	}

	public static class GUIDES_INFO {
		public boolean bShow;
		public boolean bSides;
		public boolean bCenter;
		public boolean bGap;
		public boolean bPage;
		public boolean bMargin;
		public boolean bPara;
		public boolean bSnap2Other;
		public int nSnapUnitPixel;
	}

	public static class GUI_BORDER_EVENT {
		public COLOR_INFO nBorderTopColor = new COLOR_INFO();
		public int nBorderStyle;
		public int nBorderMask;
		public int nColorMask;
		public COLOR_INFO nCellColor = new COLOR_INFO();
		public int nBorderWidth;
	}

	public static class GUI_SHEET_CHART_DATATABLEINFO_EVENT {
	}

	public static class GUI_SHEET_CHART_EVENT {
	}

	public static class HEADER_FOOTER {
	}

	public static class HEADER_FOOTER_EDIT {
		public int nTargetPageNum;
		public int eHeaderFooterType;
		public int eFrameHeaderFooterAction;
	}

	public static class HEADER_FOOTER_NAVIGATION {
		public int eHeaderFooterNavigation;
	}

	public static class HEADER_FOOTER_OPTION {
		public boolean bOptionDifferentFirstPage;
		public boolean bOptionDifferentOddEvenPage;
		public boolean bHeaderLinkedToPreviousSection;
		public boolean bFooterLinkedToPreviousSection;
		public boolean bOptionShowDocumentText;
		public int nTargetPageNum;
	}

	public static class HEADER_FOOTER_POSITION {
	}

	public static class HEADER_FOOTER_TEMPLATE {
		public int nTargetPageNum;
		public int eHeaderFooterType;
		public int eHeaderFooterTemplateType;
	}

	public static class HYPER_LINK_EDITOR {
		public String szHyperText;
		public boolean bUse;
		public String szHyperLink;
		public int nLinkType;
		public int nPageNum;
		public boolean bAutoHyper;
		public int nSheet;
		public String szHyperCell;
		public int nLinkTypeMouseOver;
		public int nRunType;
	}

	public static class INSERT_THREADED_COMMENT_REPLY {
		public int nSheet;
		public int nCol;
		public int nRow;
		public String strCommentText;
	}

	public static class INVALID_DRAW_INFO {
	}

	public static class LOCALE {
	}

	public static class LOCALE_FONTMAP_LIST {
	}

	public static class LOWVISIONBOOKMARK_INFO {
	}

	public static class MANAGER_PPT_SIZE {
	}

	public static class MEDIA_INFO {
		public boolean bLoop;
	}

	public static class MEMO_CMD_DATA {
		public int nXPos;
		public int nYPos;
		public int nMemoId;
		public boolean bShow;
		public int nParentId;
		public int page_num;
		public String szAuthor;
		public String strMemo;
		public String szDate;
		public void clear() {
			nXPos = 0;
			nYPos = 0;
			nMemoId = 0;
			bShow = false;
			nParentId = 0;
			page_num = 0;
			szAuthor = null;
			strMemo = null;
			szDate = null;
		}
	}

	public static class MOUSE_HOVERING_RESULT {
	}

	public static class MULTILEVEL_INFO {
	}

	public static class NEW_DOC {
		public String szFilePath;
		public int nScreenWidth;
		public int nScreenHeight;
		public int nLoadType;
		public int ePPTPaperType;
		public int eNewTemplatePPT;
		public int nLocale;
		public int bLandScape;
		public String szTempPath;
		public String szBookMarkPath;
		public boolean bMoveToLeftTop;
		public int iScale;
		public int bEditSymbolMask;
		public int nPaperWidth;
		public int nPaperHeight;
		public boolean bByMemoryInSaveFunctionOnly;
		public String szFavoriteTempPath;
	}

	public static class OBJECT_LISTS {
	}

	public static class OBJECT_SHOWHIDE {
	}

	public static class OPEN {
		public String szFilePath;
		public int nWidth;
		public int nHeight;
		public int nLoadType;
		public int nReserved1;
		public int nReserved2;
		public int nReserved3;
		public int nOpenOption;
		public int nReserved4;
		public int nReserved5;
		public int nReserved6;
		public int nLocale;
		public int nZoomLevel;
		public String szTempPath;
		public String szBookMarkPath;
		public int nDefaultIndex;
		public int nCodePage;
		public int nBookmarkType;
		public byte[] pByteBuffer;
		public boolean bUseByteBuffer;
		public boolean bAutoOpenMFile;
		public void SetOpen(String a_szFilePath, int a_nWidth, int a_nHeight, int a_nLoadType, int a_nReserved1, int a_nReserved2, int a_nReserved3, int a_nOpenOption, int a_nReserved4, int a_nReserved5, int a_nReserved6, int a_nLocale, int a_nZoomLevel, String a_szTempPath, String a_szBookMarkPath, int a_nDefaultIndex, int a_nCodePage, int a_nBookmarkType) {
			szFilePath = a_szFilePath; nWidth = a_nWidth; nHeight = a_nHeight; nLoadType = a_nLoadType;
			nReserved1 = a_nReserved1; nReserved2 = a_nReserved2; nReserved3 = a_nReserved3; nOpenOption = a_nOpenOption;
			nReserved4 = a_nReserved4; nReserved5 = a_nReserved5; nReserved6 = a_nReserved6;
			nLocale = a_nLocale; nZoomLevel = a_nZoomLevel; szTempPath = a_szTempPath; szBookMarkPath = a_szBookMarkPath;
			nDefaultIndex = a_nDefaultIndex; nCodePage = a_nCodePage; nBookmarkType = a_nBookmarkType;
			pByteBuffer = null; bUseByteBuffer = false; bAutoOpenMFile = false;
		}

		public void SetOpenByteBuffer(String a_szFilePath, byte[] a_pByteBuffer, int a_nLoadType, int a_nLocale, int a_nZoomLevel, String a_szTempPath, String a_szBookMarkPath, int a_nDefaultIndex, boolean a_bAutoOpenMFile, int a_nCodePage, int a_nBookmarkType) {
			SetOpen(a_szFilePath, 0, 0, a_nLoadType, 0, 0, 0, 0, 0, 0, 0, a_nLocale, a_nZoomLevel, a_szTempPath, a_szBookMarkPath, a_nDefaultIndex, a_nCodePage, a_nBookmarkType);
			pByteBuffer = a_pByteBuffer; bUseByteBuffer = true; bAutoOpenMFile = a_bAutoOpenMFile;
		}
	}

	public static class OPEN_EX {
		public String szFilePath;
		public byte[] szPassword;
		public byte[] szWritePassword;
		public int nProtectReadMode;
		public int nDefaultIndex;
		public boolean bRemoveFont;
		public boolean bReadOnlyOpen;
		public byte[] pByteBuffer;
		public boolean bUseByteBuffer;
		public boolean bAutoOpenMFile;
		public void SetOpenEx(String a_szFilePath, byte[] a_szPassword, byte[] a_szWritePassword, int a_nProtectReadMode, int a_nDefaultIndex, boolean a_bRemoveFont, boolean a_bReadOnlyOpen) {
			szFilePath = a_szFilePath; szPassword = a_szPassword; szWritePassword = a_szWritePassword;
			nProtectReadMode = a_nProtectReadMode; nDefaultIndex = a_nDefaultIndex; bRemoveFont = a_bRemoveFont; bReadOnlyOpen = a_bReadOnlyOpen;
			pByteBuffer = null; bUseByteBuffer = false; bAutoOpenMFile = false;
		}

		public void SetOpenExByteBuffer(String a_szFilePath, byte[] a_szPassword, byte[] a_szWritePassword, int a_nProtectReadMode, byte[] a_pByteBuffer, int a_nDefaultIndex, boolean a_bAutoOpenMFile, boolean a_bRemoveFont, boolean a_bReadOnlyOpen) {
			SetOpenEx(a_szFilePath, a_szPassword, a_szWritePassword, a_nProtectReadMode, a_nDefaultIndex, a_bRemoveFont, a_bReadOnlyOpen);
			pByteBuffer = a_pByteBuffer; bUseByteBuffer = true; bAutoOpenMFile = a_bAutoOpenMFile;
		}
	}

	public static class OUTLINEMODE_LAYOUT_INFO {
	}

	public static class PAGE_DISPLAY_INFO {
		public int nPageHeaderBoundaryHeight;
		public int nScreenPagePosX;
		public int nScreenPagePosY;
		public int nPageWidth;
		public int nPageNum;
		public int nPageFooterBoundaryHeight;
		public int nPageHeight;
		public void clear() {
			nPageHeaderBoundaryHeight = 0;
			nScreenPagePosX = 0;
			nScreenPagePosY = 0;
			nPageWidth = 0;
			nPageNum = 0;
			nPageFooterBoundaryHeight = 0;
			nPageHeight = 0;
		}
		/** An entry the engine filled: a page with a size. */
		public boolean isValidInfo() {
			return nPageNum > 0 && nPageWidth > 0 && nPageHeight > 0;
		}
	}

	public static class PAGE_INFO {
		public int nPageWidth;
		public int nPageHeight;
	}

	public static class PAPER_INFO {
		public int eColumnLineStyle;
		public int eColumnType;
		public int eMenuType;
		public int ePaperApply;
		public int nPageDirection;
		public int nColNum;
		public boolean bEqualWidth;
		public int nPaperMask;
		public int nTop;
		public int nBottom;
		public int nLeft;
		public int nRight;
		public int ePaperMargin;
		public int nPaperSize;
	}

	public static class PAPER_LAYOUT_PRESET {
	}

	public static class PAPER_LAYOUT_THUMBNAIL {
	}

	public static class PARAASIAN_INFO {
	}

	public static class PARAATT_INFO {
		public int a_MaskAtt;
		public int a_VAlign;
		public int a_HAlign;
		public double a_LeftMargineValue;
		public int a_RightMarginValue;
		public int a_FirstLineType;
		public double a_FirstLineValue;
		public int a_LineSpace;
		public double a_LineSpaceValue;
		public int a_ParaTopValue;
		public int a_ParaBottomValue;
		public int a_Bidi;
		public int a_Flow;
		public int a_Undo;
	}

	public static class PARATAB_INFO {
	}

	public static class PDF_ANNOT_ITEM {
		public int style;
		public int nPageNum;
		public int nIndex;
		public int nType;
		public int nSubType;
		public int left;
		public int right;
		public int top;
		public int bottom;
		public String pText;
		public long pAnnot;
		public int color;
		public int nThickness;
		public int fillColor;
		public int nEditTextType;
		public String szContents;
		public String szEditTextFormat;
		public boolean formTextMultiLine;
		public int nEditTextType_ex;
		public int time;
		public float opacity;
		public String szAuthor;
		public void clear() {
			style = 0;
			nPageNum = 0;
			nIndex = 0;
			nType = 0;
			nSubType = 0;
			left = 0;
			right = 0;
			top = 0;
			bottom = 0;
			pText = null;
			pAnnot = 0;
			color = 0;
			nThickness = 0;
			fillColor = 0;
			nEditTextType = 0;
			szContents = null;
			szEditTextFormat = null;
			formTextMultiLine = false;
			nEditTextType_ex = 0;
			time = 0;
			opacity = 0;
			szAuthor = null;
		}
	}

	public static class PDF_BOOKMARK_LIST_ITEM {
		public String szTitle;
		public int nTitleLen;
		public long item;
		public boolean HasKids;
		public int BookmarkType;
		public int nURLLen;
		public String szURL;
		public int[] color;
		public int font_style;
		public int nPageNum;
		public int left;
		public int top;
		public void clear() {
			szTitle = null;
			nTitleLen = 0;
			item = 0;
			HasKids = false;
			BookmarkType = 0;
			nURLLen = 0;
			szURL = null;
			color = null;
			font_style = 0;
			nPageNum = 0;
			left = 0;
			top = 0;
		}
	}

	public static class PDF_LIST_WIDGET_ANNOT_RESULT {
		public int nCurIdx;
		public PDF_ANNOT_ITEM sAnnot = new PDF_ANNOT_ITEM();
		public int nCount;
		public boolean bDropDown;
	}

	public static class PDF_WIDGET_ANNOT_RESULT {
		public int nResult;
		public PDF_ANNOT_ITEM sAnnot = new PDF_ANNOT_ITEM();
	}

	public static class PGNUM_FORMAT_INFO {
	}

	public static class PHOTO_ALBUM_PICTURE {
	}

	public static class PIVOT_PAGE_FILTER {
	}

	public static class PIVOT_TABLE_CREATE {
	}

	public static class PIVOT_TABLE_FIELD_LIST {
	}

	public static class POINT_INFO {
		public Point startPoint;
		public Point endPoint;
		public Point ptEditingStart = new Point();
		public Point ptEditingEnd = new Point();
		public int nRotateAngle;
		public int nEditingAngle;
		public int nObjectType;
		public int bRotationEnabled;
		public int bGroupEnabled;
	}

	public static class PPTSELECTED_INDEX {
		public int nPageNum;
		public int nTotalSelected;
		// the one slot ISetSelectedIndexAnimation fills (it selects one animation: nTotalSelected 1)
		public int[] nIndexArray = new int[1];
	}

	public static class PPTSLIDE_INSDEL {
		public int nSlidePage;
		public int eLayoutType;
		public int nMasterIndex;
		public int nLayoutPage;
	}

	public static class PPTSLIDE_PAGE_IMAGE {
		public int nWidth;
		public int nHeight;
		public float fQuality;
		public int nPageNum;
		public int nDualViewWidth;
		public int nDualViewHeight;
		public int ePreviewMode;
		public boolean bIsSkipEffect;
		public boolean bIsExtenelGL;
		public int nCustomShowIndex;
		public boolean bIsSlideShow;
		public void clear() {
			nWidth = 0;
			nHeight = 0;
			fQuality = 0;
			nPageNum = 0;
			nDualViewWidth = 0;
			nDualViewHeight = 0;
			ePreviewMode = 0;
			bIsSkipEffect = false;
			bIsExtenelGL = false;
			nCustomShowIndex = 0;
			bIsSlideShow = false;
		}
		public void setSlideShow(int a_nWidth, int a_nHeight, int a_nPageNum, int a_nDualViewWidth, int a_nDualViewHeight, int a_ePreviewMode, boolean a_bIsSkipEffect, boolean a_bIsExtenelGL, int a_nCustomShowIndex, boolean a_bIsSlideShow) {
			nWidth = a_nWidth; nHeight = a_nHeight; nPageNum = a_nPageNum;
			nDualViewWidth = a_nDualViewWidth; nDualViewHeight = a_nDualViewHeight; ePreviewMode = a_ePreviewMode;
			bIsSkipEffect = a_bIsSkipEffect; bIsExtenelGL = a_bIsExtenelGL; nCustomShowIndex = a_nCustomShowIndex; bIsSlideShow = a_bIsSlideShow;
		}
	}

	public static class PPTSLIDE_PAGE_LIST {
	}

	public static class PPTSLIDE_SHOW_PRACTICE_MODE_TYPE {
	}

	public static class PPTTEXT_BOX_COLUMN {
	}

	public static class PPT_SCROLLINFO_EDITOR {
		public int nCurPosY;
		public int nHeight;
		public int nLeft;
		public int nRight;
		public int nTop;
		public int nBottom;
		public int nWidth;
		public int nCurPosX;
	}

	public static class PRINT_INFO {
		public int nPaperSize;
		public int nPrintOptions;
		public boolean bWithDraw;
		public int nMargin;
		public int nPrintRes;
		public boolean bShowBorder;
		public String szFilePath;
		public String szPageBoundary;
		public String szOutputPath;
		public String szOutputFilename;
		public int nStartPage;
		public int nEndPage;
	}

	public static class PROPERTIES {
		public boolean bUserConvenienceMode;
		public boolean bAutomaticFontAdjustment;
		public String szBackgroundImagePath;
		public int dwPageBgColor;
		public int dwEdgeColor;
		public int dwBgColor;
		public int nFontColorHue;
		public int nFontColorSaturation;
		public int nFontColorValue;
		public int byPageEdgeWidth;
		public int dwOutlineColor;
		public int nMakeThumbnailPages;
		public int nImportRecalculationOption;
	}

	public static class PROTECTED_RANGES {
	}

	public static class RANGE {
		public int nRow1;
		public int nCol1;
		public int nRow2;
		public int nCol2;
		public int nLeft;
		public int nTop;
		public int nRight;
		public int nBottom;
	}

	public static class RANGE_COPY_STATE {
	}

	public static class REF_NOTE {
	}

	public static class ROTATION3D_VALUE_INFO {
	}

	public static class RULERBAR_PAGE_INFO {
		public int nReturn;
		public int nPageLeftLogical;
		public int nTextLeftPos;
		public int nTextRightPos;
		public int nPageRightPos;
		public int nPageRightLogical;
	}

	public static class RULERBAR_VERTICAL {
	}

	public static class SAVE_EVENT {
		public String szFilePath;
		public int[] pPageArray;
		public boolean bBackUp;
		public int nPageAreaMode;
		public boolean bNeedDraw;
		public boolean bTempSave;
		public boolean bInfraPenDrawSave;
		public boolean bBookMarkTOCSave;
		public boolean bZipEncryptionSave;
		public boolean bSavePdfForPrint;
		public int nCodePage;
		public void clear() {
			szFilePath = null;
			pPageArray = null;
			bBackUp = false;
			nPageAreaMode = 0;
			bNeedDraw = false;
			bTempSave = false;
			bInfraPenDrawSave = false;
			bBookMarkTOCSave = false;
			bZipEncryptionSave = false;
			bSavePdfForPrint = false;
			nCodePage = 0;
		}
	}

	public static class SCREEN_INFO {
		public int nX;
		public int nWidth;
		public int nY;
		public int nHeight;
	}

	public static class SCROLLINFO_EDITOR {
		public int nCurPosX;
		public int nCurPosY;
		public int nWidth;
		public int nHeight;
	}

	public static class SECTION_INFO {
		public boolean bSectionFirstPage;
		public boolean bSectionOddPage;
		public boolean bSectionEvenPage;
		public int nTotalSectionNum;
		public int nSectionNum;
		public int nTargetPageNum;
	}

	public static class SEEK_LIST {
		public String pFindKey;
		public int nMarkingColor;
		public boolean bWholeWord;
		public boolean bMatchCase;
		public boolean bHalfFull;
		public void clear() {
			pFindKey = null;
			nMarkingColor = 0;
			bWholeWord = false;
			bMatchCase = false;
			bHalfFull = false;
		}
	}

	public static class SET_TEXTBOX_LAYOUT {
	}

	public static class SET_ZOOM {
		public int nScale;
		public int nReleaseKeyMode;
		public int nSx;
		public int nSy;
		public int nEx;
		public int nEy;
		public int bHaveZoomCenter;
		public int bStepByStep;
		public int nZoomCenterX;
		public int nZoomCenterY;
		public short bUseReleaseOffset;
		public int nOffsetX;
		public int nOffsetY;
		public void clear() {
			nScale = 0;
			nReleaseKeyMode = 0;
			nSx = 0;
			nSy = 0;
			nEx = 0;
			nEy = 0;
			bHaveZoomCenter = 0;
			bStepByStep = 0;
			nZoomCenterX = 0;
			nZoomCenterY = 0;
			bUseReleaseOffset = 0;
			nOffsetX = 0;
			nOffsetY = 0;
		}
	}

	public static class SHAPE_3D_FORMAT {
		public int nBevelTopType;
		public float nBevelTopWidth;
		public float nBevelTopHeight;
		public int nBevelBottomType;
		public int nBevelBottomWidth;
		public int nBevelBottomHeight;
		public COLOR_INFO nDepthColor = new COLOR_INFO();
		public float nBackDepth;
		public COLOR_INFO nContourColor = new COLOR_INFO();
		public int nContourSize;
		public int nSurfaceMaterial;
		public int nSurfaceLight;
		public int nSurfaceAngle;
	}

	public static class SHAPE_3D_ROTATION {
		public int nPreset;
		public int n3DCameraType;
		public float nXRotation;
		public float nYRotation;
		public float nZRotation;
		public int nPerspectiveAngle;
		public int nObjectPos;
	}

	public static class SHAPE_ARTISTIC_EFFECT {
	}

	public static class SHAPE_CROPPING {
	}

	public static class SHAPE_EDIT {
		public int nEditShapeSelector;
		public int nShapeID;
	}

	public static class SHAPE_EFFECT {
	}

	public static class SHAPE_FILL {
		public int nFillSelector;
		public SHAPE_PICTURE stPictureFill = new SHAPE_PICTURE();
		public SHAPE_GRADIENT stGradientFill = new SHAPE_GRADIENT();
		public COLOR_INFO nSolidColor = new COLOR_INFO();
		public int nSolidTransparency;
	}

	public static class SHAPE_FILL_PICTURE_TEXTURE_DETAIL {
		public int nPictureTextureSelector;
		public String szPictureFilePath;
		public int nPictureTextureType;
		public Bitmap pBitmapData;
	}

	public static class SHAPE_GLOW {
		public int nPreset;
		public COLOR_INFO nColor = new COLOR_INFO();
		public int nSize;
		public float fTransparency;
	}

	public static class SHAPE_GRADIENT {
		public int nGradientType;
		public int nGradientStopNumbers;
		public int nPreset;
		public SHAPE_GRADIENT_STOP[] stGradientStop;
		public int nGradientDirection;
		public int nGBlur;
		public int nGBlurCenter;
		public int nXOffset;
		public int nYOffset;
		public float fGradientAngle;
		public boolean bGradientRotateWithShape;
	}

	public static class SHAPE_GRADIENT_STOP {
		public int nGradientStopLocation;
		public COLOR_INFO nGradientStopColor = new COLOR_INFO();
		public int nGradientStopBright;
	}

	public static class SHAPE_LINE_ARROW {
		public int nBeginType;
		public int nEndType;
		public int nBeginSize;
		public int nEndSize;
	}

	public static class SHAPE_LINE_COLOR {
		public int nLineColorSelector;
		public COLOR_INFO nSolidColor = new COLOR_INFO();
	}

	public static class SHAPE_LINE_STYLE {
		public int nWidth;
		public int nDashType;
		public int nCompoundType;
		public int nCapType;
		public int nJoinType;
		public SHAPE_LINE_ARROW stArrow = new SHAPE_LINE_ARROW();
	}

	public static class SHAPE_LOCATION {
	}

	public static class SHAPE_PICTURE {
		public SHAPE_FILL_PICTURE_TEXTURE_DETAIL stPictureTextureDetail = new SHAPE_FILL_PICTURE_TEXTURE_DETAIL();
		public boolean bPictureAsTile;
		public SHAPE_PICTURE_TILING stPictureTiling = new SHAPE_PICTURE_TILING();
		public boolean bPictureRotateWithShape;
	}

	public static class SHAPE_PICTURE_COLOR {
		public int nSaturationPreset;
		public int nColorScalePreset;
		public int nRecolorPreset;
		public int nSaturation;
		public int nColorScale;
		public COLOR_INFO nRecolorInfo = new COLOR_INFO();
	}

	public static class SHAPE_PICTURE_COMPRESSION {
	}

	public static class SHAPE_PICTURE_CORRECTION {
		public int nSoftenSharpen;
		public int nBrightness;
		public int nContrast;
		public int nBrightnessContrastPreset;
	}

	public static class SHAPE_PICTURE_TILING {
		public int nAlignment;
		public int nMirrorType;
		public int nOffsetX;
		public int nOffsetY;
		public int nScaleX;
		public int nScaleY;
	}

	public static class SHAPE_PROPERTY {
		public int nFormatSelector;
		public SHAPE_QUICK_STYLE shapeQuickStyleInfo = new SHAPE_QUICK_STYLE();
		public SHAPE_FILL shapeFillInfo = new SHAPE_FILL();
		public SHAPE_LINE_COLOR shapeLineColorInfo = new SHAPE_LINE_COLOR();
		public SHAPE_LINE_STYLE shapeLineStyleInfo = new SHAPE_LINE_STYLE();
		public SHAPE_SHADOW shapeShadowInfo = new SHAPE_SHADOW();
		public SHAPE_REFLECTION shapeReflectionInfo = new SHAPE_REFLECTION();
		public SHAPE_GLOW shapeGlowInfo = new SHAPE_GLOW();
		public SHAPE_SOFTEDGE shapeSoftEdgeInfo = new SHAPE_SOFTEDGE();
		public SHAPE_3D_FORMAT shape3DFormatInfo = new SHAPE_3D_FORMAT();
		public SHAPE_3D_ROTATION shape3DRotationInfo = new SHAPE_3D_ROTATION();
		public SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = new SHAPE_PICTURE_CORRECTION();
		public SHAPE_PICTURE_COLOR shapePictureColorInfo = new SHAPE_PICTURE_COLOR();
		public SHAPE_ARTISTIC_EFFECT shapeArtisticEffectInfo = new SHAPE_ARTISTIC_EFFECT();
		public SHAPE_CROPPING shapeCroppingInfo = new SHAPE_CROPPING();
		public SHAPE_SIZE shapeSizeInfo = new SHAPE_SIZE();
		public SHAPE_LOCATION shapeLocationInfo = new SHAPE_LOCATION();
		public SHAPE_TEXTBOX shapeTextboxInfo = new SHAPE_TEXTBOX();
		public SHAPE_EDIT shapeEditInfo = new SHAPE_EDIT();
		public void setShapeReflectionInfo(SHAPE_REFLECTION info) {
			shapeReflectionInfo = info;
		}

		public void setShapeFillInfo(SHAPE_FILL info) {
			shapeFillInfo = info;
		}

		public void setShapeQuickStyleInfo(SHAPE_QUICK_STYLE info) {
			shapeQuickStyleInfo = info;
		}

		public void setShapeTextboxInfo(SHAPE_TEXTBOX info) {
			shapeTextboxInfo = info;
		}

		public void setShapeEditInfo(SHAPE_EDIT info) {
			shapeEditInfo = info;
		}

		public void setShapeShadowInfo(SHAPE_SHADOW info) {
			shapeShadowInfo = info;
		}

		public void setShapeLineStyleInfo(SHAPE_LINE_STYLE info) {
			shapeLineStyleInfo = info;
		}

		public void setShapeLineColorInfo(SHAPE_LINE_COLOR info) {
			shapeLineColorInfo = info;
		}

		public void setShape3DFormatInfo(SHAPE_3D_FORMAT info) {
			shape3DFormatInfo = info;
		}

		public void setShapeGlowInfo(SHAPE_GLOW info) {
			shapeGlowInfo = info;
		}

		public void setShape3DRotationInfo(SHAPE_3D_ROTATION info) {
			shape3DRotationInfo = info;
		}

		public void setShapeSizeInfo(SHAPE_SIZE info) {
			shapeSizeInfo = info;
		}

		public void setShapePictureCorrectionInfo(SHAPE_PICTURE_CORRECTION info) {
			shapePictureCorrectionInfo = info;
		}
	}

	public static class SHAPE_QUICK_STYLE {
		public int nShapeThemePreset;
		public int nLineThemePreset;
		public int nShapePreset;
		public int nQuickStyleFrameType;
		public int nLinePreset;
		public int nPicturePreset;
		public int nImageStylePreset;
	}

	public static class SHAPE_REFLECTION {
		public int nPreset;
		public int nTransparency;
		public int nSize;
		public int nDistance;
		public float nBlur;
	}

	public static class SHAPE_SHADOW {
		public int nPreset;
		public COLOR_INFO nColor = new COLOR_INFO();
		public int nTransparency;
		public float nSize;
		public float nBlur;
		public float nAngle;
		public float nDistance;
	}

	public static class SHAPE_SIZE {
		public boolean bNoChangeAspect;
		public int nWidth;
		public int nHeight;
		public boolean bFlip;
		public boolean bMirror;
		public int nRotation;
		public int nUseMask;
		public int nChangedSizeType;
		public int nRotationPreset;
	}

	public static class SHAPE_SOFTEDGE {
		public int nPreset;
		public int nSize;
	}

	public static class SHAPE_TEXTBOX {
		public int nVertiAlign;
		public int nModifyMask;
	}

	public static class SHEET_ADVACNED_FILTER_CONTEXT {
	}

	public static class SHEET_ADVANCED_FILTER {
	}

	public static class SHEET_ALIGNMENT {
		public int nHorizontalAlignment;
		public int nMask;
		public int nIndent;
		public int nTextRoation;
		public boolean bVerticalText;
		public int nVerticalAlignment;
	}

	public static class SHEET_ALLFINDLIST_VALUE {
	}

	public static class SHEET_APPLY_DEFINED_NAME {
	}

	public static class SHEET_AUTOFILTER_CONTEXT {
		public RANGE tFilterRange = new RANGE();
		public RANGE tIndexRange = new RANGE();
		public RANGE tDataRange = new RANGE();
		public RANGE tStartRange = new RANGE();
	}

	public static class SHEET_AUTOFILTER_MENU_INFO {
		public int nHandleId;
		public int nFocusIndex;
		public String[] aItemTitle;
		public boolean[] aIsFixedInfo;
		public boolean[] aIsCheckedInfo;
		public int nItemCount;
		public int[] aCellPositionInfo;
	}

	public static class SHEET_BORDER_INFO_EVENT {
	}

	public static class SHEET_CALCULATION_MODE {
	}

	public static class SHEET_CELL_FORMAT {
	}

	public static class SHEET_CELL_INFO {
		public RANGE tSelectedRange = new RANGE();
		public RANGE tActiveRange = new RANGE();
		public RANGE tColumnHeader = new RANGE();
		public RANGE tRowHeader = new RANGE();
		public int wRowHeight;
		public int wColWidth;
		public boolean bProtectedRange;
		public RANGE tEditTextRange = new RANGE();
		public SHEET_FORMULA_ERR_INFO oFormulaErrInfo = new SHEET_FORMULA_ERR_INFO();
	}

	public static class SHEET_CELL_MULTIFORMAT {
	}

	public static class SHEET_CELL_STYLE {
		public int nBuiltinId;
	}

	public static class SHEET_CHARTSHEET {
	}

	public static class SHEET_CLIPBOARD_INFO {
	}

	public static class SHEET_COLOR {
		public COLOR_INFO nColorInfo = new COLOR_INFO();
		public boolean bUndo;
		public void clear() {
			nColorInfo = new COLOR_INFO();
			bUndo = false;
		}
	}

	public static class SHEET_DATAVALIDATION_INFO {
	}

	public static class SHEET_DEFINED_NAMES {
	}

	public static class SHEET_DELETE_DEFINED_NAME {
	}

	public static class SHEET_EDIT {
		public int nMode;
		public String szSheetName;
		public int nSheetIndex;
		public int nSheets;
		public int nMoveIndex;
		public int bCopy;
		public int nScale;
		public void clear() {
			nMode = 0;
			szSheetName = null;
			nSheetIndex = 0;
			nSheets = 0;
			nMoveIndex = 0;
			bCopy = 0;
			nScale = 0;
		}
	}

	public static class SHEET_EDIT_CFS_INFO {
		public SHEET_EDIT_C_F[] pCFList;
		public int nCfListSize;
		public int nEditOption;
		public boolean bDisplayRuleInfoByWholeSheet;
		public void clear() {
			pCFList = null;
			nCfListSize = 0;
			nEditOption = 0;
			bDisplayRuleInfoByWholeSheet = false;
		}
	}

	public static class SHEET_EDIT_C_F implements Cloneable {
		public int eRuleType;
		public CONDFMT_ABOVE_AVERAGE aboveAverageProperty = new CONDFMT_ABOVE_AVERAGE();
		public CONDFMT_CONTAIN_FORMAT_OPTION containFormatOptionProperty = new CONDFMT_CONTAIN_FORMAT_OPTION();
		public CONDFMT_EXPRESSION expressionProperty = new CONDFMT_EXPRESSION();
		public CONDFMT_TOP10 top10Property = new CONDFMT_TOP10();
		public CONDFMT_DUP_UNIQUE dupUniqueProperty = new CONDFMT_DUP_UNIQUE();
		public CONDFMT_CELL_VALUE_BASE cellValueBaseProperty = new CONDFMT_CELL_VALUE_BASE();
		public String pRangeText;
		public RANGE tCFtargetRuleRange = new RANGE();

		@Override
		public SHEET_EDIT_C_F clone() throws CloneNotSupportedException {
			return (SHEET_EDIT_C_F) super.clone();
		}
	}

	public static class SHEET_FILLCELL_INFO {
	}

	public static class SHEET_FILTER {
	}

	public static class SHEET_FILTER_CANCEL {
	}

	public static class SHEET_FILTER_TYPE_COLOR {
	}

	public static class SHEET_FORMAT {
		public int nFormat;
		public int nDecimalPlaces;
		public int bSeparate;
		public int nCurrency;
		public int nNegative;
		public int nAccounting;
		public int nDate;
		public int nTime;
		public int nFraction;
		public int bUndo;
		public int nLanguage;
		public int nDateTerm;
		public int nEtc;
		public int nUserCustom;
		public String szFormatCode;
	}

	public static class SHEET_FORMAT_INFO {
		public int wFormat;
		public int wDecimalPlaces;
		public int bSeparate;
		public int wCurrency;
		public int wNegative;
		public int wAccounting;
		public int wDate;
		public int wTime;
		public int wFraction;
		public int wEtc;
		public int wLanguage;
		public int wUserCustom;
		public int wDateTerm;
		public String szFormatCode;
		public String szFontName;
		public long dwCellType;
		public int bItalic;
		public int wHorizontalAlignment;
		public int wVerticalAlignment;
		public int bBold;
		public int bUnderLine;
		public int bDoubleUnderLine;
		public int bStrikeout;
		public int bSuperScript;
		public int bSubScript;
		public int dwFontColor;
		public int dwFillColor;
		public int nFontSize;
		public int bWrap;
		public int dwFontMask;
		public int bProtectionLocked;
	}

	public static class SHEET_FORMULA_ERROR_POPUP_MENU_POSITION {
	}

	public static class SHEET_FORMULA_ERR_INFO {
		public int nErrorType;
		public RANGE tIndicatorPos = new RANGE();
	}

	public static class SHEET_GETFORMULARESULT {
	}

	public static class SHEET_INFO {
		public int bProtectSheet;
		public String szSheetName;
		public int bFreeze;
		public void clear() {
			bProtectSheet = 0;
			szSheetName = null;
			bFreeze = 0;
		}
	}

	public static class SHEET_MAIN_FILTER_COLOR {
	}

	public static class SHEET_MAIN_FILTER_CUSTOM {
	}

	public static class SHEET_MAIN_FILTER_DYNAMIC {
	}

	public static class SHEET_MAIN_FILTER_ICON {
	}

	public static class SHEET_MAIN_FILTER_TOP10 {
	}

	public static class SHEET_OUTLINE_GRP_RENDERING_DOT {
	}

	public static class SHEET_OUTLINE_GRP_RENDERING_FULL_LINE {
	}

	public static class SHEET_PIVOTTABLE_INFO {
	}

	public static class SHEET_PIVOT_R_C_FILTER_BUTTON {
	}

	public static class SHEET_PROTECT_OPTION {
		public boolean bFormatCells;
		public boolean bFormatColumns;
		public boolean bFormatRows;
		public boolean bInsertColumns;
		public boolean bInsertRows;
		public boolean bInsertHyperlinks;
		public boolean bDeleteColumns;
		public boolean bDeleteRows;
		public boolean bSort;
		public boolean bSheet;
	}

	public static class SHEET_REPLACE_FORMAT_INFO extends SHEET_FORMAT_INFO {
	}

	public static class SHEET_ROW_COL_HIDDEN_STATE {
	}

	public static class SHEET_SCROLLINFO_EDITOR {
		public int nCurPosY;
	}

	public static class SHEET_SORT_DETAIL_INFO {
		public int nIndex;
		public boolean bAscendingSort;
		public void clear() {
			nIndex = 0;
			bAscendingSort = false;
		}
	}

	public static class SHEET_SPARKLINE_COLOR_INFO {
	}

	public static class SHEET_SPARKLINE_INFO {
	}

	public static class SHEET_TEXT_DELIMITER_STATE {
	}

	public static class SHEET_TEXT_DELIMITER_STATE_LOCATION {
	}

	public static class SHEET_TOOLTIP {
	}

	public static class SHOW_EDIT_SYMBOL_INFO {
		public boolean bSpace;
		public boolean bCR;
		public boolean bTab;
		public boolean bAnchor;
		public boolean bBreakCode;
		public boolean bHiddenText;
	}

	public static class SLIDE_ANIMATION_INFO {
	}

	public static class SLIDE_CUSTOM_SHOW_INFO {
	}

	public static class SLIDE_FOOTER {
	}

	public static class SLIDE_SECTION {
	}

	public static class SLIDE_SHOW_SETTING {
		public int nStartPage;
		public int nEndpage;
	}

	public static class SLIDE_TRANSITION_INFO {
		public int bAdvClick;
		public int nEffectType;
		public int bAdvTime;
		public int nAdvTime;
		public int nDuration;
		public int nOptionType;
	}

	public static class SMARTART_INFO {
	}

	public static class SORTING_INFO {
		public SHEET_SORT_DETAIL_INFO[] pSortDetailInfoArray;
		public boolean bColumnSort;
		public int nHandle;
		public int nKeyCount;
		public void clear() {
			pSortDetailInfoArray = null;
			bColumnSort = false;
			nHandle = 0;
			nKeyCount = 0;
		}
	}

	public static class STYLE_TYPE_PREVIEW_BUFFER {
		public Bitmap bitmap;
		public int nStyleIdx;
		public String pStyleName;
	}

	public static class SUMMARY_DATA {
		public String szAuthor;
		public String szModifiedBy;
		public int nPage;
		public int nWords;
		public String szTitle;
	}

	public static class TABLE_ATT {
	}

	public static class TABLE_GUIDES {
		public int a_row_left;
		public int a_row_right;
		public int a_col_left;
		public int a_col_right;
		public int a_row_top;
		public int a_row_bottom;
		public int a_col_top;
		public int a_col_bottom;
	}

	public static class TABLE_INFO {
		public RANGE tableRange = new RANGE();
		public int nID;
		public int nTableStyleAtt;
	}

	public static class TABLE_PEN_CMD {
	}

	public static class TABLE_STYLE_INFO {
		public int nOption;
		public int nID;
	}

	public static class TEXT_BORDER_LINE_INFO {
		public int nLineStyle;
		public int nWidthPrefix;
		public int nColor;
		public int nSpace;
		public boolean bExist;
	}

	public static class TEXT_EDIT_THREADED_COMMENT_REPLY {
		public int nSheet;
		public String strCommentText;
		public GUID stGUID = new GUID();
		public int nCol;
		public int nRow;
	}

	public static class TEXT_EFFECT_DATA {
	}

	public static class TEXT_FLOW {
		public boolean bUndo;
		public int nTextFlow;
		public int nApplyTo;
	}

	public static class TEXT_IMPORT_WIZARD {
	}

	public static class TEXT_WRAP {
	}

	public static class THEMECOLOR_SCHEME {
	}

	public static class THEME_DATA {
	}

	public static class THREADED_COMMENT {
		public String szAuthor;
		public int wYear;
		public int wMonth;
		public int wDay;
		public int wHour;
		public int wMinute;
		public String szCommentText;
		public GUID stReplyID = new GUID();
	}

	public static class THREADED_COMMENT_CELL {
		public int nCommentSize;
		public String szCellPos;
	}

	public static class THUMBNAIL_DATA {
		public int nCategory;
		public int eThumbnailType;
		public int nThemeFormatSchemeType;
		public int nThumbnailDpi;
		public int nWidth;
		public int nHeight;
		public int nThumbnailCnt;
		public int nThumbnailIdx;
		public String szText;
		public int nTableOption;
		public int eStartTableStyle;
	}

	public static class TOUCH_INFO {
	}

	public static class URL_IMAGE {
	}

	public static class WATERMARK {
		public int nSelector;
		public boolean bWashout;
		public int nScale;
		public String strText;
		public int nTextSize;
		public boolean bLayoutDiagonal;
		public boolean bSemitransparent;
		public String strImagePath;
		public String strFont;
		public COLOR_INFO nColor = new COLOR_INFO();
	}

	public static class WORDBORDER {
		public int nBorderType;
		public TEXT_BORDER_LINE_INFO stTopBorder = new TEXT_BORDER_LINE_INFO();
		public int nSelector;
		public TEXT_BORDER_LINE_INFO stLeftBorder = new TEXT_BORDER_LINE_INFO();
		public TEXT_BORDER_LINE_INFO stBottomBorder = new TEXT_BORDER_LINE_INFO();
		public TEXT_BORDER_LINE_INFO stRightBorder = new TEXT_BORDER_LINE_INFO();
		public int nOffsetFrom;
		public void clear() {
			nBorderType = 0;
			stTopBorder = new TEXT_BORDER_LINE_INFO();
			nSelector = 0;
			stLeftBorder = new TEXT_BORDER_LINE_INFO();
			stBottomBorder = new TEXT_BORDER_LINE_INFO();
			stRightBorder = new TEXT_BORDER_LINE_INFO();
			nOffsetFrom = 0;
		}
	}

	public static class WORD_CELL_LINE_PREVIEW {
	}

	public static class WORD_CHANGES_DATA {
	}

	public static class WORD_CHANGES_TRACK_MODE {
		public boolean bTrackEnabled;
		public int nReviewMode;
	}

	public static class WORD_COUNT_STATISTICS {
		public int nCharWithoutSpaceCnt;
		public int nCharCnt;
		public int nParaCnt;
		public int nLineCnt;
		public int nWordCnt;
	}

	public static class WORD_HDR_FTR_LABEL {
		public boolean bIsDelete;
		public String strContent;
		public float fFontSize;
		public int nFontColor;
		public int nAlignmentType;
		public String strFontName;
	}

	public static class WORD_REVIEWER_INFO {
		public String szReviewerName;
		public boolean bShow;
		public void clear() {
			szReviewerName = null;
			bShow = false;
		}
	}

	public static class WORD_SHADING_INFO {
		public int nApplyTo;
		public int lShadingFillColor;
	}

	public static class WORD_TABLE_POS {
	}

	public static class WORK_BOOK_PROTECTION {
	}

	private ANIMATION_INFO mAnimationInfo = null;
	public ANIMATION_INFO getAnimationInfo() {
		if (mAnimationInfo == null)
			mAnimationInfo = new ANIMATION_INFO();
		return mAnimationInfo;
	}

	private ANIMATION_OBJECT mAnimationObject = null;
	public ANIMATION_OBJECT getAnimationObject() {
		if (mAnimationObject == null)
			mAnimationObject = new ANIMATION_OBJECT();
		return mAnimationObject;
	}

	private BOOKMARK_INFO mBookmarkInfo = null;
	public BOOKMARK_INFO getBookmarkInfo() {
		if (mBookmarkInfo == null)
			mBookmarkInfo = new BOOKMARK_INFO();
		return mBookmarkInfo;
	}

	private BULLET_TYPE mBulletType = null;
	public BULLET_TYPE getBulletType() {
		if (mBulletType == null)
			mBulletType = new BULLET_TYPE();
		return mBulletType;
	}

	private BWP_GRAP_ATTR_INFO mBwpGrapAttrInfo = null;
	public BWP_GRAP_ATTR_INFO getBwpGrapAttrInfo() {
		if (mBwpGrapAttrInfo == null)
			mBwpGrapAttrInfo = new BWP_GRAP_ATTR_INFO();
		return mBwpGrapAttrInfo;
	}

	private BWP_OP_INFO mBwpOpInfo = null;
	public BWP_OP_INFO getBwpOpInfo() {
		if (mBwpOpInfo == null)
			mBwpOpInfo = new BWP_OP_INFO();
		return mBwpOpInfo;
	}

	private CARET_INFO mCaretInfoEvent = null;
	public CARET_INFO getCaretInfoEvent() {
		if (mCaretInfoEvent == null)
			mCaretInfoEvent = new CARET_INFO();
		return mCaretInfoEvent;
	}

	private CARET_MARKING_INFO mCaretMarkingInfo = null;
	public CARET_MARKING_INFO getCaretMarkingInfo() {
		if (mCaretMarkingInfo == null)
			mCaretMarkingInfo = new CARET_MARKING_INFO();
		return mCaretMarkingInfo;
	}

	private CARET_POS mCaretPos = null;
	public CARET_POS getCaretPos() {
		if (mCaretPos == null)
			mCaretPos = new CARET_POS();
		return mCaretPos;
	}

	private CELL_PROPERTY mCellProperty = null;
	public CELL_PROPERTY getCellProperty() {
		if (mCellProperty == null)
			mCellProperty = new CELL_PROPERTY();
		return mCellProperty;
	}

	private CELL_PROPERTY_EX mCellPropertyEx = null;
	public CELL_PROPERTY_EX getCellPropertyEx() {
		if (mCellPropertyEx == null)
			mCellPropertyEx = new CELL_PROPERTY_EX();
		return mCellPropertyEx;
	}

	private CHART_AXES mChartAxes = null;
	public CHART_AXES getChartAxes() {
		if (mChartAxes == null)
			mChartAxes = new CHART_AXES();
		return mChartAxes;
	}

	private CHART_BWP_CELL_EDIT_DATA mChartBwpCellEditData = null;
	public CHART_BWP_CELL_EDIT_DATA getChartBwpCellEditData() {
		if (mChartBwpCellEditData == null)
			mChartBwpCellEditData = new CHART_BWP_CELL_EDIT_DATA();
		return mChartBwpCellEditData;
	}

	private CHART_BWP_SET_VALUE mChartBwpSetValue = null;
	public CHART_BWP_SET_VALUE getChartBwpSetValue() {
		if (mChartBwpSetValue == null)
			mChartBwpSetValue = new CHART_BWP_SET_VALUE();
		return mChartBwpSetValue;
	}

	private CHART_CREATE_MODIFY mChartCreateModify = null;
	public CHART_CREATE_MODIFY getChartCreateModify() {
		if (mChartCreateModify == null)
			mChartCreateModify = new CHART_CREATE_MODIFY();
		return mChartCreateModify;
	}

	private CHART_DATA mChartData = null;
	public CHART_DATA getChartData() {
		if (mChartData == null)
			mChartData = new CHART_DATA();
		return mChartData;
	}

	private CHART_DATALABEL mChartDataLabel = null;
	public CHART_DATALABEL getChartDataLabel() {
		if (mChartDataLabel == null)
			mChartDataLabel = new CHART_DATALABEL();
		return mChartDataLabel;
	}

	private CHART_FONT mChartFont = null;
	public CHART_FONT getChartFont() {
		if (mChartFont == null)
			mChartFont = new CHART_FONT();
		return mChartFont;
	}

	private CHART_RAW_DATA mChartRawData = null;
	public CHART_RAW_DATA getChartRawData() {
		if (mChartRawData == null)
			mChartRawData = new CHART_RAW_DATA();
		return mChartRawData;
	}

	private CHART_RAW_DATA_SIZE mChartRawDataSize = null;
	public CHART_RAW_DATA_SIZE getChartRawDataSize() {
		if (mChartRawDataSize == null)
			mChartRawDataSize = new CHART_RAW_DATA_SIZE();
		return mChartRawDataSize;
	}

	private CHART_STYLE mChartStyle = null;
	public CHART_STYLE getChartStyle() {
		if (mChartStyle == null)
			mChartStyle = new CHART_STYLE();
		return mChartStyle;
	}

	private CHART_TITLE mChartTitle = null;
	public CHART_TITLE getChartTitle() {
		if (mChartTitle == null)
			mChartTitle = new CHART_TITLE();
		return mChartTitle;
	}

	private COMMENT_MOVE_EVENT mCommentMoveEvent = null;
	public COMMENT_MOVE_EVENT getCommentMoveEvent() {
		if (mCommentMoveEvent == null)
			mCommentMoveEvent = new COMMENT_MOVE_EVENT();
		return mCommentMoveEvent;
	}

	private CONFIG_INFO mConfigInfo = null;
	public CONFIG_INFO getConfigInfo() {
		if (mConfigInfo == null)
			mConfigInfo = new CONFIG_INFO();
		return mConfigInfo;
	}

	private DELETE_THREADED_COMMENT_REPLY mDeleteThreadedCommentReply = null;
	public DELETE_THREADED_COMMENT_REPLY getDeleteThreadedCommentReply() {
		if (mDeleteThreadedCommentReply == null)
			mDeleteThreadedCommentReply = new DELETE_THREADED_COMMENT_REPLY();
		return mDeleteThreadedCommentReply;
	}

	private DRAW_CELLLINE mDrawCellLine = null;
	public DRAW_CELLLINE getDrawCellLine() {
		if (mDrawCellLine == null)
			mDrawCellLine = new DRAW_CELLLINE();
		return mDrawCellLine;
	}

	private DUALVIEW_POS mDualViewPos = null;
	public DUALVIEW_POS getDualViewPos() {
		if (mDualViewPos == null)
			mDualViewPos = new DUALVIEW_POS();
		return mDualViewPos;
	}

	private EDIT_THREADED_COMMENT mEditThreadedComment = null;
	public EDIT_THREADED_COMMENT getEditThreadedComment() {
		if (mEditThreadedComment == null)
			mEditThreadedComment = new EDIT_THREADED_COMMENT();
		return mEditThreadedComment;
	}

	private FONT_ATT mFontAtt = null;
	public FONT_ATT getFontAtt() {
		if (mFontAtt == null)
			mFontAtt = new FONT_ATT();
		return mFontAtt;
	}

	private FRAME_DETECTION_AREA mFrameDetectionArea = null;
	public FRAME_DETECTION_AREA getFrameDetectionArea() {
		if (mFrameDetectionArea == null)
			mFrameDetectionArea = new FRAME_DETECTION_AREA();
		return mFrameDetectionArea;
	}

	private DRAW_GRADIENTCOLOR_INFO mGradientDrawInfo = null;
	public DRAW_GRADIENTCOLOR_INFO getGradientDrawInfo() {
		if (mGradientDrawInfo == null)
			mGradientDrawInfo = new DRAW_GRADIENTCOLOR_INFO();
		return mGradientDrawInfo;
	}

	private GUI_BORDER_EVENT mGuiBorderEvent = null;
	public GUI_BORDER_EVENT getGuiBorderEvent() {
		if (mGuiBorderEvent == null)
			mGuiBorderEvent = new GUI_BORDER_EVENT();
		return mGuiBorderEvent;
	}

	private FONT_INFO mGuiFontEvent = null;
	public FONT_INFO getGuiFontEvent() {
		if (mGuiFontEvent == null)
			mGuiFontEvent = new FONT_INFO();
		return mGuiFontEvent;
	}

	private GUID mGuid = null;
	public GUID getGuid() {
		if (mGuid == null)
			mGuid = new GUID();
		return mGuid;
	}

	private GUIDES_INFO mGuides = null;
	public GUIDES_INFO getGuides() {
		if (mGuides == null)
			mGuides = new GUIDES_INFO();
		return mGuides;
	}

	private HEADER_FOOTER_EDIT mHeaderFooterEdit = null;
	public HEADER_FOOTER_EDIT getHeaderFooterEdit() {
		if (mHeaderFooterEdit == null)
			mHeaderFooterEdit = new HEADER_FOOTER_EDIT();
		return mHeaderFooterEdit;
	}

	private HEADER_FOOTER_NAVIGATION mHeaderFooterNavigation = null;
	public HEADER_FOOTER_NAVIGATION getHeaderFooterNavigation() {
		if (mHeaderFooterNavigation == null)
			mHeaderFooterNavigation = new HEADER_FOOTER_NAVIGATION();
		return mHeaderFooterNavigation;
	}

	private HEADER_FOOTER_OPTION mHeaderFooterOption = null;
	public HEADER_FOOTER_OPTION getHeaderFooterOption() {
		if (mHeaderFooterOption == null)
			mHeaderFooterOption = new HEADER_FOOTER_OPTION();
		return mHeaderFooterOption;
	}

	private HEADER_FOOTER_TEMPLATE mHeaderFooterTemplate = null;
	public HEADER_FOOTER_TEMPLATE getHeaderFooterTemplate() {
		if (mHeaderFooterTemplate == null)
			mHeaderFooterTemplate = new HEADER_FOOTER_TEMPLATE();
		return mHeaderFooterTemplate;
	}

	private HYPER_LINK_EDITOR mHyperLinkEditor = null;
	public HYPER_LINK_EDITOR getHyperLinkEditor() {
		if (mHyperLinkEditor == null)
			mHyperLinkEditor = new HYPER_LINK_EDITOR();
		return mHyperLinkEditor;
	}

	private INSERT_THREADED_COMMENT_REPLY mInsertThreadedCommentReply = null;
	public INSERT_THREADED_COMMENT_REPLY getInsertThreadedCommentReply() {
		if (mInsertThreadedCommentReply == null)
			mInsertThreadedCommentReply = new INSERT_THREADED_COMMENT_REPLY();
		return mInsertThreadedCommentReply;
	}

	private MEDIA_INFO mMediaInfo = null;
	public MEDIA_INFO getMediaInfo() {
		if (mMediaInfo == null)
			mMediaInfo = new MEDIA_INFO();
		return mMediaInfo;
	}

	public CHART_DATA getNewChartData() {
		return new CHART_DATA();
	}

	public NEW_DOC getNewDoc() {
		return new NEW_DOC();
	}

	public OPEN open = null;
	public OPEN getOpen() {
		if (open == null)
			open = new OPEN();
		return open;
	}

	private OPEN_EX mOpenEx = null;
	public OPEN_EX getOpenEx() {
		if (mOpenEx == null)
			mOpenEx = new OPEN_EX();
		return mOpenEx;
	}

	private PAGE_DISPLAY_INFO[] mPageDisplayInfo = null;
	public PAGE_DISPLAY_INFO[] getPageDisplayInfo() {
		if (mPageDisplayInfo == null) {
			mPageDisplayInfo = new PAGE_DISPLAY_INFO[PAGE_DISPLAY_INFO_COUNT];
			for (int i = 0; i < mPageDisplayInfo.length; i++)
				mPageDisplayInfo[i] = new PAGE_DISPLAY_INFO();
		}
		return mPageDisplayInfo;
	}

	private PAGE_INFO mPageInfo = null;
	public PAGE_INFO getPageInfo() {
		if (mPageInfo == null)
			mPageInfo = new PAGE_INFO();
		return mPageInfo;
	}

	private PAPER_INFO mPaperInfo = null;
	public PAPER_INFO getPaperInfo() {
		if (mPaperInfo == null)
			mPaperInfo = new PAPER_INFO();
		return mPaperInfo;
	}

	private PDF_ANNOT_ITEM mPdfAnnotationListItem = null;
	public PDF_ANNOT_ITEM getPdfAnnotationListItem() {
		if (mPdfAnnotationListItem == null)
			mPdfAnnotationListItem = new PDF_ANNOT_ITEM();
		return mPdfAnnotationListItem;
	}

	private PDF_BOOKMARK_LIST_ITEM mPdfBookmarkListItem = null;
	public PDF_BOOKMARK_LIST_ITEM getPdfBookmarkListItem() {
		if (mPdfBookmarkListItem == null)
			mPdfBookmarkListItem = new PDF_BOOKMARK_LIST_ITEM();
		return mPdfBookmarkListItem;
	}

	private PPT_SCROLLINFO_EDITOR mPptScrollinfoEditor = null;
	public PPT_SCROLLINFO_EDITOR getPptScrollinfoEditor() {
		if (mPptScrollinfoEditor == null)
			mPptScrollinfoEditor = new PPT_SCROLLINFO_EDITOR();
		return mPptScrollinfoEditor;
	}

	private PPTSELECTED_INDEX mPptselectedIndex = null;
	public PPTSELECTED_INDEX getPptselectedIndex() {
		if (mPptselectedIndex == null)
			mPptselectedIndex = new PPTSELECTED_INDEX();
		return mPptselectedIndex;
	}

	private PPTSLIDE_INSDEL mPptslideInsdel = null;
	public PPTSLIDE_INSDEL getPptslideInsdel() {
		if (mPptslideInsdel == null)
			mPptslideInsdel = new PPTSLIDE_INSDEL();
		return mPptslideInsdel;
	}

	private PPTSLIDE_PAGE_IMAGE mPptslidePageImage = null;
	public PPTSLIDE_PAGE_IMAGE getPptslidePageImage() {
		if (mPptslidePageImage == null)
			mPptslidePageImage = new PPTSLIDE_PAGE_IMAGE();
		return mPptslidePageImage;
	}

	private PPTSLIDE_PAGE_LIST mPptslidePageList = null;
	public PPTSLIDE_PAGE_LIST getPptslidePageList() {
		if (mPptslidePageList == null)
			mPptslidePageList = new PPTSLIDE_PAGE_LIST();
		return mPptslidePageList;
	}

	private PRINT_INFO mPrintInfo = null;
	public PRINT_INFO getPrintInfo() {
		if (mPrintInfo == null)
			mPrintInfo = new PRINT_INFO();
		return mPrintInfo;
	}

	private PROPERTIES mProperties = null;
	public PROPERTIES getProperties() {
		if (mProperties == null)
			mProperties = new PROPERTIES();
		return mProperties;
	}

	private RANGE mRange = null;
	public RANGE getRange() {
		if (mRange == null)
			mRange = new RANGE();
		return mRange;
	}

	private RULERBAR_PAGE_INFO mRulerbarPgInfo = null;
	public RULERBAR_PAGE_INFO getRulerbarPgInfo() {
		if (mRulerbarPgInfo == null)
			mRulerbarPgInfo = new RULERBAR_PAGE_INFO();
		return mRulerbarPgInfo;
	}

	private SAVE_EVENT mSaveEvent = null;
	public SAVE_EVENT getSaveEvent() {
		if (mSaveEvent == null)
			mSaveEvent = new SAVE_EVENT();
		return mSaveEvent;
	}

	private SECTION_INFO mSectionInfo = null;
	public SECTION_INFO getSectionInfo() {
		if (mSectionInfo == null)
			mSectionInfo = new SECTION_INFO();
		return mSectionInfo;
	}

	private SEEK_LIST mSeekList = null;
	public SEEK_LIST getSeekList() {
		if (mSeekList == null)
			mSeekList = new SEEK_LIST();
		return mSeekList;
	}

	private SET_ZOOM mSetZoom = null;
	public SET_ZOOM getSetZoom() {
		if (mSetZoom == null)
			mSetZoom = new SET_ZOOM();
		return mSetZoom;
	}

	private SHAPE_3D_FORMAT mShape3DFormatInfo = null;
	public SHAPE_3D_FORMAT getShape3DFormatInfo() {
		if (mShape3DFormatInfo == null)
			mShape3DFormatInfo = new SHAPE_3D_FORMAT();
		return mShape3DFormatInfo;
	}

	private SHAPE_3D_ROTATION mShape3DRotationInfo = null;
	public SHAPE_3D_ROTATION getShape3DRotationInfo() {
		if (mShape3DRotationInfo == null)
			mShape3DRotationInfo = new SHAPE_3D_ROTATION();
		return mShape3DRotationInfo;
	}

	private SHAPE_ARTISTIC_EFFECT mShapeArtisticEffectInfo = null;
	public SHAPE_ARTISTIC_EFFECT getShapeArtisticEffectInfo() {
		if (mShapeArtisticEffectInfo == null)
			mShapeArtisticEffectInfo = new SHAPE_ARTISTIC_EFFECT();
		return mShapeArtisticEffectInfo;
	}

	private SHAPE_EDIT mShapeEdit = null;
	public SHAPE_EDIT getShapeEdit() {
		if (mShapeEdit == null)
			mShapeEdit = new SHAPE_EDIT();
		return mShapeEdit;
	}

	private SHAPE_FILL mShapeFillInfo = null;
	public SHAPE_FILL getShapeFillInfo() {
		if (mShapeFillInfo == null)
			mShapeFillInfo = new SHAPE_FILL();
		return mShapeFillInfo;
	}

	private SHAPE_GLOW mShapeGlowInfo = null;
	public SHAPE_GLOW getShapeGlowInfo() {
		if (mShapeGlowInfo == null)
			mShapeGlowInfo = new SHAPE_GLOW();
		return mShapeGlowInfo;
	}

	private SHAPE_LINE_COLOR mShapeLineColorInfo = null;
	public SHAPE_LINE_COLOR getShapeLineColorInfo() {
		if (mShapeLineColorInfo == null)
			mShapeLineColorInfo = new SHAPE_LINE_COLOR();
		return mShapeLineColorInfo;
	}

	private SHAPE_LINE_STYLE mShapeLineStyleInfo = null;
	public SHAPE_LINE_STYLE getShapeLineStyleInfo() {
		if (mShapeLineStyleInfo == null)
			mShapeLineStyleInfo = new SHAPE_LINE_STYLE();
		return mShapeLineStyleInfo;
	}

	private SHAPE_LOCATION mShapeLocationInfo = null;
	public SHAPE_LOCATION getShapeLocationInfo() {
		if (mShapeLocationInfo == null)
			mShapeLocationInfo = new SHAPE_LOCATION();
		return mShapeLocationInfo;
	}

	private SHAPE_PICTURE_COLOR mShapePictureColorInfo = null;
	public SHAPE_PICTURE_COLOR getShapePictureColorInfo() {
		if (mShapePictureColorInfo == null)
			mShapePictureColorInfo = new SHAPE_PICTURE_COLOR();
		return mShapePictureColorInfo;
	}

	private SHAPE_PICTURE_CORRECTION mShapePictureCorrectionInfo = null;
	public SHAPE_PICTURE_CORRECTION getShapePictureCorrectionInfo() {
		if (mShapePictureCorrectionInfo == null)
			mShapePictureCorrectionInfo = new SHAPE_PICTURE_CORRECTION();
		return mShapePictureCorrectionInfo;
	}

	private SHAPE_PROPERTY mShapeProperty = null;
	public SHAPE_PROPERTY getShapeProperty() {
		if (mShapeProperty == null)
			mShapeProperty = new SHAPE_PROPERTY();
		return mShapeProperty;
	}

	private SHAPE_REFLECTION mShapeReflectionInfo = null;
	public SHAPE_REFLECTION getShapeReflectionInfo() {
		if (mShapeReflectionInfo == null)
			mShapeReflectionInfo = new SHAPE_REFLECTION();
		return mShapeReflectionInfo;
	}

	private SHAPE_SHADOW mShapeShadowInfo = null;
	public SHAPE_SHADOW getShapeShadowInfo() {
		if (mShapeShadowInfo == null)
			mShapeShadowInfo = new SHAPE_SHADOW();
		return mShapeShadowInfo;
	}

	private SHAPE_SIZE mShapeSizeInfo = null;
	public SHAPE_SIZE getShapeSizeInfo() {
		if (mShapeSizeInfo == null)
			mShapeSizeInfo = new SHAPE_SIZE();
		return mShapeSizeInfo;
	}

	private SHAPE_SOFTEDGE mShapeSoftEdgeInfo = null;
	public SHAPE_SOFTEDGE getShapeSoftEdgeInfo() {
		if (mShapeSoftEdgeInfo == null)
			mShapeSoftEdgeInfo = new SHAPE_SOFTEDGE();
		return mShapeSoftEdgeInfo;
	}

	private SHAPE_TEXTBOX mShapeTextboxInfo = null;
	public SHAPE_TEXTBOX getShapeTextboxInfo() {
		if (mShapeTextboxInfo == null)
			mShapeTextboxInfo = new SHAPE_TEXTBOX();
		return mShapeTextboxInfo;
	}

	private SHEET_ALIGNMENT mSheetAlignment = null;
	public SHEET_ALIGNMENT getSheetAlignment() {
		if (mSheetAlignment == null)
			mSheetAlignment = new SHEET_ALIGNMENT();
		return mSheetAlignment;
	}

	private SHEET_AUTOFILTER_CONTEXT mSheetAutoFilterContext = null;
	public SHEET_AUTOFILTER_CONTEXT getSheetAutoFilterContext() {
		if (mSheetAutoFilterContext == null)
			mSheetAutoFilterContext = new SHEET_AUTOFILTER_CONTEXT();
		return mSheetAutoFilterContext;
	}

	private SHEET_CELL_INFO mSheetCellInfo = null;
	public SHEET_CELL_INFO getSheetCellInfo() {
		if (mSheetCellInfo == null)
			mSheetCellInfo = new SHEET_CELL_INFO();
		return mSheetCellInfo;
	}

	private SHEET_CELL_STYLE mSheetCellStyle = null;
	public SHEET_CELL_STYLE getSheetCellStyle() {
		if (mSheetCellStyle == null)
			mSheetCellStyle = new SHEET_CELL_STYLE();
		return mSheetCellStyle;
	}

	private SHEET_COLOR mSheetColor = null;
	public SHEET_COLOR getSheetColor() {
		if (mSheetColor == null)
			mSheetColor = new SHEET_COLOR();
		return mSheetColor;
	}

	private SHEET_EDIT mSheetEdit = null;
	public SHEET_EDIT getSheetEdit() {
		if (mSheetEdit == null)
			mSheetEdit = new SHEET_EDIT();
		return mSheetEdit;
	}

	private SHEET_EDIT_C_F mSheetEditCF = null;
	public SHEET_EDIT_C_F getSheetEditCF() {
		if (mSheetEditCF == null)
			mSheetEditCF = new SHEET_EDIT_C_F();
		return mSheetEditCF;
	}

	private SHEET_EDIT_CFS_INFO mSheetEditCFSInfo = null;
	public SHEET_EDIT_CFS_INFO getSheetEditCFSInfo() {
		if (mSheetEditCFSInfo == null)
			mSheetEditCFSInfo = new SHEET_EDIT_CFS_INFO();
		return mSheetEditCFSInfo;
	}

	private SHEET_FORMAT mSheetFormat = null;
	public SHEET_FORMAT getSheetFormat() {
		if (mSheetFormat == null)
			mSheetFormat = new SHEET_FORMAT();
		return mSheetFormat;
	}

	private SHEET_FORMAT_INFO mSheetFormatInfo = null;
	public SHEET_FORMAT_INFO getSheetFormatInfo() {
		if (mSheetFormatInfo == null)
			mSheetFormatInfo = new SHEET_FORMAT_INFO();
		return mSheetFormatInfo;
	}

	private SHEET_INFO mSheetInfo = null;
	public SHEET_INFO getSheetInfo() {
		if (mSheetInfo == null)
			mSheetInfo = new SHEET_INFO();
		return mSheetInfo;
	}

	private SHEET_PROTECT_OPTION mSheetProtectOption = null;
	public SHEET_PROTECT_OPTION getSheetProtectOption() {
		if (mSheetProtectOption == null)
			mSheetProtectOption = new SHEET_PROTECT_OPTION();
		return mSheetProtectOption;
	}

	private SHEET_REPLACE_FORMAT_INFO mSheetReplaceFormatInfo = null;
	public SHEET_REPLACE_FORMAT_INFO getSheetReplaceFormatInfo() {
		if (mSheetReplaceFormatInfo == null)
			mSheetReplaceFormatInfo = new SHEET_REPLACE_FORMAT_INFO();
		return mSheetReplaceFormatInfo;
	}

	private SHEET_SCROLLINFO_EDITOR mSheetScrollInfo = null;
	public SHEET_SCROLLINFO_EDITOR getSheetScrollInfo() {
		if (mSheetScrollInfo == null)
			mSheetScrollInfo = new SHEET_SCROLLINFO_EDITOR();
		return mSheetScrollInfo;
	}

	private SHOW_EDIT_SYMBOL_INFO mShowEditSymbolInfo = null;
	public SHOW_EDIT_SYMBOL_INFO getShowEditSymbolInfo() {
		if (mShowEditSymbolInfo == null)
			mShowEditSymbolInfo = new SHOW_EDIT_SYMBOL_INFO();
		return mShowEditSymbolInfo;
	}

	private SLIDE_ANIMATION_INFO mSlideAnimationInfo = null;
	public SLIDE_ANIMATION_INFO getSlideAnimationInfo() {
		if (mSlideAnimationInfo == null)
			mSlideAnimationInfo = new SLIDE_ANIMATION_INFO();
		return mSlideAnimationInfo;
	}

	private SLIDE_SHOW_SETTING mSlideShowSetting = null;
	public SLIDE_SHOW_SETTING getSlideShowSetting() {
		if (mSlideShowSetting == null)
			mSlideShowSetting = new SLIDE_SHOW_SETTING();
		return mSlideShowSetting;
	}

	private SHEET_SORT_DETAIL_INFO mSortDetailInfo = null;
	public SHEET_SORT_DETAIL_INFO getSortDetailInfo() {
		if (mSortDetailInfo == null)
			mSortDetailInfo = new SHEET_SORT_DETAIL_INFO();
		return mSortDetailInfo;
	}

	private SORTING_INFO mSortingInfo = null;
	public SORTING_INFO getSortingInfo() {
		if (mSortingInfo == null)
			mSortingInfo = new SORTING_INFO();
		return mSortingInfo;
	}

	private SUMMARY_DATA mSummaryData = null;
	public SUMMARY_DATA getSummaryData() {
		if (mSummaryData == null)
			mSummaryData = new SUMMARY_DATA();
		return mSummaryData;
	}

	private TABLE_ATT mTableAtt = null;
	public TABLE_ATT getTableAtt() {
		if (mTableAtt == null)
			mTableAtt = new TABLE_ATT();
		return mTableAtt;
	}

	private TABLE_GUIDES mTableGuides = null;
	public TABLE_GUIDES getTableGuides() {
		if (mTableGuides == null)
			mTableGuides = new TABLE_GUIDES();
		return mTableGuides;
	}

	private TABLE_INFO mTableInfo = null;
	public TABLE_INFO getTableInfo() {
		if (mTableInfo == null)
			mTableInfo = new TABLE_INFO();
		return mTableInfo;
	}

	private TABLE_STYLE_INFO mTableStyleInfo = null;
	public TABLE_STYLE_INFO getTableStyleInfo() {
		if (mTableStyleInfo == null)
			mTableStyleInfo = new TABLE_STYLE_INFO();
		return mTableStyleInfo;
	}

	private TEXT_EDIT_THREADED_COMMENT_REPLY mTextEditThreadedCommentReply = null;
	public TEXT_EDIT_THREADED_COMMENT_REPLY getTextEditThreadedCommentReply() {
		if (mTextEditThreadedCommentReply == null)
			mTextEditThreadedCommentReply = new TEXT_EDIT_THREADED_COMMENT_REPLY();
		return mTextEditThreadedCommentReply;
	}

	private TEXT_FLOW mTextFlow = null;
	public TEXT_FLOW getTextFlow() {
		if (mTextFlow == null)
			mTextFlow = new TEXT_FLOW();
		return mTextFlow;
	}

	private THREADED_COMMENT mThreadedComment = null;
	public THREADED_COMMENT getThreadedComment() {
		if (mThreadedComment == null)
			mThreadedComment = new THREADED_COMMENT();
		return mThreadedComment;
	}

	private THREADED_COMMENT_CELL mThreadedCommentCell = null;
	public THREADED_COMMENT_CELL getThreadedCommentCell() {
		if (mThreadedCommentCell == null)
			mThreadedCommentCell = new THREADED_COMMENT_CELL();
		return mThreadedCommentCell;
	}

	private THUMBNAIL_DATA mThumbnailData = null;
	public THUMBNAIL_DATA getThumbnailData() {
		if (mThumbnailData == null)
			mThumbnailData = new THUMBNAIL_DATA();
		return mThumbnailData;
	}

	private SLIDE_TRANSITION_INFO mTransitionInfo = null;
	public SLIDE_TRANSITION_INFO getTransitionInfo() {
		if (mTransitionInfo == null)
			mTransitionInfo = new SLIDE_TRANSITION_INFO();
		return mTransitionInfo;
	}

	private WATERMARK mWatermark = null;
	public WATERMARK getWatermark() {
		if (mWatermark == null)
			mWatermark = new WATERMARK();
		return mWatermark;
	}

	private WORD_COUNT_STATISTICS mWordCountStatistics = null;
	public WORD_COUNT_STATISTICS getWordCountStatistics() {
		if (mWordCountStatistics == null)
			mWordCountStatistics = new WORD_COUNT_STATISTICS();
		return mWordCountStatistics;
	}

	private WORD_HDR_FTR_LABEL mWordHeaderFooterLabel = null;
	public WORD_HDR_FTR_LABEL getWordHeaderFooterLabel() {
		if (mWordHeaderFooterLabel == null)
			mWordHeaderFooterLabel = new WORD_HDR_FTR_LABEL();
		return mWordHeaderFooterLabel;
	}

	private WORD_REVIEWER_INFO mWordReviewerInfo = null;
	public WORD_REVIEWER_INFO getWordReviewerInfo() {
		if (mWordReviewerInfo == null)
			mWordReviewerInfo = new WORD_REVIEWER_INFO();
		return mWordReviewerInfo;
	}

	private WORDBORDER mwordBorderInfo = null;
	public WORDBORDER getwordBorderInfo() {
		if (mwordBorderInfo == null)
			mwordBorderInfo = new WORDBORDER();
		return mwordBorderInfo;
	}

	private CHART_STYLE_LIST_INFO mChartStyleList = null;
	public CHART_STYLE_LIST_INFO getChartStyleList() {
		if (mChartStyleList == null)
			mChartStyleList = new CHART_STYLE_LIST_INFO();
		return mChartStyleList;
	}

	private EDITOR_OBJECT_POINTARRAY mEditorObjectPointArray = null;
	public EDITOR_OBJECT_POINTARRAY getEditorObjectPointArray() {
		if (mEditorObjectPointArray == null)
			mEditorObjectPointArray = new EDITOR_OBJECT_POINTARRAY();
		return mEditorObjectPointArray;
	}

	private MEMO_CMD_DATA mMemoCmdData = null;
	public MEMO_CMD_DATA getMemoCmdData() {
		if (mMemoCmdData == null)
			mMemoCmdData = new MEMO_CMD_DATA();
		return mMemoCmdData;
	}

	public PDF_ANNOT_ITEM getNewPdfAnnotationListItem() {
		return new PDF_ANNOT_ITEM();
	}

	public SHEET_EDIT_C_F getNewSheetCF() {
		return new SHEET_EDIT_C_F();
	}

	private PARAATT_INFO mParaAttInfo = null;
	public PARAATT_INFO getParaAttInfo() {
		if (mParaAttInfo == null)
			mParaAttInfo = new PARAATT_INFO();
		return mParaAttInfo;
	}

	private SCREEN_INFO mScreenInfo = null;
	public SCREEN_INFO getScreenInfo() {
		if (mScreenInfo == null)
			mScreenInfo = new SCREEN_INFO();
		return mScreenInfo;
	}

	private SCROLLINFO_EDITOR mScrollInfoEditor = null;
	public SCROLLINFO_EDITOR getScrollInfoEditor() {
		if (mScrollInfoEditor == null)
			mScrollInfoEditor = new SCROLLINFO_EDITOR();
		return mScrollInfoEditor;
	}

	private SHAPE_QUICK_STYLE mShapeQuickStyleInfo = null;
	public SHAPE_QUICK_STYLE getShapeQuickStyleInfo() {
		if (mShapeQuickStyleInfo == null)
			mShapeQuickStyleInfo = new SHAPE_QUICK_STYLE();
		return mShapeQuickStyleInfo;
	}

	private TEXT_EFFECT_DATA mTextEffectData = null;
	public TEXT_EFFECT_DATA getTextEffectData() {
		if (mTextEffectData == null)
			mTextEffectData = new TEXT_EFFECT_DATA();
		return mTextEffectData;
	}

	private WORD_CHANGES_DATA mWordChangesData = null;
	public WORD_CHANGES_DATA getWordChangesData() {
		if (mWordChangesData == null)
			mWordChangesData = new WORD_CHANGES_DATA();
		return mWordChangesData;
	}

	private WORD_CHANGES_TRACK_MODE mWordChangesTracMode = null;
	public WORD_CHANGES_TRACK_MODE getWordChangesTracMode() {
		if (mWordChangesTracMode == null)
			mWordChangesTracMode = new WORD_CHANGES_TRACK_MODE();
		return mWordChangesTracMode;
	}

	private WORD_SHADING_INFO mWordShadingInfo = null;
	public WORD_SHADING_INFO getWordShadingInfo() {
		if (mWordShadingInfo == null)
			mWordShadingInfo = new WORD_SHADING_INFO();
		return mWordShadingInfo;
	}


}

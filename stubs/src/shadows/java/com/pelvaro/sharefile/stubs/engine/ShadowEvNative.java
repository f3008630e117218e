package com.pelvaro.sharefile.stubs.engine;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvNative;
import com.privenex.sdk.InterfaceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the native document engine behind EvNative (the two native libraries it loads are
 * not available here). A plain renderer: it keeps engine handles, reads the file it is asked to
 * open (or the host's secure buffer), reports its page count (a workbook: its sheets; a
 * presentation: its slides, which it also plays as a slide show), current page
 * and zoom, its editor mode (an editable document is in edit mode until the Java side switches it
 * to view mode), keeps the font attributes the Java side sets at the caret, paints each page plain
 * (a light tint, a border and its number; plain style previews) into the bitmaps the Java side
 * hands it and calls the Java callbacks the way the engine does, on the main looper. Registered in
 * src/test/resources/robolectric.properties; natives not listed here answer Robolectric's neutral
 * defaults. Its licence check never answers "valid".
 */
@Implements(EvNative.class)
public class ShadowEvNative {

	/** Zoom range and start zoom the stand-in reports (percent times 100, as the Java side's zoom steps read them). */
	public static final int MIN_ZOOM = 2500;
	public static final int MAX_ZOOM = 40000;
	public static final int FIT_ZOOM = 10000;
	/** A page is drawn A4-shaped: width x 1.414 (a pptx's slides: the slide size it names). */
	public static final float PAGE_RATIO = 1.414f;
	public static final int BACKGROUND_COLOR = Color.LTGRAY;
	/** A page shows as a light tint with a dark border and its number, apart from the screen's white. */
	public static final int PAGE_COLOR = 0xFFFFF4D6;
	public static final int PAGE_BORDER_COLOR = Color.DKGRAY;

	/** Open error the engine reports for a file it cannot read. */
	public static final int LOAD_FAIL_NOT_FOUND = -1;

	/** One opened document. */
	static final class Document {
		String path;
		byte[] content;
		int pages;
		int currentPage = 1;
		/** A presentation's slides: the transition (effect, option) set on each, and those hidden. */
		final Map<Integer, int[]> transitions = new HashMap<>();
		final Set<Integer> hiddenSlides = new HashSet<>();
		int zoom = FIT_ZOOM;
		int docType;
		boolean modified;
		/** The engine's view mode (IChangeViewMode): 0 edit, the mode a document opens in; 1 view. */
		int viewMode;
		/** A workbook's sheet names in tab order (one page per sheet); null for other documents. */
		List<String> sheets;
		/** Web mode (reflowed text, ISetWebMode) instead of the page layout (ISetPrintMode). */
		boolean webMode;
		/** A page's height over its width. */
		float pageRatio = PAGE_RATIO;
		/** The page layout ISetPageMode set last; 32, the PDF presentation, fits the whole page into the screen. */
		int pageMode;
		/** The last edit kept (a run of typing): the text before it and the text it left (Undo and Redo put either back). */
		byte[] beforeEdit;
		byte[] afterEdit;
		/** The length of the text the keyboard still composes, at the end of the text. */
		int composing;
		/** A PDF's annotations are shown (IAnnotationShow), as when it opens. */
		boolean annotationsShown = true;
	}

	/** The engine's state; one per application (per test). */
	public static final class Engine {
		long nextHandle = 1;
		long currentHandle;
		final Map<Long, Document> documents = new HashMap<>();
		int screenWidth;
		int screenHeight;
		boolean initialized;
		/** Bytes drained from the host's secure file by IAllocMemoryFile. */
		byte[] memoryFile;
		String memoryFilePath;
		String tempFolder;
		public int drawCount;
		/** The font attribute bits (bold 0x400, italic 0x200, ...) of the text at the caret. */
		public int fontAttributes;
		/** The underline kind (nUNum: 1 single, 3 double ...) last set at the caret. */
		public int underline;
		/** The screen mode ISetScreenMode set last: 0 normal, 1 a presentation's single slide view, 2 the read screen. */
		public int screenMode;
		/** The bullet type IBulletNumbering set last at the caret (0 none, 1 big circle, 2 square ...). */
		public int bullet;
		/** The page layout ISetPaperInfo set last (the margins in twips, the columns), IGetPaperInfo's answer: a page opens with one column. */
		public final EV.PAPER_INFO paper = new EV.PAPER_INFO();
		{ paper.nColNum = 1; }
		/** Track changes on (ISetTrackChangesMode) and its review mode (0 simple markup, 1 none, 2 all, 3 the original). */
		public boolean trackChanges;
		int reviewMode;
		/** The revision state ISetRevisionState set last: what it accepts or rejects (0 nothing) and the move (1 next, 2 previous). */
		public int[] revisionState;
		/** The horizontal alignment of the paragraph at the caret (0 left, 1 center, 2 right, 3 justify). */
		public int paragraphAlignment;
		/** The selected cells' alignment (ISheetSetAlignmentEx): horizontal 0 general, 1 left, 2 center, 3 right; vertical 0 top, 1 middle, 2 bottom (a new cell's). */
		public int sheetHorizontalAlignment;
		public int sheetVerticalAlignment = 2;
		/** The sorts asked (ISheetSortExtend), in order, each as its keys: the column (or row) number, negative for descending. */
		public final List<List<Integer>> sorts = new ArrayList<>();
		/** The font colour (ARGB) the Java side last set at the caret; null: none set (automatic). */
		public Integer fontColor;
		/** The shapes inserted (IInsertShapeStyle), by shape id, in order. */
		public final List<Integer> shapes = new ArrayList<>();
		/** The width and height of the picture IImageInsert was last handed (the caller recycles it after); null: none. */
		public int[] insertedBitmap;
		/** The pen mode ISetPenMode set last (0 none, 1 ink, 5 highlighter, 8 ruler): IGetPenType's answer. */
		public int penMode;
		/** The pen width (in the engine's units) the Java side last set. */
		public int penSize;
		/** A PDF's annotation tool ISetPDFAnnotationPenMode set last (0 none, 1 pencil, 11 highlight, 20 line ...): IGetPDFPenMode's answer. */
		public int pdfPenMode;
		/** The pen colour (ARGB) the Java side last set (ISetPenColor: the pen and the PDF annotation tools). */
		public int penColor;
		/** The table style options ISetTableStyleInfo set last (first row 32, last row 64, first column 128, banded rows 512). */
		public int tableStyleOption;
		/** The borders ISetTableProperty drew last: their sides (left 1, top 2, right 4, bottom 8 ...) and colour. */
		public int tableBorderMask;
		public long tableBorderColor;
		/** What ICellMergeSeparate got last: merge 0 or split 1, then (a split) the rows and the columns. */
		public int[] cellMergeSeparate;
		/** The shape property ISetShapeProperty set last, and its part that changed (fill 2, line colour 4, text box 65536 ...). */
		public int shapeMask;
		public EV.SHAPE_PROPERTY shapeProperty;
		/** The text wrapping (0 in front, 1 inline, 2 top and bottom, 3 square, 6 behind) ISetTextWrapType set last: IGetTextWrapType's answer. */
		public int textWrapType;

		Document current() {
			return documents.get(currentHandle);
		}
	}

	private static Engine engine;
	private static Application engineOwner;

	/**
	 * The engine state of the running application. Shadows registered with shadows= get no
	 * Resetter call, so the state is tied to the Application Robolectric makes for each test.
	 */
	public static synchronized Engine engine() {
		Application app = RuntimeEnvironment.getApplication();
		if (engine == null || engineOwner != app) {
			engine = new Engine();
			engineOwner = app;
		}
		return engine;
	}

	@RealObject
	private EvNative real;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	// ---------------------------------------------------------------- lifecycle, handles

	@Implementation
	protected int IBeginNative(EV ev) {
		return 0;
	}

	@Implementation
	protected boolean ICheckNativeApi(String name, boolean deviceSupport) {
		return true;
	}

	@Implementation
	protected long IInitInterfaceHandle() {
		Engine e = engine();
		long handle = e.nextHandle++;
		e.documents.put(handle, null);
		return handle;
	}

	@Implementation
	protected boolean ISetInterfaceHandle(long handle) {
		Engine e = engine();
		if (!e.documents.containsKey(handle))
			return false;
		e.currentHandle = handle;
		return true;
	}

	@Implementation
	protected long IGetInterfaceHandleValue() {
		return engine().currentHandle;
	}

	@Implementation
	protected void IDeleteInterfaceHandle(long handle) {
		Engine e = engine();
		e.documents.remove(handle);
		if (e.currentHandle == handle)
			e.currentHandle = 0;
	}

	/** Called with (width, height, 8, 1, 1, bitsPerPixel, 0, dpi) by EvCompInterfaceMsg. */
	@Implementation
	protected void IInitialize(int width, int height, int winHandle, int rsrcHandle, int eventHandle, int fontHandle, int dpi, int largeFont) {
		Engine e = engine();
		e.screenWidth = width;
		e.screenHeight = height;
		e.initialized = true;
		callBack("OnInitComplete", ClassParameter.from(int.class, 1));
	}

	@Implementation
	protected void IFinalize() {
		engine().initialized = false;
		callBack("OnFinalizeComplete");
	}

	@Implementation
	protected void setTempFolder(String path, long handle) {
		engine().tempFolder = path;
	}

	/** The licence check of this stand-in always refuses (0: not valid). */
	@Implementation
	protected int ICheckLicense(String license) {
		return 0;
	}

	@Implementation
	protected byte[] IGetSecretKey(int size) {
		byte[] key = new byte[size];
		new SecureRandom().nextBytes(key);
		return key;
	}

	@Implementation
	protected EV.FONT_LIST[] IGetSystemFontNames() {
		return new EV.FONT_LIST[0];
	}

	// ---------------------------------------------------------------- open, close

	@Implementation
	protected void IOpen(EV.OPEN open) {
		byte[] content = null;
		Engine e = engine();
		if (open.bUseByteBuffer && open.szFilePath != null && open.szFilePath.equals(e.memoryFilePath))
			content = e.memoryFile;
		else
			content = readFile(open.szFilePath);
		openDocument(open.szFilePath, content);
	}

	@Implementation
	protected void IOpenEx(EV.OPEN_EX open) {
		Engine e = engine();
		byte[] content = open.bUseByteBuffer && open.szFilePath != null && open.szFilePath.equals(e.memoryFilePath)
				? e.memoryFile : readFile(open.szFilePath);
		openDocument(open.szFilePath, content);
	}

	/**
	 * A new, empty document under the path asked (written out on the first save): an xlsx is a
	 * workbook of one empty sheet, other documents hold no text.
	 */
	@Implementation
	protected void INewDocument(EV.NEW_DOC newDoc) {
		openDocument(newDoc.szFilePath, docTypeOf(newDoc.szFilePath) == 4 ? blankWorkbook() : new byte[0]);
	}

	/** The parts a workbook of one empty sheet (Sheet1) needs, zipped as an xlsx. */
	static byte[] blankWorkbook() {
		String ns = "http://schemas.openxmlformats.org/";
		String rel = ns + "officeDocument/2006/relationships";
		String[][] parts = {
				{"[Content_Types].xml", "<Types xmlns=\"" + ns + "package/2006/content-types\">"
						+ "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
						+ "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
						+ "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
						+ "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>"
						+ "</Types>"},
				{"_rels/.rels", "<Relationships xmlns=\"" + ns + "package/2006/relationships\">"
						+ "<Relationship Id=\"rId1\" Type=\"" + rel + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>"},
				{"xl/workbook.xml", "<workbook xmlns=\"" + ns + "spreadsheetml/2006/main\" xmlns:r=\"" + rel + "\">"
						+ "<sheets><sheet name=\"Sheet1\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>"},
				{"xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"" + ns + "package/2006/relationships\">"
						+ "<Relationship Id=\"rId1\" Type=\"" + rel + "/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>"},
				{"xl/worksheets/sheet1.xml", "<worksheet xmlns=\"" + ns + "spreadsheetml/2006/main\"><sheetData/></worksheet>"}};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (String[] part : parts) {
				zip.putNextEntry(new ZipEntry(part[0]));
				zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n" + part[1]).getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
		return out.toByteArray();
	}

	/** Drains the host's secure file the way the engine does, then hands the open back to Java. */
	@Implementation
	protected void IAllocMemoryFile(String path) {
		Engine e = engine();
		int size = (Integer) callBack("OpenBufferFile", ClassParameter.from(String.class, path));
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(size, 0));
		while (true) {
			byte[] chunk = (byte[]) callBack("ReadBufferFile", ClassParameter.from(String.class, path));
			if (chunk == null || chunk.length == 0)
				break;
			out.write(chunk, 0, chunk.length);
		}
		e.memoryFile = out.toByteArray();
		e.memoryFilePath = path;
		callBack("CloseBufferFile", ClassParameter.from(String.class, path), ClassParameter.from(boolean.class, true));
	}

	@Implementation
	protected void IFreeMemoryFile() {
		Engine e = engine();
		e.memoryFile = null;
		e.memoryFilePath = null;
	}

	@Implementation
	protected void IClose() {
		Engine e = engine();
		if (e.currentHandle != 0)
			e.documents.put(e.currentHandle, null);
		post(() -> callBack("OnCloseDoc"));
	}

	private void openDocument(String path, byte[] content) {
		Engine e = engine();
		if (content == null) {
			post(() -> callBack("OnLoadFail", ClassParameter.from(int.class, LOAD_FAIL_NOT_FOUND)));
			return;
		}
		Document doc = new Document();
		doc.path = path;
		doc.content = content;
		doc.docType = docTypeOf(path);
		doc.pages = countPages(doc, content);
		if (doc.docType == 3 || doc.docType == 4 || doc.docType == 17) {
			doc.sheets = sheetNames(path, content);
			doc.pages = doc.sheets.size();
		}
		if (e.currentHandle == 0) {
			e.currentHandle = e.nextHandle++;
		}
		e.documents.put(e.currentHandle, doc);
		post(() -> {
			callBack("OnLoadComplete", ClassParameter.from(int.class, 0));
			callBack("OnOpenComplete");
			callBack("OnTotalLoadComplete");
			callBack("OnPageMove", ClassParameter.from(int.class, doc.currentPage), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
			draw();
		});
	}

	// ---------------------------------------------------------------- state the Java side reads

	@Implementation
	protected void IGetConfig(EV.CONFIG_INFO info) {
		Document doc = engine().current();
		info.nTotalPages = doc == null ? 0 : doc.pages;
		info.nCurPage = doc == null ? 0 : doc.currentPage;
		info.nCurCenterPage = info.nCurPage;
		info.nZoomRatio = doc == null ? FIT_ZOOM : doc.zoom;
		info.nMinZoom = MIN_ZOOM;
		info.nMaxZoom = MAX_ZOOM;
		info.nFitToWidthZoomValue = FIT_ZOOM;
		info.nFitToHeightZoomValue = FIT_ZOOM;
		info.nReflowState = 0;
	}

	/** The open document's page count and its words (runs of non-space text). */
	@Implementation
	protected void IGetSummaryData(EV.SUMMARY_DATA data) {
		Document doc = engine().current();
		if (doc == null)
			return;
		data.nPage = doc.pages;
		String text = doc.content == null ? "" : new String(doc.content, StandardCharsets.UTF_8).trim();
		data.nWords = text.isEmpty() ? 0 : text.split("\\s+").length;
	}

	/** The stand-in's documents are plain text: one paragraph level, with the bullet last set (none: mode off). */
	@Implementation
	protected void IGetBulletType(EV.BULLET_TYPE type) {
		EV.BULLET_TYPE.BULLETITEM_INFO item = new EV.BULLET_TYPE.BULLETITEM_INFO();
		item.nBulletMode = engine().bullet == 0 ? 1 : 0;
		item.nBulletType = engine().bullet;
		type.BulletItemInfo = new EV.BULLET_TYPE.BULLETITEM_INFO[] { item };
	}

	@Implementation
	protected void IBulletNumbering(int kind, int type, boolean on, int level, int mask, long color, int format) {
		engine().bullet = type;
	}

	/**
	 * A style gallery's preview (cell, table, shape or line style): asks the Java side for the
	 * bitmap of that preview, as the engine does, and paints it plain.
	 */
	@Implementation
	protected int ILoadThumbnailPreview(EV.THUMBNAIL_DATA data) {
		int width = data.nWidth > 0 ? data.nWidth : 64;
		int height = data.nHeight > 0 ? data.nHeight : 64;
		Bitmap bitmap = (Bitmap) callBack("OnGetThumbnailPreviewBitmap", ClassParameter.from(int.class, data.eThumbnailType),
				ClassParameter.from(int.class, data.nThumbnailIdx), ClassParameter.from(int.class, width),
				ClassParameter.from(int.class, height), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
		if (bitmap == null)
			return 0;
		bitmap.eraseColor(PAGE_COLOR);
		return width * height * 4;
	}

	/** The font attributes of the text at the caret: those the Java side last set. */
	@Implementation
	protected void IGetFontAttInfo(EV.FONT_INFO info, boolean selected) {
		info.fontAtt.nFontAtt = engine().fontAttributes;
		if (engine().fontColor != null) {
			info.fontAtt.nMaskFontAtt |= 16384; // the font colour
			info.fontAtt.nFColor = engine().fontColor;
		}
	}

	@Implementation
	protected void ISetFontAttribute(EV.FONT_INFO info, boolean sameAttr) {
		Engine e = engine();
		e.fontAttributes = info.fontAtt.nFontAtt;
		if ((info.fontAtt.nMaskFontAtt & 16384) != 0)
			e.fontColor = info.fontAtt.nFColor;
		if ((info.fontAtt.nMaskFontAtt & 128) != 0)
			e.underline = info.fontAtt.nUNum;
		if (e.current() != null)
			e.current().modified = true;
		draw();
	}

	/** The pen mode, which IGetPenType reports back as the pen type. */
	@Implementation
	protected void ISetPenMode(int mode, boolean penDraw) {
		engine().penMode = mode;
	}

	@Implementation
	protected int IGetPenType() {
		return engine().penMode;
	}

	@Implementation
	protected void ISetPenSize(int size) {
		engine().penSize = size;
	}

	/** A PDF may be printed unless it is encrypted (its permissions are then unknown here). */
	@Implementation
	protected boolean IIsPDFPrintAble() {
		Document doc = engine().current();
		return doc != null && !new String(doc.content, StandardCharsets.ISO_8859_1).contains("/Encrypt");
	}

	/** A PDF may be annotated as it may be printed: unless it is encrypted. */
	@Implementation
	protected boolean IIsPDFAddnoteAble() {
		return IIsPDFPrintAble();
	}

	@Implementation
	protected void ISetPDFAnnotationPenMode(int mode) {
		engine().pdfPenMode = mode;
	}

	@Implementation
	protected int IGetPDFPenMode() {
		return engine().pdfPenMode;
	}

	@Implementation
	protected void IAnnotationShow(boolean isShow) {
		Document doc = engine().current();
		if (doc != null)
			doc.annotationsShown = isShow;
	}

	@Implementation
	protected boolean IGetPDFAnnotationShow() {
		Document doc = engine().current();
		return doc != null && doc.annotationsShown;
	}

	@Implementation
	protected void ISetPenColor(int color, int themeColor, int transparency) {
		engine().penColor = color;
	}

	/** A workbook's printed pages: one a sheet, as the stand-in lays them out. */
	@Implementation
	protected int ISheetGetPrintTotalPage(int type) {
		Document doc = engine().current();
		return doc == null ? 0 : doc.pages;
	}

	@Implementation
	protected int IGetDocType() {
		Document doc = engine().current();
		return doc == null ? 0 : doc.docType;
	}

	/** The editor mode: 1 while an editable document is in edit mode, else 0 (a viewer). */
	@Implementation
	protected int IGetEditorMode() {
		Document doc = engine().current();
		return doc == null || doc.viewMode != 0 || !editable(doc.docType) ? 0 : 1;
	}

	/** PDF, RTF, images and unknown files are shown, not edited. */
	private static boolean editable(int docType) {
		return docType != 0 && docType != 15 && docType != 18 && docType != 20;
	}

	/** The page layout: the margins (mask 2) and the columns (8, 0x100 the line between) last set. */
	@Implementation
	protected void IGetPaperInfo(EV.PAPER_INFO info) {
		EV.PAPER_INFO kept = engine().paper;
		info.nTop = kept.nTop;
		info.nBottom = kept.nBottom;
		info.nLeft = kept.nLeft;
		info.nRight = kept.nRight;
		info.nColNum = kept.nColNum;
		info.eColumnLineStyle = kept.eColumnLineStyle;
	}

	@Implementation
	protected void ISetPaperInfo(int mask, EV.PAPER_INFO info) {
		EV.PAPER_INFO kept = engine().paper;
		if ((mask & 2) != 0) {
			kept.nTop = info.nTop;
			kept.nBottom = info.nBottom;
			kept.nLeft = info.nLeft;
			kept.nRight = info.nRight;
		}
		if ((mask & 8) != 0)
			kept.nColNum = info.nColNum;
		if ((mask & 0x100) != 0)
			kept.eColumnLineStyle = info.eColumnLineStyle;
	}

	/** The paragraph attributes at the caret: its horizontal alignment. */
	@Implementation
	protected boolean IGetParaAttInfo(EV.PARAATT_INFO info) {
		info.a_HAlign = engine().paragraphAlignment;
		return true;
	}

	/** Sets the attributes the mask names (1: the horizontal alignment). */
	@Implementation
	protected void ISetParaAttribute(EV.PARAATT_INFO info) {
		Engine e = engine();
		if ((info.a_MaskAtt & 1) != 0)
			e.paragraphAlignment = info.a_HAlign;
		if (e.current() != null)
			e.current().modified = true;
		draw();
	}

	/** The format of the selected cells: their alignment, strikethrough (0x80) and single or double underline (0x100). */
	@Implementation
	protected void IGetFormatInfo(EV.SHEET_FORMAT_INFO info, boolean autoFillOption) {
		Engine e = engine();
		info.wHorizontalAlignment = e.sheetHorizontalAlignment;
		info.wVerticalAlignment = e.sheetVerticalAlignment;
		info.bStrikeout = (e.fontAttributes & 0x80) != 0 ? 1 : 0;
		info.bUnderLine = (e.fontAttributes & 0x100) != 0 && e.underline == 1 ? 1 : 0;
		info.bDoubleUnderLine = (e.fontAttributes & 0x100) != 0 && e.underline == 3 ? 1 : 0;
	}

	/** Sets the selected cells' alignment the mask names (1: horizontal, 2: vertical). */
	@Implementation
	protected void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT alignment, boolean propertyChange) {
		Engine e = engine();
		if ((alignment.nMask & 1) != 0)
			e.sheetHorizontalAlignment = alignment.nHorizontalAlignment;
		if ((alignment.nMask & 2) != 0)
			e.sheetVerticalAlignment = alignment.nVerticalAlignment;
		if (e.current() != null)
			e.current().modified = true;
		draw();
	}

	/** The range a sort takes: the sheet's cells, the stand-in's one row (cells split by tabs); 1: a range to sort. */
	@Implementation
	protected int IGetSortRange(EV.RANGE range, int extend) {
		Document doc = engine().current();
		if (doc == null || doc.sheets == null)
			return 0;
		range.nRow1 = range.nRow2 = range.nCol1 = 0;
		range.nCol2 = new String(doc.content, StandardCharsets.UTF_8).split("\t", -1).length - 1;
		return 1;
	}

	/** A sort by the keys asked; the stand-in's sheet is one row, which a sort top to bottom leaves as it is. */
	@Implementation
	protected void ISheetSortExtend(EV.SORTING_INFO info) {
		List<Integer> keys = new ArrayList<>();
		for (int i = 0; i < info.nKeyCount; i++)
			keys.add(info.pSortDetailInfoArray[i].bAscendingSort ? info.pSortDetailInfoArray[i].nIndex : -info.pSortDetailInfoArray[i].nIndex);
		engine().sorts.add(keys);
	}

	@Implementation
	protected void ISetTrackChangesMode(boolean on, int reviewMode) {
		engine().trackChanges = on;
		engine().reviewMode = reviewMode;
	}

	@Implementation
	protected void IGetTrackChangesModeInfo(EV.WORD_CHANGES_TRACK_MODE info) {
		info.bTrackEnabled = engine().trackChanges;
		info.nReviewMode = engine().reviewMode;
	}

	/** 1 while the document holds a tracked change: an insertion or deletion mark (w:ins, w:del) in its text. */
	@Implementation
	protected int IGetTrackChangeInfoFromDoc() {
		Document doc = engine().current();
		return doc != null && new String(doc.content, StandardCharsets.UTF_8).matches("(?s).*<w:(ins|del)[ >].*") ? 1 : 0;
	}

	@Implementation
	protected void ISetRevisionState(int apply, int move) {
		engine().revisionState = new int[] {apply, move};
	}

	@Implementation
	protected boolean IDocumentModified() {
		Document doc = engine().current();
		return doc != null && doc.modified;
	}

	/**
	 * The edit status: bit 0 (undo) while the open document holds an edit not yet saved nor
	 * undone, bit 1 (redo) while an undone edit can be redone; bit 31, read as a sign-extended int
	 * (the insert commands' object edit mode), while the document is edited, not only viewed.
	 */
	@Implementation
	protected long IGetEditStauts() {
		Document doc = engine().current();
		return (doc == null ? 0 : undone(doc) ? 2 : doc.modified ? 1 : 0) | (IGetEditorMode() == 1 ? Integer.MIN_VALUE : 0);
	}

	/** Whether the last edit kept is undone: the text is again as it was before it. */
	private static boolean undone(Document doc) {
		return doc.afterEdit != null && doc.content == doc.beforeEdit;
	}

	/**
	 * Typed text into the document's text: the stand-in lays out no caret, so at its end. Mode 0
	 * (composing) and a commit with text put it over the composing text from the position asked on;
	 * an empty commit keeps the composing text. A run of typing is one edit for Undo.
	 */
	@Implementation
	protected void IInsertString(String string, int compositionMode, int position) {
		Document doc = engine().current();
		if (doc == null)
			return;
		if (string.isEmpty() && compositionMode == 1) {
			doc.composing = 0;
			return;
		}
		if (doc.content != doc.afterEdit) {
			doc.beforeEdit = doc.content;
			doc.composing = 0;
		}
		String text = new String(doc.content, StandardCharsets.UTF_8);
		int keep = Math.max(0, Math.min(position, doc.composing));
		text = text.substring(0, text.length() - doc.composing + keep) + string;
		doc.composing = compositionMode == 0 ? keep + string.length() : 0;
		doc.content = doc.afterEdit = text.getBytes(StandardCharsets.UTF_8);
		doc.modified = true;
		draw();
	}

	/** 1 undoes the last edit kept while the text is as it left it, 0 redoes the edit undone; the page redraws. */
	@Implementation
	protected void IRedoUndo(int type) {
		Document doc = engine().current();
		if (doc == null)
			return;
		if (type == 1 && doc.afterEdit != null && doc.content == doc.afterEdit)
			doc.content = doc.beforeEdit;
		else if (type == 0 && undone(doc))
			doc.content = doc.afterEdit;
		doc.composing = 0;
		draw();
	}

	/** The editor's operation status: undo (bit 0) and redo (bit 1) as the edit status reports them. */
	@Implementation
	protected void IGetBWPOpInfo(EV.BWP_OP_INFO info) {
		info.nStatusOP = (int) IGetEditStauts() & 3;
	}

	@Implementation
	protected void IGetScreenPos(EV.SCREEN_INFO info) {
		Engine e = engine();
		info.nX = 0;
		info.nY = 0;
		info.nWidth = e.screenWidth;
		info.nHeight = e.screenHeight;
	}

	@Implementation
	protected void IGetScrollInfo_Editor(EV.SCROLLINFO_EDITOR info) {
		Engine e = engine();
		Document doc = e.current();
		int pageHeight = pageHeight(e, doc);
		info.nCurPosX = 0;
		info.nCurPosY = doc == null ? 0 : (doc.currentPage - 1) * pageHeight;
		info.nWidth = pageWidth(e, doc);
		info.nHeight = doc == null ? 0 : doc.pages * pageHeight;
	}

	@Implementation
	protected void IGetCaretInfo(EV.CARET_INFO info) {
		info.bCaret = 0;
	}

	@Implementation
	protected boolean IGetPageInfo(int page, EV.PAGE_INFO info) {
		Engine e = engine();
		Document doc = e.current();
		if (doc == null || page < 1 || page > doc.pages)
			return false;
		info.nPageWidth = pageWidth(e, doc);
		info.nPageHeight = pageHeight(e, doc);
		return true;
	}

	// ---------------------------------------------------------------- view changes: each redraws

	@Implementation
	protected void IChangeScreen(int landscape, int width, int height, int a, int b, int c, int d, int e2) {
		Engine e = engine();
		e.screenWidth = width;
		e.screenHeight = height;
		draw();
	}

	@Implementation
	protected void IChangeViewMode(int viewMode, int width, int height, int a, int b, int drawFlag) {
		Engine e = engine();
		if (e.current() != null)
			e.current().viewMode = viewMode;
		if (width > 0 && height > 0) {
			e.screenWidth = width;
			e.screenHeight = height;
		}
		draw();
	}

	/** The page layout (print mode) or the reflowed text (web mode) of a document. */
	@Implementation
	protected void ISetPrintMode() {
		setWebMode(false);
	}

	@Implementation
	protected void ISetWebMode() {
		setWebMode(true);
	}

	private void setWebMode(boolean on) {
		Document doc = engine().current();
		if (doc != null)
			doc.webMode = on;
		draw();
	}

	@Implementation
	protected int IsWebMode() {
		Document doc = engine().current();
		return doc != null && doc.webMode ? 1 : 0;
	}

	/** The screen mode (0 normal, 2 the read screen), kept in Engine.screenMode. */
	@Implementation
	protected void ISetScreenMode(int mode) {
		engine().screenMode = mode;
		draw();
	}

	@Implementation
	protected void IScroll(int startX, int startY, int endX, int endY, int extend) {
		draw();
	}

	@Implementation
	protected void ISetPageMode(int mode) {
		Document doc = engine().current();
		if (doc != null)
			doc.pageMode = mode;
	}

	@Implementation
	protected void IReDraw() {
		draw();
	}

	@Implementation
	protected void ISetZoom(int action, EV.SET_ZOOM zoom) {
		Document doc = engine().current();
		if (doc != null && zoom.nScale > 0)
			doc.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom.nScale));
		draw();
	}

	/** (move type, page): the page is 1-based and kept inside the document. */
	@Implementation
	protected void IMovePage(int moveType, int page) {
		Document doc = engine().current();
		if (doc == null)
			return;
		doc.currentPage = Math.max(1, Math.min(doc.pages, page));
		post(() -> {
			callBack("OnPageMove", ClassParameter.from(int.class, doc.currentPage), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
			draw();
		});
	}

	/**
	 * Called as (saveMode, page, width, height, folder, themeViewer) by EvCompInterfaceMsg. Mode 0:
	 * paints a plain page into the bitmap the Java side hands over; mode 1: writes the page as
	 * thumb_imgNNN.png into the folder.
	 */
	@Implementation
	protected void IGetPageThumbnail(int saveMode, int page, int width, int height, String folder, boolean themeViewer) {
		post(() -> {
			if (saveMode == 0) {
				Bitmap bitmap = (Bitmap) callBack("GetThumbnailBitmap", ClassParameter.from(int.class, page),
						ClassParameter.from(int.class, width), ClassParameter.from(int.class, height), ClassParameter.from(int.class, 1));
				if (bitmap != null)
					bitmap.eraseColor(PAGE_COLOR);
				callBack("OnDrawThumbnailBitmap", ClassParameter.from(int.class, page));
			} else {
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(PAGE_COLOR);
				File file = new File(folder, "thumb_img" + String.format(Locale.getDefault(), "%03d", page) + ".png");
				try (FileOutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (IOException ex) {
					// the page is then missing from the folder, as with a failed engine write
				}
				callBack("OnDrawGetPageThumbnail", ClassParameter.from(int.class, page));
			}
		});
	}

	// ---------------------------------------------------------------- save

	@Implementation
	protected void ISaveDocument(EV.SAVE_EVENT save) {
		saveTo(save.szFilePath);
	}

	/**
	 * An export (the print job's and the export's PDF): writes the pages the page array names (all
	 * when it names none) as a PDF to the path asked, each page painted as the screen paints it,
	 * and reports it done as the engine does (OnSaveDoc 1); the document itself is neither written
	 * nor marked saved.
	 */
	@Implementation
	protected void IExportPDF(EV.SAVE_EVENT save, int quality) {
		Document doc = engine().current();
		if (doc == null || save.szFilePath == null)
			return;
		List<Integer> pages = new ArrayList<>();
		for (int i = 0; save.pPageArray != null && i < save.pPageArray.length; i++)
			if (save.pPageArray[i] >= 1 && save.pPageArray[i] <= doc.pages)
				pages.add(save.pPageArray[i]);
		if (pages.isEmpty())
			for (int page = 1; page <= doc.pages; page++)
				pages.add(page);
		String path = save.szFilePath;
		if (writeFile(path, pdf(pages, doc.pageRatio)))
			post(() -> callBack("OnSaveDoc", ClassParameter.from(int.class, 1), ClassParameter.from(ByteBuffer.class, null),
					ClassParameter.from(byte[].class, null), ClassParameter.from(String.class, path)));
	}

	/**
	 * A PDF of the pages, one A4-wide page each (height: width x ratio), painted as draw paints a
	 * page: the tint, the border and the page's number.
	 */
	static byte[] pdf(List<Integer> pages, float ratio) {
		int width = 595;
		int height = Math.round(width * ratio);
		List<String> objects = new ArrayList<>();
		StringBuilder kids = new StringBuilder();
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		objects.add(null);
		objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
		for (int page : pages) {
			String number = String.valueOf(page);
			int size = width / 8;
			String content = String.format(Locale.ROOT, "%s rg 0 0 %d %d re f %s RG 4 w 2 2 %d %d re S BT /F1 %d Tf %s rg %d %d Td (%s) Tj ET",
					rgb(PAGE_COLOR), width, height, rgb(PAGE_BORDER_COLOR), width - 4, height - 4, size, rgb(PAGE_BORDER_COLOR),
					width / 2 - number.length() * size * 28 / 100, height / 2 - size / 3, number);
			kids.append(objects.size() + 1).append(" 0 R ");
			objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /Font << /F1 3 0 R >> >> /Contents "
					+ (objects.size() + 2) + " 0 R >>");
			objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
		}
		objects.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
		StringBuilder out = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.size(); i++) {
			xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.length()));
			out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		int start = out.length();
		out.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return out.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** A colour as PDF's three fractions. */
	private static String rgb(int color) {
		return String.format(Locale.ROOT, "%.3f %.3f %.3f", Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
	}

	/**
	 * The print path a PDF document exports through (print option 16, the PDF output the PDF
	 * screen's export asks for): writes the document as szOutputFilename.pdf into szOutputPath,
	 * reports the file written (OnPrintMode) and the count of files (OnPrintedCount). Other
	 * print options (page images) are not served.
	 */
	@Implementation
	protected void ISetPrintEx(EV.PRINT_INFO info) {
		Document doc = engine().current();
		if (doc == null || info.nPrintOptions != 16)
			return;
		String path = new File(info.szOutputPath, info.szOutputFilename + ".pdf").getPath();
		boolean written = writeFile(path, doc.content);
		post(() -> {
			if (written)
				callBack("OnPrintMode", ClassParameter.from(String.class, path));
			callBack("OnPrintedCount", ClassParameter.from(int.class, written ? 1 : 0));
		});
	}

	/** Writes the document out to the path asked: through the host's secure file when it has one. */
	private void saveTo(String path) {
		Document doc = engine().current();
		if (doc == null || path == null)
			return;
		boolean written;
		if (InterfaceManager.getInstance().getSdkInterface().mISecureFile != null) {
			callBack("CreateBufferFile", ClassParameter.from(String.class, path), ClassParameter.from(int.class, doc.content.length),
					ClassParameter.from(boolean.class, false));
			callBack("WriteBufferFile", ClassParameter.from(String.class, path), ClassParameter.from(byte[].class, doc.content),
					ClassParameter.from(boolean.class, true));
			callBack("CloseBufferFile", ClassParameter.from(String.class, path), ClassParameter.from(boolean.class, false));
			written = true;
		} else {
			written = writeFile(path, doc.content);
		}
		if (!written)
			return;
		doc.modified = false;
		// 1: saved (the result the Java side takes for a completed save)
		post(() -> callBack("OnSaveDoc", ClassParameter.from(int.class, 1), ClassParameter.from(ByteBuffer.class, null),
				ClassParameter.from(byte[].class, null), ClassParameter.from(String.class, path)));
	}

	/** A table of empty cells at the end of the (plain-text) document: one line a row, cells split by tabs. */
	@Implementation
	protected void ICreateTable(int rows, int cols, int style, int color, boolean fitWidth, boolean header) {
		Document doc = engine().current();
		if (doc == null || rows < 1 || cols < 1)
			return;
		StringBuilder table = new StringBuilder(new String(doc.content, StandardCharsets.UTF_8));
		for (int r = 0; r < rows; r++) {
			table.append('\n');
			for (int c = 1; c < cols; c++)
				table.append('\t');
		}
		doc.content = table.toString().getBytes(StandardCharsets.UTF_8);
		doc.modified = true;
		draw();
	}

	/** A shape of that id (in its preset style) inserted into the open document. */
	@Implementation
	protected void IInsertShapeStyle(int shape, int style, String hexValue, int flag) {
		Document doc = engine().current();
		if (doc == null)
			return;
		engine().shapes.add(shape);
		doc.modified = true;
		// the inserted shape is selected (a shape, its frame id its number): its points are reported, then the page drawn
		EV.EDITOR_OBJECT_POINTARRAY.EDIT_OBJECT_RANGE selected = ReflectionHelpers.<EV>getField(real, "Ev").getEditorObjectPointArray().ptObjRange;
		selected.nObjectType = 6;
		selected.nFrameID = engine().shapes.size();
		post(() -> {
			callBack("OnObjectPoints", ClassParameter.from(int[].class, null));
			draw();
		});
	}

	@Implementation
	protected void IImageInsert(String path, Bitmap bitmap, int width, int height, boolean replace, boolean posUse, int x, int y, boolean saveBitmapInfo, String appData) {
		if (bitmap != null)
			engine().insertedBitmap = new int[] { bitmap.getWidth(), bitmap.getHeight() };
	}

	// ---------------------------------------------------------------- PDF annotations and outline

	/** The (text) under /field of each object of the open PDF whose dictionary matches key, in file order. */
	private static List<String> pdfObjects(String key, String field) {
		Document doc = engine().current();
		List<String> found = new ArrayList<>();
		if (doc == null || doc.content == null || doc.path == null || !doc.path.toLowerCase(Locale.ROOT).endsWith(".pdf"))
			return found;
		Matcher obj = PDF_OBJECT.matcher(new String(doc.content, StandardCharsets.ISO_8859_1));
		while (obj.find()) {
			String body = obj.group(1);
			Matcher value = Pattern.compile("/" + field + "\\s*\\(([^)]*)\\)").matcher(body);
			if (body.matches("(?s).*" + key + ".*") && value.find())
				found.add(value.group(1));
		}
		return found;
	}

	@Implementation
	protected void IGetPDFAnnotationCount() {
		int count = pdfObjects("/Type\\s*/Annot\\b", "Contents").size();
		post(() -> callBack("OnPDFAnnotationCount", ClassParameter.from(int.class, count)));
	}

	@Implementation
	protected void IGetPDFAnnotationListItem(int index, EV.PDF_ANNOT_ITEM item) {
		List<String> notes = pdfObjects("/Type\\s*/Annot\\b", "Contents");
		if (index < 0 || index >= notes.size())
			return;
		item.nIndex = index;
		item.nPageNum = 1;
		item.pText = notes.get(index);
	}

	/** The outline's entries (objects with a /Title) are the top level of the table of contents. */
	@Implementation
	protected int IGetPDFTOCCount(long item) {
		return item == 0 ? pdfObjects("/Title", "Title").size() : 0;
	}

	@Implementation
	protected EV.PDF_BOOKMARK_LIST_ITEM IGetPDFTOCList(long item, int index) {
		EV.PDF_BOOKMARK_LIST_ITEM entry = new EV.PDF_BOOKMARK_LIST_ITEM();
		List<String> titles = item == 0 ? pdfObjects("/Title", "Title") : new ArrayList<>();
		if (index >= 0 && index < titles.size()) {
			entry.szTitle = titles.get(index);
			entry.nTitleLen = entry.szTitle.length();
			entry.item = index + 1;
			entry.nPageNum = 1;
		}
		return entry;
	}

	// ---------------------------------------------------------------- workbooks: one page per sheet

	@Implementation
	protected int IGetSheetCount() {
		Document doc = engine().current();
		return doc == null || doc.sheets == null ? 0 : doc.sheets.size();
	}

	@Implementation
	protected String[] IGetSheetNameList(boolean visibleOnly, boolean horizontal) {
		Document doc = engine().current();
		return doc == null || doc.sheets == null ? null : doc.sheets.toArray(new String[0]);
	}

	/** 0-based: the sheet shown is the current page. */
	@Implementation
	protected int IGetCurrentSheetIndex() {
		Document doc = engine().current();
		return doc == null || doc.sheets == null ? 0 : doc.currentPage - 1;
	}

	@Implementation
	protected void IGetSheetInfo(EV.SHEET_INFO info, int index) {
		Document doc = engine().current();
		if (doc == null || doc.sheets == null || index < 0 || index >= doc.sheets.size())
			return;
		info.szSheetName = doc.sheets.get(index);
		info.bProtectSheet = 0;
		info.bFreeze = 0;
	}

	/**
	 * Sheet edits as the tab bar sends them (mode, name, index, count, target, copy): 0 inserts a
	 * sheet before the index (a copy of it before the target when copy is 1), 2 deletes, 3 renames,
	 * 4 moves the sheet before the target. Each edit is answered with OnSheetTabChanged.
	 */
	@Implementation
	protected void ISheetEdit(EV.SHEET_EDIT edit) {
		Document doc = engine().current();
		if (doc == null || doc.sheets == null)
			return;
		List<String> sheets = doc.sheets;
		int index = edit.nSheetIndex;
		switch (edit.nMode) {
			case 0:
				if (edit.bCopy == 1 && index >= 0 && index < sheets.size())
					sheets.add(Math.max(0, Math.min(sheets.size(), edit.nMoveIndex)), edit.szSheetName != null ? edit.szSheetName : sheets.get(index));
				else
					sheets.add(Math.max(0, Math.min(sheets.size(), index)), edit.szSheetName != null ? edit.szSheetName : newSheetName(sheets));
				break;
			case 2:
				if (index < 0 || index >= sheets.size() || sheets.size() == 1)
					return;
				sheets.remove(index);
				break;
			case 3:
				if (index < 0 || index >= sheets.size() || edit.szSheetName == null || edit.szSheetName.isEmpty())
					return;
				sheets.set(index, edit.szSheetName);
				break;
			case 4:
				if (index < 0 || index >= sheets.size())
					return;
				int target = Math.max(0, Math.min(sheets.size(), edit.nMoveIndex));
				String moved = sheets.remove(index);
				sheets.add(target > index ? target - 1 : target, moved);
				break;
			default:
				return;
		}
		doc.pages = sheets.size();
		doc.currentPage = Math.min(doc.currentPage, doc.pages);
		doc.modified = true;
		post(() -> {
			callBack("OnSheetTabChanged");
			draw();
		});
	}

	/** The first "SheetN" not taken. */
	private static String newSheetName(List<String> sheets) {
		for (int n = sheets.size() + 1; ; n++) {
			String name = "Sheet" + n;
			boolean taken = false;
			for (String sheet : sheets)
				taken |= sheet.equalsIgnoreCase(name);
			if (!taken)
				return name;
		}
	}

	/**
	 * The cell input ends (ISheetInputField as EvInterface sends it: cancel, 0): unless cancelled, the
	 * text the engine reads from the formula bar (OnGetFormulaFieldText) goes into the cell, a cell
	 * after the text of the stand-in's plain-text row (cells split by tabs, as its tables are).
	 */
	@Implementation
	protected void ISheetInputField(int cancel, int type) {
		String text = cancel == 0 ? (String) callBack("OnGetFormulaFieldText") : null;
		if (text != null && !text.isEmpty())
			IInsertString("\t" + text, 1, 0);
	}

	private static final Pattern XLSX_SHEET = Pattern.compile("<(?:\\w+:)?sheet\\b[^>]*?\\bname=\"([^\"]*)\"");

	/**
	 * The sheet names an xlsx lists in xl/workbook.xml; any other workbook (or one whose list
	 * cannot be read) has one sheet named after the file, as a csv file opens.
	 */
	static List<String> sheetNames(String path, byte[] content) {
		List<String> names = new ArrayList<>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				if (!entry.getName().equals("xl/workbook.xml"))
					continue;
				Matcher m = XLSX_SHEET.matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
				while (m.find())
					names.add(m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
							.replace("&apos;", "'").replace("&amp;", "&"));
				break;
			}
		} catch (IOException ex) {
			// not a zip: the one-sheet case below
		}
		if (names.isEmpty()) {
			String name = new File(path).getName();
			names.add(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
		}
		return names;
	}

	// ---------------------------------------------------------------- find and replace

	/**
	 * Looks for the text in the document's content (read as UTF-8) and answers OnSearchMode:
	 * 1 when found, 0 when not, the number of matches last. The booleans come in the order the
	 * Java side passes them (match case, whole word, ...).
	 */
	@Implementation
	protected void ISearchStart(String find, boolean matchCase, boolean wholeWord, boolean b3, boolean b4, boolean b5,
			int findIn, int direction, int extraMode) {
		Document doc = engine().current();
		int count = doc == null ? 0 : countMatches(doc, find, matchCase, wholeWord);
		answerSearch(count > 0 ? 1 : 0, count);
	}

	@Implementation
	protected void ISearchStop() {
	}

	/** Replaces the next match (nAct 0) or every match (nAct 1) and answers with the count replaced. */
	@Implementation
	protected void ISetReplace(String find, int wholeWord, int matchCase, int dirUp, String replace, int all,
			int option1, int option2, int option3) {
		Document doc = engine().current();
		int count = doc == null ? 0 : countMatches(doc, find, matchCase == 1, wholeWord == 1);
		if (count > 0) {
			Matcher m = searchPattern(find, matchCase == 1, wholeWord == 1).matcher(new String(doc.content, StandardCharsets.UTF_8));
			String quoted = Matcher.quoteReplacement(replace == null ? "" : replace);
			doc.content = (all == 1 ? m.replaceAll(quoted) : m.replaceFirst(quoted)).getBytes(StandardCharsets.UTF_8);
			doc.modified = true;
			if (all != 1)
				count = 1;
		}
		answerSearch(count > 0 ? 1 : 0, count);
	}

	private static Pattern searchPattern(String find, boolean matchCase, boolean wholeWord) {
		String quoted = Pattern.quote(find == null ? "" : find);
		return Pattern.compile(wholeWord ? "\\b" + quoted + "\\b" : quoted,
				matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	private static int countMatches(Document doc, String find, boolean matchCase, boolean wholeWord) {
		if (find == null || find.isEmpty() || doc.content == null)
			return 0;
		Matcher m = searchPattern(find, matchCase, wholeWord).matcher(new String(doc.content, StandardCharsets.UTF_8));
		int count = 0;
		while (m.find())
			count++;
		return count;
	}

	private void answerSearch(int result, int count) {
		post(() -> callBack("OnSearchMode", ClassParameter.from(int.class, result), ClassParameter.from(int.class, 0),
				ClassParameter.from(int.class, 0), ClassParameter.from(int.class, count)));
	}

	// ---------------------------------------------------------------- slide show

	/** The show plays no transition or animation effects. */
	@Implementation
	protected boolean IIsNoneEffect(int playType, int page) {
		return true;
	}

	/** A slide moves on with a click (the presentation default), and has the transition set on it (none at first). */
	@Implementation
	protected void IGetSlideShowEffect(int slide, EV.SLIDE_TRANSITION_INFO info) {
		int[] transition = engine().current().transitions.getOrDefault(slide, new int[2]);
		info.bAdvClick = 1;
		info.nEffectType = transition[0];
		info.nOptionType = transition[1];
	}

	/** The transition's effect and option, set on that slide (0: on every slide). */
	@Implementation
	protected void ISetSlideShowEffect(int slide, EV.SLIDE_TRANSITION_INFO info) {
		Document doc = engine().current();
		for (int page = 1; page <= doc.pages; page++)
			if (slide == 0 || slide == page)
				doc.transitions.put(page, new int[] { info.nEffectType, info.nOptionType });
	}

	@Implementation
	protected void ISetSlideHide(int slide, boolean hide) {
		Set<Integer> hidden = engine().current().hiddenSlides;
		if (hide)
			hidden.add(slide);
		else
			hidden.remove(slide);
	}

	@Implementation
	protected boolean IGetIsSlideHide(int slide) {
		return engine().current().hiddenSlides.contains(slide);
	}

	/** Command 1 inserts a slide after the page named, and reports it (as an edit of action 1) the way the engine does. */
	@Implementation
	protected void ISlideManage(int command, EV.PPTSLIDE_INSDEL slide) {
		if (command != 1)
			return;
		engine().current().pages++;
		post(() -> callBack("OnUndoOrRedo", ClassParameter.from(boolean.class, false), ClassParameter.from(int.class, 1),
				ClassParameter.from(int[].class, new int[] { slide.nSlidePage + 1 })));
	}

	/** Starts the show on the slide asked, at the size asked: paints it and reports its (empty) effect ended. */
	@Implementation
	protected void ISlideShowStart(EV.PPTSLIDE_PAGE_IMAGE image) {
		Engine e = engine();
		Document doc = e.current();
		if (doc == null)
			return;
		e.screenWidth = image.nWidth;
		e.screenHeight = image.nHeight;
		doc.currentPage = Math.max(1, Math.min(doc.pages, image.nPageNum));
		post(() -> {
			draw();
			callBack("OnPptSlideShowEffectEnd", ClassParameter.from(int.class, 0));
		});
	}

	/**
	 * (play type, page): 1 shows the slide before the current one, 2 the slide after it (the
	 * callers name the current page, or 1 as the PDF presentation does), 5 the page asked; after
	 * the last slide the show reports its end (core notification 14).
	 */
	@Implementation
	protected void ISlideShowPlay(int playType, int page, int animation, boolean resume) {
		Document doc = engine().current();
		if (doc == null)
			return;
		int slide = playType == 1 ? doc.currentPage - 1 : playType == 2 ? doc.currentPage + 1 : page;
		if (slide > doc.pages) {
			post(() -> callBack("OnCoreNotify", ClassParameter.from(int.class, 14)));
			return;
		}
		doc.currentPage = Math.max(1, slide);
		post(this::draw);
	}

	// ---------------------------------------------------------------- drawing

	/** Asks the Java side for the screen bitmap, paints the pages in view and reports the frame. */
	private void draw() {
		Engine e = engine();
		Document doc = e.current();
		if (doc == null || e.screenWidth <= 0 || e.screenHeight <= 0)
			return;
		Bitmap bitmap = (Bitmap) callBack("GetBitmap", ClassParameter.from(int.class, e.screenWidth),
				ClassParameter.from(int.class, e.screenHeight), ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, false));
		if (bitmap == null)
			return;
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(BACKGROUND_COLOR);
		Paint page = new Paint();
		page.setColor(PAGE_COLOR);
		int w = pageWidth(e, doc);
		int h = pageHeight(e, doc);
		int left = Math.max(0, (bitmap.getWidth() - w) / 2);
		canvas.drawRect(left, 0, left + w, h, page);
		page.setColor(PAGE_BORDER_COLOR);
		page.setStyle(Paint.Style.STROKE);
		page.setStrokeWidth(4);
		canvas.drawRect(left + 2, 2, left + w - 2, h - 2, page);
		page.setStyle(Paint.Style.FILL);
		page.setTextSize(Math.max(12, w / 8f));
		page.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.valueOf(doc.currentPage), left + w / 2f, Math.min(h, bitmap.getHeight()) / 2f, page);
		e.drawCount++;
		callBack("OnDrawBitmap", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, IGetEditorMode()),
				ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(int[].class, null));
	}

	private static int pageWidth(Engine e, Document doc) {
		int zoom = doc == null ? FIT_ZOOM : doc.zoom;
		int width = e.screenWidth * zoom / FIT_ZOOM;
		if (doc != null && doc.pageMode == 32)
			width = Math.min(width, Math.round(e.screenHeight / doc.pageRatio));
		return Math.max(1, width);
	}

	private static int pageHeight(Engine e, Document doc) {
		return Math.round(pageWidth(e, doc) * (doc == null ? PAGE_RATIO : doc.pageRatio));
	}

	// ---------------------------------------------------------------- documents

	private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
	private static final Pattern PDF_OBJECT = Pattern.compile("(?s)\\d+\\s+\\d+\\s+obj\\s*<<(.*?)>>\\s*endobj");

	private static final Pattern PPTX_SLIDE = Pattern.compile("ppt/slides/slide\\d+\\.xml");
	private static final Pattern PPTX_SLIDE_SIZE = Pattern.compile("<(?:\\w+:)?sldSz\\b[^>]*?\\bcx=\"(\\d+)\"[^>]*?\\bcy=\"(\\d+)\"");

	/**
	 * PDF: the page objects it holds; a presentation (a pptx or ppsx zip): its slide parts, its
	 * pages shaped as the slide size ppt/presentation.xml names; other documents: one page.
	 */
	static int countPages(Document doc, byte[] content) {
		String path = doc.path;
		if (doc.docType == 6 || doc.docType == 14) {
			int slides = 0;
			try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content))) {
				for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
					if (PPTX_SLIDE.matcher(entry.getName()).matches())
						slides++;
					if (!entry.getName().equals("ppt/presentation.xml"))
						continue;
					Matcher size = PPTX_SLIDE_SIZE.matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
					if (size.find() && Long.parseLong(size.group(1)) > 0)
						doc.pageRatio = (float) Long.parseLong(size.group(2)) / Long.parseLong(size.group(1));
				}
			} catch (IOException ex) {
				// not a zip: one slide
			}
			return Math.max(1, slides);
		}
		if (path != null && path.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
			Matcher m = PDF_PAGE.matcher(new String(content, StandardCharsets.ISO_8859_1));
			int pages = 0;
			while (m.find())
				pages++;
			return Math.max(1, pages);
		}
		return 1;
	}

	/** The engine's format code of a file (the codes DocViewFunction names). */
	static int docTypeOf(String path) {
		String name = path == null ? "" : path.toLowerCase(Locale.ROOT);
		String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
		switch (ext) {
			case "doc": return 1;
			case "docx": return 2;
			case "xls": return 3;
			case "xlsx": return 4;
			case "ppt": return 5;
			case "pptx": return 6;
			case "pps": return 13;
			case "ppsx": return 14;
			case "pdf": return 15;
			case "hwp": return 16;
			case "csv": return 17;
			case "rtf": return 18;
			case "txt": return 19;
			case "odt": return 29;
			case "png": case "jpg": case "jpeg": case "gif": case "bmp": return 20;
			default: return 0;
		}
	}

	private static byte[] readFile(String path) {
		if (path == null)
			return null;
		File file = new File(path);
		if (!file.isFile() || !file.canRead())
			return null;
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException ex) {
			return null;
		}
	}

	private static boolean writeFile(String path, byte[] content) {
		File file = new File(path);
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null)
			dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	// ---------------------------------------------------------------- calling back into Java

	private void post(Runnable r) {
		mainHandler.post(r);
	}

	/** What the engine does with CallXxxMethod: the callbacks are private Java methods. */
	private Object callBack(String method, ClassParameter<?>... args) {
		return ReflectionHelpers.callInstanceMethod(real, method, args);
	}

	// ---------------------------------------------------------------- tables, shapes and objects

	@Implementation
	protected void ISetTableStyleInfo(int mask, int style, int option) {
		if (mask == 2)
			engine().tableStyleOption = option;
	}

	@Implementation
	protected void ISetTableProperty(EV.CELL_PROPERTY_EX property) {
		engine().tableBorderMask = property.nBorderMask;
		engine().tableBorderColor = property.nBorderColor.nColor;
	}

	@Implementation
	protected void ICellMergeSeparate(int kind, int rows, int cols) {
		engine().cellMergeSeparate = new int[] { kind, rows, cols };
	}

	@Implementation
	protected void ISetShapeProperty(int mask, boolean redraw, EV.SHAPE_PROPERTY property) {
		engine().shapeMask = mask;
		engine().shapeProperty = property;
	}

	/** A shape's fill holds a gradient's two stops, as the engine hands it out. */
	@Implementation
	protected void IGetShapeFillInfo(EV.SHAPE_FILL fill) {
		if (fill.stGradientFill.stGradientStop == null)
			fill.stGradientFill.stGradientStop = new EV.SHAPE_GRADIENT_STOP[] { new EV.SHAPE_GRADIENT_STOP(), new EV.SHAPE_GRADIENT_STOP() };
	}

	/** A colour's bright gradient runs from the colour (opaque) to white, its dark one to black. */
	@Implementation
	protected void IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO info) {
		info.bSupport = true;
		info.lColor1 = (int) info.lSelectedColor | 0xFF000000;
		info.lColor3 = info.bBright ? Color.WHITE : Color.BLACK;
	}

	@Implementation
	protected void ISetTextWrapType(int type) {
		engine().textWrapType = type;
	}

	@Implementation
	protected int IGetTextWrapType() {
		return engine().textWrapType;
	}
}

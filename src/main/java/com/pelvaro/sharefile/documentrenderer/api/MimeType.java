/*
 * Keeps a registry of the file types the renderer knows, where each type links a UTI, one or more
 * MIME types, file extensions and a description string resource. The static initializer builds the
 * constants, adds alias MIME types, lists them in fileTypes and then records which types each one
 * can be converted to. The static lookups scan fileTypes in order and keep the last
 * case-insensitive match, so the order of that array and any custom types added later decide which
 * type wins. getSanitizedFileType corrects a declared type by checking the file's leading bytes.
 */
package com.pelvaro.sharefile.documentrenderer.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import app.editor2.StringIds;

/**
 * File type described by a UTI, MIME types and file extensions.
 */
public class MimeType {
	public static final String UTI_PDF = "com.adobe.pdf";
	public static final String UTI_CSV = "public.comma-separated-values-text";
	public static final String UTI_DOC = "com.microsoft.word.doc";
	public static final String UTI_DOCX = "org.openxmlformats.wordprocessingml.document";
	public static final String UTI_RTF = "public.rtf";
	public static final String UTI_TXT = "public.plain-text";
	public static final String UTI_XLS = "com.microsoft.excel.xls";
	public static final String UTI_XLSX = "org.openxmlformats.spreadsheetml.sheet";
	public static final String UTI_PPT = "com.microsoft.powerpoint.ppt";
	public static final String UTI_PPTX = "org.openxmlformats.presentationml.presentation";
	public static final String UTI_JPEG = "public.jpeg";
	public static final String UTI_GIF = "com.compuserve.gif";
	public static final String UTI_PNG = "public.png";
	public static final String UTI_SVG = "public.svg-image";
	public static final String UTI_BMP = "com.microsoft.bmp";
	public static final String UTI_ICO = "com.microsoft.ico";
	public static final String UTI_WEBP = "image/webp";

	public static final String MIME_PDF = "application/pdf";
	public static final String MIME_CSV = "text/csv";
	public static final String MIME_DOC = "application/msword";
	public static final String MIME_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	public static final String MIME_DOCM = "application/vnd.ms-word.document.macroEnabled.12";
	public static final String MIME_RTF = "text/rtf";
	public static final String MIME_TXT = "text/plain";
	public static final String MIME_XLS = "application/vnd.ms-excel";
	public static final String MIME_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	public static final String MIME_XLSM = "application/vnd.ms-excel.sheet.macroEnabled.12";
	public static final String MIME_PPT = "application/vnd.ms-powerpoint";
	public static final String MIME_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
	public static final String MIME_PPTM = "application/vnd.ms-powerpoint.presentation.macroEnabled.12";
	public static final String MIME_JPEG = "image/jpeg";
	public static final String MIME_GIF = "image/gif";
	public static final String MIME_PNG = "image/png";
	public static final String MIME_SVG = "image/svg";
	public static final String MIME_BMP = "image/bmp";
	public static final String MIME_ICO = "image/ico";
	public static final String MIME_WEBP = "image/webp";

	/**
	 * Java runs static initializers in textual order, so these three field initializers run before
	 * the static block below, and CSV can be used there.
	 */
	public static final MimeType PDF = new MimeType(UTI_PDF, MIME_PDF, StringIds.file_type_pdf, "pdf");
	public static final MimeType TXT = new MimeType(UTI_TXT, MIME_TXT, StringIds.o2__file_type_txt, "txt");
	public static final MimeType CSV = new MimeType(UTI_CSV, MIME_CSV, StringIds.o2__file_type_csv, "csv");

	public static final MimeType DOC;
	public static final MimeType DOCX;
	public static final MimeType DOCM;
	public static final MimeType RTF;
	public static final MimeType JPEG;
	public static final MimeType PNG;
	public static final MimeType GIF;
	public static final MimeType SVG;
	public static final MimeType BMP;
	public static final MimeType ICO;
	public static final MimeType WEBP;

	public static final MimeType XLS;
	public static final MimeType XLSX;
	public static final MimeType XLSM;
	public static final MimeType PPT;
	public static final MimeType PPTX;
	public static final MimeType PPTM;


	/**
	 * Lookups walk this array from start to end without stopping early, so a later entry overrides
	 * an earlier one that shares an extension or MIME type.
	 */
	static MimeType[] fileTypes;

	private String uti;
	private String[] mimeTypes;
	private String[] extensions;
	private int descriptionResId;

	/**
	 * Element 0 is always the type itself; addConversion appends further targets after it.
	 */
	private MimeType[] conversionsTo;

	static {

		CSV.addMimeType("text/comma-separated-values");

		DOC = new MimeType(UTI_DOC, MIME_DOC, StringIds.o2__file_type_doc, "doc");
		DOCX = new MimeType(UTI_DOCX, MIME_DOCX, StringIds.o2__file_type_docx, "docx");
		DOCX.addMimeType("application/vnd.ms-word.document.12");
		// DOCM shares UTI_DOCX, as XLSM and PPTM share the XLSX and PPTX UTIs, so the UTI-based
		// checks such as IsDocument treat the macro variants like their plain formats.
		DOCM = new MimeType(UTI_DOCX, MIME_DOCM, StringIds.o2__file_type_docm, "docm");

		RTF = new MimeType(UTI_RTF, MIME_RTF, StringIds.o2__file_type_rtf, "rtf");

		JPEG = new MimeType(UTI_JPEG, MIME_JPEG, StringIds.o2__file_type_jpeg, "jpg", "jpeg");
		JPEG.addMimeType("image/jpg");

		PNG = new MimeType(UTI_PNG, MIME_PNG, StringIds.o2__file_type_png, "png");
		GIF = new MimeType(UTI_GIF, MIME_GIF, StringIds.o2__file_type_gif, "gif");
		SVG = new MimeType(UTI_SVG, MIME_SVG, StringIds.o2__file_type_svg, "svg");
		SVG.addMimeType("image/svg+xml");
		BMP = new MimeType(UTI_BMP, MIME_BMP, StringIds.o2__file_type_bmp, "bmp");
		BMP.addMimeType("image/x-ms-bmp");
		ICO = new MimeType(UTI_ICO, MIME_ICO, StringIds.o2__file_type_ico, "ico");
		ICO.addMimeType("image/x-icon");
		WEBP = new MimeType(UTI_WEBP, MIME_WEBP, StringIds.o2__file_type_webp, "webp");

		XLS = new MimeType(UTI_XLS, MIME_XLS, StringIds.o2__file_type_xls, "xls");
		XLS.addMimeType("application/x-msexcel");
		XLS.addMimeType("application/excel");
		XLS.addMimeType("application/x-excel");
		XLS.addMimeType("application/msexcel");

		XLSX = new MimeType(UTI_XLSX, MIME_XLSX, StringIds.o2__file_type_xlsx, "xlsx");
		XLSX.addMimeType("application/vnd.ms-excel.12");
		XLSX.addMimeType("application/vnd.ms-excel.sheet.12");


		XLSM = new MimeType(UTI_XLSX, MIME_XLSM, StringIds.o2__file_type_xlsm, "xlsm");
		PPT = new MimeType(UTI_PPT, MIME_PPT, StringIds.o2__file_type_ppt, "ppt");
		PPT.addMimeType("application/x-mspowerpoint");
		PPT.addMimeType("application/powerpoint");
		PPT.addMimeType("application/mspowerpoint");

		PPTX = new MimeType(UTI_PPTX, MIME_PPTX, StringIds.o2__file_type_pptx, "pptx");
		PPTX.addMimeType("application/vnd.ms-powerpoint.presentation.12");

		PPTM = new MimeType(UTI_PPTX, MIME_PPTM, StringIds.o2__file_type_pptm, "pptm");

		fileTypes = new MimeType[] {

				TXT,
				CSV,
				DOC,
				DOCX,
				DOCM,
				XLS,
				XLSX,
				XLSM,
				PPT,
				PPTX,
				PPTM,
				RTF,
				JPEG,
				GIF,
				PNG,
				SVG,
				BMP,
				ICO,
				WEBP,
				PDF
		};

		// This runs after fileTypes is built. For example, TXT's conversionsTo becomes {TXT,
		// DOCX}.
		TXT.addConversion(DOCX);

		DOC.addConversion(TXT);
		DOCX.addConversion(TXT);

		CSV.addConversion(XLSX);

		XLS.addConversion(CSV);
		XLSX.addConversion(CSV);

	}

	/**
	 * The MIME list starts with the given MIME type and then adds "application/<ext>" for each
	 * extension unless that equals the given MIME type, ignoring case. For PDF, "application/pdf"
	 * matches MIME_PDF and is skipped, which leaves {"application/pdf"}. For JPEG the result is
	 * {"image/jpeg", "application/jpg", "application/jpeg"}.
	 */
	public MimeType(String uti, String mime, int descriptionResId, String... extensions) {
		this.uti = uti;
		this.descriptionResId = descriptionResId;
		this.extensions = extensions;

		ArrayList<String> mimeList = new ArrayList<String>();
		mimeList.add(mime);

		for (int i=0, count=extensions.length; i<count; ++i) {
			String extMime = "application/" + extensions[i];
			if (!extMime.equalsIgnoreCase(mime)) {
				mimeList.add(extMime);
			}
		}

		mimeTypes = mimeList.toArray(new String[mimeList.size()]);

		conversionsTo = new MimeType[] {this};
	}

	/**
	 * Grows the array by one copy on each call, so the targets keep the order they were added in.
	 */
	private void addConversion(MimeType mimeType) {
		conversionsTo = Arrays.copyOf(conversionsTo, conversionsTo.length + 1);
		conversionsTo[conversionsTo.length - 1] = mimeType;
	}

	/**
	 * A type counts as already registered when its UTI matches one in the list, ignoring case,
	 * even if its MIME types or extensions differ. Otherwise it goes at the end, where it beats
	 * built-in types with the same extension or MIME type in later lookups.
	 */
	public static void addCustomFileType(MimeType mimeType) {
		for (MimeType t : fileTypes) {
			if (t.getUTI().equalsIgnoreCase(mimeType.getUTI())) {
				// We have it already
				return;
			}
		}

		fileTypes = Arrays.copyOf(fileTypes, fileTypes.length + 1);
		fileTypes[fileTypes.length - 1] = mimeType;
	}

	/**
	 * The text after the last dot counts as an extension only if that dot comes after the last '/'
	 * or '\'. "a/b.tar.gz" gives "gz", while "dir.v2/readme" gives "" because the dot (index 3)
	 * comes before the slash (index 6). A name with no dot, or one ending in a dot, also gives "".
	 */
	public static String fileExtension(String file) {
		String ext = "";
		int lastDot = file.lastIndexOf('.');

		int lastSlash = Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\'));
		if (lastDot > lastSlash) {
			ext = file.substring(lastDot + 1);
		}
		return ext;
	}

	/**
	 * The comparison is exact apart from case, so ".pdf" with a leading dot matches nothing. A
	 * null ext never matches and returns null.
	 */
	public static MimeType fromFileExtension(String ext) {
		MimeType match = null;

		for (MimeType t : fileTypes) {
			for (String e : t.getExtensions()) {
				if (e.equalsIgnoreCase(ext)) {
					match = t;
				}
			}
		}
		return match;
	}

	/**
	 * Unlike fileExtension, this ignores path separators: "dir.v2/readme" passes "v2/readme" to
	 * the lookup, which finds nothing and returns null. A null name or a name with no dot also
	 * returns null.
	 */
	public static MimeType fromFileName(String fileName) {
		MimeType type = null;

		if (fileName != null) {
			int dot = fileName.lastIndexOf('.');
			if (dot >= 0) {
				type = fromFileExtension(fileName.substring(dot + 1));
			}
		}

		return type;
	}

	/**
	 * Matches whole strings only, so a value carrying parameters such as "text/plain;
	 * charset=utf-8" is not found and the result is null.
	 */
	public static MimeType fromMimeType(String mime) {
		MimeType match = null;

		for (MimeType t : fileTypes) {
			for (String m : t.getMimeTypes()) {
				if (m.equalsIgnoreCase(mime)) {
					match = t;
				}
			}
		}
		return match;
	}

	public static boolean isFileExtensionSupported(String ext) {
		return fromFileExtension(ext) != null;
	}

	public static boolean isMimeTypeSupported(String mime) {
		return fromMimeType(mime) != null;
	}

	/**
	 * Checks by UTI, so DOCM counts as a document because it shares UTI_DOCX.
	 */
	public boolean IsDocument() {
		return (uti.equalsIgnoreCase(UTI_DOC) || uti.equalsIgnoreCase(UTI_DOCX) || uti.equalsIgnoreCase(UTI_TXT) || uti.equalsIgnoreCase(UTI_RTF));
	}

	public boolean IsPresentation() {
		return (uti.equalsIgnoreCase(UTI_PPT) || uti.equalsIgnoreCase(UTI_PPTX));
	}

	public boolean IsSpreadsheet() {
		return (uti.equalsIgnoreCase(UTI_XLS) || uti.equalsIgnoreCase(UTI_XLSX) || uti.equalsIgnoreCase(UTI_CSV));
	}

	/**
	 * Appends only, so getMimeType keeps returning the MIME type first passed to the constructor.
	 */
	public void addMimeType(String mime) {
		mimeTypes = Arrays.copyOf(mimeTypes, mimeTypes.length + 1);
		mimeTypes[mimeTypes.length - 1] = mime;
	}

	/**
	 * Returns a copy, so callers cannot change the conversion list. getExtensions and getMimeTypes
	 * below return the arrays themselves.
	 */
	public MimeType[] getConversionsTo() {
		return conversionsTo.clone();
	}

	/**
	 * JPEG gives "jpg", its first extension. A type built with no extensions gives null.
	 */
	public String getDefaultExtension() {
		return extensions.length > 0 ? extensions[0] : null;
	}

	public String getDescription(Context ctx) {
		return ctx.getString(descriptionResId);
	}

	public String[] getExtensions() {
		return extensions;
	}

	public String getMimeType() {
		return mimeTypes[0];
	}

	public String[] getMimeTypes() {
		return mimeTypes;
	}

	/**
	 * Returns this unless the leading bytes show a different format. If the bytes start with the
	 * ZIP signature and the declared UTI is DOC, XLS or PPT, the OOXML counterpart is chosen. Null
	 * input, or input shorter than the signature, keeps the declared type.
	 */
	public MimeType getSanitizedFileType(byte[] bytes) {

		// ZIP signature "PK\3\4" marks the OOXML formats
		boolean isZip = bytes != null && bytes.length >= 4 &&
				(bytes[0] & 0xff) == 'P' && (bytes[1] & 0xff) == 'K' && (bytes[2] & 0xff) == 3 && (bytes[3] & 0xff) == 4;

		MimeType ret = this;

		String uti = getUTI();
		if (isZip) {
			if (uti.equalsIgnoreCase("com.microsoft.word.doc")) {
				ret = DOCX;
			} else if (uti.equalsIgnoreCase("com.microsoft.excel.xls")) {
				ret = XLSX;
			} else if (uti.equalsIgnoreCase("com.microsoft.powerpoint.ppt")) {
				ret = PPTX;
			}
		}

		// Tests the declared UTI again rather than ret, so a DOC whose bytes start with "{\rtf"
		// ends as RTF. Only DOC is checked, so a DOCX with RTF content stays DOCX.
		if (uti.equalsIgnoreCase("com.microsoft.word.doc")) {

			// RTF content starts with "{\rtf"
			if (bytes != null && bytes.length >= 5 &&
					(bytes[0] == '{' && bytes[1] == '\\' && bytes[2] == 'r' && bytes[3] == 't' && bytes[4] == 'f')) {
				ret = RTF;
			}
		}

		return ret;
	}

	public String getUTI() {
		return uti;
	}

	/**
	 * Compares this with each built-in image constant by equals rather than by UTI or MIME type,
	 * so a custom type registered with an image UTI is only matched if it is equal to one of these
	 * constants.
	 */
	public boolean isImageType() {

		if (JPEG.equals(this)) { return true; }
		if (PNG.equals(this)) { return true; }
		if (GIF.equals(this)) { return true; }
		if (SVG.equals(this)) { return true; }
		if (BMP.equals(this)) { return true; }
		if (ICO.equals(this)) { return true; }
		if (WEBP.equals(this)) { return true; }

		return false;
	}
}

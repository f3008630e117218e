package com.privenex.util;

import android.os.StatFs;
import android.webkit.MimeTypeMap;

import app.config.StoragePaths;

import java.io.File;
import java.util.Locale;

/**
 * File and path helpers of the office side.
 */
public class FileUtils {

	public static String getFileName(String path) {
		if (path == null)
			return null;
		int slash = path.lastIndexOf('/');
		return slash < 0 ? path : path.substring(slash + 1);
	}

	/** The extension without the dot, lower case; "" when there is none. */
	public static String getFileExt(String path) {
		String name = getFileName(path);
		if (name == null)
			return "";
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}

	public static String getFileNameWithoutExt(String path) {
		String name = getFileName(path);
		if (name == null)
			return null;
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	public static boolean isExist(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean isDirectory(String path) {
		return path != null && new File(path).isDirectory();
	}

	public static boolean isReadable(String path) {
		return path != null && new File(path).canRead();
	}

	/** A folder that a document in it can be saved back to. */
	public static boolean isSavableDirectory(String path) {
		if (path == null)
			return false;
		File dir = new File(path);
		if (!dir.isDirectory())
			dir = dir.getParentFile();
		return dir != null && dir.isDirectory() && dir.canWrite();
	}

	/** Makes the folder (and its parents) and returns its path ending with '/'. */
	public static String makeDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		return rootSeparator(dir.getAbsolutePath(), true);
	}

	/** The thumbnail folder of one engine handle. */
	public static String makeThumbnailDir(long handle) {
		return makeDirectory(StoragePaths.FolderPaths.getThumbnailPath() + "/" + handle);
	}

	/** The path with (true) or without (false) a trailing '/'. */
	public static String rootSeparator(String path, boolean withSeparator) {
		if (path == null)
			return null;
		String bare = path;
		while (bare.length() > 1 && bare.endsWith("/"))
			bare = bare.substring(0, bare.length() - 1);
		return withSeparator && !bare.endsWith("/") ? bare + "/" : bare;
	}

	public static boolean deleteDirectory(String path, boolean deleteSelf) {
		return path != null && deleteDirectory(new File(path), deleteSelf);
	}

	/** Deletes what the folder holds and, with deleteSelf, the folder itself. */
	public static boolean deleteDirectory(File dir, boolean deleteSelf) {
		if (dir == null || !dir.exists())
			return false;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory())
					deleteDirectory(child, true);
				else
					child.delete();
			}
		}
		return !deleteSelf || dir.delete();
	}

	/** Sets read/write/execute permission for everyone (ownerOnly false) or only the owner. */
	public static void changePermissions(File file, boolean read, boolean write, boolean execute, boolean ownerOnly) {
		if (file == null)
			return;
		file.setReadable(read, ownerOnly);
		file.setWritable(write, ownerOnly);
		file.setExecutable(execute, ownerOnly);
	}

	public static long getFreeSize(String path) {
		StatFs stat = new StatFs(path);
		return stat.getAvailableBytes();
	}

	public static long getFreeBlock(String path) {
		return new StatFs(path).getAvailableBlocksLong();
	}

	public static String getMimeTypeFromExtension(String ext) {
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? null : ext.toLowerCase(Locale.ROOT));
	}

	public static String getSizeString(long size) {
		if (size < 1024)
			return size + " B";
		if (size < 1024 * 1024)
			return String.format(Locale.US, "%.1f KB", size / 1024f);
		if (size < 1024L * 1024 * 1024)
			return String.format(Locale.US, "%.1f MB", size / (1024f * 1024));
		return String.format(Locale.US, "%.1f GB", size / (1024f * 1024 * 1024));
	}

	/** The folder documents are saved to and browsed from (the save root, without a trailing "/"). */
	public static String getDefaultFolder() {
		String path = StoragePaths.FolderPaths.getSaveRootPath();
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	private static final String[] EXTENSIONS = { null, "doc", "docx", "xls", "xlsx", "ppt", "pptx", "dot", "dotx",
			"xlt", "xltx", "pot", "potx", "pps", "ppsx", "pdf", "hwp", "csv", "rtf", "txt", "jpg", "jpeg", "bmp",
			"gif", "png", "tif", "tiff", "wmf", "emf", "odt", "xlsm", "pptm", "docm" };

	/**
	 * The extension of a document format code (the codes WriterDocType.getExtensionType gives),
	 * with a leading dot when asked; null for an unknown code.
	 */
	public static String getFileExtension(int format, boolean withDot) {
		if (format <= 0 || format >= EXTENSIONS.length)
			return null;
		return withDot ? "." + EXTENSIONS[format] : EXTENSIONS[format];
	}

	/** An extension the office screens open (any document or image format the engine reads, or asc). */
	public static boolean isSupported(String ext) {
		if (ext == null)
			return false;
		String lower = ext.toLowerCase(Locale.ROOT);
		for (int i = 1; i < EXTENSIONS.length; i++) {
			if (EXTENSIONS[i].equals(lower))
				return true;
		}
		return lower.equals("asc") || lower.equals("dib") || lower.equals("wbmp") || lower.equals("pcx");
	}

	/** Document families: 1 Word, 2 slide, 3 sheet, 8 text. */
	public static boolean isDocumentType(int type, String ext) {
		String[] exts;
		switch (type) {
			case 1: exts = new String[] { "doc", "docx", "dot", "dotx", "docm", "odt", "rtf" }; break;
			case 2: exts = new String[] { "ppt", "pptx", "pot", "potx", "pps", "ppsx", "pptm" }; break;
			case 3: exts = new String[] { "xls", "xlsx", "xlt", "xltx", "csv", "xlsm" }; break;
			case 8: exts = new String[] { "txt", "asc" }; break;
			default: return false;
		}
		for (String e : exts) {
			if (e.equalsIgnoreCase(ext))
				return true;
		}
		return false;
	}

	/**
	 * The kind of a new document by its name: 1 doc, 2 ppt, 3 xls (binary formats, not created),
	 * 4 docx, 5 pptx, 6 xlsx (started from a template), 8 txt; 0 for anything else.
	 */
	public static int getTypeByFileName(String path) {
		String ext = getFileExt(path);
		if (ext == null)
			return 0;
		switch (ext.toLowerCase(Locale.ROOT)) {
			case "doc": return 1;
			case "ppt": return 2;
			case "xls": return 3;
			case "docx": return 4;
			case "pptx": return 5;
			case "xlsx": return 6;
			case "txt": return 8;
			default: return 0;
		}
	}

	/** Below scoped storage, reading and writing shared storage needs both runtime permissions. */
	public static boolean isGrantedStoragePermission(android.content.Context context) {
		return context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
				&& context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
	}
}

package com.bradarex.zipviewer.util;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.bradarex.zipviewer.StringIds;

import java.io.File;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Class for all file related operations
 */
public class FileUtils2 {
	
	// Converts a DOS date/time value to a Date
	public static Date dosToDate(long dosTime){
		// dosTime is a packed DOS value, not milliseconds: bits 25-31 year, 21-24 month, 16-20 day,
		// 11-15 hour, 5-10 minute, 0-4 seconds halved. The month is lowered by one because
		// Calendar months start at 0. Seconds always come back even, e.g. time bits 0x6B3C give
		// 13:25:56.
		GregorianCalendar time = new GregorianCalendar((int) (((dosTime >> 25) & 0x7f) + 1980),
                (int) ((dosTime >> 21) & 0xf) - 1, (int) ((dosTime >> 16) & 0x1f),
                (int) ((dosTime >> 11) & 0x1f), (int) ((dosTime >> 5) & 0x3f),
                (int) ((dosTime << 1) & 0x3e));
		return time.getTime();
	}
	
	/**
	 * Returns the mime type of a file based on the extension in the filename
	 * @param filename the file name
	 * @return the mime type, or null if unknown
	 */
	public static String getMimeType(String filename){
		String type;
		// The extension follows the last dot, so "a.tar.gz" looks up "gz", lowercased. A name
		// without a dot gives null.
		int j = filename.lastIndexOf(".");
		if(-1 != j){
			String extension = filename.substring(j + 1, filename.length());
			if (extension != null) {
				type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.getDefault()));
				return type;
			}
		}
		return null;
	}
	/**
	 * Async file delete method
	 * 
	 * @param file the file or folder to delete
	 */
	public static void deleteRecursively(final File file) {
		// Returns at once; deletion runs on its own thread and failures are only logged.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Log.d("ZIP-Util", "Deleting file: " + file.getPath());
				deleteTree(file);
			}

			private void deleteTree(File aFile) {
				if (aFile.exists()) {
					if (aFile.isDirectory()) {
						// Children go first because a directory must be empty to be deleted.
						// listFiles gives null when the directory cannot be read; the delete is
						// still tried and logged if it fails.
						File[] children = aFile.listFiles();
						if (children != null) {
							for (File child : children) {
								deleteTree(child);
							}
						}
						if (!aFile.delete()) {
							Log.w("ZIP-Util",
									"File deletion error"
											+ aFile.getAbsolutePath());
						}
					} else {
						if (!aFile.delete()) {
							Log.w("ZIP-Util",
									"File deletion error"
											+ aFile.getAbsolutePath());
						}
					}
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Format size to user readable format
	 * @param size the size in bytes
	 * @param context the context for the unit strings
	 * @return the formatted size, or an empty string from 1 TB on
	 */
	public static String formatSize(long size, Context context) {
		String display = "";
		DecimalFormat fmt = new DecimalFormat("0.00");
		// Sizes below 1 MB, even below 1 KB, show in KB: 512 gives "0.50 KB" and 5242880 gives
		// "5.00 MB". DecimalFormat uses the default locale's decimal separator.
		if (size < 1024f * 1024f) // below 1 MB
			display = fmt.format(size / 1024f) + " " + context.getString(StringIds.zv__kb);
		else if (size < 1024f * 1024f * 1024f) // below 1 GB
			display = fmt.format(size / (1024f * 1024f)) + " " + context.getString(StringIds.zv__mb);
		else if (size < 1024f * 1024f * 1024f * 1024f) // below 1 TB
			display = fmt.format(size / (1024f * 1024f * 1024f)) + " " + context.getString(StringIds.zv__gb);
		return display;
	}
	
	/**
	 * Extract the filename from the complete path
	 * @param path the complete path
	 * @return the last part of the path
	 */
	public static String getFileName(String path){
		// split drops trailing empty parts, so "a/b/" gives "b". The path must hold a character
		// other than "/".
		String[] paths = path.split("/");
		return paths[paths.length-1];
	}
	
	public final static String getLocaleCharset() {
        // returns the best suited charset to use
        // for the locale environment.
		Locale locale = Locale.getDefault();
        String charset;
        // Locales are matched exactly, so zh_CN gets GBK but zh_HK falls through. "iw" and "he"
        // both name Hebrew.
        if (Locale.SIMPLIFIED_CHINESE.equals(locale)) {
            charset = "GBK"; // 936 windows simplified chinese
        } else if(Locale.TAIWAN.equals(locale)){
            charset = "Big5"; // 950 windows traditional chinese
        } else if (Locale.JAPANESE.equals(locale) || Locale.JAPAN.equals(locale)) {
            charset = "MS932"; // 932 windows japanese
        } else if (Locale.KOREA.equals(locale) || Locale.KOREAN.equals(locale)) {
            charset = "ms949"; // 949 windows korean
        } else if (locale.getLanguage().equals("iw") || locale.getLanguage().equals("he")) {
            charset = "cp862"; // 862 DOS hebrew
        } else if (locale.getLanguage().equals("ru")) {
            charset = "cp866"; // 866 DOS cyrillic
        } else {
            charset = "Cp850"; // DOS latin-1 (default)
        }

        // check if charset is supported
        if(!Charset.isSupported(charset)){
            charset = "UTF-8";
        }
        return charset;
    }


}

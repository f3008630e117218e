package com.bradarex.mvvm.file;

import android.webkit.MimeTypeMap;

import java.util.HashMap;

/**
 * Maps file extensions to MIME types. The local table is checked first, then Android's
 * MimeTypeMap.
 */
public class MimeTypes {
    private static final HashMap<String, String> MIME_TYPES = new HashMap<String, String>();

    /**
     * Scans every key on each call and compares case-sensitively, so key must be lower case.
     * Example: "docx" matches "doc;dot;docx;docm" and gives application/msword. No extension
     * appears under two keys, so HashMap order does not change results. The result is "" rather
     * than null when neither lookup finds a type.
     */
    public static String getMimeTypeForKey(String key) {
        // Keys hold ';'-separated extensions; an extension must match one of them exactly.
        for (String mimeTypeKey: MIME_TYPES.keySet())
        {
            for (String extension : mimeTypeKey.split(";"))
            {
                if (extension.equals(key))
                    return MIME_TYPES.get(mimeTypeKey);
            }
        }

        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(key);
        return mime == null ? "" : mime;
    }

    /**
     * "Report.PDF" gives application/pdf. A name with a leading dot only, such as ".profile", and
     * a name ending in a dot both give null. An extension neither lookup knows, such as "abc",
     * gives "application/abc".
     */
    public static String resolveMimeType(String name) {

        if (name == null || name.isEmpty()) {
            return null;
        }

        // lookup the extension.  This just finds the last
        // thing after the last . in the filename.
        int idx = name.lastIndexOf('.');
        if (idx <= 0)  return null;  // no extension

        // The extension, as a key into our map.
        String key = name.substring(idx + 1).toLowerCase();

        if (key == null || key.isEmpty()) {
            return null;  // no extension
        }

        // find the type.
        String ret = getMimeTypeForKey(key);

        // if a type is found, return it.
        if ((ret != null) && !ret.isEmpty())
            return ret;

        // default to a generic type
        return "application/" + key;
    }

    static
    {
        // basic types
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("doc;dot;docx;docm", "application/msword");
        MIME_TYPES.put("xlw;xlt;xls;xlc;xla;xlsx;xltm;xlam;xlsm;xlsb", "application/vnd.ms-excel");
        MIME_TYPES.put("ppt;pptx;pps;ppsx;pot", "application/vnd.ms-powerpoint");
        MIME_TYPES.put("wcm;wdb;wks;wps", "application/vnd.ms-works");
        MIME_TYPES.put("jpeg;jpg;jpe", "image/jpeg");
        MIME_TYPES.put("tif;tiff", "image/tiff");
        MIME_TYPES.put("bmp", "image/bmp");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("pdf", "application/pdf");
        MIME_TYPES.put("zip", "application/zip");
        MIME_TYPES.put("txt;c;h;log", "text/plain");//text files
        MIME_TYPES.put("html;htm;stm", "text/html");
        MIME_TYPES.put("z", "application/x-compress"); //compressed files
        MIME_TYPES.put("tgz", "application/x-compressed");
        MIME_TYPES.put("gz", "application/x-gzip");
        MIME_TYPES.put("js", "application/x-javascript");//javascript files
        MIME_TYPES.put("au;snd", "audio/basic");//audio files
        MIME_TYPES.put("mp3", "audio/mpeg");
        MIME_TYPES.put("wav", "audio/x-wav");
        MIME_TYPES.put("mp2;mpa;mpe;mpeg;mpg;mpv2", "video/mpeg");
        MIME_TYPES.put("mov;qt", "video/quicktime");
        MIME_TYPES.put("avi", "video/x-msvideo");
        MIME_TYPES.put("ogg;ogv", "application/ogg");
        MIME_TYPES.put("webm", "video/webm");
        MIME_TYPES.put("mp4", "video/mp4");
    }


    /**
     * Prefix test, case-sensitive. A null type throws NullPointerException.
     */
    public static boolean isAudio(String mimeType) { return mimeType.startsWith("audio") || mimeType.equals("application/ogg"); }


    /**
     * MIME type of Microsoft Excel files.
     */
    public static final String MS_EXCEL_TYPE = "application/vnd.ms-excel";
    /**
     * MIME type of Microsoft PowerPoint files.
     */
    public static final String MS_POWERPOINT_TYPE = "application/vnd.ms-powerpoint";
    /**
     * MIME type of Microsoft Word files.
     */
    public static final String MS_WORD_TYPE = "application/msword";


    /**
     * These compare ignoring case, unlike the case-sensitive prefix tests in isAudio and isVideo.
     * Null input throws NullPointerException.
     */
    public static boolean isExcel(String mimeType) { return mimeType.equalsIgnoreCase(MS_EXCEL_TYPE); }
    public static boolean isPowerPoint(String mimeType) { return mimeType.equalsIgnoreCase(MS_POWERPOINT_TYPE); }
    public static boolean isWord(String mimeType) { return mimeType.equalsIgnoreCase(MS_WORD_TYPE); }
    public static boolean isVideo(String _mimeType) { return _mimeType.startsWith("video"); }
}

/*
 * Maps an item name to a small or large drawable resource for its icon. Both public getters share
 * one resolver. It lower-cases the name's extension and looks it up in a fixed extension table.
 * When that misses, it asks MimeTypes for the extension's type and scans a second, ordered table
 * for the first key contained in that type. Any miss along the way, including null, empty or
 * extension-less names, yields the icon_file drawable. Both tables are filled once in the static
 * initializer and only read afterwards.
 */
package com.bradarex.mobile.view;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mvvm.file.MimeTypes;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FileIcons {
   /**
    * Small and large drawable ids for one kind of item. Many keys share an equal pair, and some
    * keys use the same drawable for both sizes.
    */
   private static class IconPair {
      public final int smallIconRes;
      public final int largeIconRes;

      public IconPair(int smallIconRes, int largeIconRes) {
         this.smallIconRes = smallIconRes;
         this.largeIconRes = largeIconRes;
      }
   }

   /**
    * Keyed by lower-case extension, and an extension must equal a key exactly. Besides real
    * extensions it holds keys such as "folder", "owner" and "newfolder_big", which the lookup
    * treats like any other extension.
    */
   private static final HashMap<String, IconPair> iconsByExtension;
   private static final HashMap<String, IconPair> iconsByMimeType;

   static {
      iconsByExtension = new HashMap<String, IconPair>();
      iconsByExtension.put("ai", new IconPair(R.drawable.ai, R.drawable.icon_ai));
      iconsByExtension.put("apk", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("air", new IconPair(R.drawable.air, R.drawable.icon_air));
      iconsByExtension.put("aspx", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("audio", new IconPair(R.drawable.audio, R.drawable.icon_audio));
      iconsByExtension.put("bat", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("bmp", new IconPair(R.drawable.picture, R.drawable.icon_picture));
      iconsByExtension.put("c", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("csharp", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("css", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("dcm", new IconPair(R.drawable.dcm, R.drawable.icon_dcm));
      iconsByExtension.put("dmg", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("doc", new IconPair(R.drawable.word, R.drawable.icon_word));
      iconsByExtension.put("docx", new IconPair(R.drawable.word, R.drawable.icon_word));
      iconsByExtension.put("dwf", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("dwfx", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("dwg", new IconPair(R.drawable.dwg, R.drawable.icon_dwg));
      iconsByExtension.put("eps", new IconPair(R.drawable.eps, R.drawable.icon_eps));
      iconsByExtension.put("exe", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("favorites", new IconPair(R.drawable.icon_favorites, R.drawable.icon_favorites));
      iconsByExtension.put("file", new IconPair(R.drawable.file, R.drawable.icon_file));
      iconsByExtension.put("filebox", new IconPair(R.drawable.icon_filebox, R.drawable.icon_filebox));
      iconsByExtension.put("flash", new IconPair(R.drawable.flash, R.drawable.icon_flash));
      iconsByExtension.put("folder", new IconPair(R.drawable.folder, R.drawable.icon_folder));
      iconsByExtension.put("gif", new IconPair(R.drawable.picture, R.drawable.icon_picture));
      iconsByExtension.put("htm", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("html", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("ind", new IconPair(R.drawable.ind, R.drawable.icon_ind));
      iconsByExtension.put("jpeg", new IconPair(R.drawable.picture, R.drawable.icon_picture));
      iconsByExtension.put("jpg", new IconPair(R.drawable.picture, R.drawable.icon_picture));
      iconsByExtension.put("js", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("key", new IconPair(R.drawable.key, R.drawable.icon_key));
      iconsByExtension.put("m4a", new IconPair(R.drawable.audio, R.drawable.icon_audio));
      iconsByExtension.put("mdb", new IconPair(R.drawable.mdb, R.drawable.icon_mdb));
      iconsByExtension.put("mov", new IconPair(R.drawable.movie, R.drawable.icon_movie));
      iconsByExtension.put("movie", new IconPair(R.drawable.movie, R.drawable.icon_movie));
      iconsByExtension.put("mp3", new IconPair(R.drawable.audio, R.drawable.icon_audio));
      iconsByExtension.put("mp4", new IconPair(R.drawable.movie, R.drawable.icon_movie));
      iconsByExtension.put("mpp", new IconPair(R.drawable.mpp, R.drawable.icon_mpp));
      iconsByExtension.put("newfolder_big", new IconPair(R.drawable.icon_newfolder_big, R.drawable.icon_newfolder_big));
      iconsByExtension.put("numbers", new IconPair(R.drawable.numbers, R.drawable.icon_numbers));
      iconsByExtension.put("nwc", new IconPair(R.drawable.nwc, R.drawable.icon_nwc));
      iconsByExtension.put("nwd", new IconPair(R.drawable.nwd, R.drawable.icon_nwd));
      iconsByExtension.put("nwf", new IconPair(R.drawable.nwf, R.drawable.icon_nwf));
      iconsByExtension.put("ogg", new IconPair(R.drawable.audio, R.drawable.icon_audio));
      iconsByExtension.put("owner", new IconPair(R.drawable.icon_owner, R.drawable.icon_owner));
      iconsByExtension.put("pages", new IconPair(R.drawable.pages, R.drawable.icon_pages));
      iconsByExtension.put("pdf", new IconPair(R.drawable.pdf, R.drawable.icon_pdf));
      iconsByExtension.put("picture", new IconPair(R.drawable.picture, R.drawable.icon_picture));
      iconsByExtension.put("png", new IconPair(R.drawable.picture, R.drawable.icon_picture));
      iconsByExtension.put("ppt", new IconPair(R.drawable.powerpoint, R.drawable.icon_powerpoint));
      iconsByExtension.put("pptx", new IconPair(R.drawable.powerpoint, R.drawable.icon_powerpoint));
      iconsByExtension.put("ps", new IconPair(R.drawable.ps, R.drawable.icon_ps));
      iconsByExtension.put("publisher", new IconPair(R.drawable.publisher, R.drawable.icon_publisher));
      iconsByExtension.put("pub", new IconPair(R.drawable.publisher, R.drawable.icon_publisher));
      iconsByExtension.put("qbb", new IconPair(R.drawable.qbb, R.drawable.icon_qbb));
      iconsByExtension.put("qbw", new IconPair(R.drawable.qbw, R.drawable.icon_qbw));
      iconsByExtension.put("raw", new IconPair(R.drawable.picture, R.drawable.icon_picture));
      iconsByExtension.put("rvt", new IconPair(R.drawable.rvt, R.drawable.icon_rvt));
      iconsByExtension.put("sketch", new IconPair(R.drawable.sketch, R.drawable.icon_sketch));
      iconsByExtension.put("template", new IconPair(R.drawable.icon_template, R.drawable.icon_template));
      iconsByExtension.put("vsd", new IconPair(R.drawable.vsd, R.drawable.icon_vsd));
      iconsByExtension.put("wav", new IconPair(R.drawable.audio, R.drawable.icon_audio));
      iconsByExtension.put("wmv", new IconPair(R.drawable.movie, R.drawable.icon_movie));
      iconsByExtension.put("xls", new IconPair(R.drawable.excel, R.drawable.icon_excel));
      iconsByExtension.put("xlsx", new IconPair(R.drawable.excel, R.drawable.icon_excel));
      iconsByExtension.put("xml", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByExtension.put("zip", new IconPair(R.drawable.zip, R.drawable.icon_zip));
      iconsByExtension.put("txt", new IconPair(R.drawable.txt, R.drawable.icon_txt));

      // A LinkedHashMap, so the scan below visits keys in the order they are put here. Because
      // "spreadsheet" comes first,
      // "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" gets the Excel pair
      // even though it also contains "document".
      iconsByMimeType = new LinkedHashMap<String, IconPair>();
      iconsByMimeType.put("spreadsheet", new IconPair(R.drawable.excel, R.drawable.icon_excel));
      iconsByMimeType.put("presentation", new IconPair(R.drawable.powerpoint, R.drawable.icon_powerpoint));
      iconsByMimeType.put("document", new IconPair(R.drawable.word, R.drawable.icon_word));
      iconsByMimeType.put("image", new IconPair(R.drawable.picture, R.drawable.icon_picture));
      iconsByMimeType.put("application/pdf", new IconPair(R.drawable.pdf, R.drawable.icon_pdf));
      iconsByMimeType.put("text/plain", new IconPair(R.drawable.txt, R.drawable.icon_txt));
      iconsByMimeType.put("text/html", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByMimeType.put("compress", new IconPair(R.drawable.zip, R.drawable.icon_zip));
      iconsByMimeType.put("application/x-javascript", new IconPair(R.drawable.code, R.drawable.icon_code));
      iconsByMimeType.put("audio", new IconPair(R.drawable.audio, R.drawable.icon_audio));
      iconsByMimeType.put("video", new IconPair(R.drawable.movie, R.drawable.icon_movie));
   }

   /**
    * Large variant; for a name whose extension is "pdf" this goes through the "pdf" entry and
    * returns R.drawable.icon_pdf.
    */
   public static int getLargeIconRes(String itemName) {
      return resolveIconRes(true, itemName);
   }

   /**
    * Small variant; for the same "pdf" name this returns R.drawable.pdf, but names that miss every
    * table still get icon_file, the same id the large getter gives.
    */
   public static int getSmallIconRes(String itemName) {
      return resolveIconRes(false, itemName);
   }

   private static int resolveIconRes(boolean getLargeIcon, String itemName) {
      // Null or empty names return before any lookup, with icon_file for either size.
      if (itemName == null || itemName.length() == 0) {
         return R.drawable.icon_file;
      }

      // Lower-casing makes the lookup case-insensitive against the all-lower-case keys.
      String extension = StringUtils.getExtensionLowerCase(itemName).toLowerCase();
      // A name without an extension gets the generic icon, and no MIME lookup is tried.
      if (extension.length() == 0) {
         return R.drawable.icon_file;
      }

      IconPair iconPair = iconsByExtension.get(extension);
      if (iconPair == null) {
         // Used for extensions absent from the table. The result's length is read at once, so the
         // helper is expected to return a string, with an empty one meaning no type is known.
         String typeForExtension = MimeTypes.getMimeTypeForKey(extension);
         if (typeForExtension.length() == 0) {
            return R.drawable.icon_file;
         }

         // Keys are tried in insertion order, so a type containing several keys matches the first one.
         // Example: "application/vnd.openxmlformats-officedocument.presentationml.presentation"
         // contains both "document" and "presentation".
         for (String mimeType : iconsByMimeType.keySet()) {
            // Matching is by containment, not equality. "image" matches "image/png" and "audio"
            // matches "audio/mpeg", while a full key such as "text/plain" must occur as that exact
            // sequence.
            if (typeForExtension.contains(mimeType)) {
               iconPair = iconsByMimeType.get(mimeType);
               break;
            }
         }

         // A known type that contains none of the keys, such as "application/octet-stream", falls
         // back to the generic icon.
         if (iconPair == null) {
            return R.drawable.icon_file;
         }
      }

      // Reached only with a pair from one of the two tables; the flag picks which of its two ids
      // is returned.
      return getLargeIcon ? iconPair.largeIconRes : iconPair.smallIconRes;
   }
}

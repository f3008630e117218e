/*
 * Decides whether a file can be previewed. Only items whose URI maps to one provider type qualify.
 * Their extension must then have a known MIME type and appear in the allow-list for its category
 * (media, office, image), or the type must be PDF. The extension lists are static and shared, and
 * matching ignores case.
 */
package app.util;

import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.MimeTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileTypeUtils {
    private static List<String> officeExtensions = new ArrayList<>(Arrays.asList("doc", "docm", "docx", "pps", "ppsx", "ppt", "pptx", "xls", "xlsm", "xlsb", "xlsx"));
    private static List<String> imageExtensions = new ArrayList<>(Arrays.asList("jpg", "jpeg", "tif", "tiff", "png", "bmp", "gif"));
    private static List<String> mediaExtensions = new ArrayList<>(Arrays.asList("mp3", "mp4", "ogg", "ogv", "webm"));
    private static List<String> pdfExtensions = new ArrayList<>(Arrays.asList("pdf"));

    public static boolean isPreviewable(FileViewContract item) {
        ProviderType type = ProviderType.fromUri(item.getUri());
        // Items from any other provider type are never previewable, whatever their name.
        if (ProviderType.PROVIDER_TYPE_SF == type) {
            return isPreviewable(item.getFileName());
        } else {
            return false;
        }
    }

    private static boolean isPreviewable(String name) {
        String fileExt = FileUtils2.getExtension(name);
        // An empty extension, or one with no MIME mapping, stops the check here.
        if (fileExt.equals("")) {
            return false;
        }

        String type = MimeTypes.getMimeTypeForKey(fileExt);
        if (type.equals("")) {
            return false;
        }

        // A category match alone is not enough: an audio type whose extension is not in the media
        // list falls through the later checks and ends false, while "mp4" with a video type
        // returns true.
        if (MimeTypes.isAudio(type) || MimeTypes.isVideo(type)) {
            for (String mediaExt:mediaExtensions) {
                if (mediaExt.equalsIgnoreCase(fileExt) ) {
                    return true;
                }
            }
        }

        if (MimeTypes.isWord(type) || MimeTypes.isExcel(type) || MimeTypes.isPowerPoint(type)) {
            for (String officeExt:officeExtensions) {
                if (officeExt.equalsIgnoreCase(fileExt) ) {
                    return true;
                }
            }
        }

        if (type.startsWith("image")) {
            for (String imageExt:imageExtensions) {
                if (imageExt.equalsIgnoreCase(fileExt) ) {
                    return true;
                }
            }
        }

        // PDF is accepted by its MIME type alone, with no extension check.
        if (type.equalsIgnoreCase("application/pdf")) {
            return true;
        }
        
        return false;
    }

}

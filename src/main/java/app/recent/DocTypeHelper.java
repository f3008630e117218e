/*
 * Base for the launcher and WriterDocType singletons: it holds the engine interface fetched at
 * construction and turns engine and file-extension information into small integer codes.
 * getDocTypeCode maps the engine's current document type, getExtensionType maps a name's suffix,
 * and WriterDocType.getDocTypeFor builds on the latter. The cached document type is static, so
 * every subclass and instance shares one value.
 */
package app.recent;

import com.privenex.office.evengine.EvInterface;

public class DocTypeHelper {

    /**
     * Static, so a setCachedDocType call from anywhere changes what getCachedDocType returns on
     * every instance; it holds 0 until it is first set.
     */
    private static int cachedDocType;
    protected EvInterface evInterface;

    public DocTypeHelper() {
        // Each instance takes the engine handle once, here, and subclasses reach the engine
        // through this field.
        evInterface = EvInterface.getInterface();
    }

    public static void setCachedDocType(int cachedDocType) {
        DocTypeHelper.cachedDocType = cachedDocType;
    }

    /**
     * Maps the engine's document type to a type code.
     */
    protected int getDocTypeCode() {

        // Reads the engine's current type on every call. Several engine values collapse to one
        // code (3 and 15 both give 1, 10 and 19 both give 2), and any value that is not listed
        // gives 0.
        switch (evInterface.IGetDocType()) {
        case 2:
            return 6;
        case 3:
        case 15:
            return 1;
        case 7:
            return 7;
        case 10:
        case 19:
            return 2;
        case 11:
        case 20:
            return 3;
        case 12:
            return 5;
        case 27:
            return 10;
        default:
            return 0;
        }
    }

    /**
     * Gets the extension type.
     *
     * @param ext the extension
     * @return the extension type
     */
    public int getExtensionType(String ext) {
        // Searches the whole string for the last dot, so a full path works: "/docs/Report.DOCX"
        // becomes ".docx" after lowercasing and gives 2. A name with no dot gives 0, and so does a
        // dot only in a folder name, as in "/a.b/file" with suffix ".b/file"; a null argument
        // throws.
        int pos = ext.lastIndexOf('.');

        if (pos >= 0) {
            String _ext = ext.substring(pos).toLowerCase();

            if (_ext.compareTo(".doc") == 0) {
                return 1;
            }
            if (_ext.compareTo(".docx") == 0) {
                return 2;
            }
            if (_ext.compareTo(".xls") == 0) {
                return 3;
            }
            if (_ext.compareTo(".xlsx") == 0) {
                return 4;
            }
            if (_ext.compareTo(".ppt") == 0) {
                return 5;
            }
            if (_ext.compareTo(".pptx") == 0) {
                return 6;
            }
            if (_ext.compareTo(".dot") == 0) {
                return 7;
            }
            if (_ext.compareTo(".dotx") == 0) {
                return 8;
            }
            if (_ext.compareTo(".xlt") == 0) {
                return 9;
            }
            if (_ext.compareTo(".xltx") == 0) {
                return 10;
            }
            if (_ext.compareTo(".pot") == 0) {
                return 11;
            }
            if (_ext.compareTo(".potx") == 0) {
                return 12;
            }
            if (_ext.compareTo(".pps") == 0) {
                return 13;
            }
            if (_ext.compareTo(".ppsx") == 0) {
                return 14;
            }
            if (_ext.compareTo(".pdf") == 0) {
                return 15;
            }
            if (_ext.compareTo(".hwp") == 0) {
                return 16;
            }
            if (_ext.compareTo(".csv") == 0) {
                return 17;
            }
            if (_ext.compareTo(".rtf") == 0) {
                return 18;
            }
            // Both spellings of the text suffix give 19.
            if (_ext.compareTo(".txt") == 0 || _ext.compareTo(".text") == 0) {
                return 19;
            }
            // The codes do not follow the order of the tests (29 to 32 come before 20), but every
            // test is an exact match, so the order does not change any result.
            if (_ext.compareTo(".odt") == 0) {
                return 29;
            }
            if (_ext.compareTo(".xlsm") == 0) {
                return 30;
            }
            if (_ext.compareTo(".pptm") == 0) {
                return 31;
            }
            if (_ext.compareTo(".docm") == 0) {
                return 32;
            }
            if (_ext.compareTo(".jpg") == 0) {
                return 20;
            }
            if (_ext.compareTo(".jpeg") == 0) {
                return 21;
            }
            if (_ext.compareTo(".gif") == 0 || _ext.compareTo(".gif") == 0) {
                return 23;
            }
            if (_ext.compareTo(".bmp") == 0) {
                return 22;
            }
            if (_ext.compareTo(".png") == 0) {
                return 24;
            }
            if (_ext.compareTo(".tif") == 0) {
                return 25;
            }
            if (_ext.compareTo(".tiff") == 0) {
                return 26;
            }
            if (_ext.compareTo(".wmf") == 0) {
                return 27;
            }
            if (_ext.compareTo(".emf") == 0) {
                return 28;
            }
        }

        return 0;
    }

    protected int getCachedDocType() {
        return cachedDocType;
    }

}

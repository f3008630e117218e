/*
 * Lazily created singleton, always a DefaultWriterDocType, that exposes the engine's document-type
 * code and maps file names to document types through getExtensionType.
 */
package app.recent;

/**
 * Lazily created singleton giving access to the document type helpers.
 * <p/>
 */
public abstract class WriterDocType extends DocTypeHelper {
    private static volatile WriterDocType instance;

    /**
     * Package-private, so code outside the package can obtain the object only through getInstance.
     */
    WriterDocType() {
    }

    /**
     * Gets the instance.
     *
     * @return the instance
     */
    public static WriterDocType getInstance() {
        if (instance == null) {
            synchronized (WriterDocType.class) {
                if (instance == null) {
                    instance = new DefaultWriterDocType();
                }
            }
        }
        return instance;
    }

    @Override
    public int getDocTypeCode() {
        return super.getDocTypeCode();
    }

    /**
     * The document type of a file by its extension (DocInfo.getDocType): several extension types
     * share one document type, and an unlisted one gives 0.
     */
    public int getDocTypeFor(String path) {
        // Traced: "deck.ppsx" gives extension type 14 and then document type 3, the same as
        // ".ppt"; "scan.tiff" gives 26 and then 9, as every image suffix does. An unknown suffix
        // gives extension type 0, which has no case, so this initial 0 is returned.
        int type = 0;
        switch (getExtensionType(path)) {
        case 1:
        case 2:
            type = 1;
            break;
        case 3:
        case 4:
            type = 2;
            break;
        case 5:
        case 6:
        case 13:
        case 14:
            type = 3;
            break;
        case 7:
        case 8:
            type = 17;
            break;
        case 9:
        case 10:
            type = 19;
            break;
        case 11:
        case 12:
            type = 21;
            break;
        case 15:
            type = 5;
            break;
        case 16:
            type = 6;
            break;
        case 17:
            type = 16;
            break;
        case 18:
            type = 7;
            break;
        case 19:
            type = 8;
            break;
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
            type = 9;
            break;
        case 29:
            type = 10;
            break;
        case 30:
            type = 20;
            break;
        case 31:
            type = 22;
            break;
        case 32:
            type = 18;
            break;
        }

        return type;
    }

}

/*
 * Holds the state of one open document. The constructor passes five StoragePaths folders through
 * FileUtils.makeDirectory and keeps the results, then calls initFromParams. That method copies
 * path, URI, open mode and import flag from DocumentParams, replaces a recovery copy's path with
 * the original path stored in preferences, and derives fileName, the format code and docType from
 * the final path. The is and get methods classify the document from those two codes, and the
 * setters let the screens keep load, save, lock and mode flags here. Subclasses extend
 * initFromParams, which runs inside this constructor.
 */
package command;

import android.content.Context;
import android.net.Uri;

import app.config.StoragePaths;
import app.prefs.AppPreferences;
import app.recent.WriterDocType;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.FileUtils;

public class DocInfo {

    protected Context context;

    /**
     * Kept after construction so getNewFilePath and subclasses can still read the open parameters.
     */
    protected DocumentParams params;

    private boolean loaded = false;

    private boolean closing = false;

    private String title;

    /**
     * After construction this is the opened document's path; for a recovery copy it is the path
     * stored in preferences, not the copy's own. Both setPath and setFilePath write it, and
     * neither recomputes fileName, format or docType.
     */
    protected String path;

    /**
     * Set by initFromParams to the recovery copy's path when a stored original was found, or
     * through setOriginalPath; isKeepTempFile tests it for null.
     */
    private String originalPath;

    protected String fileName;

    /**
     * NamedDocInfo stores the open command here; it stays 0 if nothing sets it.
     */
    protected int state;

    private String displayName;

    /**
     * Extension code from WriterDocType, read by the format tests and getFormatCategory; setFormat
     * can replace it without touching docType.
     */
    private int format;

    /**
     * Family code from WriterDocType; 0 makes isSupportRibbon and isShareAnyType false.
     */
    private int docType;

    private String workDir;

    private String tempDir;

    private String thumbDir;

    private String backupDir;

    private String exportDir;

    private boolean imported;

    protected Uri uri;

    private boolean unsupported;

    private boolean remote;

    /**
     * Taken from params.autoSaveTest; isSpecialMode is true only for 4.
     */
    private int openMode;

    private boolean readOnly;

    private boolean locked;

    private boolean secure;

    private boolean dirty;

    private boolean modified;

    private boolean saved;

    private boolean ready;

    /**
     * Directories are set before initFromParams so an override can already read them. Because
     * initFromParams is overridable and called here, a subclass override runs before that
     * subclass's field initializers, and a value it stores survives only in a field without an
     * initializer.
     */
    public DocInfo(Context context, DocumentParams params) {
        super();

        this.context = context;
        this.params = params;

        initDirectories();

        initFromParams();
    }

    private void initDirectories() {
        // The folders do not follow the field names: workDir gets the temp engine folder, tempDir
        // the bookmark folder, thumbDir the clipboard folder, backupDir the print folder and
        // exportDir the fallback folder.
        this.workDir = FileUtils.makeDirectory(StoragePaths.FolderPaths.getTempEnginePath());
        this.tempDir = FileUtils.makeDirectory(StoragePaths.FolderPaths.getBookmarkPath());
        this.thumbDir = FileUtils.makeDirectory(StoragePaths.FolderPaths.getClipboardPath());
        this.backupDir = FileUtils.makeDirectory(StoragePaths.FolderPaths.getPrintPath());
        this.exportDir = FileUtils.makeDirectory(StoragePaths.FolderPaths.getFallbackPath());
    }

    // Document state the screens keep while a document is open.
    private boolean thumbnailSaved;

    private boolean saveForApi;

    private boolean exportPdf;

    private String exportPath;

    private String tempFilePath;

    public Uri getFileUri() {
        return uri;
    }

    /** The extension code of the path (WriterDocType.getExtensionType). */
    public int getDocExtType() {
        return format;
    }

    /** The path of the new document (key_new_file) when one is created or saved as. */
    public String getNewFilePath() {
        return params.newFile;
    }

    /**
     * Returns path, the same value as getPath and getFilePath.
     */
    public String getOpenedFileId() {
        return path;
    }

    // Document families by docType (the values ThemeUtil.typeFromDocType reads).
    public boolean isWordDoc() {
        // The family tests are disjoint; docType 4 or 0 matches none of them.
        return docType == 1 || docType == 17 || docType == 18;
    }

    public boolean isSheetDoc() {
        return docType == 2 || docType == 16 || docType == 19 || docType == 20;
    }

    public boolean isSlideDoc() {
        return docType == 3 || docType == 21 || docType == 22;
    }

    public boolean isPdfDoc() {
        return docType == 5;
    }

    public boolean isHwpDoc() {
        return docType == 6;
    }

    public boolean isTextDoc() {
        return docType == 8;
    }

    public boolean isOdtDoc() {
        return docType == 10;
    }

    /** rtf and images are shown by viewers only. */
    public boolean isNonEditableDoc() {
        return docType == 7 || docType == 9;
    }

    public boolean isSupportRibbon() {
        // True for any known docType except 7 and 9; for example 4 qualifies, 0 does not.
        return !isNonEditableDoc() && docType != 0;
    }

    public boolean isEditMode() {
        // readMode defaults to false, so a document counts as in edit mode until
        // setReadMode(true).
        return !readMode;
    }

    public void setLoadCompleted() {
        this.loaded = true;
    }

    public boolean isThumbnailSaved() {
        return thumbnailSaved;
    }

    public void setSaveForApi(boolean saveForApi) {
        this.saveForApi = saveForApi;
    }

    public boolean isSaveForApi() {
        return saveForApi;
    }

    public void setExportPdf(boolean exportPdf) {
        this.exportPdf = exportPdf;
    }

    public boolean isExportPdf() {
        return exportPdf;
    }

    public String getExportPath() {
        return exportPath;
    }

    public void setExportPath(String exportPath) {
        this.exportPath = exportPath;
    }

    /** PDFs are saved in their own format (PDF save type 0) only on request. */
    public boolean isSaveKeepFormat() {
        return false;
    }

    /** The format code in the low 16 bits; the content mode above it is 0 for a document. */
    public int getIconType() {
        return format;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    /**
     * Returns workDir, as getWorkDir does, not tempDir.
     */
    public String getTempPath() {
        return workDir;
    }

    /** The temporary copy is kept when it is the recovery copy of the document. */
    public boolean isKeepTempFile() {
        // True after initFromParams swapped in a recovery copy's original path, or after
        // setOriginalPath with a non-null value.
        return originalPath != null;
    }

    public String getTitle() {
        return title;
    }

    public String getBackupDir() {
        return backupDir;
    }

    public String getExportDir() {
        return exportDir;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDisplayName() {
        return displayName;
    }

    // Maps the format code to its category code; formats 17 and 18 depend on feature support.
    public int getFormatCategory() {
        // Each base format and the code six above it share a category; for example 2 and 8 both
        // give 4, and 6 and 12 both give 5.
        switch (format) {
        case 1:
        case 7:
            return 1;
        case 2:
        case 8:
            return 4;
        case 3:
        case 9:
            return 3;
        case 4:
        case 10:
            return 6;
        case 5:
        case 11:
            return 2;
        case 6:
        case 12:
            return 5;
        case 15:
            return 7;
        case 16:
            return 9;
        case 17:
            // csv and rtf are always convertible (FeatureConfig.isConvertibleExtension); the
            // unsupported branch yields 0, the same as an unknown format.
            return FeatureConfig.isAlwaysSupported() ? 15 : 0;
        case 18:
            return FeatureConfig.isAlwaysSupported() ? 14 : 0;
        case 19:
            return 8;
        case 29:
            return 16;
        case 30:
            return 17;
        case 31:
            return 18;
        case 32:
            return 19;
        default:
            return 0;
        }
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSpecialMode() {
        return openMode == 4;
    }

    public boolean isOddFormat() {
        // Only 1, 3, 5 and 7 count; 9, 11 and higher odd codes return false.
        switch (format) {
        case 1:
        case 3:
        case 5:
        case 7:
            return true;
        default:
            return false;
        }
    }

    public boolean isFormatSeventeen() {
        return format == 17;
    }

    public boolean isEvenFormat() {
        // Only 2, 4, 6 and 8 count; 10 and 12 return false.
        switch (format) {
        case 2:
        case 4:
        case 6:
        case 8:
            return true;
        default:
            return false;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isUnsupported() {
        return unsupported;
    }

    /**
     * A document of a known type may be shared as any type when the platform knows no MIME type
     * for its extension (hwp and the like); an unknown one (docType 0) may not.
     */
    public boolean isShareAnyType() {
        return docType != 0;
    }

    public boolean isFormatSixteen() {
        return format == 16;
    }

    public boolean isSpecialFormat() {
        switch (format) {
        case 30:
        case 31:
        case 32:
            return true;
        }
        return false;
    }

    public boolean isFormatTwentyNine() {
        return format == 29;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setFormat(int format) {
        // Changes only format; docType and the family tests stay as derived from the path.
        this.format = format;
    }

    public boolean isImported() {
        return imported;
    }

    public boolean isClosing() {
        return closing;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Same test as isPdfDoc.
     */
    public boolean isTypeFive() {
        return docType == 5;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setUnsupported(boolean unsupported) {
        this.unsupported = unsupported;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setClosing(boolean closing) {
        this.closing = closing;
    }

    public boolean isTypeSeven() {
        return docType == 7;
    }

    /**
     * No-op in this class; a subclass may override it.
     */
    public void onLoadHook(boolean resume) {
    }

    public boolean isLocked() {
        return locked;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public boolean isModified() {
        return modified;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setModified(boolean isChanged) {
        this.modified = isChanged;
    }

    public boolean isTypeTwo() {
        return docType == 2;
    }

    public void setSecure(boolean encryption) {
        this.secure = encryption;
    }

    public boolean isTypeThree() {
        return docType == 3;
    }

    public boolean isTypeFour() {
        return docType == 4;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isPlainDocument() {
        // Mixes format tests with one docType test: false for formats 7 to 12, 17 and 30 to 32 and
        // for docType 7. For example format 29 with docType 1 counts as plain, format 9 does not.
        return !isSpecialFormat() && !isLegacyFormat() && !isFormatSeventeen() && !isTypeSeven();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLegacyFormat() {
        switch (format) {
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
            return true;
        }
        return false;
    }

    public boolean isTypeEight() {
        return docType == 8;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isTypeOne() {
        return docType == 1;
    }

    protected void initFromParams() {

        // The recovery check below dereferences path, so fileName must be non-null unless the
        // document is imported (ole).
        path = params.fileName;

        uri = params.fileUri;

        openMode = params.autoSaveTest;

        imported = params.ole;

        // A non-imported path inside the recovery folder is looked up in preferences under that
        // path; if an entry exists, the field originalPath keeps the copy's path and path becomes
        // the stored one, so everything derived below describes the original document.
        if (!imported && path.contains(StoragePaths.FolderPaths.getRecoveryPath())) {
            String originalPath = AppPreferences.getInstance().getString4(context, path, null);
            if (originalPath != null) {
                this.originalPath = path;
                path = originalPath;
            }
        }

        // fileName, format and docType all come from the final path; changing path later does not
        // refresh them.
        fileName = FileUtils.getFileName(path);

        format = WriterDocType.getInstance().getExtensionType(path);

        docType = WriterDocType.getInstance().getDocTypeFor(path);
    }

    public void markDirty() {
        // No method here clears dirty once it is set.
        dirty = true;
    }

    public boolean isSaved() {
        return saved;
    }

    public String getTempDir() {
        return tempDir;
    }

    public String getThumbDir() {
        return thumbDir;
    }

    /**
     * Same value as getDocExtType and getIconType.
     */
    public int getFormat() {
        return format;
    }

    public int getDocType() {
        return docType;
    }

    public String getWorkDir() {
        return workDir;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    // The state the document screens set and read while the document is open.
    private boolean protectedDoc;
    private boolean saving;
    private boolean saveAs;
    private String savePath;
    private boolean docClosed;
    /**
     * Defaults to false; isEditMode returns its negation.
     */
    private boolean readMode;
    private boolean reflowText;

    /** Opened with a password that leaves it read-only. */
    public boolean isProtected() {
        return protectedDoc;
    }

    public void setProtected(boolean protectedDoc) {
        this.protectedDoc = protectedDoc;
    }

    public boolean isSaving() {
        return saving;
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    public boolean isSaveAs() {
        return saveAs;
    }

    public void setSaveAs(boolean saveAs) {
        this.saveAs = saveAs;
    }

    /** Where a save as writes; null outside one. */
    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isDocClosed() {
        return docClosed;
    }

    public void setDocClosed(boolean docClosed) {
        this.docClosed = docClosed;
    }

    public boolean isReadMode() {
        return readMode;
    }

    public void setReadMode(boolean readMode) {
        this.readMode = readMode;
    }

    /** The text is reflowed to the screen width (mobile view). */
    public boolean isReflowText() {
        return reflowText;
    }

    public void setReflowText(boolean reflowText) {
        this.reflowText = reflowText;
    }

    /** The document's path under the name the screens use; the same value as getPath. */
    public String getFilePath() {
        return path;
    }

    public void setFilePath(String path) {
        // Writes the same field as setPath; fileName, format and docType keep the values derived
        // at construction.
        this.path = path;
    }

    public void setDocType(int docType) {
        // Changes the family tests without touching format or fileName.
        this.docType = docType;
    }

    /** The engine refuses to print the open document: a PDF whose permissions forbid printing. */
    public boolean isPrintRestricted() {
        // isPdfDoc is checked first, so the engine is asked only for docType 5.
        return isPdfDoc() && !EvInterface.getInterface().IIsPDFPrintAble();
    }

}

/*
 * Extends the document view function with recovery auto-save, save-and-close control, page
 * thumbnails and clipboard toasts. Commands and activity events go through switch handlers, and
 * unmatched cases fall back to the parent class. Thumbnails take two steps. requestThumbnail
 * stores a folder in thumbnailDir and posts a delayed engine request. The engine then calls
 * onDrawGetPageThumbnail, which reads the image from that folder and saves it together with
 * summary data. Load completion, save results and release drive the auto-save timer's restart,
 * result notification and stop.
 */
package app.docext;

import android.os.Handler;

import clipboard.ClipboardHelper;
import app.prefs.AppPreferences;
import app.toast.ToastHelper;
import command.ActivityEvent;
import command.DocCommand;
import command.NamedDocInfo;
import command.TemplateDocInfo;
import thumbnail.ThumbnailManager;
import polaris.app.PolarisApplication;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.save.FinishOnSaveFunction;
import com.privenex.document.function.save.RecoverySaveTimer;
import com.privenex.document.function.save.SaveCloseController;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.ThrottledFileInputStream;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class DocViewExtFunction extends DocViewFunction implements EvListener.EngineViewExtListener {

    private RecoverySaveTimer autoSaver;
    private SaveCloseController docSaver;

    private String thumbnailDir;

    /**
     * The timers are built before any event can reach them, and an already opened template
     * restarts auto-save at once. With the feature flag off, the fragment, engine handle and
     * document state are registered with the application holder.
     */
    public DocViewExtFunction(DocumentFragment fragment) {
        super(fragment);

        autoSaver = new RecoverySaveTimer(fragment);
        docSaver = new SaveCloseController(fragment);

        if (docInfo instanceof TemplateDocInfo && ((TemplateDocInfo) docInfo).isOpened())
            autoSaver.restartAutoSave();

        if (!FeatureConfig.enabled) {
            int state = docInfo.getState();
            PolarisApplication application = (PolarisApplication)this.fragment.getApplication();
            application.putHolder(this.fragment, getEngineHandle(), state);
        }
    }

    /**
     * With the thumbnail database on, the folder is stored in thumbnailDir for
     * onDrawGetPageThumbnail to read back, and the engine is asked for page 1 after 100 ms.
     * Without the database, a pending save-and-finish is triggered here instead, unless saving
     * happens only on close.
     */
    private void requestThumbnail(boolean useEngine) {
        if (FeatureConfig.useThumbnailDB()) {
            thumbnailDir = FileUtils.makeThumbnailDir(getEngineHandle());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Because of the delay, the document may have closed in the meantime; in that
                    // case the request is dropped.
                    if (fragment.isDocClosed()) return;

                    // 212 dp is converted to pixels for this activity and used as both width and
                    // height, giving a square thumbnail.
                    int thumbReq = Utils.dipToPixel(activity, refreshEngineHandle());

                    EvInterface.getInterface().IGetPageThumbnail(
                            1,    /*nPage*/
                            1,    /*dummyInt*/
                            thumbReq,    /*nWidth*/
                            thumbReq,    /*nHeight*/
                            thumbnailDir    /*szFolderPath*/);
                }
            }, 100);
        } else {
            if (fragment.isSaveAndFinish() && !FeatureConfig.isOnlySaveInClose())
                saveManager.onSaveRequested();
        }
    }

    /**
     * Only compressed documents request a thumbnail. The compressed flag is cleared here for every
     * doc type except 2, whose flag stays set until onDrawGetPageThumbnail resets the zoom.
     */
    private void getFileInfo() {
        NamedDocInfo info = (NamedDocInfo) docInfo;
        if (info.isCompressed()) {
            if(docInfo.getDocType() != 2)
                info.setCompressed(false);

            requestThumbnail(true);
        }
    }

    private void isStatisticsType() {
        if (!FeatureConfig.useThumbnailDB()) return;

        ThumbnailManager manager = ThumbnailManager.getInstance(activity);
        // A thumbnail is requested only for a modified local file in state -1 or 0. Other states
        // return silently, while unmodified or remote files log an error.
        if (manager.isModified(docInfo.getPath()) && !docInfo.isRemote()) {
            int state = docInfo.getState();
            if (state != -1 && state != 0) return;
            requestThumbnail(false);
        } else {
             CMLog.e("PhDocViewExtFunction", "[getPageThumbnail] can not create thumbnail.");
        }
    }

    @Override
    protected void handleActionBarEvent(int type, Object... params) {
        switch (type) {
            // Action bar event 5 builds a new DocumentSender on every call and starts sharing; all
            // other types go to the parent.
            case 5: {
                shareHandler = new DocumentSender(fragment);
                shareHandler.shareDocument();
                break;
            }
            default:
                super.handleActionBarEvent(type, params);
        }
    }

    @Override
    protected void handleActivityEvent(ActivityEvent event, Object... params) {
        switch (event) {
            // The three recovery events map to cancelling the pending check, scheduling the next
            // check, and starting auto-save afresh.
            case ON_RECOVERY_PAUSE_TIMER:
                autoSaver.cancelPendingCheck();
                break;
            case ON_RECOVERY_RESUME_TIMER:
                autoSaver.scheduleNextCheck();
                break;
            case ON_RECOVERY_RESET_TIMER:
                autoSaver.startAutoSave();
                break;
            default:
                super.handleActivityEvent(event, params);
                break;
        }
    }

    @Override
    protected void handleDocCommand(DocCommand command, Object... params) {
        switch (command) {
            case DOC_BITMAP:
                getFileInfo();
                break;
            case GET_PAGE_THUMBNAIL:
                isStatisticsType();
                break;
            case GET_PAGE_THUMBNAIL_WITH_PEN:
                requestThumbnail(true);
                break;
            default:
                super.handleDocCommand(command, params);
                break;
        }
    }

    @Override
    public void release() {
        // Auto-save is stopped before the parent's release runs.
        autoSaver.stopAutoSave();
        super.release();
    }

    @Override
    protected void initEngineHandle() {
        // The native handle is created only when none exists; a non-zero handle is kept as it is.
        if(EvInterface.getInterface().getNativeInterfaceHandle() == 0) {
            long engineHandle = EvInterface.getInterface().IInitInterfaceHandleAddress();
            EvInterface.getInterface().setNativeInterfaceHandle(engineHandle);
        }
    }

    @Override
    protected void initSubModules() {
        // onEditCopyCut uses engineFunction, and the thumbnail and save-and-finish paths use
        // saveManager.
        engineFunction = new ClipboardHelper(activity, docInfo);
        saveManager = new FinishOnSaveFunction(fragment);
    }


    private float refreshEngineHandle() {
        return 212f;
    }

    @Override
    public void onDrawGetPageThumbnail(int nPageNum) {
        CMLog.d("PhDocViewExtFunction", "[onDrawGetPageThumbnail] nPageNum : " + nPageNum);

        NamedDocInfo info = (NamedDocInfo) docInfo;
        String path = info.getName();
        // A name under the cache template folder is replaced by the document path, and the DocInfo
        // name is updated to match, so the thumbnail is stored under the real path.
        if (path.startsWith(isSummaryPageType())) {
            path = docInfo.getPath();
            info.setName(path);
        }

        // The image name is fixed and is looked up in the thumbnailDir set by requestThumbnail, so
        // this callback depends on that call having run first.
        CopyableFile imgFilePath = new CopyableFile(thumbnailDir, getThumbnailFileName());
        if (imgFilePath.exists()) {
            byte[] thumbnailData = null;
            FileInputStream fin = null;
            try {
                fin = new ThrottledFileInputStream(imgFilePath);
                // available() only sizes the initial buffer, with a minimum of 32 bytes. The loop
                // reads 8 KB chunks until -1, so a low estimate still yields the whole file.
                int nFileLength = fin.available();

                ByteArrayOutputStream bout = new ByteArrayOutputStream(Math.max(nFileLength, 32));
                byte[] buf = new byte[8192];
                int nRead;
                while ((nRead = fin.read(buf)) != -1) {
                    bout.write(buf, 0, nRead);
                }
                thumbnailData = bout.toByteArray();
            } catch (IOException e) {
                CMLog.trace(e.getStackTrace());
                thumbnailData = null;
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        CMLog.trace(e.getStackTrace());
                    }
                }
            }

            // With the feature flag on, the thumbnail folder is deleted after it is read.
            if (FeatureConfig.enabled) {
                FileUtils.deleteDirectory(thumbnailDir, true);
            }

            int nTotalPage = 0;
            int nWords = 0;
            // Doc type 5 takes title and author from the engine's PDF getters, maps null to an
            // empty string, and stores zero pages and words. Other types use the engine's summary
            // data instead.
            if(docInfo.getDocType() == 5) {
                String szTitle = EvInterface.getInterface().IGetPDFTitle();
                String szAuthor = EvInterface.getInterface().IGetPDFAuthor();

                if (szTitle == null)
                    szTitle = "";

                if (szAuthor == null)
                    szAuthor = "";

                ThumbnailManager.getInstance(activity).saveThumbnail(
                        path, thumbnailData,
                        szTitle, szAuthor, "",
                        nTotalPage, nWords);

            } else {
                EV.SUMMARY_DATA summaryData = EvInterface.getInterface().IGetSummaryData();

                ThumbnailManager.getInstance(activity).saveThumbnail(
                        path, thumbnailData,
                        summaryData.szTitle, summaryData.szAuthor, summaryData.szModifiedBy,
                        summaryData.nPage, summaryData.nWords);
            }
        } else {
            CMLog.e("PhDocViewExtFunction", "[onDrawGetPageThumbnail] "
                    + imgFilePath.getAbsolutePath() + " does not exist.");
        }

        // For doc type 2 that is still flagged compressed and not closing, the flag is cleared and
        // the zoom is reapplied at the current ratio from the engine config.
        if (docInfo.getDocType() == 2 && ((NamedDocInfo)docInfo).isCompressed() && !fragment.isSaveAndFinish()) {
            ((NamedDocInfo)docInfo).setCompressed(false);
            EV.CONFIG_INFO configInfo = EvInterface.getInterface().IGetConfig();
            EvInterface.getInterface().ISetZoom(0, configInfo.nZoomRatio, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }

        // Save-and-finish is requested only after the thumbnail is stored, unless saving happens
        // only on close.
        if (fragment.isSaveAndFinish() && !FeatureConfig.isOnlySaveInClose())
            saveManager.onSaveRequested();
    }

    @Override
    public void onEditCopyCut(int nX, int nY, int nX2, String szText, String szHtmlString, int nType) {
        // nType 1 shows the copy toast and 0 the cut toast. 2 syncs the clipboard and returns
        // without calling copy. Every value except 2, including unlisted ones with no toast, ends
        // in copy.
        switch (nType) {
            case 1:
                ToastHelper.instance.showToast(activity, R.string.copy_has_done);
                break;
            case 2:
                ToastHelper.instance.showToast(activity, R.string.paste_has_done);
                engineFunction.syncFasooClipboard(nX, nY, nX2, szText, szHtmlString);
                return;
            case 0:
                ToastHelper.instance.showToast(activity, R.string.cut_has_done);
                break;
        }
        engineFunction.copy(nX, nY, nX2, szText, szHtmlString);
    }

    @Override
    public void onSaveDoc(int nResult) {
        super.onSaveDoc(nResult);

        // The timer gets the save result after the parent has handled it; in special mode the
        // save-close controller then schedules finishing.
        autoSaver.onAutoSaveFinished(nResult);

        if (docInfo.isSpecialMode())
            docSaver.scheduleFinish();
    }

    @Override
    public void onTotalLoadComplete() {
        super.onTotalLoadComplete();

        // If the stored path for the original matches the open file, the engine's modified flag is
        // forced on.
        if(deleteEngineHandle()) {
            EvInterface.getInterface().ISetForceDocumentModified(true);
        }
        // Special mode schedules a save through the save-close controller instead of restarting
        // auto-save.
        if(docInfo.isSpecialMode()) {
            docSaver.scheduleSave();
        } else {
            autoSaver.restartAutoSave();
        }
    }

    /* True when the path stored for the original document is the file currently open */
    protected boolean deleteEngineHandle() {
        AppPreferences pref = AppPreferences.getInstance();
        String path = pref.getString4(activity, docInfo.getOriginalPath(), null);
        return path != null && path.contentEquals(docInfo.getPath());
    }

    /**
     * Returns the cache directory path plus /template, which onDrawGetPageThumbnail uses as a
     * prefix check on the document name.
     */
    private String isSummaryPageType() {
        return activity.getApplicationContext().getCacheDir().getPath() + "/template";
    }
    private String getThumbnailFileName() {
        return "thumb_img001.png";
    }
}

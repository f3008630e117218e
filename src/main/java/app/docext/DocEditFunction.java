/*
 * Adds editing behaviour on top of the viewer-side document function. It handles engine edit
 * callbacks (OLE objects, copy/cut results, core notifications, undo/redo, chart and
 * freeform-shape insertion) and opens documents through the engine as a new document, a template
 * or an existing file. Action-bar, activity and document commands are routed to insert, export and
 * share helpers. Each helper is kept in subHandler or shareHandler, so that a later activity
 * result with a matching request code can reach it through exportDocument. release drops the
 * queued runnable before the superclass releases its own state.
 */
package app.docext;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import actionbar.ActionBarEvent;
import clipboard.ClipboardHelper;
import command.ActivityEvent;
import command.DocCommand;
import command.EditorMode;
import command.TemplateDocInfo;
import app.config.StoragePaths;
import app.prefs.AppPreferences;
import app.recent.WriterDocType;
import app.toast.ToastHelper;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.common.dialog.EditDialogType;
import com.privenex.document.baseframe.BaseFragment;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.insert.CameraInsert;
import com.privenex.document.function.insert.GalleryInsert;
import com.privenex.document.function.insert.VideoInsert;
import com.privenex.document.function.save.SaveMenuCommand;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.ole.OleActivity;
import com.privenex.office.ole.OleSheetActivity;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.PhImmUtil;
import com.privenex.util.Utils;

public class DocEditFunction extends DocViewExtFunction implements EvListener.EngineEditListener {
    /**
     * Arms the two-callback sequence that onInsertFreeformShapes uses for doc type 2: the first
     * callback only sets it, and a later one clears it.
     */
    private boolean freeformPending = false;
    /**
     * Within this class, handler and pendingRunnable are read only in release, which unqueues the
     * runnable before both references are cleared.
     */
    private Handler handler = null;
    private Runnable pendingRunnable = null;

    public DocEditFunction(DocumentFragment documentFragment) {
        super(documentFragment);
    }

    @Override
    public void OnOLEFormatInfo(int oleAppType, String path) {
        // OLE objects open only when FeatureConfig.isStandardDisabled() is true and a path is
        // present; every other case falls through to the not-supported toast at the end.
        if (FeatureConfig.isStandardDisabled() && !TextUtils.isEmpty(path)) {
            StoragePaths.FileEntry isdcard = Utils.getMimeInfo(this.activity.getContentResolver(), path);
            if (isdcard != null) {
                // Mode 3, a video or audio MIME prefix in the entry's path field, or mode 2 all
                // return silently, without a toast and without launching anything.
                if (isdcard.mode == 3) {
                    return;
                }
                String video_mime = isdcard.path;
                if ((video_mime != null && video_mime.startsWith("video/")) || isdcard.mode == 2) {
                    return;
                }
                video_mime = isdcard.path;
                if (video_mime != null && video_mime.startsWith("audio/")) {
                    return;
                }
            }
            int nType = WriterDocType.getInstance().getExtensionType(path);
            // Extension type 0 means the file type is not recognised, so a toast is shown instead
            // of opening an editor.
            if (nType == 0) {
                ToastHelper.instance.showToast(this.activity, R.string.string_not_surport_ole);
                return;
            }
            // The fragment is told about the OLE object before the editor activity starts, so its
            // own handling runs first.
            this.fragment.OnOLEFormatInfo(oleAppType, path);
            Class<?> cls = OleActivity.class;
            // Extension types 3, 4, 9 and 10 go to the sheet OLE editor, and every other non-zero
            // type goes to the general one.
            if (nType == 3 || nType == 4 || nType == 9 || nType == 10) {
                cls = OleSheetActivity.class;
            }
            Intent intent = new Intent(this.activity, cls);
            intent.putExtra("key_filename", path);
            intent.putExtra("key_current_file_doc_type", oleAppType);
            intent.putExtra("key_is_ole", true);
            // The editor starts with request code 1000 and gets the path, the caller's OLE app
            // type and the OLE flag as extras.
            this.fragment.startActivityForResult(intent, 1000);
            return;
        }
        ToastHelper.instance.showToast(this.activity, R.string.string_not_surport_ole);
    }

    @Override
    protected void handleActivityResult(int who, int what, Intent args) {
        // Results for request codes 5, 17, 18, 29, 37 and 38 belong to the helper last stored in
        // subHandler, which receives the result intent. Any other code goes to the superclass.
        if (!(who == 5 || who == 29 || who == 17 || who == 18 || who == 37 || who == 38)) {
            super.handleActivityResult(who, what, args);
        } else if (this.subHandler != null) {
            this.subHandler.exportDocument(args);
        } else {
            // Without a helper the result is only logged and then dropped.
            CMLog.e("PhDocEditFunction", "[onCmdResultActivity] mFuntionable == null");
        }
    }

    /**
     * Picks one of three open paths from the TemplateDocInfo state: 1 creates a new document, 2 or
     * 3 opens a template, and any other value opens an existing file. docInfo must be a
     * TemplateDocInfo, or the casts below throw.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.Q)
    protected void openEngineDocument(int docType, int bFirstMem, boolean bNewDocument) {
        // newDocument ends up as bNewDocument on the template path; startInEditMode is the edit-mode flag when an
        // existing file opens without restoring state.
        boolean newDocument = true;
        boolean startInEditMode = false;
        int isNoEditable = 0;
        // Orientation value 2 gives device flag 1 for the engine, and every other value gives 0.
        int nDevice = this.fragment.getOrientation() == 2 ? 1 : 0;
        int nLocale = Utils.getCurrentLocaleType(this.activity.getResources());
        String path = this.docInfo.getPath();
        String workDir = this.docInfo.getWorkDir();
        int docFormat = this.docInfo.getFormat();
        int state = ((TemplateDocInfo) this.docInfo).getState();
        // When the viewer setting is off, an existing file opens in edit mode.
        if (!FeatureConfig.isViewerSetting(this.activity)) {
            startInEditMode = true;
        }
        // New document: formats 1–6 and 16 switch the action bar into edit mode. The engine then
        // creates the document with mode 32 and the template's startup mode, and the fragment is
        // notified.
        if (state == 1) {
            if (docFormat == 1 || docFormat == 2 || docFormat == 5 || docFormat == 6 || docFormat == 3 || docFormat == 4 || docFormat == 16) {
                this.actionBarHandler.handleEvent(ActionBarEvent.START_EDIT_MODE, Boolean.valueOf(newDocument));
            }
            EvInterface.getInterface().INewDocument(path, docType, bFirstMem, 32, ((TemplateDocInfo) this.docInfo).getStartupMode(), nLocale, nDevice, this.docInfo.getTempPath(), workDir, false, 0, 0, 0);
            this.fragment.onActivityEvent(ActivityEvent.eOnNewDocument, 0, 0, 0, 0);
            return;
        }
        // Existing-file path, used for every state except 1, 2 and 3.
        if (!(state == 2 || state == 3)) {
            // deleteEngineHandle() is always called, because it is evaluated first. Restoring
            // happens only when it returns true and FeatureConfig.enabled is false.
            if (!deleteEngineHandle() || FeatureConfig.enabled) {
                this.actionBarHandler.handleEvent(ActionBarEvent.START_EDIT_MODE, Boolean.valueOf(startInEditMode));
            } else {
                // restore a state remembered for the original file
                int filenameStatus = state;
                String originPath = this.docInfo.getOriginalPath();
                // A temp path stored under the original path leads to a saved state stored under
                // that temp path; when nothing is stored, the current state is kept.
                String temp_path = AppPreferences.getInstance().getString4(this.activity, originPath, null);
                if (temp_path != null) {
                    filenameStatus = AppPreferences.getInstance().getInt3(this.activity, temp_path, state);
                }
                // The saved state is adopted only when it differs and is 1, 2 or 3. The local
                // state is not updated, so this call still opens the file as an existing file. For
                // example, state 0 with a saved 2 writes 2 into docInfo but still reaches IOpen
                // below.
                if (filenameStatus != state && (filenameStatus == 1 || filenameStatus == 2 || filenameStatus == 3)) {
                    ((TemplateDocInfo) this.docInfo).setState(filenameStatus);
                }
                // The engine opens the original path rather than the current one, and edit mode is
                // always on here.
                path = this.docInfo.getOriginalPath();
                this.actionBarHandler.handleEvent(ActionBarEvent.START_EDIT_MODE, Boolean.valueOf(true));
            }
            // A new-document request opens with mode 4, and otherwise with 0.
            if (bNewDocument) {
                isNoEditable = 4;
            }
            // The FPS record gets the current time just before the engine open.
            this.surfaceView.getFPS().timestamp = System.currentTimeMillis();
            // On Android Q and above without legacy storage, the engine gets the
            // path-to-content-URI mapping before IOpen, whenever a URI is present.
            if (Utils.isAboveQWithNonStorageLegacy() && this.docInfo.getUri() != null) {
                EvInterface.getInterface().ISetUriPath(path, this.docInfo.getUri().toString());
            }
            int trackChangeMode = getTrackChangeMode();
            EvInterface.getInterface().IOpen(path, docType, bFirstMem, isNoEditable, nLocale, nDevice, this.docInfo.getTempPath(), workDir, FeatureConfig.hasSecureFile(), trackChangeMode);
            // Ends the "IOpen" time trace that was measured from the fragment's start time.
            CMLog.endTimeTrace("IOpen", this.fragment.getStartTime());
            return;
        }
        // Template path: for formats 1–6, state 3 starts with edit mode off and state 2 with it
        // on. Format 16 is not covered here, unlike in the new-document branch, so no edit-mode
        // event is sent for it.
        if (docFormat == 1 || docFormat == 2 || docFormat == 5 || docFormat == 6 || docFormat == 3 || docFormat == 4) {
            if (state == 3) {
                this.actionBarHandler.handleEvent(ActionBarEvent.START_EDIT_MODE, Boolean.valueOf(false));
            } else if (state == 2) {
                this.actionBarHandler.handleEvent(ActionBarEvent.START_EDIT_MODE, Boolean.valueOf(true));
            }
        }
        // newDocument takes the value of bNewDocument, so the open mode below is 36 for a new
        // document and 32 otherwise.
        if (!bNewDocument) {
            newDocument = false;
        }
        this.surfaceView.getFPS().timestamp = System.currentTimeMillis();
        if (Utils.isAboveQWithNonStorageLegacy() && this.docInfo.getUri() != null) {
            EvInterface.getInterface().ISetUriPath(path, this.docInfo.getUri().toString());
        }
        int trackChangeMode = getTrackChangeMode();
        EvInterface.getInterface().IOpen(path, docType, bFirstMem, newDocument ? 36 : 32, nLocale, nDevice, this.docInfo.getTempPath(), workDir, FeatureConfig.hasSecureFile(), trackChangeMode);
        this.fragment.onActivityEvent(ActivityEvent.eOnTemplateDocument, 0, 0, 0, 0);
        // After a template opens, the document's path is replaced by the intent's "key_new_file"
        // extra. This is null when the extra is absent.
        this.docInfo.setPath(this.activity.getIntent().getStringExtra("key_new_file"));
    }

    @Override
    protected void handleActionBarEvent(int wParam, Object... lParam) {
        // Event 1 starts a video insert with flags {false, true}; 2 and 3 reuse the camera and
        // image commands; 4 starts a file export with the event's arguments; 5 shares; any other
        // event goes to the superclass.
        if (wParam == 1) {
            this.subHandler = new VideoInsert(this.fragment);
            this.subHandler.startExport(new Object[]{Boolean.valueOf(false), Boolean.valueOf(true)});
        } else if (wParam == 2) {
            handleDocCommand(DocCommand.DOC_INSERT_CAMERA, lParam);
        } else if (wParam == 3) {
            handleDocCommand(DocCommand.DOC_INSERT_IMAGE, lParam);
        } else if (wParam != 4) {
            if (wParam != 5) {
                super.handleActionBarEvent(wParam, lParam);
            } else {
                // The sender is stored as shareHandler before use, so the share dialog can get its
                // handler object from it.
                DocumentSender documentSender = new DocumentSender(this.fragment);
                this.shareHandler = documentSender;
                // For this company configuration the document is shared directly, without the
                // dialog.
                if (FeatureConfig.Company.AIRWATCH_OFFICE == FeatureConfig.company) {
                    documentSender.shareDocument();
                    return;
                }
                BaseFragment baseFragment = this.fragment;
                DialogType dialogType = DialogType.SHARE;
                Object shareParams = this.shareHandler.getHandler();
                // Otherwise the share dialog opens with id 60, the sender's handler object and the
                // document info.
                baseFragment.onDialog(dialogType, 60, shareParams, this.fragment.getDocInfo());
            }
        } else {
            this.subHandler = new FileExporter(this.fragment);
            this.subHandler.startExport(lParam);
        }
    }

    @Override
    protected void handleActivityEvent(ActivityEvent event, Object... data) {
        // Every insert-blank event first closes the inline menu. This needs the fragment to be an
        // EvBaseViewerFragment.
        switch (event) {
            case ON_INSERT_BLANK_IMAGE:
            case ON_INSERT_BLANK_GALLERY:
            case ON_INSERT_BLANK_MOVIE:
            case ON_INSERT_BLANK_CAMERA:
            case ON_INSERT_BLANK_VIDEO:
            case ON_INSERT_BLANK_TABLE:
            case ON_INSERT_BLANK_CHART:
                ((EvBaseViewerFragment) this.fragment).getBaseView().getGestureProc().getInlineMenu().dismiss();
                break;
            default:
                break;
        }
        switch (event) {
            // A blank-image event only closes the menu. A blank-chart event is absent from this
            // switch, so after the menu closes it goes to the superclass.
            case ON_INSERT_BLANK_IMAGE:
                return;
            case ON_INSERT_BLANK_GALLERY:
                handleDocCommand(DocCommand.DOC_INSERT_IMAGE, data);
                return;
            case ON_INSERT_BLANK_MOVIE:
                handleDocCommand(DocCommand.DOC_INSERT_MOVIE, data);
                return;
            case ON_INSERT_BLANK_CAMERA:
                handleDocCommand(DocCommand.DOC_INSERT_CAMERA, data);
                return;
            case ON_INSERT_BLANK_VIDEO:
                handleDocCommand(DocCommand.DOC_INSERT_VIDEO, data);
                return;
            case ON_INSERT_BLANK_TABLE:
                handleDocCommand(DocCommand.DOC_INSERT_TABLE, data);
                return;
            case ON_PASTE:
                // Paste goes to the clipboard helper with the document type and a zero argument.
                this.engineFunction.paste(this.fragment.getDocInfo().getDocType(), 0);
                return;
            default:
                super.handleActivityEvent(event, data);
                return;
        }
    }

    @Override
    protected void handleDocCommand(DocCommand docCmd, Object... data) {
        // Camera, image, movie and video commands each create a new insert helper, which replaces
        // any earlier one in subHandler. Movie and video share the video helper.
        switch (docCmd) {
            case DOC_INSERT_CAMERA:
                this.subHandler = new CameraInsert(this.fragment);
                break;
            case DOC_INSERT_IMAGE:
                this.subHandler = new GalleryInsert(this.fragment);
                break;
            case DOC_INSERT_MOVIE:
            case DOC_INSERT_VIDEO:
                this.subHandler = new VideoInsert(this.fragment);
                break;
            default:
                super.handleDocCommand(docCmd, data);
                return;
        }
        // Reached only by the four insert commands. The new helper starts at once with the
        // command's data.
        this.subHandler.startExport(data);
    }

    @Override
    public boolean isDirectoryDoc() {
        // An opened template counts as a directory document. For a secure one, the opened flag is
        // cleared, so only this call returns true and later calls go to the superclass. For
        // example, a secure opened template gives true, then the superclass result.
        if (((TemplateDocInfo) this.docInfo).isOpened()) {
            if (((TemplateDocInfo) this.docInfo).isSecure()) {
                ((TemplateDocInfo) this.docInfo).setOpened(false);
            }
            return true;
        }
        return super.isDirectoryDoc();
    }

    @Override
    public void release() {
        // The runnable is removed from the handler's queue before the references are dropped, so
        // it cannot run after release. The superclass releases last.
        if (this.handler != null) {
            if (this.pendingRunnable != null) {
                this.handler.removeCallbacks(this.pendingRunnable);
            }
            this.handler = null;
        }
        if (this.pendingRunnable != null) {
            this.pendingRunnable = null;
        }
        super.release();
    }

    @Override
    public void onInsertChartMode(int aNotifyCode) {
        // Only notify codes -1 to -5 show the chart error dialog, with the code and document type.
        // Other codes are ignored, and so is the callback when no fragment is attached.
        if (aNotifyCode == -5 || aNotifyCode == -4 || aNotifyCode == -3 || aNotifyCode == -2 || aNotifyCode == -1) {
            if (this.fragment != null) {
                this.fragment.onDialog(EditDialogType.INSERT_CHART_ERROR, aNotifyCode, this.fragment.getDocInfo().getDocType());
            }
        }
    }

    @Override
    public void onNewDoc(int docType) {
        // The docType argument is not used; the fragment gets the new-document event with zero
        // arguments.
        this.fragment.onActivityEvent(ActivityEvent.ON_NEW_DOCUMENT, 0, 0, 0, 0);
    }

    @Override
    public void onUndoOrRedo(boolean bUndo, int nAction, int nparam1, int nparam2) {
        CMLog.d("PhDocEditFunction", "[onUndoOrRedo] a_isUndo : " + bUndo + ", a_action : " + nAction + ", a_page1 : " + nparam1 + ", a_page2 : " + nparam2);
        // For a slide fragment, the master action bar is refreshed before the fragment handles the
        // undo or redo. Every fragment then receives the ON_UNDO_OR_REDO event.
        if (this.fragment instanceof PPTMainFragment) {
            this.actionBarHandler.handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_MASTER, new Object[0]);
            ((PPTMainFragment) this.fragment).onUndoOrRedo(bUndo, nAction, nparam1, nparam2);
        }
        this.fragment.onActivityEvent(ActivityEvent.ON_UNDO_OR_REDO, 0, 0, 0, 0);
    }

    @Override
    protected void initSubModules() {
        // The clipboard helper created here is the engineFunction that paste and getFileInfo use,
        // so this must run before them.
        this.engineFunction = new ClipboardHelper(this.activity, this.docInfo);
        this.saveManager = new SaveMenuCommand(this.fragment);
    }

    @Override
    public void onCoreNotify(int nNotifyID) {
        // The base view is fetched once for the whole method. This needs the fragment to be an
        // EvBaseViewerFragment, and the view may be null.
        EvBaseView evBaseView = ((EvBaseViewerFragment) this.fragment).getBaseView();
        EV.BWP_OP_INFO opInfo = null;
        switch (nNotifyID) {
            case 1:
                ToastHelper.instance.showToast(this.activity, R.string.multi_selection_limit_message);
                break;
            case 5:
                // IDs 5 and 6 change selection mode and show a toast only outside edit mode; in
                // edit mode they do nothing.
                if (!isEditMode()) {
                    ToastHelper.instance.showToast(this.activity, R.string.toastpopup_single_select);
                    this.fragment.setActionMode(EditorMode.NORMAL);
                    break;
                }
                break;
            case 6:
                if (!isEditMode()) {
                    ToastHelper.instance.showToast(this.activity, R.string.toastpopup_multi_select);
                    this.fragment.setActionMode(EditorMode.MULTI_SELECT);
                    break;
                }
                break;
            case 7:
                // ID 7 leaves crop mode and ID 8 enters it. Each acts only when the mode actually
                // changes, and entering crop also hides the keyboard.
                if (this.fragment.getActionMode() == EditorMode.CROP) {
                    this.fragment.setActionMode(EditorMode.NORMAL);
                    break;
                }
                break;
            case 8:
                if (this.fragment.getActionMode() != EditorMode.CROP) {
                    this.fragment.setActionMode(EditorMode.CROP);
                    PhImmUtil.hideIme(this.activity);
                    break;
                }
                break;
            case 9:
            case 10:
                // IDs 9 and 10 read the engine's current operation status to set the header/footer
                // edit mode. For example, a status with both bits set gives 0x4000000, only
                // 0x8000000 gives 0x8000000, and neither gives 0.
                opInfo = EvInterface.getInterface().IGetBWPOpInfo_Editor();
                if (evBaseView != null) {
                    // the 0x4000000 bit takes precedence over the 0x8000000 bit
                    evBaseView.setHeaderFooterEditMode(0x4000000 == (0x4000000 & opInfo.nStatusOP) ? 0x4000000 : 0x8000000 == (0x8000000 & opInfo.nStatusOP) ? 0x8000000 : 0);
                }
                // The action bar is refreshed even when there is no base view.
                this.actionBarHandler.handleEvent(ActionBarEvent.UPDATE_ACTIONBAR, new Object[0]);
                break;
            case 11:
            case 12:
                ToastHelper.instance.showToast(this.activity, R.string.dm_not_support_3dbevel);
                break;
            case 13:
                // Shows the image-over message only while a header or footer is being edited
                // (the mode cases 9 and 10 set).
                if (evBaseView != null && evBaseView.getHeaderFooterEditMode() != 0) {
                    ToastHelper.instance.showToast(this.activity, R.string.header_footer_imageover_message);
                    break;
                }
                break;
            default:
                super.onCoreNotify(nNotifyID);
                break;
        }
        // A sheet fragment receives every notify ID after it is handled, including IDs passed to
        // the superclass.
        if (this.fragment instanceof SheetEditorFragment) {
            ((SheetEditorFragment) this.fragment).PreOnCoreNotify(nNotifyID);
        }
    }

    @Override
    public void onPptInsertChart(int a_nStatus) {
    }

    @Override
    public void onEditCopyCut(int bCut, int bDrag, int bResult, String cszUrl, String cszEmbededUrl, int bExcel) {
        ToastHelper toastHelper;
        Activity activity;
        int i;
        // Success (1) goes straight to the superclass. Every other result shows its message first
        // and still reaches the superclass at the end.
        if (bResult == 1) {
            super.onEditCopyCut(bCut, bDrag, bResult, cszUrl, cszEmbededUrl, bExcel);
            return;
        }
        // -2 and -32 share the merged-cell message, -4 shows copy failure and -20 shows data too
        // large. Codes with no case show nothing.
        if (!(bResult == -37 || bResult == -36)) {
            if (bResult != -32) {
                if (bResult != -20) {
                    if (bResult != -4) {
                        if (bResult == -2) {
                            toastHelper = ToastHelper.instance;
                            activity = this.activity;
                            i = R.string.cm_err_change_part_of_merged_cell;
                            toastHelper.showToast(activity, i);
                        }
                    } else {
                        toastHelper = ToastHelper.instance;
                        activity = this.activity;
                        i = R.string.string_filemanager_copy_fail_msg;
                        toastHelper.showToast(activity, i);
                    }
                } else {
                    toastHelper = ToastHelper.instance;
                    activity = this.activity;
                    i = R.string.cm_err_too_large_data;
                    toastHelper.showToast(activity, i);
                }
            } else {
                toastHelper = ToastHelper.instance;
                activity = this.activity;
                i = R.string.cm_err_change_part_of_merged_cell;
                toastHelper.showToast(activity, i);
            }
        } else {
            switch (bResult) {
                case -37:
                    toastHelper = ToastHelper.instance;
                    activity = this.activity;
                    i = R.string.sheet_delete_merged_cell_warning;
                    toastHelper.showToast(activity, i);
                    break;
                case -36:
                    // The dialog runs asynchronously, so the superclass call below runs before the
                    // user answers.
                    AlertDialog.Builder alertDialogBuilder = new CommonDialog.AlertDialogBuilder(this.activity, R.style.PolarisAlertDialogTheme_Sheet);
                    alertDialogBuilder.setTitle("");
                    alertDialogBuilder.setMessage(R.string.sheet_cell_merge_clear_error);
                    alertDialogBuilder.setPositiveButton(R.string.cm_btn_done, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the Done button sends edit command 846 to the engine; the No
                            // button just closes the dialog.
                            EvInterface.getInterface().IEditDocument(846, 0, null, 0);
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.setNegativeButton(R.string.cm_btn_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.create().show();
                    break;
            }
        }
        super.onEditCopyCut(bCut, bDrag, bResult, cszUrl, cszEmbededUrl, bExcel);
    }

    @Override
    public void onInsertFreeformShapes() {
        // For doc type 2 the first callback only arms freeformPending. A later callback in
        // freeform-insert mode disarms it and resets the mode. A later callback in any other mode
        // returns and leaves it armed, so the next callback is checked again.
        if (this.fragment.getDocInfo().getDocType() == 2) {
            if (!this.freeformPending) {
                this.freeformPending = true;
                return;
            } else if (this.fragment.getActionMode() == EditorMode.INSERT_FREEFORM_SHAPES) {
                this.freeformPending = false;
            } else {
                return;
            }
        } else if (this.fragment.getActionMode() != EditorMode.INSERT_FREEFORM_SHAPES) {
            return;
        }
        ((EvBaseViewerFragment) this.fragment).getBaseView().getGestureProc().setActionMode(EditorMode.NORMAL);
    }

    /**
     * Returns whether clipboard content is available. With the secure clipboard feature on, the
     * SDK's secure clipboard answers; otherwise the answer is true if the clipboard helper has
     * cached data or system text.
     */
    public boolean getFileInfo() {
        if (FeatureConfig.hasSecureClipboard()) {
            return InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.hasContent();
        }
        return this.engineFunction.hasCachedData() || this.engineFunction.hasSystemText();
    }
}

/*
 * Runs one open document on screen and links the native engine, reached through EvInterface, to a
 * PageSurfaceView, a ribbon and the action bar. It is an abstract base: onActivityCreated calls
 * the abstract onCreateBase, onCreateExtension and initDocFunction, then sets the engine listener,
 * builds the ribbon and attaches its observers to the engine. Commands from the ribbon, menus and
 * inline menus go through onCommand, getEnabled, getSelected and getProperties. Ids that contain
 * ".Ui" go to a UiActionRegistry and the rest go to the engine's EvCommandManager. onResume,
 * onWindowFocusChanged and onActivityResult each point the engine handle and listener back at this
 * fragment, because another screen may have taken them. Picture pickers, screen capture,
 * save-on-exit dialogs, read mode, pen mode and mouse-wheel zoom are all driven from here.
 */
package com.privenex.document.baseframe;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.UserManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.privenex.common.capture.MediaCaptureService;
import com.privenex.common.dialog.DialogType;
import com.privenex.common.progress.ViewProgressType;
import com.privenex.document.function.calculator.CalculatorFragment;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.evengine.EvShapeInterfaceUtil;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.api.OfficeView;
import com.privenex.polarisoffice.common.PasswordFragment;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonBar;
import com.privenex.polariswidget.ribbon.RibbonBuilder;
import com.privenex.polariswidget.ribbon.RibbonDropDownListener;
import com.privenex.polariswidget.ribbon.RibbonListener;
import com.privenex.polariswidget.ribbon.RibbonPanel;
import com.privenex.polariswidget.ribbon.RibbonStyle;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.ribbon.control.button.BtnMemoInsert;
import com.privenex.ribbon.control.button.BtnMemoNext;
import com.privenex.ribbon.control.button.BtnMemoPrev;
import com.privenex.ribbon.control.button.BtnNextTrackChange;
import com.privenex.ribbon.control.button.BtnOnlineVideo;
import com.privenex.ribbon.control.button.BtnPDFAnnotationList;
import com.privenex.ribbon.control.button.BtnPDFBookmark;
import com.privenex.ribbon.control.button.BtnPicture;
import com.privenex.ribbon.control.button.BtnPreviousTrackChange;
import com.privenex.ribbon.control.button.BtnRecordVideo;
import com.privenex.ribbon.control.button.BtnSheetNoteEdit;
import com.privenex.ribbon.control.button.BtnSheetNoteInsert;
import com.privenex.ribbon.control.button.BtnSheetNoteNext;
import com.privenex.ribbon.control.button.BtnSheetNotePrev;
import com.privenex.ribbon.control.button.BtnSheetNoteShowHide;
import com.privenex.ribbon.control.button.BtnSheetThreadCommentDelete;
import com.privenex.ribbon.control.button.BtnSheetThreadCommentInsert;
import com.privenex.ribbon.control.button.BtnSheetThreadCommentShow;
import com.privenex.ribbon.control.button.BtnSlideMemoInsert;
import com.privenex.ribbon.control.button.BtnSlideMemoNext;
import com.privenex.ribbon.control.button.BtnSlideMemoPrev;
import com.privenex.ribbon.control.button.BtnTakePicture;
import com.privenex.ribbon.control.checkbox.SwFingerDrawing;
import com.privenex.ribbon.control.checkbox.SwMemoShow;
import com.privenex.ribbon.control.checkbox.SwPDFAnnotationShowHide;
import com.privenex.ribbon.control.checkbox.SwSheetNoteShowAll;
import com.privenex.ribbon.control.checkbox.SwTrackChange;
import com.privenex.ribbon.control.dropdown.DdAcceptTrackChange;
import com.privenex.ribbon.control.dropdown.DdHyperlink;
import com.privenex.ribbon.control.dropdown.DdMemoDelete;
import com.privenex.ribbon.control.dropdown.DdPictureReplace;
import com.privenex.ribbon.control.dropdown.DdRejectTrackChange;
import com.privenex.ribbon.control.dropdown.DdSheetNote;
import com.privenex.ribbon.control.dropdown.DdTTS;
import com.privenex.ribbon.control.dropdown.DdTrackChangeMarkup;
import com.privenex.ribbon.control.dropdown.DdTrackChangeSetting;
import com.privenex.ribbon.control.dropdown.DdWordWatermark;
import com.privenex.sdk.ICopyPaste;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.IUserCustomDialog;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.PhImmUtil;
import com.privenex.util.UriUtils;
import com.privenex.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import actionbar.ActionBarEvent;
import actionbar.ActionBarManager;
import clipboard.AppClipboardManager;
import command.ActionResult;
import command.ActivityEvent;
import command.ActivityEventListener;
import command.CommandIds;
import command.DocCommand;
import command.DocInfo;
import command.EditorMode;
import command.EventSource;
import command.FindMode;
import command.ItemStatus;
import command.NamedDocInfo;
import command.SaveType;
import command.UiActionRegistry;
import app.docext.DocViewFunction;
import app.docview.widget.ActivityMessageListener;
import app.docview.widget.PageSurfaceView;
import editor2.EditorController;
import editor.ListItemAdapter;
import app.docview.EditorContext;
import util.InputMethodUtils;
import app.prefs.AppPreferences;
import print.PrintHelper;
import app.recent.WriterDocType;
import app.ribbon.RibbonStateController;
import app.ribbon.ShortcutListener;
import app.command.CommandAvailability;
import app.editor.shape.PointInfoGroup;
import storage.document.access.StorageDocument;
import app.toast.ToastHelper;
import touch.TouchMenuHandler;
import touch.TouchMenuListener;

public abstract class DocumentFragment extends CommonFragment implements EvListener.EngineBaseListener,
        EvListener.EngineDrawListener, ActivityEventListener, ActivityMessageListener, CommandListener,
        RibbonListener, ShortcutListener, RibbonDropDownListener, CalculatorFragment.DismissListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Log tag passed to CMLog for messages from this class.
     */
    private final String LOG_CAT = "DocumentFragment";
    protected boolean mIsDocClosed = false;
    /**
     * Holds the night-mode state last applied by setNightModeInDoc, so a repeated request for the
     * same state does nothing and leaves the engine alone.
     */
    protected boolean mIsNightMode = false;
    /**
     * Set by onBeforeSave when the current save is a SAVE_TEMP. onDrawBitmap reads it to skip the
     * DOC_BITMAP thumbnail event while that kind of save is in progress.
     */
    boolean isTempSave = false;
    boolean bClose = false;

    /**
     * Only one of these two is built, by initRibbonUI: the bar on tablets and the panel on other
     * devices. Ribbon methods null-check whichever one fits the device, so on a phone every bar
     * call does nothing.
     */
    protected RibbonBar mRibbonBar;
    protected RibbonPanel mRibbonPanel;

    /**
     * Message id sent to mDocHandler 500 ms after setSurfaceViewBackgroundChanged paints the
     * surface. documentHandleMessage then clears that background again.
     */
    private final int MSG_SURFACEVIEW_BG_CHANGED = 2;
    /**
     * Open start time taken from the "key_open_start_time" intent extra, defaulting to 0. It is
     * the base for the CMLog time traces in onActivityCreated and onTotalLoadComplete.
     */
    protected long mStartTime = 0;

    /**
     * Assigned by the subclass's initDocFunction and released then nulled in onDestroy. onResume,
     * onPause, save dispatch and paste dereference it without a check, so it must be set before
     * any of them runs.
     */
    protected DocViewFunction mDocFunction;
    protected TouchMenuListener mUiObserver = new TouchMenuHandler();
    /**
     * Gesture and selection controller. It is registered as the object-point listener in
     * onActivityCreated, and its control and object types are sent with every command query, so
     * command routing expects it to be set.
     */
    protected EditorContext mGestureCtrl;

    /**
     * One-shot flag for the first full bitmap request. getBitmap runs onSyncEngineBitmap the first
     * time the engine asks for a bitmap outside processing. ON_CLOSE_DOC resets the flag so a
     * reopened document runs the sync again.
     */
    protected boolean mIsBitmapReady;
    /**
     * True when the launch intent carries "search-key". onSyncEngineBitmap then keeps the open
     * progress showing instead of stopping it. finish clears the flag.
     */
    protected boolean mIsContentSearch;
    /**
     * Set when onCreateBase or onCreateExtension throws a NullPointerException. onDestroy then
     * stops right after the password cleanup, because the rest of the state may never have been
     * built.
     */
    protected boolean mIsNotDocInfoInit;

    protected PageSurfaceView mSurfaceView;
    public TouchMenuListener getUiObserver() {
        return mUiObserver;
    }
    /**
     * Last window-focus state reported to onWindowFocusChanged. It is only updated once the
     * surface view has a non-zero size.
     */
    protected boolean mIsOfficeFocus;
    public boolean getIsOfficeFocused() {
        return mIsOfficeFocus;
    }

    /**
     * Taken from the surface view in onCreateBaseExt. Almost every method reads it without a null
     * check.
     */
    protected DocInfo mDocInfo;

    /**
     * Hand-off for a watermark image. A gallery pick (request 1) sets both the flag and the path.
     * A camera shot (request 2) sets only the flag, since the path was fixed before the camera was
     * launched. getProperties(WATERMARK_PICTURE) returns the path once and then clears both
     * fields.
     */
    private boolean mSuccessGetWatermarkImage = false;
    private String mWatermarkImagePath = null;

    /**
     * Slide-background image path. It is filled before the camera is launched (request 4) or from
     * the picked URI (request 3). getProperties for the slide-background commands returns it and
     * then resets it to null.
     */
    private String mSlideBackgroundImagePath = null;
    /**
     * Set by doExit on phones so that onBackPressed skips collapsing the ribbon panel and closing
     * the calculator, and goes straight to the save-or-finish decision. onBackPressed clears it
     * again.
     */
    protected boolean mIsActionbarExitEvent = false;

    /**
     * Ribbon category ids to hide as a whole, and per-tab lists of control ids given as simple
     * class names. initDisableRibbon rebuilds both, and initRibbonUI hands them to RibbonBuilder.
     */
    private ArrayList<String> mRibbonCategoryDisableList = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> mRibbonControlDisableList = new HashMap<String, ArrayList<String>>();

    /**
     * Chart thumbnail bitmaps made for the engine. The list is created lazily, and every bitmap
     * made by OnDrawChartThumbnail or getChartThumbnailBitmap is added to it.
     */
    private ArrayList<Bitmap> mThumbnailChartTemp;

    /**
     * Rule set checked first by getEnabled: an item it marks DISABLED is always reported as
     * disabled. onOpenComplete initializes it.
     */
    protected CommandAvailability mCommandEnableRule;
    protected EvCommandManager mEvCommandManager;
    protected UiActionRegistry mUiCommandManager;
    /**
     * Tracks the current ribbon tab and the last object type for command queries. It is created in
     * initRibbonUI only when the document gets a ribbon, so it may stay null.
     */
    protected RibbonStateController mRibbonUpdateHelper;

    /**
     * Set to true the first time the broken-file read-only dialog is shown from onActivityEvent.
     */
    private boolean mIsReadOnlyModeWithErrorData = false;

    /**
     * Printing helper used by doPrint. onActivityResult calls unlockOrientation on it when request
     * 15 returns.
     */
    protected PrintHelper mPrintHelper;
    /**
     * Both flags are raised just before a save is dispatched from an exit path, either a dialog
     * button or onBackPressed. The save handling can read them back through isBackPressSave and
     * isSaveAndFinish.
     */
    protected boolean mIsBackPressSave;
    protected boolean mIsSaveAndFinish;
    /**
     * Remembers that changeReadMode(true) moved the document from edit mode to view mode.
     * changeReadMode(false) switches back only in that case, so a document that was already in
     * view mode, or is read-only, stays as it was.
     */
    private boolean mNeedRestoreEditMode;

    /**
     * Pen type name compared with the current action mode by isNeedUpdatePenSetting. It starts as
     * "ink".
     */
    protected String mFingerDrawingPrevPenMode = "ink";

    /**
     * Nulled in onDestroy after its pending messages are removed. That is why
     * setSurfaceViewBackgroundChanged checks it before posting.
     */
    protected DocumentHandler mDocHandler = new DocumentHandler(this);

    // -3 is the neutral button, -1 the positive one
    private DialogInterface.OnClickListener mSaveClickListener = new DialogInterface.OnClickListener() {
        // The save-on-exit dialog. Neutral leaves without saving. Positive raises both exit flags
        // and dispatches a save, as save-as when FeatureConfig.isSaveAsOnExit is set. Any other
        // button leaves both flags untouched.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                mIsBackPressSave = true;
                finish();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                mIsBackPressSave = true;
                mIsSaveAndFinish = true;
                if (FeatureConfig.isSaveAsOnExit()) {
                    mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{ActivityEvent.ON_SAVEAS});
                } else {
                    mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{ActivityEvent.ON_SAVE});
                }
            }
        }
    };

    private DialogInterface.OnClickListener mCustomSaveClickListener = new DialogInterface.OnClickListener() {
        // The custom save dialog. Neutral only raises mIsBackPressSave and keeps the document
        // open. Positive raises it and finishes without dispatching a save from here.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                mIsBackPressSave = true;
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                mIsBackPressSave = true;
                finish();
            }
        }
    };

    private DialogInterface.OnClickListener mCustomSaveAsClickListener = new DialogInterface.OnClickListener() {
        // Like mSaveClickListener, except that a positive click always dispatches ON_SAVEAS
        // whatever the save-as-on-exit setting is.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                mIsBackPressSave = true;
                finish();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                mIsBackPressSave = true;
                mIsSaveAndFinish = true;
                mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{ActivityEvent.ON_SAVEAS});
            }
        }
    };

    /**
     * Appends a control id to the tab's list, creating the list on first use. Duplicates are kept:
     * with both media and online video turned off, BtnOnlineVideo is added to "insert" twice.
     * Putting the same list back into the map is harmless.
     */
    private void addRibbonControlDisableMap(String tabID, String controlID) {
        ArrayList<String> controlIDList = null;
        if(mRibbonControlDisableList.containsKey(tabID)) {
            controlIDList = mRibbonControlDisableList.get(tabID);
        } else {
            controlIDList = new ArrayList<String>();
        }
        controlIDList.add(controlID);
        mRibbonControlDisableList.put(tabID, controlIDList);
    }

    /**
     * Builds the two disable lists from FeatureConfig switches and the document type string. The
     * match is case-insensitive. Types such as "pdf", "text" or "hwp" match none of the four
     * flags, so only the entries that ignore the type apply to them. Example: a sheet with
     * hyperlinks disabled gets DdHyperlink under "insert", "qatTextMark" and "qatTextBox".
     */
    private void initDisableRibbon(final String documentType) {
        boolean isWord = documentType.equalsIgnoreCase("word");
        boolean isSheet = documentType.equalsIgnoreCase("sheet");
        boolean isSlide = documentType.equalsIgnoreCase("slide");
        boolean isOdt = documentType.equalsIgnoreCase("odt");

        // Both lists are cleared first so that a second call starts from empty instead of adding
        // to the earlier result.
        if(mRibbonCategoryDisableList != null && !mRibbonCategoryDisableList.isEmpty())
            mRibbonCategoryDisableList.clear();
        if(mRibbonControlDisableList != null && !mRibbonControlDisableList.isEmpty())
            mRibbonControlDisableList.clear();

        if(!FeatureConfig.useDrawing()) {
            mRibbonCategoryDisableList.add("pen");
        }

        // With PDF annotation off, both annotation categories are hidden and the home
        // annotation-list button is disabled. The same button can be added again further down when
        // the annotation list feature is off as well.
        if(!FeatureConfig.usePdfAnnotation()) {
            mRibbonCategoryDisableList.add("annotation");
            mRibbonCategoryDisableList.add("qatAnnotation");
            addRibbonControlDisableMap("home", BtnPDFAnnotationList.class.getSimpleName());
        }

        if (FeatureConfig.isHyperlinkDisabled()) {
            final String hyper = DdHyperlink.class.getSimpleName();
            addRibbonControlDisableMap("insert", hyper);
            addRibbonControlDisableMap("qatTextMark", hyper);

            // Sheets only carry the hyperlink control in the text-box quick bar. Word, slide and
            // ODT documents also have it in the caret and table-text-caret bars.
            if (isSheet) {
                addRibbonControlDisableMap("qatTextBox", hyper);
            } else if (isWord || isSlide || isOdt) {
                addRibbonControlDisableMap("qatCaret", hyper);
                addRibbonControlDisableMap("qatTextBox", hyper);
                addRibbonControlDisableMap("qatTableTextCaret", hyper);
            }
        }

        // Memo controls differ by document type. Word and ODT use the memo buttons in viewMode,
        // insert and review. Sheets use threaded comments and notes. Slides use the slide memo
        // buttons.
        if(!FeatureConfig.useMemo()) {
            if(isWord || isOdt) {
                addRibbonControlDisableMap("viewMode", SwMemoShow.class.getSimpleName());
                addRibbonControlDisableMap("insert", BtnMemoInsert.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnMemoInsert.class.getSimpleName());
                addRibbonControlDisableMap("review", DdMemoDelete.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnMemoPrev.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnMemoNext.class.getSimpleName());
                addRibbonControlDisableMap("review", SwMemoShow.class.getSimpleName());
            } else if(isSheet) {
                addRibbonControlDisableMap("review", BtnSheetThreadCommentInsert.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnSheetThreadCommentDelete.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnSheetThreadCommentShow.class.getSimpleName());
                addRibbonControlDisableMap("review", DdSheetNote.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnSheetNoteInsert.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnSheetNoteEdit.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnSheetNotePrev.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnSheetNoteNext.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnSheetNoteShowHide.class.getSimpleName());
                addRibbonControlDisableMap("review", SwSheetNoteShowAll.class.getSimpleName());
            } else if(isSlide) {
                addRibbonControlDisableMap("review", BtnSlideMemoInsert.class.getSimpleName());
                addRibbonControlDisableMap("review", DdMemoDelete.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnSlideMemoPrev.class.getSimpleName());
                addRibbonControlDisableMap("review", BtnSlideMemoNext.class.getSimpleName());
                addRibbonControlDisableMap("review", SwMemoShow.class.getSimpleName());
            }
        }

        // The TTS dropdown is always disabled on "home" and, for Word and ODT only, on "viewMode"
        // as well.
        if (!FeatureConfig.useTts()) {
            final String ttsBtn = DdTTS.class.getSimpleName();
            if(isWord || isOdt) {
                addRibbonControlDisableMap("viewMode", ttsBtn);
            }

            addRibbonControlDisableMap("home", ttsBtn);
        }

        // Runs when either the camera or the gallery is missing. The replace-picture dropdown is
        // disabled only when both are missing, because that leaves no image source at all.
        if(!FeatureConfig.useCamera() || !FeatureConfig.useGallery()) {
            final String btnPicture = BtnPicture.class.getSimpleName();
            final String btnTakePicture = BtnTakePicture.class.getSimpleName();

            if(!FeatureConfig.useCamera() && !FeatureConfig.useGallery()) {
                addRibbonControlDisableMap("contextualImage", DdPictureReplace.class.getSimpleName());
            }

            if(!FeatureConfig.useGallery()) {
                addRibbonControlDisableMap("insert", btnPicture);

                // Word and ODT also lose the gallery button in the header/footer tab and the caret
                // bar, and slides lose it in "qatNone". All three lose it in the table-text-caret
                // bar.
                if (isWord || isSlide || isOdt) {
                    if (isWord || isOdt) {
                        addRibbonControlDisableMap("modalHeaderFooter", btnPicture);
                        addRibbonControlDisableMap("qatCaret", btnPicture);
                    } else if(isSlide) {
                        addRibbonControlDisableMap("qatNone", btnPicture);
                    }

                    addRibbonControlDisableMap("qatTableTextCaret", btnPicture);
                }
            }

            // The camera button is removed from "insert", plus the header/footer tab for Word and
            // ODT, or "qatNone" for slides. Sheets lose it from "insert" only.
            if(!FeatureConfig.useCamera()) {
                addRibbonControlDisableMap("insert", btnTakePicture);

                if (isWord || isOdt) {
                    addRibbonControlDisableMap("modalHeaderFooter", btnTakePicture);
                } else if(isSlide) {
                    addRibbonControlDisableMap("qatNone", btnTakePicture);
                }
            }
        }

        if(!FeatureConfig.useTrackChange()) {
            addRibbonControlDisableMap("review", SwTrackChange.class.getSimpleName());
            addRibbonControlDisableMap("review", DdTrackChangeSetting.class.getSimpleName());
            addRibbonControlDisableMap("review", DdTrackChangeMarkup.class.getSimpleName());
            addRibbonControlDisableMap("review", DdAcceptTrackChange.class.getSimpleName());
            addRibbonControlDisableMap("review", DdRejectTrackChange.class.getSimpleName());
            addRibbonControlDisableMap("review", BtnPreviousTrackChange.class.getSimpleName());
            addRibbonControlDisableMap("review", BtnNextTrackChange.class.getSimpleName());
        }

        if(!FeatureConfig.useWaterMarkTab()) {
            addRibbonControlDisableMap("design", DdWordWatermark.class.getSimpleName());
        }

        // Turning media off removes both video buttons. Turning off online video removes only the
        // online one.
        if(!FeatureConfig.useMedia()) {
            addRibbonControlDisableMap("insert", BtnRecordVideo.class.getSimpleName());
            addRibbonControlDisableMap("insert", BtnOnlineVideo.class.getSimpleName());
        }

        if(!FeatureConfig.useOnlineVideo()) {
            addRibbonControlDisableMap("insert", BtnOnlineVideo.class.getSimpleName());
        }

        if(!FeatureConfig.useAnnotationList()) {
            addRibbonControlDisableMap("home", BtnPDFAnnotationList.class.getSimpleName());
        }

        if(!FeatureConfig.usePdfBookmark()) {
            addRibbonControlDisableMap("home", BtnPDFBookmark.class.getSimpleName());
        }

        if(!FeatureConfig.useShowPdfAnnotation()) {
            addRibbonControlDisableMap("annotation", SwPDFAnnotationShowHide.class.getSimpleName());
        }
    }

    /**
     * Maps the document kind to the ribbon type string, checking word, slide, sheet, pdf, text,
     * odt and hwp in that order; the first match wins. HWP gets no ribbon when the document mode
     * is NONE, and unknown kinds get none at all. The same string drives initDisableRibbon, the
     * builder and RibbonStateController.
     */
    protected void initRibbonUI() {
        if(null != mDocInfo && !mDocInfo.isSupportRibbon()) {
            return;
        }
        String mDocType;
        if (mDocInfo.isWordDoc()) {
            mDocType = "word";
        } else if (mDocInfo.isSlideDoc()) {
            mDocType = "slide";
        } else if (mDocInfo.isSheetDoc()) {
            mDocType = "sheet";
        } else if (mDocInfo.isPdfDoc()) {
            mDocType = "pdf";
        } else if (mDocInfo.isTextDoc()) {
            mDocType = "text";
        } else if(mDocInfo.isOdtDoc()) {
            mDocType = "odt";
        } else if(mDocInfo.isHwpDoc()) {
            if(FeatureConfig.getDocumentMode() == FeatureConfig.DocumentMode.NONE) {
                return;
            }
            mDocType = "hwp";
        } else {
            return;
        }

        // The disable lists must be filled before the builder is given them, so this call has to
        // stay ahead of setDisableRibbonList.
        initDisableRibbon(mDocType);

        RibbonBuilder ribbonBuilder = new RibbonBuilder();
        ribbonBuilder.setDisableRibbonList(mRibbonCategoryDisableList, mRibbonControlDisableList);
        // Tablets get a RibbonBar placed in main_ribbon_bar_layout, and text documents use the
        // hidden-category style. Other devices get a RibbonPanel in main_ribbon_panel_layout.
        // Either way the state controller wraps the widget that was built.
        if (Utils.isTablet(getActivity())) {
            mRibbonBar = ribbonBuilder.buildRibbonBar(getActivity(), mDocType, this, this, this);
            LinearLayout ribbonFragmentLayout = (LinearLayout) findViewById(R.id.main_ribbon_bar_layout);
            ribbonFragmentLayout.addView(mRibbonBar.getView());
            if (mDocType.equalsIgnoreCase("text")) {
                setRibbonStyle(RibbonStyle.RIBBON_CATEOGRY_HIDDEN_STYLE);
            }
            mRibbonUpdateHelper = new RibbonStateController(mRibbonBar, mDocType);
        } else {
            mRibbonPanel = ribbonBuilder.buildRibbonPanel(getActivity(), mDocType, this, this);
            LinearLayout ribbonFragmentLayout = (LinearLayout) findViewById(R.id.main_ribbon_panel_layout);
            ribbonFragmentLayout.addView(mRibbonPanel.getView());
            mRibbonUpdateHelper = new RibbonStateController(mRibbonPanel, mDocType);
        }

        // The first state refresh opens on the "home" tab.
        mRibbonUpdateHelper.updateRibbon("home");
    }

    public void onUpdateGesture() {
    }

    protected long getInterfaceHandle(){
        return EvInterface.getInterface().getNativeInterfaceHandle();
    }

    /**
     * Engine draw callback. Page types 1 to 4 draw only inside the clip region. When exactly one
     * clip rect is given, the first four ints of pDrawClipInfo go straight to setClipBounds. Any
     * other count clears the clip and draws the whole surface. The clip is cleared after drawing
     * so the next frame is not held to this region.
     */
    @Override
    public void onDrawBitmap(int nType, int nParam1, int nPageType, int nDrawClipCount, int[] pDrawClipInfo){
        FeatureConfig.getLogInfoShow();

        switch(nPageType){
            case 2:
            case 3:
            case 4:
            case 1:
                PageSurfaceView surfaceView = mSurfaceView;
                if (nDrawClipCount == 1){
                    surfaceView.setClipBounds(pDrawClipInfo[0], pDrawClipInfo[1], pDrawClipInfo[2], pDrawClipInfo[3]);
                }
                else{
                    surfaceView.clearClipRect();
                }
                mSurfaceView.drawClipped();
                mSurfaceView.clearClipRect();
                break;
            // Every other page type draws a full frame, with some extra work keyed on nType before
            // and after drawing.
            default:
                mSurfaceView.clearClipRect();
                // Types 27 and 61 recompute the overlay height when the quick-scroll control is in
                // use. Type 262 asks the function layer for the document bitmap (DOC_BITMAP)
                // unless the thumbnail is already saved, a temp save is running or the function
                // layer says to skip it.
                if (nType == 27 || nType == 61){
                    if(shouldQuickScrollShow()) mSurfaceView.setOverlayHeight();
                } else if (nType == 262 && !mDocInfo.isThumbnailSaved() && !isTempSave
                        && !mDocFunction.isSkipDocBitmap()) {
                    mDocFunction.handleDocEvent(DocCommand.DOC_BITMAP);
                }
                mSurfaceView.setGuiCallback(nType);
                mSurfaceView.drawFrame();
                // After a type 262 frame, the private bitmap is compared with the view size while
                // holding the surface lock. Example: a 1080x1920 bitmap left over after a rotation
                // to 1920x1080 differs, so a redraw is requested.
                if (nType == 44){
                    EvInterface.getInterface().IEditPageRedrawBitmap();
                } else if (nType == 262){
                    synchronized(mSurfaceView.lock){
                        Bitmap bm = mSurfaceView.getPrivateBitmap();
                        if(bm != null){
                            if(mSurfaceView.getWidth() != bm.getWidth() || mSurfaceView.getHeight() != bm.getHeight())
                                mSurfaceView.requestRedraw();
                        }
                    }
                }
                break;
        }
    }

    protected void onTotalLoadComplete() {

        if(FeatureConfig.hasSecureFile())
        {
            InterfaceManager.getInstance().getSdkInterface().mISecureFile.onError("normal");
        }

        mDocInfo.setLoadCompleted();

        if (null != mRibbonUpdateHelper) {
            mRibbonUpdateHelper.updateRibbon("");
        }

        if (FeatureConfig.isOpenEditMode()) {
            getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_EDITMODE_ENABLE, Boolean.TRUE);
        }

        CMLog.endTimeTrace("onTotalLoadComplete", mStartTime);

    }

    public void OnOLEFormatInfo(final int nOLEType, final String strPathName) {
        setEngineClearListener();
    }

    /**
     * Builds a chart thumbnail from raw engine pixels. A zero width or height is ignored.
     * copyPixelsFromBuffer throws if the buffer is smaller than the bitmap: a 100x50 ARGB_8888
     * thumbnail needs 100*50*4 = 20000 bytes.
     */
    @Override
    public void OnDrawChartThumbnail(int nObjectID, int nWidth, int nHeight, Bitmap.Config eConfig, byte[] b8Buf)
    {
        if(nWidth != 0 && nHeight !=0 )
        {
            Bitmap oBmp = Bitmap.createBitmap(nWidth, nHeight, eConfig);
            ByteBuffer oBuf = ByteBuffer.wrap(b8Buf);
            oBmp.copyPixelsFromBuffer(oBuf);

            if( mThumbnailChartTemp == null )
            {
                mThumbnailChartTemp = new ArrayList<Bitmap>();
            }
            mThumbnailChartTemp.add( oBmp );
        }
    }

    /**
     * Makes a blank bitmap for the engine to draw a chart thumbnail into and keeps it in
     * mThumbnailChartTemp. It returns null for a zero width or height.
     */
    @Override
    public Bitmap getChartThumbnailBitmap(int nObjectID, int nWidth, int nHeight)
    {
        if( nWidth == 0 || nHeight == 0 )
            return null;

        Bitmap oBmp = Bitmap.createBitmap(nWidth, nHeight, BuildConfig.PO_ENGINE_BITMAP_CONFIG);

        if( mThumbnailChartTemp == null )
        {
            mThumbnailChartTemp = new ArrayList<Bitmap>();
        }
        mThumbnailChartTemp.add(oBmp);
        return oBmp;
    }

    /**
     * Does nothing while the surface has no size, and in that case even mIsOfficeFocus keeps its
     * old value. When focus comes back, the engine handle and listener are pointed at this
     * fragment again, because another screen may have taken them while it was away.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        int nNewWidth = mSurfaceView.getWidth();
        int nNewHeight = mSurfaceView.getHeight();

        if( nNewWidth <= 0 || nNewHeight <= 0)
            return; // the surface has no size yet

        if (hasFocus) {
            mDocFunction.handleDocEvent(DocCommand.UDPATE_ENGINE_HANDLE);
            setEngineListener();

            // Screen mode is 1 in landscape and 0 otherwise. It is sent with the current surface
            // size to IChangeScreen, except for document extension types 3, 4 and 17.
            int nScreenMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;

            int nExtType = mDocInfo.getDocExtType();
            if(nExtType != 3 && nExtType != 4 && nExtType != 17){
                EvInterface.getInterface().IChangeScreen(nScreenMode, nNewWidth, nNewHeight, 0 );
            }
        }

        // Losing focus only records the flag; nothing is sent to the engine.
        mIsOfficeFocus = hasFocus;
    }

    public long getStartTime() {
        return mStartTime;
    }

    /**
     * Hides ribbon shortcut hints. Only tablets have a RibbonBar, so on phones this does nothing.
     */
    public void cancelRevealShortcut() {
        if (null != mRibbonBar) {
            mRibbonBar.cancelRevealShortcut();
        }

    }

    /**
     * Runs on API 23 and up, and only with a non-zero colorResId. In day mode without
     * useGivenColor it sets the light-status-bar flag and uses the theme's dark primary color,
     * ignoring colorResId. Otherwise it clears all system UI flags and uses colorResId. An
     * undefined night mode leaves the status bar as it is.
     */
    protected void changeStatusBar(boolean useGivenColor, int colorResId) {
        if (Utils.isAboveM() && colorResId != 0) {
            View decorView = getWindow().getDecorView();
            int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            int color;
            if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
                if (!useGivenColor) {
                    // light status bar icons
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    color = getResources().getColor(R.color.office_theme_viewer_color_primary_dark, null);
                } else {
                    decorView.setSystemUiVisibility(0);
                    color = getResources().getColor(colorResId, null);
                }
            } else if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                decorView.setSystemUiVisibility(0);
                color = getResources().getColor(colorResId, null);
            } else {
                return;
            }
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Ends pen drawing before sending SLIDE_SHOW starting at "slide-page" 0, so the show does not
     * open in a pen mode.
     */
    protected void doSlideShow(){
        endPenDraw();
        Bundle data = new Bundle();
        data.putInt("slide-page",  0);
        onCommand(CommandIds.SLIDE_SHOW, data);
    }

    /**
     * Toggles reflow and hides the ribbon while reflowed text is shown, then shows it again when
     * reflow is turned off.
     */
    protected void doReflowText(){
        setReflowText(!isReflowText());
        setRibbonVisibility(isReflowText() ? View.GONE : View.VISIBLE);
    }

    /**
     * Empty hook for edit/view switches. onActionBarEvent code 3 and menu items 9 and 16 call it.
     */
    protected void doChangeActionMode(boolean bEditMode){
    }

    protected void doPenDraw() {
        startPenDraw();
    }

    /**
     * Tablets just restyle the bar. The phone panel also needs the name of the quick bar to show:
     * "qatNone" for slides, PDFs and documents that can't be edited, "qatCell" for sheets,
     * "qatCaret" for everything else.
     */
    protected void setRibbonStyle(RibbonStyle style) {
        if (Utils.isTablet(getActivity())) {
            if(null != mRibbonBar) {
                mRibbonBar.setRibbonStyle(style);
            }
        } else {
            if(mRibbonPanel != null) {
                String contextual;
                if(mDocInfo.isSlideDoc() || mDocInfo.isPdfDoc() || mDocInfo.isNonEditableDoc())
                    contextual = "qatNone";
                else if(mDocInfo.isSheetDoc())
                    contextual = "qatCell";
                else
                    contextual = "qatCaret";
                mRibbonPanel.setRibbonStyle(style, contextual);
            }
        }
    }

    /**
     * Does nothing when the ribbon widget for this kind of device was never built, for example for
     * document kinds that get no ribbon.
     */
    protected void setRibbonVisibility(int nVisibility) {
        FeatureConfig.getLogInfoShow();
        if (Utils.isTablet(getActivity())) {
            if (null == mRibbonBar) {
                return;
            }

            mRibbonBar.getView().setVisibility(nVisibility);
        } else {
            if (null == mRibbonPanel) {
                return;
            }

            mRibbonPanel.getView().setVisibility(nVisibility);
        }
    }

    /**
     * True only when a panel exists, has a host view and that view is VISIBLE. Tablets have no
     * panel, so this is always false there.
     */
    public boolean isRibbonPanelShowing() {
        if(null == mRibbonPanel) {
            return false;
        } else if(null == mRibbonPanel.getHostView()) {
            return false;
        } else if(mRibbonPanel.getHostView().getVisibility() == View.VISIBLE){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Default for documents without cells. It returns an empty string.
     */
    public String getCellText() {

        return "";
    }

    public boolean isReadMode() {
        return getDocInfo().isReadMode();
    }

    public boolean isViewMode() {
        return (null != mDocFunction) ? mDocFunction.isViewMode() : false;
    }

    /**
     * getDocInfo must return a NamedDocInfo here; any other DocInfo type throws
     * ClassCastException. setReflowText relies on the same cast.
     */
    public boolean isReflowText() {
        return ((NamedDocInfo)getDocInfo()).isReflowText();
    }

    public boolean isDocClosed() {
        return getDocInfo().isDocClosed();
    }

    public void setReadMode(boolean isReadMode) {
        getDocInfo().setReadMode(isReadMode);
    }

    public boolean isShouldSave() {
        return shouldSave();
    }

    public boolean isSaveAndFinish() {
        return mIsSaveAndFinish;
    }

    /**
     * Counts both kinds of shortcut hint: the global ribbon shortcuts and the active tab's
     * shortcuts.
     */
    public boolean isShortcutRevealed() {
        if (mRibbonBar == null) {
            return false;
        }
        return mRibbonBar.isShortcutRevealed() || mRibbonBar.isTabShortcutRevealed();
    }

    protected void setReflowText(boolean isReflowText) {
        ((NamedDocInfo)getDocInfo()).setReflowText(isReflowText);
    }

    /**
     * Engine request for the backing bitmap. The first request made outside processing also runs
     * the one-time open sync: protection check, device resolution and progress stop. The surface
     * view then supplies a bitmap of the requested size and config.
     */
    @Override
    public Bitmap getBitmap(int nWidth, int nHeight, Bitmap.Config eConfig, boolean bProcessing ){

        if(!bProcessing && !mIsBitmapReady){
            mIsBitmapReady = true;
            onSyncEngineBitmap();
        }
        return mSurfaceView.ensureBitmap(nWidth, nHeight, eConfig, false);
    }

    /**
     * Order matters: protection dialogs are raised before the open progress is dismissed. During a
     * content search the progress stays up.
     */
    protected void onSyncEngineBitmap(){
        checkProtectDocument();
        setDeviceResolution();

        if(mIsContentSearch == false){
            onStopProgress(ViewProgressType.OPEN);
        }
    }

    /**
     * Decides whether to mark the document protected and which dialog to show. An engine status of
     * 0 falls back to checking whether the file can be written. Any other status is read as flag
     * bits, or handled by DRM rules for DRM extensions.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private void checkProtectDocument(){
        int nProtectInfo = EvInterface.getInterface().IGetBWPProtectStatusInfo();
        // For a file that exists: on Q and up without legacy storage, with a content URI,
        // StorageDocument decides, and a null result counts as writable. Otherwise File.canWrite
        // decides. Files that don't exist get no popup.
        if(nProtectInfo == 0){
            File fileDoc = new CopyableFile(mDocInfo.getFilePath());
            if(fileDoc.exists()){
                if(Utils.isAboveQWithNonStorageLegacy() && mDocInfo.getFileUri() != null) {
                    StorageDocument df = StorageDocument.fromUri(getApplicationContext(), mDocInfo.getFileUri());
                    if(null == df || df.canWrite()) {
                        return;
                    }
                } else if(fileDoc.canWrite()) {
                    return;
                }
                showReadOnlyPopup();
            }
            return;
        }

        // Extension is whatever follows the last dot. A path with no dot yields the whole path,
        // because lastIndexOf returns -1 and the substring starts at 0.
        String sTempType = mDocInfo.getFilePath().substring(mDocInfo.getFilePath().lastIndexOf(".") + 1);
        boolean bSupportDRMsType;

        DialogType dialogMessage = null;

        // DRM extensions are marked protected only when PasswordFragment is in read-only mode, and
        // then the read-only dialog is used. Otherwise neither the flag nor a dialog comes from
        // here.
        if(FeatureConfig.isDrmExtension(sTempType)){
            if(PasswordFragment.bIsReadOnlyMode == false) {
                bSupportDRMsType = false;
            } else {
                dialogMessage = DialogType.PROTECT_READ_ONLY;
                bSupportDRMsType = true;
            }
        } else {
            // bit 4: DRM, 0x20: read only, 8: write password, 2: read password
            if((nProtectInfo & 4) == 4 || (nProtectInfo & 0x20) == 0x20){
                // The DRM and read-only bits take precedence over a write password, which takes
                // precedence over a read password. Example: 0x28 shows the read-only dialog and
                // leaves bIsReadOnlyMode as it is, since bit 8 is set. 0x0A shows the
                // write-password dialog.
                dialogMessage = DialogType.PROTECT_READ_ONLY;
                if((nProtectInfo & 8) != 8)
                    PasswordFragment.bIsReadOnlyMode = false;
            } else if((nProtectInfo & 8) == 8){
                dialogMessage = DialogType.WRITE_PASSWORD_ONLY;
            } else if((nProtectInfo & 2) == 2){
                dialogMessage = DialogType.READ_PASSWORD_ONLY;
            }
            // Every non-DRM extension is marked protected, even when no bit matched. A status of
            // 1, for example, gives no dialog but still a protected document.
            bSupportDRMsType = true;
        }

        if(bSupportDRMsType) {
            mDocInfo.setProtected(true);
            getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_PASSWORD, new Object[0]);
        }

        // The dialog also needs the show-read-only setting, must pass the external-security checks
        // on the extension, and must not stack on a broken-file dialog that is already showing.
        if(dialogMessage != null && FeatureConfig.isShowReadOnlyDialog()
                && (!FeatureConfig.isExternalSecurityEnabled() || PasswordFragment.bIsReadOnlyMode
                        || !FeatureConfig.isExternalSecurityExtension(sTempType))
                && !isCreatedDialog(DialogType.BROKEN_FILE_READ_ONLY)) {
            onDialog(dialogMessage, mDocInfo.getDocType());
        }
    }

    /**
     * Marks the file protected, refreshes the password state in the action bar and shows the
     * read-only dialog if the configuration allows it.
     */
    private void showReadOnlyPopup() {
        mDocInfo.setProtected(true);
        getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_PASSWORD, new Object[0]);
        if(FeatureConfig.isShowReadOnlyDialog()) onDialog(DialogType.PROTECT_READ_ONLY, mDocInfo.getDocType());
    }

    /**
     * Attaches the ribbon controller's pen observer and modal observer to the engine's
     * observables. stopRibbonUpdate removes the same two objects, so both must see the same
     * controller.
     */
    private void startRibbonUpdate() {
        if (null != mRibbonUpdateHelper) {
            EvInterface.getInterface().IGetObjectPointsObservable().addObserver(mRibbonUpdateHelper.getPenObserver());
            EvInterface.getInterface().IGetCoreNotifyObservable().addObserver(mRibbonUpdateHelper.getModalObserver());
        }
    }

    private void stopRibbonUpdate() {
        if (null != mRibbonUpdateHelper) {
            EvInterface.getInterface().IGetObjectPointsObservable().deleteObserver(mRibbonUpdateHelper.getPenObserver());
            EvInterface.getInterface().IGetCoreNotifyObservable().deleteObserver(mRibbonUpdateHelper.getModalObserver());
        }
    }

    /**
     * Needs the surface view to exist already; mDocInfo is taken from it, and gestures are routed
     * back to this fragment.
     */
    protected void onCreateBaseExt(){
        mDocInfo = getSurfaceView().getDocInfo();
        getSurfaceView().setGestureCallback(this);
    }

    /**
     * The new locale is passed to the engine after the base class has handled it.
     */
    @Override
    protected void onLocaleChanged(int newLocale) {
        super.onLocaleChanged(newLocale);
        EvInterface.getInterface().ISetLocale(newLocale);
    }

    /**
     * Order matters: onCreateBase builds the views, the saved file name is restored, then
     * onCreateExtension runs. Listeners, progress, command managers and the ribbon come after
     * that.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A NullPointerException while building turns into a toast and a DocumentLoadException.
        // That is a RuntimeException, so it leaves this method, and mIsNotDocInfoInit tells
        // onDestroy to skip cleanup.
        try {
            onCreateBase();
            // Only with saved-file-name support is the path saved in the bundle under
            // "key_filename" restored over the one from DocInfo.
            if (savedInstanceState != null && FeatureConfig.USE_SAVED_FILE_NAME) {
                mDocInfo.setFilePath(savedInstanceState.getString("key_filename"));
            }
            onCreateExtension();
        } catch (NullPointerException e) {
            CMLog.trace(e.getStackTrace());
            mIsNotDocInfoInit = true;
            ToastHelper.instance.showToast(getActivity(), R.string.dm_open_document_truncated);
            throw new DocumentLoadException();
        }
        // An IllegalArgumentException while wiring the document function finishes the screen and
        // skips everything after it, including the ribbon.
        try {
            mSurfaceView.setOnCreateContextMenuListener(null);
            mSurfaceView.setSurfaceListener(mDocFunction);
            initDocFunction();
            mDocFunction.setObjectPointListener(mGestureCtrl);
        } catch (IllegalArgumentException e) {
            CMLog.e(LOG_CAT, "Lazy instance has the problem");
            finish();
            return;
        }
        // Display size is only read here to be logged.
        Point point = new Point();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        CMLog.d(LOG_CAT, "getDefaultDisplay mWidth = " + point.x + "mHeight = " + point.y);
        mSurfaceView.setActionMode(EditorMode.NORMAL);
        if (mSurfaceView instanceof EvBaseView) {
            ((EvBaseView) mSurfaceView).setAltKeyListener(this);
        }
        setEngineListener();
        // Any "search-key" extra, even an empty string, turns on content-search mode.
        if (getIntent().getStringExtra("search-key") != null) {
            mIsContentSearch = true;
        }
        onProgress(ViewProgressType.OPEN, mDocInfo.getDocType(), mDocInfo.getTitle());
        setOnMouseRightButtonClickListener(mSurfaceView, this);
        mStartTime = getIntent().getLongExtra("key_open_start_time", 0L);
        CMLog.endTimeTrace("onCreate", mStartTime);
        if (InterfaceManager.getInstance().useUserWaterMark()) {
            findViewById(R.id.userWaterMarkImageView).setVisibility(View.VISIBLE);
        }
        // The command managers must exist before initRibbonUI, since building the ribbon can query
        // enable states. startRibbonUpdate must follow initRibbonUI because it needs
        // mRibbonUpdateHelper.
        mEvCommandManager = EvCommandManager.getInstance();
        mUiCommandManager = new UiActionRegistry(this);
        initRibbonUI();
        startRibbonUpdate();
    }

    /**
     * Tears down in a fixed order: password state, handler, clipboard, document function, action
     * bar, surface, gestures, engine listener, views, ribbon observers, UI registry.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Password state is reset even when construction failed, as long as a DocInfo was
        // assigned.
        if (mDocInfo != null) {
            PasswordFragment.onDocumentClose();
        }

        if (mIsNotDocInfoInit) {
            return;
        }

        // Pending background-reset messages are dropped before the handler is nulled, so none of
        // them reaches a destroyed view.
        mDocHandler.removeCallbacksAndMessages(null);
        mDocHandler = null;

        // When copying out of the app is not allowed, clipboard text owned by the office clipboard
        // is cleared. The clipboard is applied again when OfficeView holds no clipboard data. This
        // happens before release because release may drop the clipboard state.
        if (mDocFunction != null) {
            if (!FeatureConfig.canCopyPasteToExternal()) {
                if (mDocFunction.isEqualToOfficeClipboard()) {
                    mDocFunction.setClipboardText((String) null);
                }

                if (OfficeView.m_ClipBoardData == null) {
                    mDocFunction.applyClipboard();
                }
            }
            mDocFunction.release();
            mDocFunction = null;
        }
        if(getMainActionBar()!=null) {
            getMainActionBar().onConfigChanged();
            setMainActionBar(null);
        }

        // The surface view is only released when the activity is finishing, so a
        // configuration-change recreate keeps it.
        if (isFinishing()) {
            mSurfaceView.release();
        }

        if (mGestureCtrl != null) {
            mGestureCtrl.release();
            mGestureCtrl = null;
        }
        setEngineClearListener();
        Utils.unbindDrawables(findViewById(R.id.root_view));
        stopRibbonUpdate();
        if (null != mUiCommandManager) {
            mUiCommandManager.release();
        }
    }

    /**
     * Deletes the document's temp file unless DocInfo says to keep it. Without saved-file-name
     * support, it also resets the preference under the temp path to null and the one under the
     * file path to -1, but only when the file actually existed.
     */
    @Override
    public void finish() {
        mIsContentSearch = false;
        if (mDocInfo != null && !mDocInfo.isKeepTempFile() && mDocInfo.getTempFilePath() != null) {
            File tmpFile = new CopyableFile(mDocInfo.getTempFilePath());
            if (tmpFile.exists()) {
                tmpFile.delete();
                if (!FeatureConfig.USE_SAVED_FILE_NAME) {
                    AppPreferences.getInstance().putString(getActivity(), mDocInfo.getTempFilePath(), null);
                    AppPreferences.getInstance().putInt(getActivity(), mDocInfo.getFilePath(), -1);
                }
            }
        }

        // Some configurations release the opened-file id before the base class finishes.
        if(FeatureConfig.isReleaseOnFinish()) {
            FeatureConfig.releaseOpenedFile(mDocInfo.getOpenedFileId());
        }
        super.finish();
    }

    /**
     * Sends the CLOSE broadcast carrying the command under "INTCMD", then finishes this screen.
     */
    public void finishByMultipleLauncher(int command) {
        Intent intent = new Intent();
        intent.setAction("com.privenex.polarisoffice.CLOSE");
        intent.putExtra("INTCMD", command);
        sendBroadcast(intent);
        finish();
    }

    protected abstract void onCreateExtension();
    protected abstract void initDocFunction();

    protected abstract void setEngineClearListener();

    protected abstract void setEngineListener();

    /**
     * Reads the pen type before resetting the engine to pen mode 0, so it still knows which
     * setting to restore. Types 1, 8 and 5 map to "ink", "ruler" and "highlighter". For any other
     * type the reset still happens, but no setting is restored.
     */
    protected void drawingCancel() {

        String type;

        int nCurrentPenMode = EvInterface.getInterface().IGetPenType();

        EvInterface.getInterface().ISetInfraPenDrawMode(0);
        EvInterface.getInterface().ISetPenMode(0, false);
        EvInterface.getInterface().ISetInfraPenShow( true );

        if( nCurrentPenMode == 1 ) {
            type = "ink";
        } else if( nCurrentPenMode == 8 ) {
            type = "ruler";
        } else if( nCurrentPenMode == 5 ) {
            type = "highlighter";
        } else {
            return;
        }

        updatePenSetting(type);

    }

    /**
     * Handles the Home button for the current action bar mode. A true result makes
     * onOptionsItemSelected return through super at once, skipping onOptionsItemClicked.
     */
    private boolean onHomeBtnByActionItemType() {
        int nType = getMainActionBar().getMode();
        switch(nType){
            case 1:
                int documentType = getDocInfo().getDocType();
                boolean isTablet = Utils.isTablet(getApplicationContext());
                // In mode 1, tablets exit for every document type except the eight listed, while
                // phones exit only for type 9. Otherwise the press falls back to normal handling.
                if (isTablet) {
                    if (documentType != 17
                            && documentType != 18
                            && documentType != 19
                            && documentType != 20
                            && documentType != 21
                            && documentType != 22
                            && documentType != 7
                            && documentType != 16
                    ) {
                        doExit();
                        return true;
                    }
                } else {
                    if (documentType == 9) {
                        doExit();
                        return true;
                    }
                }
                return false;
            default:
                // Modes 4 to 6 close the child action bar and report the press as handled. Mode 7
                // stops text-to-speech but still reports it as not handled.
                if(nType == 4 || nType == 5 || nType == 6) {
                    hideChildActionBar();
                    return true;
                } else if(nType == 7) {
                    stopTTS();
                }
                return false;
        }
    }

    protected void stopTTS() {
        if(getMainActionBar()!=null) {
            getMainActionBar().handleEvent(ActionBarEvent.END_TEXT_SPEECH, new Object[0]);
        }
    }

    /**
     * Handles mouse-wheel scroll only, and always returns false, even after acting on the event.
     * onActivityMsgProc message 71 sends engine-forwarded motion events here too.
     */
    public boolean onGenericMotionEvent( MotionEvent event ) {
        if ( event.getAction() != MotionEvent.ACTION_SCROLL ){
            return false;
        }

        int metaState = event.getMetaState();

        // Ctrl held with the left or the right Ctrl key
        boolean ctrlOnly = metaState == (KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON);
        boolean holdOnly = metaState == (KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_RIGHT_ON);
        float value = event.getAxisValue(MotionEvent.AXIS_VSCROLL);

        // Zooms only when the meta state is exactly Ctrl plus one side's Ctrl bit, so
        // Ctrl+Shift+wheel scrolls instead. A positive wheel value zooms in.
        if ( ctrlOnly || holdOnly) {
            if ( value > 0 ) {
                onMouseWheelZoomUp();
            } else if ( value < 0 ) {
                onMouseWheelZoomDown();
            }
        } else {
            // Scroll step in pixels is densityDpi*40/240, rounded. For example 480 dpi gives 80 px
            // and 160 dpi gives 26.67, which rounds to 27.
            int deltaToScroll = Math.round((Utils.getDensityDpi(getActivity()) * 40) / 240f);

            int nCurPage = EvInterface.getInterface().IGetConfig().nCurPage;
            int nTotalPages = EvInterface.getInterface().IGetConfig().nTotalPages;

            // Document type 2 scrolls with engine modes 1 and 0. All other types use mode 6 with a
            // signed step.
            if( mDocInfo.getDocType() == 2 ) {
                if(value < 0){
                    EvInterface.getInterface().IScroll(1, 40 ,0 ,deltaToScroll, 0);
                } else {
                    EvInterface.getInterface().IScroll(0, 40 ,0, -deltaToScroll, 0);
                }
            }
            else
            {
                // For document type 3, scrolling up at the top of a page that is not the first
                // moves to another page (IMovePage 1), and scrolling down at the bottom of a page
                // that is not the last moves the other way (IMovePage 3). In both cases the normal
                // scroll is skipped.
                if ( mDocInfo.getDocType() == 3 ) {
                    EV.PPT_SCROLLINFO_EDITOR scrollInfo = EvInterface.getInterface().EV().getPptScrollinfoEditor();
                    EvInterface.getInterface().IGetPPTScrollInfo_Editor(scrollInfo);
                    if ( scrollInfo.nCurPosY <= 0 && value > 0 && nCurPage > 1) {
                        EvInterface.getInterface().IMovePage(1, 0);
                        return false;
                    }
                    if ( scrollInfo.nHeight <= mSurfaceView.getHeight() + scrollInfo.nCurPosY
                            && value < 0 && nCurPage < nTotalPages) {
                        EvInterface.getInterface().IMovePage(3, 0);
                        return false;
                    }
                }
                if(value < 0){
                    EvInterface.getInterface().IScroll(6, 40 ,0 ,deltaToScroll, 0);
                } else {
                    EvInterface.getInterface().IScroll(6, 40 ,0, -deltaToScroll, 0);
                }
            }
        }

        return false;
    }

    /**
     * Steps up to the next fixed zoom value above the current ratio, or to the maximum from 40000
     * on, then clamps to the engine maximum. Example: with max 30000, 25000 goes to 30000; at
     * 30000 the step to 40000 is clamped back to 30000, so no call is made.
     */
    private void onMouseWheelZoomUp() {
        int zoomRatio = 0;
        EV.CONFIG_INFO oConfigInfo = EvInterface.getInterface().IGetConfig();
        int nZoomRatio = oConfigInfo.nZoomRatio;

        if (nZoomRatio < 2500){
            zoomRatio = 2500;
        }else if (nZoomRatio < 5000){
            zoomRatio = 5000;
        }else if (nZoomRatio < 7500){
            zoomRatio = 7500;
        }else if (nZoomRatio < 10000){
            zoomRatio = 10000;
        }else if (nZoomRatio < 12500){
            zoomRatio = 12500;
        }else if (nZoomRatio < 20000){
            zoomRatio = 20000;
        }else if (nZoomRatio < 30000){
            zoomRatio = 30000;
        }else if (nZoomRatio < 40000){
            zoomRatio = 40000;
        }else{
            zoomRatio = oConfigInfo.nMaxZoom;
        }

        // never exceed the engine's maximum zoom
        if(zoomRatio > oConfigInfo.nMaxZoom) {
            zoomRatio = oConfigInfo.nMaxZoom;
        }

        // ISetZoom is only called when the ratio actually changes. At the limit the wheel does
        // nothing.
        if(zoomRatio != nZoomRatio) {
            EvInterface.getInterface().ISetZoom(0, zoomRatio, 0,0,0,0,0,0,0,0,0);
        }
    }

    /**
     * Mirrors the zoom-in steps downward: for example 12500 becomes 10000, and 2500 or less
     * becomes the engine minimum. The result is clamped at nMinZoom.
     */
    private void onMouseWheelZoomDown() {
        int zoomRatio = 0;
        EV.CONFIG_INFO oConfigInfo = EvInterface.getInterface().IGetConfig();
        int nZoomRatio = oConfigInfo.nZoomRatio;

        if (nZoomRatio > 30000){
            zoomRatio = 30000;
        }else if (nZoomRatio > 20000){
            zoomRatio = 20000;
        }else if (nZoomRatio > 12500){
            zoomRatio = 12500;
        }else if (nZoomRatio > 10000){
            zoomRatio = 10000;
        }else if (nZoomRatio > 7500){
            zoomRatio = 7500;
        }else if (nZoomRatio > 5000){
            zoomRatio = 5000;
        }else if (nZoomRatio > 2500){
            zoomRatio = 2500;
        }else{
            zoomRatio = oConfigInfo.nMinZoom;
        }

        // never go below the engine's minimum zoom
        if(zoomRatio < oConfigInfo.nMinZoom) {
            zoomRatio = oConfigInfo.nMinZoom;
        }

        if(zoomRatio != nZoomRatio) {
            EvInterface.getInterface().ISetZoom(0, zoomRatio, 0,0,0,0,0,0,0,0,0);
        }
    }

    /**
     * Initializes the enable rules once the document is open. If the system is already in dark
     * mode, night rendering is switched on at once.
     */
    protected void onOpenComplete() {
        if(null != mCommandEnableRule) {
            mCommandEnableRule.initialize();
        }
        // If system Dark mode is ON, turn on the reader NightMode
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            setNightModeInDoc(true);
        }
    }

    /**
     * Does nothing if the state is unchanged or dark mode is off in the configuration. Unsupported
     * document types return before mIsNightMode is updated, so a later call tries again.
     */
    public void setNightModeInDoc(boolean nightMode) {
        if (mIsNightMode != nightMode && FeatureConfig.isDarkMode()) {
            switch (mDocInfo.getDocType()) {
                case 5:
                    EvInterface.getInterface().ISetNightModeInPdf(nightMode);
                    break;

                case 0:
                case 1:
                case 3:
                case 4:
                case 6:
                case 7:
                case 9:
                case 10:
                    // Types 0, 1, 3, 4, 6, 7, 9 and 10 change the engine properties. Night mode
                    // sets dark page, edge and background colors plus font color hue 50,
                    // saturation 0 and value 69. The day branch writes only the colors, the
                    // background image and the convenience flag; the other fields keep the values
                    // read from the engine.
                    EV.PROPERTIES prop = EvInterface.getInterface().IGetProperties();
                    if (nightMode) {
                        prop.bUserConvenienceMode = true;
                        prop.bAutomaticFontAdjustment = true;
                        prop.szBackgroundImagePath = null;
                        prop.dwPageBgColor = getResources().getColor(R.color.dark_bg04, null);
                        prop.dwEdgeColor = getResources().getColor(R.color.gray03, null);
                        prop.dwBgColor = getResources().getColor(R.color.dark_bg05, null);
                        prop.nFontColorHue = 50;
                        prop.nFontColorSaturation = 0;
                        prop.nFontColorValue = 69;

                    } else {
                        prop.bUserConvenienceMode = false;
                        prop.szBackgroundImagePath = null;
                        prop.dwPageBgColor = getResources().getColor(R.color.white, null);
                        prop.dwEdgeColor = getResources().getColor(R.color.black, null);
                        prop.dwBgColor = getResources().getColor(R.color.gray13, null);
                    }
                    EvInterface.getInterface().ISetProperties(prop);
                    break;

                default:
                    return;
            }

            // The page is redrawn before the new state is recorded, so only states that were
            // actually applied are remembered.
            EvInterface.getInterface().IEditPageRedrawBitmap();
            mIsNightMode = nightMode;
        }
    }

    /**
     * On phones it raises mIsActionbarExitEvent so onBackPressed goes straight to the save
     * decision, then runs the usual back handling.
     */
    protected void doExit() {
        if (Utils.isPhone(getActivity())) {
            mIsActionbarExitEvent = true;
        }
        onBackPressed();
    }

    /**
     * Document types 1, 5, 7 and 10 refuse to print while the engine is in web (reflow) mode. A
     * custom print dialog, when configured, decides between printing and doing nothing. If it
     * returns null, printing goes ahead directly.
     */
    protected void doPrint() {
        FeatureConfig.notifyPrint();

        int type = mDocInfo.getDocType();
        if(type == 1 || type == 5 || type == 7 || type == 10) {
            if(EvInterface.getInterface().IsWebMode() == 1) {
                ToastHelper.instance.showFragmentToast(this, R.string.toastpopup_cannot_print_for_reflow_text);
                return;
            }
        }

        if(FeatureConfig.useCustomPrintDialog()) {
            Runnable okRunnable = new Runnable() {
                @Override
                public void run() {
                    mPrintHelper.print();
                }
            };
            Runnable cancelRunnable = new Runnable() {
                @Override
                public void run() {
                }
            };

            Dialog dialog = InterfaceManager.getInstance().getSdkInterface().mIUserCustomDialog
                    .getCustomDialog(IUserCustomDialog.CUSTOM_DIALOG_TYPE.PRINT, getActivity(), okRunnable, cancelRunnable);
            if(dialog != null) {
                dialog.show();
                return;
            }
        }

        mPrintHelper.print();
    }

    @Override
    public void onPrintMode(String address) {}
    @Override
    public void onPrintedCount(int nCount){}

    protected boolean isPenDrawMode() {
        switch (getActionMode()) {
        case PEN_DRAW:
        case PEN_HIGHLIGHT:
        case PEN_RULER:
        case PEN_LASSO:
        case PEN_ERASE:
        case PEN_PANNING:
        case EDIT_PANNING:
            return true;
        default:
            return false;
        }
    }

    /**
     * Starts an asynchronous PDF export and returns true once started, not once done. It refuses
     * when there is no document, the document is read-only or busy, the target has an extension
     * other than lowercase "pdf" (a path without an extension passes), or the source format is not
     * supported.
     */
    public boolean exportPdfForOfficeAPI(String filePath) {

        if( mDocInfo == null || mDocInfo.isReadOnly()
                || ( mDocFunction != null && mDocFunction.isBusy() ) )
            return false;

        if( FileUtils.getFileExt(filePath) != null && FileUtils.getFileExt(filePath).compareTo("pdf") != 0 ){
            return false;
        }

        if( !isSupportExportPdf( mDocInfo.getFilePath() ) ){
            return false;
        }

        mDocInfo.setSaving(true);
        mDocInfo.setExportPdf(true);
        mDocInfo.setExportPath( filePath );

        onProgress(ViewProgressType.PDF_EXPORT, mDocInfo.getDocType(), mDocInfo);
        // A one-element range holding 0 is passed with the engine's option values 2 and 2.
        int[] exportrange = {0};
        EvInterface.getInterface().IExportPDF(filePath, 0, exportrange, 2, 2);

        return true;
    }

    /**
     * Accepts only doc, docx, ppt, pptx, xls and xlsx, compared after lowercasing. An empty or
     * missing extension is refused.
     */
    private boolean isSupportExportPdf( String filePath ){
        String fileExt = FileUtils.getFileExt( filePath );
        if ( TextUtils.isEmpty( fileExt ) ){
            return false;
        }

        fileExt = fileExt.toLowerCase();

        if ( fileExt.compareTo( "doc" ) == 0 || fileExt.compareTo( "docx" ) == 0
                || fileExt.compareTo( "ppt" ) == 0 || fileExt.compareTo( "pptx" ) == 0
                || fileExt.compareTo( "xls" ) == 0 || fileExt.compareTo( "xlsx" ) == 0 ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves under a new path only when its extension type matches the current file's, and
     * otherwise returns silently. The engine's list of open files then swaps the old path for the
     * new one, using the same work directory.
     */
    public void saveDocumentForOfficeAPI( String saveDocPath ) {
        String prevPath = mDocInfo.getFilePath();
        if( WriterDocType.getInstance().getExtensionType(prevPath) != WriterDocType.getInstance().getExtensionType(saveDocPath) )
            return;

        mDocInfo.setSaving(true);
        mDocInfo.setSaveForApi(true);
        mDocInfo.setSavePath(saveDocPath);

        int nPDFType = 0;

        // PDF type 2 is sent when the save should not keep the format, and 0 otherwise.
        if( mDocInfo.isSaveKeepFormat() == false )
            nPDFType = 2;

        EvInterface.getInterface().ISaveDocument(saveDocPath, nPDFType);

        EvInterface.getInterface().DeleteOpenedFileList(prevPath);

        EvInterface.getInterface().AddOpendFileList(saveDocPath, mDocInfo.getWorkDir());
    }

    /**
     * Returns false only when the child action bar should take back but its onBackPressed refused.
     * In that case search progress is stopped and FIND_MODE with "on" true puts the editor back in
     * normal mode with the ribbon shown. In every other case it returns true.
     */
    protected boolean hideChildActionBar() {
        if (getMainActionBar() != null && getMainActionBar().shouldHandleBack()) {
            onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
            if (!getMainActionBar().onBackPressed()) {
                onStopProgress(ViewProgressType.SEARCH);
                Bundle data = new Bundle();
                data.putBoolean("on", true);
                onUiCommandResult(CommandIds.FIND_MODE, data);
                return false;
            }
        }
        return true;
    }

    /**
     * Back presses are handled in order: child action bar, hidden action bar (close the drawer),
     * read mode (leave it), phone ribbon panel or calculator, and only then the save-or-finish
     * decision.
     */
    public void onBackPressed() {
        boolean bIsPenViewer = FeatureConfig.isPenViewer();

        if (getMainActionBar() != null && getMainActionBar().shouldHandleBack()){
            hideChildActionBar();
            setRibbonVisibility(View.VISIBLE);
            return;
        } else if (getMainActionBar() != null && !getMainActionBar().isShown()){
            getMainActionBar().closeDrawer();
            return;
        } else if (isReadMode()) {
            toggleReadMode();
            return;
        }

        // On phones an expanded panel first tries to close its open dropdown and hides the panel
        // only if there was none. Either way the press is used up. An exit started from the action
        // bar skips these steps.
        if (Utils.isPhone(getActivity())) {
            if (!mIsActionbarExitEvent) {
                if(mRibbonPanel != null && mRibbonPanel.isPanelExpanded()){
                    if(!mRibbonPanel.onBackPressedDropDown(false)) {
                        mRibbonPanel.setRibbonPanelVisibility(false, false);
                    }
                    return;
                }
                if (hideCalculator())
                    return;
            } else {
                mIsActionbarExitEvent = false;
            }
        }

        // With unsaved changes, pen-viewer or auto-save-on-back saves at once. Otherwise a
        // configured back activity is launched for result 12. Next come the custom save dialog,
        // the configured exit event, and the standard save dialog.
        if( shouldSave() ){
            if (bIsPenViewer || FeatureConfig.isAutoSaveOnBack()) {
                mIsBackPressSave = true;
                mIsSaveAndFinish = true;
                mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{ActivityEvent.ON_SAVE});
                return;
            } else if(FeatureConfig.hasBackActivity()) {
                Intent intent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.
                        getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.BACK);
                if(null != intent) {
                    startActivityForResult(intent, 12);
                    return;
                }
            }

            // Menu id 1281 is the Save item (onNavigationItemSelected maps it to ON_SAVE). When it
            // is disabled, the custom dialog is used if configured, or the screen simply finishes.
            if(FeatureConfig.useCustomSaveDialog() && !getMainActionBar().isMenuItemEnabled(1281)) {
                onDialog(DialogType.CUSTOM_SAVE, mCustomSaveClickListener, mDocInfo.getDocType());
                return;
            }

            // For one configured company value, exit handling is passed to the document function
            // as an ON_DOORAY_EXIT event.
            if (FeatureConfig.company == FeatureConfig.Company.DOORAY) {
                mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{ActivityEvent.ON_DOORAY_EXIT});
                return;
            }

            if (!getMainActionBar().isMenuItemEnabled(1281)) {
                finish();
            } else {
                onDialog(DialogType.SAVE, mSaveClickListener, mDocInfo.getDocType());
            }
        } else {
            finish();
        }
    }

    public boolean onChangeEditMode(boolean isEditMode) {

        return true;
    }

    /**
     * Saving is offered only in edit mode, for writable documents that are modified or forced
     * modified, when save is enabled in the configuration, and never for extension type 31.
     */
    protected boolean shouldSave(){
        return mDocInfo.isEditMode() && !mDocInfo.isReadOnly()
                && (EditorController.getInstance().isModified() || FeatureConfig.isForceModified())
                && FeatureConfig.useSave() && mDocInfo.getDocExtType() != 31;
    }

    /**
     * On Lollipop and later, asks for screen-capture permission with request code 5096, and
     * onActivityResult finishes the capture. Earlier versions draw the window's decor view into a
     * PNG named capture- plus a yyyyMMdd_HHmmss time stamp in the public Pictures folder.
     */
    private void captureImage() {
        if(Utils.isAboveLOLLIPOP()) {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 5096);
        } else {
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timeStamp = dateFormat.format(new Date());
            String fileName = "capture-" + timeStamp + ".png";
            filePath = filePath + File.separator + fileName;

            FileOutputStream out = null;
            try {
                // The drawing cache is turned on only long enough to copy one bitmap. Errors are
                // only logged, and the stream is closed in finally.
                View v1 = this.getWindow().getDecorView().getRootView();
                v1.setDrawingCacheEnabled(true);
                v1.buildDrawingCache();
                Bitmap bmp = Bitmap.createBitmap(v1.getDrawingCache());
                v1.setDrawingCacheEnabled(false);
                out = new FileOutputStream(filePath);

                // PNG is a lossless format, the compression factor (100) is ignored
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    CMLog.trace(e.getStackTrace());
                }
            }
        }
    }

    /**
     * Mirrors the full real screen into a one-image ImageReader and saves the first frame as a
     * PNG. The listener has no handler, so callbacks arrive on the calling thread's looper.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onResultScreenCapture(Intent data) {
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        final MediaProjection mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, data);
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(p);
        final int width = p.x;
        final int height = p.y;

        final int density = getResources().getDisplayMetrics().densityDpi;
        // format 1 is RGBA_8888
        final ImageReader imageReader = ImageReader.newInstance(width, height, 1, 1);
        // 24: own content only | auto mirror
        final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay(getString(android.R.string.untitled),
                width, height, density, 24, imageReader.getSurface(), null, null);

        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onImageAvailable(ImageReader reader) {
                // On the first frame the listener is removed and the projection and virtual
                // display are shut down, so exactly one frame is captured.
                Image image = reader.acquireLatestImage();
                if(image != null) {
                    FileOutputStream out = null;
                    try {
                        reader.setOnImageAvailableListener(null, null);
                        mediaProjection.stop();
                        virtualDisplay.release();

                        Image.Plane[] planes = image.getPlanes();
                        ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows can be wider than the visible pixels. The bitmap is widened by the
                        // padding so that copyPixelsFromBuffer fits. Example: width 1080,
                        // pixelStride 4 and rowStride 4352 give a padding of 32 bytes and a bitmap
                        // width of 1088.
                        int rowPadding = rowStride - pixelStride * width;

                        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buffer);
                        image.close();

                        // The configured capture folder is used, falling back to public Pictures.
                        // A missing folder is created, and only a successful mkdirs is logged.
                        String storagePath = FeatureConfig.getScreenCapturePath();
                        if(TextUtils.isEmpty(storagePath)) {
                            storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                        }

                        File storageFile = new CopyableFile(storagePath);
                        if(!storageFile.exists()) {
                            if(storageFile.mkdirs()) {
                                CMLog.e(LOG_CAT, "[onResultScreenCapture] mkdirs : " + storageFile.getPath());
                            }
                        }

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        String timeStamp = dateFormat.format(new Date());
                        String fileName = "capture-" + timeStamp + ".png";
                        String filePath = storagePath + File.separator + fileName;

                        out = new FileOutputStream(filePath);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();

                        ToastHelper.instance.showBottomToastWithDuration(getApplicationContext(), filePath, Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        CMLog.trace(e.getStackTrace());
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e) {
                            CMLog.trace(e.getStackTrace());
                        }
                    }
                }
            }
        }, null);
    }

    /**
     * An empty id is never enabled, and an item that the enable rule marks DISABLED is always
     * disabled. Other ids go to the UI registry when they contain ".Ui" and to the engine manager
     * otherwise, with the current tab and gesture control type.
     */
    @Override
    public boolean getEnabled(String strItem) {
        if(TextUtils.isEmpty(strItem))
            return false;

        if(mCommandEnableRule.checkDisabled(strItem) == ItemStatus.DISABLED)
            return false;

        ActionResult ret = ActionResult.empty();

        if (strItem.contains(".Ui")) {
            if(null != mUiCommandManager && null != mRibbonUpdateHelper) {
                ret = mUiCommandManager.queryUsable(strItem, mRibbonUpdateHelper.getCurrentTabType(), mGestureCtrl.getControlType());
            }
        } else {
            if (mEvCommandManager != null && null != mRibbonUpdateHelper) {
                ret = mEvCommandManager.isEnabled(strItem, mRibbonUpdateHelper.getCurrentTabType(), mGestureCtrl.getControlType());
            }
        }

        // ENABLED means true. NOT_FOUND is decided by the rule's command state. Anything else,
        // including the empty result used when a manager or the ribbon state is missing, means
        // false.
        int state = ret.getCode();

        if (state == ItemStatus.ENABLED.ordinal()) {
            return true;
        }

        if (state == ItemStatus.NOT_FOUND.ordinal()) {
            // a command registered as defined but not found is treated as enabled unless the rule disables it
            return mCommandEnableRule.getCommandState(strItem) != ItemStatus.DISABLED;
        }

        return false;
    }

    public boolean getInlineMenuEnable(final MainInlineMenuInterface.MENU mMenuItem) {
        switch(mMenuItem) {
        case RUN_HYPERLINK: {
            Bundle retData = getProperties(CommandIds.HYPERLINK);
            switch (retData.getInt("hyperlink-link-type", 0)) {
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
            case 2: {
                String linkTo = retData.getString("hyperlink-url", "").toLowerCase();
                if (linkTo.startsWith("http:") || linkTo.startsWith("https:") || linkTo.startsWith("file:") || linkTo.startsWith("mailto:")) {
                    return true;
                } else {
                    if( FeatureConfig.isAllowAnySchemeLink() ){
                        if (linkTo.contains("://")) {
                            return true;
                        }
                    }
                }
                break;
            }
            default:
                return false;
            }
            break;
        }
        case EDIT_HYPERLINK: {
            Bundle retData = getProperties(CommandIds.HYPERLINK);
            switch (retData.getInt("hyperlink-link-type", 0)) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
            case 1:
                return true;
            // A type 2 link can be edited only when it is explicitly not automatic.
            // "hyperlink-auto" defaults to true, so when the key is missing the link can't be
            // edited.
            case 2:
                if (retData.getBoolean("hyperlink-auto", true) == false)
                    return true;
                else
                    return false;
            default:
                return false;
            }
        }
        default:
            break;
        }
        return false;
    }

    /**
     * Runs an inline menu choice. Select-all passes true only for the text-only variant, and cut
     * and copy are engine edits 0 and 1.
     */
    public void onInlineMenuEvent(MainInlineMenuInterface.MENU mMenuItem) {
        switch(mMenuItem) {
        case SELECT_ALL:
            EditorController.getInstance().selectAll(false);
            break;
        case SELECT_ALL_TEXT:
            EditorController.getInstance().selectAll(true);
            break;
        case CUT:
            EvInterface.getInterface().IEditDocument(0, 0, null, 0);
            break;
        case COPY:
            EvInterface.getInterface().IEditDocument(1, 0, null, 0);
            break;
        case PASTE:
            // With an SDK copy/paste hook, the paste waits for the hook to call performPaste; if
            // it never calls back, nothing is pasted. afterPaste then receives the pasted data.
            if (FeatureConfig.hasCopyPaste()) {
                InterfaceManager.getInstance().getSdkInterface().mICopyPaste.beforePaste(new ICopyPaste.CallBackListener() {

                    @Override
                    public void performPaste() {
                        CMLog.d(FeatureConfig.company.toString(), "performPaste call, " + mDocFunction.getCopiedData());
                        mDocFunction.paste(mDocInfo.getDocType(), 0);
                        InterfaceManager.getInstance().getSdkInterface().mICopyPaste.afterPaste(mDocFunction.getCopiedData());
                    }
                });
            } else {
                mDocFunction.paste(mDocInfo.getDocType(), 0);
            }
            break;
        case DELETE:
            EditorController.getInstance().deleteContent();
            break;
        case ONLINE_SEARCH:
        {
            onDialog(DialogType.ONLINE_SEARCH, mDocInfo.getDocType(), this);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Per-type defaults: ink red width 31, highlighter yellow width 31, ruler black width 5. Any
     * other type, such as "none", defaults to width -1 and color 0. Stored values are read from
     * the keys "<type>-width" and "<type>-color".
     */
    private Bundle getPenSettingPreference(String type) {
        int defWidth = -1;
        long defColor = 0;
        if(type.equals("highlighter")) {
            defColor = Color.parseColor("#FFFF00");
            defWidth = 31;
        } else if(type.equals("ruler")) {
            defColor = Color.parseColor("#000000");
            defWidth = 5;
        } else if(type.equals("ink")){
            defColor = Color.parseColor("#FF0000");
            defWidth = 31;
        }

        Bundle data = new Bundle();
        data.putString("type", type);
        data.putInt("width", AppPreferences.getInstance().getInt3(getContext(), type+"-width", defWidth));
        data.putLong("color", AppPreferences.getInstance().getLong3(getContext(), type+"-color", defColor));
        return data;
    }

    /**
     * Tablets only. With shortcuts revealed, letter keys run a ribbon shortcut. With tab shortcuts
     * revealed, letters and digits run the active tab's shortcut. Any other key returns false so
     * normal handling goes on.
     */
    @Override
    public boolean onProcessRibbonShortcut(final int keyCode) {
        if(Utils.isTablet(getActivity()) && null != mRibbonBar) {
            if(mRibbonBar.isShortcutRevealed()
                    && ((keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z))) {
                mRibbonBar.showRibbonTabHostView();
                // The key name comes from the key-code name: "KEYCODE_A" splits to "A", and
                // "KEYCODE_5" to "5".
                final String key = KeyEvent.keyCodeToString(keyCode).split("_")[1];
                mRibbonBar.runShortcutKey(key);
                return true;
            } else if(mRibbonBar.isTabShortcutRevealed() &&
                     ((keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)
                         || (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9))) {
                final String key = KeyEvent.keyCodeToString(keyCode).split("_")[1];
                mRibbonBar.runActiveTabShortCutKey(key);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onShowKeyboard(View visibleView) {
        InputMethodUtils.showKeyboard(visibleView);
    }

    @Override
    public void onHideKeyboard(View nowView) {
        InputMethodUtils.hideKeyboard(getApplicationContext(), nowView.getWindowToken());
    }

    /**
     * Only ids 379 and 380 map to chart-data strings. Any other id yields an empty string.
     */
    @Override
    public String onGetResId(int sourceResId) {
        switch(sourceResId){
        case 379:
            return getResources().getString(R.string.string_chart_data_ver_item);
        case 380:
            return getResources().getString(R.string.string_chart_data_ver_column);
        default:
            return "";
        }
    }

    /**
     * Holds the fragment through a weak reference so queued messages don't keep it alive. A
     * message that arrives after the fragment is collected is dropped.
     */
    public static class DocumentHandler extends Handler {
        private final WeakReference<DocumentFragment> mActivityWeak;

        private DocumentHandler(DocumentFragment documentFragment) {
            mActivityWeak = new WeakReference<DocumentFragment>(documentFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DocumentFragment outer = mActivityWeak.get();
            if(outer != null) {
                outer.documentHandleMessage(msg);
            }
        }
    }

    /**
     * Only MSG_SURFACEVIEW_BG_CHANGED is handled: it removes the temporary background. All other
     * message ids are ignored.
     */
    public void documentHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SURFACEVIEW_BG_CHANGED:
                if(mSurfaceView != null)
                    mSurfaceView.setBackground(null);
                break;

            default:
                break;
        }
    }

    /**
     * Clipboard sync runs first. When copying out is blocked, or reader mode has no reader
     * clipboard, and internal copy is allowed, a pending clipboard update is applied, or else the
     * system text is checked.
     */
    @Override
    public void onResume() {
        if((!FeatureConfig.canCopyPasteToExternal() || (!FeatureConfig.isSupportReaderClipboard() && mDocFunction.isReaderMode()))
                && FeatureConfig.canCopyPasteToInternal()) {
            if(mDocFunction.hasClipboardUpdate()) {
                mDocFunction.applyClipboard();
            } else {
                mDocFunction.hasSystemText();
            }
        }

        // When internal copy is not allowed, the app's internal text is stored as the private
        // clip.
        if(!FeatureConfig.canCopyPasteToInternal()) {
            AppClipboardManager cm = AppClipboardManager.getInstance(getApplicationContext());
            cm.setPrivateClip(cm.getInternalText());
        }
        // As in onWindowFocusChanged, the engine handle and listener are taken back before
        // anything else talks to the engine.
        mDocFunction.handleDocEvent(DocCommand.UDPATE_ENGINE_HANDLE);
        EvInterface.getInterface().setUseExtBitmap(false);

        setEngineListener();
        mSurfaceView.refreshOverlay();

        // A document whose directory check fails shows the error-exit dialog. The base class's
        // onResume runs last.
        if(mDocFunction.isDirectoryDoc() == false) {
            onDialog(DialogType.ERROR_EXIT, mDocInfo.getDocType(), R.string.fm_err_src_not_defined);
        }
        mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{ActivityEvent.ON_RECOVERY_RESUME_TIMER});
        super.onResume();
    }

    /**
     * Pauses the recovery timer before the clipboard checks. Clipboard text is cleared only when
     * the office clipboard owns it and OfficeView holds no data.
     */
    @Override
    public void onPause() {
        mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{ActivityEvent.ON_RECOVERY_PAUSE_TIMER});
        if(!FeatureConfig.canCopyPasteToExternal()) {
            Enum company = FeatureConfig.company;
            CMLog.e(company.toString(), "onPause Not USE_ExternalCopyPaste");
            CMLog.e(company.toString(), "onPause mDocFunction.isEqualToOfficeClipboard() : "
                    + mDocFunction.isEqualToOfficeClipboard());
            CMLog.e(company.toString(), "onPause m_ClipBoardData : " + OfficeView.m_ClipBoardData);

            if (mDocFunction.isEqualToOfficeClipboard() && OfficeView.m_ClipBoardData == null) {
                mDocFunction.setClipboardText((String) null);
                CMLog.e(company.toString(), "onPause mDocFunction.setText(null)");
            }
        }
        AppClipboardManager cm = AppClipboardManager.getInstance(getApplicationContext());
        // In reader mode without reader clipboard support, the private clip is emptied on pause.
        if(!FeatureConfig.isSupportReaderClipboard() && mDocFunction.isReaderMode()) {
            cm.setPrivateClip((String)null);  // avoid a remnant private clip
        }

        super.onPause();
    }

    public interface SearchListener{
        void onSearchRange(int left, int top, int right, int bottom);
    }

    /**
     * Ignored until the document function exists.
     */
    public void setSearchListener(SearchListener searchListener) {
        if(null == mDocFunction) {
            return;
        }

        mDocFunction.setSearchListener(searchListener);
    }

    public EditorMode getActionMode() {
        return mSurfaceView.getActionMode();
    }

    public void setActionMode( EditorMode mode ){
        mSurfaceView.setActionMode( mode );
    }

    public void setActionSubMode( FindMode mode ){
        mSurfaceView.setActionSubMode( mode );
    }

    public DocViewFunction getDocFunction() {
        return mDocFunction;
    }

    public void setClipBoardData( String objectIds ){
        mDocFunction.setClipboardText( objectIds );
    }

    @Override
    public DocInfo getDocInfo(){
        return mDocInfo;
    }

    public PageSurfaceView getSurfaceView(){
        return mSurfaceView;
    }

    /**
     * Returns 0 when there is no action bar.
     */
    public int getActionbarHeight(){
        if(getMainActionBar() != null) return getMainActionBar().getHeight();
        else return 0;
    }

    /**
     * Covers the surface with the document background color while the layout changes, then posts a
     * message that removes it after 500 ms. Nothing happens while the surface is not ready.
     */
    private void setSurfaceViewBackgroundChanged() {
        if(mSurfaceView.isSurfaceReady()) {
            if(mSurfaceView != null) mSurfaceView.setBackgroundResource(R.color.doc_bg_color);
            if(mDocHandler != null) mDocHandler.sendEmptyMessageDelayed(MSG_SURFACEVIEW_BG_CHANGED, 500);
        }
    }

    private void setSurfaceViewNull() {
        mSurfaceView.setBackground(null);
    }
    /**
     * One-shot listener created by changeReadMode. It is nulled once it has fired.
     */
    private EvBaseView.SurfaceChangedListener mSurfaceChangedListener = null;
    /**
     * Posts the mode switch to the surface view's handler so it runs after the current frame, with
     * a transparent background during the switch. Nothing happens while the surface is not ready.
     */
    public void changeReadModeByCommand(boolean bChange){
        if(mSurfaceView.isSurfaceReady()) {
            mSurfaceView.setBackgroundResource(android.R.color.transparent);
            mSurfaceView.getHandler().post(() -> {
                changeReadMode(bChange);
                mSurfaceView.setBackgroundResource(0);
            });
        }
    }

    /**
     * True from the start of changeReadMode until the next surface change callback.
     */
    private boolean mIsChangingReadMode = false;
    public boolean isChangingReadMode() {
        return mIsChangingReadMode;
    }

    /**
     * Entering read mode switches to view mode only from writable edit mode, and remembers that it
     * did. Leaving read mode restores edit mode only when that mark is set.
     */
    public void changeReadMode(boolean bChange) {
        mIsChangingReadMode = true;

        if(bChange) { //Read Mode
            if(!isViewMode() && !mDocInfo.isReadOnly()) {
                mNeedRestoreEditMode = true;
                setViewMode(true);
            }
        } else { //Edit Mode
            if(mNeedRestoreEditMode) {
                mNeedRestoreEditMode = false;
                setViewMode(false);
            }
        }

        // The listener is assigned before it is registered, so when it fires it finds itself in
        // the field and can unregister, then clear the changing flag.
        mSurfaceChangedListener = (isSurfaceCreated, width, height) -> {
            if(mSurfaceChangedListener != null) {
                ((EvBaseView)mSurfaceView).removeSurfaceChangedListener(mSurfaceChangedListener);
            }
            mSurfaceChangedListener = null;
            mIsChangingReadMode = false;
        };

        ((EvBaseView)mSurfaceView).setOnSurfaceChangedListener(mSurfaceChangedListener);
    }

    /**
     * View mode hides the keyboard, uses the simple ribbon style and sets the controller to 1.
     * Edit mode uses the category style and 0. Both send the matching DocCommand and end pen
     * drawing.
     */
    public void setViewMode(boolean isViewMode){
        if(isViewMode){
            if(getCurrentFocus() != null)
                PhImmUtil.hideIme(this, getCurrentFocus().getWindowToken());

            setRibbonStyle(RibbonStyle.RIBBON_SIMPLE_STYLE);
            if (null != mRibbonUpdateHelper) {
                mRibbonUpdateHelper.setViewMode(1);
            }
            mDocFunction.handleDocEvent(DocCommand.CHANGE_VIEW_MODE);
        }else{
            setRibbonStyle(RibbonStyle.RIBBON_CATEGORY_STYLE);
            if (null != mRibbonUpdateHelper) {
                mRibbonUpdateHelper.setViewMode(0);
            }
            mDocFunction.handleDocEvent(DocCommand.CHANGE_EDIT_MODE);
        }

        endPenDraw();
    }

    public boolean checkChildFragment(String fragment) {
        return getChildFragmentManager().findFragmentByTag(fragment) != null;
    }

    /**
     * Adds the calculator only once, tagged with the class's toString. On phones an expanded
     * ribbon panel is collapsed first, and the surface is covered while the layout changes.
     */
    public void initCalculator() {

        if (!checkChildFragment(CalculatorFragment.class.toString())) {

            if (Utils.isPhone(getActivity())) {
                if (mRibbonPanel != null && mRibbonPanel.isPanelExpanded()) {
                    mRibbonPanel.onBackPressedDropDown(true);
                    mRibbonPanel.setRibbonPanelVisibility(false, false);
                }
            }
            setSurfaceViewBackgroundChanged();
            CalculatorFragment calculatorFragment = new CalculatorFragment();
            calculatorFragment.setDismissListener(this);
            addChildFragment(R.id.calculator_layout, calculatorFragment, CalculatorFragment.class.toString());
        }
    }

    protected boolean shouldQuickScrollShow() {
        return true;
    }

    /**
     * Returns true when a calculator was removed, which lets onBackPressed use up the press.
     */
    protected boolean hideCalculator() {
        if (checkChildFragment(CalculatorFragment.class.toString())) {
            removeChildFragment(CalculatorFragment.class.toString());
            return true;
        }
        return false;
    }

    /**
     * The transaction is committed asynchronously, so the fragment is not yet findable on the line
     * right after this call.
     */
    public void addChildFragment(int layoutId, Fragment fragment, String tag) {

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(layoutId, fragment, tag);
        fragmentTransaction.commit();
    }

    /**
     * Callers check that the tag exists first, as hideCalculator does.
     */
    public void removeChildFragment(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Dispatches action bar events by code. Code 3 switches the action mode, 513 hides the phone
     * ribbon panel, and 17 and 18 clear or cover the surface background. Code 19 focuses the
     * screen view, 33 fills a list, and 34 and 35 start and stop search progress. Other codes are
     * ignored.
     */
    public void onActionBarEvent(int event, Object... values) {
        switch (event) {
        case 3:
            doChangeActionMode((Boolean) values[0]);
            break;
        case 513:
            if (null != mRibbonPanel) {
                mRibbonPanel.setRibbonPanelVisibility(false, false);
            }
            break;
        case 17:
            setSurfaceViewNull();
            break;
        case 18:
            setSurfaceViewBackgroundChanged();
            break;
        case 19:
            // Code 19 needs this fragment to be an EvBaseViewerFragment; any other type throws
            // ClassCastException.
            EvBaseViewerFragment viewerFragment = (EvBaseViewerFragment) this;
            if (viewerFragment.getScreenView() != null && !viewerFragment.getScreenView().isFocused()) {
                viewerFragment.getScreenView().requestFocus();
            }
            break;
        case 33:
            // Code 33 expects a ListView in values[0] and the items in values[1].
            ListView listview = (ListView) values[0];
            ListItemAdapter adapter = new ListItemAdapter(getActivity(), (ArrayList) values[1]);
            listview.setAdapter(adapter);
            break;
        case 34:
            onProgress(ViewProgressType.SEARCH, mDocInfo.getDocType(), values[0]);
            break;
        case 35:
            onStopProgress(ViewProgressType.SEARCH);
            break;
        default:
            break;
        }
    }

    /**
     * On tablets Alt cancels tab shortcuts if they are showing, and otherwise toggles the ribbon
     * shortcut hints. On phones it opens or hides the ribbon panel.
     */
    @Override
    public void onAltKeyPressed() {
        if (Utils.isTablet(getActivity())) {
            if (mRibbonBar != null) {
                if (mRibbonBar.isTabShortcutRevealed()) {
                    mRibbonBar.cancelRevealShortcut();
                } else {
                    mRibbonBar.revealShortcut(!mRibbonBar.isShortcutRevealed());
                }
            }
        } else {
            if (mRibbonPanel != null) {
                mRibbonPanel.openHidePanelByKeyboard();
            }
        }
    }

    /**
     * Counts only dialog and progress fragments that are currently added. Either one blocks
     * autosave.
     */
    public boolean isShowingAnyDialogsToPreventAutosave() {
        if ((mDialog != null && mDialog.isAdded()) || (mProgress != null && mProgress.isAdded()) ) {
            return true;
        }
        return false;
    }

    public void toggleReadMode() {
        changeReadModeByCommand(!isReadMode());
    }

    /**
     * With a manager, it installs the toolbars, drawer and navigation view. replace_toolbar is
     * made the support action bar only to turn off its title; main_toolbar then becomes the final
     * one. A null manager only clears it in the base class.
     */
    @Override
    protected void setMainActionBar(final ActionBarManager actionBarManager) {
        super.setMainActionBar(actionBarManager);
        if (actionBarManager != null) {
            setHasOptionsMenu(true);
            AppBarLayout layoutAppBar;
            layoutAppBar = (AppBarLayout) getView().findViewById(R.id.main_toolbar_layout);
            NavigationView mNavigationView = (NavigationView) getView().findViewById(R.id.main_navigation_view);
            ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) layoutAppBar.findViewById(R.id.replace_toolbar));
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(false);
            ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) layoutAppBar.findViewById(R.id.main_toolbar));
            ActionBar mToolBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            mToolBar.setDisplayShowTitleEnabled(false);
            DrawerLayout mDrawerLayout = (DrawerLayout) getView().findViewById(R.id.main_drawer);
            // Every drawer slide refreshes the action bar menu before the normal toggle animation
            // runs.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.cm_btn_open, R.string.bc_tooltip_close) {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    actionBarManager.refreshMenu();
                    super.onDrawerSlide(drawerView, slideOffset);
                }
            };

            mDrawerLayout.addDrawerListener(toggle);
            toggle.syncState();
            mNavigationView.setNavigationItemSelectedListener(this);
            // onActionBarEvent is passed as the manager's callback, so the action bar's codes come
            // back through it.
            actionBarManager.initActionBar(layoutAppBar, mNavigationView, mDrawerLayout, mToolBar, getDocInfo(), getDocFunction(), this::onActionBarEvent);
        }
    }

    /**
     * Handles UI-side command results. An empty id is ignored, and a null bundle is replaced by an
     * empty one so keys can be read.
     */
    public void onUiCommandResult(String commandId, Bundle data) {
        if (TextUtils.isEmpty(commandId))
            return;

        if(data == null)
            data = new Bundle();

        if (commandId.equals(CommandIds.WATERMARK_PICTURE)) {
            String strType = data.getString("sub-type");
            if (strType.equalsIgnoreCase("picture"))
                startWordDesignPictureIntent();
            else if (strType.equalsIgnoreCase("take-picture"))
                startWordDesignTakePictureIntent();
        } else if (commandId.equalsIgnoreCase(CommandIds.INSERT_PICTURE)) {
            // Insert picture sends event 3 with FALSE then TRUE, and replace picture sends it with
            // TRUE then TRUE. The take-picture variants send event 2 with FALSE or TRUE.
            this.mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, Integer.valueOf(3), Boolean.FALSE, Boolean.TRUE);
        } else if (commandId.equalsIgnoreCase(CommandIds.TAKE_PICTURE)) {
            this.mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, Integer.valueOf(2), Boolean.FALSE);
        } else if (commandId.equalsIgnoreCase(CommandIds.REPLACE_PICTURE)) {

            String strType = data.getString("type");

            // Replace picture with no "type" does nothing.
            if(TextUtils.isEmpty(strType))
                return;

            if (strType.equalsIgnoreCase("picture"))
                mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, Integer.valueOf(3), Boolean.TRUE, Boolean.TRUE);
            else if (strType.equalsIgnoreCase("take-picture"))
                this.mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, Integer.valueOf(2), Boolean.TRUE);
        } else if (commandId.equals(CommandIds.SLIDE_BACKGROUND_PICTURE)) {
            startSlideBackgroundPictureIntent();
        } else if (commandId.equals(CommandIds.SLIDE_BACKGROUND_TAKE_PICTURE)) {
            startSlideBackgroundTakePictureIntent();
        } else if (commandId.equals(CommandIds.FIND_MODE)) {
            // Pen drawing ends before find mode changes. "on" true means normal mode with the
            // ribbon shown; false or missing means find mode with the ribbon hidden.
            if (isPenDrawMode())
                endPenDraw();
            boolean isShow = data.getBoolean("on", false);
            setActionMode(isShow ? EditorMode.NORMAL : EditorMode.FIND);
            setRibbonVisibility(isShow ? View.VISIBLE : View.GONE);
        } else if (commandId.equals(CommandIds.RECORD_VIDEO)) {
            mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, new Object[]{Integer.valueOf(1)});
        } else if (commandId.equalsIgnoreCase(CommandIds.BACKSTAGE_MENU)) {
            onBackStageMenuTouched();
        }
    }

    @Override
    public void onBackStageMenuTouched() {
        getMainActionBar().closeDrawerAndRefresh();
    }

    /**
     * Dispatches document lifecycle events. Save events go to the document function, and redraws
     * are skipped after close.
     */
    @Override
    public void onActivityEvent(final ActivityEvent activityEvent, int nComponentId, int nKeyBoardHeight, int nKeyboardShow, int nKeyboardEnd, final Object... use) {
        switch (activityEvent) {
            // Close resets the bitmap sync flag, marks the document closed, suspends ribbon
            // updates and empties both command caches.
            case ON_CLOSE_DOC:
                mIsBitmapReady = false;
                setDocClosed(true);
                mEvCommandManager.clearCommands();
                mUiCommandManager.clearCache();
                break;

            case ON_OPEN_COMPLETE:
                onOpenComplete();
                break;

            case ON_TOTAL_LOAD_COMPLETE:
                onTotalLoadComplete();
                break;

            case ON_SAVE:
            case ON_SAVEAS:
                mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, activityEvent, use);
                break;

            // Before-save events carry a SaveType in use[0], and after-save events carry an
            // Integer.
            case ON_SAVE_BEFORE:
                onBeforeSave((SaveType) use[0]);
                break;

            case ON_SAVE_AFTER:
                onAfterSaved((Integer) use[0]);
                break;

            case ON_SAVE_MULTIINSTANCE:
                mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, activityEvent, (Handler) use[0]);
                break;

            case ON_SAVEAS_RESULT_MULTIINSTANCE:
                mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, activityEvent, (Intent) use[0], (Handler) use[1]);
                break;

            // Redraw requests after the document is closed return at once, so no frame is drawn.
            case eOnNeedToRedraw:
            case eOnNeedToCursorDraw:
                if (isDocClosed()) {
                    return ;
                }
                mSurfaceView.drawFrame();
                break;

            case ON_ACTIONBAR_TITLE_RENAME:
                onTitleRename();
                break;

            case ON_RECOVERY_RESET_TIMER:
            case ON_RECOVERY_PAUSE_TIMER:
            case ON_RECOVERY_RESUME_TIMER:
                mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{activityEvent});
                break;

            case ON_SURFACE_VIEW_BACKGROUND_CHANGED:
                setSurfaceViewBackgroundChanged();
                break;

            case ON_SURFACE_VIEW_BACKGROUND_NULL:
                setSurfaceViewNull();
                break;

            case ON_PAGE_MOVE: {
                onPageMove(nComponentId, nKeyBoardHeight, nKeyboardShow);
                break;
            }
            // The broken-file dialog is shown only once. Later events find it already created and
            // do nothing.
            case ON_BROKEN_FILE_READ_ONLY: {
                if (!isCreatedDialog(DialogType.BROKEN_FILE_READ_ONLY)) {
                    mIsReadOnlyModeWithErrorData = true;
                    onDialog(DialogType.BROKEN_FILE_READ_ONLY, mDocInfo.getDocType());
                }
                break;
            }
            case ON_UNDO_OR_REDO: {
                onUndoOrRedoRibbonUpdate();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Engine messages to the screen. The return value is always 0, whatever the message.
     */
    @Override
    public int onActivityMsgProc(int nMsg, int nParam1, int nParam2, int nParam3, int nParam4, Object oParam) {
        switch (nMsg) {
            case 9:
                if (mRibbonPanel != null) {
                    mRibbonPanel.setRibbonPanelVisibility(false, true);
                }
                break;
            case 10:
                if (mRibbonPanel != null) {
                    mRibbonPanel.setKeypadShowHideViewSelected(false);
                }
                break;
            case 12:
                getMainActionBar().handleEvent(ActionBarEvent.CHANGE_SCREEN, new Object[0]);
                break;
            case 62:
                getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS, Boolean.TRUE);
                break;
            case 71:
                onGenericMotionEvent((MotionEvent) oParam);
                break;
            // Message 73 restores the pen setting for nParam1 1, 5 or 8. Otherwise "none" is
            // applied only when nParam2 equals the current engine pen type and is itself 1, 5 or
            // 8. Example: nParam1 0, nParam2 5 and engine type 5 apply "none".
            case 73: {
                String type;
                if (nParam1 == 1) {
                    type = "ink";
                } else if (nParam1 == 5) {
                    type = "highlighter";
                } else if (nParam1 == 8) {
                    type = "ruler";
                } else {
                    if (nParam2 != EvInterface.getInterface().IGetPenType()
                            || nParam2 != 1 && nParam2 != 5 && nParam2 != 8) {
                        return 0;
                    }
                    type = "none";
                }
                updatePenSetting(type);
                break;
            }
            // Message 74 cancels drawing only while some pen is active.
            case 74:
                if (EvInterface.getInterface().IGetPenType() != 0) {
                    drawingCancel();
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * The engine handle and listener are taken back before anything else, because the launched
     * activity may have used the engine.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDocFunction.handleDocEvent(DocCommand.UDPATE_ENGINE_HANDLE);
        setEngineListener();
        // An SD card unmount reported in the result runs the same handling as the system
        // broadcast.
        if (data != null && data.getBooleanExtra("SdCardUnMounted", false)) {
            onSdCardAction(Intent.ACTION_MEDIA_UNMOUNTED);
        }
        if (resultCode == Activity.RESULT_OK) {
            // Request 12 restores the open password for read-only documents and then goes on to
            // the general dispatch below.
            if (requestCode == 12) {
                if (mDocInfo.isReadOnly() && PasswordFragment.bIsReadOnlyMode) {
                    EvInterface.getInterface().ISetDocumentPassword(PasswordFragment.getOpenPassword(), null);
                }
            } else if (requestCode == 15) {
                mPrintHelper.unlockOrientation();
                return;
            } else if (requestCode == 24) {
                onCommand(CommandIds.CHART_DATA, data.getBundleExtra("chart-data"));
                return;
            } else if (requestCode == 5096) {
                if (Utils.isAboveO()) {
                    Intent serviceIntent = new Intent(getApplicationContext(), MediaCaptureService.class);
                    serviceIntent.setAction("action_start");
                    serviceIntent.putExtra("INTENT", data);
                    getApplicationContext().startForegroundService(serviceIntent);
                    return;
                }
                if (Utils.isAboveLOLLIPOP()) {
                    onResultScreenCapture(data);
                }
                return;
            } else if (requestCode != 29 && requestCode != 30) {
                // Requests 1 to 4 are picture results and return here without the general
                // dispatch; any other code not handled above also returns. Only 12, 29 and 30
                // reach the dispatch.
                switch (requestCode) {
                    case 1: {
                        String mimeType = UriUtils.getMimeTypeFromUri(getActivity(), data);
                        if (TextUtils.isEmpty(mimeType)) {
                            CMLog.e(LOG_CAT, "[onActivityResult] mimeType is empty.");
                            return;
                        }
                        mSuccessGetWatermarkImage = true;
                        mWatermarkImagePath = UriUtils.getImagePathFromUri(getActivity(), data, mimeType);
                        mRibbonUpdateHelper.updateRibbon("");
                        return;
                    }
                    // For the camera cases (2 and 4) the path was stored before launch, so only
                    // the ribbon refresh and, for 2, the flag are needed.
                    case 2:
                        mSuccessGetWatermarkImage = true;
                        mRibbonUpdateHelper.updateRibbon("");
                        return;
                    case 3: {
                        String mimeType = UriUtils.getMimeTypeFromUri(getActivity(), data);
                        if (TextUtils.isEmpty(mimeType)) {
                            CMLog.e(LOG_CAT, "[onActivityResult] mimeType is empty.");
                            return;
                        }
                        mSlideBackgroundImagePath = UriUtils.getImagePathFromUri(getActivity(), data, mimeType);
                        mRibbonUpdateHelper.updateRibbon("");
                        return;
                    }
                    case 4:
                        mRibbonUpdateHelper.updateRibbon("");
                        return;
                    default:
                        return;
                }
            }
            // External security state is cleared after the dispatch, and request 12 also turns it
            // off.
            mDocFunction.dispatchEvent(EventSource.ACTIVITY_RESULT, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
            if (FeatureConfig.isExternalSecurityEnabled()) {
                FeatureConfig.clearExternalSecurity();
                if (requestCode == 12) {
                    FeatureConfig.setExternalSecurityState(false);
                }
            }
            return;
        }
        // A cancelled watermark camera shot drops the stored path. A cancelled print unlocks
        // orientation. A cancelled capture stops the capture service on API 26 and up.
        if (requestCode == 2) {
            mSuccessGetWatermarkImage = false;
            mWatermarkImagePath = null;
            mRibbonUpdateHelper.updateRibbon("");
        } else if (requestCode == 15) {
            mPrintHelper.unlockOrientation();
        } else if (requestCode == 5096 && Utils.isAboveO()) {
            Intent serviceIntent = new Intent(getApplicationContext(), MediaCaptureService.class);
            serviceIntent.setAction("action_stop");
            getApplicationContext().stopService(serviceIntent);
        }
    }

    /**
     * Closes the engine and shows the error-exit dialog only when the open file exists on
     * removable storage. isExternalStorageRemovable throws IllegalArgumentException for a path on
     * no known volume, and that is only logged.
     */
    @Override
    public synchronized void onSdCardAction(String action) {
        if (!action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
            return;
        }
        try {
            if (mDocInfo == null) {
                return;
            }
            File file = new File(mDocInfo.getFilePath());
            if (file.exists() && Environment.isExternalStorageRemovable(file)) {
                EvInterface.getInterface().IClose();
                onDialog(DialogType.ERROR_EXIT, mDocInfo.getDocType(), R.string.cm_msg_sdcard_unmonted);
            }
        } catch (IllegalArgumentException e) {
            CMLog.trace(e.getStackTrace());
        }
    }

    /**
     * Only the phone panel is refreshed after undo or redo.
     */
    private void onUndoOrRedoRibbonUpdate() {
        if(!Utils.isTablet(getActivity())) {
            if(mRibbonPanel != null) {
                mRibbonPanel.update("");
            }
        }
    }


    protected void onAfterSaved(int type) {}

    protected void onPageMove(int nType, int nParam1, int nParam2) {}

    /**
     * An override that doesn't call this method loses the isTempSave tracking that onDrawBitmap
     * uses.
     */
    protected void onBeforeSave(SaveType saveType) {
        isTempSave = (saveType == SaveType.SAVE_TEMP);
    }


    /**
     * Applies a pending new path: the title, file path and format follow it, and the save path is
     * reset.
     */
    private void onTitleRename() {
        if( mDocInfo.getNewFilePath() != null ) {
            getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_NAME, FileUtils.getFileName(mDocInfo.getNewFilePath()));
            mDocInfo.setFilePath(mDocInfo.getNewFilePath());
            mDocInfo.setFormat(WriterDocType.getInstance().getExtensionType( mDocInfo.getNewFilePath() ));
            mDocInfo.setSavePath(null);
        }
    }

    /**
     * Does nothing if a pen mode is already active or the ribbon for this device is missing. It
     * opens the "pen" tab and then clicks the finger-drawing switch in a posted task, so the click
     * happens after the tab update. The posted Handler uses the calling thread's looper.
     */
    protected void startPenDraw(){

        if (isPenDrawMode()) {
            return;
        }

        if (Utils.isTablet(getActivity())) {
            if (mRibbonBar == null) {
                return;
            }
            mRibbonBar.update("pen");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mRibbonBar.performControlClick(SwFingerDrawing.class.getSimpleName());
                }
            });
        } else {
            if (mRibbonPanel == null) {
                return;
            }
            // Phones also show the pen quick bar and hide the panel before the click.
            mRibbonPanel.update("pen");
            mRibbonPanel.showContextual("qatPen");
            mRibbonPanel.setRibbonPanelVisibility(false, false);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mRibbonPanel.performControlClick(SwFingerDrawing.class.getSimpleName());
                }
            });
        }
    }

    /**
     * Sends pen type "none" to this fragment's handler, the UI registry and the engine, and turns
     * finger drawing off.
     */
    protected void endPenDraw() {

        Bundle data = new Bundle();
        data.putString("type", "none");
        String id = CommandIds.PEN_TYPE_UI;
        this.onUiCommandResult(id, data);

        if(mUiCommandManager != null) {
            mUiCommandManager.fireAction(id, data);
            mUiCommandManager.fireAction(CommandIds.FINGER_DRAWING_UI, EvCommandParams.makeOffParam());
        }
        if(mEvCommandManager != null)
            mEvCommandManager.fire(CommandIds.PEN_TYPE, data);

        // Phones go back to the quick bar for the document type and refresh "home". PDFs and other
        // types keep their current quick bar.
        if(mRibbonPanel != null) {
            if (mDocInfo.isWordDoc() || mDocInfo.isOdtDoc()) {
                mRibbonPanel.showContextual("qatCaret");
            } else if (mDocInfo.isSlideDoc()) {
                mRibbonPanel.showContextual("qatNone");
            } else if(mDocInfo.isSheetDoc()) {
                mRibbonPanel.showContextual("qatCell");
            }
            mRibbonPanel.update("home");
        }
    }

    /**
     * Hides the keyboard before the engine undo/redo. Menu item 1 passes 1 and item 2 passes 0.
     */
    public void onClickActionBarUndoRedo( int type ){
        PhImmUtil.hideIme(this, mSurfaceView.getWindowToken());
        EvInterface.getInterface().IRedoUndo(type);
    }


    public void onClickActionBarMenu() {
        hideChildActionBar();
        PhImmUtil.hideIme(getActivity(), mSurfaceView.getWindowToken());
    }


    /**
     * Flips ink display to the opposite of what the engine reports now.
     */
    protected void displayInk(){
        if (EvInterface.getInterface().IsPenDrawFrameShow()) {
            this.onCommand(CommandIds.INK_DISPLAY, EvCommandParams.makeOffParam());
        } else {
            this.onCommand(CommandIds.INK_DISPLAY, EvCommandParams.makeOnParam());
        }
    }

    @Override
    public void onCalculatorDismiss() {
    }

    /**
     * Returns false without touching the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void onFunctionEvent(DocCommand command) {
        if (null == mDocFunction) {
            return;
        }
        mDocFunction.handleDocEvent(command);
    }

    /**
     * Hides the phone ribbon panel first (code 513), then maps drawer ids to save, save-as, action
     * bar events 4, 5 and 6, print and exit. The action bar's result is returned.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        FeatureConfig.getLogInfoShow();
        this.onActionBarEvent(513);
        switch(menuItem.getItemId()) {
            case 1281:
                mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{ActivityEvent.ON_SAVE});
                break;
            case 1282:
                mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, new Object[]{ActivityEvent.ON_SAVEAS});
                break;
            case 1283:
                mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, new Object[] { Integer.valueOf(4) });
                break;
            case 1284:
                mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, new Object[] { Integer.valueOf(5) });
                break;
            case 1286:
                mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, new Object[]{ Integer.valueOf(6) });
                break;
            case 1285:
                doPrint();
                break;
            // Exit tells the action bar to skip its own back handling before doExit runs.
            case 1287:
                getMainActionBar().setSkipBackPress();
                doExit();
                break;
            default:
                break;
        }

        return getMainActionBar().onMenuItemSelected(menuItem);
    }

    /**
     * With no action bar, only the base class handles the item. Otherwise the item is handled here
     * and then passed to onOptionsItemClicked, except for a Home press that was handled, which
     * returns early.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FeatureConfig.getLogInfoShow();
        if (getMainActionBar() != null) {

            Bundle data = new Bundle();
            switch (item.getItemId()) {
                case 1:
                    onClickActionBarUndoRedo(1);
                    break;
                case 2:
                    onClickActionBarUndoRedo(0);
                    break;
                // Items 3 and 4 toggle read mode on tablets and reflow on phones.
                case 3:
                case 4:
                    if (Utils.isTablet(getApplicationContext())) {
                        toggleReadMode();
                    } else {
                        this.doReflowText();
                    }
                    break;
                case 16:
                    this.doChangeActionMode(false);
                    break;
                case 1284:
                    mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, new Object[]{ Integer.valueOf(5) });
                    break;
                case 1286:
                    mDocFunction.dispatchEvent(EventSource.ACTIONBAR_EVENT, new Object[]{ Integer.valueOf(6) });
                    break;
                // A handled Home press returns here and skips onOptionsItemClicked.
                case android.R.id.home:
                    if (onHomeBtnByActionItemType()) {
                        return super.onOptionsItemSelected(item);
                    }
                    break;
                case 263:
                    if (Utils.isPhone(getApplicationContext())) {
                        initCalculator();
                    } else {
                        onDialog(DialogType.CALCULATOR);
                    }
                    break;
                case 264:
                    if(!Utils.isAboveLOLLIPOP()) {
                        ToastHelper.instance.showToastWithDuration(getApplicationContext(), R.string.ribbon_screen_capture_warning, Toast.LENGTH_LONG);
                    } else {
                        captureImage();
                    }
                    break;
                case 6:
                    this.doSlideShow();
                    break;
                // Items 7 and 8 force find mode before the action bar acts on the item.
                case 7:
                case 8:
                    data.putBoolean("on", false);
                    onUiCommandResult(CommandIds.FIND_MODE, data);
                    getMainActionBar().onOptionsItemClicked( item );
                    break;
                case 9:
                    this.doChangeActionMode(true);
                    break;
                case 148:
                    this.onCommand(CommandIds.REFLOW, new Bundle());
                    break;
                // The check mark is flipped first, and the new state goes to AUDITOR as "on".
                case 149:
                    item.setChecked(!item.isChecked());
                    data.putBoolean("on", item.isChecked());
                    this.onCommand( CommandIds.AUDITOR, data );
                    break;
                case 150:
                case 152:
                    this.onCommand(CommandIds.VIEWING_SETTING, new Bundle());
                    break;
                case 151:
                    item.setChecked(!item.isChecked());
                    data.putBoolean("on", item.isChecked());
                    this.onCommand( CommandIds.PEN_TOOLS, data );
                    break;
                case 257:
                case 258:
                    doPenDraw();
                    break;
                // The check mark is flipped here, but displayInk decides from the engine's own
                // state, not from the mark.
                case 259:
                    if (item.isChecked()) {
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                    }
                    displayInk();
                    break;
                default:
                    break;
            }
            getMainActionBar().onOptionsItemClicked(item);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Syncs the check marks for ink display (259), annotation display (261), pen tools (151) and
     * auditor (149) with the engine and command properties. Items missing from the menu are
     * skipped.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (getMainActionBar() != null) {
            MenuItem menuItem = menu.findItem(259);
            if (menuItem != null) {
                if (EvInterface.getInterface().IsPenDrawFrameShow()) {
                    menuItem.setChecked(true);
                } else {
                    menuItem.setChecked(false);
                }
            }
            menuItem = menu.findItem(261);
            if (menuItem != null) {
                if(EvInterface.getInterface().IGetPDFAnnotationShow() ) {
                    menuItem.setChecked(true);
                } else {
                    menuItem.setChecked(false);
                }
            }
            menuItem = menu.findItem(151);
            if (menuItem != null) {
                menuItem.setChecked(getProperties( CommandIds.PEN_TOOLS ).getBoolean("on", false));
            }
            menuItem = menu.findItem(149);
            if (menuItem != null) {
                menuItem.setChecked(getProperties( CommandIds.AUDITOR ).getBoolean("on", false));
            }
        }
    }

    /**
     * Ribbon collapse and expand both cover the surface during the layout change. Expanding also
     * closes the calculator.
     */
    @Override
    public void onBeforeRibbonCollapse() {
        setSurfaceViewBackgroundChanged();
    }

    @Override
    public void onBeforeRibbonExpand() {
        hideCalculator();
        setSurfaceViewBackgroundChanged();
    }

    /**
     * Checks whether a ribbon item is selected. An empty id is never selected, and HEADER_HIDE is
     * answered by the ribbon state itself.
     */
    @Override
    public boolean getSelected(final String strItem) {

        if (TextUtils.isEmpty(strItem)){
            return false;
        }

        if (strItem.equals(CommandIds.HEADER_HIDE)) {
            return mRibbonUpdateHelper.isHeaderHidden();
        }

        ActionResult ret = ActionResult.empty();
        if (strItem.contains(".Ui")) {
            if(null != mUiCommandManager && null != mRibbonUpdateHelper) {
                ret = mUiCommandManager.queryState(strItem);
            }
        } else {
            if (mEvCommandManager != null)
                ret = mEvCommandManager.isSelected(strItem);
        }
        // Only SELECTED counts. The empty result used when a manager is missing means not
        // selected.
        int state = ret.getCode();

        if (state == ItemStatus.SELECTED.ordinal()) {
            return true;
        }

        return false;
    }

    /**
     * Closing suspends ribbon updates and reopening resumes them, when a ribbon exists.
     */
    public void setDocClosed( boolean bClosed ) {
        getDocInfo().setDocClosed(bClosed);
        if (null != mRibbonUpdateHelper) {
            mRibbonUpdateHelper.setSuspended(bClosed);
        }
    }

    /**
     * Leaves find mode, then passes the action to the action bar. Without an action bar nothing
     * happens.
     */
    public void changeFindReplaceToolbar(ActionBarEvent action) {
        if (getMainActionBar() != null) {
            Bundle data = new Bundle();
            data.putBoolean("on", false);
            onUiCommandResult(CommandIds.FIND_MODE, data);
            getMainActionBar().handleEvent(action, new Object[0]);
        }
    }

    /**
     * Thrown by onActivityCreated when the document info can't be built.
     */
    public class DocumentLoadException extends RuntimeException {}

    /**
     * Scales the engine's touch margins from dp to pixels using the display density, and sets
     * several margins from fixed dp values.
     */
    protected void setDeviceResolution() {
        EV.FRAME_DETECTION_AREA frameArea = EvInterface.getInterface().IGetFrameDetectionArea();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        frameArea.m_dDeviceDIP=metrics.density;
        // PDFs replace the control-box margin with 30 before scaling. Example: at density 2.75
        // that gives (int)82.5 = 82 px.
        if(mDocInfo.getDocType() == 5) {
            frameArea.m_nCtrlBoxMargin = 30;
        }
        frameArea.m_nCtrlBoxMargin = (int)(frameArea.m_nCtrlBoxMargin*frameArea.m_dDeviceDIP);
        frameArea.m_nRotCtrlBoxHeight = (int)getApplicationContext().getResources()
                .getDimension(R.dimen.common_figure_rotation_control_box_height);
        frameArea.m_nFrameDetectionMargin = (int)(frameArea.m_nFrameDetectionMargin*frameArea.m_dDeviceDIP);
        frameArea.m_nSheetDetectionMargin = (int)Utils.dipToPx(this, 30);
        frameArea.m_nVMLShapeHandlePosMargin = (int)(frameArea.m_nVMLShapeHandlePosMargin*frameArea.m_dDeviceDIP);
        frameArea.m_nAdjustHandleDetectionMargin = (int)(frameArea.m_nAdjustHandleDetectionMargin*frameArea.m_dDeviceDIP);

        EvInterface.getInterface().ISetFrameDetectionArea(frameArea);

        // Sheet header resize range uses 20 dp horizontally and 10 dp vertically. The marking
        // indicator margin uses 30 dp and 50 dp.
        int nHorizonHeightMargin = (int)Utils.dipToPx(this, 20);
        int nVerticalHeightMargin = (int)Utils.dipToPx(this, 10);
        EvInterface.getInterface().ISetSheetHeaderResizeSelectRange(nHorizonHeightMargin,nHorizonHeightMargin,nVerticalHeightMargin,nVerticalHeightMargin);

        nHorizonHeightMargin = (int)Utils.dipToPx(this, 30);
        nVerticalHeightMargin = (int)Utils.dipToPx(this, 50);
        EvInterface.getInterface().ISetMarginForMarkingIndicator(nHorizonHeightMargin,nVerticalHeightMargin);
    }

    @Override
    public void onRibbonDropDownDismiss() {
        this.mSurfaceView.requestFocus();
    }

    public void setBackPressSave(boolean isBackPressSave) {
        this.mIsBackPressSave = isBackPressSave;
    }

    public boolean isBackPressSave() {
        return mIsBackPressSave;
    }

    /**
     * An empty id returns an empty result. A ribbon tab change into or out of the pen tab is used
     * up here and returns a flagged empty result without a ribbon refresh.
     */
    @Override
    public ActionResult onCommand(String cmd, Bundle data) {
        if (TextUtils.isEmpty(cmd)) {
            return ActionResult.empty();
        }
        if(data == null)
            data = new Bundle();

        if(handleRibbonTabChangeCommand(data)) {
            return ActionResult.flaggedEmpty();
        }

        // Adds document and selection context to the caller's bundle itself, so the caller sees
        // these keys after the call.
        prepareCommandParams(cmd, data);

        ActionResult result = ActionResult.empty();
        // The ribbon's own notices ("UiRibbonTabChanged") are no engine commands either.
        if(cmd.contains(".Ui") || cmd.startsWith("Ui")) {
            if(null != mUiCommandManager) {
                result = mUiCommandManager.fireAction(cmd, data);
            }
        } else {
            if (mEvCommandManager != null)
                result = mEvCommandManager.fire(cmd, data);
        }

        // Only a flagged result refreshes the ribbon.
        if ((result != null) && result.isFlagged() && null != mRibbonUpdateHelper) {
            mRibbonUpdateHelper.updateRibbon("");
        }

        return result;
    }

    /**
     * Adds the document type, extension type, last object type and UI object type to every
     * command. Shape size, resize and hyperlink edit get extra values.
     */
    protected void prepareCommandParams(String cmd, Bundle data) {
        data.putInt("doc-type", mDocInfo.getDocType());
        data.putInt("doc-ext-type", mDocInfo.getDocExtType());
        if (null != mRibbonUpdateHelper) {
            data.putInt("object-type", mRibbonUpdateHelper.getLastObjectType());
        }
        if (null != mGestureCtrl) {
            data.putInt("ui-object-type", mGestureCtrl.getObjectType());
        }

        // 16384 is the shape size property id
        if (cmd.equals(CommandIds.SHAPE_SIZE_ANGLE)) {
            data.putInt("angle", mGestureCtrl.getRotationAngle());
            PointInfoGroup docInfo = mGestureCtrl.getObjectList();
            if (docInfo != null) {
                // "multi-objects" is true only for more than one selected object. If the engine
                // has no size info, the method returns with only the angle added.
                data.putBoolean("multi-objects", docInfo.count > 1);
            }
            Hashtable<Integer, Object> tempValues = EvShapeInterfaceUtil.getShapeInfo(16384);
            if (tempValues == null) {
                return ;
            }
            EV.SHAPE_SIZE tempSize = (EV.SHAPE_SIZE)tempValues.get(16384);
            if (tempSize == null) {
                return ;
            }

            data.putBoolean("lock-aspect-ratio", tempSize.bNoChangeAspect);
            // Sizes are cast to int, which truncates: 120.7 becomes 120.
            data.putInt("width", (int)tempSize.nWidth);
            data.putInt("height", (int)tempSize.nHeight);
        } else if (cmd.equals(CommandIds.SHAPE_RESIZE)) {
            Hashtable<Integer, Object> tempValues = EvShapeInterfaceUtil.getShapeInfo(16384);
            if (tempValues == null) {
                return ;
            }
            EV.SHAPE_SIZE tempSize = (EV.SHAPE_SIZE)tempValues.get(16384);
            if (tempSize == null) {
                return ;
            }
            data.putBoolean("lock-aspect-ratio", tempSize.bNoChangeAspect);
            data.putInt("width", (int)tempSize.nWidth);
            data.putInt("height", (int)tempSize.nHeight);
        } else if (cmd.equals(CommandIds.HYPERLINK_EDIT)) {
            Bundle info = getProperties(mDocInfo.isSheetDoc() ? CommandIds.SHEET_HYPERLINK : CommandIds.HYPERLINK);
            EvCommandParams.copyHyperlinkParam(data, info);
        }
    }

    /**
     * Leaving the pen tab for a different tab ends pen drawing, and entering it shows the pen
     * quick bar on phones. Both cases are used up. Pen to pen, other tabs or missing keys return
     * false.
     */
    protected boolean handleRibbonTabChangeCommand(Bundle data) {
        String oldTabId = data.getString("oldTabId");
        String newTabId = data.getString("newTabId");

        if ("pen".equalsIgnoreCase(oldTabId)) {
            if (!oldTabId.equalsIgnoreCase(newTabId)) {
                endPenDraw();
                return true;
            }
        } else if ("pen".equalsIgnoreCase(newTabId)) {

            if(mRibbonPanel != null)
                mRibbonPanel.showContextual("qatPen");

            return true;
        }
        return false;
    }

    /**
     * Reads command properties with a fresh bundle.
     */
    @Override
    public Bundle getProperties(String cmd) {
        return getProperties(cmd, new Bundle());
    }

    /**
     * Adds the same context keys as prepareCommandParams. Slide documents also get the current
     * page.
     */
    @Override
    public Bundle getProperties(String cmd, Bundle data) {
        data.putInt("doc-type", mDocInfo.getDocType());
        data.putInt("doc-ext-type", mDocInfo.getDocExtType());
        if (null != mRibbonUpdateHelper) {
            data.putInt("object-type", mRibbonUpdateHelper.getLastObjectType());
        }
        if (null != mGestureCtrl) {
            data.putInt("ui-object-type", mGestureCtrl.getObjectType());
        }
        if (cmd.equalsIgnoreCase(CommandIds.DML_STYLE)) {
            data.putBoolean("dml", mGestureCtrl.hasShape());
        }
        if (mDocInfo.getDocType() == 3) {
            data.putInt("slide-page", EvInterface.getInterface().IGetConfig().nCurPage);
        }

        Bundle retData = null;

        if(null != mUiCommandManager) {
            // The watermark path is handed out once and then cleared. Slide background always sets
            // "path", which is null when nothing is pending, and then clears it.
            if(cmd.equalsIgnoreCase(CommandIds.WATERMARK_PICTURE)) {
                retData = mUiCommandManager.fetchAction(cmd, data).getData();
                if(mSuccessGetWatermarkImage) {
                    retData.putString("path", mWatermarkImagePath);
                    mWatermarkImagePath = null;
                    mSuccessGetWatermarkImage = false;
                }

                return retData;
            }
            if(cmd.equalsIgnoreCase(CommandIds.SLIDE_BACKGROUND_PICTURE)
                    || cmd.equalsIgnoreCase(CommandIds.SLIDE_BACKGROUND_TAKE_PICTURE)) {
                retData = mUiCommandManager.fetchAction(cmd, data).getData();
                retData.putString("path", mSlideBackgroundImagePath);
                mSlideBackgroundImagePath = null;
                return retData;
            }
            if (cmd.equalsIgnoreCase(CommandIds.UI_OPTION)) {
                retData = mUiCommandManager.fetchAction(cmd, data).getData();
                return retData;
            }
            if (cmd.equalsIgnoreCase(CommandIds.AUDITOR)) {
                retData = mUiCommandManager.fetchAction(cmd, data).getData();
                return retData;
            }
            if (cmd.equalsIgnoreCase(CommandIds.FINGER_DRAWING_UI)) {
                retData = mUiCommandManager.fetchAction(cmd, data).getData();
                return retData;
            }
        }

        // Other commands, and every command when the UI registry is missing, are fetched from the
        // engine manager. With no engine manager the result is an empty bundle.
        if(mEvCommandManager != null) {
            retData = mEvCommandManager.fetch(cmd, data).getData();
        } else {
            retData = new Bundle();
        }

        return retData;
    }

    protected abstract void onCreateBase();

    /**
     * Opens an image picker for a slide background with request code 3. The chooser is used except
     * in a managed profile, where the plain pick intent is sent. If no app can pick an image, a
     * toast is shown.
     */
    private void startSlideBackgroundPictureIntent() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if(UriUtils.isAvailableIntent(getApplicationContext(), intent)) {
            String title = getResources().getString(R.string.dm_insert_image);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            Intent chooser = Intent.createChooser(intent, title);
            if(!isManagedProfile()) {
                intent = chooser;
            }

            try {
                startActivityForResult(intent, 3);
            } catch (ActivityNotFoundException e) {
                CMLog.trace(e.getStackTrace());
                ToastHelper.instance.showToast(getApplicationContext(), R.string.fm_err_unknown);
            }
        } else {
            ToastHelper.instance.showToast(getApplicationContext(), R.string.toastpopup_cannot_picture_import);
        }
    }

    private void startSlideBackgroundTakePictureIntent() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture file path is fixed before launch, and request 4 relies on it. An empty path
        // only logs and launches nothing.
        mSlideBackgroundImagePath = UriUtils.getCaptureIntentFilePath(getApplicationContext(), intent, true);

        if(!TextUtils.isEmpty(mSlideBackgroundImagePath)) {
            String title = getResources().getString(R.string.ribbon_take_picture);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            Intent chooser = Intent.createChooser(intent, title);
            if(!isManagedProfile()) {
                intent = chooser;
            }

            try {
                startActivityForResult(intent, 4);
            } catch (ActivityNotFoundException e) {
                CMLog.trace(e.getStackTrace());
                ToastHelper.instance.showToast(getApplicationContext(), R.string.fm_err_unknown);
            }
        } else {
            CMLog.e(LOG_CAT, "[startSlideBackgroundTakePictureIntent] mSlideBackgroundImagePath is empty.");
        }
    }

    /**
     * Same flow as the slide-background picker, but for a watermark image with request code 1.
     */
    private void startWordDesignPictureIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if(UriUtils.isAvailableIntent(getApplicationContext(), intent)) {
            String title = getResources().getString(R.string.dm_insert_image);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            Intent chooser = Intent.createChooser(intent, title);
            if(!isManagedProfile()) {
                intent = chooser;
            }

            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                CMLog.trace(e.getStackTrace());
                ToastHelper.instance.showToast(getApplicationContext(), R.string.fm_err_unknown);
            }
        } else {
            ToastHelper.instance.showToast(getApplicationContext(), R.string.toastpopup_cannot_picture_import);
        }
    }

    /**
     * Same as the slide-background camera flow, storing the path in mWatermarkImagePath, with
     * request code 2.
     */
    private void startWordDesignTakePictureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mWatermarkImagePath = UriUtils.getCaptureIntentFilePath(getApplicationContext(), intent, true);

        if(!TextUtils.isEmpty(mWatermarkImagePath)) {
            String title = getResources().getString(R.string.ribbon_take_picture);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            Intent chooser = Intent.createChooser(intent, title);
            if(!isManagedProfile()) {
                intent = chooser;
            }

            try {
                startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException e) {
                CMLog.trace(e.getStackTrace());
                ToastHelper.instance.showToast(getApplicationContext(), R.string.fm_err_unknown);
            }
        } else {
            CMLog.e(LOG_CAT, "[startWordDesignTakePictureIntent] mWatermarkImagePath is empty.");
        }
    }

    /**
     * True when any active admin is a profile owner app or the current user is a managed profile.
     * Any exception counts as not managed.
     */
    @SuppressLint("NewApi")
    private boolean isManagedProfile() {
        boolean isProfileOwner = false;
        boolean managedProfile;
        try {
            DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            List<ComponentName> activeAdmins = dpm.getActiveAdmins();
            if(null != activeAdmins) {
                for (ComponentName cn : activeAdmins) {
                    String packageName = cn.getPackageName();
                    isProfileOwner = dpm.isProfileOwnerApp(packageName);
                    CMLog.d(LOG_CAT, "[isManagedProfile] packageName :" +packageName+", isProfileOwnerApp :"+isProfileOwner);
                    if(isProfileOwner) break;
                }
            }

            UserManager um = (UserManager) getSystemService(Context.USER_SERVICE);
            managedProfile = um.isManagedProfile();
            CMLog.d(LOG_CAT, "[isManagedProfile] isManagedProfile : "+managedProfile);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
            managedProfile = false;
            isProfileOwner = false;
        }
        return isProfileOwner || managedProfile;
    }

    /**
     * Lists the activities of the "android" package that resolve the intent.
     */
    private List<ComponentName> getExcludeComponents(Intent intent) {
        List<ComponentName> excludeList = new ArrayList<ComponentName>();
        List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
        for(ResolveInfo info : list) {
            ActivityInfo ai = info.activityInfo;
            CMLog.i(LOG_CAT, "[getExcludeComponents] packageName : "+ai.packageName);

            if(ai.packageName.equals("android")) {
                excludeList.add(new ComponentName(ai.packageName, ai.name));
            }
        }
        CMLog.i(LOG_CAT, "[getExcludeComponents] EXTRA_EXCLUDE_COMPONENTS size : "+excludeList.size());
        return excludeList;
    }

    /**
     * Decides from the extension type whether editing is offered. Types 3 and 4 are editable
     * unless a sheet has a pivot table, or has custom XML while custom-XML editing is off. Types
     * 16 and 29 depend on the configured mode, the listed types are never editable, and the rest
     * are.
     */
    public boolean isEditSupportFormat(){
        switch (mDocInfo.getDocExtType()) {
        case 3:
        case 4:
            if (this instanceof SheetEditorFragment) {
                SheetEditorFragment sheetFragment = (SheetEditorFragment) this;
                // && binds tighter than ||, so custom XML blocks editing only when support for it
                // is off, while a pivot table always does.
                if (sheetFragment.IsPivotTableInDoc()
                        || sheetFragment.IsIncludeCustomXML() && !FeatureConfig.isSupportCustomXmlEdit()) {
                    return false;
                }
            }
            return true;

        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 17:
            return false;

        case 16:
            return FeatureConfig.getDocumentMode() == FeatureConfig.DocumentMode.EDITOR;
        case 29:
            return FeatureConfig.getOpenMode() == FeatureConfig.OpenMode.EDITOR;
        case 30:
        case 31:
        case 32:
            return false;
        default:
            return true;
        }
    }

    /**
     * Passes the new configuration to the ribbon widget and then applies night mode from it. An
     * undefined night mode returns before any change.
     */
    @Override
    public void onConfigurationChanged( Configuration curConfig ){
        super.onConfigurationChanged( curConfig );
        if (Utils.isTablet(getActivity())) {
            if (mRibbonBar!= null) {
                mRibbonBar.onConfigurationChanged(curConfig);
            }
        } else {
            if (mRibbonPanel != null) {
                mRibbonPanel.onConfigurationChanged(curConfig);
            }
        }

        boolean currentNightMode = false;
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK){
            case Configuration.UI_MODE_NIGHT_NO:
                currentNightMode = false;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                currentNightMode = true;
                break;
            default:
                return;
        }

        setNightModeInDoc(currentNightMode);
    }

    /**
     * Compares the remembered pen type name with the current action mode. Any other name,
     * including "none", needs no update.
     */
    protected boolean isNeedUpdatePenSetting() {
        EditorMode type = getActionMode();
        switch(mFingerDrawingPrevPenMode) {
        case "ink":
            return type != EditorMode.PEN_DRAW;

        case "ruler":
            return type != EditorMode.PEN_RULER;

        case "highlighter":
            return type != EditorMode.PEN_HIGHLIGHT;

        default:
            return false;
        }
    }

    /**
     * Sends one bundle to both PEN_TYPE and PEN_TYPE_UI. onCommand adds context keys to it in
     * place, so the second call also sees them.
     */
    protected void updatePenSetting(String mode) {
        Bundle data = getPenSettingPreference(mode);
        onCommand(CommandIds.PEN_TYPE, data);
        onCommand(CommandIds.PEN_TYPE_UI, data);
    }
}

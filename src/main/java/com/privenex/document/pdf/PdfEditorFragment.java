/*
 * Runs a PDF viewing and annotation screen on top of EvBaseViewerFragment. It receives PDF engine
 * callbacks for annotations, hyperlinks, form widgets, taps and thumbnails, and turns them into
 * inline menus, memo, picker and widget dialogs, ribbon actions and thumbnail invalidations.
 * Create, set and select callbacks fill one shared current-annotation record, which the later
 * edit, delete and properties menu actions read. Pen and finger-drawing state moves through
 * onUiCommandResult and updatePenSetting, which send commands back through onCommand. Two Handlers
 * that hold the fragment weakly defer work: one for the thumbnail panel and screen changes, one
 * for starting the presentation activity. The presentation's result later restores page mode, pen
 * and reflow state.
 */
package com.privenex.document.pdf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;

import actionbar.ActionBarEvent;

import bookmark.BookmarkPopup;

import command.ActionResult;
import command.ActivityEvent;
import command.CommandIds;
import command.DocCommand;
import command.EditorMode;
import command.TemplateDocInfo;

import app.docext.DocViewExtFunction;

import editor2.EditorController;

import app.command.CommandAvailability2;

import app.docview.GestureController;

import memo.BaseMemoDialog;
import memo.MemoEditDialog;

import app.pdf.thumbnail.ThumbnailManager;

import app.prefs.AppPreferences;

import print.PrintHelper;

import app.recent.ExternalIntentLauncher;

import app.config.StoragePaths;

import theme.ThemedInflater;

import app.thumbnail.ThumbnailHost;

import app.toast.ToastHelper;

import com.privenex.common.dialog.DialogType;
import com.privenex.common.dialog.PdfBookmarkDialog;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.common.progress.ViewProgressType;
import com.privenex.common.widget.WheelButton;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.slide.SlideShowPenSettings;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.polarisoffice.common.inlineMenu.PdfViewerMainInlineMenu;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.ThrottledFileInputStream;
import com.privenex.ribbon.control.checkbox.SwFingerDrawing;
import com.privenex.ribbon.control.dropdown.DdPDFArrow;
import com.privenex.ribbon.control.dropdown.DdPDFHighlighter;
import com.privenex.ribbon.control.dropdown.DdPDFLine;
import com.privenex.ribbon.control.dropdown.DdPDFOval;
import com.privenex.ribbon.control.dropdown.DdPDFPencil;
import com.privenex.ribbon.control.dropdown.DdPDFRectangle;
import com.privenex.ribbon.control.dropdown.DdPDFStrikeOut;
import com.privenex.ribbon.control.dropdown.DdPDFTextBox;
import com.privenex.ribbon.control.dropdown.DdPDFUnderLine;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.ImmManager;
import com.privenex.util.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the engine's PDF viewer and widget listener once setEngineListener registers it, and
 * serves thumbnail bitmaps to the thumbnail strip as its ThumbnailHost.
 */
public class PdfEditorFragment extends EvBaseViewerFragment implements EvListener.PdfViewerListener,
        EvListener.PdfWidgetListener, ThumbnailHost {

    final private String LOG_CAT = PdfEditorFragment.class.getSimpleName();

    /**
     * Created on the first showAnnotationDialog call and reused afterwards; hideAnnot only clears
     * the current annotation and hides the keyboard once this exists.
     */
    private MemoEditDialog mMemoDialog = null;

    /**
     * Whether the engine is told to draw annotations; it is passed to IAnnotationShow and sent to
     * the presentation activity as SHOW_ANNOTATION.
     */
    private boolean mIsShowAnnotation = false;

    /**
     * Saved copy of mIsShowAnnotation, so reflow can hide annotations and later put back the
     * setting that was active before.
     */
    private boolean mIsShowLastAnnotation = false;

    /**
     * Created in onActivityCreated and set to null in onDestroy; only requestThumbnails checks it
     * for null, and every other use assumes it exists.
     */
    private ThumbnailManager mPdfThumbnailManager = null;
    /**
     * Last single-tap position in view coordinates; addStickyNote places the new note here.
     */
    private Point mSingleTapPoint = new Point();
    /**
     * Target of the last reported hyperlink; runHyperLink consumes and clears it, and so does the
     * next plain tap.
     */
    private String mHyperlinkText = null;
    /**
     * Set when a hyperlink is reported, so the single tap that follows is swallowed instead of
     * also running the plain tap handling.
     */
    private boolean mIsClickHyperlink = false;

    /**
     * Snapshot of the annotation the engine last created, set or selected. A page of 0 makes
     * thumbnail refreshes fall back to every page, and an annot handle of 0 sends deleteAnnot down
     * its lasso branch.
     */
    @Deprecated
    class AnnotationItem {
        public int page;
        public int index;
        public int type;
        public int subType;
        public String text;
        public long annot;
        public int style;
        public long color;
        public float thickness;
        public long fillColor;
        public RectF rect = new RectF();

        AnnotationItem() {
            new Rect();
        }
    }

    /**
     * Shared by the engine callbacks, the memo dialog and the inline-menu actions; null means
     * nothing is current, which showAnnotationDialog, getAnnotType and deleteAnnot check for.
     */
    private AnnotationItem mCurrentAnnotationItem = null;

    @Deprecated
    private final int NO_MORE = 0;
    @Deprecated
    private final int MORE_SHARE = 2;
    /**
     * Holds NO_MORE or MORE_SHARE; runImageShare sets MORE_SHARE so the next onEditCopyCut shares
     * the copied image instead of handing it to mDocFunction, then resets it.
     */
    @Deprecated
    private int mMoreMenu;

    /**
     * Read when an ADUJUST_MARKER_THICKNESS message arrives; its integer value becomes the engine
     * pen size.
     */
    private WheelButton mThicknessWhellButton = null;
    private final int ADUJUST_MARKER_THICKNESS = 1;
    /**
     * Last pen size sent to the engine; the wheel is compared with it so an unchanged value sends
     * nothing.
     */
    private float mThickness = 2;
    /**
     * Compared with 1 in onActionBarEvent to decide whether taps are suppressed; the paths shown
     * here reset it to 0.
     */
    private int mPenMode = 0;

    /**
     * While true, the hyperlink, annotation-select, annotation-set and single-tap callbacks return
     * early; finish and a requestCode 12 result reset it.
     */
    private boolean mIsBackPressSave = false;
    /**
     * Shown after the full load when the engine reports a bookmark page, and dismissed in
     * onDestroy.
     */
    private BookmarkPopup mRecentBookmarkPopup;
    /**
     * Pen settings saved into the presentation intent and restored from its result; created in
     * onActivityCreated and created again on demand if null.
     */
    private SlideShowPenSettings mPresentationPenDrawOption;
	/**
	 * Guards the one-time permission and feature setup in onOpenComplete, so a repeated
	 * open-complete event skips it.
	 */
	boolean mFirstLoadComplete = false;
    /**
     * Set to false when the document refuses notes, the app is read-only or isNotViewer is false;
     * shouldSave then returns false and the memo opens read-only.
     */
    public boolean mSaveAble = true;

    /**
     * Message codes for mHandler, which also receives ADUJUST_MARKER_THICKNESS (1), so all three
     * values have to stay distinct.
     */
    private final int MSG_SHOW_PDF_THUMBNAIL_PANEL = 3;
    private final int MSG_CHANGE_SCREEN = 7;

    /**
     * Page mode restored after a presentation: 1 when continuous page view was on and 2 otherwise,
     * recorded in onPdfPresentationActivity.
     */
    private int mLayout = 1;

    /**
     * Message codes for mDelayHandler; PRESENTATION_FROM_BEGINNING shares the value 1 with
     * ADUJUST_MARKER_THICKNESS, but the two go to different handlers and do not collide.
     */
    private static final int PRESENTATION_FROM_BEGINNING = 1;
    private static final int PRESENTATION_FROM_CURRENT = 2;

    /**
     * Set when a presentation starts from reflow view, so onResultPresentation calls
     * ISetViewMode(6) again once and then clears it.
     */
    private boolean mLastReflowMode;

    private PdfDelayHandler mDelayHandler = new PdfDelayHandler(this);

    private boolean mEngineInitialized = false;

    /**
     * Handles thickness, thumbnail-panel and screen-change messages; onDestroy sets it to null,
     * which onShowPdfManage checks before sending.
     */
    protected PdfEditorHandler mHandler = new PdfEditorHandler(this);

    /**
     * Looks up the EvBaseView once and stores it as both mSurfaceView and mView, then builds the
     * doc-function, gesture and print helpers around this fragment.
     */
    @Override
    protected void onCreateBase() {
        EvBaseView view = (EvBaseView) findViewById(R.id.EvBaseView);
        mSurfaceView = view;
        mView = view;
        onCreateBaseExt();

        mDocFunction = new DocViewExtFunction(this);
        mGestureCtrl = new GestureController(this);

        mPrintHelper = new PrintHelper(this);
    }

    @Override
    protected void onCreateExtension() {
        setMainActionBar(new MainActionBar(getApplicationContext()));
    }

    /**
     * Runs after the base class switches reflow. Entering reflow saves the annotation flag and
     * hides annotations, leaving it restores the saved flag. The flag then goes to the engine,
     * followed by ISetViewMode(6), the same call used around presentations started from reflow.
     */
    @Override
    protected void doReflowText() {
        super.doReflowText();

        if (isReflowText()) {
            mIsShowLastAnnotation = mIsShowAnnotation;
            mIsShowAnnotation = false;
        } else {
            mIsShowAnnotation = mIsShowLastAnnotation;
        }
        mEvInterface.IAnnotationShow(mIsShowAnnotation);

        EvInterface.getInterface().ISetViewMode(6);

    }

    /**
     * Back first closes an open inline menu, and the base class handles back only when no menu is
     * showing; the event is ignored once the screen is finishing.
     */
    @Override
    public void onBackPressed() {
        if (isFinishing())
            return;

        if (isShowingInlineMenu()) {
            hideInlineMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A finishing screen consumes no more touches and reports them as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isFinishing()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Switches the ribbon to the annotation tab and then clicks the finger-drawing switch, with
     * the click posted so it runs after the update rebuilds the controls. Tablets use the ribbon
     * bar and phones the ribbon panel; either returns early if missing. On phones the pen is first
     * reset, finger drawing turned off, the annotation quick bar shown and the panel collapsed.
     */
    private void startAnnotationDraw() {
        if(Utils.isTablet(getActivity())){
            if (mRibbonBar == null) return;
            mRibbonBar.update("annotation");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mRibbonBar.performControlClick(SwFingerDrawing.class.getSimpleName());
                }
            });
        } else {
            if (mRibbonPanel == null) return;
            onCommand(CommandIds.RESET_PEN, new Bundle());
            onCommand(CommandIds.FINGER_DRAWING, EvCommandParams.makeOffParam());
            mRibbonPanel.update("annotation");
            mRibbonPanel.showContextual("qatAnnotation");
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
     * Thumbnail bitmaps for the strip come from the thumbnail manager; position and size are
     * passed through unchanged.
     */
    @Override
    public Bitmap GetThumbnailBitmap(int a_position, int a_nWidth, int a_nHeight) {
        CMLog.d("ThumbnailRequester", "GetThumbnailBitmap() Callback : " + a_position);
        return mPdfThumbnailManager.getThumbnailBitmap(a_position, a_nWidth, a_nHeight);
    }

    /**
     * After a screen change the manager is asked to request thumbnails 500 ms later rather than at
     * once.
     */
    @Override
    public void OnChangeScreenEnd() {
        CMLog.d("ThumbnailRequester", "OnChangeScreenEnd() Call");
        mPdfThumbnailManager.scheduleThumbnailRequest(500);
    }

    /**
     * The engine finished drawing one page's thumbnail, so only that page is refreshed in the
     * strip.
     */
    @Override
    public void OnDrawThumbnailBitmap(int a_nPageNum) {
        CMLog.d("ThumbnailRequester", "OnDrawThumbnailBitmap() Callback : " + a_nPageNum);
        mPdfThumbnailManager.refreshPage(a_nPageNum);
    }

    /**
     * When the engine cannot produce thumbnails yet, another request is scheduled 500 ms later.
     */
    @Override
    public void OnPDFCantThumbnail() {
        mPdfThumbnailManager.scheduleThumbnailRequest(500);
    }

    /**
     * Registers the new annotation with CurrentAnnotation, copies every field into
     * mCurrentAnnotationItem (creating it if needed), opens the memo for styles 26 and 10, and
     * invalidates the thumbnail of the annotation's page.
     */
    @Override
    public void OnPDFCreateAnnotation(EV.PDF_ANNOT_ITEM a_item) {
        CMLog.d(LOG_CAT, "[OnPDFCreateAnnotation] style : " + a_item.style);
        if(mCurrentAnnotationItem == null)
            mCurrentAnnotationItem = new AnnotationItem();

        (CurrentAnnotation.getInstance()).setAnnot(a_item);
        // Every field is copied before showAnnotationDialog runs, because that dialog reads text,
        // type, page, index and rectangle from this record.
        mCurrentAnnotationItem.page = a_item.nPageNum;
        mCurrentAnnotationItem.index = a_item.nIndex;
        mCurrentAnnotationItem.type = a_item.nType;
        mCurrentAnnotationItem.subType = a_item.nSubType;
        mCurrentAnnotationItem.rect.left = a_item.left;
        mCurrentAnnotationItem.rect.right = a_item.right;
        mCurrentAnnotationItem.rect.top = a_item.top;
        mCurrentAnnotationItem.rect.bottom = a_item.bottom;
        mCurrentAnnotationItem.text = a_item.pText;
        mCurrentAnnotationItem.annot = a_item.pAnnot;
        mCurrentAnnotationItem.style = a_item.style;
        mCurrentAnnotationItem.color = a_item.color;
        mCurrentAnnotationItem.thickness = a_item.nThickness;
        mCurrentAnnotationItem.fillColor = a_item.fillColor;

        // Popup memo right after a sticky note is created
        if (mCurrentAnnotationItem.style == 26) {
            showAnnotationDialog();
        }
        // Same for a newly created text box
        else if (mCurrentAnnotationItem.style == 10) {
            showAnnotationDialog();
        }
        // Runs whether or not a memo was opened, so the strip shows the new annotation in either
        // case.
        requestThumbnail(a_item.nPageNum);
    }

    /**
     * Ignored when hyperlinks are disabled or a back-press save is running. Otherwise the link is
     * stored for runHyperLink, the next single tap is marked to be swallowed, and the inline menu
     * is told to show the hyperlink area on touch up.
     */
    @Override
    public void OnPDFHyperLink(String a_hyperlinkText, int x1, int y1, int x2, int y2) {
        CMLog.d(LOG_CAT, "[OnPDFHyperLink] hyperlinkText : " + a_hyperlinkText);
        if (FeatureConfig.isHyperlinkDisabled() || mIsBackPressSave) {
            return;
        }

        mIsClickHyperlink = true;
        mHyperlinkText = a_hyperlinkText;
        mViewerInlineMenu.setTouchUpShowFlag(true);
        ((PdfViewerMainInlineMenu)mViewerInlineMenu).selectHyperLink(x1, y1, x2, y2);
    }

    /**
     * Idle status needs no action on this screen.
     */
    @Override
    public void OnPDFIdleStatus() {

    }

    /**
     * A current record with page 0 (as a lasso selection leaves it) or no record at all gives no
     * single page, so every page thumbnail is invalidated instead.
     */
    @Override
    public void OnPDFMoveAnnotation(long unused, float x1, float y1, float x2, float y2) {
        if (mCurrentAnnotationItem != null && mCurrentAnnotationItem.page != 0) {
            requestThumbnail(mCurrentAnnotationItem.page);
        } else {
            requestThumbnailAll();
        }
    }

    @Override
    public void OnPDFRemoveAnnotation(boolean flag) {
        // Pops the removed annotation's item from the shared PdfAnnotStack; its page number
        // decides which thumbnail is invalidated.
        EV.PDF_ANNOT_ITEM annotItem = PdfAnnotStack.getInstance().pop();
        int pageNum = 0;
        // Falls back to the current record's page when the stack gave nothing or the record's page
        // is 0; without a current record there is nothing to refresh.
        if(annotItem == null || mCurrentAnnotationItem.page == 0) {
            if (mCurrentAnnotationItem == null) return;
            pageNum = mCurrentAnnotationItem.page;
        } else {
            pageNum = annotItem.nPageNum;
        }

        requestThumbnail(pageNum);
    }

    /**
     * A null page array is ignored; otherwise each listed page is invalidated.
     */
    @Override
    public void OnPDFRemoveAnnotations(boolean flag, int[] pages) {
        if (pages != null) {
            requestThumbnails(pages);
        }
    }

    /**
     * Invalidates the pages the engine reports as changed, then lets the base class react to the
     * undo or redo.
     */
    @Override
    public void OnPDFUndoRedoResult(int undo_redo_updated, int pages[]) {
        requestThumbnails(pages);
        onActivityEvent(ActivityEvent.ON_UNDO_OR_REDO, 0, 0, 0, 0);
    }

    /**
     * Opens a dropdown dialog for a choice widget, passing the engine, widget type, annotation
     * handle, screen width and the engine's enable flag straight through.
     */
    @Override
    public void OnPDFWidgetChoiceAnnotation(int type, EV.PDF_ANNOT_ITEM annotItem, int screenW, boolean isEnable) {
        PdfWidgetDropdownDialog dialog = new PdfWidgetDropdownDialog(mEvInterface, type, annotItem.pAnnot, screenW, isEnable);
        dialog.show(this.getFragmentManager(), this.getString(R.string.ribbon_select));
    }

    /**
     * Edits a text widget. The touch-up inline menu is suppressed first; if the document refuses
     * notes or the app is read-only, only a toast appears. nEditTextType 4 opens a 24-hour time
     * picker, 3 a date picker, and any other value a free-text dialog; both pickers write their
     * result back with IModifyPDFAnnotation.
     */
    @Override
    public void OnPDFWidgetTxtAnnotation(final EV.PDF_ANNOT_ITEM annotItem) {
        MainInlineMenu inlineMenu = getInlineMenu();
        inlineMenu.setTouchUpShowFlag(false);

        if (!mEvInterface.IIsPDFAddnoteAble()) {
            ToastHelper.instance.showFragmentToast(this, R.string.pdf_cannot_annot_edit);
            return;
        }

        if (FeatureConfig.isReadOnly()) {
            ToastHelper.instance.showFragmentToast(this, R.string.pdf_cannot_annot_edit);
            return;
        }

        switch (annotItem.nEditTextType) {
            case 4:
                // Starts at the current time; it is replaced by the widget's value only when
                // contents and format are both present and one of the two parses succeeds.
                Date date = new Date();
                final Calendar calendar = Calendar.getInstance();

                if (!TextUtils.isEmpty(annotItem.szContents)) {
                    if (!TextUtils.isEmpty(annotItem.szEditTextFormat)) {

                        // Converts the widget format for SimpleDateFormat: 'tt' becomes 'a', its
                        // AM/PM marker, and the case of every 'm' and 'M' is swapped, since
                        // SimpleDateFormat reads 'M' as month and 'm' as minute. For example 'h:MM
                        // tt' becomes 'h:mm a'. A format with no m in either case is kept as it
                        // is.
                        String format = annotItem.szEditTextFormat;
                        if (format.contains("tt") )
                            format = format.replace("tt", "a");

                        StringBuilder dateFormat= new StringBuilder();
                        if ( format.toLowerCase().contains("m") ) {
                            int length = format.length();
                            for (int i=0; i<length; i++) {
                                char ch = format.charAt(i);
                                if ( ch=='m' ) {
                                    dateFormat.append('M');
                                } else if ( ch=='M' ) {
                                    dateFormat.append('m');
                                } else
                                    dateFormat.append(ch);
                            }
                        } else
                            dateFormat.append(format);

                        // If parsing fails, a second try appends '/' and the current year, so
                        // contents without a year can still fit a format ending in '/yyyy'. If
                        // both fail, both errors are logged and date keeps the current time.
                        try {
                            date = new SimpleDateFormat(dateFormat.toString(), Locale.getDefault()).parse(annotItem.szContents);
                        } catch (java.text.ParseException e) {
                            // Retry with the current year appended
                            try {
                                date = new SimpleDateFormat(dateFormat.toString(), Locale.getDefault()).parse(annotItem.szContents + "/" + calendar.get(Calendar.YEAR));
                            } catch (java.text.ParseException e1) {
                                CMLog.trace(e1.getStackTrace());
                            }
                            CMLog.trace(e.getStackTrace());
                        }
                    }

                    // Reached only with non-empty contents; with an empty format, date is still
                    // the current time here.
                    calendar.setTime(date);
                }

                // These seed the picker; with empty contents they are the current hour and minute.
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // The final true argument puts the picker in 24-hour mode; the listener runs only
                // when the user confirms a time.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Starts from now and replaces only hour and minute, so every other field
                        // in the written string holds the current values.
                        Calendar new_calendar = Calendar.getInstance();
                        new_calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        new_calendar.set(Calendar.MINUTE, minute);

                        // Applies the same conversion as when reading; with no format,
                        // 'yyyy.MM.dd' is used, which writes no time at all.
                        String format = annotItem.szEditTextFormat;
                        SimpleDateFormat sdf;
                        if ( TextUtils.isEmpty(format) )
                            sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                        else {
                            if ( format.contains("tt") )
                                format = format.replace("tt", "a");

                            StringBuilder dateFormat= new StringBuilder();
                            if ( format.toLowerCase().contains("m") ) {
                                int length = format.length();
                                for (int i=0; i<length; i++) {
                                    char ch = format.charAt(i);
                                    if ( ch=='m' )
                                        dateFormat.append('M');
                                    else if ( ch=='M'  )
                                        dateFormat.append('m');
                                    else
                                        dateFormat.append(ch);
                                }
                            } else
                                dateFormat.append(format);

                            sdf = new SimpleDateFormat(dateFormat.toString(), Locale.getDefault());
                        }

                        String dateString = sdf.format(new_calendar.getTime());

                        // The formatted string replaces the widget's contents; the remaining
                        // arguments are passed as an empty string and zeros.
                        mEvInterface.IModifyPDFAnnotation(annotItem.pAnnot, dateString, "", 0, 0);

                    }
                }, hourOfDay, minute, true);
                timePickerDialog.show();
                break;
            case 3:
                // Same parse as the time case, but into calendar_, whose year, month and day seed
                // the date picker.
                Date date_ = new Date();
                final Calendar calendar_ = Calendar.getInstance();

                if (!TextUtils.isEmpty(annotItem.szContents)) {
                    if (!TextUtils.isEmpty(annotItem.szEditTextFormat)) {

                        String format = annotItem.szEditTextFormat;
                        if (format.contains("tt") )
                            format = format.replace("tt", "a");

                        StringBuilder dateFormat= new StringBuilder();
                        if ( format.toLowerCase().contains("m") ) {
                            int length = format.length();
                            for (int i=0; i<length; i++) {
                                char ch = format.charAt(i);
                                if ( ch=='m' ) {
                                    dateFormat.append('M');
                                } else if ( ch=='M' ) {
                                    dateFormat.append('m');
                                } else
                                    dateFormat.append(ch);
                            }
                        } else
                            dateFormat.append(format);

                        try {
                            date_ = new SimpleDateFormat(dateFormat.toString(), Locale.getDefault()).parse(annotItem.szContents);
                        } catch (java.text.ParseException e) {
                            // Retry with the current year appended
                            try {
                                date_ = new SimpleDateFormat(dateFormat.toString(), Locale.getDefault()).parse(annotItem.szContents + "/" + calendar_.get(Calendar.YEAR));
                            } catch (java.text.ParseException e1) {
                                CMLog.trace(e1.getStackTrace());
                            }
                            CMLog.trace(e.getStackTrace());
                        }
                    }

                    calendar_.setTime(date_);
                }

                // Calendar.MONTH is zero-based, as DatePickerDialog also expects, so the month is
                // passed without adjustment.
                int year = calendar_.get(Calendar.YEAR);
                int month = calendar_.get(Calendar.MONTH);
                int day = calendar_.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set(year, month, day) leaves the time-of-day fields at the current time,
                        // which only shows if the format contains time patterns.
                        Calendar new_calendar = Calendar.getInstance();
                        new_calendar.set(year, monthOfYear, dayOfMonth);

                        String format = annotItem.szEditTextFormat;
                        SimpleDateFormat sdf;
                        if ( TextUtils.isEmpty(format) )
                            sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                        else {
                            if ( format.contains("tt") )
                                format = format.replace("tt", "a");

                            StringBuilder dateFormat= new StringBuilder();
                            if ( format.toLowerCase().contains("m") ) {
                                int length = format.length();
                                for (int i=0; i<length; i++) {
                                    char ch = format.charAt(i);
                                    if ( ch=='m' ) {
                                        dateFormat.append('M');
                                    } else if ( ch=='M' ) {
                                        dateFormat.append('m');
                                    } else
                                        dateFormat.append(ch);
                                }
                            } else
                                dateFormat.append(format);

                            sdf = new SimpleDateFormat(dateFormat.toString(), Locale.getDefault());
                        }

                        String dateString = sdf.format(new_calendar.getTime());
                        mEvInterface.IModifyPDFAnnotation(annotItem.pAnnot, dateString, "", 0, 0);
                    }
                }, year, month, day);

                datePickerDialog.show();
                break;
            default:
                PdfWidgetTextDialog dialog = new PdfWidgetTextDialog(mEvInterface, annotItem);
                dialog.show(this.getFragmentManager(), this.getString(R.string.ribbon_enter_text));
                break;
        }
    }

    /**
     * Only lasso mode reacts, and not during a back-press save. When the selection can be neither
     * created nor edited, the current record is cleared; otherwise a fresh record holds only the
     * rectangle, with page and annot left 0. Deleting that record later takes deleteAnnot's lasso
     * branch, which calls IRemovePDFAnnotation(0). The inline menu is then shown around the
     * rectangle.
     */
    @Override
    public void OnSelectAnnotation(int x1, int y1, int x2, int y2, boolean isCreatable, float curRotateDegree, boolean isEditable, int type, boolean isLocked, int nSubType, boolean isCreateCopy, float nAlpha) {
        CMLog.d(LOG_CAT, "[OnSelectAnnotation]");
        if (mIsBackPressSave) {
            return;
        }

        if (getActionMode() != EditorMode.PDF_LASSO) {
            return;
        }

        if (isCreatable == false && isEditable == false) {
            this.mCurrentAnnotationItem = null;
        } else {
            mCurrentAnnotationItem = new AnnotationItem();
            mCurrentAnnotationItem.rect.left = x1;
            mCurrentAnnotationItem.rect.right = x2;
            mCurrentAnnotationItem.rect.top = y1;
            mCurrentAnnotationItem.rect.bottom = y2;
        }
        PdfViewerMainInlineMenu viewerInlineMenu = (PdfViewerMainInlineMenu) mViewerInlineMenu;
        viewerInlineMenu.selectAnnotations(x1, y1, x2, y2);
        mViewerInlineMenu.show();

    }

    /**
     * Copies the engine item into the current record before any early return, so even during a
     * back-press save or find mode the record follows the last annotation the engine set.
     */
    @Override
    public void OnSetAnnotation(EV.PDF_ANNOT_ITEM a_item) {
        CMLog.d(LOG_CAT, "[OnSetAnnotation] style : " + a_item.style);
        if (mCurrentAnnotationItem == null) {
            mCurrentAnnotationItem = new AnnotationItem();
        }

        mCurrentAnnotationItem.page = a_item.nPageNum;
        mCurrentAnnotationItem.index = a_item.nIndex;
        mCurrentAnnotationItem.type = a_item.nType;
        mCurrentAnnotationItem.subType = a_item.nSubType;
        mCurrentAnnotationItem.rect.left = a_item.left;
        mCurrentAnnotationItem.rect.right = a_item.right;
        mCurrentAnnotationItem.rect.top = a_item.top;
        mCurrentAnnotationItem.rect.bottom = a_item.bottom;
        mCurrentAnnotationItem.text = a_item.pText;
        mCurrentAnnotationItem.annot = a_item.pAnnot;
        mCurrentAnnotationItem.style = a_item.style;
        mCurrentAnnotationItem.color = a_item.color;
        mCurrentAnnotationItem.thickness = a_item.nThickness;
        mCurrentAnnotationItem.fillColor = a_item.fillColor;

        if (mIsBackPressSave || getActionMode() == EditorMode.FIND) {
            return;
        }

        // A sticky note tapped while the memo is shown turns finger drawing off
        if (a_item.style == 26) {
            // Reads the memo command's state; when the memo is on, finger drawing goes off,
            // mPenMode resets to 0 and the inline menu is not shown.
            Bundle bundle = new Bundle();
            EvCommandManager.getInstance().fetch(CommandIds.ANNOTATION_MEMO, bundle);
            if (bundle.getBoolean("on", false)) {
                onCommand(CommandIds.FINGER_DRAWING, EvCommandParams.makeOffParam());
                mPenMode = 0;
                return;
            }
        }

        // IPDFMapRectToViewEX fills four ints that are read as left, top, right and bottom to
        // place the inline menu around the annotation.
        mViewerInlineMenu.setTouchUpShowFlag(true);
        int[] rectFrom = new int[4];
        mEvInterface.IPDFMapRectToViewEX(a_item.pAnnot, rectFrom);
        Rect anotherRect = new Rect(rectFrom[0], rectFrom[1], rectFrom[2], rectFrom[3]);
        PdfViewerMainInlineMenu viewerInlineMenu = (PdfViewerMainInlineMenu) mViewerInlineMenu;
        viewerInlineMenu.selectAnnotation(anotherRect);

        // Selecting style 10, 27, 28 or 29 turns finger drawing off; showAnnotationProperty maps
        // these to the text box, line or arrow, rectangle and oval drop-downs.
        switch (a_item.style) {
            case 10:
            case 27:
            case 28:
            case 29:
                onCommand(CommandIds.FINGER_DRAWING, EvCommandParams.makeOffParam());
                break;
            default:
                break;
        }
    }

    /**
     * Skipped during a back-press save or find mode. A tap right after a hyperlink report only
     * clears mIsClickHyperlink; a later plain tap drops any stored hyperlink text, records the
     * point for addStickyNote and forwards it to the inline menu.
     */
    @Override
    public void OnSingleTap(int x, int y) {
        CMLog.d(LOG_CAT, "[OnSingleTap] x : " + x + ", y : " + y);
        if (this.mIsBackPressSave) {
            return;
        }

        if (getActionMode() == EditorMode.FIND) {
            return;
        }

        if (mIsClickHyperlink) {
            mIsClickHyperlink = false;
            return;
        }

        if (mHyperlinkText != null) {
            mHyperlinkText = null;
        }

        mSingleTapPoint = new Point(x, y);
        mViewerInlineMenu.setTouchUpShowFlag(true);
        PdfViewerMainInlineMenu viewerInlineMenu = (PdfViewerMainInlineMenu) mViewerInlineMenu;
        viewerInlineMenu.singleTap(x, y);

    }

    /**
     * Entering read mode sends READ_MODE on, ends pen drawing and hides the ribbon; leaving sends
     * READ_MODE off and shows the ribbon. setReadMode and the action-bar event then run in both
     * cases, after the engine command.
     */
    @Override
    public void changeReadMode(boolean isReadMode) {
        super.changeReadMode(isReadMode);
        // Note: Disable Annotation if document is read mode
        if (isReadMode) {
            onCommand(CommandIds.READ_MODE, EvCommandParams.makeOnParam());
            endPenDraw();

            setRibbonVisibility(View.GONE);
        } else {
            onCommand(CommandIds.READ_MODE, EvCommandParams.makeOffParam());
            setRibbonVisibility(View.VISIBLE);
        }
        setReadMode(isReadMode);
        // change ActionBar
        getMainActionBar().handleEvent(ActionBarEvent.CHANGE_READ_MODE);
    }

    /**
     * Handles mHandler's messages on the handler's thread; codes not listed are ignored.
     */
    public void pdfEditorHandleMessage(Message msg) {
        switch (msg.what) {
            // Reads the wheel and does nothing if it equals mThickness. Otherwise the new size
            // goes to the engine, the current annotation's page thumbnail is invalidated (all
            // pages when no record is current or its page is 0), and the wheel selection is set to
            // the stored value.
            case ADUJUST_MARKER_THICKNESS:
                if (mThickness != mThicknessWhellButton.getIntData()) {
                    mThickness = mThicknessWhellButton.getIntData();
                    mEvInterface.ISetPenSize((int)mThickness);
                } else {
                    // Note: If changed thickness value is same with set thickness value, just return.
                    return;
                }
                if (mCurrentAnnotationItem != null && mCurrentAnnotationItem.page != 0) {
                    requestThumbnail(mCurrentAnnotationItem.page);
                }else{
                    requestThumbnailAll();
                }
                mThicknessWhellButton.setFloatSelection(mThickness, false);
                break;

            // Handled by asking the thumbnail manager for its visible RecyclerView.
            case MSG_SHOW_PDF_THUMBNAIL_PANEL:
                mPdfThumbnailManager.getVisibleRecyclerView();
                break;

            // Sent from onResultPresentation; flag 1 means landscape and 0 anything else, passed
            // to IChangeScreen with the surface's current width and height.
            case MSG_CHANGE_SCREEN:
                {
                    int nFlag = 0;

                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        nFlag = 1;
                    } else {
                        nFlag = 0;
                    }

                    mEvInterface.IChangeScreen(nFlag, mSurfaceView.getWidth(), mSurfaceView.getHeight(), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly, so a message still queued after the fragment is gone is dropped
     * instead of keeping the fragment reachable.
     */
    protected static class PdfEditorHandler extends Handler {
        private final WeakReference<PdfEditorFragment> fragmentReference;

        private PdfEditorHandler(PdfEditorFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PdfEditorFragment fragment = fragmentReference.get();
            if (fragment != null) {
                fragment.pdfEditorHandleMessage(msg);
            }
        }
    }

    /**
     * Same weak-reference pattern, used only for the delayed presentation start.
     */
    private static class PdfDelayHandler extends Handler {
        private final WeakReference<PdfEditorFragment> fragmentReference;

        PdfDelayHandler(PdfEditorFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PdfEditorFragment fragment = fragmentReference.get();
            if (fragment != null) {
                fragment.pdfDelayHandleMessage(msg);
            }
        }
    }

    /**
     * From-beginning starts at page 1; from-current passes the engine's current page. Both pass
     * PRESENTATION_FROM_BEGINNING as the first argument and 0 as the last page.
     */
    public void pdfDelayHandleMessage(Message msg) {

        switch (msg.what) {
            case PRESENTATION_FROM_BEGINNING:
                onPdfPresentationActivity(PRESENTATION_FROM_BEGINNING, PRESENTATION_FROM_BEGINNING, 0);
                break;
            case PRESENTATION_FROM_CURRENT:
                onPdfPresentationActivity(PRESENTATION_FROM_BEGINNING, EvInterface.getInterface().IGetConfig().nCurPage, 0);
                break;
            default:
                break;
        }

    }

    protected void processShortCut(KeyEvent event) {
        // Each shortcut except F1 and F12 needs Ctrl.
        boolean ctrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) != 0;

        // Ctrl+F opens find, Ctrl+Z passes 1 and Ctrl+Y passes 0 to IRedoUndo, Ctrl+A selects all,
        // and F1 and F12 open help and save-as. Keys not listed, or listed keys without the needed
        // Ctrl, do nothing.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_F:
                if (ctrl) {
                    changeFindReplaceToolbar(ActionBarEvent.FIND);
                }
                break;
            case KeyEvent.KEYCODE_Z:
                if (ctrl) {
                    mEvInterface.IRedoUndo(1);
                }
                break;
            case KeyEvent.KEYCODE_Y:
                if (ctrl) {
                    mEvInterface.IRedoUndo(0);
                }
                break;
            case KeyEvent.KEYCODE_S:
                if (ctrl) {
                    // Ctrl+S is ignored unless the engine reports the PDF as updated, so an
                    // unchanged document raises no save event.
                    if (EvInterface.getInterface().IPDFUpdated()) {
                        onActivityEvent(ActivityEvent.ON_SAVE, 0, 0, 0, 0);
                    }
                }
                break;
            case KeyEvent.KEYCODE_F1:
                mDocFunction.handleDocEvent(DocCommand.DOC_HELP, new Object[0]);
                break;
            case KeyEvent.KEYCODE_P:
                if (ctrl) {
                    // Ctrl+P prints only when the feature configuration allows printing.
                    if (FeatureConfig.canPrint()) {
                        doPrint();
                    }
                }
                break;
            case KeyEvent.KEYCODE_C:
                if (ctrl && FeatureConfig.useCopyCutPaste()) {
                    // The same IEditDocument call that runImageShare uses; with mMoreMenu at
                    // NO_MORE its result reaches mDocFunction in onEditCopyCut.
                    mEvInterface.IEditDocument(1, 0, null, 0);
                }
                break;
            case KeyEvent.KEYCODE_A:
                if(ctrl){
                    EditorController.getInstance().selectAll(false);
                }
                break;
            case KeyEvent.KEYCODE_F12:
                onActivityEvent(ActivityEvent.ON_SAVEAS, 0, 0, 0, 0);
                break;
        }
    }

    /**
     * Key 1 toggles reflow: leaving it restores the saved annotation flag and shows the ribbon,
     * entering it saves the flag, hides annotations and hides the ribbon. The flag goes to the
     * engine after setReflowText, and thumbnails are refreshed when the saved flag is true. Key 2
     * toggles read mode, and other keys go to the base class.
     */
    @Override
    public void onActionBarEvent(int key, Object... args) {
        switch (key) {
            case 1:
                if (isReflowText()) {
                    mIsShowAnnotation = mIsShowLastAnnotation;
                    setRibbonVisibility(View.VISIBLE);
                } else {
                    mIsShowLastAnnotation = mIsShowAnnotation;
                    mIsShowAnnotation = false;
                    setRibbonVisibility(View.GONE);
                }

                setReflowText(!isReflowText());

                mEvInterface.IAnnotationShow(mIsShowAnnotation);

                EvInterface.getInterface().ISetViewMode(6);
                if (mIsShowLastAnnotation) {
                    mPdfThumbnailManager.refreshThumbnails();
                }
                break;
            case 2:
                toggleReadMode();
                break;
            default:
                super.onActionBarEvent(key, args);
                break;
        }

        // Runs after every key, including those handled by the base class, so tap suppression
        // always follows mPenMode.
        mView.getGestureProc().getTouchListener().setTapSuppressed(mPenMode == 1);

    }

    /**
     * Handles results of UI commands: pen type, annotation mode, slideshow start and finger
     * drawing; any other id goes to the base class.
     */
    @Override
    public void onUiCommandResult(String commandId, Bundle args) {
        if (commandId.equals(CommandIds.PEN_TYPE)) {
            String type = args.getString("type", "");
            EditorMode nMode = getActionMode();
            switch (type) {
                case "pencil":
                    nMode = EditorMode.PDF_FREE_LINE_ANNOT;
                    // Drawing tools record themselves in mFingerDrawingPrevPenMode so turning
                    // finger drawing back on can restore them; eraser, sticky note, lasso and none
                    // leave it unchanged.
                    mFingerDrawingPrevPenMode = type;
                    // Only pencil also sets the infra pen draw mode to 1; drawingCancel sets it
                    // back to 0.
                    EvInterface.getInterface().ISetInfraPenDrawMode(1);
                    break;
                case "highlighter":
                case "strike-out":
                case "underline":
                    nMode = EditorMode.PEN_HIGHLIGHT;
                    mFingerDrawingPrevPenMode = type;
                    break;
                case "line":
                case "rectangle":
                case "oval":
                case "arrow":
                    nMode = EditorMode.PDF_SHAPE_ANNOT;
                    mFingerDrawingPrevPenMode = type;
                    break;
                case "eraser":
                    nMode = EditorMode.PEN_ERASE;
                    break;
                case "textbox":
                    nMode = EditorMode.PDF_TEXT_ANNOT;
                    mFingerDrawingPrevPenMode = type;
                    break;
                case "sticky-note":
                    nMode = EditorMode.PDF_STITY_NOTE;
                    break;
                case "lasso":
                    nMode = EditorMode.PDF_LASSO;
                    break;
                case "none":
                    nMode = EditorMode.NORMAL;
                    break;
                // An unknown type keeps the current action mode, which is still set again and
                // followed by a thumbnail refresh.
                default:
                    break;
            }

            setActionMode(nMode);

            mPdfThumbnailManager.refreshThumbnails();

        } else if (commandId.equals(CommandIds.ANNOTATION_MODE)) {
            // Thumbnails refresh in either case; switching annotation mode off also turns finger
            // drawing off.
            mPdfThumbnailManager.refreshThumbnails();

            if(!args.getBoolean("on")){
                onCommand(CommandIds.FINGER_DRAWING, EvCommandParams.makeOffParam());
            }
	} else if (commandId.equals(CommandIds.SLIDESHOW_FROM_BEGINNING)) {
            // From-beginning waits 500 ms before the delay handler starts the presentation;
            // from-current goes through the handler without a delay.
            mDelayHandler.sendEmptyMessageDelayed(PRESENTATION_FROM_BEGINNING, 500);
        } else if (commandId.equals(CommandIds.SLIDESHOW_FROM_CURRENT)) {
            mDelayHandler.sendEmptyMessage(PRESENTATION_FROM_CURRENT);
	} else if (commandId.equalsIgnoreCase(CommandIds.FINGER_DRAWING)) {
            boolean is_fd_on = args.getBoolean("on");
            getBaseView().getGestureProc().getTouchListener().setInteractionLocked(!is_fd_on);

            if (is_fd_on) {
                if (isNeedUpdatePenSetting()) {
                    updatePenSetting(mFingerDrawingPrevPenMode);
                }
            } else {
                updatePenSetting("none");
            }
        } else {
            super.onUiCommandResult(commandId, args);
        }
    }

    /**
     * Returns the current annotation's style, or 0 when nothing is current.
     */
    public int getAnnotType() {
        if (mCurrentAnnotationItem != null) {
            return mCurrentAnnotationItem.style;
        }
        return 0;
    }

    /**
     * Reads per-tool preferences keyed by tool name, e.g. 'pencil-width', 'pencil-border-color'
     * and 'pencil-fill-color'. Width defaults to -1 and both colors to 0; the colors are stored as
     * longs and narrowed to int, keeping the low 32 bits.
     */
    private Bundle getPdfSettingPreference(String penMode) {
        Bundle args = new Bundle();
        args.putString("type", penMode);
        args.putInt("width", AppPreferences.getInstance().getInt3(getContext(), penMode + "-width", -1));
        args.putInt("border-color", (int) AppPreferences.getInstance().getLong3(getContext(), penMode + "-border-color", 0L));
        args.putInt("fill-color", (int) AppPreferences.getInstance().getLong3(getContext(), penMode + "-fill-color", 0L));
        return args;
    }

    /**
     * True only when the remembered tool is pencil and the editor is not already in free-line
     * mode; every other tool returns false.
     */
    @Override
    protected boolean isNeedUpdatePenSetting() {
        switch (mFingerDrawingPrevPenMode) {
            case "pencil":
                return getActionMode() != EditorMode.PDF_FREE_LINE_ANNOT;
        }
        return false;
    }

    /**
     * 'none' in any case resets the pen, then sends PEN_TYPE with type none. Any tool other than
     * 'pencil' returns without sending anything. For pencil the saved preferences go out first as
     * PDF_SHAPE with pdf-shape 'pencil', then the same bundle goes out as PEN_TYPE.
     */
    @Override
    protected void updatePenSetting(String penMode) {
        Bundle args = new Bundle();
        if (penMode.equalsIgnoreCase("none")) {
            onCommand(CommandIds.RESET_PEN, args);
            args.putString("type", penMode);
        } else {
            if (!penMode.equals("pencil")) {
                return;
            }
            args = getPdfSettingPreference(penMode);
            args.putString("pdf-shape", penMode);
            onCommand(CommandIds.PDF_SHAPE, args);
            // Keeps 'type' present for PEN_TYPE; getPdfSettingPreference has already put it in the
            // bundle.
            if (!args.containsKey("type")) {
                args.putString("type", penMode);
            }
        }
        onCommand(CommandIds.PEN_TYPE, args);
    }

    /**
     * An action-mode change recolors the status bar with the slide status color, with a toast when
     * is_show_toast is true.
     */
    @Override
    protected void doChangeActionMode(boolean is_show_toast) {
        changeStatusBar(is_show_toast, R.color.slide_statusbar_color);
    }

    /**
     * Flips annotation visibility and keeps the old value in mIsShowLastAnnotation; hiding also
     * closes the memo through hideAnnot. The new value is the negation of the saved one, so the
     * two always differ and the thumbnails refresh on every call.
     */
    public void OnAnnotationEvent() {
        mIsShowLastAnnotation = mIsShowAnnotation;
        mIsShowAnnotation = !mIsShowLastAnnotation;
        mEvInterface.IAnnotationShow(mIsShowAnnotation);
        if(!mIsShowAnnotation) hideAnnot();
        if(mIsShowLastAnnotation != mIsShowAnnotation) {
            mPdfThumbnailManager.refreshThumbnails();
        }
    }

    /**
     * Phones only: closes the thumbnail panel without animation and hides its button;
     * restoreThumbnailPanels undoes this.
     */
    private void hideThumbnailPanels() {
        if (!Utils.isPhone(getApplicationContext())) return;
        hideThumbnailPanel(true, false);

        mPdfThumbnailManager.setButtonVisibility(View.GONE);
    }

    /**
     * Hides the inline menu and signals a background change before the base calculator setup, then
     * hides the phone thumbnail panel afterwards.
     */
    @Override
    public void initCalculator() {
        hideInlineMenu();

        onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
        super.initCalculator();

        hideThumbnailPanels();
    }

    /**
     * Passes both flags straight to the manager's togglePanel.
     */
    public void hideThumbnailPanel(boolean isNoAnimation, boolean isBackKeyNDestory) {
        mPdfThumbnailManager.togglePanel(isNoAnimation, isBackKeyNDestory);
    }

    /**
     * Thumbnail panels come back only when the base class reports that the calculator was showing.
     */
    @Override
    protected boolean hideCalculator() {
        boolean isShow = super.hideCalculator();
        if (isShow) {
            restoreThumbnailPanels();
        }
        return isShow;
    }

    @Override
    public void onCalculatorDismiss() {
        super.onCalculatorDismiss();
        restoreThumbnailPanels();
    }

    /**
     * The panel is restored before the ribbon collapses, and onBeforeRibbonExpand hides it before
     * the ribbon expands, each ahead of the base class handling.
     */
    @Override
    public void onBeforeRibbonCollapse() {
        restoreThumbnailPanels();
        super.onBeforeRibbonCollapse();
    }

    @Override
    public void onBeforeRibbonExpand() {
        hideThumbnailPanels();
        super.onBeforeRibbonExpand();
    }

    /**
     * Copies the view's current bitmap while holding mView.lock and shows the copy in a
     * placeholder ImageView. A posted task then closes find's child action bar if find is active,
     * runs onShowPdfManage, hides the placeholder and recycles the copy. Without a usable bitmap
     * the placeholder is not shown, but the posted task still runs.
     */
    @Override
    public void setDummyViewForThumbnailPanel() {
        ImageView img = (ImageView) findViewById(R.id.EvBaseView_dummy_imgview);
        Bitmap bm = null;
        synchronized (mView.lock) {
            Bitmap view_bm = mView.getPrivateBitmap();
            if (view_bm != null &&!view_bm.isRecycled()) {
                bm = Bitmap.createBitmap(view_bm);
            }
        }
        if (bm != null) {
            img.setImageBitmap(bm);
            img.setScaleType(ImageView.ScaleType.MATRIX);
            img.setVisibility(ImageView.VISIBLE);
        }

        // Final reference for the posted task; the copy is recycled only there, after the
        // placeholder is hidden.
        final Bitmap snapshot = bm;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActionMode() == EditorMode.FIND) {
                    hideChildActionBar();
                }
                //restore
                onShowPdfManage();
                ImageView imgview = (ImageView)findViewById(R.id.EvBaseView_dummy_imgview);
                if (imgview != null)
                    imgview.setVisibility(View.GONE);
                if (snapshot != null)
                    snapshot.recycle();
            }
        });
    }

    /**
     * Phones only, and nothing happens while the panel is already visible. Otherwise the
     * placeholder covers the view, the panel button comes back and a thumbnail request is
     * scheduled 250 ms later.
     */
    private void restoreThumbnailPanels() {
        if (!Utils.isPhone(getApplicationContext())) return;

        if (mPdfThumbnailManager.isPanelVisible()) return;
        // Note: Create dummy view as background.
        setDummyViewForThumbnailPanel();

        // Note: Activate thumbnail panel.
        mPdfThumbnailManager.setButtonVisibility(View.VISIBLE);

        mPdfThumbnailManager.scheduleThumbnailRequest(250);
    }


    /**
     * Removes any pending show message before sending a new one, so repeated calls leave one
     * queued. Skipped when the thumbnail view feature is off or onDestroy has cleared the handler.
     */
    private void onShowPdfManage() {
        if(FeatureConfig.usePdfThumbnailView() && mHandler != null) {
            onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
            mHandler.removeMessages(MSG_SHOW_PDF_THUMBNAIL_PANEL);
            mHandler.sendEmptyMessage(MSG_SHOW_PDF_THUMBNAIL_PANEL);
        }
    }

    /**
     * Does nothing without a current annotation. Otherwise it hides the inline menu, collapses the
     * phone ribbon panel, shows the memo with the annotation text, and then asks the engine to go
     * to the annotation by its type, page, index and rectangle.
     */
    public void showAnnotationDialog() {
        if (mCurrentAnnotationItem == null) {
            return;
        }

        hideInlineMenu();
        if(Utils.isPhone(getApplicationContext())){
            if(mRibbonPanel != null){
                mRibbonPanel.setRibbonPanelVisibility(false, false);
            }
        }

        // Note: Create memo dialog.
        if(mMemoDialog == null) {
            // Created once; confirm deletes the annotation but keeps the current record
            // (deleteAnnot(true)), and dismiss runs hideAnnot, which clears it.
            mMemoDialog = new MemoEditDialog(this, new BaseMemoDialog.DismissListener() {
                @Override
                public void onConfirm() {
                    deleteAnnot(true);
                }

                @Override
                public void onDismiss() {
                    hideAnnot();
                }
            });
        }
        // Only the annotation text is passed; the first two arguments are null.
        mMemoDialog.showMemo(null, null, this.mCurrentAnnotationItem.text);

        // When saving is not allowed, the memo can be read but not changed.
        if(!mSaveAble || FeatureConfig.isReadOnly()){
            mMemoDialog.setEditable(false);
        }

        mMemoDialog.show();

        // Note: Go to annotation.

        this.mEvInterface.IGotoAnnotation(0, this.mCurrentAnnotationItem.type,
                this.mCurrentAnnotationItem.page, this.mCurrentAnnotationItem.index,
                this.mCurrentAnnotationItem.rect.left, this.mCurrentAnnotationItem.rect.top,
                this.mCurrentAnnotationItem.rect.right, this.mCurrentAnnotationItem.rect.bottom, false);
    }

    /**
     * Fires ANNOTATION_MEMO off and refreshes the ribbon with an empty id. The rest runs only once
     * the memo dialog has been created: the current page thumbnail is invalidated, the current
     * record cleared, and the keyboard hidden 100 ms later.
     */
    public void hideAnnot(){
        Bundle args = new Bundle();
        args.putBoolean("on", false);
        EvCommandManager.getInstance().fire(CommandIds.ANNOTATION_MEMO, args);
        mRibbonUpdateHelper.updateRibbon("");

        if(mMemoDialog != null) {
            if (mCurrentAnnotationItem != null)
                requestThumbnail(mCurrentAnnotationItem.page);
            this.mCurrentAnnotationItem = null;


            // Note: Hide keyboard 100ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImmManager.hideDisposableIme(getActivity());
                }
            }, 100);
        }
    }

    /**
     * Removes the current annotation by its engine handle when it has one; isShowMemo true keeps
     * the record so the memo's dismiss can still invalidate its page. Without a handle, only lasso
     * mode removes anything, by passing 0 to the engine.
     */
    private void deleteAnnot(boolean isShowMemo) {
        if (this.mCurrentAnnotationItem != null && this.mCurrentAnnotationItem.annot != 0) {
            mEvInterface.IRemovePDFAnnotation(this.mCurrentAnnotationItem.annot);
            if(!isShowMemo){
                mCurrentAnnotationItem = null;
            }
        } else {
            if(getActionMode() == EditorMode.PDF_LASSO) {
                mEvInterface.IRemovePDFAnnotation(0);
            }
        }
    }

    /**
     * Saves only when saving is allowed and the engine reports the PDF as changed.
     */
    @Override
    protected boolean shouldSave() {
        return mSaveAble && EvInterface.getInterface().IPDFUpdated();
    }

    /**
     * Clears the back-press save flag before the base class finishes.
     */
    @Override
    public void finish() {
        mIsBackPressSave = false;
        super.finish();
    }

    /**
     * A DocumentLoadException from the base class finishes the screen and skips the rest of the
     * setup.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
        }catch (DocumentFragment.DocumentLoadException e){
            finish();
            return;
        }

        // Pencil is the tool finger drawing restores until another drawing tool is chosen.
        mFingerDrawingPrevPenMode = "pencil";
        initPenOption();

        mMoreMenu = NO_MORE;

        LayoutInflater inflater = ThemedInflater.wrap(LayoutInflater.from(getActivity()), this);
        // The thumbnail manager has to exist before onOrientationChanged, which uses it without a
        // null check.
        mPdfThumbnailManager = new ThumbnailManager();
        mPdfThumbnailManager.init(this, inflater);
        onOrientationChanged(getResources().getConfiguration().orientation);

        // For one FeatureConfig.company setting the engine page mode is set to 2 right away;
        // onTotalLoadComplete applies it again later.
        if(FeatureConfig.company == FeatureConfig.Company.KB_VIEWER){
            mEvInterface.ISetPageMode(2);
        }

        // The command rules are built from the gesture controller and doc info set up earlier.
        mCommandEnableRule = new CommandAvailability2(mGestureCtrl, mDocInfo);
        if(mRibbonPanel != null) {
            mRibbonPanel.showKeypadShowHideView(false);
        }
    }

    /**
     * ON_INITIALIZED and ON_OPEN_COMPLETE are handled here without calling the base class; every
     * other event goes to it.
     */
    @Override
    public void onActivityEvent(ActivityEvent activityEvent, int wParam, int lParam, int msg, int event, Object... arg) {
        switch (activityEvent){
            default:
                super.onActivityEvent(activityEvent, wParam, lParam, msg, event, arg);
                break;

            case ON_INITIALIZED:
                mEngineInitialized = true;
                break;

            case ON_OPEN_COMPLETE:
                onOpenComplete();
                break;
        }
    }

    /**
     * Always returns 1. Message 48 carries a KeyEvent for shortcuts, 74 cancels drawing when the
     * engine's PDF pen mode is not 0, 9 hides the inline menu, and 73 switches pen settings; other
     * ids go to the base class.
     */
    @Override
    public int onActivityMsgProc(int majorMsgId, int wParam, int lParam, int a_nRotation, int a_nFingerFlag, Object object) {

        switch (majorMsgId) {
            default:
                super.onActivityMsgProc(majorMsgId, wParam, lParam, a_nRotation, a_nFingerFlag, object);
                break;

            // Key down
            case 48:
                KeyEvent event = (KeyEvent) object;
                processShortCut(event);
                break;

            // Finger drawing set
            case 74:
                if ( EvInterface.getInterface().IGetPDFPenMode() != 0 )
                    drawingCancel();
                break;

            case 9:
                hideInlineMenu();
                break;

            // Finger drawing auto direct line status
            case 73:
            {
                // wParam 1 selects pencil. Otherwise the pen resets to none only when lParam is 1
                // and equals the engine's PDF pen mode; any other combination returns with nothing
                // changed.
                String mode;
                if (wParam == 1)
                {
                    mode = "pencil";
                }
                else
                {
                    if (lParam != EvInterface.getInterface().IGetPDFPenMode() || lParam != 1)
                    {
                        return 1;
                    }
                    mode = "none";
                }
                updatePenSetting(mode);
                break;
            }
        }

        return 1;
    }

    /**
     * Only RESULT_OK results with code 71 or 72 reach the final thumbnail invalidation. 71 is the
     * presentation from onPdfPresentationActivity: the surface resumes and presentation state is
     * restored. 72 clears the PDF shape, jumps to the annotation the extras describe and makes
     * annotations visible, then invalidates thumbnails only when shouldSave is true. A non-OK code
     * 12 clears the back-press save flag and any pending save request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 71) {
                mSurfaceView.resume();
                onResultPresentation(data);
            } else if (requestCode == 72) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bundle args = new Bundle();
                    args.putString("pdf-shape", "");
                    EvCommandManager.getInstance().fire(CommandIds.PDF_SHAPE, args);
                    mEvInterface.IGotoAnnotation(0, extras.getInt("PDF_ANNOTATION_TYPE"),
                            extras.getInt("PDF_ANNOTATION_PAGE"), extras.getInt("PDF_ANNOTATION_INDEX"),
                            extras.getFloat("PDF_ANNOTATION_LEFT"), extras.getFloat("PDF_ANNOTATION_TOP"),
                            extras.getFloat("PDF_ANNOTATION_RIGHT"), extras.getFloat("PDF_ANNOTATION_BOTTOM"), false);
                    // Both flags are set so a later reflow toggle restores visibility as on.
                    if (!mIsShowAnnotation) {
                        mIsShowAnnotation = true;
                        mIsShowLastAnnotation = true;
                        mEvInterface.IAnnotationShow(true);
                    }
                }
                if (!shouldSave()) {
                    return;
                }
            } else {
                return;
            }
            requestThumbnailAll();
        } else if (requestCode == 12) {
            mIsBackPressSave = false;
            if (FeatureConfig.hasPendingSaveRequest()) {
                FeatureConfig.clearPendingSaveRequest();
            }
        }
    }

    /**
     * Queues a screen change and restores the page mode saved before the presentation. When a
     * result Intent exists, pen settings and annotation visibility come back from its extras.
     */
    private void onResultPresentation(Intent intent) {
        mHandler.sendEmptyMessage(MSG_CHANGE_SCREEN);
        EvInterface.getInterface().ISetPageMode(mLayout);
        if (intent != null) {
            if (mPresentationPenDrawOption == null) {
                initPenOption();
            }
            mPresentationPenDrawOption.restoreFromBundle(intent.getExtras(), getContext());
            // PEN_SHOW falls back to the engine's current annotation visibility when the extra is
            // absent.
            mIsShowAnnotation = intent.getBooleanExtra("PEN_SHOW", mEvInterface.IGetPDFAnnotationShow());
        }
        // Pen mode, color and transparency are then reset to fixed values, whatever the
        // presentation used.
        EvInterface.getInterface().ISetPenMode(0, true);
        EvInterface.getInterface().ISetPenColor(-65536);
        EvInterface.getInterface().ISetPenTransparency(100);
        // Reflow is applied again if the presentation started from it, and the flag is cleared so
        // it happens once.
        if (mLastReflowMode) {
            EvInterface.getInterface().ISetViewMode(6);
            mLastReflowMode = false;
        }
    }

    /**
     * The inflated root has to be an OfficeRootFrameLayout, or IllegalArgumentException is thrown;
     * it forwards touch dispatch to this fragment. On tablets the drawer is locked closed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = ThemedInflater.wrap(inflater, this).inflate(R.layout.main_pdf_stub, container, false);
        if (!(view instanceof OfficeRootFrameLayout)) {
            throw new IllegalArgumentException("Office Root View is not OfficeRootFrameLayout.");
        }
        ((OfficeRootFrameLayout)view).setOnDispatchTouchEvent(this);
        if (Utils.isTablet(getApplicationContext())) {
            ((DrawerLayout) view.findViewById(R.id.main_drawer)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Clears thumbnails and drops the manager, sets mHandler to null so onShowPdfManage skips,
     * dismisses the bookmark popup and empties the shared PdfAnnotStack, all before the base class
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (mPdfThumbnailManager != null) {
            mPdfThumbnailManager.clearThumbnails();
            mPdfThumbnailManager = null;
        }
        mHandler = null;
        if (mRecentBookmarkPopup != null) {
            mRecentBookmarkPopup.dismiss();
            mRecentBookmarkPopup = null;
        }
        PdfAnnotStack.getInstance().clear();
        super.onDestroy();
    }

    /**
     * Updates or hides the thumbnail button, closes the panel for PDF documents and shows the
     * placeholder when the panel is open, then lets the manager show its panel for the new
     * orientation before the base class runs.
     */
    @Override
    protected void onOrientationChanged(int orientation) {
        if(FeatureConfig.usePdfThumbnailView()) {
            mPdfThumbnailManager.updateButtonPosition();
        } else {
            mPdfThumbnailManager.setButtonVisibility(View.GONE);
        }

        if( mDocInfo.isPdfDoc() ) {
            hideThumbnailPanel(false, false);

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // True when there is no ribbon panel or it is collapsed; only then does portrait
                // show the placeholder, while landscape ignores the ribbon.
                boolean isRibbonExpand = mRibbonPanel == null || !mRibbonPanel.isPanelExpanded();

                if (isRibbonExpand && mPdfThumbnailManager.isPanelOpen()) {
                    setDummyViewForThumbnailPanel();
                }
            } else {
                if (mPdfThumbnailManager.isPanelOpen()) {
                    setDummyViewForThumbnailPanel();
                }
            }
        }
        mPdfThumbnailManager.showPanel(orientation);
        super.onOrientationChanged(orientation);
    }

    /**
     * pdf_view and drawer_view hide the thumbnail panel and return the base result at once. Draw
     * starts pen drawing, and the annotation item flips its check mark before toggling visibility;
     * both then fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.pdf_view:
            case R.id.drawer_view:
                hideThumbnailPanel(false, false);
                return super.onOptionsItemSelected(item);
            case R.id.pdf_menu_draw:
                doPenDraw();
                break;
            case R.id.pdf_menu_view_annotation:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                showAnnotation();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSyncEngineBitmap() {
        super.onSyncEngineBitmap();
    }

    @Override
    public void onLoadComplete() {
    }

    /**
     * The one-time block shows a dialog when printing is not allowed, warns in one company
     * configuration when embedded files can be extracted, and switches off saving, widgets and
     * annotation moving based on document rights and app flags, then shows thumbnails.
     */
    @Override
    protected void onOpenComplete() {
        super.onOpenComplete();
	
		if (!mFirstLoadComplete) {
            mFirstLoadComplete = true;

            if (!mEvInterface.IIsPDFPrintAble()) {
                onDialog(DialogType.PDF_CANNOT_PRINTING, 5);
            }
            if (FeatureConfig.company == FeatureConfig.Company.AIRWATCH_OFFICE) {
                if (mEvInterface.IIsExtractPDFEmbeddedFiles(mDocInfo.getFilePath())) {
                    ToastHelper.instance.showFragmentToast(this, R.string.po_msg_not_support_app);
                }
            }

            // mSaveAble drops to false when the document refuses notes, the app is read-only or
            // isNotViewer is false.
            if (!mEvInterface.IIsPDFAddnoteAble() || FeatureConfig.isReadOnly() || !FeatureConfig.isNotViewer()) {
                mSaveAble = false;
            }

            if (!FeatureConfig.usePdfWidget() || !FeatureConfig.isNotViewer() || FeatureConfig.isReadOnly()) {
                mEvInterface.ISetPDFWidgetOnOff(false);
            }

            if (FeatureConfig.isReadOnly()) {
                mEvInterface.ISetPDFAnnotationMoveable(false);
            }

            mPdfThumbnailManager.showThumbnails();
            CMLog.endTimeTrace("onOpenComplete", mStartTime);
        }
    }

    /**
     * After the full load, shows the placeholder, offers the bookmark popup, requests page
     * thumbnails, optionally toggles annotation visibility, applies the delayed page mode for one
     * configuration and gives the view focus.
     */
    @Override
    protected void onTotalLoadComplete() {
        super.onTotalLoadComplete();
        setDummyViewForThumbnailPanel();

        int bookmarkPage = EvInterface.getInterface().IBookmarkInfo().nPage;
        if (bookmarkPage > 0) {
            // The popup sits below the status bar, action bar and a fixed margin; for example 24 +
            // 56 + 8 px gives an 88 px offset.
            int statusBarHeight = Utils.getStatusBarHeight(this.getWindow());
            int actionBarHeight = this.getMainActionBar().getHeight();
            int margin = this.getResources().getDimensionPixelSize(R.dimen.common_notification_top_margin);
            int topOffset = statusBarHeight + actionBarHeight + margin;
            mRecentBookmarkPopup = new BookmarkPopup(getActivity(), findViewById(android.R.id.content), topOffset);
            mRecentBookmarkPopup.show();
        }

        mDocFunction.handleDocEvent(DocCommand.GET_PAGE_THUMBNAIL, new Object[0]);

        // OnAnnotationEvent toggles the current visibility once; starting from the initial false,
        // this shows annotations.
        if (FeatureConfig.useStartShowPdfAnnotation()) {
            this.OnAnnotationEvent();
        }

        // In that FeatureConfig.company setting, page mode 2 and view mode 1 are applied 300 ms
        // later.
        if (FeatureConfig.company == FeatureConfig.Company.KB_VIEWER) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEvInterface.ISetPageMode(2);
                    EvInterface.getInterface().ISetViewMode(1);
                }
            }, 300);
        }
        mView.requestFocus();
    }

    /**
     * Quick scroll needs pen type 0 and the base rule; in one company configuration it also needs
     * continuous page view, reported as 1 by IIsContinuePageView_Editor.
     */
    @Override
    protected boolean shouldQuickScrollShow() {
        return EvInterface.getInterface().IGetPenType() == 0 && (FeatureConfig.company != FeatureConfig.Company.KB_VIEWER || mEvInterface.IIsContinuePageView_Editor() == 1) && super
                .shouldQuickScrollShow();
    }

    /**
     * For message 2 with the FPS counter running, a frame tick is recorded. The thumbnail strip
     * scrolls to the page before the base class draws. Afterwards the undo and redo buttons update
     * when the edit status has bit 0x1, 0x2 or 0x10 set; status 0x12 matches 0x2 and updates,
     * while 0x4 alone does not.
     */
    @Override
    public void onDrawBitmap(int a_nMsg, int a_nWidth, int a_nHeight, int pageMode, int[] a_pPageNums) {
        if (a_nMsg == 2 && mSurfaceView.getFPS().running) {
            mSurfaceView.getFPS().tick(System.currentTimeMillis());
        }

        mPdfThumbnailManager.scrollToPage();
        super.onDrawBitmap(a_nMsg, a_nWidth, a_nHeight, pageMode, a_pPageNums);

        long editStatus = EditorController.getInstance().getEditStatus();

        boolean modify = (( editStatus & 2L) == 2L);
        modify = modify || (( editStatus & 1L) == 1L);
        modify = modify || (( editStatus & 0x10L) != 0L);

        if (modify) {
            getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_UNDOREDO);
        }
    }

    /**
     * When runImageShare set MORE_SHARE, the copied binary path is shared as an image from a
     * posted task and the flag resets; otherwise the result goes to mDocFunction when it exists.
     */
    @Override
    public void onEditCopyCut(int nMsg, int nPgNum, int nPgType, String a_sText, String a_pBinary, int a_nSize) {

        if (mMoreMenu == MORE_SHARE) {
            mMoreMenu = NO_MORE;
            new Handler().post(() -> ExternalIntentLauncher.getInstance().shareImageFile(getActivity(), a_pBinary));
        } else if (mDocFunction != null) {
            mDocFunction.onEditCopyCut(nMsg, nPgNum, nPgType, a_sText, a_pBinary, a_nSize);
        }
    }

    /**
     * Paths of exported page images, collected by onPrintMode until onPrintedCount sees the total;
     * null between exports.
     */
    private List<String> mExportImageList = null;
    /**
     * An empty path ends the export: the list is dropped, progress stops and orientation unlocks.
     * A path is collected only when isAboveQWithNonStorageLegacy holds and it lies under the temp
     * engine folder; any other path is logged and skipped.
     */
    @Override
    public void onPrintMode(String a_strPrintFile) {
        CMLog.d(LOG_CAT, "[onPrintMode] a_strPrintFile : " + a_strPrintFile);

        if (TextUtils.isEmpty(a_strPrintFile)) {
            mExportImageList = null;
            this.onStopProgress(ViewProgressType.PDF_EXPORT);
            Utils.setOrientationLock(getActivity(), false);
            return;
        }

        if (!Utils.isAboveQWithNonStorageLegacy() || !a_strPrintFile.startsWith(StoragePaths.FolderPaths.getTempEnginePath())) {
            CMLog.e(LOG_CAT, "[onPrintMode] under Android 10");
            return;
        }

        if (mExportImageList == null) {
            mExportImageList = new ArrayList<>();
        }
        mExportImageList.add(a_strPrintFile);
    }

    /**
     * When the collected count equals the engine's total and a browser root tree Uri is
     * configured, each image is copied into that tree. In every case the list is cleared, progress
     * stops and orientation unlocks, so a mismatch still ends the export.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.Q)
    public void onPrintedCount(int a_nCount) {
        CMLog.d(LOG_CAT, "[onPrintedCount] a_totalCount : " + a_nCount);

        if (mExportImageList != null && mExportImageList.size() == a_nCount) {
            Uri treeUri = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri;
            if (Utils.isAboveQWithNonStorageLegacy() && treeUri != null) {
                for (String renderImageFile : mExportImageList) {
                    //copy from legacy storage to non-legacy storage
                    CopyableFile dstFile = new CopyableFile(renderImageFile);
                    String path = dstFile.getAbsolutePath();
                    // Images whose path lies under the app's base, cache, temp or external
                    // directories are left where they are.
                    if (path.startsWith(StoragePaths.baseDir) || path.startsWith(StoragePaths.cacheDir)
                            || path.startsWith(StoragePaths.tempDir) || path.startsWith(StoragePaths.externalDir)) {
                        continue;
                    }
                    // The bytes are read from the file of the same name in the temp engine folder,
                    // and the target is looked up by that name in the tree root.
                    CopyableFile tmpFile = new CopyableFile(StoragePaths.FolderPaths.getTempEnginePath(), dstFile.getName());

                    DocumentFile df = DocumentFile.fromTreeUri(getApplicationContext(), treeUri);
                    DocumentFile targetFile = df.findFile(tmpFile.getName());
                    if ( targetFile!=null && targetFile.isDirectory() ) {
                        // File 이름과 동일한 Directory가 있을 수 있으므로, 삭제해준다.
                        targetFile.delete();
                        targetFile = null;
                    }

                    // A missing target is created in the tree root with the MIME type that matches
                    // the file extension.
                    if ( targetFile==null ) {
                        MimeTypeMap map = MimeTypeMap.getSingleton();
                        // Extension으로 MimeType을 알아낸다.
                        String type = map.getMimeTypeFromExtension(FileUtils.getFileExt(dstFile.getName()));
                        targetFile = df.createFile(type, tmpFile.getName());
                    }

                    ThrottledFileInputStream bais = null;
                    OutputStream os = null;
                    // A failed copy is only logged, and the loop continues with the next image;
                    // both streams are closed in finally.
                    try {
                        bais = new ThrottledFileInputStream(tmpFile);
                        os = getActivity().getContentResolver().openOutputStream(targetFile.getUri(), "w");
                        android.os.FileUtils.copy(bais, os);
                    } catch (Exception e) {
                        CMLog.trace(e.getStackTrace());
                    } finally {
                        try {
                            if ( bais!=null ) bais.close();
                            if ( os!=null ) os.close();
                        } catch (IOException ex) {
                            CMLog.trace(ex.getStackTrace());
                        }
                    }
                }
            }
        } else {
            CMLog.e(LOG_CAT, "[onPrintedCount] not match");
        }
        mExportImageList = null;
        this.onStopProgress(ViewProgressType.PDF_EXPORT);
        Utils.setOrientationLock(getActivity(), false);
    }

    @Override
    public void onTextToSpeechString(String str) {
    }

    /**
     * Flips the engine's annotation visibility through SHOW_ANNOTATION, whose handling in
     * onCommand also stores the new flag, then refreshes every thumbnail.
     */
    private void showAnnotation(){
        // Note: Change annotation show status.

        if (EvInterface.getInterface().IGetPDFAnnotationShow()) {
            onCommand(CommandIds.SHOW_ANNOTATION, EvCommandParams.makeOffParam());
        } else {
            onCommand(CommandIds.SHOW_ANNOTATION, EvCommandParams.makeOnParam());
        }
        // Note: Refresh all thumbnails.
        mPdfThumbnailManager.refreshThumbnails();
    }

    /**
     * Starts annotation drawing and refreshes all thumbnails right away.
     */
    @Override
    protected void doPenDraw() {
        startAnnotationDraw();
        mPdfThumbnailManager.refreshThumbnails();
    }

    /**
     * Created on first use; the casts to PdfViewerMainInlineMenu elsewhere hold because only this
     * type is assigned here.
     */
    @Override
    public MainInlineMenu getInlineMenu() {
        if(mViewerInlineMenu == null) {
            mViewerInlineMenu = new PdfViewerMainInlineMenu(this, mView);
        }
        return mViewerInlineMenu;
    }

    /**
     * Phones open PdfBookmarkActivity directly; other devices show PdfBookmarkDialog through
     * onDialogWithIntent. Both carry the doc info's bookmark command as INTCMD.
     */
    public void onBookmarkMenu() {
        TemplateDocInfo docInfo = (TemplateDocInfo) mDocInfo;
        int bookmarkCommand = docInfo.getBookmarkCommand();

        Intent intent = null;

        if ( Utils.isPhone(getApplicationContext()) ) {
            intent = new Intent(getActivity(), PdfBookmarkActivity.class);
        } else {
            intent = new Intent(getActivity(), PdfBookmarkDialog.class);
        }

        intent.putExtra("INTCMD", bookmarkCommand);

        if ( Utils.isPhone(getApplicationContext()) ) {
            startActivity(intent);
        } else {
            onDialogWithIntent(DialogType.PDF_BOOKMARK, intent, 8);
        }
    }

    /**
     * Routes the inline-menu actions this screen owns; any other menu goes to the base class.
     */
    @Override
    public void onInlineMenuEvent(MainInlineMenuInterface.MENU menu) {
        switch (menu) {
            case RUN_HYPERLINK:
                runHyperLink();
                break;
            case EDIT_ANNOTATION:
                showAnnotationDialog();
                break;
            case DELETE_ANNOTATION:
                deleteAnnot(false);
                break;
            // The ribbon switches to the annotation tab first; showAnnotationProperty is posted so
            // its drop-down opens after that update.
            case PROPERTIES_ANNOTATION:
                if (Utils.isTablet(getActivity())) {

                    mRibbonBar.update("annotation");
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showAnnotationProperty();
                        }
                    });
                } else {
                    mRibbonPanel.update("annotation");
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showAnnotationProperty();
                        }
                    });
                }
                break;
            case IMAGE_SHARE:
                runImageShare();
                break;
            case ADD_STICKY_NOTE:
                this.addStickyNote();
                break;
            case INSERT_PDF_BOOKMARK:
                addBookmark();
                break;
            default:
                super.onInlineMenuEvent(menu);
                break;
        }
    }

    /**
     * Opens the ribbon drop-down that matches the current annotation's style, or the memo for
     * style 26. It reads mCurrentAnnotationItem without a null check, so a current annotation is
     * expected here.
     */
    private void showAnnotationProperty(){
        String control = "";
        switch (mCurrentAnnotationItem.style){
            case 15:
                control = DdPDFPencil.class.getSimpleName();
                break;
            case 29:
                control = DdPDFOval.class.getSimpleName();
                break;
            case 3:
                control = DdPDFUnderLine.class.getSimpleName();
                break;
            case 27:
                // Within style 27 the subtype picks arrow for 65537 and line for any other value.
                if(mCurrentAnnotationItem.subType == 65537)
                    control = DdPDFArrow.class.getSimpleName();
                else
                    control = DdPDFLine.class.getSimpleName();
                break;
            case 2:
                control = DdPDFHighlighter.class.getSimpleName();
                break;
            case 12:
                control = DdPDFStrikeOut.class.getSimpleName();
                break;
            case 28:
                control = DdPDFRectangle.class.getSimpleName();
                break;
            case 10:
                control = DdPDFTextBox.class.getSimpleName();
                break;
            default:
                break;
        }
        // Sticky note opens the memo instead of a ribbon drop-down
        if(mCurrentAnnotationItem.style == 26) {
            showAnnotationDialog();
            mPenMode = 0;
            return;
        }

        // Styles with no mapping open nothing; tablets use the ribbon bar and phones the panel.
        if(!TextUtils.isEmpty(control)) {
            if (Utils.isTablet(getActivity())) {
                mRibbonBar.performDropDown(control);
            } else {
                mRibbonPanel.performDropDown(control);
            }
        }
    }

    /**
     * Marks the next copy result for sharing, then asks the engine to copy; onEditCopyCut receives
     * the image path.
     */
    private void runImageShare(){
        mMoreMenu = MORE_SHARE;
        mEvInterface.IEditDocument(1, 0, null, 0);
    }

    /**
     * Runs the stored hyperlink through HYPERLINK_EDIT as a 'run' action with link type 2, then
     * clears it so it cannot run twice; an empty link only logs.
     */
    private void runHyperLink(){
        if(TextUtils.isEmpty(this.mHyperlinkText)){
            CMLog.e(LOG_CAT, "[runHyperLink] mHyperlinkText is empty.");
            return;
        }
        Bundle args = EvCommandParams.makeStringTypeParam("run");
        args.putInt("hyperlink-link-type", 2);
        args.putString("hyperlink-url", mHyperlinkText);

        mUiCommandManager.fireAction(CommandIds.HYPERLINK_EDIT, args);
        mHyperlinkText = null;
    }

    /**
     * Creates a note at the last single-tap point and forces annotations visible, setting both
     * flags so reflow restores them as visible. mSingleTapPoint starts at (0, 0), so a note made
     * before any tap lands there.
     */
    private void addStickyNote(){
        if(mSingleTapPoint == null){
            return;
        }

        mEvInterface.ICreatePDFStickyNote(mSingleTapPoint.x, mSingleTapPoint.y);
        mIsShowAnnotation = true;
        mIsShowLastAnnotation = true;
        mEvInterface.IAnnotationShow(true);
    }

    // Add page bookmark
    private void addBookmark(){
        // The title is the bookmark label plus the current count as two digits, e.g. three
        // existing bookmarks give the suffix '03'.
        int bookmarkCount = EvInterface.getInterface().IGetPDFBookmarkCount(0);
        // The item comes from the engine; clear resets it before the title and its length are
        // filled in.
        EV.PDF_BOOKMARK_LIST_ITEM item = EvInterface.getInterface().EV().getPdfBookmarkListItem();
        item.clear();
        item.szTitle = getString(R.string.ribbon_bookmark) + String.format(Locale.getDefault(), "%02d", bookmarkCount);
        item.nTitleLen = item.szTitle.length();

        int childId;
        long parentId;
        // With existing bookmarks the whole list is read, and the last entry's item id becomes the
        // parent with child id 1; with none, both are 0.
        if(bookmarkCount > 0){
            EV.PDF_BOOKMARK_LIST_ITEM[] items = new EV.PDF_BOOKMARK_LIST_ITEM[bookmarkCount];
            for(int i = 0; i < bookmarkCount; i ++){
                items[i] = EvInterface.getInterface().EV().getPdfBookmarkListItem();
            }
            EvInterface.getInterface().IGetPDFBookmarkList(0, bookmarkCount, items);
            parentId = items[bookmarkCount - 1].item;
            childId = 1;
        } else {
            parentId = 0;
            childId = 0;
        }
        mEvInterface.IPDFBmkCmd(childId, parentId, item, 0);
        ToastHelper.instance.showFragmentToast(this, R.string.dm_result_bookmarkaddd);
    }

    /**
     * Handles two ids before passing every command to the base class: turning page view mode off
     * sets view mode 1 in one company configuration, and SHOW_ANNOTATION stores its on flag as
     * mIsShowAnnotation.
     */
    @Override
    public ActionResult onCommand(String id, Bundle args) {
        if(id.equals(CommandIds.PAGE_VIEW_MODE)) {
            boolean isChecking = args.getBoolean("on", false);
            if (!isChecking && FeatureConfig.company == FeatureConfig.Company.KB_VIEWER) {
                EvInterface.getInterface().ISetViewMode(1);
            }
        } else if(id.equals(CommandIds.SHOW_ANNOTATION)){
            mIsShowAnnotation = args.getBoolean("on", false);
        }
        return super.onCommand(id, args);
    }
    @Override
    public void onClickActionBarUndoRedo(int redo) {
        super.onClickActionBarUndoRedo(redo);
    }

    @Override
    public void onClickGalroTorOpenButton(View v) {
        // The button only raises ON_SURFACE_VIEW_BACKGROUND_CHANGED.
        onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
    }

    /**
     * Reads the PDF pen mode before resetting infra pen draw mode and pen mode and showing the
     * infra pen; if the mode was 1, the pencil settings are applied again afterwards.
     */
    @Override
    protected void drawingCancel() {
        int penType = EvInterface.getInterface().IGetPDFPenMode();
        EvInterface.getInterface().ISetInfraPenDrawMode(0);
        EvInterface.getInterface().ISetPenMode(0, false);
        EvInterface.getInterface().ISetInfraPenShow(true);

        // 주석상태가 펜 주석일 때 업데이트 시켜주기 위해...
        if (penType == 1) {
            updatePenSetting("pencil");
        }
    }

    private void initPenOption() {
        mPresentationPenDrawOption = new SlideShowPenSettings(this.getContext());
    }

    /**
     * Leaves reflow view first if it is on, remembering that for the result. Records the page mode
     * to restore, starts PdfPresentationActivity with code 71 carrying pages, pen settings and
     * annotation flags, then pauses the surface until onActivityResult resumes it.
     */
    public void onPdfPresentationActivity(int pageFrom, int currentPage, int lastPage) {

        if (isReflowText()) {
            mLastReflowMode = true;
            EvInterface.getInterface().ISetViewMode(6);
        }

        mLayout = (mEvInterface.IIsContinuePageView_Editor() == 1 ? 1 : 2);

        Intent i = new Intent(getActivity(), PdfPresentationActivity.class);
        i.putExtra("START_PAGE_NUM", pageFrom);
        i.putExtra("START_CURRENT_PAGE", currentPage);
        i.putExtra("LAST_PAGE_NUM", lastPage);
        if (mPresentationPenDrawOption == null) {
            initPenOption();
        }
        mPresentationPenDrawOption.saveToIntent(i);
        i.putExtra("SHOW_ANNOTATION", mIsShowAnnotation);
        // USE_ANNOTATION carries whether the action bar's item 258 is checked.
        i.putExtra("USE_ANNOTATION", getMainActionBar().isItemChecked(258));
        startActivityForResult(i, 71);
        mSurfaceView.pause();
    }

    /**
     * Directory paths are skipped. For a file that was opened and has since become dirty, the
     * opened flag is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (FileUtils.isDirectory(this.mDocInfo.getPath())) {
            return;
        } else {
            TemplateDocInfo dInfo = (TemplateDocInfo) mDocInfo;

            if (dInfo.isOpened()) {
                if (dInfo.isDirty()) {
                    // Flag to re-open the file
                    dInfo.setOpened(false);
                }
            }
        }
    }

    /**
     * Clears the engine and PDF widget listeners that setEngineListener installs.
     */
    @Override
    protected void setEngineClearListener() {
        EvInterface.getInterface().ISetEngineListener(null, null, null);
        EvInterface.getInterface().ISetPdfWidgetListener(null);
    }

    /**
     * Registers this fragment as engine, PDF viewer and widget listener, with mDocFunction as the
     * third engine listener.
     */
    @Override
    public void setEngineListener() {
        EvInterface.getInterface().ISetEngineListener(this, this, mDocFunction);
        EvInterface.getInterface().ISetListener(null,null, this);
        EvInterface.getInterface().ISetPdfWidgetListener(this);
    }

    /**
     * Wraps one page number in an array for requestThumbnails.
     */
    private void requestThumbnail(int pagenum) {
        int[] pageList = {pagenum};
        requestThumbnails(pageList);
    }

    /**
     * Builds a 1-based list of every page; 3 total pages give {1, 2, 3} and 0 gives an empty list.
     * Skipped without an engine interface.
     */
    private void requestThumbnailAll() {
        if(mEvInterface == null){
            return;
        }

        int totalPages = mEvInterface.IGetConfig().nTotalPages;
        int[] pageList = new int[totalPages];
        for(int i = 0; i < totalPages; i ++){
            pageList[i] = i + 1;
        }
        requestThumbnails(pageList);
    }

    /**
     * A null list is ignored, and after onDestroy the missing manager makes this a no-op.
     */
    private void requestThumbnails(int[] pageList) {
        if (pageList == null) {
            return;
        }

        if(mPdfThumbnailManager != null) {
            mPdfThumbnailManager.invalidatePages(pageList);
        }
    }

    public int getPenMode() {
        return mPenMode;
    }

    /**
     * Home resets the pen, turns finger drawing off and shows the view-mode quick bar; annotation
     * shows the annotation quick bar. Both return true, and other tabs go to the base class.
     */
    @Override
    protected boolean handleRibbonTabChangeCommand(final Bundle args) {
        String newTabId = args.getString("newTabId");

        if ("home".equalsIgnoreCase(newTabId)) {

            if (mEvCommandManager != null) {
                mEvCommandManager.fire(CommandIds.RESET_PEN, args);
            }
            if (mUiCommandManager != null) {
                mUiCommandManager.fireAction(CommandIds.FINGER_DRAWING, EvCommandParams.makeOffParam());
            }

            if (mRibbonPanel != null) {
                mRibbonPanel.showContextual("qatViewMode");
            }

            return true;
        } else if("annotation".equalsIgnoreCase(newTabId)) {
            if (mRibbonPanel != null) {
                mRibbonPanel.showContextual("qatAnnotation");
            }

            return true;
        } else {
            return super.handleRibbonTabChangeCommand(args);
        }
    }
}

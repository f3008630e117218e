/*
 * Runs a PDF presentation screen over the document engine, with a slide view, a laser-style
 * pointer, pen and highlighter ink, and an eraser. Engine callbacks (onDrawBitmap, onCoreNotify,
 * OnPDFHyperLink) push rendering and page changes into the views. Buttons, keys, swipes and the
 * seek bar drive page moves through the engine and the slide-show and editor controllers. setMode
 * is the single state switch: it stores currentMode and previousMode, tells the ObjectGeometry
 * presenter, and picks a row of VisibilityTable that applyVisibility spreads over the controls.
 * Ink and pointer settings are read from the launch intent at start and written back to that
 * intent by saveAndFinish when the screen closes.
 */
package com.privenex.document.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.doctype.ThemeUtil;
import com.privenex.common.dialog.CommonDialog;
import com.privenex.common.widget.marker.CmPenDrawOptionsView;
import com.privenex.common.widget.marker.MarkerModeImageView;
import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.document.slide.SlideShowPenSettings;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;

import editor2.EditorController;
import slideshow.SlideShowController;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class PdfPresentationActivity extends DocumentBaseActivity implements EvListener.EngineDrawListener, EvListener.EngineViewListener, EvListener.PdfViewerListener {
    /**
     * Minimum horizontal travel, in view pixels, between down and up on the last-slide screen
     * before the gesture counts as a swipe.
     */
    private static final int SLIDE_SWIPE_THRESHOLD = 40;
    private static final long AUTO_PLAY_DELAY_MS = 3000;
    /**
     * These two widths are returned by thicknessFor, and onClickMode uses them as mode numbers, so
     * 4 and 6 must stay equal to MODE_PEN and MODE_HIGHLIGHTER.
     */
    private static final int DEFAULT_PEN_WIDTH = 4;
    private static final int DEFAULT_HIGHLIGHTER_WIDTH = 6;

    /**
     * UI modes held in currentMode and previousMode. Each *_PANEL mode is the matching tool with
     * its option panel open. MODE_FINISHED shows the navigation chrome and MODE_SLIDER_FINISHED
     * shows the end-of-show screen. previousMode also takes the extra value 11 as an eraser
     * marker.
     */
    private static final int MODE_NORMALY = 1;
    private static final int MODE_POINTER = 2;
    private static final int MODE_POINTER_PANEL = 3;
    private static final int MODE_PEN = 4;
    private static final int MODE_PEN_PANEL = 5;
    private static final int MODE_HIGHLIGHTER = 6;
    private static final int MODE_HIGHLIGHTER_PANEL = 7;
    private static final int MODE_ERASER = 8;
    private static final int MODE_FINISHED = 9;
    private static final int MODE_SLIDER_FINISHED = 10;

    /**
     * First page of the shown range, taken from the intent and clamped to at least 1; it is the
     * lower end of the annotation scan in confirmExit and of the seek bar mapping.
     */
    private int startPageNum;
    private int startCurrentPage;
    /**
     * Last page of the shown range. A missing or non-positive extra falls back to the engine's
     * total page count; totalPages is then set to the same value.
     */
    private int lastPageNum;
    private int totalPages;
    /**
     * Whether ink annotations are displayed; it is returned to the caller as PEN_SHOW and gates
     * the marker mode button.
     */
    private boolean annotationShown;

    private SlideShowPenSettings slideSettings;
    private PdfPresentationSurfaceView surfaceView = null;
    public ObjectGeometry presenter = null;
    private PointerDrawView pointerDrawView = null;
    private MarkerModeImageView menuButton = null;
    private ImageView closeExternalButton = null;
    private ImageView prevExternalButton = null;
    private ImageView nextExternalButton = null;
    private ConstraintLayout markerOptionLayout = null;
    private FrameLayout pointerLayout = null;
    private ImageView pointerColorView = null;
    private FrameLayout penLayout = null;
    private ImageView penColorView = null;
    private TextView penSizeText = null;
    private FrameLayout highlighterLayout = null;
    private ImageView highlighterColorView = null;
    private TextView highlighterSizeText = null;
    private FrameLayout eraserLayout = null;
    private ImageView eraserView = null;
    private SeekBar previewSeekBar = null;
    private ConstraintLayout pageMoveLayout = null;
    private ImageView prevPageButton = null;
    private TextView pageNumberText = null;
    private ImageView nextPageButton = null;
    private ImageView closeButton = null;
    private ConstraintLayout topBar = null;
    private ConstraintLayout modeOptionLayout = null;
    private ImageView slideModeButton = null;
    private ImageView markerModeButton = null;
    private FrameLayout pointerModeButton = null;
    private ImageView pointerLightView = null;
    private FrameLayout inkViewButton = null;
    private LinearLayout pointerOptionLayout = null;
    private AppCompatImageView pointerColorButton01 = null;
    private AppCompatImageView pointerColorButton02 = null;
    private AppCompatImageView pointerColorButton03 = null;
    private AppCompatImageView pointerColorButton04 = null;
    private AppCompatImageView pointerColorButton05 = null;
    private CmPenDrawOptionsView penDrawOptions = null;
    private ConstraintLayout eraserOptionLayout = null;
    private ConstraintLayout eraserPanel = null;
    private ConstraintLayout eraserAllPanel = null;
    private SurfaceView lastSlideSurfaceView = null;
    private TextView finishedText = null;

    /**
     * Starts at 0, which matches no mode, so the first setMode call from onCreate is never skipped
     * by the same-mode check.
     */
    private int currentMode = 0;
    private int selectedPointerColorIndex = 0;
    /**
     * The pointer color restored when the pointer mode button is pressed again, even if
     * selectedPointerColorIndex was changed meanwhile.
     */
    private int savedPointerColorIndex = 0;
    private boolean hasHyperlink = false;
    private String hyperlinkUrl = null;
    /**
     * Mode to return to when leaving the eraser panel by an outside touch. The value 11 is a
     * marker set only by the eraser panel click, and setMode reads it to choose the eraser layout.
     */
    private int previousMode = 1;

    /**
     * Idle timer for the chrome: 3000 ms in total with a 1000 ms tick that does nothing. On finish
     * it switches to MODE_NORMALY, which hides the navigation bars. setMode(MODE_FINISHED) starts
     * it, and the page controls restart it while the chrome is showing.
     */
    private CountDownTimer autoPlayTimer = new CountDownTimer(AUTO_PLAY_DELAY_MS, AUTO_PLAY_DELAY_MS / 3) {
        @Override public void onTick(long millisUntilFinished) {}
        @Override public void onFinish() {
            autoPlayTimer.cancel();
            setMode(MODE_NORMALY);
        }
    };

    /**
     * Routes handler messages to handleEngineMessage through a weak reference, so a pending
     * message cannot keep a finished activity reachable; messages arriving after collection are
     * dropped.
     */
    private static final class ActivityHandler extends Handler {
        private final WeakReference<PdfPresentationActivity> activityRef;

        public ActivityHandler(PdfPresentationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PdfPresentationActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleEngineMessage(msg);
            }
        }
    }

    {
        new ActivityHandler(this);
    }

    /**
     * Registered with penDrawOptions in initPenOptions; it runs when pencil settings change and
     * copies the color and thickness onto the pen tool button.
     */
    Runnable penRefresher = new Runnable() {
        public void run() {
            penColorView.setColorFilter(penDrawOptions.getPencilColor());
            penSizeText.setText(String.format("%d", penDrawOptions.getPencilThickness()));
        }
    };

    /**
     * Counterpart of penRefresher for the highlighter tool button.
     */
    Runnable highlighterRefresher = new Runnable() {
        public void run() {
            highlighterColorView.setColorFilter(penDrawOptions.getHighlighterColor());
            highlighterSizeText.setText(String.format("%d", penDrawOptions.getHighlighterThickness()));
        }
    };

    /**
     * Shared by all five pointer color buttons. The tag set in setColorButton is the color int
     * itself, so selectedPointerColorIndex holds a color, not a position. The previous button is
     * looked up before the field changes, because the lookup matches on the old value.
     */
    private View.OnClickListener pointerColorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImageView previous = findSelectedPointerButton();
            selectedPointerColorIndex = (int) view.getTag();
            savedPointerColorIndex = selectedPointerColorIndex;
            applyPointerColor();
            setMode(MODE_POINTER);
            if ( previous != null )
                previous.setSelected(false);
            view.setSelected(true);
        }
    };

    /**
     * Any page tap resets the idle timer, and restarts it only while the chrome is shown. play(2,
     * ...) moves forward and play(1, ...) moves back; the next and previous buttons share one
     * listener and are told apart by identity.
     */
    private View.OnClickListener pageNavClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            autoPlayTimer.cancel();
            if ( currentMode == MODE_FINISHED ) {
                autoPlayTimer.start();
            }
            if ( view == nextPageButton || view == nextExternalButton ) {
                SlideShowController.getInstance().play(2, 1, -1, false);
            } else if ( view == prevPageButton || view == prevExternalButton ) {
                SlideShowController.getInstance().play(1, 1, -1, false);
            }
        }
    };

    /**
     * Consumes every touch when there are one or fewer pages, so the bar cannot move. Otherwise it
     * returns false so the SeekBar still tracks the drag, and the page jump happens only on
     * ACTION_UP, using the progress the bar reached.
     */
    private View.OnTouchListener previewSeekTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            autoPlayTimer.cancel();
            if ( totalPages <= 1 ) {
                return true;
            }
            if ( currentMode == MODE_FINISHED ) {
                autoPlayTimer.start();
            }
            if ( event.getAction() == MotionEvent.ACTION_UP ) {
                EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, progressToPage());
            }
            return false;
        }
    };

    /**
     * Handles swipes on the end-of-show surface. A right swipe of more than 40 px (for example
     * down at 100, up at 150) returns to the slides in MODE_FINISHED. A left swipe of more than 40
     * px starts the exit flow. All events are consumed.
     */
    private View.OnTouchListener lastSlideTouchListener = new View.OnTouchListener() {
        private float downX;
        private float lastX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    lastX = event.getX() - downX;
                    if ( lastX > SLIDE_SWIPE_THRESHOLD ) {
                        showLastSlide(false);
                    } else if ( lastX < -SLIDE_SWIPE_THRESHOLD ) {
                        confirmExit();
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Returns 6 for the highlighter and 4 for any other pen type. onClickMode uses the result as
     * the target mode, which lands on MODE_HIGHLIGHTER or MODE_PEN.
     */
    private int thicknessFor(CmPenDrawOptionsView.PenType type) {
        return (type == CmPenDrawOptionsView.PenType.HIGHLIGHTER) ? DEFAULT_HIGHLIGHTER_WIDTH : DEFAULT_PEN_WIDTH;
    }

    /**
     * Stores the color as the tag that the pointer listener and findSelectedPointerButton read
     * back. The pressed state uses alpha 77 of 255, about 30 percent. The pressed entry is added
     * first because a StateListDrawable picks the first matching state, and the empty state set
     * matches everything.
     */
    private void setColorButton(AppCompatImageView button, int color) {
        button.setTag(color);
        StateListDrawable stateDrawable = new StateListDrawable();
        ColorDrawable normalDrawable = new ColorDrawable(color);
        ColorDrawable pressedDrawable = new ColorDrawable(color);
        pressedDrawable.setAlpha(77);
        stateDrawable.addState(new int[]{ android.R.attr.state_pressed }, pressedDrawable);
        stateDrawable.addState(new int[] {}, normalDrawable);
        button.setBackground(stateDrawable);
    }

    /**
     * Slot meanings: 0 menu and close; 1 pointer tool; 2 pen, highlighter and eraser tools; 3
     * external close, prev and next plus the marker option bar; 4 page move bar, top bar and mode
     * option bar; 5 pointer color panel; 6 pen options; 7 eraser options. setMode has already set
     * currentMode when this runs.
     */
    private void applyVisibility(int[] vis) {
        menuButton.setVisibility(vis[0]);
        closeButton.setVisibility(vis[0]);
        closeExternalButton.setVisibility(vis[3]);
        prevExternalButton.setVisibility(vis[3]);
        nextExternalButton.setVisibility(vis[3]);
        markerOptionLayout.setVisibility(vis[3]);
        pointerLayout.setVisibility(vis[1]);
        penLayout.setVisibility(vis[2]);
        highlighterLayout.setVisibility(vis[2]);
        eraserLayout.setVisibility(vis[2]);
        pageMoveLayout.setVisibility(vis[4]);
        topBar.setVisibility(vis[4]);
        modeOptionLayout.setVisibility(vis[4]);
        pointerOptionLayout.setVisibility(vis[5]);
        penDrawOptions.setVisibility(vis[6]);
        eraserOptionLayout.setVisibility(vis[7]);

        // The pointer drawing layer shows only in the pointer modes. MODE_FINISHED leaves it as it
        // was, so a pointer overlay survives opening the chrome.
        if ( currentMode == MODE_POINTER || currentMode == MODE_POINTER_PANEL ) {
            pointerDrawView.setVisibility(View.VISIBLE);
        } else if ( currentMode != MODE_FINISHED ) {
            pointerDrawView.setVisibility(View.GONE);
        }

        // This runs after the table is applied and overrides slot 3 so the external close button
        // stays reachable on the end-of-show screen. The seek bar is never hidden here, only made
        // visible in the other modes.
        if ( currentMode == MODE_SLIDER_FINISHED ) {
            closeExternalButton.setVisibility(View.VISIBLE);
        } else {
            previewSeekBar.setVisibility(View.VISIBLE);
        }
    }

    private void clearPointerSelection() {
        pointerColorButton01.setSelected(false);
        pointerColorButton02.setSelected(false);
        pointerColorButton03.setSelected(false);
        pointerColorButton04.setSelected(false);
        pointerColorButton05.setSelected(false);
    }

    /**
     * Swaps the live slide surface for the end-of-show surface and its text, then enters
     * MODE_SLIDER_FINISHED. The false branch reverses the swap and enters MODE_FINISHED, not the
     * mode in use before.
     */
    private void showLastSlide(boolean show) {
        if ( show ) {
            surfaceView.setVisibility(View.GONE);
            finishedText.setVisibility(View.VISIBLE);
            lastSlideSurfaceView.setVisibility(View.VISIBLE);
            setMode(MODE_SLIDER_FINISHED);
        } else {
            finishedText.setVisibility(View.GONE);
            lastSlideSurfaceView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            setMode(MODE_FINISHED);
        }
    }

    /**
     * Clears all four tool highlights, then marks the one owning the mode; a panel mode marks the
     * same tool as its base mode. Modes without a tool leave all four cleared.
     */
    private void updateModeSelection(int mode) {
        pointerLayout.setSelected(false);
        penLayout.setSelected(false);
        highlighterLayout.setSelected(false);
        eraserLayout.setSelected(false);
        switch (mode) {
            case MODE_POINTER:
            case MODE_POINTER_PANEL:
                pointerLayout.setSelected(true);
                break;
            case MODE_PEN:
            case MODE_PEN_PANEL:
                penLayout.setSelected(true);
                break;
            case MODE_HIGHLIGHTER:
            case MODE_HIGHLIGHTER_PANEL:
                highlighterLayout.setSelected(true);
                break;
            case MODE_ERASER:
                eraserLayout.setSelected(true);
                break;
        }
    }

    /**
     * Pushes the flag to the engine and updates the ink toggle. Marker mode is disabled and dimmed
     * to 30 percent alpha while annotations are hidden.
     */
    private void setAnnotationShown(boolean show) {
        annotationShown = show;
        EvInterface.getInterface().IAnnotationShow(annotationShown);
        inkViewButton.setSelected(annotationShown);
        markerModeButton.setEnabled(annotationShown);
        markerModeButton.setAlpha(annotationShown ? 1.0f : 0.3f);
    }

    /**
     * Matches the stored color against each button tag and returns the first match. It returns
     * null when the color is not one of the five, for example a saved color that no longer matches
     * the resources. The tags must already be set by initPointerOptions.
     */
    private AppCompatImageView findSelectedPointerButton() {
        if (selectedPointerColorIndex == (int) pointerColorButton01.getTag()) {
            return pointerColorButton01;
        } else if (selectedPointerColorIndex == (int) pointerColorButton02.getTag()) {
            return pointerColorButton02;
        } else if (selectedPointerColorIndex == (int) pointerColorButton03.getTag()) {
            return pointerColorButton03;
        } else if (selectedPointerColorIndex == (int) pointerColorButton04.getTag()) {
            return pointerColorButton04;
        } else if (selectedPointerColorIndex == (int) pointerColorButton05.getTag()) {
            return pointerColorButton05;
        }
        return null;
    }

    /**
     * Loads the saved pen, highlighter and pointer settings from the launch intent's extras. Other
     * methods call it lazily when slideSettings is still null.
     */
    private void initSlideSettings() {
        slideSettings = new SlideShowPenSettings(getApplicationContext());
        slideSettings.restoreFromBundle(getIntent().getExtras(), getApplicationContext());
    }

    private void initEraserViews() {
        eraserOptionLayout = (ConstraintLayout) findViewById(R.id.slide_show_eraser_option);
        eraserPanel = (ConstraintLayout) findViewById(R.id.eraser_panel);
        // Choosing the eraser inside the options panel sets pen mode 10 and previousMode 11.
        // Marker 11 makes setMode(MODE_ERASER) pick eraserVisibility, which closes the panel,
        // instead of eraserDisabledVisibility.
        eraserPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EvInterface.getInterface().ISetPenMode(10, true);
                previousMode = 11;
                setMode(MODE_ERASER);
            }
        });
        eraserAllPanel = (ConstraintLayout) findViewById(R.id.eraser_all_panel);
        eraserAllPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onClickEraserAll(view);
            }
        });
    }

    /**
     * Needs penColorView, highlighterColorView and both size texts, which onCreate finds before
     * calling it. It seeds both pen types from saved settings and mirrors them on the tool buttons
     * so they are right before any change listener fires.
     */
    private void initPenOptions() {
        penDrawOptions = (CmPenDrawOptionsView) findViewById(R.id.slide_show_pen_option);
        penDrawOptions.setChangeListeners(penRefresher, highlighterRefresher);
        penDrawOptions.setStyleType(ThemeUtil.DocumentType.ePDF);
        if ( slideSettings == null ) {
            initSlideSettings();
        }
        penDrawOptions.setDrawOptions(CmPenDrawOptionsView.PenType.HIGHLIGHTER, slideSettings.highlightThickness, slideSettings.highlightColor);
        penDrawOptions.setDrawOptions(CmPenDrawOptionsView.PenType.PENCIL, slideSettings.penThickness, slideSettings.penColor);
        penColorView.setColorFilter(slideSettings.penColor);
        highlighterColorView.setColorFilter(slideSettings.highlightColor);
        penSizeText.setText(String.format(Locale.getDefault(), "%d", slideSettings.penThickness));
        highlighterSizeText.setText(String.format(Locale.getDefault(), "%d", slideSettings.highlightThickness));
    }

    private void initTopBar() {
        topBar = (ConstraintLayout) findViewById(R.id.slide_show_top_bar);
        modeOptionLayout = (ConstraintLayout) findViewById(R.id.slide_show_mode_option);
        slideModeButton = (ImageView) findViewById(R.id.slide_show_mode_slide);
        markerModeButton = (ImageView) findViewById(R.id.slide_show_mode_marker);
        pointerModeButton = (FrameLayout) findViewById(R.id.slide_show_mode_pointer);
        pointerLightView = (ImageView) pointerModeButton.findViewById(R.id.slide_show_mode_pointer_light);
        inkViewButton = (FrameLayout) findViewById(R.id.broadcast_mode_ink_view);
        // Hides marker mode when presentation annotation is off; onCreate repeats this check after
        // setMode.
        if (!FeatureConfig.usePresentationAnnotation()) {
            markerModeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Gives each button its color tag before findSelectedPointerButton runs, since that method
     * casts every tag to int. The saved pointer color then preselects its button when it matches
     * one of the five.
     */
    private void initPointerOptions() {
        pointerOptionLayout = (LinearLayout) findViewById(R.id.slide_show_pointer_option);
        pointerColorButton01 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_01);
        pointerColorButton02 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_02);
        pointerColorButton03 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_03);
        pointerColorButton04 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_04);
        pointerColorButton05 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_05);
        int[] colors = {
            getResources().getColor(R.color.pointer_red),
            getResources().getColor(R.color.pointer_yellow),
            getResources().getColor(R.color.pointer_green),
            getResources().getColor(R.color.pointer_blue),
            getResources().getColor(R.color.pointer_purple)
        };
        setColorButton(pointerColorButton01, colors[0]);
        setColorButton(pointerColorButton02, colors[1]);
        setColorButton(pointerColorButton03, colors[2]);
        setColorButton(pointerColorButton04, colors[3]);
        setColorButton(pointerColorButton05, colors[4]);
        pointerColorButton01.setOnClickListener(pointerColorClickListener);
        pointerColorButton02.setOnClickListener(pointerColorClickListener);
        pointerColorButton03.setOnClickListener(pointerColorClickListener);
        pointerColorButton04.setOnClickListener(pointerColorClickListener);
        pointerColorButton05.setOnClickListener(pointerColorClickListener);
        if ( slideSettings == null ) {
            initSlideSettings();
        }
        selectedPointerColorIndex = slideSettings.pointerColor;
        savedPointerColorIndex = selectedPointerColorIndex;
        ImageView selected = findSelectedPointerButton();
        if ( selected != null ) {
            selected.setSelected(true);
        }
    }

    /**
     * The label shows the engine's current page over the engine's total page count, not over
     * lastPageNum.
     */
    private void updatePageNumber() {
        int curPage = EvInterface.getInterface().IGetConfig().nCurPage;
        int totalPage = EvInterface.getInterface().IGetConfig().nTotalPages;
        pageNumberText.setText(curPage + "/" + totalPage);
    }

    /**
     * Scales the options-view thickness to engine pen size with integer math: highlighter 12*t/40
     * at 50 transparency, pencil 12*t/50 at 100. Example: pencil t=4 gives 48/50 = 0, which is
     * raised to 1; highlighter t=6 gives 72/40 = 1.
     */
    private void applyPenSettings() {
        int thickness = penDrawOptions.getThickness();
        int transparency = 50;
        int color;
        if ( penDrawOptions.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER ) {
            EvInterface.getInterface().ISetPenMode(1, true);
            thickness = 12 * thickness / 40;
            color = penDrawOptions.getHighlighterColor();
        } else {
            EvInterface.getInterface().ISetPenMode(1, true);
            thickness = 12 * thickness / 50;
            color = penDrawOptions.getPencilColor();
            transparency = 100;
        }
        if ( thickness == 0 ) {
            thickness = 1;
        }
        EvInterface.getInterface().ISetPenSize(thickness);
        EvInterface.getInterface().ISetPenColor(color);
        EvInterface.getInterface().ISetPenTransparency(transparency);
    }

    /**
     * selectedPointerColorIndex holds a color int, so it is used directly as the tint for the tool
     * icon and the top-bar pointer light.
     */
    private void applyPointerColor() {
        pointerColorView.setColorFilter(selectedPointerColorIndex);
        pointerLightView.setColorFilter(selectedPointerColorIndex);
    }

    /**
     * Thumbnails are not provided on this screen; this and the empty callbacks below ignore engine
     * events the presentation does not use.
     */
    @Override
    public Bitmap GetThumbnailBitmap(int i, int i1, int i2) {
        return null;
    }

    @Override
    public void GiveWarning(int i) {

    }

    @Override
    public void OnChangeScreenEnd() {

    }

    @Override
    public void OnDrawThumbnailBitmap(int i) {

    }

    @Override
    public void OnPDFCantThumbnail() {

    }

    @Override
    public void OnPDFCreateAnnotation(EV.PDF_ANNOT_ITEM pdf_annot_item) {

    }

    /**
     * Records the last reported link; the flag stays set until setHyperlinkFlag clears it.
     */
    @Override
    public void OnPDFHyperLink(String url, int i1, int i2, int i3, int i4) {
        hasHyperlink = true;
        hyperlinkUrl = url;
    }

    @Override
    public void OnPDFIdleStatus() {

    }

    @Override
    public void OnPDFMoveAnnotation(long l, float v, float v1, float v2, float v3) {

    }

    @Override
    public void OnPDFRemoveAnnotation(boolean b) {

    }

    @Override
    public void OnPDFRemoveAnnotations(boolean b, int[] ints) {

    }

    @Override
    public void OnPDFUndoRedoResult(int i, int[] ints) {

    }

    @Override
    public void OnSelectAnnotation(int i, int i1, int i2, int i3, boolean b, float v, boolean b1, int i4, boolean b2, int i5, boolean b3, float v1) {

    }

    @Override
    public void OnSetAnnotation(EV.PDF_ANNOT_ITEM pdf_annot_item) {

    }

    @Override
    public void OnSingleTap(int i, int i1) {

    }

    /**
     * Maps a page in startPageNum..lastPageNum to seek bar percent. Example: totalPages=5,
     * lastPageNum=5, page 3 gives 100/4 * (5-2-1) = 50. updateSeekBar handles the first and last
     * page itself.
     */
    public int pageToProgress(int pageno) {
        return (int) (100f / (totalPages - 1) * (totalPages - (lastPageNum - pageno) - 1));
    }

    /**
     * Copies current marker type, pointer color and both pen settings into the launch intent, and
     * returns that intent as the OK result together with the annotation visibility flag. All exit
     * paths end here.
     */
    public void saveAndFinish() {
        Intent intent = getIntent();
        if ( slideSettings == null ) {
            initSlideSettings();
        }
        slideSettings.markerType = penDrawOptions.getType().ordinal();
        slideSettings.pointerColor = selectedPointerColorIndex;
        slideSettings.penThickness = penDrawOptions.getPencilThickness();
        slideSettings.penColor = penDrawOptions.getPencilColor();
        slideSettings.highlightThickness = penDrawOptions.getHighlighterThickness();
        slideSettings.highlightColor = penDrawOptions.getHighlighterColor();
        slideSettings.saveToIntent(intent);
        intent.putExtra("PEN_SHOW", annotationShown);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Message 1 asks the engine to lay out again at the slide surface's current size.
     */
    public void handleEngineMessage(Message msg) {
        if ( msg.what == 1 ) {
            EvInterface.getInterface().IChangeScreen(1, surfaceView.getWidth(), surfaceView.getHeight(), 0);
        }
    }

    public void setHyperlinkFlag(boolean use) {
        hasHyperlink = use;
    }

    /**
     * Returns early when the mode is unchanged, except for the eraser, which must re-run because
     * it picks its layout from previousMode. The first four lines reset tool highlights, and
     * updateModeSelection re-marks them after currentMode is stored. vis defaults to the normal
     * row for any mode that does not set it.
     */
    public void setMode(int mode) {
        if ( currentMode == mode && mode != MODE_ERASER ) {
            return;
        }
        int[] vis = VisibilityTable.normalVisibility;
        pointerLayout.setSelected(false);
        penLayout.setSelected(false);
        highlighterLayout.setSelected(false);
        eraserLayout.setSelected(false);
        markerModeButton.setEnabled(annotationShown);
        inkViewButton.setEnabled(true);

        switch (mode) {
            case MODE_NORMALY:
                previousMode = mode;
                break;
            case MODE_POINTER:
                previousMode = mode;
                vis = VisibilityTable.pointerVisibility;
                pointerDrawView.setColor(selectedPointerColorIndex);
                EvInterface.getInterface().ISetPenMode(0, true);
                break;
            case MODE_POINTER_PANEL:
                previousMode = mode;
                vis = VisibilityTable.pointerPanelVisibility;
                break;
            // Entering pen or highlighter pushes the pen settings to the engine and enables the
            // eraser only if the current page already has annotations.
            case MODE_PEN:
            case MODE_HIGHLIGHTER: {
                previousMode = mode;
                vis = VisibilityTable.markerVisibility;
                applyPenSettings();
                int curPage = EvInterface.getInterface().IGetConfig().nCurPage;
                boolean hasAnnots = EvInterface.getInterface().IGetPDFAnnotCountForSlide(curPage) != 0;
                eraserLayout.setEnabled(hasAnnots);
                eraserView.setEnabled(hasAnnots);
                break;
            }
            case MODE_PEN_PANEL:
            case MODE_HIGHLIGHTER_PANEL:
                previousMode = mode;
                vis = VisibilityTable.penPanelVisibility;
                break;
            // Only the eraser panel path (previousMode 11) records MODE_ERASER as previousMode and
            // hides the options. Any other entry opens the eraser option panel and keeps
            // previousMode on the prior tool, so an outside touch returns to that tool.
            case MODE_ERASER:
                if ( previousMode == 11 ) {
                    previousMode = MODE_ERASER;
                    vis = VisibilityTable.eraserVisibility;
                } else {
                    vis = VisibilityTable.eraserDisabledVisibility;
                }
                break;
            // currentMode still holds the mode being left here. It decides which top-bar button
            // shows as selected, and onBackPressed reads that selection to return. The engine pen
            // mode is reset to 0 in every branch.
            case MODE_FINISHED:
                previousMode = mode;
                autoPlayTimer.start();
                vis = VisibilityTable.finishedVisibility;
                slideModeButton.setSelected(false);
                pointerModeButton.setSelected(false);
                markerModeButton.setSelected(false);
                int modeToApply = currentMode;
                if ( modeToApply == MODE_NORMALY ) {
                    slideModeButton.setSelected(true);
                    EvInterface.getInterface().ISetPenMode(0, true);
                } else if ( modeToApply == MODE_POINTER ) {
                    pointerModeButton.setSelected(true);
                    EvInterface.getInterface().ISetPenMode(0, true);
                } else if ( modeToApply == MODE_PEN || modeToApply == MODE_HIGHLIGHTER || modeToApply == MODE_ERASER ) {
                    markerModeButton.setSelected(true);
                    EvInterface.getInterface().ISetPenMode(0, true);
                } else {
                    EvInterface.getInterface().ISetPenMode(0, true);
                }
                break;
            // The end-of-show screen stops the idle timer so it cannot switch back to MODE_NORMALY
            // underneath.
            case MODE_SLIDER_FINISHED:
                previousMode = mode;
                vis = VisibilityTable.sliderVisibility;
                autoPlayTimer.cancel();
                break;
            default:
                break;
        }
        // The presenter and applyVisibility both read the new mode, so currentMode must be
        // assigned before these calls.
        currentMode = mode;
        presenter.setMode(currentMode);
        applyVisibility(vis);
        updateModeSelection(currentMode);
    }

    public String getHyperlinkUrl() {
        return hyperlinkUrl;
    }

    public boolean hasHyperlink() {
        return hasHyperlink;
    }

    /**
     * On a down touch outside the first visible option panel, the panel closes by returning to its
     * base mode, and the event is consumed so it does not also draw or turn a page. The eraser
     * returns to previousMode. Touches inside a panel, other actions, or no panel open go to
     * normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect viewRect = new Rect();
            View panelView = null;
            if (pointerOptionLayout != null && pointerOptionLayout.getVisibility() == View.VISIBLE) {
                panelView = pointerOptionLayout;
            } else if (modeOptionLayout != null && penDrawOptions.getVisibility() == View.VISIBLE) {
                panelView = penDrawOptions;
            } else if (eraserOptionLayout != null && eraserOptionLayout.getVisibility() == View.VISIBLE) {
                panelView = eraserOptionLayout;
            }
            if ( panelView != null ) {
                panelView.getGlobalVisibleRect(viewRect);
                if (!viewRect.contains((int) event.getX(), (int) event.getY())) {
                    int targetMode;
                    if ( currentMode == MODE_POINTER_PANEL ) {
                        targetMode = MODE_POINTER;
                    } else if ( currentMode == MODE_PEN_PANEL ) {
                        targetMode = MODE_PEN;
                    } else if ( currentMode == MODE_HIGHLIGHTER_PANEL ) {
                        targetMode = MODE_HIGHLIGHTER;
                    } else if ( currentMode == MODE_ERASER ) {
                        targetMode = previousMode;
                    } else {
                        return true;
                    }
                    setMode(targetMode);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Inverse of pageToProgress, clamped to 1..totalPages and then shifted by startPageNum.
     * Example: progress 50 with 5 pages gives (int)2.5+1 = 3. Progress 100 gives 6, which is
     * clamped to 5.
     */
    public int progressToPage() {
        float ratio = (float) previewSeekBar.getProgress() / 100;
        int result = (int) ( ratio * totalPages ) + 1;
        if ( result < 1 ) {
            result = 1;
        } else if ( result > totalPages ) {
            result = totalPages;
        }
        return result + startPageNum - 1;
    }

    /**
     * The engine renders into the bitmap the surface view provides for the requested size and
     * config.
     */
    @Override
    public Bitmap getBitmap(int i, int i1, Bitmap.Config config, boolean b) {
        return surfaceView.ensureBitmap(i, i1, config);
    }

    /**
     * Runs after every frame so eraser availability follows page changes. If the page has no
     * annotations left while erasing, it leaves eraser mode for the pen type currently chosen in
     * the options view.
     */
    public void updateAnnotationButtons() {
        if ( currentMode == MODE_PEN || currentMode == MODE_HIGHLIGHTER || currentMode == MODE_ERASER ) {
            int curPage = EvInterface.getInterface().IGetConfig().nCurPage;
            boolean hasAnnots = EvInterface.getInterface().IGetPDFAnnotCountForSlide(curPage) > 0;
            eraserLayout.setEnabled(hasAnnots);
            eraserView.setEnabled(hasAnnots);
            if ( currentMode == MODE_ERASER && !hasAnnots ) {
                if ( penDrawOptions.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER ) {
                    setMode(MODE_HIGHLIGHTER);
                } else {
                    setMode(MODE_PEN);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * From the chrome, Back returns to the tool whose button setMode marked, checking the eraser
     * highlight first; with none marked it does nothing. The pointer and pen panels close to their
     * base tool. Any other mode, including the highlighter panel, starts the exit flow.
     */
    @Override
    public void onBackPressed() {
        if ( currentMode == MODE_FINISHED) {
            int targetMode;
            if ( eraserLayout.isSelected() ) {
                targetMode = MODE_ERASER;
            } else if ( slideModeButton.isSelected() ) {
                targetMode = MODE_NORMALY;
            } else if ( pointerModeButton.isSelected() ) {
                setMode(MODE_POINTER);
                return;
            } else if ( markerModeButton.isSelected() ) {
                setMode(MODE_PEN);
                return;
            } else {
                return;
            }
            setMode(targetMode);
        } else if ( currentMode == MODE_POINTER_PANEL ) {
            setMode(MODE_POINTER);
        } else if ( currentMode == MODE_PEN_PANEL ) {
            setMode(MODE_PEN);
        } else {
            confirmExit();
        }
    }

    public void onClickClose(View view) {
        confirmExit();
    }

    /**
     * Clears every annotation on the current page. currentMode is forced to MODE_ERASER first so
     * that setMode to pen or highlighter is not skipped by the same-mode check. setMode then
     * re-checks the page and disables the eraser.
     */
    public void onClickEraserAll(View view) {
        if (eraserLayout != null) {
            eraserLayout.setSelected(false);
        }
        int curPage = EvInterface.getInterface().IGetConfig().nCurPage;
        EvInterface.getInterface().IRemoveAllPDFAnnotationForSlide(curPage);
        currentMode = MODE_ERASER;
        int newMode;
        switch (penDrawOptions.getType()) {
            case HIGHLIGHTER:
                newMode = MODE_HIGHLIGHTER;
                break;
            default:
                newMode = MODE_PEN;
                break;
        }
        setMode(newMode);
    }

    /**
     * Onclick handler for the mode and tool buttons; every tap cancels the idle timer. The pointer
     * button restores the saved pointer color and reselects its swatch. The ink toggle flips
     * annotation display and drops to MODE_NORMALY. Pen and highlighter tools open their option
     * panels preset to their type. Unknown views are ignored.
     */
    public void onClickMode(View view) {
        autoPlayTimer.cancel();
        int targetMode;
        if (view == menuButton) {
            targetMode = MODE_FINISHED;
        } else {
            if (view == slideModeButton) {
                setMode(MODE_NORMALY);
                return;
            } else if (view == markerModeButton) {
                targetMode = thicknessFor(penDrawOptions.getType());
            } else if (view == pointerModeButton) {
                selectedPointerColorIndex = savedPointerColorIndex;
                clearPointerSelection();
                ImageView selected = findSelectedPointerButton();
                if (selected != null) {
                    selected.setSelected(true);
                }
                targetMode = MODE_POINTER;
            } else if (view == inkViewButton) {
                setAnnotationShown(!annotationShown);
                setMode(MODE_NORMALY);
                return;
            } else if (view == penLayout) {
                penDrawOptions.setInitStyle(CmPenDrawOptionsView.PenType.PENCIL);
                targetMode = MODE_PEN_PANEL;
            } else if (view == highlighterLayout) {
                penDrawOptions.setInitStyle(CmPenDrawOptionsView.PenType.HIGHLIGHTER);
                targetMode = MODE_HIGHLIGHTER_PANEL;
            } else if (view == eraserLayout) {
                targetMode = MODE_ERASER;
            } else if (view == pointerLayout) {
                targetMode = MODE_POINTER_PANEL;
            } else {
                return;
            }
        }
        setMode(targetMode);
    }

    @Override
    @Deprecated
    public void onCloseDoc() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public void onCoreNotify(int event) {
        // Engine event 14 switches to the end-of-show screen.
        if ( event == 14 ) {
            showLastSlide(true);
        }
    }

    /**
     * Order matters. Views are found first because the init helpers and setMode use them. The
     * presenter and engine listeners are set before any engine call. initTopBar must precede
     * setAnnotationShown, which uses the marker and ink buttons. setMode(MODE_FINISHED) needs all
     * views and the presenter, and the first page move is requested last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_presentation);
        ConstraintLayout mainLayout = (ConstraintLayout) findViewById(R.id.pdf_presentation_main);
        surfaceView = (PdfPresentationSurfaceView) findViewById(R.id.slide_show_image);
        pointerDrawView = (PointerDrawView) findViewById(R.id.slide_show_pointer_draw);
        menuButton = (MarkerModeImageView) findViewById(R.id.slide_show_menu);
        closeExternalButton = (ImageView) findViewById(R.id.slide_show_close_external);
        prevExternalButton = (ImageView) findViewById(R.id.slide_show_page_prev_external);
        nextExternalButton = (ImageView) findViewById(R.id.slide_show_page_next_external);
        pageMoveLayout = (ConstraintLayout) findViewById(R.id.slide_show_page_move_layout);
        prevPageButton = (ImageView) findViewById(R.id.slide_show_page_prev);
        previewSeekBar = (SeekBar) findViewById(R.id.slide_show_preview_seekbar);
        previewSeekBar.setOnTouchListener(previewSeekTouchListener);
        pageNumberText = (TextView) findViewById(R.id.slide_show_page_number);
        nextPageButton = (ImageView) findViewById(R.id.slide_show_page_next);
        closeButton = (ImageView) findViewById(R.id.slide_show_close);
        prevPageButton.setOnClickListener(pageNavClickListener);
        nextPageButton.setOnClickListener(pageNavClickListener);
        prevExternalButton.setOnClickListener(pageNavClickListener);
        nextExternalButton.setOnClickListener(pageNavClickListener);
        prevPageButton.setEnabled(true);
        nextPageButton.setEnabled(true);
        prevExternalButton.setEnabled(true);
        nextExternalButton.setEnabled(true);
        markerOptionLayout = (ConstraintLayout) findViewById(R.id.slide_show_mode_marker_option);
        pointerLayout = (FrameLayout) findViewById(R.id.slide_show_pointer_layout);
        pointerColorView = (ImageView) pointerLayout.findViewById(R.id.slide_show_pointer_color);
        penLayout = (FrameLayout) findViewById(R.id.slide_show_pen_layout);
        penColorView = (ImageView) penLayout.findViewById(R.id.slide_show_pen_color);
        penSizeText = (TextView) penLayout.findViewById(R.id.slide_show_pen_size);
        highlighterLayout = (FrameLayout) findViewById(R.id.slide_show_highlighter_layout);
        highlighterColorView = (ImageView) highlighterLayout.findViewById(R.id.slide_show_highlighter_color);
        highlighterSizeText = (TextView) highlighterLayout.findViewById(R.id.slide_show_highlighter_size);
        eraserLayout = (FrameLayout) findViewById(R.id.slide_show_eraser_layout);
        eraserView = (ImageView) eraserLayout.findViewById(R.id.slide_show_eraser);
        initEraserViews();

        lastSlideSurfaceView = (SurfaceView) findViewById(R.id.last_slide_show_image);
        finishedText = (TextView) findViewById(R.id.slide_show_finished);
        lastSlideSurfaceView.setOnTouchListener(lastSlideTouchListener);

        presenter = new ObjectGeometry(this, surfaceView, pointerDrawView);
        EvInterface.getInterface().ISetEngineListener(null, PdfPresentationActivity.this, PdfPresentationActivity.this);
        EvInterface.getInterface().ISetListener(null, null, PdfPresentationActivity.this);
        EvInterface.getInterface().ISetPageMode(32);
        // Fullscreen is set only when the device is not in portrait at creation time.
        if ( getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ) {
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        initSlideSettings();
        initPointerOptions();
        initPenOptions();
        initTopBar();
        Intent intent = getIntent();
        startPageNum = intent.getIntExtra("START_PAGE_NUM", 1);
        startCurrentPage = intent.getIntExtra("START_CURRENT_PAGE", 1);
        lastPageNum = intent.getIntExtra("LAST_PAGE_NUM", 0);
        // Non-positive extras are clamped: start pages become 1, and a missing last page means the
        // whole document. totalPages always equals lastPageNum, whatever startPageNum is.
        if ( startPageNum <= 0 ) {
            startPageNum = 1;
        }
        if ( startCurrentPage <= 0 ) {
            startCurrentPage = 1;
        }
        if ( lastPageNum <= 0 ) {
            lastPageNum = EvInterface.getInterface().IGetConfig().nTotalPages;
            totalPages = lastPageNum;
        } else {
            totalPages = lastPageNum;
        }
        pointerDrawView.setColor(selectedPointerColorIndex);
        annotationShown = intent.getBooleanExtra("SHOW_ANNOTATION", true);
        setAnnotationShown(annotationShown);
        setMode(MODE_FINISHED);
        EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, startCurrentPage);
        inkViewButton.setEnabled(true);
        if (!FeatureConfig.usePresentationAnnotation()) {
            markerModeButton.setVisibility(View.GONE);
        }
        if ( InterfaceManager.getInstance().useUserWaterMark() ) {
            View watermark = findViewById(R.id.userWaterMarkImageView);
            if ( watermark != null ) {
                watermark.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draw event 44 only asks the engine to redraw. Other events blit the frame and sync the seek
     * bar at once, then post the eraser state and page label so they run after this callback has
     * returned on the surface view's thread queue.
     */
    @Override
    public void onDrawBitmap(int what, int arg0, int arg1, int arg2, int[] arg3) {
        if ( what == 44 ) {
            EvInterface.getInterface().IReDraw();
            return;
        }
        surfaceView.drawFrame();
        updateSeekBar();
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                updateAnnotationButtons();
                updatePageNumber();
            }
        });
    }

    @Override
    @Deprecated
    public void onEditCopyCut(int i, int i1, int i2, String s, String s1, int i3) {

    }

    /**
     * Key handling never consumes the key; super.onKeyDown always runs as well. On the end-of-show
     * screen, left returns to the slides and right starts the exit flow. Home and End jump through
     * IMovePage.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ISlideShowPlay: 1 plays the previous slide, 2 the next one
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if ( currentMode == MODE_SLIDER_FINISHED ) {
                    showLastSlide(false);
                } else {
                    EvInterface.getInterface().ISlideShowPlay(1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if ( currentMode == MODE_SLIDER_FINISHED ) {
                    confirmExit();
                } else {
                    EvInterface.getInterface().ISlideShowPlay(2);
                }
                break;
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
                EvInterface.getInterface().ISlideShowPlay(2);
                break;
            case KeyEvent.KEYCODE_ESCAPE:
                confirmExit();
                break;
            case KeyEvent.KEYCODE_PAGE_UP:
                EvInterface.getInterface().ISlideShowPlay(1);
                break;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                EvInterface.getInterface().ISlideShowPlay(2);
                break;
            case KeyEvent.KEYCODE_MOVE_HOME:
                EvInterface.getInterface().IMovePage(0, 0);
                break;
            case KeyEvent.KEYCODE_MOVE_END:
                EvInterface.getInterface().IMovePage(5, 0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadFail(int i) {

    }

    @Override
    public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY editor_object_pointarray) {

    }

    @Override
    @Deprecated
    public void onOpenComplete() {

    }

    @Override
    public void onPageMove(int i, int i1, int i2) {

    }

    @Override
    public void onSaveDoc(int i) {

    }

    @Override
    public void onSearchMode(int i, int i1, int i2, int i3) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onTextToSpeechString(String s) {

    }

    @Override
    public void onTotalLoadComplete() {

    }

    /**
     * Scans startPageNum..lastPageNum and stops at the first page with annotations. With none, or
     * in read-only builds, it shows the end screen and finishes. If the engine cannot save the
     * PDF, a one-button notice finishes without applying. Otherwise Done applies the slide
     * annotations before finishing, and Cancel finishes without applying.
     */
    public void confirmExit() {
        boolean hasAnnots = false;
        for (int i = startPageNum; i <= lastPageNum; i++) {
            boolean hasAnnotsOnPage;
            if ( EvInterface.getInterface().IGetPDFAnnotCountForSlide(i) > 0 ) {
                hasAnnotsOnPage = true;
            } else {
                hasAnnotsOnPage = false;
            }
            if ( hasAnnotsOnPage ) {
                hasAnnots = true;
                break;
            }
        }
        if ( !hasAnnots || FeatureConfig.isReadOnly() ) {
            showLastSlide(true);
            saveAndFinish();
        } else if ( !EvInterface.getInterface().IIsPDFSaveAble() ) {
            new CommonDialog.AlertDialogBuilder(
                PdfPresentationActivity.this,
                R.style.PolarisAlertDialogTheme_Pdf_Presentation
            )
                .setMessage(R.string.pdf_cannot_save_ink)
                .setTitle(R.string.pdf_restrict_editing)
                .setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveAndFinish();
                    }
                })
                .show();
        } else {
            AlertDialog.Builder builder = new CommonDialog.AlertDialogBuilder(
                PdfPresentationActivity.this,
                R.style.PolarisAlertDialogTheme_Pdf_Presentation
            )
                .setMessage(R.string.dm_slide_show_draw_conform)
                .setTitle(R.string.dm_slide_show_marker_annotation)
                .setPositiveButton(R.string.cm_btn_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EvInterface.getInterface().IPDFApplySlideAnnot();
                        saveAndFinish();
                    }
                })
                .setNeutralButton(R.string.cm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveAndFinish();
                    }
                });
            // The dialog cannot be dismissed by an outside touch, so the user must pick a button.
            // Each existing button is kept to one line with an ellipsis so long labels do not wrap
            // in the presentation theme.
            Dialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            Button button;
            if ((button = (((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE))) != null) {
                button.setSingleLine();
                button.setEllipsize(TextUtils.TruncateAt.END);
            }
            if ((button = (((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL))) != null) {
                button.setSingleLine();
                button.setEllipsize(TextUtils.TruncateAt.END);
            }
            if ((button = (((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE))) != null) {
                button.setSingleLine();
                button.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * The range ends are pinned to 0 and 100 directly. Pages between them go through
     * pageToProgress.
     */
    public void updateSeekBar() {
        int curPage = EvInterface.getInterface().IGetConfig().nCurPage;
        if ( curPage == lastPageNum ) {
            previewSeekBar.setProgress(100);
        } else if ( curPage == startPageNum ) {
            previewSeekBar.setProgress(0);
        } else {
            previewSeekBar.setProgress(pageToProgress(curPage));
        }
    }

    /**
     * Rows of eight visibility values, one per slot as listed in applyVisibility; setMode picks a
     * row and applyVisibility applies it. The arrays are shared static state, so changing an
     * element changes every later use. The end-of-show row uses INVISIBLE, not GONE, so the hidden
     * controls keep their layout space.
     */
    interface VisibilityTable {
        int[] normalVisibility = new int[] {
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE
        };

        int[] pointerVisibility = new int[] {
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE
        };

        int[] pointerPanelVisibility = new int[] {
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.VISIBLE,
            View.GONE,
            View.VISIBLE,
            View.GONE,
            View.GONE
        };

        int[] markerVisibility = new int[] {
            View.VISIBLE,
            View.GONE,
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE
        };

        int[] penPanelVisibility = new int[] {
            View.VISIBLE,
            View.GONE,
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.VISIBLE,
            View.GONE
        };

        int[] eraserVisibility = new int[] {
            View.VISIBLE,
            View.GONE,
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE
        };

        /**
         * Differs from eraserVisibility only in slot 7, which shows the eraser option panel.
         */
        int[] eraserDisabledVisibility = new int[] {
            View.VISIBLE,
            View.GONE,
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.VISIBLE
        };

        int[] finishedVisibility = new int[] {
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.GONE
        };

        int[] sliderVisibility = new int[] {
            View.INVISIBLE,
            View.INVISIBLE,
            View.INVISIBLE,
            View.INVISIBLE,
            View.INVISIBLE,
            View.INVISIBLE,
            View.INVISIBLE,
            View.INVISIBLE
        };
    }
}

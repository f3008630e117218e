/*
 * Binds the views of the slide_show layout to typed, final fields, so callers can reach each one
 * without calling findViewById themselves. inflate adds the layout to a given parent and then
 * passes that same parent to bind. bind looks up each required ID beneath the root it is given, in
 * a fixed order. It then either builds the object through the private constructor or throws an
 * exception naming the first ID it could not find. Nothing is shared beyond the fields set once at
 * construction, and getRoot returns the view that bind was called with.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.common.widget.marker.CmPenDrawOptionsView;
import com.privenex.common.widget.marker.MarkerModeImageView;
import com.privenex.document.slide.SlideShowGLSurfaceView;
import com.privenex.document.slide.SlideShowSurfaceView;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.UserWaterMarkImageView;

/**
 * Implements ViewBinding, whose getRoot is the only method this class overrides. The constructor
 * is private, so an instance can only come from bind or from inflate, which itself ends in bind.
 */
public final class SlideShowBinding implements ViewBinding {
  /**
   * Holds exactly the view passed to bind. When the object comes from inflate, that is the parent
   * ViewGroup, not a view created by the inflation.
   */
  @NonNull
  private final View rootView;

  /**
   * Every public field from here down is final and is assigned once in the constructor. Each holds
   * the view bind found under its own R.id. None can be null on a built instance, because bind
   * throws before reaching the constructor if any lookup returns null.
   */
  @NonNull
  public final FrameLayout broadcastModeInkView;

  @NonNull
  public final ConstraintLayout eraserAllPanel;

  @NonNull
  public final AppCompatImageView eraserAllPanelImageView;

  @NonNull
  public final AppCompatTextView eraserAllPanelTextView;

  @NonNull
  public final ConstraintLayout eraserPanel;

  @NonNull
  public final AppCompatImageView eraserPanelImageView;

  @NonNull
  public final AppCompatTextView eraserPanelTextView;

  /**
   * Its declared type is the platform SurfaceView, so bind accepts any SurfaceView subclass found
   * at R.id.last_slide_show_image.
   */
  @NonNull
  public final SurfaceView lastSlideShowImage;

  @NonNull
  public final ImageView slideShowClose;

  @NonNull
  public final ImageView slideShowCloseExternal;

  @NonNull
  public final ImageView slideShowEraser;

  @NonNull
  public final FrameLayout slideShowEraserLayout;

  @NonNull
  public final ConstraintLayout slideShowEraserOption;

  @NonNull
  public final TextView slideShowFinished;

  /**
   * Declared with its project-specific class. A view of another class at R.id.slide_show_gl_image
   * fails in bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SlideShowGLSurfaceView slideShowGlImage;

  @NonNull
  public final ImageView slideShowHighlighter;

  @NonNull
  public final ImageView slideShowHighlighterColor;

  @NonNull
  public final FrameLayout slideShowHighlighterLayout;

  @NonNull
  public final TextView slideShowHighlighterSize;

  /**
   * Like slideShowGlImage, this field is typed with a project class, so the layout entry at
   * R.id.slide_show_image must be that class or a subclass of it.
   */
  @NonNull
  public final SlideShowSurfaceView slideShowImage;

  @NonNull
  public final ConstraintLayout slideShowMain;

  /**
   * Declared as MarkerModeImageView, the same type as slideShowModeMarker, so both IDs must
   * resolve to that class for bind to succeed.
   */
  @NonNull
  public final MarkerModeImageView slideShowMenu;

  @NonNull
  public final ImageView slideShowModeInk;

  @NonNull
  public final MarkerModeImageView slideShowModeMarker;

  @NonNull
  public final ConstraintLayout slideShowModeMarkerOption;

  @NonNull
  public final ConstraintLayout slideShowModeOption;

  @NonNull
  public final FrameLayout slideShowModePointer;

  @NonNull
  public final ImageView slideShowModePointerBody;

  @NonNull
  public final ImageView slideShowModePointerLight;

  @NonNull
  public final ImageView slideShowModeSlide;

  @NonNull
  public final ConstraintLayout slideShowPageMoveLayout;

  @NonNull
  public final ImageView slideShowPageNext;

  @NonNull
  public final ImageView slideShowPageNextExternal;

  @NonNull
  public final TextView slideShowPageNumber;

  @NonNull
  public final ImageView slideShowPagePrev;

  @NonNull
  public final ImageView slideShowPagePrevExternal;

  @NonNull
  public final ImageView slideShowPen;

  @NonNull
  public final ImageView slideShowPenColor;

  @NonNull
  public final FrameLayout slideShowPenLayout;

  /**
   * Typed as CmPenDrawOptionsView. The view at R.id.slide_show_pen_option must be an instance of
   * it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CmPenDrawOptionsView slideShowPenOption;

  @NonNull
  public final TextView slideShowPenSize;

  @NonNull
  public final ImageView slideShowPlay;

  @NonNull
  public final ConstraintLayout slideShowPlayOption;

  @NonNull
  public final ImageView slideShowPointer;

  @NonNull
  public final ImageView slideShowPointerColor;

  /**
   * The five numbered color fields are separate references, each bound to its own ID from _01 to
   * _05. They are not stored in an array, so code that loops over them has to list all five by
   * hand.
   */
  @NonNull
  public final AppCompatImageView slideShowPointerColor01;

  @NonNull
  public final AppCompatImageView slideShowPointerColor02;

  @NonNull
  public final AppCompatImageView slideShowPointerColor03;

  @NonNull
  public final AppCompatImageView slideShowPointerColor04;

  @NonNull
  public final AppCompatImageView slideShowPointerColor05;

  /**
   * Typed as PointerDrawView. bind requires R.id.slide_show_pointer_draw to hold that class, or a
   * subclass of it.
   */
  @NonNull
  public final PointerDrawView slideShowPointerDraw;

  @NonNull
  public final FrameLayout slideShowPointerLayout;

  @NonNull
  public final LinearLayout slideShowPointerOption;

  @NonNull
  public final SeekBar slideShowPreviewSeekbar;

  @NonNull
  public final ImageView slideShowRestart;

  @NonNull
  public final TextView slideShowTime;

  @NonNull
  public final ConstraintLayout slideShowTopBar;

  @NonNull
  public final ImageView slideVideoBtn;

  /**
   * Its resource ID is written in camel case, R.id.userWaterMarkImageView, unlike the snake_case
   * IDs used elsewhere. The field name matches the ID exactly.
   */
  @NonNull
  public final UserWaterMarkImageView userWaterMarkImageView;

  /**
   * The field name keeps the all-lowercase ID R.id.videoframelayout unchanged. The same holds for
   * videoview below.
   */
  @NonNull
  public final RelativeLayout videoframelayout;

  @NonNull
  public final VideoView videoview;

  /**
   * The parameter order must match the argument list at the end of bind exactly. Many parameters
   * share a type, such as ImageView, FrameLayout and ConstraintLayout. Swapping two same-typed
   * arguments would still compile but would attach a field to the wrong view.
   */
  private SlideShowBinding(@NonNull View rootView, @NonNull FrameLayout broadcastModeInkView,
      @NonNull ConstraintLayout eraserAllPanel,
      @NonNull AppCompatImageView eraserAllPanelImageView,
      @NonNull AppCompatTextView eraserAllPanelTextView, @NonNull ConstraintLayout eraserPanel,
      @NonNull AppCompatImageView eraserPanelImageView,
      @NonNull AppCompatTextView eraserPanelTextView, @NonNull SurfaceView lastSlideShowImage,
      @NonNull ImageView slideShowClose, @NonNull ImageView slideShowCloseExternal,
      @NonNull ImageView slideShowEraser, @NonNull FrameLayout slideShowEraserLayout,
      @NonNull ConstraintLayout slideShowEraserOption, @NonNull TextView slideShowFinished,
      @NonNull SlideShowGLSurfaceView slideShowGlImage, @NonNull ImageView slideShowHighlighter,
      @NonNull ImageView slideShowHighlighterColor,
      @NonNull FrameLayout slideShowHighlighterLayout,
      @NonNull TextView slideShowHighlighterSize, @NonNull SlideShowSurfaceView slideShowImage,
      @NonNull ConstraintLayout slideShowMain, @NonNull MarkerModeImageView slideShowMenu,
      @NonNull ImageView slideShowModeInk, @NonNull MarkerModeImageView slideShowModeMarker,
      @NonNull ConstraintLayout slideShowModeMarkerOption,
      @NonNull ConstraintLayout slideShowModeOption, @NonNull FrameLayout slideShowModePointer,
      @NonNull ImageView slideShowModePointerBody,
      @NonNull ImageView slideShowModePointerLight, @NonNull ImageView slideShowModeSlide,
      @NonNull ConstraintLayout slideShowPageMoveLayout, @NonNull ImageView slideShowPageNext,
      @NonNull ImageView slideShowPageNextExternal, @NonNull TextView slideShowPageNumber,
      @NonNull ImageView slideShowPagePrev, @NonNull ImageView slideShowPagePrevExternal,
      @NonNull ImageView slideShowPen, @NonNull ImageView slideShowPenColor,
      @NonNull FrameLayout slideShowPenLayout, @NonNull CmPenDrawOptionsView slideShowPenOption,
      @NonNull TextView slideShowPenSize, @NonNull ImageView slideShowPlay,
      @NonNull ConstraintLayout slideShowPlayOption, @NonNull ImageView slideShowPointer,
      @NonNull ImageView slideShowPointerColor,
      @NonNull AppCompatImageView slideShowPointerColor01,
      @NonNull AppCompatImageView slideShowPointerColor02,
      @NonNull AppCompatImageView slideShowPointerColor03,
      @NonNull AppCompatImageView slideShowPointerColor04,
      @NonNull AppCompatImageView slideShowPointerColor05,
      @NonNull PointerDrawView slideShowPointerDraw, @NonNull FrameLayout slideShowPointerLayout,
      @NonNull LinearLayout slideShowPointerOption, @NonNull SeekBar slideShowPreviewSeekbar,
      @NonNull ImageView slideShowRestart, @NonNull TextView slideShowTime,
      @NonNull ConstraintLayout slideShowTopBar, @NonNull ImageView slideVideoBtn,
      @NonNull UserWaterMarkImageView userWaterMarkImageView,
      @NonNull RelativeLayout videoframelayout, @NonNull VideoView videoview) {
    // These are plain assignments with no null or type checks. The constructor relies on bind
    // having already checked each lookup.
    this.rootView = rootView;
    this.broadcastModeInkView = broadcastModeInkView;
    this.eraserAllPanel = eraserAllPanel;
    this.eraserAllPanelImageView = eraserAllPanelImageView;
    this.eraserAllPanelTextView = eraserAllPanelTextView;
    this.eraserPanel = eraserPanel;
    this.eraserPanelImageView = eraserPanelImageView;
    this.eraserPanelTextView = eraserPanelTextView;
    this.lastSlideShowImage = lastSlideShowImage;
    this.slideShowClose = slideShowClose;
    this.slideShowCloseExternal = slideShowCloseExternal;
    this.slideShowEraser = slideShowEraser;
    this.slideShowEraserLayout = slideShowEraserLayout;
    this.slideShowEraserOption = slideShowEraserOption;
    this.slideShowFinished = slideShowFinished;
    this.slideShowGlImage = slideShowGlImage;
    this.slideShowHighlighter = slideShowHighlighter;
    this.slideShowHighlighterColor = slideShowHighlighterColor;
    this.slideShowHighlighterLayout = slideShowHighlighterLayout;
    this.slideShowHighlighterSize = slideShowHighlighterSize;
    this.slideShowImage = slideShowImage;
    this.slideShowMain = slideShowMain;
    this.slideShowMenu = slideShowMenu;
    this.slideShowModeInk = slideShowModeInk;
    this.slideShowModeMarker = slideShowModeMarker;
    this.slideShowModeMarkerOption = slideShowModeMarkerOption;
    this.slideShowModeOption = slideShowModeOption;
    this.slideShowModePointer = slideShowModePointer;
    this.slideShowModePointerBody = slideShowModePointerBody;
    this.slideShowModePointerLight = slideShowModePointerLight;
    this.slideShowModeSlide = slideShowModeSlide;
    this.slideShowPageMoveLayout = slideShowPageMoveLayout;
    this.slideShowPageNext = slideShowPageNext;
    this.slideShowPageNextExternal = slideShowPageNextExternal;
    this.slideShowPageNumber = slideShowPageNumber;
    this.slideShowPagePrev = slideShowPagePrev;
    this.slideShowPagePrevExternal = slideShowPagePrevExternal;
    this.slideShowPen = slideShowPen;
    this.slideShowPenColor = slideShowPenColor;
    this.slideShowPenLayout = slideShowPenLayout;
    this.slideShowPenOption = slideShowPenOption;
    this.slideShowPenSize = slideShowPenSize;
    this.slideShowPlay = slideShowPlay;
    this.slideShowPlayOption = slideShowPlayOption;
    this.slideShowPointer = slideShowPointer;
    this.slideShowPointerColor = slideShowPointerColor;
    this.slideShowPointerColor01 = slideShowPointerColor01;
    this.slideShowPointerColor02 = slideShowPointerColor02;
    this.slideShowPointerColor03 = slideShowPointerColor03;
    this.slideShowPointerColor04 = slideShowPointerColor04;
    this.slideShowPointerColor05 = slideShowPointerColor05;
    this.slideShowPointerDraw = slideShowPointerDraw;
    this.slideShowPointerLayout = slideShowPointerLayout;
    this.slideShowPointerOption = slideShowPointerOption;
    this.slideShowPreviewSeekbar = slideShowPreviewSeekbar;
    this.slideShowRestart = slideShowRestart;
    this.slideShowTime = slideShowTime;
    this.slideShowTopBar = slideShowTopBar;
    this.slideVideoBtn = slideVideoBtn;
    this.userWaterMarkImageView = userWaterMarkImageView;
    this.videoframelayout = videoframelayout;
    this.videoview = videoview;
  }

  /**
   * Returns the stored root unchanged. After inflate, that is the parent the caller supplied, so
   * adding or removing this root affects the whole parent rather than only the slide_show content.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Adds the slide_show layout to parent and returns a binding rooted at parent itself. Calling it
   * twice on the same parent inflates a second copy. The lookups in bind start from parent, so
   * they may match a view that parent held before this call.
   */
  @NonNull
  public static SlideShowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at runtime. This explicit check makes a
    // null parent fail at once with the message "parent", instead of failing later inside
    // inflation or lookup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the new views to parent because parent is
    // non-null. Its return value is not needed, since binding continues from parent.
    inflater.inflate(R.layout.slide_show, parent);
    // Binding starts at parent rather than at a view returned from inflate. So getRoot and every
    // lookup are scoped to the parent's subtree.
    return bind(parent);
  }

  /**
   * Finds each required view beneath rootView and returns a fully populated binding. If any lookup
   * returns null, it throws NullPointerException naming the resource ID. Lookups run in a fixed
   * order, and only the first missing ID is reported. For example, if only slide_show_eraser is
   * absent, all IDs before it are found, id stays at R.id.slide_show_eraser, and the error names
   * that entry.
   */
  @NonNull
  public static SlideShowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID so the error below can name it.
    int id;
    // The labeled block has only two exits. The return at its end is reached when every view was
    // found, and each break leaves with id set to the failing lookup. Only a break can reach the
    // error code below.
    missingId: {
      // id is set before each lookup so that it always holds the ID being tried when a break
      // happens.
      id = R.id.broadcast_mode_ink_view;
      // findChildViewById in androidx viewbinding searches the children of rootView and their
      // descendants, not rootView itself. It returns null if nothing matches. Its generic return
      // type means the assignment casts to FrameLayout, so a match of the wrong class throws
      // ClassCastException here.
      FrameLayout broadcastModeInkView = ViewBindings.findChildViewById(rootView, id);
      // Each lookup is checked right after it is made, so later lookups are skipped once one
      // fails. Their local variables are never read after a break.
      if (broadcastModeInkView == null) {
        break missingId;
      }

      id = R.id.eraser_all_panel;
      ConstraintLayout eraserAllPanel = ViewBindings.findChildViewById(rootView, id);
      if (eraserAllPanel == null) {
        break missingId;
      }

      id = R.id.eraser_all_panel_image_view;
      AppCompatImageView eraserAllPanelImageView = ViewBindings.findChildViewById(rootView, id);
      if (eraserAllPanelImageView == null) {
        break missingId;
      }

      id = R.id.eraser_all_panel_text_view;
      AppCompatTextView eraserAllPanelTextView = ViewBindings.findChildViewById(rootView, id);
      if (eraserAllPanelTextView == null) {
        break missingId;
      }

      id = R.id.eraser_panel;
      ConstraintLayout eraserPanel = ViewBindings.findChildViewById(rootView, id);
      if (eraserPanel == null) {
        break missingId;
      }

      id = R.id.eraser_panel_image_view;
      AppCompatImageView eraserPanelImageView = ViewBindings.findChildViewById(rootView, id);
      if (eraserPanelImageView == null) {
        break missingId;
      }

      id = R.id.eraser_panel_text_view;
      AppCompatTextView eraserPanelTextView = ViewBindings.findChildViewById(rootView, id);
      if (eraserPanelTextView == null) {
        break missingId;
      }

      id = R.id.last_slide_show_image;
      SurfaceView lastSlideShowImage = ViewBindings.findChildViewById(rootView, id);
      if (lastSlideShowImage == null) {
        break missingId;
      }

      id = R.id.slide_show_close;
      ImageView slideShowClose = ViewBindings.findChildViewById(rootView, id);
      if (slideShowClose == null) {
        break missingId;
      }

      id = R.id.slide_show_close_external;
      ImageView slideShowCloseExternal = ViewBindings.findChildViewById(rootView, id);
      if (slideShowCloseExternal == null) {
        break missingId;
      }

      id = R.id.slide_show_eraser;
      ImageView slideShowEraser = ViewBindings.findChildViewById(rootView, id);
      if (slideShowEraser == null) {
        break missingId;
      }

      id = R.id.slide_show_eraser_layout;
      FrameLayout slideShowEraserLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideShowEraserLayout == null) {
        break missingId;
      }

      id = R.id.slide_show_eraser_option;
      ConstraintLayout slideShowEraserOption = ViewBindings.findChildViewById(rootView, id);
      if (slideShowEraserOption == null) {
        break missingId;
      }

      id = R.id.slide_show_finished;
      TextView slideShowFinished = ViewBindings.findChildViewById(rootView, id);
      if (slideShowFinished == null) {
        break missingId;
      }

      // The cast for this lookup targets a project class, so the resource at this ID must be
      // created as that class for binding to pass this step.
      id = R.id.slide_show_gl_image;
      SlideShowGLSurfaceView slideShowGlImage = ViewBindings.findChildViewById(rootView, id);
      if (slideShowGlImage == null) {
        break missingId;
      }

      id = R.id.slide_show_highlighter;
      ImageView slideShowHighlighter = ViewBindings.findChildViewById(rootView, id);
      if (slideShowHighlighter == null) {
        break missingId;
      }

      id = R.id.slide_show_highlighter_color;
      ImageView slideShowHighlighterColor = ViewBindings.findChildViewById(rootView, id);
      if (slideShowHighlighterColor == null) {
        break missingId;
      }

      id = R.id.slide_show_highlighter_layout;
      FrameLayout slideShowHighlighterLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideShowHighlighterLayout == null) {
        break missingId;
      }

      id = R.id.slide_show_highlighter_size;
      TextView slideShowHighlighterSize = ViewBindings.findChildViewById(rootView, id);
      if (slideShowHighlighterSize == null) {
        break missingId;
      }

      // Same situation as the GL lookup above: a plain SurfaceView at this ID would be found but
      // would fail the cast, not the null check.
      id = R.id.slide_show_image;
      SlideShowSurfaceView slideShowImage = ViewBindings.findChildViewById(rootView, id);
      if (slideShowImage == null) {
        break missingId;
      }

      id = R.id.slide_show_main;
      ConstraintLayout slideShowMain = ViewBindings.findChildViewById(rootView, id);
      if (slideShowMain == null) {
        break missingId;
      }

      id = R.id.slide_show_menu;
      MarkerModeImageView slideShowMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideShowMenu == null) {
        break missingId;
      }

      id = R.id.slide_show_mode_ink;
      ImageView slideShowModeInk = ViewBindings.findChildViewById(rootView, id);
      if (slideShowModeInk == null) {
        break missingId;
      }

      id = R.id.slide_show_mode_marker;
      MarkerModeImageView slideShowModeMarker = ViewBindings.findChildViewById(rootView, id);
      if (slideShowModeMarker == null) {
        break missingId;
      }

      id = R.id.slide_show_mode_marker_option;
      ConstraintLayout slideShowModeMarkerOption = ViewBindings.findChildViewById(rootView, id);
      if (slideShowModeMarkerOption == null) {
        break missingId;
      }

      id = R.id.slide_show_mode_option;
      ConstraintLayout slideShowModeOption = ViewBindings.findChildViewById(rootView, id);
      if (slideShowModeOption == null) {
        break missingId;
      }

      id = R.id.slide_show_mode_pointer;
      FrameLayout slideShowModePointer = ViewBindings.findChildViewById(rootView, id);
      if (slideShowModePointer == null) {
        break missingId;
      }

      id = R.id.slide_show_mode_pointer_body;
      ImageView slideShowModePointerBody = ViewBindings.findChildViewById(rootView, id);
      if (slideShowModePointerBody == null) {
        break missingId;
      }

      id = R.id.slide_show_mode_pointer_light;
      ImageView slideShowModePointerLight = ViewBindings.findChildViewById(rootView, id);
      if (slideShowModePointerLight == null) {
        break missingId;
      }

      id = R.id.slide_show_mode_slide;
      ImageView slideShowModeSlide = ViewBindings.findChildViewById(rootView, id);
      if (slideShowModeSlide == null) {
        break missingId;
      }

      id = R.id.slide_show_page_move_layout;
      ConstraintLayout slideShowPageMoveLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPageMoveLayout == null) {
        break missingId;
      }

      id = R.id.slide_show_page_next;
      ImageView slideShowPageNext = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPageNext == null) {
        break missingId;
      }

      id = R.id.slide_show_page_next_external;
      ImageView slideShowPageNextExternal = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPageNextExternal == null) {
        break missingId;
      }

      id = R.id.slide_show_page_number;
      TextView slideShowPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPageNumber == null) {
        break missingId;
      }

      id = R.id.slide_show_page_prev;
      ImageView slideShowPagePrev = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPagePrev == null) {
        break missingId;
      }

      id = R.id.slide_show_page_prev_external;
      ImageView slideShowPagePrevExternal = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPagePrevExternal == null) {
        break missingId;
      }

      id = R.id.slide_show_pen;
      ImageView slideShowPen = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPen == null) {
        break missingId;
      }

      id = R.id.slide_show_pen_color;
      ImageView slideShowPenColor = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPenColor == null) {
        break missingId;
      }

      id = R.id.slide_show_pen_layout;
      FrameLayout slideShowPenLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPenLayout == null) {
        break missingId;
      }

      id = R.id.slide_show_pen_option;
      CmPenDrawOptionsView slideShowPenOption = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPenOption == null) {
        break missingId;
      }

      id = R.id.slide_show_pen_size;
      TextView slideShowPenSize = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPenSize == null) {
        break missingId;
      }

      id = R.id.slide_show_play;
      ImageView slideShowPlay = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPlay == null) {
        break missingId;
      }

      id = R.id.slide_show_play_option;
      ConstraintLayout slideShowPlayOption = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPlayOption == null) {
        break missingId;
      }

      id = R.id.slide_show_pointer;
      ImageView slideShowPointer = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointer == null) {
        break missingId;
      }

      id = R.id.slide_show_pointer_color;
      ImageView slideShowPointerColor = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointerColor == null) {
        break missingId;
      }

      // The five numbered color IDs are looked up in ascending order. If several are missing, only
      // the lowest-numbered one appears in the error.
      id = R.id.slide_show_pointer_color_01;
      AppCompatImageView slideShowPointerColor01 = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointerColor01 == null) {
        break missingId;
      }

      id = R.id.slide_show_pointer_color_02;
      AppCompatImageView slideShowPointerColor02 = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointerColor02 == null) {
        break missingId;
      }

      id = R.id.slide_show_pointer_color_03;
      AppCompatImageView slideShowPointerColor03 = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointerColor03 == null) {
        break missingId;
      }

      id = R.id.slide_show_pointer_color_04;
      AppCompatImageView slideShowPointerColor04 = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointerColor04 == null) {
        break missingId;
      }

      id = R.id.slide_show_pointer_color_05;
      AppCompatImageView slideShowPointerColor05 = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointerColor05 == null) {
        break missingId;
      }

      id = R.id.slide_show_pointer_draw;
      PointerDrawView slideShowPointerDraw = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointerDraw == null) {
        break missingId;
      }

      id = R.id.slide_show_pointer_layout;
      FrameLayout slideShowPointerLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointerLayout == null) {
        break missingId;
      }

      id = R.id.slide_show_pointer_option;
      LinearLayout slideShowPointerOption = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPointerOption == null) {
        break missingId;
      }

      id = R.id.slide_show_preview_seekbar;
      SeekBar slideShowPreviewSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPreviewSeekbar == null) {
        break missingId;
      }

      id = R.id.slide_show_restart;
      ImageView slideShowRestart = ViewBindings.findChildViewById(rootView, id);
      if (slideShowRestart == null) {
        break missingId;
      }

      id = R.id.slide_show_time;
      TextView slideShowTime = ViewBindings.findChildViewById(rootView, id);
      if (slideShowTime == null) {
        break missingId;
      }

      id = R.id.slide_show_top_bar;
      ConstraintLayout slideShowTopBar = ViewBindings.findChildViewById(rootView, id);
      if (slideShowTopBar == null) {
        break missingId;
      }

      id = R.id.slide_video_btn;
      ImageView slideVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (slideVideoBtn == null) {
        break missingId;
      }

      // This ID is the one camel-case entry, looked up like the rest. A missing view here is
      // reported by its resource name, userWaterMarkImageView.
      id = R.id.userWaterMarkImageView;
      UserWaterMarkImageView userWaterMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (userWaterMarkImageView == null) {
        break missingId;
      }

      id = R.id.videoframelayout;
      RelativeLayout videoframelayout = ViewBindings.findChildViewById(rootView, id);
      if (videoframelayout == null) {
        break missingId;
      }

      // This is the last lookup. After it passes, every local needed by the constructor is
      // non-null.
      id = R.id.videoview;
      VideoView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      // This is reached only when no lookup broke out, so every argument passed here is non-null.
      // rootView is passed as given, which ties getRoot to the caller's view.
      return new SlideShowBinding(rootView, broadcastModeInkView, eraserAllPanel,
          eraserAllPanelImageView, eraserAllPanelTextView, eraserPanel, eraserPanelImageView,
          eraserPanelTextView, lastSlideShowImage, slideShowClose, slideShowCloseExternal,
          slideShowEraser, slideShowEraserLayout, slideShowEraserOption, slideShowFinished,
          slideShowGlImage, slideShowHighlighter, slideShowHighlighterColor,
          slideShowHighlighterLayout, slideShowHighlighterSize, slideShowImage, slideShowMain,
          slideShowMenu, slideShowModeInk, slideShowModeMarker, slideShowModeMarkerOption,
          slideShowModeOption, slideShowModePointer, slideShowModePointerBody,
          slideShowModePointerLight, slideShowModeSlide, slideShowPageMoveLayout, slideShowPageNext,
          slideShowPageNextExternal, slideShowPageNumber, slideShowPagePrev,
          slideShowPagePrevExternal, slideShowPen, slideShowPenColor, slideShowPenLayout,
          slideShowPenOption, slideShowPenSize, slideShowPlay, slideShowPlayOption, slideShowPointer,
          slideShowPointerColor, slideShowPointerColor01, slideShowPointerColor02,
          slideShowPointerColor03, slideShowPointerColor04, slideShowPointerColor05,
          slideShowPointerDraw, slideShowPointerLayout, slideShowPointerOption,
          slideShowPreviewSeekbar, slideShowRestart, slideShowTime, slideShowTopBar, slideVideoBtn,
          userWaterMarkImageView, videoframelayout, videoview);
    }
    // id holds the ID of the lookup that failed. getResourceName turns it into the
    // "package:type/entry" form, such as "<package>:id/slide_show_eraser". For an ID with no
    // resource name it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not an IllegalStateException. Callers that catch this
    // failure must catch NullPointerException, and the message carries the resource name found
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the pdf_presentation layout to typed final fields so callers can reach them
 * without repeated lookups. Either inflate overload inflates R.layout.pdf_presentation and passes
 * the resulting root to bind. bind looks up each required child by its resource id, stops at the
 * first one that is absent, and otherwise passes every view to the private constructor, which only
 * stores them. An instance therefore never exists with a field left null; a missing child instead
 * produces a NullPointerException naming that id's resource name.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.common.widget.marker.CmPenDrawOptionsView;
import com.privenex.common.widget.marker.MarkerModeImageView;
import com.privenex.document.pdf.PdfPresentationSurfaceView;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.UserWaterMarkImageView;

/**
 * Holds one reference per required view of a single inflated layout. Instances come only from
 * bind, so every field is set exactly once and is nonnull. getRoot and pdfPresentationMain refer
 * to the same ConstraintLayout.
 */
public final class PdfPresentationBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of any
   * other type fails with a ClassCastException, but only after the first eight lookups have
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.broadcast_mode_ink_view. It is the first lookup in bind, so when several
   * views are absent this is the one reported if it is among them.
   */
  @NonNull
  public final FrameLayout broadcastModeInkView;

  /**
   * Found under R.id.eraser_all_panel. The image and text views below are looked up from the root,
   * not from this panel, so bind only requires them to be somewhere under the root, whatever their
   * parent.
   */
  @NonNull
  public final ConstraintLayout eraserAllPanel;

  @NonNull
  public final AppCompatImageView eraserAllPanelImageView;

  @NonNull
  public final AppCompatTextView eraserAllPanelTextView;

  /**
   * Found under R.id.eraser_panel. As with eraserAllPanel, its image and text fields are located
   * by searching from the root rather than inside this container.
   */
  @NonNull
  public final ConstraintLayout eraserPanel;

  @NonNull
  public final AppCompatImageView eraserPanelImageView;

  @NonNull
  public final AppCompatTextView eraserPanelTextView;

  /**
   * Typed as a plain SurfaceView, unlike slideShowImage, which bind requires to be a
   * PdfPresentationSurfaceView.
   */
  @NonNull
  public final SurfaceView lastSlideShowImage;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout pdfPresentationMain;

  @NonNull
  public final ImageView slideShowClose;

  /**
   * Looked up under its own id, separate from slideShowClose; both must exist or bind fails.
   */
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

  @NonNull
  public final ImageView slideShowHighlighter;

  @NonNull
  public final ImageView slideShowHighlighterColor;

  @NonNull
  public final FrameLayout slideShowHighlighterLayout;

  @NonNull
  public final TextView slideShowHighlighterSize;

  /**
   * The layout must declare this id with a PdfPresentationSurfaceView or a subclass of it; any
   * other view type fails in bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PdfPresentationSurfaceView slideShowImage;

  /**
   * Typed as MarkerModeImageView, as is slideShowModeMarker; bind needs the layout to use that
   * class under both ids.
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

  /**
   * The external next and previous views have their own ids, each checked separately from
   * slideShowPageNext and slideShowPagePrev.
   */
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
   * Must be a CmPenDrawOptionsView in the layout, for the same cast reason as slideShowImage.
   */
  @NonNull
  public final CmPenDrawOptionsView slideShowPenOption;

  @NonNull
  public final TextView slideShowPenSize;

  @NonNull
  public final ImageView slideShowPointer;

  @NonNull
  public final ImageView slideShowPointerColor;

  /**
   * The five numbered pointer color views each have their own id, from slide_show_pointer_color_01
   * to _05, and bind checks them in that order.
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
   * Must be a PointerDrawView under R.id.slide_show_pointer_draw.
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
  public final ConstraintLayout slideShowTopBar;

  /**
   * Its id is camelCase, unlike every other id here, and it is the last one bind checks. It is
   * reported only when every view before it was found.
   */
  @NonNull
  public final UserWaterMarkImageView userWaterMarkImageView;

  /**
   * Reachable only from bind, which has already null-checked every view except the root. Each
   * argument is stored in the field of the same name, so argument order must match bind's call
   * exactly. Two adjacent parameters of the same type, such as the two page-next image views,
   * would swap without a compile error.
   */
  private PdfPresentationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout broadcastModeInkView, @NonNull ConstraintLayout eraserAllPanel,
      @NonNull AppCompatImageView eraserAllPanelImageView,
      @NonNull AppCompatTextView eraserAllPanelTextView, @NonNull ConstraintLayout eraserPanel,
      @NonNull AppCompatImageView eraserPanelImageView,
      @NonNull AppCompatTextView eraserPanelTextView, @NonNull SurfaceView lastSlideShowImage,
      @NonNull ConstraintLayout pdfPresentationMain, @NonNull ImageView slideShowClose,
      @NonNull ImageView slideShowCloseExternal, @NonNull ImageView slideShowEraser,
      @NonNull FrameLayout slideShowEraserLayout,
      @NonNull ConstraintLayout slideShowEraserOption, @NonNull TextView slideShowFinished,
      @NonNull ImageView slideShowHighlighter, @NonNull ImageView slideShowHighlighterColor,
      @NonNull FrameLayout slideShowHighlighterLayout,
      @NonNull TextView slideShowHighlighterSize,
      @NonNull PdfPresentationSurfaceView slideShowImage,
      @NonNull MarkerModeImageView slideShowMenu, @NonNull ImageView slideShowModeInk,
      @NonNull MarkerModeImageView slideShowModeMarker,
      @NonNull ConstraintLayout slideShowModeMarkerOption,
      @NonNull ConstraintLayout slideShowModeOption, @NonNull FrameLayout slideShowModePointer,
      @NonNull ImageView slideShowModePointerBody,
      @NonNull ImageView slideShowModePointerLight, @NonNull ImageView slideShowModeSlide,
      @NonNull ConstraintLayout slideShowPageMoveLayout,
      @NonNull ImageView slideShowPageNext, @NonNull ImageView slideShowPageNextExternal,
      @NonNull TextView slideShowPageNumber, @NonNull ImageView slideShowPagePrev,
      @NonNull ImageView slideShowPagePrevExternal, @NonNull ImageView slideShowPen,
      @NonNull ImageView slideShowPenColor, @NonNull FrameLayout slideShowPenLayout,
      @NonNull CmPenDrawOptionsView slideShowPenOption, @NonNull TextView slideShowPenSize,
      @NonNull ImageView slideShowPointer, @NonNull ImageView slideShowPointerColor,
      @NonNull AppCompatImageView slideShowPointerColor01,
      @NonNull AppCompatImageView slideShowPointerColor02,
      @NonNull AppCompatImageView slideShowPointerColor03,
      @NonNull AppCompatImageView slideShowPointerColor04,
      @NonNull AppCompatImageView slideShowPointerColor05,
      @NonNull PointerDrawView slideShowPointerDraw,
      @NonNull FrameLayout slideShowPointerLayout,
      @NonNull LinearLayout slideShowPointerOption, @NonNull SeekBar slideShowPreviewSeekbar,
      @NonNull ConstraintLayout slideShowTopBar,
      @NonNull UserWaterMarkImageView userWaterMarkImageView) {
    this.rootView = rootView;
    this.broadcastModeInkView = broadcastModeInkView;
    this.eraserAllPanel = eraserAllPanel;
    this.eraserAllPanelImageView = eraserAllPanelImageView;
    this.eraserAllPanelTextView = eraserAllPanelTextView;
    this.eraserPanel = eraserPanel;
    this.eraserPanelImageView = eraserPanelImageView;
    this.eraserPanelTextView = eraserPanelTextView;
    this.lastSlideShowImage = lastSlideShowImage;
    this.pdfPresentationMain = pdfPresentationMain;
    this.slideShowClose = slideShowClose;
    this.slideShowCloseExternal = slideShowCloseExternal;
    this.slideShowEraser = slideShowEraser;
    this.slideShowEraserLayout = slideShowEraserLayout;
    this.slideShowEraserOption = slideShowEraserOption;
    this.slideShowFinished = slideShowFinished;
    this.slideShowHighlighter = slideShowHighlighter;
    this.slideShowHighlighterColor = slideShowHighlighterColor;
    this.slideShowHighlighterLayout = slideShowHighlighterLayout;
    this.slideShowHighlighterSize = slideShowHighlighterSize;
    this.slideShowImage = slideShowImage;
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
    this.slideShowTopBar = slideShowTopBar;
    this.userWaterMarkImageView = userWaterMarkImageView;
  }

  /**
   * Satisfies ViewBinding by returning the view bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container. The caller has to add getRoot() to a parent itself.
   */
  @NonNull
  public static PdfPresentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and then adds the root by hand when asked. This means bind
   * receives the inflated layout root, not the parent that inflating with attach set to true would
   * return.
   */
  @NonNull
  public static PdfPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for the root from it,
    // even though attaching is deferred.
    View root = inflater.inflate(R.layout.pdf_presentation, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws for a missing view, the root stays
      // attached to parent.
      parent.addView(root);
    }
    // Passes the freshly inflated root, so the lookups run against this layout's own hierarchy.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout. It checks ids in the same order as the fields,
   * which is alphabetical by id name, and reports only the first absent one. For example, if both
   * eraser_panel and slide_show_pen were missing, the error would name eraser_panel alone. Each
   * lookup searches the root's descendants at any depth.
   */
  @NonNull
  public static PdfPresentationBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every failed check breaks out of this labeled block straight to the throw below. The only
    // normal exit is the return at its end, so reaching the code after the block always means some
    // lookup returned null.
    missingId: {
      id = R.id.broadcast_mode_ink_view;
      // findChildViewById walks the root's children and returns null when no descendant has the
      // id. Its generic return type is inferred from the variable, so a view of the wrong class
      // surfaces as a ClassCastException here rather than as null.
      FrameLayout broadcastModeInkView = ViewBindings.findChildViewById(rootView, id);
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

      // No lookup is needed because this field is the root itself. The cast is where a
      // non-ConstraintLayout root would fail, after the eight lookups above.
      ConstraintLayout pdfPresentationMain = (ConstraintLayout) rootView;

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

      id = R.id.slide_show_image;
      // The cast from the inferred type makes this the check that the view under slide_show_image
      // really is a PdfPresentationSurfaceView.
      PdfPresentationSurfaceView slideShowImage = ViewBindings.findChildViewById(rootView, id);
      if (slideShowImage == null) {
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
      // As with slideShowImage, a view of another class under slide_show_pen_option fails here by
      // cast, not by the null check.
      CmPenDrawOptionsView slideShowPenOption = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPenOption == null) {
        break missingId;
      }

      id = R.id.slide_show_pen_size;
      TextView slideShowPenSize = ViewBindings.findChildViewById(rootView, id);
      if (slideShowPenSize == null) {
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
      // Must resolve to a PointerDrawView, or the assignment throws before the null check runs.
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

      id = R.id.slide_show_top_bar;
      ConstraintLayout slideShowTopBar = ViewBindings.findChildViewById(rootView, id);
      if (slideShowTopBar == null) {
        break missingId;
      }

      id = R.id.userWaterMarkImageView;
      // The final check. Only once it passes can the constructor call below run.
      UserWaterMarkImageView userWaterMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (userWaterMarkImageView == null) {
        break missingId;
      }

      // The root is cast again here and passed as both the root and pdfPresentationMain. Argument
      // order follows the constructor's parameter list one for one.
      return new PdfPresentationBinding((ConstraintLayout) rootView, broadcastModeInkView,
          eraserAllPanel, eraserAllPanelImageView, eraserAllPanelTextView, eraserPanel,
          eraserPanelImageView, eraserPanelTextView, lastSlideShowImage, pdfPresentationMain,
          slideShowClose, slideShowCloseExternal, slideShowEraser, slideShowEraserLayout,
          slideShowEraserOption, slideShowFinished, slideShowHighlighter, slideShowHighlighterColor,
          slideShowHighlighterLayout, slideShowHighlighterSize, slideShowImage, slideShowMenu,
          slideShowModeInk, slideShowModeMarker, slideShowModeMarkerOption, slideShowModeOption,
          slideShowModePointer, slideShowModePointerBody, slideShowModePointerLight,
          slideShowModeSlide, slideShowPageMoveLayout, slideShowPageNext, slideShowPageNextExternal,
          slideShowPageNumber, slideShowPagePrev, slideShowPagePrevExternal, slideShowPen,
          slideShowPenColor, slideShowPenLayout, slideShowPenOption, slideShowPenSize,
          slideShowPointer, slideShowPointerColor, slideShowPointerColor01, slideShowPointerColor02,
          slideShowPointerColor03, slideShowPointerColor04, slideShowPointerColor05,
          slideShowPointerDraw, slideShowPointerLayout, slideShowPointerOption,
          slideShowPreviewSeekbar, slideShowTopBar, userWaterMarkImageView);
    }
    // id still holds the value from the failing lookup, for instance R.id.slide_show_pen if that
    // were the first absent view. getResourceName turns it into the full package:id/entry form, so
    // the message names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor either inflate overload needs a throws
    // clause. A layout missing a view fails at bind time, before any field can be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

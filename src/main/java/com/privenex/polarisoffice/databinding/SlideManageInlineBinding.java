/*
 * Binds the slide_manage_inline layout, a HorizontalScrollView holding seven TextViews found by id
 * (copy, cut, delete, duplication, hide, layout and paste entries). inflate creates the tree and
 * passes it to bind. bind resolves the seven children in sequence and builds the binding only when
 * all are present; otherwise it throws with the first missing id's resource name. Callers reach
 * the children through the public final fields and the root through getRoot.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SlideManageInlineBinding implements ViewBinding {
  /**
   * This field is private and reached only through getRoot, which returns it typed as
   * HorizontalScrollView.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView slideManagePopupCopy;

  @NonNull
  public final TextView slideManagePopupCut;

  @NonNull
  public final TextView slideManagePopupDelete;

  @NonNull
  public final TextView slideManagePopupDuplication;

  @NonNull
  public final TextView slideManagePopupHide;

  @NonNull
  public final TextView slideManagePopupLayout;

  @NonNull
  public final TextView slideManagePopupPaste;

  private SlideManageInlineBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView slideManagePopupCopy, @NonNull TextView slideManagePopupCut,
      @NonNull TextView slideManagePopupDelete, @NonNull TextView slideManagePopupDuplication,
      @NonNull TextView slideManagePopupHide, @NonNull TextView slideManagePopupLayout,
      @NonNull TextView slideManagePopupPaste) {
    this.rootView = rootView;
    this.slideManagePopupCopy = slideManagePopupCopy;
    this.slideManagePopupCut = slideManagePopupCut;
    this.slideManagePopupDelete = slideManagePopupDelete;
    this.slideManagePopupDuplication = slideManagePopupDuplication;
    this.slideManagePopupHide = slideManagePopupHide;
    this.slideManagePopupLayout = slideManagePopupLayout;
    this.slideManagePopupPaste = slideManagePopupPaste;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideManageInlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes produce no layout params until
    // some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideManageInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, which bind needs.
    // When attachToParent is true, the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.slide_manage_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideManageInlineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported by the exception below.
    int id;
    // The search order matches the assignments below. For example, with copy and cut present but
    // delete missing, the message names slide_manage_popup_delete, and duplication, hide, layout
    // and paste are not checked.
    missingId: {
      id = R.id.slide_manage_popup_copy;
      TextView slideManagePopupCopy = ViewBindings.findChildViewById(rootView, id);
      if (slideManagePopupCopy == null) {
        break missingId;
      }

      id = R.id.slide_manage_popup_cut;
      TextView slideManagePopupCut = ViewBindings.findChildViewById(rootView, id);
      if (slideManagePopupCut == null) {
        break missingId;
      }

      id = R.id.slide_manage_popup_delete;
      TextView slideManagePopupDelete = ViewBindings.findChildViewById(rootView, id);
      if (slideManagePopupDelete == null) {
        break missingId;
      }

      id = R.id.slide_manage_popup_duplication;
      TextView slideManagePopupDuplication = ViewBindings.findChildViewById(rootView, id);
      if (slideManagePopupDuplication == null) {
        break missingId;
      }

      id = R.id.slide_manage_popup_hide;
      TextView slideManagePopupHide = ViewBindings.findChildViewById(rootView, id);
      if (slideManagePopupHide == null) {
        break missingId;
      }

      id = R.id.slide_manage_popup_layout;
      TextView slideManagePopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideManagePopupLayout == null) {
        break missingId;
      }

      id = R.id.slide_manage_popup_paste;
      TextView slideManagePopupPaste = ViewBindings.findChildViewById(rootView, id);
      if (slideManagePopupPaste == null) {
        break missingId;
      }

      // The cast requires the layout root to be a HorizontalScrollView; any other type throws
      // ClassCastException here.
      return new SlideManageInlineBinding((HorizontalScrollView) rootView, slideManagePopupCopy,
          slideManagePopupCut, slideManagePopupDelete, slideManagePopupDuplication,
          slideManagePopupHide, slideManagePopupLayout, slideManagePopupPaste);
    }
    // The numeric id is converted to its package:type/entry resource name so the message
    // identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

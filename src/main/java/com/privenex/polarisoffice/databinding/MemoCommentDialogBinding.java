/*
 * Binds the memo_comment_dialog layout, exposing its author, cell position, date, editable
 * content, delete, previous and next controls and a dummy layout as non-null fields. bind looks up
 * each required child by ID in a fixed order. It throws with the resource name of the first one
 * missing, so later IDs are never checked. The root LinearLayout is returned by getRoot and is
 * also exposed as memoFrame.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class MemoCommentDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; memoFrame refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDummy;

  @NonNull
  public final TextView memoAuthor;

  @NonNull
  public final TextView memoCellPosition;

  @NonNull
  public final ExEditText memoContentText;

  @NonNull
  public final TextView memoDate;

  @NonNull
  public final ImageButton memoDeleteButton;

  /**
   * Not a child view; bind fills it with the root itself.
   */
  @NonNull
  public final LinearLayout memoFrame;

  @NonNull
  public final ImageButton memoNextBtn;

  @NonNull
  public final ImageButton memoPrevBtn;

  private MemoCommentDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDummy,
      @NonNull TextView memoAuthor, @NonNull TextView memoCellPosition,
      @NonNull ExEditText memoContentText, @NonNull TextView memoDate,
      @NonNull ImageButton memoDeleteButton, @NonNull LinearLayout memoFrame,
      @NonNull ImageButton memoNextBtn, @NonNull ImageButton memoPrevBtn) {
    this.rootView = rootView;
    this.llDummy = llDummy;
    this.memoAuthor = memoAuthor;
    this.memoCellPosition = memoCellPosition;
    this.memoContentText = memoContentText;
    this.memoDate = memoDate;
    this.memoDeleteButton = memoDeleteButton;
    this.memoFrame = memoFrame;
    this.memoNextBtn = memoNextBtn;
    this.memoPrevBtn = memoPrevBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root after inflation, so the returned view is the layout root. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.memo_comment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoCommentDialogBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw below can name the lookup that failed.
    int id;
    missingId: {
      id = R.id.ll_dummy;
      // Lookups start here and run in field order. Each sets id before searching, so a break
      // leaves id on the failing view.
      LinearLayout llDummy = ViewBindings.findChildViewById(rootView, id);
      if (llDummy == null) {
        break missingId;
      }

      id = R.id.memo_author;
      TextView memoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (memoAuthor == null) {
        break missingId;
      }

      id = R.id.memo_cell_position;
      TextView memoCellPosition = ViewBindings.findChildViewById(rootView, id);
      if (memoCellPosition == null) {
        break missingId;
      }

      id = R.id.memo_content_text;
      // The generic result of findChildViewById is assigned to ExEditText, so a different view
      // type at this ID fails with ClassCastException.
      ExEditText memoContentText = ViewBindings.findChildViewById(rootView, id);
      if (memoContentText == null) {
        break missingId;
      }

      id = R.id.memo_date;
      TextView memoDate = ViewBindings.findChildViewById(rootView, id);
      if (memoDate == null) {
        break missingId;
      }

      id = R.id.memo_delete_button;
      ImageButton memoDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (memoDeleteButton == null) {
        break missingId;
      }

      // The frame is the root, so it is cast rather than looked up, and no ID check happens for
      // it. The cast sits between the delete-button and next-button lookups.
      LinearLayout memoFrame = (LinearLayout) rootView;

      id = R.id.memo_next_btn;
      ImageButton memoNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (memoNextBtn == null) {
        break missingId;
      }

      id = R.id.memo_prev_btn;
      ImageButton memoPrevBtn = ViewBindings.findChildViewById(rootView, id);
      if (memoPrevBtn == null) {
        break missingId;
      }

      return new MemoCommentDialogBinding((LinearLayout) rootView, llDummy, memoAuthor,
          memoCellPosition, memoContentText, memoDate, memoDeleteButton, memoFrame, memoNextBtn,
          memoPrevBtn);
    }
    // For example, with every child present except memo_prev_btn, all earlier checks pass and the
    // message names memo_prev_btn's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

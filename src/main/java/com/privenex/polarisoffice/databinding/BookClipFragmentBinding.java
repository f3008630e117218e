/*
 * View binding for the book_clip_fragment layout: a LinearLayout root with a RecyclerView, an
 * input bar, a ClearEditText, an add button and an empty-state layout. inflate builds the tree and
 * passes it to bind. bind looks up the five children in order, then reuses the root as mainLayout.
 * The first null lookup aborts with a NullPointerException naming that id.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;

public final class BookClipFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView BookClipRecyclerView;

  @NonNull
  public final LinearLayout RInputBar;

  @NonNull
  public final ImageButton bookclipAddButton;

  @NonNull
  public final ClearEditText bookclipEdit;

  @NonNull
  public final LinearLayout bookmarkLlEmpty;

  /**
   * The root view itself, not a separate child.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private BookClipFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView BookClipRecyclerView, @NonNull LinearLayout RInputBar,
      @NonNull ImageButton bookclipAddButton, @NonNull ClearEditText bookclipEdit,
      @NonNull LinearLayout bookmarkLlEmpty, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.BookClipRecyclerView = BookClipRecyclerView;
    this.RInputBar = RInputBar;
    this.bookclipAddButton = bookclipAddButton;
    this.bookclipEdit = bookclipEdit;
    this.bookmarkLlEmpty = bookmarkLlEmpty;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookClipFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookClipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent directly, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.book_clip_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookClipFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id at the view that was
    // missing. For example, if bookclip_edit is absent, the three lookups before it succeed and
    // the message names bookclip_edit.
    missingId: {
      id = R.id.BookClipRecyclerView;
      RecyclerView BookClipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (BookClipRecyclerView == null) {
        break missingId;
      }

      id = R.id.RInputBar;
      LinearLayout RInputBar = ViewBindings.findChildViewById(rootView, id);
      if (RInputBar == null) {
        break missingId;
      }

      id = R.id.bookclip_add_button;
      ImageButton bookclipAddButton = ViewBindings.findChildViewById(rootView, id);
      if (bookclipAddButton == null) {
        break missingId;
      }

      id = R.id.bookclip_edit;
      // If the view with this id is not a ClearEditText, this assignment throws ClassCastException
      // rather than returning null.
      ClearEditText bookclipEdit = ViewBindings.findChildViewById(rootView, id);
      if (bookclipEdit == null) {
        break missingId;
      }

      id = R.id.bookmark_ll_empty;
      LinearLayout bookmarkLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLlEmpty == null) {
        break missingId;
      }

      // Taken from the root after all lookups pass, so mainLayout and getRoot() refer to the same
      // LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new BookClipFragmentBinding((LinearLayout) rootView, BookClipRecyclerView, RInputBar,
          bookclipAddButton, bookclipEdit, bookmarkLlEmpty, mainLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

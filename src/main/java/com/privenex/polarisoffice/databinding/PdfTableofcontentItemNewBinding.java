/*
 * Binds the pdf_tableofcontent_item_new layout: a FrameLayout root holding two LinearLayouts, a
 * TextView and an ImageButton, each found by id. inflate builds the tree and passes its root to
 * bind. bind checks the four children in order and throws, naming the first one that is missing;
 * otherwise it wraps them with the root in a new instance.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class PdfTableofcontentItemNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bookmarkMain;

  @NonNull
  public final LinearLayout textBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton unknown;

  private PdfTableofcontentItemNewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bookmarkMain, @NonNull LinearLayout textBox, @NonNull TextView title,
      @NonNull ImageButton unknown) {
    this.rootView = rootView;
    this.bookmarkMain = bookmarkMain;
    this.textBox = textBox;
    this.title = title;
    this.unknown = unknown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfTableofcontentItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfTableofcontentItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's LayoutParams and still
    // returns the layout root; when attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.pdf_tableofcontent_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfTableofcontentItemNewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // A null lookup breaks out of this block with id set to that view. For example, if
    // bookmark_main is present but text_box is not, id is R.id.text_box, the message names
    // text_box, and title and unknown are never looked up.
    missingId: {
      id = R.id.bookmark_main;
      LinearLayout bookmarkMain = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkMain == null) {
        break missingId;
      }

      id = R.id.text_box;
      LinearLayout textBox = ViewBindings.findChildViewById(rootView, id);
      if (textBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unknown;
      ImageButton unknown = ViewBindings.findChildViewById(rootView, id);
      if (unknown == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new PdfTableofcontentItemNewBinding((FrameLayout) rootView, bookmarkMain, textBox,
          title, unknown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

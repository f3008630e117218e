/*
 * Binds the text_content_panel layout, exposing author, date and title text views, a button
 * container and an ExEditText for the content. inflate builds the tree and passes the root to
 * bind. bind finds the five children by ID in a fixed order and constructs the holder only when
 * all are present. Otherwise it throws an exception naming the first ID it could not find.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class TextContentPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * Exposed as a LinearLayout, so callers can add or read buttons through it directly.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Typed as ExEditText. A view with this ID but another class fails the cast in bind.
   */
  @NonNull
  public final ExEditText contentText;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  private TextContentPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull LinearLayout buttonContainer, @NonNull ExEditText contentText,
      @NonNull TextView date, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.buttonContainer = buttonContainer;
    this.contentText = contentText;
    this.date = date;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextContentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextContentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params. The addView below attaches when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.text_content_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextContentPanelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    // Lookups go author, button container, content, date, title, and each sets id first. If date
    // and title are both missing, date is the one reported.
    missingId: {
      id = R.id.author;
      // Searches all descendants of rootView and returns null when nothing matches. The result is
      // cast to TextView, so a matching ID on a view of another class throws ClassCastException.
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.content_text;
      ExEditText contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TextContentPanelBinding((LinearLayout) rootView, author, buttonContainer,
          contentText, date, title);
    }
    // Reached only by a break. The numeric id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

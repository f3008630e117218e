/*
 * Binds the pdf_memo_dialog layout: a LinearLayout root that holds three TextViews and one
 * ExEditText, each found by id. inflate builds the tree and passes its root to bind. bind resolves
 * the four children in a fixed order and throws on the first absent one, so callers get either a
 * complete binding or an exception.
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

public final class PdfMemoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ExEditText contentText;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView memoTitle;

  private PdfMemoDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull ExEditText contentText, @NonNull TextView date, @NonNull TextView memoTitle) {
    this.rootView = rootView;
    this.author = author;
    this.contentText = contentText;
    this.date = date;
    this.memoTitle = memoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfMemoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfMemoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams here; attaching happens separately, and a
    // true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.pdf_memo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfMemoDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // If author, content_text and date are found but memo_title is not, id ends as R.id.memo_title
    // and the exception names that resource. After the first miss, no later view is checked.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.content_text;
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException at this assignment instead of returning null.
      ExEditText contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.memo_title;
      TextView memoTitle = ViewBindings.findChildViewById(rootView, id);
      if (memoTitle == null) {
        break missingId;
      }

      return new PdfMemoDialogBinding((LinearLayout) rootView, author, contentText, date,
          memoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the book_clip layout. Its LinearLayout root also serves as mainLayout, and it
 * contains an included toolbar. bind looks up only the toolbar and wraps it in its own binding. If
 * the toolbar is absent, bind throws a NullPointerException naming main_toolbar_layout.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class BookClipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private BookClipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull TitleToolbarBinding mainToolbarLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.mainToolbarLayout = mainToolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.book_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookClipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mainLayout is the root itself, cast rather than looked up, so it and getRoot() are the
      // same object.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // The toolbar is the only lookup here, so it is the only id the error path can report.
      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      return new BookClipBinding((LinearLayout) rootView, mainLayout, binding_mainToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the pdf_tableofcontent_listview layout, whose LinearLayout root has no child views bound
 * by id, so bind only checks for null and casts. Both inflate overloads end in bind, and bind can
 * also wrap a view inflated elsewhere.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class PdfTableofcontentListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PdfTableofcontentListviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfTableofcontentListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfTableofcontentListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView throw; the parent otherwise only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.pdf_tableofcontent_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfTableofcontentListviewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null rootView is rejected here by name; a root that is not
    // a LinearLayout instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PdfTableofcontentListviewBinding((LinearLayout) rootView);
  }
}

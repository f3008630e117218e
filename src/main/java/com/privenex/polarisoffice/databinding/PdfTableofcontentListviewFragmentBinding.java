/*
 * Holds typed references to the views of the table-of-contents list layout, under a
 * ConstraintLayout root: a toolbar wrapped in its own binding, a text view and a RecyclerView.
 * Both inflate overloads end in bind. bind finds every view by id before it builds the object, so
 * no field of a returned binding is null.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class PdfTableofcontentListviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  @NonNull
  public final TextView noAnnotationText;

  @NonNull
  public final RecyclerView recyclerView;

  private PdfTableofcontentListviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleToolbarBinding mainToolbarLayout, @NonNull TextView noAnnotationText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.mainToolbarLayout = mainToolbarLayout;
    this.noAnnotationText = noAnnotationText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfTableofcontentListviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfTableofcontentListviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root instead of
    // the parent, and bind needs that root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.pdf_tableofcontent_listview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfTableofcontentListviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first absent view. If
    // recycler_view is missing, the exception names it and the views already found are dropped.
    missingId: {
      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      // The toolbar view goes to TitleToolbarBinding.bind, so its binding is built before the
      // remaining lookups run.
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      id = R.id.no_annotation_text;
      TextView noAnnotationText = ViewBindings.findChildViewById(rootView, id);
      if (noAnnotationText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PdfTableofcontentListviewFragmentBinding((ConstraintLayout) rootView,
          binding_mainToolbarLayout, noAnnotationText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

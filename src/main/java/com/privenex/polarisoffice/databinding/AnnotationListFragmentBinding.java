/*
 * View binding for the annotation_list_fragment layout: a ConstraintLayout root holding a toolbar,
 * an empty-state text and a RecyclerView. inflate creates the view tree and hands it to bind. bind
 * looks up each required child and builds the holder. If any lookup returns null, it fails with
 * that view's resource name.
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

public final class AnnotationListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  @NonNull
  public final TextView noAnnotationText;

  @NonNull
  public final RecyclerView recyclerView;

  private AnnotationListFragmentBinding(@NonNull ConstraintLayout rootView,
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
  public static AnnotationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent directly, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.annotation_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. When a break leaves this labelled block, id is
    // therefore the first view that was not found, and it is named in the exception.
    missingId: {
      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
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

      return new AnnotationListFragmentBinding((ConstraintLayout) rootView,
          binding_mainToolbarLayout, noAnnotationText, recyclerView);
    }
    // Reached only through a break. The numeric id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

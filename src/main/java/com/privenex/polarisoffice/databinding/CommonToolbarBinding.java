/*
 * Binds the common_toolbar layout, whose root is a Toolbar containing one ViewStub. Both inflate
 * overloads pass the new root to bind, which requires the stub to be present before building the
 * binding.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Refers to the stub itself; inflating a ViewStub replaces it in the hierarchy, and this final
   * field keeps pointing at the stub, not at the view that took its place.
   */
  @NonNull
  public final ViewStub findReplaceInputView;

  private CommonToolbarBinding(@NonNull Toolbar rootView, @NonNull ViewStub findReplaceInputView) {
    this.rootView = rootView;
    this.findReplaceInputView = findReplaceInputView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the Toolbar's XML layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so the returned view is the Toolbar root that bind
    // casts.
    View root = inflater.inflate(R.layout.common_toolbar, parent, false);
    // A null parent with true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.find_replace_input_view;
      // The stub must still be in the tree when bind runs, since an inflated ViewStub is removed
      // from its parent and its id would no longer be found.
      ViewStub findReplaceInputView = ViewBindings.findChildViewById(rootView, id);
      if (findReplaceInputView == null) {
        break missingId;
      }

      // The root is cast to Toolbar only after the stub is found, so a missing stub is reported
      // before a wrong root type.
      return new CommonToolbarBinding((Toolbar) rootView, findReplaceInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

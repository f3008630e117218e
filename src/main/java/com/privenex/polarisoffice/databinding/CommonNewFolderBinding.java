/*
 * Binds the common_new_folder layout, whose root is itself the ClearEditText, so the root and the
 * newFolder field are the same object. Both inflate paths end in bind, which needs no child
 * lookups and so never raises a missing-view error.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;

public final class CommonNewFolderBinding implements ViewBinding {
  @NonNull
  private final ClearEditText rootView;

  /**
   * Same instance as rootView; getRoot and newFolder hand back one view.
   */
  @NonNull
  public final ClearEditText newFolder;

  private CommonNewFolderBinding(@NonNull ClearEditText rootView,
      @NonNull ClearEditText newFolder) {
    this.rootView = rootView;
    this.newFolder = newFolder;
  }

  @Override
  @NonNull
  public ClearEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNewFolderBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ClearEditText fails here with a ClassCastException; there are no child
    // ids that could be reported as missing.
    ClearEditText newFolder = (ClearEditText) rootView;

    return new CommonNewFolderBinding((ClearEditText) rootView, newFolder);
  }
}

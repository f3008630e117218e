/*
 * Inflates or wraps the cm_dummy_view layout and binds only its LinearLayout root, with no child
 * views. inflate passes the new root to bind, and bind wraps it after an explicit null check.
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

public final class CmDummyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CmDummyViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmDummyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmDummyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added by addView, so parent must not be null.
    View root = inflater.inflate(R.layout.cm_dummy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmDummyViewBinding bind(@NonNull View rootView) {
    // There is no child lookup here that would fail first, and casting null succeeds in Java.
    // Without this check a null root would be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new CmDummyViewBinding((LinearLayout) rootView);
  }
}

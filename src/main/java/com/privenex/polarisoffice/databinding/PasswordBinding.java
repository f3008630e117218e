/*
 * Wraps the password layout, whose LinearLayout root has no child views bound by id, so the
 * binding holds only that root. Both inflate overloads build the view tree and pass it to bind,
 * and bind can also wrap a view that was inflated elsewhere.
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

public final class PasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PasswordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws; the view is added only
    // after inflation, so the layout root, not the parent, goes to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a LinearLayout.
    return new PasswordBinding((LinearLayout) rootView);
  }
}

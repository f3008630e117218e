/*
 * Binds the memo_button layout, whose LinearLayout root holds one required delete ImageButton that
 * bind looks up by ID.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class MemoButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton memoDeleteBtn;

  private MemoButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageButton memoDeleteBtn) {
    this.rootView = rootView;
    this.memoDeleteBtn = memoDeleteBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root separately, so the result is always the layout root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.memo_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.memo_delete_btn;
      // This is the only child looked up; if it is absent, the block is left and the exception
      // below names memo_delete_btn.
      ImageButton memoDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (memoDeleteBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new MemoButtonBinding((LinearLayout) rootView, memoDeleteBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

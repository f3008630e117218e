/*
 * Inflates or wraps the cm_action_title_bar layout, whose root is a Toolbar, and holds that
 * Toolbar and a TextView child. The Toolbar is exposed twice, as the private root and as
 * cmTitleBar. bind does one lookup, for cm_title_text. If that view is absent, bind throws a
 * NullPointerException with the id's resource name.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class CmActionTitleBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Always the same object as rootView, since bind takes both from the cast root.
   */
  @NonNull
  public final Toolbar cmTitleBar;

  @NonNull
  public final TextView cmTitleText;

  private CmActionTitleBarBinding(@NonNull Toolbar rootView, @NonNull Toolbar cmTitleBar,
      @NonNull TextView cmTitleText) {
    this.rootView = rootView;
    this.cmTitleBar = cmTitleBar;
    this.cmTitleText = cmTitleText;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CmActionTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, returning a detached Toolbar.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmActionTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching through addView requires it to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cm_action_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmActionTitleBarBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported by name.
    int id;
    missingId: {
      // No lookup for the root itself. The cast runs before id is assigned, so a non-Toolbar root
      // throws ClassCastException, not the missing-view error.
      Toolbar cmTitleBar = (Toolbar) rootView;

      id = R.id.cm_title_text;
      TextView cmTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cmTitleText == null) {
        break missingId;
      }

      return new CmActionTitleBarBinding((Toolbar) rootView, cmTitleBar, cmTitleText);
    }
    // Only cm_title_text can reach this line, as it is the sole lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

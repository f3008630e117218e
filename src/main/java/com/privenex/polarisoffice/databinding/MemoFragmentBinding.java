/*
 * Binds the memo_fragment layout: a ConstraintLayout root holding a memo button, a memo layout, a
 * scroll view and a slide memo layout. bind looks up those four children by ID in a fixed order
 * and throws with the resource name of the first one missing. The root is exposed both through
 * getRoot and as slideMemo.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class MemoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button memoBtn;

  @NonNull
  public final LinearLayout memoLayout;

  /**
   * Same object as the root, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout slideMemo;

  @NonNull
  public final LinearLayout slideMemoLayout;

  @NonNull
  public final ScrollView slideMemoScroll;

  private MemoFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button memoBtn,
      @NonNull LinearLayout memoLayout, @NonNull ConstraintLayout slideMemo,
      @NonNull LinearLayout slideMemoLayout, @NonNull ScrollView slideMemoScroll) {
    this.rootView = rootView;
    this.memoBtn = memoBtn;
    this.memoLayout = memoLayout;
    this.slideMemo = slideMemo;
    this.slideMemoLayout = slideMemoLayout;
    this.slideMemoScroll = slideMemoScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only when asked, so bind always gets the layout root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.memo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.memo_btn;
      Button memoBtn = ViewBindings.findChildViewById(rootView, id);
      if (memoBtn == null) {
        break missingId;
      }

      id = R.id.memo_layout;
      LinearLayout memoLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoLayout == null) {
        break missingId;
      }

      // Cast from the root rather than found by ID. A root that is not a ConstraintLayout fails
      // here with ClassCastException, before the slide memo lookups.
      ConstraintLayout slideMemo = (ConstraintLayout) rootView;

      id = R.id.slide_memo_layout;
      LinearLayout slideMemoLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideMemoLayout == null) {
        break missingId;
      }

      id = R.id.slide_memo_scroll;
      ScrollView slideMemoScroll = ViewBindings.findChildViewById(rootView, id);
      if (slideMemoScroll == null) {
        break missingId;
      }

      return new MemoFragmentBinding((ConstraintLayout) rootView, memoBtn, memoLayout, slideMemo,
          slideMemoLayout, slideMemoScroll);
    }
    // For example, if memo_btn and memo_layout exist but slide_memo_scroll does not, the message
    // names slide_memo_scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the listitem_1_switch layout, a ConstraintLayout root with a SwitchCompat and a TextView.
 * bind requires CheckBox01 and then ListItemText1 as descendants of the root, and throws naming
 * the first missing one. The root is also exposed under a second name, findItemSwitchLayout, so
 * getRoot and that field yield the same view.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class Listitem1SwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id CheckBox01 must be a SwitchCompat. findChildViewById returns it through an
   * unchecked generic cast, so a view of another type fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final SwitchCompat CheckBox01;

  @NonNull
  public final TextView ListItemText1;

  @NonNull
  public final ConstraintLayout findItemSwitchLayout;

  private Listitem1SwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat CheckBox01, @NonNull TextView ListItemText1,
      @NonNull ConstraintLayout findItemSwitchLayout) {
    this.rootView = rootView;
    this.CheckBox01 = CheckBox01;
    this.ListItemText1 = ListItemText1;
    this.findItemSwitchLayout = findItemSwitchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Listitem1SwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Listitem1SwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_1_switch, parent, false);
    // Reached only with attachToParent true, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Listitem1SwitchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.CheckBox01;
      SwitchCompat CheckBox01 = ViewBindings.findChildViewById(rootView, id);
      if (CheckBox01 == null) {
        break missingId;
      }

      id = R.id.ListItemText1;
      TextView ListItemText1 = ViewBindings.findChildViewById(rootView, id);
      if (ListItemText1 == null) {
        break missingId;
      }

      // No lookup is made: the root layout is the view under this name, so this is the same object
      // as rootView.
      ConstraintLayout findItemSwitchLayout = (ConstraintLayout) rootView;

      return new Listitem1SwitchBinding((ConstraintLayout) rootView, CheckBox01, ListItemText1,
          findItemSwitchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

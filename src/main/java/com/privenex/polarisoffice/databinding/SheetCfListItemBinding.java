/*
 * Binds the sheet_cf_list_item layout, a FrameLayout row with an icon, rule name, range text, an
 * edit button, a delete button and two inner ConstraintLayouts. Both inflate overloads pass the
 * inflated root to bind, which resolves seven children in a fixed order. It builds the binding
 * only if every one is found. The first missing child aborts the chain, and its id is named in a
 * NullPointerException.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetCfListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView range;

  @NonNull
  public final TextView ruleName;

  @NonNull
  public final ConstraintLayout sheetCfRuleButtons;

  @NonNull
  public final ImageButton sheetCfRuleDelete;

  @NonNull
  public final ConstraintLayout sheetCfRuleMain;

  private SheetCfListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageButton editButton,
      @NonNull ImageView itemIcon, @NonNull TextView range, @NonNull TextView ruleName,
      @NonNull ConstraintLayout sheetCfRuleButtons, @NonNull ImageButton sheetCfRuleDelete,
      @NonNull ConstraintLayout sheetCfRuleMain) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.itemIcon = itemIcon;
    this.range = range;
    this.ruleName = ruleName;
    this.sheetCfRuleButtons = sheetCfRuleButtons;
    this.sheetCfRuleDelete = sheetCfRuleDelete;
    this.sheetCfRuleMain = sheetCfRuleMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetCfListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetCfListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the row root itself while taking layout params from
    // parent. Attaching is then done by addView, so parent cannot be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sheet_cf_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetCfListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Seven lookups follow, each setting id first so a break leaves the failing id behind. With
      // both range and rule_name absent, range is checked first and is the one reported.
      id = R.id.edit_button;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.range;
      TextView range = ViewBindings.findChildViewById(rootView, id);
      if (range == null) {
        break missingId;
      }

      id = R.id.rule_name;
      TextView ruleName = ViewBindings.findChildViewById(rootView, id);
      if (ruleName == null) {
        break missingId;
      }

      id = R.id.sheet_cf_rule_buttons;
      // The ConstraintLayout type comes from the assignment target. If the view with this id is
      // another type, a ClassCastException is thrown here rather than the missing-id error.
      ConstraintLayout sheetCfRuleButtons = ViewBindings.findChildViewById(rootView, id);
      if (sheetCfRuleButtons == null) {
        break missingId;
      }

      id = R.id.sheet_cf_rule_delete;
      ImageButton sheetCfRuleDelete = ViewBindings.findChildViewById(rootView, id);
      if (sheetCfRuleDelete == null) {
        break missingId;
      }

      id = R.id.sheet_cf_rule_main;
      ConstraintLayout sheetCfRuleMain = ViewBindings.findChildViewById(rootView, id);
      if (sheetCfRuleMain == null) {
        break missingId;
      }

      // Only the root cast remains after all seven lookups; a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new SheetCfListItemBinding((FrameLayout) rootView, editButton, itemIcon, range,
          ruleName, sheetCfRuleButtons, sheetCfRuleDelete, sheetCfRuleMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

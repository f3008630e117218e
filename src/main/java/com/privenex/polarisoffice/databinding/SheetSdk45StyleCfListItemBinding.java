/*
 * Binds the fourteen child views of the sheet_sdk_4_5_style_cf_list_item layout, whose root is a
 * FrameLayout, to public final fields so a caller can fill in one list entry without repeated
 * lookups. inflate creates the view tree and hands it to bind. bind looks up each child by id in a
 * fixed order and, only when every one is present, builds the holder through the private
 * constructor. Several fields are typed as plain View, so any view class carrying those ids
 * satisfies the lookup; the others must match their declared classes.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetSdk45StyleCfListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final RelativeLayout itemIcon;

  @NonNull
  public final LinearLayout llRuleTypeIcon;

  @NonNull
  public final TextView range;

  @NonNull
  public final TextView ruleName;

  @NonNull
  public final ConstraintLayout sheetCfRuleMain;

  /**
   * Declared as plain View, like the icon and solid fields, so the binding places no class
   * requirement on these ids.
   */
  @NonNull
  public final View vRuleTypeGragient;

  @NonNull
  public final View vRuleTypeIcon1;

  @NonNull
  public final View vRuleTypeIcon2;

  @NonNull
  public final View vRuleTypeIcon3;

  @NonNull
  public final View vRuleTypeIcon4;

  @NonNull
  public final View vRuleTypeIcon5;

  @NonNull
  public final View vRuleTypeSolid;

  @NonNull
  public final TextView vRuleTypeText;

  private SheetSdk45StyleCfListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton editButton, @NonNull RelativeLayout itemIcon,
      @NonNull LinearLayout llRuleTypeIcon, @NonNull TextView range, @NonNull TextView ruleName,
      @NonNull ConstraintLayout sheetCfRuleMain, @NonNull View vRuleTypeGragient,
      @NonNull View vRuleTypeIcon1, @NonNull View vRuleTypeIcon2, @NonNull View vRuleTypeIcon3,
      @NonNull View vRuleTypeIcon4, @NonNull View vRuleTypeIcon5, @NonNull View vRuleTypeSolid,
      @NonNull TextView vRuleTypeText) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.itemIcon = itemIcon;
    this.llRuleTypeIcon = llRuleTypeIcon;
    this.range = range;
    this.ruleName = ruleName;
    this.sheetCfRuleMain = sheetCfRuleMain;
    this.vRuleTypeGragient = vRuleTypeGragient;
    this.vRuleTypeIcon1 = vRuleTypeIcon1;
    this.vRuleTypeIcon2 = vRuleTypeIcon2;
    this.vRuleTypeIcon3 = vRuleTypeIcon3;
    this.vRuleTypeIcon4 = vRuleTypeIcon4;
    this.vRuleTypeIcon5 = vRuleTypeIcon5;
    this.vRuleTypeSolid = vRuleTypeSolid;
    this.vRuleTypeText = vRuleTypeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetSdk45StyleCfListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from the XML are not resolved and the
    // returned root is unattached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSdk45StyleCfListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when the caller asked for it, then adds the view itself.
    // parent is still passed so layout parameters fit it. attachToParent true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.sheet_sdk_4_5_style_cf_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetSdk45StyleCfListItemBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's id.
    int id;
    missingId: {
      // Fourteen lookups follow in field order, and the block is left at the first absent id. An
      // item missing both range and rule_name therefore reports only range.
      id = R.id.edit_button;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.item_icon;
      RelativeLayout itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.ll_rule_type_icon;
      LinearLayout llRuleTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (llRuleTypeIcon == null) {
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

      id = R.id.sheet_cf_rule_main;
      ConstraintLayout sheetCfRuleMain = ViewBindings.findChildViewById(rootView, id);
      if (sheetCfRuleMain == null) {
        break missingId;
      }

      id = R.id.v_rule_type_gragient;
      View vRuleTypeGragient = ViewBindings.findChildViewById(rootView, id);
      if (vRuleTypeGragient == null) {
        break missingId;
      }

      id = R.id.v_rule_type_icon1;
      View vRuleTypeIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (vRuleTypeIcon1 == null) {
        break missingId;
      }

      id = R.id.v_rule_type_icon2;
      View vRuleTypeIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (vRuleTypeIcon2 == null) {
        break missingId;
      }

      id = R.id.v_rule_type_icon3;
      View vRuleTypeIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (vRuleTypeIcon3 == null) {
        break missingId;
      }

      id = R.id.v_rule_type_icon4;
      View vRuleTypeIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (vRuleTypeIcon4 == null) {
        break missingId;
      }

      id = R.id.v_rule_type_icon5;
      View vRuleTypeIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (vRuleTypeIcon5 == null) {
        break missingId;
      }

      id = R.id.v_rule_type_solid;
      View vRuleTypeSolid = ViewBindings.findChildViewById(rootView, id);
      if (vRuleTypeSolid == null) {
        break missingId;
      }

      id = R.id.v_rule_type_text;
      // findChildViewById returns whatever type the assignment asks for. A view with this id that
      // is not a TextView therefore fails with a ClassCastException here rather than with the
      // missing-view message.
      TextView vRuleTypeText = ViewBindings.findChildViewById(rootView, id);
      if (vRuleTypeText == null) {
        break missingId;
      }

      // Reached only with all fourteen children non-null. The root cast requires the bound view to
      // be a FrameLayout.
      return new SheetSdk45StyleCfListItemBinding((FrameLayout) rootView, editButton, itemIcon,
          llRuleTypeIcon, range, ruleName, sheetCfRuleMain, vRuleTypeGragient, vRuleTypeIcon1,
          vRuleTypeIcon2, vRuleTypeIcon3, vRuleTypeIcon4, vRuleTypeIcon5, vRuleTypeSolid,
          vRuleTypeText);
    }
    // getResourceName yields the full resource name in package:id/entry form, for example ending
    // in id/edit_button, so the message identifies the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the five TextView entries of the sheet_tab_inline layout as final fields, under a
 * HorizontalScrollView root. inflate builds the view tree and passes it to bind. bind finds
 * sheet_tab_popup_del, sheet_tab_popup_duplicate, sheet_tab_popup_insert, sheet_tab_popup_protect
 * and sheet_tab_popup_rename by id in that order. It creates the holder only when all five exist.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetTabInlineBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView sheetTabPopupDel;

  @NonNull
  public final TextView sheetTabPopupDuplicate;

  @NonNull
  public final TextView sheetTabPopupInsert;

  @NonNull
  public final TextView sheetTabPopupProtect;

  @NonNull
  public final TextView sheetTabPopupRename;

  private SheetTabInlineBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView sheetTabPopupDel, @NonNull TextView sheetTabPopupDuplicate,
      @NonNull TextView sheetTabPopupInsert, @NonNull TextView sheetTabPopupProtect,
      @NonNull TextView sheetTabPopupRename) {
    this.rootView = rootView;
    this.sheetTabPopupDel = sheetTabPopupDel;
    this.sheetTabPopupDuplicate = sheetTabPopupDuplicate;
    this.sheetTabPopupInsert = sheetTabPopupInsert;
    this.sheetTabPopupProtect = sheetTabPopupProtect;
    this.sheetTabPopupRename = sheetTabPopupRename;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetTabInlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetTabInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, never by the inflater. parent must be non-null
    // when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.sheet_tab_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetTabInlineBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's id.
    int id;
    missingId: {
      // Checked in declaration order. With sheet_tab_popup_insert absent, id still holds
      // R.id.sheet_tab_popup_insert when the block is left, and the exception message names it.
      id = R.id.sheet_tab_popup_del;
      TextView sheetTabPopupDel = ViewBindings.findChildViewById(rootView, id);
      if (sheetTabPopupDel == null) {
        break missingId;
      }

      id = R.id.sheet_tab_popup_duplicate;
      TextView sheetTabPopupDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (sheetTabPopupDuplicate == null) {
        break missingId;
      }

      id = R.id.sheet_tab_popup_insert;
      TextView sheetTabPopupInsert = ViewBindings.findChildViewById(rootView, id);
      if (sheetTabPopupInsert == null) {
        break missingId;
      }

      id = R.id.sheet_tab_popup_protect;
      TextView sheetTabPopupProtect = ViewBindings.findChildViewById(rootView, id);
      if (sheetTabPopupProtect == null) {
        break missingId;
      }

      id = R.id.sheet_tab_popup_rename;
      TextView sheetTabPopupRename = ViewBindings.findChildViewById(rootView, id);
      if (sheetTabPopupRename == null) {
        break missingId;
      }

      // The cast requires the bound view to be a HorizontalScrollView. Passing an inner child
      // instead throws a ClassCastException.
      return new SheetTabInlineBinding((HorizontalScrollView) rootView, sheetTabPopupDel,
          sheetTabPopupDuplicate, sheetTabPopupInsert, sheetTabPopupProtect, sheetTabPopupRename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

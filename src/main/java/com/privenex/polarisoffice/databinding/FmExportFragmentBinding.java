/*
 * Maps the fm_export_fragment layout onto ten typed child views plus its LinearLayout root. The
 * children are text labels, a ClearEditText, an extension button, a new-folder image, a checkbox,
 * and a RecyclerView with its companion empty-state text. Inflation goes through bind, which looks
 * up each ID in a fixed sequence and builds the binding only once all ten are found. The first
 * missing ID stops the lookup and surfaces as a NullPointerException naming that ID, so the order
 * of lookups decides which name is reported.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;

public final class FmExportFragmentBinding implements ViewBinding {
  /**
   * The LinearLayout root, exposed through getRoot. bind casts the view it is passed to this type,
   * so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exportAttentionLayout;

  @NonNull
  public final ClearEditText exportEditText;

  @NonNull
  public final Button exportExtension;

  @NonNull
  public final TextView exportFolderPath;

  @NonNull
  public final ImageView exportNewFolderButton;

  @NonNull
  public final CheckBox exportPenDrawCheckbox;

  @NonNull
  public final TextView exportSubtitleFilename;

  @NonNull
  public final TextView exportSubtitleFolderPath;

  @NonNull
  public final TextView internalFileBrowserEmptyTextView;

  @NonNull
  public final RecyclerView internalFileBrowserListView;

  private FmExportFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exportAttentionLayout, @NonNull ClearEditText exportEditText,
      @NonNull Button exportExtension, @NonNull TextView exportFolderPath,
      @NonNull ImageView exportNewFolderButton, @NonNull CheckBox exportPenDrawCheckbox,
      @NonNull TextView exportSubtitleFilename, @NonNull TextView exportSubtitleFolderPath,
      @NonNull TextView internalFileBrowserEmptyTextView,
      @NonNull RecyclerView internalFileBrowserListView) {
    this.rootView = rootView;
    this.exportAttentionLayout = exportAttentionLayout;
    this.exportEditText = exportEditText;
    this.exportExtension = exportExtension;
    this.exportFolderPath = exportFolderPath;
    this.exportNewFolderButton = exportNewFolderButton;
    this.exportPenDrawCheckbox = exportPenDrawCheckbox;
    this.exportSubtitleFilename = exportSubtitleFilename;
    this.exportSubtitleFolderPath = exportSubtitleFolderPath;
    this.internalFileBrowserEmptyTextView = internalFileBrowserEmptyTextView;
    this.internalFileBrowserListView = internalFileBrowserListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmExportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent, so the returned root is detached and the inflater does
    // not apply its XML layout parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmExportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters from the
    // parent without adding the view. The conditional addView below then attaches it, and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fm_export_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmExportFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After any break it still names the view that was not
    // found, which the message after the block relies on.
    int id;
    missingId: {
      // Each step assigns id before searching, so a later null check reports the right resource.
      // For example, if export_edit_text and export_folder_path are both missing, the search stops
      // at export_edit_text and only that name appears in the exception.
      id = R.id.export_attention_layout;
      TextView exportAttentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportAttentionLayout == null) {
        break missingId;
      }

      id = R.id.export_edit_text;
      ClearEditText exportEditText = ViewBindings.findChildViewById(rootView, id);
      if (exportEditText == null) {
        break missingId;
      }

      id = R.id.export_extension;
      Button exportExtension = ViewBindings.findChildViewById(rootView, id);
      if (exportExtension == null) {
        break missingId;
      }

      id = R.id.export_folder_path;
      TextView exportFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (exportFolderPath == null) {
        break missingId;
      }

      id = R.id.export_new_folder_button;
      ImageView exportNewFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (exportNewFolderButton == null) {
        break missingId;
      }

      id = R.id.export_pen_draw_checkbox;
      CheckBox exportPenDrawCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (exportPenDrawCheckbox == null) {
        break missingId;
      }

      id = R.id.export_subtitle_filename;
      TextView exportSubtitleFilename = ViewBindings.findChildViewById(rootView, id);
      if (exportSubtitleFilename == null) {
        break missingId;
      }

      id = R.id.export_subtitle_folder_path;
      TextView exportSubtitleFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (exportSubtitleFolderPath == null) {
        break missingId;
      }

      id = R.id.internal_file_browser_empty_text_view;
      TextView internalFileBrowserEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (internalFileBrowserEmptyTextView == null) {
        break missingId;
      }

      id = R.id.internal_file_browser_list_view;
      RecyclerView internalFileBrowserListView = ViewBindings.findChildViewById(rootView, id);
      if (internalFileBrowserListView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views, which keeps every @NonNull
      // field populated.
      return new FmExportFragmentBinding((LinearLayout) rootView, exportAttentionLayout,
          exportEditText, exportExtension, exportFolderPath, exportNewFolderButton,
          exportPenDrawCheckbox, exportSubtitleFilename, exportSubtitleFolderPath,
          internalFileBrowserEmptyTextView, internalFileBrowserListView);
    }
    // Turns the numeric ID left by the failed step into its resource name, so the thrown
    // NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

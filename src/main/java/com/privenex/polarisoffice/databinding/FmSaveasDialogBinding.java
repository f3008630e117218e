/*
 * Maps the fm_saveas_dialog layout onto nine typed child views plus its LinearLayout root. The
 * children are a file list RecyclerView with its empty-state text, a ClearEditText, text views for
 * extension, folder path, subtitles and attention text, and a new-folder image. bind looks them up
 * in field order and returns a binding only if all nine are present. The first missing one ends
 * the search and is reported by ID in a NullPointerException. Both inflate overloads delegate to
 * bind after inflating.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FmSaveasDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view it was given, so a root that is not a
   * LinearLayout triggers ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView internalFileBrowserEmptyTextView;

  @NonNull
  public final RecyclerView internalFileBrowserListView;

  @NonNull
  public final TextView saveAsAttentionLayout;

  @NonNull
  public final ClearEditText saveAsEditText;

  @NonNull
  public final TextView saveAsExtension;

  @NonNull
  public final TextView saveAsFolderPath;

  @NonNull
  public final ImageView saveAsNewFolderButton;

  @NonNull
  public final TextView saveAsSubtitleFilename;

  @NonNull
  public final TextView saveAsSubtitleFolderPath;

  private FmSaveasDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView internalFileBrowserEmptyTextView,
      @NonNull RecyclerView internalFileBrowserListView, @NonNull TextView saveAsAttentionLayout,
      @NonNull ClearEditText saveAsEditText, @NonNull TextView saveAsExtension,
      @NonNull TextView saveAsFolderPath, @NonNull ImageView saveAsNewFolderButton,
      @NonNull TextView saveAsSubtitleFilename, @NonNull TextView saveAsSubtitleFolderPath) {
    this.rootView = rootView;
    this.internalFileBrowserEmptyTextView = internalFileBrowserEmptyTextView;
    this.internalFileBrowserListView = internalFileBrowserListView;
    this.saveAsAttentionLayout = saveAsAttentionLayout;
    this.saveAsEditText = saveAsEditText;
    this.saveAsExtension = saveAsExtension;
    this.saveAsFolderPath = saveAsFolderPath;
    this.saveAsNewFolderButton = saveAsNewFolderButton;
    this.saveAsSubtitleFilename = saveAsSubtitleFilename;
    this.saveAsSubtitleFolderPath = saveAsSubtitleFolderPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmSaveasDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached and the inflater does not apply its
    // XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmSaveasDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The conditional addView attaches afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fm_saveas_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmSaveasDialogBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so that the code after the labelled block can name
    // whichever view was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. For instance, if
      // save_as_extension is the only missing view, the four IDs before it succeed and the message
      // names save_as_extension; the last four lookups never run.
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

      id = R.id.save_as_attention_layout;
      TextView saveAsAttentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveAsAttentionLayout == null) {
        break missingId;
      }

      id = R.id.save_as_edit_text;
      ClearEditText saveAsEditText = ViewBindings.findChildViewById(rootView, id);
      if (saveAsEditText == null) {
        break missingId;
      }

      id = R.id.save_as_extension;
      TextView saveAsExtension = ViewBindings.findChildViewById(rootView, id);
      if (saveAsExtension == null) {
        break missingId;
      }

      id = R.id.save_as_folder_path;
      TextView saveAsFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (saveAsFolderPath == null) {
        break missingId;
      }

      id = R.id.save_as_new_folder_button;
      ImageView saveAsNewFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAsNewFolderButton == null) {
        break missingId;
      }

      id = R.id.save_as_subtitle_filename;
      TextView saveAsSubtitleFilename = ViewBindings.findChildViewById(rootView, id);
      if (saveAsSubtitleFilename == null) {
        break missingId;
      }

      id = R.id.save_as_subtitle_folder_path;
      TextView saveAsSubtitleFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (saveAsSubtitleFolderPath == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, so no @NonNull field is left null.
      return new FmSaveasDialogBinding((LinearLayout) rootView, internalFileBrowserEmptyTextView,
          internalFileBrowserListView, saveAsAttentionLayout, saveAsEditText, saveAsExtension,
          saveAsFolderPath, saveAsNewFolderButton, saveAsSubtitleFilename,
          saveAsSubtitleFolderPath);
    }
    // Maps the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

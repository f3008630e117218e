/*
 * Binds the slide_note layout, exposing its close button, divider and ExEditText along with the
 * root container. inflate builds the tree and passes it to bind. bind treats the root as the note
 * container and looks up the three children by ID in order. The holder is constructed only if all
 * three are found; otherwise bind throws an exception naming the first missing one.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class SlideNoteBinding implements ViewBinding {
  /**
   * Returned by getRoot and holds the same object as slideNote, since both come from the one cast
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up. It is the root view itself, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout slideNote;

  @NonNull
  public final ImageButton slideNoteCloseButton;

  /**
   * Typed as plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View slideNoteDivider;

  @NonNull
  public final ExEditText slideNoteEditText;

  private SlideNoteBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout slideNote,
      @NonNull ImageButton slideNoteCloseButton, @NonNull View slideNoteDivider,
      @NonNull ExEditText slideNoteEditText) {
    this.rootView = rootView;
    this.slideNote = slideNote;
    this.slideNoteCloseButton = slideNoteCloseButton;
    this.slideNoteDivider = slideNoteDivider;
    this.slideNoteEditText = slideNoteEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params. The manual addView below
    // attaches when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.slide_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideNoteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout slideNote = (ConstraintLayout) rootView;

      // The close button is checked first, then the divider, then the edit text. With all three
      // missing, the exception names slide_note_close_button.
      id = R.id.slide_note_close_button;
      ImageButton slideNoteCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (slideNoteCloseButton == null) {
        break missingId;
      }

      id = R.id.slide_note_divider;
      View slideNoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (slideNoteDivider == null) {
        break missingId;
      }

      id = R.id.slide_note_edit_text;
      // The result is cast to ExEditText, so a view with this ID but another class throws
      // ClassCastException rather than reaching the null check.
      ExEditText slideNoteEditText = ViewBindings.findChildViewById(rootView, id);
      if (slideNoteEditText == null) {
        break missingId;
      }

      return new SlideNoteBinding((ConstraintLayout) rootView, slideNote, slideNoteCloseButton,
          slideNoteDivider, slideNoteEditText);
    }
    // Reached only through a break, with id still holding the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pdf_sticky_note_dialog2 layout, a ConstraintLayout root with eighteen public view
 * fields: three TextViews, an ExEditText, four LinearLayouts, two ImageButtons, a RadioGroup, six
 * RadioButtons and the root itself as bg. inflate builds the tree from the layout and hands its
 * root to bind. bind looks up each child by id in a fixed order and stops with an exception at the
 * first absent one. The binding is built only when every lookup succeeds, and all fields are final
 * and never reassigned.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class PdfStickyNoteDialog2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * Holds the same object as rootView: bind assigns the cast root here instead of looking up a
   * child, so bg and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final ExEditText contentText;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView memoTitle;

  @NonNull
  public final LinearLayout newLayer;

  @NonNull
  public final ImageButton o;

  @NonNull
  public final LinearLayout p;

  @NonNull
  public final RadioButton r1;

  @NonNull
  public final RadioButton r2;

  @NonNull
  public final RadioButton r3;

  @NonNull
  public final RadioButton r4;

  @NonNull
  public final RadioButton r5;

  @NonNull
  public final RadioButton r6;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final LinearLayout titleLayer;

  @NonNull
  public final ImageButton x;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null before calling it.
   */
  private PdfStickyNoteDialog2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull ConstraintLayout bg, @NonNull LinearLayout c, @NonNull ExEditText contentText,
      @NonNull TextView date, @NonNull TextView memoTitle, @NonNull LinearLayout newLayer,
      @NonNull ImageButton o, @NonNull LinearLayout p, @NonNull RadioButton r1,
      @NonNull RadioButton r2, @NonNull RadioButton r3, @NonNull RadioButton r4,
      @NonNull RadioButton r5, @NonNull RadioButton r6, @NonNull RadioGroup rg,
      @NonNull LinearLayout titleLayer, @NonNull ImageButton x) {
    this.rootView = rootView;
    this.author = author;
    this.bg = bg;
    this.c = c;
    this.contentText = contentText;
    this.date = date;
    this.memoTitle = memoTitle;
    this.newLayer = newLayer;
    this.o = o;
    this.p = p;
    this.r1 = r1;
    this.r2 = r2;
    this.r3 = r3;
    this.r4 = r4;
    this.r5 = r5;
    this.r6 = r6;
    this.rg = rg;
    this.titleLayer = titleLayer;
    this.x = x;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfStickyNoteDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfStickyNoteDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies the parent's LayoutParams and returns
    // the layout root; a true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.pdf_sticky_note_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfStickyNoteDialog2Binding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // missing. The return at the end of the block is reached only when all seventeen child lookups
    // succeed.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      // bg needs no null check because it is the root itself. The cast throws ClassCastException
      // here if the root is not a ConstraintLayout, which happens after author is found and before
      // the remaining lookups.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.c;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.content_text;
      ExEditText contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.memo_title;
      TextView memoTitle = ViewBindings.findChildViewById(rootView, id);
      if (memoTitle == null) {
        break missingId;
      }

      id = R.id.new_layer;
      LinearLayout newLayer = ViewBindings.findChildViewById(rootView, id);
      if (newLayer == null) {
        break missingId;
      }

      id = R.id.o;
      ImageButton o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.p;
      LinearLayout p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      // Lookups run strictly in this order, so if r1 and r2 exist but r3 does not, id is R.id.r3
      // when the block exits. The message then names r3 even if later views such as rg are also
      // absent.
      id = R.id.r1;
      RadioButton r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.r2;
      RadioButton r2 = ViewBindings.findChildViewById(rootView, id);
      if (r2 == null) {
        break missingId;
      }

      id = R.id.r3;
      RadioButton r3 = ViewBindings.findChildViewById(rootView, id);
      if (r3 == null) {
        break missingId;
      }

      id = R.id.r4;
      RadioButton r4 = ViewBindings.findChildViewById(rootView, id);
      if (r4 == null) {
        break missingId;
      }

      id = R.id.r5;
      RadioButton r5 = ViewBindings.findChildViewById(rootView, id);
      if (r5 == null) {
        break missingId;
      }

      id = R.id.r6;
      RadioButton r6 = ViewBindings.findChildViewById(rootView, id);
      if (r6 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.title_layer;
      LinearLayout titleLayer = ViewBindings.findChildViewById(rootView, id);
      if (titleLayer == null) {
        break missingId;
      }

      id = R.id.x;
      ImageButton x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      // The root is cast once more here, so rootView and bg end up as the same ConstraintLayout.
      return new PdfStickyNoteDialog2Binding((ConstraintLayout) rootView, author, bg, c,
          contentText, date, memoTitle, newLayer, o, p, r1, r2, r3, r4, r5, r6, rg, titleLayer, x);
    }
    // Reached only through a break from the block; getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the slide_animation_list_item row layout: a LinearLayout root holding two ImageViews and
 * two TextViews found by id. The root also fills the slideAnimationListItem field, so the same
 * LinearLayout is reachable through getRoot and through that field. Both inflate overloads end in
 * bind, which fills every field or throws for the first child id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SlideAnimationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView slideAnimationListIco;

  /**
   * This is the same object as rootView; bind sets it from the root itself, not from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout slideAnimationListItem;

  @NonNull
  public final ImageView slideAnimationListMove;

  @NonNull
  public final TextView slideAnimationListName;

  @NonNull
  public final TextView slideAnimationListNumber;

  private SlideAnimationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView slideAnimationListIco, @NonNull LinearLayout slideAnimationListItem,
      @NonNull ImageView slideAnimationListMove, @NonNull TextView slideAnimationListName,
      @NonNull TextView slideAnimationListNumber) {
    this.rootView = rootView;
    this.slideAnimationListIco = slideAnimationListIco;
    this.slideAnimationListItem = slideAnimationListItem;
    this.slideAnimationListMove = slideAnimationListMove;
    this.slideAnimationListName = slideAnimationListName;
    this.slideAnimationListNumber = slideAnimationListNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideAnimationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideAnimationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always sees the row root; a requested attach is done
    // afterwards with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.slide_animation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideAnimationListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported by the exception below.
    int id;
    missingId: {
      id = R.id.slide_animation_list_ico;
      ImageView slideAnimationListIco = ViewBindings.findChildViewById(rootView, id);
      if (slideAnimationListIco == null) {
        break missingId;
      }

      // The row's own root is this view, so it is cast rather than searched for among children. No
      // null check or missing-id report applies to it, and a non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout slideAnimationListItem = (LinearLayout) rootView;

      id = R.id.slide_animation_list_move;
      ImageView slideAnimationListMove = ViewBindings.findChildViewById(rootView, id);
      if (slideAnimationListMove == null) {
        break missingId;
      }

      id = R.id.slide_animation_list_name;
      TextView slideAnimationListName = ViewBindings.findChildViewById(rootView, id);
      if (slideAnimationListName == null) {
        break missingId;
      }

      id = R.id.slide_animation_list_number;
      TextView slideAnimationListNumber = ViewBindings.findChildViewById(rootView, id);
      if (slideAnimationListNumber == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as slideAnimationListItem.
      return new SlideAnimationListItemBinding((LinearLayout) rootView, slideAnimationListIco,
          slideAnimationListItem, slideAnimationListMove, slideAnimationListName,
          slideAnimationListNumber);
    }
    // Only the first absent id is named; for example, a missing slide_animation_list_move stops
    // the search before the name and number views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the sheet_fx_tool_bar layout: a RelativeLayout root with two LinearLayout containers and
 * twenty buttons. Ten buttons are named 01 to 10 and ten Next01 to Next10. inflate builds the tree
 * from the layout resource and passes its root to bind, which checks the two containers and then
 * the twenty buttons in that order, stopping at the first id it can't find. The root is stored
 * twice, as the private rootView returned by getRoot and as the public fxToolBar field. All
 * references are final, so each fresh inflation needs a new binding.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetFxToolBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fxBtnContainer;

  @NonNull
  public final LinearLayout fxBtnContainerNext;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * this field can't be the cause of a missing-id error.
   */
  @NonNull
  public final RelativeLayout fxToolBar;

  /**
   * Each of the ten buttons is required; bind fails with that button's id if any one is absent
   * from the layout.
   */
  @NonNull
  public final Button fxToolbarBtn01;

  @NonNull
  public final Button fxToolbarBtn02;

  @NonNull
  public final Button fxToolbarBtn03;

  @NonNull
  public final Button fxToolbarBtn04;

  @NonNull
  public final Button fxToolbarBtn05;

  @NonNull
  public final Button fxToolbarBtn06;

  @NonNull
  public final Button fxToolbarBtn07;

  @NonNull
  public final Button fxToolbarBtn08;

  @NonNull
  public final Button fxToolbarBtn09;

  @NonNull
  public final Button fxToolbarBtn10;

  /**
   * A second set of ten required buttons, with ids following the fx_toolbar_btn_next_NN pattern,
   * checked only after all ten plain buttons are found.
   */
  @NonNull
  public final Button fxToolbarBtnNext01;

  @NonNull
  public final Button fxToolbarBtnNext02;

  @NonNull
  public final Button fxToolbarBtnNext03;

  @NonNull
  public final Button fxToolbarBtnNext04;

  @NonNull
  public final Button fxToolbarBtnNext05;

  @NonNull
  public final Button fxToolbarBtnNext06;

  @NonNull
  public final Button fxToolbarBtnNext07;

  @NonNull
  public final Button fxToolbarBtnNext08;

  @NonNull
  public final Button fxToolbarBtnNext09;

  @NonNull
  public final Button fxToolbarBtnNext10;

  /**
   * bind passes the same view for rootView and fxToolBar. Argument order must match this list
   * exactly: all twenty buttons share the Button type, so a swapped pair would still compile and
   * bind the wrong views.
   */
  private SheetFxToolBarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fxBtnContainer, @NonNull LinearLayout fxBtnContainerNext,
      @NonNull RelativeLayout fxToolBar, @NonNull Button fxToolbarBtn01,
      @NonNull Button fxToolbarBtn02, @NonNull Button fxToolbarBtn03,
      @NonNull Button fxToolbarBtn04, @NonNull Button fxToolbarBtn05,
      @NonNull Button fxToolbarBtn06, @NonNull Button fxToolbarBtn07,
      @NonNull Button fxToolbarBtn08, @NonNull Button fxToolbarBtn09,
      @NonNull Button fxToolbarBtn10, @NonNull Button fxToolbarBtnNext01,
      @NonNull Button fxToolbarBtnNext02, @NonNull Button fxToolbarBtnNext03,
      @NonNull Button fxToolbarBtnNext04, @NonNull Button fxToolbarBtnNext05,
      @NonNull Button fxToolbarBtnNext06, @NonNull Button fxToolbarBtnNext07,
      @NonNull Button fxToolbarBtnNext08, @NonNull Button fxToolbarBtnNext09,
      @NonNull Button fxToolbarBtnNext10) {
    this.rootView = rootView;
    this.fxBtnContainer = fxBtnContainer;
    this.fxBtnContainerNext = fxBtnContainerNext;
    this.fxToolBar = fxToolBar;
    this.fxToolbarBtn01 = fxToolbarBtn01;
    this.fxToolbarBtn02 = fxToolbarBtn02;
    this.fxToolbarBtn03 = fxToolbarBtn03;
    this.fxToolbarBtn04 = fxToolbarBtn04;
    this.fxToolbarBtn05 = fxToolbarBtn05;
    this.fxToolbarBtn06 = fxToolbarBtn06;
    this.fxToolbarBtn07 = fxToolbarBtn07;
    this.fxToolbarBtn08 = fxToolbarBtn08;
    this.fxToolbarBtn09 = fxToolbarBtn09;
    this.fxToolbarBtn10 = fxToolbarBtn10;
    this.fxToolbarBtnNext01 = fxToolbarBtnNext01;
    this.fxToolbarBtnNext02 = fxToolbarBtnNext02;
    this.fxToolbarBtnNext03 = fxToolbarBtnNext03;
    this.fxToolbarBtnNext04 = fxToolbarBtnNext04;
    this.fxToolbarBtnNext05 = fxToolbarBtnNext05;
    this.fxToolbarBtnNext06 = fxToolbarBtnNext06;
    this.fxToolbarBtnNext07 = fxToolbarBtnNext07;
    this.fxToolbarBtnNext08 = fxToolbarBtnNext08;
    this.fxToolbarBtnNext09 = fxToolbarBtnNext09;
    this.fxToolbarBtnNext10 = fxToolbarBtnNext10;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFxToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFxToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's own root, not the parent; a true flag
    // is honoured by the addView call that follows.
    View root = inflater.inflate(R.layout.sheet_fx_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFxToolBarBinding bind(@NonNull View rootView) {
    int id;
    // The containers are checked before any button, so a layout lacking both a container and a
    // button reports the container. With fx_btn_container_next absent, id is left at
    // R.id.fx_btn_container_next when the block breaks.
    missingId: {
      id = R.id.fx_btn_container;
      LinearLayout fxBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (fxBtnContainer == null) {
        break missingId;
      }

      id = R.id.fx_btn_container_next;
      LinearLayout fxBtnContainerNext = ViewBindings.findChildViewById(rootView, id);
      if (fxBtnContainerNext == null) {
        break missingId;
      }

      // The cast runs before any button search, so a root that isn't a RelativeLayout fails here
      // with ClassCastException rather than a missing-id message.
      RelativeLayout fxToolBar = (RelativeLayout) rootView;

      // Buttons are searched under the root in numeric order; the first null breaks out with id
      // still set to that button.
      id = R.id.fx_toolbar_btn_01;
      Button fxToolbarBtn01 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn01 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_02;
      Button fxToolbarBtn02 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn02 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_03;
      Button fxToolbarBtn03 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn03 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_04;
      Button fxToolbarBtn04 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn04 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_05;
      Button fxToolbarBtn05 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn05 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_06;
      Button fxToolbarBtn06 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn06 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_07;
      Button fxToolbarBtn07 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn07 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_08;
      Button fxToolbarBtn08 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn08 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_09;
      Button fxToolbarBtn09 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn09 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_10;
      Button fxToolbarBtn10 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtn10 == null) {
        break missingId;
      }

      // From here the Next buttons follow the same pattern; a null here means all ten plain
      // buttons were found.
      id = R.id.fx_toolbar_btn_next_01;
      Button fxToolbarBtnNext01 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext01 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_next_02;
      Button fxToolbarBtnNext02 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext02 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_next_03;
      Button fxToolbarBtnNext03 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext03 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_next_04;
      Button fxToolbarBtnNext04 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext04 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_next_05;
      Button fxToolbarBtnNext05 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext05 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_next_06;
      Button fxToolbarBtnNext06 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext06 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_next_07;
      Button fxToolbarBtnNext07 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext07 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_next_08;
      Button fxToolbarBtnNext08 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext08 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_next_09;
      Button fxToolbarBtnNext09 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext09 == null) {
        break missingId;
      }

      id = R.id.fx_toolbar_btn_next_10;
      Button fxToolbarBtnNext10 = ViewBindings.findChildViewById(rootView, id);
      if (fxToolbarBtnNext10 == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the root is cast again for
      // rootView and passed a second time as fxToolBar.
      return new SheetFxToolBarBinding((RelativeLayout) rootView, fxBtnContainer,
          fxBtnContainerNext, fxToolBar, fxToolbarBtn01, fxToolbarBtn02, fxToolbarBtn03,
          fxToolbarBtn04, fxToolbarBtn05, fxToolbarBtn06, fxToolbarBtn07, fxToolbarBtn08,
          fxToolbarBtn09, fxToolbarBtn10, fxToolbarBtnNext01, fxToolbarBtnNext02,
          fxToolbarBtnNext03, fxToolbarBtnNext04, fxToolbarBtnNext05, fxToolbarBtnNext06,
          fxToolbarBtnNext07, fxToolbarBtnNext08, fxToolbarBtnNext09, fxToolbarBtnNext10);
    }
    // Turns the failing id into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

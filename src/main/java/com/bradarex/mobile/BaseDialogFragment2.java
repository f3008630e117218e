/*
 * Base DialogFragment whose lifecycle overrides each call the framework implementation and then a
 * matching empty protected hook, so a subclass overrides a hook and never has to remember the
 * super call. The three factory callbacks (animator, dialog, view) are routed to protected create
 * methods instead. Those methods return the framework result, or null for the view.
 */
package com.bradarex.mobile;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * This class simplifies the subclass overriding process by grouping the super class calls
 * and simplifies the listening of the fragment lifecycle events.
 */
public abstract class BaseDialogFragment2 extends DialogFragment {

  protected void onActivityCreatedHook(Bundle savedInstanceState) {}

  protected void onAttachActivity(Activity activity) {}

  /**
   * Default keeps the framework behaviour. A subclass that overrides this and does not call it
   * replaces the default animator completely.
   */
  protected Animator createAnimator(int transit, boolean enter, int nextAnim) {
    return super.onCreateAnimator(transit, enter, nextAnim);
  }

  protected Dialog createDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  protected void onCreateHook(Bundle savedInstanceState) {}

  /**
   * Returns null by default, so the fragment shows only the dialog built by createDialog.
   */
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    return null;
  }

  protected void onDestroyHook() {}

  protected void onDestroyViewHook() {}

  protected void onDetachHook() {}

  protected void onPauseHook() {}

  protected void onResumeHook() {}

  protected void onStartHook() {}

  protected void onStopHook() {}

  protected void onViewCreatedHook(View view, Bundle savedInstanceState) {}

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    onActivityCreatedHook(savedInstanceState);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    onAttachActivity(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    onCreateHook(savedInstanceState);
  }

  @Override
  public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
    // Super is not called here, so what the framework does is decided entirely by createAnimator.
    return createAnimator(transit, enter, nextAnim);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return createDialog(savedInstanceState);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    return createView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    onDestroyHook();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    onDestroyViewHook();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    onDetachHook();
  }

  /**
   * Unlike the other callbacks, the hook runs before super.onPause, so subclass work happens while
   * the fragment is still resumed.
   */
  @Override
  public void onPause() {
    onPauseHook();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    onResumeHook();
  }

  @Override
  public void onStart() {
    super.onStart();
    onStartHook();
  }

  @Override
  public void onStop() {
    super.onStop();
    onStopHook();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewCreatedHook(view, savedInstanceState);
  }
}

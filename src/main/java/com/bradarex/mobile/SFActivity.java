package com.bradarex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.bradarex.mvvm.app.AppViewModel;

/**
 * This class can be used to add default implementation to {@link AppCompatActivity}.
 */
public abstract class SFActivity extends AppCompatActivity {

  /**
   * Subclasses that consume a result return true from handleActivityResult; otherwise the result
   * falls through to the framework's default handling.
   */
  @Override
  public void onActivityResult(int requestId, int resultCode, Intent data) {

    if (!handleActivityResult(requestId, resultCode, data)) {
      super.onActivityResult(requestId, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate and before restoreState. The key is the concrete subclass's simple
    // name, not this base class.
    AppViewModel.getInstance().init(getClass().getSimpleName());
    restoreState(savedInstanceState);
  }

  protected void releaseResources() {
    // Override this to clean the resources
  }

  @Override
  public void onDestroy() {
    // Subclass resources are released before the framework tears the activity down.
    releaseResources();
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    handleNewIntent(intent);
    super.onNewIntent(intent);
  }

  @Override
  public void onPause() {
    // suspendWork runs before super.onPause and resumeWork after super.onResume, so subclass work
    // only runs while the activity is resumed.
    suspendWork();
    super.onPause();
  }

  protected void resumeWork() {
    // Override this to restore the work when the app resumes
  }

  protected void suspendWork() {
    // Override this to stop the work when the app pauses UI
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The superclass is asked only when prepareOptionsMenu returns false; returning true shows the
    // menu without it.
    return prepareOptionsMenu(menu) || super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onResume() {
    super.onResume();
    resumeWork();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // saveState runs after the framework has written its own state into outState.
    saveState(outState);
  }

  protected boolean handleActivityResult(int requestId, int resultCode, Intent data) {
    // Override this to handle the result received from another activity
    return false;
  }

  protected boolean prepareOptionsMenu(Menu menu) {
    return false;
  }

  protected void handleNewIntent(Intent intent) {
    // Override this to handle the onNewIntent callback
  }

  protected void restoreState(Bundle state) {
    // Override this to restore the state of this activity
  }

  protected void saveState(Bundle state) {
    // Override this to save the state of this activity
  }
}

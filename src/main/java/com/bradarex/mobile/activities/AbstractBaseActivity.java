/*
 * Base for lockable screens that ties three things together: app-lock checks on every resume, a
 * small queue of Actions whose outcome depends on activity results, and a free-ride window that
 * lets an external activity return without a PIN prompt. resumeWork asks
 * AppLockActivity.ensureUnlocked to check the lock, and handleActivityResult routes each result to
 * the pending action, then to the free-ride check, then to the unlock handler, then to super. Two
 * fields carry work across calls: pendingAction waits for an activity result, and pendingUnlock
 * waits for the next successful unlock.
 */
package com.bradarex.mobile.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bradarex.mobile.action.Action;
import com.bradarex.mobile.action.ActivityResultAction;
import com.bradarex.mobile.applock.AppLockMonitor;
import com.bradarex.mobile.applock.AppLockable;
import com.bradarex.mobile.broadcastreceiver.CloseAllEditorActivitiesBroadcast;
import com.bradarex.mobile.broadcastreceiver.FinishActivityBroadcastHandler;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.tablet.activities.AbstractWorkspaceEntrypointActivity;
import com.bradarex.mobile.wipe.WipeServiceManager;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.util.CloseNonWsScreensBinder;

import app.log.core.Log2;
import app.validation.BindingScope;

public abstract class AbstractBaseActivity extends SFAppRecreationCheckActivity implements AppLockable {

  /**
   * Starts true and becomes false only once resumeWork has set up its handlers and services;
   * suspendWork sets it back to true.
   */
  protected boolean suspended = true;

  /**
   * Workspace entry-point activities are skipped. Every other activity binds a closer to
   * activityScope, so the binding ends when releaseResources disposes that scope.
   */
  private void installScreenCloser() {
    if (this instanceof AbstractWorkspaceEntrypointActivity) {
      Log2.debug("AbstractBaseActivitypinprompt", "Skip installing CloseNonWSAccountScreens for WSEntryPointActivity: " + getClass().getSimpleName());
    } else {
      Log2.debug("AbstractBaseActivitypinprompt", "Installing CloseNonWSAccountScreens for " + getClass().getSimpleName());
      new CloseNonWsScreensBinder(this, activityScope, new CloseNonWsScreensBinder.ScreenCloser() {
        @Override
        public void close() {
          CloseAllEditorActivitiesBroadcast.sendCloseAllEditors();
          AbstractBaseActivity.this.finishAffinity();
        }
      });
    }
  }

  /**
   * Unlock action that is held until the activity has been unlocked again.
   */
  private Action pendingUnlock = null;

  /**
   * The field is cleared before execute, so an unlock action stored while this one runs is kept
   * for later and not overwritten. If the result is an ActivityResultAction, it is started so that
   * it waits for its own activity result.
   */
  private void resumePendingUnlock () {
    if (pendingUnlock == null) {
      return;
    }

    Action action = pendingUnlock;
    pendingUnlock = null;

    Action.ActionResult result = action.execute();
    if (result instanceof ActivityResultAction) {
      startAction((ActivityResultAction) result);
    }
  }

  /**
   * Holds an ActivityResultAction between its execute call and the matching onActivityResult. Only
   * one is tracked at a time.
   */
  private ActivityResultAction pendingAction = null;

  public final BindingScope activityScope = new BindingScope();

  private FinishActivityBroadcastHandler finishHandler = null;
  /**
   * Time in ms at which the last startExternalActivity call began. It stays 0 until that first
   * call.
   */
  private long freeRideStart = 0;

  protected AbstractBaseActivity() {
  }

  @Override
  protected void releaseResources() {
    if (pendingAction != null) {
      Log2.error("AbstractBaseActivity", new Exception("onDestroy: one action is waiting for result... it will get aborted since it won't be recreated with the activity: improve me!"));
    }
    activityScope.disposeAll();
    super.releaseResources();
  }

  @Override
  protected void suspendWork() {
    suspended = true;

    if (finishHandler != null) {
      finishHandler.unregister();
      finishHandler = null;
    }
    super.suspendWork();
  }

  @Override
  protected void resumeWork() {
    super.resumeWork();

    // Reads the busy status before ensureUnlocked can change it, so it can be restored once the
    // activity is unlocked.
    BusyErrorMessage busyMessage = ViewModelRegistry.getTaskRunner().getStatus().get();

    finishHandler = FinishActivityBroadcastHandler.create(this);
    TransferService.startIfNotRunning(this);
    WipeServiceManager.getInstance(this).bindWipeService();

    suspended = false;

    // A false result means the unlock screen was launched with request code 102. pendingUnlock
    // then stays held until handleActivityResult sees result 17 from it.
    if (!AppLockActivity.ensureUnlocked(this, busyMessage)) {
      Log2.debug("AppLock-AbstractBaseActivity", this.getClass().getSimpleName() + ": Activity is locked, waiting for unlock");
      ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.BUSY_OTHER_ACTION);
      return;
    }

    ViewModelRegistry.getTaskRunner().getStatus().set(busyMessage);
    resumePendingUnlock();
  }

  /**
   * Returns true if the activity is already unlocked or was unlocked here. For example, if
   * freeRideStart was 4000 ms ago and getPinTimeout() returns 5000, then 4000 < 5000 and the lock
   * is cleared.
   */
  public boolean checkFreeRideReturn() {
    if (!AppLockMonitor.isActivityLocked(this)){
      Log2.debug("AppLock-AbstractBaseActivity", this.getClass().getSimpleName() + ": returned from free ride and it is already unlocked?");
      return true;
    }

    long duration = System.currentTimeMillis() - freeRideStart;

    if (duration < AppLockMonitor.getPinTimeout()) {
      Log2.debug("AppLock-AbstractBaseActivity", this.getClass().getSimpleName() + ": returned within allowance, auto-unlock: " + duration + " ms");
      AppLockMonitor.applyLockState(this, false);
      return true;
    } else {
      Log2.debug("AppLock-AbstractBaseActivity", this.getClass().getSimpleName() + ": returned from free ride but took too long: " + duration + " ms");
    }

    return false;
  }

  /**
   * Starts an activity with a free ride pass: a result for request code 273 that comes back
   * within the pin timeout unlocks this activity without a prompt.
   *
   * @param intent The intent to call.
   * @param requestCode The request code to use.
   */
  public void startExternalActivity(Intent intent, int requestCode) {
    Log2.debug("AppLock-AbstractBaseActivity", this.getClass().getSimpleName() + ": start external activity with a free ride pass");
    // The time is recorded for every request code, but handleActivityResult checks it only for
    // 273.
    freeRideStart =System.currentTimeMillis();
    startActivityForResult(intent, requestCode);
  }

  @Override
  protected void restoreState(Bundle bundle) {
    super.restoreState(bundle);
    installScreenCloser();
  }

  public void startExternalActivity(Intent intent) {
    startExternalActivity(intent, 273);
  }

  /**
   * Unlike startExternalActivity, this records no free-ride time.
   */
  public void launchActivity(Intent intent) {
    startActivity(intent);
  }

  /**
   * If an action is already held, an error is logged and the new action replaces it.
   */
  private void setPendingUnlock (Action action) {
    if (pendingUnlock != null) {
      Log2.error("AbstractBaseActivity", new Exception("not prepared to handle more than one unlock action!"));
    }
    pendingUnlock = action;
  }

  @Override
  protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // The pending action sees every result first. Both lock checks then run regardless of its
    // outcome, and the return value is always whatever super returns.
    processActionResult(requestCode, resultCode, data);

    if (requestCode == 273) {
      checkFreeRideReturn();
    }

    if (AppLockActivity.handleUnlockResult(this, requestCode, resultCode)) {
      // 17 is the result code AppLockActivity.onUnlockSucceeded sets.
      if(resultCode == 17){
        resumePendingUnlock();
      }
    }

    return super.handleActivityResult(requestCode, resultCode, data);
  }

  /**
   * DONE clears the pending action. A new ActivityResultAction replaces it and is started. A
   * ChainedAction is held as pendingUnlock. Any other result leaves the action pending so it can
   * receive a later result.
   */
  private void processActionResult(int requestCode, int resultCode, Intent data) {
    if (pendingAction == null) {
      return;
    }

    Action.ActionResult result = pendingAction.onActivityResult(this, requestCode, resultCode, data);
    if (result == Action.DONE) {
      pendingAction = null;
      return;
    } else if (result instanceof ActivityResultAction) {
      pendingAction = null;
      startAction((ActivityResultAction) result);
      return;
    } else if (result instanceof Action.ChainedAction) {
      pendingAction = null;
      setPendingUnlock((Action) result);
      return;
    }

    Log2.error("AbstractBaseActivity", new Exception("does this make sense or was it an error?"));
  }

  /**
   * Runs the given action. An ActivityResultAction is kept until its activity result arrives;
   * an action produced by running it is started right away.
   * @param action The Action to run
   * @return false only if the action was null
   */
  public boolean startAction(Action action) {
    if (action == null) {
      return false;
    }

    // Plain actions run at once. Any Action they return is started recursively, so a chain runs
    // until an action returns a non-Action or hands off to an activity result.
    if (!(action instanceof ActivityResultAction)) {
      Action.ActionResult result = action.execute();
      if (result instanceof Action) {
        startAction((Action) result);
      }
      return true;
    }

    if (pendingAction != null) {
      Log2.error("AbstractBaseActivity", new Exception("Something wrong...trying to start a new action without finishing the previous"));
    }
    // Stored before execute, so the field already holds it if execute launches an activity. If
    // execute returns another Action instead, the field is cleared and that Action is started.
    pendingAction = (ActivityResultAction) action;

    Action.ActionResult result = pendingAction.execute();
    if (result instanceof Action) {
      pendingAction = null;
      startAction((Action) result);
    }
    return true;
  }
}

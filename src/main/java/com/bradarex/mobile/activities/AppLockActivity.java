/*
 * Shows the PIN or passcode screen and reports its outcome to the activity that asked for it. The
 * static ensureUnlocked decides whether a lockable activity needs the prompt and, if so, starts
 * this activity with request code 102. The superclass then runs the account and credential checks
 * and calls onUnlockSucceeded or onUnlockCancelled. These set result 17 or RESULT_CANCELED, and
 * the caller passes that result to the static handleUnlockResult. The static pendingBusyState
 * carries the caller's busy status into this screen and is restored and reset to TRUE when the
 * screen reports its result.
 */
package com.bradarex.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradarex.mobile.applock.AppLockMonitor;
import com.bradarex.mobile.applock.AppLockable;
import com.bradarex.mobile.applock.EditorSpecificPinPassCodeHandler;
import com.bradarex.mobile.broadcastreceiver.CloseAllEditorActivitiesBroadcast;
import com.bradarex.mobile.broadcastreceiver.FinishActivityBroadcastHandler;
import com.bradarex.mobile.dialogs2.PinListener;
import com.bradarex.mobile.editing.docrenderer.BaseDocRendererActivity;
import com.bradarex.mobile.tablet.activities.AbstractWorkspaceEntrypointActivity;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.util.CloseNonWsScreensBinder;
import com.bradarex.mvvm.util.PinPromptHelper;

import app.callbacks.Callback2;
import app.callbacks.ForwardingCallback;
import app.log.core.Log2;
import app.validation.BindingScope;
import app.validation.ValueListener;

/**
 * This is a convenience layer for invoking pin prompt. To invoke pin prompt, start this activity via startActivityForResult.
 * The result of this activity indicates the result of the pin prompt, either PASS or FAILED.
 */
public class AppLockActivity extends AbstractUnlockActivity {

  /**
   * Returns true when no prompt is needed. It returns false only after launching this activity
   * with request code 102. The checks run in order: not lockable, no current account in the main
   * process, not locked, prompt skipped, still safe without a forced check. Each of these returns
   * early with true.
   */
  public static boolean ensureUnlocked(Activity activity, BusyErrorMessage busyMessage) {
    if (!(activity instanceof AppLockable || AppLockMonitor.isInternalEditor(activity))) {
      Log2.debug("AppLockActivity", activity.getClass().getSimpleName() + ": Activity is not lockable");
      return true;
    }

    // if the account is empty don't try to lock the screen
    if (AppViewModel.getInstance().isMainProcess() && ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
      // we allow the user to go to the login activity or anything else they want to do
      return true;
    }

    // kept so it can be restored once the unlock screen closes
    pendingBusyState = busyMessage;

    // pendingBusyState is set before this check, so it is also overwritten when the activity turns
    // out not to be locked.
    if (!AppLockMonitor.isActivityLocked(activity)) {
      Log2.debug("AppLockActivity", activity.getClass().getSimpleName() + ": activity is not locked, no need to check");
      return true;
    }

    // When the prompt is skipped, the lock is cleared at once, just as a successful unlock would
    // clear it.
    if (skipPinPrompt(activity)) {
      AppLockMonitor.applyLockState(activity, false);
      return true;
    }

    // without a forced check an activity that is still safe is unlocked without a prompt
    if (!AppLockMonitor.isForcedCheck()) {
      if (AppLockMonitor.isStillSafe()) {
        Log2.debug("AppLockActivity", activity.getClass().getSimpleName() + ": no forceCheck and still safe: unset lock");
        AppLockMonitor.applyLockState(activity, false);
        return true;
      }

      Log2.debug("AppLockActivity", activity.getClass().getSimpleName() + ": no forceCheck");
    } else {
      Log2.debug("AppLockActivity", "forced check");
      // The forced flag is consumed here, so only this prompt is forced. handleUnlockResult clears
      // it again once the result comes back.
      AppLockMonitor.setForcedCheck(false);
    }

    activity.startActivityForResult(createUnlockIntent(activity), 102);
    return false;
  }

  /**
   * Always false outside the main process. In the main process, every activity that is not a
   * workspace entry point passes forceDisabled as true.
   */
  private static boolean skipPinPrompt(Activity activity) {
    // the pin prompt is never skipped outside the main process
    if (!AppViewModel.getInstance().isMainProcess()) {
      Log2.debug("AppLockActivitypinprompt", "shouldSkipPinPrompt: false. Not on Main process");
      return false;
    }

    boolean forceDisabled = !(activity instanceof AbstractWorkspaceEntrypointActivity);
    return PinPromptHelper.shouldSkipPinPrompt(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), forceDisabled);
  }

  // busy state to restore once the unlock screen closes
  private static BusyErrorMessage pendingBusyState = BusyErrorMessage.TRUE;
  /**
   * Created in resumeWork, unless the prompt is skipped there, and unregistered in suspendWork.
   */
  private FinishActivityBroadcastHandler finishHandler;
  /**
   * Reads the caller flag from the launching intent in restoreState and is given the final result
   * code in both unlock outcomes.
   */
  private EditorSpecificPinPassCodeHandler pinPassHandler = new EditorSpecificPinPassCodeHandler();

  private static Intent createUnlockIntent(Activity activity) {
    Intent intent = new Intent(activity, AppLockActivity.class);
    // Only internal editors get the caller flag on the intent, which the new instance reads back
    // through pinPassHandler.
    if(AppLockMonitor.isInternalEditor(activity)){
      EditorSpecificPinPassCodeHandler.withCallerFlag(intent, activity);
    }
    return intent;
  }

  /**
   * Owns the account and screen-closer bindings; releaseResources disposes it.
   */
  private final BindingScope bindingScope = new BindingScope();

  /**
   * Once the account watch is bound, the screen finishes as soon as the current account becomes
   * null. In the main process, a request to close non-workspace screens also closes editors and
   * reports a successful unlock.
   */
  private void startAccountWatch() {
    if (hasAccount()) {
      ViewModelRegistry.getTaskRunner().getCurrentAccount().bind(bindingScope, new ValueListener<Account2>() {
        @Override
        public void onChanged(Account2 newAccount, Account2 oldAccount) {
          // we are only supposed to be seeing this activity while there is an account
          if (newAccount == null) {
            finish();
          }
        }
      });
    }

    if(AppViewModel.getInstance().isMainProcess()) {
      new CloseNonWsScreensBinder(this, bindingScope, new CloseNonWsScreensBinder.ScreenCloser() {
        @Override
        public void close() {
          CloseAllEditorActivitiesBroadcast.sendCloseAllEditors();
          onUnlockSucceeded();
        }
      });
    }

  }
  @Override
  public void restoreState(Bundle bundle) {
    // The superclass may already call onUnlockSucceeded or finish here. The setup below still runs
    // afterwards.
    super.restoreState(bundle);

    // Touching outside the window does not dismiss the prompt, so it ends only through the unlock
    // callbacks.
    setFinishOnTouchOutside(false);

    startAccountWatch();
    pinPassHandler.readCallerFlag(getIntent());
  }

  @Override
  protected void releaseResources() {
    super.releaseResources();
    bindingScope.disposeAll();
  }

  @Override
  protected void suspendWork() {
    super.suspendWork();
    if(finishHandler != null) {
      finishHandler.unregister();
    }
  }

  @Override
  protected void resumeWork() {
    super.resumeWork();
    Account2 currentAccount = getAccount();
    // Here forceDisabled is always true. If the prompt can be skipped, the screen reports success
    // without registering a finish handler.
    if (PinPromptHelper.shouldSkipPinPrompt(currentAccount, true)) {
      onUnlockSucceeded();
      return;
    }
    finishHandler = FinishActivityBroadcastHandler.create(this);
  }

  @Override
  protected PinListener createPinListener() {
    return new PinListener() {
      // The dialogs finish only with the right entry; the flag tells a PIN (true) from a passcode.
      @Override
      public void onFinished(boolean usePin, String message) {
        onUnlockSucceeded();
      }

      @Override
      public void onCancelled() {
        onUnlockCancelled();
      }

      // Dismissal does nothing, so the screen stays up until onFinished or onCancelled is called.
      @Override
      public void onDismissed() {

      }
    };
  }

  @Override
  protected Account2 getAccount() {
    return ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
  }

  @Override
  protected boolean hasAccount() {
    return !ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull();
  }

  /**
   * Sets the result but does not call finish. The screen finishes only when the task runner
   * invokes the unlock callback with success.
   */
  @Override
  protected void onUnlockCancelled() {
    registerFinishCallback();
    ViewModelRegistry.getTaskRunner().getStatus().set(pendingBusyState);
    // Resetting the shared static value stops a later prompt from restoring a stale status.
    pendingBusyState = BusyErrorMessage.TRUE;
    setResult(Activity.RESULT_CANCELED);
    pinPassHandler.handleResult(Activity.RESULT_CANCELED, this);
  }

  private void registerFinishCallback() {
    ViewModelRegistry.getTaskRunner().setUnlockCallback(new ForwardingCallback<Boolean>() {
      @Override
      public void onSuccess(Boolean param) {
        AppLockMonitor.setForcedCheck(false);
        finish();
      }
    });
  }

  @Override
  protected void onUnlockSucceeded() {
    // 17 is the code that handleUnlockResult and AbstractBaseActivity.handleActivityResult treat
    // as success.
    setResult(17);
    pinPassHandler.handleResult(17, this);
    ViewModelRegistry.getTaskRunner().getStatus().set(pendingBusyState);
    pendingBusyState = BusyErrorMessage.TRUE;
    finish();
  }

  /**
   * Returns false only for request codes other than 102; every 102 result is consumed.
   */
  public static boolean handleUnlockResult(AppLockable activity, int requestCode, int resultCode) {
    Log2.debug("AppLockActivity", "onActivityResult: isMain: " + AppViewModel.getInstance().isMainProcess() + " acti: " + activity.getClass().getSimpleName() + " req: " + requestCode + " res:" + resultCode);
    if (requestCode != 102) {
      return false;
    }

    AppLockMonitor.setForcedCheck(false);

    // On failure, the caller is finished unless it is an SFEntryPointActivity. In the main
    // process, the unlock callback is cleared. Outside it, an editor discards its changes and
    // finishes, and any other activity is only logged.
    if (resultCode != 17) {
      // the locked activity is finished
      if (!(activity instanceof SFEntryPointActivity)) {
        ((Activity) activity).finish();
      }

      Log2.debug("AppLockActivity", activity.getClass().getSimpleName() + ".onActivityResult: failed to unlock");
      if(AppViewModel.getInstance().isMainProcess()) {
        ViewModelRegistry.getTaskRunner().setUnlockCallback((Callback2) null);
      }
      else {
        Log2.debug("AppLockActivity", "Wrong pin/passcode on non main process for activity:  " + activity.getClass().getName());
          if (activity instanceof BaseDocRendererActivity) {
            // close the editor activity as user password is wrong
            Log2.debug("AppLockActivity", "Close editor activity due to wrong pin/passcode:  " + activity.getClass().getName());
            ((BaseDocRendererActivity) activity).discardChangesAndFinish();
          }
          else{
          Log2.error("AppLockActivity",new Exception(activity.getClass().getName()+
                  " From non-main process is not editor activity. Check pin pass flow for this)"));
          }
        }
        return true;
      }

      Log2.debug("AppLockActivity", activity.getClass().getSimpleName() + ".onActivityResult: activity was unlocked by user");
      // Clears the caller's lock so the next resume passes ensureUnlocked without a prompt.
      AppLockMonitor.applyLockState((Activity) activity, false);
      return true;
  }
  }

package com.bradarex.mobile.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.action.ActivityResultAction;
import com.bradarex.mobile.action.MdxSelectUserAction;
import com.bradarex.mobile.action.VerifyCredentialsAction;
import com.bradarex.mobile.dialogs2.PasswordFragment2;
import com.bradarex.mobile.dialogs2.PinFragment;
import com.bradarex.mobile.dialogs2.PinListener;
import com.bradarex.mobile.dialogs2.VerifyPasscodeDialog;
import com.bradarex.mobile.dialogs2.VerifyPinDialog;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.ItemFileAction;

import app.callbacks.Callback2;
import app.log.core.Log2;

public abstract class AbstractUnlockActivity extends SFAppRecreationCheckActivity {

  /**
   * Both onComplete and onError count as a cancel; only onSuccess unlocks.
   */
  private final Callback2<Account2> verifyCallback = new Callback2<Account2>() {
    @Override
    public void onSuccess(Account2 param) {
      Log2.debug("AbstractUnlockActivity", "Credentials verified");
      onUnlockSucceeded();
    }

    @Override
    public void onComplete() {
      Log2.debug("AbstractUnlockActivity", "Verifying credentials was canceled");
      onUnlockCancelled();
    }

    @Override
    public void onError(int code, String message, Exception e) {
      Log2.debug("AbstractUnlockActivity", "Verifying credentials finished in error");
      onUnlockCancelled();
    }

    @Override
    public void onApiError(int status, int code, String message) {
      onError(status, message, null);
    }
  };
  private ActivityResultAction pendingAction = null;

  @Override
  protected void restoreState(Bundle bundle) {
    super.restoreState(bundle);

    // Without an account the activity finishes with neither onUnlockSucceeded nor
    // onUnlockCancelled called.
    if (!hasAccount()) {
      Log2.error("AbstractUnlockActivity", new Exception("View Model not found in cache"));
      finish();
      return;
    }

    // This must come before showClientAuth, which adds its dialog to R.id.container in this
    // layout.
    setContentView(R.layout.app_lock_activity);

    Account2 account = getAccount();

    // Account state is checked first and the pin/passcode prompt second. Only when neither shows
    // anything does the unlock succeed at once.
    if (checkAccountState(account)) return;

    if (showClientAuth(account)) return;

    Log2.debug("AbstractUnlockActivity", "Nothing to check");
    onUnlockSucceeded();
  }

  protected abstract boolean hasAccount();

  protected abstract Account2 getAccount();

  @Override
  public void onBackPressed() {
    // the user hit the back button - we have to cancel the authentication and bail
    onUnlockCancelled();
  }

  /**
   * @param account The account we have to decipher the state of
   * @return true if the account state was handled here and no further checks should run
   */
  private boolean checkAccountState(Account2 account) {
    if (account == null) {
      return false;
    }

    boolean online = ViewModelRegistry.getNetworkState().isConnected().get();

    if (online) {
      // online: verify the credentials unless the account needs no verification
      if (!account.needsSecondaryAuth()) {
        startVerification();

        return true;
      }

      return false;
    }

    if (account.needsAuthPrompt()) {
      // offline use is allowed for this account
      return false;
    }

    // we have no network connection and offline use is not allowed: show the failure message and bail
    ViewModelRegistry.getTaskRunner().getOfflineAllowedState().set(false);
    // A locked account gets its own message; otherwise the message says there are no credentials
    // for offline use.
    String message = account.getSessionLocked().get() ? getString(R.string.strAcctLocked) : getString(R.string.strNoCredentialsForOffline);

    // leave the screen once the dialog is dismissed
    UIUtils.showAlertDialog(this,
            getString(R.string.strSharefile),
            message,
            getString(R.string.strOK), null, null, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        AbstractUnlockActivity.this.onUnlockCancelled();
      }
    });

    return true;
  }

  /**
   * @param account The account to show the pin/pass dialog for
   * @return false if no pin/passcode dialog was shown
   */
  private boolean showClientAuth(Account2 account) {
    if (account == null) {
      Log2.debug("AbstractUnlockActivity", "showClientAuth: no user");
      return false;
    }

    PinFragment pinFragment;

    // The fingerprint variants use the same pin or passcode dialog. Any auth type not listed
    // throws.
    switch (account.getAuthTypeState().get()) {
      case PIN:
      case FINGERPRINT_PIN:
        pinFragment = VerifyPinDialog.newInstance(account);
        pinFragment.setListener(createPinListener());
        getFragmentManager().beginTransaction().add(R.id.container, pinFragment).commit();

        return true;

      case PASSCODE:
      case FINGERPRINT_PASSCODE:
        PasswordFragment2 pfInstance = VerifyPasscodeDialog.newInstance(account);
        pfInstance.setListener(createPinListener());
        getFragmentManager().beginTransaction().add(R.id.container, pfInstance).commit();

        return true;

      case NONE:
        Log2.debug("AbstractUnlockActivity", "showClientAuth: pin code disabled-> no need to show pin pad");
        log("pin disabled");
        return false;

      default:
        throw new RuntimeException("unsupported method");
    }
  }

  private void log(String message) {
    Log2.debug("AbstractUnlockActivity", message);
  }

  /**
   * We start an action in here so that we either get the Callback or the action will be
   * cached in here so that we can continue after onActivityResult was called.
   * This handles authentication for normal users as well as MDXUsers
   */
  private void startVerification() {
    // Secondary accounts go through MdxSelectUserAction: runOn reports success and run reports
    // failure.
    if (getAccount() instanceof SecondaryAccountViewModel) {
      pendingAction = new MdxSelectUserAction(this, new ItemFileAction(getAccount()) {
        @Override
        public void runOn(Account2 account) {
          Log2.debug("AbstractUnlockActivity", "MDX authentication verified");
          onUnlockSucceeded();
        }

        @Override
        public void run() {
          Log2.debug("AbstractUnlockActivity", "MDX authentication failed");
          onUnlockCancelled();
        }
      });
    } else {
      pendingAction = new VerifyCredentialsAction(this, getAccount(), verifyCallback);
    }

    // pendingAction is set before execute so a result from an activity it starts is routed back to
    // it.
    pendingAction.execute();
  }

  @Override
  protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // A pending action takes the first result whatever its request code and is then dropped; later
    // results go to super.
    if (pendingAction != null) {
      pendingAction.onActivityResult(this, requestCode, resultCode, data);
      pendingAction = null;
      return true;
    }

    return super.handleActivityResult(requestCode, resultCode, data);
  }

  protected abstract void onUnlockSucceeded();

  protected abstract void onUnlockCancelled();

  protected abstract PinListener createPinListener();
}

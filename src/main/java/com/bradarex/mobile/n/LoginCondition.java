/*
 * Condition that waits until an account is current or the user abandons login. check returns at
 * once when an account is already set. Otherwise it listens for an account switch, raises the
 * login request flag, and listens for that flag turning false, which marks the condition
 * cancelled. Each listener wakes the checker so it reads getResult again.
 */
package com.bradarex.mobile.n;

import com.pelvaro.sharefile.R;

import app.log.core.Log2;
import app.validation.PlatformDispatcher;
import app.validation.ThreadedListener;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.account.Account2;

public class LoginCondition implements Condition {
    private final PlatformDispatcher context;
    /**
     * Starts pending, and only the login-request listener changes it, to USER_CANCELLED_CONDITION.
     */
    private ConditionResult state = ConditionResult.TRY_TO_MEET_CONDITION;

    public LoginCondition(PlatformDispatcher context) {

      this.context = context;
    }

  private boolean needsLogin() {
    return !ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull();
  }

  @Override
    public String getMessage() {
      return AppViewModel.getInstance().getApplication().getString(R.string.strPleaseLoginToAnAccountAndRetryWithPeriod);
    }

    @Override
    public ConditionResult getResult() {
      // Once the account holder reports a value, MEETS_ALL is stored and returned, even after a
      // cancellation.
      if(needsLogin()) {
        return state = ConditionResult.MEETS_ALL;
      }
      else {
        return state;
      }
    }

    @Override
    public void check(final ConditionsChecker checker) {
      if(ViewModelRegistry.getTaskRunner().getCurrentAccount().get() != null) {
        checker.wakeWaiter();
        return;
      }

      // Listeners run through the given dispatcher; a switch to a null account does not wake the
      // checker.
      ViewModelRegistry.getTaskRunner().getCurrentAccount().bind(new ThreadedListener<Account2>(context) {
        @Override
        public void onChangedImpl(Account2 newAccount, Account2 oldAccount) {
          if(newAccount != null) {
            Log2.debug("ICondition", "got account switch. proceed");
            checker.wakeWaiter();
          }
        }
      });

      ViewModelRegistry.getTaskRunner().loginRequested().set(true);
      ViewModelRegistry.getTaskRunner().loginRequested().bind(new ThreadedListener<Boolean>(context) {

        @Override
        public void onChangedImpl(Boolean newValue, Boolean oldValue) {
          if(!newValue) {
            state = ConditionResult.USER_CANCELLED_CONDITION;
            checker.wakeWaiter();
          }
        }
      });

      Log2.debug("ICondition", "autoInitAccount = " + ViewModelRegistry.getTaskRunner().autoInitAccount());
    }

    @Override
    public boolean isBlocking() {
      // Returning false makes the checker run check on a pool thread instead of the UI thread.
      return false;
    }

}

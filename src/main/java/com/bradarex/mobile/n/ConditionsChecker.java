/*
 * Checks a list of Condition objects in order behind a progress dialog the user cannot cancel,
 * then reports one outcome to a ConditionCallback. A worker thread dispatches the check of each
 * pending condition, on the UI thread for blocking conditions and on another pool thread
 * otherwise. It then sleeps on a shared lock until the condition calls wakeWaiter, and repeats for
 * as long as the result stays TRY_TO_MEET_CONDITION. The first GIVE_UP or USER_CANCELLED_CONDITION
 * ends the run; otherwise the result is MEETS_ALL.
 */
package com.bradarex.mobile.n;

import android.app.Activity;
import android.os.AsyncTask;

import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.progress.ProgressDialogPresenter;
import com.bradarex.mvvm.progress.ProgressViewModelImpl;

import java.util.List;

import app.log.core.Log2;

public class ConditionsChecker {
    /**
     * Set by showDialog; dismissDialog hides it by clearing visible.
     */
    private ProgressViewModelImpl dialog = null;
    private final Object lock = new Object();
    private final Activity activity;
    private final String reason;
    private final ConditionCallback callback;
    private final List<Condition> conditions;
    private String errorMessage;
    private ConditionsTask task = null;

    public ConditionsChecker(Activity activity, String title, ConditionCallback callback, List<Condition> conditions){

      this.activity = activity;
      this.reason = title;
      this.callback = callback;
      this.conditions = conditions;
    }

    private void showDialog() {
      dialog = new ProgressViewModelImpl(false, reason);
      dialog.cancelable.set(false);
      new ProgressDialogPresenter(activity, dialog).showDialog();
    }

    public void wakeWaiter() {
      synchronized (lock) {
        lock.notify();
      }
    }

    /**
     * Synchronized on the checker, so two callers cannot both create a task. A second call while a
     * task exists only logs.
     */
    public synchronized void start() {
      if(task != null) {
        Log2.debug("ICondition", "already created and running the task");
        return;
      }

      task = new ConditionsTask();
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

  protected void dismissDialog() {
    if(dialog != null) {
      dialog.visible.set(false);
    }
  }

  private class ConditionsTask extends AsyncTask<Void, Void, ConditionResult> {

      private void checkInBackground(final Condition condition) {
        new AsyncTask(){

          @Override
          protected Object doInBackground(Object[] params) {
            condition.check(ConditionsChecker.this);
            return null;
          }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }

      private void checkOnUiThread(final Condition condition) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            condition.check(ConditionsChecker.this);
          }
        });
      }

      @Override
      protected void onPreExecute() {
        showDialog();
      }

      @Override
      protected ConditionResult doInBackground(Void... params) {
        try{
          for(Condition condition: conditions) {
            while(condition.getResult() == ConditionResult.TRY_TO_MEET_CONDITION) {
              // The check is dispatched while the lock is held. wakeWaiter needs that same lock,
              // so a condition's notify cannot run until wait releases the lock, and the wake-up
              // is not lost.
              synchronized (lock) {
                if(condition.isBlocking()) {
                  checkOnUiThread(condition);
                }
                else {
                  checkInBackground(condition);
                }

                Log2.debug("ICondition", "Waiting. ");
                lock.wait();
                Log2.debug("ICondition", "Done waiting");
              }
            }

            // Example: a single login condition with login done returns MEETS_ALL. A cancelled
            // login returns USER_CANCELLED_CONDITION with its message and skips any later
            // conditions.
            switch (condition.getResult()) {
              case GIVE_UP:
              case USER_CANCELLED_CONDITION:
                errorMessage = condition.getMessage();
                return condition.getResult();
              default:
                break;
            }
          }

          return ConditionResult.MEETS_ALL;
        }
        catch (Exception e) {
          Log2.error("ICondition", e);
          errorMessage = e.getLocalizedMessage();
          return ConditionResult.GIVE_UP;
        }
      }

      @Override
      protected void onPostExecute(ConditionResult result) {
        // When the activity is finishing or destroyed, the dialog is not dismissed and no callback
        // is made.
        if(activity.isFinishing() || activity.isDestroyed()) {
          Log2.debug("UITaskWithConditionsCheck", "Activity already finished before Conditions check task.");
          return;
        }

        dismissDialog();

        switch (result) {
          case GIVE_UP:
            callback.onGiveUp(errorMessage);
            break;
          case USER_CANCELLED_CONDITION:
            callback.onCancelled(errorMessage);
            break;
          case MEETS_ALL:
            callback.onMet();
            break;
          case TRY_TO_MEET_CONDITION:
            throw new RuntimeException("Some condition checking code is invalid");
        }

        // Allow new Conditions Task
        if(activity instanceof MainActivity) {
          // Other activities keep task set, so start runs only once for them.
          task = null;
        }
      }

    }
}

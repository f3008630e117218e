/*
 * Bottom-sheet dialog for choosing the current account's lock timeout from a fixed list of
 * durations. Options appear in enum order with their seconds as values, and the one equal to the
 * current timeout is pre-checked. A choice is saved as a new lock setting that keeps the existing
 * attempt limit.
 */
package com.bradarex.mobile.view;

import android.view.View;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;

public class RequirePasscodeDialog extends SettingOptionsDialog 
{
   /**
    * Durations in seconds; FIVE_MINUTES, for example, is 5*60 = 300. Declaration order is the
    * order the options are listed, shortest first.
    */
   enum PasscodeTimeout {
      ZERO_SEC(0),
      THIRTY_SEC(30),
      ONE_MINUTE(60),
      FIVE_MINUTES(5*60),
      TEN_MINUTES(10*60),
      THIRTY_MINUTES(30*60);

      private final int seconds;

      PasscodeTimeout(int seconds) {
         this.seconds = seconds;
      }

      public int getSeconds() {
         return seconds;
      }

      @Override
      public String toString() {
         // The label comes from the same Account2 helper used for lock settings elsewhere, so it
         // is derived from the seconds value rather than the constant name.
         return Account2.LockSetting.labelForSeconds(seconds);
      }
   }
   
   @Override
   protected void populateOptions() {
      for (PasscodeTimeout timeout : PasscodeTimeout.values())
         addOption(timeout.getSeconds(), timeout.toString());
   }

   @Override
   public View createContentView() {
      super.createContentView();
      View root = createView(R.layout.options_dialog,
            R.id.optionsGroup, R.layout.options_radio_button, selectedSetting.lockTimeout);
      ((TextView) root.findViewById(R.id.header)).setText(R.string.strRequirePasscodeAfter);
      return root;
   }
   
   @Override
   protected void onOptionSelected(Object value) {
      selectedSetting = new Account2.LockSetting((Integer) value, selectedSetting.maxAttempts, 0);
      ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getLockState().set(selectedSetting);
      dismiss();
   }
}

/*
 * Bottom-sheet dialog for choosing after how many failed attempts the current account is locked.
 * It lists one option for each count from 1 up to the account's maximum and pre-checks the count
 * in the current lock setting. A choice is stored as a new lock setting that keeps the existing
 * timeout.
 */
package com.bradarex.mobile.view;

import android.view.View;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;

public class LockAfterDialog extends SettingOptionsDialog 
{
   @Override
   protected void populateOptions() {
      for (int i = 1; i <= ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getPinLockMaxAttempts(); i++)
         addOption(i, Account2.LockSetting.labelForIndex(i));
   }

   @Override
   public View createContentView() {
      // Must come first, because the base call loads selectedSetting, and its maxAttempts is read
      // on the next line.
      super.createContentView();
      View root = createView(R.layout.options_dialog,
            R.id.optionsGroup, R.layout.options_radio_button, selectedSetting.maxAttempts);
      ((TextView) root.findViewById(R.id.header)).setText(R.string.strLockUserAfter);
      return root;
   }
   
   @Override
   protected void onOptionSelected(Object value) {
      selectedSetting = new Account2.LockSetting(selectedSetting.lockTimeout, (Integer) value, 0);
      ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getLockState().set(selectedSetting);
      dismiss();
   }
}

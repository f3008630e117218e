/*
 * Base for lock-setting dialogs. createContentView loads the current account's lock setting into
 * selectedSetting and returns null, so subclasses call it first and then build their own view.
 */
package com.bradarex.mobile.view;

import android.view.View;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;

public abstract class SettingOptionsDialog extends RadioOptionsDialog 
{
   protected Account2.LockSetting selectedSetting;
   
   @Override
   public View createContentView() {
      selectedSetting = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getLockState().get();
      return null;
   }

}

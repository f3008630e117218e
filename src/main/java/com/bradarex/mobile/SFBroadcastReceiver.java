/*
 * Base receiver that initialises the AppViewModel with the concrete subclass's simple name on
 * every broadcast. It then hands the broadcast to handleReceive, which does nothing unless
 * overridden.
 */
package com.bradarex.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradarex.mvvm.app.AppViewModel;

public abstract class SFBroadcastReceiver extends BroadcastReceiver {

  public SFBroadcastReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    AppViewModel.getInstance().init(getClass().getSimpleName());
    handleReceive(context, intent);
  }

  protected void handleReceive(Context context, Intent intent) {
    // Override this to handle the receive
  }
}

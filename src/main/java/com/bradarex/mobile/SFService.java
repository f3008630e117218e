/*
 * Base Service that initialises the AppViewModel with the subclass's simple name in onCreate.
 * Start and bind calls are forwarded to overridable methods.
 */
package com.bradarex.mobile;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bradarex.mvvm.app.AppViewModel;

public abstract class SFService extends Service {

  public SFService() {

  }

  protected int handleStartCommand(Intent intent, int flags, int startId) {
    // Default returns the start mode from Service's own onStartCommand.
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return createBinder(intent);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    AppViewModel.getInstance().init(getClass().getSimpleName());
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    return handleStartCommand(intent, flags, startId);
  }

  protected IBinder createBinder(Intent intent) {

    // A null binder means the service cannot be bound.
    return null;
  }
}

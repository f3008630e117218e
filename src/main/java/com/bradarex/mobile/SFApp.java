package com.bradarex.mobile;

import android.app.Application;

public class SFApp extends Application {

  public SFApp() {

  }

  @Override
  public void onCreate() {
    super.onCreate();
    // initApp runs after the Application base setup, once per process start.
    initApp();
  }

  protected void initApp() {
    // Override this to initialize the app
  }
}

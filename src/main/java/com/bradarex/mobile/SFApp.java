package com.bradarex.mobile;

import polaris.app.PolarisApplication;

public class SFApp extends PolarisApplication {

  public SFApp() {

  }

  @Override
  public void onCreate() {
    super.onCreate();
    // initApp runs after the office part's start-up (storage paths, night mode), once per
    // process start.
    initApp();
  }

  protected void initApp() {
    // Override this to initialize the app
  }
}

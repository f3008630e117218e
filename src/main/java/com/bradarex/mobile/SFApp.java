package com.bradarex.mobile;

import com.privenex.sdk.InterfaceManager;

import polaris.app.PolarisApplication;

public class SFApp extends PolarisApplication {

  public SFApp() {

  }

  @Override
  public void onCreate() {
    // the host's documents open in day mode (PolarisSdkConfig.disableDarkMode); the office
    // start-up's night mode reads the same setting, so the app starts in that mode
    InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseDarkMode = false;
    super.onCreate();
    // initApp runs after the office part's start-up (storage paths, night mode), once per
    // process start.
    initApp();
  }

  protected void initApp() {
    // Override this to initialize the app
  }
}

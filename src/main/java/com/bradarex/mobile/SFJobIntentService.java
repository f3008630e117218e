package com.bradarex.mobile;

import android.content.Intent;

import androidx.core.app.JobIntentService;

public class SFJobIntentService extends JobIntentService {

  @Override
  protected void onHandleWork(Intent intent) {
    // Runs on the job's background thread; subclasses override handleIntentWork instead.
    handleIntentWork(intent);
  }

  protected void handleIntentWork(Intent intent) {
    // Override this to handle the intent work
  }
}

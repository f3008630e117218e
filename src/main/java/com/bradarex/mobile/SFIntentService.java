/*
 * Base IntentService whose constructor gives IntentService null as the worker thread name.
 */
package com.bradarex.mobile;

import android.app.IntentService;

public abstract class SFIntentService extends IntentService {

  protected SFIntentService() {
    super(null);
  }
}

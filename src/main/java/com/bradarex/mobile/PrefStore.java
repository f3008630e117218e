/*
 * Abstract base for a single string value kept in the shared "device_info" preferences, opened
 * with MODE_MULTI_PROCESS; subclasses supply the key and the log tag.
 */
package com.bradarex.mobile;

import android.app.Application;
import android.content.Context;

import app.log.core.Log2;
import com.bradarex.mobile.util.AppUtils2;

public abstract class PrefStore {

  protected final Application application;

  protected PrefStore(Application a) {
    application = a;
  }

  protected abstract String getPrefKey();

  protected abstract String getLogTag();

  /**
   * Stores the value in the device info preferences.
   *
   * @param value the value to store
   * @return true if successfully stored
   */
  public boolean storeValue(String value) {
    Log2.debug(getLogTag(), "set value: " + value);
    // Blank values are rejected: they are logged as an error and false is returned. Other values
    // are trimmed, so " abc " is stored as "abc". They are written with a synchronous commit, and
    // its result is returned.
    if (!AppUtils2.isBlank(value)) {

      return application
          .getSharedPreferences("device_info", Context.MODE_MULTI_PROCESS)
          .edit()
          .putString(getPrefKey(), value.trim())
          .commit();
    } else {
      Log2.error(
          getLogTag(),
          new Exception(
              "Got NULL for"
                  + getLogTag()
                  + ". This might affect remote wipe / login info."));
      return false;
    }
  }

  public String getValue() {

    // Null when nothing has been stored under this key yet.
    String deviceId =
        application
            .getSharedPreferences("device_info", Context.MODE_MULTI_PROCESS)
            .getString(getPrefKey(), null);
    Log2.debug(getLogTag(), "GotValue = " + deviceId);

    return deviceId;
  }
}

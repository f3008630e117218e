package com.bradarex.mobile;

import android.app.Application;

import app.log.core.Log2;

public class LoginDeviceIdStore extends PrefStore {

  /**
   * parses the device_id parameter out of a callback uri
   *
   * @param callbackUri, the full uri of the callback
   * @return the parsed device ID or null if not found
   */
  public static String parseDeviceId(String callbackUri) {
    try {
      String prefix = "device_id=";

      for (String param : callbackUri.split("[?&]")) {
        if (param.startsWith("device_id")) {
          return param.replace(prefix, "");
        }
      }
    } catch (Exception e) {
      Log2.error("logindeviceid", e);
    }
    return null;
  }

  public static void init(Application app) {
    instance = new LoginDeviceIdStore(app);
  }

  private static LoginDeviceIdStore instance = null;

  /**
   * get access to the instance
   *
   * @return the only instance of this class
   */
  public static LoginDeviceIdStore getInstance() {
    if (instance == null) {
      throw new RuntimeException("call DeviceIdOnSDcard(app)");
    }
    return instance;
  }

  @Override
  public boolean storeValue(String deviceId) {

    // An equal stored id counts as success without a rewrite, and a different one is overwritten
    // with a warning. The comparison uses the untrimmed input, so " abc" versus stored "abc" is
    // rewritten.
    String oldId = super.getValue();
    if (oldId != null) {
      if (oldId.equals(deviceId)) {
        Log2.debug(getLogTag(), "old and new LogingDeviceID already match!");
        return true;
      } else {
        Log2.warn(
            getLogTag(),
            "Setting a new LoginDeviceID, but there was already an old one, which will be overwritten!");
      }
    }
    return super.storeValue(deviceId);
  }

  private LoginDeviceIdStore(Application a) {
    super(a);
  }

  @Override
  protected String getPrefKey() {
    return "logindeviceid";
  }

  @Override
  protected String getLogTag() {
    return "logindeviceid";
  }
}

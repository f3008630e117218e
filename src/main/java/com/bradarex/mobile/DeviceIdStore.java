/*
 * Process-wide PrefStore that keeps a value under the key "deviceid". init must run before
 * getInstance, which otherwise throws.
 */
package com.bradarex.mobile;

import android.app.Application;

public class DeviceIdStore extends PrefStore {

  public static void init(Application app) {
    instance = new DeviceIdStore(app);
  }

  /**
   * get access to the instance
   *
   * @return the only instance of this class
   */
  public static DeviceIdStore getInstance() {
    if (instance == null) {
      throw new RuntimeException("call DeviceIdOnSDcard(app)");
    }
    return instance;
  }

  private static DeviceIdStore instance = null;

  private DeviceIdStore(Application a) {
    super(a);
  }

  @Override
  protected String getPrefKey() {
    return "deviceid";
  }

  @Override
  protected String getLogTag() {
    return "deviceid";
  }
}

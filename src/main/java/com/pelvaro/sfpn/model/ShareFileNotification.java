package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ShareFileNotification: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class ShareFileNotification extends Notification implements Parcelable {

  public ShareFileNotification() {
  }

  ShareFileNotification(final Parcel src) {
    super(src);
  }
}

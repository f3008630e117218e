package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RightSignatureNotification: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class RightSignatureNotification extends Notification implements Parcelable {

  public RightSignatureNotification() {
  }

  RightSignatureNotification(final Parcel src) {
    super(src);
  }
}

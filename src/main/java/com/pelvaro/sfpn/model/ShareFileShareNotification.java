package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ShareFileShareNotification: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class ShareFileShareNotification extends ShareFileNotification implements Parcelable {

  public ShareFileShareNotification() {
  }

  ShareFileShareNotification(final Parcel src) {
    super(src);
  }
}

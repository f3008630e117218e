package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notification: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class Notification extends ODataObject implements Parcelable {

  public Notification() {
  }

  Notification(final Parcel src) {
    super(src);
  }
}

package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ReminderForSignatureRequested: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class ReminderForSignatureRequested extends SignatureRequested implements Parcelable {

  public ReminderForSignatureRequested() {
  }

  ReminderForSignatureRequested(final Parcel src) {
    super(src);
  }
}

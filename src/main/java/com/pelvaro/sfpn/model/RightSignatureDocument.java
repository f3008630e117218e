package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RightSignatureDocument: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class RightSignatureDocument extends RightSignatureNotification implements Parcelable {

  public RightSignatureDocument() {
  }

  RightSignatureDocument(final Parcel src) {
    super(src);
  }
}

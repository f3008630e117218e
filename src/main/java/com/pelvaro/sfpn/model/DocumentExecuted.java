package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DocumentExecuted: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class DocumentExecuted extends RightSignatureDocument implements Parcelable {

  public DocumentExecuted() {
  }

  DocumentExecuted(final Parcel src) {
    super(src);
  }
}

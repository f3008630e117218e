package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SignatureCompleted: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class SignatureCompleted extends RightSignatureDocument implements Parcelable {

  public SignatureCompleted() {
  }

  SignatureCompleted(final Parcel src) {
    super(src);
  }
}

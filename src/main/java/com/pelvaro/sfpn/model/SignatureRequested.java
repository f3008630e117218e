package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SignatureRequested: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class SignatureRequested extends RightSignatureDocument implements Parcelable {

  public SignatureRequested() {
  }

  SignatureRequested(final Parcel src) {
    super(src);
  }
}

package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RequestedFileUploaded: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class RequestedFileUploaded extends ShareFileShareNotification implements Parcelable {

  public RequestedFileUploaded() {
  }

  RequestedFileUploaded(final Parcel src) {
    super(src);
  }
}

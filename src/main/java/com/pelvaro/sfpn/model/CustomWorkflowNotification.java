package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CustomWorkflowNotification: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class CustomWorkflowNotification extends Notification implements Parcelable {

  public CustomWorkflowNotification() {
  }

  CustomWorkflowNotification(final Parcel src) {
    super(src);
  }
}

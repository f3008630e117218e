package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WorkflowNotification: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class WorkflowNotification extends Notification implements Parcelable {

  public WorkflowNotification() {
  }

  WorkflowNotification(final Parcel src) {
    super(src);
  }
}

package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WorkflowInstance: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class WorkflowInstance extends WorkflowNotification implements Parcelable {

  public WorkflowInstance() {
  }

  WorkflowInstance(final Parcel src) {
    super(src);
  }
}

package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WorkflowRejected: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class WorkflowRejected extends WorkflowInstance implements Parcelable {

  public WorkflowRejected() {
  }

  WorkflowRejected(final Parcel src) {
    super(src);
  }
}

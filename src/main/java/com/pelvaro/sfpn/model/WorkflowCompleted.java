package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WorkflowCompleted: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class WorkflowCompleted extends WorkflowInstance implements Parcelable {

  public WorkflowCompleted() {
  }

  WorkflowCompleted(final Parcel src) {
    super(src);
  }
}

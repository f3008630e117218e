package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WorkflowInitiated: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class WorkflowInitiated extends WorkflowInstance implements Parcelable {

  public WorkflowInitiated() {
  }

  WorkflowInitiated(final Parcel src) {
    super(src);
  }
}

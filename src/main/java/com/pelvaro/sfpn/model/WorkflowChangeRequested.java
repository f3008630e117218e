package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WorkflowChangeRequested: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class WorkflowChangeRequested extends WorkflowInstance implements Parcelable {

  public WorkflowChangeRequested() {
  }

  WorkflowChangeRequested(final Parcel src) {
    super(src);
  }
}

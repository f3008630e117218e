package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TemplateWithFormPublished: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class TemplateWithFormPublished extends CustomWorkflowTemplate implements Parcelable {

  public TemplateWithFormPublished() {
  }

  TemplateWithFormPublished(final Parcel src) {
    super(src);
  }
}

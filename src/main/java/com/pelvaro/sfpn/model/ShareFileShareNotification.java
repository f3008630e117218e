package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * ShareFileShareNotification: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class ShareFileShareNotification extends ShareFileNotification implements Parcelable {

  @SerializedName("ShareId")
  private String shareId = null;

  @SerializedName("AliasId")
  private String aliasId = null;

  public ShareFileShareNotification() {
  }

  ShareFileShareNotification(final Parcel src) {
    super(src);
    shareId = (String) src.readValue(null);
    aliasId = (String) src.readValue(null);
  }

  public String getShareId() {
    return shareId;
  }

  public String getAliasId() {
    return aliasId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(shareId);
    dest.writeValue(aliasId);
  }
}

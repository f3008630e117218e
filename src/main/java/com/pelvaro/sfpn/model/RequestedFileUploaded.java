package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * RequestedFileUploaded: a push-notification model type, chosen by its odata.type name in ODataGsonFactory.
 */
public class RequestedFileUploaded extends ShareFileShareNotification implements Parcelable {

  @SerializedName("FileId")
  private String fileId = null;

  @SerializedName("UploadedById")
  private String uploadedById = null;

  public RequestedFileUploaded() {
  }

  RequestedFileUploaded(final Parcel src) {
    super(src);
    fileId = (String) src.readValue(null);
    uploadedById = (String) src.readValue(null);
  }

  public String getFileId() {
    return fileId;
  }

  public String getUploadedById() {
    return uploadedById;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(fileId);
    dest.writeValue(uploadedById);
  }
}

package com.pelvaro.authmanagerlite.sso;

import android.content.ContentValues;

/**
 * Marks the store as the active one in the providers of the trusted apps (an UPDATE of their user
 * rows for the store URL).
 */
public final class UpdateActiveStoreToTrustedAppsService extends PostTokenJobService {
  private final String sourceName = "UpdateActiveStoreService";

  @Override
  public String getLogTag() {
    return this.sourceName;
  }

  @Override
  public ContentValues buildContentValues(String[] data) {
    return this.getPostTokenUtils().toActiveStoreValues(data);
  }

  @Override
  public PostTokenJobService.PostOperation getOperation() {
    return PostOperation.UPDATE;
  }

  @Override
  public String getAuthority() {
    return "v1/userdetail/updateActiveStore";
  }

  @Override
  public String getSelection() {
    return "storeUrl =? ";
  }
}

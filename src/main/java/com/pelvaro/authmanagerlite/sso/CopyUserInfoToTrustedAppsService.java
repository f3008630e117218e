/*
 * Configures PostTokenJobService for user info: a log tag, values from toAccountValues, an INSERT
 * operation and the "v1/userdetail" path. getSelection throws UnsupportedOperationException on
 * every call.
 */
package com.pelvaro.authmanagerlite.sso;

import android.content.ContentValues;

/**
 * Copies user info to trusted apps.
 */
public final class CopyUserInfoToTrustedAppsService extends PostTokenJobService {
  private final String sourceName = "UserInfoService";

  @Override
  public String getLogTag() {
    return this.sourceName;
  }

  @Override
  public ContentValues buildContentValues(String[] data) {
    return this.getPostTokenUtils().toAccountValues(data);
  }

  @Override
  public PostTokenJobService.PostOperation getOperation() {
    return PostOperation.INSERT;
  }

  @Override
  public String getAuthority() {
    return "v1/userdetail";
  }

  @Override
  public String getSelection() {
    throw new UnsupportedOperationException("selection not supported.");
  }
}

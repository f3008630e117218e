package com.privenex.sdk;

import android.net.Uri;

/**
 * Path and URI of the updated DRM file; both start null.
 */
public class IUpdatedDRMFileInfo {
    // 업데이트된 DRM 파일 경로
    public String updatedDRMFilePath = null;

    // 업데이트된 DRM 파일 URI
    public Uri updatedDRMFile = null;
}

/*
 * Finds apps and app options that can handle a uri or a file. It also reports whether resolution
 * is available and lists package names.
 */
package com.bradarex.mvvm.services;

import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bradarex.mvvm.appoption.AbstractAppOption;
import com.bradarex.mvvm.file.FileViewContract;

import java.util.ArrayList;
import java.util.List;

public interface ShareTargetResolver {
    ArrayList<AbstractAppOption> findOptions(Uri uri);

    List<ResolveInfo> resolveApps(FileViewContract file);
    boolean isAvailable();
    ArrayList<AbstractAppOption> getAppOptions(FileViewContract authority);
    List<String> getPackageNames();
}

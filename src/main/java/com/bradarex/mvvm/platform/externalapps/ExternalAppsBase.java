/*
 * Shared base for services that list external apps able to open a file and then launch the one
 * picked. findViewEditApps builds an ACTION_VIEW intent from the file's MIME type and a URI from
 * the locator's URI factory, queries the package manager, sorts the matches by display label and
 * wraps each one through the subclass's createAppEntry. openWithExternalApp surrounds the
 * subclass's launchApp with analytics tracking.
 */
package com.bradarex.mvvm.platform.externalapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.analytics.AnalyticsHelper;
import app.holder.ValueHolder;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;

import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mvvm.appoption.AbstractAppOption;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.MimeTypes;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ExternalAppsBase {

    protected final Context context;

    protected ExternalAppsBase(Context context) {
        this.context = context;
    }

    /**
     * Builds the URI from a File made from the name, so fileName is treated as a path.
     */
    protected Uri toUri(String fileName) {
        File file = new File(fileName);
        return ServiceLocator.getUriFactory().getUriForFile(file);
    }

    protected Uri getItemUri(FileViewContract item) {
        return toUri(item.getFileName());
    }

    protected ArrayList<AbstractAppOption> findViewEditApps(String fileName, FileViewContract item) {
        Log2.debug("ExternalAppsService", "getExternalViewEditApps: " + fileName);
        // Blank names are logged and return an empty list before any intent is built.
        if (ApiUtils.isBlank(fileName)) {
            Log2.error("ExternalAppsService", new Exception("Filename cannot be empty when getting external viewer apps"));
            return new ArrayList<>();
        }
        String mimeType = MimeTypes.resolveMimeType(fileName);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if ((mimeType != null) && (mimeType.length() > 0)) {
            intent.setDataAndType(toUri(fileName), mimeType);
        } else {
            intent.setData(toUri(fileName));
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, 0);
        sortByLabel(resInfoList, packageManager);
        ArrayList<AbstractAppOption> appslist = new ArrayList<>();
        String packageName = context.getPackageName();
        for (ResolveInfo resInfo : resInfoList) {
            // This app itself is only offered for .sfconfig files
            if ((resInfo.activityInfo.packageName.equals(packageName))
                    && (!fileName.endsWith(".sfconfig"))) {
                continue;
            }
            String appName = resInfo.loadLabel(packageManager).toString();
            String pkgName = resInfo.activityInfo.applicationInfo.packageName;
            String clsName = resInfo.activityInfo.name;
            // item is passed through untouched and may be null, as it is when
            // ExternalViewerService calls this method.
            appslist.add(createAppEntry(appName, resInfo.getIconResource(), pkgName, clsName, item));
        }

        return appslist;
    }

    protected void openWithExternalApp(AbstractAppOption owner, String label) {
        // The same holder instance goes to both tracking calls, which run before and after
        // launchApp.
        ValueHolder<SessionState> holder = new ValueHolder<>();
        AnalyticsHelper.trackNamedTimed(AppEvent.External, label, 1L, holder);
        Log2.debug("ExternalAppsService", "Using external app to open file: " + owner.getUrl());
        launchApp(owner);
        AnalyticsHelper.trackCallbackCategory(AppEvent.External, holder);
    }


    protected List<ResolveInfo> sortByLabel(List<ResolveInfo> resInfoList, PackageManager packageManager) {
        // Sorts in place by each entry's loaded label; the returned list is the same object, and
        // callers here ignore it.
        Collections.sort(resInfoList, new ResolveInfo.DisplayNameComparator(packageManager));
        return resInfoList;
    }

    protected abstract void launchApp(AbstractAppOption owner);

    protected abstract AbstractAppOption createAppEntry(String appName, int ResourceID, String pkgName, String clsName, FileViewContract item);

    /**
     * Priority that ExportAppsService passes when downloading a file for editing; subclasses may
     * override it.
     */
    public int getPriority() {
        return 1;
    }
}

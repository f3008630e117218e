/*
 * Finds installed apps that can take a file or link and turns them into selectable options, using
 * ExternalAppsBase for the shared query, sort and launch logic. resolveApps queries ACTION_SEND
 * handlers for a file's URI, getAppOptions reuses the base ACTION_VIEW search, and findOptions
 * lists apps that handle an http link. Picking a file option downloads the file for editing and
 * posts an OptionsRequest with an EditOption; picking a link option posts an EditProgress with the
 * URI.
 */
package com.bradarex.mvvm.platform.externalapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.callbacks.Callback2;
import app.callbacks.ForwardingCallback;
import app.log.core.Log2;

import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mvvm.appoption.AbstractAppOption;
import com.bradarex.mvvm.appoption.AppPackage;
import com.bradarex.mvvm.file.FileAction;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.MimeTypes;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.main.OptionsRequest;
import com.bradarex.mvvm.options.EditOption;
import com.bradarex.mvvm.options.UriOption;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.ShareTargetResolver;
import com.bradarex.mvvm.sharedetails.EditProgress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExportAppsService extends ExternalAppsBase implements ShareTargetResolver {

    /**
     * Returned as is by getPackageNames, so callers receive this same mutable list rather than a
     * copy.
     */
    private ArrayList<String> excludedPackages = new ArrayList<String>() {{
        add("com.pelvaro.email.activity.MessageCompose");
    }};


    public ExportAppsService(Context context) {
        super(context);
    }

    /*
     * Lists the apps that handle http links; each option opens the given URI
     */
    @Override
    public ArrayList<AbstractAppOption> findOptions(Uri uri) {

        // The query uses a fixed http URL, not the given uri, so the list holds every handler of
        // web links; the real uri is only attached when an option executes.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://web.example"));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, 0);
        sortByLabel(resInfoList, packageManager);
        ArrayList<AbstractAppOption> appslist = new ArrayList<>();
        for (ResolveInfo resInfo : resInfoList) {
            // Skips this app's own activities so it never offers itself.
            if (resInfo.activityInfo.packageName.equals(context.getPackageName())) {
                continue;
            }
            String appName = resInfo.loadLabel(packageManager).toString();
            String pkgName = resInfo.activityInfo.applicationInfo.packageName;
            String clsName = resInfo.activityInfo.name;
            int res_id = resInfo.getIconResource();

            //Creating App Entry
            appslist.add(new AbstractAppOption(appName, res_id, pkgName, clsName) {
                @Override
                public void execute() {
                    ServiceLocator.getAnalytics().post(new EditProgress(new UriOption(this, uri)));
                }
            });
        }
        return appslist;
    }

    @Override
    public ArrayList<AbstractAppOption> getAppOptions(FileViewContract item) {
        // Delegates to the base ACTION_VIEW search; each entry it returns comes from
        // createAppEntry below and so is a FileAction.
        return findViewEditApps(item.getFileName(), item);
    }

    @Override
    public List<String> getPackageNames() {
        return excludedPackages;
    }

    @Override
    public List<ResolveInfo> resolveApps(FileViewContract item) {
        String fileName = item.getFileName();
        Log2.debug("ExternalAppsService", "getExportFileApps: " + fileName);
        // A blank file name yields an empty list before any query, since no MIME type or URI can
        // be derived from it.
        if (ApiUtils.isBlank(fileName)) {
            Log2.error("ExternalAppsService", new Exception("Filename cannot be empty when getting external viewer apps"));
            return new ArrayList<>();
        }
        String mimeType = MimeTypes.resolveMimeType(fileName);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri = getItemUri(item);
        if ((mimeType != null) && (mimeType.length() > 0)) {
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setData(uri);
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, 0);
        sortByLabel(resInfoList, packageManager);

        String packagename = context.getPackageName();

        // Removes this app's own entries in place through the iterator; removing through the list
        // inside a for-each loop would throw ConcurrentModificationException.
        Iterator<ResolveInfo> itr = resInfoList.iterator();
        while (itr.hasNext()) {
            ResolveInfo resInfo = itr.next();
            if (resInfo.activityInfo.packageName.equals(packagename)) {
                itr.remove();
            }
        }

        return resInfoList;
    }

    @Override
    protected AbstractAppOption createAppEntry(String appName, int ResourceID, String pkgName, String clsName, FileViewContract item) {
        return new FileAction(item, appName, ResourceID, pkgName, clsName) {
            @Override
            public void execute() {
                // Goes through the base class so the analytics tracking brackets launchApp, tagged
                // with the app label.
                openWithExternalApp(this, appName);
            }
        };
    }

    @Override
    protected void launchApp(AbstractAppOption appOption) {
        // Only FileAction entries carry the owning file; any other option type is logged and
        // ignored.
        if (!(appOption instanceof FileAction)) {
            Log2.error("ExternalAppsService", new Exception("This should not be called"));
            return;
        }
        FileAction action = (FileAction) appOption;
        FileViewContract mFile = action.owner;
        // Downloads the file at the base priority of 1 and, on success, posts an OptionsRequest
        // wrapping an EditOption that pairs the temp file with the chosen app; only onSuccess is
        // overridden here.
        mFile.downloadForEditing(getPriority(), (Callback2) new ForwardingCallback<TempFileForEditing>() {
            @Override
            public void onSuccess(TempFileForEditing tempFile) {
                EditOption option = new EditOption(tempFile, appOption) {
                    @Override
                    protected void uploadEdit() {
                        super.uploadEdit();
                    }
                };
                ServiceLocator.getAnalytics().post(new OptionsRequest(option));
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Checks the package named by the SECUREMAIL label; the service counts as available only
        // when that package is installed and enabled.
        String appName = AppPackage.SECUREMAIL.getLabel();
        if (isPackageEnabled(appName, context.getPackageManager())) {
            Log2.debug("ExternalAppsService", "Found SecureMail package ID: " + AppPackage.SECUREMAIL.getLabel());
            return true;
        }
        return false;
    }


    /**
     * A missing package makes getApplicationInfo throw NameNotFoundException, which is reported as
     * not enabled.
     */
    public static boolean isPackageEnabled(String packageName, PackageManager manager) {
        try {
            return manager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

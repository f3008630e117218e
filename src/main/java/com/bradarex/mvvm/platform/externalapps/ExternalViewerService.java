/*
 * Lists apps that can view a user profile's file, chosen by the profile's user name, and once one
 * is picked creates a temp file in edit mode on a background executor before posting an
 * OptionsRequest with an EditOption for that app. The profile is kept in a field between
 * createOpenOptions and launchApp, so options must be listed before any of them runs.
 */
package com.bradarex.mvvm.platform.externalapps;

import android.content.Context;
import android.os.AsyncTask;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

import com.bradarex.mvvm.appoption.AbstractAppOption;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.file.UserProfile;
import com.bradarex.mvvm.main.OptionsRequest;
import com.bradarex.mvvm.options.EditOption;
import com.bradarex.mvvm.services.FileListProvider;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

public class ExternalViewerService extends ExternalAppsBase implements FileListProvider {

    private UserProfile fileItem;

    public ExternalViewerService(Context context) {
        super(context);
    }

    @Override
    public ArrayList<AbstractAppOption> createOpenOptions(UserProfile fileItem) {
        String fileName = fileItem.getUserName();
        Log2.debug("ExternalAppsService", "getExternalViewEditApps: " + fileName);
        // Kept for launchApp, so every option opens the profile from the latest createOpenOptions call,
        // not necessarily the one it was listed for.
        this.fileItem = fileItem;
        // Passes null as the item because the entries built by createAppEntry below ignore it.
        return findViewEditApps(fileName, null);
    }

    @Override
    protected AbstractAppOption createAppEntry(String appName, int ResourceID, String pkgName, String clsName, FileViewContract itemNotUsed) {
        return new AbstractAppOption(appName, ResourceID, pkgName, clsName) {
            @Override
            public void execute() {
                openWithExternalApp(this, appName);
            }
        };
    }

    @Override
    protected void launchApp(AbstractAppOption app) {
        //Launch CreateTempFile request
        new CreateTempFileTask(fileItem, 1, new BaseCallback<TempFileForEditing>() {
            @Override
            public void onSuccess(TempFileForEditing tempFile) {
                if (tempFile != null) {
                    EditOption option = new EditOption(tempFile, app) {
                        @Override
                        protected void uploadEdit() {
                            super.uploadEdit();
                        }
                    };
                    ServiceLocator.getAnalytics().post(new OptionsRequest(option));
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {
                // Failures and cancellations are only logged; no option is posted.
                Log2.error("ExternalAppsService", s, e);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

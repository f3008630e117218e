/*
 * Enables multidex, applies the dark-mode setting, and fills the static StoragePaths fields from
 * the app's private, external and cache directories at startup. On terminate it deletes the data
 * directory. It also keeps two holder slots, chosen by viewer type.
 */
package polaris.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import app.config.StoragePaths;

public class PolarisApplication extends Application {

    /**
     * Slot 0 holds the entry for a viewer type of 0 or more, and slot 1 the entry for a negative
     * type.
     */
    private Holder[] holders = new Holder[2];


    public void putHolder(Object holder, long timeMillis, int viewerType) {
        // Example: viewerType 3 writes slot 0 and viewerType -1 writes slot 1; each call replaces
        // whatever was in that slot.
        int idx = 1;

        if( viewerType > -1 )
            idx = 0;

        holders[idx] = new Holder(holder, timeMillis, viewerType);
    }

    public class Holder {
        private Object holder;

        public Holder(Object holder, long timeMillis, int viewerType) {
            // Only the object is kept; the time and viewer type are not stored.
            this.holder = holder;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        Utils.setNightMode(getApplicationContext(), FeatureConfig.isDarkMode());

        // These static paths are set before super.onCreate, so code reading StoragePaths after
        // startup sees them filled in.
        StoragePaths.baseDir             = getDir("", Context.MODE_PRIVATE).toString();
        StoragePaths.cacheDir             = getFilesDir().toString() + "/" + Environment.DIRECTORY_DOCUMENTS;
        StoragePaths.tempDir             = getExternalFilesDir(null).toString() + "/";
        StoragePaths.externalDir    = getCacheDir().toString();

        CMLog.i("PolarisApplication", "[onCreate] " +
                "InternalRootPath : "     + StoragePaths.baseDir +
                "\nInternalFileRootPath : " + StoragePaths.cacheDir +
                "\nExternalFileRootPath : " + StoragePaths.tempDir +
                "\nProviderRootPath : "        + StoragePaths.externalDir);

        // A trailing slash is added to the office root and the external root, but not to
        // defaultRoot.
        StoragePaths.defaultOfficeRoot    = getDir("polaris", Context.MODE_PRIVATE).toString() + "/";
        StoragePaths.polarisRoot        = getExternalFilesDir(null).toString() + "/";
        StoragePaths.defaultRoot            = this.getCacheDir() + "/po_shared";

        CMLog.e("PolarisApplication", "[onCreate] " +
                "InternalPath : " + StoragePaths.defaultOfficeRoot +
                "\nExternalPath : " + StoragePaths.polarisRoot +
                "\nProviderPath : " + StoragePaths.defaultRoot);

        super.onCreate();
    }

    @Override
    public void onTerminate()
    {
        CMLog.e("PolarisApplication", "onTerminate");
        // Deletes the directory held in StoragePaths.FolderPaths.dataDir before the framework's
        // own onTerminate runs.
        FileUtils.deleteDirectory(StoragePaths.FolderPaths.dataDir, true);
        super.onTerminate();
    }
}

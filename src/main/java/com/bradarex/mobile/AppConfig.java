package com.bradarex.mobile;

import android.content.Context;

import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.mdx.MdxPolicies;
import com.bradarex.mobile.util.AppUtils2;
import com.pelvaro.sharefile.R;

/**
 * The build's feature switches. The distribution type (AppUtils2.clientType, read from the manifest
 * at start-up) decides managed mode; the survey prompt follows the management policy; the
 * dual-pane layout follows the screen size.
 */
public class AppConfig {

    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private Context context() {
        return DataManager.getApplication();
    }

    public boolean isSharePointEnabled() {
        return true;
    }

    public boolean isWebEditingEnabled() {
        return true;
    }

    public boolean isMetadataEnabled() {
        return true;
    }

    public boolean isSyncEnabled() {
        return true;
    }

    public boolean isUploadStateEnabled() {
        return true;
    }

    public boolean isMdxEnabled() {
        // the enterprise distribution types (as ManagementChannel counts them)
        return AppUtils2.clientType == 5 || AppUtils2.clientType == 3;
    }

    public boolean isNpsSurveyEnabled() {
        return MdxPolicies.isNpsAllowed(context());
    }

    public boolean isDualPane() {
        return !context().getResources().getBoolean(R.bool.device_phone);
    }
}

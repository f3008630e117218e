package com.bradarex.mobile;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.app.AppViewModel;

/**
 * The features this build turns on. Every feature the code has is on; the split (dual-pane) layout
 * follows the screen (R.bool.device_phone is false from sw600dp).
 */
public class AppConfig
{
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance()
    {
        return instance;
    }

    public boolean isDualPane()
    {
        return !AppViewModel.getInstance().getApplication().getResources().getBoolean(R.bool.device_phone);
    }

    public boolean isMdxEnabled()
    {
        return true;
    }

    public boolean isUploadStateEnabled()
    {
        return true;
    }

    public boolean isSyncEnabled()
    {
        return true;
    }

    public boolean isMetadataEnabled()
    {
        return true;
    }

    public boolean isSharePointEnabled()
    {
        return true;
    }

    public boolean isWebEditingEnabled()
    {
        return true;
    }

    public boolean isNpsSurveyEnabled()
    {
        return true;
    }
}

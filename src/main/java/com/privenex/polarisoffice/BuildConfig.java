package com.privenex.polarisoffice;

import android.graphics.Bitmap;

import com.privenex.porting.FeatureConfig;

public final class BuildConfig {
    public static final boolean LIBRARY_MODE = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.privenex.polarisoffice";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "officeCitrix_sdk";
    public static final String FLAVOR_product = "office";
    public static final String FLAVOR_company = "citrix_sdk";
    public static final Bitmap.Config PO_ENGINE_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final FeatureConfig.Company TARGET_COMPANY = FeatureConfig.Company.CITRIX_SDK;
}

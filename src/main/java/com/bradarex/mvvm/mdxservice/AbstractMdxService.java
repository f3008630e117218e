package com.bradarex.mvvm.mdxservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelvaro.worx.sdk.MDXApplication;
import com.bradarex.mobile.mdx.MdxPolicies;
import com.bradarex.mobile.mdx.MdxUtils;
import com.bradarex.mobile.mdxConnectors.MDXConnectors;
import com.bradarex.mvvm.services.MdxServiceContract;

import app.log.core.Log2;

/**
 * Base for the MDX service variants. Each query below is answered by a single MdxPolicies,
 * MdxUtils or MDXApplication call on the context given at construction.
 */
public abstract class AbstractMdxService implements MdxServiceContract {

    /**
     * Shared by every instance, so the most recently constructed service's name is the one all of
     * them log under.
     */
    protected static String tag = "AbstractMDXService";
    protected final Context context;

    public AbstractMdxService(Context context) {
        // getServiceName runs before the subclass constructor body, so overrides must not rely on
        // their own fields.
        tag = getServiceName();
        this.context = context;
        Log2.debug(tag, "Created!!!");
    }

    protected abstract String getServiceName();

    @Override
    public final Bundle getConnectorBackgroundBundle(Context applicationContext) {
        return MDXApplication.getShareFileConnectorBackground(applicationContext);
    }

    @Override
    public boolean isMamDeviceManaged() {
        boolean deviceManaged = MdxPolicies.isCutAndCopyBlocked(context);
        return deviceManaged;
    }

    @Override
    public boolean isMamEnrolled() {
        boolean policy = MdxPolicies.isMicrophoneDisabled(context);
        return policy;
    }

    @Override
    public boolean isAppManaged() {
        boolean policy = MdxPolicies.isNetworkAccessBlocked(context);
        return policy;
    }

    @Override
    public boolean isWorxHome() {
        boolean policy = MdxPolicies.isCameraDisabled(context);
        return policy;
    }

    @Override
    public boolean isOnPremUser(String userid) {
        // Case-insensitive match against the on-prem connector id; a null userid gives false.
        return MDXConnectors.OnPremAccountSFUserId.equalsIgnoreCase(userid);
    }

    @Override
    public boolean isMdxAppInstalled() {
        return MdxPolicies.allowAddAccounts(context);
    }

    @Override
    public void applyActivityPolicy(Activity activity, boolean isSuccessful) {
        MdxUtils.showQuitOfflineDialog(activity, isSuccessful);
    }
}

/*
 * Base implementation of the MDX service contract that answers device-policy questions by passing
 * the stored context to MdxPolicies, and leaves account and migration checks to subclasses. The
 * constructor asks the subclass for its name through getServiceName and uses that name as the
 * shared logging tag.
 */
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

public abstract class AbstractMdxService implements MdxServiceContract {

    /**
     * Static, so every constructor call overwrites it; once several services exist it holds the
     * name of the most recently constructed one, for all instances.
     */
    protected static String tag = "AbstractMDXService";
    protected final Context context;

    public AbstractMdxService(Context context) {
        // Runs the subclass override before the subclass constructor body, so getServiceName must
        // not rely on subclass fields; the subclasses shown return constants.
        tag = getServiceName();
        this.context = context;
        Log2.debug(tag, "Created!!!");
    }

    protected abstract String getServiceName();

    @Override
    public final Bundle getConnectorData(Context applicationContext) {
        return MDXApplication.getShareFileConnectorBackground(applicationContext);
    }

    @Override
    public boolean isCutAndCopyBlocked() {
        boolean deviceManaged = MdxPolicies.isCutAndCopyBlocked(context);
        return deviceManaged;
    }

    @Override
    public boolean isMicrophoneDisabled() {
        boolean policy = MdxPolicies.isMicrophoneDisabled(context);
        return policy;
    }

    @Override
    public boolean isNetworkBlocked() {
        boolean policy = MdxPolicies.isNetworkAccessBlocked(context);
        return policy;
    }

    @Override
    public boolean isCameraDisabled() {
        boolean policy = MdxPolicies.isCameraDisabled(context);
        return policy;
    }

    @Override
    public boolean isOnPremAccount(String userid) {
        // Ignores case; a null userid gives false, since equalsIgnoreCase returns false for null.
        return MDXConnectors.OnPremAccountSFUserId.equalsIgnoreCase(userid);
    }

    @Override
    public boolean allowAddAccounts() {
        return MdxPolicies.allowAddAccounts(context);
    }

    @Override
    public void showQuitOfflineDialog(Activity activity, boolean isSuccessful) {
        MdxUtils.showQuitOfflineDialog(activity, isSuccessful);
    }
}

/*
 * Chooses which MDX service class to use from the state a MamSdk reports. If the SDK says the app
 * is managed and gives a client type in the fixed set of SECURE_HUB and MAM_SERVICES,
 * MamModeService is chosen; otherwise NonMamModeService is. Only a class is returned, so the
 * caller creates the instance.
 */
package com.bradarex.mvvm.mdxservice;

import com.pelvaro.sdk.appcore.api.MamSdk;
import com.pelvaro.sdk.appcore.model.MamState;
import com.bradarex.mvvm.services.MdxServiceContract;

import java.util.HashSet;
import java.util.Set;

import app.log.core.Log2;

public class MamServiceFactory {

    /**
     * Built once when the class loads; membership in this set is the only test applied to the
     * client type.
     */
    private static final Set<MamState.MAMClientType> supportedClientTypes = createSupportedClientTypes();

    private static final Set<MamState.MAMClientType> createSupportedClientTypes() {
        Set<MamState.MAMClientType> supportedClientTypes = new HashSet<>();
        supportedClientTypes.add(MamState.MAMClientType.SECURE_HUB);
        supportedClientTypes.add(MamState.MAMClientType.MAM_SERVICES);
        return supportedClientTypes;
    }

    private static boolean isMamSupported(MamSdk mamSdk) {
        // isMAMEnrolled is logged but does not affect the result. Example: managed with
        // MAM_SERVICES gives true; unmanaged gives false whatever the type. Any Throwable, such as
        // a null type failing at toString, falls through to false and so selects the non-MAM
        // service.
        try {
            boolean isManaged = mamSdk.isManaged();
            MamState.MAMClientType type = mamSdk.getMamClientType();
            boolean isMamEnrolled = mamSdk.isMAMEnrolled();

            Log2.debug("MamServiceFactory",
                    "nplog : isManaged: " + isManaged + " mamSdk.getMamClientType(): "
                            + type.toString() +
                            " isMAMEnrolled: " + isMamEnrolled);
            if (!isManaged) {
                return false;
            }
            if (supportedClientTypes.contains(type)) {
                return true;
            }
        } catch (Throwable th) {
            Log2.error("MamServiceFactory", th);
        }
        return false;
    }

    public static Class<? extends MdxServiceContract> getServiceClass(MamSdk mamSdk) {
        return isMamSupported(mamSdk) ? MamModeService.class : NonMamModeService.class;
    }
}

/*
 * Reports whether the app runs under a management type that counts as enterprise, and which name
 * to show for that type. Both methods read the shared static client type code from AppUtils2 on
 * every call, so their results follow any change to that code.
 */
package com.bradarex.mvvm.distribution;

import android.content.Context;

import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.services.ContextLabelSource;

public class ManagementChannel implements ContextLabelSource {
    public static boolean isEnterpriseMode() {
        int mdmType = AppUtils2.clientType;
        // Only codes 5 and 3 count as enterprise, and code 3 has no case below, so it shows the
        // default name.
        return mdmType == 5 || mdmType == 3;
    }

    @Override
    public boolean isEnabled() {
        return isEnterpriseMode();
    }

    @Override
    public String getDisplayName(Context context) {
        int mdmType = AppUtils2.clientType;

        // maps the management type code to its display name
        String typeName = "Play Store";
        switch (mdmType){
            case 7: {
                typeName = "MobileIron";
                break;
            }
            case 6: {
                typeName = "Intune";
                break;
            }

            case 1: {
                typeName = "MDM";
                break;
            }
            // Codes 2, 4 and 5 fall through to one shared name.
            case 2:
            case 4:
            case 5: {
                typeName = "MDX" ;
                break;
            }
        }
        return typeName;
    }
}

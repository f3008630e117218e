/*
 * Holds six fixed event-name strings in private static fields. Each one is read through a getter
 * on the shared Companion instance, so callers write EventConstant.Companion.getXxx().
 */
package com.pelvaro.authmanagerlite.data;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EventConstant {

    /**
     * The single shared instance through which every getter is reached. The null argument only
     * selects the public constructor, which delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    private static String CONTROL_SWITCH_AUTHTO_SSP = "ControlSwitch_AuthToSSP";
    private static String ONLINE_AUTH_SUCCEEDED = "Online_Auth_Succeeded";
    private static String PRIMARY_TOKEN_NOT_OBTAINED = "Primary_Token_NotObtained";
    private static String PRIMARY_TOKEN_OBTAINED = "Primary_Token_Obtained";
    private static String SECONDARY_TOKEN_NOT_OBTAINED = "Secondary_Token_NotObtained";
    private static String SECONDARY_TOKEN_OBTAINED = "Secondary_Token_Obtained";

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getCONTROL_SWITCH_AUTHTO_SSP() {
            return EventConstant.CONTROL_SWITCH_AUTHTO_SSP;
        }

        public final String getONLINE_AUTH_SUCCEEDED() {
            return EventConstant.ONLINE_AUTH_SUCCEEDED;
        }

        public final String getPRIMARY_TOKEN_NOT_OBTAINED() {
            return EventConstant.PRIMARY_TOKEN_NOT_OBTAINED;
        }

        public final String getPRIMARY_TOKEN_OBTAINED() {
            return EventConstant.PRIMARY_TOKEN_OBTAINED;
        }

        public final String getSECONDARY_TOKEN_NOT_OBTAINED() {
            return EventConstant.SECONDARY_TOKEN_NOT_OBTAINED;
        }

        public final String getSECONDARY_TOKEN_OBTAINED() {
            return EventConstant.SECONDARY_TOKEN_OBTAINED;
        }
    }
}

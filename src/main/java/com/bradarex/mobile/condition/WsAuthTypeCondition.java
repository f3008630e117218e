/*
 * Sets the shared WorxSpace auth type from the active store URL. getResult reports
 * TRY_TO_MEET_CONDITION while that type is UNKNOWN and MEETS_ALL otherwise. check queries the
 * token provider service and stores AML, LIB_SSO or NOT_CONFIG. Each path through check stores a
 * value other than UNKNOWN and wakes the checker, so a getResult after check reports MEETS_ALL.
 */
package com.bradarex.mobile.condition;

import com.pelvaro.authmanagerlite.TokenProviderService;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.utils.StringUtils;
import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionResult;
import com.bradarex.mobile.n.ConditionsChecker;
import com.bradarex.mvvm.auth.sso.AbstractSsoService;
import com.bradarex.mvvm.auth.sso.WsAuthType;
import com.bradarex.mvvm.services.ServiceLocator;

import app.log.core.Log2;

public class WsAuthTypeCondition implements Condition {

    @Override
    public ConditionResult getResult() {
        ConditionResult conditionResult = AbstractSsoService.getWsAuthType().get() == WsAuthType.UNKNOWN ? ConditionResult.TRY_TO_MEET_CONDITION : ConditionResult.MEETS_ALL;
        Log2.debug("CheckWSAuthType", "status = " + conditionResult);
        return conditionResult;
    }

    @Override
    public String getMessage() {
        return ServiceLocator.getConnectorRegistry().getString(R.string.strUnknownErrorWithPeriod);
    }

    @Override
    public void check(ConditionsChecker callback) {
        try {
            Log2.verbose("CheckWSAuthType", "fulfillCondition enter");
            String activeStoreUrl = TokenProviderService.getActiveStoreUrlSync();
            Log2.verbose("CheckWSAuthType", "fulfillCondition activeStoreUrl = " + activeStoreUrl);
            // without a store URL the auth type is set to NOT_CONFIG, otherwise it would stay UNKNOWN
            if (!StringUtils.isEmpty(activeStoreUrl)) {
                Log2.verbose("CheckWSAuthType", "call getAuthTypeForStoreUrl");
                String authType = TokenProviderService.getAuthTypeForStoreUrl(activeStoreUrl);
                Log2.verbose("CheckWSAuthType", "call isAuthTypeSupported");
                boolean isAMLAuthSupported = TokenProviderService.isAuthTypeSupported(authType);

                // AML is stored when the service supports the store's auth type, and LIB_SSO
                // otherwise.
                WsAuthType wsAuthType = isAMLAuthSupported ? WsAuthType.AML : WsAuthType.LIB_SSO;
                Log2.verbose("CheckWSAuthType", "\nisAMLAuthSupported = " + isAMLAuthSupported + "\n" +
                        "authTypeForStoreUrl = " + authType + "\n" +
                        "set wsAuthType = " + wsAuthType);
                AbstractSsoService.getWsAuthType().getAndSet(wsAuthType);
            } else {
                Log2.verbose("CheckWSAuthType", "activeStoreUrl isEmpty. set WSAuthType.NOT_CONFIG");
                AbstractSsoService.getWsAuthType().getAndSet(WsAuthType.NOT_CONFIG);
            }
        } catch (Exception ex) {
            // Any failure in the queries also stores NOT_CONFIG, so the checker does not keep
            // waiting on an UNKNOWN type.
            AbstractSsoService.getWsAuthType().getAndSet(WsAuthType.NOT_CONFIG);
            Log2.error("CheckWSAuthType", ex);
        } finally {
            // Runs on success and on failure alike, so the waiting checker is always woken.
            callback.wakeWaiter();
        }
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}

package com.pelvaro.mvpn.event;

import android.os.Message;

import com.pelvaro.mvpn.api.ResponseStatusCode;
import com.pelvaro.mvpn.helper.MvpnLogger;
import com.pelvaro.mvpn.helper.MvpnProxy;
import com.pelvaro.mvpn.helper.SessionEventNotifier;
import com.pelvaro.mvpn.helper.TunnelHelper;
import com.pelvaro.mvpn.mitm3.MitmController;
import com.pelvaro.mvpn.mitm.MitmSession;
import com.pelvaro.sdk.appcore.model.VpnSdkMode;

/**
 * The Session expired handling.
 *
 * This handler will:
 * a) Log the session expired message.
 * b) Store the tunnel state.
 * c) Reset the Proxy object.
 * d) Reset the MITM layer that matches the SDK mode.
 * e) Dispatch the event and send the Session Expired message.
 */
public class SessionExpiredHandler extends SessionHandlerBase {

    protected static SessionExpiredHandler instance = null;

    private SessionExpiredHandler() {
    }

    /**
     * Gets the single instance of SessionExpiredHandler.
     *
     * @return single instance of SessionExpiredHandler
     */
    public static synchronized SessionExpiredHandler getInstance() {
        // Created lazily under the class lock, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new SessionExpiredHandler();
        }
        return instance;
    }

    /**
     * Performs handling of the Session Expired event
     *  @param state the event data.
     */
    public void onSessionExpired(EventData state) {
        MvpnLogger.logger.info("Session Expired!!!");

        // The tunnel state is saved before the proxy is cleared and the MITM layer torn down
        // below.
        TunnelHelper.saveTunnelState(state.getContext(), state.getState());

        // The message carries only the SESSION_EXPIRED code as its what value. It is sent last,
        // after listeners have received the event data.
        Message stateChangeMessage = Message.obtain(null, ResponseStatusCode.SESSION_EXPIRED.getValue());

        TunnelHelper.setProxy((MvpnProxy) null);
        TunnelHelper.update(state.getContext(), MvpnLogger.getInstance());

        // APACHE_HTTP mode shuts down MitmController; every other mode resets MitmSession instead.
        if (!TunnelHelper.getSdkMode().equals(VpnSdkMode.APACHE_HTTP)) {
            MitmSession.reset();
        } else {
            MitmController.shutdown();
        }

        SessionEventNotifier.dispatch(state);

        TunnelHelper.sendMessage(stateChangeMessage);
    }
}

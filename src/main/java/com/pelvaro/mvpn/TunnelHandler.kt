/*
 * Turns a tunnel service reply, carried in Message.what, into one of three status codes and
 * forwards it to an optional callback. handleMessage maps the received code through
 * ResponseStatusCode.fromId, logs the outcome, and passes a fresh Message whose what is FAILED,
 * SUCCESS or SESSION_EXPIRED to the wrapped Handler.Callback. TunnelInitializer wraps this handler
 * in a Messenger for MicroVPNSDK.startTunnel, so its callback only ever sees these three values.
 */
package com.pelvaro.mvpn

import android.os.Handler
import android.os.Message

import com.pelvaro.mvpn.api.ResponseStatusCode

import app.log.Logger2

/**
 * Custom class to handle MicroVPN service's callback.
 */

class TunnelHandler(private val mCallback: Handler.Callback?) : Handler() {

    override fun handleMessage(msg: Message) {
        val responseStatusCode = ResponseStatusCode.fromId(msg.what)

        // A new Message is built rather than forwarding msg, so the callback receives only the
        // mapped what and none of the service's other message fields.
        val m = Message()
        Logger2.info(TunnelConstants.TAG, "In handle message")
        val status: Int = when (responseStatusCode) {
            ResponseStatusCode.SESSION_EXPIRED -> {
                Logger2.info(TunnelConstants.TAG, "TunnelHandler.handleMessage(), Session Expired!!!")
                SESSION_EXPIRED
            }

            ResponseStatusCode.START_TUNNEL_SUCCESS -> {
                Logger2.info(TunnelConstants.TAG, "TunnelHandler.handleMessage(), Tunnel started successfully!!!")
                SUCCESS
            }

            ResponseStatusCode.START_TUNNEL_FAILED -> {
                Logger2.error(TunnelConstants.TAG, "TunnelHandler.handleMessage(), Failed to start tunnel!!!")
                FAILED
            }

            // An already running tunnel counts as success, so the caller carries on exactly as if
            // it had just started.
            ResponseStatusCode.TUNNEL_ALREADY_RUNNING -> {
                Logger2.info(TunnelConstants.TAG, "TunnelHandler.handleMessage(), Tunnel is already running.")
                SUCCESS
            }

            ResponseStatusCode.FOUND_LEGACY_MODE -> {
                Logger2.error(TunnelConstants.TAG, "TunnelHandler.handleMessage(), Cannot start tunnel for Legacy ManagementMode!!!")
                FAILED
            }

            ResponseStatusCode.FOUND_NON_WEBSSO_MODE -> {
                Logger2.error(TunnelConstants.TAG, "TunnelHandler.handleMessage(), Cannot start tunnel for NetworkAccess mode other than Tunneled - Web SSO!!!")
                FAILED
            }

            ResponseStatusCode.FOUND_NON_MANAGED_APP -> {
                Logger2.info(TunnelConstants.TAG, "TunnelHandler.handleMessage(), Could not retrieve policies!!! \n This could be because of the following reasons: " +
                        "\n\t 1. SecureHub is not installed." + "\n\t 2. SecureHub enrollment is not completed." + "\n\t 3. App is not managed through CEM.")
                FAILED
            }

            ResponseStatusCode.NO_NETWORK_CONNECTION -> {
                Logger2.error(TunnelConstants.TAG, "TunnelHandler.handleMessage(), Failed to start tunnel. No Network!!!")
                FAILED
            }

            else -> {
                // Any code not matched above collapses to FAILED, so new service codes are treated
                // as failures until they are listed here.
                Logger2.error(TunnelConstants.TAG, "TunnelHandler.handleMessage(), Unknown responseStatusCode : $responseStatusCode")
                FAILED
            }
        }

        m.what = status
        // With a null callback the status is still computed and logged, but then dropped.
        mCallback?.handleMessage(m)
    }

    /**
     * Example: a SESSION_EXPIRED reply becomes what = 1, while both START_TUNNEL_SUCCESS and
     * TUNNEL_ALREADY_RUNNING become what = 0.
     */
    companion object {
        const val FAILED = -1
        const val SUCCESS = 0
        const val SESSION_EXPIRED = 1
    }

}

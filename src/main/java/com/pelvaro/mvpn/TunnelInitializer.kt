/*
 * Starts the MicroVPN tunnel for a context and tracks whether content may load while it comes up.
 * tunnel sets the state to STARTED, then either reports an already running tunnel at once or
 * schedules tunnelInternal on the main thread. tunnelInternal passes a Messenger around a
 * TunnelHandler to MicroVPNSDK.startTunnel. The handler's SUCCESS, SESSION_EXPIRED or FAILED reply
 * sets tunnelState and calls the matching Callback method. canProceed reads the same state, so it
 * stays false from the call to tunnel until a reply arrives.
 */
package com.pelvaro.mvpn

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.Messenger

import com.pelvaro.mvpn.api.MicroVPNSDK

import io.reactivex.Completable

import io.reactivex.functions.Action

import app.log.Logger2

import java.lang.ref.WeakReference

/**
 * Class Description: An utility class to start microvpn tunnel.
 */
class TunnelInitializer(private val mContext: Context, callback: Callback?) {

    /**
     * Held weakly so a pending tunnel reply does not keep the caller alive; if the callback has
     * been collected, replies are ignored and tunnelState stays STARTED.
     */
    private val mReference: WeakReference<Callback?>
    var tunnelState: TunnelState = TunnelState.NOT_REQUIRED

    interface Callback {
        /**
         * Indicate that tunnel is established by MicroVPNSDK.
         */
        fun onTunnelEstablished()
        /**
         * Established tunnel failed
         */
        fun onFailure()

        /**
         * SessionExpiry event recieved by microVPNSDK
         */
        fun onSessionExpired()
    }

    init {
        mReference = WeakReference(callback)
    }

    private fun startTunnel(context: Context, messenger: Messenger) {
        Logger2.info(TunnelConstants.TAG, "Starting tunnel")
        if (context is Activity) {
            MicroVPNSDK.startTunnel(context, messenger)
        } else {
            MicroVPNSDK.startTunnel(context, messenger)
        }
    }

    /* Returns boolean indicating whether the page can be shown/loaded.*/
    fun canProceed(): Boolean {
        // Only STARTED blocks loading: a failed or expired tunnel still lets the page load, so
        // callers wait only while a start is in flight.
        val canLoadUrl = tunnelState == TunnelState.TUNNELLED ||
                tunnelState == TunnelState.NOT_REQUIRED ||
                tunnelState == TunnelState.FAILED
        Logger2.debug(TunnelConstants.TAG, "TunnelInitializer.canProceed(), canLoadUrl : $canLoadUrl, tunnelState : $tunnelState")
        return canLoadUrl
    }

    fun tunnel() {

        tunnelState = TunnelState.STARTED

        // An already running tunnel skips the SDK start entirely and reports success synchronously
        // on the calling thread.
        if (MicroVPNSDK.isNetworkTunnelRunning(mContext)) {
            Logger2.debug(TunnelConstants.TAG, "TunnelInitializer.tunnel(), Tunnel is already established")
            tunnelState = TunnelState.TUNNELLED
            val callback = mReference.get()
            callback?.onTunnelEstablished()
        } else {
            Logger2.debug(TunnelConstants.TAG, "TunnelInitializer.tunnel(), Establishing tunnel")
            // Scheduled on the main thread because tunnelInternal throws on any other thread;
            // tunnel may return before the start is actually issued.
            Completable.fromAction(Action {
                tunnelInternal()
            }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe()
        }
    }

    fun tunnelInternal() {

        if (!TunnelUtility.isMainThread) {
            throw IllegalStateException("tunnelInternal() should be called from the Main thread")
        }

        val handler = TunnelHandler(Handler.Callback { msg ->
            Logger2.info(TunnelConstants.TAG, "In internal handle message")
            val mResponseCode = msg.what

            Logger2.info(TunnelConstants.TAG, "Value obtained " + mResponseCode)
            val callback = mReference.get()
            if (callback != null) {
                when (mResponseCode) {
                    TunnelHandler.SUCCESS -> {
                        // Every reply updates tunnelState before the callback runs, so a
                        // canProceed call made inside the callback already sees the new state.
                        tunnelState = TunnelState.TUNNELLED
                        callback.onTunnelEstablished()
                    }

                    TunnelHandler.SESSION_EXPIRED -> {
                        tunnelState = TunnelState.FAILED
                        callback.onSessionExpired()
                    }

                    else -> {
                        tunnelState = TunnelState.FAILED
                        callback.onFailure()
                    }
                }
            }
            // Returning true marks the message as handled for the Handler.Callback contract.
            true
        })


        startTunnel(mContext, Messenger(handler))
    }


    enum class TunnelState {
        NOT_REQUIRED,
        STARTED,
        TUNNELLED,
        FAILED
    }
}

/*
 * Contract for reacting to session expiry, given the tunnel initializer and an activity context.
 */
package com.pelvaro.mvpn

import android.content.Context

interface ISessionExpiryHandler {
    fun onSessionExpired(tunnelInitializer: TunnelInitializer, activityContext: Context)
}

/*
 * Holds the log tag that every log call in these tunnel classes uses.
 */
package com.pelvaro.mvpn

object TunnelConstants {
    const val TAG = "MVPN-SecureApps"
}

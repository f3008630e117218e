/*
 * Holds one process-wide session-expiry handler; the first handler passed to init is kept, and any
 * later ones are ignored.
 */
package com.pelvaro.mvpn

object SessionExpiryInitializer {
    @JvmStatic
    var sessionExpiryHandler: ISessionExpiryHandler? = null
        private set

    @JvmStatic
    @Synchronized
    fun init(sessionExpiryObject: ISessionExpiryHandler) {
        if (sessionExpiryHandler == null)
            sessionExpiryHandler = sessionExpiryObject
    }
}

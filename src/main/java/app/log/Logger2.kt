/*
 * Forwards each tag, message and optional throwable unchanged to the imported Log class's debug,
 * error or info call, as static methods for Java callers.
 */
package app.log

import com.pelvaro.sdk.logging.api.Log

object Logger2 {
    @JvmStatic
    fun debug(tag: String?, message: String?) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun info(tag: String?, message: String?) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun debug(tag: String?, message: String?, tr: Throwable?) {
        Log.d(tag, message, tr)
    }
}

package app.log

import com.pelvaro.sdk.logging.api.Log

/**
 * Passes every call, including null tags and messages, unchanged to the imported Log.
 */
object Logger2 {
    fun debug(tag: String?, message: String?) {
        Log.d(tag, message)
    }

    fun error(tag: String?, message: String?) {
        Log.e(tag, message)
    }

    fun info(tag: String?, message: String?) {
        Log.i(tag, message)
    }

    fun debug(tag: String?, message: String?, tr: Throwable?) {
        Log.d(tag, message, tr)
    }
}

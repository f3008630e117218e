package com.pelvaro.ctxandroidsdk

/**
 * Thin wrapper over a native routine; every call goes through the library loaded below.
 */
class CtxObfuscationHelper {

    companion object {

        init {
            System.loadLibrary("obfuscator")
        }

        @JvmStatic
        external fun unobfuscateNative(secret: String, length: Int): String

        /**
         * Takes an Obfuscated secret and its length and get the real back
         *
         * @param secret obfuscated secret
         * @param length size of the real secret
         * @return real value of the secret
         */
        fun unobfuscateWithLength(secret: String, length: Int): String {
            return unobfuscateNative(secret, length)
        }

        /**
         * Takes an Obfuscated secret and get the real back
         *
         * @param secret obfuscated secret
         * @return real value of the secret
         */
        @JvmStatic
        fun unobfuscate(secret: String): String {
            return unobfuscateWithLength(secret, secret.length)
        }


    }
}

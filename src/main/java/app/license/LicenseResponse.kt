/*
 * Holds one parsed license server reply and derives from its key the hex SHA-256 value used as the
 * Infra-Auth header.
 */
package app.license

import android.text.TextUtils
import com.privenex.util.CMLog
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class LicenseResponse {
    var code: Int = 0
        private set
    private var key: String? = null
    var license: String? = null
        private set

    /**
     * Each digest byte becomes two lowercase hex digits, so 0x0a pads to "0a" and success gives 64
     * chars; an exception returns whatever was built, possibly empty.
     */
    fun sha256Hex(): String {
        val hexString = StringBuilder()

        try {
            val md = MessageDigest.getInstance("SHA-256")
            val hash = md.digest(key!!.toByteArray(StandardCharsets.UTF_8))
            for (b in hash) {
                val hex = Integer.toHexString(0xff and b.toInt())
                if (hex.length == 1) hexString.append('0')
                hexString.append(hex)
            }
        } catch (e: Exception) {
            CMLog.trace(e.stackTrace)
        }

        return hexString.toString()
    }

    fun hasValidKey(): Boolean {
        return !TextUtils.isEmpty(key) && key!!.length == 32
    }
}

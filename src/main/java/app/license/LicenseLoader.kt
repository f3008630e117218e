/*
 * Runs a three-step license handshake with a server on the loader's worker thread and turns the
 * outcome into a short status string. loadInBackground drives the steps in a fixed order: a GET
 * that fetches a key and a session cookie, an authenticated GET, then a POST that registers the
 * engine's encrypted serial. sendGet and sendPost do the HTTP work and pass each 200 body to
 * handleResponse. handleResponse maps the server code to an internal result constant and stores
 * per-step data in the two fields. The listener receives progress, toast and license strings
 * through notifyListener.
 */
package app.license

import android.content.Context
import android.text.TextUtils
import androidx.loader.content.AsyncTaskLoader
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.privenex.office.evengine.EvInterface
import com.privenex.util.CMLog
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.NoSuchElementException
import javax.net.ssl.HttpsURLConnection

/**
 * The String result is one of "SUCCESS", "ERROR_NETWORK", "ERROR_SERVER", "ERROR_ENGINE",
 * "ERROR_ETC" or "LICENSE:n". The listener both receives UI keys through checkLicense and stores
 * the license text from the register step.
 */
class LicenseLoader(context: Context, private val listener: LicenseSettings): AsyncTaskLoader<String>(context) {
    /**
     * Hex SHA-256 of the key from the step 1 response; being lateinit, it may be read by steps 2
     * and 3 only after step 1 succeeded, which the step order in loadInBackground ensures.
     */
    private lateinit var mInfraAuthField : String
    /**
     * Raw Set-Cookie header from the step 1 GET, replayed as the Cookie header on the step 2 and
     * step 3 requests when it is non-empty and its compareTo against "JSESSIONID" is non-negative.
     */
    private lateinit var mCookieField : String

    private fun getBasecodeUrl(): String{
        return "https://api.license.example/basecode"
    }

    private fun getAuthUrl(): String{
        return "https://api.license.example/auth"
    }

    private fun getRegistUrl(): String{
        return "https://api.license.example/regist"
    }

    /**
     * Any exception escaping sendGet counts as a network error, so loadInBackground ends with
     * "ERROR_NETWORK".
     */
    private fun requestBaseCode(): Int {
        try {
            return sendGet(Step.STEP1, getBasecodeUrl())
        } catch (e: Exception) {
            CMLog.trace(e.stackTrace)
            return LICENSE_RESULT_ERROR_NETWORK
        }
    }

    private fun requestAuth(): Int {
        try {
            return sendGet(Step.STEP2, getAuthUrl())
        } catch (e: Exception) {
            CMLog.trace(e.stackTrace)
            return LICENSE_RESULT_ERROR_NETWORK
        }
    }

    /**
     * An empty serial from the engine returns the engine error before any network traffic, which
     * loadInBackground reports as "ERROR_ENGINE".
     */
    private fun registerSerial(): Int {
        val serial = EvInterface.getInterface().IGetEncryptedData()

        if(TextUtils.isEmpty(serial)) return LICENSE_RESULT_ERROR_ENGINE

        try {
            val param = JsonObject()
            param.addProperty("serialKey", serial)
            param.addProperty("email_address", "")
            val json = Gson().toJson(param)

            return sendPost(json, Step.STEP3, getRegistUrl())
        } catch (e: NoSuchElementException) {
            CMLog.trace(e.stackTrace)
        } catch (e: UnsupportedEncodingException) {
            CMLog.trace(e.stackTrace)
        } catch (e: Exception) {
            CMLog.trace(e.stackTrace)
            return LICENSE_RESULT_ERROR_NETWORK
        }
        return LICENSE_RESULT_FAIL
    }

    private enum class Step {
        STEP1, STEP2, STEP3
    }

    /**
     * Returns a LICENSE_RESULT constant for step 1 or 2; a non-200 status and a caught exception
     * both give the network error, and finally disconnects on every path.
     */
    private fun sendGet(step: Step, url_path: String?): Int {
        var urlConnection: HttpURLConnection? = null

        try {
            val url = URL(url_path)

            if(url.protocol == "https" ) {
                urlConnection = url.openConnection() as HttpsURLConnection
            } else {
                urlConnection = url.openConnection() as HttpURLConnection
            }
            urlConnection.requestMethod = "GET"
            urlConnection.doInput = true
            urlConnection.useCaches = false
            // Both timeouts are in milliseconds.
            urlConnection.readTimeout = LICENSE_NETWORK_TIMEOUT_TIME
            urlConnection.connectTimeout = LICENSE_NETWORK_TIMEOUT_TIME

            urlConnection.setRequestProperty("Accept", "application/json")

            // Request headers must be set before responseCode is read below, because reading it
            // sends the request; in step 1, getHeaderField itself connects and reads the response
            // headers.
            when(step) {
                Step.STEP1 -> {
                    mCookieField =  urlConnection.getHeaderField("Set-Cookie")
                }
                Step.STEP2 -> {
                    // Step 2 needs both values produced by step 1: the cookie and the hashed key.
                    if(!TextUtils.isEmpty(mCookieField)
                            && mCookieField.compareTo("JSESSIONID") >= 0) {
                        urlConnection.setRequestProperty("Cookie", mCookieField)
                    }
                    urlConnection.setRequestProperty("Infra-Auth", mInfraAuthField)
                    urlConnection.setRequestProperty("NewAuth", "true")
                }
                else -> {

                }
            }

            val sb = StringBuilder()
            val responseCode = urlConnection.responseCode

            if (responseCode == 200) {
                val br = BufferedReader(InputStreamReader(urlConnection.inputStream, StandardCharsets.UTF_8))
                var c: Int
                val buffer = CharArray(4096)
                // read returns how many chars it filled, or -1 at the end, so only c chars of each
                // 4096-char chunk are appended.
                while ((br.read(buffer).also { c = it }) != -1) {
                    sb.append(buffer, 0, c)
                }
                br.close()

                val response =  sb.toString()

                return handleResponse(response, step)
            } else {
                CMLog.e(TAG, "[sendGet] responseCode : $responseCode")
                // The status also reaches the listener as a toast key; for example, status 503
                // sends "TOAST_MESSAGE : 503".
                notifyListener("TOAST_MESSAGE : $responseCode")
                return LICENSE_RESULT_ERROR_NETWORK
            }
        } catch (e: Exception) {
            CMLog.trace(e.stackTrace)
        } finally {
            urlConnection?.disconnect()
        }
        return LICENSE_RESULT_ERROR_NETWORK
    }

    /**
     * Follows the same flow as sendGet, but the JSON body must be written and the writer closed
     * before responseCode is read, since reading the status completes the request.
     */
    private fun sendPost(json: String, step: Step, url_path: String?): Int {
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(url_path)

            if(url.protocol == "https" ) {
                urlConnection = url.openConnection() as HttpsURLConnection
            } else {
                urlConnection = url.openConnection() as HttpURLConnection
            }
            urlConnection.requestMethod = "POST"
            urlConnection.doInput = true
            urlConnection.doOutput = true
            urlConnection.useCaches = false
            urlConnection.readTimeout = LICENSE_NETWORK_TIMEOUT_TIME
            urlConnection.connectTimeout = LICENSE_NETWORK_TIMEOUT_TIME

            urlConnection.setRequestProperty("Accept", "application/json")
            urlConnection.setRequestProperty("Content-type", "application/json")
            // Both headers come from step 1, so this POST is only valid after requestBaseCode
            // succeeded.
            urlConnection.setRequestProperty("Infra-Auth", mInfraAuthField)
            if(!TextUtils.isEmpty(mCookieField) && mCookieField.compareTo("JSESSIONID") >= 0)  {
                urlConnection.setRequestProperty("Cookie", mCookieField)
            }

            val pw = PrintWriter(OutputStreamWriter(urlConnection.outputStream, StandardCharsets.UTF_8))

            pw.write(json)
            pw.flush()
            pw.close()

            val sb = StringBuilder()
            val responseCode = urlConnection.responseCode

            if (responseCode == 200) {

                val br = BufferedReader(InputStreamReader(urlConnection.inputStream, StandardCharsets.UTF_8))
                var c: Int
                val buffer = CharArray(4096)

                while ((br.read(buffer).also { c = it }) != -1) {
                    sb.append(buffer, 0, c)
                }
                br.close()

                val response =  sb.toString()

                return handleResponse(response, step)
            } else {
                CMLog.e(TAG, "[sendPost] responseCode : $responseCode")
                notifyListener("TOAST_MESSAGE : $responseCode")
                return LICENSE_RESULT_ERROR_NETWORK
            }
        } catch (e: Exception) {
            CMLog.trace(e.stackTrace)
        } finally {
            urlConnection?.disconnect()
        }
        return LICENSE_RESULT_ERROR_NETWORK
    }

    /**
     * A body that fails to parse gives the parse error, which loadInBackground reports as
     * "ERROR_ETC" in every step.
     */
    private fun handleResponse(response: String, step: Step): Int {
        val parser = LicenseParser()
        val responseDto = parser.parseLicense(response) ?: return LICENSE_RESULT_ERROR_PARSE
        val code = responseDto.code

        // server result codes: 1000 success, 3101 failure, 4000/4002 and 4101 license errors
        if (code == 3101) {
            return LICENSE_RESULT_FAIL
        } else if (code == 4000 || code == 4002) {
            return LICENSE_RESULT_ERROR_LICENSE_6
        } else if (code == 4101) {
            return LICENSE_RESULT_ERROR_LICENSE_5
        } else if (code != 1000) {
            notifyListener("TOAST_MESSAGE : $code")
            return LICENSE_RESULT_ERROR_SERVER
        }

        when (step) {
            Step.STEP1 -> {
                // The key must be exactly 32 chars; its hash, 64 hex chars, becomes the Infra-Auth
                // header for the later steps.
                if(!responseDto.hasValidKey()) return LICENSE_RESULT_FAIL
                mInfraAuthField = responseDto.sha256Hex()
                if(TextUtils.isEmpty(mInfraAuthField)) return LICENSE_RESULT_FAIL
            }
            Step.STEP2 -> {
            }
            Step.STEP3 -> {
                // Only step 3 stores the license text, which loadInBackground then passes to the
                // listener.
                listener.licenseServer = responseDto.license
            }
            else -> {

            }
        }
        return LICENSE_RESULT_SUCCESS
    }

    /**
     * Hides the progress dialog shown by onStartLoading.
     */
    override fun onCanceled(result: String?) {
        CMLog.d(TAG, "[onCanceled] ")
        super.onCanceled(result)
        notifyListener("hideProgressDialog")
    }

    override fun onAbandon() {
        CMLog.d(TAG, "[onAbandon] ")
        super.onAbandon()
    }

    override fun onCancelLoad(): Boolean {
        CMLog.d(TAG, "[onCancelLoad] ")
        return super.onCancelLoad()
    }

    override fun onContentChanged() {
        CMLog.d(TAG, "[onContentChanged] ")
        super.onContentChanged()
    }

    override fun onForceLoad() {
        CMLog.d(TAG, "[onForceLoad] ")
        super.onForceLoad()
    }

    override fun onReset() {
        CMLog.d(TAG, "[onReset] ")
        super.onReset()
    }

    /**
     * forceLoad starts loadInBackground on a worker thread; the dialog shown here is hidden by
     * onStopLoading or onCanceled.
     */
    override fun onStartLoading() {
        CMLog.d(TAG, "[onStartLoading] ")
        super.onStartLoading()
        forceLoad()
        notifyListener("showProgressDialog")
    }

    override fun onStopLoading() {
        CMLog.d(TAG, "[onStopLoading] ")
        super.onStopLoading()
        notifyListener("hideProgressDialog")
    }

    /**
     * The returned int is used only in step 3, to judge the license text.
     */
    private fun notifyListener(key: String): Int {
        return listener.checkLicense(key)
    }

    override fun onLoadInBackground(): String? {
        CMLog.d(TAG, "[onLoadInBackground] ")
        return super.onLoadInBackground()
    }

    /**
     * The loop moves from STEP1 to STEP2 to STEP3 only on LICENSE_RESULT_SUCCESS, and every other
     * result returns at once, so each request is sent at most once per load.
     */
    override fun loadInBackground(): String? {
        var step = Step.STEP1

        outer@ while(true) {
            when (step) {
                Step.STEP1 -> {
                    val result = requestBaseCode()
                    if (result == LICENSE_RESULT_SUCCESS) {
                        step = Step.STEP2
                        continue@outer
                    } else if (result == LICENSE_RESULT_ERROR_NETWORK) {
                        return "ERROR_NETWORK"
                    } else {
                        CMLog.e(TAG, "result : $result")
                        return "ERROR_ETC"
                    }
                }
                Step.STEP2 -> {
                    val result = requestAuth()
                    if (result == LICENSE_RESULT_SUCCESS) {
                        step = Step.STEP3
                        continue@outer
                    } else if (result == LICENSE_RESULT_ERROR_NETWORK) {
                        return "ERROR_NETWORK"
                    } else {
                        CMLog.e(TAG, "result : $result")
                        return "ERROR_ETC"
                    }
                }
                Step.STEP3 -> {
                    val result = registerSerial()
                    // Only step 3 separates server, engine and license errors; LICENSE_RESULT_FAIL
                    // and the parse error fall to "ERROR_ETC".
                    return when (result) {
                        LICENSE_RESULT_SUCCESS -> {
                            // Any value other than 2 is reported as "LICENSE:" followed by that
                            // value, for example 3 gives "LICENSE:3", the form LicenseChecker parses.
                            val license_result = notifyListener(listener.licenseServer)
                            // 2 means the license check passed
                            if (license_result == 2) return "SUCCESS"
                            else return ("LICENSE:$license_result")
                        }
                        LICENSE_RESULT_ERROR_NETWORK -> "ERROR_NETWORK"
                        LICENSE_RESULT_ERROR_SERVER -> "ERROR_SERVER"
                        LICENSE_RESULT_ERROR_ENGINE -> "ERROR_ENGINE"
                        LICENSE_RESULT_ERROR_LICENSE_5 -> "LICENSE:5"
                        LICENSE_RESULT_ERROR_LICENSE_6 -> "LICENSE:6"
                        else -> {
                            CMLog.e(TAG, "result : $result")
                            "ERROR_ETC"
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "LicenseLoader"
        private const val LICENSE_NETWORK_TIMEOUT_TIME = 10000

        /**
         * Internal result codes start at 10000, so they never collide with server codes such as
         * 1000 or 4101.
         */
        private const val LICENSE_RESULT_SUCCESS = 10000
        private const val LICENSE_RESULT_ERROR_PARSE = 10001
        private const val LICENSE_RESULT_ERROR_NETWORK = 20000
        private const val LICENSE_RESULT_ERROR_ENGINE = 30000
        private const val LICENSE_RESULT_ERROR_SERVER = 40000
        private const val LICENSE_RESULT_ERROR_LICENSE_5 = 40001
        private const val LICENSE_RESULT_ERROR_LICENSE_6 = 40002
        private const val LICENSE_RESULT_FAIL = 50000
    }
}

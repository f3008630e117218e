/*
 * Computes an integer fingerprint for each signing certificate of an installed package.
 * getSignatureHashes loads PackageInfo with the signing flag for the OS version, and
 * hashSignatures reads the signatures through getSignatures, parses each as X.509 and folds its
 * encoded bytes into one Int. Inside hashSignatures, failures are logged rather than thrown, so
 * callers may get a shorter or empty list.
 */
package com.pelvaro.authmanagerlite.sso

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.common.AndroidVersionChecks
import com.pelvaro.authmanagerlite.common.contracts.ILogger
import org.koin.core.inject
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

internal class AppCertHashGenerator :
    AMLKoinComponent {
    private val tag = "AppCertHashGenerator"

    private val loggerLazy = inject<ILogger>()
    private val logger by loggerLazy

    private val buildUtilsLazy = inject<AndroidVersionChecks>()
    private val buildUtils by buildUtilsLazy

    /**
     * A null packageName throws a NullPointerException. A NameNotFoundException from the package
     * manager reaches the caller, because this lookup runs before hashSignatures' try block.
     */
    fun getSignatureHashes(context: Context, packageName: String?): List<Int> {
        val pm = context.packageManager
        val packageInfo = if (buildUtils.isAtLeastPie) {
            pm.getPackageInfo(packageName!!, PackageManager.GET_SIGNING_CERTIFICATES)
        } else {
            pm.getPackageInfo(packageName!!, PackageManager.GET_SIGNATURES)
        }
        return hashSignatures(packageInfo.packageName, packageInfo)
    }

    fun hashSignatures(packageName: String?, packageInfo: PackageInfo): List<Int> {
        val signatureHashes = arrayListOf<Int>();
        try {
            val signatures = getSignatures(packageInfo)
            if (signatures != null && signatures.isNotEmpty()) {
                val certFactory = CertificateFactory.getInstance("X509")
                logger.debug(tag, "Found ${signatures.size} signature(s).")

                for (sig in signatures) {
                    val bytes = sig.toByteArray()
                    val decoder = ByteArrayInputStream(bytes)
                    try {
                        val cert =
                            certFactory.generateCertificate(decoder) as X509Certificate
                        val encoded = cert.encoded
                        // Position-weighted sum of the encoded certificate bytes
                        var hash = 0
                        // Bytes are signed, so each counts from -128 to 127. For the encoded bytes
                        // 0x10, 0xFF, 0x03 the sum is 0*16 + 1*(-1) + 2*3 = 5. Int addition wraps
                        // on overflow, and the first byte never counts because its weight is zero.
                        for (i in 0..encoded.size - 1) {
                            hash += i * encoded[i]
                        }
                        signatureHashes.add(hash)
                    } catch (ex: CertificateException) {
                        logger.error(tag, "Exception thrown in getSignatures $ex")
                    }
                }
            } else {
                logger.error(tag, "Got no signatures for $packageName")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            logger.error(tag, "Received NameNotFoundException for package: $packageName  $e")
        } catch (ex: Exception) {
            logger.error(tag, "Exception thrown in getSignatures $ex")
        }
        return signatureHashes
    }

    /**
     * Must use the same version split as getSignatureHashes, so the field read here matches the
     * flag the PackageInfo was loaded with.
     */
    fun getSignatures(packageInfo: PackageInfo): Array<Signature>? {
        return if (buildUtils.isAtLeastPie) {
            packageInfo.signingInfo!!.apkContentsSigners;
        } else {
            packageInfo.signatures;
        }
    }
}

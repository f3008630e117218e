/*
 * Supplies a symmetric key for an alias from the Android keystore, generating one when the alias
 * is absent. getOrCreateKey is the entry point: it checks for the alias, reads the stored
 * secret-key entry, and only falls back to createKey when no usable entry exists. If reading fails
 * with a keystore or unrecoverable-entry error, the user-info database is cleared and the alias
 * deleted before a fresh key is generated.
 */
package com.pelvaro.authmanagerlite.crypto.impl

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.common.AndroidVersionChecks
import com.pelvaro.authmanagerlite.common.contracts.ILogger
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl
import org.koin.core.inject
import org.koin.core.qualifier.named
import java.math.BigInteger
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.UnrecoverableEntryException
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.security.auth.x500.X500Principal

class AndroidKeyStoreWrapper : AMLKoinComponent {
    private val context by inject<Context>()
    private val buildUtils by inject<AndroidVersionChecks>()
    private val keyStore by inject<KeyStore>()
    private val keyGenerator by inject<KeyGenerator>()
    private val logger by inject<ILogger>()
    private val userInfoDbOperationHelper by inject<IUserInfoDbOperationHelperImpl>(qualifier = named("userInfoDBHelperName"))

    init {
        // The keystore must be loaded before containsAlias, getEntry or deleteEntry can run;
        // passing null loads it with no stream or password.
        keyStore.load(null)
    }

    private val tag = "AndroidKeyStoreWrapper"

    private fun createKey(alias: String): SecretKey {
        logger.info(tag, "!@ creating keystore entry for alias...")
        // On Marshmallow and later the key is limited to encrypt and decrypt in GCM mode with no
        // padding. Turning off randomized encryption keeps the cipher from rejecting an IV chosen
        // by the caller.
        val spec: AlgorithmParameterSpec = if (buildUtils.isAtLeastMarshmallow()) {
            KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                // Allows callers to supply their own IV
                .setRandomizedEncryptionRequired(false)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        } else {
            // Older versions use a spec with a self-signed subject and a validity window running
            // from now to thirty years ahead.
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 30)
            KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSerialNumber(BigInteger.ONE)
                .setSubject(X500Principal("CN=" + alias + " CA Certificate"))
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()
        }
        keyGenerator.init(spec)
        return keyGenerator.generateKey()
    }

    fun getOrCreateKey(alias: String): SecretKey {
        if (!keyStore.containsAlias(alias)) {
            return createKey(alias)
        }
        logger.info(tag, "!@ keystore alias exists...")
        try {
            // A ClassCastException, such as when the alias holds a non-secret entry, is not among
            // the handled cases below and is rethrown.
            return (keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry).secretKey
        } catch (e: Exception) {
            when (e) {
                is UnrecoverableEntryException, is KeyStoreException -> {
                    logger.error(tag, "!@ Exception while getting entry from keystore")
                    // The returned count is only logged.
                    val deleted = userInfoDbOperationHelper.cleanDatabase()
                    logger.info(tag, "!@ deleted $deleted from database")
                    // A failed delete is logged but not rethrown, so a new key is still generated
                    // under the same alias.
                    try {
                        keyStore.deleteEntry(alias)
                    } catch (keyStoreException: KeyStoreException) {
                        logger.error(
                            tag,
                            "!@ keyStoreException while deleting entry from keystore"
                        )
                        keyStoreException.printStackTrace()
                    }
                    return createKey(alias)
                }
                else -> throw e
            }
        }
    }
}

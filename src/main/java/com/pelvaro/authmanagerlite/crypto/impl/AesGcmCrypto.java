/*
 * Performs AES-GCM encryption and decryption of byte arrays with a key the caller supplies,
 * storing each ciphertext together with its random IV so decrypt needs only the key and the bytes.
 * One Cipher and one SecureRandom are created in the constructor and shared by both methods. Both
 * methods are synchronized, so one call's init and doFinal cannot interleave with another's. Any
 * failure is logged and rethrown as AemGcmCryptoException without a checked-exception declaration.
 */
package com.pelvaro.authmanagerlite.crypto.impl;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.AemGcmCryptoException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import java.nio.ByteBuffer;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public final class AesGcmCrypto implements AMLKoinComponent {
  private final String TAG;
  private final Lazy loggerDelegate;
  /**
   * A single instance is reused for every call; it is re-initialized with a fresh IV before each
   * use, so no state carries over between calls.
   */
  private final Cipher cipher;
  private final SecureRandom secureRandom;
  public static final AesGcmCrypto.Companion Companion = new AesGcmCrypto.Companion((DefaultConstructorMarker)null);
  private final ILogger getLogger() {
    Lazy delegate = this.loggerDelegate;
    return (ILogger)delegate.getValue();
  }

  /**
   * Output layout: 4-byte IV length, IV, then ciphertext with GCM tag.
   */
  @NotNull
  public synchronized byte[] encrypt(@NotNull Key secretKey, @NotNull byte[] rawData) {
    byte[] result;
    try {
      // A new random 12-byte IV on each call; GCM loses its guarantees if an IV is reused under
      // the same key, so this value must never be cached.
      byte[] iv = new byte[12];
      this.secureRandom.nextBytes(iv);
      // Mode 1 is ENCRYPT_MODE; 128 is the tag length in bits, so doFinal returns the plaintext
      // length plus 16.
      this.cipher.init(1, secretKey, new GCMParameterSpec(128, iv));
      byte[] encrypted = this.cipher.doFinal(rawData);
      // The 16 covers the 4-byte int length prefix plus the 12-byte IV; e.g. 5 plaintext bytes
      // give 21 encrypted bytes and a 37-byte buffer, filled exactly so array() has no spare
      // bytes.
      ByteBuffer byteBuffer = ByteBuffer.allocate(16 + encrypted.length);
      byteBuffer.putInt(iv.length);
      byteBuffer.put(iv);
      byteBuffer.put(encrypted);
      result = byteBuffer.array();
    } catch (Exception e) {
      this.getLogger().error(this.TAG, "!@ cannot encrypt " + e);
      throw sneakyThrow(new AemGcmCryptoException("Cannot encrypt ", e));
    }

    return result;
  }

  @NotNull
  public synchronized byte[] decrypt(@NotNull Key secretKey, @NotNull byte[] encryptedData) {
    byte[] result;
    try {
      ByteBuffer byteBuffer = ByteBuffer.wrap(encryptedData);
      // Reads the big-endian length prefix written by encrypt; a negative or oversized value, or
      // input shorter than it claims, throws inside the try and surfaces as AemGcmCryptoException.
      byte[] iv = new byte[byteBuffer.getInt()];
      byteBuffer.get(iv);
      byte[] encrypted = new byte[byteBuffer.remaining()];
      byteBuffer.get(encrypted);
      // Mode 2 is DECRYPT_MODE, with the same 128-bit tag length as encrypt; doFinal fails with a
      // tag error if the key is wrong or any byte was changed.
      this.cipher.init(2, secretKey, new GCMParameterSpec(128, iv));
      result = this.cipher.doFinal(encrypted);
    } catch (Exception e) {
      this.getLogger().error(this.TAG, "!@ cannot decrypt " + e);
      throw sneakyThrow(new AemGcmCryptoException("Cannot decrypt ", e));
    }

    return result;
  }

  @Override
  @NotNull
  public Koin getKoin() {
    return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
  }

  @Override
  public <T> T getProperty(@NotNull String key) {
    return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
  }

  @Override
  public <T> T getProperty(@NotNull String key, T def) {
    return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, def);
  }

  @Override
  public <T> void setProperty(@NotNull String key, T value) {
    AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
  }

  public AesGcmCrypto() {
    try {
      this.TAG = "AesGcmCrypto";
      final Scope loggerScope = this.getKoin().getRootScope();
      Function0 initializer = new Function0() {
        @NotNull
        public final ILogger invoke() {
          return (ILogger)loggerScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), (Qualifier)null, (Function0)null);
        }
      };
      this.loggerDelegate = LazyKt.lazy(initializer);
      // The transformation is resolved once, here; if no provider supplies it, the exception
      // leaves the constructor through sneakyThrow.
      this.cipher = Cipher.getInstance("AES/GCM/NoPadding");
      this.secureRandom = new SecureRandom();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /** Rethrows any throwable without declaring it, as Kotlin code does. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}

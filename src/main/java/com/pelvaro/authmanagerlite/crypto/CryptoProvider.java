/*
 * Turns strings into Base64 text sealed with AES-GCM and back, using a key held under a fixed
 * keystore alias. The constructor sets up four dependencies that are resolved lazily from the Koin
 * root scope. On Marshmallow or later it then fetches or creates the key, which encrypt and
 * decrypt both read. Below Marshmallow no key is loaded, and both methods log an error and return
 * their input unchanged, so text stays in plaintext on such devices.
 */
package com.pelvaro.authmanagerlite.crypto;

import android.util.Base64;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.AndroidVersionChecks;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.crypto.impl.AesGcmCrypto;
import com.pelvaro.authmanagerlite.crypto.impl.AndroidKeyStoreWrapper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import java.nio.charset.Charset;

import javax.crypto.SecretKey;

public final class CryptoProvider implements AMLKoinComponent {
  private final String TAG;
  /**
   * Each Lazy field resolves its dependency from the root scope on the first getValue call, not at
   * construction, so Koin must hold a binding for that type before the first call that needs it.
   */
  private final Lazy aemGcmCryptoDelegate;
  private final Lazy keyStoreWrapperDelegate;
  /**
   * Set only in the constructor and only on Marshmallow or later, and stays null otherwise;
   * encrypt and decrypt therefore check the version before reading it.
   */
  private SecretKey secretKey;
  /**
   * Alias passed to getOrCreateKey, so every instance uses the same stored key and text encrypted
   * by one instance decrypts in another.
   */
  private final String keyAlias;
  private final Lazy buildUtilsDelegate;
  private final Lazy loggerDelegate;
  private final AesGcmCrypto getAemGcmCrypto() {
    Lazy delegate = this.aemGcmCryptoDelegate;
    return (AesGcmCrypto)delegate.getValue();
  }

  private final AndroidKeyStoreWrapper getKeyStoreWrapper() {
    Lazy delegate = this.keyStoreWrapperDelegate;
    return (AndroidKeyStoreWrapper)delegate.getValue();
  }

  private final AndroidVersionChecks getBuildUtils() {
    Lazy delegate = this.buildUtilsDelegate;
    return (AndroidVersionChecks)delegate.getValue();
  }

  private final ILogger getLogger() {
    Lazy delegate = this.loggerDelegate;
    return (ILogger)delegate.getValue();
  }

  /**
   * Encodes the plaintext as UTF-8, encrypts it, and Base64-encodes the framed bytes that
   * AesGcmCrypto returns; e.g. "hello" is 5 bytes and comes back as 37 (4-byte length + 12-byte IV
   * + 5 + 16-byte tag).
   */
  @NotNull
  public final String encrypt(@NotNull String plainText) {
    String result = plainText;
    if (this.getBuildUtils().isAtLeastMarshmallow()) {
      AesGcmCrypto crypto = this.getAemGcmCrypto();
      SecretKey key = this.secretKey;
      // Guards against a key the constructor never loaded, throwing Kotlin's
      // uninitialized-property exception rather than handing null to the cipher.
      if (key == null) {
        Intrinsics.throwUninitializedPropertyAccessException("key");
      }

      byte[] plainBytes = plainText.getBytes(Charsets.UTF_8);
      byte[] encrypted = crypto.encrypt(key, plainBytes);
      // Flag 0 is Base64.DEFAULT; decrypt decodes with the same flag, so the two methods must
      // change together.
      result = Base64.encodeToString(encrypted, 0);
    } else {
      this.getLogger().error(this.TAG, "!@ not encrypting data...");
    }

    return result;
  }

  /**
   * Reverses encrypt: it Base64-decodes, lets AesGcmCrypto split off the IV and verify the tag,
   * then reads the bytes as UTF-8. Input that is not Base64 or was altered makes the call throw
   * rather than return garbage.
   */
  @NotNull
  public final String decrypt(@NotNull String cipher) {
    String result = cipher;
    if (this.getBuildUtils().isAtLeastMarshmallow()) {
      AesGcmCrypto crypto = this.getAemGcmCrypto();
      SecretKey key = this.secretKey;
      if (key == null) {
        Intrinsics.throwUninitializedPropertyAccessException("key");
      }

      byte[] encrypted = Base64.decode(cipher, 0);
      byte[] decrypted = crypto.decrypt(key, encrypted);
      Charset charset = Charsets.UTF_8;
      result = new String(decrypted, charset);
    } else {
      // The input is returned as is, matching encrypt's passthrough, so data written on such a
      // device reads back unchanged.
      this.getLogger().error(this.TAG, "!@ not decrypting data...");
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

  /**
   * The delegates must be assigned before the final key load, because that step goes through
   * getBuildUtils and getKeyStoreWrapper, which read the delegate fields.
   */
  public CryptoProvider() {
    this.TAG = "CryptoProvider";
    final Scope aemGcmCryptoScope = this.getKoin().getRootScope();
    Function0 initializer = new Function0() {
      @NotNull
      public final AesGcmCrypto invoke() {
        return (AesGcmCrypto)aemGcmCryptoScope.get(Reflection.getOrCreateKotlinClass(AesGcmCrypto.class), (Qualifier)null, (Function0)null);
      }
    };
    this.aemGcmCryptoDelegate = LazyKt.lazy(initializer);
    final Scope keyStoreWrapperScope = this.getKoin().getRootScope();
    initializer = new Function0() {
      @NotNull
      public final AndroidKeyStoreWrapper invoke() {
        return (AndroidKeyStoreWrapper)keyStoreWrapperScope.get(Reflection.getOrCreateKotlinClass(AndroidKeyStoreWrapper.class), (Qualifier)null, (Function0)null);
      }
    };
    this.keyStoreWrapperDelegate = LazyKt.lazy(initializer);
    this.keyAlias = "amlauth";
    final Scope buildUtilsScope = this.getKoin().getRootScope();
    initializer = new Function0() {
      @NotNull
      public final AndroidVersionChecks invoke() {
        return (AndroidVersionChecks)buildUtilsScope.get(Reflection.getOrCreateKotlinClass(AndroidVersionChecks.class), (Qualifier)null, (Function0)null);
      }
    };
    this.buildUtilsDelegate = LazyKt.lazy(initializer);
    final Scope loggerScope = this.getKoin().getRootScope();
    initializer = new Function0() {
      @NotNull
      public final ILogger invoke() {
        return (ILogger)loggerScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), (Qualifier)null, (Function0)null);
      }
    };
    this.loggerDelegate = LazyKt.lazy(initializer);
    // The key is only loaded where encryption is supported; otherwise data passes through unencrypted.
    if (this.getBuildUtils().isAtLeastMarshmallow()) {
      this.secretKey = this.getKeyStoreWrapper().getOrCreateKey(this.keyAlias);
    }
  }
}

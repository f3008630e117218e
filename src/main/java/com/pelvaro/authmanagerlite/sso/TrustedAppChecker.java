/*
 * Decides whether installed apps, content providers and calling packages pass a
 * signing-certificate check, choosing the rule from the build mode that AndroidVersionChecks
 * reports. Internal builds accept a package when any of its certificate hashes equals a hash of
 * this app's own certificates. Unsupported builds accept resolved providers and callers outright
 * and take installed-app names from a TrustedPackages list. Other builds look for a package's
 * hashes among the CodeSet codes. Collaborators come from the Koin root scope through lazy
 * delegates, each resolved on first use and then reused.
 */
package com.pelvaro.authmanagerlite.sso;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.AndroidVersionChecks;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The field initializers below call getKoin while the object is still being constructed, so that
 * call has to work without any instance state, which forwarding to AMLKoinComponentHelper
 * provides.
 */
public final class TrustedAppChecker implements AMLKoinComponent {
  private final String logTag = "CertHashUtils";

  /**
   * Each delegate captures the root scope now but resolves its dependency only on the first
   * getValue. lazy then keeps that instance, so later calls reuse it.
   */
  private final Lazy buildUtilsDelegate = LazyKt.lazy(new BuildUtilsFactory(this.getKoin().getRootScope(), null, null));
  private final Lazy loggerDelegate = LazyKt.lazy(new LoggerFactory(this.getKoin().getRootScope(), null, null));
  private final Lazy debugTrustedAppsProviderDelegate = LazyKt.lazy(new DebugTrustedAppsProviderFactory(this.getKoin().getRootScope(), null, null));
  private final Lazy trustedAppCertHashProviderDelegate = LazyKt.lazy(new TrustedAppCertHashProviderFactory(this.getKoin().getRootScope(), null, null));
  private final Lazy appCertHashGeneratorDelegate = LazyKt.lazy(new AppCertHashGeneratorFactory(this.getKoin().getRootScope(), null, null));

  /**
   * Uses one of two flag values depending on isAtLeastPie, and the same choice is made in
   * getInstalledPackageSet, so hashes of own, caller and installed packages come from lookups made
   * alike. A name that is not installed raises NameNotFoundException to the caller.
   */
  private final PackageInfo getSigningPackageInfo(PackageManager packageManager, String packageName) throws NameNotFoundException {
    PackageInfo packageInfo;
    if (this.getBuildUtils().isAtLeastPie()) {
      packageInfo = packageManager.getPackageInfo(packageName, 134217728);
    } else {
      packageInfo = packageManager.getPackageInfo(packageName, 64);
    }

    return packageInfo;
  }

  private final AndroidVersionChecks getBuildUtils() {
    Lazy delegate = this.buildUtilsDelegate;
    KProperty property = $$delegatedProperties[0];
    return (AndroidVersionChecks)delegate.getValue();
  }

  /**
   * Hashes both packages with the same generator and reports whether the two lists share at least
   * one value. Only the second package's name appears in the match log.
   */
  private final boolean signaturesMatch(PackageInfo contextPkgInfo, PackageInfo pkgInfo) {
    List localHashes = this.getAppCertHashGenerator().hashSignatures(contextPkgInfo.packageName, contextPkgInfo);
    List remoteHashes = this.getAppCertHashGenerator().hashSignatures(pkgInfo.packageName, pkgInfo);
    String packageName = pkgInfo.packageName;
    return this.hasMatchingSignature(localHashes, remoteHashes, packageName);
  }

  /**
   * Compares the package's hashes against the CodeSet codes rather than against this app's own
   * certificates.
   */
  private final boolean packageSignaturesMatch(String packageName, PackageInfo pkgInfo) {
    List remoteHashes = this.getAppCertHashGenerator().hashSignatures(packageName, pkgInfo);
    Set localHashes = this.getTrustedAppCertHashProvider().getCodes();
    return this.hasMatchingSignatureInSet(remoteHashes, localHashes, packageName);
  }

  /**
   * Returns true at the first remote hash found in localHashes and logs the package name once. No
   * match or an empty remote list gives false without logging. Example: local [7, 9] and remote
   * [3, 9] skip 3, stop at 9 and return true, while remote [3] returns false.
   */
  private final boolean hasMatchingSignature(List<Integer> localHashes, List<Integer> remoteHashes, String packageName) {
    Iterable hashes = (Iterable)remoteHashes;
    boolean anyMatch;
    // The empty short-cut gives the same false the loop would reach.
    if (hashes instanceof Collection && ((Collection)hashes).isEmpty()) {
      anyMatch = false;
    } else {
      Iterator iterator = hashes.iterator();

      boolean matched;
      // Each pass either continues past a miss, or assigns matched and breaks on a hit or on
      // exhaustion, so matched is always set before use.
      while(true) {
        if (iterator.hasNext()) {
          Object element = iterator.next();
          // Elements are unboxed through Number, so a null element would throw a
          // NullPointerException here.
          int hash = ((Number)element).intValue();
          if (!localHashes.contains(hash)) {
            continue;
          }

          matched = true;
          break;
        }

        matched = false;
        break;
      }

      anyMatch = matched;
    }

    if (anyMatch) {
      this.getLogger().info(this.logTag, "Got matching signature for " + packageName);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Same first-match scan as hasMatchingSignature, but lookups go to the Set of codes. Example:
   * remote [4, 5] with codes {5} misses 4, hits 5, logs and returns true.
   */
  private final boolean hasMatchingSignatureInSet(List<Integer> remoteHashes, Set<Integer> localHashes, String packageName) {
    Iterable hashes = (Iterable)remoteHashes;
    boolean anyMatch;
    if (hashes instanceof Collection && ((Collection)hashes).isEmpty()) {
      anyMatch = false;
    } else {
      Iterator iterator = hashes.iterator();

      boolean matched;
      while(true) {
        if (iterator.hasNext()) {
          Object element = iterator.next();
          int hash = ((Number)element).intValue();
          if (!localHashes.contains(hash)) {
            continue;
          }

          matched = true;
          break;
        }

        matched = false;
        break;
      }

      anyMatch = matched;
    }

    if (anyMatch) {
      this.getLogger().info(this.logTag, "Got matching signature for " + packageName);
      return true;
    } else {
      return false;
    }
  }

  private final ILogger getLogger() {
    Lazy delegate = this.loggerDelegate;
    KProperty property = $$delegatedProperties[1];
    return (ILogger)delegate.getValue();
  }

  public final Set<String> getTrustedPackages(Context context) throws NameNotFoundException {
    String ownPackageName = context.getPackageName();
    HashSet<String> packages;
    // Internal build is tested first, so a build that reports both internal and unsupported still
    // uses certificate matching.
    if (this.getBuildUtils().isInternalBuild()) {
      packages = this.getCertMatchedPackages(context);
    } else if (this.getBuildUtils().isUnsupported()) {
      packages = this.getDebugTrustedAppsProvider().getTrustedPackages();
    } else {
      packages = this.getSignedPackageNames(context);
    }

    // Removes this app's own name from whichever set was chosen. If the name is absent, the set is
    // left unchanged.
    packages.remove(ownPackageName);
    return packages;
  }

  /**
   * Scans every installed package and keeps the names whose hashes hit a CodeSet code. Nothing
   * here catches exceptions, so anything thrown while hashing stops the scan.
   */
  private final HashSet<String> getSignedPackageNames(Context context) {
    HashSet<String> packageNames = new HashSet<>();
    Iterator iterator = this.getInstalledPackageSet(context).iterator();

    while(iterator.hasNext()) {
      PackageInfo pkgInfo = (PackageInfo)iterator.next();
      String packageName = pkgInfo.packageName;
      if (this.packageSignaturesMatch(packageName, pkgInfo)) {
        packageNames.add(pkgInfo.packageName);
      }
    }

    return packageNames;
  }

  /**
   * Finds the provider that owns the URI's authority, using a flag value chosen by
   * isAtLeastMarshmallow. It logs that provider's package name, or null, before applying the
   * build-mode rule.
   */
  public final boolean isProviderTrusted(Context context, Uri uri) {
    PackageManager packageManager = context.getPackageManager();
    int flags;
    if (this.getBuildUtils().isAtLeastMarshmallow()) {
      flags = 131072;
    } else {
      flags = 65536;
    }

    ProviderInfo providerInfo = packageManager.resolveContentProvider(uri.getAuthority(), flags);
    ILogger logger = this.getLogger();
    String tag = this.logTag;
    StringBuilder message = (new StringBuilder()).append("!@ provider package?  ");
    String providerPackageName;
    if (providerInfo != null) {
      providerPackageName = providerInfo.packageName;
    } else {
      providerPackageName = null;
    }

    logger.info(tag, message.append(providerPackageName).toString());
    // The null check comes before the build-mode checks, so even an unsupported build returns
    // false when no provider resolves.
    if (providerInfo == null) {
      return false;
    } else if (this.getBuildUtils().isInternalBuild()) {
      return this.isUriCertMatched(context, uri, providerInfo.packageName);
    } else if (this.getBuildUtils().isUnsupported()) {
      return true;
    } else {
      String packageName = providerInfo.packageName;
      // Unlike isUriPackageTrusted, this call has no try/catch, so anything thrown while hashing
      // reaches the caller.
      return this.isPackageTrusted(context, packageName);
    }
  }

  /**
   * Clauses short-circuit left to right. An unsupported build returns true, then a caller equal to
   * this app's package returns true, then internal builds need a certificate match with this app
   * and other builds need a CodeSet hit. Example: in a supported, non-internal build, a caller
   * other than this app passes only if isUriPackageTrusted finds one of its hashes among the
   * codes.
   */
  public final boolean isTrustedCaller(Context context, Uri uri, String callerPackageName) {
    return this.getBuildUtils().isUnsupported() || this.isOwnPackage(context, callerPackageName) || this.getBuildUtils().isInternalBuild() && this.isUriCertMatched(context, uri, callerPackageName) || !this.getBuildUtils().isInternalBuild() && this.isUriPackageTrusted(context, uri, callerPackageName);
  }

  /**
   * Hashes come from getSignatureHashes, which takes the context and name rather than a
   * PackageInfo like the hashSignatures calls elsewhere.
   */
  private final boolean isPackageTrusted(Context context, String packageName) {
    List hashes = this.getAppCertHashGenerator().getSignatureHashes(context, packageName);
    Set codes = this.getTrustedAppCertHashProvider().getCodes();
    return this.hasMatchingSignatureInSet(hashes, codes, packageName);
  }

  private final boolean isUriPackageTrusted(Context context, Uri uri, String callerPackageName) {
    boolean trusted = false;
    // uri is only checked for null here and plays no further part, and any null argument gives
    // false.
    if (uri != null && context != null && callerPackageName != null) {
      try {
        trusted = this.isPackageTrusted(context, callerPackageName);
      } catch (Exception e) {
        this.getLogger().error(this.logTag, e.getMessage() + "  error? " + e);
        return false;
      }

      return trusted;
    } else {
      return false;
    }
  }

  public final boolean isOwnPackage(Context context, String callerPackageName) {
    // A null caller gives false. With a null context, the comparison is against null, which
    // areEqual also treats as unequal to a non-null caller.
    return callerPackageName != null && Intrinsics.areEqual(callerPackageName, context != null ? context.getPackageName() : null);
  }

  /**
   * Declared to throw because getOwnPackageInfo runs once per installed package outside any try,
   * so a NameNotFoundException ends the whole scan.
   */
  private final HashSet<String> getCertMatchedPackages(Context context) throws NameNotFoundException {
    Set<PackageInfo> pkgInfos = this.getInstalledPackageSet(context);
    HashSet<String> packages = new HashSet<>();
    Iterator iterator = pkgInfos.iterator();

    while(iterator.hasNext()) {
      PackageInfo pkgInfo = (PackageInfo)iterator.next();
      if (this.signaturesMatch(this.getOwnPackageInfo(context), pkgInfo)) {
        packages.add(pkgInfo.packageName);
      }
    }

    return packages;
  }

  /**
   * Fetches this app's and the caller's PackageInfo with the same flags, then hashes and compares
   * them. uri only gates on null.
   */
  private final boolean isUriCertMatched(Context context, Uri uri, String callerPackageName) {
    boolean matched = false;
    if (uri != null && context != null && callerPackageName != null) {
      try {
        PackageInfo contextPkgInfo = this.getOwnPackageInfo(context);
        PackageManager packageManager = context.getPackageManager();
        PackageInfo callerPkgInfo = this.getSigningPackageInfo(packageManager, callerPackageName);
        matched = this.signaturesMatch(contextPkgInfo, callerPkgInfo);
      } catch (Exception e) {
        this.getLogger().error(this.logTag, e.getMessage() + "  error? " + e);
        return false;
      }

      return matched;
    } else {
      return false;
    }
  }

  private final TrustedPackages getDebugTrustedAppsProvider() {
    Lazy delegate = this.debugTrustedAppsProviderDelegate;
    KProperty property = $$delegatedProperties[2];
    return (TrustedPackages)delegate.getValue();
  }

  /**
   * Returns the lazily resolved CodeSet whose getCodes set is the reference for every non-internal
   * hash check.
   */
  private final CodeSet getTrustedAppCertHashProvider() {
    Lazy delegate = this.trustedAppCertHashProviderDelegate;
    KProperty property = $$delegatedProperties[3];
    return (CodeSet)delegate.getValue();
  }

  /**
   * Lists installed packages with the same version-dependent flags as getSigningPackageInfo.
   * toMutableSet then copies them into a set that keeps the list's order.
   */
  private final Set<PackageInfo> getInstalledPackageSet(Context context) {
    PackageManager packageManager = context.getPackageManager();
    List<PackageInfo> installedPackages;
    if (this.getBuildUtils().isAtLeastPie()) {
      installedPackages = packageManager.getInstalledPackages(134217728);
    } else {
      installedPackages = packageManager.getInstalledPackages(64);
    }

    return kotlin.collections.CollectionsKt.toMutableSet(installedPackages);
  }

  /**
   * Reads this app's own package through getSigningPackageInfo, so its hashes come from the same
   * kind of lookup as a caller's.
   */
  private final PackageInfo getOwnPackageInfo(Context context) throws NameNotFoundException {
    PackageManager packageManager = context.getPackageManager();
    String packageName = context.getPackageName();
    return this.getSigningPackageInfo(packageManager, packageName);
  }

  private final AppCertHashGenerator getAppCertHashGenerator() {
    Lazy delegate = this.appCertHashGeneratorDelegate;
    KProperty property = $$delegatedProperties[4];
    return (AppCertHashGenerator)delegate.getValue();
  }

  @Override
  public Koin getKoin() {
    return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
  }

  /**
   * The property accessors forward key, default and value to AMLKoinComponentHelper unchanged.
   */
  @Override
  public <T> T getProperty(String key) {
    return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
  }

  @Override
  public <T> T getProperty(String key, T defaultValue) {
    return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
  }

  @Override
  public <T> void setProperty(String key, T value) {
    AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
  }

  /**
   * Kotlin property metadata for the five lazy delegates, indexed 0 to 4 in the order the getters
   * read them: buildUtils, logger, debugTrustedAppsProvider, trustedAppCertHashProvider and
   * appCertHashGenerator. A new delegate needs a new entry appended here.
   */
  static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), "buildUtils", "getBuildUtils()Lcom/pelvaro/authmanagerlite/common/AndroidVersionChecks;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), "debugTrustedAppsProvider", "getDebugTrustedAppsProvider()Lcom/pelvaro/authmanagerlite/sso/TrustedPackages;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), "trustedAppCertHashProvider", "getTrustedAppCertHashProvider()Lcom/pelvaro/authmanagerlite/sso/CodeSet;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), "appCertHashGenerator", "getAppCertHashGenerator()Lcom/pelvaro/authmanagerlite/sso/AppCertHashGenerator;"))};
}

/*
 * Supplies a TokenFetcher on demand by resolving it from a Koin scope, shaped as a no-argument
 * Kotlin function that a lazy delegate can call once and cache. The scope, qualifier and parameter
 * supplier are fixed at construction and read on every invoke.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenFetcher;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Function0 backing dsAuthPrimaryTokenRepository. It passes the captured scope, the null qualifier
 * and null parameters with the TokenFetcher class to the scope.
 */
public final class DsAuthPrimaryTokenRepositoryProvider extends Lambda implements Function0 {
   final Scope scope;
   final Qualifier qualifier;
   final Function0 parameters;

   @Override
   public final Object invoke() {
      Scope scope = this.scope;
      Qualifier qualifier = this.qualifier;
      Function0 parameters = this.parameters;
      return (TokenFetcher) scope.get(Reflection.getOrCreateKotlinClass(TokenFetcher.class), qualifier, parameters);
   }

   public DsAuthPrimaryTokenRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
      // super(0) declares the lambda's arity as zero, matching Function0.
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }
}

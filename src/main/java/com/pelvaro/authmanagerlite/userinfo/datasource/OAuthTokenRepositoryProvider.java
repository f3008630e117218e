/*
 * Resolves the RefreshTokenRepository from a Koin scope when invoked, packaged as a zero-arity
 * Kotlin function so that a lazy delegate can defer the lookup until first use. The constructor
 * stores scope, qualifier and parameter supplier; invoke reads them and casts the scope's result.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Function0 backing oAuthTokenRepository. It asks for the concrete RefreshTokenRepository class, not
 * an interface, with no qualifier or parameters.
 */
public final class OAuthTokenRepositoryProvider extends Lambda implements Function0 {
   final Scope scope;
   final Qualifier qualifier;
   final Function0 parameters;

   @Override
   public final Object invoke() {
      Scope scope = this.scope;
      Qualifier qualifier = this.qualifier;
      Function0 parameters = this.parameters;
      return (RefreshTokenRepository) scope.get(Reflection.getOrCreateKotlinClass(RefreshTokenRepository.class), qualifier, parameters);
   }

   public OAuthTokenRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
      // Lambda(0) records arity zero for Function0.
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }
}

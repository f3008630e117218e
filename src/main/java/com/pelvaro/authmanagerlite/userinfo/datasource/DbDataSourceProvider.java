/*
 * Wraps a Koin lookup of IUserInfoDataSource in a no-argument Kotlin function so it can back a
 * lazy delegate. Invoking it asks the captured scope for that type, using the captured qualifier
 * and parameter supplier, and each call asks the scope again.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDataSource;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class DbDataSourceProvider extends Lambda implements Function0 {
   final Scope scope;
   final Qualifier qualifier;
   final Function0 parameters;

   @Override
   public final Object invoke() {
      Scope scope = this.scope;
      Qualifier qualifier = this.qualifier;
      Function0 parameters = this.parameters;
      // The cast fails if the scope's binding yields a type that is not an IUserInfoDataSource.
      return (IUserInfoDataSource) scope.get(Reflection.getOrCreateKotlinClass(IUserInfoDataSource.class), qualifier, parameters);
   }

   public DbDataSourceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }
}

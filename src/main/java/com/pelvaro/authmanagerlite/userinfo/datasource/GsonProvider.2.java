package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.google.gson.Gson;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Function0 backing gson. UserInfoRepository passes a null qualifier and null parameters, so only
 * the unqualified Gson binding is asked for.
 */
public final class GsonProvider extends Lambda implements Function0 {
   final Scope $this_inject;
   final Qualifier $qualifier;
   final Function0 $parameters;

   @Override
   public final Object invoke() {
      Scope scope = this.$this_inject;
      Qualifier qualifier = this.$qualifier;
      Function0 parameters = this.$parameters;
      return scope.a(Reflection.a(Gson.class), qualifier, parameters);
   }

   public GsonProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_inject = scope;
      this.$qualifier = qualifier;
      this.$parameters = parameters;
   }
}

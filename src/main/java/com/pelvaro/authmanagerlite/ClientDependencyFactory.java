package com.pelvaro.authmanagerlite;

import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Holds the scope, qualifier and parameters given at construction. invoke() resolves
 * IAMLClientDependency from them and casts the result.
 */
public final class ClientDependencyFactory extends l_2 implements j0.v.c.a_2<IAMLClientDependency> {
   final u0.b.b.m.a_2 $scope;
   final u0.b.b.k.a_2 $qualifier;
   final j0.v.c.a_2 $parameters;

   public ClientDependencyFactory(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
      super(0);
      this.$scope = scope;
      this.$qualifier = qualifier;
      this.$parameters = parameters;
   }

   @Override
   public final IAMLClientDependency invoke() {
      return (IAMLClientDependency)this.$scope.a(u_2.a(IAMLClientDependency.class), this.$qualifier, this.$parameters);
   }
}

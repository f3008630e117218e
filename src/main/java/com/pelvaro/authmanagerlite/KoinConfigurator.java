package com.pelvaro.authmanagerlite;

import android.content.Context;

import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

import java.util.List;

/**
 * Configuration callback built by initKoinWithContext. It is applied to the receiver in order: the
 * ERROR level, then the context, then the module list.
 */
final class KoinConfigurator extends l_2 implements j0.v.c.l_2 {
   final Context $context;
   final List $modules;

   KoinConfigurator(Context context, List modules) {
      super(1);
      this.$context = context;
      this.$modules = modules;
   }

   @Override
   public Object invoke(Object receiver) {
      // The receiver must be a u0.b.b.b_2, or the cast throws ClassCastException.
      this.invoke((u0.b.b.b_2)receiver);
      return q_2.a;
   }

   public final void invoke(u0.b.b.b_2 receiver$0) {
      k_2.d(receiver$0, "receiver$0");
      u0.b.a.a.a.a_2.a(receiver$0, u0.b.b.h.b_2.ERROR);
      u0.b.a.a.a.a_2.a(receiver$0, this.$context);
      receiver$0.a(this.$modules);
   }
}

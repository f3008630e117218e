/*
 * Turns any Throwable into a Single emitting an empty string, so an RxJava chain that uses it in
 * onErrorResumeNext succeeds with "" rather than failing; one instance is shared.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class EmptyStringOnError implements Function {
   public static final EmptyStringOnError INSTANCE = new EmptyStringOnError();

   public final Single<String> emptyOnError(Throwable error) {
      Intrinsics.checkParameterIsNotNull(error, "error");
      return Single.just("");
   }

   @Override
   public Object apply(Object value) {
      return this.emptyOnError((Throwable)value);
   }
}

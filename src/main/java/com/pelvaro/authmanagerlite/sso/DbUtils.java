package com.pelvaro.authmanagerlite.sso;

import android.content.Context;

/**
 * Database helper that SsoBindings registers and TokenContentProvider resolves when it starts;
 * the provider keeps its own schema and file name (aml.db).
 */
public final class DbUtils {

   /** Package name the provider's authority is built from (TOKEN_AUTHORITY_FORMAT). */
   public String getAuthorityPackageName(Context context) {
      return context != null ? context.getPackageName() : null;
   }

   /** File name of the provider's database. */
   public String getDatabaseName(String name) {
      return name;
   }
}

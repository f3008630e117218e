package com.pelvaro.authmanagerlite.sso;

/**
 * Database helper that SsoBindings registers and TokenContentProvider resolves when it starts;
 * the provider keeps its own schema and file name (aml.db).
 */
public final class DbUtils {
}

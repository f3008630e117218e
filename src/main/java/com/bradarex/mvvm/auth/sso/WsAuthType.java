/*
 * Kinds of WorkSpace authentication held in AbstractSsoService's shared auth type, which starts as
 * UNKNOWN.
 */
package com.bradarex.mvvm.auth.sso;

public enum WsAuthType {
    UNKNOWN,
    NOT_CONFIG,
    AML,
    LIB_SSO
}

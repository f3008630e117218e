/*
 * AMLException subtype for a rejected forms-auth response, built only from a description. Its
 * constants name each failure: an unsupported credential type, or an empty webview start URL,
 * postback URL or cancel-postback URL. The Companion carries no state and only forwards its marker
 * constructor to the private one.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExplicitFormsAuthResponseException extends AMLException {

    public ExplicitFormsAuthResponseException(String description) {
        super(description);
    }

    public static final ExplicitFormsAuthResponseException.Companion Companion = new ExplicitFormsAuthResponseException.Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String CREDENTIAL_TYPE_INVALID = "Credential type webview not found. Others not supported.";

    public static final String WEBVIEW_CANCEL_POSTBACK_URL_EMPTY = "Webview cancel postback url is empty.";

    public static final String WEBVIEW_POSTBACK_URL_EMPTY = "Webview postback url is empty.";

    public static final String WEBVIEW_START_URL_EMPTY = "Webview starturl is empty.";
}

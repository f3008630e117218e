/*
 * Defines four immutable event values that report how fetching an auth token or an OIDC code
 * turned out, with one success type and one failure type for each. Each event wraps a single
 * non-null value. The value can be read through its getter or generically through Provider.get().
 * equals and hashCode look only at that value. The four are separate classes, so an observer can
 * filter by type and events of different kinds never compare equal.
 */
package com.pelvaro.authmanagerlite.common;

import com.pelvaro.authmanagerlite.common.contracts.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class AuthEvents {

    /**
     * Carries the token string from a successful token fetch.
     */
    public static final class AuthTokenFetchSuccess implements Provider<String> {

        public AuthTokenFetchSuccess(String rawTokenString) {
            // Throws at construction if the token is null, so the field is non-null afterwards;
            // the null branch in hashCode is only a guard.
            Intrinsics.checkParameterIsNotNull(rawTokenString, "rawTokenString");
            this.rawTokenString = rawTokenString;
        }

        public String getRawTokenString() {
            return rawTokenString;
        }

        /**
         * Returns the same token as getRawTokenString(), for Provider callers.
         */
        @Override
        public String get() {
            return this.getRawTokenString();
        }

        @Override
        public String toString() {
            // Prints the label and payload verbatim; for example, a token "abc" gives
            // EventDSAuthTokenFetchSuccess(rawTokenString=abc).
            return "EventDSAuthTokenFetchSuccess(rawTokenString=" + this.rawTokenString + ")";
        }

        @Override
        public int hashCode() {
            String value = this.rawTokenString;
            // Stays consistent with equals: equal token strings give equal hashes, and a null
            // field would map to 0.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            // The same reference returns true at once. Otherwise only another
            // AuthTokenFetchSuccess whose token is equal under null-safe comparison matches. Any
            // other class is unequal, including OidcCodeFetchSuccess holding the same string.
            if (this != other) {
                if (other instanceof AuthEvents.AuthTokenFetchSuccess) {
                    AuthEvents.AuthTokenFetchSuccess event = (AuthEvents.AuthTokenFetchSuccess) other;
                    if (Intrinsics.areEqual(this.rawTokenString, event.rawTokenString)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        private final String rawTokenString;
    }

    /**
     * Wraps the error from a failed token fetch, which consumers can read through
     * Provider<Throwable>.
     */
    public static final class AuthTokenFetchFailure implements Provider<Throwable> {

        public AuthTokenFetchFailure(Throwable error) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }

        @Override
        public Throwable get() {
            return this.getError();
        }

        @Override
        public String toString() {
            return "EventDSAuthTokenFetchFailure(error=" + this.error + ")";
        }

        @Override
        public int hashCode() {
            Throwable value = this.error;
            // Throwable keeps Object's hashCode, so this hash follows the identity of the wrapped
            // error.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AuthEvents.AuthTokenFetchFailure) {
                    AuthEvents.AuthTokenFetchFailure event = (AuthEvents.AuthTokenFetchFailure) other;
                    // Throwable keeps Object's equals, so two failures match only when they wrap
                    // the same Throwable instance, not merely an equal message.
                    if (Intrinsics.areEqual(this.error, event.error)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        private final Throwable error;
    }

    /**
     * Carries the authorization code from an OIDC code fetch. It has the same shape as
     * AuthTokenFetchSuccess but is a distinct class for type-based filtering.
     */
    public static final class OidcCodeFetchSuccess implements Provider<String> {

        public OidcCodeFetchSuccess(String code) {
            Intrinsics.checkParameterIsNotNull(code, "code");
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String get() {
            return this.getCode();
        }

        @Override
        public String toString() {
            // For example, code "xyz" renders as EventOIDCCodeFetchSuccess(code=xyz).
            return "EventOIDCCodeFetchSuccess(code=" + this.code + ")";
        }

        @Override
        public int hashCode() {
            String value = this.code;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AuthEvents.OidcCodeFetchSuccess) {
                    AuthEvents.OidcCodeFetchSuccess event = (AuthEvents.OidcCodeFetchSuccess) other;
                    if (Intrinsics.areEqual(this.code, event.code)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        private final String code;
    }

    /**
     * Failure counterpart for the OIDC code fetch; equality follows the identity of the wrapped
     * error, as in AuthTokenFetchFailure.
     */
    public static final class OidcCodeFetchFailure implements Provider<Throwable> {

        public OidcCodeFetchFailure(Throwable error) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }

        @Override
        public Throwable get() {
            return this.getError();
        }

        @Override
        public String toString() {
            return "EventOIDCCodeFetchFailure(error=" + this.error + ")";
        }

        @Override
        public int hashCode() {
            Throwable value = this.error;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AuthEvents.OidcCodeFetchFailure) {
                    AuthEvents.OidcCodeFetchFailure event = (AuthEvents.OidcCodeFetchFailure) other;
                    if (Intrinsics.areEqual(this.error, event.error)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        private final Throwable error;
    }
}

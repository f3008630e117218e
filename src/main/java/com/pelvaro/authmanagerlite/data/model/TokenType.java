package com.pelvaro.authmanagerlite.data.model;

/**
 * Primary (sign-in) or secondary (service) token, stored in the tokenType column as "0" or "1",
 * the values TokenContentProvider's queries compare with.
 */
public enum TokenType {
    PRIMARY("0"),
    SECONDARY("1");

    private final String value;

    TokenType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The form written for trusted apps; their tables compare the same column values. */
    public String displayName() {
        return value;
    }
}

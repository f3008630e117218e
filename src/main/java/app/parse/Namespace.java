/*
 * Maps each scope namespace to two marker characters, a primary and a secondary one, and resolves
 * a marker back to its namespace; the parser uses the marker that ends a scope name to tag that
 * name.
 */
package app.parse;

public enum Namespace {
    PRIVATE(':', ','),
    REGISTRY('!', '?');

    private final char primaryCode;
    private final char secondaryCode;

    Namespace(char primaryCode, char secondaryCode) {
        this.primaryCode = primaryCode;
        this.secondaryCode = secondaryCode;
    }

    char getPrimaryCode() {
        return primaryCode;
    }

    char getSecondaryCode() {
        return secondaryCode;
    }

    /**
     * Scans both markers of each constant in turn, so '?' resolves to REGISTRY; any other
     * character, including '&', throws IllegalArgumentException.
     */
    static Namespace fromCode(char code) {
        for (Namespace namespace : Namespace.values()) {
            if (namespace.getPrimaryCode() == code || namespace.getSecondaryCode() == code) {
                return namespace;
            }
        }
        throw new IllegalArgumentException("No enum corresponding to given code: " + code);
    }
}

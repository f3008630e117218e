package app.dex;

/**
 * Utilities for dex format version handling.
 */
public final class DexVersion {
    /**
     * Returns the dex magic value for the given API level.
     *
     * @param apiLevel API level to use
     * @return dex magic string, including trailing null byte, as a string
     */
    public static String headerForVersion(int apiLevel) {
        String dexVersion = (apiLevel >= 24) ? "037" : "035";
        return "dex\n" + dexVersion + "\u0000";
    }
}

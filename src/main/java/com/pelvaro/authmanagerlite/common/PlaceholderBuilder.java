package com.pelvaro.authmanagerlite.common;

public final class PlaceholderBuilder {

    /** Builds a comma-separated list of "?" placeholders, e.g. "?,?,?" for a size of 3. */
    public final String buildPlaceholders(int inputSize) {
        // A size of zero or less skips the loop and returns "".
        String result = "";
        for (int i = 0; i < inputSize; i++) {
            result = result + "?";
            // The comma is left out after the last "?", so 1 gives "?".
            if (i + 1 != inputSize) {
                result = result + ",";
            }
        }
        return result;
    }
}

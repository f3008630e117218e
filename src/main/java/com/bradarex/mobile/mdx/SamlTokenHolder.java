/*
 * Holds one process-wide SamlToken behind static getters. It starts with an empty token, so
 * isValid returns false until setToken supplies a parsed one.
 */
package com.bradarex.mobile.mdx;

public class SamlTokenHolder {

    private static SamlToken token  = new SamlToken();

    public static long getExpiry() {
        return token.getExpiry();
    }

    public static String getAccessToken() {
        return token.getAccessToken();
    }

    public static String getSubDomain()
    {
        return token.getSubDomain();
    }

    public static String getNameId()
    {
        return token.getNameId();
    }

    public static boolean isValid()
    {
        return token.isValid();
    }

    /**
     * A null argument is ignored and the previous token stays in place.
     */
    public static void setToken(SamlToken token) {
        if (null != token) {
            SamlTokenHolder.token = token;
        }
    }
}

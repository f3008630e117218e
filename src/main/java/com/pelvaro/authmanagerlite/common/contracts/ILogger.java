/*
 * Logging contract: each level takes a tag and a message and returns nothing.
 */
package com.pelvaro.authmanagerlite.common.contracts;

public interface ILogger {
    public void debug(String tag, String msg);
    public void info(String tag, String msg);
    public void error(String tag, String msg);
}

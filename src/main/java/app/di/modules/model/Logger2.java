/*
 * Tagged logging at info, error and debug levels, resolved through Koin.
 */
package app.di.modules.model;

public abstract interface Logger2 {
    public abstract void logInfo(String tag, String msg);

    public abstract void logError(String tag, String msg);

    public abstract void logDebug(String tag, String msg);
}

/*
 * Receives the short text crash summary that CrashHandler builds.
 */
package app.log.core;

public interface CrashReporter {
    void report(String aStackTrace);
}

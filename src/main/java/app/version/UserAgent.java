package app.version;

/**
 * Provides a full user agent string that includes library versions.
 */
public interface UserAgent {
  /**
   * In UserAgentProvider this is space-separated name/version pairs.
   */
  String getUserAgent();
}

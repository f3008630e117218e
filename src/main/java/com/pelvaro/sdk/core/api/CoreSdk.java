package com.pelvaro.sdk.core.api;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.pelvaro.sdk.config.api.ConfigAPI;
import com.pelvaro.sdk.config.internal.LoggingParams;
import com.pelvaro.sdk.core.event.EventDispatcher;
import com.pelvaro.sdk.core.exception.InitializationException;
import com.pelvaro.sdk.crypto.api.CryptoAPI;
import com.pelvaro.sdk.logging.api.Logger;
import com.pelvaro.sdk.logging.helper.LoggingConstants;
import com.pelvaro.sdk.securestorage.api.SecureStorageAPI;
import com.pelvaro.worx.sdk.CtxLog;

import java.io.File;
import java.util.EventListener;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the core SDK.
 */
public class CoreSdk {
  private static final String TAG = "CoreSdk";
  private static final Logger LOG = Logger.getLogger(TAG);

  /**
   * Holds the android application context.
   * Any operation that uses the context during core sdk's initialization can rely on this!
   */
  private static Context appContext;
  /**
   * Guarded by the class lock in initialize(). Once it is true, later initialize calls do nothing.
   */
  private static boolean initialized = false;
  private static EventDispatcher eventDispatcher = new EventDispatcher();

  private static CoreSdk instance;

  /**
   * Converts a given context to its Application-Context, if any.
   *
   * @param ctx Context to be converted.
   * @return Application-Context of the given if it has one, otherwise returns the given context
   *     itself.
   */
  private static Context toApplicationContext(Context ctx) {
    // turns the context into an application context (if it isn't)
    Context appCtx = (!(ctx instanceof Application)) ? ctx.getApplicationContext() : ctx;

    // getApplicationContext() may return null, and the given context is then kept rather than
    // storing null.
    return (appCtx != null) ? appCtx : ctx;
  }

  /**
   * Initializes Logging framework and loads lower level libraries as required by Citrix Logging,
   * with the expectation that all the necessary libraries have been prepared and are available in
   * the project's libs directory.
   *
   * @param ctx Android Context asked to initialize the logger.
   * @throws InitializationException Error occurred while initializing/loading native libs for
   *     Logging
   */
  private static void initializeLogging(Context ctx) {
    try {
      CtxLog.initialize(ctx, false);
      CtxLog.enable(true);

      // persisted parameters
      LoggingParams params = LoggingParams.getInstance(ctx);

      CtxLog.setLevel(params.getLevel());
      CtxLog.setTargets(params.getMode());
      CtxLog.setMaxFileSize(params.getMaxFileSize());
      CtxLog.setMaxFileCount(params.getMaxFiles());

      // set app name in log attributes
      CtxLog.setAttribute("PackageName", ctx.getPackageName());

      // The Java-side Logger gets the same persisted level as CtxLog, so both layers filter alike.
      Logger.setLoggerLevel(params.getLevel());
      CtxLog.Info(TAG, "Citrix Logging initialized: " + params.toString());
    } catch (UnsatisfiedLinkError i) {
      // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. Both paths
      // throw InitializationException, which is unchecked here because there is no throws clause,
      // and loadNativeLibs catches it.
      throw new InitializationException("Failed to initialize Citrix Logging native libs", i);
    } catch (Exception e) {
      throw new InitializationException("Failed to initialize Citrix Logging Framework: ", e);
    }
  }

  /**
   * Load all the required native libraries for Logging framework.
   */
  private static boolean loadNativeLibs(Context ctx) {

    boolean loaded = true;
    String errorTag = "LoggingSDK native libs loading failed";
    Throwable error = null;
    // Try loading native library
    try {
      // A link failure here or inside initializeLogging is caught below, and startup continues
      // with loaded set to false instead of failing.
      System.loadLibrary("log4cpp");
      System.loadLibrary("ctxlog");
      initializeLogging(ctx);

    } catch (UnsatisfiedLinkError e) {
      errorTag = "Unsatisfied Link Error caught";
      error = e;
      loaded = false;
    } catch (Exception e) {
      error = e;
      loaded = false;
    }
    // Reported through android.util.Log because the Citrix logger may be the part that failed.
    // error is null only when loaded is true.
    if (loaded == false) Log.wtf(TAG, errorTag, error);

    // Since Logger cannot support native lib error handling directly, we
    // inform it separately of any failure.
    Logger.setNativeLibFailure(!loaded);

    // initialize() ignores this value.
    return loaded;
  }

  private CoreSdk() {}

  /**
   * Obtain an instance of {@link CoreSdk}.
   *
   * @return the single {@link CoreSdk} instance
   */
  public static synchronized CoreSdk getInstance(Context ctx) {
    // Creating the instance always runs initialize(), so an instance never exists with appContext
    // unset. On this first call the version is logged twice, once inside initialize().
    if (instance == null) {
      instance = new CoreSdk();
      initialize(ctx);
      logVersionInfo();
    }
    return instance;
  }

  /**
   * Returns version info about Core SDK.
   *
   * @return version
   */
  public static String getVersionInfo() {
    return "Release_21.9.0-3 (release)";
  }

  /**
   * Initialize core sdk. It is the responsibility for this method to make sure that it is
   * initialized only once.
   */
  public static synchronized void initialize(Context ctx) {
    if (!initialized) {
      // Set before the work, so a failure during logging setup is never retried by a later call.
      initialized = true;
      // Only the application context is kept in this static field, so an Activity passed in is not
      // held for the life of the process.
      appContext = toApplicationContext(ctx);
      // Before obtaining instance of logger, loadNativeLibs
      // should be called.
      loadNativeLibs(appContext);
      // Called only after loadNativeLibs has either set up native logging or marked it as failed.
      Logger.flushCache();
      LOG.info("Core SDK initialized");
      logVersionInfo();
    }
  }

  /**
   * Logs core sdk version.
   */
  public static void logVersionInfo() {
    LOG.info("CoreSDK: " + getVersionInfo());
  }

  /**
   * Notifies an event to all the listeners that care.
   *
   * @param authority an authority string.
   * @param bundle the event data.
   */
  public static void notifyEvent(String authority, Bundle bundle) {
    eventDispatcher.dispatch(authority, bundle);
  }

  /**
   * Notifies an event to all the listeners that care.
   *
   * @param authority an authority string.
   * @param key name of the property that changed.
   */
  public static void notifyEvent(String authority, String key) {
    eventDispatcher.dispatch(authority, key);
  }

  /**
   * Notifies an event to all the listeners that care.
   *
   * @param authority an authority string.
   * @param keys list of names of the changed properties.
   */
  public static void notifyEvent(String authority, List<String> keys) {
    eventDispatcher.dispatch(authority, keys);
  }

  /**
   * Notifies an event to all the listeners that care.
   *
   * @param authority an authority string.
   * @param map the event data.
   */
  public static void notifyEvent(String authority, Map<String, String> map) {
    eventDispatcher.dispatch(authority, map);
  }

  /**
   * Registers a listener to be notified for all core sdk events.
   *
   * @param listener an instance of {@link SdkEventListener}.
   * @return true if the listener is registered successfully
   */
  public static boolean startEventCallback(SdkEventListener listener) {
    return eventDispatcher.addListener(listener);
  }

  /**
   * Registers a listener to be notified for all core sdk events occurred for an authority.
   *
   * @param authority an authority string.
   * @param listener an instance of {@link SdkEventListener}.
   * @return true if the listener is registered successfully
   */
  public static boolean startEventCallback(String authority, SdkEventListener listener) {
    return eventDispatcher.addListener(authority, SdkEventListener.MATCH_ANY_PATH, listener);
  }

  /**
   * Registers a listener to be notified of core sdk events occurring to an authority at a specific
   * path.
   *
   * @param authority an authority string.
   * @param path a path string.
   * @param listener an instance of {@link SdkEventListener}.
   * @return true if the listener is registered successfully
   */
  public static boolean startEventCallback(String authority, String path,
      SdkEventListener listener) {
    return eventDispatcher.addListener(authority, path, listener);
  }

  /**
   * Unregisters a listener that is no longer interested in any core sdk events.
   *
   * @param listener an instance of {@link SdkEventListener}.
   * @return true if the listener is unregistered successfully
   */
  public static boolean stopEventCallback(SdkEventListener listener) {
    return eventDispatcher.removeListener(listener);
  }

  /**
   * Unregisters a listener that is no longer interested in events from an authority.
   *
   * @param authority an authority string.
   * @param listener an instance of {@link SdkEventListener}.
   * @return true if the listener is unregistered successfully
   */
  public static boolean stopEventCallback(String authority, SdkEventListener listener) {
    // Uses the same MATCH_ANY_PATH path as the two-argument startEventCallback, so it undoes that
    // registration.
    return eventDispatcher.removeListener(authority, SdkEventListener.MATCH_ANY_PATH, listener);
  }

  /**
   * Unregisters a listener that is no longer interested in events occurring to an authority at a
   * specific path.
   *
   * @param authority an authority string.
   * @param path a path string.
   * @param listener an instance of {@link SdkEventListener}.
   * @return true if the listener is unregistered successfully
   */
  public static boolean stopEventCallback(String authority, String path,
      SdkEventListener listener) {
    return eventDispatcher.removeListener(authority, path, listener);
  }

  /**
   * Resets the event manager. Only used in test cases.
   */
  public static void testApiResetEventManager() {
    // Replaces the dispatcher, which drops every registered listener. This is not synchronized
    // with dispatch.
    eventDispatcher = new EventDispatcher();
  }

  /**
   * Obtains instance of Config API.
   *
   * @return ConfigAPI instance.
   */
  public ConfigAPI getConfigAPI() {
    return ConfigAPI.getInstance();
  }

  /**
   * Obtains instance of CryptoAPI.
   *
   * @return CryptoAPI instance.
   */
  public CryptoAPI getCryptoAPI(CryptoAPI.CryptoType type) {
    // appContext is set here because instances come only from getInstance(), which initializes
    // first.
    return CryptoAPI.getInstance(appContext, type);
  }

  /**
   * Obtain an instance of {@link Logger}.
   *
   * @param tag a tag identifier
   * @return the {@link Logger} for the tag
   */
  public Logger getLogger(String tag) {
    return Logger.getLogger(tag);
  }

  /**
   * Obtain an instance of SecureStorageAPI.
   *
   * @return {@link SecureStorageAPI}
   */
  public SecureStorageAPI getSecureStorageAPI() {
    return SecureStorageAPI.getInstance();
  }

  public void loggingAddToSupportBundle(File f) {
    CtxLog.addToSupportBundle(f);
  }

  public void loggingAddToSupportBundle(String ref, byte[] data) {
    CtxLog.addToSupportBundle(ref, data);
  }

  public void loggingClearLogs() {
    CtxLog.clearLogs();
  }

  /**
   * Allows the caller to retrieve whether logging is active or not.
   *
   * @return true if logging is enabled
   */
  public boolean loggingGetIsEnabled() {
    return CtxLog.isEnabled();
  }

  /**
   * Allows the caller to retrieve the current logging level.
   */
  public Logger.LoggerLevel loggingGetLevel() {
    return Logger.getLoggerLevel(CtxLog.getLevel());
  }

  /**
   * Allows the caller to retrieve the maximum defined file count.
   *
   * @return the max file count.
   */
  public int loggingGetMaxFileCount() {
    return CtxLog.getMaxFileCount();
  }

  /**
   * Allows the caller to retrieve the maximum defined file Size.
   *
   * @return the max file Size.
   */
  public int loggingGetMaxFileSize() {
    return CtxLog.getMaxFileSize();
  }

  public File loggingGetSupportBundleZip() {
    return CtxLog.zipLogFiles();
  }

  /**
   * Allows the caller to retrieve the logging target.
   *
   * @return the target id value.
   */
  public int loggingGetTargets() {
    return CtxLog.getTargets();
  }

  /**
   * Allows the caller to persist the current logging settings.
   *
   * @param context context used to access secure storage
   */
  public boolean loggingPersistSettings(Context context) {
    // Obtain properties from CtxLog and persist them
    // using "LoggingParams" serializer container.
    LoggingParams params = new LoggingParams();
    // Only the level, file count, file size and targets are persisted. The enabled flag and the
    // attributes are not.
    params.setLevel(CtxLog.getLevel());
    params.setMaxFiles(CtxLog.getMaxFileCount());
    params.setMaxFileSize(CtxLog.getMaxFileSize());
    params.setMode(CtxLog.getTargets());
    return SecureStorageAPI.getInstance().putJsonObject(context, "LoggingParams",
        params, 0);
  }

  public void loggingResetSettings() {
    // notify the logger and CtxLog
    CtxLog.Detail(TAG, "Citrix Logger native set to default");
    Logger.setLoggerLevel(LoggingConstants.DEFAULT_LOG_LEVEL);

    loggingSetLevel(LoggingConstants.DEFAULT_LOG_LEVEL);
    // Defaults are 2 files, a max size of 2, and targets 3. With LoggingTarget ordinals FILE = 1
    // and CONSOLE = 2, the value 3 means FILE | CONSOLE.
    loggingSetMaxFileCount(2);
    loggingSetMaxFileSize(2);
    loggingSetTargets(3);
  }

  public void loggingSetAttribute(String param, String value) {
    CtxLog.setAttribute(param, value);
  }

  /**
   * Allows the caller to set whether logging is active or not.
   *
   * @param isEnabled true to enable logging
   */
  public void loggingSetEnabled(boolean isEnabled) {
    CtxLog.enable(isEnabled);
  }

  /**
   * Allows the caller to set the logging level.
   *
   * @param level the logging level value
   */
  public void loggingSetLevel(int level) {
    Logger.setLoggerLevel(level);
    CtxLog.setLevel(level);
  }

  /**
   * Allows the caller to set the logging level.
   *
   * @param level the logging level
   */
  public void loggingSetLevel(Logger.LoggerLevel level) {
    // The ordinal is used as the numeric level, so LoggerLevel constants must keep the same order
    // as the int levels taken by loggingSetLevel(int).
    Logger.setLoggerLevel(level.ordinal());
    CtxLog.setLevel(level.ordinal());
  }

  /**
   * Allows the caller to set the maximum file count to retain before wrapping.
   *
   * @param count the maximum file count
   */
  public void loggingSetMaxFileCount(int count) {
    CtxLog.setMaxFileCount(count);
  }

  /**
   * Allows the caller to set the maximum allowed file size before wrapping.
   *
   * @param fileSize the maximum file size
   */
  public void loggingSetMaxFileSize(int fileSize) {
    CtxLog.setMaxFileSize(fileSize);
  }

  /**
   * Set the logging targets.
   *
   * @param targets bitwise-ored targets.
   */
  public void loggingSetTargets(int targets) {
    CtxLog.setTargets(targets);
  }

  /**
   * Set the target for logging.
   *
   * @param targets the logging targets
   */
  public void loggingSetTargets(LoggingTarget... targets) {
    // Null or empty input gives 0, which turns every target off.
    int toset = 0;
    if (targets != null) {
      for (LoggingTarget target : targets) {
        // Ordinals are ORed as bits: NONE adds 0, FILE adds 1 and CONSOLE adds 2, so FILE plus
        // CONSOLE gives 3. A null element throws NullPointerException. Reordering or adding
        // constants changes these bits; a fourth constant would get 3, the same as FILE | CONSOLE.
        toset = toset | target.ordinal();
      }
    }
    CtxLog.setTargets(toset);
  }

  /**
   * Each of the logging targets
   */
  public enum LoggingTarget {
    /**
     * Disable all target.
     */
    NONE,

    /**
     * Log targets to a file.
     */
    FILE,

    /**
     * Log targets to the console.
     */
    CONSOLE;
  }

  /**
   * An event listener interface for the events raised by Core SDK. Whenever there is a change in
   * the state of various core sdk properties such as Resources, Authorization, etc, the listener
   * would be notified of the changes.
   * <p>
   * Note clients may have to cast the Bundle objects to the type they are interested in
   * </p>
   */
  public interface SdkEventListener extends EventListener {
    // 1. what interests us is the content URI schema
    static final String SCHEME = "event";
    static final String KEY_OLD_VALUE = "oldValue";
    static final String KEY_NEW_VALUE = "newValue";
    static final String KEY_NAME = "name";

    // 2. list of authorities of interest
    static final String AUTHORITY_RESOURCES = "resources";
    static final String AUTHORITY_FEATURES = "features";
    static final String AUTHORITY_AUTH = "auth";
    static final String AUTHORITY_POLICIES = "policies";
    static final String AUTHORITY_PROPERTIES = "properties";

    // 3. event types (paths) of interest
    static final String PATH_INITIAL = "/initial/";
    static final String PATH_CHANGED = "/changed/";
    static final String PATH_ADDED = "/added/";
    static final String PATH_REMOVED = "/removed/";
    static final String PATH_DELETED = "/deleted/";
    /**
     * Path used for authority-wide registration. A listener added with it must be removed with it.
     */
    static final String MATCH_ANY_PATH = "*/*";

    /**
     * This method is invoked when there is some change in the property that the event refers to.
     *
     * @param uri the {@link Uri} generated by the Core SDK in response to the
     *     change/addition/deletion of the property
     * @param bundle the bundle containing the data as per the event type in the URI
     */
    void onEvent(Uri uri, Bundle bundle);
  }
}

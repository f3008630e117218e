/*
 * Builds and starts a per-process application singleton. The static init(SFApplication) creates
 * the only instance, and the instance method init(String) then runs once per process under a lock.
 * It first reads manifest metadata into AppUtils2 fields, then sets up logging, then classifies
 * the process by name. A process whose name ends with ":SFCrashReport" stops after logging; a
 * process named in sharedEditorProcessNames only registers its editor and user-change receivers;
 * any other process goes through initMainProcess, which starts the SDK, data layer, connection
 * interceptor, background crypto setup, data-version check and broadcast receivers. The metadata
 * step must come first because later steps branch on AppUtils2.enabledByDefault, and
 * setMamConnections reads the singleton back through getInstance, so the static init must already
 * have run.
 */
package com.bradarex.mvvm.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.pelvaro.mvpn.TunnelledOkHttpClient;
import com.pelvaro.mvpn.TunnelledUrlConnection;
import com.pelvaro.sharefile.api.SFSdk;
import com.pelvaro.sharefile.api.connection.ConnectionSettings;
import com.pelvaro.sharefile.api.m.ConnectionInterceptor;
import com.bradarex.mobile.DeviceIdStore;
import com.bradarex.mobile.LoginDeviceIdStore;
import com.bradarex.mobile.StartupHelper;
import com.bradarex.mobile.logging.LockGuard;
import com.bradarex.mobile.applock.AppLockMonitor;
import com.bradarex.mobile.auth2.BasicReAuthHandler;
import com.bradarex.mobile.auth2.SqliteCredentialStore;
import com.bradarex.mobile.broadcastreceiver.ChangeUserBroadcastReceiver;
import com.bradarex.mobile.broadcastreceiver.CloseAllEditorActivitiesBroadcast;
import com.bradarex.mobile.common.SessionTracker;
import com.bradarex.mobile.crypto.CryptoKeyManager;
import com.bradarex.mobile.data.access.DbQueueRepository;
import com.bradarex.mobile.dataaccess.SessionDataAccess;
import com.bradarex.mobile.diagnostics.LogcatReporter;
import com.bradarex.mobile.diagnostics.MemoryInfoReporter;
import com.bradarex.mobile.diagnostics.NetworkInfoReporter;
import com.bradarex.mobile.diagnostics.StorageCollector;
import com.bradarex.mobile.e0.async.AndroidAsyncJobFactory;
import com.bradarex.mobile.e0.async.AndroidProcessInfo;
import com.bradarex.mobile.e0.diagnostics.LogcatSystemLogWriter;
import com.bradarex.mobile.e0.diagnostics.SystemFileDumper;
import com.bradarex.mobile.hostname.HostnameSettings;
import com.bradarex.mobile.localinfo.LocalInfoStore;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.mdx.MdxPolicies;
import com.bradarex.mobile.mdx.MdxUtils;
import com.bradarex.mobile.mdx2.UserChangeNotifier;
import com.bradarex.mobile.services.CrashReportIntentService;
import com.bradarex.mobile.services.SFFileWatcherService;
import com.bradarex.mobile.session.SessionUtils;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.sync3.FileSyncAdapter;
import com.bradarex.mobile.sync3.SyncService;
import com.bradarex.mobile.tablet.AnalyticsTrackerFactory;
import com.bradarex.mobile.tablet.CrashlyticsLogger;
import com.bradarex.mobile.tablet.DataVersionException;
import com.bradarex.mobile.tablet.GoogleAnalyticsLogger;
import com.bradarex.mobile.tablet.SFApplication;
import com.bradarex.mobile.tablet.activities.settings.network.TlsSettings;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.wipe.PoisonPillAlarmReceiver;
import com.bradarex.mvvm.NetworkReceiver;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.services.FileReadService;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StandardServices;
import com.bradarex.mvvm.viewport.ViewportState;
import com.bradarex.saf.SAFProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.AnalyticsWriter;
import app.analytics.EventAction;
import app.log.core.CrashHandler;
import app.log.core.CrashReporter;
import app.log.core.Log2;
import app.log.core.RotatingFileLog;
import app.log.core.ZipLogFileFactory;
import app.session.AppEvent;
import app.session.SessionState;
import app.task.DeviceInfo;
import app.task.FileLockImpl;
import app.task.TaskException;
import app.task.TaskRunnerFactory;
import app.tunnel.DefaultExcludedDomains;
import app.tunnel.TunnelExclusions;
import app.upload.LogSender;
import app.util.ShareFileHelper;
import app.validation.ValueListener;

import okhttp3.OkHttpClient;

/**
 * Application wide view model: initializes logging, crypto, data and network services
 * for the current process.
 */
public class AppViewModel implements ViewModel {

    private static final String TAG = "AppViewModel";
    /**
     * Set only by the static init(SFApplication); until then getInstance logs an error and returns
     * null.
     */
    private static AppViewModel instance;

    //process names of the shared editors
    private static final String[] sharedEditorProcessNames = {
            "com.bradarex.mobile.pdf",
            "com.bradarex.mobile.o2",
            "com.pelvaro.mobile.pdf",
            "com.pelvaro.mobile.o2",
    };

    //broadcast to close pdf and o2 process
    private static final CloseAllEditorActivitiesBroadcast closeEditorsBroadcast = new CloseAllEditorActivitiesBroadcast();


    private SFApplication application;

    /**
     * Guards init(String) so the setup sequence runs at most once per process; it becomes true
     * only after every step has returned.
     */
    private boolean initialized = false;
    /**
     * True only once initMainProcess has run, that is, in a process that is neither the crash
     * report process nor a shared editor; isMainProcess reports it.
     */
    private boolean mainProcessStarted = false;

    /**
     * Launch timing state started when the object is built; recordLaunch tracks it once and then
     * sets it to null so later calls return early.
     */
    private SessionState launchState = SessionState.start();

    /**
     * Added in initMainProcess to the network state's connectivity value; when the new value is
     * true it asks TransferService to start unless it is already running, and a change to false
     * does nothing.
     */
    private ValueListener<Boolean> transferCallback = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean networkAvailable, Boolean oldNetworkAvailable) {
            if (networkAvailable) {
                TransferService.startIfNotRunning(application);
            }
        }
    };


    /**
     * Connection hook handed to the SDK by setMamConnections when MAM connections are chosen; it
     * routes OkHttp clients and URL connections through tunnelled wrappers, except for URLs that
     * TunnelExclusions reports as excluded.
     */
    private final ConnectionInterceptor citrixInterceptor = new ConnectionInterceptor() {

        @Override
        public OkHttpClient wrapClient(OkHttpClient okHttpClient) {
            // Each call builds a new TunnelledOkHttpClient around the given client and returns the
            // client that wrapper opens.
            return new TunnelledOkHttpClient(application,okHttpClient).openConnection();
        }

        @Override
        public boolean isExcluded(URL url) {
            return TunnelExclusions.isExcluded(url);
        }

        @Override
        public URLConnection openConnection(URL url) {
            // Excluded URLs skip the tunnel and use the platform connection directly; an
            // IOException there is logged and turned into a null return, so callers of
            // openConnection must handle null.
            if (isExcluded(url)) {
                try {
                    return url.openConnection();
                } catch (IOException e) {
                    Log2.error(TAG, e);
                    return null;
                }
            } else {
                URLConnection conn = new TunnelledUrlConnection(application, url).openConnection();
                return conn;
            }
        }
    };

    /**
     * Private so that the only way to create an instance is the static init(SFApplication).
     */
    private AppViewModel(SFApplication application) {
        this.application = application;
    }

    /**
     * Applies the current network configuration.
     */
    private void refreshNetworkConfig() {
        ((ViewportState) ViewModelRegistry.getNetworkState()).setSize(
            ServiceLocator.getConnectorRegistry().getScreenWidthDp(),
            ServiceLocator.getConnectorRegistry().getScreenHeightDp()
        );

        // After the screen size from the connector registry has been pushed into the network
        // state, the read mode is picked by isMdxApp and passed with the application to
        // NetworkReceiver to update the network state.
        FileReadService.ReadMode readMode = ServiceLocator.getMdxService().isMdxApp() ?
                FileReadService.ReadMode.READ_FROM_DEVICE_NETWORK :
                FileReadService.ReadMode.READ_FROM_NETWORK;

        NetworkReceiver.updateNetworkState(application, readMode);
    }

    /**
     * Runs on its own thread because waitForVault can block for up to about five minutes; if the
     * vault never unlocks the process is killed, and CryptoKeyManager is built only after an
     * unlock or at once for non-MDX apps.
     */
    private void initCryptoAsync () {
        Thread cryptoInit = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log2.debug(TAG, "Initializing Crypto Library");
                    // wait to initialize the Crypto library till vault is unlocked
                    // this runs in a different thread from the main UI thread
                    if ( waitForVault() == false) {
                        // vault failed to unlock, kill the process
                        killProcess();
                        return;
                    }
                }catch(Exception e){
                    // Any exception from the wait is rethrown unchecked on this background thread,
                    // which ends it before the key manager is constructed.
                    throw new RuntimeException(e);
                }

                try {
                    new CryptoKeyManager(application);
                } catch (Exception e) {
                    // A key manager failure is fatal only when enabledByDefault is true, that is,
                    // when the isRelease metadata flag is false; otherwise it is logged and the
                    // thread simply ends.
                    if (AppUtils2.enabledByDefault) {
                       throw new RuntimeException(e);
                    } else {
                        Log2.error(TAG, new Exception("[AKS] Failed to initialize AndroidKeyStore"));
                    }
                }


            }
        });
        cryptoInit.start();
    }


    /**
     * Must follow loadAppMetadata, since which writers are added depends on
     * AppUtils2.enabledByDefault. The task runner and device info provider are installed first,
     * the level comes from LockGuard, and then writers are added to the Log2 logger: logcat only
     * when enabledByDefault, a rotating file log always, and analytics only when network access is
     * not blocked and enabledByDefault is false.
     */
    private void initLogging() {
        TaskRunnerFactory.setInstance(new AndroidAsyncJobFactory());

        DeviceInfo.setProvider(new AndroidProcessInfo(this.application));
        if (!AppUtils2.enabledByDefault) {
            LogSender.setTestMode(true);
        }


        Log2.setLevel(LockGuard.getInstance(application).getMode());

        LocalInfoStore.getInstance(application);

        if (AppUtils2.enabledByDefault) {
            Log2.getLogger().getWriter().add(new LogcatSystemLogWriter(), true);
        }

        //setup file logging
        File fileDir = application.getFilesDir();
        // The private "CtxLogs" directory and the "zips" directory under the files directory are
        // both handed to ZipLogFileFactory; the CtxLogs directory is also given to
        // CrashDumpListener for memory dumps.
        File outputDir = application.getDir("CtxLogs", Context.MODE_PRIVATE);
        File logOutputDir = new File(fileDir, "zips");
        try {
            ZipLogFileFactory factory = new ZipLogFileFactory(outputDir, logOutputDir,
                "default@notprovided.com");
            Log2.setFileFactory(factory);
            RotatingFileLog fileLog = new RotatingFileLog(factory);
            if (AppUtils2.enabledByDefault) {
                // 10 * 1024 * 1024 = 10,485,760 bytes; this cap is set only when enabledByDefault,
                // otherwise RotatingFileLog keeps its own default.
                fileLog.setMaxFileSize(10 * 1024*1024); //10mB
            }
            Log2.getLogger().getWriter().add(fileLog, false);


            // Lives inside the try block, so if creating the factory throws, no file log, crash
            // handler or analytics writer is installed for this process.
            CrashHandler ch = Log2.installCrashHandler(true);
            // The crash handler gets a file lock on "crash.lock" in the files directory and
            // reports through CrashDumpListener.
            ch.setConfig(new FileLockImpl(new File(fileDir, "crash.lock")));
            ch.setReporter(new CrashDumpListener(outputDir));


            //If the network is blocked, we don't want to move any bits over the network
            if (!MdxPolicies.isNetworkAccessBlocked(application) && !AppUtils2.enabledByDefault) {
                // The tracker comes from AnalyticsTrackerFactory after GoogleAnalyticsLogger.init,
                // and the writer built on it is added next to the file log.
                GoogleAnalyticsLogger.init(application);
                AnalyticsTracker googleTracker = AnalyticsTrackerFactory.getTracker();
                AnalyticsWriter googleAnalyticsWriter = new AnalyticsWriter(
                        googleTracker, null);

                Log2.getLogger().getWriter().add(googleAnalyticsWriter, false);
                Log2.warn(TAG, "installed google analytics");

            } else {
                Log2.warn(TAG, "MDX network is blocked or is Debug build. Don't install google analytics");
            }

        } catch (FileNotFoundException e) {
            // Each failure is only logged and startup continues with whatever writers were already
            // added, such as logcat when enabledByDefault.
            Log2.warn(TAG, "opening SLogFileFactorying failed due to FileNotFoundException.", e);
        } catch (GeneralSecurityException e) {
            Log2.warn(TAG, "opening SLogFileFactorying failed due to GeneralSecurityException.", e);
        } catch (IllegalArgumentException e) {
            Log2.warn(TAG, "opening SLogFileWriter failed due to IllegalArgumentException.", e);
        } catch (IOException e) {
            Log2.warn(TAG, "opening SLogFileWriter failed due to IOException.", e);
        }



    }

    /**
     * Adds a CrashlyticsLogger writer to Log2 only when ShareFileHelper reports the app as not
     * wrapped, MdxPolicies allows crash reporting and network access is not blocked. processName
     * is used only in log text and may be null.
     */
    private void installCrashlytics(String processName) {
        //check if wrapped by MobileIron, if yes don't enable Crashlytics
        if (ShareFileHelper.isWrapped()) {
            //Wrapped by Mobile Iron, don't install crashlytics
            Log2.warn(TAG, "Wrapped by MobileIron, crashlytics do not install our writer");
            return;
        } else {
            if (MdxPolicies.isCrashReportingEnabled(application)
                    && !MdxPolicies.isNetworkAccessBlocked(application)) {

                CrashlyticsLogger crashlyticsWriter = new CrashlyticsLogger(application);
                Log2.getLogger().getWriter().add(crashlyticsWriter, false);
                Log2.debug(TAG, processName + " Install crashlytics.");
            } else {
                //crash reporting disabled by the admin or network blocked, do not install Crashlytics
                Log2.warn(TAG, processName + " Wrapped by XenMobile and admin has disabled crashlytics "
                        + "or network is blocked, do not install crashlytics.");
            }
        }
    }

    /**
     * Runs only in a process that is neither the crash report process nor a shared editor. The SDK
     * and StandardServices are set up before the ServiceLocator lookups in shouldUseMamConnections
     * and refreshNetworkConfig, and DataManager is initialized before the closing sync request
     * reads DataManager.getApplication().
     */
    private void initMainProcess(final String component) {
        mainProcessStarted = true;
        Log2.info(TAG, "initMainProcess: " + component);

        SessionUtils.initSdk(application, new BasicReAuthHandler());

        new StandardServices(application);

        boolean useMamSDKConnection = shouldUseMamConnections();
        // setMamConnections stores the choice in the preference store and gives the SDK either
        // citrixInterceptor or null.
        setMamConnections(useMamSDKConnection);

        if (AppUtils2.enabledByDefault) {
            // TLS enforcement is read from TlsSettings only when enabledByDefault; otherwise
            // ConnectionSettings is left as it is.
            ConnectionSettings.setEnforceTls(TlsSettings.store.isEnforceOkHttpTls());
        }

        HostnameSettings.applyStoredHostname(application);

        //Initialize data manager inside this process

        DataManager.initialize(application,
                new SessionDataAccess(application),
                new DbQueueRepository(application),
                new SqliteCredentialStore(application));

        Log2.debug(TAG, "Init crypto for " + component);
        // Returns at once; crypto setup continues on its own thread, so everything after this line
        // can run before CryptoKeyManager exists.
        initCryptoAsync();

        application.registerActivityLifecycleCallbacks(SessionTracker.getInstance());


        refreshNetworkConfig();

        //used to resend the logs
        Intent broadcast = new Intent();
        // A broadcast with the send-log action and no extras; any receiver registered for that
        // action handles resending logs.
        broadcast.setAction("com.bradarex.mobile.broadcast.sendlog");
        application.sendBroadcast(broadcast);

        //run upgrade if needed
        upgradeDataIfNeeded();

        // initialize the poison pill alarm receiver
        PoisonPillAlarmReceiver.create(application);

        initSafProvider();

        // From here on, each time connectivity changes to true TransferService is started if
        // needed, and a sync of everything is requested.
        ViewModelRegistry.getNetworkState().isConnected().addListener(transferCallback);
        FileSyncAdapter.requestSyncAll(DataManager.getApplication());

        // Registers a new ChangeUserBroadcastReceiver each time this runs, which the initialized
        // guard limits to once per process.
        registerChangeUserReceivers(application);
    }

    /**
     * Compares the versionCode saved in the shared preferences named after SFApplication with the
     * installed versionCode. Returns true after recording a first run or an upgrade and false when
     * they match; it throws when the installed version is lower or the saved one is at or below
     * 1536003, leaving the saved value unchanged in both throwing cases. Example: saved 1536010,
     * installed 1536020 passes every check, saves 1536020 and returns true.
     */
    private boolean upgradeDataIfNeeded() {
        SharedPreferences prefs = application.getSharedPreferences(SFApplication.class.getName(), 0);
        int previousVersion = prefs.getInt("versionCode", -1);
        int currentVersion = getVersionCode();

        // A missing key reads as -1, so a first run, or a saved value of 0, just records the
        // current version without any further checks.
        if (previousVersion <= 0) {
            Log2.debug(TAG, "No need to upgrade: " + currentVersion);
            prefs.edit().putInt("versionCode", currentVersion).apply();
            return true;
        }

        // previousVersion can't be higher than currentVersion
        if (currentVersion < previousVersion) {
            throw new RuntimeException("Can't downgrade from " + currentVersion + " to " + previousVersion);
        }

        // Nothing to upgrade - since versions match
        if (currentVersion == previousVersion) {
            Log2.warn(TAG, "No need to upgrade anything, data version: " + previousVersion);
            return false;
        }

        // Example: saved 1536003, installed 1536500 passes the downgrade and equality checks and
        // throws DataVersionException here; since preferences are not written, the same exception
        // recurs on every later start.
        if (previousVersion <= 1536003) {
            // Data from this old version can't be upgraded.
            //don't write to prefs. Go crash.


            throw new DataVersionException();
        }

        Log2.debug(TAG, "Application Data upgraded successfully to: " + currentVersion);

        // Mark we upgraded
        prefs.edit().putInt("versionCode", currentVersion).apply();
        return true;
    }

    /**
     * Finds this process's entry by pid; if no entry is found the name stays null, both name
     * checks log an error and return false, and the process continues into initMainProcess.
     */
    private void initProcess(String component) {
        ActivityManager.RunningAppProcessInfo pinfo = getCurrentProcessInfo(application);
        String processName = null;
        if (pinfo != null) {
            processName = pinfo.processName;
        }

        Log2.debug(TAG, "Process #" + android.os.Process.myPid() + ", name: " + processName);
        Log2.debug(TAG, "Process name:" + processName + " Component = " + component);

        if (isCrashReportProcess(processName)) {
            return;
        }

        // Runs for every process except the crash report one, shared editors included.
        installCrashlytics(processName);

        // Monitor current task for applock
        new AppLockMonitor(application);

        // Besides classifying the process, a match also calls AppLockMonitor.setSafe inside
        // isSharedEditorProcess.
        final boolean sharedEditor = isSharedEditorProcess(processName);
        if (sharedEditor) {
            CloseAllEditorActivitiesBroadcast.registerReceiver(closeEditorsBroadcast);
        }

        //setup change user broadcasts so that we can process logout
        if (MdxUtils.isAppWrapped(application)) {
            // The second argument is true only for a process that is not a shared editor.
            UserChangeNotifier.startNotificationHandler(application, !sharedEditor);
        }

        if (sharedEditor) {
            Log2.debug(TAG, "Not main process: " + processName);
            return;
        }

        Log2.debug(TAG, "Process #" + android.os.Process.myPid() + ", name= " + processName + ": " +
                "This applicaiton instance is connected to the main process");

        initMainProcess(processName);

    }


    /**
     * Non-MDX apps return true at once. Otherwise isVaultUnlocked is polled every 2000 ms, and
     * count grows by 2000 before each sleep until it reaches 300000. Example: a vault that never
     * unlocks is checked 150 times; the 150th increment makes count 300000 and false is returned
     * after 149 sleeps, about 298 seconds.
     */
    private boolean waitForVault() {
        if (ServiceLocator.getMdxService().isMdxApp() == false) {
            Log2.warn(TAG, "Non-MDX App. Don't wait for Vault.");
            return true;
        }

        long TIMEOUT = 5 * 60 * 1000; //5mins
        long count = 0;
        long delay = 2 * 1000; //check every 2 secs
        while (!ServiceLocator.getMdxService().isVaultUnlocked()) {
            Log2.warn(TAG, "Waiting... for MDX Vault. Count = " + count + "/" + TIMEOUT);
            count += delay;
            if (count >= TIMEOUT) {
                Log2.warn(TAG, "MDX Vault failed to Unlock. Retries exceeded");
                return false;
            }
            SystemClock.sleep(delay);
        }
        Log2.warn(TAG, "MDX Vault is unlocked!!!");
        return true;
    }

    /**
     * Only a name ending in ":SFCrashReport" counts; null or empty names log an error and count as
     * a normal process.
     */
    private boolean isCrashReportProcess(String processName) {

        if (processName == null || processName.isEmpty()) {
            Log2.error(TAG, new Exception("NUll or empty process Name"));
            return false;
        } else {
            if (processName.endsWith(":SFCrashReport")) {
                //the crash report process must not be initialized like the app process
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Exact, case-sensitive match against the four entries of sharedEditorProcessNames; on a match
     * AppLockMonitor.setSafe is called before returning true, and null or empty names log an error
     * and return false.
     */
    private boolean isSharedEditorProcess(String processName) {

        if (processName == null || processName.isEmpty()) {
            Log2.error(TAG, new Exception("NUll or empty process Name"));
            return false;
        } else {

            for (String name : sharedEditorProcessNames) {
                if (name.equals(processName)) {
                    Log2.debug(TAG, "Process #" + android.os.Process.myPid() + ": This applicaiton " +
                            "instance is used by the " + name);
                    //editor processes must not trigger the app lock timer
                    AppLockMonitor.setSafe();
                    return true;
                }
            }

            return false;

        }
    }

    /**
     * Never throws: before the static init it logs an error and returns null, which callers such
     * as setMamConnections dereference.
     */
    public static AppViewModel getInstance() {
        if (instance == null) {
            Log2.error(TAG, new Exception("AppViewModel not yet initialized"));
        }
        return instance;
    }

    /**
     * Injects the metadata attributes from the application meta into the starting services.
     * This must be done before any other services look up this information.
     */
    private void loadAppMetadata() {

        PackageManager pm = application.getPackageManager();
        ApplicationInfo appInfo = application.getApplicationInfo();
        // If the metadata lookup fails, appInfo keeps the value from getApplicationInfo() and its
        // metaData is read below.
        try {
            appInfo = pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }

        // The client type comes from metadata unless ShareFileHelper reports the app as wrapped,
        // in which case it is replaced by 7; either value then indexes KNOWN_TABLET_PACKAGES, so
        // it must be a valid index into that array.
        int counter = appInfo.metaData.getInt("com.bradarex.mobile.tablet.SFApplication.clientType");

        //override counter when wrapped
        if (ShareFileHelper.isWrapped()) {
            counter = 7;
        }

        AppUtils2.clientType = counter;

        String isReleaseStr = "com.bradarex.mobile.tablet.SFApplication.isRelease";
        // A missing isRelease entry defaults to true, which makes enabledByDefault false.
        AppUtils2.enabledByDefault = !appInfo.metaData.getBoolean(isReleaseStr, true);

        AppUtils2.defaultTabletPackage = AppUtils2.KNOWN_TABLET_PACKAGES[counter];

        String fixmeIsWorkspace = "com.bradarex.mobile.tablet.SFApplication.flavourSupportsWorksSpace";
        // verboseLogging takes the flavourSupportsWorksSpace metadata flag, false when absent.
        AppUtils2.verboseLogging = appInfo.metaData.getBoolean(fixmeIsWorkspace, false);

        Log2.debug(TAG, "!!! WorksSpace Support for this Flavour = " + AppUtils2.verboseLogging);

        DeviceIdStore.init(application);
        LoginDeviceIdStore.init(application);

    }

    private void initSafProvider() {
        // make sure that the root in Documents provider is updated
        SAFProvider.notifyRootsChanged(application.getApplicationContext());
    }

    /**
     * The installed package's versionCode; a NameNotFoundException for its own package becomes an
     * unchecked exception.
     */
    public int getVersionCode() {
        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(application.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Something went really wrong!");
        }

    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * When enabledByDefault is false the MDX service's suitability check decides directly.
     * Otherwise the stored preference wins, with that check only as its default, and because
     * setMamConnections writes the same key, the value from an earlier start keeps being used.
     */
    public boolean shouldUseMamConnections() {
        boolean useMamConnection = false;
        if (!AppUtils2.enabledByDefault) {
            Log2.debug(TAG, "Release build): Check if suitable to use MAMConnections");
            useMamConnection = ServiceLocator.getMdxService().isMamConnectionSuitable();
        } else {
            // Read the value from debug settings
            useMamConnection = ServiceLocator.getPreferenceStore().getBoolean("pref_appviewmodel", "use_mamsdk_connections", ServiceLocator.getMdxService().isMamConnectionSuitable());
            Log2.debug(TAG, "(USE MAM SDK based on debug selection) useMamConnection = " + useMamConnection);
        }

        return useMamConnection;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Synchronized so two components starting at once cannot both run setup. If any step throws,
     * initialized stays false and the next call repeats the whole sequence from StartupHelper.init
     * onward.
     */
    public synchronized void init(String screenName) {

        if (initialized == true) {
            Log2.warn(TAG, "This process has already been initialized for" + screenName);
            return;
        } else {
            Log.d(TAG, "AppViewModel Init due to new component: " + screenName);
        }


        //start loading critical pieces here once everything starts initializing ONLY ONCE
        StartupHelper.init(application);
        loadAppMetadata();
        initLogging();


        initProcess(screenName);

        initialized = true;
    }

    public boolean isMainProcess() {
        return mainProcessStarted;
    }

    public ConnectionInterceptor getCitrixInterceptor() {
        return this.citrixInterceptor;
    }

    /**
     * Called from the crypto thread when the vault fails to unlock; it stops the three services,
     * waits one second, then kills its own pid.
     */
    public void killProcess() {
        Log2.debug(TAG, "AppAffinity Killing process# " + android.os.Process.myPid());
        stopServices(application);
        SystemClock.sleep(1 * 1000);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Reporter handed to the crash handler in initLogging; report dumps memory info into the
     * CtxLogs directory, enqueues the message with CrashReportIntentService, then writes disk,
     * memory, network and logcat reports through Log2's file factory.
     */
    private class CrashDumpListener implements CrashReporter {
        private File logFile;
        public CrashDumpListener(File output) {
            this.logFile = output;
        }

        @Override
        public void report(String msg) {
            SystemFileDumper.dumpMemoryInfo(logFile);

            //trigger the intent service to send the report
            Intent failure = new Intent();
            failure.putExtra("CRASH_ERROR_MESSAGE", msg);

            CrashReportIntentService.enqueueCrashReport(application, failure);
            try {

                // The crash report is already enqueued at this point, so an exception from any of
                // these four writers skips the remaining ones but not the report itself.
                StorageCollector.writeStorageInfo(application, Log2.getFileFactory(), "Crash.DiskInfo");
                MemoryInfoReporter.report(application, Log2.getFileFactory(), "Crash.ProcMemoryInfo");
                NetworkInfoReporter.report(application, Log2.getFileFactory(), "Crash.NetworkInfo");
                LogcatReporter.report(application, Log2.getFileFactory(), "Crash.Logcat");

            } catch (IllegalArgumentException e) {
                Log2.warn(TAG, "Exception when dumping info to file", e);
            } catch (IOException e) {
                Log2.warn(TAG, "Exception when dumping info to file", e);
            } catch (TaskException e) {
                Log2.warn(TAG, "Exception when dumping info to file", e);
            }
        }
    }

    /**
     * A second call logs an error and keeps the first instance, ignoring the application passed
     * in.
     */
    public static void init(SFApplication application) {
        if (instance != null) {
            Log2.error(TAG, new Exception("AppViewModel already initialized"));
        } else {
            instance = new AppViewModel(application);
        }

    }

    /**
     * Listens for lock, wipe, poison pill and expired-token actions. From TIRAMISU onward the
     * receiver is registered as not exported, so other apps cannot send to it; older versions use
     * the overload without flags.
     */
    private void registerChangeUserReceivers(SFApplication application) {
        Log2.debug(TAG, "Registering Broadcast receivers for change user");

        IntentFilter changeUserIntentFilter = new IntentFilter();

        changeUserIntentFilter.addAction("com.bradarex.mobile.broadcast.changeuser.lock");
        changeUserIntentFilter.addAction("com.bradarex.mobile.broadcast.changeuser.wipe");
        changeUserIntentFilter.addAction("com.bradarex.mobile.broadcast.changeuser.poisonpill");
        // handles an expired token
        changeUserIntentFilter.addAction("com.bradarex.mobile.broadcast.changeuser.token_expired");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(new ChangeUserBroadcastReceiver(), changeUserIntentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(new ChangeUserBroadcastReceiver(), changeUserIntentFilter);
        }
    }

    /**
     * Tracks the launch with the given action and then its stop event; clearing launchState under
     * the lock makes only the first call record anything.
     */
    public synchronized void recordLaunch(EventAction action) {
        if (launchState == null) return;

        Log2.track(AppEvent.AppLaunching, launchState, action);
        Log2.track(AppEvent.AppLaunching, SessionState.stopDone(launchState));

        launchState = null;
    }

    /**
     * Each service is stopped in its own try, so a failure for one does not keep the others
     * running.
     */
    private void stopServices(Context context) {

        Class[] services = new Class[]{
                TransferService.class,
                SFFileWatcherService.class,
                SyncService.class
        };
        for (Class serviceName : services) {
            try {

                Intent intent = new Intent(context, serviceName);
                context.stopService(intent);
            } catch (Exception e) {
                Log2.error(TAG, "Exception while stopping service", e);
            }

        }

    }

    /**
     * Retries getRunningAppProcesses once if it returns null, then returns the entry whose pid
     * equals this process's pid, or null when both calls return null or no entry matches.
     */
    public static ActivityManager.RunningAppProcessInfo getCurrentProcessInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List runningAppProcesses = am.getRunningAppProcesses();

        // the first invocation may return null, so invoke it again
        if (runningAppProcesses == null) {
            Log2.error(TAG, new Exception("getRunningAppProcesses returned null in it's first invocation"));
            runningAppProcesses = am.getRunningAppProcesses();
        }

        ActivityManager.RunningAppProcessInfo processInfo = null;
        if (runningAppProcesses != null) {
            Iterator i = runningAppProcesses.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) i.next();
                if (info.pid == android.os.Process.myPid()) {
                    processInfo = info;
                    break;
                }
            }
        } else {
            Log2.error(TAG, new Exception("getRunningAppProcesses returned null in it's second invocation"));
        }
        return processInfo;
    }

    /**
     * Stores the MAM connection setting and applies the matching interceptor to the SDK.
     *
     * @param useMamConnection
     */
    public void setMamConnections(boolean useMamConnection) {
        // Written under the same group and key that shouldUseMamConnections reads when
        // enabledByDefault; default exclusions are applied before the SDK gets the interceptor,
        // and false passes null to the SDK.
        ServiceLocator.getPreferenceStore().putBoolean("pref_appviewmodel", "use_mamsdk_connections", useMamConnection);

        DefaultExcludedDomains.applyDefaults();

        SFSdk.setCitrixInterceptor(useMamConnection ?
                AppViewModel.getInstance().getCitrixInterceptor() :
                null);
    }
}

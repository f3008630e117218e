/*
 * Builds and hands out the app's service implementations, one shared instance per implementation
 * class. The constructor registers this object with ServiceLocator and then builds the event bus
 * service at once; every other service is built on its first request. Each getter maps an
 * interface to a concrete class and goes through createService, which returns the cached instance
 * or constructs one by reflection, caches it, and attaches a cache-update listener to
 * offline-aware services. A few getters choose at call time: the share intent handler by auth
 * type, the transfer manager by a network-state setting, and the MDX service by the detected SDK.
 */
package com.bradarex.mvvm.services;

import android.app.Application;
import android.content.Context;

import com.pelvaro.sharefile.api.models.SFODataObject;
import com.bradarex.mobile.mdx2.MamSdkUtil;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.discovery.AmlTokenProvider;
import com.bradarex.mvvm.accounts.AccountsServiceImpl;
import com.bradarex.mvvm.services.AppResourceProvider;
import com.bradarex.mvvm.services.audio.RecordingServiceController;
import com.bradarex.mvvm.auth.factory.AuthRequestFactory;
import com.bradarex.mvvm.cache.LruBitmapCache;
import com.bradarex.mvvm.capability.CapabilityService;
import com.bradarex.mvvm.distribution.ManagementChannel;
import com.bradarex.mvvm.filetask.OpenFileWithQueueSupportService;
import com.bradarex.mvvm.migration2.AppMigrationService;
import com.bradarex.mvvm.platform.externalapps.ExportAppsService;
import com.bradarex.mvvm.services.push.PushRegistrationManager;
import com.bradarex.mvvm.viewmodel.cache.ViewModelCacheService;
import com.bradarex.mvvm.viewmodel.storage.BookmarkService;
import com.bradarex.mvvm.cache2.CacheServiceImpl;
import com.bradarex.mvvm.cache2.DataAccessServiceImpl;
import com.bradarex.mvvm.cache2.LocalDataStore;
import com.bradarex.mvvm.accounts.CredentialsServiceImpl;
import com.bradarex.mvvm.platform.display.DisplayOrientation;
import com.bradarex.mvvm.editing2.InternalEditorLauncher;
import com.bradarex.mvvm.platform.events.EventBusService;
import com.bradarex.mvvm.connectors.OfflineAwareService;
import com.bradarex.mvvm.viewmodel.storage.FileService;
import com.bradarex.mvvm.services.PendingUploadCounter;
import com.bradarex.mvvm.help.HelpAndFeedbackImpl;
import com.bradarex.mvvm.storage.local.LocalFileService;
import com.bradarex.mvvm.mdxservice.LegacyMdxService;
import com.bradarex.mvvm.mdxservice.MamServiceFactory;
import com.bradarex.mvvm.network.NetworkMonitorService;
import com.bradarex.mvvm.notification.NotificationChannelHelper;
import com.bradarex.mvvm.data.offline.OfflineDataRetriever;
import com.bradarex.mvvm.auth.prefs.SharedPrefsStore;
import com.bradarex.mvvm.share.ShareService;
import com.bradarex.mvvm.auth.sso.AbstractSsoService;
import com.bradarex.mvvm.auth.sso.SsoLibService;
import com.bradarex.mvvm.auth.sso.WsAuthType;
import com.bradarex.mvvm.services.fileprovider.FileUriResolver;
import com.bradarex.mvvm.platform.externalapps.ExternalViewerService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import app.log.core.Log2;

public class StandardServices implements AppComponents {

    private static final String TAG = "StandardServices";

    /**
     * Keyed by implementation class, not by interface, so getters naming the same class share one
     * instance: getAnalytics and getEventBus both get the one EventBusService, and
     * getAuthContextProvider and getSsoLibService the one SsoLibService. An entry already present
     * before a class's first request is returned as is, without construction. Reads and writes
     * inside createService are serialized by its synchronized modifier.
     */
    protected HashMap<Class, Object> serviceCache = new HashMap<>();
    /**
     * Passed to any service constructor whose single parameter is a Context type.
     */
    private final Application application;

    public StandardServices(Application application) {
        this.application = application;
        // Registration comes before the first service is built, so a service constructor that asks
        // ServiceLocator for the provider during getAnalytics already finds this instance.
        ServiceLocator.setProvider(this);
        //Kickoff EventBusService
        getAnalytics();
    }

    /**
     * Each getter names the implementation class behind its interface; the cast is checked only
     * when the instance is returned, so a class that doesn't implement the interface fails with
     * ClassCastException at that call, after it has already been cached.
     */
    @Override
    public FileListProvider getFileListProvider() {
        return (FileListProvider) createService(ExternalViewerService.class);
    }

    @Override
    public OfflineItemStore getOfflineItemStore() {
        return (OfflineItemStore) createService(BookmarkService.class);
    }

    @Override
    public ItemListener getAnalytics() {
        return (ItemListener) createService(EventBusService.class);
    }

    @Override
    public PreferenceStore getPreferenceStore() {
        return (PreferenceStore) createService(SharedPrefsStore.class);
    }

    @Override
    public SelectionActions getSelectionActions() {
        return (SelectionActions) createService(ShareService.class);
    }

    @Override
    @Deprecated
    public AuthContextProvider getAuthContextProvider() {
        // Deprecated alias that returns the same cached SsoLibService instance as
        // getSsoLibService, whatever the current auth type is.
        return getSsoLibService();
    }

    @Override
    public ContextLabelSource getContextLabelSource() {
        return (ContextLabelSource) createService(ManagementChannel.class);
    }

    @Override
    public ActivityActionHandler getActivityActionHandler() {
        return (ActivityActionHandler) createService(HelpAndFeedbackImpl.class);
    }

    @Override
    public ItemNavigator getItemNavigator() {
        return (ItemNavigator) createService(CredentialsServiceImpl.class);
    }

    @Override
    public ShareFileApi getPreferences() {
        // The OfflineAwareService built here receives the cache-update listener in createService;
        // getTransferManager returns this same instance when its setting is on.
        return (ShareFileApi) createService(OfflineAwareService.class);
    }

    @Override
    public FileReadService getFileReadService() {
        return (FileReadService) createService(NetworkMonitorService.class);
    }

    @Override
    public CapabilityChecker getCapabilityChecker() {
        return (CapabilityChecker) createService(CapabilityService.class);
    }

    @Override
    public ShareItemLoader getDownloadManager() {
        return (ShareItemLoader) createService(OfflineDataRetriever.class);
    }

    @Override
    public TransferActions getTransferActions() {
        return (TransferActions) createService(AnalyticsFolderEvents.class);
    }

    @Override
    public TempFileService getTempFileService() {
        return (TempFileService) createService(LocalFileService.class);
    }

    @Override
    public DocumentPreviewService getDocumentPreviewService() {
        return (DocumentPreviewService) createService(FileService.class);
    }

    @Override
    public UploadCounter getUploadCounter() {
        return (UploadCounter) createService(PendingUploadCounter.class);
    }

    @Override
    public NotificationFactory getNotificationFactory() {
        return (NotificationFactory) createService(NotificationChannelHelper.class);
    }

    @Override
    public AppEventSink getAppEventSink() {
        return (AppEventSink) createService(SyncActionHandler.class);
    }

    @Override
    public TempFileEditor getTempFileEditor() {
        return (TempFileEditor) createService(TransferQueueServiceImpl.class);
    }

    @Override
    public LocalDataStore getCacheStore() {
        return (LocalDataStore) createService(CacheServiceImpl.class);
    }

    @Override
    public StringResources getConnectorRegistry() {
        return (StringResources) createService(AppResourceProvider.class);
    }

    @Override
    public Readiness getReadiness() {
        return (Readiness) createService(DisplayOrientation.class);
    }

    @Override
    public ContextMenuView getAudioService() {
        return (ContextMenuView) createService(RecordingServiceController.class);
    }

    @Override
    public TempFileActions getTempFileActions() {
        return (TempFileActions) createService(InternalEditorLauncher.class);
    }

    @Override
    public UriFactory getUriFactory() {
        return (UriFactory) createService(FileUriResolver.class);
    }

    @Override
    public ItemRepository getItemRepository() {
        return (ItemRepository) createService(AccountsServiceImpl.class);
    }

    @Override
    public ShareIntentHandler getShareIntentHandler() {
        // The auth type is read on every call, so the handler follows changes to it; the raw
        // result of get() is cast to WsAuthType, and a null value would make the switch throw
        // NullPointerException before any case runs.
        switch ((WsAuthType) AbstractSsoService.getWsAuthType().get()) {
            case AML:
                return getAmlService();
            case LIB_SSO:
                return getSsoLibService();
            default:
                // Any other auth type is logged with a freshly built exception that is never
                // thrown, used only to carry the message and stack trace, and the AML service is
                // returned.
                Log2.error(TAG, new Exception("getWorkspaceSSOService() called for WSAuthType: " +
                        String.valueOf(AbstractSsoService.getWsAuthType().get()) + "!!!"));
                return getAmlService();
        }
    }

    /**
     * Public so callers can fetch the AML service directly, bypassing the auth-type switch; it
     * logs at debug level on every call, cached or not.
     */
    public ShareIntentHandler getAmlService() {
        Log2.debug(TAG, "getAMLService");
        return (ShareIntentHandler) createService(AmlTokenProvider.class);
    }

    public AuthContextProvider getSsoLibService() {
        Log2.debug(TAG, "getSSOLibService");
        return (AuthContextProvider) createService(SsoLibService.class);
    }

    @Override
    public com.bradarex.mvvm.cache2.DataAccess getDataAccess() {
        return (com.bradarex.mvvm.cache2.DataAccess) createService(DataAccessServiceImpl.class);
    }

    /**
     * The setting is read on every call and both candidates stay cached, so flipping it moves
     * callers between the two existing instances without rebuilding either.
     */
    @Override
    public ShareItemLoader getTransferManager() {
        // The settings flag selects between the offline-aware service and the default loader
        return ViewModelRegistry.getNetworkState().getOfflineAwareLoaderSetting().get()
                ? getPreferences() : getDownloadManager();
    }

    @Override
    public SyncStateController getSyncStateController() {
        return (SyncStateController) createService(AppMigrationService.class);
    }

    @Override
    public TempFileFetcher getTempFileFetcher() {
        return (TempFileFetcher) createService(OpenFileWithQueueSupportService.class);
    }

    @Override
    public FolderEvents getFolderEvents() {
        return (FolderEvents) createService(PushRegistrationManager.class);
    }

    @Override
    public ShareTargetResolver getShareTargetResolver() {
        return (ShareTargetResolver) createService(ExportAppsService.class);
    }

    @Override
    public ItemCache getItemCache() {
        return (ItemCache) createService(ViewModelCacheService.class);
    }

    @Override
    public SorterProvider getSorterProvider() {
        return (SorterProvider) createService(AuthRequestFactory.class);
    }

    @Override
    public BitmapCache getBitmapCache() {
        return (BitmapCache) createService(LruBitmapCache.class);
    }

    @Override
    public ItemListener getEventBus() {
        // Alias of getAnalytics, so both return the one EventBusService created in the
        // constructor.
        return getAnalytics();
    }

    /**
     * Returns the cached instance or builds one while holding this object's lock; Java locks are
     * reentrant, so a service constructor that calls another getter on the same thread doesn't
     * block on it. T is inferred at the call site and the cast is unchecked, which is why each
     * getter casts again.
     */
    protected synchronized <T> T createService(Class serviceClass) {
        Object service = serviceCache.get(serviceClass);
        if (service != null) {
            return (T) service;
        }
        try {
            Log2.verbose(TAG, "Attempt to create service:" + serviceClass.getSimpleName());

            // Only public constructors are tried, and the first usable one in the array wins: one
            // with no parameters, or one whose single parameter is declared as Context or
            // Application, which receives the application. getConstructors returns them in no
            // guaranteed order, so a class with both kinds may be built either way.
            for (Constructor c : serviceClass.getConstructors()) {
                Class[] parameterTypes = c.getParameterTypes();
                if (parameterTypes == null || parameterTypes.length == 0) {
                    service = c.newInstance();
                    break;
                }

                if (parameterTypes.length == 1 && Context.class.isAssignableFrom(parameterTypes[0])) {
                    service = c.newInstance(application);
                    break;
                }
            }

            // Nothing is cached on this path, so a later request for the same class tries again
            // and throws again.
            if (service == null) {
                throw new RuntimeException("Didn't find compatible constructor");
            }

            // Cached before the listener is attached; the listener calls getCacheStore only when a
            // result arrives, so CacheServiceImpl is built at that point if it doesn't exist yet,
            // not during this call.
            serviceCache.put(serviceClass, service);

            // Runs only on the creating call, since cached instances return earlier; instanceof
            // also matches subclasses of OfflineAwareService.
            if(service instanceof OfflineAwareService) {
                ((OfflineAwareService)service).setListener(new ShareFileApi.ApiCallback() {
                    @Override
                    public void onResult(com.pelvaro.sharefile.api.m.SFApiQuery entity, Account2 account, SFODataObject object) {
                        getCacheStore().applyUpdate(entity, account, object);
                    }
                });
            }

            return (T) service;
        } catch (InstantiationException e) {
            throw new RuntimeException("Can't create service for: " + serviceClass.getName());
        } catch (InvocationTargetException e) {
            logCreationFailure(e, serviceClass);
            throw new RuntimeException("Can't create service for: " + serviceClass.getName());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Can't create service for: " + serviceClass.getName());
        }
    }

    /**
     * Logs the exception the constructor threw, or, when the wrapper has no cause, a new exception
     * naming the class. Any Throwable raised while logging is itself logged and swallowed, so the
     * caller still goes on to throw its RuntimeException.
     */
    private void logCreationFailure(InvocationTargetException e, Class serviceClass) {
        try {
            Throwable cause = e.getCause();
            if (cause != null) {

                Log2.error(TAG, cause);
            } else {

                Exception exception = new Exception("Got No cause for InvocationTargetException to class: " +
                        serviceClass.getSimpleName());
                Log2.error(TAG, exception);
            }
        } catch (Throwable initException) {
            Log2.error(TAG, initException);
        }
    }

    @Override
    public MdxServiceContract getMdxService() {
        try {
            // MamServiceFactory picks the implementation class for the SDK that MamSdkUtil detects
            // for the application. Any Throwable from detection or construction is logged and
            // LegacyMdxService is used; a failed construction isn't cached, so each later call
            // tries the detected class again and logs again before falling back.
            return (MdxServiceContract) createService(MamServiceFactory.getServiceClass(MamSdkUtil.getMamSdk(application)));
        } catch (Throwable t){
            Log2.error(TAG, t);
            //Just continue with LegacyMdxService()
        }
        return (MdxServiceContract) createService(LegacyMdxService.class);
    }

}

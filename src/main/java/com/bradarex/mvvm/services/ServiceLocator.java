/*
 * Hands out app services from one static reference. That reference is the only state here. Each
 * getter reads it through getProvider on every call and forwards to the matching AppComponents
 * method. So setProvider must run first, and a later setProvider changes what later calls return.
 * Nothing is cached or created in this class.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mvvm.cache2.DataAccess;
import com.bradarex.mvvm.cache2.LocalDataStore;

/**
 * Static access point for app services. Every getter delegates to the AppComponents passed to
 * setProvider. Calling any getter before that, or after setting null, throws RuntimeException("not
 * initialized"). Some getter names here differ from the type returned, so check the type rather
 * than the name.
 */
public class ServiceLocator {


    /**
     * Shared by all getters and replaced only by setProvider. Services fetched before a
     * replacement stay with their callers.
     */
    private static AppComponents provider;


    public static FileReadService getFileReadService() {

        return getProvider().getFileReadService();
    }

    public static NotificationFactory getNotificationFactory() {

        return getProvider().getNotificationFactory();
    }

    /**
     * Returns ShareItemLoader, the same type as getTransferManager, but through a separate
     * provider method, so the two need not be the same object.
     */
    public static ShareItemLoader getDownloadManager() {

        return getProvider().getDownloadManager();
    }

    public static TempFileFetcher getTempFileFetcher() {

        return getProvider().getTempFileFetcher();
    }

    public static FolderEvents getFolderEvents() {

        return getProvider().getFolderEvents();
    }

    /**
     * AppResourceProvider.getFolderIconResId calls back through this getter, so folder icons need
     * the provider to be set.
     */
    public static StringResources getConnectorRegistry() {

        return getProvider().getConnectorRegistry();
    }

    public static ShareFileApi getPreferences() {

        return getProvider().getPreferences();
    }

    public static SelectionActions getSelectionActions() {

        return getProvider().getSelectionActions();
    }

    public static PreferenceStore getPreferenceStore() {

        return getProvider().getPreferenceStore();
    }

    public static SorterProvider getSorterProvider() {

        return getProvider().getSorterProvider();
    }

    public static TempFileEditor getTempFileEditor() {

        return getProvider().getTempFileEditor();
    }

    public static UploadCounter getUploadCounter() {

        return getProvider().getUploadCounter();
    }

    public static ItemCache getItemCache() {

        return getProvider().getItemCache();
    }

    public static ShareIntentHandler getShareIntentHandler() {

        return getProvider().getShareIntentHandler();
    }

    public static ItemRepository getItemRepository() {

        return getProvider().getItemRepository();
    }

    /**
     * Stores the provider as given, null included. No check happens until a getter calls
     * getProvider.
     */
    public static void setProvider(AppComponents provider) {

        ServiceLocator.provider = provider;
    }

    /**
     * getEventBus and getAnalytics both return ItemListener, from separate provider methods. The
     * method name decides which one a caller gets.
     */
    public static ItemListener getEventBus() {

        return getProvider().getEventBus();
    }

    public static BitmapCache getBitmapCache() {

        return getProvider().getBitmapCache();
    }

    public static OfflineItemStore getOfflineItemStore() {

        return getProvider().getOfflineItemStore();
    }

    public static LocalDataStore getCacheStore() {

        return getProvider().getCacheStore();
    }

    public static CapabilityChecker getCapabilityChecker() {

        return getProvider().getCapabilityChecker();
    }

    public static UriFactory getUriFactory() {

        return getProvider().getUriFactory();
    }

    public static ItemNavigator getItemNavigator() {

        return getProvider().getItemNavigator();
    }

    public static DataAccess getDataAccess() {

        return getProvider().getDataAccess();
    }

    public static ShareItemLoader getTransferManager() {

        return getProvider().getTransferManager();
    }

    public static Readiness getReadiness() {

        return getProvider().getReadiness();
    }

    public static ItemListener getAnalytics() {

        return getProvider().getAnalytics();
    }

    public static ShareTargetResolver getShareTargetResolver() {

        return getProvider().getShareTargetResolver();
    }

    public static FileListProvider getFileListProvider() {

        return getProvider().getFileListProvider();
    }

    public static ContextLabelSource getContextLabelSource() {

        return getProvider().getContextLabelSource();
    }

    public static TransferActions getTransferActions() {

        return getProvider().getTransferActions();
    }

    /**
     * Reads the field once into a local, so the null check and the return see the same value even
     * if setProvider runs in between.
     */
    private static AppComponents getProvider() {

        AppComponents provider = ServiceLocator.provider;
        if (provider == null) {
            throw new RuntimeException("not initialized");
        }
        return provider;
    }

    public static ActivityActionHandler getActivityActionHandler() {

        return getProvider().getActivityActionHandler();
    }

    public static TempFileActions getTempFileActions() {

        return getProvider().getTempFileActions();
    }

    public static AppEventSink getAppEventSink() {

        return getProvider().getAppEventSink();
    }


    public static AuthContextProvider getAuthContextProvider() {

        return getProvider().getAuthContextProvider();
    }

    public static TempFileService getTempFileService() {

        return getProvider().getTempFileService();
    }

    public static DocumentPreviewService getDocumentPreviewService() {

        return getProvider().getDocumentPreviewService();
    }

    // The string resources component also serves as the string resolver.
    public static StringResolver getStringResolver() {

        // Returns the very object getConnectorRegistry returns, so replacing that component
        // changes both.
        return getProvider().getConnectorRegistry();
    }

    public static MdxServiceContract getMdxService() {

        return getProvider().getMdxService();
    }

    /**
     * Returns ContextMenuView whatever the name suggests; callers get what the provider's
     * getAudioService gives.
     */
    public static ContextMenuView getAudioService() {

        return getProvider().getAudioService();
    }

    public static SyncStateController getSyncStateController() {

        return getProvider().getSyncStateController();
    }
}

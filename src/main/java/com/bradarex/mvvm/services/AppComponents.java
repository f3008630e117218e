package com.bradarex.mvvm.services;

import com.bradarex.mvvm.cache2.DataAccess;
import com.bradarex.mvvm.cache2.LocalDataStore;

/**
 * Single access point for the service objects, under the names ServiceLocator hands them out by.
 * getDownloadManager and getTransferManager both return ShareItemLoader; the second picks the loader by
 * the app settings (the offline-aware service, which hands offline work to the first).
 */
public interface AppComponents {
    FileReadService getFileReadService();

    NotificationFactory getNotificationFactory();

    ShareItemLoader getDownloadManager();

    TempFileFetcher getTempFileFetcher();

    FolderEvents getFolderEvents();

    StringResources getConnectorRegistry();

    ShareFileApi getPreferences();

    SelectionActions getSelectionActions();

    PreferenceStore getPreferenceStore();

    SorterProvider getSorterProvider();

    TempFileEditor getTempFileEditor();

    UploadCounter getUploadCounter();

    ItemCache getItemCache();

    ShareIntentHandler getShareIntentHandler();

    ItemRepository getItemRepository();

    ItemListener getEventBus();

    BitmapCache getBitmapCache();

    OfflineItemStore getOfflineItemStore();

    LocalDataStore getCacheStore();

    CapabilityChecker getCapabilityChecker();

    UriFactory getUriFactory();

    ItemNavigator getItemNavigator();

    DataAccess getDataAccess();

    ShareItemLoader getTransferManager();

    Readiness getReadiness();

    ItemListener getAnalytics();

    ShareTargetResolver getShareTargetResolver();

    FileListProvider getFileListProvider();

    ContextLabelSource getContextLabelSource();

    TransferActions getTransferActions();

    ActivityActionHandler getActivityActionHandler();

    TempFileActions getTempFileActions();

    AppEventSink getAppEventSink();

    AuthContextProvider getAuthContextProvider();

    TempFileService getTempFileService();

    DocumentPreviewService getDocumentPreviewService();

    MdxServiceContract getMdxService();

    SyncStateController getSyncStateController();

    ContextMenuView getAudioService();
}

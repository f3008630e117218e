package com.bradarex.mvvm.services;

import com.bradarex.mvvm.cache2.DataAccess;
import com.bradarex.mvvm.cache2.LocalDataStore;

/**
 * Single access point for the service objects. getItemLoader and getShareItemLoader both return
 * ShareItemLoader. getTransferActions and getFolderEvents are separate types, and
 * AnalyticsFolderEvents implements TransferActions, not FolderEvents.
 */
public interface AppComponents {
    ShareItemLoader getItemLoader();

    FileReadService getFileReadService();

    Readiness getReadiness();

    ShareIntentHandler getShareIntentHandler();

    DataAccess getDataAccess();

    UriFactory getUriFactory();

    SorterProvider getSorterProvider();

    PreferenceStore getPreferenceStore();

    UploadCounter getUploadCounter();

    ContextLabelSource getContextLabelSource();

    DocumentPreviewService getDocumentPreviewService();

    CapabilityChecker getCapabilityChecker();

    ShareTargetResolver getShareTargetResolver();

    StringResources getStringResources();

    TransferActions getTransferActions();

    SyncStateController getSyncStateController();

    LocalDataStore getLocalDataStore();

    ShareItemLoader getShareItemLoader();

    TempFileFetcher getTempFileFetcher();

    OfflineItemStore getOfflineItemStore();

    AppEventSink getAppEventSink();

    TempFileActions getTempFileActions();

    ItemListener getItemListener();

    NotificationFactory getNotificationFactory();

    ContextMenuView getContextMenuView();

    MdxServiceContract getMdxServiceContract();

    ItemRepository getItemRepository();

    TempFileService getTempFileService();

    ShareFileApi getShareFileApi();

    ActivityActionHandler getActivityActionHandler();

    AuthContextProvider getAuthContextProvider();

    FileListProvider getFileListProvider();

    FolderEvents getFolderEvents();

    ItemNavigator getItemNavigator();

    ItemCache getItemCache();

    TempFileEditor getTempFileEditor();

    BitmapCache getBitmapCache();

    SelectionActions getSelectionActions();
}

/*
 * The app's events. Each constant holds its own ValueHolder of SessionState, so a state pushed on
 * an event can later be popped from that same constant. Enum constants exist once per class
 * loader, so each slot is shared by all code, and all threads, that use that event. pop returns
 * whatever takeValue yields from the event's holder.
 */
package app.session;

import app.holder.ValueHolder;

public enum AppEvent {
    Screen, Session, SetSessionInfo, AppLaunching,
    Helper, Background, Foreground, Exit, AddAccount, SelectAccount, DeleteAccount, FirstTimeAddAccount,
    CreateFolder, CreateConnector, CreateFile, CreateNote, CreateFolderWidget,
    ConnectionChanged, CellularSyncChanged, CellularTransferChanged,
    Details, ThumbnailFetching,
    EditFile, External, MediaCapture, MediaSelect, FolderNav, CaptureMedia, SelectMedia,
    PinpassEnabledAdmin, PinpassEnabledUser, PinpassDisabled,
    BiometricsEnabled, BiometricsDisabled,
    Share, ShareRecipients,
    ShareAddressbook, ShareAddressbookSelected, ShareWithShareFile, ShareWithEmail, ShareWithLink,
    QueuePause, QueueResume, QueueRemove, QueueRemoveAll,
    RequestFile, RequestLink, RequestRecipients, RequestAddressbook, RequestAddressbookSelected,
    Adduser, AdduserRecipients, AdduserAddressbook, AdduserAddressbookSelected,
    AddToSync, RemoveFromSync, RemoveCachedFiles,
    DownloadSync, DownloadOnDemand, UploadOnDemand,
    ViewFile, DashPrefChanged,
    MdxMigrateDownloadFromAppStore,
    NPSDisplayed, NPSSubmitted, NPSCancelled,
    FolderViewType,
    PushNotificationTap,
    UniversalMigrationCompleted;
    /**
     * One holder per constant, created when the enum initializes.
     */
    private ValueHolder<SessionState> pending = new ValueHolder<>();

    public void push(final SessionState state) {
        this.pending.setValue(state);
    }

    public SessionState pop() {
        return this.pending.takeValue();
    }
}

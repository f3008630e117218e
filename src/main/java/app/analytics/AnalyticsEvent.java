/*
 * Enumerates every analytics event the app can report, pairing each constant with the
 * EventCategory it belongs to and the tag sent for it. The tag, not the constant name, is what
 * toString returns, so any code that formats an event as text emits the tag. Many events come as
 * start, finish and timing triples for one operation. Several tags repeat under different
 * categories, so an event is identified only by its category and tag together. AnalyticsTracker
 * methods take the category and the event as separate arguments, and getCategory supplies the
 * matching category.
 */
package app.analytics;

/*
 Defines all analytics events and their EventCategory.
 */


public enum AnalyticsEvent {
    /**
     * Placeholder event in the Undefined category; its tag is the same "(none)" text that
     * EventAction.None prints.
     */
    None(EventCategory.Undefined, "(none)"),

    // App
    LaunchStart(EventCategory.App, "launch_start"),
    LaunchFinish(EventCategory.App, "launch_finish"),
    LaunchTiming(EventCategory.App, "launch_timing"),
    HelperMode(EventCategory.App, "helper_mode"),
    EnterBackground(EventCategory.App, "enter_background"),
    EnterForeground(EventCategory.App, "enter_foreground"),
    Exit(EventCategory.App, "exit"),

    // Account
    AddAccountStart(EventCategory.Account, "addaccount_start"),
    /**
     * Each account operation has start, finish and timing tags, all built as operation name plus
     * suffix.
     */
    AddAccountFinish(EventCategory.Account, "addaccount_finish"),
    AddAccountTiming(EventCategory.Account, "addaccount_timing"),
    SelectAccountStart(EventCategory.Account, "selectaccount_start"),
    SelectAccountFinish(EventCategory.Account, "selectaccount_finish"),
    SelectAccountTiming(EventCategory.Account, "selectaccount_timing"),
    DeleteAccountStart(EventCategory.Account, "deleteaccount_start"),
    DeleteAccountFinish(EventCategory.Account, "deleteaccount_finish"),
    DeleteAccountTiming(EventCategory.Account, "deleteaccount_timing"),

    // Create
    CreateFolderStart(EventCategory.Create, "createfolder_start"),
    CreateFolderFinish(EventCategory.Create, "createfolder_finish"),
    CreateFolderTiming(EventCategory.Create, "createfolder_timing"),
    CreateConnectorStart(EventCategory.Create, "createconnector_start"),
    CreateConnectorFinish(EventCategory.Create, "createconnector_finish"),
    CreateConnectorTiming(EventCategory.Create, "createconnector_timing"),
    CreateFileStart(EventCategory.Create, "createfile_start"),
    CreateFileFinish(EventCategory.Create, "createfile_finish"),
    CreateFileTiming(EventCategory.Create, "createfile_timing"),
    CreateNoteStart(EventCategory.Create, "createnote_start"),
    CreateNoteFinish(EventCategory.Create, "createnote_finish"),
    CreateNoteTiming(EventCategory.Create, "createnote_timing"),
    CreateFolderWidget(EventCategory.Create, "create_folder_widget"),

    // Connection
    ConnectionChanged(EventCategory.Connection, "connection_changed"),
    CellularWarning(EventCategory.Connection, "cellular_warning"),
    CellularTransferAllowed(EventCategory.Connection, "cellular_transfer_allowed"),
    CellularSyncAllowed(EventCategory.Connection, "cellular_sync_allowed"),

    // Navigate
    TopFolder(EventCategory.Navigate, "topfolder"),
    /**
     * The constant name ends in Time, but the tag is folder_nav_timing, so reported data must be
     * searched by the tag.
     */
    FolderNavTime(EventCategory.Navigate, "folder_nav_timing"),

    // Details
    Item(EventCategory.Details, "item"),
    ThumbnailFetchtime(EventCategory.Details, "thumbnail_fetchtime"),

    // Edit
    EditFileStart(EventCategory.Edit, "editfile_start"),
    EditFileFinish(EventCategory.Edit, "editfile_finish"),
    EditFileTiming(EventCategory.Edit, "editfile_timing"),

    // External
    ExtAppStart(EventCategory.External, "ext_app_start"),
    ExtAppFinish(EventCategory.External, "ext_app_finish"),
    ExtAppTiming(EventCategory.External, "ext_app_timing"),


    // Media
    Capture(EventCategory.Media, "capture"),
    Select(EventCategory.Media, "select"),

    // Security
    PinPassCodeEnabledAdmin(EventCategory.Security, "pinpasscode_enabled_admin"),
    PinPassCodeEnabledUser(EventCategory.Security, "pinpasscode_enabled_user"),
    PinPassCodeDisabled(EventCategory.Security, "pinpasscode_disabled"),
    BiometricsEnabled(EventCategory.Security, "biometrics_enabled"),
    BiometricsDisabled(EventCategory.Security, "biometrics_disabled"),

    // Share
    SharefileStart(EventCategory.Share, "sharefile_start"),
    SharefileFinish(EventCategory.Share, "sharefile_finish"),
    SharefileTiming(EventCategory.Share, "sharefile_timing"),
    Recipients(EventCategory.Share, "recipients"),
    Addressbook(EventCategory.Share, "addressbook"),
    AddressbookEnumtime(EventCategory.Share, "addressbook_enumtime"),
    /**
     * These three tags contain the literal text <type>, and toString returns it unchanged; nothing
     * in this enum substitutes it.
     */
    ShareEmail(EventCategory.Share, "email_<type>"),
    ShareEmailFinish(EventCategory.Share, "email_<type>_finish"),
    ShareEmailLinkFetchtime(EventCategory.Share, "email_<type>_fetchtime"),
    ShareLink(EventCategory.Share, "link"),
    ShareLinkFetchtime(EventCategory.Share, "link_fetchtime"),


    // Queue
    QueuePause(EventCategory.Queue, "queue_pause"),
    QueueResume(EventCategory.Queue, "queue_resume"),
    QueueRemoveItem(EventCategory.Queue, "queue_remove_item"),
    QueueRemoveAll(EventCategory.Queue, "queue_remove_all"),

    // Request
    RequestSharefileStart(EventCategory.Request, "sharefile_start"),
    RequestSharefileFinish(EventCategory.Request, "sharefile_finish"),
    RequestSharefileTiming(EventCategory.Request, "sharefile_timing"),
    RequestRecipients(EventCategory.Request, "recipients"),
    RequestAddressbook(EventCategory.Request, "addressbook"),
    RequestAddressbookEnumtime(EventCategory.Request, "addressbook_enumtime"),

    // Access
    AdduserStart(EventCategory.Access, "adduser_start"),
    AdduserFinish(EventCategory.Access, "adduser_finish"),
    AdduserTiming(EventCategory.Access, "adduser_timing"),
    /**
     * recipients, addressbook and addressbook_enumtime appear here a third time, now under Access,
     * after Share and Request.
     */
    AdduserRecipients(EventCategory.Access, "recipients"),
    AdduserAddressbook(EventCategory.Access, "addressbook"),
    AdduserAddressbookEnumtime(EventCategory.Access, "addressbook_enumtime"),
    EdituserStart(EventCategory.Access, "edituser_start"),
    EdituserFinish(EventCategory.Access, "edituser_finish"),
    Deleteuser(EventCategory.Access, "deleteuser"),

    // Goal
    Ftuaddaccount(EventCategory.Goal, "ftuaddaccount"),

    // Sync
    AddtoSync(EventCategory.Sync, "addtosync"),
    RemoveFromSync(EventCategory.Sync, "removefromsync"),
    RemoveCacheFiles(EventCategory.Sync, "removecachefiles"),

    // Transfer
    DownloadFileStartSync(EventCategory.Transfer, "downloadfile_start_sync"),
    DownloadFileFinishSync(EventCategory.Transfer, "downloadfile_finish_sync"),
    /**
     * The upload tags carry no sync or ondemand suffix, unlike the download tags around them, so
     * an upload's mode cannot be read from its tag alone.
     */
    UploadFileStartOndemand(EventCategory.Transfer, "uploadfile_start"),
    UploadFileFinishOndemand(EventCategory.Transfer, "uploadfile_finish"),
    DownloadFileStartOndemand(EventCategory.Transfer, "downloadfile_start_ondemand"),
    DownloadFileFinishOndemand(EventCategory.Transfer, "downloadfile_finish_ondemand"),

    // View
    ViewFileStart(EventCategory.View, "viewfile_online_start"),
    ViewFileFinish(EventCategory.View, "viewfile_online_finish"),
    ViewFileTiming(EventCategory.View, "viewfile_online_timing"),

    // Dashboard
    DashItemAdded(EventCategory.Dashboard, "dashboard_item_added"),
    DashPrefChanged(EventCategory.Dashboard, "dashboard_pref_changed"),
    DashOpenFromNav(EventCategory.Dashboard, "dashboard_opened_from_nav"),
    DashItemSelected(EventCategory.Dashboard, "dashboard_item_selected"),

    // Workflows
    WorkflowsAddressbook(EventCategory.Workflows, "addressbook"),
    WorkflowsAddressbookEnumtime(EventCategory.Workflows, "addressbook_enumtime"),
    WorkflowsCreateApprovals(EventCategory.Workflows, "workflow_createapproval"),
    WorkflowsCreateFeedback(EventCategory.Workflows, "workflow_createfeedback"),

    // MDX Migrate
    MDXMigrateDowloadFromAppStore(EventCategory.MDXMigrate, "mdxmigrate_download_from_app_store"),
    /**
     * The NPS events use their own category, whose text form is Nps rather than NPS.
     */
    NPSDisplayed(EventCategory.NPS, "nps_displayed"),
    NPSSubmitted(EventCategory.NPS, "nps_submitted"),
    NPSCancelled(EventCategory.NPS, "nps_cancelled"),

    FolderViewType(EventCategory.FolderView, "folder_view_type"),
    PushNotificationTap(EventCategory.PushNotifications, "push_notification_tap"),

    /**
     * This event's category prints as UniversalMigrationCompleted, and its tag is
     * universal_migration_completed.
     */
    UniversalMigrationCompleted(EventCategory.UniversalMigration, "universal_migration_completed");

    /**
     * Runs once per constant during class initialisation and stores the category and tag given in
     * that constant's declaration.
     */
    AnalyticsEvent(EventCategory category, String tag) {
        this.category = category;
        this.tag = tag;
    }
    /**
     * Both fields are final and set only in the constructor, so an event's category and tag never
     * change at runtime.
     */
    private final EventCategory category;
    private final String tag;

    public EventCategory getCategory() {
        return category;
    }

    /**
     * Returns the tag rather than the constant name, so name() and toString() differ.
     * AnalyticsEvent.valueOf(event.toString()) would throw IllegalArgumentException. Mapping a tag
     * back to an event needs a search over values(), and that search must also match the category
     * because tags repeat.
     */
    @Override
    public String toString() {
        return tag;
    }
}

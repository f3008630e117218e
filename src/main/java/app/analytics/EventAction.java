/*
 * Lists the action labels attached to analytics events, each printing as a short tag through
 * toString. AnalyticsHelper passes these actions to Log2.track directly or copies their toString
 * into a LocationRecord's loc field, so the tag is the text that gets recorded.
 */
package app.analytics;

public enum EventAction {
    /**
     * None prints as (none), the same text as AnalyticsEvent.None. AnalyticsHelper.trackDefault
     * sends this action.
     */
    None("(none)"),
    Done("done"),
    Quit("quit"),
    Error("error"),
    Yes("yes"),
    No("no"),
    Direct("direct"),
    Helper("helper"),
    Import("import"),
    Export("export"),
    Open("open"),
    Move("move"),
    EditFileDoc("editfile_doc"),
    EditFileXls("editfile_xls"),
    EditFilePpt("editfile_ppt"),
    EditFilePdf("editfile_pdf"),

    // Network State
    Offline("offline"),
    Online("online"),
    Wifi("wifi"),
    Cellular("cellular"),
    /**
     * Prints with a plus sign, wifi+cellular, unlike the single-word network tags around it.
     */
    WifiCellular("wifi+cellular"),
    Wired("wired"),

    // Top Info
    TopFolder("topfolder"),
    TopMyFiles("top_myfiles"),
    TopFileBox("top_filebox"),
    TopAllShared("top_allshared"),
    TopFavorites("top_favorites"),
    TopConnectors("top_connectors"),

    SzcCifs("szc_cifs"),

    SzcSharepoint("szc_sp"),

    SfPublic("sf_public"),
    SfPrivate("sf_private"),

    UnknownConnector("unknown_connector"),

    File("file"),
    Folder("folder"),
    Note("note"),
    Link("link"),

    FileFailed("file_failed"),
    Audio("audio"),
    Photo("photo"),
    Video("video"),
    PhotoExternal("photo_external"),
    VideoExternal("video_external"),
    SfPersonal("sf_personal"),
    SfShared("sf_shared"),
    SfDistGroup("sf_distgroup"),
    Device("device"),
    Pin("pin"),
    Passcode("passcode"),
    OpenShare("open_share"),
    OpenDashboard("open_dashboard");

    EventAction(String action) {
        this.value = action;
    }
    private String value;

    @Override
    public String toString() {
        return value;
    }
}

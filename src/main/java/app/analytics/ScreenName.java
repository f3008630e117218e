/*
 * Screen paths sent as text for screen tracking. Every constant prints as a path starting with a
 * slash, except NO.
 */
package app.analytics;

public enum ScreenName {
    /**
     * NO prints as an empty string with no leading slash, so code that builds or parses paths from
     * toString must handle this case.
     */
    NO(""),
    About("/About"),
    Account("/Account"),
    AddUser("/AddUser"),
    CreateConnector("/CreateConnector"),
    CreateFolder("/CreateFolder"),
    CreateNote("/CreateNote"),
    Details("/Details"),
    DeviceContacts("/DeviceContacts"),
    FilePreview("/FilePreview"),
    Login("/Login"),
    MediaSelect("/MediaSelect"),
    MediaCapturePhoto("/MediaCapturePhoto"),
    MediaCaptureVideo("/MediaCaptureVideo"),
    Note("/Note"),
    Queue("/Queue"),
    RequestFiles("/RequestFiles"),
    RootList("/RootList"),
    SearchResults("/SearchResults"),
    Send("/Send"),
    Settings("/Settings"),
    SFPersonalContacts("/SFPersonalContacts"),
    SFSharedContacts("/SFSharedContacts"),
    SFDistGroups("/SFDistGroups"),
    SPCheckin("/SPCheckin"),
    FileSelect("/FileSelect"),
    SyncView("/SyncView"),
    TandC("/TandC");

    ScreenName(String path) {
        this.path = path;
    }
    private String path;

    @Override
    public String toString() {
        return path;
    }
}

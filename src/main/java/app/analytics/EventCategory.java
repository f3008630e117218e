/*
 * Names the top-level groups that AnalyticsEvent constants belong to; each prints as its tag.
 */
package app.analytics;

/*
 Top-level category of an analytics event.
 */

public enum EventCategory {
    Undefined("Undefined"),
    App("App"),
    Account("Account"),
    Create("Create"),
    Connection("Connection"),
    Navigate("Navigate"),
    Details("Details"),
    Edit("Edit"),
    External("External"),
    Favorite("Favorite"),
    Media("Media"),
    Security("Security"),
    Share("Share"),
    Queue("Queue"),
    Request("Request"),
    Access("Access"),
    Workflows("Workflows"),
    Goal("Goal"),
    Sync("Sync"),
    Transfer("Transfer"),
    View("View"),
    Dashboard("Dashboard"),
    MDXMigrate("MDXMigrate"),
    /**
     * Prints as Nps, which differs in case from the constant name.
     */
    NPS("Nps"),
    FolderView("FolderView"),
    PushNotifications("PushNotifications"),
    /**
     * Prints as UniversalMigrationCompleted, not as its constant name.
     */
    UniversalMigration("UniversalMigrationCompleted");

    EventCategory(String tag) {
        this.tag = tag;
    }
    private final String tag;

    @Override
    public String toString() {
        return tag;
    }
}

/*
 * Keys for values given to AnalyticsTracker.setParam, each pairing a numeric id with the string
 * key that toString returns.
 */
package app.analytics;

/**
 * Keys, each with a numeric id, for values attached through setParam.
 */

public enum EventParam {

    ManagementType(1, "mgmt_type"),

    AppCp(2, "appCP"),
    ApiCp(3, "apiCP"),
    Subdomain(4, "subdomain"),

    Connection(5, "connection"),

    MenuType(6, "menu_type"),

    AppType(7,  "app_type"),

    PlanTrack(8, "plan_track"),
    PlanType(9, "plan_type"),
    AccountId(10, "accountId"),
    UserId(11, "userId");

    EventParam(int id, String key) {
        this.id = id;
        this.key = key;
    }

    private int id;
    private String key;

    /**
     * Ids run from 1 to 11 in declaration order, so ordinal() plus one equals getId for every
     * constant.
     */
    public int getId() {
        return id;
    }

    @Override
    public String toString() { return key; }
}

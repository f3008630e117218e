/*
 * Four connection states, each printing as the same lowercase tag that the matching EventAction
 * constant uses.
 */
package app.analytics;

public enum NetworkState {
    OFFLINE("offline"),
    ONLINE("online"),
    WIFI("wifi"),
    CELLULAR("cellular");

    NetworkState(String stringValue) {
        this.label = stringValue;
    }
    private String label;

    @Override
    public String toString() {
        return label;
    }
}

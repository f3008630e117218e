/*
 * A mutable record of a location and the one before it, with an optional value and EventParam key.
 * forLoc sets only loc and leaves the rest null.
 */
package app.session;

import app.analytics.EventParam;

public class LocationRecord {
    public String loc;
    public String previousLoc;
    public Long value;
    public EventParam key;

    public static LocationRecord forLoc(String aLoc) {
        final LocationRecord loc = new LocationRecord();
        loc.loc = aLoc;

        return loc;
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "loc:" + loc + ", previousLoc:" + previousLoc + ", value:" + value + ", key:" + key;
    }
}

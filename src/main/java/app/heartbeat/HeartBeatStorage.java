/*
 * Keeps one preferences-backed store per process that remembers when each heartbeat tag was last
 * recorded. A tag is due when it has never been seen, or when at least one day has passed since
 * its stored time. A due check writes the new time at once, so a second check on the same day
 * returns false. The global heartbeat is just a reserved tag name.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

class HeartBeatStorage {

    /**
     * Created lazily under the class lock; only the Context passed on the first call is ever used.
     */
    private static HeartBeatStorage instance;

    private final SharedPreferences preferences;


    private HeartBeatStorage(Context context) {
        preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    /** Creates or obtains an instance of the Storage. */
    static synchronized HeartBeatStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatStorage(context);
        }

        return instance;
    }

    synchronized boolean shouldRecord(String heartbeatTag, long timestamp) {
        if(preferences.contains(heartbeatTag)) {
            final long storedTimestamp = preferences.getLong(heartbeatTag, -1L);
            // Example: stored at 1,000 ms, a check at 86,401,000 ms is exactly one day later, so
            // it records and returns true. A check earlier than the stored time gives a negative
            // difference and returns false.
            if(timestamp - storedTimestamp >= TimeUnit.DAYS.toMillis(1)) {
                preferences.edit().putLong(heartbeatTag, timestamp).apply();
                return true; // the record is valid.
            }
            return false;
        }
        // store for first time.
        preferences.edit().putLong(heartbeatTag, timestamp).apply();
        return true;
    }

    /**
     * Checks and records the global heart beat.
     */
    synchronized boolean shouldRecordGlobal(long timestamp) {
        return shouldRecord("fire-global", timestamp);
    }

}

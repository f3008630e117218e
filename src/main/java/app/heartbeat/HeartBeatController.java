/*
 * Decides on each call whether a heartbeat is due for a given tag and for the global slot, and
 * combines the two answers into one result code. The component factory builds the controller from
 * a Context. The controller shares the single storage instance, which keeps timestamps in
 * preferences. Each check both reads and updates those timestamps, so a call consumes any
 * heartbeat it reports as due.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class HeartBeatController implements HeartBeatInfo {
    private HeartBeatStorage storage;

    HeartBeatController(Context context) {
        storage = HeartBeatStorage.getInstance(context);
    }

    @Override
    public HeartBeatResult checkHeartBeat(String heartbeatTag) {
        long currentTime = System.currentTimeMillis();

        // Both checks always run because they are separate statements, so each due timestamp is
        // refreshed even when the other is not due; they touch different keys unless the tag
        // itself is the global key.
        final boolean isHeartBeatRequiredForSDK  = storage.shouldRecord(heartbeatTag, currentTime);
        // store the updated data.
        final boolean isHeartBeatRequiredForGlobal  = storage.shouldRecordGlobal(currentTime);

        // Example: tag due and global due gives COMBINED (code 3); only global due gives GLOBAL
        // (2); only the tag due gives SDK (1).
        if(isHeartBeatRequiredForSDK && isHeartBeatRequiredForGlobal){
            return HeartBeatResult.COMBINED;
        } else if(isHeartBeatRequiredForGlobal){
            return HeartBeatResult.GLOBAL;
        } else if(isHeartBeatRequiredForSDK) {
            return HeartBeatResult.SDK;
        }
        return HeartBeatResult.NONE;
    }

    /**
     * HeartBeat service component def.
     */
    public static Component<HeartBeatInfo> component() {
        // Declaring Context as a required dependency lets the factory fetch it from the container
        // when it builds the controller.
        Component.Builder builder = Component.builder(HeartBeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(HeartBeatFactory.getInstance());
        return builder.build();
    }
}

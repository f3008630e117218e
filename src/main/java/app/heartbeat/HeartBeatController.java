package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.d_2;
import com.google.firebase.components.n_2;

public class HeartBeatController implements HeartBeatInfo {
    private HeartBeatStorage storage;

    HeartBeatController(Context context) {
        storage = HeartBeatStorage.getInstance(context);
    }

    @Override
    public HeartBeatResult checkHeartBeat(String heartbeatTag) {
        long currentTime = System.currentTimeMillis();

        // Both checks run every time, not short-circuited, so the tag's timestamp and the global
        // timestamp are each refreshed when due. A tag of "fire-global" shares the global key, so
        // the second call then returns false.
        final boolean isHeartBeatRequiredForSDK  = storage.shouldRecord(heartbeatTag, currentTime);
        // store the updated data.
        final boolean isHeartBeatRequiredForGlobal  = storage.shouldRecordGlobal(currentTime);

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
    public static d_2<HeartBeatInfo> component() {
        d_2.b_2 builder = d_2.a(HeartBeatInfo.class);
        builder.a(n_2.b(Context.class));
        builder.a(HeartBeatFactory.getInstance());
        return builder.b();
    }
}

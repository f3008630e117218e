/*
 * Defines the heartbeat check and its four outcomes, whose codes act as bits: SDK 1, GLOBAL 2, and
 * both together 3.
 */
package app.heartbeat;

public interface HeartBeatInfo {

    enum HeartBeatResult {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int code;

        HeartBeatResult(int code){
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
     HeartBeatInfo.HeartBeatResult checkHeartBeat(String heartbeatTag);

}

package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.e_2;
import com.google.firebase.components.g_2;

/** Component factory that creates HeartBeatController instances. */
final class HeartBeatFactory implements g_2 {

    private static final HeartBeatFactory INSTANCE = new HeartBeatFactory();

    private HeartBeatFactory() {}

    /** Returns factory instance. */
    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(e_2 container) {
        return new HeartBeatController(container.get(Context.class));
    }
}

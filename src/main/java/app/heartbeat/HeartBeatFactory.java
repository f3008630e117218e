/*
 * A stateless singleton factory that the heartbeat component uses to build a controller from the
 * Context the container supplies; one factory instance serves every request.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Component factory that creates HeartBeatController instances. */
final class HeartBeatFactory implements ComponentFactory {

    private static final HeartBeatFactory INSTANCE = new HeartBeatFactory();

    private HeartBeatFactory() {}

    /** Returns factory instance. */
    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        // This lookup works only because the component declares Context as a dependency in
        // HeartBeatController.component().
        return new HeartBeatController(container.get(Context.class));
    }
}

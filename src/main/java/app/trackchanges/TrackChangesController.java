/*
 * Process-wide access point for the track-changes setting. The abstract base hands out one lazily
 * created TrackChangesControllerImpl, and its constructor is package-private so other packages can
 * only reach it through getInstance.
 */
package app.trackchanges;

import app.recent.DocTypeHelper;

public abstract class TrackChangesController extends DocTypeHelper{

    private static volatile TrackChangesController instance = null;

    TrackChangesController() {
    }

    public static TrackChangesController getInstance(){
        // Double-checked creation: the volatile field and the second check under the class lock
        // mean callers racing on first use get one instance.
        if (instance == null){
            synchronized (TrackChangesController.class) {
                if (instance == null) {
                    instance = new TrackChangesControllerImpl();
                }
            }
        }

        return instance;
    }

    public abstract void setTrackChangesMode(int nMode);

}

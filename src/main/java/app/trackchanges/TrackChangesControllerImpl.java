/*
 * Implements the track-changes mode switch on the engine interface inherited through
 * DocTypeHelper.
 */
package app.trackchanges;

import com.privenex.office.evengine.EvInterface;

class TrackChangesControllerImpl extends TrackChangesController
{

    @Override
    public void setTrackChangesMode(int nMode)
    {
        EvInterface iCtrl = this.evInterface;
        // The current enabled flag is read back and passed through unchanged, so only the mode
        // changes.
        iCtrl.ISetTrackChangesMode(iCtrl.IGetTrackChangesModeInfo().bTrackEnabled, nMode);
    }

}

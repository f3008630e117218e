/*
 * Reads and sets change tracking in the engine. fetch reports the engine's bTrackEnabled flag as
 * "on". fire sends the "on" flag together with a review mode. The mode is picked from
 * "track_change_mode", or kept from the engine's current mode when that key is missing or empty.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

/**
 * Turns change tracking on or off and sets the review mode.
 */
public class WordTrackChangeCommand extends EvCommand {

    private EvInterface evInterface;
    public WordTrackChangeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle args) {
        Bundle data = new Bundle();
        data.putBoolean("on", evInterface.IGetTrackChangesModeInfo().bTrackEnabled);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle args) {
        String track_change_mode = args.getString("track_change_mode", "");
        int mode = 0;
        if (track_change_mode.equals("")) { // keep the current review mode
            mode = evInterface.IGetTrackChangesModeInfo().nReviewMode;
        } else {
            // The mode codes are not in menu order: simple-markup is 0, no-markup 1, all-markup 2
            // and source 3.
            switch (track_change_mode) {
                case "source": // 원본
                    mode = 3;
                    break;
                case "no-markup":
                    mode = 1;
                    break;
                case "all-markup":
                    mode = 2;
                    break;
                case "simple-markup":
                    mode = 0;
                    break;
                // Any other non-empty mode returns empty, and tracking is left as it was.
                default:
                    return ActionResult.empty();
            }
        }

        // A missing "on" reads as false, so a call that carries only a mode turns tracking off.
        boolean visible = args.getBoolean("on");
        evInterface.ISetTrackChangesMode(visible, mode);

        return ActionResult.flaggedEmpty();
    }
}

/*
 * Reuses ObjectPositionCommand unchanged for images, so its reference-note gating and its forward,
 * backward, first and last ordering rules apply as they are.
 */
package com.privenex.office.evengine.commands.image;

import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.commands.object.ObjectPositionCommand;

public class ImagePositionCommand extends ObjectPositionCommand {

    public ImagePositionCommand(EvInterface evInterface) {
        super(evInterface);
    }
}

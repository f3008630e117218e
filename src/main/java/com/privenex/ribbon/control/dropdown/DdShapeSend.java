/*
 * Send drop-down reusing DdObjectSend, but issuing the SHAPE_SEND command.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

public class DdShapeSend extends DdObjectSend {

    @Override
    protected String initCommand() {
        return CommandIds.SHAPE_SEND;
    }
}

/*
 * Sheet variant of the shape text-align drop-down, bound to SHAPE_TEXT_ALIGN.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

public class DdSheetShapeTextAlign extends DdShapeTextAlign{

    @Override
    protected String initCommand() {
        return CommandIds.SHAPE_TEXT_ALIGN;
    }

}

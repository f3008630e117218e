/*
 * Shape alignment drop-down that reuses DdObjectAlign, passing its command through unchanged.
 */
package com.privenex.ribbon.control.dropdown;

public class DdShapeAlign extends DdObjectAlign {
    @Override
    protected String initCommand() {
        return super.initCommand();
    }
}

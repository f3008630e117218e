/*
 * Rotation drop-down that inherits all behavior, including its command, from DdObjectRotate.
 */
package com.privenex.ribbon.control.dropdown;

public class DdShapeRotate extends DdObjectRotate {

    @Override
    protected String initCommand() {
        return super.initCommand();
    }
}

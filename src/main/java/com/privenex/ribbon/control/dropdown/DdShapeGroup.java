/*
 * Shape-group drop-down that keeps DdObjectGroup's behavior and command unchanged.
 */
package com.privenex.ribbon.control.dropdown;

public class DdShapeGroup extends DdObjectGroup {

	public DdShapeGroup() {
		super();
	}

	@Override
	protected String initCommand() {
        return super.initCommand();
    }
	
}

package app.command;

import app.editor.shape.ObjectControllerType;

import java.util.Arrays;

/**
 * Availability of the object ribbon groups (rows: the RibbonCommand order after OBJECT_MENU_START)
 * for each selection kind (columns: ObjectControllerType order). 0 disables, 1 enables, a higher
 * value enables from that page on. The tree holds no per-selection values, so every group is
 * enabled for every selection; CommandAvailability's rules and the disabled sets narrow them.
 */
final class ObjectTable {

	private ObjectTable() {
	}

	static final int[][] states = new int[RibbonCommand.OBJECT_MENU_END.ordinal() - RibbonCommand.OBJECT_MENU_START.ordinal()][ObjectControllerType.values().length];

	static {
		for (int[] row : states) {
			Arrays.fill(row, 1);
		}
	}
}

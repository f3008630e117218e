package app.command;

import app.editor.shape.ObjectControllerType;

import java.util.Arrays;

/**
 * Availability of the word ribbon groups (rows: the RibbonCommand order after WORD_MENU_START)
 * for each selection kind (columns: ObjectControllerType order). 0 disables, 1 enables, a higher
 * value enables from that page on. The tree holds no per-selection values, so every group is
 * enabled for every selection; CommandAvailability's rules and the disabled sets narrow them.
 */
final class WordTable {

	private WordTable() {
	}

	static final int[][] states = new int[RibbonCommand.WORD_MENU_END.ordinal() - RibbonCommand.WORD_MENU_START.ordinal()][ObjectControllerType.values().length];

	static {
		for (int[] row : states) {
			Arrays.fill(row, 1);
		}
	}
}

package app.command;

import app.editor.shape.ObjectControllerType;
import command.CommandNames;

import java.util.Arrays;

/**
 * Availability of the sheet ribbon groups (rows: the RibbonCommand order after SHEET_MENU_START)
 * for each selection kind (columns: ObjectControllerType order). 0 disables, 1 enables, a higher
 * value enables from that page on. The tree holds no per-selection values, so every group is
 * enabled for every selection; CommandAvailability's rules and the disabled sets narrow them.
 * The *_COMMANDS lists name the items that a protected sheet still allows when its protection
 * option of that name is set (SheetCommandPolicy); an option whose items the tree doesn't name
 * allows none.
 */
final class SheetTable {

	private SheetTable() {
	}

	static final int[][] states = new int[RibbonCommand.SHEET_MENU_END.ordinal() - RibbonCommand.SHEET_MENU_START.ordinal()][ObjectControllerType.values().length];

	static {
		for (int[] row : states) {
			Arrays.fill(row, 1);
		}
	}

	static final String[] FORMAT_CELLS_COMMANDS = {
			CommandNames.SHEET_FONT1, CommandNames.SHEET_FONT2_1, CommandNames.SHEET_FONT2_2,
			CommandNames.SHEET_FONT2_3, CommandNames.SHEET_FONT2_4, CommandNames.SHEET_FONT2_5,
			CommandNames.SHEET_FONT2_6, CommandNames.SHEET_FONT2_7, CommandNames.SHEET_FONT2_8,
			CommandNames.SHEET_FONT3, CommandNames.SHEET_FONT8, CommandNames.SHEET_FONT9,
			CommandNames.SHEET_PARAGRAPH1, CommandNames.SHEET_PARAGRAPH2, CommandNames.SHEET_PARAGRAPH3,
			CommandNames.SHEET_FORMAT1, CommandNames.SHEET_STYLE1_1, CommandNames.SHEET_ALIGNMENT };
	static final String[] FORMAT_COLUMNS_COMMANDS = {};
	static final String[] FORMAT_ROWS_COMMANDS = {};
	static final String[] INSERT_COLUMNS_COMMANDS = {};
	static final String[] INSERT_ROWS_COMMANDS = {};
	static final String[] INSERT_HYPERLINKS_COMMANDS = { CommandNames.INSERT_LINK };
	static final String[] DELETE_COLUMNS_COMMANDS = {};
	static final String[] DELETE_ROWS_COMMANDS = {};
	static final String[] SORT_COMMANDS = { CommandNames.SHEET_SORT_1, CommandNames.SHEET_SORT_2, CommandNames.SHEET_SORT_3 };
}

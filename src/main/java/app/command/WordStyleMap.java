/*
 * Builds the table that links editor command ids to ribbon commands for word-processing documents,
 * plus a set of ids to disable for certain document types. The class fills two inherited fields,
 * entries and disabledNames, by overriding initCommands and initDisabledSet. Its constructor only
 * passes the editor context and document info on to CommandAvailability. Most keys are bare
 * CommandIds constants, while some shape commands are keyed through makeKey with the SHAPE
 * object-kind name. The disabled set depends on the document type and, for one type, the
 * compatibility mode version. Both are read through EvInterface.getInterface() at the moment
 * initDisabledSet runs.
 */
package app.command;

import command.CommandIds;
import command.DocInfo;

import app.docview.EditorContext;

import com.privenex.office.evengine.EvInterface;

import java.util.HashMap;
import java.util.HashSet;

public class WordStyleMap extends CommandAvailability {

	public WordStyleMap(EditorContext editorContext, DocInfo docInfo) {
		super(editorContext, docInfo);
	}

	/**
	 * Assigns a fresh HashMap to entries on every call, so anything stored there earlier is
	 * dropped and the pairs below become the whole table.
	 */
	@Override
	void initCommands() {
		entries = new HashMap<>();
		// HOME
		entries.put(CommandIds.HOME_FONT1_KEY, RibbonCommand.WORD_HOME_FONT1);
		entries.put(CommandIds.HOME_FONT2_KEY, RibbonCommand.WORD_HOME_FONT2);
		entries.put(CommandIds.HOME_FONT3_KEY, RibbonCommand.WORD_HOME_FONT3);
		// Several id constants with _2, _3 or _4 suffixes map to the same RibbonCommand, so more
		// than one key resolves to WORD_HOME_FONT3; lookups by any of them give the same command.
		entries.put(CommandIds.HOME_FONT3_KEY_2, RibbonCommand.WORD_HOME_FONT3);
		entries.put(CommandIds.HOME_FONT6_KEY, RibbonCommand.WORD_HOME_FONT6);
		entries.put(CommandIds.HOME_FONT5_KEY, RibbonCommand.WORD_HOME_FONT5);

		entries.put(CommandIds.HOME_FONT5_KEY_2, RibbonCommand.WORD_HOME_FONT5);
		entries.put(CommandIds.HOME_FONT3_KEY_3, RibbonCommand.WORD_HOME_FONT3);
		entries.put(CommandIds.HOME_FONT2_KEY_2, RibbonCommand.WORD_HOME_FONT2);
		entries.put(CommandIds.HOME_FONT3_KEY_4, RibbonCommand.WORD_HOME_FONT3);
		entries.put(CommandIds.HOME_PARAGRAPH1_KEY, RibbonCommand.WORD_HOME_PARAGRAPH1);
		entries.put(CommandIds.HOME_PARAGRAPH1_KEY_2, RibbonCommand.WORD_HOME_PARAGRAPH1);
		entries.put(CommandIds.HOME_PARAGRAPH1_KEY_3, RibbonCommand.WORD_HOME_PARAGRAPH1);
		entries.put(CommandIds.HOME_PARAGRAPH2_KEY, RibbonCommand.WORD_HOME_PARAGRAPH2);
		entries.put(CommandIds.HOME_PARAGRAPH6_KEY, RibbonCommand.WORD_HOME_PARAGRAPH6);

		entries.put(CommandIds.HOME_PARAGRAPH1_KEY_4, RibbonCommand.WORD_HOME_PARAGRAPH1);
		entries.put(CommandIds.HOME_PARAGRAPH4_KEY, RibbonCommand.WORD_HOME_PARAGRAPH4);
		entries.put(CommandIds.HOME_STYLE1_KEY, RibbonCommand.WORD_HOME_STYLE1);
		entries.put(CommandIds.HOME_EDIT1_KEY, RibbonCommand.WORD_HOME_EDIT1);
		entries.put(CommandIds.HOME_EDIT1_KEY_2, RibbonCommand.WORD_HOME_EDIT1);
		entries.put(CommandIds.HOME_EDIT1_KEY_3, RibbonCommand.WORD_HOME_EDIT1);

		// INSERT
		entries.put(CommandIds.INSERT_PAGE1_KEY, RibbonCommand.WORD_INSERT_PAGE1);
		entries.put(CommandIds.INSERT_LIBRARY1_KEY, RibbonCommand.WORD_INSERT_LIBRARY1);
		entries.put(CommandIds.INSERT_LIBRARY1_KEY_2, RibbonCommand.WORD_INSERT_LIBRARY1);
		entries.put(CommandIds.INSERT_LIBRARY1_KEY_3, RibbonCommand.WORD_INSERT_LIBRARY1);
		entries.put(CommandIds.INSERT_LIBRARY1_KEY_4, RibbonCommand.WORD_INSERT_LIBRARY1);
		entries.put(CommandIds.INSERT_LIBRARY1_KEY_5, RibbonCommand.WORD_INSERT_LIBRARY1);
		entries.put(CommandIds.INSERT_LINK1_KEY, RibbonCommand.WORD_INSERT_LINK1);
		entries.put(CommandIds.INSERT_LINK2_KEY, RibbonCommand.WORD_INSERT_LINK2);

		// reviews
		entries.put(CommandIds.REVIEW_MEMO1_KEY, RibbonCommand.WORD_REVIEW_MEMO1);

		entries.put(CommandIds.REFERENCE_FOOTNOTE1_KEY, RibbonCommand.WORD_REFERENCE_FOOTNOTE1);
		entries.put(CommandIds.REFERENCE_ENDNOTE1_KEY, RibbonCommand.WORD_REFERENCE_ENDNOTE1);

		entries.put(CommandIds.INSERT_HEADER1_KEY, RibbonCommand.WORD_INSERT_HEADER1);
		entries.put(CommandIds.INSERT_HEADER1_KEY_2, RibbonCommand.WORD_INSERT_HEADER1);
		entries.put(CommandIds.INSERT_HEADER2_KEY, RibbonCommand.WORD_INSERT_HEADER2);

		entries.put(CommandIds.INSERT_TEXT1_KEY, RibbonCommand.WORD_INSERT_TEXT1);
		entries.put(CommandIds.INSERT_TEXT1_KEY_2, RibbonCommand.WORD_INSERT_TEXT1);
		entries.put(CommandIds.INSERT_SYMBOL1_KEY, RibbonCommand.WORD_INSERT_SYMBOL1);

		// DESIGN
		entries.put(CommandIds.DESIGN_BACKGROUND1_KEY, RibbonCommand.WORD_DESIGN_BACKGROUND1);
		entries.put(CommandIds.DESIGN_BACKGROUND1_KEY_2, RibbonCommand.WORD_DESIGN_BACKGROUND1);
		entries.put(CommandIds.DESIGN_BACKGROUND2_KEY, RibbonCommand.WORD_DESIGN_BACKGROUND2);
		entries.put(CommandIds.DESIGN_BACKGROUND2_KEY_2, RibbonCommand.WORD_DESIGN_BACKGROUND2);

		// LAYOUT
		entries.put(CommandIds.LAYOUT_SETUP1_KEY, RibbonCommand.WORD_LAYOUT_SETUP1);
		entries.put(CommandIds.LAYOUT_SETUP1_KEY_2, RibbonCommand.WORD_LAYOUT_SETUP1);
		entries.put(CommandIds.LAYOUT_SETUP1_KEY_3, RibbonCommand.WORD_LAYOUT_SETUP1);
		entries.put(CommandIds.LAYOUT_SETUP2_KEY, RibbonCommand.WORD_LAYOUT_SETUP2);
		entries.put(CommandIds.LAYOUT_SETUP3_KEY, RibbonCommand.WORD_LAYOUT_SETUP3);
		entries.put(CommandIds.LAYOUT_SETUP4_KEY, RibbonCommand.WORD_LAYOUT_SETUP4);
		entries.put(CommandIds.LAYOUT_SETUP1_KEY_4, RibbonCommand.WORD_LAYOUT_SETUP1);

		entries.put(CommandIds.LAYOUT_ALIGNMENT1_KEY, RibbonCommand.WORD_LAYOUT_ALIGNMENT1);
		entries.put(CommandIds.LAYOUT_ALIGNMENT2_KEY, RibbonCommand.WORD_LAYOUT_ALIGNMENT2);
		entries.put(CommandIds.LAYOUT_ALIGNMENT3_KEY, RibbonCommand.WORD_LAYOUT_ALIGNMENT3);
		entries.put(CommandIds.LAYOUT_ALIGNMENT5_KEY, RibbonCommand.WORD_LAYOUT_ALIGNMENT5);
		entries.put(CommandIds.LAYOUT_ALIGNMENT8_KEY, RibbonCommand.WORD_LAYOUT_ALIGNMENT8);
		entries.put(CommandIds.REVIEW_MEMO1_KEY, RibbonCommand.WORD_REVIEW_MEMO1);

		// REVIEW
		entries.put(CommandIds.REVIEW_MEMO2_KEY, RibbonCommand.WORD_REVIEW_MEMO2);
		entries.put(CommandIds.REVIEW_MEMO2_KEY_2, RibbonCommand.WORD_REVIEW_MEMO2);
		entries.put(CommandIds.REVIEW_MEMO2_KEY_3, RibbonCommand.WORD_REVIEW_MEMO2);

		// Shape
		String shapeKey = ObjectKind.SHAPE.name();
		// Shape entries reuse layout ids but pass them through makeKey with the SHAPE kind name,
		// so the SHAPE_DOC16 mapping is stored under makeKey's result and not under
		// LAYOUT_ALIGNMENT1_KEY itself.
		entries.put(makeKey(shapeKey, CommandIds.LAYOUT_ALIGNMENT1_KEY), RibbonCommand.SHAPE_DOC16);
		entries.put(makeKey(shapeKey, CommandIds.SHAPE_DOC1_KEY), RibbonCommand.SHAPE_DOC1);
		entries.put(makeKey(shapeKey, CommandIds.LAYOUT_ALIGNMENT3_KEY), RibbonCommand.SHAPE_DOC2);
		entries.put(makeKey(shapeKey, CommandIds.LAYOUT_ALIGNMENT5_KEY), RibbonCommand.SHAPE_DOC6);

		entries.put(makeKey(shapeKey, CommandIds.SHAPE_DOC7_KEY), RibbonCommand.SHAPE_DOC7);
		entries.put(makeKey(shapeKey, CommandIds.LAYOUT_ALIGNMENT8_KEY), RibbonCommand.SHAPE_DOC8);
		// From here some shape commands are stored under bare ids with no makeKey prefix, mixed in
		// with prefixed ones; changing how a key is built changes which lookup finds it.
		entries.put(CommandIds.SHAPE_DOC18_KEY, RibbonCommand.SHAPE_DOC18);
		entries.put(CommandIds.SHAPE_DOC18_KEY_2, RibbonCommand.SHAPE_DOC18);
		entries.put(CommandIds.SHAPE_DOC9_KEY, RibbonCommand.SHAPE_DOC9);
		entries.put(CommandIds.SHAPE_DOC18_KEY_3, RibbonCommand.SHAPE_DOC18);
		entries.put(CommandIds.SHAPE_DOC13_KEY, RibbonCommand.SHAPE_DOC13);
		entries.put(CommandIds.SHAPE_DOC11_KEY, RibbonCommand.SHAPE_DOC11);
		// SHAPE_DOC14 is reachable two ways: through the shape-prefixed LAYOUT_SETUP4_KEY and
		// through the bare SHAPE_DOC14_KEY on the next line.
		entries.put(makeKey(shapeKey, CommandIds.LAYOUT_SETUP4_KEY), RibbonCommand.SHAPE_DOC14);
		entries.put(CommandIds.SHAPE_DOC14_KEY, RibbonCommand.SHAPE_DOC14);
		entries.put(CommandIds.SHAPE_DOC18_KEY_4, RibbonCommand.SHAPE_DOC18);

		// Image
		entries.put(CommandIds.IMAGE_DOC1_KEY, RibbonCommand.IMAGE_DOC1);

	}

	/**
	 * Rebuilds disabledNames from scratch each call, choosing ids by the document type the engine
	 * reports; the ids added are bare CommandIds constants, never makeKey composites.
	 */
	@Override
	void initDisabledSet() {
		disabledNames = new HashSet<String>();

		switch (EvInterface.getInterface().IGetDocType()) {
			// Type 3 disables thirteen ids regardless of compatibility mode, including the bare
			// SHAPE_DOC18_KEY, SHAPE_DOC18_KEY_2 and SHAPE_DOC14_KEY ids that also appear in
			// entries.
			case 3 :
				disabledNames.add(CommandIds.RESTRICTED_KEY_1);
				disabledNames.add(CommandIds.RESTRICTED_KEY_2);
				disabledNames.add(CommandIds.RESTRICTED_KEY_3);
				disabledNames.add(CommandIds.RESTRICTED_KEY_4);
				disabledNames.add(CommandIds.RESTRICTED_KEY_5);

				disabledNames.add(CommandIds.RESTRICTED_KEY_6);

				disabledNames.add(CommandIds.SHAPE_DOC18_KEY);
				disabledNames.add(CommandIds.SHAPE_DOC18_KEY_2);
				disabledNames.add(CommandIds.RESTRICTED_KEY_7);
				disabledNames.add(CommandIds.SHAPE_DOC14_KEY);
				disabledNames.add(CommandIds.DOC_TYPE3_RESTRICTED_KEY_1);

				disabledNames.add(CommandIds.DOC_TYPE3_RESTRICTED_KEY_2);
				disabledNames.add(CommandIds.DOC_TYPE3_RESTRICTED_KEY_3);
				break;
			// For example, version 12 gives 12 < 14 and disables eight ids, while version 14 or
			// higher leaves the set empty. Unlike type 3, SHAPE_DOC18_KEY_2, SHAPE_DOC14_KEY and
			// the DOC_TYPE3 ids stay enabled here.
			case 15 :
				// restricted only below compatibility mode version 14
				if (EvInterface.getInterface().IGetCompatibilityModeVersion() < 14) {
					disabledNames.add(CommandIds.SHAPE_DOC18_KEY);
					disabledNames.add(CommandIds.RESTRICTED_KEY_3);
					disabledNames.add(CommandIds.RESTRICTED_KEY_4);
					disabledNames.add(CommandIds.RESTRICTED_KEY_5);
					disabledNames.add(CommandIds.RESTRICTED_KEY_7);

					disabledNames.add(CommandIds.RESTRICTED_KEY_1);
					disabledNames.add(CommandIds.RESTRICTED_KEY_2);
					disabledNames.add(CommandIds.RESTRICTED_KEY_6);
				}
				break;
			// Any other document type leaves disabledNames empty but non-null.
			default :
				break;
		}
	}

}

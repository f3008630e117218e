/*
 * Decides which presentation ribbon commands are available, using the shared logic of
 * CommandAvailability with slide-specific tables. initCommands maps command names to slide ribbon
 * commands. initDisabledSet lists names to disable, but fills them only when the engine reports
 * document type 11. Unlike the sheet policy, it does not override getStateFor, so every query goes
 * straight to the parent.
 */
package app.command;

import command.CommandNames;
import command.DocInfo;

import com.privenex.office.evengine.EvInterface;

import app.docview.EditorContext;

import java.util.HashMap;
import java.util.HashSet;

public class SlideCommandPolicy extends CommandAvailability {
    /**
     * Only forwards to the parent constructor.
     */
    public SlideCommandPolicy(EditorContext editorContext, DocInfo docInfo) {
        super(editorContext, docInfo);
    }

    /**
     * Replaces the map with a fresh one on each call. Groups of names, such as the SLIDE_FONT2 and
     * library-item variants, collapse onto a single ribbon command.
     */
    @Override
    void initCommands() {
        entries = new HashMap<>();
        entries.put(CommandNames.SLIDE_INSERT_SLIDE_1, RibbonCommand.SLIDE_INSERT_SLIDE1);
        entries.put(CommandNames.SLIDE_INSERT_SLIDE_2, RibbonCommand.SLIDE_INSERT_SLIDE1);

        entries.put(CommandNames.SLIDE_FONT1, RibbonCommand.SLIDE_HOME_FONT1);
        entries.put(CommandNames.SLIDE_FONT2_1, RibbonCommand.SLIDE_HOME_FONT2);
        entries.put(CommandNames.SLIDE_FONT2_2, RibbonCommand.SLIDE_HOME_FONT2);
        entries.put(CommandNames.SLIDE_FONT2_3, RibbonCommand.SLIDE_HOME_FONT2);
        entries.put(CommandNames.SLIDE_FONT2_4, RibbonCommand.SLIDE_HOME_FONT2);
        entries.put(CommandNames.SLIDE_FONT2_5, RibbonCommand.SLIDE_HOME_FONT2);
        entries.put(CommandNames.SLIDE_FONT2_6, RibbonCommand.SLIDE_HOME_FONT2);
        entries.put(CommandNames.SLIDE_FONT2_7, RibbonCommand.SLIDE_HOME_FONT2);
        entries.put(CommandNames.SLIDE_FONT2_8, RibbonCommand.SLIDE_HOME_FONT2);

        entries.put(CommandNames.SLIDE_PARAGRAPH1_1, RibbonCommand.SLIDE_HOME_PARAGRAPH1);
        entries.put(CommandNames.SLIDE_PARAGRAPH1_2, RibbonCommand.SLIDE_HOME_PARAGRAPH1);

        entries.put(CommandNames.SLIDE_PARAGRAPH4_1, RibbonCommand.SLIDE_HOME_PARAGRAPH4);
        entries.put(CommandNames.SLIDE_PARAGRAPH4_2, RibbonCommand.SLIDE_HOME_PARAGRAPH4);
        entries.put(CommandNames.SLIDE_PARAGRAPH4_3, RibbonCommand.SLIDE_HOME_PARAGRAPH4);

        // HOME_EDIT_1 and the shared LIBRARY_ITEM, INSERT and SHAPE names also appear in the sheet
        // policy, but here they point to slide ribbon commands.
        entries.put(CommandNames.HOME_EDIT_1, RibbonCommand.SLIDE_HOME_EDIT1);
        entries.put(CommandNames.SLIDE_HOME_EDIT_2, RibbonCommand.SLIDE_HOME_EDIT1);
        entries.put(CommandNames.SLIDE_HOME_EDIT_3, RibbonCommand.SLIDE_HOME_EDIT1);

        // This repeats the first put with the same value, so the mapping is unchanged.
        entries.put(CommandNames.SLIDE_INSERT_SLIDE_1, RibbonCommand.SLIDE_INSERT_SLIDE1);

        entries.put(CommandNames.SLIDE_LIBRARY_ITEM_1, RibbonCommand.SLIDE_INSERT_LIBRARY1);
        entries.put(CommandNames.LIBRARY_ITEM_1, RibbonCommand.SLIDE_INSERT_LIBRARY1);
        entries.put(CommandNames.LIBRARY_ITEM_2, RibbonCommand.SLIDE_INSERT_LIBRARY1);
        entries.put(CommandNames.SLIDE_LIBRARY_ITEM_2, RibbonCommand.SLIDE_INSERT_LIBRARY1);
        entries.put(CommandNames.SLIDE_LIBRARY_ITEM_3, RibbonCommand.SLIDE_INSERT_LIBRARY1);
        entries.put(CommandNames.LIBRARY_ITEM_3, RibbonCommand.SLIDE_INSERT_LIBRARY1);
        entries.put(CommandNames.SLIDE_LIBRARY_ITEM_4, RibbonCommand.SLIDE_INSERT_LIBRARY1);

        entries.put(CommandNames.INSERT_LINK, RibbonCommand.SLIDE_INSERT_LINK1);

        entries.put(CommandNames.INSERT_TEXT_1, RibbonCommand.SLIDE_INSERT_TEXT2);
        entries.put(CommandNames.INSERT_TEXT_2, RibbonCommand.SLIDE_INSERT_TEXT2);

        entries.put(CommandNames.INSERT_SYMBOL, RibbonCommand.SLIDE_INSERT_SYMBOL1);

        entries.put(CommandNames.SLIDE_DESIGN_CUSTOM, RibbonCommand.SLIDE_DESIGN_CUSTOM1);

        entries.put(CommandNames.SLIDE_TRANSITION_EFFECT1, RibbonCommand.SLIDE_TRANSITION_EFFECT1);
        entries.put(CommandNames.SLIDE_TRANSITION_EFFECT2, RibbonCommand.SLIDE_TRANSITION_EFFECT2);

        entries.put(CommandNames.SLIDE_TRANSITION_TIMING_1, RibbonCommand.SLIDE_TRANSITION_TIMING1);
        entries.put(CommandNames.SLIDE_TRANSITION_TIMING_2, RibbonCommand.SLIDE_TRANSITION_TIMING1);

        entries.put(CommandNames.SLIDE_ANIMATION_EFFECT1_1, RibbonCommand.SLIDE_ANIMATION_EFFECT1);
        entries.put(CommandNames.SLIDE_ANIMATION_EFFECT2, RibbonCommand.SLIDE_ANIMATION_EFFECT2);
        entries.put(CommandNames.SLIDE_ANIMATION_EFFECT1_2, RibbonCommand.SLIDE_ANIMATION_EFFECT1);
        entries.put(CommandNames.SLIDE_ANIMATION_EFFECT3, RibbonCommand.SLIDE_ANIMATION_EFFECT3);

        entries.put(CommandNames.SLIDE_MEMO1, RibbonCommand.SLIDE_REVIEW_MEMO1);
        entries.put(CommandNames.SLIDE_MEMO4_1, RibbonCommand.SLIDE_REVIEW_MEMO4);
        entries.put(CommandNames.SLIDE_MEMO4_2, RibbonCommand.SLIDE_REVIEW_MEMO4);
        entries.put(CommandNames.SLIDE_MEMO4_3, RibbonCommand.SLIDE_REVIEW_MEMO4);

        entries.put(CommandNames.SLIDE_SHOW, RibbonCommand.SLIDE_VIEW_SHOW1);

        // The enum name of ObjectKind.SHAPE serves as the category part of the composite keys for
        // SHAPE_7 and SHAPE_8 below.
        String shapeCategory = ObjectKind.SHAPE.name();
        entries.put(CommandNames.SHAPE_1, RibbonCommand.SHAPE_PPT14);
        entries.put(CommandNames.SHAPE_2, RibbonCommand.SHAPE_PPT14);
        entries.put(CommandNames.SHAPE_3, RibbonCommand.SHAPE_PPT9);

        entries.put(CommandNames.SHAPE_4, RibbonCommand.SHAPE_PPT14);
        entries.put(CommandNames.SHAPE_5, RibbonCommand.SHAPE_PPT11);

        entries.put(CommandNames.SHAPE_6, RibbonCommand.SHAPE_PPT13);

        // These two entries are stored under keys built by makeKey, not under the bare command
        // names, so a lookup must use the same makeKey form to find them. The other shape names
        // use bare keys.
        entries.put(makeKey(shapeCategory, CommandNames.SHAPE_7), RibbonCommand.SHAPE_PPT5);
        entries.put(makeKey(shapeCategory, CommandNames.SHAPE_8), RibbonCommand.SHAPE_PPT7);
    }

    /**
     * Starts from an empty set and adds names only when the document type is 11, so any other type
     * gets no disabled names from here.
     */
    @Override
    void initDisabledSet() {
        disabledNames = new HashSet<>();
        if (EvInterface.getInterface().IGetDocType() != 11) {
            return;
        }
        disabledNames.add(CommandNames.SLIDE_FONT2_5);

        disabledNames.add(CommandNames.SLIDE_LIBRARY_ITEM_2);
        disabledNames.add(CommandNames.SLIDE_LIBRARY_ITEM_3);

        disabledNames.add(CommandNames.SLIDE_ANIMATION_EFFECT2);
        disabledNames.add(CommandNames.SLIDE_SHOW);

        disabledNames.add(CommandNames.RESTRICTED_1);
        disabledNames.add(CommandNames.RESTRICTED_2);
        disabledNames.add(CommandNames.RESTRICTED_3);
        disabledNames.add(CommandNames.RESTRICTED_4);

        // SHAPE_4, SHAPE_1 and SHAPE_2 are disabled even though initCommands maps them; the same
        // holds for SLIDE_FONT2_5, SLIDE_ANIMATION_EFFECT2 and SLIDE_SHOW.
        disabledNames.add(CommandNames.SHAPE_4);
        disabledNames.add(CommandNames.SHAPE_1);
        disabledNames.add(CommandNames.SHAPE_2);
        disabledNames.add(CommandNames.RESTRICTED_5);

        disabledNames.add(CommandNames.RESTRICTED_6);

        disabledNames.add(CommandNames.SLIDE_RESTRICTED_1);
        disabledNames.add(CommandNames.SLIDE_RESTRICTED_2);
    }
}

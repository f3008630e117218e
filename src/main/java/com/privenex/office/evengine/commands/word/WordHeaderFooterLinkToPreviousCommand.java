/*
 * Reads and toggles whether the header or footer being edited is linked to the previous section.
 * canUse allows this only past the first section of a multi-section document. fetch and fire both
 * read the engine's status bits to choose the header flag or the footer flag, and fire sends the
 * changed option structure back to the engine.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordHeaderFooterLinkToPreviousCommand extends EvCommand {

    private EvInterface evInterface;

    public WordHeaderFooterLinkToPreviousCommand(EvInterface engine) {
        super();

        evInterface = engine;
    }

    @Override
    public ActionResult canUse(int objectType, ObjectControllerType controllerType) {
        // The current page is used to look up both its section and its header/footer options.
        int pageNo = evInterface.IGetConfig().nCurPage;
        EV.SECTION_INFO sectionInfo = evInterface.IGetSectionInfo(pageNo);
        EV.HEADER_FOOTER_OPTION headerFooterOption = evInterface.IGetHeaderFooterOption(pageNo);
        // A null option returns an empty result with no status code, rather than DISABLED.
        if( headerFooterOption == null ) {
            return ActionResult.empty();
        }
        // Both counts must exceed 1; e.g. total 3 and section 1 is disabled, while section 2 is
        // enabled.
        boolean enable = sectionInfo.nTotalSectionNum > 1 && sectionInfo.nSectionNum > 1;
        return ActionResult.ofCode( enable ? ItemStatus.ENABLED.ordinal() : ItemStatus.DISABLED.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle outData) {
        // The options are read with page argument 0 here, not the current page used in canUse.
        EV.HEADER_FOOTER_OPTION headerFooterOption = evInterface.IGetHeaderFooterOption(0);
        if( headerFooterOption == null ) {
            return ActionResult.empty();
        }

        boolean enable;
        int nStatusOP = evInterface.IGetBWPOpInfo_Editor().nStatusOP;
        // The 0x4000000 bit is tested first, so when both bits are set the header flag wins; with
        // neither bit set nothing is reported.
        if( ( nStatusOP & 0x4000000 ) == 0x4000000 ) {
            enable = headerFooterOption.bHeaderLinkedToPreviousSection;
        } else if( ( nStatusOP & 0x8000000 ) == 0x8000000 ) {
            enable = headerFooterOption.bFooterLinkedToPreviousSection;
        } else {
            return ActionResult.empty();
        }

        Bundle data = new Bundle();
        data.putBoolean("on", enable );
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle inData) {
        if( inData == null ) {
            return ActionResult.empty();
        }

        // A missing "on" key means unlinking.
        boolean enable = inData.getBoolean("on", false);
        EV.HEADER_FOOTER_OPTION headerFooterOption = evInterface.IGetHeaderFooterOption(0);
        if( headerFooterOption == null ) {
            return ActionResult.empty();
        }

        // Uses the same bit order as fetch, so fire changes the same flag fetch reported.
        int nStatusOP = evInterface.IGetBWPOpInfo_Editor().nStatusOP;
        if( ( nStatusOP & 0x4000000 ) == 0x4000000 ) {
            headerFooterOption.bHeaderLinkedToPreviousSection = enable;
        } else if( ( nStatusOP & 0x8000000 ) == 0x8000000 ) {
            headerFooterOption.bFooterLinkedToPreviousSection = enable;
        } else {
            return ActionResult.empty();
        }

        // The structure returned by the engine is sent back whole, so every field except the one
        // flag keeps the engine's value.
        evInterface.ISetHeaderFooterOption(headerFooterOption);
        return ActionResult.flaggedEmpty();
    }
}

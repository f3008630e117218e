/*
 * Reads and writes the four page margins for a custom-margin dialog. fetch converts the engine's
 * twip margins in PAPER_INFO to centimetre floats. fire converts the dialog's centimetres back to
 * twips, marks the margin as custom and sends the margin bit with whole-document scope.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

public class WordPageMarginOptionCommand extends EvCommand {

    private EvInterface evInterface;

    public WordPageMarginOptionCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }


    @Override
    public ActionResult fetch(Bundle data) {
        final EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();

        evInterface.IGetPaperInfo(paperInfo);

        if(null == paperInfo) {
            return ActionResult.empty();
        }

        // Keys and units match those of the layout command's margin fields.
        final Bundle outData = new Bundle();

        // Margin Of Top
        outData.putFloat("margin-top", EvCommandManager.twipToCentimeter(paperInfo.nTop));

        // Margin Of bottom
        outData.putFloat("margin-bottom", EvCommandManager.twipToCentimeter(paperInfo.nBottom));

        // Margin Of Left
        outData.putFloat("margin-left", EvCommandManager.twipToCentimeter(paperInfo.nLeft));

        // Margin Of Right
        outData.putFloat("margin-right", EvCommandManager.twipToCentimeter(paperInfo.nRight));

        return ActionResult.ofFlaggedData(outData);
    }

    @Override
    public ActionResult fire(Bundle data) {
        final EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();

        if(null == paperInfo) {
            return ActionResult.empty();
        }

        // Custom margin, applied to the whole document
        paperInfo.ePaperMargin = 0;
        // Bundle.getFloat gives 0.0 for an absent key, so a missing edge becomes a zero margin
        // rather than keeping the old one.
        paperInfo.nTop = EvCommandManager.centimeterToTwip(data.getFloat("margin-top"));
        paperInfo.nBottom = EvCommandManager.centimeterToTwip(data.getFloat("margin-bottom"));
        paperInfo.nLeft = EvCommandManager.centimeterToTwip(data.getFloat("margin-left"));
        paperInfo.nRight = EvCommandManager.centimeterToTwip(data.getFloat("margin-right"));
        paperInfo.nPaperMask = 2;
        paperInfo.eMenuType = 1;
        paperInfo.ePaperApply = 3;

        // All four edges are written on every call, even if unchanged, and only mask bit 2 is
        // sent, as in the preset margin command.
        evInterface.ISetPaperInfo(2, paperInfo);

        return ActionResult.flaggedEmpty();
    }
}

/*
 * Reads and writes three header/footer layout switches through the engine interface: different
 * first page, different odd and even pages, and show document text. fetch copies the engine's
 * current option struct into a flagged bundle. fire does a read-modify-write: it fetches the same
 * struct, overwrites only the switches whose keys are present, and hands the struct back. Both
 * methods return an empty result when the engine yields no struct.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordHeaderFooterOptionCommand extends EvCommand {

    private EvInterface evInterface;

    public WordHeaderFooterOptionCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle args) {
        EV.HEADER_FOOTER_OPTION headerFooterOption = evInterface.IGetHeaderFooterOption(0);
        if (headerFooterOption == null) {
            return ActionResult.empty();
        }

        Bundle result = new Bundle();
        result.putBoolean("diff-first-page", headerFooterOption.bOptionDifferentFirstPage);
        result.putBoolean("diff-odd-even-page", headerFooterOption.bOptionDifferentOddEvenPage);
        result.putBoolean("show-document-text", headerFooterOption.bOptionShowDocumentText);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // Reading the current struct first lets any switch absent from args keep its engine value,
        // instead of falling to getBoolean's default of false.
        EV.HEADER_FOOTER_OPTION headerFooterOption = evInterface.IGetHeaderFooterOption(0);
        if (headerFooterOption == null) {
            return ActionResult.empty();
        }

        if (args.containsKey("diff-first-page")) {
            headerFooterOption.bOptionDifferentFirstPage = args.getBoolean("diff-first-page");
        }
        if (args.containsKey("diff-odd-even-page")) {
            headerFooterOption.bOptionDifferentOddEvenPage = args.getBoolean("diff-odd-even-page");
        }
        if (args.containsKey("show-document-text")) {
            headerFooterOption.bOptionShowDocumentText = args.getBoolean("show-document-text");
        }

        // The target page is reset to 0 on every write, whatever the fetched struct held.
        headerFooterOption.nTargetPageNum = 0;
        evInterface.ISetHeaderFooterOption(headerFooterOption);
        return ActionResult.flaggedEmpty();
    }

}

/*
 * Relays the arguments as they are to the fragment through onUiCommandResult, tagged with this
 * class's name, for chart editing; the result is always flagged empty.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSheetChartEditCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiSheetChartEditCommand(DocumentFragment fragment) {this.fragment = fragment;}

    @Override
    public ActionResult fire(Bundle args) {
        fragment.onUiCommandResult(UiSheetChartEditCommand.class.getName(), args);
        return ActionResult.flaggedEmpty();
    }
}

/*
 * Hands the argument bundle unmodified to onUiCommandResult under this class's qualified name,
 * leaving the cell merge to the fragment; it always returns a flagged empty result.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSheetCellMergeCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiSheetCellMergeCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle args) {
        fragment.onUiCommandResult(UiSheetCellMergeCommand.class.getName(), args);
        return ActionResult.flaggedEmpty();
    }
}

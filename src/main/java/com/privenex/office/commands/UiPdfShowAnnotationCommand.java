/*
 * Passes its arguments unchanged to the fragment's onUiCommandResult, keyed by this class's fully
 * qualified name, and always returns a flagged empty result.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiPdfShowAnnotationCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiPdfShowAnnotationCommand(DocumentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle args) {
        fragment.onUiCommandResult(UiPdfShowAnnotationCommand.class.getName(), args);
        return ActionResult.flaggedEmpty();
    }
}

/*
 * Keeps an on/off flag for finger drawing. fetch reports the flag under on, fire changes it and
 * notifies the fragment only when the requested state differs, and canUse disables the command for
 * document types 10 and 19 when the current sheet is protected.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class UiFingerDrawingCommand extends UiCommand {
    private boolean mIsFingerDrawing = false;
    private DocumentFragment fragment;

    public UiFingerDrawingCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult canUse(int index, ObjectControllerType object) {
        int type = EvInterface.getInterface().IGetDocType();
        ItemStatus state = ItemStatus.ENABLED;
        // Sheet documents: disabled while the current sheet is protected
        if (type == 10 || type == 19) {
            EV.SHEET_INFO info = EvInterface.getInterface().EV().getSheetInfo();
            // Fills info in place for the current sheet index before bProtectSheet is read.
            EvInterface.getInterface().IGetSheetInfo(info, EvInterface.getInterface().IGetCurrentSheetIndex());
            state = (info.bProtectSheet == 1) ? ItemStatus.DISABLED : ItemStatus.ENABLED;
        }
        return ActionResult.ofCode(state.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle resultData = new Bundle();
        resultData.putBoolean("on", mIsFingerDrawing);
        return ActionResult.ofFlaggedData(resultData);
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean on = data.getBoolean("on");
        // A request for the state already held returns a plain empty result, with no engine call
        // and no fragment notification.
        if (on != mIsFingerDrawing) {
            mIsFingerDrawing = on;
            if (mIsFingerDrawing) {
                // Only switching on sets the pen mode here; switching off makes no engine call in
                // this method and only notifies the fragment.
                EvInterface.getInterface().ISetPenMode(1, true);
            }
            fragment.onUiCommandResult(UiFingerDrawingCommand.class.getName(), data);
            return ActionResult.flaggedEmpty();
        }
        return ActionResult.empty();
    }
}

/*
 * Opens the slide memo editor for the document fragment. On phones fire starts a full-screen
 * activity, and on other devices it shows a dialog. In both cases the whole incoming Bundle
 * travels inside the intent under the "doc-type" key.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.SlideMemoDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.slide.SlideMemoActivity;
import com.privenex.util.Utils;

public class UiSlideMemoCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiSlideMemoCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Utils.isPhone picks the route. The helpers' boolean results are ignored, so fire reports
        // flaggedEmpty either way.
        if(Utils.isPhone(fragment.getApplicationContext())) {
            startSlideMemoActivity(data);
        }else
            showSlideMemoDialog(data);

        return ActionResult.flaggedEmpty();
    }

    private boolean showSlideMemoDialog(Bundle data) {
        Intent intent = new Intent(fragment.getActivity(), SlideMemoDialog.class);
        intent.putExtra("doc-type", data);
        fragment.onDialogWithIntentNoRequstCode(DialogType.SLIDE_MEMO, intent);
        return true;
    }

    private boolean startSlideMemoActivity(Bundle data) {
        Intent intent = new Intent(fragment.getActivity(), SlideMemoActivity.class);
        intent.putExtra("doc-type", data);
        // Started with startActivity rather than startActivityForResult, so the fragment receives
        // no activity result from the memo screen.
        fragment.startActivity(intent);
        return true;
    }

}
